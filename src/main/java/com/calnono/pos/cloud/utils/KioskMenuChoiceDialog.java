/*
 * Offers a menu-group choice in a non-cancelable, immersive dialog with four buttons: all
 * categories, beverages, starters and mains. Each button click reports a numeric group id to the
 * DialogCallbackInterface passed to the constructor and then dismisses; the close icon dismisses
 * without any callback. Dialog setup, sizing, showing and dismissal follow the same steps as the
 * list dialog, with showDialog clearing the non-focusable flag after the window appears.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.Dialog;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnono.pos.handheld.R;

public class KioskMenuChoiceDialog {

    private Activity context;
    private Dialog dialog;
    private View contentView;
    private DialogCallbackInterface callBack;

    public KioskMenuChoiceDialog(Activity context, DialogCallbackInterface callBack) {
        this.context = context;
        this.callBack = callBack;
        setView(contentView = context.getLayoutInflater().inflate(R.layout.dialog_kiosk_menus, null));
        DialogOnClickListener listener = new DialogOnClickListener();
        contentView.findViewById(R.id.kiosk_menu_allcats).setOnClickListener(listener);
        contentView.findViewById(R.id.kiosk_menu_beverages).setOnClickListener(listener);
        contentView.findViewById(R.id.kiosk_menu_starters).setOnClickListener(listener);
        contentView.findViewById(R.id.kiosk_menu_mains).setOnClickListener(listener);
        ((TextView)contentView.findViewById(R.id.dialog_title)).setText(context.getString(R.string.kiosk_dialog_choose_menu_title));
        ((ImageView)contentView.findViewById(R.id.dialog_dismiss)).setOnClickListener(new DialogOnClickListener() {
            @Override
            public void onClick(View v) {
                    dismissDialog();
            }
        });
    }

    /**
     * Hides only the beverages button, and only when startGroupId is 3, 4 or 5; any other id, for
     * example 1000, leaves all four buttons visible.
     */
    public void disableMenuGroupTypes(long startGroupId){
        if(startGroupId == 3){
            contentView.findViewById(R.id.kiosk_menu_beverages).setVisibility(View.GONE);
        }else if(startGroupId == 4){
            contentView.findViewById(R.id.kiosk_menu_beverages).setVisibility(View.GONE);
        }else if(startGroupId == 5){
            contentView.findViewById(R.id.kiosk_menu_beverages).setVisibility(View.GONE);
        }
    }

    public void setHeight(int height){
        // Converts height from dp to pixels, so 400 at density 1.5 gives 600 pixels.
        contentView.getLayoutParams().height =   (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, context.getResources().getDisplayMetrics());
    }

    public void setView(View contentView){
        this.contentView = contentView;
        dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(this.contentView);
        // Set before show so the window does not take focus as it appears; cleared again in
        // showDialog.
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

        // Nothing is dismissed once the activity is destroyed, and exceptions from dismiss are
        // swallowed, so this can be called from any click without throwing.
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
            // Ids are passed as doubles: all categories sends 1000.0, beverages 3.0, starters 4.0
            // and mains 5.0; any other view sends nothing but still dismisses the dialog.
            if(v.getId() == R.id.kiosk_menu_allcats){
                callBack.requestComplete(1000.0);
            }else if(v.getId() == R.id.kiosk_menu_beverages){
                callBack.requestComplete(3.0);
            }else if(v.getId() == R.id.kiosk_menu_starters){
                callBack.requestComplete(4.0);
            }else if(v.getId() == R.id.kiosk_menu_mains){
                callBack.requestComplete(5.0);
            }
            dismissDialog();
        }
    }
}
