/*
 * Drives a modal, multi-step editor for one dine-in waiting-list entry: the guest count on a
 * keypad, then name and cell phone, then seating preferences, then a quoted wait picked from a
 * list. The constructor copies the entry into a new request bean, and every panel method and
 * button handler reads and writes that one bean. All four panel containers live in a single
 * inflated layout and are swapped by toggling their visibility, with forward moves and backward
 * moves animated by opposite flips. The callback receives the filled bean when Done passes its
 * checks, or null when cancellation is confirmed, and the dialog is dismissed in both cases.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.services.CloudWaitingListBean;
import com.calnono.pos.cloud.services.CloudWaitingListRequestBean;
import com.calnono.pos.customviews.GenericDialogListViewAdapter;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import com.calnono.pos.handheld.BasicFragmentActivity;
import com.calnono.pos.handheld.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Instances are built ready to show: the constructor inflates the layout and creates the dialog,
 * so setPosition and show can be called right after construction.
 */
public class NewDineInWaitingDialog {

   private Dialog dialog;
   private TextView tvTitle;
   private TextView tvGuestCount;
   private TextView tvName;
   private TextView tvCellPhone;
   private TextView tvNameGuestCount;
   /**
    * Digits typed on the guest count keypad; starts as "2", but initializeDialog overwrites it
    * with the text of the count field, so both begin from the same value.
    */
   private String strValue = "2";

   private View vName;
   private View vGuestCount;
   private View vPreferences;
   private View vQuotedTime;

   private View vNoPrefBtn;
   private View vInsideDiningPrefBtn;
   private View vOutdoorDiningPrefBtn;
   private View vBarSeatingPrefBtn;
   private View vBoothSeating;
   private TextView vButtonOK;

   /**
    * True until the first keypad press, so that press replaces the prefilled count instead of
    * appending to it, e.g. "2" then 4 gives "4", not "24".
    */
   private boolean initialValue = true;
   /**
    * Minimum number of typed digits for the OK button to be enabled when the count panel is shown.
    */
   private int minAccessCode = 1;
   /**
    * Maximum number of typed digits; a third digit clears the entry, which limits party sizes
    * typed here to 0 through 99.
    */
   private int maxAccessCode = 2;
   private GenericDialogListViewAdapter lvQuotedTimeAdapter;

   private Activity context;
   private NewDineInWaitingCallback callback;
   /**
    * Working copy that every panel edits; it, or null, is what the callback receives, never the
    * source bean.
    */
   private CloudWaitingListRequestBean waitingRequestBean;
   private ButtonOnClickListener buttonListener;
   private SQLDatabaseHelper sqlDatabaseHelper;
   /**
    * Root content view, kept so dismissDialog can hand it to MobileUtils.setViewForGC.
    */
   private View view;

   /**
    * Copies transcode, name, preferences, phone and party size from the given entry; the
    * quoted-time fields are not copied, so the quoted time panel starts from whatever the new
    * request bean holds.
    */
   public NewDineInWaitingDialog(Activity context, CloudWaitingListBean cloudWaitingListBean, NewDineInWaitingCallback callback) {
      this.context = context;
      this.callback = callback;
      waitingRequestBean = new CloudWaitingListRequestBean();
      waitingRequestBean.setTranscode(cloudWaitingListBean.getTranscode());
      waitingRequestBean.setGuestName(cloudWaitingListBean.getGuestName());
      waitingRequestBean.setGuestPreferences(cloudWaitingListBean.getGuestPreferences());
      waitingRequestBean.setGuestPhoneNumber(cloudWaitingListBean.getGuestPhoneNumber());
      waitingRequestBean.setPartySize(cloudWaitingListBean.getPartySize());

      // The helper is looked up once more if the first call returns null; it is needed later to
      // seed the phone prompt with the default area code.
      sqlDatabaseHelper = SQLDatabaseHelper.getHelper(this.context.getApplicationContext());
      if (sqlDatabaseHelper == null) {
         sqlDatabaseHelper = SQLDatabaseHelper.getHelper(this.context.getApplicationContext());
      }
      // Must run after the bean is filled, because the title, count field and preference buttons
      // are set from it.
      initializeDialog();
   }

   /**
    * Inflates the layout, wires every button of all four panels to one shared listener, preselects
    * stored preferences and fills the quoted time list; it does not choose which panel is visible.
    */
   private void initializeDialog() {
      LayoutInflater inflater = context.getLayoutInflater();
      View contentView = inflater.inflate(R.layout.dineinwaitupdate_dialog, null);
      // Feature value 0 requests a window with no title bar, since the layout carries its own
      // title view and close icon.
      this.setView(contentView, 0);

      tvTitle = (TextView) contentView.findViewById(R.id.dialog_title);
      ImageView ivClose = (ImageView) contentView.findViewById(R.id.dialog_dismiss);
      // The close icon does not dismiss directly; it goes through the confirmation prompt in
      // cancelDialog.
      ivClose.setOnClickListener(new OnClickListener() {

         @Override
         public void onClick(View v) {
            cancelDialog();
         }
      });

      // A null guest name is shown as empty text in the title.
      String guestName = waitingRequestBean.getGuestName() == null ? "" : waitingRequestBean.getGuestName();
      tvTitle.setText(MessageFormat.format(context.getString(R.string.waiting_update_title_1), guestName));

      buttonListener = new ButtonOnClickListener();
      vName = contentView.findViewById(R.id.waiting_name_container);
      vGuestCount = contentView.findViewById(R.id.waiting_guestcount_container);
      vPreferences = contentView.findViewById(R.id.waiting_preferences_container);
      vQuotedTime = contentView.findViewById(R.id.waiting_quotedtime_container);

      tvNameGuestCount = (TextView) vName.findViewById(R.id.waiting_count_tf);
      tvName = (TextView) vName.findViewById(R.id.waiting_name_tf);
      tvCellPhone = (TextView) vName.findViewById(R.id.waiting_cell_tf);
      tvGuestCount = (TextView) contentView.findViewById(R.id.quantity_enter);
      // A stored party size of 0 is shown as 2, and strValue is then synced from the field so the
      // keypad edits the same text.
      tvGuestCount.setText(waitingRequestBean.getPartySize() == 0 ? "2" : String.valueOf(waitingRequestBean.getPartySize()));
      strValue = tvGuestCount.getText().toString();

      // Keypad buttons
      contentView.findViewById(R.id.dialog_0_button).setOnClickListener(buttonListener);
      contentView.findViewById(R.id.dialog_1_button).setOnClickListener(buttonListener);
      contentView.findViewById(R.id.dialog_2_button).setOnClickListener(buttonListener);
      contentView.findViewById(R.id.dialog_3_button).setOnClickListener(buttonListener);
      contentView.findViewById(R.id.dialog_4_button).setOnClickListener(buttonListener);
      contentView.findViewById(R.id.dialog_5_button).setOnClickListener(buttonListener);
      contentView.findViewById(R.id.dialog_6_button).setOnClickListener(buttonListener);
      contentView.findViewById(R.id.dialog_7_button).setOnClickListener(buttonListener);
      contentView.findViewById(R.id.dialog_8_button).setOnClickListener(buttonListener);
      contentView.findViewById(R.id.dialog_9_button).setOnClickListener(buttonListener);
      contentView.findViewById(R.id.dialog_ok_button).setOnClickListener(buttonListener);
      contentView.findViewById(R.id.dialog_clear_button).setOnClickListener(buttonListener);

      // Name panel buttons: cancel asks for confirmation, next validates, and the name, cell and
      // count buttons each open a prompt.
      vName.findViewById(R.id.waiting_name_cancel).setOnClickListener(buttonListener);
      vName.findViewById(R.id.waiting_name_next).setOnClickListener(buttonListener);
      vName.findViewById(R.id.waiting_name_btn).setOnClickListener(buttonListener);
      vName.findViewById(R.id.waiting_cell_btn).setOnClickListener(buttonListener);
      vName.findViewById(R.id.waiting_count_btn).setOnClickListener(buttonListener);

      vNoPrefBtn = vPreferences.findViewById(R.id.waiting_nopref_btn);
      vInsideDiningPrefBtn = vPreferences.findViewById(R.id.waiting_inside_btn);
      vOutdoorDiningPrefBtn = vPreferences.findViewById(R.id.waiting_outdoor_btn);
      vBarSeatingPrefBtn = vPreferences.findViewById(R.id.waiting_bar_btn);
      vBoothSeating = vPreferences.findViewById(R.id.waiting_booth_btn);
      vNoPrefBtn.setOnClickListener(buttonListener);
      vInsideDiningPrefBtn.setOnClickListener(buttonListener);
      vOutdoorDiningPrefBtn.setOnClickListener(buttonListener);
      vBarSeatingPrefBtn.setOnClickListener(buttonListener);
      vBoothSeating.setOnClickListener(buttonListener);
      // Each preference button is preselected when the uppercased stored text contains that
      // button's label string, so a stored value holding two labels selects both buttons.
      String guestPreferences = waitingRequestBean.getGuestPreferences();
      if (guestPreferences != null) {
         guestPreferences = guestPreferences.toUpperCase();
         if (guestPreferences.contains(context.getString(R.string.waiting_preferences_no))) {
            vNoPrefBtn.setSelected(true);
         }
         if (guestPreferences.contains(context.getString(R.string.waiting_preferences_id))) {
            vInsideDiningPrefBtn.setSelected(true);
         }
         if (guestPreferences.contains(context.getString(R.string.waiting_preferences_od))) {
            vOutdoorDiningPrefBtn.setSelected(true);
         }
         if (guestPreferences.contains(context.getString(R.string.waiting_preferences_bar))) {
            vBarSeatingPrefBtn.setSelected(true);
         }
         if (guestPreferences.contains(context.getString(R.string.waiting_preferences_booth))) {
            vBoothSeating.setSelected(true);
         }
      }

      // Navigation buttons of the quoted time and preferences panels go through the same shared
      // listener.
      vQuotedTime.findViewById(R.id.waiting_quoted_back).setOnClickListener(buttonListener);
      vQuotedTime.findViewById(R.id.waiting_quoted_done).setOnClickListener(buttonListener);
      vPreferences.findViewById(R.id.waiting_pref_next).setOnClickListener(buttonListener);
      vPreferences.findViewById(R.id.waiting_pref_back).setOnClickListener(buttonListener);

      // The same view already registered as the keypad OK button; kept so panel code can enable it
      // and change its text.
      vButtonOK = (TextView) contentView.findViewById(R.id.dialog_ok_button);

      String quotedTimeFormatMin = context.getString(R.string.waiting_quoted_time_minutes);
      String quotedTimeFormatHoursMinutes = context.getString(R.string.waiting_quoted_time_hour_minutes);
      GenericDialogRow row;
      int hours;
      int minutes;
      List<GenericDialogRowInterface> quotedTimes = new ArrayList<GenericDialogRowInterface>();
      String text;
      // Builds 96 rows, one per 5 minutes from 5 to 480; up to 55 minutes the minutes format is
      // used, beyond that hours plus remaining minutes, e.g. 90 gives 1 and 30, and 480 gives 8
      // and 0.
      for (int quotedMinutes = 5; quotedMinutes <= 480; quotedMinutes += 5) {
         if (quotedMinutes <= 55) {
            text = MessageFormat.format(quotedTimeFormatMin, quotedMinutes);
            row = new GenericDialogRow(text, R.drawable.icons_time, "");
            quotedTimes.add(row);
         } else {
            hours = quotedMinutes / 60;
            minutes = quotedMinutes % 60;
            text = MessageFormat.format(quotedTimeFormatHoursMinutes, hours, minutes);
            row = new GenericDialogRow(text, R.drawable.icons_time, "");
            quotedTimes.add(row);
         }
      }
      ListView lv = (ListView) vQuotedTime.findViewById(R.id.waiting_quotedtime_list);
      lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
      lvQuotedTimeAdapter = new GenericDialogListViewAdapter(context, quotedTimes);
      lv.setAdapter(lvQuotedTimeAdapter);
      lv.setOnItemClickListener(new OnItemClickListener() {

         @Override
         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Row position maps back to minutes because rows were added in 5-minute steps from 5,
            // e.g. position 2 gives 15 minutes, or 900000 ms; the int product peaks at 28800000
            // for 480 minutes, well within int range.
            int minutes = (position + 1) * 5;
            long quotedTime = minutes * 1000 * 60;
            waitingRequestBean.setQuotedWaitInMS(quotedTime);
            // The bean keeps only the relative wait; the clock time of now plus that wait is used
            // just for the title.
            quotedTime = System.currentTimeMillis() + waitingRequestBean.getQuotedWaitInMS();

            tvTitle.setText(
               MessageFormat.format(
                  context.getString(R.string.waiting_update_title_4),
                  MobileUtils.getTimeAsString(new Date(quotedTime))));
         }
      });

   }

   /**
    * Creates a new non-cancelable Dialog around the given view each time it is called, so back
    * presses and outside taps do not close it; a nonzero featureValue is used as a custom title
    * layout, zero removes the title bar.
    */
   public void setView(View view, int featureValue) {
      this.view = view;
      dialog = new Dialog(context);
      dialog.setCancelable(false);
      // Window features must be requested before setContentView, which is why this branch runs
      // first.
      if (featureValue != 0) {
         dialog.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
         dialog.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, featureValue);
      } else {
         dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      }
      dialog.setContentView(view);
      // The window starts not focusable while the immersive system UI flags are applied;
      // showDialog clears the flag after show so the dialog can take input.
      dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
      dialog.getWindow().getDecorView().setSystemUiVisibility(
         View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
   }

   /**
    * Pins the dialog to the top center with a vertical offset of y pixels; needs setView to have
    * created the dialog first.
    */
   public void setPosition(int y) {
      Window window = dialog.getWindow();
      WindowManager.LayoutParams wlp = window.getAttributes();
      wlp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
      wlp.y = y;
      window.setAttributes(wlp);
   }

   public void show() {
      showDialog();
   }

   /**
    * Focusability is restored only after show(), matching the not-focusable flag set in setView.
    */
   public void showDialog() {
      dialog.show();
      Window window = dialog.getWindow();
      window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
   }

   /**
    * Hides the soft keyboard only when asked, releases the root view and title through
    * MobileUtils, and skips dismissing once the activity is destroyed; any exception from dismiss
    * is ignored.
    */
   public void dismissDialog(boolean restoreFullscreenMode) {
      if (restoreFullscreenMode) {
         MobileUtils.hideSoftKeyboard(context);
      }
      if (view != null) {
         MobileUtils.setViewForGC(view);
      }
      MobileUtils.setViewForGC(tvTitle);
      if (!context.isDestroyed()) {
         if (dialog != null) {
            try {
               dialog.dismiss();
            } catch (Exception e) {
            }
         }
      }
   }

   /**
    * Shows only the keypad panel and enables OK when at least minAccessCode digits are typed;
    * animationStyle 0 plays the flip-right-in animation and any other value the flip-left-in one,
    * the same rule the other panel methods use.
    */
   public void displayGuestCountPanel(int animationStyle) {
      String guestName = waitingRequestBean.getGuestName() == null ? "" : waitingRequestBean.getGuestName();
      tvTitle.setText(MessageFormat.format(context.getString(R.string.waiting_update_title_1), guestName));

      vName.setVisibility(View.GONE);
      vGuestCount.setVisibility(View.VISIBLE);
      vPreferences.setVisibility(View.GONE);
      vQuotedTime.setVisibility(View.GONE);

      vButtonOK.setEnabled(strValue.length() >= minAccessCode);
      vButtonOK.setText(context.getString(R.string.login_ok));

      if (animationStyle == 0) {
         Animation animation = AnimationUtils.loadAnimation(context, R.anim.epr_anim_flip_right_in);
         vGuestCount.startAnimation(animation);
      } else {
         Animation animation = AnimationUtils.loadAnimation(context, R.anim.epr_anim_flip_left_in);
         vGuestCount.startAnimation(animation);
      }
   }

   /**
    * Refreshes the name panel from the bean before showing it: a party size of 1 uses the singular
    * text and every other value, including 0, the plural format, while a stored phone of 0 shows
    * as empty.
    */
   public void displayNamePanel(int animationStyle) {
      tvTitle.setText(context.getString(R.string.waiting_update_title_2));
      String guestName = waitingRequestBean.getGuestName() == null ? "" : waitingRequestBean.getGuestName();
      long cellPhone = waitingRequestBean.getGuestPhoneNumber();
      int partySize = waitingRequestBean.getPartySize();
      if (partySize == 1) {
         tvNameGuestCount.setText(context.getString(R.string.waiting_guest_singular));
      } else {
         tvNameGuestCount.setText(
            MessageFormat.format(
               context.getString(R.string.waiting_guest_plural),
               partySize));
      }
      tvName.setText(guestName);
      if (cellPhone == 0) {
         tvCellPhone.setText("");
      } else {
         tvCellPhone.setText(MobileUtils.getFormattedPhone(cellPhone));
      }

      vName.setVisibility(View.VISIBLE);
      vGuestCount.setVisibility(View.GONE);
      vPreferences.setVisibility(View.GONE);
      vQuotedTime.setVisibility(View.GONE);

      if (animationStyle == 0) {
         Animation animation = AnimationUtils.loadAnimation(context, R.anim.epr_anim_flip_right_in);
         vName.startAnimation(animation);
      } else {
         Animation animation = AnimationUtils.loadAnimation(context, R.anim.epr_anim_flip_left_in);
         vName.startAnimation(animation);
      }
   }

   public void displayGuestPreferencesPanel(int animationStyle) {
      tvTitle.setText(context.getString(R.string.waiting_update_title_3));

      vName.setVisibility(View.GONE);
      vGuestCount.setVisibility(View.GONE);
      vPreferences.setVisibility(View.VISIBLE);
      vQuotedTime.setVisibility(View.GONE);

      if (animationStyle == 0) {
         Animation animation = AnimationUtils.loadAnimation(context, R.anim.epr_anim_flip_right_in);
         vPreferences.startAnimation(animation);
      } else {
         Animation animation = AnimationUtils.loadAnimation(context, R.anim.epr_anim_flip_left_in);
         vPreferences.startAnimation(animation);
      }
   }

   /**
    * When neither an absolute quoted time nor a relative wait is positive, the no-time title is
    * shown; otherwise a positive absolute time wins, and a relative wait becomes a clock time from
    * now, e.g. a 15-minute wait at 12:00 shows 12:15.
    */
   public void displayGuestQuotedTimePanel(int animationStyle) {
      if (
         waitingRequestBean.getQuotedTimeAsLong1() <= 0
            && waitingRequestBean.getQuotedWaitInMS() <= 0
      ) {
         tvTitle.setText(context.getString(R.string.waiting_update_title_4b));
      } else {
         long quotedTime = 0;
         if (waitingRequestBean.getQuotedTimeAsLong1() > 0) {
            quotedTime = waitingRequestBean.getQuotedTimeAsLong1();
         } else {
            quotedTime = System.currentTimeMillis() + waitingRequestBean.getQuotedWaitInMS();
         }

         tvTitle.setText(
            MessageFormat.format(
               context.getString(R.string.waiting_update_title_4),
               MobileUtils.getTimeAsString(new Date(quotedTime))));
      }

      vName.setVisibility(View.GONE);
      vGuestCount.setVisibility(View.GONE);
      vPreferences.setVisibility(View.GONE);
      vQuotedTime.setVisibility(View.VISIBLE);

      if (animationStyle == 0) {
         Animation animation = AnimationUtils.loadAnimation(context, R.anim.epr_anim_flip_right_in);
         vQuotedTime.startAnimation(animation);
      } else {
         Animation animation = AnimationUtils.loadAnimation(context, R.anim.epr_anim_flip_left_in);
         vQuotedTime.startAnimation(animation);
      }
   }

   /**
    * Confirmation prompt shown through showTimedDialog(15); only a positive result reports null to
    * the callback and closes this dialog, and any other result leaves the editor open with its
    * edits.
    */
   private void cancelDialog() {
      GenericCustomDialogKiosk waitDialog =
         new GenericCustomDialogKiosk(
            context,
            context.getString(R.string.waiting_update_cancel_msg),
            true,
            true,
            null, null);
      waitDialog.setTitle(context.getString(R.string.confirmation));
      waitDialog.setCustomIcon(R.drawable.icons_question);
      waitDialog.setCallback(new DialogCallbackInterface() {

         public void requestComplete(double value) {
            if (value > 0) {
               callback.requestComplete(null);
               dismissDialog(true);
            }
         }

         public void requestComplete(String value) {
         }
      });
      waitDialog.showTimedDialog(15);
   }

   /**
    * One listener serves every button on all panels, dispatching on view id; digits and clear set
    * newCharacter and continue to the shared editing code after the switch, while every other case
    * returns early.
    */
   private class ButtonOnClickListener implements OnClickListener {

      public void onClick(View v) {
         String newCharacter = null;
         switch (v.getId()) {
            case R.id.dialog_clear_button:
               // Clear empties the entry and still runs the shared code with an empty character,
               // which sets the party size to 0, disables OK and ends the initialValue state.
               strValue = "";
               newCharacter = "";
               break;
            case R.id.dialog_ok_button:
               // OK commits the typed digits as the party size, 0 when empty, and moves forward to
               // the name panel.
               int temp = 0;
               if (strValue.trim().length() != 0) {
                  temp = Integer.valueOf(strValue);
               }
               waitingRequestBean.setPartySize(temp);
               displayNamePanel(1);
               return;
            case R.id.dialog_0_button:
               newCharacter = "0";
               break;
            case R.id.dialog_1_button:
               newCharacter = "1";
               break;
            case R.id.dialog_2_button:
               newCharacter = "2";
               break;
            case R.id.dialog_3_button:
               newCharacter = "3";
               break;
            case R.id.dialog_4_button:
               newCharacter = "4";
               break;
            case R.id.dialog_5_button:
               newCharacter = "5";
               break;
            case R.id.dialog_6_button:
               newCharacter = "6";
               break;
            case R.id.dialog_7_button:
               newCharacter = "7";
               break;
            case R.id.dialog_8_button:
               newCharacter = "8";
               break;
            case R.id.dialog_9_button:
               newCharacter = "9";
               break;
            // Name prompt: a negative answer or blank text is ignored by this callback without
            // dismissing the prompt, while valid text is trimmed before it is stored and shown.
            case R.id.waiting_name_btn: {
               String guestName = waitingRequestBean.getGuestName();
               guestName = guestName == null ? "" : guestName;
               final InputTextDialog nameDialog =
                  new InputTextDialog(
                     context,
                     context.getString(R.string.waiting_name_name),
                     true,
                     true,
                     context.getString(R.string.OK),
                     null,
                     null);
               nameDialog.setHint(context.getString(R.string.waiting_name_name));
               nameDialog.setContent(guestName, context.getString(R.string.waiting_name_name), false);
               nameDialog.hideShortcutLink();
               nameDialog.setCallback(new InputCallbackInterface() {

                  public void requestComplete(String value, boolean isNegative) {
                     if (isNegative) {
                     } else if (value == null || value.trim().length() <= 0) {
                     } else {
                        nameDialog.dismissDialog();
                        waitingRequestBean.setGuestName(value.trim());
                        tvName.setText(value.trim());
                     }
                  }
               });
               nameDialog.showDialog();
            }
            return;
            // Guest count prompt seeded with the current size; it is dismissed on any numeric
            // result, but only a count above 0 is stored, after truncating the double to int.
            case R.id.waiting_count_btn: {
               int currentGuestCount = waitingRequestBean.getPartySize();
               final NumberDialog guestCountDialog =
                  new NumberDialog(
                     context,
                     context.getString(R.string.waiting_update_title_1),
                     currentGuestCount,
                     2);
               guestCountDialog.setCallback(new DialogCallbackInterface() {

                  public void requestComplete(double value) {
                     guestCountDialog.dismissDialog();
                     int newGuestCount = (int) value;
                     if (newGuestCount > 0) {
                        waitingRequestBean.setPartySize(newGuestCount);
                        if (newGuestCount == 1) {
                           tvNameGuestCount.setText(context.getString(R.string.waiting_guest_singular));
                        } else {
                           tvNameGuestCount.setText(
                              MessageFormat.format(
                                 context.getString(R.string.waiting_guest_plural),
                                 newGuestCount));
                        }
                     }
                  }

                  public void requestComplete(String value) {
                  }
               });
               guestCountDialog.showDialog();
            }
            return;
            case R.id.waiting_name_cancel:
               cancelDialog();
               return;
            // Phone prompt seeded with the stored number, or with the default area code from the
            // database when no phone is stored yet; the returned string is shown formatted and
            // stored parsed as a long.
            case R.id.waiting_cell_btn: {
               String phoneNumber = null;
               if (waitingRequestBean.getGuestPhoneNumber() == 0) {
                  phoneNumber = String.valueOf(sqlDatabaseHelper.getSystemAttributes().getDefaultAreaCode());
               } else {
                  phoneNumber = String.valueOf(waitingRequestBean.getGuestPhoneNumber());
               }

               final TelephoneDialog telephoneDialog =
                  new TelephoneDialog(
                     context,
                     context.getString(R.string.waiting_name_cell),
                     phoneNumber);
               telephoneDialog.setCallback(new DialogCallbackInterface() {

                  public void requestComplete(String value) {
                     telephoneDialog.dismissDialog();
                     tvCellPhone.setText(MobileUtils.getFormattedPhone(value));
                     waitingRequestBean.setGuestPhoneNumber(Long.valueOf(value));
                  }

                  public void requestComplete(double value) {
                  }
               });
               telephoneDialog.showDialog();
            }
            return;
            // The error path below casts the activity, so the hosting activity must be a
            // BasicFragmentActivity.
            case R.id.waiting_name_next:
               // Moving on is blocked when the name is null, when the trimmed name is empty, or
               // when no phone is stored.
               if (waitingRequestBean.getGuestName() == null
                  || waitingRequestBean.getGuestName().trim().length() == 0
                  || waitingRequestBean.getGuestPhoneNumber() == 0) {
                  ((BasicFragmentActivity) context).displayErrorMessage(context.getString(R.string.waiting_name_error), false);
               } else {
                  displayGuestPreferencesPanel(1);
               }
               return;
            // preferences panel actions
            case R.id.waiting_nopref_btn:
               // No preference toggles; turning it on clears the four specific choices, turning it
               // off leaves them as they are.
               vNoPrefBtn.setSelected(!vNoPrefBtn.isSelected());
               if (vNoPrefBtn.isSelected()) {
                  vInsideDiningPrefBtn.setSelected(false);
                  vOutdoorDiningPrefBtn.setSelected(false);
                  vBarSeatingPrefBtn.setSelected(false);
                  vBoothSeating.setSelected(false);
               }
               return;
            case R.id.waiting_inside_btn:
               // Inside and outdoor exclude each other, so selecting one deselects the other; no
               // preference is then cleared unless all four specific choices end up selected, in
               // which case they collapse into no preference alone.
               vInsideDiningPrefBtn.setSelected(!vInsideDiningPrefBtn.isSelected());

               if (vOutdoorDiningPrefBtn.isSelected() && vInsideDiningPrefBtn.isSelected()) {
                  vOutdoorDiningPrefBtn.setSelected(false);
               }
               if (vInsideDiningPrefBtn.isSelected()
                  && vOutdoorDiningPrefBtn.isSelected()
                  && vBarSeatingPrefBtn.isSelected()
                  && vBoothSeating.isSelected()
               ) {
                  vInsideDiningPrefBtn.setSelected(false);
                  vOutdoorDiningPrefBtn.setSelected(false);
                  vBarSeatingPrefBtn.setSelected(false);
                  vBoothSeating.setSelected(false);
                  vNoPrefBtn.setSelected(true);
               } else {
                  vNoPrefBtn.setSelected(false);
               }
               return;
            case R.id.waiting_outdoor_btn:
               // Same rules as the inside button with the roles of inside and outdoor swapped.
               vOutdoorDiningPrefBtn.setSelected(!vOutdoorDiningPrefBtn.isSelected());

               if (vOutdoorDiningPrefBtn.isSelected() && vInsideDiningPrefBtn.isSelected()) {
                  vInsideDiningPrefBtn.setSelected(false);
               }
               if (vInsideDiningPrefBtn.isSelected()
                  && vOutdoorDiningPrefBtn.isSelected()
                  && vBarSeatingPrefBtn.isSelected()
                  && vBoothSeating.isSelected()
               ) {
                  vInsideDiningPrefBtn.setSelected(false);
                  vOutdoorDiningPrefBtn.setSelected(false);
                  vBarSeatingPrefBtn.setSelected(false);
                  vBoothSeating.setSelected(false);
                  vNoPrefBtn.setSelected(true);
               } else {
                  vNoPrefBtn.setSelected(false);
               }
               return;
            case R.id.waiting_bar_btn:
               // Bar toggles without excluding another choice; a toggle that leaves every specific
               // choice off also leaves no preference off, so an empty selection is possible, e.g.
               // bar on then off.
               vBarSeatingPrefBtn.setSelected(!vBarSeatingPrefBtn.isSelected());
               if (vInsideDiningPrefBtn.isSelected()
                  && vOutdoorDiningPrefBtn.isSelected()
                  && vBarSeatingPrefBtn.isSelected()
                  && vBoothSeating.isSelected()
               ) {
                  vInsideDiningPrefBtn.setSelected(false);
                  vOutdoorDiningPrefBtn.setSelected(false);
                  vBarSeatingPrefBtn.setSelected(false);
                  vBoothSeating.setSelected(false);
                  vNoPrefBtn.setSelected(true);
               } else {
                  vNoPrefBtn.setSelected(false);
               }
               return;
            case R.id.waiting_booth_btn:
               // Booth follows the same rules as bar.
               vBoothSeating.setSelected(!vBoothSeating.isSelected());

               if (vInsideDiningPrefBtn.isSelected()
                  && vOutdoorDiningPrefBtn.isSelected()
                  && vBarSeatingPrefBtn.isSelected()
                  && vBoothSeating.isSelected()
               ) {
                  vInsideDiningPrefBtn.setSelected(false);
                  vOutdoorDiningPrefBtn.setSelected(false);
                  vBarSeatingPrefBtn.setSelected(false);
                  vBoothSeating.setSelected(false);
                  vNoPrefBtn.setSelected(true);
               } else {
                  vNoPrefBtn.setSelected(false);
               }
               return;
            // Back moves pass style 0 and forward moves style 1, which gives them opposite flip
            // directions.
            case R.id.waiting_pref_back:
               displayNamePanel(0);
               return;
            case R.id.waiting_pref_next:
               displayGuestQuotedTimePanel(1);
               return;
            // quoted time panel actions
            case R.id.waiting_quoted_back:
               displayGuestPreferencesPanel(0);
               return;
            // Done builds the preference text: the no-preference label alone, or the selected
            // labels in fixed order inside, outdoor, bar, booth, joined by a comma and space, e.g.
            // inside plus booth; nothing selected gives an empty string.
            case R.id.waiting_quoted_done:
               StringBuilder sb = new StringBuilder();
               if (vNoPrefBtn.isSelected()) {
                  sb.append(context.getString(R.string.waiting_preferences_no));
               } else {
                  if (vInsideDiningPrefBtn.isSelected()) {
                     sb.append(context.getString(R.string.waiting_preferences_id));
                  }
                  if (vOutdoorDiningPrefBtn.isSelected()) {
                     if (sb.length() > 0) {
                        sb.append(", ");
                     }
                     sb.append(context.getString(R.string.waiting_preferences_od));
                  }
                  if (vBarSeatingPrefBtn.isSelected()) {
                     if (sb.length() > 0) {
                        sb.append(", ");
                     }
                     sb.append(context.getString(R.string.waiting_preferences_bar));
                  }
                  if (vBoothSeating.isSelected()) {
                     if (sb.length() > 0) {
                        sb.append(", ");
                     }
                     sb.append(context.getString(R.string.waiting_preferences_booth));
                  }
               }
               // Preferences are stored before the time check, so the bean keeps them even when
               // the missing-time error blocks completion.
               waitingRequestBean.setGuestPreferences(sb.toString());
               // Completion needs an absolute quoted time or a relative wait; picking a row in the
               // list is what sets the relative wait.
               if (waitingRequestBean.getQuotedTimeAsLong1() == 0 && waitingRequestBean.getQuotedWaitInMS() == 0) {
                  ((BasicFragmentActivity) context).displayErrorMessage(context.getString(R.string.waiting_time_error), false);
               } else {
                  // The callback runs before the dialog is dismissed.
                  callback.requestComplete(waitingRequestBean);
                  dismissDialog(true);
               }
               return;
            default:
               break;
         }

         // Shared keypad editing: the first press replaces the prefilled value, later presses
         // append, and a third digit wipes the entry, e.g. 1 then 2 gives "12" and a further 3
         // gives empty; the text is parsed into the bean on every press.
         if (newCharacter != null) {
            if (strValue == null) {
               strValue = "";
            }
            if (initialValue) {
               strValue = newCharacter;
               initialValue = false;
            } else {
               strValue += newCharacter;
            }
            if (strValue.length() > maxAccessCode) {
               strValue = "";
            }
            int partySizeAsInt = 0;
            if (strValue.trim().length() != 0) {
               partySizeAsInt = Integer.valueOf(strValue);
            }
            waitingRequestBean.setPartySize(partySizeAsInt);
            tvGuestCount.setText(strValue);

            // OK is disabled and blank while the size is 0; leading zeros parse away, e.g. "05"
            // gives 5, while "0" or "00" give 0.
            vButtonOK.setEnabled(waitingRequestBean.getPartySize() <= 0 ? false : true);
            vButtonOK.setText(waitingRequestBean.getPartySize() == 0 ? "" : context.getString(R.string.login_ok));
         }
      }
   }
}
