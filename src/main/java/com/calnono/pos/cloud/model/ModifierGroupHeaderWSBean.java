/*
 * Groups a flat list of modifier item rows under one header, keyed by the header's ordered
 * modifier group codes. addModifierItemBeans must run first: it builds groupCodeDfnBeanMap, fills
 * each group's settings from its first row and a database lookup, and then appends every row to
 * its group. The two sort methods reorder the item lists inside each group in place, and the two
 * counting methods read selection state from them. These four methods read groupCodeDfnBeanMap
 * directly, so they need that earlier call with non-null results and a non-empty code array.
 */
package com.calnono.pos.cloud.model;

import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.services.CloudModifierGroupWSBean;
import com.calnono.pos.cloud.services.ModifierItemWSBean;
import com.calnono.pos.cloud.utils.ModifierItemDisplayOrderComparator;
import com.calnono.pos.cloud.utils.ModifierItemKitchenPrintOrderComparator;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ModifierGroupHeaderWSBean implements Serializable 
{
	private static final long serialVersionUID = 1L;

	private String modifierName;
	private Integer[] modifierGroupCodes;
	/**
	 * Both comparators are transient, so they are null after deserialization; the sort methods
	 * create them again on first use.
	 */
	private transient ModifierItemDisplayOrderComparator displayOrderComparator;
	private transient ModifierItemKitchenPrintOrderComparator comparatorKitchenPrintOrder;
	
	// group definitions keyed by modifier group code, in the order of modifierGroupCodes
	private Map<Integer,ModifierGroupDefinitionWSBean> groupCodeDfnBeanMap;
	
	/**
	 * Created lazily by putModifierGroupDetails and left null until then, which is why
	 * getModifierGroupDetails checks for null.
	 */
	private Map<Long,ModifierGroupDetails> mapModGroupDetails;
	
	public long uniqueID = 0;
	
	public ModifierGroupHeaderWSBean()
	{
		// Only the kitchen print comparator is built eagerly; the display order comparator is
		// always created on demand in sortModifiersToDisplayOrder.
		comparatorKitchenPrintOrder = new ModifierItemKitchenPrintOrderComparator();
	}
	
	public String getModifierName() {
		return modifierName;
	}
	
	public void setModifierName(String modifierName) {
		this.modifierName = modifierName;
	}
	
	public Integer[] getModifierGroupCodes() {
		return modifierGroupCodes;
	}
	
	public void setModifierGroupCodes(Integer[] modifierGroupCodes) {
		this.modifierGroupCodes = modifierGroupCodes;
	}
	
	/**
	 * The array follows the insertion order of the LinkedHashMap, which is the order of
	 * modifierGroupCodes; it is null until addModifierItemBeans has built the map.
	 */
	public ModifierGroupDefinitionWSBean[] getModGroupDefinitionBean()
	{
		if(this.groupCodeDfnBeanMap != null) {
			return this.groupCodeDfnBeanMap.values().toArray(new ModifierGroupDefinitionWSBean[0]);
		} else {
			return null;
		}
	}

	public void putModifierGroupDetails(long uniqueID, ModifierGroupDetails groupDetails) 
	{
		if(this.mapModGroupDetails == null)
		{
			// Initial capacity 5 with load factor 1 holds five entries before the table resizes.
			this.mapModGroupDetails = new HashMap<>(5,1);
		}
		
		this.mapModGroupDetails.put(uniqueID, groupDetails);
	}

	public ModifierGroupDetails getModifierGroupDetails(long uniqueID) 
	{
		if(this.mapModGroupDetails != null)
		{
			return this.mapModGroupDetails.get(uniqueID);
		}
		else
		{
			return null;
		}
	}

	/**
	 * Each call replaces the whole definition map, so earlier items are dropped. Every item's
	 * group code must appear in modifierGroupCodes, because both lookups below expect an entry for
	 * it. With null results, null codes or an empty code array, the method leaves the map as it
	 * was.
	 */
	public void addModifierItemBeans(List<ModifierItemWSBean> results, SQLDatabaseHelper dbHelper, boolean includeActive) 
	{
		if(results != null && this.modifierGroupCodes != null && this.modifierGroupCodes.length > 0)
		{
			this.groupCodeDfnBeanMap = new LinkedHashMap<>();
			
			// Sized at length plus one with load factor 1, so every code fits without resizing.
			Map<Integer,Boolean> mapGroups = new HashMap<>(this.modifierGroupCodes.length + 1, 1);
			for(Integer groupCD: this.modifierGroupCodes)
			{
				// A duplicate code replaces its bean but keeps its first position in the
				// LinkedHashMap, so duplicates collapse into one group.
				groupCodeDfnBeanMap.put(groupCD, new ModifierGroupDefinitionWSBean());
				mapGroups.put(groupCD, false);
			}
			
			for(ModifierItemWSBean modifier: results)
			{
				// Only the first item seen for a group sets that group's properties. For rows in
				// groups 7, 7, 9, the first row configures group 7, the second is only appended,
				// and the third configures group 9.
				if(mapGroups.get(modifier.getModifierGroupCD()) == false)
				{
					// to avoid overwriting of modifier details
					ModifierGroupDefinitionWSBean modGroupBean = groupCodeDfnBeanMap.get(modifier
							.getModifierGroupCD());
					modGroupBean.setMaxSelections(modifier.getModGroupMaxSelections());
					modGroupBean.setName(modifier.getModGroupNM());
					modGroupBean.setQuestion(modifier.getModGroupQuestion());
					// The selection box flag is true only when the item's HTML display type equals
					// 2.
					modGroupBean.setSelectionBox(modifier.getHtmlDisplayType() == 2);
					// A group counts as single selection exactly when its maximum selection count
					// is 1.
					modGroupBean.setSingleSelection(modifier.getModGroupMaxSelections() == 1);
					
					mapGroups.put(modifier.getModifierGroupCD(), true);
					
					// fetch the real modifier group
					CloudModifierGroupWSBean modGroupWS = dbHelper.getModifierGroupByCode(modifier.getModifierGroupCD(), true, includeActive);
					
					// When the lookup finds nothing, the group-level pricing and halfway values
					// keep the bean's defaults.
					if(modGroupWS != null)
					{
						modGroupBean.setGroupLevelPricingEnabled(modGroupWS.getGroupLevelPricingEnabled());
						modGroupBean.setHalfway05x(modGroupWS.getHalfway05x());
						modGroupBean.setHalfway10x(modGroupWS.getHalfway10x());
						modGroupBean.setHalfway15x(modGroupWS.getHalfway15x());
						modGroupBean.setHalfway20x(modGroupWS.getHalfway20x());
						modGroupBean.setHalfway25x(modGroupWS.getHalfway25x());
						modGroupBean.setHalfway30x(modGroupWS.getHalfway30x());
						modGroupBean.setHalfway35x(modGroupWS.getHalfway35x());
						modGroupBean.setHalfway40x(modGroupWS.getHalfway40x());
						modGroupBean.setHalfway45x(modGroupWS.getHalfway45x());
						modGroupBean.setHalfway50x(modGroupWS.getHalfway50x());
						modGroupBean.setHalfway55x(modGroupWS.getHalfway55x());
						modGroupBean.setHalfway60x(modGroupWS.getHalfway60x());
						modGroupBean.setHalfway65x(modGroupWS.getHalfway65x());
						modGroupBean.setHalfway70x(modGroupWS.getHalfway70x());
						modGroupBean.setHalfway75x(modGroupWS.getHalfway75x());
						modGroupBean.setHalfway80x(modGroupWS.getHalfway80x());
						modGroupBean.setHalfway85x(modGroupWS.getHalfway85x());
						modGroupBean.setHalfway90x(modGroupWS.getHalfway90x());
						modGroupBean.setHalfway95x(modGroupWS.getHalfway95x());
						modGroupBean.setHalfway100x(modGroupWS.getHalfway100x());
					}
				}
				// This runs for every item, including the first item of each group.
				this.groupCodeDfnBeanMap.get(modifier.getModifierGroupCD()).addModifierItem(modifier);
			}			
		}
	}

	/**
	 * Sums each group's own selected-item count across all groups in the map.
	 */
	public int getInitNumberOfSelectedItems() 
	{
		Collection<ModifierGroupDefinitionWSBean> modDfnBeans = this.groupCodeDfnBeanMap.values();
		int itemCount = 0;
		if(modDfnBeans != null)
		{
			for(ModifierGroupDefinitionWSBean modGroup: modDfnBeans)
			{
				itemCount += modGroup.getNumberOfSelectedItems();
			}
		}
		
		return itemCount;
	}

	/**
	 * Sorts each group's list in place, so the definition beans see the new order without any copy
	 * being stored back.
	 */
	public void sortModifiersToKitchenPrintOrder() 
	{
		if(this.comparatorKitchenPrintOrder == null)
		{
			this.comparatorKitchenPrintOrder = new ModifierItemKitchenPrintOrderComparator();
		}
		
		Collection<ModifierGroupDefinitionWSBean> modDfnBeans = this.groupCodeDfnBeanMap.values();
		if(modDfnBeans != null)
		{
			for(ModifierGroupDefinitionWSBean modGroup: modDfnBeans)
			{
				List<ModifierItemWSBean> modItemList = modGroup.getModifierItems();
				if(modItemList != null)
				{
					Collections.sort(modItemList, this.comparatorKitchenPrintOrder);
				}
			}
		}		
	}

	public void sortModifiersToDisplayOrder() 
	{
		if(this.displayOrderComparator == null)
		{
			this.displayOrderComparator = new ModifierItemDisplayOrderComparator();
		}
		
		Collection<ModifierGroupDefinitionWSBean> modDfnBeans = this.groupCodeDfnBeanMap.values();
		if(modDfnBeans != null)
		{
			for(ModifierGroupDefinitionWSBean modGroup: modDfnBeans)
			{
				List<ModifierItemWSBean> modItemList = modGroup.getModifierItems();
				if(modItemList != null)
				{
					Collections.sort(modItemList, this.displayOrderComparator);
				}
			}
		}			
	}

	/**
	 * Counts the items of the group with this code whose selected portion is nonzero.
	 */
	public int getNumberOfSelectedItems(int groupDfnID) 
	{
		Collection<ModifierGroupDefinitionWSBean> modDfnBeans = this.groupCodeDfnBeanMap.values();
		int itemCount = 0;
		if(modDfnBeans != null)
		{
			for(ModifierGroupDefinitionWSBean modGroup: modDfnBeans)
			{
				List<ModifierItemWSBean> modItemList = modGroup.getModifierItems();
				// Finds the group by scanning every definition and comparing its code, rather than
				// looking it up in the map; a code with no matching group yields 0.
				if(modItemList != null && modGroup.getModifierGroupCD() == groupDfnID)
				{
					for(ModifierItemWSBean modItem: modItemList)
					{
						// Only the cart bean returned for argument 1 is checked. Items whose
						// selected portions are 0, 2 and 1 give a count of 2.
						itemCount += (modItem.getCartModifierItemBean(1).getSelectedPortion() != 0) ? 1 : 0;
					}
				}
			}
		}
		
		return itemCount;
	}
}
