/*
 * Wraps a non-cancelable Android Dialog that collects a line or block of text, optionally helped
 * by canned shortcut phrases and a card-terminal token lookup. A constructor inflates the layout
 * and builds the dialog through setView, then optional setters configure hints, content, shortcuts
 * and callbacks. showDialog positions the window, focuses the field and wires the OK, Clear and
 * Cancel buttons, so those buttons do nothing before it runs. Results reach the caller through
 * InputCallbackInterface: the text with false when submitted, or null with true on cancel.
 * Single-line mode swaps the multi-line field for a search field, and most methods branch on
 * isSingleLineSearch to pick the active field.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.payment.ECMCreditCardTokenRequestResponse;
import com.calnono.pos.cloud.payment.PAXPOSLinkCreditCardTransMgr;
import com.calnono.pos.cloud.services.CreditCardRequest;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import com.calnono.pos.handheld.R;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class InputTextDialog {

    /**
     * Receives submitted text, or null on cancel; the editor action and OK button call it without
     * a null check, so it must be set before the user can submit.
     */
    private InputCallbackInterface callBack;
    /**
     * Receives the edited text after a shortcut is inserted; optional, skipped when null.
     */
    private InputCallbackInterface shortCutCallBack;
    private Activity context;

    private Dialog dialog;
    private TextView tvTitle;
    /**
     * etSingLineNote stays null until single-line mode or one of the IME setters looks it up, so
     * methods that touch it without a check need one of those first.
     */
    private EditText etNote, etSingLineNote;
    private View contentView;
    private View shortcutIcon;
    private MobileResourceBundle rb = MobileResources.getApplicationResources();
    /**
     * Shortcut phrases in the order given; each setShortCuts call appends, so repeated calls
     * accumulate duplicates.
     */
    private List<String> listShorcuts = new ArrayList<String>();
    private boolean isSingleLineSearch = false;
    /**
     * Cleared by disableUpdates; only the Clear button consults it.
     */
    private boolean updateable = true;
    /**
     * Only the multi-line branch of the shortcut picker checks this; the single-line branch calls
     * the shortcut callback whenever one is set.
     */
    private boolean closeOnShortcut = true;
    /**
     * Last successful token result, reset to null when a new request starts.
     */
    private ECMCreditCardTokenRequestResponse creditCardTokenResponse;
    /**
     * Fetched lazily on the first terminal cancel and reused after that.
     */
    private SQLDatabaseHelper databaseHelper = null;

    public InputTextDialog(Activity context, String title) {
        this(context, title, 0);
    }

    /**
     * A positive featureValue selects dialog_note, zero or less the other layout; the two-argument
     * constructor passes 0. The dismiss icon here reports a cancel to the callback before closing.
     */
    public InputTextDialog(Activity context, String title, int featureValue) {
        this.context = context;
        LayoutInflater inflater = context.getLayoutInflater();
        if(featureValue > 0) {
            contentView = inflater.inflate(R.layout.dialog_note, null);
        } else {
            contentView = inflater.inflate(R.layout.dialog_note_nodefaultselecttext, null);
        }
        etNote = (EditText) contentView.findViewById(R.id.menuitemnote_dialog);
        shortcutIcon = contentView.findViewById(R.id.menuitemnote_dialog_shortcuts);
        // Builds the dialog around the inflated view; passing 0 requests a window with no title
        // bar.
        setView(contentView, 0);
        tvTitle = (TextView) contentView.findViewById(R.id.dialog_title);
        setTitle(title);
        ImageView ibDismissDialog = (ImageView) contentView.findViewById(R.id.dialog_dismiss);
        ibDismissDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(callBack != null) {
                    callBack.requestComplete(null, true);
                }
                dismissDialog();
            }
        });
        setTitle(title);
    }

    public InputTextDialog(Activity context, String title, boolean isSingleLineSearch) {
        this(context, title, isSingleLineSearch, false);
    }

    public InputTextDialog(Activity context, String title, boolean isSingleLineSearch, boolean isDefaultAction,
                           String okButtonText, String clearButtonText, String cancelButtonText) {
        this(context, title, isSingleLineSearch, isDefaultAction, okButtonText, clearButtonText, cancelButtonText, 0);
    }

    /**
     * The layout choice is the reverse of the three-argument constructor: here featureValue 0
     * selects dialog_note. The dismiss icon only closes the dialog and does not notify the
     * callback.
     */
    public InputTextDialog(Activity context, String title, boolean isSingleLineSearch, boolean isDefaultAction,
                           String okButtonText, String clearButtonText, String cancelButtonText, int featureValue) {
        this.context = context;
        this.isSingleLineSearch = isSingleLineSearch;
        LayoutInflater inflater = context.getLayoutInflater();
        if(featureValue == 0) {
            contentView = inflater.inflate(R.layout.dialog_note, null);
        } else {
            contentView = inflater.inflate(R.layout.dialog_note_nodefaultselecttext, null);
        }
        etNote = (EditText) contentView.findViewById(R.id.menuitemnote_dialog);
        shortcutIcon = contentView.findViewById(R.id.menuitemnote_dialog_shortcuts);
        setView(contentView, 0);
        tvTitle = (TextView) contentView.findViewById(R.id.dialog_title);
        setTitle(title);
        ImageView ibDismissDialog = (ImageView) contentView.findViewById(R.id.dialog_dismiss);
        ibDismissDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });
        setTitle(title);
        // Null button labels fall back to the localized ok, clear and cancel strings from the
        // resource bundle.
        if(okButtonText == null) {
            okButtonText = rb.getString("ribbon.ok");
        }
        if(clearButtonText == null) {
            clearButtonText = rb.getString("ribbon.clear");
        }
        if(cancelButtonText == null) {
            cancelButtonText = rb.getString("ribbon.cancel");
        }
        ((TextView) contentView.findViewById(R.id.dialog_okbutton)).setText(okButtonText);
        ((TextView) contentView.findViewById(R.id.dialog_clearbutton)).setText(clearButtonText);
        ((TextView) contentView.findViewById(R.id.dialog_cancelbutton)).setText(cancelButtonText);
        // Runs after the views exist, since it hides etNote and configures the search field.
        setSingleLineSearch(isSingleLineSearch, isDefaultAction);
    }

    /**
     * Reveals the token button; a tap starts the asynchronous token request, and any exception
     * from starting it is only printed.
     */
    public void enableCreditCardToken() {
        View creditCardTokenView = contentView.findViewById(R.id.menuitemnote_dialog_cctoken);
        creditCardTokenView.setVisibility(View.VISIBLE);
        creditCardTokenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    processCreditCardTokenRequestAsync();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Makes the gear visible and returns it so the caller can attach its own click handler.
     */
    public View showSettingsIcon() {
        contentView.findViewById(R.id.dialog_gear).setVisibility(View.VISIBLE);
        return contentView.findViewById(R.id.dialog_gear);
    }
    /**
     * Delegates to the two-argument constructor, so it uses the no-default-select layout and a
     * dismiss icon that notifies the callback, then switches to single-line mode when asked.
     */
    public InputTextDialog(Activity context, String title, boolean isSingleLineSearch, boolean isDefaultAction) {
        this(context, title);
        this.isSingleLineSearch = isSingleLineSearch;
        setSingleLineSearch(isSingleLineSearch, isDefaultAction);
    }

    public void setCloseOnShortcut(boolean closeOnShortcut) {
        this.closeOnShortcut = closeOnShortcut;
    }

    public void setShortCutCallback(InputCallbackInterface shortCutCallBack) {
        this.shortCutCallBack = shortCutCallBack;
    }

    public void displayIMEDone() {
        setIMEOptions(false, true);
    }

    public void displayIMESearch() {
        setIMEOptions(true, false);
    }

    /**
     * Also looks up the single-line field, so hints and IME settings work even when single-line
     * mode is off. Passing both flags true or both false changes nothing.
     */
    private void setIMEOptions(boolean searchButtonRequired, boolean doneButtonRequired) {
        etSingLineNote = (EditText) contentView.findViewById(R.id.menuitemnote_dialogsearch);
        if(doneButtonRequired && !searchButtonRequired) {
            etSingLineNote.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
        if(!doneButtonRequired && searchButtonRequired) {
            etSingLineNote.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        }
    }

    /**
     * When false nothing happens and etNote stays the active field. isDefaultAction picks Done
     * over Search as the keyboard action key.
     */
    private void setSingleLineSearch(boolean isSingleLineSearch, boolean isDefaultAction) {
        if(isSingleLineSearch) {
            etNote.setVisibility(View.GONE);
            etSingLineNote = (EditText) contentView.findViewById(R.id.menuitemnote_dialogsearch);
            if(isDefaultAction) {
                etSingLineNote.setImeOptions(EditorInfo.IME_ACTION_DONE);
            } else {
                etSingLineNote.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            }
            etSingLineNote.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean handled = false;
                    // Either action key submits the text with dismissDialog false and then closes
                    // the dialog itself; other actions return false so the editor handles them.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                        callBack.requestComplete(v.getText().toString(), false);
                        dismissDialog();
                        handled = true;
                    }
                    return handled;
                }
            });
            etSingLineNote.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Both fields are set, so etSingLineNote must already exist; a null hint becomes empty.
     */
    public void setHint(String hint) {
        etSingLineNote.setHint(hint == null ? "" : hint);
        etNote.setHint(hint == null ? "" : hint);
    }
    /**
     * Writes to the active field only. Null content becomes empty and, without selectAll, the
     * cursor goes to the end, e.g. "abc" gives selection 3..3.
     */
    public void setContent(String content, String hint, boolean selectAll) {
        int contentLength = content == null ? 0 : content.length();
        if(isSingleLineSearch) {
            etSingLineNote.setText(content == null ? "" : content);
            etSingLineNote.setHint(hint == null ? "" : hint);
            if(selectAll) {
                etSingLineNote.selectAll();
            } else {
                etSingLineNote.setSelection(contentLength, contentLength);
            }
        } else {
            etNote.setText(content == null ? "" : content);
            etNote.setHint(hint == null ? "" : hint);
            if(selectAll) {
                etNote.selectAll();
            } else {
                etNote.setSelection(contentLength, contentLength);
            }
        }
    }

    /**
     * Disables both fields and blocks Clear; showDialog later makes the fields focusable again but
     * does not re-enable them.
     */
    public void disableUpdates() {
        updateable = false;
        if(etSingLineNote != null) {
            etSingLineNote.setEnabled(false);
            etSingLineNote.setFocusable(false);
        }
        if(etNote != null) {
            etNote.setEnabled(false);
            etNote.setFocusable(false);
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Hides the shortcut icon and the whole container above the field.
     */
    public void hideShortcutLink() {
        shortcutIcon.setVisibility(View.GONE);
        contentView.findViewById(R.id.menuitemnote_dialog_topcontainer).setVisibility(View.GONE);
    }

    /**
     * Splits on semicolons; StringTokenizer skips empty pieces, so "a;;b" yields a and b. A null
     * string adds nothing and leaves the icon without a click handler.
     */
    public void setShortCuts(String shortCuts) {
        if(shortCuts != null) {
            StringTokenizer st = new StringTokenizer(shortCuts, ";");
            while(st.hasMoreTokens()) {
                listShorcuts.add(st.nextToken());
            }
            View v = contentView.findViewById(R.id.menuitemnote_dialog_shortcuts);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    displayShortcuts();
                }
            });
        }
    }

    public void setCallback(InputCallbackInterface callBack) {
        this.callBack = callBack;
    }

    /**
     * Hides the keyboard, shows the shortcuts plus a trailing Cancel row in a picker, and splices
     * the chosen phrase into the active field.
     */
    private void displayShortcuts() {
        // Both hides run: the helper, then this class's own hideKeyboard using the active field's
        // token.
        MobileUtils.hideSoftKeyboard(context);
        hideKeyboard();
        final List<GenericDialogRowInterface> choices = new ArrayList<GenericDialogRowInterface>();
        if(listShorcuts != null) {
            for(String candidate : listShorcuts) {
                choices.add(new GenericDialogRow(candidate, R.drawable.icons_shortcut));
            }
        }
        // Cancel is always last, which the click handler uses to tell it apart from real
        // shortcuts.
        choices.add(new GenericDialogRow(context.getString(R.string.Cancel), R.drawable.icons_cancel));

        GenericCustomDialogKiosk shortCutDialog = new GenericCustomDialogKiosk(context, choices, context.getString(R.string.shortcut_title));
        shortCutDialog.setScrollTo(0);
        final GenericCustomDialogKiosk shortCutDialogRef = shortCutDialog;
        shortCutDialog.setDismissDialogListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shortCutDialogRef.dismissDialog();
                MobileUtils.showSoftKeyboard(context);
            }
        });
        shortCutDialog.show();
        shortCutDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parentView, View childView, int selectedPosition, long l) {
                etNote.requestFocus();
                // Any row but the last is a shortcut; the Cancel row skips editing and only
                // restores the keyboard and closes the picker.
                if(selectedPosition < (choices.size() - 1)) {
                    if(isSingleLineSearch) {
                        String singLineNote = etSingLineNote.getText().toString();
                        String newNote = choices.get(selectedPosition).getDisplayValue();
                        int selStart = etSingLineNote.getSelectionStart();
                        int selEnd = etSingLineNote.getSelectionEnd();
                        // A negative or reversed selection means no usable cursor, so the phrase
                        // is appended after a space; e.g. "no salt" with "well done" gives "no
                        // salt well done".
                        if(selStart < 0 || selEnd < 0 || selEnd < selStart) {
                            newNote = singLineNote + " " + newNote;
                        } else {
                            // Replaces the selected range with the phrase: "no onions" with 3..9
                            // selected and phrase "extra cheese" gives "no extra cheese"; an empty
                            // selection at 3..3 just inserts, with no added space.
                            StringBuffer sb = new StringBuffer();
                            for(int i = 0; i < selStart; i ++) {
                                sb.append(singLineNote.charAt(i));
                            }
                            sb.append(newNote);
                            for(int i = selEnd; i < singLineNote.length(); i ++) {
                                sb.append(singLineNote.charAt(i));
                            }
                            newNote = sb.toString();
                        }
                        etSingLineNote.setText(newNote);
                        etSingLineNote.setSelection(newNote.length());
                        // Closes the picker early and reports the new text without dismissing the
                        // input dialog.
                        if(shortCutCallBack != null) {
                            shortCutDialogRef.dismissDialog();
                            shortCutCallBack.requestComplete(newNote, false);
                        }
                    } else {
                        String inputNote = etNote.getText().toString();
                        String newNote = choices.get(selectedPosition).getDisplayValue();
                        int selStart = etNote.getSelectionStart();
                        int selEnd = etNote.getSelectionEnd();
                        // Same splice as the single-line branch, applied to the multi-line field.
                        if(selStart < 0 || selEnd < 0 || selEnd < selStart) {
                            newNote = inputNote + " " + newNote;
                        } else {
                            StringBuffer sb = new StringBuffer();
                            for(int i = 0; i < selStart; i ++) {
                                sb.append(inputNote.charAt(i));
                            }
                            sb.append(newNote);
                            for(int i = selEnd; i < inputNote.length(); i ++) {
                                sb.append(inputNote.charAt(i));
                            }
                            newNote = sb.toString();
                        }
                        etNote.setText(newNote);
                        etNote.setSelection(newNote.length());
                        //Hand the updated text to the shortcut callback
                        if(shortCutCallBack != null && closeOnShortcut) {
                            shortCutDialogRef.dismissDialog();
                            shortCutCallBack.requestComplete(newNote, false);
                        }
                    }
                }
                // Runs for every row, including Cancel, restoring the keyboard and closing the
                // picker.
                MobileUtils.showSoftKeyboard(context);
                shortCutDialogRef.dismissDialog();
            }
        });
    }

    /**
     * Replaces contentView and creates a fresh non-cancelable dialog on each call. A non-zero
     * orientationValue is passed as the custom title layout; window features must be requested
     * before setContentView, so this order is required.
     */
    public void setView(View view, int orientationValue) {
        contentView = view;
        dialog = new Dialog(context);
        dialog.setCancelable(false);
        if(orientationValue != 0) {
            dialog.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
            dialog.getWindow().setFeatureInt(
                    Window.FEATURE_CUSTOM_TITLE, orientationValue);
        } else {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        dialog.setContentView(view);
        // The window starts not focusable; showDialog clears this flag only after show(), so the
        // fields can then take input.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

    }

    /**
     * Anchors the dialog at the top center, y pixels down; showDialog uses 50.
     */
    public void setPosition(int y) {
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        lp.y = y;
        dialogWindow.setAttributes(lp);
    }

    public void show() {
        showDialog(true);
    }

    public void showDialog() {
        showDialog(true);
    }

    /**
     * Both fields are made focusable and given focus, etNote last. Button listeners are attached
     * here, on every call, so OK, Clear and Cancel are inert until the first show.
     */
    public void showDialog(boolean showKeyboard) {
        setPosition(50);
        if(etSingLineNote != null) {
            etSingLineNote.setFocusable(true);
            etSingLineNote.requestFocus();
        }
        if(etNote != null) {
            etNote.setFocusable(true);
            etNote.requestFocus();
        }
        if(showKeyboard) {
            MobileUtils.showSoftKeyboard(context);
        }
        dialog.show();
        dialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        TextView okButton = (TextView) contentView.findViewById(R.id.dialog_okbutton);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK reports the text with dismissDialog false and leaves the dialog open; the
                // callback decides whether to close it.
                if(isSingleLineSearch) {
                    callBack.requestComplete(etSingLineNote.getText().toString(), false);
                } else {
                    callBack.requestComplete(etNote.getText().toString(), false);
                }
            }
        });
        TextView clearButton = (TextView) contentView.findViewById(R.id.dialog_clearbutton);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear empties both fields unless disableUpdates ran.
                if(updateable) {
                    if(etSingLineNote != null) {
                        etSingLineNote.setText("");
                    }
                    if(etNote != null) {
                        etNote.setText("");
                    }
                }
            }
        });
        TextView cancelButton = (TextView) contentView.findViewById(R.id.dialog_cancelbutton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel reports null with dismissDialog true, then closes.
                if(callBack != null) {
                    callBack.requestComplete(null, true);
                }
                dismissDialog();
            }
        });
    }

    /**
     * Optionally hides the keyboard first. Dismissal is skipped once the activity is destroyed,
     * and exceptions from dismiss() are ignored.
     */
    public void dismissDialog(boolean dismissKeyboard) {
        if(dismissKeyboard) {
            MobileUtils.hideSoftKeyboard(context);
            hideKeyboard();
        }
        if(contentView != null) {
            MobileUtils.setViewForGC(contentView);
        }
        MobileUtils.setViewForGC(tvTitle);
        if(!context.isDestroyed()) {
            if(dialog != null) {
                try {
                    dialog.dismiss();
                } catch(Exception ee) {
                }
            }
        }
    }

    /**
     * Uses the active field's window token, so in single-line mode etSingLineNote must exist.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if(isSingleLineSearch) {
            imm.hideSoftInputFromWindow(etSingLineNote.getWindowToken(),0);
        } else {
            imm.hideSoftInputFromWindow(etNote.getWindowToken(),0);
        }
    }

    public void dismissDialog() {
        dismissDialog(true);
    }

    /**
     * A null title keeps the current text.
     */
    public void setTitle(String title) {
        if(title != null) {
            tvTitle.setText(title);
        }
    }

    /**
     * Null until a request succeeds, and reset to null whenever a new request starts.
     */
    public ECMCreditCardTokenRequestResponse getCreditCardToken() {
        return creditCardTokenResponse;
    }

    /**
     * Runs a card tokenization on the terminal: a card dialog shows while the background step asks
     * the terminal for a token, and the result either fills the name field or shows an error.
     */
    public void processCreditCardTokenRequestAsync() throws Exception {
        AsyncTask<Void, Void, ECMCreditCardTokenRequestResponse> taskRunner = new AsyncTask<Void, Void, ECMCreditCardTokenRequestResponse>() {

            boolean torvizoCancel = false;
            private CreditCardDialog ccDialog;

            @Override
            protected void onPreExecute() {
                // Cleared first so a failed request never leaves an earlier token behind.
                creditCardTokenResponse = null;
                ccDialog = new CreditCardDialog(context, "", false);
                ccDialog.setCallBack(new DialogCallbackInterface() {
                    @Override
                    public void requestComplete(String returnString) {
                    }

                    @Override
                    public void requestComplete(double returnValue) {
                        // -10 signals a cancel from the card dialog
                        if((int) returnValue == -10) {
                            // Only driver 3 gets a terminal reset on cancel; the card dialog
                            // closes only when the reset reports success, otherwise it stays open.
                            if(databaseHelper == null) {
                                databaseHelper = SQLDatabaseHelper.getHelper(context);
                            }
                            // Payment driver 3 is the PAX POSLink terminal
                            if(databaseHelper.getPaymentDriverCD() == 3) {
                                StationDetailsBean sdb = StationConfigSession.getStationDetailsBean();
                                // Terminal info is the cloud device id and MAC joined by a
                                // semicolon.
                                String ccTerminalInfo = sdb.ccTranCloudDeviceID + ";" + sdb.ccTerminalMacAddress;
                                if(PAXPOSLinkCreditCardTransMgr.getInstance().resetTerminal(ccTerminalInfo)) {
                                    ccDialog.dismissDialog();
                                }
                            }
                        }
                    }
                });
                ccDialog.showDialog();
            }

            @SuppressWarnings("all")
            @Override
            protected ECMCreditCardTokenRequestResponse doInBackground(Void... params) {
                if(torvizoCancel) {
                    torvizoCancel = true;
                    return null;
                }
                // Builds a 0.01 request stamped with the current time in milliseconds and the
                // terminal info, then tokenizes off the UI thread.
                CreditCardRequest ccRequest = new CreditCardRequest();
                ccRequest.setPaymentAmount(0.01);
                ccRequest.orderTranscode = System.currentTimeMillis();
                StationDetailsBean sdb = StationConfigSession.getStationDetailsBean();
                String ccTerminalInfo = sdb.ccTranCloudDeviceID + ";" + sdb.ccTerminalMacAddress;
                ccRequest.setOtherInformation(ccTerminalInfo);
                ccRequest.setOrderTranscode(System.currentTimeMillis());
                return PAXPOSLinkCreditCardTransMgr.getInstance().doTokenize(ccRequest);
            }

            @Override
            protected void onPostExecute(ECMCreditCardTokenRequestResponse response) {
                // Dismisses the card dialog only while the activity is alive and the dialog is
                // showing; dismissal errors are ignored.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(!context.isDestroyed() && ccDialog != null && ccDialog.isShowing()) {
                            try {
                                ccDialog.dismissDialog();
                            } catch(Exception ee) {
                            }
                        }
                    }
                });
                // Failures in order: no response, not authorized with the terminal's message, or a
                // token of five characters or fewer.
                if(response == null) {
                    displayErrorMessage(null);
                } else {
                    if(!response.authorized) {
                        displayErrorMessage(response.returnMessage);
                    } else {
                        if(response.tokenCCValue == null || response.tokenCCValue.length() <= 5) {
                            displayErrorMessage(context.getString(R.string.settle_token_failure));
                        } else {
                            creditCardTokenResponse = response; //Cache for a later use
                            // The name field is filled only when empty, blank or "quick order" in
                            // any case, so typed text is kept; the holder name is abbreviated with
                            // limit 15.
                            if(isSingleLineSearch) {
                                String currentNote = etSingLineNote.getText().toString();
                                if(currentNote == null || currentNote.trim().length() == 0 || currentNote.equalsIgnoreCase("quick order")) {
                                    etSingLineNote.setText(ViewUtils.getAbbreviatedName(response.tokenCCCardHolderName, 15));
                                }
                            } else {
                                String currentNote = etNote.getText().toString();
                                if(currentNote == null || currentNote.trim().length() == 0 || currentNote.equalsIgnoreCase("quick order")) {
                                    etNote.setText(ViewUtils.getAbbreviatedName(response.tokenCCCardHolderName, 15));
                                }
                            }
                            // Success toast shown for 3000 milliseconds.
                            ViewUtils.displayLongToast(context, context.getString(R.string.settle_token_success), 3000L);
                        }
                    }
                }
            }
        };

        taskRunner.execute();
    }

    /**
     * Shows a notification dialog on the UI thread, so it can be called from any thread. A null
     * message picks the no-internet text when offline, otherwise the invalid-address text.
     */
    public void displayErrorMessage(String inMsg) {
        final String myMessage = inMsg;
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String msg = myMessage;
                if(msg == null) {
                    if(!MobileUtils.checkInternetConnection(context)) {
                        msg = context.getString(R.string.internet_not_available);
                    } else {
                        msg = context.getString(R.string.invalid_address);
                    }
                }
                GenericCustomDialogKiosk errorDialog = new GenericCustomDialogKiosk(context, msg);
                errorDialog.setTitle(context.getString(R.string.notification));
                errorDialog.showErrorIcon();
                try {
                    // The OK button gets no listener; exceptions while showing are printed.
                    errorDialog.setButton(Dialog.BUTTON_POSITIVE, context.getString(R.string.OK), (View.OnClickListener) null);
                    errorDialog.show();
                } catch(Exception ee) {
                    ee.printStackTrace();
                }
            }
        });
    }
}
