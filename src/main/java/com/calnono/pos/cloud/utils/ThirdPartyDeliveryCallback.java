/*
 * Declares three completion callbacks: one carries no data, and two pass a
 * CloudDeliveryOrderAndDeliveryEmpBeans result.
 */
package com.calnono.pos.cloud.utils;

import com.calnono.pos.cloud.services.CloudDeliveryOrderAndDeliveryEmpBeans;

public interface ThirdPartyDeliveryCallback
{
    public void estimateComplete();
    public void deliveryRequestComplete(CloudDeliveryOrderAndDeliveryEmpBeans bean);
    public void cancelComplete(CloudDeliveryOrderAndDeliveryEmpBeans bean);
}
