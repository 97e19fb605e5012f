/*
 * Runs a dialog that either picks one of a customer's saved addresses or builds a new one step by
 * step. A new address goes through a street-number keypad, then up to three leading letters of the
 * street name, then a street list loaded from the local database. The user then picks an address
 * type and may add a note. The result goes to the registered callback as a CloudAddressBean with a
 * code: 0 for a chosen saved address, 1 for a built address, 2 for the title dismiss button. A
 * street missing from the list can be added through a web-service call, after which the list is
 * reloaded with that street selected. The keypad, letter and list handlers all share
 * strStreetNumber, sStreetLetters, sSuiteEtc, curAddressBean and mapJumpTo, so each later step
 * reads what the earlier ones left.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.maps.android.SphericalUtil;
import com.calnono.pos.cloud.beans.StreetNameCityStateZipBean;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.services.CloudAddressBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.CloudSystemAttributesBean;
import com.calnono.pos.cloud.services.GenericBooleanResultWSBean;
import com.calnono.pos.cloud.services.StreetNameLkupBean;
import com.calnono.pos.cloud.services.VectorCloudAddressBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.customviews.CustomerAddressAdapter;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import com.calnono.pos.customviews.StreetNameCityZipAdapter;
import com.calnono.pos.handheld.BasicActivity;
import com.calnono.pos.handheld.CustomerActivity;
import com.calnono.pos.handheld.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Builder whose setView override creates the single AlertDialog up front, so create() and
 * showDialog() always act on that same instance.
 */
public class CustomerAddressDialog extends PrecisionAlertDialogBuilder{
	
	private View						view;
	/**
	 * Address handed to the callback: a saved address chosen from the list, or a new bean built
	 * from the street row; null until one of these happens or after a saved address is marked
	 * deleted.
	 */
	private CloudAddressBean			curAddressBean;
	private VectorCloudAddressBean		vectorAddressBeans;
	private CustomerAddressAdapter		customerAddressAdapter;
	private LayoutInflater 				inflater;
	private Activity 					context;
	private TextView					tvTitle;
	private View						contentView;
	private TextView					tvLetterSelected;
	private View						vStreetContainer;
	private View						vStreetLetterContainer;
	private View						vCurrentAddresses;
	private View						vKeypad;
	private TextView					tvStreetName;
	private TextView					tvStreetNumber;
	private ListView					lvStreetNames;
	private AlertDialog 				dialog;
	private ButtonOnClickListener		buttonListener;
	private AZShortcutListener			azShortcutTouchListener;
	private	CustomerAddressCallbackInterface callBack;
	/**
	 * Joins the street number and street name for the street label, e.g. "123" and "MAIN ST" give
	 * "123 MAIN ST".
	 */
	private String 						sAddressTemplate = "{0} {1}";
	/**
	 * 27 keys whose index matches the 14-pixel slots of the touch strip; "#" groups street names
	 * that do not start with A-Z.
	 */
	private String[] 					strAlphabet = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
	/**
	 * Letters typed so far on the letter panel, at most three; null means none typed, and it is
	 * reset to null each time the keypad OK is pressed.
	 */
	private String 						sStreetLetters = null;
	private List<StreetNameCityStateZipBean> 	listStreets;
	/**
	 * Maps each key of strAlphabet to the list row where that letter's streets begin, or to the
	 * last row of an earlier letter when none begin with it.
	 */
	private Map<String, Integer>			mapJumpTo = new HashMap<String, Integer>(30, 1);
	/**
	 * Index into strAlphabet of the letter under the finger on the touch strip; -1 until the first
	 * touch.
	 */
	private int 						selectedIndex = -1;
	/**
	 * Set once the street list has been loaded, so displayStreetList queries the database and
	 * builds mapJumpTo only on its first call.
	 */
	private boolean						listPopulated;
	private StreetNameCityZipAdapter	cityNameZipAdapter;
	private String						strStreetNumber = "";
	private String						sSuiteEtc = "";
	private String						sStreetSuffix = "";
	/**
	 * Only arguments 0 and 2 appear in the output, so the street label and the note are joined by
	 * a semicolon, e.g. "123 MAIN ST;Apt 4"; argument 1, sStreetSuffix, is not written.
	 */
	private String						streetTemplate = "{0};{2}";
	private ButtonOnLongClickListener	buttonOnLongClickListener;
	/**
	 * Set when a Places API key is stored; it then routes the New button to the activity's
	 * autocomplete flow instead of the keypad.
	 */
	private boolean						useGooglePlacesAPI = false;
	

	public CustomerAddressDialog(Activity context, String dialogTitle, int mode){
		super(context);
		this.context = context;
		this.inflater = context.getLayoutInflater();
	    // A key counts as present only if it has more than two characters after trimming.
	    String sKey = SQLDatabaseHelper.getHelper(this.context.getBaseContext()).getGooglePlacesAPIKey();
	    if (sKey != null && sKey.trim().length() > 2)
	    	useGooglePlacesAPI = true;
		
	    //set Custom Title
	    View customTitleView = inflater.inflate(R.layout.dialog_custom_title, null);
	    tvTitle = (TextView) customTitleView.findViewById(R.id.dialog_title);
	    // tvTitle is already bound at this point, so setting the title here cannot fail; either
	    // branch below then replaces this text with a step prompt.
	    setTitle(dialogTitle);
	    //setup OnClickListener for Dismiss button
	    ImageView ivDismiss = (ImageView) customTitleView.findViewById(R.id.dialog_dismiss);
	    ivDismiss.setOnClickListener(new View.OnClickListener() {
	    	@Override
	    	public void onClick(View v) {
	    		callback(2);
	    	}
	    });
	    setCustomTitle(customTitleView);	    
		setTitle(dialogTitle);
	    
		contentView = inflater.inflate(R.layout.customer_addr_dialog, null);
		tvLetterSelected = (TextView) contentView.findViewById(R.id.dialog_letterselection);
		vStreetContainer = contentView.findViewById(R.id.dialog_streetcontainer);
		vStreetLetterContainer = contentView.findViewById(R.id.dialog_streetlettercontainer);
		vCurrentAddresses = contentView.findViewById(R.id.dialog_curaddresscont);
		vKeypad = contentView.findViewById(R.id.dialog_streetkeypad);
		tvStreetName = (TextView)contentView.findViewById(R.id.dialog_streetname);
		tvStreetNumber = (TextView)contentView.findViewById(R.id.dialog_streetnumber);
		lvStreetNames = (ListView)contentView.findViewById(R.id.dialog_listview);
		// The overridden setView stores contentView in the view field and creates the dialog; it
		// must run before configureStreetNumberPanel and setExistingAddresses, which look up
		// buttons through view.
		setView(contentView);		
		azShortcutTouchListener = new AZShortcutListener();
		// The letter strip reacts to touch position rather than to clicks on each letter; see
		// AZShortcutListener.
		contentView.findViewById(R.id.dialog_azcontainer).setOnTouchListener(azShortcutTouchListener);
		
		buttonListener = new ButtonOnClickListener();
		buttonOnLongClickListener = new ButtonOnLongClickListener();
		// Mode 1 starts on the saved-address panel with Cancel, New and Done; any other mode skips
		// it and opens the number keypad straight away.
		if (mode == 1) {

			contentView.findViewById(R.id.dialog_curaddress_cancel).setOnClickListener(buttonListener);
			contentView.findViewById(R.id.dialog_curaddress_new).setOnClickListener(buttonListener);
			// A long press on New always opens the keypad, even when the Places flow is enabled
			// for a normal click.
			contentView.findViewById(R.id.dialog_curaddress_new).setOnLongClickListener(buttonOnLongClickListener);
			contentView.findViewById(R.id.dialog_curaddress_done).setOnClickListener(buttonListener);
			tvTitle.setText(context.getString(R.string.customer_enter_select_addr));
		}
		else {
			this.configureStreetNumberPanel();
			tvTitle.setText(context.getString(R.string.customer_enter_streetnumber));
			vKeypad.setVisibility(View.VISIBLE);
		}
		
		contentView.findViewById(R.id.dialog_back).setOnClickListener(buttonListener);
		contentView.findViewById(R.id.dialog_done).setOnClickListener(buttonListener);
		
		// Tapping the street label opens the form for adding a street to the lookup table.
		tvStreetName.setOnClickListener(buttonListener);
	}
	

	/**
	 * Needs the dialog's view to exist, which the constructor ensures; the list shows the given
	 * beans and keeps the tapped one in curAddressBean.
	 */
	public void setExistingAddresses(final VectorCloudAddressBean vBean){
		this.vectorAddressBeans = vBean;
		customerAddressAdapter = new CustomerAddressAdapter(context, vBean);
		ListView lvAddress = (ListView)view.findViewById(R.id.dialog_listcuraddress);
		lvAddress.setAdapter(customerAddressAdapter);
		lvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			 public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				 customerAddressAdapter.setCurrentSelectedIndex(position);
				 customerAddressAdapter.notifyDataSetChanged();
				 curAddressBean = vectorAddressBeans.get(position);
			 }
		});
		
		// A long press offers Delete and Cancel; Delete only flags the bean as deleted and clears
		// the selection, leaving it in the list for the caller to handle.
		lvAddress.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {

				List<GenericDialogRowInterface> listOptions = new ArrayList<GenericDialogRowInterface>();
				listOptions.add(new GenericDialogRow(context.getString(R.string.customer_address_delete), R.drawable.icons_trash));
				listOptions.add(new GenericDialogRow(context.getString(R.string.Cancel), R.drawable.icons_cancel));
				final GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(context, listOptions, context.getString(R.string.recall_dialog_more_options));
				dialog.show();
				dialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
						
						final int count = parent.getCount();
						// With the two rows built above, only position 0 (Delete) passes, because
						// the last row is Cancel; e.g. count 2 and which 0 give 2 > 1.
						if (count > (which + 1))
						{
							final CloudAddressBean bean = vectorAddressBeans.get(position);
							bean.setDeleted(true);
							customerAddressAdapter.setCurrentSelectedIndex(-1);
							 customerAddressAdapter.notifyDataSetChanged();
							 curAddressBean = null;
						}
						dialog.dismissDialog();
					}
				});
				return true;
			}
		});	
	}
	
	/**
	 * Shows the letter panel with a "---" prompt and wires the # and A-Z buttons, the backspace
	 * button (dialog_none_button), Cancel and Back to one AZShortcutButtonListener.
	 */
	private void configureStreetLetterPanel() {
		tvTitle.setText(MessageFormat.format(context.getString(R.string.customer_enter_street_letter), "---"));
		
		AZShortcutButtonListener buttonListener = new AZShortcutButtonListener();
		view.findViewById(R.id.dialog_num_button).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_a_button).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_b_button).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_c_button).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_d_button).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_e_button).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_f_button).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_g_button).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_h_button).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_i_button).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_j_button).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_k_button).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_l_button).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_m_button).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_n_button).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_o_button).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_p_button).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_q_button).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_r_button).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_s_button).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_t_button).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_u_button).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_v_button).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_w_button).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_x_button).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_y_button).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_z_button).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_none_button).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_cancel1).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_back1).setOnClickListener(buttonListener);
	}

	private void configureStreetNumberPanel() {
		// Hides the saved-address panel so the keypad takes its place, then wires digits, OK and
		// Clear to the shared click listener.
		contentView.findViewById(R.id.dialog_curaddresscont).setVisibility(View.GONE);
		view.findViewById(R.id.dialog_0_button).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_1_button).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_2_button).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_3_button).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_4_button).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_5_button).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_6_button).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_7_button).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_8_button).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_9_button).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_ok_button).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_clear_button).setOnClickListener(buttonListener);		
	}

	public void setCallback(CustomerAddressCallbackInterface callback){
		this.callBack = callback;
	}
	
	/**
	 * Rather than only storing the view, this creates the dialog now, makes it non-cancelable so
	 * Back or an outside tap cannot close it, adds no padding around the content and shows a
	 * transparent window background.
	 */
	@Override
	public AlertDialog.Builder setView(View view){
		this.view = view;
		dialog = super.create();
		dialog.setCancelable(false);
		dialog.setView(view, 0, 0, 0, 0);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		return this;				
	}
	
	public void showDialog(){
		dialog.show();
	}

	/**
	 * Hides the soft keyboard only when bHide is true, hands the dialog views to
	 * MobileUtils.setViewForGC, and skips dismissing once the activity is destroyed; any exception
	 * from dismiss is discarded.
	 */
	public void dismissDialog(boolean bHide){
		if (bHide)
			MobileUtils.hideSoftKeyboard(context);
		if (view != null){
			MobileUtils.setViewForGC(view);
		}
		MobileUtils.setViewForGC(tvTitle);
		if (context.isDestroyed())
			return;
		
		if(dialog != null){
			try {
				dialog.dismiss();
			} catch (final Exception e){
			}
		}
	}

	public void dismissDialog(){
		this.dismissDialog(true);	
	}

	/**
	 * Returns the dialog built in setView instead of building another, so callers of create() get
	 * the same window that showDialog shows.
	 */
	@Override
	public AlertDialog create(){
		return this.dialog;
	}
	
	/**
	 * A null title leaves the current text unchanged.
	 */
	public void setTitle(String dialogTitle) {
		if (dialogTitle != null)
			tvTitle.setText(dialogTitle);		
	}

	private class ButtonOnLongClickListener implements View.OnLongClickListener {

		/**
		 * Opens the number keypad and consumes the long press, so the click listener on the same
		 * New button does not also run.
		 */
		@Override
		public boolean onLongClick(View v) {
			configureStreetNumberPanel();
			tvTitle.setText(context.getString(R.string.customer_enter_streetnumber));
			vKeypad.setVisibility(View.VISIBLE);
			return true;
		}
	}
	
	private class ButtonOnClickListener implements View.OnClickListener {

		/**
		 * Digit buttons only set sNumber and fall through to the shared append step at the end;
		 * every other button does its own work and returns, except Clear, which empties the number
		 * and falls through to refresh the display.
		 */
		@Override
		public void onClick(View v) {
			String sNumber = null;
			switch (v.getId()) {
			case R.id.dialog_0_button:
				sNumber = "0";
				break;
			case R.id.dialog_1_button:
				sNumber = "1";
				break;
			case R.id.dialog_2_button:
				sNumber = "2";
				break;
			case R.id.dialog_3_button:
				sNumber = "3";
				break;
			case R.id.dialog_4_button:
				sNumber = "4";
				break;
			case R.id.dialog_5_button:
				sNumber = "5";
				break;
			case R.id.dialog_6_button:
				sNumber = "6";
				break;
			case R.id.dialog_7_button:
				sNumber = "7";
				break;
			case R.id.dialog_8_button:
				sNumber = "8";
				break;
			case R.id.dialog_9_button:
				sNumber = "9";
				break;
			case R.id.dialog_back:
				tvTitle.setText(context.getString(R.string.customer_enter_streetnumber));
				vStreetContainer.setVisibility(View.GONE);
				vKeypad.setVisibility(View.VISIBLE);
				return;				
			// A new bean is built only when a street row is selected; callback(1) runs either way
			// and sends whatever curAddressBean holds at that moment.
			case R.id.dialog_done:
				if (validateStreetName()){
					StreetNameCityStateZipBean bean = cityNameZipAdapter.getSelectedBean();
					if (bean != null){
						curAddressBean = new CloudAddressBean(System.currentTimeMillis());
						// Street address comes from streetTemplate, e.g. label "123 MAIN ST" and
						// note "Apt 4" give "123 MAIN ST;Apt 4".
						curAddressBean.setStreetAddress(MessageFormat.format(streetTemplate, tvStreetName.getText().toString(), sStreetSuffix, sSuiteEtc.trim()));
						curAddressBean.setCity(bean.getCity());
						curAddressBean.setStateCD(bean.getState());
						curAddressBean.setZipCode(String.valueOf(bean.getZipCode()));
					}
					callback(1);
				}
				return;
			case R.id.dialog_clear_button:
				strStreetNumber = "";
				sNumber = "";
				break;
			case R.id.dialog_ok_button:
				// OK moves from the keypad to the letter panel only when a street number was
				// entered; otherwise validateStreetAddress shows its error popup.
				if (validateStreetAddress()){
					vKeypad.setVisibility(View.GONE);
					vStreetLetterContainer.setVisibility(View.VISIBLE);
					vStreetLetterContainer.startAnimation(AnimationUtils.loadAnimation(context, R.anim.pull_from_left));
					configureStreetLetterPanel();
				}
				// Clearing the letters here means each visit to the letter panel starts a fresh
				// prefix.
				sStreetLetters = null;
				return;
			// Code 0 sends the currently selected saved address, or null if none was tapped.
			case R.id.dialog_curaddress_done:
				callback(0);
				dismissDialog();
				return;
			case R.id.dialog_curaddress_cancel:
				dismissDialog();
				return;
			case R.id.dialog_curaddress_new:
				// The autocomplete flow needs a CustomerActivity host; in that case this dialog
				// closes and the activity takes over entry.
				if (useGooglePlacesAPI && context instanceof CustomerActivity){
					((CustomerActivity) context).processNewAddressWithAutoComplete();
					dismissDialog();
					return;
				}else{
					configureStreetNumberPanel();
					tvTitle.setText(context.getString(R.string.customer_enter_streetnumber));
					vKeypad.setVisibility(View.VISIBLE);
				}				
				return;
			case R.id.dialog_streetname:
				processUpdateStreetName();
				return;
			}
			
			if (sNumber != null) {
				// Caps the number at 10 digits: an 11th press starts a new number with that digit,
				// e.g. "1234567890" then "5" gives "5".
				if (strStreetNumber.length() == 10)
					strStreetNumber = "";
				strStreetNumber += sNumber;
				if (strStreetNumber.length() > 10)
					strStreetNumber = "";
				updateDisplay();
			}
		}
	}
	
	/**
	 * Handles the letter panel: Cancel closes the dialog, Back returns to the keypad, the
	 * backspace button removes the last letter, and the letter buttons append to sStreetLetters
	 * until the street list opens.
	 */
	private class AZShortcutButtonListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.dialog_cancel1){
				dismissDialog();
			}
			else if (v.getId() == R.id.dialog_back1){
				tvTitle.setText(context.getString(R.string.customer_enter_streetnumber));
				vStreetContainer.setVisibility(View.GONE);
				vStreetLetterContainer.setVisibility(View.GONE);
				vKeypad.setVisibility(View.VISIBLE);
			}  
			else{
				String sLtr = "";
				// Acts as backspace and then redraws the prompt with dashes for the empty places,
				// e.g. "MA" becomes "M" and shows "M--".
				if (v.getId() == R.id.dialog_none_button){
					if (sStreetLetters != null && sStreetLetters.length() >= 1){
						sStreetLetters = sStreetLetters.substring(0, sStreetLetters.length() - 1);
					}
					// The title string is passed through Html.fromHtml only when one or two
					// letters remain, while the "---" case uses it as plain text.
					if (sStreetLetters != null && sStreetLetters.length() == 0){
						tvTitle.setText(MessageFormat.format(context.getString(R.string.customer_enter_street_letter), "---"));
					}else if (sStreetLetters != null && sStreetLetters.length() == 1){
						tvTitle.setText(Html.fromHtml(MessageFormat.format(context.getString(R.string.customer_enter_street_letter), sStreetLetters + "--")));
					}else if (sStreetLetters != null && sStreetLetters.length() == 2){
						tvTitle.setText(Html.fromHtml(MessageFormat.format(context.getString(R.string.customer_enter_street_letter), sStreetLetters + "-")));
					}
				}else{
					// The button's own label is the letter appended, so the layout text must match
					// the keys of mapJumpTo.
					sLtr = ((TextView)v).getText().toString();
					if (sStreetLetters == null)
						sStreetLetters = "";
					sStreetLetters += sLtr;
					// "#" opens the list at once, since non-letter names are grouped under a
					// single key and a second letter would not narrow them.
					if (sStreetLetters.equals("#")){
						displayStreetList(sStreetLetters);
					}else if (sStreetLetters.length() == 3){
						tvTitle.setText(MessageFormat.format(context.getString(R.string.customer_enter_street_letter), sStreetLetters));
						// After the third letter the full prefix stays on screen for 200 ms before
						// the list opens; the timer thread cancels itself and posts the list
						// display back to the UI thread, which is the thread that may touch views.
						final Timer timer = new Timer();
						timer.schedule(new TimerTask(){
							public void run(){
								timer.cancel();
								context.runOnUiThread(new Runnable(){
									@Override
									public void run() {
										displayStreetList(sStreetLetters);
									}
								});
								
							}
						}, 200);
					}else if (sStreetLetters.length() == 2){
						tvTitle.setText(MessageFormat.format(context.getString(R.string.customer_enter_street_letter), sStreetLetters + "-"));
					}else{
						tvTitle.setText(MessageFormat.format(context.getString(R.string.customer_enter_street_letter), sStreetLetters + "--"));
					}
				}				
			}			
		}		
	}
	
	/**
	 * Builds a square search area around the stored shop position for place lookups, whose sides
	 * are twice the delivery radius.
	 */
	public RectangularBounds getDeliveryBounds() {
		CloudSystemAttributesBean sysAttrs = SQLDatabaseHelper.getHelper(context.getBaseContext()).getSystemAttributes();
		double dLatitude = sysAttrs.getLatitude();
		double dLongitude = sysAttrs.getLongitude();
		double dDeliveryDistanceMiles = sysAttrs.getMaxDeliveryDistance();
		// Miles are turned into meters at 1610 per mile; a zero or negative distance falls back to
		// 16100 m, which is ten such miles.
		double dMeters = dDeliveryDistanceMiles * 1610;
		if (dMeters <= 0)
			dMeters = 16100;
		LatLng center = new LatLng(dLatitude, dLongitude);
		// A corner of a square with half-side r lies r times the square root of 2 from the center,
		// e.g. 5 miles gives 8050 m and corners about 11384 m away at bearings 225 (southwest) and
		// 45 (northeast).
		double distance = Math.sqrt(2) * dMeters;

		LatLng southwestCorner =
				SphericalUtil.computeOffset(center,  distance, 225);
		LatLng northeastCorner =
				SphericalUtil.computeOffset(center,  distance, 45);
		return RectangularBounds.newInstance(southwestCorner, northeastCorner);	    	
	}
		
	/**
	 * Turns the finger's vertical position on the A-Z strip into a letter, shows that letter while
	 * moving, and on release scrolls the street list to it.
	 */
	private class AZShortcutListener implements View.OnTouchListener{

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// Each slot is 14 pixels: y below 14 maps to "#", above 364 to "Z", and otherwise y /
			// 14, e.g. y 100 gives index 7, which is "G".
			double yAxis = event.getAxisValue(MotionEvent.AXIS_Y);
			int idx = 0;
			if (yAxis < 14)
				idx = 0;
			else if (yAxis > 364)
				idx = 26;
			else
				idx = (int)yAxis / 14;
			// The overlay letter is updated only when the slot changes, so small moves within a
			// slot do no work.
			if (idx != selectedIndex){
				selectedIndex = idx;
				tvLetterSelected.setVisibility(View.VISIBLE);
				tvLetterSelected.setText(strAlphabet[selectedIndex]);
			}
			
			if (event.getAction() == MotionEvent.ACTION_UP){
				tvLetterSelected.setVisibility(View.GONE);
				String letter = strAlphabet[selectedIndex];
				// Depends on mapJumpTo having been filled by displayStreetList for every key in
				// strAlphabet.
				lvStreetNames.setSelection(mapJumpTo.get(letter));
				return true;
			}
			return false;
		}		
	}

	
	/**
	 * Callers pass either "#" or exactly three letters, which the lookup below relies on when
	 * reading the second and third characters.
	 */
	private void displayStreetList(String sLetters){
		tvTitle.setText(context.getString(R.string.customer_enter_streetname));
		vStreetContainer.setVisibility(View.VISIBLE);
		vStreetLetterContainer.setVisibility(View.GONE);
		if (!listPopulated){
			listPopulated = true;
			// The list is expected to be sorted by name with non-letter names first, because the
			// scan below stops each letter group at the first name that does not match.
			listStreets = SQLDatabaseHelper.getHelper(context.getBaseContext()).getStreetCityStateLkupBean();
			cityNameZipAdapter = new StreetNameCityZipAdapter(context, listStreets);
			lvStreetNames.setAdapter(cityNameZipAdapter);
			lvStreetNames.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			lvStreetNames.setItemsCanFocus(true);
			// Tapping a street fills the street label from the typed number and the chosen name,
			// then asks for the address type, which can finish the entry.
			lvStreetNames.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
				 @Override
				 public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					 cityNameZipAdapter.setCurrentSelectedIndex(position);
					 cityNameZipAdapter.notifyDataSetChanged();
					 tvStreetName.setText(MessageFormat.format(sAddressTemplate, strStreetNumber, cityNameZipAdapter.getSelectedBean().getStreetName()));
					 String sStreetName = cityNameZipAdapter.getSelectedBean().getStreetName();
					 sStreetName = sStreetName.toUpperCase();
					 processOtherNotes(true);
				 }
			});
			// Every key first maps to -1; the loop below then overwrites every key with a row
			// position.
			for (String aStrAlphabet : strAlphabet) {
				mapJumpTo.put(aStrAlphabet, -1);
			}
			// Trace for streets 1ST, ASH, BAY, BIRCH, DUNE: "#" gets 0, A gets 1, B gets 2, C has
			// no names and gets 3 (the last B row), and D gets 4.
			int lastposition = 0;
	
			int idx = 0;
			for (String aStrAlphabet : strAlphabet) {
				mapJumpTo.put(aStrAlphabet, lastposition);
	
				char chr = aStrAlphabet.charAt(0);
				boolean int_section_set = false;
				// Resumes where the previous letter's group ended (idx), so the whole list is
				// scanned once across all keys.
				for (int i = idx; i < listStreets.size(); i++) {
					char cFL = listStreets.get(i).getStreetName().toUpperCase().charAt(0);
					// Any first character outside A-Z after upper-casing is filed under "#".
					if (cFL < 'A' || cFL > 'Z')
						cFL = '#';
					if (cFL != chr)
						break;
	
					if (!int_section_set) {
						mapJumpTo.put(aStrAlphabet, i);
						int_section_set = true;
					}
					lastposition = i;
					idx = i + 1;
				}
			}
		}
		// Only the first letter picks the group; an unknown key is treated as -1 and leaves the
		// list where it is.
		Integer nPosition = mapJumpTo.get(sLetters.substring(0,1));
		if (nPosition == null)
			nPosition = -1;
		
		// Refines the position inside the letter group using the second and third letters, so "#"
		// jumps straight to the group start.
		if (nPosition >= 0 && sLetters.length() > 1){
			if (nPosition >= 0 && listStreets != null && nPosition < listStreets.size()){
				char c0 = sLetters.charAt(0);
				char c1 = sLetters.charAt(1);
				char c2 = sLetters.charAt(2);
				// Walks down the group and keeps the last row that sorts before the typed prefix,
				// stopping at an exact prefix match or when the second letter passes the typed
				// one; e.g. "MAI" over MADISON, MAIN, MAPLE lands on MAIN.
				for(int i = nPosition; i < listStreets.size(); i++) {
					String sStreetName = listStreets.get(i).getStreetName().toUpperCase();
					if (sStreetName.charAt(0) != c0){
						break;
					}
					if(sStreetName.length() <= 2){ // too short to compare past the first letter
					}else if (sStreetName.charAt(1) == c1){
						if (sStreetName.charAt(2) == c2){
							nPosition = i;
							break;
						}else if (sStreetName.charAt(2) < c2){
							nPosition = i;
						}
					}else if (sStreetName.charAt(1) >= c1){
						// Names are sorted, so once the second letter is past the typed one no
						// later row can match.
						break;
					}else{
						nPosition = i;
					}
				}
			}
		}
		lvStreetNames.setSelection(nPosition);
	}
	
	/**
	 * Reloads the street list after a street was added, rebuilds the adapter and jump table, and
	 * selects the row whose name equals streetName ignoring case, or row 0 if none does.
	 */
	private void redisplayStreetNames(String streetName){
		tvTitle.setText(context.getString(R.string.customer_enter_streetname));
		vStreetContainer.setVisibility(View.VISIBLE);
		vStreetLetterContainer.setVisibility(View.GONE);
		listPopulated = true;
		// A fresh query is needed because the added street was just written to the database.
		listStreets = SQLDatabaseHelper.getHelper(context.getBaseContext()).getStreetCityStateLkupBean();
		cityNameZipAdapter = null;
		cityNameZipAdapter = new StreetNameCityZipAdapter(context, listStreets);
		lvStreetNames.setAdapter(null);
		lvStreetNames.setAdapter(cityNameZipAdapter);
		lvStreetNames.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		lvStreetNames.setItemsCanFocus(true);
		// Replaced rather than filled in place, so letters from the old list leave no stale
		// positions.
		if (mapJumpTo != null) {
			mapJumpTo.clear();
			mapJumpTo = null;
		}
		
		mapJumpTo = new HashMap<String, Integer>(30, 1);
		for (String aStrAlphabet : strAlphabet) {
			mapJumpTo.put(aStrAlphabet, -1);
		}
		int lastposition = 0;

		int idx = 0;
		int position = 0;
		for (String aStrAlphabet : strAlphabet) {
			mapJumpTo.put(aStrAlphabet, lastposition);

			char chr = aStrAlphabet.charAt(0);
			boolean int_section_set = false;
			for (int i = idx; i < listStreets.size(); i++) {
				String sStreetName2 = listStreets.get(i).getStreetName().toUpperCase();
				char cFL = sStreetName2.charAt(0);
				if (cFL < 'A' || cFL > 'Z')
					cFL = '#';
				// The match is checked before the group break, so every row is compared even when
				// it ends a group.
				if (sStreetName2.equalsIgnoreCase(streetName)){
					position = i;
				}
				if (cFL != chr)
					break;

				if (!int_section_set) {
					mapJumpTo.put(aStrAlphabet, i);
					int_section_set = true;
				}
				lastposition = i;
				idx = i + 1;
			}
		}

		lvStreetNames.setSelection(position);
		cityNameZipAdapter.setCurrentSelectedIndex(position);
		cityNameZipAdapter.notifyDataSetChanged();
		// Fills the street label the same way a tap on the row does, so validateStreetName passes
		// afterwards.
		tvStreetName.setText(MessageFormat.format(sAddressTemplate, strStreetNumber, cityNameZipAdapter.getSelectedBean().getStreetName()));
	}
	
	/**
	 * Offers 15 address types plus Cancel; types 0, 1 and 13 finish the address at once, and the
	 * others ask for a note first.
	 */
	private void processOtherNotes(final boolean continueEntry){
		List<GenericDialogRowInterface> listOptions = new ArrayList<GenericDialogRowInterface>();
		listOptions.add(new GenericDialogRow(context.getString(R.string.customer_address_type_0), R.drawable.icons_roundx));
		listOptions.add(new GenericDialogRow(context.getString(R.string.customer_address_type_1), R.drawable.address_type_home));
		listOptions.add(new GenericDialogRow(context.getString(R.string.customer_address_type_2), R.drawable.address_type_custom));
		listOptions.add(new GenericDialogRow(context.getString(R.string.customer_address_type_3), R.drawable.address_type_apartment));
		listOptions.add(new GenericDialogRow(context.getString(R.string.customer_address_type_4), R.drawable.address_type_business));
		listOptions.add(new GenericDialogRow(context.getString(R.string.customer_address_type_5), R.drawable.address_type_dorm));
		listOptions.add(new GenericDialogRow(context.getString(R.string.customer_address_type_6), R.drawable.address_type_hospital));
		listOptions.add(new GenericDialogRow(context.getString(R.string.customer_address_type_7), R.drawable.address_type_hospital));
		listOptions.add(new GenericDialogRow(context.getString(R.string.customer_address_type_8), R.drawable.address_type_hotel));
		listOptions.add(new GenericDialogRow(context.getString(R.string.customer_address_type_9), R.drawable.address_type_hotel));
		listOptions.add(new GenericDialogRow(context.getString(R.string.customer_address_type_10), R.drawable.address_type_jury));
		listOptions.add(new GenericDialogRow(context.getString(R.string.customer_address_type_11), R.drawable.address_type_militarybase));
		listOptions.add(new GenericDialogRow(context.getString(R.string.customer_address_type_12), R.drawable.address_type_office));
		listOptions.add(new GenericDialogRow(context.getString(R.string.customer_address_type_13), R.drawable.address_type_rear));
		listOptions.add(new GenericDialogRow(context.getString(R.string.customer_address_type_14), R.drawable.address_type_school));
		// Cancel is row 15, which the range check below ignores, so choosing it closes the picker
		// without changing anything.
		listOptions.add(new GenericDialogRow(context.getString(R.string.Cancel), R.drawable.icons_cancel));
		final GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(context, listOptions, context.getString(R.string.customer_address_type_title));
		// Sixteen rows need a taller picker than the default.
		dialog.setDialogHeight(400);
		dialog.show();
		dialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				dialog.dismissDialog();
				
				// Maps the picked row to the text stored with the address: rows 0 and 2 store
				// nothing, and the rest store their type label.
				if (position < 15){
					switch(position){
					case 0:
						sSuiteEtc = "";
						break;
					case 1:
						sSuiteEtc = context.getString(R.string.customer_address_type_1);
						break;
					case 2:
						sSuiteEtc = "";
						break;
					case 3:
						sSuiteEtc = context.getString(R.string.customer_address_type_3);
						break;
					case 4:
						sSuiteEtc = context.getString(R.string.customer_address_type_4);
						break;
					case 5:
						sSuiteEtc = context.getString(R.string.customer_address_type_5);
						break;
					case 6:
						sSuiteEtc = context.getString(R.string.customer_address_type_6);
						break;
					case 7:
						sSuiteEtc = context.getString(R.string.customer_address_type_7);
						break;
					case 8:
						sSuiteEtc = context.getString(R.string.customer_address_type_8);
						break;
					case 9:
						sSuiteEtc = context.getString(R.string.customer_address_type_9);
						break;
					case 10:
						sSuiteEtc = context.getString(R.string.customer_address_type_10);
						break;
					case 11:
						sSuiteEtc = context.getString(R.string.customer_address_type_11);
						break;
					case 12:
						sSuiteEtc = context.getString(R.string.customer_address_type_12);
						break;
					case 13:
						sSuiteEtc = context.getString(R.string.customer_address_type_13);
						break;
					case 14:
						sSuiteEtc = context.getString(R.string.customer_address_type_14);
						break;
					}
					if (position != 0 && position != 1 && position != 13){
						// Row 2 opens the note dialog empty, while the other rows pre-fill their
						// label plus a space, e.g. the row 3 label followed by " " so a unit
						// number can be added after it.
						if (position != 2)
							sSuiteEtc += " ";
						showOtherNoteTextDialog(continueEntry);
					}					
					else{
						// Rows 0, 1 and 13 build the address straight away from the selected
						// street and the stored type text, then report it with code 1.
						if (validateStreetName()) {
							StreetNameCityStateZipBean bean = cityNameZipAdapter.getSelectedBean();
							if (bean != null) {
								curAddressBean = new CloudAddressBean(System.currentTimeMillis());
								curAddressBean.setStreetAddress(MessageFormat.format(streetTemplate, tvStreetName.getText().toString(), sStreetSuffix, sSuiteEtc.trim()));
								curAddressBean.setCity(bean.getCity());
								curAddressBean.setStateCD(bean.getState());
								curAddressBean.setZipCode(String.valueOf(bean.getZipCode()));
							}
							callback(1);
						}						
					}
				}
			}
		});
	}

	/**
	 * Lets the user edit the type text; on OK the trimmed result replaces sSuiteEtc, and when
	 * continueEntry is true the address is built and sent with code 1, while Cancel leaves the
	 * entry unfinished.
	 */
	private void showOtherNoteTextDialog(boolean continueEntry) {
		final boolean autoCompleteAddress = continueEntry;
		final InputTextDialog otherNoteDialog = new InputTextDialog(context, context.getString(R.string.customer_address_notes_title),
				false, true, context.getString(R.string.OK), null, null, 1);
		otherNoteDialog.setContent(sSuiteEtc, context.getString(R.string.customer_address_notes_hint), false);
		otherNoteDialog.setCallback(new InputCallbackInterface() {
			@Override
			public void requestComplete(String result, boolean bCanceled) {
				otherNoteDialog.dismissDialog();
				if (!bCanceled){
					if (result != null){
						// A null result keeps the pre-filled type text.
						sSuiteEtc = result.trim();
					}
					if(autoCompleteAddress){
						if (validateStreetName()) {
							StreetNameCityStateZipBean bean = cityNameZipAdapter.getSelectedBean();
							if (bean != null) {
								curAddressBean = new CloudAddressBean(System.currentTimeMillis());
								curAddressBean.setStreetAddress(MessageFormat.format(streetTemplate, tvStreetName.getText().toString(), sStreetSuffix, sSuiteEtc.trim()));
								curAddressBean.setCity(bean.getCity());
								curAddressBean.setStateCD(bean.getState());
								curAddressBean.setZipCode(String.valueOf(bean.getZipCode()));
							}
							callback(1);
						}
					}
				}
			}									
		});		
		otherNoteDialog.show();
	}
	
	/**
	 * Codes 0 and 1 clear the deleted flag on the bean being sent, so a saved address marked for
	 * deletion and then chosen again is sent as kept; code 2 sends it unchanged.
	 */
	private void callback(int which){
		if (callBack != null){
			if (which < 2 && curAddressBean != null)
				curAddressBean.setDeleted(false);
			callBack.requestComplete(curAddressBean, which);			
		}
		// The dialog closes even when no callback is registered.
		dismissDialog();	
	}
	
	private boolean validateStreetAddress() {
		// A number made only of spaces counts as empty; the error popup shows and the caller stays
		// on the keypad.
		if(strStreetNumber == null || strStreetNumber.trim().length() < 1){
			final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(context);
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.dialog_confirmation, null);
			
			builder.setCustomContent(view);
			builder.showErrorIcon();
			builder.setDialogHeight(200);
			TextView tvConfirm = (TextView) view.findViewById(R.id.confirmation);
			tvConfirm.setText(context.getString(R.string.customer_invalid_streetNumber));

			builder.setTitle(context.getString(R.string.customer_invalid_address));
			builder.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.OK), new View.OnClickListener() {

				public void onClick(View v) {

					builder.dismissDialog();
				}									
			});
			builder.showDialog();
			return false;
		}
		return true;
	}
	
	private boolean validateStreetName() {
		// The street label is filled only when a street row is selected, so an empty label means
		// no street was chosen yet.
		if(tvStreetName.getText().toString() == null || tvStreetName.getText().toString().length() < 1){
			final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(context);
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.dialog_confirmation, null);
			
			builder.setCustomContent(view);
			builder.showErrorIcon();
			builder.setDialogHeight(200);
			TextView tvConfirm = (TextView) view.findViewById(R.id.confirmation);
			tvConfirm.setText(context.getString(R.string.customer_invalid_streetName));

			builder.setTitle(context.getString(R.string.customer_invalid_address));
			builder.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.OK), new View.OnClickListener() {

				public void onClick(View v) {

					builder.dismissDialog();
				}									
			});
			builder.showDialog();
			return false;
		}
		return true;
	}
	
	/**
	 * Called after every digit or Clear so the shown number matches strStreetNumber.
	 */
	private void updateDisplay() {
		tvStreetNumber.setText(strStreetNumber);
	}
	

	/****************************** Start: Street Address Maintenance ***************************/
	public void processUpdateStreetName(){

		// Opens a small form for a street name and zip code; the Update button and the keyboard's
		// done action on the zip field both submit it.
		final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(context);
		
		View view = inflater.inflate(R.layout.dialog_customer_address, null);
		final EditText editTextStreet = (EditText) view.findViewById(R.id.customer_streetName);
		
		final EditText editTextZip = (EditText) view.findViewById(R.id.customer_zipCode);
		editTextZip.setOnEditorActionListener(new TextView.OnEditorActionListener(){

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				// IME_ACTION_UNSPECIFIED is accepted too, so keyboards that report no action still
				// submit.
				if((actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_UNSPECIFIED)){
					MobileUtils.hideSoftKeyboardWithFocus(context);
					processUpdateStreetName(editTextStreet.getText().toString(), editTextZip.getText().toString(), 0, false);
					builder.dismissDialog();
					return true;
				}					
				
				return false;
			}			
		});
		
		builder.setTitle(context.getString(R.string.customer_streetname_title));
		builder.setCustomContent(view);
		builder.setPosition(50);
		
		builder.setButton(AlertDialog.BUTTON_POSITIVE, "Update", new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				MobileUtils.hideSoftKeyboardWithFocus(context);
				processUpdateStreetName(editTextStreet.getText().toString(), editTextZip.getText().toString(), 0, false);
				builder.dismissDialog();
			}

		});
		
		builder.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				MobileUtils.hideSoftKeyboardWithFocus(context);
				builder.dismissDialog();
			}
		});
		
		builder.showDialog();
	}

	
	/**
	 * Checks the input and then sends the street to the server; error messages need the host
	 * activity to be a CustomerActivity or BasicActivity, as the casts below require.
	 */
	private void processUpdateStreetName(final String streetName, final String zipCode, long nOldZipCode, boolean isDelete){
		// The zip is passed through ViewUtils.getNumbersOnlyString before it is checked, and both
		// streetName and that result must be non-blank.
		String zip = ViewUtils.getNumbersOnlyString(zipCode);
		if(streetName == null || streetName.trim().length() == 0 || zip.trim().length() == 0) {
			((CustomerActivity)context).displayErrorMessage(context.getString(R.string.customer_streetname_error), false);
		}else{
			long lZipCode = Long.valueOf(zip);
			// Numeric values under 1000 are rejected, e.g. "00999" parses to 999 and fails.
			if (lZipCode < 1000){
				((CustomerActivity)context).displayErrorMessage(context.getString(R.string.customer_streetname_error), false);
			}else{
				try {
					CloudServicesService service = WebServiceConnector.getWebServiceConnector(context);
					// The handler is set before the async call so that the start and finish events
					// of this request reach this task.
					service.setEventHandler(new UpdateStreetNameTask(streetName, lZipCode, isDelete));
					service.processUpdateDeliveryStreetAsync(streetName, lZipCode, nOldZipCode, isDelete);
					
				} catch (Exception e) {
					e.printStackTrace();
					((BasicActivity)context).displayErrorMessage(null, true);
				}			
			}
		}
	}
	
	/**
	 * Receives the events of one street-update request; it shows a spinner while the request runs
	 * and, on success, stores the street locally and moves on in the address flow.
	 */
	private class UpdateStreetNameTask implements WSDLServiceEvents{

		private ProgressDialog progressDialog;
		private String streetName;
		private long zipCode;
		private boolean isDelete;
		
		/**
		 * Keeps the street, zip and delete flag of the request so the local record written on
		 * success matches what was sent.
		 */
		public UpdateStreetNameTask(String streetName, long zip, boolean isDelete){
			this.streetName = streetName;
			this.zipCode = zip;
			this.isDelete = isDelete;
		}
		
		@Override
		public void startedRequest() {
			// The progress dialog is built on the UI thread because startedRequest may be called
			// from another thread.
			context.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					progressDialog = new PrecisionProgressDialog(context);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.setMessage(context.getString(R.string.customer_streetname_update));
					progressDialog.setIndeterminate(true);
					progressDialog.setCancelable(false);
					progressDialog.show();					
				}				
			});
		}

		@Override
		public void requestFinished(String operationName, Object resultObject) {
			// Dismisses only while the activity is alive and the spinner is showing; endedRequest
			// does the same check, so a second dismiss is skipped.
			if (!context.isDestroyed() && progressDialog != null && progressDialog.isShowing()){
				try {
					progressDialog.dismiss();
				} catch (Exception e){}
			}
			// A null result or isSuccess() false both go to the error branch, which passes the
			// server message when there is one.
			GenericBooleanResultWSBean resultBean = (GenericBooleanResultWSBean) resultObject;
			if(resultBean != null && resultBean.isSuccess()){
				SQLDatabaseHelper helper = SQLDatabaseHelper.getHelper(context.getBaseContext());
				StreetNameLkupBean bean = new StreetNameLkupBean();
				bean.setStreetName(streetName.trim());
				bean.setZipCode(zipCode);
				// The long value in the result is stored as the street's transcode.
				bean.setTranscode(resultBean.getResultLongData());
				bean.setEnabled(true);
				bean.setDeleted(isDelete);
				// Writes the street to the lookup table before redisplayStreetNames reloads it, so
				// the new row is there to be selected.
				helper.insertUpdateStreetName(bean);
				// For an added street the flow continues as if the user had tapped it: the list is
				// rebuilt with it selected, then the type picker opens.
				if (!isDelete) {
					redisplayStreetNames(streetName.trim());
					processOtherNotes(true);
				}
			}else{
				((BasicActivity)context).displayErrorMessage(resultBean == null ? null : resultBean.getResultMessage());
			}
		}

		/**
		 * A failed request closes the spinner if it is still showing and then shows the activity's
		 * generic error.
		 */
		@Override
		public void finishedWithException(Exception e) {
			if (!context.isDestroyed() && progressDialog != null && progressDialog.isShowing())
				try {
					progressDialog.dismiss();
				} catch (Exception e2){}

			((BasicActivity)context).displayErrorMessage(null, true);
		}

		/**
		 * Runs after the request ends and closes the spinner if neither earlier handler did.
		 */
		@Override
		public void endedRequest() {
			if (!context.isDestroyed() && progressDialog != null && progressDialog.isShowing())
				try {
					progressDialog.dismiss();
				} catch (Exception e){}
		}
	}	
	/****************************** End: Street Address Maintenance ***************************/
}
