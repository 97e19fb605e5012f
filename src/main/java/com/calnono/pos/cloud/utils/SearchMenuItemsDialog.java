/*
 * Shows a non-cancelable dialog that lists every active menu item from the local database, with a
 * '#'/A–Z strip for jumping through the list. The constructor inflates the layout, builds the
 * Dialog through setView, loads the items and fills mapJumpTo from their first letters; showDialog
 * must then be called to display it and start the instruction-icon animation. Touching the strip
 * picks a label from the finger's Y position and, on release, scrolls the list to that label's
 * first item. Tapping an item runs processMenuItemSelection, which, depending on the item's
 * description, modifier groups, links and the hosting activity's type, adds it to the cart, opens
 * a link list or starts the modifier screen, mostly after a timed yes/no prompt. dismissDialog
 * releases the views and empties the item list, so it is the last call on an instance.
 */
package com.calnono.pos.cloud.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.services.CloudMenuItemLinkBean;
import com.calnono.pos.cloud.services.CloudMenuItemWSBean;
import com.calnono.pos.customviews.KioskMenuItemLinkListAdapter;
import com.calnono.pos.customviews.MenuItemSearchListViewAdapter;
import com.calnono.pos.handheld.BasicActivity;
import com.calnono.pos.handheld.R;
import com.calnono.pos.kiosk.KioskCheckbookActivity;
import com.calnono.pos.kiosk.KioskMenuDetailsModifierActivity;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchMenuItemsDialog {

	private AZShortcutListener azShortcutTouchListener;
	private Activity context;
	private TextView tvTitle;
	private TextView tvTimer;
	private TextView tvLetterSelected;
	private ListView lvMenuItems;
	private List<CloudMenuItemWSBean> listMenuItems;
	private int indexSelected = -1;
	/**
	 * Maps each of the 27 strip labels to the list position to scroll to; a capacity of 30 with
	 * load factor 1.0 holds all 27 keys without resizing.
	 */
	private Map<String, Integer> mapJumpTo = new HashMap<String, Integer>(30, (float) 1.0);
	private SQLDatabaseHelper databaseHelper;
	/**
	 * MessageFormat pattern that prints a number with at least two digits inside parentheses, so 7
	 * becomes "(07)".
	 */
	private String timeOutFormat = "({0,number,00})";
	/**
	 * Strip labels in strip order: index 0 is '#' for names not starting with A–Z, and 1–26 are
	 * A–Z; AZShortcutListener indexes this array by touch position and setMenuItemList scans the
	 * items in this order.
	 */
	private String[] strAlphabet = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	/**
	 * Set on the first touch of the strip so the instruction icon is hidden only once.
	 */
	private boolean bInstructionIconHidden = false;
	/**
	 * Last strip index shown in the letter bubble, -1 until the first touch, so the bubble text is
	 * only rewritten when the label changes.
	 */
	private int selectedIndex = -1;
	
	private Dialog dialog;
	private View contentView;
	

	/**
	 * Shared by the dismiss icon and the cancel text; both close the dialog and hide the soft
	 * keyboard.
	 */
	private class DialogOnClickListener implements View.OnClickListener {

		public void onClick(View v) {
			dismissDialog(true);
		}
	}

	public SearchMenuItemsDialog(Activity context, String title) {
		super();

		this.context = context;
		LayoutInflater inflater = this.context.getLayoutInflater();
		View myView = inflater.inflate(R.layout.search_menuitems_dialog, null);
		
		tvLetterSelected = (TextView) myView.findViewById(R.id.dialog_letterselection);
		tvTitle = (TextView) myView.findViewById(R.id.dialog_title);
		tvTimer = (TextView) myView.findViewById(R.id.dialog_timeout);
		lvMenuItems = (ListView) myView.findViewById(R.id.dialog_listview);
		// The click position is used directly as an index into listMenuItems, which holds because
		// the adapter is built from that same list.
		lvMenuItems.setOnItemClickListener (new OnItemClickListener() { public void onItemClick(AdapterView<?> parentView, View childView, int position, long id) { processMenuItemSelection(position); } } );
		
		databaseHelper = SQLDatabaseHelper.getHelper(context.getBaseContext());
		
		DialogOnClickListener dl = new DialogOnClickListener();
		
		ImageView ib = (ImageView) myView.findViewById(R.id.dialog_dismiss);
		ib.setOnClickListener(dl);

		TextView tv = (TextView) myView.findViewById(R.id.dialog_cancel);
		tv.setOnClickListener(dl);
		
		azShortcutTouchListener = new AZShortcutListener();
		myView.findViewById(R.id.dialog_azcontainer).setOnTouchListener(azShortcutTouchListener);

		// A timeout of 0 makes setView request no title bar.
		setView(myView, 0);
		setMenuItemList();

		if(title != null) {
			setTitle(title);
		}
	}
	
	/**
	 * Picks one of four paths: an item with no description and no modifier groups gets an
	 * add-to-order prompt; otherwise the host activity type decides between a prompt naming both
	 * items, an immediate jump to the modifier screen, or a generic prompt before that jump.
	 */
	private void processMenuItemSelection(final int position) {

		// Nothing happens for a null entry at this position.
		final CloudMenuItemWSBean mib = listMenuItems.get(position); 

		if(mib == null) {
			return;
		}

		// The simple add-to-cart path needs both an empty or whitespace-only description and a
		// modifier group count of 0; a description of "  " with count 0 qualifies, while any group
		// count above 0 does not.
		long cnt = databaseHelper.getMenuModifierGroupCountMenuItemCD(mib.getMenuItemCD(), true);
		if((mib.getDescription() == null || mib.getDescription().trim().length() == 0) && cnt == 0) {

			// simple message and add to order

			String format = context.getString(R.string.kiosk_search_add_to_order_question);
			String msg = MessageFormat.format(format, mib.getMenuItemName());
			final KioskQuestionDialog confirmDialog = new KioskQuestionDialog(context, msg);


			confirmDialog.setCallback( new InputCallbackInterface() {

				public void requestComplete(String result, boolean success) {

					if(success) {
						// A success reported after the dismiss control was clicked is treated like
						// a no, so nothing is added.
						if(confirmDialog.wasDismissDialogClicked() == false) {
							
							// are there menuitemlinks???
							List<CloudMenuItemLinkBean> listMenuItemLinks = databaseHelper.getMenuItemLinks(mib.getMenuItemCD(), true);
							
							// A null or empty link list falls through to adding the item straight
							// to the cart.
							if(listMenuItemLinks != null && listMenuItemLinks.size() != 0) {
								dismissDialog(true);

								// The cast on the next line requires the hosting activity to be a
								// BasicActivity on this path.
								KioskListDialog listDialog = new KioskListDialog(context);
								((BasicActivity) context).setKioskListMenuLinkDialog(listDialog);
								KioskMenuItemLinkListAdapter lla = new KioskMenuItemLinkListAdapter(context, listMenuItemLinks);
								listDialog.setListAdapter(lla);
								listDialog.showDialog();
							}
							else {
								// add to order - there are no links or modifiers
								ApplicationSession.getInstance().addContentsToCart(listMenuItems.get(position).copy());

								// trigger animation update
								if(context instanceof BasicActivity) {
									((BasicActivity)context).animateCartAdd(null);
								}
								else if(context instanceof KioskCheckbookActivity) {
									((KioskCheckbookActivity)context).animateQuantityUpdate();
									((KioskCheckbookActivity)context).reloadCheckbook();
								}
								// The cart add above reads listMenuItems by position, so it has to
								// come before this call, which clears that list.
								dismissDialog(true);
							}
						}
					}
				}
			});
			// The prompt is shown with a timeout of 15; its callback does the work only on a
			// success.
			confirmDialog.showTimedDialog(15);
		}
		else if(context instanceof KioskMenuDetailsModifierActivity) {

			// The item whose modifier screen is already open is named first in the message and the
			// tapped item second.
			CloudMenuItemWSBean mibNewModifier = ApplicationSession.getInstance().getCurrentMenuItemWSBean();
			String format = context.getString(R.string.kiosk_search_add_to_order_question3);
			String msg = MessageFormat.format(format, mibNewModifier.getMenuItemName(), mib.getMenuItemName());
			final KioskQuestionDialog confirmDialog = new KioskQuestionDialog(context, msg);

			confirmDialog.setCallback( new InputCallbackInterface() {

				public void requestComplete(String result, boolean success) {

					if(success) {
						if(confirmDialog.wasDismissDialogClicked() == false) {

							// start upsell
							ApplicationSession.getInstance().setCurrentMenuItemWSBean(listMenuItems.get(position));
										
							// Relaunches the modifier screen for the tapped item with its menu
							// group's banner and group code 0, then finishes the current screen;
							// the item is read from listMenuItems before dismissDialog clears it.
							Intent it = new Intent(context, KioskMenuDetailsModifierActivity.class);
							it.putExtra("menugroupbannerimage", databaseHelper.getMenuGroup(listMenuItems.get(position).getMenuGroupCD()).getKioskBannerPictureFileName());
							it.putExtra("menugroupcd", 0);
							context.startActivity(it);
							// Passing 0 for both animations turns off the activity transition.
							context.overridePendingTransition(0, 0);
							context.finish();
							dismissDialog(true);			// triggers hide keyboard on the dismiss side
						}
					}
				}
			});
			
			confirmDialog.showTimedDialog(15);
		}
		else if(context instanceof KioskCheckbookActivity) {

			// From the checkbook there is no prompt; the modifier screen opens right away with the
			// checkout group code instead of 0.
			ApplicationSession.getInstance().setCurrentMenuItemWSBean(listMenuItems.get(position));
			Intent it = new Intent(context, KioskMenuDetailsModifierActivity.class);
			it.putExtra("menugroupbannerimage", databaseHelper.getMenuGroup(listMenuItems.get(position).getMenuGroupCD()).getKioskBannerPictureFileName());
			it.putExtra("menugroupcd", BasicActivity.KIOSK_GROUPCD_CHECKOUT);
			context.startActivity(it);
			context.overridePendingTransition(0, 0);
			context.finish();
			dismissDialog(true);			// triggers hide keyboard on the dismiss side
		}
		else {

			// add to order prompt
			String format = context.getString(R.string.kiosk_search_add_to_order_question2);
			String msg = MessageFormat.format(format, mib.getMenuItemName());
			final KioskQuestionDialog confirmDialog = new KioskQuestionDialog(context, msg);

			confirmDialog.setCallback( new InputCallbackInterface() {

				public void requestComplete(String result, boolean success) {

					if(success) {
						if(confirmDialog.wasDismissDialogClicked() == false) {
							
							// start upsell
							ApplicationSession.getInstance().setCurrentMenuItemWSBean(listMenuItems.get(position));
										
							Intent it = new Intent(context, KioskMenuDetailsModifierActivity.class);
							// This path looks the menu group up with the two-argument getMenuGroup
							// passing true, unlike the other two launches.
							it.putExtra("menugroupbannerimage", databaseHelper.getMenuGroup(listMenuItems.get(position).getMenuGroupCD(), true).getKioskBannerPictureFileName());
							it.putExtra("menugroupcd", 0);
							context.startActivity(it);
							context.overridePendingTransition(0, 0);
							context.finish();
							dismissDialog(true);			// triggers hide keyboard on the dismiss side
						}
					}
				}
			});
			confirmDialog.showTimedDialog(15);
		}
	}

	private void setMenuItemList() {
		// On a null result the list gets no adapter and mapJumpTo stays empty; the constructor
		// still completes.
		listMenuItems = databaseHelper.getAllActiveMenuItems(true);
		if (listMenuItems == null) {
			return;
		}

		MenuItemSearchListViewAdapter adapter = new MenuItemSearchListViewAdapter(this.context, listMenuItems);
		lvMenuItems.setAdapter(adapter);
		lvMenuItems.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		lvMenuItems.setItemsCanFocus(true);

		// loop through list and extract first letter of menu item
		// store that letter in a pointer map

		int modifierIndex = 0;
		// Index of the last item consumed; a label with no items of its own jumps here, the end of
		// the previous label's run.
		int lastScannedIndex = 0;
		boolean bLetterMatchFound = false;
		
		// Expects the items grouped by first letter in the order '#', A…Z, and walks them once
		// with modifierIndex: with "7UP", "Apple", "Avocado", "Cake", '#' maps to 0, 'A' to 1, 'B'
		// to 2 (the last A item), 'C' to 3, and 'D'–'Z' to 3.
		for(String myAlphaLetter : strAlphabet) {

			// "key" goes in here - knowing index goes in here
			mapJumpTo.put(myAlphaLetter, Integer.valueOf(lastScannedIndex));		
			char alphaLetter = myAlphaLetter.charAt(0);
			bLetterMatchFound = false;

			while(modifierIndex < listMenuItems.size()) {

				// An empty name counts as '#'.
				char myFirstLetter = '#';
				String menuItemName4Compare = listMenuItems.get(modifierIndex).getMenuItemName().toUpperCase();

				if(menuItemName4Compare != null && menuItemName4Compare.length() > 0) {
					myFirstLetter = menuItemName4Compare.charAt(0);
					// Only ASCII A–Z after upper-casing keep their letter; digits, symbols and
					// accented letters all count as '#'.
					if (myFirstLetter < 'A' || myFirstLetter > 'Z') {
						myFirstLetter = '#';
					}
				}

				if(myFirstLetter == alphaLetter) {
					if(bLetterMatchFound == false) {
						mapJumpTo.put(myAlphaLetter, Integer.valueOf(modifierIndex));
						bLetterMatchFound = true;
					}
				}
				else {
					// The first item of another letter stops this label's run, and modifierIndex
					// stays on it so the next label starts there.
					break;
				}
				
				lastScannedIndex = modifierIndex;
				modifierIndex++;
			}
		}
	}

	/**
	 * Set a custom view in this Dialog.
	 * 
	 * @param view
	 *            the new content for the Dialog
	 */
	public void setView(View view, int timeout) {
		contentView = view;
		dialog = new Dialog(context);
		// Not cancelable, so back and outside touches do not close it; only the dismiss and cancel
		// views or an item action do.
		dialog.setCancelable(false);
		// A nonzero value is passed to setFeatureInt as the custom title value, which must be
		// requested before setContentView.
		if (timeout != 0) {
			dialog.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
			dialog.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, timeout);
		}
		else {
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}

		dialog.setContentView(view);
		// The window starts non-focusable, and showDialog clears this flag only after show(), so
		// it takes input once it is on screen.
		dialog.getWindow().setFlags(LayoutParams.FLAG_NOT_FOCUSABLE, LayoutParams.FLAG_NOT_FOCUSABLE);
		dialog.getWindow().getDecorView().setSystemUiVisibility(6658);
	}

	public void showDialog() {

		dialog.show();
		dialog.getWindow().clearFlags(LayoutParams.FLAG_NOT_FOCUSABLE);

		startAnimationInstructions();
	}

	private void startAnimationInstructions() {

		// Make images pop up and dissapear on their own

		ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(contentView.findViewById(R.id.dialog_instruction_icon), "translationY", 300f);
		// Slides the icon 300 px down over 2000 ms; REVERSE with 4 repeats gives five runs (down,
		// up, down, up, down), about 10 s, ending down before the end listener hides it.
		slideAnimator.setDuration(2000);
		slideAnimator.setRepeatMode(ObjectAnimator.REVERSE);		// reverses slide down results
		slideAnimator.setRepeatCount(4);

		slideAnimator.addListener(new Animator.AnimatorListener() {

					public void onAnimationCancel(Animator animation) { }
					public void onAnimationRepeat(Animator animation) { }
					public void onAnimationStart(Animator animation) { }

					public void onAnimationEnd(Animator animation) {
						contentView.findViewById(R.id.dialog_instruction_icon).setVisibility(View.GONE);
					}
				});

		slideAnimator.start();

	}
	
	/**
	 * Order matters: keyboard, then view release, then the window, then the item list; afterwards
	 * listMenuItems is null and the dialog should not be reused.
	 */
	public void dismissDialog(boolean bHideKeyboard) {

		if(bHideKeyboard == true) {
			MobileUtils.hideSoftKeyboard(context);
		}

		if(contentView != null) {
			MobileUtils.setViewForGC(contentView);
		}
		
		MobileUtils.setViewForGC(tvTitle);

		// Dismissing is skipped once the activity is destroyed, and any exception from dismiss is
		// ignored.
		if(context.isDestroyed() == false) {
			if(dialog != null) {
				try {
					dialog.dismiss();
				}
				catch(Exception e) { }
			}
		}

		if(listMenuItems != null) {
			listMenuItems.clear();
			listMenuItems = null;
		}
	}

	/**
	 * Set the title in the Dialog's view.
	 * 
	 * @param stringTitle
	 */
	public void setTitle(String stringTitle) {
		// A null title leaves the current text unchanged.
		if(stringTitle != null) {
			tvTitle.setText(stringTitle);
		}
	}
	
	private class AZShortcutListener implements View.OnTouchListener {
		
		/**
		 * Each label takes 15 px of the strip, measured from the strip's top; the bubble follows
		 * the finger and the list jumps only on ACTION_UP, the only case that returns true.
		 */
		public boolean onTouch(View v, MotionEvent event) {

			// do the instruction icon removal only ONCE

			if(bInstructionIconHidden == false) {
				contentView.findViewById(R.id.dialog_instruction_icon).setVisibility(View.GONE);
				bInstructionIconHidden = true;
			}

			// each letter takes 15 pixels of the shortcut strip
			double yPos = event.getAxisValue(MotionEvent.AXIS_Y);
			int myIndex = 0;

			// Below 15 gives '#', above 375 gives 'Z', anything else is y/15 truncated: y=47 gives
			// 3 ('C') and y=375 gives 25 ('Y').
			if(yPos < 15d) {
				// show the # letter
				myIndex = 0;				
			}
			else if(yPos > 375d) {
				// show the z letter
				myIndex = 26;
			}
			else {
				// truncate to get the rough idea
				myIndex = (int) yPos / 15;
			}

			if(myIndex != selectedIndex) {
				selectedIndex = myIndex;
				tvLetterSelected.setVisibility(View.VISIBLE);
				tvLetterSelected.setText(strAlphabet[selectedIndex]);
			}

			if(event.getAction() == MotionEvent.ACTION_UP) {
				tvLetterSelected.setVisibility(View.GONE);
				String letterSelected = strAlphabet[selectedIndex];
				// The label is taken from selectedIndex, the last position shown during the
				// gesture.
				lvMenuItems.setSelection(mapJumpTo.get(letterSelected).intValue());
				return true;
			}
			else {
				return false;
			}
		}
	}
}
