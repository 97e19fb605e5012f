/*
 * Edits the dual-screen and kiosk settings kept in the session bean from KioskDualScreenSession:
 * twenty media slots, each with a file, a duration index and an enabled flag, plus a theme,
 * settle, payment and order-type options, an idle timeout and a linked dine-in table. On creation
 * the form is filled from that bean, and the full media paths are kept in fullPaths under keys 1
 * to 20, because the buttons show only file names. A file button records its slot in
 * selectedImageIndex and starts a picker, and onActivityResult writes the picked path into that
 * slot; the preview buttons open the stored path in MediaViewerActivity. Saving copies the
 * controls and fullPaths back into the bean, starts or stops the presentation, applies the
 * timeout, persists the bean and may clear station kiosk mode before finishing, while closing or
 * Back finishes without writing to the bean.
 */
package com.calnono.pos.handheld;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.Toast;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.DualKioskDetailsBean;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudDiningTableBean;
import com.calnono.pos.cloud.utils.KioskDualScreenSession;
import com.calnono.pos.cloud.utils.MediaPickerUtil;
import com.calnono.pos.cloud.utils.PermissionUtil;
import com.calnono.pos.cloud.utils.StationConfigSession;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * StationKioskDualScreenActivity
 *
 */
public class StationKioskDualScreenActivity extends BasicActivity {
	/**
	 * static int PICK_IMAGE_ID
	 */
	private final static int PICK_IMAGE_ID = 234;
	/**
	 * Map fullPaths
	 */
	private Map<Integer,String> fullPaths = new HashMap<Integer, String>(11, 1);

	/**
	 * int selectedImageIndex
	 */
	private int selectedImageIndex = 0;
	
	/* (non-Javadoc)
	 * @see com.calnono.pos.handheld.BasicActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    // Lets the base activity do its setup before this screen builds its form.
	    super.onCreate(savedInstanceState);
	    // The layout must be inflated before initializeSetupSettings runs, because every control
	    // it fills is looked up with findViewById in this layout.
	    setContentView(R.layout.activity_setup_kiosk);
		// Fills the form once per creation, so fullPaths and every control start from the values
		// currently held in the session bean.
		initializeSetupSettings();
	}

	/**
	 * @param view
	 */
	public void closeDialog(View view){
		// Finishes without calling saveKioskDualSettings, so the session bean and its stored copy
		// keep their old values, and any picks held only in fullPaths are dropped.
		finish();
	}

	// the theme is read from its spinner when the settings are saved
	public void selectKioskTheme(View view){
	}
	
	/**
	 * Copies the session bean into the controls and seeds fullPaths with the twenty stored paths.
	 * It also builds the linked-table spinner from the database, with a default entry first and
	 * one entry per dine-in table after it. It only reads the bean; nothing is written back until
	 * saveKioskDualSettings runs.
	 */
	private void initializeSetupSettings() {
		// The same session bean is fetched again and changed in place by saveKioskDualSettings, so
		// this form mirrors exactly what a save will overwrite.
		DualKioskDetailsBean dualKioskDetailsBean = KioskDualScreenSession.getDualKioskDetailsBean();
		
		// The two top-level switches: one turns the second-screen presentation on or off and one
		// turns kiosk mode on or off.
		CheckBox enable_dual = (CheckBox)findViewById(R.id.kiosk_enable_dual);
		CheckBox enable_kiosk = (CheckBox)findViewById(R.id.kiosk_enable_kiosk);
		Spinner kiosk_theme = (Spinner)findViewById(R.id.kiosk_theme);
		
		// Slots 1 to 20 each have a file button, a duration spinner and an enabled checkbox; slot
		// n uses the ids ending in _n and the bean fields ending in n.
		Button kiosk_file1 = (Button)findViewById(R.id.kiosk_file_1);
		Button kiosk_file2 = (Button)findViewById(R.id.kiosk_file_2);
		Button kiosk_file3 = (Button)findViewById(R.id.kiosk_file_3);
		Button kiosk_file4 = (Button)findViewById(R.id.kiosk_file_4);
		Button kiosk_file5 = (Button)findViewById(R.id.kiosk_file_5);
		Button kiosk_file6 = (Button)findViewById(R.id.kiosk_file_6);
		Button kiosk_file7 = (Button)findViewById(R.id.kiosk_file_7);
		Button kiosk_file8 = (Button)findViewById(R.id.kiosk_file_8);
		Button kiosk_file9 = (Button)findViewById(R.id.kiosk_file_9);
		Button kiosk_file10 = (Button)findViewById(R.id.kiosk_file_10);
		Button kiosk_file11 = (Button)findViewById(R.id.kiosk_file_11);
		Button kiosk_file12 = (Button)findViewById(R.id.kiosk_file_12);
		Button kiosk_file13 = (Button)findViewById(R.id.kiosk_file_13);
		Button kiosk_file14 = (Button)findViewById(R.id.kiosk_file_14);
		Button kiosk_file15 = (Button)findViewById(R.id.kiosk_file_15);
		Button kiosk_file16 = (Button)findViewById(R.id.kiosk_file_16);
		Button kiosk_file17 = (Button)findViewById(R.id.kiosk_file_17);
		Button kiosk_file18 = (Button)findViewById(R.id.kiosk_file_18);
		Button kiosk_file19 = (Button)findViewById(R.id.kiosk_file_19);
		Button kiosk_file20 = (Button)findViewById(R.id.kiosk_file_20);
		
		// These spinners are driven by a stored position index, not by a time value.
		Spinner kiosk_duration1 = (Spinner)findViewById(R.id.kiosk_duration_1);
		Spinner kiosk_duration2 = (Spinner)findViewById(R.id.kiosk_duration_2);
		Spinner kiosk_duration3 = (Spinner)findViewById(R.id.kiosk_duration_3);
		Spinner kiosk_duration4 = (Spinner)findViewById(R.id.kiosk_duration_4);
		Spinner kiosk_duration5 = (Spinner)findViewById(R.id.kiosk_duration_5);
		Spinner kiosk_duration6 = (Spinner)findViewById(R.id.kiosk_duration_6);
		Spinner kiosk_duration7 = (Spinner)findViewById(R.id.kiosk_duration_7);
		Spinner kiosk_duration8 = (Spinner)findViewById(R.id.kiosk_duration_8);
		Spinner kiosk_duration9 = (Spinner)findViewById(R.id.kiosk_duration_9);
		Spinner kiosk_duration10 = (Spinner)findViewById(R.id.kiosk_duration_10);
		Spinner kiosk_duration11 = (Spinner)findViewById(R.id.kiosk_duration_11);
		Spinner kiosk_duration12 = (Spinner)findViewById(R.id.kiosk_duration_12);
		Spinner kiosk_duration13 = (Spinner)findViewById(R.id.kiosk_duration_13);
		Spinner kiosk_duration14 = (Spinner)findViewById(R.id.kiosk_duration_14);
		Spinner kiosk_duration15 = (Spinner)findViewById(R.id.kiosk_duration_15);
		Spinner kiosk_duration16 = (Spinner)findViewById(R.id.kiosk_duration_16);
		Spinner kiosk_duration17 = (Spinner)findViewById(R.id.kiosk_duration_17);
		Spinner kiosk_duration18 = (Spinner)findViewById(R.id.kiosk_duration_18);
		Spinner kiosk_duration19 = (Spinner)findViewById(R.id.kiosk_duration_19);
		Spinner kiosk_duration20 = (Spinner)findViewById(R.id.kiosk_duration_20);
		
		// Each checkbox shows the bean's enabled flag for the slot with the same number.
		CheckBox imagevideo_enabled_1 = (CheckBox)findViewById(R.id.imagevideo_enabled_1);
		CheckBox imagevideo_enabled_2 = (CheckBox)findViewById(R.id.imagevideo_enabled_2);
		CheckBox imagevideo_enabled_3 = (CheckBox)findViewById(R.id.imagevideo_enabled_3);
		CheckBox imagevideo_enabled_4 = (CheckBox)findViewById(R.id.imagevideo_enabled_4);
		CheckBox imagevideo_enabled_5 = (CheckBox)findViewById(R.id.imagevideo_enabled_5);
		CheckBox imagevideo_enabled_6 = (CheckBox)findViewById(R.id.imagevideo_enabled_6);
		CheckBox imagevideo_enabled_7 = (CheckBox)findViewById(R.id.imagevideo_enabled_7);
		CheckBox imagevideo_enabled_8 = (CheckBox)findViewById(R.id.imagevideo_enabled_8);
		CheckBox imagevideo_enabled_9 = (CheckBox)findViewById(R.id.imagevideo_enabled_9);
		CheckBox imagevideo_enabled_10 = (CheckBox)findViewById(R.id.imagevideo_enabled_10);
		CheckBox imagevideo_enabled_11 = (CheckBox)findViewById(R.id.imagevideo_enabled_11);
		CheckBox imagevideo_enabled_12 = (CheckBox)findViewById(R.id.imagevideo_enabled_12);
		CheckBox imagevideo_enabled_13 = (CheckBox)findViewById(R.id.imagevideo_enabled_13);
		CheckBox imagevideo_enabled_14 = (CheckBox)findViewById(R.id.imagevideo_enabled_14);
		CheckBox imagevideo_enabled_15 = (CheckBox)findViewById(R.id.imagevideo_enabled_15);
		CheckBox imagevideo_enabled_16 = (CheckBox)findViewById(R.id.imagevideo_enabled_16);
		CheckBox imagevideo_enabled_17 = (CheckBox)findViewById(R.id.imagevideo_enabled_17);
		CheckBox imagevideo_enabled_18 = (CheckBox)findViewById(R.id.imagevideo_enabled_18);
		CheckBox imagevideo_enabled_19 = (CheckBox)findViewById(R.id.imagevideo_enabled_19);
		CheckBox imagevideo_enabled_20 = (CheckBox)findViewById(R.id.imagevideo_enabled_20);
		
		// Three per-order-type flags, read back into enableSettleDineIn, enableSettleTakeout and
		// enableSettleDelivery on save.
		CheckBox kiosk_enable_dual_settle_dinein = (CheckBox)findViewById(R.id.kiosk_enable_dual_settle_dinein);
		CheckBox kiosk_enable_dual_settle_takeout = (CheckBox)findViewById(R.id.kiosk_enable_dual_settle_takeout);
		CheckBox kiosk_enable_dual_settle_delivery = (CheckBox)findViewById(R.id.kiosk_enable_dual_settle_delivery);
		
		// Checkbox states come straight from the bean's boolean fields.
		enable_dual.setChecked(dualKioskDetailsBean.enableDualScreen);
		enable_kiosk.setChecked(dualKioskDetailsBean.enableKioskMode);
		
		// Buttons show only the last path segment, so a stored path ending in /media/promo.mp4
		// appears as promo.mp4; a null path shows as an empty label.
		kiosk_file1.setText(getImageVideoName(dualKioskDetailsBean.imageVideoPath1));
		kiosk_file2.setText(getImageVideoName(dualKioskDetailsBean.imageVideoPath2));
		kiosk_file3.setText(getImageVideoName(dualKioskDetailsBean.imageVideoPath3));
		kiosk_file4.setText(getImageVideoName(dualKioskDetailsBean.imageVideoPath4));
		kiosk_file5.setText(getImageVideoName(dualKioskDetailsBean.imageVideoPath5));
		kiosk_file6.setText(getImageVideoName(dualKioskDetailsBean.imageVideoPath6));
		kiosk_file7.setText(getImageVideoName(dualKioskDetailsBean.imageVideoPath7));
		kiosk_file8.setText(getImageVideoName(dualKioskDetailsBean.imageVideoPath8));
		kiosk_file9.setText(getImageVideoName(dualKioskDetailsBean.imageVideoPath9));
		kiosk_file10.setText(getImageVideoName(dualKioskDetailsBean.imageVideoPath10));
		kiosk_file11.setText(getImageVideoName(dualKioskDetailsBean.imageVideoPath11));
		kiosk_file12.setText(getImageVideoName(dualKioskDetailsBean.imageVideoPath12));
		kiosk_file13.setText(getImageVideoName(dualKioskDetailsBean.imageVideoPath13));
		kiosk_file14.setText(getImageVideoName(dualKioskDetailsBean.imageVideoPath14));
		kiosk_file15.setText(getImageVideoName(dualKioskDetailsBean.imageVideoPath15));
		kiosk_file16.setText(getImageVideoName(dualKioskDetailsBean.imageVideoPath16));
		kiosk_file17.setText(getImageVideoName(dualKioskDetailsBean.imageVideoPath17));
		kiosk_file18.setText(getImageVideoName(dualKioskDetailsBean.imageVideoPath18));
		kiosk_file19.setText(getImageVideoName(dualKioskDetailsBean.imageVideoPath19));
		kiosk_file20.setText(getImageVideoName(dualKioskDetailsBean.imageVideoPath20));
		
		// Each stored duration is a position in that slot's spinner, the same value
		// getSelectedItemPosition returns on save, so the two round-trip without conversion.
		kiosk_duration1.setSelection(dualKioskDetailsBean.imageDuration1);
		kiosk_duration2.setSelection(dualKioskDetailsBean.imageDuration2);
		kiosk_duration3.setSelection(dualKioskDetailsBean.imageDuration3);
		kiosk_duration4.setSelection(dualKioskDetailsBean.imageDuration4);
		kiosk_duration5.setSelection(dualKioskDetailsBean.imageDuration5);
		kiosk_duration6.setSelection(dualKioskDetailsBean.imageDuration6);
		kiosk_duration7.setSelection(dualKioskDetailsBean.imageDuration7);
		kiosk_duration8.setSelection(dualKioskDetailsBean.imageDuration8);
		kiosk_duration9.setSelection(dualKioskDetailsBean.imageDuration9);
		kiosk_duration10.setSelection(dualKioskDetailsBean.imageDuration10);
		kiosk_duration11.setSelection(dualKioskDetailsBean.imageDuration11);
		kiosk_duration12.setSelection(dualKioskDetailsBean.imageDuration12);
		kiosk_duration13.setSelection(dualKioskDetailsBean.imageDuration13);
		kiosk_duration14.setSelection(dualKioskDetailsBean.imageDuration14);
		kiosk_duration15.setSelection(dualKioskDetailsBean.imageDuration15);
		kiosk_duration16.setSelection(dualKioskDetailsBean.imageDuration16);
		kiosk_duration17.setSelection(dualKioskDetailsBean.imageDuration17);
		kiosk_duration18.setSelection(dualKioskDetailsBean.imageDuration18);
		kiosk_duration19.setSelection(dualKioskDetailsBean.imageDuration19);
		kiosk_duration20.setSelection(dualKioskDetailsBean.imageDuration20);
		
		// The theme is also kept as a spinner position and is read back with
		// getSelectedItemPosition on save.
		kiosk_theme.setSelection(dualKioskDetailsBean.kioskTheme);
		
		// Enabled flags are kept apart from the paths, so a slot can hold a file and still be
		// switched off.
		imagevideo_enabled_1.setChecked(dualKioskDetailsBean.imageVideoPathEnabled1);
		imagevideo_enabled_2.setChecked(dualKioskDetailsBean.imageVideoPathEnabled2);
		imagevideo_enabled_3.setChecked(dualKioskDetailsBean.imageVideoPathEnabled3);
		imagevideo_enabled_4.setChecked(dualKioskDetailsBean.imageVideoPathEnabled4);
		imagevideo_enabled_5.setChecked(dualKioskDetailsBean.imageVideoPathEnabled5);
		imagevideo_enabled_6.setChecked(dualKioskDetailsBean.imageVideoPathEnabled6);
		imagevideo_enabled_7.setChecked(dualKioskDetailsBean.imageVideoPathEnabled7);
		imagevideo_enabled_8.setChecked(dualKioskDetailsBean.imageVideoPathEnabled8);
		imagevideo_enabled_9.setChecked(dualKioskDetailsBean.imageVideoPathEnabled9);
		imagevideo_enabled_10.setChecked(dualKioskDetailsBean.imageVideoPathEnabled10);
		imagevideo_enabled_11.setChecked(dualKioskDetailsBean.imageVideoPathEnabled11);
		imagevideo_enabled_12.setChecked(dualKioskDetailsBean.imageVideoPathEnabled12);
		imagevideo_enabled_13.setChecked(dualKioskDetailsBean.imageVideoPathEnabled13);
		imagevideo_enabled_14.setChecked(dualKioskDetailsBean.imageVideoPathEnabled14);
		imagevideo_enabled_15.setChecked(dualKioskDetailsBean.imageVideoPathEnabled15);
		imagevideo_enabled_16.setChecked(dualKioskDetailsBean.imageVideoPathEnabled16);
		imagevideo_enabled_17.setChecked(dualKioskDetailsBean.imageVideoPathEnabled17);
		imagevideo_enabled_18.setChecked(dualKioskDetailsBean.imageVideoPathEnabled18);
		imagevideo_enabled_19.setChecked(dualKioskDetailsBean.imageVideoPathEnabled19);
		imagevideo_enabled_20.setChecked(dualKioskDetailsBean.imageVideoPathEnabled20);
		
		// Settle flags are restored here and read back at the end of the save's checkbox section.
		kiosk_enable_dual_settle_dinein.setChecked(dualKioskDetailsBean.enableSettleDineIn);
		kiosk_enable_dual_settle_takeout.setChecked(dualKioskDetailsBean.enableSettleTakeout);
		kiosk_enable_dual_settle_delivery.setChecked(dualKioskDetailsBean.enableSettleDelivery);
		// fullPaths holds the complete paths (null when the bean has none) that the save writes
		// back and the preview opens. The keys 1 to 20 match selectedImageIndex and the slot
		// numbers in the control ids.
		fullPaths.put(1, dualKioskDetailsBean.imageVideoPath1);
		fullPaths.put(2, dualKioskDetailsBean.imageVideoPath2);
		fullPaths.put(3, dualKioskDetailsBean.imageVideoPath3);
		fullPaths.put(4, dualKioskDetailsBean.imageVideoPath4);
		fullPaths.put(5, dualKioskDetailsBean.imageVideoPath5);
		fullPaths.put(6, dualKioskDetailsBean.imageVideoPath6);
		fullPaths.put(7, dualKioskDetailsBean.imageVideoPath7);
		fullPaths.put(8, dualKioskDetailsBean.imageVideoPath8);
		fullPaths.put(9, dualKioskDetailsBean.imageVideoPath9);
		fullPaths.put(10, dualKioskDetailsBean.imageVideoPath10);
		fullPaths.put(11, dualKioskDetailsBean.imageVideoPath11);
		fullPaths.put(12, dualKioskDetailsBean.imageVideoPath12);
		fullPaths.put(13, dualKioskDetailsBean.imageVideoPath13);
		fullPaths.put(14, dualKioskDetailsBean.imageVideoPath14);
		fullPaths.put(15, dualKioskDetailsBean.imageVideoPath15);
		fullPaths.put(16, dualKioskDetailsBean.imageVideoPath16);
		fullPaths.put(17, dualKioskDetailsBean.imageVideoPath17);
		fullPaths.put(18, dualKioskDetailsBean.imageVideoPath18);
		fullPaths.put(19, dualKioskDetailsBean.imageVideoPath19);
		fullPaths.put(20, dualKioskDetailsBean.imageVideoPath20);
		
		// The timeout spinner lists fixed durations. This switch and the one in
		// saveKioskDualSettings must keep the same position-to-milliseconds order (position 0 is
		// 15000 ms, position 16 is 86400000 ms), or a saved timeout will show at the wrong entry.
		Spinner timeout_selection = (Spinner)findViewById(R.id.kiosk_timeout);
		// select the timeout spinner position matching the stored timeout
		int selectedPos = 0;
		// kioskTimeoutInMS is cast to int before the switch, because Java cannot switch on a long.
		// Values up to 86400000 fit in an int unchanged.
		switch ((int)(dualKioskDetailsBean.kioskTimeoutInMS)) {
			case 15000:
				selectedPos = 0;
				break;
			case 30000:
				selectedPos = 1;
				break;
			case 45000:
				selectedPos = 2;
				break;
			case 60000:
				selectedPos = 3;
				break;
			case 90000:
				selectedPos = 4;
				break;
			case 120000:
				selectedPos = 5;
				break;
			case 180000:
				selectedPos = 6;
				break;
			case 240000:
				selectedPos = 7;
				break;
			case 300000:
				selectedPos = 8;
				break;
			case 600000:
				selectedPos = 9;
				break;
			case 1800000:
				selectedPos = 10;
				break;
			case 3600000:
				selectedPos = 11;
				break;
			case 7200000:
				selectedPos = 12;
				break;
			case 10800000:
				selectedPos = 13;
				break;
			case 14400000:
				selectedPos = 14;
				break;
			case 18000000:
				selectedPos = 15;
				break;
			case 86400000:
				selectedPos = 16;
				break;
			// The save stores 2592000000L for position 17, which does not fit in an int. Casting
			// it wraps it: 2592000000 − 4294967296 = −1702967296, so this case is what that stored
			// value becomes after the cast above.
			case -1702967296:
				selectedPos = 17;
				break;
			// Any stored value that is not in the list shows position 1 (30000 ms), the same value
			// the save writes for an unknown position.
			default:
				selectedPos = 1;
				break;
		}
		// The position is set only after the switch has chosen it, so there is a single
		// setSelection call on this spinner.
		timeout_selection.setSelection(selectedPos);
		
		// Two payment methods, each with its own tip-prompt flag.
		CheckBox enable_kiosk_pay_cashier = (CheckBox)findViewById(R.id.kiosk_payment_cashier);
		CheckBox enable_kiosk_pay_cc = (CheckBox)findViewById(R.id.kiosk_payment_cc);
		CheckBox enable_kiosk_pay_cashier_tip_prompt = (CheckBox)findViewById(R.id.kiosk_payment_cashier_tip_prompt);
		CheckBox enable_kiosk_pay_cc_tip_prompt = (CheckBox)findViewById(R.id.kiosk_payment_cc_tip_prompt);
		
		enable_kiosk_pay_cashier.setChecked(dualKioskDetailsBean.kioskAcceptsCashier);
		enable_kiosk_pay_cc.setChecked(dualKioskDetailsBean.kioskAcceptsCC);
		enable_kiosk_pay_cashier_tip_prompt.setChecked(dualKioskDetailsBean.kioskPromptForTipOnCashier);
		enable_kiosk_pay_cc_tip_prompt.setChecked(dualKioskDetailsBean.kioskPromptForTipOnCC);
		
		// Order types the kiosk offers: dine-in, takeout, waiting and loyalty enrollment.
		CheckBox enable_kiosk_dine_in_options = (CheckBox)findViewById(R.id.kiosk_accept_dinein);
		CheckBox enable_kiosk_takeout_options = (CheckBox)findViewById(R.id.kiosk_accept_takeout);
		CheckBox enable_kiosk_waiting_options = (CheckBox)findViewById(R.id.kiosk_accept_waiting);
		CheckBox enable_kiosk_loyalty_options = (CheckBox)findViewById(R.id.kiosk_accept_loyalty_enrollemnt);
		enable_kiosk_dine_in_options.setChecked(dualKioskDetailsBean.kioskSupportsDineIn) ;
		enable_kiosk_takeout_options.setChecked(dualKioskDetailsBean.kioskSupportsTakeout) ;
		enable_kiosk_waiting_options.setChecked(dualKioskDetailsBean.kioskSupportsWaiting) ;
		enable_kiosk_loyalty_options.setChecked(dualKioskDetailsBean.kioskSupportsLoyalty);
		
		// Position 0 of this spinner means no linked table, and dine-in table i sits at position i
		// + 1.
		Spinner linked_table_spinner = (Spinner)findViewById(R.id.kiosk_linked_table);
		List<String> allTables = new ArrayList<String>();
		// The default entry is added before any table so that it always takes position 0.
		allTables.add(getString(R.string.kiosk_linked_table_default));
		// The label template is filled with each table's ID through MessageFormat, so its {0}
		// placeholder receives getTableID().
		String linkedTableTemplate = getString(R.string.kiosk_linked_table_template);
		SQLDatabaseHelper sqlDataHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
		// The list is fetched again with the same argument on save, and position-to-table mapping
		// relies on both calls returning the tables in the same order.
		List<CloudDiningTableBean> dineInTables = sqlDataHelper.getAllDiningSectionTables(true);
		int kioskLinkedDineInTableSelected = 0;
		boolean didSelectLinkedTable = false;
		// With a null list the spinner holds only the default entry, and no table is selected.
		if (dineInTables != null) {
			int dineInTablesSize = dineInTables.size();
			for (int i = 0; i < dineInTablesSize; i++) {
				CloudDiningTableBean tempTableBean = dineInTables.get(i);
				// Labels are added in list order, keeping entry i + 1 aligned with
				// dineInTables.get(i).
				allTables.add(MessageFormat.format(linkedTableTemplate, tempTableBean.getTableID()));
				// The bean links a table by its table code, not by its ID or position, so the code
				// is compared to find the index. The loop keeps going after a match, so if several
				// tables share the code, the last one wins.
				if (dualKioskDetailsBean.kioskLinkedDineInTable == tempTableBean.getTableCD()) {
					kioskLinkedDineInTableSelected = i;
					didSelectLinkedTable = true;
				}
			}
		}
		// The adapter is built only after the loop, so the spinner already has every entry when
		// the selection below is applied.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, allTables);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        linked_table_spinner.setAdapter(adapter);
        if (didSelectLinkedTable) linked_table_spinner.setSelection(kioskLinkedDineInTableSelected + 1); // we have to add one because the kioskLinkedDineInTableSelected is table index, position 0 is "none" so the index always needs + 1
		else linked_table_spinner.setSelection(0);
	}

	/**
	 * @param path
	 * @return
	 */
	private String getImageVideoName(String path) {
		// A null path is treated as an empty string, so the method returns "" and never throws on
		// a missing path.
		if (path == null) path = "";
		// try to extract the name only from the given string path
		int index = path.lastIndexOf("/");
		// Keeps the part after the last slash. For "dir/a.png", lastIndexOf gives 3, ++index makes
		// it 4, and substring(4) is "a.png". For "dir/" the incremented index 4 is not below the
		// length 4, so the path is kept as is. With no slash, index is −1, the && stops evaluation
		// before ++index runs, and the path is returned unchanged.
		if (index >= 0 && ++index < path.length()) path = path.substring(index);
		// The result is only a display label; the full path stays in fullPaths.
		return path;
	}

	/**
	 * @param view
	 */
	public void selectImageOrVideo(View view){
		// Maps the tapped file button to slot 1 to 20. If the id matches none of them,
		// selectedImageIndex keeps its earlier value, so the pick lands in that previous slot.
		if (view.getId() == R.id.kiosk_file_1) selectedImageIndex = 1;
		else if (view.getId() == R.id.kiosk_file_2) selectedImageIndex = 2;
		else if (view.getId() == R.id.kiosk_file_3) selectedImageIndex = 3;
		else if (view.getId() == R.id.kiosk_file_4) selectedImageIndex = 4;
		else if (view.getId() == R.id.kiosk_file_5) selectedImageIndex = 5;
		else if (view.getId() == R.id.kiosk_file_6) selectedImageIndex = 6;
		else if (view.getId() == R.id.kiosk_file_7) selectedImageIndex = 7;
		else if (view.getId() == R.id.kiosk_file_8) selectedImageIndex = 8;
		else if (view.getId() == R.id.kiosk_file_9) selectedImageIndex = 9;
		else if (view.getId() == R.id.kiosk_file_10) selectedImageIndex = 10;
		else if (view.getId() == R.id.kiosk_file_11) selectedImageIndex = 11;
		else if (view.getId() == R.id.kiosk_file_12) selectedImageIndex = 12;
		else if (view.getId() == R.id.kiosk_file_13) selectedImageIndex = 13;
		else if (view.getId() == R.id.kiosk_file_14) selectedImageIndex = 14;
		else if (view.getId() == R.id.kiosk_file_15) selectedImageIndex = 15;
		else if (view.getId() == R.id.kiosk_file_16) selectedImageIndex = 16;
		else if (view.getId() == R.id.kiosk_file_17) selectedImageIndex = 17;
		else if (view.getId() == R.id.kiosk_file_18) selectedImageIndex = 18;
		else if (view.getId() == R.id.kiosk_file_19) selectedImageIndex = 19;
		else if (view.getId() == R.id.kiosk_file_20) selectedImageIndex = 20;
		// selectedImageIndex must be set before the picker starts, because onActivityResult uses
		// it to decide which slot receives the result.
		startActivityForResult( MediaPickerUtil.getPickImageIntent(this), PICK_IMAGE_ID);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // Only results carrying PICK_IMAGE_ID are handled here; every other request code goes to
	    // the superclass.
	    if (requestCode == PICK_IMAGE_ID) {
	    	// The result code is not checked here; it is passed to MediaPickerUtil along with the
	    	// intent, and whatever path comes back is stored.
	    	String fullPath = MediaPickerUtil.getImagePathFromResult(this, resultCode, data);
	    	// The slot set by the most recent selectImageOrVideo or processMediaPreview call
	    	// receives the path; the save later copies this map into the bean.
	    	fullPaths.put(selectedImageIndex, fullPath);
	    	// Only the button for the chosen slot is relabelled, with the same name extraction
	    	// used when the form was filled.
	    	if (selectedImageIndex == 1) {
				Button kiosk_file1 = (Button) findViewById(R.id.kiosk_file_1);
				kiosk_file1.setText(getImageVideoName(fullPath));
	    	}
	    	else if (selectedImageIndex == 2) {
				Button kiosk_file2 = (Button) findViewById(R.id.kiosk_file_2);
				kiosk_file2.setText(getImageVideoName(fullPath));
	    	}
	    	else if (selectedImageIndex == 3) {
				Button kiosk_file3 = (Button) findViewById(R.id.kiosk_file_3);
				kiosk_file3.setText(getImageVideoName(fullPath));
	    	}
	    	else if (selectedImageIndex == 4) {
				Button kiosk_file4 = (Button) findViewById(R.id.kiosk_file_4);
				kiosk_file4.setText(getImageVideoName(fullPath));
	    	}
	    	else if (selectedImageIndex == 5) {
				Button kiosk_file5 = (Button) findViewById(R.id.kiosk_file_5);
				kiosk_file5.setText(getImageVideoName(fullPath));
	    	}
	    	else if (selectedImageIndex == 6) {
				Button kiosk_file6 = (Button) findViewById(R.id.kiosk_file_6);
				kiosk_file6.setText(getImageVideoName(fullPath));
	    	}
	    	else if (selectedImageIndex == 7) {
				Button kiosk_file7 = (Button) findViewById(R.id.kiosk_file_7);
				kiosk_file7.setText(getImageVideoName(fullPath));
	    	}
	    	else if (selectedImageIndex == 8) {
				Button kiosk_file8 = (Button) findViewById(R.id.kiosk_file_8);
				kiosk_file8.setText(getImageVideoName(fullPath));
	    	}
	    	else if (selectedImageIndex == 9) {
				Button kiosk_file9 = (Button) findViewById(R.id.kiosk_file_9);
				kiosk_file9.setText(getImageVideoName(fullPath));
	    	}
	    	else if (selectedImageIndex == 10) {
				Button kiosk_file10 = (Button) findViewById(R.id.kiosk_file_10);
				kiosk_file10.setText(getImageVideoName(fullPath));
	    	}
	    	else if (selectedImageIndex == 11) {
				Button kiosk_file11 = (Button) findViewById(R.id.kiosk_file_11);
				kiosk_file11.setText(getImageVideoName(fullPath));
	    	}
	    	else if (selectedImageIndex == 12) {
				Button kiosk_file12 = (Button) findViewById(R.id.kiosk_file_12);
				kiosk_file12.setText(getImageVideoName(fullPath));
	    	}
	    	else if (selectedImageIndex == 13) {
				Button kiosk_file13 = (Button) findViewById(R.id.kiosk_file_13);
				kiosk_file13.setText(getImageVideoName(fullPath));
	    	}
	    	else if (selectedImageIndex == 14) {
				Button kiosk_file14 = (Button) findViewById(R.id.kiosk_file_14);
				kiosk_file14.setText(getImageVideoName(fullPath));
	    	}
	    	else if (selectedImageIndex == 15) {
				Button kiosk_file15 = (Button) findViewById(R.id.kiosk_file_15);
				kiosk_file15.setText(getImageVideoName(fullPath));
	    	}
	    	else if (selectedImageIndex == 16) {
				Button kiosk_file16 = (Button) findViewById(R.id.kiosk_file_16);
				kiosk_file16.setText(getImageVideoName(fullPath));
	    	}
	    	else if (selectedImageIndex == 17) {
				Button kiosk_file17 = (Button) findViewById(R.id.kiosk_file_17);
				kiosk_file17.setText(getImageVideoName(fullPath));
	    	}
	    	else if (selectedImageIndex == 18) {
				Button kiosk_file18 = (Button) findViewById(R.id.kiosk_file_18);
				kiosk_file18.setText(getImageVideoName(fullPath));
	    	}
	    	else if (selectedImageIndex == 19) {
				Button kiosk_file19 = (Button) findViewById(R.id.kiosk_file_19);
				kiosk_file19.setText(getImageVideoName(fullPath));
	    	}
	    	else if (selectedImageIndex == 20) {
				Button kiosk_file20 = (Button) findViewById(R.id.kiosk_file_20);
				kiosk_file20.setText(getImageVideoName(fullPath));
	    	}
	    }
	    else super.onActivityResult(requestCode, resultCode, data);
	}


	/**
	 * @param view
	 */
	public void processMediaPreview(View view){
		// Maps the tapped preview button to slot 1 to 20, sharing selectedImageIndex with the file
		// buttons. If the id matches none of them, the earlier slot is previewed.
		if (view.getId() == R.id.kiosk_preview_1) selectedImageIndex = 1;
		else if (view.getId() == R.id.kiosk_preview_2) selectedImageIndex = 2;
		else if (view.getId() == R.id.kiosk_preview_3) selectedImageIndex = 3;
		else if (view.getId() == R.id.kiosk_preview_4) selectedImageIndex = 4;
		else if (view.getId() == R.id.kiosk_preview_5) selectedImageIndex = 5;
		else if (view.getId() == R.id.kiosk_preview_6) selectedImageIndex = 6;
		else if (view.getId() == R.id.kiosk_preview_7) selectedImageIndex = 7;
		else if (view.getId() == R.id.kiosk_preview_8) selectedImageIndex = 8;
		else if (view.getId() == R.id.kiosk_preview_9) selectedImageIndex = 9;
		else if (view.getId() == R.id.kiosk_preview_10) selectedImageIndex = 10;
		else if (view.getId() == R.id.kiosk_preview_11) selectedImageIndex = 11;
		else if (view.getId() == R.id.kiosk_preview_12) selectedImageIndex = 12;
		else if (view.getId() == R.id.kiosk_preview_13) selectedImageIndex = 13;
		else if (view.getId() == R.id.kiosk_preview_14) selectedImageIndex = 14;
		else if (view.getId() == R.id.kiosk_preview_15) selectedImageIndex = 15;
		else if (view.getId() == R.id.kiosk_preview_16) selectedImageIndex = 16;
		else if (view.getId() == R.id.kiosk_preview_17) selectedImageIndex = 17;
		else if (view.getId() == R.id.kiosk_preview_18) selectedImageIndex = 18;
		else if (view.getId() == R.id.kiosk_preview_19) selectedImageIndex = 19;
		else if (view.getId() == R.id.kiosk_preview_20) selectedImageIndex = 20;
		// The preview reads fullPaths, so it shows a file that was just picked and not yet saved.
		String fullPath = fullPaths.get(selectedImageIndex);
		// A null, empty or whitespace-only path opens nothing, so an unset slot produces no
		// viewer.
		if (fullPath == null || fullPath.trim().length() <= 0) return;
		// Opens the viewer in place of any copy of it already on top of the back stack, handing
		// over the full path under the extra key "ImageFileNamePath".
		Intent intent = new Intent(this,MediaViewerActivity.class);
		// FLAG_ACTIVITY_CLEAR_TOP clears any activities stacked above an existing
		// MediaViewerActivity instance rather than piling up new viewers.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("ImageFileNamePath",fullPath);
		startActivity(intent);
		// Replaces the default transition with the fade-in and fade-out animations, and must
		// follow startActivity to take effect.
		overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim); 
	}

	/**
	 * @param view
	 */
	public void saveKioskDualSettings(View view){
		// Writes every control and fullPaths back into the session bean in place, then pushes the
		// result to the session and persists it. The step order matters: the timeout field is set
		// before the application is told to apply it, and the bean is persisted before the station
		// bean is checked and the screen finishes.
		DualKioskDetailsBean dualKioskDetailsBean = KioskDualScreenSession.getDualKioskDetailsBean();
		
		// Controls are looked up again rather than kept as fields, so they must use the same ids
		// as in initializeSetupSettings.
		CheckBox enable_dual = (CheckBox)findViewById(R.id.kiosk_enable_dual);
		CheckBox enable_kiosk = (CheckBox)findViewById(R.id.kiosk_enable_kiosk);
		Spinner kiosk_theme = (Spinner)findViewById(R.id.kiosk_theme);
		
		Spinner kiosk_duration1 = (Spinner)findViewById(R.id.kiosk_duration_1);
		Spinner kiosk_duration2 = (Spinner)findViewById(R.id.kiosk_duration_2);
		Spinner kiosk_duration3 = (Spinner)findViewById(R.id.kiosk_duration_3);
		Spinner kiosk_duration4 = (Spinner)findViewById(R.id.kiosk_duration_4);
		Spinner kiosk_duration5 = (Spinner)findViewById(R.id.kiosk_duration_5);
		Spinner kiosk_duration6 = (Spinner)findViewById(R.id.kiosk_duration_6);
		Spinner kiosk_duration7 = (Spinner)findViewById(R.id.kiosk_duration_7);
		Spinner kiosk_duration8 = (Spinner)findViewById(R.id.kiosk_duration_8);
		Spinner kiosk_duration9 = (Spinner)findViewById(R.id.kiosk_duration_9);
		Spinner kiosk_duration10 = (Spinner)findViewById(R.id.kiosk_duration_10);
		Spinner kiosk_duration11 = (Spinner)findViewById(R.id.kiosk_duration_11);
		Spinner kiosk_duration12 = (Spinner)findViewById(R.id.kiosk_duration_12);
		Spinner kiosk_duration13 = (Spinner)findViewById(R.id.kiosk_duration_13);
		Spinner kiosk_duration14 = (Spinner)findViewById(R.id.kiosk_duration_14);
		Spinner kiosk_duration15 = (Spinner)findViewById(R.id.kiosk_duration_15);
		Spinner kiosk_duration16 = (Spinner)findViewById(R.id.kiosk_duration_16);
		Spinner kiosk_duration17 = (Spinner)findViewById(R.id.kiosk_duration_17);
		Spinner kiosk_duration18 = (Spinner)findViewById(R.id.kiosk_duration_18);
		Spinner kiosk_duration19 = (Spinner)findViewById(R.id.kiosk_duration_19);
		Spinner kiosk_duration20 = (Spinner)findViewById(R.id.kiosk_duration_20);
		
		CheckBox imagevideo_enabled_1 = (CheckBox)findViewById(R.id.imagevideo_enabled_1);
		CheckBox imagevideo_enabled_2 = (CheckBox)findViewById(R.id.imagevideo_enabled_2);
		CheckBox imagevideo_enabled_3 = (CheckBox)findViewById(R.id.imagevideo_enabled_3);
		CheckBox imagevideo_enabled_4 = (CheckBox)findViewById(R.id.imagevideo_enabled_4);
		CheckBox imagevideo_enabled_5 = (CheckBox)findViewById(R.id.imagevideo_enabled_5);
		CheckBox imagevideo_enabled_6 = (CheckBox)findViewById(R.id.imagevideo_enabled_6);
		CheckBox imagevideo_enabled_7 = (CheckBox)findViewById(R.id.imagevideo_enabled_7);
		CheckBox imagevideo_enabled_8 = (CheckBox)findViewById(R.id.imagevideo_enabled_8);
		CheckBox imagevideo_enabled_9 = (CheckBox)findViewById(R.id.imagevideo_enabled_9);
		CheckBox imagevideo_enabled_10 = (CheckBox)findViewById(R.id.imagevideo_enabled_10);
		CheckBox imagevideo_enabled_11 = (CheckBox)findViewById(R.id.imagevideo_enabled_11);
		CheckBox imagevideo_enabled_12 = (CheckBox)findViewById(R.id.imagevideo_enabled_12);
		CheckBox imagevideo_enabled_13 = (CheckBox)findViewById(R.id.imagevideo_enabled_13);
		CheckBox imagevideo_enabled_14 = (CheckBox)findViewById(R.id.imagevideo_enabled_14);
		CheckBox imagevideo_enabled_15 = (CheckBox)findViewById(R.id.imagevideo_enabled_15);
		CheckBox imagevideo_enabled_16 = (CheckBox)findViewById(R.id.imagevideo_enabled_16);
		CheckBox imagevideo_enabled_17 = (CheckBox)findViewById(R.id.imagevideo_enabled_17);
		CheckBox imagevideo_enabled_18 = (CheckBox)findViewById(R.id.imagevideo_enabled_18);
		CheckBox imagevideo_enabled_19 = (CheckBox)findViewById(R.id.imagevideo_enabled_19);
		CheckBox imagevideo_enabled_20 = (CheckBox)findViewById(R.id.imagevideo_enabled_20);
		
		CheckBox kiosk_enable_dual_settle_dinein = (CheckBox)findViewById(R.id.kiosk_enable_dual_settle_dinein);
		CheckBox kiosk_enable_dual_settle_takeout = (CheckBox)findViewById(R.id.kiosk_enable_dual_settle_takeout);
		CheckBox kiosk_enable_dual_settle_delivery = (CheckBox)findViewById(R.id.kiosk_enable_dual_settle_delivery);
		
		// The dual flag also drives startPresentation further down.
		dualKioskDetailsBean.enableDualScreen = enable_dual.isChecked();
		dualKioskDetailsBean.enableKioskMode = enable_kiosk.isChecked();
		// Paths come from fullPaths rather than the button text, so each slot saves its full path,
		// including any picked during this visit.
		dualKioskDetailsBean.imageVideoPath1 = fullPaths.get(1);
		dualKioskDetailsBean.imageVideoPath2 = fullPaths.get(2);
		dualKioskDetailsBean.imageVideoPath3 = fullPaths.get(3);
		dualKioskDetailsBean.imageVideoPath4 = fullPaths.get(4);
		dualKioskDetailsBean.imageVideoPath5 = fullPaths.get(5);
		dualKioskDetailsBean.imageVideoPath6 = fullPaths.get(6);
		dualKioskDetailsBean.imageVideoPath7 = fullPaths.get(7);
		dualKioskDetailsBean.imageVideoPath8 = fullPaths.get(8);
		dualKioskDetailsBean.imageVideoPath9 = fullPaths.get(9);
		dualKioskDetailsBean.imageVideoPath10 = fullPaths.get(10);
		dualKioskDetailsBean.imageVideoPath11 = fullPaths.get(11);
		dualKioskDetailsBean.imageVideoPath12 = fullPaths.get(12);
		dualKioskDetailsBean.imageVideoPath13 = fullPaths.get(13);
		dualKioskDetailsBean.imageVideoPath14 = fullPaths.get(14);
		dualKioskDetailsBean.imageVideoPath15 = fullPaths.get(15);
		dualKioskDetailsBean.imageVideoPath16 = fullPaths.get(16);
		dualKioskDetailsBean.imageVideoPath17 = fullPaths.get(17);
		dualKioskDetailsBean.imageVideoPath18 = fullPaths.get(18);
		dualKioskDetailsBean.imageVideoPath19 = fullPaths.get(19);
		dualKioskDetailsBean.imageVideoPath20 = fullPaths.get(20);
		// duration field is stored as spinner selection index
		
		dualKioskDetailsBean.imageDuration1 = kiosk_duration1.getSelectedItemPosition();
		// Each duration is stored as the spinner position, matching how initializeSetupSettings
		// restores it.
		dualKioskDetailsBean.imageDuration2 = kiosk_duration2.getSelectedItemPosition();
		dualKioskDetailsBean.imageDuration3 = kiosk_duration3.getSelectedItemPosition();
		dualKioskDetailsBean.imageDuration4 = kiosk_duration4.getSelectedItemPosition();
		dualKioskDetailsBean.imageDuration5 = kiosk_duration5.getSelectedItemPosition();
		dualKioskDetailsBean.imageDuration6 = kiosk_duration6.getSelectedItemPosition();
		dualKioskDetailsBean.imageDuration7 = kiosk_duration7.getSelectedItemPosition();
		dualKioskDetailsBean.imageDuration8 = kiosk_duration8.getSelectedItemPosition();
		dualKioskDetailsBean.imageDuration9 = kiosk_duration9.getSelectedItemPosition();
		dualKioskDetailsBean.imageDuration10 = kiosk_duration10.getSelectedItemPosition();
		// The theme position is saved here; selectKioskTheme does nothing, so this save is the
		// only place the theme is read.
		dualKioskDetailsBean.kioskTheme = kiosk_theme.getSelectedItemPosition();
		
		dualKioskDetailsBean.imageDuration11 = kiosk_duration11.getSelectedItemPosition();
		dualKioskDetailsBean.imageDuration12 = kiosk_duration12.getSelectedItemPosition();
		dualKioskDetailsBean.imageDuration13 = kiosk_duration13.getSelectedItemPosition();
		dualKioskDetailsBean.imageDuration14 = kiosk_duration14.getSelectedItemPosition();
		dualKioskDetailsBean.imageDuration15 = kiosk_duration15.getSelectedItemPosition();
		dualKioskDetailsBean.imageDuration16 = kiosk_duration16.getSelectedItemPosition();
		dualKioskDetailsBean.imageDuration17 = kiosk_duration17.getSelectedItemPosition();
		dualKioskDetailsBean.imageDuration18 = kiosk_duration18.getSelectedItemPosition();
		dualKioskDetailsBean.imageDuration19 = kiosk_duration19.getSelectedItemPosition();
		dualKioskDetailsBean.imageDuration20 = kiosk_duration20.getSelectedItemPosition();
		
		// Enabled flags are saved whether or not the slot has a path.
		dualKioskDetailsBean.imageVideoPathEnabled1 = imagevideo_enabled_1.isChecked();
		dualKioskDetailsBean.imageVideoPathEnabled2 = imagevideo_enabled_2.isChecked();
		dualKioskDetailsBean.imageVideoPathEnabled3 = imagevideo_enabled_3.isChecked();
		dualKioskDetailsBean.imageVideoPathEnabled4 = imagevideo_enabled_4.isChecked();
		dualKioskDetailsBean.imageVideoPathEnabled5 = imagevideo_enabled_5.isChecked();
		dualKioskDetailsBean.imageVideoPathEnabled6 = imagevideo_enabled_6.isChecked();
		dualKioskDetailsBean.imageVideoPathEnabled7 = imagevideo_enabled_7.isChecked();
		dualKioskDetailsBean.imageVideoPathEnabled8 = imagevideo_enabled_8.isChecked();
		dualKioskDetailsBean.imageVideoPathEnabled9 = imagevideo_enabled_9.isChecked();
		dualKioskDetailsBean.imageVideoPathEnabled10 = imagevideo_enabled_10.isChecked();
		dualKioskDetailsBean.imageVideoPathEnabled11 = imagevideo_enabled_11.isChecked();
		dualKioskDetailsBean.imageVideoPathEnabled12 = imagevideo_enabled_12.isChecked();
		dualKioskDetailsBean.imageVideoPathEnabled13 = imagevideo_enabled_13.isChecked();
		dualKioskDetailsBean.imageVideoPathEnabled14 = imagevideo_enabled_14.isChecked();
		dualKioskDetailsBean.imageVideoPathEnabled15 = imagevideo_enabled_15.isChecked();
		dualKioskDetailsBean.imageVideoPathEnabled16 = imagevideo_enabled_16.isChecked();
		dualKioskDetailsBean.imageVideoPathEnabled17 = imagevideo_enabled_17.isChecked();
		dualKioskDetailsBean.imageVideoPathEnabled18 = imagevideo_enabled_18.isChecked();
		dualKioskDetailsBean.imageVideoPathEnabled19 = imagevideo_enabled_19.isChecked();
		dualKioskDetailsBean.imageVideoPathEnabled20 = imagevideo_enabled_20.isChecked();
		
		// Settle flags are copied one to one from their checkboxes.
		dualKioskDetailsBean.enableSettleDineIn = kiosk_enable_dual_settle_dinein.isChecked();
		dualKioskDetailsBean.enableSettleTakeout = kiosk_enable_dual_settle_takeout.isChecked();
		dualKioskDetailsBean.enableSettleDelivery = kiosk_enable_dual_settle_delivery.isChecked();
		
		// start/stop the presentation
		((OEZCloudPOSApplication)getApplicationContext()).startPresentation(enable_dual.isChecked());
		
		
		// Position-to-milliseconds mapping; it must mirror the switch in initializeSetupSettings,
		// entry for entry.
		Spinner timeout_selection = (Spinner)findViewById(R.id.kiosk_timeout);
		// store the timeout matching the selected spinner position
		switch (timeout_selection.getSelectedItemPosition()) {
			// Position 0 stores 15000 ms, the first entry the restore switch recognises.
			case 0:
				dualKioskDetailsBean.kioskTimeoutInMS = 15000;
				break;
			case 1:
				dualKioskDetailsBean.kioskTimeoutInMS = 30000;
				break;
			case 2:
				dualKioskDetailsBean.kioskTimeoutInMS = 45000;
				break;
			case 3:
				dualKioskDetailsBean.kioskTimeoutInMS = 60000;
				break;
			case 4:
				dualKioskDetailsBean.kioskTimeoutInMS = 90000;
				break;
			case 5:
				dualKioskDetailsBean.kioskTimeoutInMS = 120000;
				break;
			case 6:
				dualKioskDetailsBean.kioskTimeoutInMS = 180000;
				break;
			case 7:
				dualKioskDetailsBean.kioskTimeoutInMS = 240000;
				break;
			case 8:
				dualKioskDetailsBean.kioskTimeoutInMS = 300000;
				break;
			case 9:
				dualKioskDetailsBean.kioskTimeoutInMS = 600000;
				break;
			case 10:
				dualKioskDetailsBean.kioskTimeoutInMS = 1800000;
				break;
			case 11:
				dualKioskDetailsBean.kioskTimeoutInMS = 3600000;
				break;
			case 12:
				dualKioskDetailsBean.kioskTimeoutInMS = 7200000;
				break;
			case 13:
				dualKioskDetailsBean.kioskTimeoutInMS = 10800000;
				break;
			case 14:
				dualKioskDetailsBean.kioskTimeoutInMS = 14400000;
				break;
			case 15:
				dualKioskDetailsBean.kioskTimeoutInMS = 18000000;
				break;
			case 16:
				dualKioskDetailsBean.kioskTimeoutInMS = 86400000;
				break;
			case 17:
				// The largest entry is written as a long literal because 2592000000 is above the
				// int range; the restore switch matches it in its wrapped int form.
				dualKioskDetailsBean.kioskTimeoutInMS = 2592000000L;
				break;
			// An unexpected position falls back to 30000 ms, the same value the restore switch
			// shows for an unknown timeout.
			default:
				dualKioskDetailsBean.kioskTimeoutInMS = 30000;
				break;
		}
		((OEZCloudPOSApplication)getApplicationContext()).setKioskTimeoutInMS ();
		
		// Payment options and their tip prompts are saved after the application has been told to
		// apply the new timeout.
		CheckBox enable_kiosk_pay_cashier = (CheckBox)findViewById(R.id.kiosk_payment_cashier);
		CheckBox enable_kiosk_pay_cc = (CheckBox)findViewById(R.id.kiosk_payment_cc);
		CheckBox enable_kiosk_pay_cashier_tip_prompt = (CheckBox)findViewById(R.id.kiosk_payment_cashier_tip_prompt);
		CheckBox enable_kiosk_pay_cc_tip_prompt = (CheckBox)findViewById(R.id.kiosk_payment_cc_tip_prompt);
		
		// Each payment flag is copied one to one from its checkbox.
		dualKioskDetailsBean.kioskAcceptsCashier = enable_kiosk_pay_cashier.isChecked();
		dualKioskDetailsBean.kioskAcceptsCC = enable_kiosk_pay_cc.isChecked();
		dualKioskDetailsBean.kioskPromptForTipOnCashier = enable_kiosk_pay_cashier_tip_prompt.isChecked();
		dualKioskDetailsBean.kioskPromptForTipOnCC = enable_kiosk_pay_cc_tip_prompt.isChecked();
		
		CheckBox enable_kiosk_dine_in_options = (CheckBox)findViewById(R.id.kiosk_accept_dinein);
		CheckBox enable_kiosk_takeout_options = (CheckBox)findViewById(R.id.kiosk_accept_takeout);
		CheckBox enable_kiosk_waiting_options = (CheckBox)findViewById(R.id.kiosk_accept_waiting);
		CheckBox enable_kiosk_loyalty_options = (CheckBox)findViewById(R.id.kiosk_accept_loyalty_enrollemnt);
		// Order-type flags are copied one to one from their checkboxes.
		dualKioskDetailsBean.kioskSupportsDineIn = enable_kiosk_dine_in_options.isChecked();
		dualKioskDetailsBean.kioskSupportsTakeout = enable_kiosk_takeout_options.isChecked();
		dualKioskDetailsBean.kioskSupportsWaiting = enable_kiosk_waiting_options.isChecked();
		dualKioskDetailsBean.kioskSupportsLoyalty = enable_kiosk_loyalty_options.isChecked();
		
		// Turns the spinner position back into a table code, using the same default-entry-first
		// layout built in initializeSetupSettings.
		Spinner linked_table_spinner = (Spinner)findViewById(R.id.kiosk_linked_table);
		SQLDatabaseHelper sqlDataHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
		// For example, position 3 becomes index 2 after the decrement below, which is the third
		// table in the list.
		int linked_table_index = linked_table_spinner.getSelectedItemPosition();
		linked_table_index--; // we must subtract 1 from index since first position always represents no table
		// Position 0, the default entry, becomes −1, and the table code 0 is stored to mean no
		// linked table.
		if (linked_table_index < 0) dualKioskDetailsBean.kioskLinkedDineInTable = 0; // there is no linked dine in table
		else {
			// The tables are fetched again, so the index lines up only if this list has the same
			// order as the one used to build the spinner.
			List<CloudDiningTableBean> dineInTables = sqlDataHelper.getAllDiningSectionTables(true);
			// The size check stops an index that is past the end of a shorter list from being
			// used; in that case, or with a null list, 0 is stored instead.
			if (dineInTables != null && dineInTables.size() > linked_table_index) dualKioskDetailsBean.kioskLinkedDineInTable = dineInTables.get(linked_table_index).getTableCD();
			else dualKioskDetailsBean.kioskLinkedDineInTable = 0;
		}
		
		// updates session
		KioskDualScreenSession.setDualKioskDetailsBean(dualKioskDetailsBean);
		// store this to permanent memory
		KioskDualScreenSession.persistStationBean();
		
		// Station kiosk mode is only ever switched off here, never switched on. The station bean
		// is persisted only when that flag actually changes.
		StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
		// Unchecking kiosk mode clears an active station kiosk flag, so the station does not stay
		// in kiosk mode after the kiosk settings have turned it off.
		if (!enable_kiosk.isChecked() && stationDetailsBean.isKioskMode) {
			stationDetailsBean.isKioskMode = false;
			// store this to permanent memory
			StationConfigSession.persistStationBean();
		}
		
		// Confirms the save with a long toast and closes the screen. Everything is already
		// persisted at this point, so finishing loses nothing.
		Toast.makeText(getBaseContext(), getString(R.string.setup_kiosk_save),Toast.LENGTH_LONG).show();
		finish();
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onKeyUp(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// A Back key-up is routed to onBackPressed and consumed by returning true, so the
		// superclass never sees it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed(); return true;
		}
		// Every other key is passed to the superclass unchanged.
		return super.onKeyUp(keyCode, event);
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		// After the default Back handling, finish is called, and no settings are saved on this
		// path.
		super.onBackPressed();
		finish();
	}

	/**
	 * Requests the system-overlay permission only on API level 23 or higher. On older versions
	 * this handler does nothing.
	 */
	public void processGetPermission(View view){
		// ask permission only if SDK supported
		if(Build.VERSION.SDK_INT >= 23)
			PermissionUtil.checkAndRequestPermissions(this, PermissionUtil.PERMISSIONS_SYSTEM_OVERLAY_WINDOW); 
	}
}
