/*
 * Callback pair for a report dialog: either cancellation, or completion that delivers a
 * ReportRequestBean.
 */
package com.calnono.pos.cloud.utils;

import com.calnono.pos.cloud.beans.ReportRequestBean;

public interface ReportDialogCallbackInterface {

    void requestCancelled();

    void requestComplete(ReportRequestBean reportRequestBean);

}
