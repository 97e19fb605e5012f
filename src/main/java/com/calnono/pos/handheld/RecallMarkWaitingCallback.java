/*
 * Handles the confirmation result for putting a recalled order into the waiting state. On a
 * positive value it restarts the waiting clock on the order at the stored list position, refreshes
 * the list and passes the order to the activity.
 */
package com.calnono.pos.handheld;

import com.calnono.pos.cloud.services.CloudOrderHeaderWSBean;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.ViewUtils;

class RecallMarkWaitingCallback implements DialogCallbackInterface {
    final RecallActivity outer;
    final int position;
    final GenericCustomDialogKiosk confirmDialog;

    RecallMarkWaitingCallback(final RecallActivity outer, final int position, final GenericCustomDialogKiosk confirmDialog) {
        this.outer = outer;
        this.position = position;
        this.confirmDialog = confirmDialog;
    }

    @Override
    public void requestComplete(final double n) {
        if (n > 0.0) {
            this.confirmDialog.showTimedDialog(15);
            ViewUtils.displayLongToast(this.outer, this.outer.getString(R.string.recall_mark_as_waiting), 2000L);
            final CloudOrderHeaderWSBean cloudOrderHeaderWSBean = this.outer.listAdapter.getListCloudOrderHeaderWSBean().get(this.position);
            cloudOrderHeaderWSBean.setWaitingTimeStart(System.currentTimeMillis());
            // Resetting the end to 0 clears any earlier end time, so an order that was marked not
            // waiting reads as waiting again.
            cloudOrderHeaderWSBean.setWaitingTimeEnd(0L);
            this.outer.listAdapter.notifyDataSetChanged();
            this.outer.setOrderWaiting(cloudOrderHeaderWSBean);
        }
    }
    
    @Override
    public void requestComplete(final String s) {
    }
}
