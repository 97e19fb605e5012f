/*
 * Hands a CouponHeaderBean result from a dialog back to its caller.
 */
package com.calnono.pos.cloud.utils;

import com.calnono.pos.cloud.services.CouponHeaderBean;

public interface DialogCouponCallbackInterface {

    void requestComplete(CouponHeaderBean coupon);

}
