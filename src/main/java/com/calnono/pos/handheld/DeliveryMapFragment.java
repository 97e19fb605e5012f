/*
 * Extends BasicFragmentActivity; onCreate only calls the superclass, and initializeView and
 * setListeners have empty bodies.
 */
package com.calnono.pos.handheld;

import android.os.Bundle;
import android.view.View;

public class DeliveryMapFragment extends BasicFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public void initializeView(View v) {

    }

    public void setListeners() {

    }

}
