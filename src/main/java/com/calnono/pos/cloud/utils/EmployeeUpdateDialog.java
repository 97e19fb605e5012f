/*
 * Builds and runs one dialog with several screens that edits a single CloudEmployeeBean. The bean
 * is either loaded from the local database or created with a random access code. All screens live
 * in one inflated layout, and one ButtonOnClickListener switches on the clicked view id to change
 * which container is visible and to write each choice into the shared employeeRequestBean. Most
 * pickers open a secondary dialog whose item callback changes the bean and then calls updateUI.
 * updateUI redraws the feature, phone, carrier, driver and color labels from the bean. The Done
 * button passes the bean to the cloud service asynchronously, with an EmployeeUpdateTask as the
 * event handler for the result.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.services.CellServiceLkupWSBean;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.CloudPositionBean;
import com.calnono.pos.cloud.services.CloudServicesManagement;
import com.calnono.pos.cloud.services.EmployeeUpdateTask;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.customviews.ColorChoiceViewAdapter;
import com.calnono.pos.customviews.GenericDialogListViewAdapter;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import com.calnono.pos.handheld.R;

import java.security.SecureRandom;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * EmployeeUpdateDialog is used to update or create employees that can be logged into the POS.
 * 
 * The class creates a dialog with 4 screens:
 * 
 *  - screen 1 -> number pad for entering access code of employee.
 *  - screen 2 -> list view with features to configure for employee ie security level, take orders, staff banking, 
 *                 exact cash calc allowed, allow deliveries etc...
 *  - screen 3 -> list view for driver app setup of the employee like clock in for deliveries or cannot self assign orders.
 *  - screen 4 -> list view for cell carrier, jobs etc..
 *  
 *  The screens flip left when moving forward and right when moving back.
 *  
 *  A screens progress is : 
 *  
 *     screen 1 -> screen 2 -> screen 3 -> screen 4 (if deliveries are allowed) and then click done or 
 *     screen 1 -> screen 2 -> screen 4 and then click done.
 *  
 *
 */

public class EmployeeUpdateDialog {

  /**
   * Hosting Activity for every dialog opened here. It also supplies strings and the layout
   * inflater, and its isDestroyed state decides whether dismissDialog actually dismisses.
   */
  private Activity context;
  
  /**
   * Created once by setView. It is not cancelable, so it closes only through dismissDialog or
   * through whatever the result handler does.
   */
  private Dialog dialog;
  /**
   * Root of the inflated layout, kept so dismissDialog can hand it to MobileUtils.setViewForGC.
   */
  private View view = null;
  
  /**
   * Navigation cases switch visibility among these containers and animate the one brought in:
   * flip_left_in when moving forward, flip_right_in when moving back.
   */
  private View vNumberPad;            // screen 1 for access code
  private View vFeatures;             // screen 2 for employee setup features
  private View vAdvanced;             // screen 4 for cell phone, job, card and color setup
  private View vDelivery;             // screen 3 for driver setup
  
  /**
   * Digits typed on the pad in this dialog session. It starts empty even when the bean already has
   * an access code, so the first digit pressed replaces the loaded code instead of appending to
   * it.
   */
  private String strValue = "";   
  /**
   * With minAccessCode at 1, OK is enabled as soon as one digit is entered.
   */
  private int minAccessCode = 1;
  /**
   * Typing past this length clears the entry: with ten digits typed, an eleventh gives eleven
   * characters and the code resets to empty.
   */
  private int maxAccessCode = 10;     
  
  /**
   * Same view as dialog_ok_button. Its label is blanked and it is disabled whenever the current
   * code is shorter than minAccessCode.
   */
  private TextView vButtonOK = null;
  
  /**
   * Trimmed employee name, substituted into every screen title through MessageFormat.
   */
  private String employeeName;
  
  /**
   * The bean every screen edits and the one submitted on Done. It is replaced by the stored copy
   * when the employee already exists.
   */
  private CloudEmployeeBean employeeRequestBean;
  
  /**
   * Maps security group code to display name. Loaded once in the constructor and read both for the
   * security label and for the security picker rows.
   */
  private Map<Integer, String> securityMap;
  /**
   * Loaded on the first job picker open, with a no-job entry of code 0 inserted at index 0. It is
   * kept for later opens, so second-list row positions stay aligned with its indexes.
   */
  private List<CloudPositionBean> listPositions;
  
  /**
   * Job slot (0 to 4) tapped in the first job list, read when a position is then picked in the
   * second list.
   */
  private int currentJobIndex = 0;
  /**
   * MessageFormat pattern for a job slot row: slot 2 with the title Cook gives (2) Cook, and the #
   * sub-pattern prints the number without grouping separators.
   */
  private String sJobRoleTemplate = "({0,number,#}) {1}";
 
  private TextView tvTextField; 
  private TextView tvSecurity;
  private TextView tvTakeOrders;
  private TextView tvStaffBanking;
  private TextView tvDeliveries;
  private TextView tvAllowExactCash;
  private TextView tvDelAppPhoneNumber;
  private TextView tvDelAppAssign;
  private TextView tvDelAppStaffBank;
  private TextView tvDelAppTimeclock;
  private TextView tvDeliveryCommission;
  private TextView tvCellPhone;
  private TextView tvCarrier;
  private TextView tvColor;
  private TextView tvTitle;
  
  /**
   * One listener instance shared by every button on all screens.
   */
  private ButtonOnClickListener buttonListener;
  
  /**
   * Local database helper used for the employee, security group, cell carrier and position
   * lookups.
   */
  private SQLDatabaseHelper sqlDatabaseHelper;
    
  /**
   * Starts from a blank bean with an empty access code and a default table color, then swaps in
   * the stored bean for employeeCD if there is one. The name, active and not-deleted values are
   * set afterwards in both cases, so the submitted bean always carries active true and deleted
   * false. It ends by loading the security map and building the dialog; the caller must still call
   * show.
   */
  public EmployeeUpdateDialog(Activity context, String employeeName, long employeeCD) {
    this.context = context;
    
    employeeRequestBean = new CloudEmployeeBean();

    employeeRequestBean.setAccessCode("");
    employeeRequestBean.setOccupiedTableColor("#E0FFFF");                   // default table color
    
    sqlDatabaseHelper = SQLDatabaseHelper.getHelper(this.context.getApplicationContext());
    // A null result means no stored employee for this code, and the dialog then creates a new one.
    CloudEmployeeBean empBean = sqlDatabaseHelper.getEmployeeBean(employeeCD);
    if (empBean != null )
      {
        employeeRequestBean = empBean;
      }
    else
      {
        // only do this if we are creating a new employee
        int iRandNum =  (int) ((new SecureRandom().nextDouble() * System.currentTimeMillis()) / 100000);
        // The code is a random fraction of the millisecond clock divided by 100000 and truncated
        // to int. For example, a draw of 0.25 with a clock value of 2,000,000,000,000 gives
        // 500,000,000,000 / 100000 = 5000000, stored as the digit string 5000000.
        employeeRequestBean.setAccessCode("" + iRandNum );      
      }
        
    // Trimmed here once, so every title and the bean's name use the same trimmed value.
    this.employeeName = employeeName.trim();
    employeeRequestBean.setEmpName(this.employeeName);
    employeeRequestBean.setActive(true);
    employeeRequestBean.setDeleted(false);

    if ( sqlDatabaseHelper == null )
      {
        sqlDatabaseHelper = SQLDatabaseHelper.getHelper(this.context.getApplicationContext());
      }
    // Loaded before any updateUI call, because updateUI and the security picker both read this
    // map.
    securityMap = sqlDatabaseHelper.getSecurityGroupNameMap();
    
    // Everything the dialog needs is built here, but nothing is shown until show or showDialog
    // runs.
    initializeDialog();
    
  }

  /**
   * Inflates the single layout that holds all four screens and wraps it in the dialog through
   * setView with no title feature. It binds every button on every screen to buttonListener and
   * caches the TextViews that updateUI writes, so updateUI must not run before this method has
   * completed.
   */
  private void initializeDialog()
  {
    LayoutInflater inflater = context.getLayoutInflater();
    // This local view shadows the field; setView stores it into the field for later cleanup.
    View view = inflater.inflate(R.layout.employeeupdate_dialog, null);
    // Feature 0 selects the no-title branch in setView.
    setView(view, 0);
    
    tvTitle = (TextView) view.findViewById(R.id.dialog_title);
    ImageView ivDismiss = (ImageView) view.findViewById(R.id.dialog_dismiss);
    // The dismiss icon asks for confirmation before closing, because closing here leaves the bean
    // unsent and loses any edits made in the dialog.
    ivDismiss.setOnClickListener(new OnClickListener()
      {
        @Override
        public void onClick(View view)
          {
            // The confirmation text and icon come from resources; the two true flags are passed to
            // the kiosk dialog as-is.
            GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(context, context.getString(R.string.employee_update_cancel_msg), true, true, null, null);
            dialog.setTitle(context.getString(R.string.confirmation));
            dialog.setCustomIcon(R.drawable.icons_question);
            dialog.setCallback(new DialogCallbackInterface()
              {

                @Override
                public void requestComplete(double dValue)
                  {
                    // Only a positive reply closes the editor and hides the keyboard; zero or
                    // negative keeps it open.
                    if ( dValue > 0 )
                      dismissDialog(true);
                  }

                @Override
                public void requestComplete(String sValue)
                  {
                    
                  }
                
              });
            // The confirmation dialog is shown with a timeout argument of 15, as showTimedDialog
            // defines it.
            dialog.showTimedDialog(15);
          }
      });
    
    // First-screen title with the trimmed name inserted at the pattern's argument 0.
    String sTitle = MessageFormat.format(context.getString(R.string.employee_update_title_1), employeeName);    
    tvTitle.setText(sTitle);
    
    // Created before the findViewById calls below so every button can share it.
    buttonListener = new ButtonOnClickListener();
    
    vNumberPad = view.findViewById(R.id.employee_update_accesscode_container);
    vFeatures = view.findViewById(R.id.employee_update_features_container);
    vAdvanced = view.findViewById(R.id.employee_update_advanced_container);
    vDelivery = view.findViewById(R.id.employee_update_delapp_container);
    
    tvTextField = (TextView) view.findViewById(R.id.quantity_enter);
    // The pad starts out showing the bean's code, either the stored one or the random one, even
    // though strValue is still empty.
    tvTextField.setText(employeeRequestBean.getAccessCode());
    
    tvDelAppPhoneNumber = (TextView) view.findViewById(R.id.employee_delapp_cell_tf);
    
    tvDelAppAssign = (TextView) view.findViewById(R.id.employee_del_app_assgn_tf);
    tvDelAppStaffBank = (TextView) view.findViewById(R.id.employee_del_app_sbank_tf);
    tvDelAppTimeclock = (TextView) view.findViewById(R.id.employee_del_app_tc_tf);
    tvDeliveryCommission = (TextView) view.findViewById(R.id.employee_del_app_comm_tf);
    
    // Driver screen buttons, including its own back and next, all go to the shared listener.
    vDelivery.findViewById(R.id.employee_delapp_cell_btn).setOnClickListener( buttonListener );
    vDelivery.findViewById(R.id.employee_del_app_assgn_btn).setOnClickListener( buttonListener );
    vDelivery.findViewById(R.id.employee_del_app_sbank_btn).setOnClickListener( buttonListener );
    vDelivery.findViewById(R.id.employee_del_app_tc_btn).setOnClickListener( buttonListener );
    vDelivery.findViewById(R.id.employee_del_app_comm_btn).setOnClickListener( buttonListener );
        
    vDelivery.findViewById(R.id.employee_driver_back).setOnClickListener( buttonListener );
    vDelivery.findViewById(R.id.employee_driver_next).setOnClickListener( buttonListener );
    
    // Each digit key maps to exactly one digit string in the listener's switch.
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
    // OK and Clear on the pad, also handled by the shared listener.
    view.findViewById(R.id.dialog_ok_button).setOnClickListener(buttonListener);
    view.findViewById(R.id.dialog_clear_button).setOnClickListener(buttonListener);
    
    // Features screen: navigation plus one picker per feature.
    vFeatures.findViewById(R.id.employee_back).setOnClickListener(buttonListener);
    vFeatures.findViewById(R.id.employee_next).setOnClickListener(buttonListener);
    vFeatures.findViewById(R.id.employee_security_btn).setOnClickListener(buttonListener);
    vFeatures.findViewById(R.id.employee_orders_btn).setOnClickListener(buttonListener);
    vFeatures.findViewById(R.id.employee_staffbanking_btn).setOnClickListener(buttonListener);
    vFeatures.findViewById(R.id.employee_staffbanking_exact_btn).setOnClickListener(buttonListener);
    vFeatures.findViewById(R.id.employee_deliveries_btn).setOnClickListener(buttonListener);

    // Advanced screen: back, Done, and pickers for phone, job, card and color.
    vAdvanced.findViewById(R.id.employee_back2).setOnClickListener(buttonListener);
    vAdvanced.findViewById(R.id.employee_done).setOnClickListener(buttonListener);
    vAdvanced.findViewById(R.id.employee_cellphone_btn).setOnClickListener(buttonListener);
    vAdvanced.findViewById(R.id.employee_jobposition_btn).setOnClickListener(buttonListener);
    vAdvanced.findViewById(R.id.employee_msr_btn).setOnClickListener(buttonListener);
    vAdvanced.findViewById(R.id.employee_color_btn).setOnClickListener(buttonListener);
    
    // Fetched as a TextView so its label can be blanked while it is disabled.
    vButtonOK = (TextView) view.findViewById(R.id.dialog_ok_button);    

    tvSecurity = (TextView) vFeatures.findViewById(R.id.employee_security_tf);
    tvTakeOrders = (TextView) vFeatures.findViewById(R.id.employee_orders_tf);
    tvStaffBanking = (TextView) vFeatures.findViewById(R.id.employee_staffbanking_tf);
    tvAllowExactCash = (TextView) vFeatures.findViewById(R.id.employee_staffbanking_exact_tf);
    tvDeliveries = (TextView) vFeatures.findViewById(R.id.employee_deliveries_tf);

    tvCellPhone = (TextView) vAdvanced.findViewById(R.id.employee_cellphone_tf);
    tvCarrier = (TextView) vAdvanced.findViewById(R.id.employee_cellphone_carrier);
    tvColor = (TextView) vAdvanced.findViewById(R.id.employee_color_tf);
    
  }
  
  
  /**
   * Redraws every feature, phone, carrier, driver and color label from employeeRequestBean;
   * callers run it after each change to the bean. It does not touch tvTextField, which only the
   * digit handling in the listener updates.
   */
  private void updateUI()
  {
  
    // Based on the bean's access code, not strValue; with minAccessCode 1, an empty code gives a
    // blank, disabled button.
    vButtonOK.setText((employeeRequestBean.getAccessCode().length() < minAccessCode) ? "" : context.getString(R.string.login_ok));
    vButtonOK.setEnabled(employeeRequestBean.getAccessCode().length() < minAccessCode ? false : true);

    // A group code with no entry in the map shows an empty label instead of the text "null".
    String sSecurityGroup = securityMap.get(employeeRequestBean.getSecurityGroupCD());
    tvSecurity.setText(sSecurityGroup == null ? "" : sSecurityGroup);
    
    // Each boolean feature picks one of two fixed resource strings, the same strings the matching
    // picker shows as its rows.
    tvTakeOrders.setText( (employeeRequestBean.isAllowTakeOrders()) ? (context.getString(R.string.employee_update_allow_orders)) : (context.getString(R.string.employee_update_allow_no_orders)) );
    tvStaffBanking.setText( (employeeRequestBean.isAllowStaffBanking()) ? (context.getString(R.string.employee_update_allow_staff)) : (context.getString(R.string.employee_update_allow_no_staff)) );
    tvAllowExactCash.setText( (employeeRequestBean.getAllowExactCash()) ? (context.getString(R.string.employee_update_staff_add_exact)) : (context.getString(R.string.employee_update_staff_no_exact)) );
    tvDeliveries.setText( (employeeRequestBean.isAllowDeliveries()) ? (context.getString(R.string.employee_update_allow_deliveries)) : (context.getString(R.string.employee_update_allow_no_deliveries)) );

    // The primary phone is displayed through ViewUtils.getPartiallyFormattedTelephoneNumber.
    String sCellPhoneFormatted = ViewUtils.getPartiallyFormattedTelephoneNumber(employeeRequestBean.getPrimaryPhone());
    tvCellPhone.setText(sCellPhoneFormatted);
    
    // Looks up the stored cell carrier for the bean's code, passing along a localized
    // unknown-carrier string, and shows that entry's display description.
    CellServiceLkupWSBean cellServiceLkupBean = sqlDatabaseHelper.getCellServiceLkupBean(employeeRequestBean.getCellServiceLkupCD(), context.getString(R.string.customer_carrier_landline_unknown));
    tvCarrier.setText(cellServiceLkupBean.getDisplayDesc());
    
    // driver stuff
    String sDriverPhone = "";
    // A null or blank driver phone leaves the label empty instead of formatting it.
    if ( employeeRequestBean.getDeliveryAppPhone() != null && employeeRequestBean.getDeliveryAppPhone().trim().length() != 0 )
      {
        sDriverPhone = ViewUtils.getPartiallyFormattedTelephoneNumber(employeeRequestBean.getDeliveryAppPhone());
      }
    tvDelAppPhoneNumber.setText(sDriverPhone);
    tvDelAppAssign.setText( (employeeRequestBean.isDeliveryAppAllowSelfAssign()) ? (context.getString(R.string.employee_update_driver_app_assign_1)) : (context.getString(R.string.employee_update_driver_app_assign_2)) );
    tvDelAppStaffBank.setText( (employeeRequestBean.isDeliveryAppEnableSB()) ? (context.getString(R.string.employee_update_driver_app_staffbank_1)) : (context.getString(R.string.employee_update_driver_app_staffbank_2)) );
    // Auto-settle replaces the enabled or disabled text set just above. The driver staff banking
    // picker only turns auto-settle on together with enabling, so its three rows match these three
    // labels.
    if ( employeeRequestBean.isDeliveryAppAutoSettleToSB() )
      tvDelAppStaffBank.setText( (context.getString(R.string.employee_update_driver_app_staffbank_1a)) );
    tvDelAppTimeclock.setText( (employeeRequestBean.isDeliveryAppRequiresTimeClock()) ? (context.getString(R.string.employee_update_driver_app_timeclock_1)) : (context.getString(R.string.employee_update_driver_app_timeclock_2)) );
    // The commission picker zeroes one field whenever it sets the other. A percentage above zero
    // is shown; otherwise the flat amount is shown, even when it is 0.
    if ( employeeRequestBean.getDeliveryAppPayPercentagePerDelivery() > 0 )
      tvDeliveryCommission.setText( MessageFormat.format(context.getString(R.string.employee_update_driver_app_commission_perc), employeeRequestBean.getDeliveryAppPayPercentagePerDelivery()) );
    else
      tvDeliveryCommission.setText( MessageFormat.format(context.getString(R.string.employee_update_driver_app_commission), employeeRequestBean.getDeliveryAppPayPerDelivery()) );

    // The swatch's background must be a GradientDrawable for this cast. A null or blank color
    // falls back to #87CEEB, and Color.parseColor throws IllegalArgumentException for a string it
    // cannot parse.
    GradientDrawable gradientDrawable = (GradientDrawable) tvColor.getBackground();
    String sColor = (employeeRequestBean.getOccupiedTableColor() != null && employeeRequestBean.getOccupiedTableColor().trim().length() > 0) ? employeeRequestBean.getOccupiedTableColor().trim() : "#87CEEB";
    gradientDrawable.setColor( Color.parseColor(sColor) );

  }
  
  /**
   * Creates a new Dialog around view. A non-zero iFeature requests a custom title using that
   * resource, and zero requests no title. The window starts non-focusable, with immersive flags
   * that hide the navigation bar; showDialog clears the non-focusable flag after the dialog is
   * shown.
   */
  public void setView(View view, int iFeature)                                                                                                                             
  {                       
      this.view = view;   // set for ad hoc GC                                                                                           
      dialog = new Dialog(context);                                                                                                                           
      // Back presses and outside taps cannot close it.
      dialog.setCancelable(false);                                                                                                                            
      if ( iFeature != 0 )                                                                                                                                   
      {                                                                                                                                                   
          // requestWindowFeature has to be called before setContentView, which is why the feature
          // branch comes first.
          dialog.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);                                                                                            
          dialog.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, iFeature);                                                               
      }                                                                                                                                                   
      else                                                                                                                                                   
      {                                                                                                                                                   
          dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);                                                                                               
      }                                                                                                                                                   
      dialog.setContentView(view);                                                                                                                            

      // Set before show so the window is first attached without focus; showDialog clears it
      // afterwards.
      dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);                       
      dialog.getWindow().getDecorView().setSystemUiVisibility    
                              (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION    
                               | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                               | View.SYSTEM_UI_FLAG_IMMERSIVE
                               | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);    
  }                                                                                                                                                       
                                                                                                                                                      
  /**
   * Anchors the window at top centre and moves it down by iPosition pixels. It needs the dialog
   * that setView creates.
   */
  public void setPosition(int iPosition)                                                                                                                   
  {                                                                                                                                                       
      Window window = dialog.getWindow();                                                                                                                 
      WindowManager.LayoutParams wlp = window.getAttributes();                                                                                            
      wlp.gravity = Gravity.TOP|Gravity.CENTER;                                                                                                           
      wlp.y = iPosition;                                                                                                                                  
      window.setAttributes(wlp);                                                                                                                          
  }
  
  
  /**
   * Shows the dialog
   */
  public void show()
  {
    // Same as showDialog.
    showDialog();   
  }
  
  public void showDialog()
    {
      // The flag is cleared only after show, so it is still set while the window is first
      // attached.
      dialog.show();
      
      // clearing FLAG_NOT_FOCUSABLE to enable the user to enter text
      dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE); 
      
    }  
  
  /**
   * closes the Dialog
   */
  public void dismissDialog(boolean hideKeyboard)
  {
    if ( hideKeyboard )
      {
        MobileUtils.hideSoftKeyboard(context);
      }
    if ( view != null )
      MobileUtils.setViewForGC(view);     // ad hoc GC
    MobileUtils.setViewForGC(tvTitle);
    
    // Activity.isDestroyed is checked first so dismiss is not called for an Activity that has
    // already been destroyed.
    if (! context.isDestroyed() )
      {
        if ( dialog != null )
          {
            try{
                  dialog.dismiss();
                }
            catch ( Exception e )
              {
                
              }
          }      
      }
  }


  /**
   * Returns to the access code screen from outside the listener. OK is enabled from strValue, so
   * if no digit has been typed OK stays disabled even when the bean already holds a code, while
   * its label is still set to the OK text.
   */
  public void displayAccessCodePad()
  {
    String sTitle = MessageFormat.format(context.getString(R.string.employee_update_title_1), employeeName);
    tvTitle.setText(sTitle);
    vNumberPad.setVisibility(View.VISIBLE);
    vFeatures.setVisibility(View.GONE);
    vAdvanced.setVisibility(View.GONE);

    vButtonOK.setEnabled(strValue.length() < minAccessCode ? false : true);
    vButtonOK.setText(context.getString(R.string.login_ok));
    
  }

  
  /**
   * Handles every button on all screens. Digit and Clear keys set sSelection, which the block
   * after the switch adds to strValue and copies into the bean. Navigation cases swap the visible
   * containers, picker cases open a secondary dialog whose callback changes the bean and refreshes
   * the labels, and employee_done submits the bean.
   */
  private class ButtonOnClickListener implements OnClickListener
    {
      @Override
      public void onClick(View view)
        {      
          // The view id alone chooses the case, so any button id not listed falls to default and
          // does nothing.
          int viewId = view.getId();

          // Stays null for every button other than the pad keys, which skips the access code
          // update after the switch.
          String sSelection = null;          
          switch (viewId)
          {  
            case R.id.dialog_0_button:
              sSelection = "0";
              break;
            case R.id.dialog_1_button:
              sSelection = "1";
              break;            
            case R.id.dialog_2_button:
              sSelection = "2";
              break;
            case R.id.dialog_3_button:
              sSelection = "3";
              break;
            case R.id.dialog_4_button:
              sSelection = "4";
              break;
            case R.id.dialog_5_button:
              sSelection = "5";
              break;
            case R.id.dialog_6_button:
              sSelection = "6";
              break;
            case R.id.dialog_7_button:
              sSelection = "7";
              break;
            case R.id.dialog_8_button:
              sSelection = "8";
              break;
            case R.id.dialog_9_button:
              sSelection = "9";
              break;
            // OK moves to the features screen and runs updateUI so the feature labels reflect the
            // bean before they are animated in. It relies on the button being disabled when the
            // code is too short.
            case R.id.dialog_ok_button:             
              String sTitle = MessageFormat.format(context.getString(R.string.employee_update_title_2), employeeName);
              tvTitle.setText(sTitle);
              vNumberPad.setVisibility(View.GONE);
              vFeatures.setVisibility(View.VISIBLE);
              vAdvanced.setVisibility(View.GONE);
              updateUI();
              vFeatures.startAnimation(AnimationUtils.loadAnimation(context, R.anim.epr_anim_flip_left_in));
              break;
            
            // Clear empties strValue and sets sSelection to an empty string rather than null. The
            // block after the switch therefore still runs, writing the empty code to the bean and
            // field and disabling OK.
            case R.id.dialog_clear_button:
              if ( strValue != null && strValue.length() > 0 )
                {
                  strValue = "";
                }
              sSelection = "";
              break;
              
            /////////////////////////////////// features
              
            case R.id.employee_back:
              // Back from features shows the pad again, with OK enabled from strValue as in
              // displayAccessCodePad.
              tvTitle.setText(MessageFormat.format(context.getString(R.string.employee_update_title_1), employeeName));
              vNumberPad.setVisibility(View.VISIBLE);
              vFeatures.setVisibility(View.GONE);
              vAdvanced.setVisibility(View.GONE);
              vButtonOK.setEnabled(strValue.length() < minAccessCode ? false : true);
              vButtonOK.setText(context.getString(R.string.login_ok));
              vNumberPad.startAnimation(AnimationUtils.loadAnimation(context, R.anim.epr_anim_flip_right_in));
              break;
              
            // Forward from features goes to the driver screen only when the bean allows
            // deliveries; otherwise it goes straight to the advanced screen.
            case R.id.employee_next:
              vNumberPad.setVisibility(View.GONE);
              vFeatures.setVisibility(View.GONE);
              if ( employeeRequestBean.allowDeliveries == true )
                {
                  tvTitle.setText(MessageFormat.format(context.getString(R.string.employee_update_title_4), employeeName));
                  vFeatures.setVisibility(View.GONE);
                  vAdvanced.setVisibility(View.GONE);
                  vDelivery.setVisibility(View.VISIBLE);
                  vDelivery.startAnimation(AnimationUtils.loadAnimation(context, R.anim.epr_anim_flip_left_in));                  
                }
              else
                {
                  tvTitle.setText(MessageFormat.format(context.getString(R.string.employee_update_title_4), employeeName));
                  vFeatures.setVisibility(View.GONE);
                  vAdvanced.setVisibility(View.VISIBLE);
                  vDelivery.setVisibility(View.GONE);
                  vAdvanced.startAnimation(AnimationUtils.loadAnimation(context, R.anim.epr_anim_flip_left_in));                  
                }
              break;
              
            case R.id.employee_security_btn:
              // One row per security group, with the group code stored as the row's tag string,
              // followed by a Cancel row.
              List<GenericDialogRowInterface> securityList = new ArrayList<GenericDialogRowInterface>();
              Set<Integer> set = securityMap.keySet();
              // Row order follows the map's key iteration order.
              for ( Integer key : set )
                {
                  securityList.add( new GenericDialogRow(securityMap.get(key), R.drawable.icons_security, String.valueOf(key)) );
                }
              securityList.add( new GenericDialogRow(context.getString(R.string.Cancel), R.drawable.icons_cancel) );
              
              final GenericCustomDialogKiosk securityDialog = new GenericCustomDialogKiosk(context, securityList, context.getString(R.string.employee_update_please_choose));
              securityDialog.setListViewOnClickListener(new OnItemClickListener()
                {
                  @Override
                  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                    {
                      // Cancel is always the last row. With three groups the list has four rows,
                      // and tapping Cancel at position 3 gives 4 > 4, false, so the group stays
                      // unchanged. Any other row reads its tag back and parses it as the group
                      // code.
                      securityDialog.dismissDialog();
                      
                      // if was cancel don't execute
                      if ( parent.getCount() > (position + 1) )
                        {
                          String sValue = (String) view.findViewById(R.id.generic_dialog_text).getTag();
                          // Integer.valueOf parses the tag that was built from the key with
                          // String.valueOf.
                          int iSecurityId = Integer.valueOf(sValue);
                          employeeRequestBean.setSecurityGroupCD(iSecurityId);
                        }
                      updateUI();
                    }
                });
              securityDialog.show();
              break;
              
            case R.id.employee_orders_btn:
              // Row 0 enables order taking and row 1 disables it. Cancel is row 2, which matches
              // neither, so the bean is left as it was; updateUI runs in every case.
              List<GenericDialogRowInterface> ordersList = new ArrayList<GenericDialogRowInterface>();
              ordersList.add( new GenericDialogRow(context.getString(R.string.employee_update_allow_orders), R.drawable.icons_roundgreenplus) );
              ordersList.add( new GenericDialogRow(context.getString(R.string.employee_update_allow_no_orders), R.drawable.icons_roundx) );
              ordersList.add( new GenericDialogRow(context.getString(R.string.Cancel), R.drawable.icons_cancel) );
              
              final GenericCustomDialogKiosk ordersDialog = new GenericCustomDialogKiosk(context, ordersList, context.getString(R.string.employee_update_please_choose));
              ordersDialog.setListViewOnClickListener(new OnItemClickListener()
                {
                  @Override
                  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                    {
                      if ( position == 0 )
                        employeeRequestBean.setAllowTakeOrders(true);
                      else if ( position == 1 )
                        employeeRequestBean.setAllowTakeOrders(false);
                      
                      ordersDialog.dismissDialog();
                      updateUI();
                      
                    }
                });
              ordersDialog.show();
              break;
              
            case R.id.employee_staffbanking_btn:
              // Same three-row pattern for staff banking: row 0 allows, row 1 denies, Cancel
              // changes nothing.
              List<GenericDialogRowInterface> staffBankList = new ArrayList<GenericDialogRowInterface>();
              staffBankList.add( new GenericDialogRow(context.getString(R.string.employee_update_allow_staff), R.drawable.icons_roundgreenplus) );
              staffBankList.add( new GenericDialogRow(context.getString(R.string.employee_update_allow_no_staff), R.drawable.icons_roundx) );
              staffBankList.add( new GenericDialogRow(context.getString(R.string.Cancel), R.drawable.icons_cancel) );
              
              final GenericCustomDialogKiosk staffBankDialog = new GenericCustomDialogKiosk(context, staffBankList, context.getString(R.string.employee_update_please_choose));
              staffBankDialog.setListViewOnClickListener(new OnItemClickListener()
                {
                  @Override
                  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                    {
                      if ( position == 0 )
                        employeeRequestBean.setAllowStaffBanking(true);
                      else if ( position == 1 )
                        employeeRequestBean.setAllowStaffBanking(false);
                      
                      staffBankDialog.dismissDialog();
                      updateUI();
                      
                    }
                });
              staffBankDialog.show();
              break;
              
            case R.id.employee_staffbanking_exact_btn:
              // Same three-row pattern for whether exact cash is allowed under staff banking.
              List<GenericDialogRowInterface> staffExactCashBankList = new ArrayList<GenericDialogRowInterface>();
              staffExactCashBankList.add( new GenericDialogRow(context.getString(R.string.employee_update_staff_add_exact), R.drawable.icons_roundgreenplus) );
              staffExactCashBankList.add( new GenericDialogRow(context.getString(R.string.employee_update_staff_no_exact), R.drawable.icons_roundx) );
              staffExactCashBankList.add( new GenericDialogRow(context.getString(R.string.Cancel), R.drawable.icons_cancel) );
              
              final GenericCustomDialogKiosk staffExactDialog = new GenericCustomDialogKiosk(context, staffExactCashBankList, context.getString(R.string.employee_update_please_choose));
              staffExactDialog.setListViewOnClickListener(new OnItemClickListener()
                {
                  @Override
                  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                    {
                      if ( position == 0 )
                        employeeRequestBean.setAllowExactCash(true);
                      else if ( position == 1 )
                        employeeRequestBean.setAllowExactCash(false);
                      
                      staffExactDialog.dismissDialog();
                      updateUI();
                      
                    }
                });
              staffExactDialog.show();
              break;
              
            case R.id.employee_deliveries_btn:
              // This choice decides whether employee_next and employee_back2 go through the driver
              // screen.
              List<GenericDialogRowInterface> deliveriesList = new ArrayList<GenericDialogRowInterface>();
              deliveriesList.add( new GenericDialogRow(context.getString(R.string.employee_update_allow_deliveries), R.drawable.icons_roundgreenplus) );
              deliveriesList.add( new GenericDialogRow(context.getString(R.string.employee_update_allow_no_deliveries), R.drawable.icons_roundx) );
              deliveriesList.add( new GenericDialogRow(context.getString(R.string.Cancel), R.drawable.icons_cancel) );
              
              final GenericCustomDialogKiosk deliveriesDialog = new GenericCustomDialogKiosk(context, deliveriesList, context.getString(R.string.employee_update_please_choose));
              deliveriesDialog.setListViewOnClickListener(new OnItemClickListener()
                {
                  @Override
                  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                    {
                      if ( position == 0 )
                        employeeRequestBean.setAllowDeliveries(true);
                      else if ( position == 1 )
                        employeeRequestBean.setAllowDeliveries(false);
                      
                      deliveriesDialog.dismissDialog();
                      updateUI();
                      
                    }
                });
              deliveriesDialog.show();
              break;
              
              ///////////////////// advanced
              
            case R.id.employee_back2:
              // Back from advanced mirrors employee_next: it goes to the driver screen when
              // deliveries are allowed, and to the features screen otherwise.
              vNumberPad.setVisibility(View.GONE);
              if ( employeeRequestBean.allowDeliveries == true )
                {
                  tvTitle.setText(MessageFormat.format(context.getString(R.string.employee_update_title_4), employeeName));
                  vFeatures.setVisibility(View.GONE);
                  vAdvanced.setVisibility(View.GONE);
                  vDelivery.setVisibility(View.VISIBLE);
                  vDelivery.startAnimation(AnimationUtils.loadAnimation(context, R.anim.epr_anim_flip_right_in));                  
                }
              else
                {
                  tvTitle.setText(MessageFormat.format(context.getString(R.string.employee_update_title_2), employeeName));
                  vFeatures.setVisibility(View.VISIBLE);
                  vAdvanced.setVisibility(View.GONE);
                  vDelivery.setVisibility(View.GONE);
                  vFeatures.startAnimation(AnimationUtils.loadAnimation(context, R.anim.epr_anim_flip_right_in));                  
                }
              break;
              
            // Opens phone entry seeded with the current primary phone and requiring a carrier
            // chosen from the stored cell service list.
            case R.id.employee_cellphone_btn:
              if ( sqlDatabaseHelper == null )
                sqlDatabaseHelper = SQLDatabaseHelper.getHelper(context.getApplicationContext());
              
              final TelephoneDialog telephoneDialog = new TelephoneDialog(context, context.getString(R.string.customer_enter_phone), employeeRequestBean.getPrimaryPhone());
              // The carrier step's send button is labelled Done.
              telephoneDialog.setCarrierSendButtonText(context.getString(R.string.Done_caps));
              
              telephoneDialog.setRequireCarrierSelection(0, sqlDatabaseHelper.getCellServiceLkupBean());
              
              telephoneDialog.setCallback(new DialogCallbackInterface()
                {
                  @Override
                  public void requestComplete(String value)
                    {
                      // only a value of the form "PHONE;CELL_SERVICE_LKUP_CD" is taken
                      StringTokenizer tokenizer = new StringTokenizer(value, ";");
                      // With value 5551234567;3, the first token goes through getNumbersOnlyString
                      // into the primary phone and 3 becomes the carrier code. Any other token
                      // count leaves the bean and labels unchanged, and a non-integer second token
                      // makes Integer.valueOf throw NumberFormatException.
                      if ( tokenizer.countTokens() == 2 )
                        {
                          String sNewPhone = tokenizer.nextToken();
                          employeeRequestBean.setPrimaryPhone(ViewUtils.getNumbersOnlyString(sNewPhone));
                          
                          int iCellServiceLkupCD = Integer.valueOf(tokenizer.nextToken());
                          employeeRequestBean.setCellServiceLkupCD(iCellServiceLkupCD);
                          
                          updateUI();
                        }
                    }

                  @Override
                  public void requestComplete(double dValue)
                    {
                      
                    }
                  
                });
              telephoneDialog.showDialog();
              break;
              
            case R.id.employee_jobposition_btn:
              // Two-level picker: the first list has a row for each of job slots 1 to 5 followed
              // by Done. Tapping a slot switches to the second list, which holds every position
              // followed by Cancel.
              List<GenericDialogRowInterface> genericDialogRowList1 = new ArrayList<GenericDialogRowInterface>();
              List<GenericDialogRowInterface> genericDialogRowList2 = new ArrayList<GenericDialogRowInterface>();
              
              // Loaded only once. The no-job entry with code 0 is inserted at index 0, so the
              // second list also starts with it.
              if ( listPositions == null )
                {
                  listPositions = sqlDatabaseHelper.getAllPositions();
                  
                  CloudPositionBean noPosBean = new CloudPositionBean();
                  noPosBean.setPositionCD(0L);
                  noPosBean.setPositionTitle(context.getString(R.string.employee_update_nojob_role));                  
                  listPositions.add(0, noPosBean);
                }
              
              // For each slot, the first position whose code equals the slot's job code labels the
              // row through sJobRoleTemplate. A slot holding 0 matches the no-job entry, and a
              // code missing from the list falls back to the generic job text. The five blocks
              // differ only in slot number and getter.
              boolean bFound = false;
              for ( CloudPositionBean bean : listPositions )
                {
                  // job 1
                  if ( employeeRequestBean.getJobCD1() == bean.getPositionCD() )
                    {
                      genericDialogRowList1.add( new GenericDialogRow(MessageFormat.format(sJobRoleTemplate, 1, bean.getPositionTitle()), R.drawable.icons_person) );
                      bFound = true;
                      break;
                    }
                }
              if ( bFound == false )
                genericDialogRowList1.add( new GenericDialogRow(context.getString(R.string.employee_update_job), R.drawable.icons_person) );
              
              
              bFound = false;
              for ( CloudPositionBean bean : listPositions )
                {
                  // job 2
                  if ( employeeRequestBean.getJobCD2() == bean.getPositionCD() )
                    {
                      genericDialogRowList1.add( new GenericDialogRow(MessageFormat.format(sJobRoleTemplate, 2, bean.getPositionTitle()), R.drawable.icons_person) );
                      bFound = true; 
                      break;
                    }
                }
              if ( bFound == false )
                genericDialogRowList1.add( new GenericDialogRow(context.getString(R.string.employee_update_job), R.drawable.icons_person) );
               

              bFound = false;
              for ( CloudPositionBean bean : listPositions )
                {
                  // job 3
                  if ( employeeRequestBean.getJobCD3() == bean.getPositionCD() )
                    {
                      genericDialogRowList1.add( new GenericDialogRow(MessageFormat.format(sJobRoleTemplate, 3,bean.getPositionTitle()), R.drawable.icons_person) );
                      bFound = true; 
                      break;
                    }
                }
              if ( bFound == false )
                genericDialogRowList1.add( new GenericDialogRow(context.getString(R.string.employee_update_job), R.drawable.icons_person) );

              
              bFound = false;
              for ( CloudPositionBean bean : listPositions )
                {
                  // job 4
                  if ( employeeRequestBean.getJobCD4() == bean.getPositionCD() )
                    {
                      genericDialogRowList1.add( new GenericDialogRow(MessageFormat.format(sJobRoleTemplate, 4, bean.getPositionTitle()), R.drawable.icons_person) );
                      bFound = true; 
                      break;
                    }
                }
              if ( bFound == false )
                genericDialogRowList1.add( new GenericDialogRow(context.getString(R.string.employee_update_job), R.drawable.icons_person) );
               
              
              bFound = false;
              for ( CloudPositionBean bean : listPositions )
                {
                  // job 5
                  if ( employeeRequestBean.getJobCD5() == bean.getPositionCD() )
                    {
                      genericDialogRowList1.add( new GenericDialogRow(MessageFormat.format(sJobRoleTemplate, 5, bean.getPositionTitle()), R.drawable.icons_person) );
                      bFound = true; 
                      break;
                    }
                }
              if ( bFound == false )
                genericDialogRowList1.add( new GenericDialogRow(context.getString(R.string.employee_update_job), R.drawable.icons_person) );
              
              // Done comes after the five slot rows, so the first list always has six rows.
              genericDialogRowList1.add( new GenericDialogRow(context.getString(R.string.Done_caps), R.drawable.icons_roundcheck) );
               
              // Second-list rows follow listPositions order, so a row's position is also its
              // listPositions index, which the second click handler relies on.
              for ( CloudPositionBean bean : listPositions )
                {                  
                  genericDialogRowList2.add( new GenericDialogRow(bean.getPositionTitle(), R.drawable.icons_person) );
                }
                              
              genericDialogRowList2.add( new GenericDialogRow(context.getString(R.string.Cancel), R.drawable.icons_cancel) );
              
              final GenericCustomDialogKiosk jobDialog = new GenericCustomDialogKiosk(context, genericDialogRowList1, context.getString(R.string.mod_weight_title));
              // The second list is attached to the same kiosk dialog and is toggled in and out
              // with showList2.
              jobDialog.setListView2(new GenericDialogListViewAdapter(context, genericDialogRowList2));
              jobDialog.setDialogHeight(420);
              jobDialog.showDialog();
              
              // The listeners are attached after showDialog. Rows 0 to 4 are the slots, and row 5
              // (Done) is the only one at count - 1, so it closes the picker. The job choices are
              // already in the bean by then.
              jobDialog.setListViewOnClickListener(new OnItemClickListener()
                {
                  @Override
                  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                    {
                      if ( position < parent.getCount() - 1 )       // not cancel or done
                        {
                          // The tapped row index is the slot index; for example, row 2 edits job
                          // slot 3.
                          currentJobIndex = position;
                          jobDialog.showList2(true);                          
                        }
                      else 
                        {
                          // done or cancelled
                          jobDialog.dismissDialog();
                        }
                        
                    }                  
                });
              
              jobDialog.setListView2OnClickListener(new OnItemClickListener()
                {
                  @Override
                  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                    {
                      // The second list is hidden first, so Cancel simply returns to the slot
                      // list.
                      jobDialog.showList2(false);
                      
                      // Any row before Cancel indexes listPositions directly; choosing the no-job
                      // row stores code 0.
                      if ( position < parent.getCount() - 1 )       // not cancel
                        {
                          if ( currentJobIndex == 0 )
                            {
                              // The position code is cast to int for the bean setter. The slot's
                              // row label is updated in place, so the first list shows the new
                              // choice without being rebuilt.
                              employeeRequestBean.setJobCD1((int) listPositions.get(position).getPositionCD());
                              ((GenericDialogRow) genericDialogRowList1.get(currentJobIndex)).setDisplayValue(MessageFormat.format(sJobRoleTemplate, 1, listPositions.get(position).getPositionTitle()));
                            }
                          else if ( currentJobIndex == 1 )
                            {
                              employeeRequestBean.setJobCD2((int) listPositions.get(position).getPositionCD());
                              ((GenericDialogRow) genericDialogRowList1.get(currentJobIndex)).setDisplayValue(MessageFormat.format(sJobRoleTemplate, 2, listPositions.get(position).getPositionTitle()));
                            }
                          else if ( currentJobIndex == 2 )
                            {
                              employeeRequestBean.setJobCD3((int) listPositions.get(position).getPositionCD());
                              ((GenericDialogRow) genericDialogRowList1.get(currentJobIndex)).setDisplayValue(MessageFormat.format(sJobRoleTemplate, 3, listPositions.get(position).getPositionTitle()));
                            }
                          else if ( currentJobIndex == 3 )
                            {
                              employeeRequestBean.setJobCD4((int) listPositions.get(position).getPositionCD());
                              ((GenericDialogRow) genericDialogRowList1.get(currentJobIndex)).setDisplayValue(MessageFormat.format(sJobRoleTemplate, 4, listPositions.get(position).getPositionTitle()));
                            }
                          else if ( currentJobIndex == 4 )
                            {
                              employeeRequestBean.setJobCD5((int) listPositions.get(position).getPositionCD());
                              ((GenericDialogRow) genericDialogRowList1.get(currentJobIndex)).setDisplayValue(MessageFormat.format(sJobRoleTemplate, 5, listPositions.get(position).getPositionTitle()));
                            }
                          // Resets the second list to the top for the next slot and asks the
                          // dialog to refresh the updated first-list row.
                          jobDialog.scrollList2ToTop();
                          jobDialog.notifyDataSetChanged();
                        }
                    }
                });
              break;
              
            case R.id.employee_msr_btn:
              // Reads a card swipe in its own dialog. No label shows the card value, so this case
              // does not call updateUI.
              EmployeeUpdateCardDialog cardDialog = new EmployeeUpdateCardDialog(context);
              cardDialog.setCallBack(new DialogCallbackInterface()
                {
                  @Override
                  public void requestComplete(String sValue)
                    {      
                      // The value from getNumbersOnlyString is stored only when it is non-null and
                      // at least five characters after trimming, so a shorter or empty read keeps
                      // the existing value.
                      String sCardTrackData = ViewUtils.getNumbersOnlyString(sValue);
                      if ( sCardTrackData != null && sCardTrackData.trim().length() >= 5 )
                        {
                          employeeRequestBean.setMsr(sCardTrackData);
                        
                        }                      
                    }

                  @Override
                  public void requestComplete(double dValue)
                    {
                      // do nothing
                    }
                });
              cardDialog.showDialog();
              break;
              
            case R.id.employee_color_btn:
              // A list of color choices supplied by ColorChoiceViewAdapter.
              final GenericListViewDialog colorDialog = new GenericListViewDialog(context, context.getString(R.string.employee_update_choose_color));
              colorDialog.setListViewAdapter(new ColorChoiceViewAdapter(context));           
              colorDialog.setListViewOnClickListener(new OnItemClickListener()
              {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {                 
                  colorDialog.dismissDialog();
                  // The tapped position selects the resource key color.choice.N; for example,
                  // position 2 reads color.choice.2. That string becomes the table color and
                  // updateUI repaints the swatch, so each key must hold a value Color.parseColor
                  // accepts.
                  String sColor = MobileResources.getApplicationResources().getString("color.choice." + String.valueOf(position));
                  employeeRequestBean.setOccupiedTableColor(sColor);
                  
                  updateUI();
                }
              });              
              colorDialog.showDialog();
              break;
              
            ///////////////////// driver stuff
            case R.id.employee_driver_back:
              // Back from the driver screen always returns to features.
              tvTitle.setText(MessageFormat.format(context.getString(R.string.employee_update_title_2), employeeName));
              vNumberPad.setVisibility(View.GONE);
              vDelivery.setVisibility(View.GONE);
              vAdvanced.setVisibility(View.GONE);
              vFeatures.setVisibility(View.VISIBLE);
              vFeatures.startAnimation(AnimationUtils.loadAnimation(context, R.anim.epr_anim_flip_right_in));
              break;
            case R.id.employee_driver_next:
              // Forward from the driver screen always goes to the advanced screen.
              tvTitle.setText(MessageFormat.format(context.getString(R.string.employee_update_title_3), employeeName));
              vNumberPad.setVisibility(View.GONE);
              vFeatures.setVisibility(View.GONE);
              vDelivery.setVisibility(View.GONE);
              vAdvanced.setVisibility(View.VISIBLE);
              vAdvanced.startAnimation(AnimationUtils.loadAnimation(context, R.anim.epr_anim_flip_left_in));
              break;
              
            // Submits the whole bean asynchronously, with an EmployeeUpdateTask given the
            // Activity, the bean and this dialog as the event handler. This case does not close
            // the dialog itself; if getting the connector or starting the call throws, the stack
            // trace is printed and the editor stays open.
            case R.id.employee_done:
              try{
                  CloudServicesManagement cloudServicesManagement = WebServiceConnector.getWebServiceConnectorManagement(false);
                  cloudServicesManagement.setEventHandler(new EmployeeUpdateTask(context, employeeRequestBean, EmployeeUpdateDialog.this));
                  cloudServicesManagement.processAddUpdateEmployeeBeanAsync(employeeRequestBean, null);
                }
              catch (Exception e)
                {
                  e.printStackTrace();
                }
              break;
              
         //////////////////////// Driver stuff
            case R.id.employee_delapp_cell_btn:
              if ( sqlDatabaseHelper == null )
                sqlDatabaseHelper = SQLDatabaseHelper.getHelper(context.getApplicationContext());
              
              // Driver phone entry, seeded with the current driver phone. Unlike the primary
              // phone, no carrier selection is required.
              final TelephoneDialog delAppTelephoneDialog = new TelephoneDialog(context, context.getString(R.string.customer_enter_phone), employeeRequestBean.getDeliveryAppPhone());
              delAppTelephoneDialog.setCarrierSendButtonText(context.getString(R.string.Done_caps));
              delAppTelephoneDialog.setCallback(new DialogCallbackInterface()
                {
                  @Override
                  public void requestComplete(String value)
                    {
                      // This callback dismisses the phone dialog itself, then stores
                      // getNumbersOnlyString of the entire returned value as the driver phone.
                      delAppTelephoneDialog.dismissDialog();
                      employeeRequestBean.setDeliveryAppPhone(ViewUtils.getNumbersOnlyString(value));
                      updateUI();                      
                    }

                  @Override
                  public void requestComplete(double dValue)
                    {
                      
                    }
                  
                });
              delAppTelephoneDialog.showDialog();
              break;
              
            case R.id.employee_del_app_assgn_btn:
              // Row 0 lets the driver self-assign orders and row 1 does not; Cancel at row 2
              // changes nothing but still refreshes.
              List<GenericDialogRowInterface> assignList = new ArrayList<GenericDialogRowInterface>();
              assignList.add( new GenericDialogRow(context.getString(R.string.employee_update_driver_app_assign_1), R.drawable.icons_roundgreenplus) );
              assignList.add( new GenericDialogRow(context.getString(R.string.employee_update_driver_app_assign_2), R.drawable.icons_roundx) );
              assignList.add( new GenericDialogRow(context.getString(R.string.Cancel), R.drawable.icons_cancel) );
              
              final GenericCustomDialogKiosk asDialog = new GenericCustomDialogKiosk(context, assignList, context.getString(R.string.employee_update_please_choose));
              asDialog.setListViewOnClickListener(new OnItemClickListener()
                {
                  @Override
                  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                    {
                      if ( position == 0 )
                        employeeRequestBean.setDeliveryAppAllowSelfAssign(true);
                      else if ( position == 1 )
                        employeeRequestBean.setDeliveryAppAllowSelfAssign(false);
                      
                      asDialog.dismissDialog();
                      updateUI();                      
                    }
                });
              asDialog.show();
              break;

            case R.id.employee_del_app_tc_btn:
              // Row 0 requires a time clock entry and row 1 does not; Cancel leaves the flag
              // alone.
              List<GenericDialogRowInterface> clockinList = new ArrayList<GenericDialogRowInterface>();
              clockinList.add( new GenericDialogRow(context.getString(R.string.employee_update_driver_app_timeclock_1), R.drawable.icons_roundgreenplus) );
              clockinList.add( new GenericDialogRow(context.getString(R.string.employee_update_driver_app_timeclock_2), R.drawable.icons_roundx) );
              clockinList.add( new GenericDialogRow(context.getString(R.string.Cancel), R.drawable.icons_cancel) );
              
              final GenericCustomDialogKiosk tcDialog = new GenericCustomDialogKiosk(context, clockinList, context.getString(R.string.employee_update_please_choose));
              tcDialog.setListViewOnClickListener(new OnItemClickListener()
                {
                  @Override
                  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                    {
                      if ( position == 0 )
                        employeeRequestBean.setDeliveryAppRequiresTimeClock(true);
                      else if ( position == 1 )
                        employeeRequestBean.setDeliveryAppRequiresTimeClock(false);
                      
                      tcDialog.dismissDialog();
                      updateUI();                      
                    }
                });
              tcDialog.show();              
              break;

            case R.id.employee_del_app_sbank_btn:
              // Three real choices map onto two flags. Row 0 enables staff banking without
              // auto-settle, row 1 enables it with auto-settle, row 2 turns both off, and Cancel
              // (row 3) changes neither. Through this picker, auto-settle is never on while staff
              // banking is off.
              List<GenericDialogRowInterface> staffBankingList = new ArrayList<GenericDialogRowInterface>();
              staffBankingList.add( new GenericDialogRow(context.getString(R.string.employee_update_driver_app_staffbank_1), R.drawable.icons_roundgreenplus) );
              staffBankingList.add( new GenericDialogRow(context.getString(R.string.employee_update_driver_app_staffbank_1a), R.drawable.icons_roundgreenplus) );
              staffBankingList.add( new GenericDialogRow(context.getString(R.string.employee_update_driver_app_staffbank_2), R.drawable.icons_roundx) );
              staffBankingList.add( new GenericDialogRow(context.getString(R.string.Cancel), R.drawable.icons_cancel) );
              
              final GenericCustomDialogKiosk sbDialog = new GenericCustomDialogKiosk(context, staffBankingList, context.getString(R.string.employee_update_please_choose));
              sbDialog.setListViewOnClickListener(new OnItemClickListener()
                {
                  @Override
                  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                    {
                      if ( position == 0 )
                        {
                          employeeRequestBean.setDeliveryAppEnableSB(true);
                          employeeRequestBean.setDeliveryAppAutoSettleToSB(false);
                        }
                      else if ( position == 1 )
                        {
                          employeeRequestBean.setDeliveryAppEnableSB(true);
                          employeeRequestBean.setDeliveryAppAutoSettleToSB(true);                          
                        }
                      else if ( position == 2 )
                        {
                          employeeRequestBean.setDeliveryAppEnableSB(false);
                          employeeRequestBean.setDeliveryAppAutoSettleToSB(false);                          
                        }
                      
                      sbDialog.dismissDialog();
                      updateUI();                      
                    }
                });
              sbDialog.show();                            
              break;

            case R.id.employee_del_app_comm_btn:
              // Row 0 asks for a flat amount per delivery and row 1 for a percentage; setting
              // either one zeroes the other.
              List<GenericDialogRowInterface> commissionList = new ArrayList<GenericDialogRowInterface>();
              commissionList.add( new GenericDialogRow(context.getString(R.string.employee_update_driver_app_comm_title), R.drawable.icons_cash) );
              commissionList.add( new GenericDialogRow(context.getString(R.string.employee_update_driver_app_perc_title), R.drawable.icons_percent) );
              commissionList.add( new GenericDialogRow(context.getString(R.string.Cancel), R.drawable.icons_cancel) );
              
              final GenericCustomDialogKiosk commissionDialog = new GenericCustomDialogKiosk(context, commissionList, context.getString(R.string.employee_update_please_choose));
              commissionDialog.setListViewOnClickListener(new OnItemClickListener()
                {
                  @Override
                  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                    {
                      // The menu closes first. Row 0 opens a currency dialog and then continues
                      // straight to the updateUI below, while the new amount arrives later through
                      // the currency callback.
                      commissionDialog.dismissDialog();                      
                      if ( position == 0 )
                        {
                          CurrencyDialog currencyDialog = new CurrencyDialog(context, context.getString(R.string.employee_update_driver_app_comm_title_dialog), employeeRequestBean.getDeliveryAppPayPerDelivery());
                          // Quick-pick amounts of 1 to 10, offered alongside free entry.
                          currencyDialog.setQuickPayListValues(1.0, 2.0, 3.0, 4.0, 5.0, 6.0, 7.0, 8.0, 9.0, 10.0);
                          currencyDialog.setCallback(new DialogCallbackInterface()
                            {
                              @Override
                              public void requestComplete(double dValue)
                                {
                                  // The flat amount is stored exactly as the currency dialog
                                  // returns it.
                                  employeeRequestBean.setDeliveryAppPayPerDelivery(dValue);
                                  employeeRequestBean.setDeliveryAppPayPercentagePerDelivery(0);        // zero out percentage
                                  updateUI();                      
                                }

                              @Override
                              public void requestComplete(String sValue)
                                {
                                  
                                }                              
                            });
                          currencyDialog.showDialog();
                        }
                      else if ( position == 1 )
                        {
                          NumberDialog numberDialog = new NumberDialog(context, context.getString(R.string.employee_update_driver_app_perc_title_dialog), 0L, 3);
                          // Starts from the current percentage and caps entry at 100; the dialog
                          // closes itself when it calls back.
                          numberDialog.setStartingValue(String.valueOf(employeeRequestBean.getDeliveryAppPayPercentagePerDelivery()));
                          numberDialog.setMaxValue(100L);
                          numberDialog.dismissOnCallback(true);
                          numberDialog.setDialogAttributes(0, false);
                          numberDialog.setCallback(new DialogCallbackInterface()
                            {
                              @Override
                              public void requestComplete(String sValue)
                                {
                                  // An empty reply counts as 0 percent. Both fields then end up
                                  // zero, and updateUI shows a flat amount of 0.
                                  int iValue = 0;
                                  if ( sValue != null && sValue.trim().length() > 0 )
                                    {
                                      // Integer.valueOf throws NumberFormatException for a reply
                                      // that is not an integer.
                                      iValue = Integer.valueOf(sValue);
                                    }
                                  employeeRequestBean.setDeliveryAppPayPerDelivery(0.0);            // zero out amount
                                  employeeRequestBean.setDeliveryAppPayPercentagePerDelivery(iValue);
                                  
                                  updateUI();
                                }

                              @Override
                              public void requestComplete(double dValue)
                                {

                                }                              
                            });
                          numberDialog.showDialog();
                          // Returns so the updateUI below is skipped; the number dialog's callback
                          // does the refresh instead.
                          return;
                        }
                      // Reached for row 0 and for Cancel.
                      updateUI();
                    }
                });
              commissionDialog.show();              
              break;

            default:
              break;
          }
          
          // Appends the pressed digit, or nothing for Clear. Once the length passes maxAccessCode
          // the entry resets to empty: ten digits plus one more makes eleven characters and clears
          // it.
          if ( sSelection != null )
            {
              // Guards the concatenation so it never produces the text null.
              if ( strValue == null )
                strValue = "";
              strValue += sSelection;
              
              if ( strValue.length() > maxAccessCode )
                strValue = "";
              
              // The bean, field and OK state are all set from strValue here, so the entered code
              // reaches the bean on every key press rather than when OK is pressed.
              employeeRequestBean.setAccessCode(strValue);   
              tvTextField.setText(strValue);   
              vButtonOK.setEnabled(strValue.length() < minAccessCode ? false : true);
              vButtonOK.setText(strValue.length() < minAccessCode ? "" : context.getString(R.string.login_ok));
              
            }
        }
    }
  
}
