/*
 * Runs one batch through the PAXPOSLinkCreditCardTransMgr singleton for the given payment string.
 * When the response is non-null and authorized, it adds the payment count and total into a
 * CreditCardBatchBean. Several runnables can add into the same bean because each update holds the
 * bean's lock. Exceptions are printed and not rethrown, so a failed batch leaves the bean
 * unchanged.
 */
package com.calnono.pos.cloud.payment;

import com.calnono.pos.cloud.services.CreditCardBatchBean;

/**
 * This is used to batch PAXPOSLinkCC process.
 * 
 *
 */
public class CCBatchPaxRunnable implements Runnable {

	private String paymentOther;
	/**
	 * The same bean instance may be handed to several runnables, so it doubles as the lock for the
	 * updates in run.
	 */
	private CreditCardBatchBean tempCCBatchBean;
	
	public CCBatchPaxRunnable(String paymentOtherToUse, CreditCardBatchBean tempCCBatchBean){
		this.paymentOther = paymentOtherToUse;
		this.tempCCBatchBean = tempCCBatchBean;
	}
	
	public void run() {
		try{
			ECMCreditCardBatchResponse creditCardBatchResponse
				= PAXPOSLinkCreditCardTransMgr.getInstance().doBatch(paymentOther);
			// only authorized batches are added to the shared totals
			if(creditCardBatchResponse!=null && creditCardBatchResponse.isAuthorized()){
				// The two += steps are read-modify-write, so without this lock two threads could
				// lose each other's counts.
				synchronized(tempCCBatchBean){
					tempCCBatchBean.salesCount += creditCardBatchResponse.getNumberOfPayments();
					tempCCBatchBean.salesTotal += creditCardBatchResponse.getPaymentTotal();
					// The ID is overwritten, not accumulated, so after several authorized batches
					// the bean holds the ID from whichever runnable reached this block last.
					tempCCBatchBean.mbBatchID = creditCardBatchResponse.getMerchantBankBatchID();
				}
			}
		}catch(Exception e){e.printStackTrace();}
	}

}
