/*
 * Plain Dialog subclass whose only constructor passes the context to Dialog.
 */
package com.calnono.pos.customviews;

import android.app.Dialog;
import android.content.Context;

public class CustomListDialog extends Dialog
{

	public CustomListDialog(Context context) {

		super(context);
	}
	
	
}
