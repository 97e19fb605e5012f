/*
 * Declares callbacks for discount changes: two receive the updated order header bean after an add
 * or a removal, and one takes only a discount key.
 */
package com.calnono.pos.cloud.utils;

import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;

public interface DiscountCallbackInterface {
    public void discountAdded(CloudCartOrderHeaderWSBean headerBean);
    public void discountRemoved(CloudCartOrderHeaderWSBean headerBean);
    public void discountRemove(long discountKey);
}
