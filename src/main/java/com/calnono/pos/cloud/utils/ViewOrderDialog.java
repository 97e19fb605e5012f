/*
 * Shows one stored point-of-sale order in a modal Android dialog. The constructor inflates the
 * dialog_vieworder layout and wraps it in a Dialog. setCloudCartOrderHeader then fills the content
 * area with menu items, charges, tax and total, discounts, customer credits and payments, and adds
 * delivery details and print buttons when those flags are on. The order can be passed in directly
 * or fetched with recallOrderAndDisplay, whose RecallOrderTask handler shows a spinner, fills the
 * view from the returned header and then shows the dialog. The flags and the credit card sale bean
 * must be set before setCloudCartOrderHeader runs, because that method reads them while it builds
 * the rows.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.print.PrinterUtility;
import com.calnono.pos.cloud.services.CloudCartMenuItemWSBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudCustomerCreditRedemptionBean;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.CloudMenuItemWSBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.CreditCardResponseBean;
import com.calnono.pos.cloud.services.CreditCardSaleBean;
import com.calnono.pos.cloud.services.DiscountRedemptionBean;
import com.calnono.pos.cloud.services.PaymentsBean;
import com.calnono.pos.cloud.services.VectorCloudCartMenuItemWSBean;
import com.calnono.pos.cloud.services.VectorDiscountRedemptionBean;
import com.calnono.pos.cloud.services.VectorPaymentsBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import com.calnono.pos.handheld.R;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ViewOrderDialog {
    private Activity context;
    private int refererType = 0;
    private Dialog dialog;
    private View parentContainerView;
    private LinearLayout contentView;
    private LayoutInflater inflater;
    private TextView tvTitle;
    /**
     * Shared currency formatter for row values. The constructor pins it to exactly two fraction
     * digits, so 3.5 prints as "3.50"; separators follow the default locale.
     */
    private DecimalFormat nfCurrency = (DecimalFormat) NumberFormat.getInstance();
    /**
     * Used for both the ordered-at and the ready-for times: two-digit year, 12-hour clock without
     * a leading zero on the hour, and an AM/PM marker.
     */
    private SimpleDateFormat sdfReadyFor = new SimpleDateFormat("MM/dd/yy h:mm a");
    /**
     * Delivery timeline format. Unlike sdfReadyFor, it adds the abbreviated day of the week and
     * pads the hour to two digits.
     */
    private SimpleDateFormat sdfDeliveryFormat = new SimpleDateFormat("E MM/dd/yy hh:mm a");
    /**
     * MessageFormat pattern for amounts without a currency sign, always with two decimals: 7 gives
     * "7.00" and 0.5 gives "0.50".
     */
    private String nfFormat = "{0,number,#0.00}";
    /**
     * Card payment label: the payment type description, a space, then the card's last four digits.
     */
    private String ccPaymentFormat = "{0} {1}";
    /**
     * House account label. setCloudCartOrderHeader fills it with the word "HOUSE" and the house
     * account's last four digits.
     */
    private String housePaymentFormat = "{0} {1}";
    /**
     * Ticket number followed by the order number in parentheses, with no grouping: ticket 42 and
     * order 1007 give "42 (1007)".
     */
    private String ticketOrderFormat = "{0,number,#} ({1,number,#})";
    /**
     * Weighed item line: a weight of 1.5 at a default price of 4 gives "WT: 1.50 @ $4.00". The
     * dollar sign is literal text.
     */
    private String itemWeightFormat =  "WT: {0,number,#0.00} @ ${1,number,#0.00}";
    /**
     * Read only inside setCloudCartOrderHeader, so showDeliveryInformation(true) must be called
     * before the header is set.
     */
    private boolean showDeliveryInformation = false;
    /**
     * Also read only inside setCloudCartOrderHeader. When true, the layout's three buttons become
     * print, card slip and cancel.
     */
    private boolean showPrintOptions = false;
    private DialogCallbackInterface callback;
    /**
     * Created lazily in addExistingMenuItem the first time a weighed item needs its default price,
     * then reused.
     */
    private SQLDatabaseHelper sqlDatabaseHelper = null;
    /**
     * -1 means no particular card transaction. A positive value, copied from the sale bean, limits
     * which card payment rows get their name label.
     */
    private long ccTransID = -1;

    /**
     * If we've made a cc adjustment, show specific information related to the
     * cc transaction. ccTransID will be set and used to determine what 
     * information to display.
     */
    private CreditCardSaleBean ccSaleBean = null;

    /**
     * Builds the whole dialog up front but does not show it; callers fill it and then call show or
     * showDialog. The close icon and any later buttons all end in dismissDialog.
     */
    public ViewOrderDialog(Activity context) {
        this.context = context;
        this.inflater = context.getLayoutInflater();
        
        View.OnClickListener noclick = new DialogOnClickListener();
        
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Fixing both limits at 2 makes every row value print with cents, so 12 shows as "12.00".
        this.nfCurrency.setMinimumFractionDigits(2);
        this.nfCurrency.setMaximumFractionDigits(2);

        // The layout is inflated without a parent; setView below makes it the dialog's content
        // view.
        parentContainerView = inflater.inflate(R.layout.dialog_vieworder, null);
        contentView = (LinearLayout) parentContainerView.findViewById(R.id.dialog_content);
        tvTitle = (TextView) parentContainerView.findViewById(R.id.dialog_title);
        ImageView ivDismiss = (ImageView) parentContainerView.findViewById(R.id.dialog_dismiss);
        
        ivDismiss.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismissDialog();
            }
        });

        // A feature value of 0 gives a dialog with no title bar. The layout's own dialog_title
        // text view serves as the title instead.
        setView(parentContainerView, 0);
    }
    
    /**
     * Set the cc transaction bean
     * 
     * @param ccSaleBean
     */
    public void setCreditCardSaleSaleBean(CreditCardSaleBean ccSaleBean) {
        // A null bean is ignored, so a bean set earlier stays in place. Call this before
        // setCloudCartOrderHeader, since the title and the card payment labels read ccSaleBean and
        // ccTransID there.
        if(ccSaleBean != null) {
            this.ccTransID = ccSaleBean.getTransID();
            this.ccSaleBean = ccSaleBean;
        }
    }
    
    public void setDialogHeight(int height) {
        // Sets only a minimum; the dialog can still grow taller. requestLayout makes the new
        // minimum apply on the next layout pass.
        this.parentContainerView.setMinimumHeight(height);
        this.parentContainerView.requestLayout();
    }
    
    public void setDialogWidth(int width) {
        // Minimum width only, applied the same way as setDialogHeight.
        this.parentContainerView.setMinimumWidth(width);
        this.parentContainerView.requestLayout();
    }

    public void addCCAdjustButtons(final DialogCallbackInterface callback) {
        // The callback is kept in a field, so a later call replaces it for both buttons.
        this.callback = callback;

        // Reuses the layout's first two buttons. addPrintButtons works on the same button views,
        // so whichever of the two methods runs last decides their text and actions.
        TextView b1 = (TextView) parentContainerView.findViewById(R.id.dialog_button1);
        b1.setText(MobileResources.getApplicationResources().getString("cc.adj.grat.btn"));
        b1.setVisibility(View.VISIBLE);
        b1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismissDialog();
                // The dialog closes first, then the callback gets 1.0, which marks the adjust
                // choice.
                ViewOrderDialog.this.callback.requestComplete(Double.valueOf(1.0));
            }
        });

        TextView b2 = (TextView) parentContainerView.findViewById(R.id.dialog_button2);
        b2.setText(MobileResources.getApplicationResources().getString("cc.adj.grat.cancel.btn"));
        b2.setVisibility(View.VISIBLE);
        b2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismissDialog();
                // The cancel choice reports -1 to the same callback, after the dialog closes.
                ViewOrderDialog.this.callback.requestComplete(Double.valueOf(-1));
            }
        });
    }

    public void showPrintOptions(boolean print) {
        // Takes effect only for the next setCloudCartOrderHeader call, which adds the buttons at
        // its end.
        this.showPrintOptions = print;
    }

    /**
     * Sets up up to three buttons: button1 prints the whole order, button2 prints card signature
     * slips and appears only when card payments exist, and button3 just closes.
     */
    private void addPrintButtons(final CloudCartOrderHeaderWSBean header) {
        /**
         * Add print, credit card and sign print, cancel
         */
        TextView b1 = (TextView) parentContainerView.findViewById(R.id.dialog_button1);
        b1.setText(MobileResources.getApplicationResources().getString("vieworder.print.btn"));
        b1.setVisibility(View.VISIBLE);
        b1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismissDialog();
                PrinterUtility.processPrintRequest(context, header);
            }
        });
        
        // A final copy of the count, so the anonymous click listener below can read it.
        final int myCCCount;
        
        /**
         * Only if the order contains credit card payments
         */
        VectorPaymentsBean payments = header.getPayments();
        // Counting stops at 2, since the code only needs to tell one card payment from several.
        // Three card payments, for example, leave ccCount at 2.
        int ccCount = 0;
        if(payments != null) {
            for(PaymentsBean payment : payments) {
                if(payment.isCreditCardPayment()) { 
                    ccCount++;
                    if(ccCount > 1) break;
                }
            }
        }
        
        // With no card payments, button2 is not touched and keeps whatever visibility the layout
        // gives it.
        if(ccCount > 0) {  
            myCCCount = ccCount;
            
            TextView b2 = (TextView) parentContainerView.findViewById(R.id.dialog_button2);
            b2.setText(MobileResources.getApplicationResources().getString("vieworder.ccprint.btn"));
            b2.setVisibility(View.VISIBLE);
            b2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismissDialog();
                    
                    /**
                     * If only 1 credit card payment, print sign slip directly. 
                     */
                    if(myCCCount == 1) {                    
                        // The scan leaves ccIndex on the last card payment. With exactly one card
                        // payment, that is the only one.
                        int ccIndex = 0;
                        VectorPaymentsBean payments = header.getPayments();
                        if(payments != null) {
                            for(int i = 0;i < payments.size();i++) {
                                if(payments.get(i).isCreditCardPayment()) {
                                    ccIndex = i;
                                }
                            }
                        }
                        
                        // No live card response exists for a stored order, so the response bean is
                        // built from the stored payment. The card holder name is filled with a row
                        // of dashes.
                        CreditCardResponseBean  ccResponse = new CreditCardResponseBean();
                        ccResponse.setCcLast4Digits(payments.get(ccIndex).getCcLast4Digits());
                        ccResponse.setApprovedPaymentAmount(payments.get(ccIndex).getPaymentAmount());
                        ccResponse.setCardHolderName("------------");
                        ccResponse.setCardDescription(payments.get(ccIndex).getPaymentTypeDescr());
                        
                        // Any failure while printing is only logged. The dialog has already
                        // closed, and no message is shown to the user.
                        try {
                            PrinterUtility.printCreditCardReceipt(header, ccResponse, context, 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }               
                    }
                    /**
                     * There are more than 1 cc payment on the order. Therefore, show dialog with 
                     * choices to print their respective sign slips
                     */
                    else {
                        /**
                         * Add dialog with choices of cc payments to print
                         */
                        List<GenericDialogRowInterface> printDialogChoices = new ArrayList<GenericDialogRowInterface>();

                        // Each card payment becomes one row, labeled with its last four digits and
                        // its amount. The row's tag value is the payment's occurrence code as
                        // text.
                        VectorPaymentsBean payments = header.getPayments();
                        if(payments != null) {
                            for(PaymentsBean payment : payments) {
                                if(payment.isCreditCardPayment()) {                                                     
                                    printDialogChoices.add(
                                            new GenericDialogRow(MessageFormat.format(
                                                 context.getString(R.string.print_cust_cc_receipt), 
                                                 payment.getCcLast4Digits(), 
                                                 ViewUtils.getCurrencyString(payment.getPaymentAmount()))
                                                 , R.drawable.icons_creditcard, String.valueOf(payment.getPaymentOccurCD())));
                                }
                            }
                        }

                        // The final Done row carries the tag value "cancel", so the click handler
                        // can tell it apart from the numeric payment codes.
                        printDialogChoices.add(
                                new GenericDialogRow(context.getString(R.string.Done_caps)
                                        , R.drawable.complete, "cancel"));

                        final GenericCustomDialogKiosk printerChoiceDialog = new GenericCustomDialogKiosk(context, printDialogChoices, context.getString(R.string.print_cust_options));
                        // Fixed height of 420 for the choice list, set before the dialog is shown.
                        printerChoiceDialog.setDialogHeight(420);
                        printerChoiceDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
                            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {

                                TextView list_text_view = (TextView) view.findViewById(R.id.generic_dialog_text);
                                // The tag read here is the value given as the third argument when
                                // each GenericDialogRow was built: "cancel" or a payment
                                // occurrence code.
                                String text_tag = (String) list_text_view.getTag();

                                // Only Done closes the choice dialog. Picking a payment prints its
                                // slip and leaves the list open, so several slips can be printed
                                // one after another.
                                if(text_tag.startsWith("cancel")) {
                                    printerChoiceDialog.dismissDialog();
                                }                        
                                else {
                                    try {
                                        // A tag that is not a number makes Long.valueOf throw
                                        // NumberFormatException. The catch below logs it and
                                        // nothing prints.
                                        long selectedPaymentCD = Long.valueOf(text_tag);
                                        CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = header;

                                        // Prints a slip for every card payment whose occurrence
                                        // code matches the chosen one, so two payments sharing a
                                        // code would print twice.
                                        for(PaymentsBean bean : cloudCartOrderHeaderBean.getPayments()) {
                                            if((bean.isCreditCardPayment()) && (bean.getPaymentOccurCD() == selectedPaymentCD)) {
                                                CreditCardResponseBean ccResponse = new CreditCardResponseBean();
                                                ccResponse.setCcLast4Digits(bean.getCcLast4Digits());
                                                ccResponse.setApprovedPaymentAmount(bean.getPaymentAmount());
                                                ccResponse.setCardHolderName("------------");
                                                ccResponse.setCardDescription(bean.getPaymentTypeDescr());
                                                PrinterUtility.printCreditCardReceipt(cloudCartOrderHeaderBean, ccResponse, context, 1);
                                            }
                                        }

                                    } catch(Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        });

                        printerChoiceDialog.show();
                    }
                }
            });
        }
        
        TextView b3 = (TextView) parentContainerView.findViewById(R.id.dialog_button3);
        // Third button: it only closes the dialog.
        b3.setText(MobileResources.getApplicationResources().getString("vieworder.cancel"));
        b3.setVisibility(View.VISIBLE);
        b3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismissDialog();
            }
        });
    }

    /**
     * If this method is called, this Dialog will make a web service call to recall
     * the order and display the information of the order.
     * 
     * @param ticketNumber
     * @param header
     */
    public void recallOrderAndDisplay(long ticketNumber, CloudCartOrderHeaderWSBean header) {
        try {
            // The call is asynchronous. RecallOrderTask gets the outcome, fills this dialog from
            // the returned header and then shows it.
            CloudServicesService wsConnector = WebServiceConnector.getWebServiceConnector(context, true);
            wsConnector.setEventHandler(new RecallOrderTask());
            // The timeout is 30, in the units setTimeOut uses, and must be set before the request
            // starts.
            wsConnector.setTimeOut(30);
            wsConnector.recallOrderAsync(ticketNumber, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Given an order, add the same views on the Cart e.g. If the order has 2 menu items, 
     * show these 2 menu items on display.
     * 
     * @param header
     */
    public void setCloudCartOrderHeader(CloudCartOrderHeaderWSBean header) {
        // The title is chosen in priority order: a card sale bean wins, then a settled order, then
        // any other order. A null last-four value is printed as an empty string.
        if(header != null) {
            
            /**
             * If a cc transaction was done, set the appropriate label that displays
             * the last 4 digits of the cc transaction, original settle amount 
             */
            if(this.ccSaleBean != null) {
                String maskedCardNumber = this.ccSaleBean.getLast4Digits();
                if(maskedCardNumber == null) maskedCardNumber = "";
                tvTitle.setText(MessageFormat.format(this.context.getString(R.string.cc_adjust_recall_order_title4), this.ccSaleBean.getTransAmount(), maskedCardNumber));
            } 
            
            /**
             * Set the original settled amount of this order. If the order was
             * already settled, then show the title of the dialog detailing the original
             * settled amount.
             */            
            else if(header.isOrderSettled()) {
                tvTitle.setText(MessageFormat.format(this.context.getString(R.string.cc_adjust_recall_order_title2), header.getSettleAmount()));
            }
            else {
                tvTitle.setText(MessageFormat.format(this.context.getString(R.string.cc_adjust_recall_order_title3), header.getSettleAmount()));
            }
        }
        
        // Rows are appended to contentView in the order the code runs, which is the order shown on
        // screen. Calling this method twice therefore appends every row a second time.
        VectorCloudCartMenuItemWSBean menuItems = (header != null) ? header.getMenuItems() : null;
        if(menuItems != null) {
            for(CloudCartMenuItemWSBean menuItem : menuItems) {
                addExistingMenuItem(menuItem, header.getOrderType());
            }
        }
        
        addOrderNote(header);
        // setOrderedAt, setCashTotal and setReadyForDate fill fixed fields of the layout instead
        // of appending rows.
        setOrderedAt(header);
        setCashTotal(header);
        
        /**
         * ReadyFor Date
         */
        long readyForAsLong = header.getReadyForAsLong();
        // ready for date within 5 minutes of the order date is shown as ASAP
        long interval = (header.getReadyForAsLong() - header.getOrderDateAsLong());
        // For an order placed at time T with a ready-for time of T+3 minutes, the interval is
        // 180000 ms, which is within 300000, so readyForAsLong becomes -50 and the row shows
        // "ASAP". At T+10 minutes the real time is shown. A ready-for value of 0 or less is passed
        // on unchanged and hides the row.
        if(readyForAsLong > 0 && Math.abs(interval) <= ((1000 * 60) * 5)) {
            readyForAsLong = -50;
        }
        setReadyForDate(readyForAsLong);
        // Card fees, other charges, gratuity, tax and total, and discounts are each appended as
        // rows in this order.
        addCreditCardFees(header);
        addOtherCharges(header);
        // Passing false means a gratuity row appears only when the header's gratuity is above
        // zero.
        addGratuity(header, false);
        setTaxAndTotalDue(header);
        addDiscountBeans(header);

        /**
         * Credit name and amount
         */
        if((header != null) && (header.getCreditRedemptionBeans() != null)) {
            // Each store credit shows its credit code in the label and its amount in parentheses,
            // marking it as a deduction.
            for(CloudCustomerCreditRedemptionBean creditBean : header.getCreditRedemptionBeans()) {
                View myView = inflater.inflate(R.layout.cart_customercredits, null);
                ((TextView)myView.findViewById(R.id.customercredit_name)).setText(MessageFormat.format(context.getString(R.string.settle_storecredit_button), creditBean.getCustomerCreditCD()));
                ((TextView)myView.findViewById(R.id.customercredit_value)).setText("(" + nfCurrency.format(creditBean.getCreditRdAmount()) + ")");
                contentView.addView(myView);
            }
        }        

        /**
         * Go through order payments and display these payments
         */
        if((header != null) && (header.getPayments() != null)) {
            for(PaymentsBean payment : header.getPayments()) {
                View myView = inflater.inflate(R.layout.cart_payment, null);
                // The icon is chosen by payment type code. Types other than card, check and house
                // keep the layout's default icon.
                if(payment.getPaymentTypeCD() == PaymentsBean.CC_TYPE) {
                    ((ImageView) myView.findViewById(R.id.payment_icon)).setImageResource(R.drawable.icons_creditcard);
                } else if(payment.getPaymentTypeCD() == PaymentsBean.CHECK_TYPE) {
                    ((ImageView) myView.findViewById(R.id.payment_icon)).setImageResource(R.drawable.icons_checkbook);
                } else if(payment.getPaymentTypeCD() == PaymentsBean.HOUSE_TYPE) {
                    ((ImageView) myView.findViewById(R.id.payment_icon)).setImageResource(R.drawable.icons_houseacctgen);
                }
                
                if(payment.isCreditCardPayment()) {
                    /**
                     * Only display cc transaction if none specified. Otherwise, only display
                     * the cc transaction specified.
                     */
                    if(ccTransID > 0) {
                        // When one transaction is selected, card payments that do not match keep
                        // the layout's default name text, but their amounts are still shown.
                        if(payment.getCcTransCode() == this.ccTransID) {
                            ((TextView)myView.findViewById(R.id.payment_name)).setText(MessageFormat.format(ccPaymentFormat, payment.getPaymentTypeDescr(), payment.getCcLast4Digits()));
                        }
                    } else {
                        ((TextView)myView.findViewById(R.id.payment_name)).setText(MessageFormat.format(ccPaymentFormat, payment.getPaymentTypeDescr(), payment.getCcLast4Digits()));
                    }
                    
                    /**
                     * If there is a non-zero gratuity added to the credit card payment, display this
                     */
                    if(payment.getCcGratuity() > 0) {
                        ((TextView)myView.findViewById(R.id.payment_gratuity)).setText(MessageFormat.format(context.getString(R.string.checkbook_cc_gratuity), payment.getCcGratuity()));                    
                    }
                    
                    /**
                     * If the credit card payment is refunded, display refund. Also larger width of payment amount
                     * size.
                     */
                    if(payment.isPaymentRefunded()) {                      
                        myView.findViewById(R.id.payment_ccrefund).setVisibility(View.VISIBLE);
                        // Compared with a tolerance of .0005 to absorb floating-point error. A
                        // 20.00 payment refunded 20.00 shows the full-refund text, while a refund
                        // of 5.00 leaves a difference of 15 and shows the partial-refund text;
                        // both include the refund date.
                        if(Math.abs(payment.getPaymentAmount() - payment.getPaymentRefundAmount()) > .0005) {
                            ((TextView)myView.findViewById(R.id.payment_ccrefund)).setText(MessageFormat.format(this.context.getString(R.string.checkbook_partial_refund), new Date(payment.getPaymentRefundDateAsLong())));
                        } else {
                            ((TextView)myView.findViewById(R.id.payment_ccrefund)).setText(MessageFormat.format(this.context.getString(R.string.checkbook_refund), new Date(payment.getPaymentRefundDateAsLong())));
                        }
                        ViewGroup.LayoutParams layoutParams = myView.findViewById(R.id.cartpayment_outercontainer).getLayoutParams();
                        // 80 dp is converted to pixels with the display density, so on a density
                        // of 2.0 the amount container becomes 160 px wide.
                        layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 80, context.getResources().getDisplayMetrics()); 
                        myView.findViewById(R.id.cartpayment_outercontainer).setLayoutParams(layoutParams);
                    }
                } else if(payment.getHouseAcctActivityCD() > 0) {
                    ((TextView)myView.findViewById(R.id.payment_name)).setText(MessageFormat.format(housePaymentFormat, "HOUSE", payment.getHouseLast4Digits()));
                } else {
                    ((TextView)myView.findViewById(R.id.payment_name)).setText(payment.getPaymentTypeDescr());
                }
                ((TextView)myView.findViewById(R.id.payment_value)).setText("(" + nfCurrency.format(payment.getPaymentAmount()) + ")");
                contentView.addView(myView);
            }
        }

        /**
         * Delivery information
         */
        if(this.showDeliveryInformation) {
            // Delivery details are appended after all payment rows.
            addDeliveryInformation(header);
        }

        /**
         * Add print options
         */
        if(this.showPrintOptions) {
            // Print buttons are set up last, once the header is known, because the card slip
            // button needs the order's payments.
            this.addPrintButtons(header);
        }
    }

    /**
     * Add order note, if any
     * @param header
     */
    private void addOrderNote(CloudCartOrderHeaderWSBean header) { 
        // The note goes into a fixed slot inside the content area, not a new row. A null, empty or
        // whitespace-only note leaves that slot as the layout set it.
        if(header != null) {
            String orderNote = header.getOrderNote();
            if(orderNote != null && orderNote.trim().length() > 0) {
                View view = this.contentView.findViewById(R.id.dialog_ordernote);
                view.setVisibility(View.VISIBLE);
                ((TextView)view.findViewById(R.id.cart_ordernote)).setText(orderNote);
            }
        }
    }

    public void showDeliveryInformation(boolean show) {
        this.showDeliveryInformation = show;
    }

    /**
     * Add the delivery information that describes the date and time the delivery was done and info about the
     * dispatcher/server
     * 
     * @param header
     */
    private void addDeliveryInformation(CloudCartOrderHeaderWSBean header) {
        // Only delivery orders get this block; for any other order type nothing is added.
        if(header.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY) {
            View myView = inflater.inflate(R.layout.cart_deliveryinfo, null);

            /**
             * If DeliveryEmpCode = 777777771 and DeliveryDriverRequestID is not empty, then this is 
             * a delivery driver order and the DeliveryDriverRequestID should be added to the cart.
             */
            if((header.getDeliveryEmpCode() == CloudEmployeeBean.SERVERID_DOORDASH) && (header.getDeliveryDriverRequestID() != null && header.getDeliveryDriverRequestID().trim().length() > 0)) {
                // The request id row needs both the special server id from CloudEmployeeBean as
                // the delivery employee and a non-blank driver request id.
                myView.findViewById(R.id.cart_deliveryid_cont).setVisibility(View.VISIBLE);
                ((TextView)myView.findViewById(R.id.cart_deliveryid_tf)).setText((header.getDeliveryDriverRequestID()));
            }

            if(header.getDeliveryEmpCode() == CloudEmployeeBean.SERVERID_DOORDASH) {
                // Shows the requesting employee's initials and the request time in
                // sdfDeliveryFormat.
                myView.findViewById(R.id.cart_deliveryrequested_cont).setVisibility(View.VISIBLE);
                ((TextView)myView.findViewById(R.id.cart_deliveryrequested_tf)).setText(
                        MessageFormat.format(this.context.getString(R.string.cart_delivery_date),
                        ViewUtils.getInitials(header.getDeliveryDriverRequestedEmpName()),
                        sdfDeliveryFormat.format(new Date(header.getDeliveryDriverRequestedAsLong()))));
            }  
            if(header.getDeliveryEmpCode() == CloudEmployeeBean.SERVERID_DOORDASH) {
                myView.findViewById(R.id.cart_deliveryrequested_cont).setVisibility(View.VISIBLE);
                ((TextView)myView.findViewById(R.id.cart_deliveryrequested_tf)).setText(
                        MessageFormat.format(this.context.getString(R.string.cart_delivery_date),
                        ViewUtils.getInitials(header.getDeliveryDriverRequestedEmpName()),
                        sdfDeliveryFormat.format(new Date(header.getDeliveryDriverRequestedAsLong()))));
            }                         
            if(header.getDeliveryEmpCode() == CloudEmployeeBean.SERVERID_DOORDASH) {
                // Estimated delivery time line, shown under the same server id condition.
                myView.findViewById(R.id.cart_deliveryrequesteestimate_cont).setVisibility(View.VISIBLE);
                ((TextView)myView.findViewById(R.id.cart_deliveryrequesteestimate_tf)).setText(
                        MessageFormat.format(this.context.getString(R.string.cart_dd_delivery_date),
                        sdfDeliveryFormat.format(new Date(header.getDeliveryDriverEstimateAsLong()))));
            }
            // The cancelled line requires all three conditions: cancellation by that server id, a
            // positive cancel time, and a delivery status code of 0 or 1.
            if((header.getDeliveryDriverCancelledEmpCode() == CloudEmployeeBean.SERVERID_DOORDASH) &&
                    (header.getDeliveryDriverCancelledAsLong() > 0) &&
                    (header.getDeliveryStatusCD() == 0 || header.getDeliveryStatusCD() == 1)) {
                myView.findViewById(R.id.cart_deliverycancelled_cont).setVisibility(View.VISIBLE);
                ((TextView)myView.findViewById(R.id.cart_deliverycancelled_tf)).setText(
                        MessageFormat.format(this.context.getString(R.string.cart_delivery_date),
                        ViewUtils.getInitials(header.getDeliveryDriverCancelledEmpName()),
                        sdfDeliveryFormat.format(new Date(header.getDeliveryDriverCancelledAsLong()))));
            }  

            // The assigned, out-for-delivery and delivered lines each fill in only when their time
            // is positive, using the order's delivery initials. Otherwise the layout's default
            // text stays.
            if(header.getDeliveryAssignDateAsLong() > 0) {
                ((TextView)myView.findViewById(R.id.cart_deliveryasgn_tf)).setText(
                        MessageFormat.format(this.context.getString(R.string.cart_delivery_date),
                        header.getDeliveryInitials(),
                        sdfDeliveryFormat.format(new Date(header.getDeliveryAssignDateAsLong()))));
            }
            if(header.getDeliveryOFDDateAsLong() > 0) {
                ((TextView)myView.findViewById(R.id.cart_deliveryoutfordel_tf)).setText(
                        MessageFormat.format(this.context.getString(R.string.cart_delivery_date), 
                        header.getDeliveryInitials(),
                        sdfDeliveryFormat.format(new Date(header.getDeliveryOFDDateAsLong()))));
            }
            if(header.getDeliveryDeliveredDateAsLong() > 0) {
                ((TextView)myView.findViewById(R.id.cart_deliverydelivered_tf)).setText(
                        MessageFormat.format(this.context.getString(R.string.cart_delivery_date), 
                        header.getDeliveryInitials(),
                        sdfDeliveryFormat.format(new Date(header.getDeliveryDeliveredDateAsLong()))));
            }
            // Appended once, as a single view holding all delivery lines.
            this.contentView.addView(myView);
        }
    }

    /**
     * The date the order is ready/ to be finished by date
     * 
     * @param readyFor
     */
    public void setReadyForDate(long readyFor) {
        // There are three cases. A positive value is epoch milliseconds and is formatted with
        // sdfReadyFor. -50 shows "ASAP". Any other value, such as 0, hides the whole row.
        if(readyFor > 0) { 
            this.parentContainerView.findViewById(R.id.dialog_readyfor_cont).setVisibility(View.VISIBLE);
            TextView tvValue = (TextView) parentContainerView.findViewById(R.id.dialog_readyfor);
            Date readyForDate = new Date();
            readyForDate.setTime(readyFor);
            tvValue.setVisibility(View.VISIBLE);
            tvValue.setText(sdfReadyFor.format(readyForDate));
        } else if(readyFor == -50) { 
            this.parentContainerView.findViewById(R.id.dialog_readyfor_cont).setVisibility(View.VISIBLE);
            TextView tvValue = (TextView) parentContainerView.findViewById(R.id.dialog_readyfor);
            Date readyForDate = new Date();
            readyForDate.setTime(readyFor);
            tvValue.setVisibility(View.VISIBLE);
            tvValue.setText("ASAP");
        } else {
            this.parentContainerView.findViewById(R.id.dialog_readyfor_cont).setVisibility(View.GONE);
        }
    }

    /**
     * Set the ordered at date/time along with the Ticket # and Order #
     */
    public void setOrderedAt(CloudCartOrderHeaderWSBean header) {
        // The header must not be null here, since it is read at once. The ticket and order line is
        // always set, even when the date row is hidden.
        TextView tvTicketNo = (TextView) parentContainerView.findViewById(R.id.dialog_ticketorder);
        tvTicketNo.setText(MessageFormat.format(ticketOrderFormat, header.getTicketNumber(), header.getOrderNumber()));

        long orderedAt = header.getOrderDateAsLong();
        // A positive order time is shown with the same format as the ready-for time; 0 or less
        // hides the row.
        if(orderedAt > 0) { 
            this.parentContainerView.findViewById(R.id.dialog_orderedat_cont).setVisibility(View.VISIBLE);
            TextView tvValue = (TextView) parentContainerView.findViewById(R.id.dialog_orderedat);

            Date orderedAtDate = new Date();
            orderedAtDate.setTime(orderedAt);
            tvValue.setVisibility(View.VISIBLE);
            tvValue.setText(sdfReadyFor.format(orderedAtDate));
        } else {
            this.parentContainerView.findViewById(R.id.dialog_orderedat_cont).setVisibility(View.GONE);
        }
    }

    /**
     * This sets the cash price of the order. It is always the settled amount minus the non-zero, non-cash surcharge.
     * If the non-cash surcharge is 0 or less, then the field is hidden
     * 
     * @param header
     */
    public void setCashTotal(CloudCartOrderHeaderWSBean header) {
        TextView tvValue = (TextView) parentContainerView.findViewById(R.id.dialog_cashtotal);
        // A settle amount of 105.00 with a surcharge of 5.00 shows "$100.00". The text is always
        // set, but its row is visible only when the surcharge is above zero.
        tvValue.setText("$" + MessageFormat.format(nfFormat, header.getSettleAmount() - header.getcCSurchargeAmount()));

        if(header.getcCSurchargeAmount() > 0) {
            this.parentContainerView.findViewById(R.id.dialog_cashtotal_cont).setVisibility(View.VISIBLE);
        } else {
            this.parentContainerView.findViewById(R.id.dialog_cashtotal_cont).setVisibility(View.GONE);
        }
    }

    protected void addNonCashSurcharge(CloudCartOrderHeaderWSBean header) {
        // Appends a row showing the non-cash surcharge with a plain two-decimal value, using the
        // single-charge layout; with no header or no positive surcharge it adds nothing.
        if(header != null && header.getcCSurchargeAmount() > 0) {
            View myView = inflater.inflate(R.layout.cart_othercharges, null);
            TextView tvName = (TextView)myView.findViewById(R.id.othercharges_name);
            TextView tvValue = (TextView)myView.findViewById(R.id.othercharges_value);
            tvName.setText(context.getString(R.string.order_surcharge_non_cash_adj));
            tvValue.setText(MessageFormat.format(nfFormat, header.getcCSurchargeAmount()));
            contentView.addView(myView);
        }
    }

    protected void addCreditCardFees(CloudCartOrderHeaderWSBean header) {
        // Shows the same surcharge amount as addNonCashSurcharge, but with the dual-charge layout
        // and the card fees label.
        if(header != null && header.getcCSurchargeAmount() > 0) {
            View myView = inflater.inflate(R.layout.cart_dual_othercharges, null);
            TextView tvName = (TextView)myView.findViewById(R.id.othercharges_name);
            TextView tvValue = (TextView)myView.findViewById(R.id.othercharges_value);
            tvName.setText(context.getString(R.string.order_surcharge_ccfees));
            tvValue.setText(MessageFormat.format(nfFormat, header.getcCSurchargeAmount()));
            contentView.addView(myView);
        }
    }

    private void addCCCashDiscount(CloudCartOrderHeaderWSBean header) {
        // Falls back to an inflater built from the context if none is set yet.
        if(this.inflater == null) inflater = LayoutInflater.from(this.context);

        // Appended only for a positive cash discount, as a discount row with its own icon and the
        // amount in parentheses.
        if(header.getCCCashDiscount() > 0) {
            View myView = inflater.inflate(R.layout.cart_discounts, null);
            ((ImageView)myView.findViewById(R.id.discount_icon)).setImageResource(R.drawable.icons_cashdiscount);
            ((TextView)myView.findViewById(R.id.discount_name)).setText(context.getString(R.string.order_surcharge_cash_discount));
            ((TextView)myView.findViewById(R.id.discount_totalvalue)).setText("("+ nfCurrency.format(header.getCCCashDiscount()) + ")");
            this.contentView.addView(myView);
        }
    }

    protected void addOtherCharges(CloudCartOrderHeaderWSBean header) {
        /**
         * Any other charges
         */
        if(header != null && (header.getDineInSurcharge() > 0 || (header.getTakeOutSurcharge() + 0) > 0 || (header.getDeliverySurcharge() + 0) > 0)) {
            View myView = inflater.inflate(R.layout.cart_othercharges, null);
            TextView tvName = (TextView)myView.findViewById(R.id.othercharges_name);
            TextView tvValue = (TextView)myView.findViewById(R.id.othercharges_value);

            if(header.getDineInSurcharge() > 0) {
                tvName.setText(context.getString(R.string.order_surcharge_dinein));
                tvValue.setText(MessageFormat.format(nfFormat, header.getDineInSurcharge()));
            } else if(header.getDeliverySurcharge() > 0) {
                tvName.setText(context.getString(R.string.order_surcharge_delivery));
                tvValue.setText(MessageFormat.format(nfFormat, header.getDeliverySurcharge()));
            } else if(header.getTakeOutSurcharge() > 0) {
                tvName.setText(context.getString(R.string.order_surcharge_takeout));
                tvValue.setText(MessageFormat.format(nfFormat, header.getTakeOutSurcharge()));
            }
            contentView.addView(myView);
        }
    }

    protected void setTaxAndTotalDue(CloudCartOrderHeaderWSBean header) {
        if(header != null) {
            View myView = inflater.inflate(R.layout.cart_taxandtotal, null);
            TextView tvTax = (TextView)myView.findViewById(R.id.tax_value);
            TextView tvTotalDue = (TextView)myView.findViewById(R.id.totaldue_value);            

            // The three tax amounts are summed into one figure, so 1.00 + 0.50 + 0.25 shows
            // "1.75". Total due is the order's settle amount.
            double taxValue = header.getTaxAmount() + header.getTaxAmount2() + header.getTaxAmount3();
            tvTax.setText(MessageFormat.format(nfFormat, taxValue));
            tvTotalDue.setText(MessageFormat.format(nfFormat, header.getSettleAmount()));
            contentView.addView(myView);
        }
    }

    protected void addGratuity(CloudCartOrderHeaderWSBean header, boolean applyGratuity) {
        /**
         * If gratuity has not been applied, there is a non-zero amount displayed (from a recall) 
         * and has not been created yet, then create gratuity
         */        
        if(header != null && (header.getGratuity() > 0 || applyGratuity)) {
            View myView = inflater.inflate(R.layout.cart_gratuity, null);

            TextView tvOtherName = (TextView)myView.findViewById(R.id.othercharges_name);
            TextView tvOtherValue = (TextView)myView.findViewById(R.id.othercharges_value);
            tvOtherName.setText(context.getString(R.string.order_auto_gratuity));
            tvOtherValue.setText(MessageFormat.format(nfFormat, header.getGratuity()));
            contentView.addView(myView);
        }
    }

    /**
     * Add discount beans.  
     */
    protected void addDiscountBeans(CloudCartOrderHeaderWSBean header) {
        /**
         * Iterate through discounts
         */
        if((header.getDineInSurcharge() > 0) || ((header.getTakeOutSurcharge() + 0) > 0) 
                || ((header.getDeliverySurcharge() + 0) > 0) || ((header.getGratuity() + 0) > 0)) {
        }

        // The header is read here before the null check on the next line, so a null header must
        // not reach this method.
        VectorDiscountRedemptionBean discountRedemptionBeans = header.getDiscountRedemptions();
        // Rows appear only when the discount count is positive and the list is non-empty.
        if((header != null) && (header.getDiscountCount() > 0) && (discountRedemptionBeans != null) && (discountRedemptionBeans.size() > 0)) {
            for(DiscountRedemptionBean bean : discountRedemptionBeans) {
                View myView = inflater.inflate(R.layout.cart_discounts, null);
                // The generic discount icon is the default. The first matching system type,
                // checked in the order cash off, percent off, comp, replaces it.
                int icon = R.drawable.icons_discount;
                if(bean.isSystemCashOff()) {
                    icon = R.drawable.icons_cashmoving;
                } else if(bean.isSystemPercentOff()) {
                    icon = R.drawable.icons_percent;
                } else if(bean.isSystemComp()) {
                    icon = R.drawable.icons_complimentary;
                }

                ((ImageView)myView.findViewById(R.id.discount_icon)).setImageResource(icon);
                ((TextView)myView.findViewById(R.id.discount_name)).setText(bean.getDiscountName());
                ((TextView)myView.findViewById(R.id.discount_totalvalue)).setText("(" + nfCurrency.format(bean.getRdAmt_Discount()) + ")");
                contentView.addView(myView);
            }
        }
    }
    
    /**
     * Add an item that was previously ordered. Use the existing cart_menuitem.xml to display item information on
     * screen
     */
    private void addExistingMenuItem(CloudCartMenuItemWSBean menuItem, int orderType) {
        // A course modifier entry becomes a separator line showing its course index instead of an
        // item row.
        if(menuItem.getWasCourseModifier()) {
            LinearLayout courseLine = (LinearLayout) inflater.inflate(R.layout.cart_courseline, null);
            TextView tvcourse = (TextView)courseLine.findViewById(R.id.courseline_number);
            tvcourse.setText(MessageFormat.format(context.getString(R.string.menu_course_check_sep), menuItem.selectedCourseIndex));
            contentView.addView(courseLine);
        } else {
            View myView = inflater.inflate(R.layout.cart_menuitem, null);
            ((TextView)myView.findViewById(R.id.cartitem_quantity)).setText(String.valueOf(menuItem.getQuantity()));

            /**
             * If this menu item had a weight, add the weight information
             */
            if(menuItem.getItemWeight() > .0005) {
                CloudMenuItemWSBean menuItemBean = null;
                // The helper is fetched with the application context once and kept in the field
                // for later items.
                if(this.sqlDatabaseHelper == null) this.sqlDatabaseHelper = SQLDatabaseHelper.getHelper(context.getApplicationContext());
                menuItemBean = sqlDatabaseHelper.getMenuItemsByPrimaryKey(menuItem.getMenuItemCD());

                myView.findViewById(R.id.cartitem_weight_container).setVisibility(View.VISIBLE);
                ((TextView)myView.findViewById(R.id.cartitem_weight)).setText(
                        MessageFormat.format(itemWeightFormat, 
                                menuItem.getItemWeight(), 
                                menuItemBean.getDefaultPrice()));
            }

            TableRow seatCont = (TableRow) myView.findViewById(R.id.cartitem_seat_container);
            TextView seatValue = (TextView) myView.findViewById(R.id.cartitem_seat_text);            
            // Seats matter only for dine-in orders. Seat -1 hides the seat row, seat 0 shows "T",
            // and any other number is shown as is. For other order types the seat text view is
            // hidden.
            if(orderType == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN) {
                if(menuItem.getSeatNumber() == -1) {
                    seatCont.setVisibility(View.GONE);
                    seatValue.setText("Unavailable");
                } else if(menuItem.getSeatNumber() == 0) {
                    seatCont.setVisibility(View.VISIBLE);
                    seatValue.setText("T");
                } else {
                    seatCont.setVisibility(View.VISIBLE);
                    seatValue.setText(String.valueOf(menuItem.getSeatNumber()));
                }
            } else {
                seatValue.setVisibility(View.GONE);
            }

            TextView itemNameView = (TextView) myView.findViewById(R.id.cartitem_name);
            itemNameView.setText(menuItem.getMenuItemName());
            LinearLayout moidfierContainer = (LinearLayout) myView.findViewById(R.id.cartitemmod_text);
            // The container is cleared, then MobileCheckbookUtils fills it with modifier rows. Its
            // last argument is true when the item has a positive void date.
            moidfierContainer.removeAllViews();
            /**
             * Add modifiers in a recursive style
             */
            MobileCheckbookUtils.getModifierLayoutsForSentMenuItems(moidfierContainer, context, menuItem.getModifierItems(), (menuItem.getItemVoidDateAsLongField() > 0));

            String note = menuItem.getItemNote();
            TextView itemMod = (TextView) myView.findViewById(R.id.cartitemmod_note);
            // A non-blank note is wrapped with the mod_note_wrapper string and shown. A blank note
            // is cleared and its view removed from the layout.
            if(note != null && note.trim().length() > 0) {
                itemMod.setText(MessageFormat.format(context.getString(R.string.mod_note_wrapper), new Object[] {note.toString()}));
                itemMod.setVisibility(View.VISIBLE);
            } else {
                itemMod.setText("");
                itemMod.setVisibility(View.GONE);
            }

            ((TextView)myView.findViewById(R.id.cartitem_price)).setText(nfCurrency.format(menuItem.getSellingPrice()));
            contentView.addView(myView);
        }
    }
    
    public void setView(View view, int titleBarFeature) {
        this.parentContainerView = view;
        // Each call creates a new Dialog, so settings made on the previous one, such as
        // setPosition, do not carry over. Back presses and outside taps do not close it.
        this.dialog = new Dialog(context);
        dialog.setCancelable(false);

        // A nonzero value is used as the custom title layout for FEATURE_CUSTOM_TITLE. Window
        // features have to be requested before setContentView, which is why that call comes after
        // this branch.
        if(titleBarFeature != 0) {
            dialog.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
            dialog.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, titleBarFeature);
        } else {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        dialog.setContentView(this.parentContainerView);        
        // The window stays unfocusable while it is first shown, and the decor view gets the
        // immersive flags so the navigation bar stays hidden. showDialog clears the flag right
        // after showing.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);        
    }
    
    public void setPosition(int yPosition) {
        // Anchors the window at the top, centered horizontally, with yPosition as the pixel offset
        // from the top edge. Call it after the last setView.
        Window window = this.dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = (Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        wlp.y = yPosition;
        window.setAttributes(wlp);
    }

    public void show() {
        // Same as showDialog.
        showDialog();
    }
    
    public void showDialog() {
        // Showing must come before clearing FLAG_NOT_FOCUSABLE. Clearing it earlier would lose the
        // hidden navigation bar set up in setView.
        this.dialog.show();
        
        /**
         * Need to reset the flags so that user can click on buttons in the dialog
         */
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    } 
    
    public void dismissDialog() {
        // Views are handed to MobileUtils.setViewForGC before dismissal. Dismiss is skipped once
        // the activity is destroyed, and any exception from dismiss is ignored.
        if(this.parentContainerView != null) MobileUtils.setViewForGC(this.parentContainerView);
        MobileUtils.setViewForGC(this.tvTitle);
        
        if(this.context.isDestroyed() == false) {
            if(this.dialog != null) {
                try {
                    this.dialog.dismiss();
                } catch(Exception e) {
                }
            }
        }
    }

    public void setTitle(String value) {
        // A null title is ignored and the current text stays.
        if(value != null) {
            tvTitle.setText(value);
        }
    }
    
    public void displayErrorMessage(final String myMessage) {
        // Posted to the UI thread because the web service callbacks can call this. A null message
        // picks the text from connectivity: no internet, or a connection that works but a failed
        // call.
        this.context.runOnUiThread(new Runnable() { 
            public void run() {        
                String message = null;
                if(myMessage == null) {
                    /**
                     * No internet
                     */
                    if(MobileUtils.checkInternetConnection(context) == false) {
                        message = context.getString(R.string.internet_not_available);
                    }
                    /**
                     * Internet connection available but call failed for invalid address
                     */
                    else {
                        message = context.getString(R.string.invalid_address);
                    }
                } else {
                    message = myMessage;
                }
                GenericCustomDialogKiosk errorDialog = new GenericCustomDialogKiosk(context, message);
                errorDialog.setTitle(context.getString(R.string.notification));
                errorDialog.showErrorIcon();
                // A single OK button with no listener of its own.
                errorDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.OK), (View.OnClickListener) null);
                errorDialog.show();
            }
        });
    }
            
    /**
     * A click listener that only closes the dialog.
     */
    private class DialogOnClickListener implements View.OnClickListener {
        public void onClick(View v) {
            dismissDialog();
        }
    }
    
    /**
     * Web service event handler that shows progress while the order is recalled and displays the order information on screen.
     */
    private class RecallOrderTask implements WSDLServiceEvents {
        /**
         * Created in startedRequest on the UI thread, then dismissed by whichever later callback
         * runs first.
         */
        private ProgressDialog progressDialog;

        @Override
        public void startedRequest() {
            context.runOnUiThread(new Runnable() { 
                public void run() {        
                    progressDialog = new PrecisionProgressDialog(context);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage(context.getString(R.string.recall_retrieve_order));
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            });
        }

        @Override
        public void requestFinished(String resourceName, Object object) {
        	// The spinner is closed only while the activity is alive, and any exception from
        	// dismiss is ignored.
        	if(ViewOrderDialog.this.context.isDestroyed() == false) {
	            if(this.progressDialog.isShowing()) {
	                try {
	                    this.progressDialog.dismiss();
	                } catch(Exception e) {
	                }
	            }
        	}

            // The result is expected to be an order header. A null result shows the generic error
            // message instead of the dialog.
            CloudCartOrderHeaderWSBean header = (CloudCartOrderHeaderWSBean) object;
            if(header != null) {
                // The dialog is filled before it is shown, so every row is in place when it
                // appears.
                setCloudCartOrderHeader(header);
                ViewOrderDialog.this.showDialog();
            } else {
                ViewOrderDialog.this.displayErrorMessage(null);
            }
        }

        @Override
        public void finishedWithException(Exception e) {
        	if(ViewOrderDialog.this.context.isDestroyed() == false) {
	            // Both the null check and the isShowing check are needed: the request may fail
	            // before startedRequest has created the spinner.
	            if(this.progressDialog != null && this.progressDialog.isShowing()) {
	                try {
	                    this.progressDialog.dismiss();
	                } catch(Exception e1) {
	                }
	            }
        	}

            // Every exception leads to the same message, chosen by the connectivity check in
            // displayErrorMessage.
            ViewOrderDialog.this.displayErrorMessage(null);
        }

        @Override
        public void endedRequest() {
            if(ViewOrderDialog.this.context.isDestroyed() == false) {
	            // Also closes the spinner. The isShowing check makes this harmless after
	            // requestFinished or finishedWithException has already dismissed it.
	            if(this.progressDialog != null && this.progressDialog.isShowing()) {
	                try {
	                    this.progressDialog.dismiss();
	                } catch(Exception e) {
	                }
	            }
	        }
        }
    }
}
