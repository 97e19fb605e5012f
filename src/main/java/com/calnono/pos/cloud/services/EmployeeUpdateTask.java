/*
 * Reacts to the callbacks of one employee add-or-update web-service request through
 * WSDLServiceEvents. A spinner is shown when the request starts. A successful
 * GenericBooleanResultWSBean writes the employee to the local SQLite database and shows a toast,
 * while a failed result or an exception shows an error dialog. Before the database write, the
 * CloudEmployeeBean passed in is changed in place with the server's code and timestamp, and
 * updateEmployees then turns it into an insert or update statement built from the
 * config.SQLResources bundle. UI work is posted with runOnUiThread, and dialog calls are skipped
 * once the activity is destroyed.
 */
package com.calnono.pos.cloud.services;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.database.SQLDatabaseHelperForService;
import com.calnono.pos.cloud.utils.EmployeeUpdateDialog;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.cloud.utils.ViewUtils;
import com.calnono.pos.handheld.R;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class EmployeeUpdateTask implements WSDLServiceEvents
{
    /**
     * The activity supplies the UI thread, strings and dialogs; progressDialog is created in
     * startedRequest and dismissed by the later callbacks.
     */
    private Activity context;
    private ProgressDialog progressDialog;
    private CloudEmployeeBean employeeRequestBean;
    private EmployeeUpdateDialog dialog;
    /**
     * The bundle is loaded when the object is built; ResourceBundle.getBundle throws
     * MissingResourceException if config.SQLResources cannot be found, so construction fails.
     */
    private ResourceBundle sqlRB = ResourceBundle.getBundle("config.SQLResources");
    
    public EmployeeUpdateTask(Activity context, CloudEmployeeBean empBean, EmployeeUpdateDialog dialog)
    {
        this.context = context;
        this.employeeRequestBean = empBean;
        this.dialog = dialog;        
    }

    @Override
    public void startedRequest()
    {
        // Creation is posted to the UI thread, so when called from another thread progressDialog
        // is assigned asynchronously, after this method has returned.
        context.runOnUiThread(new Runnable() {
            
            public void run()
            {
                progressDialog = new PrecisionProgressDialog(context);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage(context.getString(R.string.employee_updating_progress));
                progressDialog.setIndeterminate(true);
                // Not cancelable, so the spinner stays until one of the callbacks dismisses it.
                progressDialog.setCancelable(false);      
                progressDialog.show();    
            }
        });        
    }

    @Override
    public void requestFinished(String requestName, Object resultObj)
    {
        // Dismissal is skipped for a destroyed activity, and exceptions from dismiss are swallowed
        // so the result is still processed.
        if (!context.isDestroyed())
        {
            if (progressDialog.isShowing())
            {            
                try
                {
                    progressDialog.dismiss();
                }
                catch(Exception ex)
                {
                
                }
            } 
        }
        
        GenericBooleanResultWSBean result = null;
        // A null result counts as failure; displayErrorMessage(null) then chooses between the
        // no-internet and invalid-address messages.
        if (resultObj != null)
        {
            // Any result object of another type throws ClassCastException here.
            result = (GenericBooleanResultWSBean) resultObj;
        }
        else
        {
            displayErrorMessage(null);
            return;
        }
        
        if (result.isSuccess())
        {
            if (!context.isDestroyed() && dialog != null)
            {
                dialog.dismissDialog(true);  
            }
            
            // An employee code of 0 marks a new employee: rowInserted true makes updateEmployees
            // take the insert path, and any other code takes the update path. Both branches
            // replace the code and timestamp with the server's resultIntData and resultLongData.
            // For example, a new employee with code 0 and a server reply of 42 ends up with code
            // 42 and is inserted.
            if( employeeRequestBean.getEmployeeCD() == 0)
            {
                employeeRequestBean.setRowInserted(true);
                employeeRequestBean.setEmployeeCD(result.getResultIntData());
                employeeRequestBean.setUpdateTimeStamp(result.getResultLongData());
            }
            else
            {
                employeeRequestBean.setRowInserted(false);
                employeeRequestBean.setEmployeeCD(result.getResultIntData());
                employeeRequestBean.setUpdateTimeStamp(result.getResultLongData());
            }
            
            // The database write runs on the callback's thread and finishes before the toast is
            // posted.
            updateEmployees(employeeRequestBean);
            
            context.runOnUiThread(new Runnable() {
                
                public void run()
                {
                    String content;
                    
                    // Checks run in order, so a newly inserted employee also flagged deleted still
                    // gets the added message.
                    if (employeeRequestBean.isRowInserted())
                    {
                        content = context.getString(R.string.employee_update_added);
                    }
                    else if (employeeRequestBean.isDeleted())
                    {
                        content = context.getString(R.string.employee_update_deleted);
                    }
                    else
                    {
                        content = context.getString(R.string.employee_update_updated);
                    }                   
                    
                    ViewUtils.displayLongToast(context, content, 3000L);                    
                }
            });
        }
        else
        {
            // Shows the server's message, which may be null and then falls back to the generic
            // messages, and returns the update dialog to its access-code pad.
            displayErrorMessage(result.getResultMessage());
            
            if (!context.isDestroyed() && dialog != null)
            {
                dialog.displayAccessCodePad();
            }
        }
    }

    @Override
    public void finishedWithException(Exception ex)
    {
        // Unlike requestFinished, this checks progressDialog for null, so it also works if the
        // spinner was never created.
        if (!context.isDestroyed() && progressDialog != null && progressDialog.isShowing())
        {
            try
            {
                progressDialog.dismiss();
            }
            catch(Exception ex2)
            {
            
            }
        }
        // An exception always gets the generic message, chosen from the connection state.
        displayErrorMessage(null);
    }

    @Override
    public void endedRequest()
    {
        // Dismisses only if the spinner is still showing, so it does nothing when requestFinished
        // or finishedWithException already closed it.
        if (!context.isDestroyed() && progressDialog != null && progressDialog.isShowing())
        {            
            try
            {
                progressDialog.dismiss();
            }
            catch(Exception ex)
            {
            
            }
        }        
    }
    
    /**
     * Writes one employee row using a single SQL statement inside a transaction.
     * setTransactionSuccessful is reached only after execSQL succeeds, so any exception leaves the
     * transaction unmarked and endTransaction in the finally block rolls it back. The exception is
     * printed rather than rethrown, so the method returns normally either way.
     */
    public void updateEmployees(CloudEmployeeBean employeeBean)
    {
        Object params[] = null;
        String sqlTemplate = null;

        SQLiteDatabase db = SQLDatabaseHelperForService.getHelper(OEZCloudPOSApplication.getAppContext()).getWritableDatabase();

        try
        {
            db.beginTransaction();

            StringBuffer sb = new StringBuffer();

            // Single quotes are stripped from the name before it is formatted into the SQL
            String employeeName = employeeBean.getEmpName();
            String employeeMSR = employeeBean.getMsr();

            // A null name stays null; only a non-null name has its quotes removed.
            if(employeeName != null)
            {
                employeeName = employeeName.replaceAll("'", "");
            }

            // The insert path starts the statement with the first resource string and formats the
            // second; the update path formats only the update template. Both arrays hold the same
            // 28 values in the same order, so placeholders {0} to {27} in every template must
            // follow this order.
            if(employeeBean.isRowInserted())
            {//Add row
                sb.append(sqlRB.getString("webservice.emp.1of2"));
                sqlTemplate = sqlRB.getString("webservice.emp.2of2");

                // Booleans are stored as 1 or 0, a null MSR or primary phone becomes an empty
                // string, and the delivery-app phone is trimmed.
                params = new Object[]
                {
                    employeeBean.getEmployeeCD(),
                    employeeBean.getSecurityGroupCD(),
                    employeeBean.getAccessCode(),
                    employeeName,
                    employeeBean.getOccupiedTableColor(),
                    employeeBean.isActive() ? 1 : 0,
                    employeeBean.getUpdateTimeStamp(),
                    employeeBean.isDeleted() ? 1 : 0,
                    employeeBean.isAllowTakeOrders() ? 1 : 0,
                    employeeBean.isAllowStaffBanking() ? 1 : 0,
                    employeeBean.isAllowDeliveries() ? 1 : 0,
                    employeeMSR == null ? "" : employeeMSR,
                    employeeBean.getPrimaryPhone() == null ? "" : employeeBean.getPrimaryPhone(),
                    employeeBean.getCellServiceLkupCD(),
                    employeeBean.getJobCD1(),
                    employeeBean.getJobCD2(),
                    employeeBean.getJobCD3(),
                    employeeBean.getJobCD4(),
                    employeeBean.getJobCD5(),
                    (employeeBean.getDeliveryAppPhone() != null ? employeeBean.getDeliveryAppPhone().trim() : ""),  //deliveryAppPhone
                    (employeeBean.isDeliveryAppRequiresTimeClock() ? 1 : 0),  //deliveryAppRequiresTimeClock
                    (employeeBean.isDeliveryAppAllowSelfAssign() ? 1 : 0),  //deliveryAppAllowSelfAssign
                    (employeeBean.isDeliveryAppEnableSB() ? 1 : 0),  //deliveryAppEnableSB
                    employeeBean.getDeliveryAppPayPerDelivery(),  //deliveryAppPayPerDelivery
                    (employeeBean.isDeliveryAppAutoSettleToSB() ? 1 : 0),  //deliveryAppAutoSettleToSB
                    employeeBean.getBirthDateAsStr(),  // Birthdate
                    employeeBean.getDeliveryAppPayPercentagePerDelivery(),
                    (employeeBean.getAllowExactCash() ? 1 : 0)
                };
            }
            else
            {//Update row
                sqlTemplate = sqlRB.getString("webservice.emp.update");

                params = new Object[]
                {
                    employeeBean.getEmployeeCD(),
                    employeeBean.getSecurityGroupCD(),
                    employeeBean.getAccessCode(),
                    employeeName,
                    employeeBean.getOccupiedTableColor(),
                    employeeBean.isActive() ? 1 : 0,
                    employeeBean.getUpdateTimeStamp(),
                    employeeBean.isDeleted() ? 1 : 0,
                    employeeBean.isAllowTakeOrders() ? 1 : 0,
                    employeeBean.isAllowStaffBanking() ? 1 : 0,
                    employeeBean.isAllowDeliveries() ? 1 : 0,
                    employeeMSR == null ? "" : employeeMSR,
                    employeeBean.getPrimaryPhone() == null ? "" : employeeBean.getPrimaryPhone(),
                    employeeBean.getCellServiceLkupCD(),
                    employeeBean.getJobCD1(),
                    employeeBean.getJobCD2(),
                    employeeBean.getJobCD3(),
                    employeeBean.getJobCD4(),
                    employeeBean.getJobCD5(),
                    (employeeBean.getDeliveryAppPhone() != null ? employeeBean.getDeliveryAppPhone().trim() : ""),  //deliveryAppPhone
                    (employeeBean.isDeliveryAppRequiresTimeClock() ? 1 : 0),  //deliveryAppRequiresTimeClock
                    (employeeBean.isDeliveryAppAllowSelfAssign() ? 1 : 0),  //deliveryAppAllowSelfAssign
                    (employeeBean.isDeliveryAppEnableSB() ? 1 : 0),  //deliveryAppEnableSB
                    employeeBean.getDeliveryAppPayPerDelivery(),  //deliveryAppPayPerDelivery
                    (employeeBean.isDeliveryAppAutoSettleToSB() ? 1 : 0),  //deliveryAppAutoSettleToSB
                    employeeBean.getBirthDateAsStr(),  // Birthdate
                    employeeBean.getDeliveryAppPayPercentagePerDelivery(),
                    (employeeBean.getAllowExactCash() ? 1 : 0)
                };
            }

            // String values are quoted as SQL literals before they are formatted into the SQL
            for (int i = 0; i < params.length; i++)
            {
                // For example, an MSR of "a'b" becomes "a''b"; numbers and null values pass
                // through unchanged.
                params[i] = quoteSqlLiteralContent(params[i]);
            }

            // Each {n} in the template is replaced by params[n] and a semicolon is appended. On
            // the update path sb is still empty, so the statement is the formatted template alone.
            String sql = sb.append(MessageFormat.format(sqlTemplate, params)).append(";").toString();

            db.execSQL(sql);

            db.setTransactionSuccessful();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            db.endTransaction();
        }
    }    
    
    /**
     * Doubles every single quote in a String, so it can sit between quotes in the statement; any
     * other value, including null, is returned as given.
     */
    private static Object quoteSqlLiteralContent(Object value)
    {
        if (value instanceof String)
        {
            return ((String) value).replace("'", "''");
        }
        return value;
    }
    
    /**
     * A null message becomes the no-internet text when MobileUtils reports no connection, and the
     * invalid-address text otherwise; the dialog is built and shown on the UI thread.
     */
    private void displayErrorMessage(final String myMessage)
    {
        context.runOnUiThread(new Runnable() {
            
            public void run()
            {
                String content = myMessage;
                
                if (content == null)
                {
                    if (!MobileUtils.checkInternetConnection(context))
                    {
                        content = context.getString(R.string.internet_not_available);
                    }
                    else
                    {
                        content = context.getString(R.string.invalid_address);
                    }
                }
                
                GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(context, content, true);
                dialog.setTitle(context.getString(R.string.notification));
                dialog.showErrorIcon();
                dialog.showDialog();
            }
        });
    }

}
