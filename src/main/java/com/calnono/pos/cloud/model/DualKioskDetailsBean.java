/*
 * Holds serializable dual-screen and kiosk settings as public fields that are read and written
 * directly, with no accessors. Twenty media slots each pair an enabled flag with a path and a
 * duration. The other fields cover which order types may be settled, the kiosk theme and idle
 * timeout, supported order types, a linked dine-in table, accepted payment routes and tip prompts.
 */
package com.calnono.pos.cloud.model;

import java.io.Serializable;

public class DualKioskDetailsBean implements Serializable
{
    /**
     * With default serialization, fields absent from an older stream are left at false, 0 or null
     * rather than the initializers below, because this class's field initializers do not run on
     * deserialization.
     */
    private static final long serialVersionUID = 0L;
    
    public boolean enableDualScreen = false;
    public boolean enableKioskMode = false;
    public boolean isDefaultKioskBean = false;
    
    /**
     * Slot N is described by imageVideoPathEnabledN, imageVideoPathN and imageDurationN together;
     * only slots 1 and 11 start enabled.
     */
    public boolean imageVideoPathEnabled1 = true;
    public boolean imageVideoPathEnabled2 = false;
    public boolean imageVideoPathEnabled3 = false;
    public boolean imageVideoPathEnabled4 = false;
    public boolean imageVideoPathEnabled5 = false;
    public boolean imageVideoPathEnabled6 = false;
    public boolean imageVideoPathEnabled7 = false;
    public boolean imageVideoPathEnabled8 = false;
    public boolean imageVideoPathEnabled9 = false;
    public boolean imageVideoPathEnabled10 = false;
    public boolean imageVideoPathEnabled11 = true;
    public boolean imageVideoPathEnabled12 = false;
    public boolean imageVideoPathEnabled13 = false;
    public boolean imageVideoPathEnabled14 = false;
    public boolean imageVideoPathEnabled15 = false;
    public boolean imageVideoPathEnabled16 = false;
    public boolean imageVideoPathEnabled17 = false;
    public boolean imageVideoPathEnabled18 = false;
    public boolean imageVideoPathEnabled19 = false;
    public boolean imageVideoPathEnabled20 = false;
    
    /**
     * Every path starts null, so an enabled slot such as 1 or 11 has no media until a path is
     * assigned.
     */
    public String imageVideoPath1 = null;
    public String imageVideoPath2 = null;
    public String imageVideoPath3 = null;
    public String imageVideoPath4 = null;
    public String imageVideoPath5 = null;
    public String imageVideoPath6 = null;
    public String imageVideoPath7 = null;
    public String imageVideoPath8 = null;
    public String imageVideoPath9 = null;
    public String imageVideoPath10 = null;
    public String imageVideoPath11 = null;
    public String imageVideoPath12 = null;
    public String imageVideoPath13 = null;
    public String imageVideoPath14 = null;
    public String imageVideoPath15 = null;
    public String imageVideoPath16 = null;
    public String imageVideoPath17 = null;
    public String imageVideoPath18 = null;
    public String imageVideoPath19 = null;
    public String imageVideoPath20 = null;
    
    /**
     * Each slot's duration defaults to 1; the unit is not fixed by this class.
     */
    public int imageDuration1 = 1;
    public int imageDuration2 = 1;
    public int imageDuration3 = 1;
    public int imageDuration4 = 1;
    public int imageDuration5 = 1;
    public int imageDuration6 = 1;
    public int imageDuration7 = 1;
    public int imageDuration8 = 1;
    public int imageDuration9 = 1;
    public int imageDuration10 = 1;
    public int imageDuration11 = 1;
    public int imageDuration12 = 1;
    public int imageDuration13 = 1;
    public int imageDuration14 = 1;
    public int imageDuration15 = 1;
    public int imageDuration16 = 1;
    public int imageDuration17 = 1;
    public int imageDuration18 = 1;
    public int imageDuration19 = 1;
    public int imageDuration20 = 1;
    
    /**
     * All three settle flags default on, so every order type may be settled until one is cleared.
     */
    public boolean enableSettleDineIn = true;
    public boolean enableSettleTakeout = true;
    public boolean enableSettleDelivery = true;

    public int kioskTheme = 0;
    /**
     * 30000 ms is 30 seconds.
     */
    public long kioskTimeoutInMS = 30000L;
    
    public boolean kioskSupportsDineIn = true;
    public boolean kioskSupportsTakeout = true;
    public boolean kioskSupportsWaiting = true;
    public boolean kioskSupportsLoyalty = true;
    public long kioskLinkedDineInTable = 0;
    
    public boolean kioskAcceptsCashier = true;
    public boolean kioskAcceptsCC = true;
    
    public boolean kioskPromptForTipOnCashier = true;
    public boolean kioskPromptForTipOnCC = true;
    
}
