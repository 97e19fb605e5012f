/*
 * Wraps an AlertDialog from PrecisionAlertDialogBuilder with a custom title bar (title, countdown,
 * id text, optional icon and a close icon) and one of two bodies: an HTML message, or up to four
 * list views that callers can swap between. Every constructor starts from the title bar, but the
 * AlertDialog exists only once setView runs, so content must be set before buttons, sizing,
 * showDialog or showTimedDialog touch it. Yes and Cancel clicks report 1 or -1 to a
 * DialogCallbackInterface, and the single OK button reports 1. dismissDialog is the shared exit:
 * it flags the dialog closed, which also stops a running countdown, and drops the adapters.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnono.pos.customviews.GenericDialogListViewAdapter;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import com.calnono.pos.handheld.R;

import java.text.MessageFormat;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GenericCustomDialog extends PrecisionAlertDialogBuilder{
	
	/**
	 * The list passed to the list constructor, kept so setListChoice can replace rows; null for
	 * every other constructor or when that list was empty.
	 */
	private List<GenericDialogRowInterface> listObjects;
	private Activity context;
	private View vCustomTitle;
	private TextView tvTitle;
	private TextView tvTimer;
	private TextView tvArrayID;
	private GenericDialogListViewAdapter listViewAdapter;
	/**
	 * Content view as last passed to setView; setListView2, setListView3 and setListView4 look up
	 * their list views inside it.
	 */
	private View view;
	private View contentView;
	private ListView listView;
	private ListView listView2;
	private ListView listView3;
	private ListView listView4;
	private BaseAdapter listViewAdapter2;
	private BaseAdapter listViewAdapter3;
	private BaseAdapter listViewAdapter4;
	/**
	 * Built anew on each setView call and null before the first one.
	 */
	private AlertDialog dialog;
	public String extrasString;
	public int extrasInt;
	private DialogCallbackInterface callback;
	/**
	 * MessageFormat pattern that pads the countdown to two digits in parentheses, e.g. 7 becomes
	 * (07).
	 */
	private String timeOutFormat = "({0,number,00})";
	/**
	 * -1 means no size chosen yet; setDialogHeight and setDialogWidth store the pixel value so
	 * list views attached later get the same size.
	 */
	private int listViewHeight = -1;
	private int listViewWidth = -1;
	private boolean isYesButtonPresent = false;
	private boolean isCancelButtonPresent = false;
	/**
	 * Set by dismissDialog and read on the countdown timer thread so ticking stops.
	 */
	private boolean dialogClosed = false;
	
	
	/**
	 * Builds only the title bar; no content view is set, so dialog stays null until setView is
	 * called. The close icon dismisses and hides the keyboard, and setTitle(null) leaves the
	 * layout's title text as it is.
	 */
	public GenericCustomDialog(Activity context){
		
		super(context);
		this.context = context;
		
		vCustomTitle = context.getLayoutInflater().inflate(R.layout.dialog_custom_title, null);
		tvTitle = (TextView)vCustomTitle.findViewById(R.id.dialog_title);
		tvTimer = (TextView)vCustomTitle.findViewById(R.id.dialog_timeout);
		tvArrayID = (TextView)vCustomTitle.findViewById(R.id.dialog_id);
		ImageView dismissDialog = vCustomTitle.findViewById(R.id.dialog_dismiss);
		dismissDialog.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismissDialog();				
			}
		});
		
		setCustomTitle(vCustomTitle);
		
		setTitle(null);
		
	}
	
	/**
	 * For selecting a choice.  This will display a custom dialog with a list view.
	 * All the rows in the listObjects need to implement the class GenericDialogRowInterface
	 * 
	 * @param context
	 * @param listObjects
	 * @param title
	 */
	public GenericCustomDialog(Activity context, List<GenericDialogRowInterface> listObjects, String title){
		
		super(context);
		this.context = context;
		LayoutInflater inflater = context.getLayoutInflater();
		
		vCustomTitle = inflater.inflate(R.layout.dialog_custom_title, null);
		tvTitle = (TextView)vCustomTitle.findViewById(R.id.dialog_title);
		tvTimer = (TextView)vCustomTitle.findViewById(R.id.dialog_timeout);
		tvArrayID = (TextView)vCustomTitle.findViewById(R.id.dialog_id);
		ImageView dismissDialog = vCustomTitle.findViewById(R.id.dialog_dismiss);
		dismissDialog.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismissDialog();				
			}
		});
		
		setCustomTitle(vCustomTitle);
		
		setTitle(title);
		
		// A null or empty list sets no content view, so no AlertDialog is created by this
		// constructor.
		if(listObjects != null && listObjects.size() > 0){
			this.listObjects = listObjects;
			
			view = inflater.inflate(R.layout.dialog_listviewcontent, null);
			listView = (ListView) view.findViewById(R.id.dialog_listview);
			listViewAdapter = new GenericDialogListViewAdapter(context, listObjects);			
			listView.setAdapter(listViewAdapter);			
			
			setView(view);
			
			// 400 is in dp; setDialogHeight converts it, e.g. 800 px at density 2.
			setDialogHeight(400);
		}

		
	}
	
    /**
     * Message-only dialog with no buttons.
     */
    public GenericCustomDialog(Activity context, String message){
        this(context, message, false);
    }

	public GenericCustomDialog(Activity context, String message, boolean showOkButton){
		this(context);
		
		contentView = context.getLayoutInflater().inflate(R.layout.dialog_blankcontent, null);
		if( message != null){
			TextView textView = (TextView)contentView.findViewById(android.support.design.R.id.message);
			textView.setText(Html.fromHtml(message));
		}
		
		// setView creates the AlertDialog, so it has to come before the setButton call below,
		// which uses that dialog.
		setView(contentView);
		
        if ( showOkButton ) {
            // Unlike Yes and Cancel, OK gets its handler here as a DialogInterface listener; it
            // dismisses first and then reports 1 to whatever callback is set at click time.
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, MobileResources.getApplicationResources().getString("misc.OK"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick( DialogInterface dialog, int which ) {
                    dismissDialog();
                    if (callback != null ) {
                        callback.requestComplete(1);
                    }
                }
            });
        }

	}

	/**
	 * Yes and Cancel are added with null listeners; showDialog or showTimedDialog attaches the
	 * real handlers after showing, and only if a callback is set by then.
	 */
	public GenericCustomDialog(Activity context, String message, boolean isYesButtonPresent, boolean isCancelButtonPresent, 
			String yesMessage, String cancelMessage){
		
		this(context);
		
		this.isYesButtonPresent = isYesButtonPresent;
		this.isCancelButtonPresent = isCancelButtonPresent;
		
		contentView = context.getLayoutInflater().inflate(R.layout.dialog_blankcontent, null);
		if( message != null){
			TextView textView = (TextView)contentView.findViewById(android.support.design.R.id.message);
			textView.setText(Html.fromHtml(message));
		}		
		setView(contentView);
		
		if(isYesButtonPresent){
			// A null, empty or blank label falls back to the localized default string.
			if(yesMessage == null || yesMessage.trim().length() == 0 ){
				dialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.misc_YES), (DialogInterface.OnClickListener)null);
			}else{
				dialog.setButton(AlertDialog.BUTTON_POSITIVE, yesMessage, (DialogInterface.OnClickListener)null);			
			}
		}
		
		if(isCancelButtonPresent){
			if(cancelMessage == null || cancelMessage.trim().length() == 0 ){
				dialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(R.string.misc_Cancel), (DialogInterface.OnClickListener)null);
			}else{
				dialog.setButton(AlertDialog.BUTTON_NEGATIVE, cancelMessage, (DialogInterface.OnClickListener)null);			
			}
		}
	}
	
	public void setCallback(DialogCallbackInterface callback){
		this.callback = callback;
	}
	
	public void setCustomIcon(int iconid){
		ImageView imageView = (ImageView)vCustomTitle.findViewById(R.id.dialog_erroricon);
		imageView.setImageResource(iconid);
		
		vCustomTitle.findViewById(R.id.dialog_erroricon).setVisibility(View.VISIBLE);
	}
	
	/**
	 * Replaces the row at choiceOrder only while that index is below the list size, then refreshes
	 * the primary adapter; larger indexes are ignored.
	 */
	public void setListChoice(int choiceOrder, GenericDialogRowInterface dialogRowInterface){
		if(listObjects != null && listObjects.size() > choiceOrder){
			listObjects.set(choiceOrder, dialogRowInterface);
			notifyDataSetChanged();
		}
	}
	
	public void showErrorIcon(){
		vCustomTitle.findViewById(R.id.dialog_erroricon).setVisibility(View.VISIBLE);
	}
	
	public void hideErrorIcon(){
		vCustomTitle.findViewById(R.id.dialog_erroricon).setVisibility(View.GONE);
	}
	
	/**
	 * Takes dp, except WRAP_CONTENT, which passes through unchanged; e.g. 300 at density 1.5 gives
	 * 450 px. Without a primary list view it sizes the message TextView instead, which needs the
	 * content view from a message constructor.
	 */
	public void setDialogHeight(int height){
		int myHeightInPixels = 0;
		if(height == ViewGroup.LayoutParams.WRAP_CONTENT){
			myHeightInPixels = height;
		}else{
			myHeightInPixels = (int) TypedValue
					.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, context.getResources().getDisplayMetrics());
		}		
		if(listView == null){
			TextView textView = (TextView)contentView.findViewById(android.support.design.R.id.message);
			textView.setHeight(myHeightInPixels);
		}else{
			// Remembered so lists attached later through setListView2, 3 or 4 get this height.
			listViewHeight = myHeightInPixels;
			ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
			layoutParams.height = myHeightInPixels;
			listView.setLayoutParams(layoutParams);
			listView.requestLayout();
			// Secondary lists already attached are resized to match the primary one.
			if(listView2 != null){
				layoutParams = listView2.getLayoutParams();
				layoutParams.height = myHeightInPixels;
				listView2.setLayoutParams(layoutParams);
				listView2.requestLayout();
			}
			if(listView3 != null){
				layoutParams = listView3.getLayoutParams();
				layoutParams.height = myHeightInPixels;
				listView3.setLayoutParams(layoutParams);
				listView3.requestLayout();
			}
			if(listView4 != null){
				layoutParams = listView4.getLayoutParams();
				layoutParams.height = myHeightInPixels;
				listView4.setLayoutParams(layoutParams);
				listView4.requestLayout();
			}
		}
	}
	
	/**
	 * Unlike setDialogHeight, the value is used as raw pixels with no dp conversion.
	 */
	public void setDialogWidth(int _widthInPixels){
		
		if(listView == null){
			TextView textView = (TextView)contentView.findViewById(android.support.design.R.id.message);
			textView.setWidth(_widthInPixels);
		}else{
			listViewWidth = _widthInPixels;
			ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
			layoutParams.width = _widthInPixels;
			listView.setLayoutParams(layoutParams);
			listView.requestLayout();
			if(listView2 != null){
				layoutParams = listView2.getLayoutParams();
				layoutParams.width = _widthInPixels;
				listView2.setLayoutParams(layoutParams);
				listView2.requestLayout();
			}
			if(listView3 != null){
				layoutParams = listView3.getLayoutParams();
				layoutParams.width = _widthInPixels;
				listView3.setLayoutParams(layoutParams);
				listView3.requestLayout();
			}
			if(listView4 != null){
				layoutParams = listView4.getLayoutParams();
				layoutParams.width = _widthInPixels;
				listView4.setLayoutParams(layoutParams);
				listView4.requestLayout();
			}
		}
	}

	/**
	 * Needs the primary list view; setSelection brings _position into view.
	 */
	public void setDialogListViewSelection(int _position)
    {
        listView.setSelection(_position);
    }
	
	/**
	 * Replaces the close handler set in the constructor, so the new listener must dismiss the
	 * dialog itself if that is wanted.
	 */
	public void setDismissDialogListener(View.OnClickListener _listener)
	{
		((ImageView)vCustomTitle.findViewById(R.id.dialog_dismiss)).setOnClickListener(_listener);
	}
	
	/**
	 * Only swaps the reference used by the sizing, visibility, scroll and listener methods; it
	 * does not attach the list to the dialog or give it an adapter.
	 */
	public void setListView(ListView _listView)
    {
        listView = _listView;
    }
	
	/**
	 * Expects view to be the layout from the list constructor, which holds dialog_listview2.
	 * Stored sizes are copied only when positive, so a stored WRAP_CONTENT height is not applied
	 * here.
	 */
	public void setListView2(BaseAdapter _listViewAdapter2)
	{
		listView2 = (ListView)view.findViewById(R.id.dialog_listview2);
		listViewAdapter2 = _listViewAdapter2;
		listView2.setAdapter(listViewAdapter2);
		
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
	
	/**
	 * Same as setListView2, for the third list in the same layout.
	 */
	public void setListView3(BaseAdapter _listViewAdapter3)
	{
		listView3 = (ListView)view.findViewById(R.id.dialog_listview3);
		listViewAdapter3 = _listViewAdapter3;
		listView3.setAdapter(listViewAdapter3);
		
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
	
	/**
	 * Same as setListView2, for the fourth list in the same layout.
	 */
	public void setListView4(BaseAdapter _listViewAdapter4)
	{
		listView4 = (ListView)view.findViewById(R.id.dialog_listview4);
		listViewAdapter4 = _listViewAdapter4;
		listView4.setAdapter(listViewAdapter4);
		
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
	 * Shows one list and hides every other attached one; numbers outside 1 to 4 choose the primary
	 * list. For 7 the primary is chosen, every check differs from 7 so all lists are hidden, then
	 * the primary is made visible again. Animation 1 plays pull_from_left, 2 plays
	 * pull_from_right, any other value plays none.
	 */
	public void showList(int _whichListView, int _animationType){
		ListView useThisListView = null;
		
		switch(_whichListView){
		case 1:
			useThisListView = listView;
			break;
		case 2:
			useThisListView = listView2;
			break;
		case 3:
			useThisListView = listView3;
			break;
		case 4:
			useThisListView = listView4;
			break;
		default:
			useThisListView = listView;
			break;
		}
		
		// If the chosen list was never attached nothing changes, so the list shown before stays
		// visible.
		if(useThisListView != null){
			if(_whichListView != 1 && listView != null){
				listView.setVisibility(View.GONE);
			}
			if(_whichListView != 2 && listView2 != null){
				listView2.setVisibility(View.GONE);
			}
			if(_whichListView != 3 && listView3 != null){
				listView3.setVisibility(View.GONE);
			}
			if(_whichListView != 4 && listView4 != null){
				listView4.setVisibility(View.GONE);
			}
		
			useThisListView.setVisibility(View.VISIBLE);
			if(_animationType == 1){
				useThisListView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.pull_from_left));
			}else if(_animationType == 2){
				useThisListView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.pull_from_right));
			}
		}
	}
	
	/**
	 * true hides the primary list and shows the second with pull_from_left; false swaps back with
	 * no animation. Both paths need the primary list view.
	 */
	public void showList2(boolean _animate)
	{
		if(listView2 != null)
		{
			if(_animate)
			{
				listView.setVisibility(View.GONE);
				listView2.setVisibility(View.VISIBLE);
				listView2.startAnimation(AnimationUtils.loadAnimation(context, R.anim.pull_from_left));
			}
			else
			{
				listView2.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}

		}
	}

	/**
	 * Same swap as showList2, using the third list.
	 */
	public void showList3(boolean _animate)
	{
		if(listView3 != null)
		{
			if(_animate)
			{
				listView.setVisibility(View.GONE);
				listView3.setVisibility(View.VISIBLE);
				listView3.startAnimation(AnimationUtils.loadAnimation(context, R.anim.pull_from_left));
			}
			else
			{
				listView3.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}

		}
	}

	/**
	 * Same swap as showList2, using the fourth list.
	 */
	public void showList4(boolean _animate)
	{
		if(listView4 != null)
		{
			if(_animate)
			{
				listView.setVisibility(View.GONE);
				listView4.setVisibility(View.VISIBLE);
				listView4.startAnimation(AnimationUtils.loadAnimation(context, R.anim.pull_from_left));
			}
			else
			{
				listView4.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}

		}
	}

	/**
	 * Moves the primary list's scroll position to _x pixels vertically through View.scrollTo; the
	 * horizontal position is always 0.
	 */
	public void setScrollTo(int _x)
    {
        listView.scrollTo(0, _x);
    }
	
	/**
	 * Does nothing after dismissDialog, which clears the adapter.
	 */
	public void notifyDataSetChanged(){
		if(listViewAdapter != null){
			listViewAdapter.notifyDataSetChanged();
		}
	}

	public void scrollList2ToTop()
	{
		if(listView2 != null)
		{
			listView2.setSelection(0);
		}
	}

	public void notifyDataSetChanged2(){
		if(listViewAdapter2 != null){
			listViewAdapter2.notifyDataSetChanged();
		}
	}

	public void notifyDataSetChanged3(){
		if(listViewAdapter3 != null){
			listViewAdapter3.notifyDataSetChanged();
		}
	}

	public void notifyDataSetChanged4(){
		if(listViewAdapter4 != null){
			listViewAdapter4.notifyDataSetChanged();
		}
	}
	
	/**
	 * A null listener is ignored, so these setters cannot clear one already set; the matching list
	 * has to be attached first.
	 */
	public void setListViewOnClickListener(final AdapterView.OnItemClickListener listViewOnItemClickListener){
		if(listView != null && listViewOnItemClickListener != null){
			listView.setOnItemClickListener(listViewOnItemClickListener);
		}
	}
	
	public void setListViewOnLongClickListener(final AdapterView.OnItemLongClickListener listItemLongClickListener){
		if(listView != null && listItemLongClickListener != null){
			listView.setOnItemLongClickListener(listItemLongClickListener);
		}
	}
	
	public void setListView2OnClickListener(final AdapterView.OnItemClickListener _listViewOnItemClickListener){
		if(listView2 != null && _listViewOnItemClickListener != null){
			listView2.setOnItemClickListener(_listViewOnItemClickListener);
		}
	}
	
	public void setListView3OnClickListener(final AdapterView.OnItemClickListener _listViewOnItemClickListener){
		if(listView3 != null && _listViewOnItemClickListener != null){
			listView3.setOnItemClickListener(_listViewOnItemClickListener);
		}
	}
	
	public void setListView4OnClickListener(final AdapterView.OnItemClickListener _listViewOnItemClickListener){
		if(listView4 != null && _listViewOnItemClickListener != null){
			listView4.setOnItemClickListener(_listViewOnItemClickListener);
		}
	}

	/**
	 * Returns the content view only when that view is itself a ListView, otherwise null.
	 */
	public ListView getListView(){
		if(view instanceof ListView)
			return (ListView)view;
		return null;
	}
	
	/**
	 * Each call builds a fresh AlertDialog through the superclass create(boolean), passing whether
	 * the view holds input fields, then makes it non-cancelable so back presses and outside taps
	 * do not close it, adds the view with no spacing and clears the window background. Buttons
	 * added to an earlier dialog do not carry over to the new one.
	 */
	@Override
	public AlertDialog.Builder setView( View _view){

		view = _view;
		boolean containsEditTexts = containsInputFields( view );
	    dialog = super.create( containsEditTexts );
		dialog.setCancelable(false);
		dialog.setView(_view, 0, 0, 0, 0);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		return this;
	}
	
	/**
	 * Pins the window to the top centre, _y pixels down, and stops dimming what is behind it;
	 * dialog must already exist.
	 */
	public void setPosition(int _y){
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
	    wlp.gravity = Gravity.TOP | Gravity.CENTER;
	    wlp.y = _y;
	    window.setAttributes(wlp);
	   
	    window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}
	
	/**
	 * Returns the AlertDialog itself, not a content view.
	 */
	public AlertDialog getView()
	{
		return dialog;
	}
	
	/**
	 * Handlers are attached after show because AlertDialog creates its buttons only when shown. A
	 * View listener replaces the default one that closes the dialog, so each handler reports 1 or
	 * -1 and then dismisses explicitly. A callback set after this call is not wired to Yes or
	 * Cancel.
	 */
	public void showDialog(){
		
		dialog.show();
		
		if(callback != null && isYesButtonPresent){
			dialog.getButton(dialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {	
					callback.requestComplete(1);
					dismissDialog();
				}
			});			
		}
		if(callback != null && isCancelButtonPresent){
			dialog.getButton(dialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {	
					callback.requestComplete(-1);
					dismissDialog();
				}
			});			
		}

	}
	
	/**
	 * Sets dialogClosed first so a countdown stops on its next tick. dismiss is skipped once the
	 * activity is destroyed, and any exception it throws is swallowed. Afterwards the adapters are
	 * null, so the notifyDataSetChanged methods do nothing.
	 */
	public void dismissDialog(boolean _closeKeyboard){
		
		dialogClosed = true;
		if(_closeKeyboard)
			MobileUtils.hideSoftKeyboard(context);

		if(view != null)
			MobileUtils.setViewForGC(view);
		
		MobileUtils.setViewForGC(tvTitle);
		
		if(!context.isDestroyed() && dialog != null){
			try{
				dialog.dismiss();
			}catch(Exception e){
			}
		}
		
		if(listViewAdapter != null){
			listViewAdapter.setForGC();
			listViewAdapter = null;
		}
		
		if(listViewAdapter2 != null){
			listViewAdapter2 = null;	
		}

		if(listViewAdapter3 != null){
			listViewAdapter3 = null;
		}

		if(listViewAdapter4 != null){
			listViewAdapter4 = null;
		}
		
	}
	
	/**
	 * Default dismissal also hides the soft keyboard.
	 */
	public void dismissDialog(){
		dismissDialog(true);
	}

	/**
	 * Returns the dialog built by setView instead of building a new one, so it is null until a
	 * content view has been set.
	 */
	@Override
	public AlertDialog create()
	{
		return dialog;
	}
	
	/**
	 * Shows the dialog with a countdown in the title and closes it when the count runs out. A
	 * java.util.Timer fires every 1000 ms, starting at once, on its own thread, so view changes
	 * are posted with runOnUiThread.
	 */
	public void showTimedDialog(final int timeoutInSecs){
		tvTimer.setText(MessageFormat.format(timeOutFormat, timeoutInSecs));
		tvTimer.setVisibility(View.VISIBLE);
		
		dialog.show();
		
		if(callback != null && isYesButtonPresent){
			dialog.getButton(dialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {	
					callback.requestComplete(1);
					dismissDialog();
				}
			});			
		}
		if(callback != null && isCancelButtonPresent){
			dialog.getButton(dialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {	
					callback.requestComplete(-1);
					dismissDialog();
				}
			});			
		}		
		
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {

			// -1 marks the first run, which loads timeoutInSecs.
			private int counter = -1;
			
			@Override
			public void run() {								
				if(counter == -1)
					counter = timeoutInSecs;
				
				// dismissDialog already ran, e.g. from a button or the close icon, so the timer
				// just stops without dismissing again.
				if(dialogClosed){
					timer.cancel();
					return;
				}
				
				// With timeoutInSecs 3 the ticks show (03), (02), (01); the fourth finds 0,
				// cancels the timer and posts the dismissal, then falls through without returning,
				// so (00) is posted after it. A timeout of 0 closes on the first tick.
				if(tvTimer==null || dialog==null || !dialog.isShowing() || counter <= 0 ){
					timer.cancel();
					if(dialog!=null && dialog.isShowing()){
						context.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								dismissDialog(true);
							}
						});
					}
					MobileUtils.hideSoftKeyboard(context);
				}
				
				// Copied into a final local because counter is decremented before the posted
				// update runs.
				final int shownCounter = counter;
				context.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// Below 10 the count turns lightblue, and no code here sets it back.
						if(shownCounter < 10){
							tvTimer.setTextColor(context.getResources().getColor(R.color.lightblue));
						}
						tvTimer.setText(MessageFormat.format(timeOutFormat, shownCounter));						
					}
				});

				counter--;
			}
		}, 0, 1000);
		
	}
	
	/**
	 * Overload taking a String; null keeps the current title text.
	 */
	public void setTitle(String title){
		if( title!= null)
			tvTitle.setText(title);		
	}
	
	/**
	 * Stores text in the title bar's id view; getID reads it back as a String.
	 */
	public void setID(String arrayIDToSet){
		tvArrayID.setText(arrayIDToSet);
	}
	
	public String getID(){
		return tvArrayID.getText().toString();
	}
	
}
