package com.calnono.pos.handheld;

import android.view.View;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.PaymentsBean;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.MobileCheckbookUtils;
import com.calnono.pos.cloud.utils.StationConfigSession;

public class SettleActivity extends BasicActivity {

    /**
     * This flag is static, so it applies to every SettleActivity instance at once.
     */
    public static boolean bEmulateSignature = false;

    private boolean bVirtualCCManual = false;
    private double enteredAmount = 0;
    private double houseAcctPaymentAmount = 0;
    private boolean isGiftCardActivationSale = false;
    private boolean isHousePayment = false;
    private double dSplitBalanceAmount =0;
    private SQLDatabaseHelper databaseHelper;
    private boolean isManualCCEntry = false;

    private class CreditCardListener implements View.OnClickListener, View.OnLongClickListener {
        public boolean onLongClick(View view) {

            // Both handlers create the helper lazily and reuse it afterwards.
            if (databaseHelper == null) {
                databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
            }

            int paymentDriverCD = databaseHelper.getPaymentDriverCD();

            // A driver code of -10 makes a long press behave exactly like a tap.
            if (paymentDriverCD == -10) {
                onClick(view);
                return true;
            } else {
                // validate the order's beverages before taking a credit card payment
                CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
                boolean bValid = MobileCheckbookUtils.isValidBeverages(SettleActivity.this, cloudCartOrderHeaderBean);
                if (bValid == false) {
                    return true;
                }

                // This local zero is what gets passed; the enteredAmount field keeps its previous
                // value.
                double enteredAmount = 0;
                processCustomCreditCard(enteredAmount);
                return true;
            }
        }

        public void onClick(View view) {
            double ccAmountDue;

            // validate the order's beverages before taking a credit card payment
            CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
            boolean bValid = MobileCheckbookUtils.isValidBeverages(SettleActivity.this, cloudCartOrderHeaderBean);
            if (bValid == false) {
                return;
            }

            if (isGiftCardActivationSale == true) {
                ccAmountDue = getGiftCardAmountDue();
                enteredAmount = ccAmountDue;

            } else if (isHousePayment == true) {
                ccAmountDue = houseAcctPaymentAmount;
                enteredAmount = ccAmountDue;
            } else {
                // A positive split balance goes straight to the custom card flow. It skips the
                // signature emulation, the driver checks and the enteredAmount update.
                if (dSplitBalanceAmount > 0.0){
                    processCustomCreditCard(dSplitBalanceAmount);
                    return;
                } else {
                    ccAmountDue = cloudCartOrderHeaderBean.getCurrentTotalDue();
                    enteredAmount = ccAmountDue;
                }
            }

            // The emulated payment always charges the order's current total due, even for a gift
            // card activation or house payment.
            if (bEmulateSignature == true) {
                PaymentsBean payment = new PaymentsBean();
                payment.setCCPartialAP(false);
                payment.setCcLast4Digits("0000");
                payment.setCcTransCode(0);
                payment.setOrderTransUpdateTimestamp(0);
                payment.setPaymentOccurCD(0);
                payment.setPaymentTypeDescr("Visa 0000");
                payment.setPaymentAmount(cloudCartOrderHeaderBean.getCurrentTotalDue());
                payment.setPaymentTypeCD(3);
                payment.setOrderTranscode(cloudCartOrderHeaderBean.getTransCode());
                payment.setCreditCardPayment(true);
                payment.setCcTransCode(0);
                payment.setCardHolderName("John Doe");

                // The session is written to the file system before the signature screen takes
                // over.
                ApplicationSession.getInstance().persistToFileSystem();

                getSignatureFromSecondaryScreen(payment);
                return;
            }

            if (databaseHelper == null) {
                databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
            }

            int paymentDriverCD = databaseHelper.getPaymentDriverCD();

            if (paymentDriverCD == -10) {
                processApproveAllCCTransaction();
                return;
            } else {

                StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
                int ccDefaultEntryType = 0;
                boolean isCCMSREntryEnable = true;

                // MSR entry ends up enabled only when the MSR driver type is not 11 and keyed
                // entry requires input. Driver code 3 disables it again before the dialog is
                // shown.
                if ((stationDetailsBean.getDriverTypeMSR() == 11) &&
                        (stationDetailsBean.getDriverTypeMSR() != 2000)) {
                    isCCMSREntryEnable = true;
                } else if (stationDetailsBean.getCreditCardKeyedRequiresInput() == true) {
                    ccDefaultEntryType = 1;
                }

                if (ccDefaultEntryType == 0 && paymentDriverCD != -10) {
                    isCCMSREntryEnable = false;
                }

                boolean bIsVirtualCC = bVirtualCCManual;
                // Either manual-entry case returns here, so no card dialog is shown and no
                // automatic payment runs.
                if (stationDetailsBean.getCreditCardKeyedRequiresInput() == false && isManualCCEntry == true && bIsVirtualCC == true) {
                    processManualTransaction(-1);
                    return;
                } else if (isManualCCEntry == true && paymentDriverCD == 3) {
                    processManualTransaction(-1);
                    return;
                }

                isCCMSREntryEnable = (paymentDriverCD == 3) ? false : isCCMSREntryEnable;
                showCCDialog(ccAmountDue, isCCMSREntryEnable, false, 0);

                // When the station needs no card input, the payment starts right after the dialog
                // opens. An ordinary sale charges the current total due for both amounts.
                if (stationDetailsBean.getCreditCardRequiresInput() == false) {
                    if (!isGiftCardActivationSale && !isHousePayment) {
                        executeCCPayment(cloudCartOrderHeaderBean.getCurrentTotalDue(), cloudCartOrderHeaderBean.getCurrentTotalDue(), null, 0);
                    } else {
                        if (isHousePayment == true) {
                            executeHouseCCPaymentTranCloud();
                        } else {
                            executeGiftActivationCCPaymentTranCloudOrExternal(null, null, null, null);
                        }
                    }
                }
            }
        }
    }

}
