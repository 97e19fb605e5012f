package com.calnono.pos.handheld;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudDeliveryFilterRequestBean;
import com.calnono.pos.cloud.services.CloudDeliveryThirdPartyRequestBean;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.CloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.PaymentsBean;
import com.calnono.pos.cloud.services.VectorCloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import java.util.ArrayList;
import java.util.List;

/**
 * Delivery screen for listing orders, settling them, changing their delivery status or driver, and
 * cancelling third-party delivery requests. The filter fields below are sent with every server
 * update so the reply matches the list on screen.
 */
public class DeliveryActivity extends CheckbookFragmentActivity {

	private List<GenericDialogRowInterface> deliveryRowChoices;

	/**
	 * Status filter defaults to 1 and driver filter to 0; both are copied into every update and
	 * third-party request.
	 */
	private int filterDeliveryStatusCD = 1;
	private long filterDeliveryEmpCD = 0L;

	private GenericCustomDialogKiosk updateStatusDialog;
	private VectorCloudOrderHeaderWSBean vOrderHeaderBeans;
	private CloudOrderHeaderWSBean deliveryOrderHeaderBean;

	private long currentOtherTransCode = 0L;
	private CloudCartOrderHeaderWSBean otherHeaderBean;

	private TextView tvSettle;
	private TextView tvSettleDisabled;
	private TextView tvStaffBank;

	/**
	 * Shows an error dialog on the UI thread. A null or blank message becomes the generic
	 * unknown-error text; otherwise HTML markup is stripped from the message. With returnToLogout,
	 * both closing the dialog and pressing OK open LoginActivity and finish this screen.
	 */
	protected void displayPaymentError(final String myMessage,
			final boolean returnToLogout) {
		this.runOnUiThread(new Runnable() {
			public void run() {

				String displayMsg = null;

				if (myMessage == null || myMessage.trim().length() <= 0) {
					displayMsg = getString(R.string.unknown_error);
				} else {
					displayMsg = Html.fromHtml(myMessage).toString();
				}

				final GenericCustomDialogKiosk dialog;

				if (returnToLogout == true) {

					dialog = new GenericCustomDialogKiosk(DeliveryActivity.this,
							displayMsg) {
						public void dismissDialog() {
							super.dismissDialog();

							Intent intent = new Intent(DeliveryActivity.this,
									LoginActivity.class);
							DeliveryActivity.this.startActivity(intent);
							DeliveryActivity.this.overridePendingTransition(R.anim.fadein_anim,
									R.anim.fadeout_anim);
							DeliveryActivity.this.finish();
						}
					};

				} else {
					dialog = new GenericCustomDialogKiosk(DeliveryActivity.this,
							displayMsg);
				}

				dialog.setTitle(getString(R.string.notification));
				dialog.showErrorIcon();

				// Configure the buttons
				if (returnToLogout == true) {
					dialog.setButton(-1,
							getString(R.string.OK),
							new View.OnClickListener() {
								public void onClick(View v) {

									Intent intent = new Intent(
											DeliveryActivity.this,
											LoginActivity.class);
									startActivity(intent);
									overridePendingTransition(
											R.anim.fadein_anim,
											R.anim.fadeout_anim);
									finish();
								}
							});
					dialog.show();
				} else {
					dialog.setButton(-1,
							getString(R.string.OK),
							(View.OnClickListener) null);
					dialog.show();
				}
			}
		});
	}

	/**
	 * Builds a payment for the logged-in cashier at this station. Order type 3 is marked dine-in.
	 * The update timestamp is copied from the order.
	 */
	private PaymentsBean getPaymentBean(CloudOrderHeaderWSBean orderBean,
			int paymentType) {

		StationDetailsBean stationDetailsBean = StationConfigSession
				.getStationDetailsBean();
		CloudEmployeeBean loggedInEmployee = ApplicationSession.getInstance()
				.getLoggedInEmployee();

		PaymentsBean pb = new PaymentsBean();
		pb.setPaymentTypeCD(paymentType);
		pb.setServerID(loggedInEmployee.getEmployeeCD());
		pb.setCashierName(loggedInEmployee.getEmpName());
		pb.setStationName(stationDetailsBean.getStationName());
		pb.setDineIn(orderBean.getOrderType() == 3);
		pb.setServerName(orderBean.getServerName());
		pb.setStationCD(stationDetailsBean.getLicenseStationCode());
		pb.setRegisterDrawerCD(stationDetailsBean.getRegisterDrawerCode());
		pb.setOrderTranscode(orderBean.getTransCode());
		pb.setOrderTransUpdateTimestamp(orderBean.getUpdateTimeStamp());
		pb.setPaymentDescription();

		return pb;
	}

	/**
	 * Same fields as the CloudOrderHeaderWSBean overload. Keep the two in step.
	 */
	private PaymentsBean getPaymentBean(CloudCartOrderHeaderWSBean orderBean,
			int paymentType) {

		StationDetailsBean stationDetailsBean = StationConfigSession
				.getStationDetailsBean();
		CloudEmployeeBean loggedInEmployee = ApplicationSession.getInstance()
				.getLoggedInEmployee();

		PaymentsBean pb = new PaymentsBean();
		pb.setPaymentTypeCD(paymentType);
		pb.setServerID(loggedInEmployee.getEmployeeCD());
		pb.setCashierName(loggedInEmployee.getEmpName());
		pb.setStationName(stationDetailsBean.getStationName());
		pb.setDineIn(orderBean.getOrderType() == 3);
		pb.setServerName(orderBean.getServerName());
		pb.setStationCD(stationDetailsBean.getLicenseStationCode());
		pb.setRegisterDrawerCD(stationDetailsBean.getRegisterDrawerCode());
		pb.setOrderTranscode(orderBean.getTransCode());
		pb.setOrderTransUpdateTimestamp(orderBean.getUpdateTimeStamp());
		pb.setPaymentDescription();

		return pb;
	}

	/**
	 * A cached order is printed directly when its trans code matches and is positive. Any other
	 * code of 0 or more is recalled from the server with a 30-second timeout, and negative codes
	 * do nothing. Failures are only logged.
	 */
	public void processPrint(long selectedTransCode) {
		if (otherHeaderBean != null && currentOtherTransCode == selectedTransCode
				&& currentOtherTransCode > 0) {

			printCustomerReceipt(otherHeaderBean,
					1, true);

		} else if (selectedTransCode >= 0) {

			try {
				CloudServicesService webServiceConnector = WebServiceConnector
						.getWebServiceConnector(DeliveryActivity.this, true);
				webServiceConnector.setEventHandler(new RetrieveOrderTask(
						2));
				webServiceConnector.setTimeOut(30);
				webServiceConnector.recallOrderAsync(selectedTransCode, null);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same cache-or-recall rule as processPrint. Recalled orders go to RetrieveOrderTask mode 1
	 * instead of 2.
	 */
	public void processMoreOptions(long selectedTransCode) {
		if (otherHeaderBean != null && currentOtherTransCode == selectedTransCode
				&& currentOtherTransCode > 0) {
			executeMoreOptions(currentOtherTransCode);
			return;

		} else if (selectedTransCode >= 0) {

			try {
				CloudServicesService webServiceConnector = WebServiceConnector
						.getWebServiceConnector(DeliveryActivity.this, true);
				webServiceConnector.setEventHandler(new RetrieveOrderTask(
						1));
				webServiceConnector.setTimeOut(30);
				webServiceConnector.recallOrderAsync(selectedTransCode, null);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Toggles the matching order and counts every selected order in the list. With more than one
	 * selected, the settle and staff-bank labels switch to their multi-order text.
	 */
	public void processSelectOrder(long selectedTransCode) {

		int selectedOrders = 0;

		if (vOrderHeaderBeans != null) {

			for (CloudOrderHeaderWSBean cb : vOrderHeaderBeans) {
				if (cb.getTransCode() == selectedTransCode) {
					cb.setIsSelected(!cb.getIsSelected());
				}
				if (cb.getIsSelected() == true) {
					selectedOrders += 1;
				}
			}
		}

		if (selectedOrders > 1) {
			tvSettle.setText(getString(R.string.recall_settle_multi));
			tvSettleDisabled.setText(getString(R.string.recall_settle_multi));
			tvStaffBank.setText(getString(R.string.recall_settle_staff_multi));
		} else {
			tvSettle.setText(getString(R.string.recall_settle));
			tvSettleDisabled.setText(getString(R.string.recall_settle));
			tvStaffBank.setText(getString(R.string.recall_settle_staff));
		}
	}

	public void processUpdateDeliveryDriver(long selectedTransCode) {

		// Cleared first so a trans code not in the list leaves no stale order for the dialog
		// handlers.
		deliveryOrderHeaderBean = null;

		if (vOrderHeaderBeans != null) {
			for (CloudOrderHeaderWSBean cb : vOrderHeaderBeans) {
				if (cb.getTransCode() == selectedTransCode) {
					deliveryOrderHeaderBean = cb;
					break;
				}
			}
		}

		if (deliveryOrderHeaderBean == null) {
			return;
		}

		// A status of -1 offers only the third-party cancel dialog, whoever the driver is.
		if (deliveryOrderHeaderBean.getDeliveryStatusCD() == -1) {
			cancelThirdPartyDeliveryRequest();
			return;
		}
		// order handled by the third-party delivery driver (777777771) and not yet delivered
		if (deliveryOrderHeaderBean.getDeliveryStatusCD() > 1 && deliveryOrderHeaderBean.getDeliveryStatusCD() < 4
				&& deliveryOrderHeaderBean.getDeliveryEmpCode() == 777777771L) {
			cancelThirdPartyDeliveryRequest();
			return;
		}
		// delivered by the third-party driver: nothing to change
		if (deliveryOrderHeaderBean.getDeliveryStatusCD() == 4
				&& deliveryOrderHeaderBean.getDeliveryEmpCode() == 777777771L) {
			return;
		}
		// open orders get a driver assigned first
		if (deliveryOrderHeaderBean.getDeliveryStatusCD() <= 1) {
			selectDriverToForDeliveryStatusDialog(false, 2);
			return;
		}

		// The old list is released before a new one is built for this dialog.
		if (deliveryRowChoices != null) {
			deliveryRowChoices.clear();
			deliveryRowChoices = null;
		}
		deliveryRowChoices = new ArrayList<GenericDialogRowInterface>();

		// Status 2, 3 and 4 are the statuses written by ASZD, OFDL and DLVD. Each menu omits the
		// current status. Any other status above 1 gets only the Cancel row.
		if (deliveryOrderHeaderBean.getDeliveryStatusCD() == 2) {
			deliveryRowChoices.add(new GenericDialogRow(getString(R.string.delivery_mark_ofdl),
					R.drawable.icons_delivery, "OFDL"));
			deliveryRowChoices.add(new GenericDialogRow(getString(R.string.delivery_mark_dvld),
					R.drawable.icons_checkmark, "DLVD"));
			deliveryRowChoices.add(new GenericDialogRow(getString(R.string.delivery_edit_to_open),
					R.drawable.icons_allopenorders, "OPEN"));
			deliveryRowChoices.add(new GenericDialogRow(getString(R.string.delivery_assign_to_emp),
					R.drawable.icons_deliveryemp, "EDITEMP"));

		} else if (deliveryOrderHeaderBean.getDeliveryStatusCD() == 3) {
			deliveryRowChoices.add(new GenericDialogRow(getString(R.string.delivery_mark_dvld),
					R.drawable.icons_checkmark, "DLVD"));
			deliveryRowChoices.add(new GenericDialogRow(getString(R.string.delivery_edit_to_aszd),
					R.drawable.icons_person, "ASZD"));
			deliveryRowChoices.add(new GenericDialogRow(getString(R.string.delivery_edit_to_open),
					R.drawable.icons_allopenorders, "OPEN"));
			deliveryRowChoices.add(new GenericDialogRow(getString(R.string.delivery_assign_to_emp),
					R.drawable.icons_deliveryemp, "EDITEMP"));

		} else if (deliveryOrderHeaderBean.getDeliveryStatusCD() == 4) {
			deliveryRowChoices.add(new GenericDialogRow(getString(R.string.delivery_edit_to_ofdl),
					R.drawable.icons_delivery, "OFDL"));
			deliveryRowChoices.add(new GenericDialogRow(getString(R.string.delivery_edit_to_aszd),
					R.drawable.icons_person, "ASZD"));
			deliveryRowChoices.add(new GenericDialogRow(getString(R.string.delivery_edit_to_open),
					R.drawable.icons_allopenorders, "OPEN"));
			deliveryRowChoices.add(new GenericDialogRow(getString(R.string.delivery_assign_to_emp),
					R.drawable.icons_deliveryemp, "EDITEMP"));

		}

		deliveryRowChoices.add(new GenericDialogRow(getString(R.string.misc_Cancel),
				R.drawable.icons_cancel));

		// The Cancel row is always added last, so any position below size - 1 is a real action.
		final int size = deliveryRowChoices.size();

		updateStatusDialog = new GenericCustomDialogKiosk(
				DeliveryActivity.this, deliveryRowChoices,
				getString(R.string.delivery_dialog_action));
		updateStatusDialog.setCustomIcon(R.drawable.icons_question);
		updateStatusDialog.hideErrorIcon();
		updateStatusDialog.setDialogHeight(450);
		updateStatusDialog.show();
		updateStatusDialog
				.setListViewOnClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {

						// the last row is the cancel row
						if ((position + 1) < size) {

							View clickedTextView = v
									.findViewById(R.id.generic_dialog_text);
							// The row's action tag is read from the text view's tag, not from the
							// position.
							String dialogTag = (String) clickedTextView
									.getTag();
							// verify improved security levels
							CloudEmployeeBean loggedInEmployee = ApplicationSession
									.getInstance().getLoggedInEmployee();
							int securityLevelCode = 0;
							// Status 1 is what the OPEN row writes; OPEN needs no security check.
							int deliveryStatusCode = 1;

							// The order may have been cleared since the dialog opened; drop the
							// choices and do nothing.
							if (deliveryOrderHeaderBean == null) {
								deliveryRowChoices.clear();
								deliveryRowChoices = null;
								return;
							}

							boolean currentEmployee = false;
							long assignedDriver = deliveryOrderHeaderBean
									.getDeliveryEmpCode();

							// The logged-in employee counts as the driver when they are the
							// assigned driver or no driver is assigned (0). The assigned code is
							// narrowed to int before comparing.
							if (loggedInEmployee.getEmployeeCD() == (int) assignedDriver
									|| assignedDriver == 0) {
								currentEmployee = true;
							}

							if (dialogTag
									.equals("OPEN")) {
								// no security to change the status

							} else if (dialogTag
									.equals("ASZD")) {
								deliveryStatusCode = 2;
								// Each action has two security levels. The lower one covers the
								// employee's own or unassigned orders, and the higher one covers
								// another driver's orders.
								securityLevelCode = currentEmployee ? 114
										: 115;

							} else if (dialogTag
									.equals("OFDL")) {
								deliveryStatusCode = 3;
								securityLevelCode = currentEmployee ? 120
										: 121;

							} else if (dialogTag
									.equals("DLVD")) {
								deliveryStatusCode = 4;
								securityLevelCode = currentEmployee ? 118
										: 119;

							} else if (dialogTag
									.equals("EDITEMP")) {

								// Reassigning hands off to driver selection with the current
								// status unchanged. It returns before the row list is cleared.
								selectDriverToForDeliveryStatus(false,
										deliveryOrderHeaderBean
												.getDeliveryStatusCD());
								return;
							} else {
								deliveryStatusCode = 0;
							}

							if (dialogTag.equals("EDITEMP")) {
								// ends with no status update
							} else {

								// Level 0 means no authorization prompt, so the logged-in employee
								// is recorded as the one who made the change.
								if (securityLevelCode == 0) {
									updateStatusDialog.dismissDialog();
									updateStatusDialog = null;
									deliveryOrderHeaderBean
											.setDeliveryStatusCD(deliveryStatusCode);
									deliveryOrderHeaderBean
											.setDeliveryAssignedByEmpCD(loggedInEmployee
													.getEmployeeCD());
									deliveryOrderHeaderBean
											.setDeliveryAssignedByName(loggedInEmployee
													.getEmpName());

									// The server call carries the status and assigned-by fields
									// just set on the order.
									updateDeliveryStatus(null);

								} else {
									updateStatusDialog.dismissDialog();
									updateStatusDialog = null;

									final int innerDeliveryStatus = deliveryStatusCode;

									SecurityUtils
											.isEmployeeAuthorized(
													DeliveryActivity.this,
													securityLevelCode,
													new SecurityCallbackInterface() {
														public void finishedExecution(
																SecurityRequestResultBean srResults) {
															if (srResults
																	.isSuccess()) {

																deliveryOrderHeaderBean
																		.setDeliveryStatusCD(innerDeliveryStatus);
																// The recorded employee is whoever passed the
																// security prompt, which may not be the logged-in
																// employee.
																deliveryOrderHeaderBean
																		.setDeliveryAssignedByEmpCD(srResults
																				.getEmployeeCD());
																deliveryOrderHeaderBean
																		.setDeliveryAssignedByName(srResults
																				.getEmployeeName());

																updateDeliveryStatus(null);

															} else if (srResults
																	.getCancelled() == false) {
																SecurityUtils
																		.displayErrorMessage(
																				DeliveryActivity.this,
																				srResults
																						.getReturnCode());
															}
														}
													});

								}
							}

							// The row list is dropped after every non-cancel action except
							// reassigning.
							deliveryRowChoices.clear();
							deliveryRowChoices = null;

						} else {
							updateStatusDialog.dismissDialog();
							updateStatusDialog = null;
						}

					}
				});
	}

	private void updateReadyForTime(long transCode, long readyTimeAsLong,
			long dialogParam) {

		try {

			// The current list filters go with the ready-time change.
			CloudDeliveryFilterRequestBean fb = new CloudDeliveryFilterRequestBean();

			fb.filterDeliveryEmpCode = filterDeliveryEmpCD;
			fb.filterDeliveryStatusCode = filterDeliveryStatusCD;
			// Ready-date bound is Long.MAX_VALUE only when filtering on status 4, and 0 for every
			// other filter.
			fb.filterMaxReadyDateAsLong = filterDeliveryStatusCD == 4 ? Long.MAX_VALUE
					: 0L;

			UpdateDeliveryInformationTask uditask = new UpdateDeliveryInformationTask(
					transCode, dialogParam);
			CloudServicesService webServiceConnector = WebServiceConnector
					.getWebServiceConnector(DeliveryActivity.this);
			webServiceConnector.setEventHandler(uditask);
			webServiceConnector.processUpdateReadyForTimeAsync(fb,
					readyTimeAsLong, dialogParam);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void cancelThirdParyDeliveryRequestCloudService() {

		ApplicationSession.getInstance()
				.getLoggedInEmployee();

		// Without a selected order nothing is sent.
		if (deliveryOrderHeaderBean == null) {
			return;
		}

		try {
			CloudDeliveryThirdPartyRequestBean tp = new CloudDeliveryThirdPartyRequestBean();
			// Action type 0 and provider driver 1 form the cancel request, and the task is told
			// request type 0 to match.
			tp.setActionType(0);
			tp.setFilterDeliveryEmpCode(filterDeliveryEmpCD);
			tp.setFilterDeliveryStatusCode(filterDeliveryStatusCD);
			tp.setOrderTransCode(deliveryOrderHeaderBean.getTransCode());
			tp.setServiceProviderDriverCD(1);

			UpdateDeliveryInformationTask uditask = new UpdateDeliveryInformationTask(
					0);
			uditask.setThirdPartyRequestType(0L);
			CloudServicesService webServiceConnector = WebServiceConnector
					.getWebServiceConnector(DeliveryActivity.this);
			webServiceConnector.setEventHandler(uditask);
			webServiceConnector.processCloudDeliveryThirdPartyRequest(tp);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Offers a single third-party cancel action plus the Cancel row.
	 */
	private void cancelThirdPartyDeliveryRequest() {
		deliveryRowChoices = new ArrayList<GenericDialogRowInterface>();

		deliveryRowChoices.add(new GenericDialogRow(getString(R.string.delivery_cancel_tpo_dd),
				R.drawable.icon_doordashcancelled,
				"DDCANCEL"));

		deliveryRowChoices.add(new GenericDialogRow(getString(R.string.misc_Cancel),
				R.drawable.icons_cancel));

		updateStatusDialog = new GenericCustomDialogKiosk(
				DeliveryActivity.this, deliveryRowChoices,
				getString(R.string.delivery_dialog_action));
		updateStatusDialog.setCustomIcon(R.drawable.icons_question);
		updateStatusDialog.hideErrorIcon();
		updateStatusDialog.setDialogHeight(450);
		updateStatusDialog.show();
		updateStatusDialog
				.setListViewOnClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View v, int position,
							long id) {
						// The dialog closes on any tap, but only the first row (the third-party
						// cancel) goes on. The request is sent only after OK on the confirmation
						// dialog.
						updateStatusDialog.dismissDialog();
						if (position == 0) {

							View clickedTextView = v
									.findViewById(R.id.generic_dialog_text);
							String dialogTag = (String) clickedTextView.getTag();

							final GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(
									DeliveryActivity.this, getString(R.string.delivery_cancel_tpo_confirm));
							dialog.setTitle(getString(R.string.banking_notification_title));
							dialog.setButton(
									-1, getString(R.string.OK),
									new View.OnClickListener() {
										public void onClick(View v) {

											cancelThirdParyDeliveryRequestCloudService();
										}
									});
							dialog.setButton(
									-2, getString(R.string.Cancel_caps),
									(View.OnClickListener) null);
							dialog.show();

						}

					}
				});

	}

}
