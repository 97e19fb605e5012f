/*
 * Parses one fixed-position caller ID record per call and turns it into phone line updates in the
 * local database, plus optional web service calls. The status character picks the path. S writes
 * call start info and may start an asynchronous customer lookup, whose LookupCustomerTask callback
 * stores the returned name for the line. A blank status sets active, hold, ringing or idle state
 * from the direction character. E sends an audit trail when updateCloud is set and clears the
 * line. The singleton's database helper and resource bundle are the shared state.
 */
package com.calnono.pos.cloud.tele;

import com.calnono.pos.cloud.database.SQLDatabaseHelperForService;
import com.calnono.pos.cloud.services.CloudCallerIDAuditTrailBean;
import com.calnono.pos.cloud.services.CloudCallerIDUpdateRequestBean;
import com.calnono.pos.cloud.services.CloudCallerIDUpdateResponseBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ViewUtils;

import java.util.Locale;
import java.util.ResourceBundle;

public class TelephoneMgmtUtils {

	private static TelephoneMgmtUtils singleton;
	private SQLDatabaseHelperForService databaseHelper;
	/**
	 * Loaded once when the singleton is created and used for the name of outgoing calls; a missing
	 * key throws inside the outer try and drops the record.
	 */
	private ResourceBundle rb = ResourceBundle.getBundle("config.ServiceResources", Locale.ROOT);

	private TelephoneMgmtUtils() {

	}

	public static TelephoneMgmtUtils getInstance() {
		if (singleton == null) {
			singleton = new TelephoneMgmtUtils();
		}
		return singleton;
	}

	// Parses one fixed-position caller ID record (starting at its '$') and updates the line state
	public void processUpdatedCallerIDData(String data, SQLDatabaseHelperForService databaseHelper, boolean updateCloud) {

		// Only the helper from the first call is kept; helpers passed later are ignored, and
		// LookupCustomerTask callbacks also write through this first one.
		if (this.databaseHelper == null) {
			this.databaseHelper = databaseHelper;
		}

		if (data != null) {
			try {
				CallerIDLineBean callerIDLineBean = new CallerIDLineBean();
				String lineNumber = "";
				String inOut = "";
				String statusCode = "";
				String phoneNumber = null;
				String name = null;
				String durationSeconds = null;
				String numRings = "";

				int dataLength = data.length();

				// Line # ($, Line#)
				if (dataLength >= 4)
					lineNumber = data.substring(1, 3);
				// IN/OUT ($, Line#, inOut)
				if (dataLength >= 6)
					inOut = data.substring(4, 5);
				// StatusCode ($, Line#, inOut, statusCode)
				if (dataLength >= 8)
					statusCode = data.substring(6, 7).trim();

				// Number of rings ($, Line#, inOut, statusCode, numRings)
				if (dataLength >= 18)
					numRings = data.substring(16, 17);

				// TIME OF CALL...$, Line#, inOut, statusCode, numRings, timeofCall
				String timeOfCall = "";
				if (dataLength >= 33) {
					timeOfCall = data.substring(18, 32);
				}
				if (inOut.equalsIgnoreCase("I") || inOut.equalsIgnoreCase("O")) {
					if (dataLength >= 13) {
						durationSeconds = data.substring(8, 12);
					} else {
						durationSeconds = "";
					}
					if (dataLength >= 48) {
						phoneNumber = data.substring(33, 47).trim();
					} else {
						phoneNumber = "";
					}
					if (dataLength >= 49) {
						name = data.substring(48).trim();
					} else {
						name = "";
					}
				}

				if (lineNumber.trim().length() > 0) {
					callerIDLineBean.setLineNumber(Integer.valueOf(lineNumber));
				} else {
					callerIDLineBean.setLineNumber(1);
				}

				callerIDLineBean.setUpdateTimestamp(System.currentTimeMillis());

				boolean updateDatabase = false;
				if (statusCode.equalsIgnoreCase("S")) { // start of call
					callerIDLineBean.setIsIncomingCall(inOut.equalsIgnoreCase("I") ? 1 : 0);
					callerIDLineBean.setIsOutgoingCall(inOut.equalsIgnoreCase("I") ? 0 : 1);
					callerIDLineBean.setPhoneNumber(phoneNumber);
					if (callerIDLineBean.getIsOutgoingCall() == 1) {
						callerIDLineBean.setName(rb.getString("callerid.caller.outgoing"));
					} else {
						callerIDLineBean.setName(name);
					}
					callerIDLineBean.setIsLineActive(0);
					callerIDLineBean.setIsLineOnHold(0);
					// Start info is written through updateCallerIDPhoneStartInfo, so the
					// updateCallerIDLine write at the end is skipped for this status.
					updateDatabase = false;
					callerIDLineBean.setStartOfCallTime(ViewUtils.getMmddhhmmaaaFormat(timeOfCall).getTime());
					this.databaseHelper.updateCallerIDPhoneStartInfo(phoneNumber, callerIDLineBean.getStartOfCallTime(), callerIDLineBean.getName(), (callerIDLineBean.getIsIncomingCall() == 1 ? true : false),callerIDLineBean.getLineNumber());

					// The lookup starts only if the string from getNumbersOnlyString is longer
					// than 5 characters after trimming. Failures while starting it are swallowed,
					// and the start info already written stays.
					String numberSearchable = ViewUtils.getNumbersOnlyString(phoneNumber);
					// call the Get Customer Information
					if (numberSearchable != null && numberSearchable.trim().length() > 5) {
						try {
							CloudCallerIDUpdateRequestBean cidRequestBean = new CloudCallerIDUpdateRequestBean();
							cidRequestBean.lineNumber = callerIDLineBean.getLineNumber();
							cidRequestBean.phoneNumber = numberSearchable;

							CloudServicesService cwi = WebServiceConnector.getWebServiceConnector(null);

							WSDLServiceEvents registerCompany = new LookupCustomerTask();
							cwi.setEventHandler(registerCompany);
							cwi.getCallerIDCustomerInformationAsync(cidRequestBean);
						} catch (Exception ex) {

						}
					}

				} else if (statusCode.length() == 0) { // ACTIVE, HOLD (F, H)
					// With a blank status, F marks the line active directly in the database; H, R,
					// N and any other direction set updateDatabase so the bean is written at the
					// end.
					callerIDLineBean.setIsLineActive(inOut.equalsIgnoreCase("F") ? 1 : 0);
					callerIDLineBean.setIsLineOnHold(inOut.equalsIgnoreCase("H") ? 1 : 0);
					callerIDLineBean.setIsLineRinging(inOut.equalsIgnoreCase("R") ? 1 : 0);

					if (inOut.equalsIgnoreCase("F")) {
						this.databaseHelper.setLineActive(callerIDLineBean.getLineNumber(), null);
					} else {
						updateDatabase = true;
					}
					// Ringing blanks the bean's number and name and resets the line's stored start
					// time to 0 and its database name to empty.
					if (callerIDLineBean.getIsLineRinging() == 1) {
						callerIDLineBean.setPhoneNumber("");
						callerIDLineBean.setName("");
						this.databaseHelper.updateCallerIDStartTime(0L, callerIDLineBean.getLineNumber());
						this.databaseHelper.updateCallerIDDatabaseName("", callerIDLineBean.getLineNumber());
					}
					if(inOut.equalsIgnoreCase("N")) {
						callerIDLineBean.setIsIncomingCall(0);
						callerIDLineBean.setIsOutgoingCall(0);
						callerIDLineBean.setIsLineActive(0);
						callerIDLineBean.setIsLineOnHold(0);
						callerIDLineBean.setIsLineRinging(0);
					}
				} else if (statusCode.equalsIgnoreCase("E")) { // ENDED
					// A blank duration becomes "0" so the Integer.valueOf calls below do not fail
					// on it.
					if (durationSeconds == null || durationSeconds.trim().length() == 0) {
						durationSeconds = "0";
					}

					callerIDLineBean.setStartOfCallTime(ViewUtils.getMmddhhmmaaaFormat(timeOfCall).getTime());

					int line = 1;
					if (lineNumber != null && lineNumber.trim().length() > 0) {
						line = Integer.valueOf(lineNumber).intValue();
					}
					callerIDLineBean.setIsIncomingCall(inOut.equalsIgnoreCase("I") ? 1 : 0);
					callerIDLineBean.setIsOutgoingCall(inOut.equalsIgnoreCase("O") ? 1 : 0);
					callerIDLineBean.setPhoneNumber(phoneNumber);
					if (callerIDLineBean.getIsOutgoingCall() == 1) {
						callerIDLineBean.setName(rb.getString("callerid.caller.outgoing"));
					} else {
						callerIDLineBean.setName(name);
					}

					// Submit Data to the Web Service
					if (updateCloud) {
						int numberRings = 0;
						if (numRings != null && numRings.trim().length() > 0) {
							numberRings = Integer.valueOf(numRings.trim()).intValue();
						}

						String numberSearchable = ViewUtils.getNumbersOnlyString(phoneNumber);
						String searchableName = name;
						// The audit name is the phone number when getNumbersOnlyString yields more
						// than 4 characters after trimming; otherwise it is the caller name.
						if (numberSearchable.trim().length() > 4) {
							searchableName = phoneNumber;
						}

						CloudCallerIDAuditTrailBean auditTrailBean = new CloudCallerIDAuditTrailBean();

						auditTrailBean.setStartOfCallTime(callerIDLineBean.getStartOfCallTime() - Integer.valueOf(durationSeconds).intValue());
						auditTrailBean.setCallDuration(Integer.valueOf(durationSeconds));
						auditTrailBean.setEndOfCallTime(System.currentTimeMillis());
						auditTrailBean.setInOutCode(inOut);
						auditTrailBean.setLineNumber(line);
						auditTrailBean.setName(searchableName);
						auditTrailBean.setNumberOfRings(numberRings);
						auditTrailBean.setOnHoldDuration(0);
						auditTrailBean.setPhoneNumber(phoneNumber);
						WebServiceConnector.getWebServiceConnector(null).persistCallerIDAuditTrailAsync(auditTrailBean);
					}
					// *** Clear the Data Now ***/
					callerIDLineBean.setIsIncomingCall(0);
					// After any audit submission every flag is zeroed, so the line is written with
					// all flags at 0.
					callerIDLineBean.setIsOutgoingCall(0);
					callerIDLineBean.setIsLineActive(0);
					callerIDLineBean.setIsLineOnHold(0);
					callerIDLineBean.setIsLineRinging(0);
					updateDatabase = true;
				}
				// Save to the DB called

				if (updateDatabase && callerIDLineBean.getLineNumber() > 0) {
					// Written only when updateDatabase is set and the line number is positive, so
					// a line field of "00" skips the write.
					this.databaseHelper.updateCallerIDLine(callerIDLineBean);
				}


				callerIDLineBean.nullify();
			} catch (Exception ex) {
				// Any parse or database failure drops the rest of the record; steps already done,
				// such as earlier database writes, are not undone.
				ex.printStackTrace();
			}

		}
	}

	// Private Inner clases
	private class LookupCustomerTask implements WSDLServiceEvents {

		public void requestFinished(String recTable, Object returnVal) {

			if (returnVal != null) {

				if (returnVal instanceof CloudCallerIDUpdateResponseBean) {
					CloudCallerIDUpdateResponseBean cidResponseBean = (CloudCallerIDUpdateResponseBean) returnVal;

					// Only a non-blank name is stored, keyed by the line number carried in the
					// response.
					if (cidResponseBean != null && cidResponseBean.name != null && cidResponseBean.name.trim().length() > 0) {
						databaseHelper.updateCallerIDDatabaseName(cidResponseBean.name, cidResponseBean.lineNumber);
					}

				} // if is a Response Bean
			} // If returnVal

		} // requestFinished

		public void finishedWithException(Exception ex) {

		}

		public void startedRequest() {

		}

		public void endedRequest() {

		}
	}
}
