/*
 * Runs a two-panel wizard inside a non-cancelable AlertDialog for selling bar chips. The first
 * panel gathers quantity, value and expiration, and the second gathers recipient, cell phone,
 * sender and note. Each edit opens a helper dialog whose callback writes the choice into the
 * fields and refreshes the matching TextView and the title. The done button turns the fields into
 * that many CloudBarChipBean entries on the session's cart header, persists the session and closes
 * the wizard. Callers build it through a constructor, then call showDialog, and every close path
 * goes through dismissDialog.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudBarChipBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.CloudSystemAttributesBean;
import com.calnono.pos.cloud.services.VectorCloudBarChipBean;
import com.calnono.pos.handheld.OrderActivity;
import com.calnono.pos.handheld.R;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

public class BarchipActiviationDialog extends PrecisionAlertDialogBuilder {

   private Activity context;
   
   private AlertDialog dialog;
   private View view;
   
   private View vCustomTitle;
   
   private View vMainPanel, vToFrom;
   private TextView tvTitle, tvQuantity, tvValue, tvExpiration, tvTo, tvToCell, tvFrom, tvNote;
   /**
    * Number of chips added on done; the quantity callback keeps it at 1 or more.
    */
   private long iQuantity=1;
   /**
    * Face value of each chip; while it is 0 the Next button shows an error instead of moving to
    * the second panel.
    */
   private double value=0;
   /**
    * Recipient phone as digits. 0 means none has been entered, which seeds the phone dialog with
    * the default area code and is stored as the string 0 on each chip.
    */
   private long cellPhone=0;
   /**
    * Carrier id from the phone dialog, set only when the system requires a carrier.
    */
   private int cellCarrier=0;
   /**
    * Expiration moment; it starts at now and the constructor moves it forward by the configured
    * default days.
    */
   private Calendar expCalendar = Calendar.getInstance();
   
   private SQLDatabaseHelper sqlDatabaseHelper;
   
   private ButtonOnClickListener buttonListener;

   public BarchipActiviationDialog(Activity context) {
      super(context);
      this.context = context;
      
      if( sqlDatabaseHelper == null)
         sqlDatabaseHelper = SQLDatabaseHelper.getHelper(context);
      
      // Must run before initializeDialog, which prints this date into the expiration field. For
      // example, a default of 30 days shows the date 30 days after the dialog is built.
      expCalendar.add(Calendar.DAY_OF_YEAR, (int) sqlDatabaseHelper.getSystemAttributes().getDefaultBarChipExpirationInDays());
      
      initializeDialog();
   }
   
   /**
    * Prefills quantity and value. Chaining to the base constructor first is needed because the
    * TextViews written here only exist after initializeDialog has run.
    */
   public BarchipActiviationDialog(Activity context, int quantity, double value) {
      this(context);
      iQuantity = quantity;
      this.value = value;
      
      tvValue.setText( MessageFormat.format(this.context.getString( R.string.barchip_wizard_value_1), this.value) );
      
      tvTitle.setText( MessageFormat.format(this.context.getString( R.string.barchip_wizard_title_1), iQuantity, value) );
      
   }

   /**
    * Inflates the title and body layouts, wires every button to one shared listener and shows the
    * starting expiration. setCustomTitle has to come before setView, because the overridden
    * setView already creates the dialog from the builder.
    */
   private void initializeDialog() {
      
      
      LayoutInflater inflater = context.getLayoutInflater();
      
      vCustomTitle = inflater.inflate(R.layout.dialog_custom_title, null);
      tvTitle = (TextView) vCustomTitle.findViewById(R.id.dialog_title);
      ImageView ivClose = (ImageView)vCustomTitle.findViewById(R.id.dialog_dismiss);
      
      // The close icon asks for confirmation first, and only a positive answer in the callback
      // closes the wizard.
      ivClose.setOnClickListener( new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            GenericCustomDialogKiosk gcd = new GenericCustomDialogKiosk(context, context.getString(R.string.barchip_wizard_cancel_message), true, true, null, null);
            gcd.setTitle(context.getString(R.string.confirmation));
            gcd.setCustomIcon(R.drawable.icons_question);
            gcd.setCallback( new DialogCallbackInterface() {
               @Override
               public void requestComplete(double value) {
                  if( value > 0 )
                     dismissDialog(true);
               }
               @Override
               public void requestComplete(String result) {}
            });
            
            gcd.showTimedDialog(15);
         }
      });

      setCustomTitle( vCustomTitle );

      tvTitle.setText(context.getString(R.string.barchip_wizard_title));
      
      view = inflater.inflate(R.layout.barchip_activation, null);
      
      setView(view);
      
      buttonListener = new ButtonOnClickListener();
      
      // The two panels are the wizard's steps; Next and Back swap their visibility rather than
      // opening a new dialog.
      vMainPanel = view.findViewById(R.id.barchip_activiation_maincont);
      vToFrom = view.findViewById(R.id.barchip_tofrom_maincont);
      
      tvQuantity = (TextView)vMainPanel.findViewById(R.id.barchip_quant_tf);
      tvValue = (TextView)vMainPanel.findViewById(R.id.barchip_value_tf);
      tvExpiration = (TextView)vMainPanel.findViewById(R.id.barchip_expiration_tf);
      
      tvTo = (TextView)vToFrom.findViewById(R.id.barchip_to_tf);
      tvToCell = (TextView)vToFrom.findViewById(R.id.barchip_tocell_tf);
      tvFrom = (TextView)vToFrom.findViewById(R.id.barchip_from_tf);
      tvNote = (TextView)vToFrom.findViewById(R.id.barchip_note_tf);
      
      vMainPanel.findViewById( R.id.barchip_quant_btn ).setOnClickListener(buttonListener);
      vMainPanel.findViewById( R.id.barchip_value_btn ).setOnClickListener(buttonListener);
      vMainPanel.findViewById( R.id.barchip_expiration_btn ).setOnClickListener(buttonListener);
      
      vToFrom.findViewById( R.id.barchip_to_btn ).setOnClickListener(buttonListener);
      vToFrom.findViewById( R.id.barchip_tocell_btn ).setOnClickListener(buttonListener);
      vToFrom.findViewById( R.id.barchip_from_btn ).setOnClickListener(buttonListener);
      vToFrom.findViewById( R.id.barchip_note_btn ).setOnClickListener(buttonListener);
      
      vMainPanel.findViewById( R.id.barchip_cancel ).setOnClickListener(buttonListener);
      vMainPanel.findViewById( R.id.barchip_next ).setOnClickListener(buttonListener);
      
      vToFrom.findViewById( R.id.barchip_back ).setOnClickListener(buttonListener);
      vToFrom.findViewById( R.id.barchip_done ).setOnClickListener(buttonListener);
      
      tvExpiration.setText( MessageFormat.format( context.getString(R.string.barchip_wizard_expiration_1), ViewUtils.getFormattedDate( expCalendar.getTime() ) ) );
   }
   
   /**
    * Besides storing the view, creates the AlertDialog right away, so builder settings made after
    * this call do not reach it. The dialog cannot be canceled by back or outside touches, and it
    * draws the view with no padding on a transparent window.
    */
   @Override
   public AlertDialog.Builder setView(View view) {
      this.view = view;
      
      dialog = super.create();
      dialog.setCancelable(false);
      
      dialog.setView(view, 0, 0, 0, 0);
      dialog.getWindow().setBackgroundDrawableResource( android.R.color.transparent );
      
      return this;
   }
   
   public void showDialog() {
      dialog.show();
   }
   
   /**
    * Hides the soft keyboard when asked, hands the body and title views to
    * MobileUtils.setViewForGC, then dismisses. Any exception thrown by dismiss is swallowed.
    */
   public void dismissDialog(boolean inputKeyboard) {
      if( inputKeyboard ) {
         MobileUtils.hideSoftKeyboard(context);
      }
      
      if( view != null) {
         MobileUtils.setViewForGC(view);
      }

      MobileUtils.setViewForGC(tvTitle);

      // Prevent window leak
      if( !context.isDestroyed() ) {
         if( dialog != null ) {
            try {
               dialog.dismiss();
            } catch( Exception e ) {}
         }
      }
   }
   
   
   private void updateUI() {


   }

   
   /**
    * Single listener for every button of both panels, dispatching on the clicked view's id.
    */
   private class ButtonOnClickListener implements View.OnClickListener {

      @Override
      public void onClick(View viewClicked) {

         switch( viewClicked.getId() ) {
         
         case R.id.barchip_quant_btn:

            // Opens with the current quantity. The callback truncates the number: 1 gives the
            // singular label, above 1 gives the plural label, and 0 or less falls back to 1. For
            // example, 2.7 becomes 2 with the plural label.
            NumberDialog fd = new NumberDialog(context, context.getString(R.string.barchip_wizard_quant_title), iQuantity, 1);
            fd.setCallback( new DialogCallbackInterface() {
               @Override
               public void requestComplete(double value) {
                  fd.dismissDialog();
                  
                  int quant = (int)value;
                  if( quant == 1 ) {
                     iQuantity = quant;
                     tvQuantity.setText( MessageFormat.format( context.getString(R.string.barchip_wizard_quant_1), iQuantity ) );
                  }
                  else if( quant > 1 ) {
                     iQuantity = quant;
                     tvQuantity.setText( MessageFormat.format( context.getString(R.string.barchip_wizard_quant_2), iQuantity ) );
                  }
                  else {
                     iQuantity=1;
                     tvQuantity.setText( MessageFormat.format( context.getString(R.string.barchip_wizard_quant_1), 1 ) );
                  }
                  
                  // The title shows quantity and value together, so it is rebuilt after either one
                  // changes.
                  tvTitle.setText( MessageFormat.format( context.getString(R.string.barchip_wizard_title_1), iQuantity, BarchipActiviationDialog.this.value ) );
               }

               @Override
               public void requestComplete(String result) {
                  
               }
            });
            fd.showDialog();
            
            break;
         case R.id.barchip_value_btn:
            
            // A zero result shows an error and keeps the old value, a negative result is ignored,
            // and only a positive result is stored and shown in the value field and the title.
            CurrencyDialog gcd = new CurrencyDialog(context, context.getString(R.string.barchip_wizard_value), value);
            gcd.setQuickPayListValues(2d, 3d, 4d, 5d, 10d, 15d, 20d, 25d, 30d, 50d);
            gcd.setCallback( new DialogCallbackInterface() {
               public void requestComplete(double value) {
                  if( value == 0 ) {
                     GenericCustomDialogKiosk gcd = new GenericCustomDialogKiosk(context, context.getString(R.string.barchip_wizard_value_error));
                     gcd.setTitle(context.getString(R.string.notification));
                     gcd.showErrorIcon();
                     gcd.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.OK), (View.OnClickListener)null );
                     gcd.show();
                  }

                  if( value > 0 ) {
                     BarchipActiviationDialog.this.value = value;
                     tvValue.setText( MessageFormat.format( context.getString(R.string.barchip_wizard_value_1), BarchipActiviationDialog.this.value ) );
                     
                     tvTitle.setText( MessageFormat.format( context.getString(R.string.barchip_wizard_title_1), iQuantity, BarchipActiviationDialog.this.value ) );
                  }
               }
               
               public void requestComplete(String result) {
               }
            });
            
            gcd.showDialog();
            
            break;
            
         case R.id.barchip_expiration_btn:
            
            // The callback receives the picked moment as epoch milliseconds in a double. Moments
            // earlier than now are ignored and leave the previous expiration in place.
            CalendarDialog cd = new CalendarDialog(context, context.getString(R.string.barchip_wizard_expiration), expCalendar);
            cd.enableTimeSelection();
            cd.showDialog();
            cd.setCallback( new DialogCallbackInterface() {
               public void requestComplete(double value) {
                  long date = (long) value;
                  if( System.currentTimeMillis() <= date ) {
                     expCalendar.setTimeInMillis(date);
                     tvExpiration.setText(MessageFormat.format( context.getString(R.string.barchip_wizard_expiration_1), ViewUtils.getFormattedDate(new Date(date)) ) );
                  }
               }
               
               public void requestComplete(String result) {
               }
            });
            
            break;
            
         case R.id.barchip_next:

            // Compares against exactly 0; the value callback never stores a negative, so this is
            // the only state that blocks the step.
            if( value == 0 ) {
               GenericCustomDialogKiosk gcd_value = new GenericCustomDialogKiosk(context, context.getString(R.string.barchip_wizard_value_error));
               gcd_value.setTitle(context.getString(R.string.notification));
               gcd_value.showErrorIcon();
               gcd_value.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.OK), (View.OnClickListener)null );
               gcd_value.show();
            }
            else {
               vMainPanel.setVisibility(View.GONE);
               vToFrom.setVisibility(View.VISIBLE);
            }
            
            
            break;
            
         case R.id.barchip_to_btn:

            // Recipient name. The current text seeds the input, and only a non-null, not-cancelled
            // result is trimmed and stored. Cancel closes the input without changing the field.
            InputTextDialog to = new InputTextDialog(context,context.getString(R.string.barchip_wizard_to),false,true,null,null,null);
            String toMsg = tvTo.getText().toString();
            to.hideShortcutLink();
            to.setContent(toMsg, context.getString(R.string.barchip_wizard_to), true);
            to.setCallback(new InputCallbackInterface() {
               @Override
               public void requestComplete(String result, boolean cancelled) {
                  if( !cancelled ) {
                     if( result != null ) {
                        to.hideKeyboard();
                        to.dismissDialog(true);
                        tvTo.setText( result.trim() );
                     }
                  } else {
                     to.hideKeyboard();
                     to.dismissDialog();
                  }
               }
            });
            to.show();
            
            break;
            
         case R.id.barchip_tocell_btn:
            
            // Ask for a cell carrier as well when the system requires one for text messages
            if(sqlDatabaseHelper == null)
               sqlDatabaseHelper = SQLDatabaseHelper.getHelper(context);
            
            // The requirement flag is read again on each click and captured as final for the
            // callback.
            CloudSystemAttributesBean csa = sqlDatabaseHelper.getSystemAttributes();
            final boolean requiresCarrier = csa.isSysTextRequiresCarrier();
            long seedPhone = cellPhone;
            if( cellPhone == 0) {
               seedPhone = csa.getDefaultAreaCode();
            }
            
            // Seeded with the current number, or with the default area code when none has been
            // entered yet.
            final TelephoneDialog telDialog = new TelephoneDialog(context, context.getString(R.string.customer_enter_phone), String.valueOf(seedPhone));
            
            if( requiresCarrier ) {
               telDialog.setRequireCarrierSelection(cellCarrier, sqlDatabaseHelper.getCellServiceLkupBean());
            }
            
            telDialog.setCallback(new DialogCallbackInterface() {
               @Override
               public void requestComplete(String result) {
                  // When a carrier is required, the result comes as number;carrier. For example,
                  // 555-0100;3 gives phone 5550100 and carrier 3, because non-digits are stripped
                  // from the number part. Otherwise the whole result goes to Long.valueOf
                  // unchanged, so it has to be digits only.
                  StringTokenizer strk = new StringTokenizer(result, ";");
                  if(requiresCarrier && strk.countTokens() == 2) {
                     cellPhone = Long.valueOf(ViewUtils.getNumbersOnlyString(strk.nextToken()));
                     cellCarrier = Integer.valueOf(strk.nextToken());
                  }
                  else {
                     cellPhone = Long.valueOf(result);
                  }
                  // The display is built from the parsed number, without any carrier part.
                  tvToCell.setText(ViewUtils.getPartiallyFormattedTelephoneNumber(String.valueOf(cellPhone)));
                  telDialog.dismissDialog();
               }

               public void requestComplete(double value) {}
            });
            telDialog.showDialog();
            
            break;
            
         case R.id.barchip_from_btn:
            
            // Same pattern as the recipient input, applied to the sender name.
            InputTextDialog from = new InputTextDialog(context,context.getString(R.string.barchip_wizard_from),false,true,null,null,null);
            String fromMsg = tvFrom.getText().toString();
            from.hideShortcutLink();
            from.setContent(fromMsg, context.getString(R.string.barchip_wizard_from), true);
            from.setCallback(new InputCallbackInterface() {
               @Override
               public void requestComplete(String result, boolean cancelled) {
                  if( !cancelled ) {
                     if( result != null ) {
                        from.hideKeyboard();
                        from.dismissDialog(true);
                        tvFrom.setText( result.trim() );
                     }
                  } else {
                     from.hideKeyboard();
                     from.dismissDialog();
                  }
               }
            });
            from.show();
            
            break;
            
         case R.id.barchip_note_btn:

            // Same pattern as the name inputs, but it also offers shortcut messages from
            // barchip_default_messages.
            InputTextDialog note = new InputTextDialog(context, context.getString(R.string.barchip_wizard_from), false);
            String noteMsg = tvNote.getText().toString();
            note.setShortCuts( context.getString(R.string.barchip_default_messages) );
            note.setContent(noteMsg, context.getString(R.string.barchip_wizard_from), true);
            note.setCallback(new InputCallbackInterface() {
               @Override
               public void requestComplete(String result, boolean cancelled) {
                  if( !cancelled ) {
                     if( result != null ) {
                        note.hideKeyboard();
                        note.dismissDialog(true);
                        tvNote.setText( result.trim() );
                     }
                  } else {
                     note.hideKeyboard();
                     note.dismissDialog();
                  }
               }
            });
            note.show();
            
            break;
            
         case R.id.barchip_cancel:
            
            // Same confirmation as the title bar's close icon.
            GenericCustomDialogKiosk gcd_cancel = new GenericCustomDialogKiosk(context, context.getString(R.string.barchip_wizard_cancel_message), true, true, null, null);
            gcd_cancel.setTitle(context.getString(R.string.confirmation));
            gcd_cancel.setCustomIcon(R.drawable.icons_question);
            gcd_cancel.setCallback( new DialogCallbackInterface() {
               @Override
               public void requestComplete(double value) {
                  if( value > 0 )
                     dismissDialog(true);
               }
               @Override
               public void requestComplete(String result) {}
            });
            gcd_cancel.showTimedDialog(15);
            
            break;
            
         case R.id.barchip_back:
            
            // Returns to the first panel; the values already entered on the second panel stay in
            // place.
            vMainPanel.setVisibility(View.VISIBLE);
            vToFrom.setVisibility(View.GONE);
            
            break;
            
         case R.id.barchip_done:

            // Add the bar chips to the current order
            ApplicationSession appSession = ApplicationSession.getInstance();
            // The employee and the station come from the sessions and are copied into every chip.
            CloudEmployeeBean employee = appSession.getLoggedInEmployee();
            CloudCartOrderHeaderWSBean cartHeader = appSession.getCloudCartOrderHeaderBean();
            VectorCloudBarChipBean barChips = cartHeader.getBarChips();
            // The cart may have no chip list yet; in that case a new one is created and attached
            // below.
            if( barChips == null )
               barChips = new VectorCloudBarChipBean();
            
            StationDetailsBean stationDetails = StationConfigSession.getStationDetailsBean();
            
            // Adds iQuantity identical chips. For example, quantity 3 and value 5 add three chips,
            // each worth 5, with the same expiration, names, note and phone.
            for( int i=0; i<iQuantity; i++) {
               CloudBarChipBean cb = new CloudBarChipBean();
               cb.expirationDateAsLong = expCalendar.getTimeInMillis();
               cb.purchaseEmployeeCD = employee.getEmployeeCD();
               cb.purchaseEmployeeNM = employee.getEmpName();
               cb.purchaseStationCD = stationDetails.getLicenseStationCode();
               cb.purchaseStationNM = stationDetails.getStationName();
               cb.requestType = 2;
               cb.purchaseValue = value;
               cb.barchipTo = tvTo.getText().toString();
               cb.barchipFrom = tvFrom.getText().toString();
               cb.barchipMessage = tvNote.getText().toString();
               cb.barchipCellCarrier = cellCarrier;
               cb.barchipCellPhone = String.valueOf(cellPhone);
               barChips.add(cb);
            }

            cartHeader.setBarChips(barChips);
            // Persisted after the cart header is updated, so the saved session includes the new
            // chips.
            appSession.persistToFileSystem();
            
            // reloadCheckbook is called only when the host activity is an OrderActivity.
            if( context instanceof OrderActivity ) {
               OrderActivity oac = ((OrderActivity)context);
               oac.reloadCheckbook();
            }
            
            ViewUtils.displayLongToast(context, context.getString(R.string.barchip_purchase_confirm), 2000L);
            
            dismissDialog(true);
            
            break;
         }
      }
   }
}
