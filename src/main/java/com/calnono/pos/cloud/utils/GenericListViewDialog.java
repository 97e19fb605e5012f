/*
 * Builds and drives a non-cancelable list dialog for an activity. The constructor inflates the
 * layout, wires the dismiss icon and title, finds the ListView and calls setView to create the
 * Dialog with no title bar. Callers then attach an adapter, item listener, height, position or
 * icon before calling show. The window is created non-focusable with immersive, hidden-navigation
 * flags and becomes focusable only after showDialog displays it. dismissDialog releases the views
 * and, unless told otherwise, also hides the soft keyboard.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnono.pos.handheld.R;

public class GenericListViewDialog
{
    /**
     * Used for inflation, for creating the Dialog, for hiding the keyboard and for the isDestroyed
     * check on dismissal.
     */
    private Activity context;
    private View view;
    private BaseAdapter listViewAdapter;
    private ListView listView;
    private TextView tvTitle;
    private Dialog dialog;
    private DialogCallbackInterface callback;

    public GenericListViewDialog(Activity context, String title)
    {
        this.context = context;

        View contentView = this.context.getLayoutInflater().inflate(R.layout.dialog_listviewcontent_kiosk, null);

        tvTitle = (TextView)contentView.findViewById(R.id.dialog_title);

        // set click for dismiss image
        ImageView dismissImage = (ImageView)contentView.findViewById(R.id.dialog_dismiss);
        dismissImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // This default dismiss path also hides the soft keyboard; setDismissDialogListener
                // replaces this listener.
                GenericListViewDialog.this.dismissDialog();
            }
        });


        // set the dialog title
        setTitle(title);

        // setup the listview
        listView = (ListView)contentView.findViewById(R.id.dialog_listview);

        // Must run after listView and tvTitle are found, because it builds the Dialog around the
        // inflated content; theme 0 requests no title bar.
        setView(contentView, 0);
    }

    public void setCallback(DialogCallbackInterface callback)
    {
        this.callback = callback;
    }

    public void setCustomIcon(int iconId)
    {
        // Only valid after setView has assigned view; the icon is set and then made visible.
        ImageView gifticon = ((ImageView) view.findViewById(R.id.dialog_erroricon));
        gifticon.setImageResource(iconId);
        view.findViewById(R.id.dialog_erroricon).setVisibility(View.VISIBLE);
    }

    public void setListViewAdapter(BaseAdapter adapter)
    {
        this.listViewAdapter = adapter;

        listView.setAdapter(listViewAdapter);
    }

    public void setDialogHeight(int height)
    {
        // Height is in pixels or a LayoutParams constant such as MATCH_PARENT; the null check
        // makes this a no-op when no list view was found.
        if (listView != null) {
            final ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
            layoutParams.height = height;
            listView.setLayoutParams(layoutParams);
            listView.requestLayout();
        }
    }

    public void setDialogListViewSelection(int index)
    {
        listView.setSelection(index);
    }

    public void setDismissDialogListener(View.OnClickListener dismissListener)
    {
        ImageView dismissImage = (ImageView)view.findViewById(R.id.dialog_dismiss);

        // Replaces the constructor's listener, so the icon no longer calls dismissDialog unless
        // the new listener does so itself.
        dismissImage.setOnClickListener(dismissListener);
    }


    public void setScrollTo(int index) {
        // index is used as a vertical pixel offset, not a row position; setDialogListViewSelection
        // moves by row.
        listView.scrollTo(0, index);
    }

    public void setListViewOnClickListener(AdapterView.OnItemClickListener adapterListener)
    {
        // A null listener is ignored rather than clearing an existing one.
        if (null != listView && null != adapterListener)
            listView.setOnItemClickListener(adapterListener);
    }

    public void setView(View contentView, int theme)
    {
        // set the view
        view = contentView;

        // Each call creates a fresh Dialog, replacing any earlier one held in dialog.
        dialog = new Dialog(context);

        dialog.setCancelable(false);
        // Window features must be requested before setContentView, so this branch comes first; a
        // nonzero theme is passed as the custom title feature value.
        if (theme != 0)
        {
            dialog.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
            dialog.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, theme);
        }
        else
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(view);

        // The window starts non-focusable; showDialog clears this flag right after show(), so the
        // dialog should be displayed through showDialog or show.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);


        // Hides the navigation bar in sticky immersive mode, so a swipe reveals it only briefly.
        dialog.getWindow().getDecorView().
                setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_IMMERSIVE |
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public void setPosition(int yPosition)
    {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        // Example: setPosition(120) places the dialog's top 120 px down from the top, centred
        // horizontally, because y is applied against TOP gravity.
        wlp.y=yPosition;

        wlp.gravity=Gravity.CENTER_HORIZONTAL | Gravity.TOP;

        window.setAttributes(wlp);
    }

    public void show()
    {
        showDialog();
    }

    public void showDialog()
    {
        dialog.show();

        // Clearing the flag once the window is displayed lets the list take focus.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    public void dismissDialog(boolean closeKeyboard)
    {
        if (closeKeyboard)
            MobileUtils.hideSoftKeyboard(context);

        if (null != view)
            MobileUtils.setViewForGC(view);

        MobileUtils.setViewForGC(tvTitle);

        // Dismissal is skipped once the activity is destroyed, and any exception from dismiss is
        // swallowed so the adapter reset below still runs.
        if (!context.isDestroyed())
        {
            if (null != dialog)
            {
                try
                {
                    dialog.dismiss();
                }
                catch (Exception ex)
                {

                }
            }
        }

        if (listViewAdapter != null)
            listViewAdapter = null;
    }

    public void dismissDialog()
    {
        // The default dismissal also hides the soft keyboard.
        dismissDialog(true);
    }

    public void setTitle(String title)
    {
        // A null title leaves the current text unchanged.
        if (null != title)
            tvTitle.setText(title);
    }
}
