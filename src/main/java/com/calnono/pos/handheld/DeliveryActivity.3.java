package com.calnono.pos.handheld;
import android.view.View;
import android.widget.AdapterView;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.services.CloudCallDefinitionBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.VectorCloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.CalendarDialog;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.DigitalReceiptUtils;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.LoyaltyCallbackInterface;
import com.calnono.pos.cloud.utils.LoyaltyWizardDialog;
import com.calnono.pos.cloud.utils.SquareRadioButton;
import com.calnono.pos.customviews.DeliveryListViewAdapter;
import com.calnono.pos.customviews.GenericDialogListViewAdapter;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DeliveryActivity extends CheckbookFragmentActivity
{
	// These member variables are used through the whole class so they are declared here
	private SQLDatabaseHelper sqlDatabaseHelper;
	private VectorCloudOrderHeaderWSBean vOrderHeaderBeans;
	private DeliveryListViewAdapter listAdapter;
	private DiscountUIDelagator discountDelegator;
	private LoyaltyWizardDialog loyaltyDelegator;

	// The current header bean being edited is kept here
	private CloudCartOrderHeaderWSBean otherHeaderBean;
	private long currentOtherTransCode = 0L;
	private long ticketNumber = 0L;
	private boolean isOnlineOrderingOnly = false;
	
	/**
	 * Builds the more-options dialog for one order. It has a main list, an advanced list (list2)
	 * and, when call definitions exist, a telephone list (list3). otherHeaderBean is read without
	 * a null check, so it must be set before this is called.
	 */
	private void executeMoreOptions(final long transcode)
	{
		// Build the main section
		List<GenericDialogRowInterface> list = new ArrayList<GenericDialogRowInterface>();
		if (!isOnlineOrderingOnly && !otherHeaderBean.isOrderSettled())
		{
			list.add(new GenericDialogRow(getString(R.string.edit_order_caps), R.drawable.icons_pencil2, "edit"));
		}
		list.add(new GenericDialogRow(getString(R.string.digital_print_caps), R.drawable.icons_digitalreceipt, "email"));
		list.add(new GenericDialogRow(getString(R.string.sms_print_caps), R.drawable.icons_text, "text"));
		list.add(new GenericDialogRow(getString(R.string.misc_call_customer), R.drawable.icons_phone, "call"));
		
		if (!isOnlineOrderingOnly && !otherHeaderBean.isOrderSettled())
		{
			list.add(new GenericDialogRow(getString(R.string.discount_caps), R.drawable.icons_discount, "discount"));
			if (otherHeaderBean.getLoyaltyCD() > 0L)
			{
				list.add(new GenericDialogRow(getString(R.string.loyalty_disc_to_order), R.drawable.icon_loyalty, "loyaltydisc"));
				list.add(new GenericDialogRow(getString(R.string.loyalty_remove_link_to_order), R.drawable.icons_roundx, "loyaltyremove"));
			}
			else
			{
				list.add(new GenericDialogRow(getString(R.string.loyalty_add_toaccount), R.drawable.icon_loyalty, "loyalty"));
			}
		}
		if (!isOnlineOrderingOnly)
		{
			list.add(new GenericDialogRow(getString(R.string.misc_advanced), R.drawable.icons_gear, "advanced"));
		}
		list.add(new GenericDialogRow(getString(R.string.misc_Cancel), R.drawable.icons_cancel));

		// Build the advanced section
		List<GenericDialogRowInterface> list2 = new ArrayList<GenericDialogRowInterface>();

		if(otherHeaderBean.getDeliveryStatusCD() != 4)
		{
			list2.add(new GenericDialogRow(getString(R.string.delivery_update_time), R.drawable.calendar_ontime, "updatetime"));
			list2.add(new GenericDialogRow(getString(R.string.delivery_update_custoemr), R.drawable.icons_waymarker, "updatecustomer"));

			// The delivery fee row needs an unsettled order with no payments or credits that is
			// not a third-party order.
			if(!otherHeaderBean.isOrderSettled() && !otherHeaderBean.hasPaymentsOrCredits() && !otherHeaderBean.isThirdPartyOrder())
			{
				// MessageFormat formats the double with the default locale's number format. For
				// example, 1234.5 shows as "1,234.5" in a US locale.
				list2.add(new GenericDialogRow(MessageFormat.format(getString(R.string.settle_deliveryfee), otherHeaderBean.getDeliverySurcharge()), R.drawable.icons_cashmoving, "deliverysurch"));
			}
		}
		// Void needs the same conditions except the third-party test. Resend is offered to
		// third-party orders too.
		if(!otherHeaderBean.isOrderSettled() && !otherHeaderBean.hasPaymentsOrCredits())
		{
			if(!otherHeaderBean.isThirdPartyOrder())
			{
				list2.add(new GenericDialogRow(getString(R.string.void_order_caps), R.drawable.icons_void, "void"));
			}
			
			list2.add(new GenericDialogRow(getString(R.string.resend_order_caps), R.drawable.icons_refresh, "resend"));
		}
		if(!otherHeaderBean.isOrderSettled())
		{
			list2.add(new GenericDialogRow(getString(R.string.settle_applygrat), R.drawable.icons_moneybag, "gratuity"));
		}
		if(otherHeaderBean.isOrderSettled())
		{
			list2.add(new GenericDialogRow(getString(R.string.revert_caps), R.drawable.icons_edit, "markasopen"));
		}
		list2.add(new GenericDialogRow(getString(R.string.misc_Cancel), R.drawable.icons_cancel, "cancel"));

		// Build the telephones section, not all of these are available
		// so test to see what is there
		List<GenericDialogRowInterface> list3 = null;
		if(otherHeaderBean.getAvailableCalls() != null && otherHeaderBean.getAvailableCalls().size() > 0) 
		{
			list3 = new ArrayList<GenericDialogRowInterface>();

			for (CloudCallDefinitionBean bean : otherHeaderBean.getAvailableCalls())
			{
				// Message type 2 is a text message
				int graphic = bean.getMessageType() == 2L ? R.drawable.icons_text : R.drawable.icons_phone;
				GenericDialogRowInterface row = new GenericDialogRow(bean.getCallDescription(), graphic, String.valueOf(bean.getCallDefinitionCD()));
				list3.add(row);
			}
			
			// Now add the cancel button as the last row
			list3.add(new GenericDialogRow(getString(R.string.misc_Cancel), R.drawable.icons_cancel, "cancel"));
		}
		
		final GenericCustomDialogKiosk filterDialog = new GenericCustomDialogKiosk(this, list, getString(R.string.recall_dialog_more_options));
		filterDialog.setCustomIcon(R.drawable.icons_question);
		filterDialog.setDialogHeight(535);
		filterDialog.setListView2(new GenericDialogListViewAdapter(this, list2));
		// Without call definitions there is no list3, but the main "call" row still exists and
		// shows a notification instead.
		if(list3 != null && list3.size() > 0) filterDialog.setListView3(new GenericDialogListViewAdapter(this, list3));
		filterDialog.show();

		filterDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parentView, View v, int position, long id)
			{
				String strType = (String)v.findViewById(R.id.generic_dialog_text).getTag();
				// The last row of the main list is always Cancel, and it carries no tag. Any click
				// whose position is not below the last row skips every action, and the check after
				// the try only closes the dialog.
				if (parentView.getCount() > (position + 1))
				{
					try
					{
						// Tags are matched by substring, so a tag that contains another tag must
						// be tested first. For example, "loyaltydisc" and "loyaltyremove" both
						// contain "loyalty", so the loyaltydisc branch must come before the
						// combined loyalty branch.
						if (strType != null && strType.indexOf("edit") >= 0)
						{
							processEditOrder(transcode);
						}
						else if (strType != null && strType.indexOf("deliverysurch") >= 0)
						{
							// When no order is loaded, or the loaded order is a different one, the
							// order is recalled asynchronously instead of acted on. The first
							// RecallOtherOrderTask argument differs per action: 20 here, 8 for
							// email, 2 for discount, 21 for loyalty discount, 9 for text, 11 for
							// gratuity, 5 for void and 6 for resend.
							if(otherHeaderBean == null || transcode != currentOtherTransCode)
							{
								CloudServicesService service = WebServiceConnector.getWebServiceConnector(DeliveryActivity.this);
								service.setEventHandler(new RecallOtherOrderTask(20, 0));
								service.recallOrderAsync(transcode, null);
							}
							else
							{
								processDeliveryFeeUpdate();
							}
						}
						else if (strType != null && strType.indexOf("email") >= 0)
						{
							if(otherHeaderBean == null || transcode != currentOtherTransCode)
							{
								CloudServicesService service = WebServiceConnector.getWebServiceConnector(DeliveryActivity.this);
								service.setEventHandler(new RecallOtherOrderTask(8, 0));
								service.recallOrderAsync(transcode, null);
							}
							else
							{
								// This uses the ticketNumber field, which is expected to belong to
								// the order loaded under currentOtherTransCode.
								DigitalReceiptUtils receiptUtils = new DigitalReceiptUtils(DeliveryActivity.this, transcode, ticketNumber);
								receiptUtils.showEmailDialogAndSend(otherHeaderBean.getGuestEmail());
							}
						}
						else if (strType != null && strType.indexOf("discount") >= 0)
						{
							if(otherHeaderBean == null || transcode != currentOtherTransCode)
							{
								CloudServicesService service = WebServiceConnector.getWebServiceConnector(DeliveryActivity.this);
								service.setEventHandler(new RecallOtherOrderTask(2, 0));
								service.recallOrderAsync(transcode, null);
							}
							else
							{
								// The three tax amounts are summed, and the pre-tax amount is
								// settle minus tax. For example, settle 21.60 with taxes 1.20 +
								// 0.30 + 0.10 gives tax 1.60 and pre-tax 20.00.
								double taxAmount = otherHeaderBean.getTaxAmount() + otherHeaderBean.getTaxAmount2() + otherHeaderBean.getTaxAmount3();
								discountDelegator.processDiscountOrder(otherHeaderBean, currentOtherTransCode, (otherHeaderBean.getSettleAmount() - taxAmount), taxAmount);
							}
						}
						else if (strType != null && strType.indexOf("loyaltydisc") >= 0)
						{
							if(otherHeaderBean == null || transcode != currentOtherTransCode)
							{
								CloudServicesService service = WebServiceConnector.getWebServiceConnector(DeliveryActivity.this);
								service.setEventHandler(new RecallOtherOrderTask(21, 0));
								service.recallOrderAsync(transcode, null);
							}
							else
							{
								// Move this into the ApplicationSession
								ApplicationSession.getInstance().setCartOrderHeaderInfo(otherHeaderBean);
								ApplicationSession.getInstance().persistToFileSystem();
								
								double taxAmount = otherHeaderBean.getTaxAmount() + otherHeaderBean.getTaxAmount2() + otherHeaderBean.getTaxAmount3();
								discountDelegator.processDiscountOrder(otherHeaderBean, currentOtherTransCode, (otherHeaderBean.getSettleAmount() - taxAmount), taxAmount);
								
								// Now set the radio button for this type of discount
								SquareRadioButton square = (SquareRadioButton)findViewById(R.id.discount_loyalty);
								// This runs after processDiscountOrder. If findViewById returns
								// null, the NullPointerException is only printed by the catch
								// below.
								square.performClick();
							}
						}
						else if (strType != null && strType.indexOf("text") >= 0)
						{
							if(otherHeaderBean == null || transcode != currentOtherTransCode)
							{
								CloudServicesService service = WebServiceConnector.getWebServiceConnector(DeliveryActivity.this);
								service.setEventHandler(new RecallOtherOrderTask(9, 0));
								service.recallOrderAsync(transcode, null);
							}
							else
							{
								DigitalReceiptUtils receiptUtils = new DigitalReceiptUtils(DeliveryActivity.this, transcode, ticketNumber);
								// When the system requires a carrier, the guest's carrier code and
								// the carrier lookup are passed along with the number.
								if(sqlDatabaseHelper.getSystemAttributes().isSysTextRequiresCarrier())
								{
									receiptUtils.showTextDialogAndSend(otherHeaderBean.getGuestPhoneNumber(), otherHeaderBean.getGuestCellServiceLkupCD(), sqlDatabaseHelper.getCellServiceLkupBean());
								}
								else
								{
									receiptUtils.showTextDialogAndSend(otherHeaderBean.getGuestPhoneNumber());
								}
							}
						}
						else if (strType != null && strType.indexOf("advanced") >= 0)
						{
							filterDialog.showList2(true);
						}
						else if (strType != null && strType.indexOf("call") >= 0)
						{
							// The notification opens as its own dialog, and the options dialog
							// stays open because the tag contains "call".
							if(otherHeaderBean.getAvailableCalls() == null || otherHeaderBean.getAvailableCalls().size() == 0)
							{
								GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(DeliveryActivity.this, getString(R.string.telephone_no_definition), true);
								dialog.setCustomIcon(R.drawable.icons_info);
								dialog.setTitle(getString(R.string.notification));
								dialog.show();
							}
							else
							{
								filterDialog.showList3(true);
							}
						}
						else if ((strType != null && strType.indexOf("loyaltyremove") >= 0) || (strType != null && strType.indexOf("loyalty") >= 0))
						{
							// Created once and reused. The callbacks read the otherHeaderBean
							// field when they run, so they update whichever order is current at
							// that moment.
							if(loyaltyDelegator == null)
							{
								loyaltyDelegator = new LoyaltyWizardDialog(DeliveryActivity.this, new LoyaltyCallbackInterface()
								{
									public void loyaltySet(CloudCartOrderHeaderWSBean cartOrderHeaderWSBean)
									{
										otherHeaderBean.setLoyaltyCD(cartOrderHeaderWSBean.getLoyaltyCD());
										otherHeaderBean.setLoyaltyLevel(cartOrderHeaderWSBean.getLoyaltyLevel());
										otherHeaderBean.setLoyaltyCurrentBalance(cartOrderHeaderWSBean.getLoyaltyCurrentBalance());
										
										if(vOrderHeaderBeans != null)
										{
											// Find the corresponding row in the list and update it to match
											for(CloudOrderHeaderWSBean headerBean : vOrderHeaderBeans)
											{
												// Only the first row with a matching trans code is
												// updated. The list is refreshed only when
												// vOrderHeaderBeans is non-null.
												if(headerBean.getTransCode() == cartOrderHeaderWSBean.getTransCode())
												{
													headerBean.setLoyaltyLevelAsOfOrder(cartOrderHeaderWSBean.getLoyaltyLevel());
													break;
												}
											}
											
											// Refresh the list view
											listAdapter.notifyDataSetChanged();
										}
									}
									
									public void loyaltyJoined(CloudCartOrderHeaderWSBean cartOrderHeaderWSBean)
									{
										otherHeaderBean.setLoyaltyCD(cartOrderHeaderWSBean.getLoyaltyCD());
										otherHeaderBean.setLoyaltyLevel(cartOrderHeaderWSBean.getLoyaltyLevel());
										otherHeaderBean.setLoyaltyCurrentBalance(cartOrderHeaderWSBean.getLoyaltyCurrentBalance());
										
										if(vOrderHeaderBeans != null)
										{
											// Find the corresponding row in the list and update it to match
											for(CloudOrderHeaderWSBean headerBean : vOrderHeaderBeans)
											{
												if(headerBean.getTransCode() == cartOrderHeaderWSBean.getTransCode())
												{
													headerBean.setLoyaltyLevelAsOfOrder(cartOrderHeaderWSBean.getLoyaltyLevel());
													break;
												}
											}
											
											// Refresh the list view
											listAdapter.notifyDataSetChanged();
										}
									}
								});
							}
							
							if(strType != null && strType.indexOf("loyaltyremove") >= 0)
							{
								// Mode 2 goes with the remove-link row, and mode 1 goes with both
								// the add-to-account and loyalty-discount rows.
								loyaltyDelegator.processLoyalty(2, otherHeaderBean);
							}
							else
							{
								loyaltyDelegator.processLoyalty(1, otherHeaderBean);
							}

							// The dialog is closed here, and the check after the try also closes
							// it.
							filterDialog.dismissDialog();
						}
					}
					catch (Exception ex)
					{
						// Failures are only printed, and the dismiss check below still runs.
						ex.printStackTrace();
					}
				}
				
				// The advanced and call rows switch the same dialog to another list, so it stays
				// open for them. Every other row closes it, even after an action throws.
				if(strType == null || (strType.indexOf("advanced") < 0 && strType.indexOf("call") < 0))
				{
					filterDialog.dismissDialog();
				}
			}
		});

		filterDialog.setListView2OnClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parentView, View v, int position, long id)
			{
				String strType = (String)v.findViewById(R.id.generic_dialog_text).getTag();
				try
				{
					if (strType != null && strType.indexOf("updatetime") >= 0)
					{
						// Orders of type 2 with this delivery employee code get an error instead
						// of the time editor.
						if(otherHeaderBean.getOrderType() == 2 && otherHeaderBean.getDeliveryEmpCode() == 777777771L)
						{
							displayErrorMessage(getString(R.string.customer_tpo_operation_error), false);
						}
						else
						{
							Calendar cal = Calendar.getInstance();
							// The calendar opens at the order's current ready-for time, read as
							// epoch milliseconds.
							cal.setTimeInMillis(otherHeaderBean.getReadyForAsLong());
							String strTerm = getString(R.string.delivery_update_ready_for);
							final CalendarDialog dialog = new CalendarDialog(DeliveryActivity.this, strTerm, cal);
							dialog.enableTimeSelection();
							dialog.showDialog();
							dialog.setCallback(new DialogCallbackInterface()
							{
								public void requestComplete(double value)
								{
									// The callback value is a double and is truncated to long
									// before the update.
									updateReadyForTime(ticketNumber, transcode, (long)value);
								}
								
								public void requestComplete(String value)
								{ }
							});
						}
					}
					else if (strType != null && strType.indexOf("gratuity") >= 0)
					{
						if(otherHeaderBean == null || transcode != currentOtherTransCode)
						{
							CloudServicesService service = WebServiceConnector.getWebServiceConnector(DeliveryActivity.this);
							service.setEventHandler(new RecallOtherOrderTask(11, 0));
							service.recallOrderAsync(transcode, null);
						}
						else
						{
							processApplyGratuity();
						}
					}
					else if (strType != null && strType.indexOf("void") >= 0)
					{
						if(otherHeaderBean == null || transcode != currentOtherTransCode)
						{
							CloudServicesService service = WebServiceConnector.getWebServiceConnector(DeliveryActivity.this);
							service.setEventHandler(new RecallOtherOrderTask(5, 0));
							service.recallOrderAsync(transcode, null);
						}
						else
						{
							if(otherHeaderBean.hasPaymentsOrCredits())
							{
								showPaymentError(2);
							}
							else if(otherHeaderBean.isThirdPartyOrder())
							{
								showThirdPartyEditOrder(2, otherHeaderBean.getServerID());
							}
							else
							{
								processVoidOrder();
							}
						}
					}
					else if (strType != null && strType.indexOf("deliverysurch") >= 0)
					{
						if(otherHeaderBean == null || transcode != currentOtherTransCode)
						{
							CloudServicesService service = WebServiceConnector.getWebServiceConnector(DeliveryActivity.this);
							service.setEventHandler(new RecallOtherOrderTask(20, 0));
							service.recallOrderAsync(transcode, null);
						}
						else
						{
							processDeliveryFeeUpdate();
						}
					}
					else if (strType != null && strType.indexOf("updatecustomer") >= 0)
					{
						// This check runs before the null test below, so otherHeaderBean must
						// already be non-null here.
						if(otherHeaderBean.getOrderType() == 2 && otherHeaderBean.getDeliveryEmpCode() == 777777771L)
						{
							displayErrorMessage(getString(R.string.customer_tpo_operation_error), false);
						}
						else if(otherHeaderBean == null || transcode != currentOtherTransCode)
						{
							CloudServicesService service = WebServiceConnector.getWebServiceConnector(DeliveryActivity.this);
							service.setEventHandler(new RecallOtherOrderTask(5, 0));
							service.recallOrderAsync(transcode, null);
						}
						else
						{
							processPhoneNumber(3);
						}
					}
					else if (strType != null && strType.indexOf("markasopen") >= 0)
					{
						if(otherHeaderBean.getOrderType() == 2 && otherHeaderBean.getDeliveryEmpCode() == 777777771L)
						{
							displayErrorMessage(getString(R.string.customer_tpo_operation_error), false);
						}
						else
						{
							String strMessage = getString(R.string.ordering_mark_as_open_removepayments);
							final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(DeliveryActivity.this, strMessage, true, true, null, null);
							builder.setTitle(getString(R.string.confirmation));
							builder.setCustomIcon(R.drawable.icons_question);
							builder.setCallback(new DialogCallbackInterface()
							{
								public void requestComplete(double value)
								{
									// Only a positive value counts as confirmation. Anything else
									// leaves the order unchanged.
									if (value > 0)
									{
										builder.dismissDialog();
										try
										{
											CloudServicesService service = WebServiceConnector.getWebServiceConnector(DeliveryActivity.this);
											service.setEventHandler(new UpdateOrderTask(1));
											// A failure to start the call is printed and not
											// reported to the user.
											service.processMarkOrderAsOpenAsync(transcode, null);
										}
										catch (Exception ex)
										{
											ex.printStackTrace();
										}
									}
								}
								
								public void requestComplete(String value)
								{ }
							});
							builder.showTimedDialog(15);
						}
					}
					else if (strType != null && strType.indexOf("resend") >= 0)
					{
						if(otherHeaderBean == null || transcode != currentOtherTransCode)
						{
							CloudServicesService service = WebServiceConnector.getWebServiceConnector(DeliveryActivity.this);
							service.setEventHandler(new RecallOtherOrderTask(6, 0));
							service.recallOrderAsync(transcode, null);
						}
						else
						{
							processResendOrder(otherHeaderBean);
						}
					}
					else if (strType != null && strType.indexOf("cancel") >= 0)
					{
						filterDialog.showList2(false);
					}
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
				
				// Cancel returns to the main list through showList2(false), so only Cancel keeps
				// the dialog open.
				if (strType == null || strType.indexOf("cancel") < 0)
				{
					filterDialog.dismissDialog();
				}
			}
		});

		// This mirrors the test that built list3, so list3 only gets a listener when it exists.
		if(otherHeaderBean.getAvailableCalls() != null && otherHeaderBean.getAvailableCalls().size() > 0) 
		{
			filterDialog.setListView3OnClickListener(new AdapterView.OnItemClickListener()
			{
				public void onItemClick(AdapterView<?> parentView, View v, int position, long id)
				{
					String strType = (String)v.findViewById(R.id.generic_dialog_text).getTag();
					try
					{	
						if (strType != null && strType.indexOf("cancel") >= 0)
						{
							filterDialog.showList3(false);
						}
						else
						{
							// Get the telephone item that was pressed
							CloudCallDefinitionBean callBean = otherHeaderBean.getAvailableCalls().get(position);
							// This uses the loaded order's own trans code and ticket number, not
							// the transcode parameter or the ticketNumber field.
							DigitalReceiptUtils receiptUtils = new DigitalReceiptUtils(DeliveryActivity.this, otherHeaderBean.getTransCode(), otherHeaderBean.getTicketNumber());
							if(callBean.getMessageType() == 2L)
							{
								// Send the text message
								receiptUtils.sendTextMessage(otherHeaderBean.getGuestPhoneNumber(), callBean.getCallDefinitionCD());
							}
							else
							{
								// Telephone just call the guest
								receiptUtils.sendTelephoneCall(otherHeaderBean.getGuestPhoneNumber(), callBean.getCallDefinitionCD());
							}

							// Update the phone call count to reflect the fact that the user has acted on it
							CloudOrderHeaderWSBean headerBean = getCloudOrderHeaderWSBean(otherHeaderBean.getTransCode());
							if(headerBean != null) 
							{
								// The call count is raised only locally and only when the order is
								// in the current list. Otherwise nothing is counted.
								headerBean.setPhoneCallSuccess(headerBean.getPhoneCallSuccess() + 1);
								listAdapter.notifyDataSetChanged();
							}
						}
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
					}
					
					// Cancel returns to the main list, and any call or text action closes the
					// dialog.
					if (strType == null || strType.indexOf("cancel") < 0)
					{
						filterDialog.dismissDialog();
					}
				}
			});
		}
	}
}
