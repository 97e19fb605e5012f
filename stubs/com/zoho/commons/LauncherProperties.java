// Stand-in for Zoho SalesIQ's LauncherProperties (Zoho's own repository, not on Maven Central): no chat launcher here, calls do nothing.
package com.zoho.commons;

import android.graphics.drawable.Drawable;

public class LauncherProperties {
    public LauncherProperties(int mode) {
    }

    public void setIcon(Drawable icon) {
    }
}
