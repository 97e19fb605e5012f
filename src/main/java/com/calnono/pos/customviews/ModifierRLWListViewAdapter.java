/*
 * An Android list adapter that shows one row per modifier item, each with left-half, whole and
 * right-half buttons and a name label. Every button gets a tag that encodes its row and column, so
 * one shared click listener and one shared long-click listener can find the item behind any
 * button. A click toggles the selected portion on the item's cart bean at index 1. A long click
 * always selects the portion, resets the weight and may open a weight dialog. After a choice, the
 * host `OrderActivity` is told through `updateIncludedItems`, and `getView` later rebuilds button
 * states and label text from the same bean.
 */
package com.calnono.pos.customviews;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnono.pos.cloud.services.CloudCartModifierItemWSBean;
import com.calnono.pos.cloud.services.ModifierItemWSBean;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.MobileResourceBundle;
import com.calnono.pos.cloud.utils.MobileResources;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.handheld.MenuModifierItemList;
import com.calnono.pos.handheld.OrderActivity;
import com.calnono.pos.handheld.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModifierRLWListViewAdapter extends BaseAdapter {
	/**
	 * The rows index this list directly, and the listeners use the position decoded from a button
	 * tag to pick the item from it.
	 */
	private List<ModifierItemWSBean> listObjects = new ArrayList<ModifierItemWSBean>();
	private Activity activity;
	private LayoutInflater inflater;
	private OnMultiRLWClickListener onClickListener;
	private OnMultiRLWLongClickListener onLongClickListener;
	private MobileResourceBundle rb;
				
	/**
	 * Creates one click listener and one long-click listener, which every button in every row
	 * shares. That works because each handler reads the row from the tag on the view it receives.
	 */
	public ModifierRLWListViewAdapter(Activity activity, MenuModifierItemList parent, List<ModifierItemWSBean> listObjects) {
		this.rb = MobileResources.getApplicationResources();
		
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		this.listObjects = listObjects;
		this.activity = activity;
		
		this.onClickListener = new OnMultiRLWClickListener();
		this.onLongClickListener = new OnMultiRLWLongClickListener();
	}
			
	public int getCount() {
		return listObjects.size();
	}
	
	public Object getItem(int position) {
		return null;
	}
	
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}
		
	@Override
	public boolean isEnabled(int position) {
		if (position == 0) return true;
		
		return false;
	}
		
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder viewHolder = null;
		RelativeLayout ll = null;
		
		// A new row is inflated only when there is no view to recycle, and its views are cached in
		// a ViewHolder kept in the row's tag. A recycled row reuses that holder, so every state
		// below must be set again for the new position.
		if (v == null) {
			ll = (RelativeLayout) inflater.inflate(R.layout.moditem_rlw_multi_choice, null);
			viewHolder = new ViewHolder();
			viewHolder.setButtonLeft((Button)ll.findViewById(R.id.moditem_lhalf) );
			viewHolder.setButtonMiddle((Button)ll.findViewById(R.id.moditem_whole) );
			viewHolder.setButtonRight((Button)ll.findViewById(R.id.moditem_rhalf) );
			viewHolder.setName((TextView)ll.findViewById(R.id.moditem_name) );
			
			ll.setTag(viewHolder);
			v = ll;
		} else {
			viewHolder = (ViewHolder)v.getTag();
		}
				
		ModifierItemWSBean currentMI = listObjects.get(position);
		// Bean index 1 is the only cart bean this class reads or writes, both here and in the
		// click handlers and the weight dialog.
		CloudCartModifierItemWSBean currentCCMI = currentMI.getCartModifierItemBean(1);
				
		v.setVisibility(View.VISIBLE);
		  
		// Listeners and tags are reset on each bind because a recycled row may have belonged to
		// another position.
		viewHolder.getButtonLeft().setOnClickListener(onClickListener);
		viewHolder.getButtonRight().setOnClickListener(onClickListener);
		viewHolder.getButtonWhole().setOnClickListener(onClickListener);
		
		viewHolder.getButtonLeft().setOnLongClickListener(onLongClickListener);
		viewHolder.getButtonRight().setOnLongClickListener(onLongClickListener);
		viewHolder.getButtonWhole().setOnLongClickListener(onLongClickListener);
		
		// tags encode the row position: left = position, whole = +1000, right = +2000
		viewHolder.getButtonLeft().setTag(position);
		// For example, row 7 gets tags 7, 1007 and 2007. Decoding depends on row positions staying
		// below 1000; otherwise a left tag would fall in the whole range.
		viewHolder.getButtonWhole().setTag(position + 1000);
		viewHolder.getButtonRight().setTag(position + 2000);
				
		if (!currentMI.isAllowHalfPortion()) {
			viewHolder.getButtonLeft().setText("");
			viewHolder.getButtonRight().setText("");
			viewHolder.getButtonLeft().setEnabled(false);
			viewHolder.getButtonRight().setEnabled(false);
						
		} else {
			viewHolder.getButtonLeft().setText(activity.getResources().getString(R.string.ordering_firsthalf));
			viewHolder.getButtonWhole().setText(activity.getResources().getString(R.string.ordering_whole));
			viewHolder.getButtonRight().setText(activity.getResources().getString(R.string.ordering_secondhalf));
			
			viewHolder.getButtonLeft().setEnabled(true);
			viewHolder.getButtonRight().setEnabled(true);
		}
		// All three buttons are cleared first so that selection left over from a recycled row does
		// not carry across. The saved portion then reselects at most one of them.
		viewHolder.getButtonLeft().setSelected(false);
		viewHolder.getButtonWhole().setSelected(false);
		viewHolder.getButtonRight().setSelected(false);
				
		// Portion codes are 0 for none, 1 for left, 2 for whole and 3 for right. Portion 0 also
		// writes the normal weight back to the bean during rendering. Any other value leaves every
		// button unselected.
		if (currentCCMI.getSelectedPortion() == 0) {
			//none
        	currentCCMI.setWeight(CloudCartModifierItemWSBean.WEIGHT_NORMAL);
        } else if (currentCCMI.getSelectedPortion() == 1) { // left
        	viewHolder.getButtonLeft().setSelected(true);
        } else if (currentCCMI.getSelectedPortion() == 2) { // whole
        	viewHolder.getButtonWhole().setSelected(true);
        } else if (currentCCMI.getSelectedPortion() == 3) { // right
        	viewHolder.getButtonRight().setSelected(true);
        }
		updateWeightUI(viewHolder.getName(), currentCCMI.getModifierName(), currentCCMI.getWeight());
        return v;
	}

	// weight: 1 = light, 2 = extra, 4 = plain name
	private void updateWeightUI(TextView tv, String itmText, int itmWeight) {
		// Weight 3 uses the same template as the normal choice in the weight dialog. A weight not
		// listed here leaves the label with whatever text it already had, which can come from a
		// recycled row.
		switch (itmWeight) {
		case 4:
			tv.setText(itmText);
			break;

		case 2:
			tv.setText(MessageFormat.format(rb.getString("mod.weight.extra.noprice"), itmText) );
			break;

		case 1:
			tv.setText(MessageFormat.format(rb.getString("mod.weight.light.noprice"), itmText) );
			break;

		case 3:
			tv.setText(MessageFormat.format(activity.getString(R.string.mod_weight_ots_noprice), itmText) );
			break;
		}
	}
			
	/**
	 * Decodes the button's tag into a row and a column, then updates the bean's portion and the
	 * three buttons' selection. A short click on a button that is already selected sets portion 0
	 * and deselects it. Any other case sets that column's portion and selects its button. For
	 * example, tag 2005 with the right button selected and a short click gives row 5, portion 0,
	 * and no buttons selected. The sibling buttons are found under the tapped button's parent, so
	 * all three must sit in that container.
	 */
	private void setModSelected(View v, boolean longClick) {
		boolean isSelected = true;
		boolean isLeft = (int)v.getTag() < 1000;
		boolean isWhole = (int)v.getTag() >= 1000 && (int)v.getTag() < 2000;
		boolean isRight = (int)v.getTag() >= 2000;
		
		int pos = (int)v.getTag();
		
		if (isWhole) {
			pos -= 1000;
		} else if (isRight) {
			pos -= 2000;
		}
		
		ModifierItemWSBean curr = listObjects.get(pos);
		
		View vrow = (View)v.getParent();
		Button lhalf = (Button)vrow.findViewById(R.id.moditem_lhalf);
		Button rhalf = (Button)vrow.findViewById(R.id.moditem_rhalf);
		Button whole = (Button)vrow.findViewById(R.id.moditem_whole);
		
		if (isLeft) {
			// left column
			if (lhalf != null && lhalf.isSelected() && !longClick) {
				curr.getCartModifierItemBean(1).setSelectedPortion(0);
			} else {
				curr.getCartModifierItemBean(1).setSelectedPortion(1);
			}
			// The button's old state is read before setSelected, so the new selection matches the
			// portion decision made just above.
			isSelected = lhalf.isSelected() && !longClick ? false : true;
			lhalf.setSelected(isSelected);		
	    	// set the other buttons to false if the left is selected
			rhalf.setSelected(false);
			whole.setSelected(false);
		}
		else if (isRight) {
			// right column
			if (rhalf != null && rhalf.isSelected() && !longClick) {
				curr.getCartModifierItemBean(1).setSelectedPortion(0);
			} else {
				curr.getCartModifierItemBean(1).setSelectedPortion(3);
			}
			isSelected = rhalf.isSelected() && !longClick ? false : true;
			rhalf.setSelected(isSelected);
			
	    	// set the other buttons to false 
			lhalf.setSelected(false);
			whole.setSelected(false);
		} else if (isWhole) {
			// shared column
			if (whole.isSelected() && !longClick) {
				curr.getCartModifierItemBean(1).setSelectedPortion(0);
			} else {
				curr.getCartModifierItemBean(1).setSelectedPortion(2);
			}
			isSelected = whole.isSelected() && !longClick ? false : true;
			whole.setSelected(isSelected);
			
	    	// set the other buttons to false if the whole is selected
			if (rhalf != null) rhalf.setSelected(false);
			if (lhalf != null) lhalf.setSelected(false);
		}
	}

	/**
	 * The activity must be an `OrderActivity`, because the cast fails otherwise. Selection state
	 * is updated before the activity is notified so that it sees the new portion.
	 */
	private class OnMultiRLWClickListener implements View.OnClickListener {
		public void onClick(View v) {
			setModSelected(v, false);
			((OrderActivity)activity).updateIncludedItems(v);
		}
	}

	private class OnMultiRLWLongClickListener implements View.OnLongClickListener {
		public boolean onLongClick(View v) {
			// Decodes the tag the same way setModSelected does, to find the item and its column.
			boolean isLeft = (int)v.getTag() < 1000;
			boolean isWhole = (int)v.getTag() >= 1000 && (int)v.getTag() < 2000;
			boolean isRight = (int)v.getTag() >= 2000;
			
			int pos = (int)v.getTag();
			if (isWhole) {
				pos -= 1000;
			} else if (isRight) {
				pos -= 2000;
			}

			ModifierItemWSBean currM = listObjects.get(pos);
			// 1 = left half, 2 = whole, 3 = right half
			int modType;
			if (isLeft) {
				modType = 1;
			} else if (isRight) {
				modType = 3;
			}
			else modType = 2;
			
			// check to see if there is a price, and if so - let the user select the price to add
			View vrow = (View)v.getParent();
			// With longClick true, the tapped portion is always selected, even if it already was.
			setModSelected(v, true);
			((OrderActivity)activity).updateIncludedItems(v);
			// The name label is searched from the button container's parent, because it sits
			// outside the container that holds the buttons.
			TextView tv = (TextView)((View)vrow.getParent()).findViewById(R.id.moditem_name);
			
			processWeightRequest(currM, v, tv, modType);
			// A later dialog choice other than cancel overwrites this weight. If no weight option
			// is allowed, no dialog is built and the weight stays 4.
			currM.getCartModifierItemBean(1).setWeight(CloudCartModifierItemWSBean.WEIGHT_NORMAL);
			
			// Returning true consumes the long press, so the short-click listener does not also
			// fire and toggle the portion off.
			return true;
		}
	}
	
	/**
	 * Builds a dialog row for each allowed weight, in the order light, extra, normal, then adds a
	 * cancel row. choiceList maps each dialog position to a choice code. For example, if only
	 * extra and normal are allowed, positions 0, 1 and 2 map to 2, 3 and 4. Tapping position 1
	 * then sets weight 3 and the label to the normal template. The method returns as soon as the
	 * dialog is shown, and the choice is applied later in the item listener.
	 */
	private void processWeightRequest(ModifierItemWSBean modifierItem, final View updatableView, final TextView tvTextView, int modifierType) {
		// half prices apply to the left and right halves
		boolean useHalf = modifierType == 1 || modifierType == 3;
		
		// Half prices are used for the left and right columns, and default prices for the whole
		// column, each formatted to two decimals.
		String itmTextNormal = MessageFormat.format(activity.getString(R.string.mod_weight_normal), modifierItem.getModifierItemName(), MobileUtils.getFormated2DDecimal((useHalf ? modifierItem.getHalfPrice() : modifierItem.getDefaultPrice())));
		String itmTextLight = MessageFormat.format(activity.getString(R.string.mod_weight_light), modifierItem.getModifierItemName(), MobileUtils.getFormated2DDecimal((useHalf ? modifierItem.getHalfLightPrice() : modifierItem.getDefaultLightPrice())));
		String itmTextExtra = MessageFormat.format(activity.getString(R.string.mod_weight_extra), modifierItem.getModifierItemName(), MobileUtils.getFormated2DDecimal((useHalf ? modifierItem.getHalfXtraPrice() : modifierItem.getDefaultXtraPrice())));
		
		List<GenericDialogRowInterface> rows = new ArrayList<GenericDialogRowInterface>();
		boolean hasChoices = false;
		int tmpRow = 0;
		// dialog row -> choice: 1 = light, 2 = extra, 3 = normal, 4 = cancel
		final Map<Integer, Integer> choiceList = new HashMap<Integer, Integer>(5);

		if (modifierItem.isAllowLightModifier()) {
			rows.add(new GenericDialogRow(itmTextLight, R.drawable.icons_weight_light));
			hasChoices = true;
			choiceList.put(tmpRow, 1);
			tmpRow++;
		}
		if (modifierItem.isAllowXtraModifier()) {
			rows.add(new GenericDialogRow(itmTextExtra, R.drawable.icons_weight_heavy));
			hasChoices = true;
			choiceList.put(tmpRow, 2);
			tmpRow++;
		}
		if (modifierItem.isAllowNormalModifier()) {
			rows.add(new GenericDialogRow(itmTextNormal, R.drawable.icons_weight_normal));
			hasChoices = true;
			choiceList.put(tmpRow, 3);
			tmpRow++;
		}
		// When no weight is allowed, no dialog is built and nothing else happens here.
		if (hasChoices) { // cancel row
			rows.add(new GenericDialogRow(activity.getString(R.string.Cancel), R.drawable.icons_cancel));
			choiceList.put(tmpRow, 4);
			
			final GenericCustomDialogKiosk filterDialog = new GenericCustomDialogKiosk(activity, rows, activity.getString(R.string.mod_weight_title));
			filterDialog.show();
			
			filterDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					int newChoice = choiceList.get(position);
			        
					// Cancel keeps the normal weight that the long-click handler set right after
					// this dialog was opened.
					if (newChoice != 4) { modifierItem.getCartModifierItemBean(1).setWeight(newChoice); }
					
			        switch (newChoice) {
			        case 1:
			        	tvTextView.setText(MessageFormat.format(activity.getString(R.string.mod_weight_light_noprice), modifierItem.getModifierItemName()));
			        	break;
			        case 2:
			        	tvTextView.setText(MessageFormat.format(activity.getString(R.string.mod_weight_extra_noprice), modifierItem.getModifierItemName()));
			        	break;
			        case 3:
			        	tvTextView.setText(MessageFormat.format(activity.getString(R.string.mod_weight_ots_noprice), modifierItem.getModifierItemName()));
			        	break;
			        default:
			        	tvTextView.setText(modifierItem.getModifierItemName());
			        	break;
			        }
			        
			        // The dialog is dismissed before the activity is notified, and the activity
			        // receives the tapped button so it can update its included items.
			        filterDialog.dismissDialog();
			        ((OrderActivity)activity).updateIncludedItems(updatableView);
				}
			});
			
		}
	}
	
	/**
	 * Caches the row's buttons and label so recycled rows skip findViewById. getButtonWhole
	 * returns the middle button.
	 */
	private class ViewHolder
	{
		private Button buttonLeft;
		private Button buttonMiddle;
		private Button buttonRight;
		private TextView name;
		
		public Button getButtonLeft() {
			return buttonLeft;
		}
		public void setButtonLeft(Button buttonLeft) {
			this.buttonLeft = buttonLeft;
		}
		public Button getButtonWhole() {
			return buttonMiddle;
		}
		public void setButtonMiddle(Button buttonMiddle) {
			this.buttonMiddle = buttonMiddle;
		}
		public Button getButtonRight() {
			return buttonRight;
		}
		public void setButtonRight(Button buttonRight) {
			this.buttonRight = buttonRight;
		}
		public TextView getName() {
			return name;
		}
		public void setName(TextView name) {
			this.name = name;
		}
	}
	
}
