/*
 * Shows a numeric keypad whose digit buttons build an access code that is checked against the
 * local database. processClick routes each keypad press. Digits append to a shared buffer and
 * clear empties it. OK looks the code up through SQLDatabaseHelper and shows an error dialog when
 * no employee matches. The database helper is obtained once in onCreate and reused for every
 * check.
 */
package com.calnono.pos.handheld;

import android.os.Bundle;
import android.view.View;

import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.utils.KioskMessageDialog;

public class SecurityActivity extends BasicActivity 
{
    private SQLDatabaseHelper mDBHelper;
    /**
     * Holds the digits typed since the last clear or OK; both of those replace it with a new empty
     * buffer.
     */
    private StringBuffer currentAccessCode = new StringBuffer();

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tablet_security_panel);
		

        // Get a database connection.
        mDBHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
        // Called for its effect of opening the database up front; the returned handle is not kept.
        mDBHelper.getWritableDatabase();        		
	}

	private void displayInvalidAccessCode()
	{
		KioskMessageDialog customDialog = new KioskMessageDialog(this, getString(R.string.access_code_error), true);
		customDialog.setMessageIcon(android.R.drawable.stat_notify_error);
		customDialog.setTitle(getString(R.string.notification));
		customDialog.setHeight(200);
		customDialog.showDialog();		
	}
	
	public void processClick(View buttonClick)
	{
    	switch(buttonClick.getId())
    	{
		    case R.id.login_1_button:
		    	currentAccessCode.append("1");
		    	break;
		    	
		    case R.id.login_2_button:
		    	currentAccessCode.append("2");
		    	break;
		    	
		    case R.id.login_3_button:
		    	currentAccessCode.append("3");
		    	break;
		    	
		    case R.id.login_4_button:
		    	currentAccessCode.append("4");
		    	break;

		    case R.id.login_5_button:
		    	currentAccessCode.append("5");
		    	break;

		    case R.id.login_6_button:
		    	currentAccessCode.append("6");
		    	break;

		    case R.id.login_7_button:
		    	currentAccessCode.append("7");
		    	break;

		    case R.id.login_8_button:
		    	currentAccessCode.append("8");
		    	break;

		    case R.id.login_9_button:
		    	currentAccessCode.append("9");
		    	break;

		    case R.id.login_0_button:
		    	currentAccessCode.append("0");
		    	break;
		    	
			// Swapping in a new buffer discards every digit typed so far.
			case R.id.login_clear_button:				
				currentAccessCode = null;
		        currentAccessCode = new StringBuffer();
				break;
				
			case R.id.login_ok_button:			
				// For example, pressing 4, 7, 1 and then OK looks up "471"; pressing OK with no
				// digits passes an empty string.
				CloudEmployeeBean cloudEmployeeBean = mDBHelper.isEmployeeAuthorized(currentAccessCode.toString());
	
				// The buffer is reset before the result is examined, so a rejected code must be
				// retyped in full and an accepted one does not stay in the buffer.
				currentAccessCode = null;
		        currentAccessCode = new StringBuffer();
		        
		        // Only a null lookup gives feedback; a match triggers nothing further in this
		        // method.
		        if(cloudEmployeeBean == null)
		        	displayInvalidAccessCode();
		        
				break;
				
			default:
				break;
    	
	    	
    	}		
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
	}
		
	public void processCancel(View unused)
	{
	}
	
}
