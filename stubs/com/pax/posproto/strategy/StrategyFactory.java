// Stand-in for PAX POSLink's StrategyFactory (vendor SDK, not on Maven Central): reads the status field of a response.
package com.pax.posproto.strategy;

import com.pax.posproto.config.ProtoCfg;
import com.pax.posproto.utils.ProtoCommUtils;

public class StrategyFactory {
    public interface Strategy {
        String getReportStatus(String response);
    }

    public static Strategy getStrategy(ProtoCfg cfg) {
        return new Strategy() {
            @Override
            public String getReportStatus(String response) {
                return ProtoCommUtils.getCmdStatusIfHas(response);
            }
        };
    }
}
