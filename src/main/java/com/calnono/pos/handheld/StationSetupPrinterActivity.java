/*
 * Loads the station's printer settings from the session's StationDetailsBean into a screen of
 * check boxes, text fields and spinners, and writes every widget back into that bean when the user
 * saves. onCreate connects a radio group that switches between the main and backup printer panels,
 * then calls initializeSetupSettings. That method fills each widget and, after a one-second timer,
 * attaches one shared SpinnerBTListner to the three receipt type spinners and the fifteen main
 * printer type spinners. The listener hides or shows the matching style spinner and enables or
 * clears the matching address field. For a receipt spinner it can also fill the address from a
 * paired Bluetooth device or with a USB label. saveStationSettings releases printer handles,
 * copies all values into the bean, persists it, hands the cloud profile to the web service
 * connector and closes the screen; closeDialog and the back key close it without saving.
 */
package com.calnono.pos.handheld;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloud.utils.USBConnectedDevice;
import com.calnono.pos.cloud.utils.USBConnectedDeviceMironor;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity keeps no references to its widgets between calls. Each method looks them up again
 * with findViewById, so the layout ids are the only link between loading, the listener and saving.
 * A renamed or renumbered id has to be changed in every method that uses it, or the screen will
 * show one slot and save another.
 */
public class StationSetupPrinterActivity extends BasicActivity {
	/**
	 * Stays null until a receipt type spinner is set to position 5. Each such selection replaces
	 * it with a new empty list, even when no Bluetooth adapter exists, and then fills it with
	 * "name #address" entries. The picker's click handler reads this field by row index when the
	 * user taps, not when the dialog is built.
	 */
	private List<String> mpairedDeviceList = null;
	 
	
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        // super.onCreate must run before setContentView and any view lookups, because the base
        // activity sets itself up there.
        super.onCreate( savedInstanceState );
        // The layout has to be inflated before any findViewById call. Without it every lookup
        // returns null, and the casts followed by method calls below would throw
        // NullPointerException.
        setContentView( R.layout.activity_setup_printer );
        RadioGroup rg1 = (RadioGroup) findViewById(R.id.setup_printer_rgroup);
        // Only the main-panel radio button id is matched by name. Every other checked id,
        // including the -1 that RadioGroup reports when the selection is cleared, falls to the
        // default branch and shows the backup panel.
        rg1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
          
      	  @Override
      	  public void onCheckedChanged(RadioGroup group, int checkedId) {
      	    switch (checkedId) {
      	    case R.id.setup_printer_main_sel:
      	      // The two panels are swapped using GONE rather than INVISIBLE, so the hidden panel
      	      // gives up its layout space and the visible one can use the full area.
      	      findViewById(R.id.setup_printer_main_printers).setVisibility(View.VISIBLE);
      	      findViewById(R.id.setup_printer_backup_printers).setVisibility(View.GONE);
      	      break;
      	    
      	    default:
      	    	findViewById(R.id.setup_printer_main_printers).setVisibility(View.GONE);
        	  findViewById(R.id.setup_printer_backup_printers).setVisibility(View.VISIBLE);
      	     
      	    }
      	  }
        
      });
        // The widgets are filled after the radio listener is attached. The listener only fires on
        // a change, so which panel shows first is decided by the layout's own visibility settings
        // until the user checks a button.
        initializeSetupSettings();        
    }
    
    /**
     * Public with a single View parameter, which is the signature Android needs for an onClick
     * handler named in a layout. Nothing is written to the bean here, so any edits made on screen
     * are dropped.
     */
    public void closeDialog( View v ) {
        finish();
    }
   
    
    
    /**
     * Fills every widget from the station bean and applies the first round of enable and
     * visibility rules. The bean must have direct-printer entries 0 to 14 and backup entries 0 to
     * 14, because each getter result is used without a null check. The rules applied here are the
     * same ones the spinner listener applies later, so the screen starts in the state a user
     * selection would produce.
     */
    private void initializeSetupSettings() {
    	// No null check follows, so the session must already hold a station bean before this
    	// screen opens.
    	StationDetailsBean sdBean = StationConfigSession.getStationDetailsBean();
    	
    			    	
    	((TextView) findViewById( R.id.setup_printer_ipaddress_shared )).setText( MessageFormat.format( getString( R.string.setup_printer_ip_address_sharedprinter ), MobileUtils.getLANIPAddress( true ) ) );
    	
	     
    	// Both labels get the same text, which is the LAN address with its last part replaced by
    	// X.
    	TextView tv1 = (TextView) findViewById(R.id.setup_printer_ipaddress_1);
    	TextView tv2 = (TextView) findViewById(R.id.setup_printer_ipaddress_2);
    	// MessageFormat substitutes the device's LAN address into the string resource's
    	// placeholder before the text is cut below.
    	String ip=MessageFormat.format( getString( R.string.setup_printer_ip_address ), MobileUtils.getLANIPAddress( true ) );
    	// lastIndexOf searches the whole formatted text, template included. A dot in the template
    	// after the address would therefore be the one used as the cut point.
    	int n= ip.lastIndexOf(".");
    	if (n>0 && n<ip.length() )
    		{
    		ip=ip.substring(0,n);
    		// Everything after the last dot is dropped, including any closing text from the
    		// template. That is why ".X ]" supplies its own closing bracket.
    		ip =ip+".X ]";
    		}
    	tv1.setText(ip);
    	tv2.setText(ip);
        // Three receipt enable boxes, then printer_enabled_1 to printer_enabled_15. Layout slot k
        // pairs with getDirectPrinterBean(k-1), so chk4 is index 0 and chk18 is index 14.
        CheckBox chk1 = (CheckBox) findViewById(R.id.receipt_enabled_1);
        CheckBox chk2 = (CheckBox) findViewById(R.id.receipt_enabled_2);
        CheckBox chk3 = (CheckBox) findViewById(R.id.receipt_enabled_3);
        CheckBox chk4 = (CheckBox) findViewById(R.id.printer_enabled_1);
        CheckBox chk5 = (CheckBox) findViewById(R.id.printer_enabled_2);
        CheckBox chk6 = (CheckBox) findViewById(R.id.printer_enabled_3);
        CheckBox chk7 = (CheckBox) findViewById(R.id.printer_enabled_4);
        CheckBox chk8 = (CheckBox) findViewById(R.id.printer_enabled_5);
        CheckBox chk9 = (CheckBox) findViewById(R.id.printer_enabled_6);
        CheckBox chk10 = (CheckBox) findViewById(R.id.printer_enabled_7);
        CheckBox chk11 = (CheckBox) findViewById(R.id.printer_enabled_8);
        CheckBox chk12 = (CheckBox) findViewById(R.id.printer_enabled_9);
        CheckBox chk13 = (CheckBox) findViewById(R.id.printer_enabled_10);
        CheckBox chk14 = (CheckBox) findViewById(R.id.printer_enabled_11);
        CheckBox chk15 = (CheckBox) findViewById(R.id.printer_enabled_12);
        CheckBox chk16 = (CheckBox) findViewById(R.id.printer_enabled_13);
        CheckBox chk17 = (CheckBox) findViewById(R.id.printer_enabled_14);
        CheckBox chk18 = (CheckBox) findViewById(R.id.printer_enabled_15);
        
        // The backup enable boxes are numbered in steps of ten (chk41, chk51 … chk181) but follow
        // printer_backup_enabled_1 to 15. Slot k pairs with getDirectPrinterBackupBean(k-1).
        CheckBox chk41 = (CheckBox) findViewById(R.id.printer_backup_enabled_1);
        CheckBox chk51 = (CheckBox) findViewById(R.id.printer_backup_enabled_2);
        CheckBox chk61 = (CheckBox) findViewById(R.id.printer_backup_enabled_3);
        CheckBox chk71 = (CheckBox) findViewById(R.id.printer_backup_enabled_4);
        CheckBox chk81 = (CheckBox) findViewById(R.id.printer_backup_enabled_5);
        CheckBox chk91 = (CheckBox) findViewById(R.id.printer_backup_enabled_6);
        CheckBox chk101 = (CheckBox) findViewById(R.id.printer_backup_enabled_7);
        CheckBox chk111 = (CheckBox) findViewById(R.id.printer_backup_enabled_8);
        CheckBox chk121 = (CheckBox) findViewById(R.id.printer_backup_enabled_9);
        CheckBox chk131 = (CheckBox) findViewById(R.id.printer_backup_enabled_10);
        CheckBox chk141 = (CheckBox) findViewById(R.id.printer_backup_enabled_11);
        CheckBox chk151 = (CheckBox) findViewById(R.id.printer_backup_enabled_12);
        CheckBox chk161 = (CheckBox) findViewById(R.id.printer_backup_enabled_13);
        CheckBox chk171 = (CheckBox) findViewById(R.id.printer_backup_enabled_14);
        CheckBox chk181 = (CheckBox) findViewById(R.id.printer_backup_enabled_15);
        
	        
        CheckBox chkRemote = (CheckBox) findViewById(R.id.kitchen_printer_remote);
	    // The variable numbers do not follow the printer slots. edt4 to edt11 are slots 1 to 8,
	    // but slots 9 to 14 use the odd names edt13 to edt23, and slot 15 is edt24. The id, not
	    // the variable number, decides which bean index a field belongs to.
	    EditText edt1 = (EditText) findViewById(R.id.receipt_ip_1);
	    EditText edt2 = (EditText) findViewById(R.id.receipt_ip_2);
	    EditText edt3 = (EditText) findViewById(R.id.receipt_ip_3);
	    EditText edt4 = (EditText) findViewById(R.id.printer_ip_1);
	    EditText edt5 = (EditText) findViewById(R.id.printer_ip_2);
	    EditText edt6 = (EditText) findViewById(R.id.printer_ip_3);
	    EditText edt7 = (EditText) findViewById(R.id.printer_ip_4);
	    EditText edt8 = (EditText) findViewById(R.id.printer_ip_5);
	    EditText edt9 = (EditText) findViewById(R.id.printer_ip_6);
	    EditText edt10 = (EditText) findViewById(R.id.printer_ip_7);
	    EditText edt11= (EditText) findViewById(R.id.printer_ip_8);
	   
	    EditText edt13 = (EditText) findViewById(R.id.printer_ip_9);
	 
	    EditText edt15= (EditText) findViewById(R.id.printer_ip_10);
	     
	    EditText edt17 = (EditText) findViewById(R.id.printer_ip_11); 
	  
	    EditText edt19 = (EditText) findViewById(R.id.printer_ip_12);
	  
	    EditText edt21 = (EditText) findViewById(R.id.printer_ip_13); 
	   
	    EditText edt23 = (EditText) findViewById(R.id.printer_ip_14);
        EditText edt24 = (EditText) findViewById(R.id.printer_ip_15);
	    
	    // edt25 to edt39 are the fifteen backup address fields, in slot order. Backup slot k is
	    // read from and written to getDirectPrinterBackupBean(k-1).
	    EditText edt25 = (EditText) findViewById(R.id.printer_backup_ip_1);
	    EditText edt26 = (EditText) findViewById(R.id.printer_backup_ip_2);
	    EditText edt27 = (EditText) findViewById(R.id.printer_backup_ip_3);
	    EditText edt28 = (EditText) findViewById(R.id.printer_backup_ip_4);
	    EditText edt29 = (EditText) findViewById(R.id.printer_backup_ip_5); 
	    EditText edt30 = (EditText) findViewById(R.id.printer_backup_ip_6);
	    EditText edt31 = (EditText) findViewById(R.id.printer_backup_ip_7);
		EditText edt32 = (EditText) findViewById(R.id.printer_backup_ip_8);
		EditText edt33 = (EditText) findViewById(R.id.printer_backup_ip_9);
		EditText edt34 = (EditText) findViewById(R.id.printer_backup_ip_10);
		EditText edt35 = (EditText) findViewById(R.id.printer_backup_ip_11); 
		EditText edt36 = (EditText) findViewById(R.id.printer_backup_ip_12);
		EditText edt37 = (EditText) findViewById(R.id.printer_backup_ip_13);
		EditText edt38 = (EditText) findViewById(R.id.printer_backup_ip_14);
		EditText edt39 = (EditText) findViewById(R.id.printer_backup_ip_15);
		
	    // The auto-print spinners store their selected position directly as the setting value,
	    // with no mapping table in between.
	    Spinner spin1 = (Spinner) findViewById(R.id.receipt_auto_print_1);
	    Spinner spin2 = (Spinner) findViewById(R.id.receipt_auto_print_2);
	    Spinner spin3 = (Spinner) findViewById(R.id.receipt_auto_print_3);
	    
        // Five receipt behaviour boxes, plus the share box, which is loaded from and saved to the
        // EnablePrintServer flag rather than a receipt option.
        CheckBox chk31 = (CheckBox) findViewById(R.id.receipt_printer_behavior_1);	    
	    CheckBox chk32 = (CheckBox) findViewById(R.id.receipt_printer_behavior_2);
	    CheckBox chk33 = (CheckBox) findViewById(R.id.receipt_printer_behavior_3);
	    CheckBox chk34 = (CheckBox) findViewById(R.id.receipt_printer_behavior_4);
	    CheckBox chk35 = (CheckBox) findViewById(R.id.receipt_printer_behavior_5);
	    CheckBox chk36 = (CheckBox) findViewById(R.id.receipt_printer_behavior_share);
	    
	    // Although these ids say config_file, the widgets are loaded from the Style getters and
	    // saved to the Style setters. spin11 to spin13 are the receipt slots, and spin14 to spin28
	    // are main printer slots 1 to 15.
	    Spinner spin11 = (Spinner) findViewById(R.id.receipt_config_1_file);
        Spinner spin12 = (Spinner) findViewById(R.id.receipt_config_2_file);
        Spinner spin13 = (Spinner) findViewById(R.id.receipt_config_3_file);
        Spinner spin14 = (Spinner) findViewById(R.id.printer_config_1_file);
        Spinner spin15 = (Spinner) findViewById(R.id.printer_config_2_file);
        Spinner spin16 = (Spinner) findViewById(R.id.printer_config_3_file);
        Spinner spin17 = (Spinner) findViewById(R.id.printer_config_4_file);
        Spinner spin18 = (Spinner) findViewById(R.id.printer_config_5_file);
        Spinner spin19 = (Spinner) findViewById(R.id.printer_config_6_file);
        Spinner spin20 = (Spinner) findViewById(R.id.printer_config_7_file);
        Spinner spin21 = (Spinner) findViewById(R.id.printer_config_8_file);
        Spinner spin22 = (Spinner) findViewById(R.id.printer_config_9_file);
        Spinner spin23 = (Spinner) findViewById(R.id.printer_config_10_file);
        Spinner spin24 = (Spinner) findViewById(R.id.printer_config_11_file);
        Spinner spin25 = (Spinner) findViewById(R.id.printer_config_12_file);
        Spinner spin26 = (Spinner) findViewById(R.id.printer_config_13_file);
        Spinner spin27 = (Spinner) findViewById(R.id.printer_config_14_file);
        Spinner spin28 = (Spinner) findViewById(R.id.printer_config_15_file);

        // Backup style spinners, with the same step-of-ten naming as the backup check boxes.
        // printer_backup_config_k_file pairs with backup bean k-1.
        Spinner spin41 = (Spinner) findViewById(R.id.printer_backup_config_1_file);
        Spinner spin51 = (Spinner) findViewById(R.id.printer_backup_config_2_file);
        Spinner spin61 = (Spinner) findViewById(R.id.printer_backup_config_3_file);
        Spinner spin71 = (Spinner) findViewById(R.id.printer_backup_config_4_file);
        Spinner spin81 = (Spinner) findViewById(R.id.printer_backup_config_5_file);
        Spinner spin91 = (Spinner) findViewById(R.id.printer_backup_config_6_file);
        Spinner spin101 = (Spinner) findViewById(R.id.printer_backup_config_7_file);
        Spinner spin111 = (Spinner) findViewById(R.id.printer_backup_config_8_file);
        Spinner spin121 = (Spinner) findViewById(R.id.printer_backup_config_9_file);
        Spinner spin131 = (Spinner) findViewById(R.id.printer_backup_config_10_file);
        Spinner spin141 = (Spinner) findViewById(R.id.printer_backup_config_11_file);
        Spinner spin151 = (Spinner) findViewById(R.id.printer_backup_config_12_file);
        Spinner spin161 = (Spinner) findViewById(R.id.printer_backup_config_13_file);
        Spinner spin171 = (Spinner) findViewById(R.id.printer_backup_config_14_file);
        Spinner spin181 = (Spinner) findViewById(R.id.printer_backup_config_15_file);
        
        // These *_style_* spinners are loaded from the Type getters and saved to the Type setters,
        // so under these ids the value is a printer type position. They are the spinners
        // SpinnerBTListner reacts to.
        Spinner spin1b = (Spinner) findViewById(R.id.receipt_style_1);
	    Spinner spin2b = (Spinner) findViewById(R.id.receipt_style_2);
	    Spinner spin3b = (Spinner) findViewById(R.id.receipt_style_3);
	    Spinner spin4b = (Spinner) findViewById(R.id.printer_style_1);
	    Spinner spin5b = (Spinner) findViewById(R.id.printer_style_2);
	    Spinner spin6b = (Spinner) findViewById(R.id.printer_style_3);
	    Spinner spin7b = (Spinner) findViewById(R.id.printer_style_4);
	    Spinner spin8b = (Spinner) findViewById(R.id.printer_style_5);
	    Spinner spin9b = (Spinner) findViewById(R.id.printer_style_6);
	    Spinner spin10b = (Spinner) findViewById(R.id.printer_style_7);
	    Spinner spin11b = (Spinner) findViewById(R.id.printer_style_8);
	    Spinner spin12b = (Spinner) findViewById(R.id.printer_style_9);
	    Spinner spin13b = (Spinner) findViewById(R.id.printer_style_10);
	    Spinner spin14b = (Spinner) findViewById(R.id.printer_style_11);
	    Spinner spin15b = (Spinner) findViewById(R.id.printer_style_12);
	    Spinner spin16b = (Spinner) findViewById(R.id.printer_style_13);
	    Spinner spin17b = (Spinner) findViewById(R.id.printer_style_14);
	    Spinner spin18b = (Spinner) findViewById(R.id.printer_style_15);
	    
	    
	    // Backup type spinners. They are filled and saved but never get the listener, and no
	    // visibility rule is applied to them.
	    Spinner spin1c = (Spinner) findViewById(R.id.printer_backup_style_1);
	    Spinner spin2c = (Spinner) findViewById(R.id.printer_backup_style_2);
	    Spinner spin3c = (Spinner) findViewById(R.id.printer_backup_style_3);
	    Spinner spin4c = (Spinner) findViewById(R.id.printer_backup_style_4);
	    Spinner spin5c = (Spinner) findViewById(R.id.printer_backup_style_5);
	    Spinner spin6c = (Spinner) findViewById(R.id.printer_backup_style_6);
	    Spinner spin7c = (Spinner) findViewById(R.id.printer_backup_style_7);
	    Spinner spin8c = (Spinner) findViewById(R.id.printer_backup_style_8);
	    Spinner spin9c = (Spinner) findViewById(R.id.printer_backup_style_9);
	    Spinner spin10c = (Spinner) findViewById(R.id.printer_backup_style_10);
	    Spinner spin11c = (Spinner) findViewById(R.id.printer_backup_style_11);
	    Spinner spin12c = (Spinner) findViewById(R.id.printer_backup_style_12);
	    Spinner spin13c = (Spinner) findViewById(R.id.printer_backup_style_13);
	    Spinner spin14c = (Spinner) findViewById(R.id.printer_backup_style_14);
	    Spinner spin15c = (Spinner) findViewById(R.id.printer_backup_style_15);
        
	    
	    // Stored integers are used as adapter positions and are saved back with
	    // getSelectedItemPosition. Reordering a spinner's entries in resources therefore changes
	    // what already-saved values mean.
	    spin1.setSelection(sdBean.getAutoPrintCustomerReceipt1());
	    spin2.setSelection(sdBean.getAutoPrintCustomerReceipt2());
	    spin3.setSelection(sdBean.getAutoPrintCustomerReceipt3());
	    
	    // Each behaviour box shows its boolean from the bean. The save path writes each box back
	    // to the setter with the matching name.
	    chk31.setChecked(sdBean.isReceiptPrintBevOnBottom());
	    chk32.setChecked(sdBean.isReceiptPrintCombineLikeItems());
	    chk33.setChecked(sdBean.isReceiptPrintShowMenuBySeat());
	    chk34.setChecked(sdBean.isReceiptPrintShowSplitCalc());
	    chk35.setChecked(sdBean.isReceiptPrintShowGratuitySuggestion());
	    chk36.setChecked(sdBean.isEnablePrintServer());
	    // The three receipt enable flags use direct bean getters, while the printer slots go
	    // through the indexed getDirectPrinterBean.
	    chk1.setChecked(sdBean.getEnableReceipt1());
	    chk2.setChecked(sdBean.getEnableReceipt2());
	    chk3.setChecked(sdBean.getEnableReceipt3());
	    // Indexes 0 to 14 cover the fifteen main printer slots. An entry missing at any index
	    // would throw before the rest of the screen is filled.
	    chk4.setChecked(sdBean.getDirectPrinterBean(0).getIsEnabled());
	    chk5.setChecked(sdBean.getDirectPrinterBean(1).getIsEnabled());
	    chk6.setChecked(sdBean.getDirectPrinterBean(2).getIsEnabled());
	    chk7.setChecked(sdBean.getDirectPrinterBean(3).getIsEnabled());
	    chk8.setChecked(sdBean.getDirectPrinterBean(4).getIsEnabled());
	    chk9.setChecked(sdBean.getDirectPrinterBean(5).getIsEnabled());
	    chk10.setChecked(sdBean.getDirectPrinterBean(6).getIsEnabled());
	    chk11.setChecked(sdBean.getDirectPrinterBean(7).getIsEnabled());
	    chk12.setChecked(sdBean.getDirectPrinterBean(8).getIsEnabled());
	    chk13.setChecked(sdBean.getDirectPrinterBean(9).getIsEnabled());
	    chk14.setChecked(sdBean.getDirectPrinterBean(10).getIsEnabled());
	    chk15.setChecked(sdBean.getDirectPrinterBean(11).getIsEnabled());
	    chk16.setChecked(sdBean.getDirectPrinterBean(12).getIsEnabled());
	    chk17.setChecked(sdBean.getDirectPrinterBean(13).getIsEnabled());
        chk18.setChecked(sdBean.getDirectPrinterBean(14).getIsEnabled());

	    // The backup enable flags come from a separate indexed collection,
	    // getDirectPrinterBackupBean, which is also expected to hold entries 0 to 14.
	    chk41.setChecked(sdBean.getDirectPrinterBackupBean(0).getIsEnabled());
	    chk51.setChecked(sdBean.getDirectPrinterBackupBean(1).getIsEnabled());
	    chk61.setChecked(sdBean.getDirectPrinterBackupBean(2).getIsEnabled());
	    chk71.setChecked(sdBean.getDirectPrinterBackupBean(3).getIsEnabled());
	    chk81.setChecked(sdBean.getDirectPrinterBackupBean(4).getIsEnabled());
	    chk91.setChecked(sdBean.getDirectPrinterBackupBean(5).getIsEnabled());
	    chk101.setChecked(sdBean.getDirectPrinterBackupBean(6).getIsEnabled());
	    chk111.setChecked(sdBean.getDirectPrinterBackupBean(7).getIsEnabled());
	    chk121.setChecked(sdBean.getDirectPrinterBackupBean(8).getIsEnabled());
	    chk131.setChecked(sdBean.getDirectPrinterBackupBean(9).getIsEnabled());
	    chk141.setChecked(sdBean.getDirectPrinterBackupBean(10).getIsEnabled());
	    chk151.setChecked(sdBean.getDirectPrinterBackupBean(11).getIsEnabled());
	    chk161.setChecked(sdBean.getDirectPrinterBackupBean(12).getIsEnabled());
	    chk171.setChecked(sdBean.getDirectPrinterBackupBean(13).getIsEnabled());
	    chk181.setChecked(sdBean.getDirectPrinterBackupBean(14).getIsEnabled());
         
	    
	    // The remote-station flag is a single box shared by the whole station, not set per
	    // printer.
	    chkRemote.setChecked(sdBean.getIsRemotePrintStation());
	    // Receipt addresses come from the URL getters. After a Bluetooth or USB choice these
	    // fields hold the text the listener wrote, which is a device "name #address" string or the
	    // USB label, and that text is saved as the URL.
	    edt1.setText(sdBean.getReceiptPrinter1URL());
	    edt2.setText(sdBean.getReceiptPrinter2URL());
	    edt3.setText(sdBean.getReceiptPrinter3URL());
	    // Printer address fields are filled slot by slot. Note that edt13 receives index 8 and
	    // edt24 receives index 14.
	    edt4.setText(sdBean.getDirectPrinterBean(0).getIpAddr());
	    edt5.setText(sdBean.getDirectPrinterBean(1).getIpAddr());
	    edt6.setText(sdBean.getDirectPrinterBean(2).getIpAddr());
	    edt7.setText(sdBean.getDirectPrinterBean(3).getIpAddr());
	    edt8.setText(sdBean.getDirectPrinterBean(4).getIpAddr());
	    edt9.setText(sdBean.getDirectPrinterBean(5).getIpAddr());
	    edt10.setText(sdBean.getDirectPrinterBean(6).getIpAddr());
	    edt11.setText(sdBean.getDirectPrinterBean(7).getIpAddr());
	    edt13.setText(sdBean.getDirectPrinterBean(8).getIpAddr());
	    edt15.setText(sdBean.getDirectPrinterBean(9).getIpAddr());
	    edt17.setText(sdBean.getDirectPrinterBean(10).getIpAddr());
	    edt19.setText(sdBean.getDirectPrinterBean(11).getIpAddr());
	    edt21.setText(sdBean.getDirectPrinterBean(12).getIpAddr());
	    edt23.setText(sdBean.getDirectPrinterBean(13).getIpAddr());
        edt24.setText(sdBean.getDirectPrinterBean(14).getIpAddr());

	    // Backup addresses mirror the main slots one to one, so backup slot k shows the backup
	    // bean at index k-1.
	    edt25.setText(sdBean.getDirectPrinterBackupBean(0).getIpAddr());
	    edt26.setText(sdBean.getDirectPrinterBackupBean(1).getIpAddr());
	    edt27.setText(sdBean.getDirectPrinterBackupBean(2).getIpAddr());
	    edt28.setText(sdBean.getDirectPrinterBackupBean(3).getIpAddr());
	    edt29.setText(sdBean.getDirectPrinterBackupBean(4).getIpAddr());
	    edt30.setText(sdBean.getDirectPrinterBackupBean(5).getIpAddr());
	    edt31.setText(sdBean.getDirectPrinterBackupBean(6).getIpAddr());
	    edt32.setText(sdBean.getDirectPrinterBackupBean(7).getIpAddr());
	    edt33.setText(sdBean.getDirectPrinterBackupBean(8).getIpAddr());
	    edt34.setText(sdBean.getDirectPrinterBackupBean(9).getIpAddr());
	    edt35.setText(sdBean.getDirectPrinterBackupBean(10).getIpAddr());
	    edt36.setText(sdBean.getDirectPrinterBackupBean(11).getIpAddr());
	    edt37.setText(sdBean.getDirectPrinterBackupBean(12).getIpAddr());
	    edt38.setText(sdBean.getDirectPrinterBackupBean(13).getIpAddr());
	    edt39.setText(sdBean.getDirectPrinterBackupBean(14).getIpAddr());
	    
        // Style positions go into the config_file spinners, which is the pairing
        // saveStationSettings reverses.
        spin11.setSelection(sdBean.getReceiptPrinter1Style());
        spin12.setSelection(sdBean.getReceiptPrinter2Style());
        spin13.setSelection(sdBean.getReceiptPrinter3Style());
        spin14.setSelection(sdBean.getDirectPrinterBean(0).getPrinterStyle());
        spin15.setSelection(sdBean.getDirectPrinterBean(1).getPrinterStyle());
        spin16.setSelection(sdBean.getDirectPrinterBean(2).getPrinterStyle());
        spin17.setSelection(sdBean.getDirectPrinterBean(3).getPrinterStyle());
        spin18.setSelection(sdBean.getDirectPrinterBean(4).getPrinterStyle());
        spin19.setSelection(sdBean.getDirectPrinterBean(5).getPrinterStyle());
        spin20.setSelection(sdBean.getDirectPrinterBean(6).getPrinterStyle());
        spin21.setSelection(sdBean.getDirectPrinterBean(7).getPrinterStyle());
        spin22.setSelection(sdBean.getDirectPrinterBean(8).getPrinterStyle());
        spin23.setSelection(sdBean.getDirectPrinterBean(9).getPrinterStyle());
        spin24.setSelection(sdBean.getDirectPrinterBean(10).getPrinterStyle());
        spin25.setSelection(sdBean.getDirectPrinterBean(11).getPrinterStyle());
        spin26.setSelection(sdBean.getDirectPrinterBean(12).getPrinterStyle());
        spin27.setSelection(sdBean.getDirectPrinterBean(13).getPrinterStyle());
        spin28.setSelection(sdBean.getDirectPrinterBean(14).getPrinterStyle());

        // The backup style spinners get the backup beans' style positions, with index k-1 for slot
        // k.
        spin41.setSelection(sdBean.getDirectPrinterBackupBean(0).getPrinterStyle());
        spin51.setSelection(sdBean.getDirectPrinterBackupBean(1).getPrinterStyle());
        spin61.setSelection(sdBean.getDirectPrinterBackupBean(2).getPrinterStyle());
        spin71.setSelection(sdBean.getDirectPrinterBackupBean(3).getPrinterStyle());
        spin81.setSelection(sdBean.getDirectPrinterBackupBean(4).getPrinterStyle());
        spin91.setSelection(sdBean.getDirectPrinterBackupBean(5).getPrinterStyle());
        spin101.setSelection(sdBean.getDirectPrinterBackupBean(6).getPrinterStyle());
        spin111.setSelection(sdBean.getDirectPrinterBackupBean(7).getPrinterStyle());
        spin121.setSelection(sdBean.getDirectPrinterBackupBean(8).getPrinterStyle());
        spin131.setSelection(sdBean.getDirectPrinterBackupBean(9).getPrinterStyle());
        spin141.setSelection(sdBean.getDirectPrinterBackupBean(10).getPrinterStyle());
        spin151.setSelection(sdBean.getDirectPrinterBackupBean(11).getPrinterStyle());
        spin161.setSelection(sdBean.getDirectPrinterBackupBean(12).getPrinterStyle());
        spin171.setSelection(sdBean.getDirectPrinterBackupBean(13).getPrinterStyle());
        spin181.setSelection(sdBean.getDirectPrinterBackupBean(14).getPrinterStyle());
        
        // The receipt types are set before the receipt checks below. Those checks read the value
        // back with getSelectedItemPosition, which reflects setSelection(int) straight away, so
        // moving these calls below the checks would make the checks see the old positions.
        spin1b.setSelection(sdBean.getReceiptPrinter1Type());
        spin2b.setSelection(sdBean.getReceiptPrinter2Type());
        spin3b.setSelection(sdBean.getReceiptPrinter3Type());
        
        // Listeners are attached after a delay so the initial selections do not trigger them
        final Timer buttonTimer = new Timer(); 
        // The task runs once, about one second later, on the Timer's own background thread rather
        // than the main thread.
        buttonTimer.schedule(new TimerTask() {           
            @Override
            public void run() {
            	// A single listener instance serves all eighteen spinners (three receipt, fifteen
            	// printer) and tells them apart by spinner id. The backup type spinners are left
            	// out.
            	SpinnerBTListner lis = new SpinnerBTListner();
            	 ((Spinner) findViewById(R.id.receipt_style_1)).setOnItemSelectedListener(lis);
            	 ((Spinner) findViewById(R.id.receipt_style_2)).setOnItemSelectedListener(lis);
            	 ((Spinner) findViewById(R.id.receipt_style_3)).setOnItemSelectedListener(lis);
            	 ((Spinner) findViewById(R.id.printer_style_1)).setOnItemSelectedListener(lis);
            	 ((Spinner) findViewById(R.id.printer_style_2)).setOnItemSelectedListener(lis);
             	 ((Spinner) findViewById(R.id.printer_style_3)).setOnItemSelectedListener(lis);
             	 ((Spinner) findViewById(R.id.printer_style_4)).setOnItemSelectedListener(lis);
             	 ((Spinner) findViewById(R.id.printer_style_5)).setOnItemSelectedListener(lis);
             	 ((Spinner) findViewById(R.id.printer_style_6)).setOnItemSelectedListener(lis);
             	 ((Spinner) findViewById(R.id.printer_style_7)).setOnItemSelectedListener(lis);
             	 ((Spinner) findViewById(R.id.printer_style_8)).setOnItemSelectedListener(lis);
             	 ((Spinner) findViewById(R.id.printer_style_9)).setOnItemSelectedListener(lis);
             	 ((Spinner) findViewById(R.id.printer_style_10)).setOnItemSelectedListener(lis);
             	 ((Spinner) findViewById(R.id.printer_style_11)).setOnItemSelectedListener(lis);
            	 ((Spinner) findViewById(R.id.printer_style_12)).setOnItemSelectedListener(lis);
            	 ((Spinner) findViewById(R.id.printer_style_13)).setOnItemSelectedListener(lis);
            	 ((Spinner) findViewById(R.id.printer_style_14)).setOnItemSelectedListener(lis);
                 ((Spinner) findViewById(R.id.printer_style_15)).setOnItemSelectedListener(lis);
                 // Cancelling after the single run ends the Timer's thread. A Timer created with
                 // new Timer() is not a daemon, so its thread would otherwise stay alive.
                 buttonTimer.cancel();

            };
        }, 1000L);
	    // Receipt types 5 and 6 block typing in the address field, because the listener fills that
	    // field itself for those choices. At load the stored text is kept; only a later selection
	    // clears it.
	    if ( spin1b.getSelectedItemPosition()== 5 || spin1b.getSelectedItemPosition()== 6 ){
	    	edt1.setEnabled(false);
	    	 }
	    if ( spin2b.getSelectedItemPosition()== 5 || spin2b.getSelectedItemPosition()== 6 ){
	    	edt2.setEnabled(false);
	   	 }
	    if ( spin3b.getSelectedItemPosition()== 5 || spin3b.getSelectedItemPosition()== 6 ){
	    	edt3.setEnabled(false);
	   	 }
	  
          // Receipt type 7 disables and hides the receipt style spinner. INVISIBLE keeps its
          // layout space, so the row does not shift. The constant is read through the instance,
          // but it is the static View value.
          if ( spin1b.getSelectedItemPosition()== 7 ){
			spin11.setEnabled(false);
			 spin11.setVisibility(spin11.INVISIBLE);
			 }
		    if ( spin2b.getSelectedItemPosition()== 7 ){
		    	spin12.setEnabled(false);
		    	spin12.setVisibility(spin12.INVISIBLE);
		   	 }
		    if ( spin3b.getSelectedItemPosition()== 7 ){
		    	spin13.setEnabled(false);
		    	spin13.setVisibility(spin13.INVISIBLE);
		   	 } 
	    // The printer types are applied only after the receipt checks. Each check reads only its
	    // own spinner, so the order of the groups does not affect the result.
	    spin4b.setSelection(sdBean.getDirectPrinterBean(0).getPrinterType());
	    spin5b.setSelection(sdBean.getDirectPrinterBean(1).getPrinterType());
	    spin6b.setSelection(sdBean.getDirectPrinterBean(2).getPrinterType());
	    spin7b.setSelection(sdBean.getDirectPrinterBean(3).getPrinterType());
	    spin8b.setSelection(sdBean.getDirectPrinterBean(4).getPrinterType());
	    spin9b.setSelection(sdBean.getDirectPrinterBean(5).getPrinterType());
	    spin10b.setSelection(sdBean.getDirectPrinterBean(6).getPrinterType());
	    spin11b.setSelection(sdBean.getDirectPrinterBean(7).getPrinterType());
	    spin12b.setSelection(sdBean.getDirectPrinterBean(8).getPrinterType());
	    spin13b.setSelection(sdBean.getDirectPrinterBean(9).getPrinterType());
	    spin14b.setSelection(sdBean.getDirectPrinterBean(10).getPrinterType());
	    spin15b.setSelection(sdBean.getDirectPrinterBean(11).getPrinterType());
	    spin16b.setSelection(sdBean.getDirectPrinterBean(12).getPrinterType());
	    spin17b.setSelection(sdBean.getDirectPrinterBean(13).getPrinterType());
	    spin18b.setSelection(sdBean.getDirectPrinterBean(14).getPrinterType());

	    // The backup types are restored, but no enable or visibility rule follows for them. Their
	    // style spinners always stay visible here.
	    spin1c.setSelection(sdBean.getDirectPrinterBackupBean(0).getPrinterType());
	    spin2c.setSelection(sdBean.getDirectPrinterBackupBean(1).getPrinterType());
	    spin3c.setSelection(sdBean.getDirectPrinterBackupBean(2).getPrinterType());
	    spin4c.setSelection(sdBean.getDirectPrinterBackupBean(3).getPrinterType());
	    spin5c.setSelection(sdBean.getDirectPrinterBackupBean(4).getPrinterType());
	    spin6c.setSelection(sdBean.getDirectPrinterBackupBean(5).getPrinterType());
	    spin7c.setSelection(sdBean.getDirectPrinterBackupBean(6).getPrinterType());
	    spin8c.setSelection(sdBean.getDirectPrinterBackupBean(7).getPrinterType());
	    spin9c.setSelection(sdBean.getDirectPrinterBackupBean(8).getPrinterType());
	    spin10c.setSelection(sdBean.getDirectPrinterBackupBean(9).getPrinterType());
	    spin11c.setSelection(sdBean.getDirectPrinterBackupBean(10).getPrinterType());
	    spin12c.setSelection(sdBean.getDirectPrinterBackupBean(11).getPrinterType());
	    spin13c.setSelection(sdBean.getDirectPrinterBackupBean(12).getPrinterType());
	    spin14c.setSelection(sdBean.getDirectPrinterBackupBean(13).getPrinterType());
	    spin15c.setSelection(sdBean.getDirectPrinterBackupBean(14).getPrinterType());

	      
	    // For main printers, types 5 and 6 hide the style spinner. Unlike the receipt rule, the
	    // address field stays enabled and type 7 gets no special case. For example, if slot 1's
	    // bean type is 6, printer_config_1_file starts disabled and invisible.
	    if ( spin4b.getSelectedItemPosition()== 5 || spin4b.getSelectedItemPosition()== 6 ){
	    	spin14.setEnabled(false);
	    	spin14.setVisibility(spin14.INVISIBLE);
	    	 }
	    
	    // Repeats the slot 1 rule for slot 2. Each of the following blocks pairs printer type
	    // spinner k with style spinner k, from spin5b and spin15 through spin18b and spin28.
	    if ( spin5b.getSelectedItemPosition()== 5 || spin5b.getSelectedItemPosition()== 6 ){
	    	 spin15.setEnabled(false);
	    	 spin15.setVisibility(spin15.INVISIBLE);
	         }
	    if ( spin6b.getSelectedItemPosition()== 5 || spin6b.getSelectedItemPosition()== 6 ){
	    	spin16.setEnabled(false);
	    	spin16.setVisibility(spin16.INVISIBLE);
	        }
	    if ( spin7b.getSelectedItemPosition()== 5 || spin7b.getSelectedItemPosition()== 6 ){
	        spin17.setEnabled(false);
	        spin17.setVisibility(spin17.INVISIBLE);
	    }
	    if ( spin8b.getSelectedItemPosition()== 5 || spin8b.getSelectedItemPosition()== 6){
	    	spin18.setEnabled(false);
	    	spin18.setVisibility(spin18.INVISIBLE);
	        }
	    if ( spin9b.getSelectedItemPosition()== 5 || spin9b.getSelectedItemPosition()== 6 ){
	    	spin19.setEnabled(false);
	    	spin19.setVisibility(spin19.INVISIBLE);
	    }
	    
	    if ( spin10b.getSelectedItemPosition()== 5 || spin10b.getSelectedItemPosition()== 6 ){
	    	spin20.setEnabled(false);
	    	spin20.setVisibility(spin20.INVISIBLE);
	     }
	    if ( spin11b.getSelectedItemPosition()== 5 || spin11b.getSelectedItemPosition()== 6 ){
	    	spin21.setEnabled(false);
	    	spin21.setVisibility(spin21.INVISIBLE);
	       }
	    if ( spin12b.getSelectedItemPosition()== 5 || spin12b.getSelectedItemPosition()== 6 ){
	       	spin22.setEnabled(false);
	        spin22.setVisibility(spin22.INVISIBLE);
	      }
	    if ( spin13b.getSelectedItemPosition()== 5 || spin13b.getSelectedItemPosition()== 6 ){
	        spin23.setEnabled(false);
	        spin23.setVisibility(spin23.INVISIBLE);
	        }
	    if ( spin14b.getSelectedItemPosition()== 5 || spin14b.getSelectedItemPosition()== 6 ){
	        spin24.setEnabled(false);
	        spin24.setVisibility(spin24.INVISIBLE);
	     }
	    if ( spin15b.getSelectedItemPosition()== 5 || spin15b.getSelectedItemPosition()== 6 ){
	    	spin25.setEnabled(false);
	    	spin25.setVisibility(spin25.INVISIBLE);
	       }
	    if ( spin16b.getSelectedItemPosition()== 5 || spin16b.getSelectedItemPosition()== 6 ){
	        spin26.setEnabled(false);
	        spin26.setVisibility(spin26.INVISIBLE);
	    }
	    if ( spin17b.getSelectedItemPosition()== 5 || spin17b.getSelectedItemPosition()== 6 ){
	        spin27.setEnabled(false);
	        spin27.setVisibility(spin27.INVISIBLE);
	        }
	    if ( spin18b.getSelectedItemPosition()== 5 || spin18b.getSelectedItemPosition()== 6 ){
	        spin28.setEnabled(false);
	        spin28.setVisibility(spin28.INVISIBLE);
	    }
}
    

    /**
     * Reads every widget again and overwrites each matching bean value, whether or not it changed.
     * No input is checked, so an empty field is stored as an empty string and any position the
     * spinner allows is stored as it is.
     */
    public void saveStationSettings( View v ) {
    	 // Any USB printer handle and the Mironor printer are released on every save, before the new
    	 // values are written, whether or not a printer setting changed. getUSBPrinter with false
    	 // may return null here, hence the check.
    	 USBConnectedDevice usbPrinter=USBConnectedDevice.getUSBPrinter(getApplicationContext(), false);
         // The printer handles are closed even if the save later fails partway, because this
         // happens before any bean setter runs.
         if (usbPrinter!=null) 
             usbPrinter.closeUSB();
         
         USBConnectedDeviceMironor.destroyPrinter();
    	// These lookups must match initializeSetupSettings id for id; a slot missing here would
    	// keep its old bean value while the screen showed something else.
    	CheckBox chk1 = (CheckBox) findViewById(R.id.receipt_enabled_1);
        CheckBox chk2 = (CheckBox) findViewById(R.id.receipt_enabled_2);
        CheckBox chk3 = (CheckBox) findViewById(R.id.receipt_enabled_3);
        CheckBox chk4 = (CheckBox) findViewById(R.id.printer_enabled_1);
        CheckBox chk5 = (CheckBox) findViewById(R.id.printer_enabled_2);
        CheckBox chk6 = (CheckBox) findViewById(R.id.printer_enabled_3); 
        CheckBox chk7 = (CheckBox) findViewById(R.id.printer_enabled_4);
        CheckBox chk8 = (CheckBox) findViewById(R.id.printer_enabled_5);
        CheckBox chk9 = (CheckBox) findViewById(R.id.printer_enabled_6);
        CheckBox chk10 = (CheckBox) findViewById(R.id.printer_enabled_7);
        CheckBox chk11 = (CheckBox) findViewById(R.id.printer_enabled_8);
        CheckBox chk12 = (CheckBox) findViewById(R.id.printer_enabled_9);
        CheckBox chk13 = (CheckBox) findViewById(R.id.printer_enabled_10);
        CheckBox chk14 = (CheckBox) findViewById(R.id.printer_enabled_11);
        CheckBox chk15 = (CheckBox) findViewById(R.id.printer_enabled_12);
        CheckBox chk16 = (CheckBox) findViewById(R.id.printer_enabled_13);
        CheckBox chk17 = (CheckBox) findViewById(R.id.printer_enabled_14);
        CheckBox chk18 = (CheckBox) findViewById(R.id.printer_enabled_15);
        
        
        CheckBox chk41 = (CheckBox) findViewById(R.id.printer_backup_enabled_1);
        CheckBox chk51 = (CheckBox) findViewById(R.id.printer_backup_enabled_2);
        CheckBox chk61 = (CheckBox) findViewById(R.id.printer_backup_enabled_3); 
        CheckBox chk71 = (CheckBox) findViewById(R.id.printer_backup_enabled_4);
        CheckBox chk81 = (CheckBox) findViewById(R.id.printer_backup_enabled_5);
        CheckBox chk91 = (CheckBox) findViewById(R.id.printer_backup_enabled_6);
        CheckBox chk101 = (CheckBox) findViewById(R.id.printer_backup_enabled_7);
        CheckBox chk111 = (CheckBox) findViewById(R.id.printer_backup_enabled_8);
        CheckBox chk121 = (CheckBox) findViewById(R.id.printer_backup_enabled_9);
        CheckBox chk131 = (CheckBox) findViewById(R.id.printer_backup_enabled_10);
        CheckBox chk141 = (CheckBox) findViewById(R.id.printer_backup_enabled_11);
        CheckBox chk151 = (CheckBox) findViewById(R.id.printer_backup_enabled_12);
        CheckBox chk161 = (CheckBox) findViewById(R.id.printer_backup_enabled_13);
        CheckBox chk171 = (CheckBox) findViewById(R.id.printer_backup_enabled_14);
        CheckBox chk181 = (CheckBox) findViewById(R.id.printer_backup_enabled_15);
	        
        CheckBox chkRemote = (CheckBox) findViewById(R.id.kitchen_printer_remote);
	    // The same uneven variable numbering as in initializeSetupSettings; edt13 to edt23 and
	    // edt24 again stand for printer slots 9 to 15.
	    EditText edt1 = (EditText) findViewById(R.id.receipt_ip_1);
	    EditText edt2 = (EditText) findViewById(R.id.receipt_ip_2);
	    EditText edt3 = (EditText) findViewById(R.id.receipt_ip_3);
	    EditText edt4 = (EditText) findViewById(R.id.printer_ip_1);
	    EditText edt5 = (EditText) findViewById(R.id.printer_ip_2);
	    EditText edt6 = (EditText) findViewById(R.id.printer_ip_3);
	    EditText edt7 = (EditText) findViewById(R.id.printer_ip_4);
	    EditText edt8 = (EditText) findViewById(R.id.printer_ip_5);
	    EditText edt9 = (EditText) findViewById(R.id.printer_ip_6);
	    EditText edt10 = (EditText) findViewById(R.id.printer_ip_7);
	    EditText edt11= (EditText) findViewById(R.id.printer_ip_8);
	   
	    EditText edt13 = (EditText) findViewById(R.id.printer_ip_9);
	 
	    EditText edt15= (EditText) findViewById(R.id.printer_ip_10);
	     
	    EditText edt17 = (EditText) findViewById(R.id.printer_ip_11); 
	  
	    EditText edt19 = (EditText) findViewById(R.id.printer_ip_12);
	  
	    EditText edt21 = (EditText) findViewById(R.id.printer_ip_13); 
	   
	    EditText edt23 = (EditText) findViewById(R.id.printer_ip_14);
        EditText edt24 = (EditText) findViewById(R.id.printer_ip_15);

	
    	EditText edt25 = (EditText) findViewById(R.id.printer_backup_ip_1);
	    EditText edt26 = (EditText) findViewById(R.id.printer_backup_ip_2);
	    EditText edt27 = (EditText) findViewById(R.id.printer_backup_ip_3);
	    EditText edt28 = (EditText) findViewById(R.id.printer_backup_ip_4);
	    EditText edt29 = (EditText) findViewById(R.id.printer_backup_ip_5); 
	    EditText edt30 = (EditText) findViewById(R.id.printer_backup_ip_6);
	    EditText edt31 = (EditText) findViewById(R.id.printer_backup_ip_7);
		EditText edt32 = (EditText) findViewById(R.id.printer_backup_ip_8);
		EditText edt33 = (EditText) findViewById(R.id.printer_backup_ip_9);
		EditText edt34 = (EditText) findViewById(R.id.printer_backup_ip_10);
		EditText edt35 = (EditText) findViewById(R.id.printer_backup_ip_11); 
		EditText edt36 = (EditText) findViewById(R.id.printer_backup_ip_12);
		EditText edt37 = (EditText) findViewById(R.id.printer_backup_ip_13);
		EditText edt38 = (EditText) findViewById(R.id.printer_backup_ip_14);
		EditText edt39 = (EditText) findViewById(R.id.printer_backup_ip_15);
		
	    // The auto-print spinners and the receipt style spinners are collected together here, in a
	    // different order from the load method. Only the id-to-setter pairing matters.
	    Spinner spin1 = (Spinner) findViewById( R.id.receipt_auto_print_1 );
	    Spinner spin2 = (Spinner) findViewById( R.id.receipt_auto_print_2 );
	    Spinner spin3 = (Spinner) findViewById( R.id.receipt_auto_print_3 );
	    Spinner spin11 = (Spinner) findViewById(R.id.receipt_config_1_file);
        Spinner spin12 = (Spinner) findViewById(R.id.receipt_config_2_file);
        Spinner spin13 = (Spinner) findViewById(R.id.receipt_config_3_file);
	    
	    CheckBox chk31 = (CheckBox) findViewById(R.id.receipt_printer_behavior_1);	    
	    CheckBox chk32 = (CheckBox) findViewById(R.id.receipt_printer_behavior_2);
	    CheckBox chk33 = (CheckBox) findViewById(R.id.receipt_printer_behavior_3);
	    CheckBox chk34 = (CheckBox) findViewById(R.id.receipt_printer_behavior_4);
	    CheckBox chk35 = (CheckBox) findViewById(R.id.receipt_printer_behavior_5);
	    CheckBox chk36 = (CheckBox) findViewById(R.id.receipt_printer_behavior_share);
	    
	    Spinner spin14 = (Spinner) findViewById(R.id.printer_config_1_file);
        Spinner spin15 = (Spinner) findViewById(R.id.printer_config_2_file);
        Spinner spin16 = (Spinner) findViewById(R.id.printer_config_3_file);
        Spinner spin17 = (Spinner) findViewById(R.id.printer_config_4_file);
        Spinner spin18 = (Spinner) findViewById(R.id.printer_config_5_file);
        Spinner spin19 = (Spinner) findViewById(R.id.printer_config_6_file);
        Spinner spin20 = (Spinner) findViewById(R.id.printer_config_7_file);
        Spinner spin21 = (Spinner) findViewById(R.id.printer_config_8_file);
        Spinner spin22 = (Spinner) findViewById(R.id.printer_config_9_file);
        Spinner spin23 = (Spinner) findViewById(R.id.printer_config_10_file);
        Spinner spin24 = (Spinner) findViewById(R.id.printer_config_11_file);
        Spinner spin25 = (Spinner) findViewById(R.id.printer_config_12_file);
        Spinner spin26 = (Spinner) findViewById(R.id.printer_config_13_file);
        Spinner spin27 = (Spinner) findViewById(R.id.printer_config_14_file);
        Spinner spin28 = (Spinner) findViewById(R.id.printer_config_15_file);

        Spinner spin41 = (Spinner) findViewById(R.id.printer_backup_config_1_file);
        Spinner spin51 = (Spinner) findViewById(R.id.printer_backup_config_2_file);
        Spinner spin61 = (Spinner) findViewById(R.id.printer_backup_config_3_file);
        Spinner spin71 = (Spinner) findViewById(R.id.printer_backup_config_4_file);
        Spinner spin81 = (Spinner) findViewById(R.id.printer_backup_config_5_file);
        Spinner spin91 = (Spinner) findViewById(R.id.printer_backup_config_6_file);
        Spinner spin101 = (Spinner) findViewById(R.id.printer_backup_config_7_file);
        Spinner spin111 = (Spinner) findViewById(R.id.printer_backup_config_8_file);
        Spinner spin121 = (Spinner) findViewById(R.id.printer_backup_config_9_file);
        Spinner spin131 = (Spinner) findViewById(R.id.printer_backup_config_10_file);
        Spinner spin141 = (Spinner) findViewById(R.id.printer_backup_config_11_file);
        Spinner spin151 = (Spinner) findViewById(R.id.printer_backup_config_12_file);
        Spinner spin161 = (Spinner) findViewById(R.id.printer_backup_config_13_file);
        Spinner spin171 = (Spinner) findViewById(R.id.printer_backup_config_14_file);
        Spinner spin181 = (Spinner) findViewById(R.id.printer_backup_config_15_file);
       
        // The *_style_* spinners are read for the Type setters below, mirroring how they were
        // loaded.
        Spinner spin1b = (Spinner) findViewById(R.id.receipt_style_1);
	    Spinner spin2b = (Spinner) findViewById(R.id.receipt_style_2);
	    Spinner spin3b = (Spinner) findViewById(R.id.receipt_style_3);
	    Spinner spin4b = (Spinner) findViewById(R.id.printer_style_1);
	    Spinner spin5b = (Spinner) findViewById(R.id.printer_style_2);
	    Spinner spin6b = (Spinner) findViewById(R.id.printer_style_3);
	    Spinner spin7b = (Spinner) findViewById(R.id.printer_style_4);
	    Spinner spin8b = (Spinner) findViewById(R.id.printer_style_5);
	    Spinner spin9b = (Spinner) findViewById(R.id.printer_style_6);
	    Spinner spin10b = (Spinner) findViewById(R.id.printer_style_7);
	    Spinner spin11b = (Spinner) findViewById(R.id.printer_style_8);
	    Spinner spin12b = (Spinner) findViewById(R.id.printer_style_9);
	    Spinner spin13b = (Spinner) findViewById(R.id.printer_style_10);
	    Spinner spin14b = (Spinner) findViewById(R.id.printer_style_11);
	    Spinner spin15b = (Spinner) findViewById(R.id.printer_style_12);
	    Spinner spin16b = (Spinner) findViewById(R.id.printer_style_13);
	    Spinner spin17b = (Spinner) findViewById(R.id.printer_style_14);
	    Spinner spin18b = (Spinner) findViewById(R.id.printer_style_15);
		
	    
	    Spinner spin1c = (Spinner) findViewById(R.id.printer_backup_style_1);
	    Spinner spin2c = (Spinner) findViewById(R.id.printer_backup_style_2);
	    Spinner spin3c = (Spinner) findViewById(R.id.printer_backup_style_3);
	    Spinner spin4c = (Spinner) findViewById(R.id.printer_backup_style_4);
	    Spinner spin5c = (Spinner) findViewById(R.id.printer_backup_style_5);
	    Spinner spin6c = (Spinner) findViewById(R.id.printer_backup_style_6);
	    Spinner spin7c = (Spinner) findViewById(R.id.printer_backup_style_7);
	    Spinner spin8c = (Spinner) findViewById(R.id.printer_backup_style_8);
	    Spinner spin9c = (Spinner) findViewById(R.id.printer_backup_style_9);
	    Spinner spin10c = (Spinner) findViewById(R.id.printer_backup_style_10);
	    Spinner spin11c = (Spinner) findViewById(R.id.printer_backup_style_11);
	    Spinner spin12c = (Spinner) findViewById(R.id.printer_backup_style_12);
	    Spinner spin13c = (Spinner) findViewById(R.id.printer_backup_style_13);
	    Spinner spin14c = (Spinner) findViewById(R.id.printer_backup_style_14);
	    Spinner spin15c = (Spinner) findViewById(R.id.printer_backup_style_15);
		    
    	// The setters below write into the bean the session returns. persistStationBean is called
    	// afterwards to store it.
    	StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
    	
    	// Spinner positions are saved as plain ints. A spinner with no selection reports -1, and
    	// that value would be stored unchanged.
    	stationDetailsBean.setAutoPrintCustomerReceipt1( spin1.getSelectedItemPosition() );
        stationDetailsBean.setAutoPrintCustomerReceipt2( spin2.getSelectedItemPosition() );
        stationDetailsBean.setAutoPrintCustomerReceipt3( spin3.getSelectedItemPosition() );
        stationDetailsBean.setReceiptPrintBevOnBottom(chk31.isChecked());
        stationDetailsBean.setReceiptPrintCombineLikeItems(chk32.isChecked());
        stationDetailsBean.setReceiptPrintShowMenuBySeat(chk33.isChecked());
        stationDetailsBean.setReceiptPrintShowSplitCalc(chk34.isChecked());
        stationDetailsBean.setReceiptPrintShowGratuitySuggestion(chk35.isChecked()); 
        stationDetailsBean.setEnablePrintServer(chk36.isChecked());
        stationDetailsBean.setEnableReceipt1(chk1.isChecked());
        stationDetailsBean.setEnableReceipt2(chk2.isChecked());
        stationDetailsBean.setEnableReceipt3(chk3.isChecked());
        // setEnabled on each direct-printer bean is the counterpart of the getIsEnabled read at
        // load, with slot k going to index k-1.
        stationDetailsBean.getDirectPrinterBean(0).setEnabled(chk4.isChecked());
        stationDetailsBean.getDirectPrinterBean(1).setEnabled(chk5.isChecked());
        stationDetailsBean.getDirectPrinterBean(2).setEnabled(chk6.isChecked());
        stationDetailsBean.getDirectPrinterBean(3).setEnabled(chk7.isChecked());
        stationDetailsBean.getDirectPrinterBean(4).setEnabled(chk8.isChecked());
        stationDetailsBean.getDirectPrinterBean(5).setEnabled(chk9.isChecked());
        stationDetailsBean.getDirectPrinterBean(6).setEnabled(chk10.isChecked());
        stationDetailsBean.getDirectPrinterBean(7).setEnabled(chk11.isChecked());
        stationDetailsBean.getDirectPrinterBean(8).setEnabled(chk12.isChecked());
        stationDetailsBean.getDirectPrinterBean(9).setEnabled(chk13.isChecked());
        stationDetailsBean.getDirectPrinterBean(10).setEnabled(chk14.isChecked());
        stationDetailsBean.getDirectPrinterBean(11).setEnabled(chk15.isChecked());
        stationDetailsBean.getDirectPrinterBean(12).setEnabled(chk16.isChecked());
        stationDetailsBean.getDirectPrinterBean(13).setEnabled(chk17.isChecked());
        stationDetailsBean.getDirectPrinterBean(14).setEnabled(chk18.isChecked());

        // The backup enable flags are written in the same slot order as the main ones, to
        // getDirectPrinterBackupBean(0) through (14).
        stationDetailsBean.getDirectPrinterBackupBean(0).setEnabled(chk41.isChecked());
        stationDetailsBean.getDirectPrinterBackupBean(1).setEnabled(chk51.isChecked());
        stationDetailsBean.getDirectPrinterBackupBean(2).setEnabled(chk61.isChecked());
        stationDetailsBean.getDirectPrinterBackupBean(3).setEnabled(chk71.isChecked());
        stationDetailsBean.getDirectPrinterBackupBean(4).setEnabled(chk81.isChecked());
        stationDetailsBean.getDirectPrinterBackupBean(5).setEnabled(chk91.isChecked());
        stationDetailsBean.getDirectPrinterBackupBean(6).setEnabled(chk101.isChecked());
        stationDetailsBean.getDirectPrinterBackupBean(7).setEnabled(chk111.isChecked());
        stationDetailsBean.getDirectPrinterBackupBean(8).setEnabled(chk121.isChecked());
        stationDetailsBean.getDirectPrinterBackupBean(9).setEnabled(chk131.isChecked());
        stationDetailsBean.getDirectPrinterBackupBean(10).setEnabled(chk141.isChecked());
        stationDetailsBean.getDirectPrinterBackupBean(11).setEnabled(chk151.isChecked());
        stationDetailsBean.getDirectPrinterBackupBean(12).setEnabled(chk161.isChecked());
        stationDetailsBean.getDirectPrinterBackupBean(13).setEnabled(chk171.isChecked());
        stationDetailsBean.getDirectPrinterBackupBean(14).setEnabled(chk181.isChecked());

        
        
    	stationDetailsBean.setIsRemotePrintStation(chkRemote.isChecked());
        stationDetailsBean.setReceiptPrinter1URL(edt1.getText().toString().trim());
        stationDetailsBean.setReceiptPrinter2URL(edt2.getText().toString().trim());
        stationDetailsBean.setReceiptPrinter3URL(edt3.getText().toString().trim());
        // The main printer address fields map slot by slot. edt13 writes index 8 and edt24 writes
        // index 14, matching the load method.
        stationDetailsBean.getDirectPrinterBean(0).setIpAddr(edt4.getText().toString().trim());
        stationDetailsBean.getDirectPrinterBean(1).setIpAddr(edt5.getText().toString().trim());
        stationDetailsBean.getDirectPrinterBean(2).setIpAddr(edt6.getText().toString().trim());
        stationDetailsBean.getDirectPrinterBean(3).setIpAddr(edt7.getText().toString().trim());
        stationDetailsBean.getDirectPrinterBean(4).setIpAddr(edt8.getText().toString().trim());
        stationDetailsBean.getDirectPrinterBean(5).setIpAddr(edt9.getText().toString().trim());
        stationDetailsBean.getDirectPrinterBean(6).setIpAddr(edt10.getText().toString().trim());
        stationDetailsBean.getDirectPrinterBean(7).setIpAddr(edt11.getText().toString().trim());
        stationDetailsBean.getDirectPrinterBean(8).setIpAddr(edt13.getText().toString().trim());
        stationDetailsBean.getDirectPrinterBean(9).setIpAddr(edt15.getText().toString().trim());
        stationDetailsBean.getDirectPrinterBean(10).setIpAddr(edt17.getText().toString().trim());
        stationDetailsBean.getDirectPrinterBean(11).setIpAddr(edt19.getText().toString().trim());
        stationDetailsBean.getDirectPrinterBean(12).setIpAddr(edt21.getText().toString().trim());
        stationDetailsBean.getDirectPrinterBean(13).setIpAddr(edt23.getText().toString().trim());
        stationDetailsBean.getDirectPrinterBean(14).setIpAddr(edt24.getText().toString().trim());
       
        // The backup addresses are trimmed and stored per backup slot, with index k-1 for slot k.
        stationDetailsBean.getDirectPrinterBackupBean(0).setIpAddr(edt25.getText().toString().trim());
        stationDetailsBean.getDirectPrinterBackupBean(1).setIpAddr(edt26.getText().toString().trim());
        stationDetailsBean.getDirectPrinterBackupBean(2).setIpAddr(edt27.getText().toString().trim());
        stationDetailsBean.getDirectPrinterBackupBean(3).setIpAddr(edt28.getText().toString().trim());
        stationDetailsBean.getDirectPrinterBackupBean(4).setIpAddr(edt29.getText().toString().trim());
        stationDetailsBean.getDirectPrinterBackupBean(5).setIpAddr(edt30.getText().toString().trim());
        stationDetailsBean.getDirectPrinterBackupBean(6).setIpAddr(edt31.getText().toString().trim());
        stationDetailsBean.getDirectPrinterBackupBean(7).setIpAddr(edt32.getText().toString().trim());
        stationDetailsBean.getDirectPrinterBackupBean(8).setIpAddr(edt33.getText().toString().trim());
        stationDetailsBean.getDirectPrinterBackupBean(9).setIpAddr(edt34.getText().toString().trim());
        stationDetailsBean.getDirectPrinterBackupBean(10).setIpAddr(edt35.getText().toString().trim());
        stationDetailsBean.getDirectPrinterBackupBean(11).setIpAddr(edt36.getText().toString().trim());
        stationDetailsBean.getDirectPrinterBackupBean(12).setIpAddr(edt37.getText().toString().trim());
        stationDetailsBean.getDirectPrinterBackupBean(13).setIpAddr(edt38.getText().toString().trim());
        stationDetailsBean.getDirectPrinterBackupBean(14).setIpAddr(edt39.getText().toString().trim());
        
        // Style positions come from the config_file spinners, the reverse of the load pairing. If
        // these were read from the *_style_* spinners instead, styles and types would be swapped.
        stationDetailsBean.setReceiptPrinter1Style(spin11.getSelectedItemPosition());
        stationDetailsBean.setReceiptPrinter2Style(spin12.getSelectedItemPosition());
        stationDetailsBean.setReceiptPrinter3Style(spin13.getSelectedItemPosition());
        stationDetailsBean.getDirectPrinterBean(0).setPrinterStyle(spin14.getSelectedItemPosition());
        stationDetailsBean.getDirectPrinterBean(1).setPrinterStyle(spin15.getSelectedItemPosition());
        stationDetailsBean.getDirectPrinterBean(2).setPrinterStyle(spin16.getSelectedItemPosition());
        stationDetailsBean.getDirectPrinterBean(3).setPrinterStyle(spin17.getSelectedItemPosition());
        stationDetailsBean.getDirectPrinterBean(4).setPrinterStyle(spin18.getSelectedItemPosition());
        stationDetailsBean.getDirectPrinterBean(5).setPrinterStyle(spin19.getSelectedItemPosition());
        stationDetailsBean.getDirectPrinterBean(6).setPrinterStyle(spin20.getSelectedItemPosition());
        stationDetailsBean.getDirectPrinterBean(7).setPrinterStyle(spin21.getSelectedItemPosition());
        stationDetailsBean.getDirectPrinterBean(8).setPrinterStyle(spin22.getSelectedItemPosition());
        stationDetailsBean.getDirectPrinterBean(9).setPrinterStyle(spin23.getSelectedItemPosition());
        stationDetailsBean.getDirectPrinterBean(10).setPrinterStyle(spin24.getSelectedItemPosition());
        stationDetailsBean.getDirectPrinterBean(11).setPrinterStyle(spin25.getSelectedItemPosition());
        stationDetailsBean.getDirectPrinterBean(12).setPrinterStyle(spin26.getSelectedItemPosition());
        stationDetailsBean.getDirectPrinterBean(13).setPrinterStyle(spin27.getSelectedItemPosition());
        stationDetailsBean.getDirectPrinterBean(14).setPrinterStyle(spin28.getSelectedItemPosition());
      
        // The backup style positions are stored in slot order from the backup config_file
        // spinners.
        stationDetailsBean.getDirectPrinterBackupBean(0).setPrinterStyle(spin41.getSelectedItemPosition());
        stationDetailsBean.getDirectPrinterBackupBean(1).setPrinterStyle(spin51.getSelectedItemPosition());
        stationDetailsBean.getDirectPrinterBackupBean(2).setPrinterStyle(spin61.getSelectedItemPosition());
        stationDetailsBean.getDirectPrinterBackupBean(3).setPrinterStyle(spin71.getSelectedItemPosition());
        stationDetailsBean.getDirectPrinterBackupBean(4).setPrinterStyle(spin81.getSelectedItemPosition());
        stationDetailsBean.getDirectPrinterBackupBean(5).setPrinterStyle(spin91.getSelectedItemPosition());
        stationDetailsBean.getDirectPrinterBackupBean(6).setPrinterStyle(spin101.getSelectedItemPosition());
        stationDetailsBean.getDirectPrinterBackupBean(7).setPrinterStyle(spin111.getSelectedItemPosition());
        stationDetailsBean.getDirectPrinterBackupBean(8).setPrinterStyle(spin121.getSelectedItemPosition());
        stationDetailsBean.getDirectPrinterBackupBean(9).setPrinterStyle(spin131.getSelectedItemPosition());
        stationDetailsBean.getDirectPrinterBackupBean(10).setPrinterStyle(spin141.getSelectedItemPosition());
        stationDetailsBean.getDirectPrinterBackupBean(11).setPrinterStyle(spin151.getSelectedItemPosition());
        stationDetailsBean.getDirectPrinterBackupBean(12).setPrinterStyle(spin161.getSelectedItemPosition());
        stationDetailsBean.getDirectPrinterBackupBean(13).setPrinterStyle(spin171.getSelectedItemPosition());
        stationDetailsBean.getDirectPrinterBackupBean(14).setPrinterStyle(spin181.getSelectedItemPosition());
       
        // The receipt type positions are taken from the receipt_style spinners that
        // SpinnerBTListner watches.
        stationDetailsBean.setReceiptPrinter1Type(spin1b.getSelectedItemPosition());
        stationDetailsBean.setReceiptPrinter2Type(spin2b.getSelectedItemPosition());
        stationDetailsBean.setReceiptPrinter3Type(spin3b.getSelectedItemPosition());
        
    
        // The main printer type positions come from spin4b to spin18b, which are printer_style_1
        // to printer_style_15.
        stationDetailsBean.getDirectPrinterBean(0).setPrinterType(spin4b.getSelectedItemPosition());
        stationDetailsBean.getDirectPrinterBean(1).setPrinterType(spin5b.getSelectedItemPosition());
        stationDetailsBean.getDirectPrinterBean(2).setPrinterType(spin6b.getSelectedItemPosition());
        stationDetailsBean.getDirectPrinterBean(3).setPrinterType(spin7b.getSelectedItemPosition());
        stationDetailsBean.getDirectPrinterBean(4).setPrinterType(spin8b.getSelectedItemPosition());
        stationDetailsBean.getDirectPrinterBean(5).setPrinterType(spin9b.getSelectedItemPosition());
        stationDetailsBean.getDirectPrinterBean(6).setPrinterType(spin10b.getSelectedItemPosition());
        stationDetailsBean.getDirectPrinterBean(7).setPrinterType(spin11b.getSelectedItemPosition());
        stationDetailsBean.getDirectPrinterBean(8).setPrinterType(spin12b.getSelectedItemPosition());
        stationDetailsBean.getDirectPrinterBean(9).setPrinterType(spin13b.getSelectedItemPosition());
        stationDetailsBean.getDirectPrinterBean(10).setPrinterType(spin14b.getSelectedItemPosition());
        stationDetailsBean.getDirectPrinterBean(11).setPrinterType(spin15b.getSelectedItemPosition());
        stationDetailsBean.getDirectPrinterBean(12).setPrinterType(spin16b.getSelectedItemPosition());
        stationDetailsBean.getDirectPrinterBean(13).setPrinterType(spin17b.getSelectedItemPosition());
        stationDetailsBean.getDirectPrinterBean(14).setPrinterType(spin18b.getSelectedItemPosition());

        // The backup type positions come from spin1c to spin15c, which have no listener. Their
        // values are stored as the user left them.
        stationDetailsBean.getDirectPrinterBackupBean(0).setPrinterType(spin1c.getSelectedItemPosition());
        stationDetailsBean.getDirectPrinterBackupBean(1).setPrinterType(spin2c.getSelectedItemPosition());
        stationDetailsBean.getDirectPrinterBackupBean(2).setPrinterType(spin3c.getSelectedItemPosition());
        stationDetailsBean.getDirectPrinterBackupBean(3).setPrinterType(spin4c.getSelectedItemPosition());
        stationDetailsBean.getDirectPrinterBackupBean(4).setPrinterType(spin5c.getSelectedItemPosition());
        stationDetailsBean.getDirectPrinterBackupBean(5).setPrinterType(spin6c.getSelectedItemPosition());
        stationDetailsBean.getDirectPrinterBackupBean(6).setPrinterType(spin7c.getSelectedItemPosition());
        stationDetailsBean.getDirectPrinterBackupBean(7).setPrinterType(spin8c.getSelectedItemPosition());
        stationDetailsBean.getDirectPrinterBackupBean(8).setPrinterType(spin9c.getSelectedItemPosition());
        stationDetailsBean.getDirectPrinterBackupBean(9).setPrinterType(spin10c.getSelectedItemPosition());
        stationDetailsBean.getDirectPrinterBackupBean(10).setPrinterType(spin11c.getSelectedItemPosition());
        stationDetailsBean.getDirectPrinterBackupBean(11).setPrinterType(spin12c.getSelectedItemPosition());
        stationDetailsBean.getDirectPrinterBackupBean(12).setPrinterType(spin13c.getSelectedItemPosition());
        stationDetailsBean.getDirectPrinterBackupBean(13).setPrinterType(spin14c.getSelectedItemPosition());
        stationDetailsBean.getDirectPrinterBackupBean(14).setPrinterType(spin15c.getSelectedItemPosition());
        // The flag is cleared before persisting, so the stored copy is no longer marked as the
        // default bean.
        stationDetailsBean.setIsDefaultStationBean(false);
    	// The bean is stored locally first. The upload that follows reads the session's cloud
    	// bean, after all setters have run.
    	StationConfigSession.persistStationBean();
    	
    	// No result of the upload is checked here, so the toast and finish below happen whatever
    	// its outcome.
    	WebServiceConnector.getWebServiceConnectorBackground( true ).saveStationProfileThreaded( StationConfigSession.getCloudStationDetailsBean() );
    	
    	// The confirmation shows once the bean has been persisted and the upload has been started.
    	Toast.makeText(getBaseContext(), getString(R.string.setup_station_save),Toast.LENGTH_LONG ).show();
    	// Closing right after saving means the next time the screen opens, initializeSetupSettings
    	// reloads from the updated bean.
    	finish();
    }

    
    
    
	
	  
    /**
     * Returning true marks the back key as handled, so only onBackPressed runs for it. Every other
     * key goes to the default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			// onBackPressed is reached both from here and from the system's own back dispatch, and
			// neither path saves anything.
			onBackPressed();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
    
    @Override
	public void onBackPressed() {
		// The default onBackPressed already finishes the activity. The finish call that follows
		// closes it in the same way without saving.
		super.onBackPressed();
		finish();
	}
    /**
     * Reacts to type selections on the receipt and main printer spinners once the timer has
     * attached it. Spinner does not call onItemSelected when the same position is picked again, so
     * reselecting a type does not rerun these rules.
     */
    private class SpinnerBTListner implements AdapterView.OnItemSelectedListener {		
    	   
     	  @Override
    	public void onItemSelected(AdapterView<?> parentView, View view, int position, long id) {
    	  
    		  // The spinner is found as the parent of the selected item's view, and its id decides
    		  // which slot's widgets change. The code relies on view being non-null and sitting
    		  // directly inside the spinner.
    		  final Spinner spinner=(Spinner) view.getParent();
        	 // The branches are checked in order: printer types 5 or 6, then receipt type 7, then
        	 // receipt types 5 or 6, then a final else. For example, printer_style_4 at position 6
        	 // matches the fourth test and hides printer_config_4_file.
        	 if ((position == 5 || position ==6)&& spinner.getId()==R.id.printer_style_1) {  
       		  findViewById(R.id.printer_config_1_file).setEnabled(false);
       		findViewById(R.id.printer_config_1_file).setVisibility( findViewById(R.id.printer_config_1_file).INVISIBLE);
        	 }
        	 else if ((position ==5 || position ==6 ) &&  spinner.getId()==R.id.printer_style_2) {  
       		  findViewById(R.id.printer_config_2_file).setEnabled(false);
       		findViewById(R.id.printer_config_2_file).setVisibility( findViewById(R.id.printer_config_2_file).INVISIBLE);
        	 }
        	 else if ((position == 5 || position ==6) && spinner.getId()==R.id.printer_style_3) {  
          		  findViewById(R.id.printer_config_3_file).setEnabled(false);
          		findViewById(R.id.printer_config_3_file).setVisibility(findViewById(R.id.printer_config_3_file).INVISIBLE);
          		}
        	 else if ((position == 5 || position ==6) && spinner.getId()==R.id.printer_style_4) {  
          		  findViewById(R.id.printer_config_4_file).setEnabled(false);
          		findViewById(R.id.printer_config_4_file).setVisibility(findViewById(R.id.printer_config_4_file).INVISIBLE);
          		}
        	 else if ((position == 5 || position ==6) && spinner.getId()==R.id.printer_style_5) {  
          		  findViewById(R.id.printer_config_5_file).setEnabled(false);
          		findViewById(R.id.printer_config_5_file).setVisibility(findViewById(R.id.printer_config_5_file).INVISIBLE);
          		}
        	 else if ((position == 5 || position ==6) && spinner.getId()==R.id.printer_style_6) {  
          		  findViewById(R.id.printer_config_6_file).setEnabled(false);
          		findViewById(R.id.printer_config_6_file).setVisibility(findViewById(R.id.printer_config_6_file).INVISIBLE);
          		}
        	 else if ((position == 5 || position ==6) && spinner.getId()==R.id.printer_style_7) {  
          		  findViewById(R.id.printer_config_7_file).setEnabled(false);
          		findViewById(R.id.printer_config_7_file).setVisibility(findViewById(R.id.printer_config_7_file).INVISIBLE);
          		}
        	 else if ((position == 5 || position ==6) && spinner.getId()==R.id.printer_style_8) {  
          		  findViewById(R.id.printer_config_8_file).setEnabled(false);
          		findViewById(R.id.printer_config_8_file).setVisibility(findViewById(R.id.printer_config_8_file).INVISIBLE);
          		}
        	 else if ((position == 5 || position ==6) && spinner.getId()==R.id.printer_style_9) {  
          		  // Each printer branch only hides and disables its own style spinner and leaves
          		  // the address field alone, matching the load rule.
          		  findViewById(R.id.printer_config_9_file).setEnabled(false);
          		findViewById(R.id.printer_config_9_file).setVisibility(findViewById(R.id.printer_config_9_file).INVISIBLE);
        		}
        	
        	 else if ((position == 5 || position ==6) && spinner.getId()==R.id.printer_style_10) {  
          		  findViewById(R.id.printer_config_10_file).setEnabled(false);
          		findViewById(R.id.printer_config_10_file).setVisibility(findViewById(R.id.printer_config_10_file).INVISIBLE);
        		}
        	 else if ((position == 5 || position ==6) && spinner.getId()==R.id.printer_style_11) {  
          		  findViewById(R.id.printer_config_11_file).setEnabled(false);
          		findViewById(R.id.printer_config_11_file).setVisibility(findViewById(R.id.printer_config_11_file).INVISIBLE);
        		}
        	 else if ((position == 5 || position ==6) && spinner.getId()==R.id.printer_style_12) {  
          		  findViewById(R.id.printer_config_12_file).setEnabled(false);
          		findViewById(R.id.printer_config_12_file).setVisibility(findViewById(R.id.printer_config_12_file).INVISIBLE);
        		}
         	 else if ((position == 5 || position ==6) && spinner.getId()==R.id.printer_style_13) {  
          		  findViewById(R.id.printer_config_13_file).setEnabled(false);
          		findViewById(R.id.printer_config_13_file).setVisibility(findViewById(R.id.printer_config_13_file).INVISIBLE);
        		}
         	 else if ((position == 5 || position ==6) && spinner.getId()==R.id.printer_style_14) {  
          		  findViewById(R.id.printer_config_14_file).setEnabled(false);
          		findViewById(R.id.printer_config_14_file).setVisibility(findViewById(R.id.printer_config_14_file).INVISIBLE);
        		}
             else if ((position == 5 || position ==6) && spinner.getId()==R.id.printer_style_15) {
          		  findViewById(R.id.printer_config_15_file).setEnabled(false);
          		findViewById(R.id.printer_config_15_file).setVisibility(findViewById(R.id.printer_config_15_file).INVISIBLE);
        		}
        	 else if (position ==7 && (spinner.getId()==R.id.receipt_style_1 || spinner.getId()==R.id.receipt_style_2 ||spinner.getId()==R.id.receipt_style_3)) {  
          		 if (spinner.getId()==R.id.receipt_style_1)
          		 {
          			findViewById(R.id.receipt_ip_1).setEnabled(true);
          			findViewById(R.id.receipt_config_1_file).setEnabled(false);
            		findViewById(R.id.receipt_config_1_file).setVisibility(findViewById(R.id.receipt_config_1_file).INVISIBLE);
            		}
          		 else if (spinner.getId()==R.id.receipt_style_2)
          		 {
          			findViewById(R.id.receipt_ip_2).setEnabled(true);
          			findViewById(R.id.receipt_config_2_file).setEnabled(false);
            		findViewById(R.id.receipt_config_2_file).setVisibility(findViewById(R.id.receipt_config_2_file).INVISIBLE);
            		}
          		 else if (spinner.getId()==R.id.receipt_style_3)
          		 {
          			findViewById(R.id.receipt_ip_3).setEnabled(true);
          			findViewById(R.id.receipt_config_3_file).setEnabled(false);
            		findViewById(R.id.receipt_config_3_file).setVisibility(findViewById(R.id.receipt_config_3_file).INVISIBLE);
          		 }
          		}
     	 
        	 else if ((position == 5 || position ==6) && (spinner.getId()==R.id.receipt_style_1 || spinner.getId()==R.id.receipt_style_2 ||spinner.getId()==R.id.receipt_style_3)) {  
          		 
          		 // The old address is cleared before the field is disabled, so a previous URL
          		 // cannot survive into the save. The field then receives a Bluetooth device string
          		 // or the USB label. The receipt style spinner stays visible for these types.
          		 if (spinner.getId()==R.id.receipt_style_1)
          		 {
          			((TextView)findViewById(R.id.receipt_ip_1)).setText("");
               		findViewById(R.id.receipt_ip_1).setEnabled(false);
           
               	}
               	  else if (spinner.getId()==R.id.receipt_style_2)
               	  {
               		((TextView)findViewById(R.id.receipt_ip_2)).setText("");
               		findViewById(R.id.receipt_ip_2).setEnabled(false);
               		
               	  }
               	else if (spinner.getId()==R.id.receipt_style_3)
             	    {
             		((TextView)findViewById(R.id.receipt_ip_3)).setText("");
             		findViewById(R.id.receipt_ip_3).setEnabled(false);
             		
             	    } 
           	
          	 // Position 5 builds a list of paired Bluetooth devices; any other value reaching this
          	 // point is 6, which the else branch handles as USB.
          	 if (position==5) {
           	  final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                 mpairedDeviceList= new ArrayList<String>();
                 
                 // A null default adapter means the device has no Bluetooth. The notice is shown
                 // and the method returns, leaving the address empty and disabled, so saving would
                 // store "".
                 if (mBluetoothAdapter == null) {
                    
                     final String message = getString(R.string.setup_printer_no_bt);
                     
                     final GenericCustomDialogKiosk builderA = new GenericCustomDialogKiosk(StationSetupPrinterActivity.this, message);
                     builderA.setTitle(getString(R.string.notification));
                     builderA.showErrorIcon();
                     builderA.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), (View.OnClickListener) null);
                     builderA.show();
                     return;
                 }
                
               
                 // Only devices already paired with the handset are listed; no device discovery is
                 // started.
                 Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
                  
                 // Each entry is built as the device name, " #" and the hardware address. A device
                 // named Kitchen gives "Kitchen #" followed by its address, and that whole string
                 // becomes the receipt address.
                 if (pairedDevices != null && pairedDevices.size() > 0) { 
                     for (BluetoothDevice device : pairedDevices) {
                     	mpairedDeviceList.add(device.getName()+" #"+device.getAddress());
                     }
                 }
                 else {
                  // When no devices are paired, the notice is shown but the code goes on, so an
                  // empty picker dialog opens as well.
                  final String message = getString(R.string.setup_printer_no_bt_devices);
                     
                     final GenericCustomDialogKiosk builderA = new GenericCustomDialogKiosk(StationSetupPrinterActivity.this, message);
                     builderA.setTitle(getString(R.string.notification));
                     builderA.showErrorIcon();
                     builderA.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), (View.OnClickListener) null);
                     builderA.show();
                 
                 } 
                 // The spinner id is copied into a final local so the dialog's click handler can
                 // still tell which receipt slot opened it.
                 final int viewId=spinner.getId();
                 // The adapter wraps the same list the click handler indexes, so a tapped row
                 // number is also the list index.
                 final ArrayAdapter<String> pairedDevicesArrayAdapter = new ArrayAdapter<String>(StationSetupPrinterActivity.this, android.R.layout.select_dialog_item, mpairedDeviceList);
           	  	final AlertDialog.Builder builder = new AlertDialog.Builder(StationSetupPrinterActivity.this);
          		builder.setIcon(android.R.drawable.ic_menu_edit);
          		builder.setTitle(getString(R.string.setup_printer_bt_select));
          		// Closing the picker without a choice leaves the address field empty and disabled.
          		builder.setAdapter(pairedDevicesArrayAdapter, new DialogInterface.OnClickListener() {
        			public void onClick(DialogInterface dialog, int which) {
        				// which is the tapped row. The handler writes into the address field of
        				// the receipt slot that opened the dialog.
        				if (viewId==R.id.receipt_style_1)
                           ((TextView)findViewById(R.id.receipt_ip_1)).setText(mpairedDeviceList.get(which));
        				else if (viewId==R.id.receipt_style_2)
                            ((TextView)findViewById(R.id.receipt_ip_2)).setText(mpairedDeviceList.get(which));
        				else if (viewId==R.id.receipt_style_3)
                            ((TextView)findViewById(R.id.receipt_ip_3)).setText(mpairedDeviceList.get(which));
                           
        			}
        		});
        		// The picker is shown right after the notice (when there was one), as a separate
        		// dialog.
        		builder.show();
          	 }
          	 else {// usb printer
          		 
          		 // Called with true here, while saveStationSettings passes false. The result is
          		 // not kept; this method only writes the label below.
          		 USBConnectedDevice.getUSBPrinter(getApplicationContext(), true);
          		final int viewId=spinner.getId();
          		// The label text is written into the address field and later saved as that
          		// receipt's URL.
          		String s=getString(R.string.setup_printer_usb_printer);
          		if (viewId==R.id.receipt_style_1)
                  ((TextView)findViewById(R.id.receipt_ip_1)).setText(s);
				else if (viewId==R.id.receipt_style_2)
                    ((TextView)findViewById(R.id.receipt_ip_2)).setText(s);
				else if (viewId==R.id.receipt_style_3)
                    ((TextView)findViewById(R.id.receipt_ip_3)).setText(s);
          	 }
         	}    
        	 else {
          		 // Reached by positions 0 to 4 on any watched spinner, or 7 on a printer spinner.
          		 // It restores that slot's address field and style spinner. For example,
          		 // receipt_style_2 at position 3 re-enables receipt_ip_2 and shows
          		 // receipt_config_2_file again.
          		 if (spinner.getId()==R.id.receipt_style_1)
          		 {
          			findViewById(R.id.receipt_ip_1).setEnabled(true);
          			findViewById(R.id.receipt_config_1_file).setEnabled(true);
          			findViewById(R.id.receipt_config_1_file).setVisibility(findViewById(R.id.receipt_config_1_file).VISIBLE);
          		 }
          		 else if (spinner.getId()==R.id.receipt_style_2)
          		 {
          			findViewById(R.id.receipt_ip_2).setEnabled(true);
          			findViewById(R.id.receipt_config_2_file).setEnabled(true);
          			findViewById(R.id.receipt_config_2_file).setVisibility(findViewById(R.id.receipt_config_2_file).VISIBLE);
          		 }
          		 else if (spinner.getId()==R.id.receipt_style_3)
          		 {
          			findViewById(R.id.receipt_ip_3).setEnabled(true);
          			findViewById(R.id.receipt_config_3_file).setEnabled(true);
          			findViewById(R.id.receipt_config_3_file).setVisibility(findViewById(R.id.receipt_config_3_file).VISIBLE);
          		 }

    	 	// The printer chain runs after the receipt chain, but a spinner id matches at most one
    	 	// branch across both. Only the changed slot's style spinner is shown again.
    	 	if (spinner.getId()==R.id.printer_style_1)
    	    {
         		findViewById(R.id.printer_config_1_file).setEnabled(true);
         		findViewById(R.id.printer_config_1_file).setVisibility(findViewById(R.id.printer_config_1_file).VISIBLE);
    	    }
         	else if (spinner.getId()==R.id.printer_style_2)
    	    {
         		findViewById(R.id.printer_config_2_file).setEnabled(true);
         		findViewById(R.id.printer_config_2_file).setVisibility(findViewById(R.id.printer_config_2_file).VISIBLE);
    	    }
    	 	else if (spinner.getId()==R.id.printer_style_3)
    	    {
         		findViewById(R.id.printer_config_3_file).setEnabled(true);
         		findViewById(R.id.printer_config_3_file).setVisibility(findViewById(R.id.printer_config_3_file).VISIBLE);
    	    }
    	 	else if (spinner.getId()==R.id.printer_style_4)
    	    {
          		findViewById(R.id.printer_config_4_file).setEnabled(true);
          		findViewById(R.id.printer_config_4_file).setVisibility(findViewById(R.id.printer_config_4_file).VISIBLE);
    	    }
    	 	else if (spinner.getId()==R.id.printer_style_5)
    	    {
           		findViewById(R.id.printer_config_5_file).setEnabled(true);
           		findViewById(R.id.printer_config_5_file).setVisibility(findViewById(R.id.printer_config_5_file).VISIBLE);
    	    }
    	 	else if (spinner.getId()==R.id.printer_style_6)
    	    {
           		findViewById(R.id.printer_config_6_file).setEnabled(true);
           		findViewById(R.id.printer_config_6_file).setVisibility(findViewById(R.id.printer_config_6_file).VISIBLE);
    	    }
    	 	else if (spinner.getId()==R.id.printer_style_7)
    	    {
           		findViewById(R.id.printer_config_7_file).setEnabled(true);
           		findViewById(R.id.printer_config_7_file).setVisibility(findViewById(R.id.printer_config_7_file).VISIBLE);
    	    }
    	 	else if (spinner.getId()==R.id.printer_style_8)
    	    {
           		findViewById(R.id.printer_config_8_file).setEnabled(true);
           		findViewById(R.id.printer_config_8_file).setVisibility(findViewById(R.id.printer_config_8_file).VISIBLE);
    	    }
    	 	else if (spinner.getId()==R.id.printer_style_9)
    	    {
           		findViewById(R.id.printer_config_9_file).setEnabled(true);
           		findViewById(R.id.printer_config_9_file).setVisibility(findViewById(R.id.printer_config_9_file).VISIBLE);
    	    }
    	 	else if (spinner.getId()==R.id.printer_style_10)
    	    {
           		findViewById(R.id.printer_config_10_file).setEnabled(true);
           		findViewById(R.id.printer_config_10_file).setVisibility(findViewById(R.id.printer_config_10_file).VISIBLE);
    	    }
    	 	else if (spinner.getId()==R.id.printer_style_11)
    	    {
           		findViewById(R.id.printer_config_11_file).setEnabled(true);
           		findViewById(R.id.printer_config_11_file).setVisibility(findViewById(R.id.printer_config_11_file).VISIBLE);
    	    }
    	 	else if (spinner.getId()==R.id.printer_style_12)
    	    {
    	 		findViewById(R.id.printer_config_12_file).setEnabled(true);
           		findViewById(R.id.printer_config_12_file).setVisibility(findViewById(R.id.printer_config_12_file).VISIBLE);
    	    }
    	 	else if (spinner.getId()==R.id.printer_style_13)
    	    {
           		findViewById(R.id.printer_config_13_file).setEnabled(true);
           		findViewById(R.id.printer_config_13_file).setVisibility(findViewById(R.id.printer_config_13_file).VISIBLE);
    	    }
    	 	else if (spinner.getId()==R.id.printer_style_14)
    	    {
           		findViewById(R.id.printer_config_14_file).setEnabled(true);
           		findViewById(R.id.printer_config_14_file).setVisibility(findViewById(R.id.printer_config_14_file).VISIBLE);
    	    }
    	 	else if (spinner.getId()==R.id.printer_style_15)
    	    {
           		findViewById(R.id.printer_config_15_file).setEnabled(true);
           		findViewById(R.id.printer_config_15_file).setVisibility(findViewById(R.id.printer_config_15_file).VISIBLE);
    	    }
        	 }
    	 	}
    	   
    	 
    	 /**
    	  * Nothing changes when a spinner's selection is cleared; the last applied enable and
    	  * visibility state stays as it was.
    	  */
    	 @Override
    	 public void onNothingSelected(AdapterView<?> parentView) {
    	 }

    	}
}
