/*
 * Declares a single callback that receives the resulting order header when combining completes.
 */
package com.calnono.pos.cloud.utils;

import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;

public interface CombineCallbackInterace {
    void combineCompleted(CloudCartOrderHeaderWSBean oh);
}
