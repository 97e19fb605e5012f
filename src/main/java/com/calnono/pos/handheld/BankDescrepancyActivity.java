/*
 * Shows a register drawer discrepancy taken from the station details in session: the owner's name,
 * the date, and whether the count was perfect, over or under. From this screen the user can enter
 * a reason and then submit the discrepancy for approval, request remote approval, reopen the
 * drawer for a recount, or print the closed drawer's receipt. Each action makes an asynchronous
 * web service call through WebServiceConnector and registers one of three inner WSDLServiceEvents
 * handlers, which show a spinner and act on the result. The handlers and actions share bankCode,
 * descrAmount, the reason text in tvDescription, and employeeName, which is set before an approval
 * request and read back when the confirmation is shown.
 */
package com.calnono.pos.handheld;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.print.PrinterUtility;
import com.calnono.pos.cloud.services.CloudBankApprovalRequestBean;
import com.calnono.pos.cloud.services.CloudBankRequestBean;
import com.calnono.pos.cloud.services.CloudCountBean;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.CloudRegisterDrawerBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.CloudSystemAttributesBean;
import com.calnono.pos.cloud.services.CloudUpdateBankRequestBean;
import com.calnono.pos.cloud.services.GenericBooleanResultWSBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.ConfirmationCompleteDialog;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.InputCallbackInterface;
import com.calnono.pos.cloud.utils.InputTextDialog;
import com.calnono.pos.cloud.utils.MobileCheckbookUtils;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

/*
 * This activity also handles perfect request
 */
public class BankDescrepancyActivity extends BasicActivity {

	/**
	 * Holds the discrepancy reason; its trimmed text must be non-blank before either approval
	 * request is sent.
	 */
	private TextView tvDescription;
	/**
	 * Copied from the station details when the activity is created; a null name is replaced by an
	 * empty string.
	 */
	private String employeeBankOwnersName;
	private String descripancyDateAsString;
	/**
	 * Identifies the drawer occurrence. It is sent as the bank code for remote approval, recount
	 * and receipt lookup, and as the register drawer occurrence code for approval.
	 */
	private long bankCode;
	/**
	 * Signed amount: positive means over and negative means under. Values from 0 to .0005
	 * inclusive count as perfect.
	 */
	private double descrAmount;
	/**
	 * Name shown in the approval confirmation dialog; it is set just before each approval request
	 * is sent.
	 */
	private String employeeName;
	
	/**
	 * Obtained on first use. Every method that reads system attributes checks for null first, so
	 * none depends on another having run.
	 */
	private SQLDatabaseHelper databaseHelper;
	
	/**
	 * Taken from the "cloudcountbean" intent extra and passed on to the banking drawer action
	 * after a recount succeeds.
	 */
	private CloudCountBean recountBean;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
        
        employeeBankOwnersName = stationDetailsBean.getRegisterDescrEmpName() == null ? "" : stationDetailsBean.getRegisterDescrEmpName();
		// The stored discrepancy date is used as a millisecond timestamp.
		descripancyDateAsString = MobileUtils.getDateHoursAsString(new Date(stationDetailsBean.getRegisterDescDate()));
		bankCode = stationDetailsBean.getRegisterDescrBankCode();
		descrAmount = stationDetailsBean.getRegisterDescrAmount();
		
		// Read before initializeView, so the view never sees this field unset.
		recountBean = (CloudCountBean) getIntent().getSerializableExtra("cloudcountbean");
        initializeView();
    }
    
    @Override
	public void onResume() {
		super.onResume();
	}
    
    public void initializeView(){
    	
    	// Both layouts must define every view id looked up below.
    	if(isSmallScreen()){
    		setContentView(R.layout.tablet_registerdesripancy_smallscreen);
    	}else{
    		setContentView(R.layout.tablet_registerdesripancy);
    	}
    	
    	tvDescription = (TextView) findViewById(R.id.banking_descr_descripancy_descr);
    	
    	((TextView) findViewById(R.id.banking_descr_employeename)).setText(employeeBankOwnersName == null ? "" : employeeBankOwnersName);
    	
    	((TextView) findViewById(R.id.banking_descr_date)).setText(descripancyDateAsString);
    	
    	// Worked example: 0.0003 shows the perfect label, 12.5 shows the over label with 12.5, and
    	// -12.5 shows the under label with 12.5 because of Math.abs. A tiny negative such as
    	// -0.0001 falls to the under branch.
    	if(descrAmount >= 0 && descrAmount <= .0005){
    		((TextView) findViewById(R.id.banking_descr_perfect)).setVisibility(View.VISIBLE);
    	}else if(descrAmount > 0){
    		TextView tvOverAmt = (TextView) findViewById(R.id.banking_descr_overamt);
    		tvOverAmt.setVisibility(View.VISIBLE);
    		tvOverAmt.setText(MessageFormat.format(getString(R.string.banking_descr_over_template), Math.abs(descrAmount)));
    	}else if(descrAmount < 0){
    		TextView tvOverAmt = (TextView) findViewById(R.id.banking_descr_underamt);
    		tvOverAmt.setVisibility(View.VISIBLE);
    		tvOverAmt.setText(MessageFormat.format(getString(R.string.banking_descr_under_template), Math.abs(descrAmount)));
    	}
    	
    	if(databaseHelper == null){
    		databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
    	}
    	
		double descrAllowance = databaseHelper.getSystemAttributes().getDrawerDescrAllowance();
	
		// When the absolute amount is within the allowance, the reason is prefilled with stock
		// text so validation passes. processCompleteRequest uses the same comparison to skip
		// authorization. For example, an allowance of 5 with an amount of -3 prefills the reason.
		if(descrAllowance >= Math.abs(descrAmount)){
			tvDescription.setText(getString(R.string.banking_descr_noappr_reason));
		}
    	
		// This allows the actionbar to scroll
    	findViewById(R.id.banking_actionbar_scroller).postDelayed(new Runnable(){
			public void run(){
				HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.banking_actionbar_scroller);
				scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
			}
		},100);
    	
    	// Runs after setContentView, so it can reach the views of the chosen layout.
    	setEmployeeAndNotificationBar();
    }
    
	/**
	 * Button handler. It checks for a reason, records the logged-in employee's name (or an empty
	 * string) for the confirmation dialog, and sends bankCode with the trimmed reason.
	 * BankingCompleteTask handles the reply. Exceptions are only printed.
	 */
	public void processRemoteApproval(View view){
       
       if(validateFormFields()){
    	   
    	   try{
    		   
    		   CloudEmployeeBean employee = ApplicationSession.getInstance().getLoggedInEmployee();
    		   employeeName = (employee != null) ? employee.getEmpName() : "";
    		   CloudServicesService service = WebServiceConnector.getWebServiceConnector(this);
    		   // The handler is set before the async call so the request's callbacks reach it.
    		   service.setEventHandler(new BankingCompleteTask(this));
    		   service.processRemoteBankApprovalAsync(bankCode, tvDescription.getText().toString().trim());
    		   
    	   }catch(Exception ex){
    		   ex.printStackTrace();
    	   }
    	   
       }
	}

	
   /**
    * Requires MGMT_REVERT_DRAWER authorization. On success it sends update request type 1 for this
    * bank, signed with the logged-in employee's code, and UpdateBankAttributeTask handles the
    * reply. A failed check shows an error unless the user cancelled.
    */
   public void processRecount(View view){
       
   		SecurityUtils.isEmployeeAuthorized(this, SecurityUtils.MGMT_REVERT_DRAWER, new SecurityCallbackInterface(){
			
			public void finishedExecution(SecurityRequestResultBean securityBean) {

				if(securityBean.isSuccess()){

					try{
						
						CloudEmployeeBean employee = ApplicationSession.getInstance().getLoggedInEmployee();
						// Falls back to 0 when no employee is logged in.
						long empCD = (employee != null) ? employee.getEmployeeCD() : 0l;
						
						CloudUpdateBankRequestBean bean = new CloudUpdateBankRequestBean();
						bean.setUpdateRequestType(1);
						bean.setBankCode(bankCode);
						bean.setSecurityEmployeeCD(empCD);
						
						CloudServicesService service = WebServiceConnector.getWebServiceConnector(BankDescrepancyActivity.this);
						service.setEventHandler(new UpdateBankAttributeTask(BankDescrepancyActivity.this));
						service.updateBankAttributesAsync(bean);
						
						
					}catch(Exception ex){
						ex.printStackTrace();
					}

				}else{
					if(!securityBean.getCancelled()){
						SecurityUtils.displayErrorMessage(BankDescrepancyActivity.this, securityBean.getReturnCode());
					}
				}

			}

   		});
   		
	}
   
   /**
    * Requires MGMT_VIEW_REPORTS authorization. Only bankCode is sent to the service. The request
    * bean's bank type goes to BankRelatedTask, which decides whether the returned drawer is
    * printed.
    */
   public void processPrintRegisterReceipt(View view){

		if(databaseHelper == null){
   			databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
   		}
   		
   		SecurityUtils.isEmployeeAuthorized(this, SecurityUtils.MGMT_VIEW_REPORTS, new SecurityCallbackInterface(){
			
			public void finishedExecution(SecurityRequestResultBean securityBean) {

				if(securityBean.isSuccess()){
					CloudBankRequestBean cbrb = new CloudBankRequestBean();
					cbrb.bankType = CloudBankRequestBean.BANK_TYPE_DRAWER;
			    	
			    	
			    	ApplicationSession.getInstance().getLoggedInEmployee();
					cbrb.status = CloudBankRequestBean.STATUS_TYPE_CLOSED;
					
			    	cbrb.specificEmployeeStaffBank = bankCode; 
			    	cbrb.limit = 1;

					try{
						CloudServicesService service = WebServiceConnector.getWebServiceConnector(BankDescrepancyActivity.this);
						service.setEventHandler(new BankRelatedTask(cbrb.bankType, BankDescrepancyActivity.this));
						service.getPopulatedBankBeanAsync(bankCode);
					}catch(Exception ex){
						ex.printStackTrace();
					}
				
				}else{
					if(!securityBean.getCancelled()){
						SecurityUtils.displayErrorMessage(BankDescrepancyActivity.this, securityBean.getReturnCode());
					}
				}
					
			}
   		});
		   
	}
	
	
	/**
	 * Builds a shortcut list from the system attribute split on ';'. Each token serves as both
	 * label and tag, and a Cancel row is added last. For example, "Short;Miscount" gives two
	 * reason rows plus Cancel. StringTokenizer skips empty tokens between adjacent separators.
	 */
	public void processDescrepancyList(View view){
		
		List<GenericDialogRowInterface> dialogRows = new ArrayList<GenericDialogRowInterface>();

		if(databaseHelper == null){
   			databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
   		}

		String attribDescRsn = databaseHelper.getSystemAttributes().getShortcutBankDescr();
		
		StringTokenizer strTok = new StringTokenizer(attribDescRsn, ";"); // used to separate the Strings
		while(strTok.hasMoreTokens()){
			String strValue = strTok.nextToken();
			dialogRows.add(new GenericDialogRow(strValue, R.drawable.banking_cashdrawer, strValue));
		}

		dialogRows.add(new GenericDialogRow(getString(R.string.misc_Cancel), R.drawable.icons_cancel));

		final GenericCustomDialogKiosk paidOutTypeDialog = new GenericCustomDialogKiosk(this, dialogRows, getString(R.string.banking_descr_descripancy_descr));

		paidOutTypeDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view, int position, long id){

				// The Cancel row is always last, so it is excluded. With a count of 3, positions 0
				// and 1 copy their tag into the reason, while position 2 only dismisses the
				// dialog.
				if(parent.getCount() > position + 1){
					TextView tvList = (TextView) view.findViewById(R.id.generic_dialog_text);
					String strValue = (String) tvList.getTag();
					
					((TextView) findViewById(R.id.banking_descr_descripancy_descr)).setText(strValue);
					
				}

				paidOutTypeDialog.dismissDialog();
			}
		});

		paidOutTypeDialog.show();
		
	}
	
	
	/**
	 * Edits the reason, starting from the current text. Blank input shows an error and leaves the
	 * dialog open so the user can correct it. Non-blank input is trimmed, stored and closes the
	 * dialog. Cancel closes the dialog without changing anything.
	 */
	public void processReason(View view){
		
		final InputTextDialog dialog = new InputTextDialog(this, getString(R.string.banking_descr_descripancy_descr));
		String currentText = tvDescription.getText().toString();
		dialog.hideShortcutLink();
		dialog.setContent(currentText, getString(R.string.banking_enter_info), true);
		
		dialog.setCallback(new InputCallbackInterface(){
			public void requestComplete(String input, boolean cancelled){
				if(!cancelled){
					
					if(input == null || input.trim().length() <= 0){
				
						GenericCustomDialogKiosk errorKiosk = new GenericCustomDialogKiosk(BankDescrepancyActivity.this, getString(R.string.banking_descr_not_blank), true);
						errorKiosk.showErrorIcon();
						errorKiosk.setTitle(getString(R.string.notification));
						errorKiosk.show();
					
					}else{
						dialog.hideKeyboard();
						dialog.dismissDialog(true);
						tvDescription.setText(input.trim());
					}
					
				}else{
					dialog.hideKeyboard();
					dialog.dismissDialog();
				}
			}
		});
		dialog.show();
	}
	
	
	/**
	 * Only the reason is checked: it fails when the trimmed text is empty, after showing an error
	 * dialog.
	 */
	private boolean validateFormFields(){
		
		if(tvDescription.getText().toString().trim().length() == 0){
			displayBankDescrError();
			return false;
		}
		
		return true;
	}
	
	
	private void displayBankDescrError(){
		
		GenericCustomDialogKiosk errorDialog = new GenericCustomDialogKiosk(this, getString(R.string.banking_valid_descr), true);
		errorDialog.setTitle(getString(R.string.notification));
		errorDialog.showErrorIcon();
		errorDialog.show();
		
	}	
	
	// Completes the register request
	public void processCompleteRequest(View view){
		
		// Worked example with an allowance of 5: an amount of -3 is submitted at once under the
		// logged-in employee. An amount of 7.25 first needs DRW_APPROVE_DESCR_SEC authorization,
		// and the approver's name and code are then sent.
		if(validateFormFields()){ 

			if(databaseHelper == null){
    			databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
    		}

			final CloudSystemAttributesBean systemAttributes = databaseHelper.getSystemAttributes();
			CloudEmployeeBean employeeBean = ApplicationSession.getInstance().getLoggedInEmployee();

			double descrAllowance = systemAttributes.getDrawerDescrAllowance();

			if(descrAllowance >= Math.abs(descrAmount)){

				// Submit request automatically

				processBankApprovalRequest(employeeBean.getEmpName(), employeeBean.getEmployeeCD());

			}else{

				SecurityUtils.isEmployeeAuthorized(this, SecurityUtils.DRW_APPROVE_DESCR_SEC, new SecurityCallbackInterface(){
					
					public void finishedExecution(SecurityRequestResultBean securityBean) {
						
						if(securityBean.isSuccess()){

							try{
								processBankApprovalRequest(securityBean.getEmployeeName(), securityBean.getEmployeeCD());
							}catch(Exception ex){
								ex.printStackTrace();
							}

						}else{
							if(!securityBean.getCancelled()){
								SecurityUtils.displayErrorMessage(BankDescrepancyActivity.this, securityBean.getReturnCode());
							}
						}
					}
				});

			}

		}

	}

	
	/**
	 * Sends an approval request with the reason (untrimmed), the approving employee, bankCode as
	 * the drawer occurrence, and the station's license code and name. BankingCompleteTask handles
	 * the reply, and exceptions are only printed.
	 */
	private void processBankApprovalRequest(String employeeName, long empCD){
		
		// Must be set before the async call, because BankingCompleteTask reads it when it shows
		// the confirmation.
		this.employeeName = employeeName;
		try{
			CloudServicesService service = WebServiceConnector.getWebServiceConnector(BankDescrepancyActivity.this);
			service.setEventHandler(new BankingCompleteTask(this));
			
			StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
			
			CloudBankApprovalRequestBean bean = new CloudBankApprovalRequestBean();
			bean.descripancyReason = tvDescription.getText().toString();
			bean.employeeID = empCD;
			bean.employeeName = employeeName; 
			bean.registerDrawerOccurCD = bankCode;
			bean.stationCode = stationDetailsBean.getLicenseStationCode();
			bean.stationNM = stationDetailsBean.getStationName();
			
			service.processBankApprovalAsync(bean);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
	}
	
	
	/**
	 * Unlike processReason, this accepts blank input and always dismisses the dialog. Cancel
	 * leaves the text unchanged.
	 */
	public void processDescription(View view){

		final InputTextDialog descrDialog = new InputTextDialog(this, getString(R.string.banking_descr_reason));
		descrDialog.hideShortcutLink();
		descrDialog.setContent(tvDescription.getText().toString(), "", false);
		descrDialog.setCallback(new InputCallbackInterface(){
			public void requestComplete(String input, boolean cancelled) {
				if(!cancelled){
					tvDescription.setText(input.trim());
				}
				descrDialog.dismissDialog();
			}
		});

		descrDialog.show();
		
	}

	
	/**
	 * Handles the recount reply. On success it clears the flag that marks the station as on this
	 * screen, persists the change, and hands recountBean to the banking drawer action. On failure
	 * it shows the server's message.
	 */
	private class UpdateBankAttributeTask implements WSDLServiceEvents{
		
		private Activity activity;
		private ProgressDialog progressDialog;
		
		public UpdateBankAttributeTask(Activity activity){
			this.activity = activity;
			// Calls the enclosing activity's method, since this class does not define one.
			setTrackKeyEvents(false);
		}

		public void startedRequest() {

			// Callbacks may arrive off the UI thread, so the dialog is built and shown on the UI
			// thread.
			activity.runOnUiThread(new Runnable(){			
				public void run() {
					progressDialog = new PrecisionProgressDialog(activity);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	    			progressDialog.setMessage(activity.getString(R.string.banking_retrieve_status));
	    			progressDialog.setIndeterminate(true);
	    			progressDialog.setCancelable(false);
	    			progressDialog.show();
				}
			});

		}

		public void endedRequest() {
			// The guard requires a live activity and a dialog that exists and is showing. Because
			// both endedRequest and requestFinished try to dismiss, the second attempt finds the
			// dialog no longer showing and does nothing. Errors from dismiss are ignored.
			if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()){
				try{
					progressDialog.dismiss();
				}catch(Exception ex){
					
				}
			}
		}
		
		public void requestFinished(String serviceName, Object result) {
			
			GenericBooleanResultWSBean bean = (GenericBooleanResultWSBean) result;

			// A null result skips both branches; only the spinner is dismissed.
			if(bean != null){

				if(!bean.isSuccess()){
					
					((BasicActivity)activity).displayErrorMessage(bean.getResultMessage(), false);
					
				}else{
					
					StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();
					// Persisted before moving on, so the stored station configuration no longer
					// marks this screen as active.
					stationBean.isOnRegisterDescrScreen = false;
					StationConfigSession.persistStationBean();
	    			
	    			MobileCheckbookUtils.processBankingDrawerAction(null, BankDescrepancyActivity.this, recountBean);
	    			
				}
				
			}

			if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()){
				try{
					progressDialog.dismiss();
				}catch(Exception ex){
					
				}
			}

		}

		public void finishedWithException(final Exception ex) {

			if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()){
				try{
					progressDialog.dismiss();
				}catch(Exception exc){

				}
			}

			// A null message asks the activity for its generic error.
			displayErrorMessage(null, false);
		}

		
	}
	
	
	/**
	 * Handles the populated drawer reply. actionType decides what to do with a successful bean.
	 */
	private class BankRelatedTask implements WSDLServiceEvents{
		
		private Activity activity;
		private ProgressDialog progressDialog;
		
		private int actionType;
		
		public BankRelatedTask(int type, Activity activity){
			this.activity = activity;
			actionType = type;

			setTrackKeyEvents(false);
		}

		public void startedRequest() {

			activity.runOnUiThread(new Runnable(){			
				public void run() {
					progressDialog = new PrecisionProgressDialog(activity);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	    			progressDialog.setMessage(activity.getString(R.string.banking_retrieve_status));
	    			progressDialog.setIndeterminate(true);
	    			progressDialog.setCancelable(false);
	    			progressDialog.show();
				}
			});

		}

		public void endedRequest() {
			if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()){
				try{
					progressDialog.dismiss();
				}catch(Exception ex){
					
				}
			}
		}
		
		public void requestFinished(String serviceName, Object result) {
			
			CloudRegisterDrawerBean cloudDrawerBean = (CloudRegisterDrawerBean) result;
			
			if(cloudDrawerBean != null){
				if(!cloudDrawerBean.isSuccess()){
					displayErrorMessage(cloudDrawerBean.getResultMessage(), false);
				}else{
					
					// Only type 2 prints. Any other type just dismisses the spinner.
					if(actionType == 2){
						
						PrinterUtility.processPrintRequest(BankDescrepancyActivity.this, cloudDrawerBean);
						
					}
										
				}
				
			}else if (cloudDrawerBean == null){
				// A null result shows the generic error through the one-argument overload.
				displayErrorMessage(null);
			}

			if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()){
				try{
					progressDialog.dismiss();
				}catch(Exception ex){
					
				}
			}

		}

		public void finishedWithException(final Exception ex) {

			if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()){
				try{
					progressDialog.dismiss();
				}catch(Exception exc){

				}
			}

			((BasicActivity)activity).displayErrorMessage(null, false);
		}

	}
	
	
	/**
	 * Handles the replies to both approval and remote approval. On success it clears the station's
	 * register discrepancy, persists the change, and shows a timed confirmation naming
	 * employeeName. A failure shows the server's message.
	 */
	private class BankingCompleteTask implements WSDLServiceEvents{
		
		private Activity activity;
		private ProgressDialog progressDialog;
		
		public BankingCompleteTask(Activity activity){
			this.activity = activity;
		}

		public void startedRequest() {

			activity.runOnUiThread(new Runnable(){			
				public void run() {
					progressDialog = new PrecisionProgressDialog(activity);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	    			progressDialog.setMessage(activity.getString(R.string.banking_processing_approval));
	    			progressDialog.setIndeterminate(true);
	    			progressDialog.setCancelable(false);
	    			progressDialog.show();
				}
			});

		}

		public void endedRequest() {
			if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()){
				try{
					progressDialog.dismiss();
				}catch(Exception ex){
					
				}
			}
		}
		
		public void requestFinished(String serviceName, Object result) {
			
			GenericBooleanResultWSBean bean = (GenericBooleanResultWSBean) result;
			
			if(bean != null){
				if(!bean.isSuccess()){
					((BankDescrepancyActivity)activity).displayErrorMessage(bean.getResultMessage(), false, false);
				}else{
										
					StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
					// Cleared and persisted before the confirmation, so the discrepancy state no
					// longer holds even if the dialog is closed early.
					stationDetailsBean.clearRegisterDescripancy();
					StationConfigSession.persistStationBean();
					
					// employeeName comes from processBankApprovalRequest or processRemoteApproval,
					// whichever started this request.
					ConfirmationCompleteDialog completeDialog = new ConfirmationCompleteDialog(activity, employeeName, ConfirmationCompleteDialog.TYPE_BANKAPPROVED);
					completeDialog.showTimedDialog(15);
					
				}
				
			}else{
				((BankDescrepancyActivity)activity).displayErrorMessage(null);
			}

			if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()){
				try{
					progressDialog.dismiss();
				}catch(Exception ex){
					
				}
			}

		}

		/**
		 * Unlike the other handlers, this passes true to displayErrorMessage after an exception.
		 */
		public void finishedWithException(final Exception ex) {

			if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()){
				try{
					progressDialog.dismiss();
				}catch(Exception exc){

				}
			}

			((BasicActivity)activity).displayErrorMessage(null, true);
		}

	}
	
}
