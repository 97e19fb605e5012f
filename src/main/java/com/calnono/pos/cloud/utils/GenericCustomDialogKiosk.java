/*
 * Wraps an Android Dialog for a kiosk screen. Each constructor inflates a layout and passes it to
 * setView, which builds a non-cancelable, title-less, immersive dialog; then it looks up the
 * title, timer and ID labels and wires the dismiss icon. Content is either rows in up to four
 * ListViews, swapped with showList, or a message view added to the content container, plus
 * optional buttons. Sizes are remembered so lists attached later match. showDialog or
 * showTimedDialog come after setup, and dismissDialog sets the closed flag that also stops any
 * countdown.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calnono.pos.customviews.GenericDialogListViewAdapter;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import com.calnono.pos.handheld.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GenericCustomDialogKiosk{
	private List<GenericDialogRowInterface> listObjects;
	private LayoutInflater inflater;
	private View contentView;
	private TextView tvTitle, tvArrayID, tvTimer;
	private Dialog dialog;
	private Activity context;
	private ListView listView, listView2, listView3, listView4;
	private GenericDialogListViewAdapter listViewAdapter;
	private BaseAdapter listViewAdapter2, listViewAdapter3, listViewAdapter4;
	/**
	 * MessageFormat pattern for the countdown label, a two-digit number in parentheses, so 7 is
	 * shown as "(07)".
	 */
	private String timeOutFormat = "({0,number,00})";
	/**
	 * -1 means no size set yet; setListView2 to setListView4 copy these onto a newly attached list
	 * only when they are above zero.
	 */
	private int listViewHeight = -1, listViewWidth = -1;
	/**
	 * dialogClosed is set by dismissDialog and polled by the countdown timer thread;
	 * containsInputFields is the result slot that traversTree fills.
	 */
	private boolean isYesButtonPresent = false, isCancelButtonPresent = false, dialogClosed = false, containsInputFields = false;
	/**
	 * Only showDialog, showTimedDialog and dismissDialog change this flag.
	 */
	public boolean isShowing = false;
	public String extrasString;
	public int extrasInt;
	private DialogCallbackInterface callback;
	/**
	 * Filled by setExtras and read back by index through getExtra.
	 */
	private List<Object> extras;

	/**
	 * Builds the empty kiosk shell; its dialog_content container is left empty for
	 * setCustomContent to fill.
	 */
	public GenericCustomDialogKiosk(Activity context){
		this.context = context;

		inflater = context.getLayoutInflater();
		View view = inflater.inflate(R.layout.dialog_blankcontent_kiosk, null);

		// setView must run before the lookups below, because it assigns contentView and creates
		// the Dialog; 0 selects the no-title window feature.
		this.setView(view, 0);

		tvTitle = (TextView) view.findViewById(R.id.dialog_title);
		tvTimer = (TextView) view.findViewById(R.id.dialog_timeout);
		tvArrayID = (TextView) view.findViewById(R.id.dialog_id);

		ImageView imageView = (ImageView)view.findViewById(R.id.dialog_dismiss);
		imageView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				dismissDialog();
			}
		});

	}

	/**
	 * Shows the given rows through a GenericDialogListViewAdapter sharing the caller's list, so
	 * later setListChoice edits change what the adapter shows.
	 */
	public GenericCustomDialogKiosk(Activity context, List<GenericDialogRowInterface> listObjects, String title){
		this.context = context;
        LayoutInflater layoutInflater = context.getLayoutInflater();
	    if(listObjects != null && listObjects.size() > 0){
		    this.listObjects = listObjects;
			View view = layoutInflater.inflate(R.layout.dialog_listviewcontent_kiosk, null);

		    listView = (ListView)view.findViewById(R.id.dialog_listview);
		    listViewAdapter = new GenericDialogListViewAdapter(context, listObjects);
		    listView.setAdapter(listViewAdapter);

			this.setView(view, 0);

			// This sizes our listview
			setDialogHeight(400);
	    }

		// contentView is assigned only in the branch above, so this constructor requires a
		// non-null, non-empty list.
		tvTitle = (TextView) contentView.findViewById(R.id.dialog_title);
		tvTimer = (TextView) contentView.findViewById(R.id.dialog_timeout);
		tvArrayID = (TextView) contentView.findViewById(R.id.dialog_id);
		tvTitle.setText(title);

		ImageView imageView = (ImageView)contentView.findViewById(R.id.dialog_dismiss);
		imageView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				dismissDialog();
				}
		});

	  }
	
	/**
	 * The message is parsed as HTML and placed in a second inflated layout, which is nested inside
	 * the shell's content container.
	 */
	public GenericCustomDialogKiosk(Activity context, String message, boolean yes, boolean cancel, String yesNewText, String cancelNewText){
		this(context);
		
		View view = context.getLayoutInflater().inflate(R.layout.dialog_blankcontent, null);
		if(message != null) ((TextView)view.findViewById(android.support.design.R.id.message)).setText(Html.fromHtml(message));
		setCustomContent(view);
		// A null, empty or whitespace-only label falls back to the YES or Cancel string resource;
		// the default handlers report 1.0 or -1.0 to the callback.
		if(yes) setButton(Dialog.BUTTON_POSITIVE, (yesNewText == null || yesNewText.trim().length() <= 0 ? context.getString(R.string.misc_YES) : yesNewText), null);
		if(cancel) setButton(Dialog.BUTTON_NEGATIVE, (cancelNewText == null || cancelNewText.trim().length() <= 0 ? context.getString(R.string.misc_Cancel) : cancelNewText), null);

		// hideActionButtons sets the content to 400dp, but the call after it sets 200dp, so 200dp
		// is the final height either way.
		if(!yes && !cancel) hideActionButtons();

		setDialogHeight(200);
	}
	
	public GenericCustomDialogKiosk(Activity context, String message){
		this(context);
		
		View view = context.getLayoutInflater().inflate(R.layout.dialog_blankcontent, null);
		if(message != null) ((TextView)view.findViewById(android.support.design.R.id.message)).setText(Html.fromHtml(message));
		setCustomContent(view);
		
		setDialogHeight(200);
	}
	
	/**
	 * Builds on the message constructor, then either hides the buttons or adds an OK button whose
	 * label comes from the "misc.OK" resource key.
	 */
	public GenericCustomDialogKiosk(Activity context, String message, boolean button){
		this(context, message);
		
		if(!button) hideActionButtons();
		else setButton(Dialog.BUTTON_POSITIVE,  MobileResources.getApplicationResources().getString("misc.OK"), null);
		
		// Applied last so the 400dp that hideActionButtons sets is replaced by 200dp.
		setDialogHeight(200);
	}

	/**
	 * Besides hiding the button row, fixes the content container at 400dp converted with the
	 * screen density, so at density 2.0 it becomes 800 pixels.
	 */
	public void hideActionButtons(){
		contentView.findViewById(R.id.dialog_buttoncontainer).setVisibility(View.GONE);
		int DIALOG_HEIGHT_in_dp = 400;
		int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DIALOG_HEIGHT_in_dp, context.getResources().getDisplayMetrics());
		LinearLayout layout = (LinearLayout)this.contentView.findViewById(R.id.dialog_content);
			if(layout != null){
				ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
				layoutParams.height = pixels;
				layout.setLayoutParams(layoutParams);
				layout.requestLayout();
			}
	}

	public void disableActionButton(String buttonName){
		if(listObjects != null){		
			for(GenericDialogRowInterface grri: listObjects){

			}
		}
	}

	/**
	 * Always makes the button row visible, even when the button code is none of the three handled
	 * below.
	 */
	public void setButton(int button, String label, View.OnClickListener onClickListener){
		contentView.findViewById(R.id.dialog_buttoncontainer).setVisibility(View.VISIBLE);
		
		if(button == Dialog.BUTTON_POSITIVE){
			TextView yesButton = (TextView)contentView.findViewById(R.id.dialog_yesbutton);
			yesButton.setVisibility(View.VISIBLE);
			if(label != null) yesButton.setText(label);
			// With no handler given, the positive button reports 1.0 to the callback before
			// dismissing, while the adapters still exist.
			yesButton.setOnClickListener(onClickListener == null ? new View.OnClickListener(){
				@Override
				public void onClick(View v) {
						if(callback != null) callback.requestComplete(1.0);
						dismissDialog();
					}
				} : onClickListener);
		}
		else if(button == Dialog.BUTTON_NEGATIVE){
			TextView cancelButton = (TextView)contentView.findViewById(R.id.dialog_nobutton);
			cancelButton.setVisibility(View.VISIBLE);
			if(label != null) cancelButton.setText(label);
			// The default negative handler reports -1.0 instead, then dismisses the same way.
			cancelButton.setOnClickListener(onClickListener == null ? new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(callback != null) callback.requestComplete(-1.0);
				dismissDialog();
			}
		} : onClickListener);
		}
		else if(button == Dialog.BUTTON_NEUTRAL){
			TextView customButton = (TextView)contentView.findViewById(R.id.dialog_custombutton_1);
			customButton.setVisibility(View.VISIBLE);
			if(label != null) customButton.setText(label);
			// Unlike the other two, the neutral button gets no default handler; passing null
			// leaves it with no click action.
			customButton.setOnClickListener(onClickListener);
		}
	}
	
	public void setCallback(DialogCallbackInterface callback){
		this.callback = callback;
	}
	
	public void setCustomIcon(int iconResource){
		((ImageView)contentView.findViewById(R.id.dialog_erroricon)).setImageResource(iconResource);
		contentView.findViewById(R.id.dialog_erroricon).setVisibility(View.VISIBLE);
	}
	
	/**
	 * Replaces one row in the shared list and refreshes the main adapter; an index at or past the
	 * list size is ignored.
	 */
	public void setListChoice(int index, GenericDialogRowInterface grri){
		if(listObjects != null && listObjects.size() > index){
			listObjects.set(index, grri);
			notifyDataSetChanged();
		}
	}
	
	public void showErrorIcon(){
		contentView.findViewById(R.id.dialog_erroricon).setVisibility(View.VISIBLE);
	}
	
	/**
	 * WRAP_CONTENT is passed through as is, and every other value is taken as dp, so 200 at
	 * density 1.5 becomes 300 pixels.
	 */
	public void setDialogHeight(int height){
		int pixels = 0;
		
		if(height == ViewGroup.LayoutParams.WRAP_CONTENT){
			pixels = height;
		}
		else
			pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, context.getResources().getDisplayMetrics());
		
		ListView listView = this.listView;
		// With no main list the content container is sized; otherwise every attached list is sized
		// and the value is kept for lists attached later.
		if(listView == null){
			LinearLayout layout = (LinearLayout)this.contentView.findViewById(R.id.dialog_content);
			if(layout != null){
				ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
				layoutParams.height = pixels;
				layout.setLayoutParams(layoutParams);
				layout.requestLayout();
			}
		}
		else{
			// Storing WRAP_CONTENT here has no effect on later lists, because setListView2 to
			// setListView4 copy only values above zero.
			this.listViewHeight = pixels;
			ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
			layoutParams.height = pixels;
			listView.setLayoutParams(layoutParams);
			listView.requestLayout();

			if(listView2 != null){
				layoutParams = listView2.getLayoutParams();
				layoutParams.height = pixels;
				listView2.setLayoutParams(layoutParams);
				listView2.requestLayout();
			}
			
			if(listView3 != null){
				layoutParams = listView3.getLayoutParams();
				layoutParams.height = pixels;
				listView3.setLayoutParams(layoutParams);
				listView3.requestLayout();
			}
			
			if(listView4 != null){
				layoutParams = listView4.getLayoutParams();
				layoutParams.height = pixels;
				listView4.setLayoutParams(layoutParams);
				listView4.requestLayout();
			}
		}
	}
	
	/**
	 * Width is used as raw pixels, unlike setDialogHeight, which converts from dp.
	 */
	public void setDialogWidth(int width){
		ListView newListView = this.listView;
		// Without a list, the width goes to the message TextView, which exists only when a message
		// layout was added as content.
		if(newListView == null)
			((TextView)contentView.findViewById(android.support.design.R.id.message)).setWidth(width);
		else{
			this.listViewWidth = width;
			ViewGroup.LayoutParams layoutParams = newListView.getLayoutParams();
			layoutParams.width = width;
			newListView.setLayoutParams(layoutParams);
			newListView.requestLayout();

			if(listView2 != null){
				layoutParams = listView2.getLayoutParams();
				layoutParams.width = width;
				listView2.setLayoutParams(layoutParams);
				listView2.requestLayout();
			}

			if(listView3 != null){
				layoutParams = listView3.getLayoutParams();
				layoutParams.width = width;
				listView3.setLayoutParams(layoutParams);
				listView3.requestLayout();
			}

			if(listView4 != null){
				layoutParams = listView4.getLayoutParams();
				layoutParams.width = width;
				listView4.setLayoutParams(layoutParams);
				listView4.requestLayout();
			}
		}
	}
	
	public View findViewByIdInContent(int id){
		return contentView.findViewById(id);
	}
	
	/**
	 * Needs the main list to exist.
	 */
	public void setDialogListViewSelection(int position){
		listView.setSelection(position);
	}
	
	public void setDismissDialogListener(View.OnClickListener listener){
		ImageView imageView = (ImageView)contentView.findViewById(R.id.dialog_dismiss);
		imageView.setOnClickListener(listener);
	}
	
	/**
	 * Only swaps the reference used by sizing, visibility and listener methods; the view is not
	 * added to the layout or given an adapter.
	 */
	public void setListView(ListView listView){
		this.listView = listView;
	}
	
	public void setListView2(BaseAdapter adapter){
		// The extra lists must already exist in the inflated layout, looked up by ID, so this
		// relies on a layout that declares dialog_listview2.
		listView2 = (ListView)contentView.findViewById(R.id.dialog_listview2);
		this.listViewAdapter2 = adapter;
		listView2.setAdapter(adapter);
		
		// Copies any size already set, so this works before or after setDialogHeight: called
		// later, setDialogHeight sizes this list too.
		if(listViewHeight > 0){
			ViewGroup.LayoutParams layoutParams = listView2.getLayoutParams();
			layoutParams.height = listViewHeight;
			listView2.setLayoutParams(layoutParams);
			listView2.requestLayout();
		}
		
		if(listViewWidth > 0){
			ViewGroup.LayoutParams layoutParams = listView2.getLayoutParams();
			layoutParams.width = listViewWidth;
			listView2.setLayoutParams(layoutParams);
			listView2.requestLayout();
		}
	}
	
	public void setListView3(BaseAdapter adapter){
		// Same steps as setListView2, for the third list.
		listView3 = (ListView)contentView.findViewById(R.id.dialog_listview3);
		this.listViewAdapter3 = adapter;
		listView3.setAdapter(adapter);
		
		if(listViewHeight > 0){
			ViewGroup.LayoutParams layoutParams = listView3.getLayoutParams();
			layoutParams.height = listViewHeight;
			listView3.setLayoutParams(layoutParams);
			listView3.requestLayout();
		}
		
		if(listViewWidth > 0){
			ViewGroup.LayoutParams layoutParams = listView3.getLayoutParams();
			layoutParams.width = listViewWidth;
			listView3.setLayoutParams(layoutParams);
			listView3.requestLayout();
		}
	}
	
	public void setListView4(BaseAdapter adapter){
		// Same steps as setListView2, for the fourth list.
		listView4 = (ListView)contentView.findViewById(R.id.dialog_listview4);
		this.listViewAdapter4 = adapter;
		listView4.setAdapter(adapter);
		
		if(listViewHeight > 0){
			ViewGroup.LayoutParams layoutParams = listView4.getLayoutParams();
			layoutParams.height = listViewHeight;
			listView4.setLayoutParams(layoutParams);
			listView4.requestLayout();
		}
		
		if(listViewWidth > 0){
			ViewGroup.LayoutParams layoutParams = listView4.getLayoutParams();
			layoutParams.width = listViewWidth;
			listView4.setLayoutParams(layoutParams);
			listView4.requestLayout();
		}
	}
	
	/**
	 * Numbers 1 to 4 pick a list and any other value falls back to the main list; animationIn 1
	 * slides from the left, 2 from the right, and anything else shows no animation.
	 */
	public void showList(int list, int animationIn){
		ListView newListView = null;
		
		switch(list){
			case 1:{
				newListView = listView;
				break;
			}
			case 2:{
				newListView = listView2;
				break;
			}
			case 3:{
				newListView = listView3;
				break;
			}
			case 4:{
				newListView = listView4;
				break;
			}
			default:{
				newListView = listView;
				break;
			}
		}
		
		// If the chosen list was never attached, nothing changes and the current list stays
		// visible.
		if(newListView == null) return;
		
		// With a fallback value such as 0, the main list is hidden here because 0 is not 1, then
		// shown again below.
		if(list != 1 && listView != null) listView.setVisibility(View.GONE);
		if(list != 2 && listView2 != null) listView2.setVisibility(View.GONE);
		if(list != 3 && listView3 != null) listView3.setVisibility(View.GONE);
		if(list != 4 && listView4 != null) listView4.setVisibility(View.GONE);
		
		newListView.setVisibility(View.VISIBLE);
		
		if(animationIn == 1)
			newListView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.pull_from_left));
		else if(animationIn == 2)
			newListView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.pull_from_right));
	}
	
	/**
	 * Toggles between the main list and the second list, animating only when showing; needs the
	 * main list to exist.
	 */
	public void showList2(boolean show){
		if(listView2 == null) return;
		
		if(show){
			listView.setVisibility(View.GONE);
			listView2.setVisibility(View.VISIBLE);
			listView2.startAnimation(AnimationUtils.loadAnimation(context, R.anim.pull_from_left));
		}
		else{
			listView2.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Same toggle as showList2, for the third list.
	 */
	public void showList3(boolean show){
		if(listView3 == null) return;

		if(show){
			listView.setVisibility(View.GONE);
			listView3.setVisibility(View.VISIBLE);
			listView3.startAnimation(AnimationUtils.loadAnimation(context, R.anim.pull_from_left));
		}
		else{
			listView3.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Same toggle as showList2, for the fourth list.
	 */
	public void showList4(boolean show){
		if(listView4 == null) return;
		
		if(show){
			listView.setVisibility(View.GONE);
			listView4.setVisibility(View.VISIBLE);
			listView4.startAnimation(AnimationUtils.loadAnimation(context, R.anim.pull_from_left));
		}
		else{
			listView4.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Scrolls the main list's view content vertically by x pixels; the horizontal offset stays 0.
	 */
	public void setScrollTo(int x){
		listView.scrollTo(0, x);
	}
	
	/**
	 * Refreshes only the main adapter; after dismissDialog clears the adapters, this and the
	 * numbered versions do nothing.
	 */
	public void notifyDataSetChanged(){
		if(listViewAdapter != null) listViewAdapter.notifyDataSetChanged();
	}
		
	public void scrollList2ToTop(){
		if(listView2 != null)
			listView2.setSelection(0);
	}
	
	public void notifyDataSetChanged2(){
		if(listViewAdapter2 != null) listViewAdapter2.notifyDataSetChanged();
	}
	
	public void notifyDataSetChanged3(){
		if(listViewAdapter3 != null) listViewAdapter3.notifyDataSetChanged();
	}
	
	public void notifyDataSetChanged4(){
		if(listViewAdapter4 != null) listViewAdapter4.notifyDataSetChanged();
	}
	
	/**
	 * A null listener or a missing list leaves any existing listener in place.
	 */
	public void setListViewOnClickListener(AdapterView.OnItemClickListener listener){
		if(listView != null && listener != null) listView.setOnItemClickListener(listener);
	}
	
	public void setListViewOnLongClickListener(AdapterView.OnItemLongClickListener listener){
		if(listView != null && listener != null) listView.setOnItemLongClickListener(listener);
	}
	
	public void setListView2OnClickListener(AdapterView.OnItemClickListener listener){
		if(listView2 != null && listener != null) listView2.setOnItemClickListener(listener);
	}
	
	public void setListView3OnClickListener(AdapterView.OnItemClickListener listener){
		if(listView3 != null && listener != null) listView3.setOnItemClickListener(listener);
	}
	
	public void setListView4OnClickListener(AdapterView.OnItemClickListener listener){
		if(listView4 != null && listener != null) listView4.setOnItemClickListener(listener);
	}
	
	/**
	 * Appends to the content container, so each call adds another view below the earlier ones.
	 */
	public void setCustomContent(View customView){
		LinearLayout layout = (LinearLayout)contentView.findViewById(R.id.dialog_content);
		layout.addView(customView);
	}

	/**
	 * Creates a new Dialog on every call; window features must be requested before setContentView,
	 * which is why they come first.
	 */
	public void setView(View view, int progressIndicator){
		this.contentView = view;
		this.dialog = new Dialog(this.context);
		this.dialog.setCancelable(false);
		// A non-zero value is used as the layout resource for a custom title.
		if(progressIndicator != 0){
			dialog.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
			dialog.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, progressIndicator);
		}
		else
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(view);

		// Not focusable until shown, so the system bars stay hidden
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		// Hides the navigation bar, and the sticky immersive flag keeps it hidden after the user
		// swipes it in.
		dialog.getWindow().getDecorView()
				.setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
								| View.SYSTEM_UI_FLAG_IMMERSIVE
								| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
								| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

	}

	/**
	 * Anchors the window at the top, centered horizontally, yOffset pixels below the top edge.
	 */
	public void setPosition(int yOffset){
		Window window = dialog.getWindow();

		WindowManager.LayoutParams wlp = window.getAttributes();

		wlp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		wlp.y = yOffset;
		window.setAttributes(wlp);
	}

	public void show(){
		showDialog();
	}
	
	public void showDialog(){
		// Skips showing when the activity is finishing; an exception from show is printed and
		// swallowed, and isShowing then stays false.
		if(!context.isFinishing()){
			try{
				dialog.show();
				isShowing = true;

				// Focus is allowed only after the window is shown, pairing with the flag set in
				// setView.
				dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

			}
			catch(Exception e){
				e.printStackTrace();
			}

		}
	}

	/**
	 * Sets the closed flag first so a running countdown stops on its next tick, whether or not the
	 * dialog itself can be dismissed.
	 */
	public void dismissDialog(boolean shouldHideKeyboard){
		dialogClosed = true;
		isShowing = false;
		if(shouldHideKeyboard) MobileUtils.hideSoftKeyboard(context);

		if(contentView == null)
			MobileUtils.setViewForGC(contentView);
		
		MobileUtils.setViewForGC(tvTitle);

		// The window is dismissed only while the activity is not destroyed, and any exception from
		// dismiss is ignored.
		if(!context.isDestroyed()){
			if(dialog != null){
				try{
					dialog.dismiss();
				}
				catch(Exception e){
				}
			}
		}

		// Only the main adapter gets setForGC; the other adapter references are simply dropped.
		if(listViewAdapter != null){
			listViewAdapter.setForGC();
			listViewAdapter = null;
		}
		if(listViewAdapter2 != null) listViewAdapter2 = null;
		if(listViewAdapter3 != null) listViewAdapter3 = null;
		if(listViewAdapter4 != null) listViewAdapter4 = null;
	}
	
	public boolean isShowing(){
		return isShowing;
	}
	
	public void dismiss(){ dismissDialog(true); }
	
	public void dismissDialog(){ dismissDialog(true); }

	/**
	 * Shows at once, without the finishing check of showDialog, then starts a Timer that ticks
	 * every 1000 ms on a background thread, the first tick right away.
	 */
	public void showTimedDialog(final int timeoutInSecs){
		tvTimer.setText(MessageFormat.format(timeOutFormat, timeoutInSecs));
		tvTimer.setVisibility(View.VISIBLE);
		dialog.show();
		isShowing = true;
		final Timer timer = new Timer();
		timer.schedule(new TimerTask(){
			// -1 marks the first tick, when the counter is loaded from timeoutInSecs.
			private int counter = -1;
			public void run(){
				if(counter == -1){
					this.counter = timeoutInSecs;
				}

				if(dialogClosed){
					timer.cancel();
					return;
				}

				// With timeoutInSecs 3 the ticks display 3, 2 and 1; the fourth tick finds 0,
				// cancels the timer and posts the dismiss, and still shows "(00)" below.
				if(tvTimer == null || dialog == null || !dialog.isShowing() || this.counter <= 0){
					timer.cancel();

					if(dialog != null && dialog.isShowing()){
						// View changes are posted to the UI thread because this code runs on the
						// Timer thread.
						context.runOnUiThread(new Runnable(){
							public void run(){
								dismissDialog(true);
							}
						});

					}

					MobileUtils.hideSoftKeyboard(context);
				}

				final int shownCounter = counter;
				context.runOnUiThread(new Runnable(){
					public void run(){
						// Values below 10 turn the label red, and it stays red for the rest of the
						// countdown.
						if(shownCounter < 10)
							tvTimer.setTextColor(context.getResources().getColor(com.zoho.livechat.android.R.color.red));

						tvTimer.setText(MessageFormat.format(timeOutFormat, shownCounter));
					}
				});

				this.counter--;
			}
		}, 0, 1000);
	}
	
	public void setTitle(String title){
		if(title != null) tvTitle.setText(title);
	}
	
	public void hideErrorIcon(){};
	
	/**
	 * The ID label doubles as a string slot; getID reads its current text back.
	 */
	public void setID(String id){
		tvArrayID.setText(id);
	}
	
	public String getID(){
		return tvArrayID.getText().toString();
	}
	
	/**
	 * Resets the flag before each walk, so a result from an earlier call never carries over; a
	 * null root gives false.
	 */
	public boolean containsInputFields(View root){
		containsInputFields = false;
		traversTree(root);
		return containsInputFields;
	}
	
	/**
	 * Depth-first walk that sets the flag for any EditText leaf; EditText is not a ViewGroup, so
	 * it reaches the else branch.
	 */
	public void traversTree(View view){
		if(view instanceof ViewGroup){
			for(int i = 0;i < ((ViewGroup)view).getChildCount();i++){
				traversTree(((ViewGroup)view).getChildAt(i));
			}
		}
		else if(view instanceof EditText)
			containsInputFields = true;
	}
	
	/**
	 * Returns null when no extras are set or the index is at or past the end.
	 */
	public Object getExtra(int index){
		if(extras != null && extras.size() > index) return extras.get(index);
		else return null;
	}
	
	/**
	 * A null array leaves earlier extras unchanged; otherwise the values are copied into a new
	 * list that replaces the old one.
	 */
	public void setExtras(Object... extras){
		if(extras == null) return;
		
		this.extras = new ArrayList<Object>();

		for(Object object : extras){
			this.extras.add(object);
		}
	}
}
