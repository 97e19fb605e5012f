/*
 * Shows a modal numeric keypad dialog that builds a digit string from on-screen buttons or
 * hardware keys and hands it to a callback. The constructor inflates the layout and calls setView
 * to build the Dialog, then renders the starting value. Both input paths, onKey and
 * ButtonOnClickListener, edit the shared strQuantity and apply the same rules: maxValue,
 * maxDigits, replace-on-first-key for a starting value, optional leading-zero suppression, and a
 * minimum length that gates the OK button. OK or Enter reports the value through callback, and
 * dismissDialog tears the dialog down.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnono.pos.handheld.R;

public class NumberDialog implements DialogInterface.OnKeyListener{

    private Activity context; 

	private Dialog dialog;
    private View view; 
    private View vOkButton; 
    private TextView tvTitle; 
    /**
     * Upper bound on the typed number. It is Long.MAX_VALUE unless setMaxValue lowers it, and a
     * digit that would push past it restarts entry at that digit.
     */
    private long maxValue;

    /**
     * The digits entered so far. Empty means nothing has been typed, and callback reports empty as
     * 0.
     */
    private String strQuantity = "";
    /**
     * True while the shown value is the constructor's starting value. The next digit, backspace or
     * clear replaces that value instead of editing it.
     */
    private boolean bDefaultValue = false;
    private TextView tvTextField;
    private DialogCallbackInterface callBack;
    /**
     * When true, callback closes the dialog after reporting; otherwise the dialog stays open.
     */
    private boolean dismissOnCallback = false;

    
    private ButtonOnClickListener buttonListener;
    /**
     * Minimum length for OK and Enter. Any value up to 0, such as the default -1, turns the check
     * off.
     */
    private int minDigits = -1;
    /**
     * Allows 0 as the first digit. When false, a 0 typed into an empty field is ignored.
     */
    private boolean enableLeadingZero = false;
    /**
     * Longest allowed entry. A key that makes the entry longer clears the field instead.
     */
    private int maxDigits;
    /**
     * Group size used by updateDisplay; any value up to 3 shows the digits ungrouped. A change
     * shows only on the next display update, because the constructor has already rendered once.
     */
    public int iTextGrouping = 1; // default 1 for no grouping
	
	/**
	 * Builds the dialog at once. A startingValue of 0 or less starts empty; anything above is
	 * shown and marked to be replaced by the first key. maxValue starts unlimited.
	 */
	public NumberDialog (Activity context, String title, long startingValue, int maxDigits) {
        this.context = context;
        maxValue = Long.MAX_VALUE;
        
		LayoutInflater inflater = context.getLayoutInflater();
		this.maxDigits = maxDigits;
        view = inflater.inflate(R.layout.quantity_dialog, null);
        // Creates the Dialog around the inflated view with no title; tvTitle is then looked up in
        // that same view.
        setView(view, 0);
        tvTitle = (TextView)view.findViewById(R.id.dialog_title);
        setTitle(title);
        
        ImageView ivDismiss = (ImageView)view.findViewById(R.id.dialog_dismiss);
        ivDismiss.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog();
			}
		});
        
        tvTextField = (TextView)view.findViewById(R.id.quantity_enter);
        // E.g. a startingValue of 25 shows "25", and pressing 7 then gives "7", not "257".
        if(startingValue > 0) {
	        strQuantity = String.valueOf(startingValue);
	        bDefaultValue = true; 
        } else {
        	strQuantity = "";
        }
        
        updateDisplay();
        
        // One listener serves all thirteen buttons and dispatches on the view id.
        buttonListener = new ButtonOnClickListener();
        View.OnClickListener listener = buttonListener;
        view.findViewById(R.id.dialog_0_button).setOnClickListener(listener);
        view.findViewById(R.id.dialog_1_button).setOnClickListener(listener);
        view.findViewById(R.id.dialog_2_button).setOnClickListener(listener);
        view.findViewById(R.id.dialog_3_button).setOnClickListener(listener);
        view.findViewById(R.id.dialog_4_button).setOnClickListener(listener);
        view.findViewById(R.id.dialog_5_button).setOnClickListener(listener);
        view.findViewById(R.id.dialog_6_button).setOnClickListener(listener);
        view.findViewById(R.id.dialog_7_button).setOnClickListener(listener);
        view.findViewById(R.id.dialog_8_button).setOnClickListener(listener);
        view.findViewById(R.id.dialog_9_button).setOnClickListener(listener);
        view.findViewById(R.id.dialog_ok_button).setOnClickListener(listener);
        view.findViewById(R.id.dialog_bs_button).setOnClickListener(listener);
        view.findViewById(R.id.dialog_clear_button).setOnClickListener(listener);
        
        // Kept so the minDigits checks can enable or disable OK; the Enter key also reads its
        // enabled state.
        vOkButton  = view.findViewById(R.id.dialog_ok_button);
    }

    public void setBackgroundColor(String colorStr){
    	view.setBackgroundColor(Color.parseColor(colorStr));
    }
    
    /**
     * Only disables OK when the current value is too short. It never re-enables OK; that happens
     * on the next key or in setStartingValue.
     */
    public void setDialogAttributes(int minDigits, boolean enableLeadingZero) {
    	this.minDigits = minDigits;
    	this.enableLeadingZero = enableLeadingZero;
    	
    	if(this.minDigits > 0) {
    		if(strQuantity ==  null || strQuantity.length() < minDigits) {
    			vOkButton.setEnabled(false);
    		}
    	}
    }
    
    /**
     * Replaces the value and recomputes whether OK is enabled. bDefaultValue is left unchanged, so
     * the next key appends to this value unless the constructor's starting-value flag is still
     * set.
     */
    public void setStartingValue(String value) {
    	strQuantity = value;
    	if(minDigits > 0 && (strQuantity == null || strQuantity.length() < minDigits)) {
    		vOkButton.setEnabled(false);
    	} else {
    		vOkButton.setEnabled(true);
    	}
    	updateDisplay();
    }
    
    public void setMaxValue(long maxValue) {
    	this.maxValue = maxValue;
    }
        
    public void dismissOnCallback(boolean value){
        dismissOnCallback = value;
    }
    
    public void setCallback(DialogCallbackInterface callBack) {
        this.callBack = callBack;
    }
    
     /**
      * Builds a new, non-cancelable Dialog on each call. A non-zero customTitleResId is installed
      * as a custom title layout, while 0 removes the title. Android requires requestWindowFeature
      * to run before setContentView.
      */
     public void setView(View view, int customTitleResId) {
         this.view = view;
         dialog = new Dialog (context);
         dialog.setCancelable(false);        

         if (customTitleResId != 0) {
             dialog.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
             dialog.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, customTitleResId);
         } else {
             dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
         }


         dialog.setContentView(this.view);
         // The window starts non-focusable. showDialog clears this flag after show(), and until
         // then the window gets no key events for onKey.
         dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
         // immersive sticky mode with the navigation bar hidden
         dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                 | View.SYSTEM_UI_FLAG_IMMERSIVE
                 | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                 | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
         // Routes hardware keys to onKey. onKey consumes every key, so the back key has no effect
         // either.
         dialog.setOnKeyListener( this);
     }

     /**
      * Clearing FLAG_NOT_FOCUSABLE only after show() lets the dialog take key focus once it is
      * visible.
      */
     public void showDialog() {
        dialog.show();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
     }

     /**
      * Detaches the key listener first. dismiss() is skipped when the activity is already
      * destroyed, and any exception it throws is ignored.
      */
     public void dismissDialog(boolean hideKeyboard) {
    	 if(hideKeyboard) {
    		 MobileUtils.hideSoftKeyboard(context);
    	 }
        
      	if (dialog != null) {
    		dialog.setOnKeyListener(null);
    	}
  
    	if (view != null) {
    		MobileUtils.setViewForGC(view);
    	}    

        MobileUtils.setViewForGC(tvTitle);    

        if(!context.isDestroyed()) {
    	 	try{
    	 		if(dialog != null) {
    	 			dialog.dismiss();
    	 		}
    	 	}catch(Exception e){ }
        }

     }
     
     /**
      * Shows the icon view with the given drawable at its layout size.
      */
     public void setCustomIcon(int imageResourceID) {
    	 ImageView iconImage = (ImageView)view.findViewById(R.id.dialog_erroricon);
    	 iconImage.setImageResource(imageResourceID);    	 
    	 view.findViewById(R.id.dialog_erroricon).setVisibility(View.VISIBLE);
     }

     /**
      * Same as above, but also sets the width and height in pixels; requestLayout makes the new
      * size take effect.
      */
     public void setCustomIcon(int imageResourceID, int customWidth, int customHeight) {
    	 ImageView iconImage = (ImageView)view.findViewById(R.id.dialog_erroricon);
    	 iconImage.setImageResource(imageResourceID);
    	 iconImage.setVisibility(View.VISIBLE); 
    	 iconImage.getLayoutParams().width = customWidth;
    	 iconImage.getLayoutParams().height = customHeight;
    	 iconImage.requestLayout();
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
      * Above 3, splits strQuantity into groups of iTextGrouping digits separated by spaces, with
      * any leftover digits last. E.g. with grouping 4, "1234567890" has 2 full groups and 2
      * leftover digits and shows as "1234 5678 90", while "12345678" shows as "1234 5678 " with a
      * trailing space.
      */
     private void updateDisplay() {
    	 if(iTextGrouping <= 3) {
    		 tvTextField.setText(strQuantity);
    	 } else {    		    	
    		 StringBuffer tempField = new StringBuffer();
    		 
    		 if(strQuantity != null) {
    		 
    			 int intQty = strQuantity.length() / iTextGrouping; // number of complete groups
    			 int dec = strQuantity.length() % iTextGrouping;
    		
    			 if(intQty >= 1) {
    				 tempField.append(strQuantity.substring(0, iTextGrouping));
    				 tempField.append(" "); 
    			 }
             
    			 if(intQty >= 2) { 
    				 tempField.append(strQuantity.substring(iTextGrouping, iTextGrouping * 2));
    				 tempField.append(" "); 
    			 }
             
    			 if(intQty >= 3) {
    				 tempField.append(strQuantity.substring(iTextGrouping * 2, iTextGrouping * 3));
    				 tempField.append(" "); 
    			 }
             
    			 // Handles every group after the third.
    			 for(int g = 3; g < intQty; g++) {
    				 tempField.append(strQuantity.substring(iTextGrouping * g, iTextGrouping * (g + 1)));
    				 tempField.append(" "); 
    			 }
             
    			 if(dec > 0) {
    				 tempField.append(strQuantity.substring(strQuantity.length() - dec ));
    			 }                        
    		 } 
    		 tvTextField.setText(tempField.toString());
    	 }
     }
     
     /**
      * If no callback is set, this only refreshes the display. An empty entry is reported as "0",
      * and the field keeps that 0 afterwards. Both requestComplete overloads are called: the
      * numeric one first, then the string one.
      */
     private void callback() {
    	 if(callBack != null) {    	  	
    		 if(strQuantity.equals("")) {
    			 strQuantity = "0";
    		 }
    		 callBack.requestComplete(Double.valueOf(strQuantity).doubleValue());
    		 callBack.requestComplete(strQuantity);
    		 if(dismissOnCallback) {
    			 dismissDialog();
    		 }
    	 }
    	 updateDisplay();
     }
     

     /**
      * Only key-down events change state, but every key, up or down, returns true and is consumed.
      * Digit and delete keys go through the same checks as the buttons. Enter reports the value
      * when OK is enabled or the entry already has at least minDigits digits.
      */
     @Override
  	  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event){
  		if (event.getAction() == KeyEvent.ACTION_DOWN) {
  			String valueToAppend = null;
  			String newStr = "";
  			
  			switch (keyCode) {
	  			case KeyEvent.KEYCODE_0:
	  			case KeyEvent.KEYCODE_NUMPAD_0: {
	  				valueToAppend = "0";
	  				break;
	  			}
	  			
	  			// Removes the last digit, and valueToAppend "" sends the result through the checks
	  			// below. If a starting value is still marked, those checks then clear the field,
	  			// so "25" becomes "" rather than "2".
	  			case KeyEvent.KEYCODE_DEL: {
	  				if(strQuantity.length() > 0) {
	  					strQuantity = strQuantity.substring(0, strQuantity.length() - 1);
	  				}
	  				valueToAppend = "";
	  				break;
	  			}	  			
					
		  			
		  			case KeyEvent.KEYCODE_1:
		  			case KeyEvent.KEYCODE_NUMPAD_1: {
		  				valueToAppend = "1";
		  				break;
		  			}	  			
						
		  			case KeyEvent.KEYCODE_2:
		  			case KeyEvent.KEYCODE_NUMPAD_2: {
		  				valueToAppend = "2";
		  				break;
		  			}
		  			
		  			case KeyEvent.KEYCODE_3:
		  			case KeyEvent.KEYCODE_NUMPAD_3: {
		  				valueToAppend = "3";
		  				break;
		  			}	  			
					
		  			case KeyEvent.KEYCODE_4:
		  			case KeyEvent.KEYCODE_NUMPAD_4: {
		  				valueToAppend = "4";
		  				break;
		  			}
		  			
		  			case KeyEvent.KEYCODE_5:
		  			case KeyEvent.KEYCODE_NUMPAD_5: {
		  				valueToAppend = "5";
		  				break;
		  			}	  			
					
		  			case KeyEvent.KEYCODE_6:
		  			case KeyEvent.KEYCODE_NUMPAD_6: {
		  				valueToAppend = "6";
		  				break;
		  			}
		  			
		  			case KeyEvent.KEYCODE_7:
		  			case KeyEvent.KEYCODE_NUMPAD_7: {
		  				valueToAppend = "7";
		  				break;
		  			}	  			
					
		  			case KeyEvent.KEYCODE_8:
		  			case KeyEvent.KEYCODE_NUMPAD_8: {
		  				valueToAppend = "8";
		  				break;
		  			}
		  			
		  			case KeyEvent.KEYCODE_9:
		  			case KeyEvent.KEYCODE_NUMPAD_9: {
		  				valueToAppend = "9";
		  				break;
		  			}	  			
					
		  			case KeyEvent.KEYCODE_ENTER:
		  			case KeyEvent.KEYCODE_NUMPAD_ENTER: {
		  				if(vOkButton.isEnabled()) {
		  					callback();
		  				} else {
		  					// Reached only when OK is disabled; it still reports once the entry is
		  					// long enough.
		  					if(strQuantity.length() >= minDigits) {
		  						callback();
		  					}
		  				}
		  				return true;
					}	
			  			
				}
				
				if(valueToAppend != null) {
	  				if(strQuantity == null) {
	  					newStr = "";
	  				} else {
	  					newStr = strQuantity + valueToAppend;
	  				}
	  						  				
					long newVal = 0;
					
					if(newStr.length() > 0){
						newVal = Long.parseLong(newStr);
					}					
					// Going past maxValue restarts entry at the new digit: with maxValue 100, "99"
					// followed by 5 gives "5".
					if(newStr.length() > 0 && newVal > maxValue) {
						strQuantity = ""; 
		    			bDefaultValue = false;
					} else if(strQuantity.length() > maxDigits) {
		    			strQuantity = ""; 
		    			bDefaultValue = false;
		    		}
					else if(bDefaultValue) {
		    			strQuantity = "";
		    			bDefaultValue = false;
		    		}
		    		
		 	    	// Appends unless this is a 0 typed into an empty field with leading zeros off.
		 	    	// A result longer than maxDigits clears the field; e.g. with maxDigits 4,
		 	    	// "1234" followed by 5 gives "".
		 	    	if(strQuantity.length() > 0 || enableLeadingZero == true || valueToAppend.equals("0") == false) {		 	    		
		 	    		strQuantity = strQuantity + valueToAppend;
		 	    		if(strQuantity.length() > maxDigits) {
		 	    			strQuantity = "";
		 	    		}
		 	    	} 
		 	    	
		 	    	// OK is enabled only at minDigits or more digits; with minDigits off, its
		 	    	// state is left alone.
		 	    	if(minDigits > 0) {
		 	    		vOkButton.setEnabled(strQuantity.length() >= minDigits);
		 	    	} 
	 	    	
		 	    	updateDisplay();
	  		    }
  			
  			} 
  		
  		
  		return true;
     }
     
     
     
     
    /**
     * Applies the same rules as onKey to the on-screen buttons. Clear empties the field, and
     * backspace is passed on as the "-1" marker.
     */
    private class ButtonOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            String valueToAppend = null;
            String newStr = "";

            switch (id) {
                case R.id.dialog_clear_button: {
                    strQuantity = "";
                    valueToAppend = "";
                    break;
                }

                case R.id.dialog_bs_button: {
                    valueToAppend = "-1";
                    break;
                }
               
                // OK leaves valueToAppend null, so none of the checks below run. A disabled OK
                // view receives no clicks, which is how minDigits is enforced here.
                case R.id.dialog_ok_button: {
                	callback();
                    break;
                }
                
                case R.id.dialog_0_button: {
                    valueToAppend = "0";
                    break;
                }
                case R.id.dialog_1_button: {
                    valueToAppend = "1";
                    break;
                }
                case R.id.dialog_2_button: {
                    valueToAppend = "2";
                    break;
                }
                case R.id.dialog_3_button: {
                    valueToAppend = "3";
                    break;
                }
                case R.id.dialog_4_button: {
                    valueToAppend = "4";
                    break;
                }
                case R.id.dialog_5_button: {
                    valueToAppend = "5";
                    break;
                }
                case R.id.dialog_6_button: {
                    valueToAppend = "6";
                    break;
                }
                case R.id.dialog_7_button: {
                    valueToAppend = "7";
                    break;
                }
                case R.id.dialog_8_button: {
                    valueToAppend = "8";
                    break;
                }
                case R.id.dialog_9_button: {
                    valueToAppend = "9";
                    break;
                }
            }

            if (valueToAppend != null) {

                // Backspace drops the last character of the trimmed value, and with fewer than 2
                // characters the field empties. The result is then checked like a typed value, and
                // valueToAppend becomes "" so nothing is appended.
                if(valueToAppend.equals("-1")){                	
                	if (strQuantity != null && strQuantity.trim().length() >= 2) {                		               	
		                strQuantity = strQuantity.substring(0, strQuantity.trim().length() - 1);
		                newStr = strQuantity;
		                valueToAppend = "";
                	} else {
                		strQuantity = "";
                		newStr = "";
		                valueToAppend = "";
                	}
                } else {
    				if(strQuantity == null) {
    					newStr = "";
    				} else {
    					newStr = strQuantity + valueToAppend;
    				}
                }
  				
  				long newVal = 0;
  				
  				if(newStr.length() > 0){
  					newVal = Long.parseLong(newStr);
  				}
  				
				if(newStr.length() > 0 && newVal > maxValue) {
	    			strQuantity = ""; 
	    			bDefaultValue = false;
				}
				else if(strQuantity.length() > maxDigits) {
	    			strQuantity = ""; 
	    			bDefaultValue = false;
	    		}
				else if(bDefaultValue) {
	    			strQuantity = "";
	    			bDefaultValue = false;
	    		}
	    		
	 	    	if(strQuantity.length() > 0 || enableLeadingZero || (valueToAppend.equals("0") == false && valueToAppend.equals("-1") == false )) {
	 	    		strQuantity = strQuantity + valueToAppend;
	 	    		if(strQuantity.length() > maxDigits) {
	 	    			strQuantity = "";
	 	    		}
	 	    	} 

	 	    	if(minDigits > 0) {
	 	    		vOkButton.setEnabled(strQuantity.length() >= minDigits);
	 	    	} 
                
	 	    	updateDisplay();
            }
        }
    }
}
