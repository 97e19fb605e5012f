/*
 * Handles the confirmation result for taking a recalled order out of the waiting state. It closes
 * the dialog, stamps the waiting end time, drops the row when the waiting-queue view is showing,
 * refreshes the adapter and passes the order to the activity. The stored position must still index
 * the same order when the callback fires.
 */
package com.calnono.pos.handheld;

import com.calnono.pos.cloud.services.CloudOrderHeaderWSBean;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.ViewUtils;

import java.util.Collections;
import java.util.List;
import java.util.Vector;

class RecallMarkNotWaitingCallback implements DialogCallbackInterface {
    final RecallActivity outer;
    final int position;
    final GenericCustomDialogKiosk confirmDialog;

    RecallMarkNotWaitingCallback(final RecallActivity outer, final int position, final GenericCustomDialogKiosk confirmDialog) {
        this.outer = outer;
        this.position = position;
        this.confirmDialog = confirmDialog;
    }

    @Override
    public void requestComplete(final double n) {
        // Zero or a negative value means the dialog was declined, and nothing changes.
        if (n > 0.0) {
            this.confirmDialog.dismissDialog(true);
            ViewUtils.displayLongToast(this.outer, this.outer.getString(R.string.recall_mark_as_not_waiting), 2000L);
            final CloudOrderHeaderWSBean cloudOrderHeaderWSBean = this.outer.listAdapter.getListCloudOrderHeaderWSBean().get(this.position);
            final long currentTimeMillis = System.currentTimeMillis();
            long setWaitingTimeEnd;
            // The end time must not come before the start. A start 5000 ms in the future gives an
            // end of start + 1000, while a start 3000 ms ago gives the current time.
            if (cloudOrderHeaderWSBean.getWaitingTimeStart() > currentTimeMillis) {
                setWaitingTimeEnd = cloudOrderHeaderWSBean.getWaitingTimeStart() + 1000L;
            }
            else {
                setWaitingTimeEnd = currentTimeMillis;
            }
            cloudOrderHeaderWSBean.setWaitingTimeEnd(setWaitingTimeEnd);
            if (this.outer.tbWaitingQueue.isChecked()) {
                final List<CloudOrderHeaderWSBean> listCloudOrderHeaderWSBean = this.outer.listAdapter.getListCloudOrderHeaderWSBean();
                // Nulling the slot and then removing every null deletes the row by index, but it
                // also drops any other null entries. The cast below requires the list to be a
                // Vector.
                listCloudOrderHeaderWSBean.set(this.position, null);
                listCloudOrderHeaderWSBean.removeAll(Collections.singletonList(null));
                ((Vector) listCloudOrderHeaderWSBean).trimToSize();
                this.outer.hideAllSettleOperations();
            }
            this.outer.listAdapter.notifyDataSetChanged();
            this.outer.setOrderWaiting(cloudOrderHeaderWSBean);
        }
    }
    
    @Override
    public void requestComplete(final String s) {
    }
}
