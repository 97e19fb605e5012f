package com.calnono.pos.handheld;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudDiningTableBean;
import com.calnono.pos.cloud.services.CloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.VectorCloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.CombineCallbackInterace;
import com.calnono.pos.cloud.utils.DigitalReceiptUtils;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.MobileCheckbookUtils;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.customviews.DiningListViewAdapter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DiningActivity extends CheckbookFragmentActivity {

	private View vTableGrahpics;
	private View vSortButton;
	private View progressBar;
	private List<CloudDiningTableBean> tabDiningTables;
	private List<CloudDiningTableBean> tabDiningSortedTables;

    private SQLDatabaseHelper sqlDatabaseHelper;

    /**
     * Section 0 shows tabs as a sortable list; any other section shows table graphics.
     */
    private int sectionIndex = 1;

	private VectorCloudOrderHeaderWSBean vOrderHeaderBeans;

	private boolean recallingOrder = false;
	private boolean moveToSettle = false;
	private boolean moveToStaffBank = false;
	private CloudCartOrderHeaderWSBean checkbookHeaderBean;
	private CloudCartOrderHeaderWSBean otherHeaderBean;
	private DiscountUIDelagator discountDelegator;
	private CombineUIDelegator combineDelegator;
	/**
	 * Set when an order is picked; compared with recall results to discard stale ones.
	 */
	private long currentTransCode = 0;
	private long currentOtherTransCode = 0;
	private long ticketNumber = 0;
	private DiningListViewAdapter listAdapter;
	private GenericCustomDialogKiosk alert = null;
	private View btnPanel;
	private View checkBookPanel;
	private View searchPanel;
	private ProgressDialog recallProgressDialog;
	

    private class RecallOrderTask implements WSDLServiceEvents {
    	
    	public RecallOrderTask() {
    	}
    	
        @Override
        public void startedRequest() {
        	((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(true);
            pauseTouchThread(true);
    		resetUITotals();
    		recallingOrder = true;
    		
    		// In portrait the main view slides right by the checkbook panel's width over 200 ms,
    		// revealing the panel while the order loads.
    		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
    			final ObjectAnimator animation = ObjectAnimator
				        .ofFloat(findViewById(R.id.main), "translationX", 0, checkBookPanel.getWidth());
				    animation.setDuration(200);
				    animation.start();
    		}
    		
    		progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void requestFinished(String requestName, Object result) {
            
        	CloudCartOrderHeaderWSBean cloudOrderHeaderWSBean = (CloudCartOrderHeaderWSBean) result;
        	// Responses for any order other than the one last selected (currentTransCode) are
        	// dropped, so a slow earlier recall cannot overwrite the checkbook with the wrong
        	// order.
        	if(cloudOrderHeaderWSBean != null && cloudOrderHeaderWSBean.getTransCode() == currentTransCode) {
        		
        		checkbookHeaderBean = cloudOrderHeaderWSBean;
        		// The recalled order also becomes the target of the single-order actions in
        		// RecallOtherOrderTask, so both beans and trans codes point at the same order.
        		otherHeaderBean = cloudOrderHeaderWSBean;
    	        currentOtherTransCode = cloudOrderHeaderWSBean.getTransCode();
    			ticketNumber = cloudOrderHeaderWSBean.getTicketNumber();
    	        
        		//Cache Response
    			ApplicationSession session = ApplicationSession.getInstance();
        		session.setCartOrderHeaderInfo(checkbookHeaderBean);

                populateCheckbookWithExisting(cloudOrderHeaderWSBean, true);
        		progressBar.setVisibility(View.GONE);
        		
                if (moveToSettle) {
                	// The session is written to storage before SettleActivity starts, which relies
                	// on the cached header set above.
                	ApplicationSession.getInstance().persistToFileSystem();
                	Intent intent = new Intent(DiningActivity.this, SettleActivity.class);
                	startActivity(intent);
                	overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
                    finish();
                } else if (moveToStaffBank) {
                    ApplicationSession.getInstance().persistToFileSystem();
                    // The recall dialog is closed before processSettleToStaff so it does not stay
                    // on screen over the staff-bank flow.
                    if (!isDestroyed() && recallProgressDialog != null) {
                    	try {recallProgressDialog.dismiss();} catch(Exception ex) {}
                    	recallProgressDialog = null;
                    }
                    processSettleToStaff();
                } else {
                	setCustomerInfoBar(cloudOrderHeaderWSBean);
                }
        	}

            // These flags are cleared even when the result was null or stale, so a pending settle
            // or staff-bank move never carries over to the next recall.
            recallingOrder = false;
			moveToSettle = false;
            moveToStaffBank = false;
			pauseTouchThread(false);
        }

        @Override
        public void finishedWithException(Exception e) {
        	((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);
        	
        	// The progress bar is changed through runOnUiThread so the view is touched on the main
        	// thread whichever thread reports the failure.
        	runOnUiThread(new Runnable() {

                @Override
                public void run() {
                	progressBar.setVisibility(View.GONE);
                }
            });
            
            String connMessage = null;
            // Only connect failures get the timeout text. Any other exception passes null and the
            // dialog shows its default message.
            if (e.getMessage() != null && e.getMessage().contains("failed to connect")) {
                connMessage = getString(R.string.timeout_connection_error);
            }

            displayConnectionErrorMessage(connMessage, true);
            
            recallingOrder = false;
            moveToSettle = false;
        	pauseTouchThread(false);
        }

        @Override
        public void endedRequest() {
        	((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);
            pauseTouchThread(false);
        }
    }
    
	private class RecallOrdersTask implements WSDLServiceEvents {
		private ProgressDialog progressDialog;
		private boolean timedOut = false;
		private int actionType = 0;
    	
    	/**
    	 * The search panel, customer bar, totals and list filter are reset as soon as the task is
    	 * built, before the request starts.
    	 */
    	public RecallOrdersTask(int actionType) {
    		this.actionType = actionType;
    		
            setTrackKeyEvents(false);
    		searchPanel.setVisibility(View.GONE);
    		btnPanel.setVisibility(View.VISIBLE);
            
        	clearCustomerInfoBar();
    		resetUITotals();
    		if (listAdapter != null) {
    			listAdapter.performSearch(false, null);
    		}
    	}
    	
        @Override
        public void startedRequest() {
        	((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(true);
            pauseTouchThread(true);
            
        	runOnUiThread(new Runnable() {

                @Override
                public void run() {
                	progressDialog = new PrecisionProgressDialog(DiningActivity.this);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage(getString(R.string.recall_retrieving_orders));
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            });
        	
        	// Give up on the request if the dialog is still showing after 20 seconds
        	Timer timer = new Timer();
        	// Runs once, 20 s after the request starts. If the dialog is still up, the request is
        	// treated as timed out. The task cancels itself after its first run, so the 20 s
        	// period never causes a second firing.
        	timer.schedule(new TimerTask() {
        	
        		@Override
        		public void run() {
        			
        			// This check runs on the Timer thread; the dismissal and the timedOut flag are
        			// set on the UI thread.
        			if (progressDialog != null && progressDialog.isShowing()) {
		        		runOnUiThread(new Runnable() {
		
		        	        @Override
		        	        public void run() {
		        				// Once timedOut is set, a late result or exception is ignored.
		        				// Only key tracking and auto-logout are restored.
		        				timedOut = true;    
				                if (!isDestroyed() && progressDialog != null) {
				                	if (progressDialog.isShowing()) {
					                    try {
					                        progressDialog.dismiss();
					                    } catch (Exception e) {};
				                	}
				                }
		
				                String connMessage = getString(R.string.timeout_connection_error);
		
					        	displayConnectionErrorMessage(connMessage, true);
					        	pauseTouchThread(false);
					        	setTrackKeyEvents(true);
		        	        }
		        		});
        			}
        	        this.cancel();
        		}
        	}, 20000L, 20000L);
        }

        @Override
        public void requestFinished(String requestName, Object result) {
        	// A result that arrives after the timeout is dropped, because the user has already
        	// seen the timeout error.
        	if (!timedOut) {
	            
	        	VectorCloudOrderHeaderWSBean vOrderBeans = (VectorCloudOrderHeaderWSBean) result;
	        	
            	if (vOrderBeans != null && vOrderBeans.size() > 0) {
            		CloudOrderHeaderWSBean cloudOrderHeaderWSBean = vOrderBeans.get(0);
            			
            		if (!cloudOrderHeaderWSBean.isSuccess()) {
            				
                		displayConnectionErrorMessage(cloudOrderHeaderWSBean.getResultMessage(), true);
                		
                	} else {
            			
		            	// The two conditions are complementary, so exactly one layout is built.
		            	// Non-zero sections, or actionType 2, use the table graphics and keep the
		            	// raw result. Section 0 builds the tab list instead.
		            	if (sectionIndex > 0 || actionType == 2) {
		            			
		            		vOrderHeaderBeans = vOrderBeans;            			
		            		vSortButton.setVisibility(View.GONE);
		            		vTableGrahpics.setVisibility(View.VISIBLE);
		            	}
		            		
		            	if (sectionIndex == 0 && actionType != 2) {
		            			
		            		vSortButton.setVisibility(View.VISIBLE);
		            		vTableGrahpics.setVisibility(View.GONE);
		        				
		        			if (tabDiningTables != null) {
		        				tabDiningTables.clear();
		        				tabDiningTables = null;
		        			}
		        				
		        			tabDiningTables = new ArrayList<CloudDiningTableBean>();
		        			// Both lists hold the same bean objects. Only the order differs: the
		        			// second list is sorted by CloudDiningTableBean's natural ordering,
		        			// and the first keeps server order.
		        			tabDiningSortedTables = new ArrayList<CloudDiningTableBean>();        				
		        				
		        			for (CloudOrderHeaderWSBean orderWSBean : vOrderBeans) {
		        				CloudDiningTableBean tableBean = new CloudDiningTableBean();
		        				tableBean.setTableID(orderWSBean.getDineInTabName());
		        				tableBean.setCartBean(orderWSBean);
		        				tabDiningTables.add(tableBean);
		        				tabDiningSortedTables.add(tableBean);
		        			}
		        				
		           			if (tabDiningSortedTables != null) {
	        					Collections.sort(tabDiningSortedTables);
		       				}
		            	}
                	}
            	}
            	
            	// The view is reloaded even on an empty or failed result, so it never keeps
            	// showing a previous section's tables.
            	reloadTableData(actionType);
            	
                if (!isDestroyed() && progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {};
                }
                
                setTrackKeyEvents(true);
		    	pauseTouchThread(false);
           	}
        }

        @Override
        public void finishedWithException(Exception e) {
        	((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);

        	if (!timedOut) {    
	        	pauseTouchThread(false);
                if (!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception err) {};
                }
           	
	            String connMessage = null;
	            if (e.getMessage() != null && e.getMessage().contains("failed to connect")) {
	                connMessage = getString(R.string.timeout_connection_error);
	            }
	
	            displayConnectionErrorMessage(connMessage, true);	            
        	}
        	setTrackKeyEvents(true);
        }

        @Override
        public void endedRequest() {
        	((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);
            
            if (!timedOut) {
	            if (!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
	                try {
	                    progressDialog.dismiss();
	                } catch (Exception e) {};
	            }                    
	            pauseTouchThread(false);
           	}

        	setTrackKeyEvents(true);
        }
    }
    
	/**
	 * Loads an order for a one-off action without replacing the checkbook order. actionType
	 * selects the action; a code with no branch below only stores the order and its trans code and
	 * ticket number.
	 */
	private class RecallOtherOrderTask implements WSDLServiceEvents {
		private ProgressDialog progressDialog;
		private int actionType = 0;
		private int receiptPrinter = 0;
		
		public RecallOtherOrderTask(int actionType, int printer) {
			this.actionType = actionType;
			this.receiptPrinter = printer;
		}
		
		@Override
	    public void startedRequest() {
			((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(true);
	        pauseTouchThread(true);
	        
	    	runOnUiThread(new Runnable() {

	            @Override
	            public void run() {
	            	progressDialog = new PrecisionProgressDialog(DiningActivity.this);
	                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	                progressDialog.setMessage(getString(R.string.recall_retrieving_the_order));
	                progressDialog.setIndeterminate(true);
	                progressDialog.setCancelable(false);
	                progressDialog.show();
	            }
	        });
	    }

	    @Override
	    public void requestFinished(String requestName, Object result) {
	        
	    	CloudCartOrderHeaderWSBean cloudOrderHeaderWSBean = (CloudCartOrderHeaderWSBean) result;
	    	if(cloudOrderHeaderWSBean != null) {
	    		otherHeaderBean = cloudOrderHeaderWSBean;
		        currentOtherTransCode = cloudOrderHeaderWSBean.getTransCode();
				ticketNumber = cloudOrderHeaderWSBean.getTicketNumber();
				
				if (actionType == 1) {
                    printCustomerReceipt(otherHeaderBean, receiptPrinter, true);
                } else if (actionType == 2) {
                	// The discount base excludes all three taxes. Example: settle 21.60 with taxes
                	// 1.20, 0.30 and 0.10 gives taxes 1.60 and base 20.00.
                	double taxes = otherHeaderBean.getTaxAmount() + otherHeaderBean.getTaxAmount2() + otherHeaderBean.getTaxAmount3();
                    discountDelegator.processDiscountOrder(otherHeaderBean, currentOtherTransCode, otherHeaderBean.getSettleAmount() - taxes, taxes);
                } else if (actionType == 3) {
                	// Split, combine and void are refused for orders with payments or credits and
                	// for third-party orders. Each action passes its own code to the error
                	// dialogs.
                	if (otherHeaderBean.hasPaymentsOrCredits()) {
                		showPaymentError(1);
                	} else if (otherHeaderBean.isThirdPartyOrder()) {
            			showThirdPartyEditOrder(1, otherHeaderBean.getServerID());
            		} else if (MobileCheckbookUtils.allowOperationsWithBarChipWithErrorDialog(DiningActivity.this, otherHeaderBean)){
    	                processSplitRequest(otherHeaderBean);
                	}
                } else if (actionType == 4) {
                	if (otherHeaderBean.hasPaymentsOrCredits()) {
                		showPaymentError(4);
                	} else if (otherHeaderBean.isThirdPartyOrder()) {
            			showThirdPartyEditOrder(4, otherHeaderBean.getServerID());
            		} else {
	                	// The combine delegator is built once and reused. On completion it
	                	// refreshes the dining view.
	                	if (combineDelegator == null) {
	                        CombineCallbackInterace callback = new CombineCallbackInterace() {
	
	                            @Override
	                            public void combineCompleted(CloudCartOrderHeaderWSBean cloudCartOrderHeaderWSBean) {
	                                processRefresh(null);
	                            }
	                        };
	    					combineDelegator = new CombineUIDelegator(DiningActivity.this, callback);
	                	}
	
	    				combineDelegator.processCombineOrder(otherHeaderBean);
            		}
                } else if (actionType == 5) {
                	if (otherHeaderBean.hasPaymentsOrCredits()) {
                		showPaymentError(2);
                	} else if (otherHeaderBean.isThirdPartyOrder()) {
            			showThirdPartyEditOrder(2, otherHeaderBean.getServerID());
            		} else {
                		processVoidOrder();
            		}
                } else if (actionType == 6) {
    				processResendOrder(cloudOrderHeaderWSBean);
                } else if (actionType == 7) {
    				processSwitchServer(cloudOrderHeaderWSBean);
                } else if (actionType == 8) {
    				DigitalReceiptUtils digitalReceiptUtils = new DigitalReceiptUtils(DiningActivity.this, cloudOrderHeaderWSBean.getTransCode(), cloudOrderHeaderWSBean.getTicketNumber());
    				digitalReceiptUtils.showEmailDialogAndSend(cloudOrderHeaderWSBean.getGuestEmail());
                } else if (actionType == 9) {
    				DigitalReceiptUtils digitalReceiptUtils = new DigitalReceiptUtils(DiningActivity.this, cloudOrderHeaderWSBean.getTransCode(), cloudOrderHeaderWSBean.getTicketNumber());
    				// When the system requires a carrier for texts, the guest's carrier code and
    				// the lookup list are passed along with the phone number.
    				if (sqlDatabaseHelper.getSystemAttributes().isSysTextRequiresCarrier()) {
						digitalReceiptUtils.showTextDialogAndSend(otherHeaderBean.getGuestPhoneNumber(),
								otherHeaderBean.getGuestCellServiceLkupCD(), sqlDatabaseHelper.getCellServiceLkupBean());
					} else {
	    				digitalReceiptUtils.showTextDialogAndSend(otherHeaderBean.getGuestPhoneNumber());
					}
                } else if (actionType == 11) {
				    processApplyGratuity();
                } else if (actionType == 12) {
    				processChangeTable();
                } else if (actionType == 14) {
				    processAddTicketToExisting();
                } else if (actionType == 40) {
				    processClearAllHolds(otherHeaderBean);
                }
	    	}            	
           	
            // The dialog is closed even when the result was null, so a missing order leaves the
            // screen usable.
            if (!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {};
            }
            
        	pauseTouchThread(false);
	    }

	    @Override
	    public void finishedWithException(Exception e) {
	    	((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);
        	if (!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception err) {};
            }
            String connMessage = null;
            if (e.getMessage() != null && e.getMessage().contains("failed to connect")) {
                connMessage = getString(R.string.timeout_connection_error);
            }

            displayConnectionErrorMessage(connMessage, true);	            

        	pauseTouchThread(false);
	    }

	    @Override
	    public void endedRequest() {
	    	((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);
            if (!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {};
            }
    		pauseTouchThread(false);
	    }
	}		
	
	/**
	 * Applies the guest count chosen from the alert list to the given tab.
	 */
	private class GuestCountDialogListener implements AdapterView.OnItemClickListener {
		
		private String tabName;
		
		private GuestCountDialogListener() {
		}
		
		private GuestCountDialogListener(String tabName) {
			this.tabName = tabName;
		}
		
		@Override
		public void onItemClick(AdapterView<?> adapter, View arg1, int position, long arg3) {
			// alert must still be showing here. It is cleared before applying the count so a
			// second tap cannot dismiss it twice.
			alert.dismiss();
			alert = null;
			// List positions start at 0, so the first row means 1 guest.
			setDineInSettings(position + 1, tabName);
		}
	}
	
}
