/*
 * Drives the UI flow for merging another open order into a given cart order. The flow runs through
 * an employee security check, an asynchronous lookup of candidate orders, a paged pick-list
 * dialog, a confirmation, the combine web-service call, and finally receipt options. The public
 * processCombineOrder stores the target header and requests authorization; on success the private
 * overload starts the lookup. The lookup handler fills the shared order vector and adapter, then
 * opens the selection dialog. Load-more requests reuse that vector and adapter, paging from the
 * trans code kept in combineMinTransCode. Each web-service call gets its own WSDLServiceEvents
 * handler, and outcomes reach the caller through dialogs and the CombineCallbackInterace.
 */
package com.calnono.pos.handheld;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.print.PrinterUtility;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.VectorCloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.CombineCallbackInterace;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.DigitalReceiptUtils;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import com.calnono.pos.customviews.RecallListViewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * The fields below are shared by the nested asynchronous handlers and are overwritten by each new
 * combine flow started on this instance.
 */
public class CombineUIDelegator
{

	private Activity activity;
	private LayoutInflater inflater;
	/**
	 * Order type passed to both the first lookup and every load-more lookup.
	 */
	private final int combineOrderType = 0;
	/**
	 * Paging cursor for load more: the trans code of the last row kept after a full page, or 0
	 * when no further page is expected.
	 */
	private long combineMinTransCode = 0;
	/**
	 * Page-size threshold: a page of at least this many rows is taken to mean more may exist, so
	 * the Load More row is shown.
	 */
	private int combineMaxResultsPerCall = 50;
	/**
	 * Employee code from the successful authorization, sent with the combine request; reset to 0
	 * at the start of each flow.
	 */
	private long currentSecurityEmpCD;
	/**
	 * Candidate orders for the selection dialog; replaced by the first lookup and appended to by
	 * load more. combineAdapter is built over this same vector, so it must be told when the vector
	 * changes.
	 */
	private VectorCloudOrderHeaderWSBean vCombineOrderHeaderBeans;
	private RecallListViewAdapter combineAdapter;
	/**
	 * Target order that the selected order is merged into; its totals are changed in place before
	 * the combine call is sent.
	 */
	private CloudCartOrderHeaderWSBean otherHeaderBean;
	/**
	 * Used only for the unknown-error text when the combine call returns no result.
	 */
	private ResourceBundle rb;
	private CombineCallbackInterace callback;

	/**
	 * Constructor for the Combine UI Delegator.
	 * 
	 * @param activity
	 * @param callback
	 */
	public CombineUIDelegator(Activity activity, CombineCallbackInterace callback)
	{
		// Locale.ROOT selects the base resource bundle instead of a device-locale variant.
		this.rb = ResourceBundle.getBundle("config.MobileApplicationResources", Locale.ROOT);
		this.activity = activity;
		this.callback = callback;
		// Used to inflate the list layout shown inside the selection dialog.
		this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Main entry call to start combining another order to this one.
	 * 
	 * @param otherHeaderBean
	 */
	public void processCombineOrder(CloudCartOrderHeaderWSBean otherHeaderBean)
	{
		// Set before authorization because the security callback, the lookup handlers and the
		// confirm step all read this field.
		this.otherHeaderBean = otherHeaderBean;
		combineMinTransCode = 0;
		currentSecurityEmpCD = 0;

		// Drops results from an earlier flow so they cannot appear in the new list; the previous
		// adapter was built over this same vector and sees it emptied.
		if (vCombineOrderHeaderBeans != null)
		{
			vCombineOrderHeaderBeans.clear();
			vCombineOrderHeaderBeans = null;
		}

		// Verify that the employee is authorized for this function
		SecurityUtils.isEmployeeAuthorized(this.activity, SecurityUtils.STLE_COMBINE_ORD_SEC, new SecurityCallbackInterface()
		{

			@Override
			public void finishedExecution(SecurityRequestResultBean result)
			{
				// Success stores the authorizing employee and starts the lookup; a cancel shows
				// nothing; any other failure shows the message for its return code.
				if (result.isSuccess())
				{
					currentSecurityEmpCD = result.getEmployeeCD();
					processCombineOrder(result.getEmployeeCD(), result.getEmployeeName());
				}
				else
				{
					if (result.getCancelled())
					{
						// Ignore, user just hit the cancel button
					}
					else
					{
						SecurityUtils.displayErrorMessage(activity, result.getReturnCode());
					}
				}
			}
		});
	}

	/**
	 * Starts the first-page lookup with Long.MAX_VALUE as the cursor, where load more passes the
	 * last kept trans code. It does nothing if the employee code is not positive or no target
	 * order was set; exceptions are only logged.
	 */
	private void processCombineOrder(long employeeCD, String employeeName)
	{
		try
		{
			// Search for other orders
			if ((employeeCD > 0) && (otherHeaderBean != null))
			{
				CloudServicesService webServiceSvc = WebServiceConnector.getWebServiceConnector(this.activity);
				webServiceSvc.setEventHandler(new LookupOrdersForCombineTask());
				webServiceSvc.getOrderHistoryByTypeAsync(combineOrderType, true, Long.MAX_VALUE, null);
			}
		}
		catch (Exception e)
		{
			Log.e("ERROR", e.getMessage());
		}
	}

	/**
	 * An empty list is possible even after a successful lookup, for example when the only order
	 * returned was the target itself and the handler removed it.
	 */
	private void processSelectCombineDialog()
	{
		if ((vCombineOrderHeaderBeans == null) || (vCombineOrderHeaderBeans.size() == 0))
		{
			GenericCustomDialogKiosk genericAlert = new GenericCustomDialogKiosk(activity, activity.getString(R.string.ordering_combining_lookup_error),
					true);
			genericAlert.showErrorIcon();
			genericAlert.setTitle(activity.getString(R.string.notification));
			genericAlert.show();
			return;
		}

		final GenericCustomDialogKiosk combineDialog = new GenericCustomDialogKiosk(activity);
		View listViewContent = inflater.inflate(R.layout.dialog_listviewcontent, null);

		ListView listView = (ListView) listViewContent.findViewById(R.id.dialog_listview);
		listView.setSelector(R.drawable.btn_recall);
		listView.setAdapter(combineAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> a, View v, int position, long id)
			{
				// The tapped position indexes the shared vector directly, so the vector and the
				// adapter rows must stay in the same order.
				final CloudOrderHeaderWSBean orderHeader = vCombineOrderHeaderBeans.get(position);

				GenericCustomDialogKiosk combineConfirmDialog = new GenericCustomDialogKiosk(activity,
						activity.getString(R.string.ordering_combining_confirm_msg), true, true, null, null);

				combineConfirmDialog.setTitle(activity.getString(R.string.confirmation));
				combineConfirmDialog.setCustomIcon(R.drawable.icons_question);
				combineConfirmDialog.setCallback(new DialogCallbackInterface()
				{

					@Override
					public void requestComplete(double amount)
					{
						// Only a positive amount from the confirmation dialog goes ahead; any
						// other value leaves both orders untouched and the selection dialog open.
						if (amount > 0)
						{
							// Settle and surcharge totals of the selected order are added into the
							// target before the request, so the server receives the merged
							// amounts.
							otherHeaderBean.setSettleAmount(otherHeaderBean.getSettleAmount() + orderHeader.getSettleAmount());
							otherHeaderBean.setcCSurchargeAmount(otherHeaderBean.getcCSurchargeAmount() + orderHeader.getcCSurchargeAmount());
							// All three tax fields of both orders are summed into the target's
							// first tax amount. For example, target taxes 1, 0.5 and 0 with
							// selected taxes 2, 0 and 0 give a first tax amount of 3.5, while the
							// target's second and third tax fields keep their old values.
							otherHeaderBean.setTaxAmount(otherHeaderBean.getTaxAmount() + otherHeaderBean.getTaxAmount2() + otherHeaderBean.getTaxAmount3()
									+ orderHeader.getTaxAmount() + orderHeader.getTaxAmount2() + orderHeader.getTaxAmount3());

							// The selection dialog is closed before the request, so
							// UpdateOrderTask's progress dialog is the only one on screen.
							combineDialog.dismissDialog();
							try
							{
								CloudServicesService webServiceSvc = WebServiceConnector.getWebServiceConnector(activity);
								webServiceSvc.setEventHandler(new UpdateOrderTask());
								// Sends the modified target, the selected order's trans code and
								// the authorizing employee; UpdateOrderTask handles the reply.
								webServiceSvc.processCombineOperationAsync(otherHeaderBean, orderHeader.getTransCode(), currentSecurityEmpCD);
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}

						}
					}

					@Override
					public void requestComplete(String message)
					{
						
					}
				});
				combineConfirmDialog.showTimedDialog(15);

			}
		});

		combineDialog.setTitle(activity.getString(R.string.recall_select_order));
		combineDialog.setCustomContent(listViewContent);
		// The list itself is the only input, and picking an order happens by tapping a row.
		combineDialog.hideActionButtons();

		combineDialog.show();
	}

	/**
	 * Public hook for Load More views: only a view tagged "combine", compared case-insensitively,
	 * starts a request, and a null or other tag is ignored.
	 */
	public void processLoadMore(View view)
	{
		String tag = (String) view.getTag();
		// Verify that the view tag is valid.
		if (tag != null)
		{
			if (tag.equalsIgnoreCase("combine"))
			{
				processCombineLoadMore();
			}
		}
	}

	/**
	 * Requests the next page from combineMinTransCode. The handler appends to combineAdapter and
	 * the shared vector, so the first lookup must already have succeeded.
	 */
	private void processCombineLoadMore()
	{
		try
		{
			CloudServicesService webServiceSvc = WebServiceConnector.getWebServiceConnector(this.activity);
			webServiceSvc.setEventHandler(new LookupOrdersLoadMoreForCombineTask());
			webServiceSvc.getOrderHistoryByTypeAsync(combineOrderType, true, combineMinTransCode, null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Shows the receipt options after a successful combine, based on the station settings.
	 */
	public void showCombineSuccessDialog(final CloudCartOrderHeaderWSBean headerBean)
	{

		// Counts the enabled receipt printers to choose between one generic Print row and numbered
		// print rows.
		StationDetailsBean sb = StationConfigSession.getStationDetailsBean();
		int iNumReceipts = 0;
		boolean printR1 = sb.getEnableReceipt1();
		if (printR1)
			iNumReceipts++;
		boolean printR2 = sb.getEnableReceipt2();
		if (printR2)
			iNumReceipts++;
		boolean printR3 = sb.getEnableReceipt3();
		if (printR3)
			iNumReceipts++;

		List<GenericDialogRowInterface> rows = new ArrayList<GenericDialogRowInterface>();

		if (iNumReceipts > 0)
		{
			String tag = "rprint3";

			// With one printer the row gets that printer's tag, so with only receipt 2 enabled a
			// single Print row is tagged rprint2. With receipts 1 and 3 enabled, two numbered rows
			// are tagged rprint1 and rprint3.
			if (iNumReceipts == 1) // Only 1 printer
			{
				if (printR1)
				{
					tag = "rprint1";
				}
				else if (printR2)
				{
					tag = "rprint2";
				}
				else if (printR3)
				{
					tag = "rprint3";
				}
				else
				{
					tag = null;
				}

				rows.add(new GenericDialogRow(activity.getString(R.string.print_caps), R.drawable.icons_printer, tag));
			}
			else
			{
				if (printR1)
				{
					rows.add(new GenericDialogRow(activity.getString(R.string.print_caps_1), R.drawable.icons_printer, "rprint1"));
				}

				if (printR2)
				{
					rows.add(new GenericDialogRow(activity.getString(R.string.print_caps_2), R.drawable.icons_printer, "rprint2"));
				}

				if (printR3)
				{
					rows.add(new GenericDialogRow(activity.getString(R.string.print_caps_3), R.drawable.icons_printer, "rprint3"));
				}
			}
		}

		// The email, text and done rows are always appended, so the dialog has at least three rows
		// even when no printer is enabled.
		rows.add(new GenericDialogRow(activity.getString(R.string.digital_print_caps), R.drawable.icons_digitalreceipt, "email"));
		rows.add(new GenericDialogRow(activity.getString(R.string.sms_print_caps), R.drawable.icons_text, "text"));
		rows.add(new GenericDialogRow(activity.getString(R.string.Done_caps), R.drawable.complete, "done"));

		// Every no-argument dismiss of this dialog, including the one after each tap, is routed to
		// dismissDialog(true).
		final GenericCustomDialogKiosk combineSuccessDialog = new GenericCustomDialogKiosk(activity, rows,
				activity.getString(R.string.ordering_combining_success_options))
		{

			@Override
			public void dismissDialog()
			{
				dismissDialog(true);
			}
		};

		combineSuccessDialog.show();
		combineSuccessDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
			{
				// Get the text view that was clicked and obtain the tag value. Find the input code for the
				// clicked item
				String theTag = (String) view.findViewById(R.id.generic_dialog_text).getTag();

				try
				{
					boolean isPrint = false;

					// Tags are matched by substring in this order, so any tag containing rprint is
					// treated as a print request before the email, text and done checks.
					if ((theTag != null) && (theTag.indexOf("rprint") >= 0))
					{
						isPrint = true;

						// Falls back to printer 1 when a print tag matches none of the three exact
						// values.
						int tempPrinter = 1;
						if (theTag.equals("rprint1"))
						{
							tempPrinter = 1;
						}
						else if (theTag.equals("rprint2"))
						{
							tempPrinter = 2;
						}
						else if (theTag.equals("rprint3"))
						{
							tempPrinter = 3;
						}

						final int myReceiptPrinter = tempPrinter;
						// Printing runs on a new thread so the click handler returns at once;
						// print errors are only logged there.
						new Thread(new Runnable()
						{

							@Override
							public void run()
							{
								try
								{
									PrinterUtility.printCustomerReceipt(headerBean, activity, myReceiptPrinter);
								}
								catch (Exception e)
								{
									e.printStackTrace();
								}
							}
						}).start();

					}
					else if ((theTag != null) && (theTag.indexOf("email") >= 0))
					{
						DigitalReceiptUtils utils = new DigitalReceiptUtils(activity, headerBean.getTransCode(), headerBean.getTicketNumber());
						utils.showEmailDialogAndSend(headerBean.getGuestEmail());
					}
					else if ((theTag != null) && (theTag.indexOf("text") >= 0))
					{
						// Phone numbers below 100000 are treated as missing and replaced by the
						// system's default area code. For example, a stored 0 becomes the default
						// area code before the text dialog opens.
						long phoneNumber = headerBean.getGuestPhoneNumber();
						SQLDatabaseHelper db = SQLDatabaseHelper.getHelper(activity.getApplicationContext());
						if (phoneNumber < 100000)
						{
							phoneNumber = db.getSystemAttributes().getDefaultAreaCode();
						}
						// When carriers are required, the guest's carrier code and the carrier
						// lookup data are passed so a carrier can be chosen with the number.
						if (db.getSystemAttributes().isSysTextRequiresCarrier())
						{
							DigitalReceiptUtils utils = new DigitalReceiptUtils(activity, headerBean.getTransCode(), headerBean.getTicketNumber());
							utils.showTextDialogAndSend(phoneNumber, headerBean.getGuestCellServiceLkupCD(),
									db.getCellServiceLkupBean());
						}
						else
						{
							DigitalReceiptUtils utils = new DigitalReceiptUtils(activity, headerBean.getTransCode(), headerBean.getTicketNumber());
							utils.showTextDialogAndSend(phoneNumber);
						}
					}
					else if ((theTag != null) && (theTag.indexOf("done") >= 0))
					{
						combineSuccessDialog.dismissDialog(true);
					}

				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				// Every tap ends by dismissing the dialog, so each receipt option can be used once
				// per dialog, and Done dismisses twice.
				combineSuccessDialog.dismissDialog();
			}
		});
	}

	/**
	 * Displays a dialog box with a warning about an invalid connection.
	 * 
	 * @param myMessage
	 *            A string with an optional message or a null will inform user of the two most likely cause.
	 * @param finishActivity
	 *            A boolean to indicate if the activity should be terminated
	 */
	public void displayConnectionErrorMessage(final String myMessage, final boolean finishActivity)
	{
		// This is needed for the case where our service is called via the background thread, so we have to run this in the UI thread.
		activity.runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				// With no message given, the text is chosen from a connectivity check: no
				// internet, or else an invalid address.
				String message = myMessage;
				if (message == null)
				{
					// Check to see if the internet connection is available
					boolean isWifiConnected = MobileUtils.checkInternetConnection(activity);
					if (!isWifiConnected)
					{
						message = activity.getString(R.string.internet_not_available);
					}
					else
					{
						message = activity.getString(R.string.invalid_address);
					}
				}
				GenericCustomDialogKiosk genericAlert;
				// With finishActivity, both the dismiss override and the OK button go to
				// HomeActivity and finish the current activity.
				if (finishActivity)
				{
					genericAlert = new GenericCustomDialogKiosk(activity, message)
					{

						@Override
						public void dismissDialog()
						{
							super.dismissDialog();
							// Verify if we have to close the activity
							Intent i = new Intent(CombineUIDelegator.this.activity, HomeActivity.class);
							CombineUIDelegator.this.activity.startActivity(i);
							CombineUIDelegator.this.activity.overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
							CombineUIDelegator.this.activity.finish();
						}
					};
				}
				else
				{
					genericAlert = new GenericCustomDialogKiosk(activity, message);
				}

				genericAlert.setTitle(activity.getString(R.string.notification));
				genericAlert.showErrorIcon();
				if (finishActivity)
				{
					genericAlert.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.OK), new View.OnClickListener()
					{

						@Override
						public void onClick(View v)
						{
							// Verify if we have to close the activity
							Intent i = new Intent(activity, HomeActivity.class);
							activity.startActivity(i);
							activity.overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
							activity.finish();
						}
					});
					genericAlert.show();
				}
				else
				{
					genericAlert.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.OK), (View.OnClickListener) null);
					genericAlert.show();
				}
			}
		});
	}

	/**
	 * Gets an array of order headers from the real time restaurant.
	 */
	private class LookupOrdersForCombineTask implements WSDLServiceEvents
	{

		/**
		 * Created on the UI thread inside startedRequest, so it can still be null when a result or
		 * error arrives; every dismiss checks for null first.
		 */
		private ProgressDialog progressDialog;

		@Override
		public void startedRequest()
		{
			activity.runOnUiThread(new Runnable()
			{

				@Override
				public void run()
				{
					progressDialog = new PrecisionProgressDialog(activity);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.setMessage(activity.getString(R.string.recall_retrieving_orders));
					progressDialog.setIndeterminate(true);
					progressDialog.setCancelable(false);
					progressDialog.show();
				}
			});
		}

		@Override
		public void requestFinished(String requestName, Object result)
		{
			// The isDestroyed check avoids touching a dialog whose window is gone, and dismiss
			// errors are swallowed.
			if ((!activity.isDestroyed()) && progressDialog != null && progressDialog.isShowing())
			{
				try
				{
					progressDialog.dismiss();
				}
				catch (Exception e)
				{

				}
			}

			int rowCount;
			VectorCloudOrderHeaderWSBean vEmpOrderHeaderBeans = (VectorCloudOrderHeaderWSBean) result;
			if ((vEmpOrderHeaderBeans != null) && (vEmpOrderHeaderBeans.size() > 0))
			{
				// The success flag of the first element stands for the whole response; a failure
				// shows its message and then finishes the activity.
				if (vEmpOrderHeaderBeans.get(0).isSuccess())
				{
					// Pass the input data into the member array that will be given to the adapter
					vCombineOrderHeaderBeans = vEmpOrderHeaderBeans;

					rowCount = vCombineOrderHeaderBeans.size();

					// Remove the order if it was included in the results
					int otherOrderIndex = -1;
					for (int i = 0; i < rowCount; i++)
					{
						// Only the first row with the target's trans code is removed, so the
						// target never appears as a merge candidate.
						if (vCombineOrderHeaderBeans.get(i).getTransCode() == otherHeaderBean.getTransCode())
						{
							otherOrderIndex = i;
							break;
						}
					}

					if (otherOrderIndex >= 0)
					{
						vCombineOrderHeaderBeans.remove(otherOrderIndex);
						vCombineOrderHeaderBeans.trimToSize();
					}

					// Assign the member list my orders to the adapter
					combineAdapter = null;
					combineAdapter = new RecallListViewAdapter(activity, vCombineOrderHeaderBeans, false);
					combineAdapter.setLoadMoreType(1);
					combineAdapter.hideActionButtons();

					// rowCount was taken before the target was removed, so 50 rows returned gives
					// Load More with the cursor at the last kept row's trans code, even if 49
					// remain. With 49 returned there is no Load More and the cursor is 0.
					if (combineMaxResultsPerCall <= rowCount)
					{
						combineAdapter.setShowLoadMore(true);
						combineMinTransCode = vCombineOrderHeaderBeans.get(vCombineOrderHeaderBeans.size() - 1).getTransCode();
					}
					else
					{
						combineAdapter.setShowLoadMore(false);
						combineMinTransCode = 0;
					}

					// The selection dialog opens only after the adapter and cursor are set, since
					// its list and Load More row read them.
					processSelectCombineDialog();
				}
				else
				{
					displayConnectionErrorMessage(vEmpOrderHeaderBeans.get(0).getResultMessage(), true);
				}
			}
		}

		@Override
		public void finishedWithException(Exception ex)
		{
			if ((!activity.isDestroyed()) && (progressDialog != null))
			{
				if (progressDialog.isShowing())
				{
					try
					{
						progressDialog.dismiss();
					}
					catch (Exception e)
					{

					}
				}
			}
			// Any lookup exception shows the connection error and then finishes the activity.
			displayConnectionErrorMessage(null, true);
		}

		@Override
		public void endedRequest()
		{
			if ((!activity.isDestroyed()) && (progressDialog != null))
			{
				if (progressDialog.isShowing())
				{
					try
					{
						progressDialog.dismiss();
					}
					catch (Exception e)
					{

					}
				}
			}
		}

	}

	/**
	 * Gets the next page of order headers from the real time restaurant.
	 */
	private class LookupOrdersLoadMoreForCombineTask implements WSDLServiceEvents
	{

		@Override
		public void startedRequest()
		{
			// Show the loading more rows indicator
			combineAdapter.setLoadingMoreRows(true);
		}

		/**
		 * The new page is appended to the vector the open adapter already shows, so rows appear in
		 * the existing dialog without rebuilding it.
		 */
		@Override
		public void requestFinished(String requestName, Object result)
		{
			int rowCount;
			VectorCloudOrderHeaderWSBean vEmpOrderHeaderBeans = (VectorCloudOrderHeaderWSBean) result;
			if (vEmpOrderHeaderBeans != null)
			{
				// Add the load more results into the member array that will be given to the adapter
				vCombineOrderHeaderBeans.addAll(vEmpOrderHeaderBeans);

				combineAdapter.notifyDataSetChanged();
				// Here rowCount is the size of the page just received, so the threshold check
				// below compares against that page alone.
				rowCount = vEmpOrderHeaderBeans.size();

				// Remove the order if it was included in the results
				int otherOrderIndex = -1;
				// The whole combined list is scanned, so the target is removed wherever it appears
				// after the append.
				for (int i = 0; i < vCombineOrderHeaderBeans.size(); i++)
				{
					if (vCombineOrderHeaderBeans.get(i).getTransCode() == otherHeaderBean.getTransCode())
					{
						otherOrderIndex = i;
						break;
					}
				}

				if (otherOrderIndex >= 0)
				{
					vCombineOrderHeaderBeans.remove(otherOrderIndex);
					vCombineOrderHeaderBeans.trimToSize();
				}

				// Load More stays on only when rows remain and the page just received was full;
				// otherwise the cursor resets to 0.
				if ((vCombineOrderHeaderBeans.size() > 0) && (combineMaxResultsPerCall <= rowCount))
				{
					combineAdapter.setShowLoadMore(true);
					combineMinTransCode = vCombineOrderHeaderBeans.get(vCombineOrderHeaderBeans.size() - 1).getTransCode();
				}
				else
				{
					combineAdapter.setShowLoadMore(false);
					combineMinTransCode = 0;
				}

				// Turn off the loading more rows indicator
				combineAdapter.setLoadingMoreRows(false);
			}
		}

		/**
		 * A load-more exception also finishes the activity through the connection error dialog.
		 */
		@Override
		public void finishedWithException(Exception ex)
		{
			// Turn off the loading more rows indicator
			combineAdapter.setLoadingMoreRows(false);
			displayConnectionErrorMessage(null, true);
		}

		@Override
		public void endedRequest()
		{
			// Turn off the loading more rows indicator
			combineAdapter.setLoadingMoreRows(false);
		}

	}

	/**
	 * Submits the combine operation and shows the result.
	 */
	private class UpdateOrderTask implements WSDLServiceEvents
	{

		/**
		 * Same pattern as the lookup handler: built on the UI thread in startedRequest and
		 * dismissed with null and isDestroyed checks.
		 */
		private ProgressDialog progressDialog;

		public UpdateOrderTask()
		{
		}

		@Override
		public void startedRequest()
		{
			// Display a spinning dialog to instruct the user to wait
			activity.runOnUiThread(new Runnable()
			{

				@Override
				public void run()
				{
					// Display a progress dialog while submitting result
					progressDialog = new PrecisionProgressDialog(activity);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.setMessage(activity.getString(R.string.recall_submitting_request));
					progressDialog.setIndeterminate(true);
					progressDialog.setCancelable(false);
					progressDialog.show();
				}
			});
		}

		@Override
		public void requestFinished(String requestName, Object result)
		{
			// Dismiss the progress dialog that was displayed at start
			if (!activity.isDestroyed() && progressDialog != null && progressDialog.isShowing())
			{
				try
				{
					progressDialog.dismiss();
				}
				catch (Exception e)
				{

				}
			}

			// A null result shows the generic unknown-error text from the resource bundle, with
			// the action buttons hidden.
			if (result == null)
			{
				GenericCustomDialogKiosk genericAlert = new GenericCustomDialogKiosk(activity, rb.getString("misc.Unknown.error"));
				genericAlert.showErrorIcon();
				genericAlert.hideActionButtons();
				genericAlert.show();
			}
			else
			{
				CloudCartOrderHeaderWSBean combinedOrder = (CloudCartOrderHeaderWSBean) result;
				// On success the callback runs first, then the receipt options open for the
				// combined order returned by the server.
				if (combinedOrder.isSuccess())
				{
					// Notify the activity that combine was complete.
					callback.combineCompleted(combinedOrder);

					showCombineSuccessDialog(combinedOrder);

				}
				else if (combinedOrder.isSuccess() == false)
				{
					// A failed combine shows the server's result message with an OK button and
					// leaves the activity open.
					GenericCustomDialogKiosk genericAlert = new GenericCustomDialogKiosk(activity, combinedOrder.getResultMessage());
					genericAlert.setTitle(activity.getString(R.string.notification));
					genericAlert.showErrorIcon();
					genericAlert.setTitle(activity.getString(R.string.notification));
					genericAlert.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.OK), (View.OnClickListener) null);
					genericAlert.show();
				}
			}
		}

		@Override
		public void finishedWithException(Exception ex)
		{
			// Dismiss the progress dialog that was displayed at start
			if (!activity.isDestroyed() && progressDialog != null && progressDialog.isShowing())
			{
				try
				{
					progressDialog.dismiss();
				}
				catch (Exception e)
				{

				}
			}
			// An exception during the combine call finishes the activity through the connection
			// error dialog.
			displayConnectionErrorMessage(null, true);
		}

		@Override
		public void endedRequest()
		{

		}

	}

}
