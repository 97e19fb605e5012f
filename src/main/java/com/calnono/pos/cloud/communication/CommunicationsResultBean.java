/*
 * Carries the outcome of a communication: a success flag, a return code, a message, a POS ticket
 * number, minutes to completion and a voice queue ID. The POS-error and not-enabled results are
 * each built once and then shared, so a setter called on one of them changes what every later
 * caller receives. The email-error and nothing-to-print results are built fresh on each call.
 */
package com.calnono.pos.cloud.communication;

public class CommunicationsResultBean {
	
	private static CommunicationsResultBean posErrorResult;
	
	private static CommunicationsResultBean notEnabledResult;
	
	/**
	 * This field is public, so writing it directly has the same effect as calling setSuccess.
	 */
	public boolean isSuccess = false;
	
	/**
	 * The code and message start as empty strings rather than null.
	 */
	private String returnCD = "";
	
	private String returnMSG = "";
	
	private long posTicketNumber = 0;
	
	private long minutesToCompletion = 0;
	
	/**
	 * Defaults to 0, and none of the factory methods set it.
	 */
	private long voiceQueueID;

	/**
	 * Built on the first call and returned as the same object every time after that.
	 */
	public static CommunicationsResultBean getPOSErrorResult(){
		
		if(posErrorResult == null){
			posErrorResult = new CommunicationsResultBean();
			
			posErrorResult.setSuccess(false);
			posErrorResult.setReturnCD("POS_ERR");
			posErrorResult.setReturnMSG("Error While Communicating With Restaurant");
			posErrorResult.setPosTicketNumber(0);
			posErrorResult.setMinutesToCompletion(0);
		}
		
		return posErrorResult;
	}
	
	public static CommunicationsResultBean getNotEnabledResult(){
		
		if(notEnabledResult == null){
			notEnabledResult = new CommunicationsResultBean();
			
			// Reports success even though the feature is off, so callers checking only isSuccess
			// go on as normal.
			notEnabledResult.setSuccess(true);
			notEnabledResult.setReturnCD("N/A");
			notEnabledResult.setReturnMSG("This feature is not enabled");
			notEnabledResult.setPosTicketNumber(0);
			notEnabledResult.setMinutesToCompletion(0);
		}
		
		return notEnabledResult;
	}
	
	public static CommunicationsResultBean getEmailErrorResult(){
		
		// A new object on each call, so callers can change it without affecting other results. The
		// ticket number and minutes keep their default of 0.
		CommunicationsResultBean emailErrorResult = new CommunicationsResultBean();
		
		emailErrorResult.setSuccess(false);
		emailErrorResult.setReturnCD("EMAIL_ERR");
		emailErrorResult.setReturnMSG("Error While sending out one of the emails");
		
		return emailErrorResult;
	}
	
	public static CommunicationsResultBean getPrinterNOData(){
		
		CommunicationsResultBean result = new CommunicationsResultBean();
		
		// An empty print job counts as a success and carries code PRINT_ND.
		result.setSuccess(true);
		result.setReturnCD("PRINT_ND");
		result.setReturnMSG("Nothing to print");
		
		return result;
	}
	
	public boolean isSuccess() {
		return isSuccess;
	}

	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	public String getReturnCD() {
		return returnCD;
	}

	public void setReturnCD(String returnCD) {
		this.returnCD = returnCD;
	}

	public String getReturnMSG() {
		return returnMSG;
	}

	public void setReturnMSG(String returnMSG) {
		this.returnMSG = returnMSG;
	}

	public long getPosTicketNumber() {
		return posTicketNumber;
	}

	public void setPosTicketNumber(long posTicketNumber) {
		this.posTicketNumber = posTicketNumber;
	}

	public long getMinutesToCompletion() {
		return minutesToCompletion;
	}

	public void setMinutesToCompletion(long minutesToCompletion) {
		this.minutesToCompletion = minutesToCompletion;
	}
	
	public long getVoiceQueueID() {
    return voiceQueueID;
  }

  public void setVoiceQueueID(long voiceQueueID) {
    this.voiceQueueID = voiceQueueID;
  }
	
}
