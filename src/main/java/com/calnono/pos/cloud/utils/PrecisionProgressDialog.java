package com.calnono.pos.cloud.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * The app's progress dialog: a ProgressDialog that keeps the screens' full-screen look (navigation
 * bar hidden) while it shows.
 */
public class PrecisionProgressDialog extends ProgressDialog {

	public PrecisionProgressDialog(Context context) {
		super(context);
	}

	@Override
	public void show() {
		Window window = getWindow();
		if (window != null) {
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}
		super.show();
	}
}
