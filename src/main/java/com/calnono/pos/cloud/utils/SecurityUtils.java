/*
 * Decides whether an employee may perform a numbered POS action and reports the outcome through a
 * SecurityCallbackInterface rather than a return value. The isEmployeeAuthorized overloads first
 * test a known employee with requestAuthorization, which reads the employee and their group
 * permission from the local SQLDatabaseHelper. When that check fails they fall back to
 * getEmployeeCDDialog, which prompts for an access code and reruns the same check for whoever
 * enters it. Selected sensitive actions are also sent to a background audit web service whenever
 * an existing employee is checked. finishedExecution may run immediately, later from the dialog,
 * or once per failed dialog attempt.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;

import com.calnono.ecm.model.resources.Resources;
import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.CloudServicesBackground;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.handheld.LoginActivity;
import com.calnono.pos.handheld.R;

import java.text.MessageFormat;

/**
 * Stateless holder of security item codes, result codes and static helpers; every method takes its
 * context (activity, database helper, callback) as arguments.
 */
public class SecurityUtils
{
	/**
	 * Sentinel item that the first isEmployeeAuthorized overload treats as "no check": it reports
	 * success without touching the database or showing a dialog.
	 */
	public final static int NO_SECURITY_REQ = 10000;
	private final static int KIOSK_TURNON = 99999;
	/**
	 * Security item codes passed as securityCD to requestAuthorization, matched against the
	 * employee's security group by isValidSecurityRequest, and used to build the description key
	 * from SECNAME_TEMPLATE.
	 */
	public final static int ORD_PLC_DNEIN_SEC = 1;
	public final static int ORD_PLC_TOUT_SEC = 2;
	public final static int ORD_PLC_DEL_SEC = 3;
	public final static int ORD_PLC_DRVTHRU_SEC = 4;
	public final static int ORD_VW_SUSP_SEC = 5;
	public final static int ORD_REC_SUSP_SEC = 6;
	public final static int ORD_REC_ANTH_SUSP_SEC = 7;
	public final static int ORD_REC_ORD_SEC = 8;
	public final static int STLE_STLE_OWN_DINEIN_ORD_SEC = 9;
	public final static int STLE_STLE_ANY_DINEIN_ORD_SEC = 10;
	public final static int ORD_EDT_OWN_DINE_ORD_SEC = 11;
	public final static int ORD_EDT_ANY_DINE_ORD_SEC = 12;
	public final static int STLE_SPLIT_ORD_SEC = 13;
	public final static int STLE_SPLIT_ANTH_ORD_SEC = 14;
	public final static int STLE_COMBINE_ORD_SEC = 16;
	public final static int STLE_APPLY_SYS_DISC_SEC = 17;
	public final static int CUST_ISSUE_CREDIT_SEC = 18;
	public final static int STLE_VOID_ORD_SEC = 19;
	public final static int MISC_USER_COULD_RESEND = 20;
	public final static int MISC_USER_DGTAL_RCPT = 22;
	public final static int CUST_ISSUE_CUST_FEEDBACK_SEC = 50;
	public final static int MISC_USER_COULD_SEARCH = 22;
	public final static int STLE_PARTIAL_PAYMENT = 24;
	public final static int ORD_PLC_ORD_NOPNCH_SEC = 25;
	public final static int DRW_CNCL_ACTIVATION_DRW = 27;
	public final static int DRW_ACTIVATE_DRW_SEC = 28;
	public final static int DRW_RECONCILE_DRW_SEC = 29;
	public final static int DRW_CNCL_RECONCILE_DRW = 30;
	public final static int DRW_ISSUE_PAIDOUT_SEC = 31;
	public final static int CUST_ISSUE_REFUND_SEC = 32;
	public final static int DRW_NOSALE_SEC = 33;
	public final static int CUST_ISSUE_GFT_CERT_SEC = 39;
	public final static int DRW_APPROVE_DESCR_SEC = 40;
	public final static int MGMT_SHUT_DOWN_APP_SEC = 41;
	public final static int MGMT_CREATE_MENU_SEC = 42;
	public final static int MGMT_UPD_SECURITY_SEC = 43;
	public final static int DRW_RECONCILE_ANTH_DRW_SEC = 44;
	public final static int EMPL_EMPPANEL_ACCESS_SEC = 45;
	public final static int EMPL_USER_DSNT_CLOCKIN_SEC = 46;
	public final static int EMPL_CLOCKINOUT_SEC = 47;
	public final static int EMPL_BREAKINOUT_SEC = 48;
	public final static int DRW_REC_FUNDS_SEC = 49;
	public final static int EMPL_VIEW_TIMECARD_SEC = 51;
	public final static int MGMT_VIEW_ALL_TIMECARD_SEC = 52;
	public final static int MGMT_EDIT_TIMECARD_SEC = 53;
	public final static int MGMT_ACCESS_MGMT_SEC = 54;
	public final static int STLE_ADD_GRATUITY_SEC = 55;
	public final static int REVERT_ORDER_SEC = 56;
	public final static int ORDER_SEND_ALERT = 57;
	public final static int ORDER_ADJ_CC_GRATUITY = 58;
	public final static int ORDER_ADJ_ATTRIBUTES = 59;
	public final static int LOGON_SEC = 60;
	public final static int MGMT_VIEW_REPORTS = 61;
	public final static int EMPL_CLOCKOUT_DINEIN_OPEN_SEC = 62;
	public final static int EMPL_CLOCKOUT_OPEN_DRW_SEC = 63;
	public final static int ORDER_VOID_ITEM_KITCHEN = 64;
	public final static int STLE_APPLY_PROM_SEC = 65;
	public final static int MGMT_STRT_TRAINING = 66;
	public final static int MGMT_REVERT_DRAWER = 67;
	public final static int EMPL_OPEN_OWN_STAFF_BANK = 68;
	public final static int EMPL_CLOSE_OWN_STAFF_BANK = 69;
	public final static int EMPL_CLOSE_ANY_STAFF_BANK = 70;
	public final static int MGMT_RECOUNT_RDRWR_STAFF = 71;
	public final static int EMPL_STLE_TO_ANY_STAFF_BANK = 72;
	public final static int MGMT_BUS_EDIT_WHTPAGES = 73;
	public final static int MGMT_BUS_WHTPAGES = 74;
	public final static int EMPL_UPDATE_ACCESS_CODE = 75;
	public final static int ORDER_REDUCE_GUESTS = 76;
	public final static int EMPL_VIEW_TALLY = 77;
	public final static int EMPL_VIEW_DETAILED_TALLY = 78;
	/**
	 * Never checked under its own code when its description resolves: getEmployeeCDDialog swaps it
	 * for MGMT_ACCESS_MGMT_SEC (54) but still shows the description for 541.
	 */
	public final static int MGMT_FORCESUBMIT_SEC = 541;
	public final static int EMPL_CLOCKOUT_TO_DEL_SEC = 79;
	public final static int STLE_ADJ_OWN_BANK_GRAT = 80;
	public final static int STLE_ADJ_ANY_BANK_GRAT = 81;
	public final static int ORDER_ITEM_PRC_ADJ = 82;
	public final static int STLE_ADD_GRATUITY_25_SEC = 83;
	public final static int STLE_ADD_GRATUITY_50_SEC = 84;
	public final static int ORDER_CANCEL = 85;
	public final static int ORDER_CLEAR = 86;
	public final static int MGMT_REASSIGN_DRAWER = 87;
	public final static int STLE_APPLY_TAX_EXEMPT = 88;
	public final static int STLE_DISC_GIFT_CERT = 98;
	public final static int GCERT_LOOKUP_BY_ID = 100;
	public final static int GCERT_LOOKUP_BY_NAME = 101;
	public final static int CUST_ENTER_CUST_PRANK = 102;
	public final static int CUST_DELETE_CUST_PRANK = 103;
	public final static int ORDER_READY_FOR = 104;
	public final static int INV_PERFORM_COUNT = 105;
	public final static int INV_EDIT_PREV_COUNT = 106;
	public final static int INV_NEW_PURCH_ORDER = 107;
	public final static int INV_EDIT_PURCH_ORDER = 108;
	public final static int INV_NEW_SPOILAGE_REC = 109;
	public final static int INV_EDIT_SPOILAGE_REC = 110;
	public final static int INV_EDIT_MENU_RECIPES = 111;
	public final static int INV_EDIT_INV_ATTRS = 112;
	public final static int INV_VIEW_REPORTS = 113;
	public final static int DEL_OPEN_ORDS_TO_SELF = 114;
	public final static int DEL_OPEN_ORDS_TO_OTHERS = 115;
	public final static int DEL_OFD_ORDS_TO_SELF = 116; 
	public final static int DEL_OFD_ORDS_TO_OTHERS = 117; 
	public final static int DEL_DLVD_ORDS_TO_SELF = 118;
	public final static int DEL_DLVD_ORDS_TO_OTHERS = 119; 
	public final static int DEL_DRV_INOUT_TO_SELF = 120; 
	public final static int DEL_DRV_INOUT_TO_OTHERS = 121; 
	public final static int DEL_ACCESS_DISPATCH_PANEL = 122; 
	public final static int DEL_ACCESS_DRIVER_PANEL = 123; 
	public final static int DEL_ACCESS_OTH_DRIVER_PANEL = 124;
	public final static int DEL_STLE_OWN_DELVS = 125;
	public final static int DEL_STLE_OTHR_DELVS = 126;
	public final static int DEL_STLE_OWN_DELVS_TO_STAFF = 127;
	public final static int DEL_STLE_OTHR_DELVS_TO_STAFF = 128;
	public final static int DEL_CHANGE_STATUS = 129;
	public final static int EMPL_VIEW_TIP_OUT = 130;
	public final static int ORDER_SWITCH_SERVER = 131;
	public final static int ORDER_CHG_ORDER_TYPE = 132;
	public final static int ORDER_MIN_DEL_OVERRIDE = 133;
	public final static int REPORTS_SNAPSHOT = 134;
	public final static int REPORTS_SALES = 135;
	public final static int REPORTS_BANK_ACT = 136;
	public final static int REPORTS_CREDIT_CARD = 137;
	public final static int REPORTS_CUSTOMER = 138;
	public final static int REPORTS_HOUSE_ACCT = 139;
	public final static int REPORTS_EMPLOYEES = 140;
	public final static int REPORTS_AUDIT = 141;
	public final static int REPORTS_SECURITY_RLTED = 142;
	public final static int REPORTS_MARKETTING = 143;
	public final static int REPORTS_MISCELLANEOUS = 144;
	public final static int EMPL_VIEW_ANY_TALLY = 145;
	public final static int EMPL_VIEW_ANY_DETAILED_TALLY = 146;
	public final static int MGMT_MINIMIZE_WINDOW = 147;
	public final static int REPORTS_SENDTO_EXTEMAIL = 148;
	public final static int MGMT_ADJ_BANK_OPENDT = 149;
	public final static int STLE_VOID_ORD_RDM_BARCHIP_SEC = 150;
	public final static int ORDER_BARCHIP_SALE = 151;
	public final static int ORDER_BARCHIP_REDEEM = 152;
	public final static int STLE_STLE_ANY_TOUTDEL_ORD_SEC = 153;
	public final static int STLE_STLE_OWN_TOUTDEL_ORD_SEC = 154;
	public final static int ORD_EDT_OWN_TAKEOUT_DEL_ORD_SEC = 155;
	public final static int ORD_EDT_ANY_TAKEOUT_DEL_ORD_SEC = 156;
	public final static int STLE_CC_PAYMENT = 158;
	public final static int GCERT_DELETE = 159;
	public final static int DRW_QUICK_SIGN_OUT = 160;
	public final static int DRW_PERFORM_ACTIONS_ON_OWN = 161;
	public final static int DRW_PERFORM_ACTIONS_ON_ANY = 162;
	public final static int DRW_CLOSEWITH_OPEN_ORDERS = 163;
	public final static int MGMT_CC_DEPOSIT = 164;
	public final static int ORDER_OVERIDE_MENU = 165;
	public final static int DEL_OVERRIDE_OOA = 166;
	public final static int DEL_OVERRIDE_MIN = 167;
	public final static int STLE_APPLY_MGMT_DISC_SEC = 168;
	public final static int SYSTEM_SYNC_SYSTEM = 169;
	public final static int SYSTEM_UPGRADE_SOFT = 170;
	public final static int LOYALTY_ADJUST = 171;
	public final static int LOYALTY_DELETE = 172;
	public final static int LOYALTY_LINK = 173;
	public final static int MGMT_ORDER_SET_REQ = 174;
	public final static int MGMT_CANCEL_EMV_TRANS = 175;
	public final static int DEL_CHANGE_STATUS_TO_OPEN = 176;
	public final static int HACCT_ADD_HOUSE = 177;
	public final static int HACCT_EDIT_HOUSE = 178;
	public final static int HACCT_DELETE_HOUSE = 179;
	public final static int HACCT_VIEW_ALL = 180;
	public final static int HACCT_ADJUST = 181;
	public final static int HACCT_LOOKUP_BYNAME = 182;
	public final static int HACCT_LOOKUP_BYEMP = 183;
	public final static int HACCT_LOOKUP_BYPHONE = 184;
	public final static int HACCT_LOOKUP_BYACCTCD = 185;
	public final static int HACCT_CHARGE = 186;
	public final static int HACCT_CHARGE_PASTDUE = 187;
	public final static int HACCT_PAYMENT = 188;
	public final static int HACCT_MISC_SENDINV = 189;
	public final static int HACCT_MISC_VIEWTRANS = 190;
	public final static int ORDER_OVERIDE_DELCHG = 191;
	public final static int DEL_VIEW_ORDERINFO_ONOPEN = 177;
	
	
	/**
	 * Return codes of requestAuthorization, also stored in SecurityRequestResultBean and mapped to
	 * messages by displayErrorMessage.
	 */
	public final static int AUTHRESULT_SUCCESS = 1;
	public final static int AUTHRESULT_DENIED = 0;
	public final static int AUTHRESULT_EMPNOTPRES = -5;
	
	/**
	 * Description key pattern for the security resource bundle; for item 541 MessageFormat yields
	 * "security.descr.541".
	 */
	private static String SECNAME_TEMPLATE = "security.descr.{0}";
	
	/**
	 * Checks the session's logged-in employee for securityItem and, if that fails, asks for an
	 * access code instead. With no logged-in employee, empCD starts as 0. The callback gets a
	 * success bean directly on a pass or for NO_SECURITY_REQ; otherwise the result arrives later
	 * from the dialog.
	 */
	public static void isEmployeeAuthorized(final Activity activity, final int securityItem, final SecurityCallbackInterface callback)
	{
		SQLDatabaseHelper db = SQLDatabaseHelper.getHelper(activity.getApplicationContext());		
		
		CloudEmployeeBean eBean = ApplicationSession.getInstance().getLoggedInEmployee();
		int empCD = eBean != null ? eBean.getEmployeeCD() : 0;
		// On the login screen the session employee is ignored and the check runs for employee code
		// 0 instead.
		if (activity instanceof LoginActivity)
		{
			empCD = 0;
		}		
		// Returns success before any database lookup, so no audit call is made for this item.
		if (securityItem == NO_SECURITY_REQ)
		{
			SecurityRequestResultBean res = new SecurityRequestResultBean();
			res.setSuccess(true);
			res.setEmployeeCD(empCD);
			res.setEmployeeName(eBean != null ? eBean.getEmpName() : "");
			res.setSecurityType(securityItem);
			callback.finishedExecution(res);
		}
		else
		{
			// A missing employee (-5) and a denial (0) both take the dialog path below; only
			// success skips it.
			int authResult = requestAuthorization(db, empCD, securityItem);

			if (authResult != AUTHRESULT_SUCCESS)
			{
				
				// The application context must be OEZCloudPOSApplication, otherwise this cast
				// throws ClassCastException.
				OEZCloudPOSApplication mainApp = (OEZCloudPOSApplication) activity.getApplicationContext();
				// A background sync is started before prompting, so the local employee and
				// permission data used by later checks can be refreshed while the dialog is open.
				mainApp.executeBackgroundSync();
	    		
				getEmployeeCDDialog(activity, callback, securityItem);
			}
			else
			{
				if (authResult == AUTHRESULT_SUCCESS)
				{
					SecurityRequestResultBean res = new SecurityRequestResultBean();
					res.setSuccess(true);
					res.setEmployeeCD(empCD);
					res.setEmployeeName(eBean.getEmpName());
					res.setSecurityType(securityItem);
					callback.finishedExecution(res);
				}
			}
		}
	}
	
	/**
	 * Variant for a caller that already knows which employee to check. It passes the supplied
	 * employeeCD and empName straight into the success bean. Unlike the session overload, it
	 * starts no background sync before falling back to the dialog.
	 */
	public static void isEmployeeAuthorized(final Activity activity, final int securityItem, final long employeeCD, final String empName, final SecurityCallbackInterface callback)
	{
		SQLDatabaseHelper db = SQLDatabaseHelper.getHelper(activity.getApplicationContext());	
		int authResult = requestAuthorization(db, employeeCD, securityItem);

		if (authResult != AUTHRESULT_SUCCESS)
		{
			getEmployeeCDDialog(activity, callback, securityItem);
		}
		else
		{
			if (authResult == AUTHRESULT_SUCCESS)
			{
				SecurityRequestResultBean res = new SecurityRequestResultBean();
				res.setSuccess(true);
				res.setEmployeeCD(employeeCD);
				res.setEmployeeName(empName);
				res.setSecurityType(securityItem);
				callback.finishedExecution(res);
			}
		}
	}
	
	/**
	 * Shows a SecurityDialog describing the requested action and handles each access code entered.
	 * It resolves the code to an employee, checks that employee with requestAuthorization, and
	 * reports every attempt to the callback. The dialog closes only on success or the distress
	 * path; a failed attempt clears the entered code so the user can retry.
	 */
	public static void getEmployeeCDDialog(final Activity activity, final SecurityCallbackInterface callback, final int securityItem)
	{
		String bundleDescr = "";
		int secItemToUse = securityItem;
		try
		{
			// String.valueOf keeps the number as plain text; formatting the int directly with
			// MessageFormat would insert locale grouping, e.g. "10,000" for NO_SECURITY_REQ.
			bundleDescr = Resources.getSecurityResourceBundle().getString(MessageFormat.format(SECNAME_TEMPLATE, String.valueOf(securityItem)));
			
			// force submit is checked against management access
			int mappedItem = securityItem == MGMT_FORCESUBMIT_SEC ? MGMT_ACCESS_MGMT_SEC : securityItem;
			// The mapping runs only after a successful bundle lookup, so when the description is
			// missing the original item, including 541, is the one checked.
			secItemToUse = mappedItem == 0 ? securityItem : mappedItem;
		}
		catch (Exception e)
		{
			// A missing key leaves a visible placeholder, e.g. "MISSING RESOURCE -
			// security.descr.541", rather than an empty prompt.
			bundleDescr = "MISSING RESOURCE - " + MessageFormat.format(SECNAME_TEMPLATE, String.valueOf(securityItem));
		}
		
		// Copied into a final local so the anonymous callback below can read it.
		final int securityItemToCheck = secItemToUse;
		final SecurityDialog securityDialog = new SecurityDialog(activity, "", bundleDescr);
		securityDialog.setCallback(new DialogCallbackInterface()
		{
			@Override
			public void requestComplete(String value)
			{
				SecurityRequestResultBean res = new SecurityRequestResultBean();
				// A null value is treated as cancellation; the bean carries only the cancelled
				// flag, with no employee or security type set.
				if (value == null)
				{					
					res.setCancelled(true);
					callback.finishedExecution(res);
				}
				else
				{
					SQLDatabaseHelper db = SQLDatabaseHelper.getHelper(activity.getApplicationContext());				
					// Resolves the typed access code to an employee; a null result means no
					// employee matched the code.
					CloudEmployeeBean eBean = db.isEmployeeAuthorized(value);
					
					// Tested before the employee lookup result, so a distress code takes effect
					// even when it matches no employee.
					if (db.isSystemDistress(value))
					{
						// Fires the emergency distress call and then reports success as employee
						// code 1 with an empty name, closing the dialog without running
						// requestAuthorization.
						WebServiceConnector.getWebServiceConnectorManagement(true).processEmergencyDistressCall();
						CloudEmployeeBean eBean2 = new CloudEmployeeBean();
						eBean2.setEmpName("");
						eBean2.setEmployeeCD(1);
						eBean2.setSecurityGroupCD(2);
						res.setSuccess(true);
						res.setEmployeeCD(eBean2.getEmployeeCD());
						res.setEmployeeName(eBean2.getEmpName());
						res.setSecurityType(securityItemToCheck);
						callback.finishedExecution(res);
						securityDialog.dismissDialog();
						return;
					}
					
					if (eBean != null)
					{		
						int authResult = requestAuthorization(db, eBean.getEmployeeCD(), securityItemToCheck);
						// Immediately overwritten on failure below, so any non-success, including
						// a missing employee record (-5), reaches the callback as
						// AUTHRESULT_DENIED.
						res.setReturnCode(authResult);
						if (authResult != AUTHRESULT_SUCCESS)
						{
							res.setSuccess(false);
							res.setEmployeeCD(eBean.getEmployeeCD());
							res.setReturnCode(AUTHRESULT_DENIED);
							res.setEmployeeName(eBean.getEmpName());
							res.setSecurityType(securityItemToCheck);
							callback.finishedExecution(res);
							// The dialog stays open after a denial; clearing the field lets
							// another employee try, and each try calls finishedExecution again.
							securityDialog.resetAccessCode();
						}
						else
						{
							if (authResult == AUTHRESULT_SUCCESS)
							{
								res.setSuccess(true);
								res.setEmployeeCD(eBean.getEmployeeCD());
								res.setEmployeeName(eBean.getEmpName());
								res.setSecurityType(securityItemToCheck);
								callback.finishedExecution(res);
								securityDialog.dismissDialog();
							}
						}
					}
					else
					{
						// Unknown access code: the bean carries AUTHRESULT_EMPNOTPRES and no
						// employee code or name, and the dialog stays open for another attempt.
						res.setSuccess(false);
						res.setReturnCode(AUTHRESULT_EMPNOTPRES);
						res.setSecurityType(securityItemToCheck);
						callback.finishedExecution(res);
						securityDialog.resetAccessCode();
					}					
				}
			}

			// Numeric input is not used by this dialog, so this overload does nothing.
			@Override
			public void requestComplete(double value) { }
		
		});
		
		securityDialog.show();
	}
	
	/**
	 * Shows a titled message dialog for a failed result code. Only AUTHRESULT_DENIED and
	 * AUTHRESULT_EMPNOTPRES have texts; any other code, including AUTHRESULT_SUCCESS, still opens
	 * the dialog with an empty message.
	 */
	public static void displayErrorMessage(final Activity activity, final int errorCode)
	{
		String errorMsgText = "";
		switch (errorCode)
		{
			case AUTHRESULT_DENIED:
			{
				errorMsgText = activity.getString(R.string.security_error_denied_descr);
				break;
			}
				
			case AUTHRESULT_EMPNOTPRES:
			{
				errorMsgText = activity.getString(R.string.security_error_emp_not_present);
				break;
			}
		}
		
		final KioskMessageDialog messageDialog = new KioskMessageDialog(activity, errorMsgText, true);
		messageDialog.setTitle(activity.getString(R.string.security_error_title));
		// Fixed height of 200 passed to the message dialog.
		messageDialog.setHeight(200);
		messageDialog.showDialog();	
	}
	
	
	/**
	 * Looks up employeeCD in the local database and asks whether that employee's security group
	 * grants securityCD. For example, employee 7 in a group without item 19 gives
	 * AUTHRESULT_DENIED (0). An employee code with no record returns AUTHRESULT_EMPNOTPRES (-5) at
	 * once, before any permission check or audit.
	 */
	public static int requestAuthorization(SQLDatabaseHelper db, long employeeCD, int securityCD)
	{
		final CloudEmployeeBean empBean = db.getEmployeeBean(employeeCD);
		
		int result = AUTHRESULT_SUCCESS;
		
		if (empBean == null)
		{
			result = AUTHRESULT_EMPNOTPRES;
			return result;
		}
		else
		{
			boolean partResult = db.isValidSecurityRequest(empBean.getSecurityGroupCD(), securityCD);
			result = partResult ? AUTHRESULT_SUCCESS : AUTHRESULT_DENIED;
			
			// Audits both granted and denied attempts; the permission outcome is passed as the
			// isActive argument, and auditing never changes the returned result.
			auditSecurityAttempt(securityCD, employeeCD, empBean.getAccessCode(), true, partResult);
			
			return result;
		}
	}

	/**
	 * Sends the attempt to the background audit trail service, but only for the security items
	 * listed in the switch; every other item returns without any call.
	 */
	private static void auditSecurityAttempt(int securityCD, long employeeCD, String accessCode, boolean successfulAttempt, boolean isActive)
	{
		switch (securityCD)
		{
		    // The listed cases share one body, so adding an item to this list is enough to have it
		    // audited.
		    case STLE_ADD_GRATUITY_50_SEC:
		    case ORDER_ITEM_PRC_ADJ:
		    case STLE_VOID_ORD_SEC:
		    case MGMT_REVERT_DRAWER:
		    case MGMT_RECOUNT_RDRWR_STAFF:
		    case DRW_NOSALE_SEC:
		    case CUST_ISSUE_CREDIT_SEC:
		    case CUST_ISSUE_REFUND_SEC:
		    case DEL_OVERRIDE_MIN:
		    case DEL_OVERRIDE_OOA:
		    case LOYALTY_ADJUST:
		    case STLE_APPLY_SYS_DISC_SEC:
		    case DRW_ISSUE_PAIDOUT_SEC:
		    case STLE_APPLY_TAX_EXEMPT:
		    case MGMT_CC_DEPOSIT:
			try
			{	
				// Any exception from obtaining the connector or sending the audit is swallowed, so
				// an audit failure cannot block or alter an authorization.
				CloudServicesBackground ws = WebServiceConnector.getWebServiceConnectorBackground(true);
				ws.processSecurityAuditTrail(accessCode, successfulAttempt, isActive, employeeCD, securityCD, null);
			}
			catch (Exception e){}
		}
	}
}
