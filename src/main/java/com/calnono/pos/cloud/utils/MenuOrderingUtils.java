package com.calnono.pos.cloud.utils;

import android.app.Activity;

import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.MenuModifierGroupDefinitionWSBean;
import com.calnono.pos.cloud.model.ModifierDefinitionWSBean;
import com.calnono.pos.cloud.model.ModifierGroupHeaderWSBean;
import com.calnono.pos.cloud.services.CloudModifierGroupWSBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Builds the modifier tabs (ModifierGroupHeaderWSBean) an ordered item offers, from the local
 * menu tables. altPlatform picks the kiosk/alternate platform list ((0,3,5,6)) instead of the POS one
 * ((0,1,4,5)), as the database helper's queries do.
 */
public class MenuOrderingUtils {

	private SQLDatabaseHelper sqlDatabaseHelper;

	public MenuOrderingUtils(Activity activity) {
		sqlDatabaseHelper = SQLDatabaseHelper.getHelper(activity.getApplicationContext());
	}

	/**
	 * Number of modifier items the item's modifier groups offer on the platform, leaving out the
	 * items excluded for it. 0 means the item is ordered without the modifier screens.
	 */
	public long getNumberOfModifiersAssociatedWithItem(int menuItemCD, boolean altPlatform) {
		Set<Integer> groupCodes = new LinkedHashSet<Integer>();
		List<MenuModifierGroupDefinitionWSBean> definitions = sqlDatabaseHelper.getMenuModifierGroupDefinitionpBeansByMenuItemCD(menuItemCD, altPlatform);
		if (definitions != null) {
			for (MenuModifierGroupDefinitionWSBean definition : definitions) {
				groupCodes.add(definition.getModifierGroupCD());
			}
		}
		if (groupCodes.isEmpty()) {
			return 0;
		}
		Long count = sqlDatabaseHelper.getModifierItemBeanByGroupCDCount(groupCodes, false, menuItemCD, altPlatform);
		return count == null ? 0 : count.longValue();
	}

	/**
	 * The first-level tabs of a menu item (menumodgrpdfn), in display order.
	 */
	public List<ModifierGroupHeaderWSBean> getModiferGroupHeaderBean(int menuItemCD, boolean altPlatform, boolean autoExcludeModifiers) {
		List<Integer> groupCodes = new ArrayList<Integer>();
		List<String> tabNames = new ArrayList<String>();
		List<MenuModifierGroupDefinitionWSBean> definitions = sqlDatabaseHelper.getMenuModifierGroupDefinitionpBeansByMenuItemCD(menuItemCD, altPlatform);
		if (definitions != null) {
			for (MenuModifierGroupDefinitionWSBean definition : definitions) {
				groupCodes.add(definition.getModifierGroupCD());
				tabNames.add(definition.getTabName());
			}
		}
		return buildHeaders(groupCodes, tabNames, menuItemCD, altPlatform, autoExcludeModifiers);
	}

	/**
	 * The tabs a selected modifier item opens (moditemgrpdfn), in display order.
	 */
	public List<ModifierGroupHeaderWSBean> getModiferGroupHeaderBeanForMods(long modifierItemCD, int menuItemCD, boolean altPlatform, boolean autoExcludeModifiers) {
		List<Integer> groupCodes = new ArrayList<Integer>();
		List<String> tabNames = new ArrayList<String>();
		List<ModifierDefinitionWSBean> definitions = sqlDatabaseHelper.getModifierDefinitionWSBeansByModifierItem(modifierItemCD);
		if (definitions != null) {
			for (ModifierDefinitionWSBean definition : definitions) {
				if (definition.getIsActive()) {
					groupCodes.add(definition.getModifierGroupCD());
					tabNames.add(definition.getTabName());
				}
			}
		}
		return buildHeaders(groupCodes, tabNames, menuItemCD, altPlatform, autoExcludeModifiers);
	}

	/**
	 * Groups sharing a tab name form one tab named after it; a group without a tab name is a tab of
	 * its own, named after the group. Groups not on the platform are left out. With
	 * autoExcludeModifiers the items excluded for the menu item (modifieritemexcl) are left out.
	 */
	private List<ModifierGroupHeaderWSBean> buildHeaders(List<Integer> groupCodes, List<String> tabNames, int menuItemCD,
			boolean altPlatform, boolean autoExcludeModifiers) {
		Map<String, List<Integer>> tabGroups = new LinkedHashMap<String, List<Integer>>();
		Map<String, String> tabTitles = new LinkedHashMap<String, String>();
		for (int i = 0; i < groupCodes.size(); i++) {
			int groupCD = groupCodes.get(i);
			CloudModifierGroupWSBean group = sqlDatabaseHelper.getModifierGroupByCode(groupCD, true, altPlatform);
			if (group == null) {
				continue;
			}
			String tabName = tabNames.get(i);
			boolean hasTabName = tabName != null && tabName.trim().length() > 0;
			String key = hasTabName ? "T:" + tabName.trim() : "G:" + groupCD;
			if (!tabGroups.containsKey(key)) {
				tabGroups.put(key, new ArrayList<Integer>());
				tabTitles.put(key, hasTabName ? tabName.trim() : group.getModGroupNM());
			}
			if (!tabGroups.get(key).contains(groupCD)) {
				tabGroups.get(key).add(groupCD);
			}
		}

		List<ModifierGroupHeaderWSBean> headers = new ArrayList<ModifierGroupHeaderWSBean>(tabGroups.size());
		for (Map.Entry<String, List<Integer>> entry : tabGroups.entrySet()) {
			ModifierGroupHeaderWSBean header = new ModifierGroupHeaderWSBean();
			header.setModifierName(tabTitles.get(entry.getKey()));
			header.setModifierGroupCodes(entry.getValue().toArray(new Integer[0]));
			header.addModifierItemBeans(
					sqlDatabaseHelper.getModifierItemBeanByGroupCD(new LinkedHashSet<Integer>(entry.getValue()), false,
							autoExcludeModifiers ? menuItemCD : 0, altPlatform),
					sqlDatabaseHelper, altPlatform);
			headers.add(header);
		}
		return headers;
	}
}
