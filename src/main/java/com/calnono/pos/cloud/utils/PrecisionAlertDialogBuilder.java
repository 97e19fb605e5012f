package com.calnono.pos.cloud.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

/**
 * Base builder of the app's custom dialogs. The dialogs it builds keep the screens' full-screen
 * look (navigation bar hidden); for dialogs with input fields the soft keyboard comes up at once.
 */
public class PrecisionAlertDialogBuilder extends AlertDialog.Builder {

	public PrecisionAlertDialogBuilder(Context context) {
		super(context);
	}

	/**
	 * Builds a dialog without input fields. Builder.show() comes through here too.
	 */
	@Override
	public AlertDialog create() {
		return create(false);
	}

	/**
	 * containsInputFields: the content holds an EditText, so the keyboard is shown for it and the
	 * window resizes above the keyboard; otherwise the window keeps the default keyboard handling.
	 */
	public AlertDialog create(boolean containsInputFields) {
		AlertDialog dialog = super.create();
		Window window = dialog.getWindow();
		if (window != null) {
			if (containsInputFields) {
				window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			}
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}
		return dialog;
	}

	/**
	 * True if there is an EditText at any depth of root.
	 */
	public boolean containsInputFields(View root) {
		if (root instanceof EditText) {
			return true;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (containsInputFields(group.getChildAt(i))) {
					return true;
				}
			}
		}
		return false;
	}
}
