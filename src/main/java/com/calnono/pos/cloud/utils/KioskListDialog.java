/*
 * Shows a non-cancelable, title-less dialog holding a ListView whose adapter the caller supplies,
 * with only a dismiss button to close it. The constructor inflates the layout and builds the
 * Dialog through setView. Callers then set the adapter and optionally the height, call showDialog,
 * and later call dismissDialog, which also releases the content view.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.Dialog;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calnono.pos.handheld.R;

public class KioskListDialog {

    private Activity context;
    private Dialog dialog;
    private View contentView;
    private ListView listView;
    private DialogCallbackInterface callBack;

    /**
     * The title is always the fixed please-select string, and the dismiss button is the only view
     * given a click listener here.
     */
    public KioskListDialog(Activity context) {
        this.context = context;
        this.callBack = callBack;
        setView(contentView = context.getLayoutInflater().inflate(R.layout.dialog_kiosk_list, null));
        listView  =((ListView) contentView.findViewById(R.id.list_selections));

        DialogOnClickListener listener = new DialogOnClickListener();
        contentView.findViewById(R.id.dialog_dismiss).setOnClickListener(listener);
        ((TextView)contentView.findViewById(R.id.dialog_title)).setText(R.string.misc_please_select_caps);
    }

    public void setListAdapter(ListAdapter adapter){
        listView.setAdapter(adapter);
    }
    /**
     * Treats height as dp and writes the pixel value straight into the content view's layout
     * params; for example 300 on a screen with density 2.0 becomes 600 pixels.
     */
    public void setHeight(int height){
        contentView.getLayoutParams().height =   (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, context.getResources().getDisplayMetrics());
    }

    public void setView(View contentView){
        this.contentView = contentView;
        dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(this.contentView);
        // The window starts non-focusable so showing it does not take focus; showDialog clears
        // this flag after show so the dialog can take input.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public void showDialog(){
        dialog.show();
        dialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
    public void dismissDialog() {
        if(contentView != null) {
            MobileUtils.setViewForGC(contentView);
        }

        // Dismissing is skipped once the activity is destroyed, and any exception from dismiss is
        // swallowed so closing never throws to the caller.
        if(!context.isDestroyed()) {
            if (dialog != null) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    /* ignored */
                }
            }
        }

        if(!context.isDestroyed()) {
            try { /* just in case dialog.dismiss was not done previously */
                dialog.dismiss();
            }catch(Exception e){

            }
        }
    }


    private class DialogOnClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
             dismissDialog();
        }
    }
}
