package com.calnono.pos.handheld;
import android.view.View;
import android.widget.AdapterView;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.CombineCallbackInterace;
import com.calnono.pos.cloud.utils.DigitalReceiptUtils;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.LoyaltyCallbackInterface;
import com.calnono.pos.cloud.utils.LoyaltyWizardDialog;
import com.calnono.pos.cloud.utils.MobileCheckbookUtils;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.customviews.DiningListViewAdapter;
import com.calnono.pos.customviews.GenericDialogListViewAdapter;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import java.util.ArrayList;
import java.util.List;

public class DiningActivity extends CheckbookFragmentActivity {
	private SQLDatabaseHelper sqlDatabaseHelper;
	private DiningListViewAdapter listAdapter;
	/**
	 * Builds the "more options" dialog for the order identified by transcode. Each action runs
	 * directly on otherHeaderBean when that bean is the loaded copy of this order (transcode
	 * equals currentOtherTransCode); otherwise the order is recalled asynchronously and
	 * RecallOtherOrderTask gets an action code chosen per branch, so a code must stay paired with
	 * its branch.
	 */
	private void executeMoreOptions(final long transcode) {

		final List<GenericDialogRowInterface> aoptionsList2 = new ArrayList<GenericDialogRowInterface>();

		StationDetailsBean stationDetails = StationConfigSession.getStationDetailsBean();

		boolean show1 = stationDetails.getEnableReceipt1();
		boolean show2 = stationDetails.getEnableReceipt2();
		boolean show3 = stationDetails.getEnableReceipt3();
		// Counts the enabled receipt levels, for example show1=false, show2=true, show3=false
		// gives 1. With exactly one level a single print row carries that level's tag ("rprint2"
		// here); with two or three, each enabled level gets its own row.
		int countPrintLevels = ((show1 ? 1 : 0) + (show2 ? 1 : 0) + (show3 ? 1 : 0));

		final List<GenericDialogRowInterface> aoptionsList = new ArrayList<GenericDialogRowInterface>();

		// Clearing holds is offered only for an unsettled order of type 3 whose kitchen items are
		// not all printed.
		if ( (!otherHeaderBean.isOrderSettled()) && (otherHeaderBean.getOrderType() == 3) ) {
			if (!otherHeaderBean.getKitchenAllItemsPrinted()) {
				aoptionsList.add(new GenericDialogRow(this.getString(R.string.menu_item_hold_clear_all),R.drawable.icons_hold_clear_all,"clearholds"));
			}
		}

		if (countPrintLevels > 0) {
			String imagePrefix = "rprint3";
			if (countPrintLevels == 1) {
				if (show1) {
					imagePrefix = "rprint1";
				} else if (show2) {
					imagePrefix = "rprint2";
				} else if (show3) {
					imagePrefix = "rprint3";
				} else {
					imagePrefix = null;
				}
				aoptionsList.add(new GenericDialogRow(this.getString(R.string.print_caps), R.drawable.icons_printer,imagePrefix));

			} else {
				if (show1) {
					aoptionsList.add(new GenericDialogRow(this.getString(R.string.print_caps_1),R.drawable.icons_printer,"rprint1"));
				}
				if (show2) {
					aoptionsList.add(new GenericDialogRow(this.getString(R.string.print_caps_2),R.drawable.icons_printer,"rprint2"));
				}
				if (show3) {
					aoptionsList.add(new GenericDialogRow(this.getString(R.string.print_caps_3),R.drawable.icons_printer,"rprint3"));
				}
			}
		}

		aoptionsList.add(new GenericDialogRow(this.getString(R.string.digital_print_caps),R.drawable.icons_digitalreceipt,"email"));
		aoptionsList.add(new GenericDialogRow(this.getString(R.string.sms_print_caps),R.drawable.icons_text,"text"));

		// Split needs an unsettled order with no payments or credits that is not a third-party
		// order. The click handler checks payments and third-party again before splitting.
		if ( (!otherHeaderBean.isOrderSettled()) && ( (!otherHeaderBean.hasPaymentsOrCredits()) && (!otherHeaderBean.isThirdPartyOrder()) ) ) {
			aoptionsList.add(new GenericDialogRow(this.getString(R.string.split_caps),R.drawable.icons_split,"split"));
		}

		if (!otherHeaderBean.isOrderSettled()) {
			aoptionsList.add(new GenericDialogRow(this.getString(R.string.discount_caps),R.drawable.icons_discount,"discount"));
			if (otherHeaderBean.getLoyaltyCD() > 0) {
				aoptionsList.add(new GenericDialogRow(this.getString(R.string.loyalty_remove_link_to_order),R.drawable.icons_roundx,"loyaltyremove"));
			} else {
				aoptionsList.add(new GenericDialogRow(this.getString(R.string.loyalty_add_toaccount),R.drawable.icon_loyalty,"loyalty"));
			}
		}

		// The advanced sublist is filled only under the same conditions as split. When it stays
		// empty, no second list or second listener is attached.
		if ( (!otherHeaderBean.isOrderSettled()) && ( (!otherHeaderBean.hasPaymentsOrCredits()) && (!otherHeaderBean.isThirdPartyOrder()) ) ) {
			aoptionsList.add(new GenericDialogRow(this.getString(R.string.misc_advanced),R.drawable.icons_gear,"advanced"));
			// Secondary list shown when "advanced" is chosen
			aoptionsList2.add(new GenericDialogRow(this.getString(R.string.combine_caps),R.drawable.icons_combine,"combine"));
			aoptionsList2.add(new GenericDialogRow(this.getString(R.string.new_ticket_same_table),R.drawable.icons_roundgreenplus,"neworder"));
			aoptionsList2.add(new GenericDialogRow(this.getString(R.string.switch_server),R.drawable.icons_switchserver,"switchserver"));
			aoptionsList2.add(new GenericDialogRow(this.getString(R.string.change_table_caps),R.drawable.icons_table,"changetable"));
			aoptionsList2.add(new GenericDialogRow(this.getString(R.string.void_order_caps),R.drawable.icons_void,"void"));
			aoptionsList2.add(new GenericDialogRow(this.getString(R.string.resend_order_caps),R.drawable.icons_refresh,"resend"));
			aoptionsList2.add(new GenericDialogRow(this.getString(R.string.settle_applygrat),R.drawable.icons_moneybag,"gratuity"));
			aoptionsList2.add(new GenericDialogRow(this.getString(R.string.Cancel),R.drawable.icons_cancel,"cancel"));
		}

		if (otherHeaderBean.isOrderSettled()) {
			aoptionsList.add(new GenericDialogRow(this.getString(R.string.revert_caps),R.drawable.icons_edit,"markasopen"));
		}

		// This cancel row has no tag and must remain last, because the click handler ignores the
		// last position.
		aoptionsList.add(new GenericDialogRow(this.getString(R.string.Cancel),R.drawable.icons_cancel));

		final GenericCustomDialogKiosk aSelectionDialog = new GenericCustomDialogKiosk(this, aoptionsList, this.getString(R.string.recall_dialog_more_options));
		aSelectionDialog.setDialogHeight(535);
		if (aoptionsList2.size() > 0) {
			aSelectionDialog.setListView2( new GenericDialogListViewAdapter(this,aoptionsList2));
		}
		aSelectionDialog.show();

		aSelectionDialog.setListViewOnClickListener( new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				final View textEntry = arg1.findViewById(R.id.generic_dialog_text);
				final String text = (String)textEntry.getTag();
				// The last row is the cancel row
				if ( (arg0.getCount()-1) > arg2) {
					try {
						// This is a separate if, not part of the chain below. No other tag
						// contains "clearholds", so at most one action still runs per tap.
						if ( (text != null) && (text.indexOf("clearholds") >= 0) ) {
							aSelectionDialog.dismissDialog();
							if ( (otherHeaderBean != null) && (transcode == currentOtherTransCode) ) {
								processClearAllHolds(otherHeaderBean);
							} else {
								CloudServicesService service = WebServiceConnector.getWebServiceConnector(DiningActivity.this);
								service.setEventHandler( new RecallOtherOrderTask(40,0));
								service.recallOrderAsync(transcode, null);
							}
						}

						// Tags are matched with indexOf, not equals, so "rprint" covers all three
						// print levels. A new tag must not contain an existing tag as a substring
						// unless it is tested first.
						if ((text != null) && (text.indexOf("rprint") >= 0)) {
							int receiptCode = 1;
							if (text.equals("rprint2")) {
								receiptCode = 2;
							} else if (text.equals("rprint3")) {
								receiptCode = 3;
							} else {
								// Any print tag other than rprint2 or rprint3 prints receipt level
								// 1.
								receiptCode = 1; //default to one
							}
							if ( (otherHeaderBean != null) && (transcode == currentOtherTransCode) ) {
								printCustomerReceipt(otherHeaderBean,receiptCode,true);
							} else {
								CloudServicesService service = WebServiceConnector.getWebServiceConnector(DiningActivity.this);
								service.setEventHandler( new RecallOtherOrderTask(1,receiptCode));
								service.recallOrderAsync(transcode, null);
							}
						} else if ((text != null) && (text.indexOf("email") >= 0)) {
							if ( (otherHeaderBean != null) && (transcode == currentOtherTransCode) ) {
								DigitalReceiptUtils digitalReceipts = new DigitalReceiptUtils(DiningActivity.this, transcode, ticketNumber);
								digitalReceipts.showEmailDialogAndSend(otherHeaderBean.getGuestEmail());
							} else {
								CloudServicesService service = WebServiceConnector.getWebServiceConnector(DiningActivity.this);
								service.setEventHandler( new RecallOtherOrderTask(8,0));
								service.recallOrderAsync(transcode, null);
							}
						} else if ((text != null) && (text.indexOf("discount") >= 0)) {
							if ( (otherHeaderBean != null) && (transcode == currentOtherTransCode) ) {
								// The header goes into the session and is persisted before the
								// discount flow starts.
								ApplicationSession.getInstance().setCartOrderHeaderInfo(otherHeaderBean);
								ApplicationSession.getInstance().persistToFileSystem();
								// The three tax amounts are summed so the discount works on the
								// pre-tax amount. For example, settle 21.60 with taxes 1.20 + 0.40
								// + 0 gives 20.00 pre-tax and 1.60 tax.
								double taxTotal = otherHeaderBean.getTaxAmount() + otherHeaderBean.getTaxAmount2() + otherHeaderBean.getTaxAmount3();
								discountDelegator.processDiscountOrder(otherHeaderBean, currentOtherTransCode, (otherHeaderBean.getSettleAmount() - taxTotal), taxTotal);
							} else {
								CloudServicesService service = WebServiceConnector.getWebServiceConnector(DiningActivity.this);
								service.setEventHandler( new RecallOtherOrderTask(2,0));
								service.recallOrderAsync(transcode, null);
							}
						} else if ((text != null) && (text.indexOf("text") >= 0)) {
							if ( (otherHeaderBean != null) && (transcode == currentOtherTransCode) ) {
								long defPhoneAreaCode = otherHeaderBean.getGuestPhoneNumber();
								// A stored guest phone below 100000 is not used as the default;
								// the system's default area code is used instead.
								if (defPhoneAreaCode < 100000) {
									defPhoneAreaCode = sqlDatabaseHelper.getSystemAttributes().getDefaultAreaCode();
								}
								DigitalReceiptUtils digitalReceipts = new DigitalReceiptUtils(DiningActivity.this, transcode, ticketNumber);
								// When carriers are required, the guest's stored carrier code and
								// the carrier lookup are passed to the text dialog.
								boolean requiresCellCarrier = sqlDatabaseHelper.getSystemAttributes().isSysTextRequiresCarrier();
								if (requiresCellCarrier) {
									digitalReceipts.showTextDialogAndSend(defPhoneAreaCode, otherHeaderBean.getGuestCellServiceLkupCD(),
										sqlDatabaseHelper.getCellServiceLkupBean() );
								} else {
									digitalReceipts.showTextDialogAndSend(defPhoneAreaCode);
								}
							} else {
								CloudServicesService service = WebServiceConnector.getWebServiceConnector(DiningActivity.this);
								service.setEventHandler( new RecallOtherOrderTask(9,0));
								service.recallOrderAsync(transcode, null);
							}
						} else if ((text != null) && (text.indexOf("split") >= 0)) {
							if ( (otherHeaderBean != null) && (transcode == currentOtherTransCode) ) {
								if (otherHeaderBean.hasPaymentsOrCredits()) {
									showPaymentError(1);
								} else if (otherHeaderBean.isThirdPartyOrder()) {
									showThirdPartyEditOrder(1,otherHeaderBean.getServerID());
								} else if (MobileCheckbookUtils.allowOperationsWithBarChipWithErrorDialog(DiningActivity.this, otherHeaderBean)) {
									processSplitRequest(otherHeaderBean);
								}
							} else {
								CloudServicesService service = WebServiceConnector.getWebServiceConnector(DiningActivity.this);
								service.setEventHandler( new RecallOtherOrderTask(3,0));
								service.recallOrderAsync(transcode, null);
							}
						} else if ((text != null) && (text.indexOf("advanced") >= 0)) {
							aSelectionDialog.showList2(true);
						} else if ( ((text != null) && (text.indexOf("loyaltyremove") >= 0)) ||((text != null) && (text.indexOf("loyalty") >= 0)) ) {
							// The wizard is created once and then reused. Its callbacks read the
							// otherHeaderBean field when they run, copy code, level and balance
							// into it, and refresh that order's row in the list.
							if (loyaltyDelegator == null) {
								loyaltyDelegator = new LoyaltyWizardDialog(DiningActivity.this, new LoyaltyCallbackInterface() {
									@Override
									public void loyaltySet(CloudCartOrderHeaderWSBean cartHeaderBean) {
										otherHeaderBean.setLoyaltyCD(cartHeaderBean.getLoyaltyCD());
										otherHeaderBean.setLoyaltyLevel(cartHeaderBean.getLoyaltyLevel());
										otherHeaderBean.setLoyaltyCurrentBalance(cartHeaderBean.getLoyaltyCurrentBalance());
										listAdapter.setLoyaltyAttributes(otherHeaderBean.getTransCode(), cartHeaderBean.getLoyaltyLevel());
										listAdapter.notifyDataSetChanged();
									}
									@Override
									public void loyaltyJoined(CloudCartOrderHeaderWSBean cartHeaderBean) {
										otherHeaderBean.setLoyaltyCD(cartHeaderBean.getLoyaltyCD());
										otherHeaderBean.setLoyaltyLevel(cartHeaderBean.getLoyaltyLevel());
										otherHeaderBean.setLoyaltyCurrentBalance(cartHeaderBean.getLoyaltyCurrentBalance());
										listAdapter.setLoyaltyAttributes(otherHeaderBean.getTransCode(), cartHeaderBean.getLoyaltyLevel());
										listAdapter.notifyDataSetChanged();
									}
								});
							}
							// "loyaltyremove" must be tested before plain "loyalty", because it
							// contains it. Mode 2 is passed for removal and mode 1 for adding.
							if ((text != null) && (text.indexOf("loyaltyremove") >= 0)) {
								loyaltyDelegator.processLoyalty(2, otherHeaderBean);
							} else {
								loyaltyDelegator.processLoyalty(1, otherHeaderBean);
							}
							aSelectionDialog.dismissDialog();
						}

					} catch (Exception ex) {
						// Failures are printed and swallowed, so the dismiss check below still
						// runs.
						ex.printStackTrace();
					}
				}
				// The dialog stays open after "advanced", so the sublist can show. A null tag,
				// such as the cancel row, or any other action closes it. Loyalty tags skip this
				// dismiss because their branch already dismissed.
				if ( (text == null) || (!( (text.indexOf("advanced") >= 0) || (text.indexOf("loyalty") >= 0) )) ) {
					aSelectionDialog.dismissDialog();
				}
			}
		});

		if (aoptionsList2.size() > 0) {
			aSelectionDialog.setListView2OnClickListener( new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
					final View textEntry = arg1.findViewById(R.id.generic_dialog_text);
					// Same substring tag matching as the main list. None of these tags contain
					// "cancel", so cancel only hides the sublist.
					final String text = (String)textEntry.getTag();

					try {
						if ( (text != null) && (text.indexOf("void") >= 0) ) {
							boolean isCreditOrPayment = false;
							// A void goes ahead only with no payments or credits and no
							// third-party source. Otherwise a matching error dialog is shown.
							if ( (otherHeaderBean != null) && (transcode == currentOtherTransCode) ) {
								isCreditOrPayment = otherHeaderBean.hasPaymentsOrCredits();
								if (isCreditOrPayment) {
									showPaymentError(2);
								} else if (otherHeaderBean.isThirdPartyOrder()) {
									showThirdPartyEditOrder(2,otherHeaderBean.getServerID());
								} else {
									processVoidOrder();
								}
							} else {
								CloudServicesService service = WebServiceConnector.getWebServiceConnector(DiningActivity.this);
								service.setEventHandler( new RecallOtherOrderTask(5,0));
								service.recallOrderAsync(transcode, null);
							}
						} else if ((text != null) && (text.indexOf("switchserver") >= 0)) {
							if ( (otherHeaderBean != null) && (transcode == currentOtherTransCode) ) {
								processSwitchServer(otherHeaderBean);
							} else {
								CloudServicesService service = WebServiceConnector.getWebServiceConnector(DiningActivity.this);
								service.setEventHandler( new RecallOtherOrderTask(7,0));
								service.recallOrderAsync(transcode, null);
							}
						} else if ((text != null) && (text.indexOf("changetable") >= 0)) {
							if ( (otherHeaderBean != null) && (transcode == currentOtherTransCode) ) {
								processChangeTable();
							} else {
								CloudServicesService service = WebServiceConnector.getWebServiceConnector(DiningActivity.this);
								service.setEventHandler( new RecallOtherOrderTask(12,0));
								service.recallOrderAsync(transcode, null);
							}
						} else if ((text != null) && (text.indexOf("neworder") >= 0)) {
							if ( (otherHeaderBean != null) && (transcode == currentOtherTransCode) ) {
								processAddTicketToExisting();
							} else {
								CloudServicesService service = WebServiceConnector.getWebServiceConnector(DiningActivity.this);
								service.setEventHandler( new RecallOtherOrderTask(14,0));
								service.recallOrderAsync(transcode, null);
							}
						} else if ((text != null) && (text.indexOf("gratuity") >= 0)) {
							if ( (otherHeaderBean != null) && (transcode == currentOtherTransCode) ) {
								processApplyGratuity();
							} else {
								CloudServicesService service = WebServiceConnector.getWebServiceConnector(DiningActivity.this);
								service.setEventHandler( new RecallOtherOrderTask(11,0));
								service.recallOrderAsync(transcode, null);
							}
						} else if ((text != null) && (text.indexOf("resend") >= 0)) {
							if ( (otherHeaderBean != null) && (transcode == currentOtherTransCode) ) {
								processResendOrder(otherHeaderBean);
							} else {
								CloudServicesService service = WebServiceConnector.getWebServiceConnector(DiningActivity.this);
								service.setEventHandler( new RecallOtherOrderTask(6,0));
								service.recallOrderAsync(transcode, null);
							}
						} else if ((text != null) && (text.indexOf("split") >= 0)) {
							if ( (otherHeaderBean != null) && (transcode == currentOtherTransCode) ) {
								if (otherHeaderBean.hasPaymentsOrCredits()) {
									showPaymentError(1);
								} else if (otherHeaderBean.isThirdPartyOrder()) {
									showThirdPartyEditOrder(1,otherHeaderBean.getServerID());
								} else if (MobileCheckbookUtils.allowOperationsWithBarChipWithErrorDialog(DiningActivity.this, otherHeaderBean)) {
									processSplitRequest(otherHeaderBean);
								}
							} else {
								CloudServicesService service = WebServiceConnector.getWebServiceConnector(DiningActivity.this);
								service.setEventHandler( new RecallOtherOrderTask(3,0));
								service.recallOrderAsync(transcode, null);
							}
						} else if ((text != null) && (text.indexOf("combine") >= 0)) {
							if ( (otherHeaderBean != null) && (transcode == currentOtherTransCode) ) {
								if (otherHeaderBean.hasPaymentsOrCredits()) {
									showPaymentError(4);
								} else if (otherHeaderBean.isThirdPartyOrder()) {
									showThirdPartyEditOrder(4,otherHeaderBean.getServerID());
								} else {
									// The combine delegator is created on first use and reused.
									// When a combine completes, the list is refreshed.
									if (combineDelegator == null) {
										combineDelegator = new CombineUIDelegator(DiningActivity.this, new CombineCallbackInterace() {
											@Override
											public void combineCompleted(CloudCartOrderHeaderWSBean cartHeaderBean) {
												processRefresh(null);
											}
										});
									}
									combineDelegator.processCombineOrder(otherHeaderBean);
								}
							} else {
								CloudServicesService service = WebServiceConnector.getWebServiceConnector(DiningActivity.this);
								service.setEventHandler( new RecallOtherOrderTask(4,0));
								service.recallOrderAsync(transcode, null);
							}
						} else if ((text != null) && (text.indexOf("cancel") >= 0)) {
							aSelectionDialog.showList2(false);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}

					// Every sublist tap closes the whole dialog except cancel, which returns to
					// the main list.
					if ( (text == null) || (text.indexOf("cancel") < 0) ) {
						aSelectionDialog.dismissDialog();
					}
				}
			});
		}

	}

	/**
	 * Together with currentOtherTransCode, this marks which order is loaded locally. Actions
	 * compare the dialog's transcode against it before using the bean.
	 */
	private CloudCartOrderHeaderWSBean otherHeaderBean;
	private long currentOtherTransCode = 0;
	/**
	 * Passed to DigitalReceiptUtils with the transcode for email and text receipts.
	 */
	private long ticketNumber = 0;
	private CombineUIDelegator combineDelegator;
	private LoyaltyWizardDialog loyaltyDelegator;
	private DiscountUIDelagator discountDelegator;
}
