/*
 * Runs the station setup menu. After a license check it shows the setup options, hides the card
 * and general panels in online-ordering-only mode, and asks for storage and overlay permissions.
 * Most click handlers open another setup activity. The others run chains of dialogs that end in
 * asynchronous web-service calls, whose results come back through the two inner WSDLServiceEvents
 * handlers. The advanced database flow stores each choice in the advDB fields as it goes: security
 * code, operation, date range, then two confirmations. The service call and its result handler
 * read those fields.
 */
package com.calnono.pos.handheld;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Browser;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.CloudServicesManagement;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.CloudStationDefaultProfileBean;
import com.calnono.pos.cloud.services.EmployeeUpdateTask;
import com.calnono.pos.cloud.services.GenericBooleanResultWSBean;
import com.calnono.pos.cloud.services.VectorCloudStationDefaultProfileBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.CalendarBeginAndEndDialog;
import com.calnono.pos.cloud.utils.CalendarCallbackInterface;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.EmployeeUpdateDialog;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.InputCallbackInterface;
import com.calnono.pos.cloud.utils.InputTextDialog;
import com.calnono.pos.cloud.utils.MobileResourceBundle;
import com.calnono.pos.cloud.utils.MobileResources;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.cloud.utils.SecurityDialog;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloud.utils.StationProfileBeanSyncUtils;
import com.calnono.pos.cloud.utils.ViewUtils;
import com.calnono.pos.customviews.EmployeeViewAdapter;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import com.calnono.pos.kiosk.KioskHomeActivity;

import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

public class StationSetupActivity extends BasicActivity {
	
	private SQLDatabaseHelper sqlDatabaseHelper;
	private StationSyncUtil stationSyncUtil;
	private NumberFormat numformat_2Digits = NumberFormat.getNumberInstance();
	/**
	 * Read from the database helper in onCreate. When true, the credit card and general settings
	 * panels are hidden.
	 */
	private boolean isOnlineOrderingOnly = false;
	/**
	 * Holds the advanced database action list so that AdvancedDBOperationTask can close it when an
	 * operation fails.
	 */
	private GenericCustomDialogKiosk databaseOperationDialog;
	/**
	 * Looked up with the device's default locale. It supplies the two confirmation
	 * texts for database operations.
	 */
	private ResourceBundle rb = ResourceBundle.getBundle("config.MobileApplicationResources");
	
	/**
	 * Chosen advanced operation. -1 means nothing chosen yet or Cancel, and 1 to 6 match the six
	 * operation rows through their tag strings. It is sent unchanged to
	 * processAdminOperationAsync.
	 */
	private int advDBActionType = -1;
	/**
	 * Code entered in the security dialog, passed to the server with the operation.
	 */
	private String advDBLoginCode = "";
	/**
	 * Epoch millis from the date-range dialog. 0 means unset, and the calendar then opens at the
	 * current time.
	 */
	private long advDBBeginDate = 0L;
	private long advDBEndDate = 0L;
	/**
	 * Icon and label of the selected operation, reused in both confirmation dialogs and in the
	 * progress and completion messages.
	 */
	private int advDialogIcon = R.drawable.icons_gear;
	private String advDBOperationName = "";
	/**
	 * Set from the "iskiosk" intent extra. When true, closing this screen returns to the kiosk
	 * home screen.
	 */
	private boolean isKioskMode = false;

    /**
     * Request codes shared by checkPermission, requestPermission and onRequestPermissionsResult to
     * tell the two permissions apart.
     */
    private static final int PERMISSION_REQUEST_CODE_EXTERNALSTORAGE = 100;
    private static final int PERMISSION_REQUEST_CODE_DUALSCREEN= 101;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The helper is fetched from the application context, so it does not hold this activity.
		if (this.sqlDatabaseHelper == null) {
			this.sqlDatabaseHelper = SQLDatabaseHelper.getHelper(this
					.getApplicationContext());
		}
		// Without a valid license the user goes to LicenseActivity and this activity finishes.
		// None of the setup state, including stationSyncUtil, is created on that path.
		if (sqlDatabaseHelper.isLicenseValid()) {
			isOnlineOrderingOnly = sqlDatabaseHelper.isOnlineOrderingOnly();
			
			isKioskMode = this.getIntent().getBooleanExtra("iskiosk", false);
			
			this.setContentView(R.layout.activity_setup_options);
			
			if (isOnlineOrderingOnly) {
				findViewById(R.id.setting_ccpanel).setVisibility(View.GONE);
				findViewById(R.id.setting_ccpanel2).setVisibility(View.GONE);
				findViewById(R.id.setting_generalsettings).setVisibility(View.GONE);
				findViewById(R.id.setting_generalsettings2).setVisibility(View.GONE);
			}
	        
	         numformat_2Digits.setMaximumFractionDigits(2);
	         numformat_2Digits.setMinimumFractionDigits(2);
	         numformat_2Digits.setGroupingUsed(false);

			// Must be created before any processSync handler runs, since those delegate to it.
			this.stationSyncUtil = new StationSyncUtil(this);
			// Runs after setContentView, so the permission prompts appear over the loaded menu.
			requestAllPermissions();
		} else {
			final Intent intent = new Intent(this, LicenseActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			this.overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
			finish();
		}
	}

	/**
	 * Click handler for a view, like the other process methods that take a View. It opens the
	 * dual-screen kiosk setup with the slide-in transition the other setup screens use.
	 */
	public void processKioskSetup(View v) {
		final Intent intent = new Intent(this, StationKioskDualScreenActivity.class);
		startActivity(intent);
		this.overridePendingTransition(R.anim.right_in, R.anim.epr_anim_flip_left_out);
	}
	
	public void processCCSetup(View v) {
		final Intent intent = new Intent(this, StationSetupCCActivity.class);
		startActivity(intent);
		this.overridePendingTransition(R.anim.right_in, R.anim.epr_anim_flip_left_out);
	}
	
	public void processGeneral(View v) {
		final Intent intent = new Intent(this, StationSetupGeneralActivity.class);
		startActivity(intent);
		this.overridePendingTransition(R.anim.right_in, R.anim.epr_anim_flip_left_out);
	}
	
	public void processConnection(View v) {
		final Intent intent = new Intent(this, StationSetupConnectionActivity.class);
		startActivity(intent);
		this.overridePendingTransition(R.anim.right_in, R.anim.epr_anim_flip_left_out);
	}
	
	public void processPrinter(View v) {
		final Intent intent = new Intent(this, StationSetupPrinterActivity.class);
		startActivity(intent);
		this.overridePendingTransition(R.anim.right_in, R.anim.epr_anim_flip_left_out);
	}
	
	public void processAdvancedDatabaseOperation(View view) {
		// Clears the previous run's choices so an earlier code, operation or date range does not
		// carry into this one.
		advDBActionType = -1;
		advDBLoginCode = "";
		advDBBeginDate = 0;
		advDBEndDate = 0;
		final SecurityDialog securityDialog = new SecurityDialog(this, "", getString(R.string.setup_adv_db_title));
		securityDialog.setCallback(new DialogCallbackInterface() {
			
			@Override
			public void requestComplete(String result) {
				securityDialog.dismissDialog();
				// A null result means the security dialog was cancelled, so no operation list is
				// shown.
				if (result == null) {
					return;
				}
				advDBLoginCode = result;
				final List<GenericDialogRowInterface> choices = new ArrayList<GenericDialogRowInterface>();
				// Each row's tag string is the action type sent to the server. The click handler
				// indexes choices by actionType - 1, so the six rows must stay in tag order. For
				// example, tag "3" maps to choices.get(2).
				choices.add(new GenericDialogRow(getString(R.string.setup_adv_db_fr),R.drawable.icons_resettime,"1"));
				choices.add(new GenericDialogRow(getString(R.string.setup_adv_db_drpd),R.drawable.icons_resettime,"2"));
				choices.add(new GenericDialogRow(getString(R.string.setup_adv_db_drdpo),R.drawable.icons_resettime,"3"));
				choices.add(new GenericDialogRow(getString(R.string.setup_adv_db_drref),R.drawable.icons_resettime,"4"));	
				choices.add(new GenericDialogRow(getString(R.string.setup_adv_db_drdrd),R.drawable.icons_resettime,"5"));	
				choices.add(new GenericDialogRow(getString(R.string.setup_adv_db_drdtc),R.drawable.icons_resettime,"6"));			
				choices.add(new GenericDialogRow(getString(R.string.Cancel),R.drawable.icons_cancel,"-1"));
				// A new list is built after each successful code entry, and kept in the field for
				// AdvancedDBOperationTask.
				databaseOperationDialog = new GenericCustomDialogKiosk(StationSetupActivity.this, choices, getString(R.string.setup_adv_db_choose_title));
				databaseOperationDialog.setScrollTo(0);				
				databaseOperationDialog.show();
				databaseOperationDialog.setListViewOnClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long arg3) {
						// The action type comes from the row's tag, not its position. The Cancel
						// row yields -1.
						final TextView selectionChoice	 = (TextView)view.findViewById(R.id.generic_dialog_text);
						String actionTypeStr = (String)selectionChoice.getTag();
						advDBActionType = Integer.valueOf(actionTypeStr);
						
						boolean isAllowedOperation = true;
						
						// Only rows 1 to 6 can be disabled. Cancel (-1) skips this check and stays
						// allowed.
						if(advDBActionType > 0 && advDBActionType <= 6) {
						    isAllowedOperation = !((GenericDialogRow) choices.get(advDBActionType - 1)).isDisabled;
                        }

                        // The cancel row has a negative action type and no operation to mark
                        if(isAllowedOperation && advDBActionType > 0) {
                            ((GenericDialogRow)choices.get(advDBActionType - 1)).isStrikeThrough = true;
                            ((GenericDialogRow)choices.get(advDBActionType - 1)).isDisabled = true;

                            // Redraws the list so the struck-through row shows at once.
                            databaseOperationDialog.notifyDataSetChanged();

                            if(advDBActionType == 1) {
                                advDBOperationName = getString(R.string.setup_adv_db_fr);
                                advDialogIcon = R.drawable.icons_resettime;
                            } else  if(advDBActionType == 2) {
                                advDBOperationName = getString(R.string.setup_adv_db_drpd);
                                advDialogIcon = R.drawable.icons_resettime;
                            } else  if(advDBActionType == 3) {
                                advDBOperationName = getString(R.string.setup_adv_db_drdpo);
                                advDialogIcon = R.drawable.icons_resettime;
                            } else  if(advDBActionType == 4) {
                                advDBOperationName = getString(R.string.setup_adv_db_drref);
                                advDialogIcon = R.drawable.icons_resettime;
                            } else  if(advDBActionType == 5) {
                                advDBOperationName = getString(R.string.setup_adv_db_drdrd);
                                advDialogIcon = R.drawable.icons_resettime;
                            } else  if(advDBActionType == 6) {
                                advDBOperationName = getString(R.string.setup_adv_db_drdtc);
                                advDialogIcon = R.drawable.icons_resettime;
                            }
                        }


						
						// Cancel closes the list. After a valid choice the list stays open, so
						// several operations can be run one after another.
						if(advDBActionType < 0) {
							databaseOperationDialog.dismissDialog();
						} else if(isAllowedOperation) {

							final Calendar beginCal = Calendar.getInstance();
							final Calendar endCal = Calendar.getInstance();
							// Dates are reset only when the flow starts. A second operation in the
							// same list therefore opens with the range chosen for the first.
							if(advDBBeginDate > 0) {
								beginCal.setTimeInMillis(advDBBeginDate);
							}
							if (advDBEndDate > 0) {
								endCal.setTimeInMillis(advDBEndDate);
							}
							final CalendarBeginAndEndDialog dialog = new CalendarBeginAndEndDialog(StationSetupActivity.this, beginCal, endCal, false, new CalendarCallbackInterface() {
								
								@Override
								public void requestComplete(long beginDate, long endDate) {
									// Stored before the confirmations so the service call, run
									// later in nested callbacks, reads the chosen range.
									advDBBeginDate = beginDate;
									advDBEndDate = endDate;
									// The first confirmation text comes from the
									// "setup.adv.db.confirm" bundle entry, with the operation name
									// filled in as the first argument.
									final GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(StationSetupActivity.this, MessageFormat.format(rb.getString("setup.adv.db.confirm"), advDBOperationName), true, true, getString(R.string.misc_YES), getString(R.string.misc_NO));
									dialog.setTitle(getString(R.string.setup_adv_db_title_confirm));
									dialog.setCustomIcon(advDialogIcon);
									dialog.setCallback(new DialogCallbackInterface() {
										
										@Override
										public void requestComplete(double result) {
											// Only a result of 1 or more counts as YES. A NO
											// leaves the row disabled, so that operation cannot be
											// chosen again in this list.
											if(result >= 1) {
												// A second confirmation, from
												// "setup.adv.db.confirm2", is needed before anything
												// is sent.
												final GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(StationSetupActivity.this, MessageFormat.format(rb.getString("setup.adv.db.confirm2"), advDBOperationName), true, true, getString(R.string.misc_YES), getString(R.string.misc_NO));
												dialog.setTitle(getString(R.string.setup_adv_db_title_confirm));
												dialog.setCustomIcon(advDialogIcon);
												dialog.setCallback(new DialogCallbackInterface() {
													
													@Override
													public void requestComplete(double result) {
														if(result >= 1) {
															try {
																final CloudServicesManagement service = WebServiceConnector.getWebServiceConnectorManagement(true);
																// The handler is attached before the async call so
																// it receives the started, finished and ended
																// callbacks for this request.
																service.setEventHandler(new AdvancedDBOperationTask(StationSetupActivity.this));
																service.processAdminOperationAsync(advDBLoginCode, advDBActionType, advDBBeginDate, advDBEndDate);
															} catch (Exception e1) {
																StationSetupActivity.this.displayErrorMessage(null);
																e1.printStackTrace();											
															}
														}
													}
													
													@Override
													public void requestComplete(String result) {
														
													}
												});
												dialog.showDialog();
											} 
										}
										
										@Override
										public void requestComplete(String result) {
											
										}
									});
									dialog.showDialog();
								}
							});
							dialog.setActionButtonText(getString(R.string.setup_adv_db_cal_action_title));
							dialog.showDialog();
						}
					}
				});
			}
			
			@Override
			public void requestComplete(double result) {
				
			}
		});
		securityDialog.show();
	}
	
	public void processSettlement(View v) {
		final Intent intent = new Intent(this, StationSetupSettlementActivity.class);
		startActivity(intent);
		this.overridePendingTransition(R.anim.right_in, R.anim.epr_anim_flip_left_out);
	}
	
	public void processCloseDialog(View v) {
		// Background Sync
		((OEZCloudPOSApplication)this.getApplicationContext()).executeBackgroundSync();
		
		// Clears the keep-screen-on flag so this window no longer keeps the display awake.
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if(isKioskMode) {
			final Intent kioskIntent = new Intent(this, KioskHomeActivity.class);
			startActivity(kioskIntent);
			// No transition is used, so the move back to the kiosk home screen is instant.
			this.overridePendingTransition(0, 0);
		} 
		finish();
	}
	
	public void processImportSettings(View v) {

		// Asks for confirmation first. Only the Yes button starts the profile download, and the
		// list itself is shown later by ImportStationTask.
		final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(this);
		final MobileResourceBundle mrb = MobileResources.getApplicationResources(); 
		final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		final View layout = inflater.inflate(R.layout.dialog_confirmation, null);
		final TextView confirmationTextView = (TextView)layout.findViewById(R.id.confirmation);
		confirmationTextView.setText(getString(R.string.setup_station_import_confirm));
		builder.setCustomContent(layout);
		builder.setDialogHeight(200);
		builder.setTitle(getString(R.string.confirmation));
		builder.setButton (DialogInterface.BUTTON_POSITIVE, mrb.getString("misc.Yes"), new View.OnClickListener() {
			public void onClick(View v) {
				builder.dismissDialog();
				try {
					CloudServicesService service = WebServiceConnector.getWebServiceConnector(StationSetupActivity.this);
					service.setEventHandler(new ImportStationTask(StationSetupActivity.this));
					// The request is asynchronous. Progress, the profile list and errors all
					// arrive through ImportStationTask.
					service.getStationDefaultProfilesAsync();
				} catch (Exception e) {
					e.printStackTrace();
					StationSetupActivity.this.displayErrorMessage(null, true);
				}
			}
		});
		builder.setButton (DialogInterface.BUTTON_NEGATIVE, mrb.getString("misc.no"), new View.OnClickListener() {
			public void onClick(View v) {
				builder.dismissDialog();
			}
		});

		builder.show();
	}
	
	public void processExportSettings(View v) {
	}
	
	public void processPassword(View v) {
		
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back is handled on key-up and consumed, so it always goes through onBackPressed, which
		// clears the screen flag.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Clears the keep-screen-on flag as processCloseDialog does, but without the background
		// sync or the kiosk redirect.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		finish();
	}

	public void processUpdateEmployees(View view) {
		// Row positions decide the action: 0 add, 1 update, 2 delete, 3 Cancel. The click handler
		// relies on this order.
		final List<GenericDialogRowInterface> choicesList = new ArrayList<GenericDialogRowInterface>();
		choicesList.add(new GenericDialogRow(getString(R.string.employee_update_add), R.drawable.icons_person));
		choicesList.add(new GenericDialogRow(getString(R.string.employee_update_update), R.drawable.icons_refresh));
		choicesList.add(new GenericDialogRow(getString(R.string.employee_update_delete), R.drawable.icons_trash));
		choicesList.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel));
		final GenericCustomDialogKiosk selectDialog = new GenericCustomDialogKiosk(this, choicesList, getString(R.string.employee_update_please_choose));
		selectDialog.setListViewOnClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				if(position == 0) {
					final InputTextDialog nameDialog = new InputTextDialog(StationSetupActivity.this, getString(R.string.employee_update_enter_name), true, true, getString(R.string.OK), null, null);
					nameDialog.setHint(getString(R.string.employee_update_enter_name));
					nameDialog.hideShortcutLink();
					nameDialog.setCallback(new InputCallbackInterface() {

						@Override
						public void requestComplete(String input, boolean isCanceled) {
							// A cancelled, null or blank name leaves the input dialog open and
							// creates nothing.
							if (!isCanceled && input != null && input.trim().length() > 0) {
								nameDialog.dismissDialog(true);
								// Passes -1L as the employee code, where the update path passes
								// the selected employee's code.
								final EmployeeUpdateDialog dialog = new EmployeeUpdateDialog(StationSetupActivity.this, input, -1L);
								dialog.showDialog();
							}
						}
					});
					nameDialog.showDialog();
				} else if(position == 1) {
					processSelectEmployeeDialog(1);
				} else if(position == 2) {
					processSelectEmployeeDialog(2);
				}

				// Runs for every row, Cancel included, after any follow-up dialog has been opened.
				selectDialog.dismissDialog();
			}
		});
		selectDialog.show();
	}

	/**
	 * Lists stored employees and applies actionType to the one picked. 1 opens a rename dialog; 2
	 * marks the employee deleted and sends it to the server.
	 */
	private void processSelectEmployeeDialog(final int actionType) {

		if (this.sqlDatabaseHelper == null) {
			this.sqlDatabaseHelper = SQLDatabaseHelper.getHelper(this.getApplicationContext());
		}

		final List<CloudEmployeeBean> listObjects = this
				.sqlDatabaseHelper.getAllEmployees(Long.MAX_VALUE);

		// With no employees a notice is shown and no selection list is built.
		if (listObjects == null || listObjects.size() == 0) {
			final GenericCustomDialogKiosk customizableDialog = new GenericCustomDialogKiosk(this, getString(R.string.employees_no_msg), true);
			customizableDialog.showErrorIcon();
			customizableDialog.setTitle(getString(R.string.notification));
			customizableDialog.show();
			return;
		}

		final GenericCustomDialogKiosk employeeSelDialog = new GenericCustomDialogKiosk(
				this);
		final LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View layout = inflater.inflate(
				R.layout.dialog_listviewcontent, null);

		final ListView table = (ListView) layout
				.findViewById(R.id.dialog_listview);

		final EmployeeViewAdapter employeeViewAdapter = new EmployeeViewAdapter(
				this, listObjects);
		table.setAdapter(employeeViewAdapter);

		table.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
									int position, long tagFlag) {
				// Closes the list first, so the follow-up dialog or request runs without it.
				employeeSelDialog.dismissDialog();

				if (actionType == 1) {
					final String employeeNameTitle = getString(R.string.employee_update_enter_name);
					final String okText =  getString(R.string.OK);

					final InputTextDialog nameDialog = new InputTextDialog(StationSetupActivity.this, employeeNameTitle, true, true, okText, null, null);
					nameDialog.hideShortcutLink();
					// Pre-fills the current name so the user edits it rather than retyping it.
					nameDialog.setContent(listObjects.get(position).getEmpName(), getString(R.string.employee_update_enter_name), false);
					// The code is read now because listObjects is cleared at the end of this click
					// handler, before the rename callback runs.
					final long employeeCD = listObjects.get(position).getEmployeeCD();
					nameDialog.setCallback(new InputCallbackInterface() {

						@Override
						public void requestComplete(String input, boolean isCanceled) {
							if (!isCanceled && input != null && input.trim().length() > 0) {
								nameDialog.dismissDialog(true);
								final EmployeeUpdateDialog dialog = new EmployeeUpdateDialog(StationSetupActivity.this, input, employeeCD);
								dialog.showDialog();
							}
						}
					});
					nameDialog.showDialog();

				} else if (actionType == 2) {
					final CloudEmployeeBean bean = listObjects.get(position);
					// Marked deleted before sending, so the server receives a delete through the
					// normal add/update call.
					bean.setDeleted(true);

					try {

						final CloudServicesManagement service = WebServiceConnector.getWebServiceConnectorManagement(false);
						service.setEventHandler(new EmployeeUpdateTask(StationSetupActivity.this, bean, null));
						service.processAddUpdateEmployeeBeanAsync(bean, null);

					} catch (Exception e) {
						e.printStackTrace();
						// If the request cannot be started, the flag is reverted so the local bean
						// is not left marked deleted.
						bean.setDeleted(false);
						StationSetupActivity.this.displayErrorMessage(null);
					}
				}
				// Runs after either action. Any employee data needed later has to be read before
				// this line, as done for employeeCD and bean.
				listObjects.clear();
			}
		});

		employeeSelDialog.setTitle(getString(R.string.recall_select_employee));
		employeeSelDialog.setCustomContent(layout);
		employeeSelDialog.hideActionButtons();
		employeeSelDialog.show();
	}

	public void processSyncMenu(View view) {
		// Menu, security and settings sync all go to the StationSyncUtil created in onCreate.
		this.stationSyncUtil.processSyncMenu(view);
	}
	
	public void processSyncSecurity(View view) {
		this.stationSyncUtil.processSyncSecurity(view);
	}
	
	public void processSyncSettings(View view) {
		this.stationSyncUtil.processSyncSettings(view);
	}

    public void processWebSetup(View view) {
        // Confirmation dialog
        final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(StationSetupActivity.this, getString(R.string.setup_web_confirm), true, true, null, null);
        builder.setCustomIcon(R.drawable.icons_question);
        builder.setTitle(getString(R.string.confirmation));
        builder.setCallback(new DialogCallbackInterface() {

            @Override
            public void requestComplete(double result) {
                builder.dismissDialog();

                // A result above 0 means the user confirmed. Anything else just closes the dialog.
                if (result > 0) {

                    // Picks one of three resource keys by matching substrings in the station's web
                    // service URL. For example, a URL containing "cptcloud9" opens
                    // "system.setup.web.configurationcpt", and a URL matching neither test opens
                    // "system.setup.web.configuration".
                    String url = StationConfigSession.getStationDetailsBean().getWebServiceURL();
                    if (url.contains("cloud2.") || url.contains("rarw4vjwwri4lfnvsaladfiqwq4vada")) {
                        url = MobileResources.getApplicationResources().getString("system.setup.web.configuration2");
                    } else if (url.contains("cptcloud9")) {
                        url = MobileResources.getApplicationResources().getString("system.setup.web.configurationcpt");
                    } else {
                        url = MobileResources.getApplicationResources().getString("system.setup.web.configuration");
                    }

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // Tags the browser intent with this package name, so the browser can reuse a
                    // window already opened for this app.
                    intent.putExtra(Browser.EXTRA_APPLICATION_ID, StationSetupActivity.this.getPackageName());

                    StationSetupActivity.this.startActivity(intent);
                }
            }

            @Override
            public void requestComplete(String result) {
                
            }
        });

        builder.showTimedDialog(25);
    }

	public void processOOSetup(View view) {
		final Intent intent = new Intent(this, StationSetupOOActivity.class);
		startActivity(intent);
		this.overridePendingTransition(R.anim.right_in, R.anim.epr_anim_flip_left_out);
	}
	
	public void processExitApplication(View view) {
		final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(StationSetupActivity.this, getString(R.string.setup_main_exit_question));
		builder.setTitle(getString(R.string.confirmation));
		builder.setCustomIcon(R.drawable.icons_question);
		builder.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.OK), new View.OnClickListener() {
			public void onClick(View view) {
				builder.dismissDialog();
				// finishAffinity closes this task's activities, and System.exit then ends the
				// process.
				StationSetupActivity.this.finishAffinity();
				System.exit(0);
			}
		});
		// A null listener leaves Cancel to just close the dialog.
		builder.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.Cancel_caps), (View.OnClickListener) null);
		builder.show();
	}

	@Override
	public boolean checkPermission(int permissionCode) {
		// Returns true when the permission is already held. Unknown codes are treated as granted.
		switch (permissionCode) {
			case PERMISSION_REQUEST_CODE_EXTERNALSTORAGE:
				return (ContextCompat.checkSelfPermission(this,
						android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);

			case PERMISSION_REQUEST_CODE_DUALSCREEN:
				// Before Android M the overlay permission is granted at install. From M onward it
				// depends on Settings.canDrawOverlays.
				return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this);

			default:
				return true;
		}
	}

	@Override
	public void requestPermission(int permissionCode) {
		if(permissionCode==PERMISSION_REQUEST_CODE_EXTERNALSTORAGE){
			// When a rationale should be shown, only a long toast appears and no request is made.
			// The user is pointed to App Settings instead.
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
				ViewUtils.displayLongToast(this, "Write External Storage permission allows us to read files. Please allow " +
						"this permission in App Settings.",10000);
			} else {
				ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission
						.READ_EXTERNAL_STORAGE},
						PERMISSION_REQUEST_CODE_EXTERNALSTORAGE);
			}
		}
		else if(permissionCode == PERMISSION_REQUEST_CODE_DUALSCREEN) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.SYSTEM_ALERT_WINDOW)) {
				ViewUtils.displayLongToast(this, "Access to overlay permissions allows us to display customer information on " +
						"the secondary screen. Please allow this permission in App Settings.", 10000);
			} else  {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
								.SYSTEM_ALERT_WINDOW},
								PERMISSION_REQUEST_CODE_DUALSCREEN);

			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int permissionCode, String[] permissions,
										   int[] grantResults) {
		// Results are only logged, and nothing is retried. Unknown request codes are ignored.
		switch (permissionCode) {
			case PERMISSION_REQUEST_CODE_EXTERNALSTORAGE:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Log.e("value", "Permission Granted, Now you can use local drive .");
				} else {
					Log.e("value", "Permission Denied, You cannot use local drive .");
				}
				break;
			case PERMISSION_REQUEST_CODE_DUALSCREEN:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Log.e("value", "Permission Granted, Now you could display customer information to the secondary screen.");
				} else {
					Log.e("value", "Permission Denied, You cannot display customer information to the secondary screen.");
				}
				break;
		}
	}

	private void requestAllPermissions(){
		Environment.getExternalStorageState();
		// Runtime prompts exist only from Android M onward. On older versions nothing is requested
		// here.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			if (!checkPermission(PERMISSION_REQUEST_CODE_EXTERNALSTORAGE)) {
				requestPermission(PERMISSION_REQUEST_CODE_EXTERNALSTORAGE);
			}
			if (!checkPermission(PERMISSION_REQUEST_CODE_DUALSCREEN)) {
				requestPermission(PERMISSION_REQUEST_CODE_DUALSCREEN);
			}
		}
	}


	/**
	 * Receives the callbacks for the station profile download. startedRequest shows a spinner,
	 * requestFinished offers the profiles, and the remaining callbacks close the spinner.
	 */
	private class ImportStationTask implements WSDLServiceEvents {
		private ProgressDialog progressDialog;
		private Activity activity;
		public ImportStationTask(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void startedRequest() {
			// Built on the UI thread because startedRequest can be called from the service's
			// thread.
			StationSetupActivity.this.runOnUiThread(new Runnable() {
				public void run() {
					progressDialog = new PrecisionProgressDialog(activity);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.setMessage(activity.getString(R.string.setup_station_profiles_status));
					progressDialog.setIndeterminate(true);
					progressDialog.setCancelable(false);
					progressDialog.show();			
				}
			});
		}

		@Override
		public void requestFinished(String requestName, Object obj) {
			final VectorCloudStationDefaultProfileBean list = (VectorCloudStationDefaultProfileBean)obj;
			// A null or empty result shows a "no profiles" notice instead of a list.
			if (list != null && list.size() > 0) {
				final List<GenericDialogRowInterface> choicesList = new ArrayList<GenericDialogRowInterface>();
				for(CloudStationDefaultProfileBean profile : list) {
					choicesList.add(new GenericDialogRow(profile.profileName, R.drawable.icons_roundbutton));
				}
				// Cancel is always the last row, after one row per profile in result order.
				choicesList.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel));
				final GenericCustomDialogKiosk shortCutDialog = new GenericCustomDialogKiosk(StationSetupActivity.this, choicesList, getString(R.string.setup_station_choose_profile));
				shortCutDialog.setScrollTo(0);
				shortCutDialog.show();
				shortCutDialog.setListViewOnClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Every row except the last maps to the profile at the same index. With
						// three profiles, rows 0 to 2 import list.get(0) to list.get(2), and row 3
						// (Cancel) only closes the dialog.
						if (position < (choicesList.size() - 1)) {
							StationProfileBeanSyncUtils.saveImportSettings(StationSetupActivity.this, true, list.get(position));
						}
						shortCutDialog.dismissDialog();					
					}				
				});
			} else {
				final GenericCustomDialogKiosk customizableDialog = new GenericCustomDialogKiosk(StationSetupActivity.this, getString(R.string.setup_station_no_profiles), true);
				customizableDialog.showErrorIcon();
				customizableDialog.setTitle(getString(R.string.notification));
				customizableDialog.show();
			}

			// The spinner is closed only while the activity is alive. The dismiss error is
			// ignored, since the dialog may already be gone.
			if (!StationSetupActivity.this.isDestroyed() && progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
				} catch (Exception e) {}
			}	
		}

		@Override
		public void finishedWithException(Exception e) {
			// Closes the spinner first, then shows the error through displayErrorMessage with its
			// second flag set.
			if (!StationSetupActivity.this.isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
				} catch (Exception e1) {}
			}
			((StationSetupActivity)activity).displayErrorMessage(null, true);

		}

		@Override
		public void endedRequest() {
			// Closes the spinner if the finished or exception callbacks left it showing.
			if (!StationSetupActivity.this.isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
				} catch (Exception e1) {}
			}	
		}
	}
	
	
	
	/**
	 * Receives the callbacks for one advanced database operation. It reports the result using the
	 * operation name stored in the activity.
	 */
	private class AdvancedDBOperationTask implements WSDLServiceEvents {
		private ProgressDialog progressDialog;
		private Activity activity;
		public AdvancedDBOperationTask(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void startedRequest() {
			StationSetupActivity.this.runOnUiThread(new Runnable() {
				public void run() {
					progressDialog = new PrecisionProgressDialog(activity);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					// The progress text includes the operation name chosen in the list.
					progressDialog.setMessage(MessageFormat.format(activity.getString(R.string.setup_adv_db_progress), advDBOperationName));
					progressDialog.setIndeterminate(true);
					progressDialog.setCancelable(false);
					progressDialog.show();			
				}
			});
		}

		@Override
		public void requestFinished(String requestName, Object obj) {
			final GenericBooleanResultWSBean result = (GenericBooleanResultWSBean)obj;
			// A null or unsuccessful result closes the operation list and shows an error. The
			// server's own message is shown when the result carries one.
			if (result == null) {
				databaseOperationDialog.dismissDialog();
				StationSetupActivity.this.displayErrorMessage(null);
			} else if (!result.isSuccess()) {
				databaseOperationDialog.dismissDialog();
				StationSetupActivity.this.displayErrorMessage(result.getResultMessage());
			} else {
				// On success the list stays open with the finished row struck out, so the user can
				// pick another operation.
				ViewUtils.displayLongToast(activity, MessageFormat.format(getString(R.string.setup_adv_db_progress_complete), advDBOperationName), 3000);
			}

			if (!StationSetupActivity.this.isDestroyed() && progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
				} catch (Exception e) {}
			}	
		}

		@Override
		public void finishedWithException(Exception e) {
			// On an exception only a generic error is shown, and the operation list is left as it
			// is.
			if (!StationSetupActivity.this.isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
				} catch (Exception e1) {}
			}
			((StationSetupActivity)activity).displayErrorMessage(null);

		}

		@Override
		public void endedRequest() {
			if (!StationSetupActivity.this.isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
				} catch (Exception e1) {}
			}	
		}
	}
}
