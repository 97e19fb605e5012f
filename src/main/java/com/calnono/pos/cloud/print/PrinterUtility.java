/*
 * Formats receipts, reports, kitchen tickets, KDS messages and labels, and sends them to the
 * station's configured output devices. Most methods follow one path: read the StationDetailsBean,
 * pick receipt printer 1, 2 or 3 (any other number means 1), check that it is enabled and
 * reachable, choose a command set from its type, split an optional host:port, build a document,
 * and send its data over the transport for that type: serial, Mironor USB, Bluetooth, generic USB,
 * KDS or TCP socket. printToKitchen instead groups order items per direct printer, applies copy
 * rules, falls back to backup printers and records failures in a shared list. Static state holds
 * that list, cached Bluetooth devices and sockets, and cached label templates.
 */
package com.calnono.pos.cloud.print;

import a1088sdk.PrnDspA1088;

import android.app.Activity;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import cn.jaltevex.wtandroidjar.ComIO;

import com.mironor.printer.Command;
import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.communication.CommunicationsResultBean;
import com.calnono.pos.cloud.communication.OnlineOrderCommunication;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.model.StoreFrontDirectPrinterBean;
import com.calnono.pos.cloud.payment.ECMCreditCardResponse;
import com.calnono.pos.cloud.services.BankAdjustmentBean;
import com.calnono.pos.cloud.services.CloudCartMenuItemWSBean;
import com.calnono.pos.cloud.services.CloudCartModifierItemWSBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudCountBean;
import com.calnono.pos.cloud.services.CloudGiftCardBean;
import com.calnono.pos.cloud.services.CloudRegisterDrawerBean;
import com.calnono.pos.cloud.services.CloudSystemAttributesBean;
import com.calnono.pos.cloud.services.CloudTipOutReportBean;
import com.calnono.pos.cloud.services.CreditCardResponseBean;
import com.calnono.pos.cloud.services.PaymentsBean;
import com.calnono.pos.cloud.services.VectorCloudBarChipBean;
import com.calnono.pos.cloud.services.VectorCloudCartMenuItemWSBean;
import com.calnono.pos.cloud.services.VectorCloudCartModifierItemWSBean;
import com.calnono.pos.cloud.services.VectorCloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.VectorCloudGiftCardBean;
import com.calnono.pos.cloud.services.CloudServicesBackground;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.CloudCartMenuItemKitchenPrintOrderComparator;
import com.calnono.pos.cloud.utils.ConfirmationCompleteDialog;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloud.utils.USBConnectedDevice;
import com.calnono.pos.cloud.utils.USBConnectedDeviceMironor;
import com.calnono.pos.cloud.utils.ViewUtils;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import com.calnono.pos.handheld.R;
import com.calnono.pos.handheld.SettleActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class PrinterUtility {

	
	/**
	 * Addresses of kitchen printers whose send failed in the latest printToKitchen call. It is
	 * created lazily and cleared at the start of each call, so it stays null until printToKitchen
	 * first runs.
	 */
	private static List<String> listPrinterErrors; 

	/**
	 * Opens cash drawer 1 only after SecurityUtils grants the no-sale permission. The callback
	 * opens the drawer and then shows a timed confirmation that names the approving employee.
	 */
	public static void processNoSaleWithSecurity( final Activity activity ){
		SecurityUtils.isEmployeeAuthorized(activity, SecurityUtils.DRW_NOSALE_SEC, new SecurityCallbackInterface(){

			@Override
			public void finishedExecution(SecurityRequestResultBean result) {
				if( result.isSuccess() ){
					processNoSale(activity);
					(new ConfirmationCompleteDialog(activity, result.getEmployeeName(), ConfirmationCompleteDialog.TYPE_NOSALE)).showTimedDialog(15);
				}else{
					// A cancelled prompt shows nothing; any other refusal shows the message for
					// its return code.
					if( !result.getCancelled() ){
						SecurityUtils.displayErrorMessage(activity, result.getReturnCode());
					}
				}
			}});
		
	}
	
	/**
	 * Defaults to drawer 1, which selects the low open-drawer command.
	 */
	public static void processNoSale( Activity activity )
	{
		processNoSale(activity, 1);
	}
	
	/**
	 * Sends an open-drawer command through receipt printer 1. Drawer 2 selects the high /
	 * openCash2 command only on the Mironor and network paths; serial, Bluetooth and generic USB
	 * always send the low command. Types 3 to 6 send whatever the enable flag says, while the
	 * network path needs receipt 1 to be enabled.
	 */
	public static void processNoSale( final Activity activity, final int drawer )
	{		
		StationDetailsBean bean = StationConfigSession.getStationDetailsBean();
		
	
		PrintFunctionsInterface pfi;
		
		
		// The command set only supplies the drawer strings here; any type above 3 falls back to
		// the plain ESCPOSPrintFunctions set.
		switch(bean.getReceiptPrinter1Type()){
		case 2:
			pfi = new StarSP700PrintFunctions();
			break;
		case 1:
			pfi = new ESCPOSPrintFunctions_BlackRed();
			break;
		case 0:
			pfi = new ESCPOSPrintFunctions();
			break;	
		case 3:
			pfi = new ESCPOSJaltevex122CPrintFunctions();
			break;
		default:
			pfi = new ESCPOSPrintFunctions();
			break;
		}
				
		//Jaltevex 1222C
		if( bean.getReceiptPrinter1Type() == 3){
			// Copied to a final local so the anonymous Runnable can capture it.
			final PrintFunctionsInterface pinstr = pfi;
			Thread thread = new Thread(new Runnable()
			{
				public void run()
				{
					try{
						// The init string goes ahead of the drawer command in a single serial
						// write. Failures are swallowed because nothing waits on this thread.
						printToJaltevex1222cCom(pinstr.getInitPrinter() + pinstr.getOpenDrawerLow());
					}catch(Exception nex){
						
					}
				}
			});
			
			thread.start();

			}else if( bean.getReceiptPrinter1Type() == 4){
		
				if(drawer==2)
				{
					// The library's byte command is turned into a String with the platform
					// charset; printToUSBMironorPrinter turns it back into bytes the same way.
					printToUSBMironorPrinter(1, new String(Command.openCash2), bean.getReceiptPrinter1URL(), activity);
				}else{
					printToUSBMironorPrinter(1, new String(Command.openCash), bean.getReceiptPrinter1URL(), activity);
				}
		
			}else if( bean.getReceiptPrinter1Type() == 5){

					// printToBlueToothPrinter starts its own thread, so this returns at once.
					printToBlueToothPrinter(1, pfi.getOpenDrawerLow(), bean.getReceiptPrinter1URL());

			}else if( bean.getReceiptPrinter1Type() == 6){
					// The generic USB write runs on the calling thread, so any exception it throws
					// reaches the caller.
					printToUSBPrinter(1, pfi.getOpenDrawerLow(), bean.getReceiptPrinter1URL(), activity);
				
			}else if( bean.getReceiptPrinter1Type() == 7){

					//do nothing
		
			}else if (bean.getEnableReceipt1()){
				
				// The URL is used whole, on port 9100; unlike the receipt paths, no host:port
				// split is made here.
				String strIPAddr = bean.getReceiptPrinter1URL();
				final PrintFunctionsInterface pinstr = pfi;
				
				Thread thread = new Thread(new Runnable()
				{
					public void run()
					{
						
						// The socket send runs on a new thread, so the caller does not wait for
						// the network.
						if(drawer==2)
						{
							OnlineOrderCommunication.sendDirectPrinterCommunication(
								pinstr.getOpenDrawerHigh(), strIPAddr, 9100);
						}else{
							OnlineOrderCommunication.sendDirectPrinterCommunication(
								pinstr.getOpenDrawerLow(), strIPAddr, 9100);
						}
							
					}
				});
				
				thread.start();
			}
	}
	
	
	
	/**
	 * Runs printCustomerReceipt in an AsyncTask and reports progress through eventHandler. The
	 * method always returns null, so callers must rely on the callbacks. It has to be called from
	 * a thread that may start an AsyncTask.
	 */
	public static CommunicationsResultBean printCustomerReceiptAsync( CloudCartOrderHeaderWSBean headerBean, Activity activity, int printer, PrinterRequestEvent eventHandler)
	{		
		
		
			AsyncTask<Object, Void, Void> atask = new AsyncTask<Object, Void, Void>(){

				@Override
				protected void onPreExecute() {
                          			
					// onPreExecute runs on the UI thread, so startedRequest arrives there before
					// any printing begins.
					eventHandler.startedRequest();
					
				}

				
				
			@Override
			protected Void doInBackground(Object... params) {
				
				
				try{
					
					// A null header skips printing but still reports success.
					if(params[0]!=null)
					{
						// The arguments come back as Objects; the printer number was boxed by
						// execute and is unboxed again by the cast.
						PrinterUtility.printCustomerReceipt((CloudCartOrderHeaderWSBean)params[0], (Activity)params[1], (int)params[2]);
					}
					
					// Called on the background thread, not the UI thread, so the handler must
					// switch threads before it touches views.
					eventHandler.requestFinishedSuccess();

					
				}catch(Exception ecomm){
					// Only the message is passed on; it is null for exceptions created without
					// one.
					eventHandler.requestFinishedWithError(ecomm.getMessage());

				}
				return null;
			}
				
			};
		
			// The argument order must match the casts in doInBackground: header, activity,
			// printer.
			atask.execute(headerBean, activity, printer);
			
		return null;
	}
	
	
	
	
	/**
	 * Sends already formatted printer data and leaves the Mironor device open afterwards.
	 */
	public static void printToReceiptPrinter(final Context context, String strPrintData, int printer) throws Exception
	{
		printToReceiptPrinter(context, strPrintData, printer, false);
	}
	
	/**
	 * Sends a prebuilt command string to receipt printer 1, 2 or 3 with no document formatting.
	 * Null or empty data does nothing. Types 3 to 6 are accepted without a URL; other types need a
	 * non-blank one. With blnWasCloseAfterPrint set, the Mironor device is opened with auto-close
	 * and destroyed after the write.
	 */
	public static void printToReceiptPrinter(final Context context, String strPrintData, int printer, boolean blnWasCloseAfterPrint) throws Exception
	{
		
		if( ( strPrintData != null ) && ( strPrintData.length() > 0 ) )
		{
			StationDetailsBean bean = StationConfigSession.getStationDetailsBean();
			String strIPAddr;
			boolean blnEnableReceipt;
			int iPrinterType;
			
			//Printer 2
			if(printer==2){
				iPrinterType = bean.getReceiptPrinter2Type();
				strIPAddr = bean.getReceiptPrinter2URL();
				blnEnableReceipt = bean.getEnableReceipt2();					
			}else if(printer==3)
			{
				iPrinterType = bean.getReceiptPrinter3Type();
				strIPAddr = bean.getReceiptPrinter3URL();
				blnEnableReceipt = bean.getEnableReceipt3();
			}else
			{
				iPrinterType = bean.getReceiptPrinter1Type();
				strIPAddr = bean.getReceiptPrinter1URL();
				blnEnableReceipt = bean.getEnableReceipt1();
			}
	
			// An enabled printer qualifies either through a non-blank URL or because its type's
			// transport does not need one.
			if( blnEnableReceipt && ( ( strIPAddr != null && strIPAddr.trim().length() > 0) || (iPrinterType == 3)  || (iPrinterType == 4)  || (iPrinterType == 5)  || (iPrinterType == 6) ))
			{							
				// Setting the URL to empty lets the indexOf below run on printers that have no
				// URL.
				if( strIPAddr == null )
				{
					strIPAddr = "";
				}

				// Only a colon at index 5 or later counts as a port separator. For "prnhost:9200"
				// the colon is at index 7, giving host "prnhost" and port 9200. For "ab:9200" it
				// is at index 2, so the whole string is kept and the port stays 9100.
				int iSpot = strIPAddr.indexOf(":");
				String sIPAddr = strIPAddr;
				int iPort = 9100;
				if( iSpot >= 5 )
				{
					try
					{
						sIPAddr = strIPAddr.substring(0, iSpot);
						// A non-numeric port throws here, and the catch restores the whole string
						// and port 9100.
						iPort = Integer.valueOf(strIPAddr.substring(iSpot + 1));
					}
					catch(Exception ex)
					{
						//Do nothing
						sIPAddr = strIPAddr;
						iPort = 9100;
					}
				}
				
				//Jaltevex 1222C Special
				if(iPrinterType==3)
				{
					printToJaltevex1222cCom(strPrintData);
				}else if(iPrinterType==4){
						
					
						//Mironor
						if( strPrintData != null && strPrintData.equalsIgnoreCase(ESCPOSPrintFunctions.OPEN_DRAWER_LOW)){
							printToUSBMironorPrinter(1, new String(Command.openCash), bean.getReceiptPrinter1URL(), context, blnWasCloseAfterPrint );
						}else if( strPrintData != null && strPrintData.equalsIgnoreCase(ESCPOSPrintFunctions.OPEN_DRAWER_HIGH)){
							printToUSBMironorPrinter(1, new String(Command.openCash2), bean.getReceiptPrinter1URL(), context, blnWasCloseAfterPrint );
						}else{
							printToUSBMironorPrinter(printer, strPrintData, strIPAddr, context, blnWasCloseAfterPrint);
						}
						
						// After an auto-close print the shared Mironor device is released, so the
						// next print opens it again.
						if( blnWasCloseAfterPrint )
						{
							USBConnectedDeviceMironor.destroyPrinter();
							
						}
						
				}else if(iPrinterType==5){
					
					printToBlueToothPrinter(printer, strPrintData, strIPAddr);
					
				}else if(iPrinterType==6){
					
					printToUSBPrinter(printer, strPrintData, strIPAddr, context);
			
				}else if(iPrinterType==7){

					//do nothing
					
				}else{
				
					//Any Other Printers
					OnlineOrderCommunication.sendDirectPrinterCommunication( strPrintData, sIPAddr, iPort);
				}
			}
		}
	}
	
	/**
	 * Prints a gift card / credit card receipt on a new thread, so the method returns at once and
	 * failures only reach the log. The receipt is stamped with the current time and uses the
	 * store's header and footer from the system attributes.
	 */
	public static void printGiftCreditCardReceipt( final String strServerName, 
			final String strOrderReference, final String strAccountNumber,
			final String strCardHoldersName, final String strDescription, final double fAmount,
			final Activity activity, final int printer)
	{
		try
		{					
			Thread thread = new Thread(new Runnable()
			{
				public void run()
				{
					// Station settings are read inside the thread, so they reflect the
					// configuration when printing starts rather than when the method was called.
					StationDetailsBean bean = StationConfigSession.getStationDetailsBean();					
					String strIPAddr;
					boolean blnEnableReceipt;
					int iPrinterType;					
					
					//Printer 2
					if(printer==2){
						iPrinterType = bean.getReceiptPrinter2Type();
						strIPAddr = bean.getReceiptPrinter2URL();
						blnEnableReceipt = bean.getEnableReceipt2();					
					}else if(printer==3){
						iPrinterType = bean.getReceiptPrinter3Type();
						strIPAddr = bean.getReceiptPrinter3URL();
						blnEnableReceipt = bean.getEnableReceipt3();
					}else{
						iPrinterType = bean.getReceiptPrinter1Type();
						strIPAddr = bean.getReceiptPrinter1URL();
						blnEnableReceipt = bean.getEnableReceipt1();
					}
			
					// Only types 3 and 4 may lack a URL here; Bluetooth and generic USB still need
					// a non-blank one to pass this check.
					if( blnEnableReceipt && ( ( strIPAddr != null && strIPAddr.trim().length() > 0) || iPrinterType == 3  || iPrinterType == 4 ))
					{							
						PrintFunctionsInterface pfi;
								
						// Star type 2 and the black/red type 1 get their own command sets; every
						// type from 4 upward formats with the plain set.
						switch(iPrinterType){
						case 2:
							pfi = new StarSP700PrintFunctions();
							break;
						case 1:
							pfi = new ESCPOSPrintFunctions_BlackRed();
							break;
						case 0:
							pfi = new ESCPOSPrintFunctions();
							break;	
						case 3:
							pfi = new ESCPOSJaltevex122CPrintFunctions();
							break;
						default:
							pfi = new ESCPOSPrintFunctions();
						break;
						}

						//break up the ip address
						int iSpot = ( strIPAddr == null ) ? -1 : strIPAddr.indexOf(":");
						String sIPAddr = strIPAddr;
						int iPort = 9100;
						if( iSpot >= 5 )
						{
							try
							{
								sIPAddr = strIPAddr.substring(0, iSpot);
								iPort = Integer.valueOf(strIPAddr.substring(iSpot + 1));
							}
							catch(Exception ex)
							{
								//Do nothing
								sIPAddr = strIPAddr;
								iPort = 9100;
							}
						}

						// Header and footer text come from the system attributes stored locally
						// through the database helper.
						SQLDatabaseHelper helper = SQLDatabaseHelper.getHelper(activity.getApplicationContext());
						CloudSystemAttributesBean systemAttributes = helper.getSystemAttributes();
						
			
						// The raw resource id selects the template that PrintGiftCCDoc fills in.
						PrintGiftCCDoc doc = new PrintGiftCCDoc(new Date( System.currentTimeMillis() ), 
								strServerName, strOrderReference, strAccountNumber, strCardHoldersName, strDescription, fAmount, pfi, R.raw.giftcardccreceipt);
						doc.setReceiptHeaderFooter(systemAttributes.getReceiptHeader(), systemAttributes.getReceiptFooter());
						
						//Jaltevex 1222C Special
						if(iPrinterType==3){
							// Each branch builds the printer data once and sends it over the
							// transport for the type.
							printToJaltevex1222cCom(doc.getPrinterData(activity));
						}else if(iPrinterType==4){
							printToUSBMironorPrinter(printer, doc.getPrinterData(activity), strIPAddr, activity);
						}else if(iPrinterType==5){				
							printToBlueToothPrinter(printer, doc.getPrinterData(activity), strIPAddr);						
						}else if(iPrinterType==6){
							printToUSBPrinter(printer, doc.getPrinterData(activity), strIPAddr, activity);				
						}else if(iPrinterType==7){
									//do nothing
						}else{
							//Any other printers
							OnlineOrderCommunication.sendDirectPrinterCommunication(doc.getPrinterData(activity), sIPAddr, iPort);
						}
					}
				}
			});
			
			thread.start();
		}
		catch(Exception ex)
		{
			// Only creating or starting the thread can fail here; exceptions inside run are not
			// caught by this block.
			ex.printStackTrace();
		}
	}
	
	
	
	
	
	
	/**
	 * Prints a house account payment receipt on its own thread. Apart from the document it builds,
	 * the flow matches printGiftCreditCardReceipt.
	 */
	public static void printHousePaymentReceipt( final String strServerName, 
			final String strOrderReference, final String strAccountNumber,
			final String strCardHoldersName, final String strDescription, 
			final double fAmount, final String strHouseAccountName,  final String strHouseAccountNumber,
			final Activity activity, final int printer)
	{
		try
		{					
			Thread thread = new Thread(new Runnable()
			{
				public void run()
				{
					StationDetailsBean bean = StationConfigSession.getStationDetailsBean();					
					String strIPAddr;
					boolean blnEnableReceipt;
					int iPrinterType;					
					
					//Printer 2
					if(printer==2){
						iPrinterType = bean.getReceiptPrinter2Type();
						strIPAddr = bean.getReceiptPrinter2URL();
						blnEnableReceipt = bean.getEnableReceipt2();					
					}else if(printer==3){
						iPrinterType = bean.getReceiptPrinter3Type();
						strIPAddr = bean.getReceiptPrinter3URL();
						blnEnableReceipt = bean.getEnableReceipt3();
					}else{
						iPrinterType = bean.getReceiptPrinter1Type();
						strIPAddr = bean.getReceiptPrinter1URL();
						blnEnableReceipt = bean.getEnableReceipt1();
					}
			
					// Stricter than the other receipts: only type 3 may lack a URL, so Mironor
					// type 4 needs one here too.
					if( blnEnableReceipt && ( ( strIPAddr != null && strIPAddr.trim().length() > 0) || iPrinterType == 3))
					{							
						PrintFunctionsInterface pfi;
								
						switch(iPrinterType){
						case 2:
								pfi = new StarSP700PrintFunctions();
								break;
						case 1:
								pfi = new ESCPOSPrintFunctions_BlackRed();
								break;
						case 0:
								pfi = new ESCPOSPrintFunctions();
								break;	
						case 3:
								pfi = new ESCPOSJaltevex122CPrintFunctions();
								break;
						default:
								pfi = new ESCPOSPrintFunctions();
								break;
						}

						//break up the ip address
						int iSpot = ( strIPAddr == null ) ? -1 : strIPAddr.indexOf(":");
						String sIPAddr = strIPAddr;
						int iPort = 9100;
						if( iSpot >= 5 )
						{
							try
							{
								sIPAddr = strIPAddr.substring(0, iSpot);
								iPort = Integer.valueOf(strIPAddr.substring(iSpot + 1));
							}
							catch(Exception ex)
							{
								//Do nothing
								sIPAddr = strIPAddr;
								iPort = 9100;
							}
						}

						//printer style
						int iPrinterStyle = R.raw.housepayment_receipt;
						
						//Selecting 'With Credit Card' specific printer style
						if( strAccountNumber != null && strAccountNumber.trim().length() != 0 )
						{
							// A non-blank account number switches to the credit card layout; a
							// null or blank one keeps the plain house payment layout.
							iPrinterStyle = R.raw.housepayment_ccreceipt;
						}
						
						SQLDatabaseHelper helper = SQLDatabaseHelper.getHelper(activity.getApplicationContext());
						CloudSystemAttributesBean systemAttributes = helper.getSystemAttributes();

						// The document gets the house account name and number as well as the card
						// details.
						PrintHousePaymentReceipt doc = new PrintHousePaymentReceipt( new Date( System.currentTimeMillis() ), 
								strServerName, strOrderReference, strAccountNumber, strCardHoldersName, strDescription,fAmount, strHouseAccountName,  
								strHouseAccountNumber, pfi, iPrinterStyle);
						doc.setReceiptHeaderFooter(systemAttributes.getReceiptHeader(), systemAttributes.getReceiptFooter());
						
						//Jaltevex 1222C Special
						if(iPrinterType==3){
							printToJaltevex1222cCom(doc.getPrinterData(activity));
						}else if(iPrinterType==4){
							printToUSBMironorPrinter(printer, doc.getPrinterData(activity), strIPAddr, activity);
						}else if(iPrinterType==5){				
							printToBlueToothPrinter(printer, doc.getPrinterData(activity), strIPAddr);						
						}else if(iPrinterType==6){
							printToUSBPrinter(printer, doc.getPrinterData(activity), strIPAddr, activity);				
						}else if(iPrinterType==7){
							//do nothing
						}else{
							//Any other printers
							OnlineOrderCommunication.sendDirectPrinterCommunication(doc.getPrinterData(activity), sIPAddr, iPort);
						}
					}
				}
			});
			
			thread.start();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	
	/**
	 * Prints the bar chip list on a separate thread, using the bar chip layout and the store
	 * header and footer; types 3 and 4 may lack a URL.
	 */
	public static void printBarChipBean(final VectorCloudBarChipBean vChips, final Activity activity, final int printer)
	{
		try
		{					
			Thread thread = new Thread(new Runnable()
			{
				public void run()
				{
					StationDetailsBean bean = StationConfigSession.getStationDetailsBean();					
					String strIPAddr;
					boolean blnEnableReceipt;
					int iPrinterType;					
					
					//Printer 2
					if(printer==2){
						iPrinterType = bean.getReceiptPrinter2Type();
						strIPAddr = bean.getReceiptPrinter2URL();
						blnEnableReceipt = bean.getEnableReceipt2();					
					}else if(printer==3){
						iPrinterType = bean.getReceiptPrinter3Type();
						strIPAddr = bean.getReceiptPrinter3URL();
						blnEnableReceipt = bean.getEnableReceipt3();
					}else{
						iPrinterType = bean.getReceiptPrinter1Type();
						strIPAddr = bean.getReceiptPrinter1URL();
						blnEnableReceipt = bean.getEnableReceipt1();
					}
			
					// Same eligibility rule as the gift card receipt: enabled, and either a URL or
					// type 3 or 4.
					if( blnEnableReceipt && ( ( strIPAddr != null && strIPAddr.trim().length() > 0) || iPrinterType == 3  || iPrinterType == 4 ))
					{							
						PrintFunctionsInterface pfi;
								
						switch(iPrinterType){
						case 2:
							pfi = new StarSP700PrintFunctions();
							break;
						case 1:
							pfi = new ESCPOSPrintFunctions_BlackRed();
							break;
						case 0:
							pfi = new ESCPOSPrintFunctions();
							break;	
						case 3:
							pfi = new ESCPOSJaltevex122CPrintFunctions();
							break;
						default:
							pfi = new ESCPOSPrintFunctions();
						break;
						}

						//break up the ip address
						int iSpot = ( strIPAddr == null ) ? -1 : strIPAddr.indexOf(":");
						String sIPAddr = strIPAddr;
						int iPort = 9100;
						if( iSpot >= 5 )
						{
							try
							{
								sIPAddr = strIPAddr.substring(0, iSpot);
								iPort = Integer.valueOf(strIPAddr.substring(iSpot + 1));
							}
							catch(Exception ex)
							{
								//Do nothing
								sIPAddr = strIPAddr;
								iPort = 9100;
							}
						}

						SQLDatabaseHelper helper = SQLDatabaseHelper.getHelper(activity.getApplicationContext());
						CloudSystemAttributesBean systemAttributes = helper.getSystemAttributes();
						
						// The chip list is passed through unchanged; the barchipreceipt resource
						// decides how it is laid out.
						PrintBarChipDOC doc = new PrintBarChipDOC(vChips, pfi, R.raw.barchipreceipt);
						doc.setReceiptHeaderFooter(systemAttributes.getReceiptHeader(), systemAttributes.getReceiptFooter());
						
						//Jaltevex 1222C Special
						if(iPrinterType==3){
							// Routing by type matches the other receipt printers: serial, Mironor,
							// Bluetooth, generic USB, nothing for type 7, and a socket for every
							// other type.
							printToJaltevex1222cCom(doc.getPrinterData(activity));
						}else if(iPrinterType==4){
							printToUSBMironorPrinter(printer, doc.getPrinterData(activity), strIPAddr, activity);
						}else if(iPrinterType==5){				
							printToBlueToothPrinter(printer, doc.getPrinterData(activity), strIPAddr);						
						}else if(iPrinterType==6){
							printToUSBPrinter(printer, doc.getPrinterData(activity), strIPAddr, activity);				
						}else if(iPrinterType==7){
							//do nothing
						}else{
							//Any other printers
							OnlineOrderCommunication.sendDirectPrinterCommunication(doc.getPrinterData(activity), sIPAddr, iPort);
						}
					}
				}
			});
			
			thread.start();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	
	/**
	 * Activity overload; it switches to the application context and delegates.
	 */
	public static void printCreditCardReceipt( final CloudCartOrderHeaderWSBean headerBean, final CreditCardResponseBean creditCardResponseBean, final Activity activity, final int printer)  throws Exception
	{
		printCreditCardReceipt(headerBean, creditCardResponseBean, activity.getApplicationContext(), printer);
	}
	
	/**
	 * Runs printCreditCardReceiptNoThread on a new thread. Print failures are printed there and
	 * never rethrown to the caller.
	 */
	public static void printCreditCardReceipt( final CloudCartOrderHeaderWSBean headerBean, final CreditCardResponseBean creditCardResponseBean, final Context context, final int printer)  throws Exception
	{

		Thread thread = new Thread(new Runnable()
		{
			public void run(){
				try{
					printCreditCardReceiptNoThread( headerBean, creditCardResponseBean, context, printer);
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		});
		
		thread.start();
	}	
	
	
	/**
	 * Activity overload of the synchronous version; it delegates with the application context.
	 */
	public static void printCreditCardReceiptNoThread( CloudCartOrderHeaderWSBean headerBean, CreditCardResponseBean creditCardResponseBean, Activity activity, int printer)  throws Exception
	{
		printCreditCardReceiptNoThread(headerBean, creditCardResponseBean, activity.getApplicationContext(), printer);
				
	}	
	
	/**
	 * Prints a card receipt for an order on the calling thread; an order without menu items prints
	 * nothing. The number of copies depends on the order type.
	 */
	public static void printCreditCardReceiptNoThread( CloudCartOrderHeaderWSBean headerBean, CreditCardResponseBean creditCardResponseBean, Context context, int printer)  throws Exception
	{
		
		VectorCloudCartMenuItemWSBean vMenuItems = headerBean.getMenuItems();

		if( ( vMenuItems != null ) && ( vMenuItems.size() > 0 ))
		{
			StationDetailsBean bean = StationConfigSession.getStationDetailsBean();

			String strIPAddr;
			boolean blnEnableReceipt;
			int iPrinterType;
			//Printer 2
			if(printer==2){
				iPrinterType = bean.getReceiptPrinter2Type();
				strIPAddr = bean.getReceiptPrinter2URL();
				blnEnableReceipt = bean.getEnableReceipt2();					
			}else if(printer==3){
				iPrinterType = bean.getReceiptPrinter3Type();
				strIPAddr = bean.getReceiptPrinter3URL();
				blnEnableReceipt = bean.getEnableReceipt3();
			}else{
				iPrinterType = bean.getReceiptPrinter1Type();
				strIPAddr = bean.getReceiptPrinter1URL();
				blnEnableReceipt = bean.getEnableReceipt1();
			}
			
			// Types 3 to 6 may lack a URL here, so Bluetooth and generic USB card receipts work
			// without one.
			if( blnEnableReceipt && ( ( strIPAddr != null && strIPAddr.trim().length() > 0) || iPrinterType == 3  || iPrinterType == 4  || iPrinterType == 5  || (iPrinterType == 6) ))
			{
			
				PrintFunctionsInterface pfi;
						
				switch(iPrinterType){
				case 2:
					pfi = new StarSP700PrintFunctions();
					break;
				case 1:
					pfi = new ESCPOSPrintFunctions_BlackRed();
					break;
				case 0:
					pfi = new ESCPOSPrintFunctions();
					break;
				case 3:
					pfi = new ESCPOSJaltevex122CPrintFunctions();
					break;
				default:
					pfi = new ESCPOSPrintFunctions();
				break;
				}
					
				//break up the ip address
				int iSpot = ( strIPAddr == null ) ? -1 : strIPAddr.indexOf(":");
				String sIPAddr = strIPAddr;
				int iPort = 9100;
				if( iSpot >= 5 )
				{
					try
					{
						sIPAddr = strIPAddr.substring(0, iSpot);
						iPort = Integer.valueOf(strIPAddr.substring(iSpot + 1));
					}
					catch(Exception ex)
					{
						//Do nothing
						sIPAddr = strIPAddr;
						iPort = 9100;
					}
				}
	
				SQLDatabaseHelper helper = SQLDatabaseHelper.getHelper(context);
				CloudSystemAttributesBean systemAttributes = helper.getSystemAttributes();
				
				//printer style
				int iPrinterStyle = R.raw.creditcardreceipt;
				
				// The credit card layout is fixed here. The third argument is null, as on every
				// receipt path; only kitchen tickets pass an extra list there.
				PrintDOCGeneric docGeneric = new PrintDOCGeneric(headerBean, vMenuItems, null, pfi, iPrinterStyle, systemAttributes.getFutureTimeDefinitionInMS());
				docGeneric.setCreditCardResponseBean(creditCardResponseBean);
				docGeneric.setReceiptHeaderFooter(systemAttributes.getReceiptHeader(), systemAttributes.getReceiptFooter());
				
				//Order types: dine in = 3, takeout = 1, delivery = 2
				if( headerBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN )
				{
					docGeneric.numberOfCopies = bean.getPrintCountCreditCardForDinein();
				}
				else if( headerBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT )
				{
					docGeneric.numberOfCopies = bean.getPrintCountCreditCardForTakeout();
				}
				else if( headerBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY )
				{
					docGeneric.numberOfCopies = bean.getPrintCountCreditCardForDelivery();
				}
				else
				{
					docGeneric.numberOfCopies = 2;
				}
				
				//Jaltevex 1222C Special
				if(iPrinterType==3){
					printToJaltevex1222cCom(docGeneric.getPrinterData(context));
				}else if(iPrinterType==4){
					printToUSBMironorPrinter(printer, docGeneric.getPrinterData(context), strIPAddr, context);
				}else if(iPrinterType==5){				
					printToBlueToothPrinter(printer, docGeneric.getPrinterData(context), strIPAddr);						
				}else if(iPrinterType==6){
					printToUSBPrinter(printer, docGeneric.getPrinterData(context), strIPAddr, context);				
				}else if(iPrinterType==7){
							//do nothing
				}else{
					//Any other printers
					OnlineOrderCommunication.sendDirectPrinterCommunication(docGeneric.getPrinterData(context), sIPAddr, iPort);
				}
			}
		}
	}
	
	
	
	/**
	 * Prints one purchase receipt per gift card, joins them in one buffer and sends them in a
	 * single write on a new thread. A null or empty list prints nothing.
	 */
	public static void printGiftCardReceiptsAsThread(final VectorCloudGiftCardBean vGiftCards, final Activity activity, final int printer)
	{
		if( vGiftCards != null && vGiftCards.size() > 0 )
		{
			try
			{					
				Thread thread = new Thread(new Runnable()
				{
					public void run()
					{
						StationDetailsBean bean = StationConfigSession.getStationDetailsBean();
						
						String strIPAddr;
						boolean blnEnableReceipt;
						int iPrinterType;
						//Printer 2
						if(printer==2){
							iPrinterType = bean.getReceiptPrinter2Type();
							strIPAddr = bean.getReceiptPrinter2URL();
							blnEnableReceipt = bean.getEnableReceipt2();					
						}else if(printer==3){
							iPrinterType = bean.getReceiptPrinter3Type();
							strIPAddr = bean.getReceiptPrinter3URL();
							blnEnableReceipt = bean.getEnableReceipt3();
						}else{
							iPrinterType = bean.getReceiptPrinter1Type();
							strIPAddr = bean.getReceiptPrinter1URL();
							blnEnableReceipt = bean.getEnableReceipt1();
						}
				
						if( blnEnableReceipt && ( ( strIPAddr != null && strIPAddr.trim().length() > 0) || iPrinterType == 3   || iPrinterType == 4 ))
						{
							PrintFunctionsInterface pfi;
							
							switch(iPrinterType){
							case 2:
								pfi = new StarSP700PrintFunctions();
								break;
							case 1:
								pfi = new ESCPOSPrintFunctions_BlackRed();
								break;
							case 0:
								pfi = new ESCPOSPrintFunctions();
								break;	
							case 3:
								pfi = new ESCPOSJaltevex122CPrintFunctions();
								break;
							default:
								pfi = new ESCPOSPrintFunctions();
								break;
							}
							
					
							//break up the ip address
							int iSpot = ( strIPAddr == null ) ? -1 : strIPAddr.indexOf(":");
							String sIPAddr = strIPAddr;
							int iPort = 9100;
							if( iSpot >= 5 )
							{
								try
								{
									sIPAddr = strIPAddr.substring(0, iSpot);
									iPort = Integer.valueOf(strIPAddr.substring(iSpot + 1));
								}
								catch(Exception ex)
								{
									//Do nothing
									sIPAddr = strIPAddr;
									iPort = 9100;
								}
							}
							
							SQLDatabaseHelper helper = SQLDatabaseHelper.getHelper(activity.getApplicationContext());
							CloudSystemAttributesBean systemAttributes = helper.getSystemAttributes();
							
							//printer style
							int iPrinterStyle = R.raw.giftcardpurchasereceipt;
			
							// One document object is reused for every card; setGiftCardBean
							// replaces its card before each getPrinterData call.
							PrintDOCGiftCertificate giftCertificate = new PrintDOCGiftCertificate( pfi, iPrinterStyle, systemAttributes.getStoreFrontCD() );
							giftCertificate.setReceiptHeaderFooter(systemAttributes.getReceiptHeader(), systemAttributes.getReceiptFooter());
							
							// getPrinterData is passed true only for the first card in the list
							// and false for the rest.
							boolean blnIsFirstOne = true;
							
							StringBuffer receiptBuffer = new StringBuffer();
							
							CloudGiftCardBean giftCard;
							for(Iterator iter=vGiftCards.iterator(); iter.hasNext(); )
							{
								giftCard = (CloudGiftCardBean)iter.next();
								// No card response is attached to these receipts.
								giftCertificate.setGiftCardBean(giftCard, null);
								receiptBuffer.append(giftCertificate.getPrinterData(activity, blnIsFirstOne));
								
								blnIsFirstOne = false;
							}
							
							//Jaltevex 1222C Special
							if(iPrinterType==3){
								// The whole buffer, holding every card's receipt, goes out in one
								// call.
								printToJaltevex1222cCom(receiptBuffer.toString());
							}else if(iPrinterType==4){
								printToUSBMironorPrinter(printer, receiptBuffer.toString(), strIPAddr, activity);
							}else if(iPrinterType==5){				
								printToBlueToothPrinter(printer, receiptBuffer.toString(), strIPAddr);						
							}else if(iPrinterType==6){
								printToUSBPrinter(printer, receiptBuffer.toString(), strIPAddr, activity);
							}else if(iPrinterType==7){
									//do nothing
							}else{
								//Any other printers
								OnlineOrderCommunication.sendDirectPrinterCommunication(receiptBuffer.toString(), sIPAddr, iPort);
							}
						}
					}
				});
				
				thread.start();
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
		
	}
	
	
	/**
	 * Prints a declined-card receipt for the order on a new thread; nothing happens when
	 * ccResponse is null.
	 */
	public static void printCCDeclineReceiptThreaded(final ECMCreditCardResponse ccResponse, final CloudCartOrderHeaderWSBean headerBean, final Activity activity, final int printer)
	{
		if( ccResponse != null )
		{
			try
			{					
				Thread thread = new Thread(new Runnable()
				{
					public void run()
					{
							StationDetailsBean bean = StationConfigSession.getStationDetailsBean();
							
							String strIPAddr;
							boolean blnEnableReceipt;
							int iPrinterType;
							//Printer 2
							if(printer==2){
								iPrinterType = bean.getReceiptPrinter2Type();
								strIPAddr = bean.getReceiptPrinter2URL();
								blnEnableReceipt = bean.getEnableReceipt2();					
							}else if(printer==3){
								iPrinterType = bean.getReceiptPrinter3Type();
								strIPAddr = bean.getReceiptPrinter3URL();
								blnEnableReceipt = bean.getEnableReceipt3();
							}else{
								iPrinterType = bean.getReceiptPrinter1Type();
								strIPAddr = bean.getReceiptPrinter1URL();
								blnEnableReceipt = bean.getEnableReceipt1();
							}
					
							// An enabled printer needs a URL unless it is type 3 or 4.
							if( blnEnableReceipt && ( ( strIPAddr != null && strIPAddr.trim().length() > 0) || iPrinterType == 3  || iPrinterType == 4 ))
							{
								PrintFunctionsInterface pfi;
							
								switch(iPrinterType){
								case 2:
									pfi = new StarSP700PrintFunctions();
									break;
								case 1:
									pfi = new ESCPOSPrintFunctions_BlackRed();
									break;
								case 0:
									pfi = new ESCPOSPrintFunctions();
									break;	
								case 3:
									pfi = new ESCPOSJaltevex122CPrintFunctions();
									break;
								default:
									pfi = new ESCPOSPrintFunctions();
									break;
								}
							
								
								//break up the ip address
								int iSpot = ( strIPAddr == null ) ? -1 : strIPAddr.indexOf(":");
								String sIPAddr = strIPAddr;
								int iPort = 9100;
								if( iSpot >= 5 )
								{
									try
									{
										sIPAddr = strIPAddr.substring(0, iSpot);
										iPort = Integer.valueOf(strIPAddr.substring(iSpot + 1));
									}
									catch(Exception ex)
									{
										//Do nothing
										sIPAddr = strIPAddr;
										iPort = 9100;
									}
								}
								
								SQLDatabaseHelper helper = SQLDatabaseHelper.getHelper(activity.getApplicationContext());
								CloudSystemAttributesBean systemAttributes = helper.getSystemAttributes();
								
								//printer style
								int iPrinterStyle = R.raw.creditcarddeclinereceipt;
				
								// The decline document takes both the processor response and the
								// order header.
								PrintDocCCDecline ccDeclinedDoc = new PrintDocCCDecline(pfi, iPrinterStyle, ccResponse, headerBean);
								ccDeclinedDoc.setReceiptHeaderFooter(systemAttributes.getReceiptHeader(), systemAttributes.getReceiptFooter());
								
								
								// The buffer holds a single document, built once and reused by
								// whichever branch sends it.
								StringBuffer receiptBuffer = new StringBuffer();
								
								receiptBuffer.append(ccDeclinedDoc.getPrinterData(activity));
								//Jaltevex 1222C Special
								if(iPrinterType==3){
									printToJaltevex1222cCom(receiptBuffer.toString());
								}else if(iPrinterType==4){
									printToUSBMironorPrinter(printer, receiptBuffer.toString(), strIPAddr, activity);
								}else if(iPrinterType==5){				
									printToBlueToothPrinter(printer, receiptBuffer.toString(), strIPAddr);						
								}else if(iPrinterType==6){
									printToUSBPrinter(printer, receiptBuffer.toString(), strIPAddr, activity);
								}else if(iPrinterType==7){
										//do nothing
								}else{
									//Any other printers
									OnlineOrderCommunication.sendDirectPrinterCommunication(receiptBuffer.toString(), sIPAddr, iPort);
								}
							}
					}
				});
				
				thread.start();
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * Prints a single gift card purchase receipt on the calling thread with the card response
	 * attached, so exceptions reach the caller.
	 */
	public static void printGiftCardReceipt( CloudGiftCardBean giftCardBean, CreditCardResponseBean creditCardResponseBean, Activity activity, int printer)  throws Exception
	{
		if( giftCardBean != null )
		{
			StationDetailsBean bean = StationConfigSession.getStationDetailsBean();
			
			String strIPAddr;
			boolean blnEnableReceipt;
			int iPrinterType;
			//Printer 2
			if(printer==2){
				iPrinterType = bean.getReceiptPrinter2Type();
				strIPAddr = bean.getReceiptPrinter2URL();
				blnEnableReceipt = bean.getEnableReceipt2();					
			}else if(printer==3){
				iPrinterType = bean.getReceiptPrinter3Type();
				strIPAddr = bean.getReceiptPrinter3URL();
				blnEnableReceipt = bean.getEnableReceipt3();
			}else{
				iPrinterType = bean.getReceiptPrinter1Type();
				strIPAddr = bean.getReceiptPrinter1URL();
				blnEnableReceipt = bean.getEnableReceipt1();
			}
			
			// Enabled printers without a URL qualify only as type 3 or 4.
			if( blnEnableReceipt && ( ( strIPAddr != null && strIPAddr.trim().length() > 0) || iPrinterType == 3  || iPrinterType == 4  ))
			{
				PrintFunctionsInterface pfi;
				
				switch(iPrinterType){
				case 2:
					pfi = new StarSP700PrintFunctions();
					break;
				case 1:
					pfi = new ESCPOSPrintFunctions_BlackRed();
					break;
				case 0:
					pfi = new ESCPOSPrintFunctions();
					break;	
				case 3:
					pfi = new ESCPOSJaltevex122CPrintFunctions();
					break;
				default:
					pfi = new ESCPOSPrintFunctions();
					break;
				}
				
				//break up the ip address
				int iSpot = ( strIPAddr == null ) ? -1 : strIPAddr.indexOf(":");
				String sIPAddr = strIPAddr;
				int iPort = 9100;
				if( iSpot >= 5 )
				{
					try
					{
						sIPAddr = strIPAddr.substring(0, iSpot);
						iPort = Integer.valueOf(strIPAddr.substring(iSpot + 1));
					}
					catch(Exception ex)
					{
						//Do nothing
						sIPAddr = strIPAddr;
						iPort = 9100;
					}
				}

				SQLDatabaseHelper helper = SQLDatabaseHelper.getHelper(activity.getApplicationContext());
				CloudSystemAttributesBean systemAttributes = helper.getSystemAttributes();
				
				//printer style
				int iPrinterStyle = R.raw.giftcardpurchasereceipt;

				PrintDOCGiftCertificate giftCertificate = new PrintDOCGiftCertificate( pfi, iPrinterStyle, systemAttributes.getStoreFrontCD() );
				giftCertificate.setReceiptHeaderFooter(systemAttributes.getReceiptHeader(), systemAttributes.getReceiptFooter());
				// The card and its response must be set before getPrinterData reads them.
				giftCertificate.setGiftCardBean(giftCardBean, creditCardResponseBean);
								
				//Jaltevex 1222C Special
				if(iPrinterType==3){
					printToJaltevex1222cCom(giftCertificate.getPrinterData(activity));
				}else if(iPrinterType==4){
					printToUSBMironorPrinter(printer, giftCertificate.getPrinterData(activity), strIPAddr, activity);
				}else if(iPrinterType==5){					
					printToBlueToothPrinter(printer, giftCertificate.getPrinterData(activity), strIPAddr);
				}else if(iPrinterType==6){
						printToUSBPrinter(printer, giftCertificate.getPrinterData(activity), strIPAddr, activity);
				}else if(iPrinterType==7){
									//do nothing
				}else{
					//Any other printers
					OnlineOrderCommunication.sendDirectPrinterCommunication(giftCertificate.getPrinterData(activity), sIPAddr, iPort);
				}
			}
		}
	}
	
	
	
	
	/**
	 * Thread wrapper for printIssueRefundReceipt; failures are printed, not returned.
	 */
	public static void printIssueRefundReceiptThreaded( final PaymentsBean paymentsBean, final Activity activity, final int printer)
	{
		Thread thread = new Thread(new Runnable()
		{
			public void run()
			{
				try
				{					
					printIssueRefundReceipt(paymentsBean, activity, printer);
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
			}
		});
		
		thread.start();
	}
	
	
	/**
	 * Prints a refund receipt for a payment on the calling thread; a null payment prints nothing.
	 * Unlike the other receipts, no header or footer is set on this document.
	 */
	public static void printIssueRefundReceipt( PaymentsBean paymentsBean, Activity activity, int printer)  throws Exception
	{
		if( paymentsBean != null )
		{
			StationDetailsBean bean = StationConfigSession.getStationDetailsBean();
			
			String strIPAddr;
			boolean blnEnableReceipt;
			int iPrinterType;
			//Printer 2
			if(printer==2){
				iPrinterType = bean.getReceiptPrinter2Type();
				strIPAddr = bean.getReceiptPrinter2URL();
				blnEnableReceipt = bean.getEnableReceipt2();					
			}else if(printer==3){
				iPrinterType = bean.getReceiptPrinter3Type();
				strIPAddr = bean.getReceiptPrinter3URL();
				blnEnableReceipt = bean.getEnableReceipt3();
			}else{
				iPrinterType = bean.getReceiptPrinter1Type();
				strIPAddr = bean.getReceiptPrinter1URL();
				blnEnableReceipt = bean.getEnableReceipt1();
			}
			
			if( blnEnableReceipt && ( ( strIPAddr != null && strIPAddr.trim().length() > 0) || iPrinterType == 3  || iPrinterType == 4  ))
			{
				PrintFunctionsInterface pfi;
				
				switch(iPrinterType){
				case 2:
					pfi = new StarSP700PrintFunctions();
					break;
				case 1:
					pfi = new ESCPOSPrintFunctions_BlackRed();
					break;
				case 0:
					pfi = new ESCPOSPrintFunctions();
					break;	
				case 3:
					pfi = new ESCPOSJaltevex122CPrintFunctions();
					break;
				default:
					pfi = new ESCPOSPrintFunctions();
					break;
				}
				
				//break up the ip address
				int iSpot = ( strIPAddr == null ) ? -1 : strIPAddr.indexOf(":");
				String sIPAddr = strIPAddr;
				int iPort = 9100;
				if( iSpot >= 5 )
				{
					try
					{
						sIPAddr = strIPAddr.substring(0, iSpot);
						iPort = Integer.valueOf(strIPAddr.substring(iSpot + 1));
					}
					catch(Exception ex)
					{
						//Do nothing
						sIPAddr = strIPAddr;
						iPort = 9100;
					}
				}

				SQLDatabaseHelper helper = SQLDatabaseHelper.getHelper(activity.getApplicationContext());
				helper.getSystemAttributes();
				
				//printer style
				int iPrinterStyle = R.raw.refundreceipt;

				// The refund document is built from the payment alone, together with the command
				// set and layout.
				PrintDOCRefundReceipt refundReceipt = new PrintDOCRefundReceipt( paymentsBean, pfi,  iPrinterStyle);
								
				//Jaltevex 1222C Special
				if(iPrinterType==3){
					printToJaltevex1222cCom(refundReceipt.getPrinterData(activity));
				}else if(iPrinterType==4){
					printToUSBMironorPrinter(printer, refundReceipt.getPrinterData(activity), strIPAddr, activity);
				}else if(iPrinterType==5){					
					printToBlueToothPrinter(printer, refundReceipt.getPrinterData(activity), strIPAddr);
				}else if(iPrinterType==6){
						printToUSBPrinter(printer, refundReceipt.getPrinterData(activity), strIPAddr, activity);
				}else if(iPrinterType==7){
						//do nothing
				}else{
					//Any other printers
					OnlineOrderCommunication.sendDirectPrinterCommunication(refundReceipt.getPrinterData(activity), sIPAddr, iPort);
				}
			}
		}
	}
	
	

	/**
	 * Wrapper that runs printCustomerReceipt on a new thread and only logs failures.
	 */
	public static void printCustomerReceiptThread( final CloudCartOrderHeaderWSBean headerBean, final Activity activity, final int printer)
	{
		Thread thread = new Thread(new Runnable()
		{
			public void run()
			{
				try
				{					
					printCustomerReceipt(headerBean, activity, printer);
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
			}
		});
		
		thread.start();
	}
	
	/**
	 * Wrapper that runs printKioskReceipt on a new thread and only logs failures.
	 */
	public static void printKioskReceiptThread( final CloudCartOrderHeaderWSBean headerBean, final Activity activity, final int printer)
	{
		Thread thread = new Thread(new Runnable()
		{
			public void run()
			{
				try
				{					
					printKioskReceipt(headerBean, activity, printer);
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
			}
		});
		
		thread.start();
	}
	
	
	/**
	 * Activity overload; it delegates with the application context.
	 */
	public static void printCustomerReceipt( CloudCartOrderHeaderWSBean headerBean, Activity activity, int printer)  throws Exception
	{
		printCustomerReceipt(headerBean, activity.getApplicationContext(), printer);
	}
	
	/**
	 * Prints the customer receipt for an order on receipt printer 1, 2 or 3. When the station
	 * combines like items, the clone from cloneAndCombineForPrint is printed instead of the
	 * header. The order needs menu items or bar chips. The printer's style number picks the
	 * layout, type 7 goes to a KDS, and after sending, the order attributes are updated through
	 * the background web service.
	 */
	public static void printCustomerReceipt( CloudCartOrderHeaderWSBean headerBean, Context context, int printer)  throws Exception
	{
		CloudCartOrderHeaderWSBean combinedHeaderBean = null;
		StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
		
		// Combining needs menu items; when there are none or the setting is off, the header is
		// printed as given.
		if( headerBean.getMenuItems() != null && stationDetailsBean.isReceiptPrintCombineLikeItems() )
		{
			//create a clone of the header so we can mangle/munge it 
			combinedHeaderBean = headerBean.cloneAndCombineForPrint(false);
			
		}
		else
		{
			combinedHeaderBean = headerBean;
		}
		
		VectorCloudCartMenuItemWSBean vMenuItems = combinedHeaderBean.getMenuItems();
		
		// Bar chips alone are enough to print, even with no menu items.
		VectorCloudBarChipBean vBarChips = combinedHeaderBean.getBarChips();
		
		//If we have either menu items or bar chips, print something?
		if( ( ( vMenuItems != null ) && ( vMenuItems.size() > 0 ) )
				|| ( ( vBarChips != null ) && ( vBarChips.size() > 0 ) ) )
		{
			//printer style
			int iPrinterStyle;
			String strIPAddr;
			String sIPAddr;
			boolean blnEnableReceipt;
			int iPrinterType;
			//Printer 2
			if(printer==2){
				iPrinterStyle = stationDetailsBean.getReceiptPrinter2Style();
				iPrinterType = stationDetailsBean.getReceiptPrinter2Type();					
				strIPAddr = stationDetailsBean.getReceiptPrinter2URL();
				blnEnableReceipt = stationDetailsBean.getEnableReceipt2();				
			}else if(printer==3){
				iPrinterStyle = stationDetailsBean.getReceiptPrinter3Style();
				iPrinterType = stationDetailsBean.getReceiptPrinter3Type();					
				strIPAddr = stationDetailsBean.getReceiptPrinter3URL();
				blnEnableReceipt = stationDetailsBean.getEnableReceipt3();
			}else{
				iPrinterStyle = stationDetailsBean.getReceiptPrinter1Style();
				iPrinterType = stationDetailsBean.getReceiptPrinter1Type();
				strIPAddr = stationDetailsBean.getReceiptPrinter1URL();
				blnEnableReceipt = stationDetailsBean.getEnableReceipt1();
			}
			
			// Null becomes empty, so the split below needs no null check.
			if( strIPAddr == null )
			{
				strIPAddr = "";
			}
			
			//Do we have a printer? or the ability to print to it?  If not, none of this is going to happen anyway
			if( blnEnableReceipt && ( ( strIPAddr != null && strIPAddr.trim().length() > 0) ||  (iPrinterType == 3)  || (iPrinterType == 4)))
			{		
				PrintFunctionsInterface pfi;
				
				// The command set comes from the printer type; unknown types, including KDS type
				// 7, format with the plain set.
				switch(iPrinterType){
				case 2:
						pfi = new StarSP700PrintFunctions();
						break;
				case 1:
						pfi = new ESCPOSPrintFunctions_BlackRed();
						break;
				case 0:
						pfi = new ESCPOSPrintFunctions();
						break;	
				case 3:
						pfi = new ESCPOSJaltevex122CPrintFunctions();
						break;
				default:
						pfi = new ESCPOSPrintFunctions();
					break;
				}
				
				//break up the ip address
				int iSpot = strIPAddr.indexOf(":");
				sIPAddr = strIPAddr;
				int iPort = 9100;
				if( iSpot >= 5 )
				{
					try
					{
						sIPAddr = strIPAddr.substring(0, iSpot);
						iPort = Integer.valueOf(strIPAddr.substring(iSpot + 1));
					}
					catch(Exception ex)
					{
						//Do nothing
						sIPAddr = strIPAddr;
						iPort = 9100;
					}
				}
				
				// Turns the stored style number into a raw layout resource. Styles 10 to 13 become
				// negative values that PrintDOCGeneric receives unchanged, and style 2 or any
				// unlisted value falls to the default kitchen layout. Example: style 8 selects
				// registerreceipt_ordernumber.
				switch(iPrinterStyle)
				{
					case 0:
					iPrinterStyle = R.raw.registerreceipt;
					break;
					
					case 1:
					iPrinterStyle = R.raw.kitchenprinterreceipt_long;
					break;
					
					case 3:
					iPrinterStyle = R.raw.kitchenprinterreceipt_compressed32;
					break;
					
					case 4:
					iPrinterStyle = R.raw.registerreceipt_calcgratuity;
					break;

					case 5:
					iPrinterStyle = R.raw.registerreceipt_modprices;
					break;
					
					case 6:
					iPrinterStyle = R.raw.registerreceipt_modprices_gratuity;
					break;
					
					case 7:
					iPrinterStyle = R.raw.registerreceipt_mod_ordernumber;
					break;
					
					case 8:
					iPrinterStyle = R.raw.registerreceipt_ordernumber;
					break;
					
					case 9:
					iPrinterStyle = R.raw.kitchenprinterreceipt_compressed_expediter;
					break;
					
					case 10:
					iPrinterStyle = -9001;
					break;
					
					case 11:
					iPrinterStyle = -9002;
					break;

					case 12:
					iPrinterStyle = -9003;
					break;
					
					case 13:
					iPrinterStyle = -9004;
					break;
					
					default:
					iPrinterStyle = R.raw.kitchenprinterreceipt;
					break;
				}
				

				SQLDatabaseHelper helper = SQLDatabaseHelper.getHelper(context);
				CloudSystemAttributesBean systemAttributes = helper.getSystemAttributes();
				
				// vMenuItems comes from the combined header, so the printed lines reflect the
				// combine step.
				PrintDOCGeneric docGeneric = new PrintDOCGeneric(combinedHeaderBean, vMenuItems, null, pfi, iPrinterStyle, systemAttributes.getFutureTimeDefinitionInMS());
				docGeneric.setReceiptHeaderFooter(systemAttributes.getReceiptHeader(), systemAttributes.getReceiptFooter());
				
				//Jaltevex 1222C Special
				if(iPrinterType==3){
					printToJaltevex1222cCom(docGeneric.getPrinterData(context));
				}else if(iPrinterType==4){
					printToUSBMironorPrinter(printer, docGeneric.getPrinterData(context), strIPAddr, context);
				}else if(iPrinterType==5){				
					printToBlueToothPrinter(printer, docGeneric.getPrinterData(context), strIPAddr);						
				}else if(iPrinterType==6){
					printToUSBPrinter(printer, docGeneric.getPrinterData(context), strIPAddr, context);				
				}else if(iPrinterType==7){
					// Type 7 sends the items to a KDS at the split host and port. Printer index 0
					// makes printToKDS mark only the given items.
					printToKDS(combinedHeaderBean, vMenuItems, sIPAddr, 0, iPort);
				}else{
					//Any other printers
					OnlineOrderCommunication.sendDirectPrinterCommunication(docGeneric.getPrinterData(context), sIPAddr, iPort);
				}

				//Update NCOrderAttributes
				try
				{
					// This runs after whichever route was taken, including KDS. A failed update is
					// only logged and does not undo the print.
					CloudServicesBackground conn = WebServiceConnector.getWebServiceConnectorBackground(false);
					conn.processUpdateNCOrderAttributesAsync(combinedHeaderBean.getTransCode(), 1L, 0L, 0L, 0L, null, null, null);
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
			}	
		}
	}
	
	/**
	 * Kiosk version of printCustomerReceipt: the same flow, but the layout is always the
	 * order-number register receipt, whatever the printer's style setting.
	 */
	public static void printKioskReceipt( CloudCartOrderHeaderWSBean headerBean, Context context, int printer)  throws Exception
	{
		CloudCartOrderHeaderWSBean combinedHeaderBean = null;
		StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
		
		// Like-item combining follows the same station setting as the customer receipt.
		if( headerBean.getMenuItems() != null && stationDetailsBean.isReceiptPrintCombineLikeItems() )
		{
			//create a clone of the header so we can mangle/munge it 
			combinedHeaderBean = headerBean.cloneAndCombineForPrint(false);
			
		}
		else
		{
			combinedHeaderBean = headerBean;
		}
		
		VectorCloudCartMenuItemWSBean vMenuItems = combinedHeaderBean.getMenuItems();
		
		VectorCloudBarChipBean vBarChips = combinedHeaderBean.getBarChips();
		
		//If we have either menu items or bar chips, print something?
		if( ( ( vMenuItems != null ) && ( vMenuItems.size() > 0 ) )
				|| ( ( vBarChips != null ) && ( vBarChips.size() > 0 ) ) )
		{
			//printer style
			int iPrinterStyle = R.raw.registerreceipt_ordernumber;
			String strIPAddr;
			String sIPAddr;
			boolean blnEnableReceipt;
			int iPrinterType;
			//Printer 2
			if(printer==2){								
				iPrinterType = stationDetailsBean.getReceiptPrinter2Type();					
				strIPAddr = stationDetailsBean.getReceiptPrinter2URL();
				blnEnableReceipt = stationDetailsBean.getEnableReceipt2();				
			}else if(printer==3){			
				iPrinterType = stationDetailsBean.getReceiptPrinter3Type();					
				strIPAddr = stationDetailsBean.getReceiptPrinter3URL();
				blnEnableReceipt = stationDetailsBean.getEnableReceipt3();
			}else{
				iPrinterType = stationDetailsBean.getReceiptPrinter1Type();
				strIPAddr = stationDetailsBean.getReceiptPrinter1URL();
				blnEnableReceipt = stationDetailsBean.getEnableReceipt1();
			}
			
			//Do we have a printer? or the ability to print to it?  If not, none of this is going to happen anyway
			if( blnEnableReceipt && ( ( strIPAddr != null && strIPAddr.trim().length() > 0) ||  (iPrinterType == 3)  || (iPrinterType == 4)))
			{		
				PrintFunctionsInterface pfi;
				
				switch(iPrinterType){
				case 2:
						pfi = new StarSP700PrintFunctions();
						break;
				case 1:
						pfi = new ESCPOSPrintFunctions_BlackRed();
						break;
				case 0:
						pfi = new ESCPOSPrintFunctions();
						break;	
				case 3:
						pfi = new ESCPOSJaltevex122CPrintFunctions();
						break;
				default:
						pfi = new ESCPOSPrintFunctions();
					break;
				}
				
				//break up the ip address
				int iSpot = ( strIPAddr == null ) ? -1 : strIPAddr.indexOf(":");
				sIPAddr = strIPAddr;
				int iPort = 9100;
				if( iSpot >= 5 )
				{
					try
					{
						sIPAddr = strIPAddr.substring(0, iSpot);
						iPort = Integer.valueOf(strIPAddr.substring(iSpot + 1));
					}
					catch(Exception ex)
					{
						//Do nothing
						sIPAddr = strIPAddr;
						iPort = 9100;
					}
				}
				
			

				SQLDatabaseHelper helper = SQLDatabaseHelper.getHelper(context);
				CloudSystemAttributesBean systemAttributes = helper.getSystemAttributes();
				
				PrintDOCGeneric docGeneric = new PrintDOCGeneric(combinedHeaderBean, vMenuItems, null, pfi, iPrinterStyle, systemAttributes.getFutureTimeDefinitionInMS());
				docGeneric.setReceiptHeaderFooter(systemAttributes.getReceiptHeader(), systemAttributes.getReceiptFooter());
				
				//Jaltevex 1222C Special
				if(iPrinterType==3){
					printToJaltevex1222cCom(docGeneric.getPrinterData(context));
				}else if(iPrinterType==4){
					printToUSBMironorPrinter(printer, docGeneric.getPrinterData(context), strIPAddr, context);
				}else if(iPrinterType==5){				
					printToBlueToothPrinter(printer, docGeneric.getPrinterData(context), strIPAddr);						
				}else if(iPrinterType==6){
					printToUSBPrinter(printer, docGeneric.getPrinterData(context), strIPAddr, context);				
				}else if(iPrinterType==7){
					// Type 7 goes to a KDS here as well, with index 0 so that only the given items
					// are marked.
					printToKDS(combinedHeaderBean, vMenuItems, sIPAddr, 0, iPort);
				}else{
					//Any other printers
					OnlineOrderCommunication.sendDirectPrinterCommunication(docGeneric.getPrinterData(context), sIPAddr, iPort);
				}

				//Update NCOrderAttributes
				try
				{
					CloudServicesBackground conn = WebServiceConnector.getWebServiceConnectorBackground(false);
					conn.processUpdateNCOrderAttributesAsync(combinedHeaderBean.getTransCode(), 1L, 0L, 0L, 0L, null, null, null);
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
			}	
		}
	}
	
	
	/**
	 * Prints a report of the given orders on the calling thread; a null or empty list prints
	 * nothing. PrintDOCFutureOrderPrint takes the headers and the command set in each call rather
	 * than in its constructor.
	 */
	public static void printFutureOrderReport(VectorCloudCartOrderHeaderWSBean vHeaders, Activity activity, int printer) throws Exception
	{
		if( vHeaders != null && vHeaders.size() > 0 )
		{
			StationDetailsBean bean = StationConfigSession.getStationDetailsBean();

			String strIPAddr;
			boolean blnEnableReceipt;
			int iPrinterType;
			//Printer 2
			if(printer==2){
				iPrinterType = bean.getReceiptPrinter2Type();
				strIPAddr = bean.getReceiptPrinter2URL();
				blnEnableReceipt = bean.getEnableReceipt2();					
			}else if(printer==3){
				iPrinterType = bean.getReceiptPrinter3Type();
				strIPAddr = bean.getReceiptPrinter3URL();
				blnEnableReceipt = bean.getEnableReceipt3();
			}else{
				iPrinterType = bean.getReceiptPrinter1Type();
				strIPAddr = bean.getReceiptPrinter1URL();
				blnEnableReceipt = bean.getEnableReceipt1();
			}
		
			// Enabled printers without a URL are accepted only as type 3 or 4.
			if( blnEnableReceipt && ( ( strIPAddr != null && strIPAddr.trim().length() > 0) || iPrinterType == 3   || iPrinterType == 4 ))
			{
				PrintFunctionsInterface pfi;
					
				switch(iPrinterType){
				case 2:
						pfi = new StarSP700PrintFunctions();
						break;
				case 1:
						pfi = new ESCPOSPrintFunctions_BlackRed();
						break;
				case 0:
						pfi = new ESCPOSPrintFunctions();
						break;	
				case 3:
						pfi = new ESCPOSJaltevex122CPrintFunctions();
						break;
				default:
						pfi = new ESCPOSPrintFunctions();
					break;
				}
									
				//break up the ip address
				int iSpot = ( strIPAddr == null ) ? -1 : strIPAddr.indexOf(":");
				String sIPAddr = strIPAddr;
				int iPort = 9100;
				if( iSpot >= 5 )
				{
					try
					{
						sIPAddr = strIPAddr.substring(0, iSpot);
						iPort = Integer.valueOf(strIPAddr.substring(iSpot + 1));
					}
					catch(Exception ex)
					{
						//Do nothing
						sIPAddr = strIPAddr;
						iPort = 9100;
					}
				}

				PrintDOCFutureOrderPrint prtFutureOrder = new PrintDOCFutureOrderPrint();
				
				//Jaltevex 1222C Special
				if(iPrinterType==3){
					// Each branch builds the report text once, from the same header list.
					printToJaltevex1222cCom(prtFutureOrder.getPrinterData(vHeaders, pfi));
				}else if(iPrinterType==4){
					printToUSBMironorPrinter(printer, prtFutureOrder.getPrinterData(vHeaders, pfi), strIPAddr, activity);
				}else if(iPrinterType==5){				
					printToBlueToothPrinter(printer, prtFutureOrder.getPrinterData(vHeaders, pfi), strIPAddr);						
				}else if(iPrinterType==6){
					printToUSBPrinter(printer, prtFutureOrder.getPrinterData(vHeaders, pfi), strIPAddr, activity);				
				}else if(iPrinterType==7){
						//do nothing
				}else{
					//Any other printers
					OnlineOrderCommunication.sendDirectPrinterCommunication(prtFutureOrder.getPrinterData(vHeaders, pfi), sIPAddr, iPort);
				}
			}
		}
	}
	
	
	/**
	 * Prints a table-attention slip for the order on a new thread, with the caller's style value
	 * passed through unchanged.
	 */
	public static void printTableNeedsAttention( final CloudCartOrderHeaderWSBean headerBean, final Activity activity, final int printer, final int printerStyle)
	{
		Thread thread = new Thread(new Runnable()
		{
			public void run()
			{
				
				StationDetailsBean bean = StationConfigSession.getStationDetailsBean();

				String strIPAddr;
				boolean blnEnableReceipt;
				int iPrinterType;
				//Printer 2
				if(printer==2){
					iPrinterType = bean.getReceiptPrinter2Type();
					strIPAddr = bean.getReceiptPrinter2URL();
					blnEnableReceipt = bean.getEnableReceipt2();					
				}else if(printer==3){
					iPrinterType = bean.getReceiptPrinter3Type();
					strIPAddr = bean.getReceiptPrinter3URL();
					blnEnableReceipt = bean.getEnableReceipt3();
				}else{
					iPrinterType = bean.getReceiptPrinter1Type();
					strIPAddr = bean.getReceiptPrinter1URL();
					blnEnableReceipt = bean.getEnableReceipt1();
				}
				
				if( blnEnableReceipt && ( ( strIPAddr != null && strIPAddr.trim().length() > 0) || iPrinterType == 3   || iPrinterType == 4 ))
				{
					PrintFunctionsInterface pfi;
					
					switch(iPrinterType){
					case 2:
							pfi = new StarSP700PrintFunctions();
							break;
					case 1:
							pfi = new ESCPOSPrintFunctions_BlackRed();
							break;
					case 0:
							pfi = new ESCPOSPrintFunctions();
							break;	
					case 3:
							pfi = new ESCPOSJaltevex122CPrintFunctions();
							break;
					default:
							pfi = new ESCPOSPrintFunctions();
						break;
					}
					
					
					//break up the ip address
					int iSpot = ( strIPAddr == null ) ? -1 : strIPAddr.indexOf(":");
					String sIPAddr = strIPAddr;
					int iPort = 9100;
					if( iSpot >= 5 )
					{
						try
						{
							sIPAddr = strIPAddr.substring(0, iSpot);
							iPort = Integer.valueOf(strIPAddr.substring(iSpot + 1));
						}
						catch(Exception ex)
						{
							//Do nothing
							sIPAddr = strIPAddr;
							iPort = 9100;
						}
					}
					
				
					// This document keeps the activity from its constructor, so its getPrinterData
					// takes no context.
					PrintDOCTableNeedsAttention tableAttention = new PrintDOCTableNeedsAttention(headerBean, activity, pfi, printerStyle);
									
					//Jaltevex 1222C Special
					if(iPrinterType==3){
						printToJaltevex1222cCom(tableAttention.getPrinterData());
					}else if(iPrinterType==4){
						printToUSBMironorPrinter(printer, tableAttention.getPrinterData(), strIPAddr, activity);
					}else if(iPrinterType==5){				
						printToBlueToothPrinter(printer, tableAttention.getPrinterData(), strIPAddr);						
					}else if(iPrinterType==6){
						printToUSBPrinter(printer, tableAttention.getPrinterData(), strIPAddr, activity);				
					}else if(iPrinterType==7){
							//do nothing
					}else{
						//Any other printers
						OnlineOrderCommunication.sendDirectPrinterCommunication(tableAttention.getPrinterData(), sIPAddr, iPort);
					}
				}
			}
		});
		
		thread.start();
	}
	
	
	/**
	 * Uses 100.0 for both forecasting percentages.
	 */
	public static void printRegisterReport( CloudRegisterDrawerBean registerDrawerBean, Activity activity, int printer, int printerNo ) throws Exception
	{
		printRegisterReport(registerDrawerBean, activity, printer, printerNo,  100.0, 100.0);
	}
	
	/**
	 * Prints a register drawer report on the calling thread. printer is handed to
	 * PrintDOCReceiptReport, while printerNo picks the configured receipt printer and is the
	 * number passed to the transports.
	 */
	public static void printRegisterReport( CloudRegisterDrawerBean registerDrawerBean, Activity activity, int printer, int printerNo, double fCashPercent, double fCreditPercent ) throws Exception
	{
		if( registerDrawerBean != null )
		{
			StationDetailsBean bean = StationConfigSession.getStationDetailsBean();
		
			
			String strIPAddr;
			boolean blnEnableReceipt;
			int iPrinterType;
			//Printer 2
			if(printerNo==2){
				iPrinterType = bean.getReceiptPrinter2Type();
				strIPAddr = bean.getReceiptPrinter2URL();
				blnEnableReceipt = bean.getEnableReceipt2();					
			}else if(printerNo==3){
				iPrinterType = bean.getReceiptPrinter3Type();
				strIPAddr = bean.getReceiptPrinter3URL();
				blnEnableReceipt = bean.getEnableReceipt3();
			}else{
				iPrinterType = bean.getReceiptPrinter1Type();
				strIPAddr = bean.getReceiptPrinter1URL();
				blnEnableReceipt = bean.getEnableReceipt1();
			}

			
			
			// Enabled printers without a URL qualify only as type 3 or 4.
			if( blnEnableReceipt && ( ( strIPAddr != null && strIPAddr.trim().length() > 0) || iPrinterType == 3   || iPrinterType == 4 ))
			{
				PrintFunctionsInterface pfi;
				
			
				switch(iPrinterType){
				case 2:
						pfi = new StarSP700PrintFunctions();
						break;
				case 1:
						pfi = new ESCPOSPrintFunctions_BlackRed();
						break;
				case 0:
						pfi = new ESCPOSPrintFunctions();
						break;	
				case 3:
						pfi = new ESCPOSJaltevex122CPrintFunctions();
						break;
				default:
						pfi = new ESCPOSPrintFunctions();
					break;
				}
				
				//break up the ip address
				int iSpot = ( strIPAddr == null ) ? -1 : strIPAddr.indexOf(":");
				String sIPAddr = strIPAddr;
				int iPort = 9100;
				if( iSpot >= 5 )
				{
					try
					{
						sIPAddr = strIPAddr.substring(0, iSpot);
						iPort = Integer.valueOf(strIPAddr.substring(iSpot + 1));
					}
					catch(Exception ex)
					{
						//Do nothing
						sIPAddr = strIPAddr;
						iPort = 9100;
					}
				}
				
				SQLDatabaseHelper helper = SQLDatabaseHelper.getHelper(activity.getApplicationContext());
				helper.getSystemAttributes();
				
				// The cast gives the null argument the Double[] type so the call resolves to that
				// constructor.
				PrintDOCReceiptReport docRegReport = new PrintDOCReceiptReport(activity, printer, pfi, registerDrawerBean, (Double[])null);
				// The percentages must be set before getPrinterData builds the text.
				docRegReport.setForecastingPercentages(fCashPercent, fCreditPercent);
								
				//Jaltevex 1222C Special
				if(iPrinterType==3){
					printToJaltevex1222cCom(docRegReport.getPrinterData());
				}else if(iPrinterType==4){
					printToUSBMironorPrinter(printerNo, docRegReport.getPrinterData(), strIPAddr, activity);
				}else if(iPrinterType==5){				
					printToBlueToothPrinter(printerNo, docRegReport.getPrinterData(), strIPAddr);						
				}else if(iPrinterType==6){
					printToUSBPrinter(printerNo, docRegReport.getPrinterData(), strIPAddr, activity);				
				}else if(iPrinterType==7){
						//do nothing
				}else{
					//Any other printers
					OnlineOrderCommunication.sendDirectPrinterCommunication(docRegReport.getPrinterData(), sIPAddr, iPort);
				}
			}
		}
	}
	
	/**
	 * Prints a tip-out report on the calling thread to the chosen receipt printer.
	 */
	public static void printTipOutReport( Activity activity, CloudTipOutReportBean bean, int printer) throws Exception
	{			
		StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();
	
		
		String strIPAddr;
		boolean blnEnableReceipt;
		int iPrinterType;
		//Printer 2
		if(printer==2){
			iPrinterType = stationBean.getReceiptPrinter2Type();
			strIPAddr = stationBean.getReceiptPrinter2URL();
			blnEnableReceipt = stationBean.getEnableReceipt2();					
		}else if(printer==3){
			iPrinterType = stationBean.getReceiptPrinter3Type();
			strIPAddr = stationBean.getReceiptPrinter3URL();
			blnEnableReceipt = stationBean.getEnableReceipt3();
		}else{
			iPrinterType = stationBean.getReceiptPrinter1Type();
			strIPAddr = stationBean.getReceiptPrinter1URL();
			blnEnableReceipt = stationBean.getEnableReceipt1();
		}

		
		
		// Enabled printers without a URL qualify only as type 3 or 4.
		if( blnEnableReceipt && ( ( strIPAddr != null && strIPAddr.trim().length() > 0) || iPrinterType == 3 || iPrinterType == 4 ))
		{
			PrintFunctionsInterface pfi;
			
		
			switch(iPrinterType){
			case 2:
					pfi = new StarSP700PrintFunctions();
					break;
			case 1:
					pfi = new ESCPOSPrintFunctions_BlackRed();
					break;
			case 0:
					pfi = new ESCPOSPrintFunctions();
					break;	
			case 3:
					pfi = new ESCPOSJaltevex122CPrintFunctions();
					break;
			default:
					pfi = new ESCPOSPrintFunctions();
				break;
			}
			
			//break up the ip address
			int iSpot = ( strIPAddr == null ) ? -1 : strIPAddr.indexOf(":");
			String sIPAddr = strIPAddr;
			int iPort = 9100;
			if( iSpot >= 5 )
			{
				try
				{
					sIPAddr = strIPAddr.substring(0, iSpot);
					iPort = Integer.valueOf(strIPAddr.substring(iSpot + 1));
				}
				catch(Exception ex)
				{
					//Do nothing
					sIPAddr = strIPAddr;
					iPort = 9100;
				}
			}
			
			// The report document needs only the tip-out bean and the command set.
			PrintDOCTipOutReport docTipOutReport = new PrintDOCTipOutReport(bean, pfi);
							
			//Jaltevex 1222C Special
			if(iPrinterType==3){
				printToJaltevex1222cCom(docTipOutReport.getPrinterData());
			}else if(iPrinterType==4){
				printToUSBMironorPrinter(printer, docTipOutReport.getPrinterData(), strIPAddr, activity);
			}else if(iPrinterType==5){				
				printToBlueToothPrinter(printer, docTipOutReport.getPrinterData(), strIPAddr);						
			}else if(iPrinterType==6){
				printToUSBPrinter(printer, docTipOutReport.getPrinterData(), strIPAddr, activity);				
			}else if(iPrinterType==7){
						//do nothing
			}else{
				//Any other printers
				OnlineOrderCommunication.sendDirectPrinterCommunication(docTipOutReport.getPrinterData(), sIPAddr, iPort);
			}
		}
	}
	
	
	/**
	 * Activity overload. It is synchronized like the Context version, so both hold the class lock.
	 */
	public static synchronized boolean[] printToKitchen( final CloudCartOrderHeaderWSBean headerBean, CloudCartOrderHeaderWSBean cloudCartOrderHeader, final Activity activity, boolean isResend)
	{
		return printToKitchen(headerBean, cloudCartOrderHeader, activity.getApplicationContext(), isResend);
	}
	
	/**
	 * Sends the order's items to the kitchen printers, KDS screens and label printers they are
	 * assigned to. Items are grouped by printer index; each printer's copy rule gives the copies
	 * for the order type; a failed send is retried on that printer's backup. The result is two
	 * flags: [0] is true when every failed send was covered by a backup, and [1] when that holds
	 * or at least one backup printed. It is synchronized because it rewrites the shared error list
	 * and changes the header and its items.
	 */
	public static synchronized boolean[] printToKitchen( final CloudCartOrderHeaderWSBean headerBean, CloudCartOrderHeaderWSBean cloudCartOrderHeader, final Context context, boolean isResend)
	{
		// Example: two printers fail, the first backup prints and the second does not, giving
		// {false, true}; with no failures the result is {true, true}.
		boolean[] ret;		

		// Errors from an earlier call are dropped, so getPrinterErrorList reports only this call.
		if( PrinterUtility.listPrinterErrors != null )
		{
			PrinterUtility.listPrinterErrors.clear();
		}
		else
		{
			PrinterUtility.listPrinterErrors = new ArrayList<String>(2);
		}
		
		//Local vars to keep track of success
		boolean bnlAllPrintersPrintedTo = true;
		//set when a backup printer took over a failed print
		boolean bnlOnePrinterPrintedTo = false;
		
		if( headerBean != null )
		{
			final VectorCloudCartMenuItemWSBean vMenuItems = headerBean.getMenuItems();
				
			if( ( vMenuItems != null )
					&& ( vMenuItems.size() > 0 ) )
			{			
				StationDetailsBean bean = StationConfigSession.getStationDetailsBean();
				
				CloudCartMenuItemWSBean item;
				
				//Map<printerIndex, List<CloudCartMenuItemWSBean>
				final Map<Integer, List<CloudCartMenuItemWSBean>> hmItems = new HashMap<Integer, List<CloudCartMenuItemWSBean>>(5, 1.0f);
				
				//every printer used by the order; course modifiers are sent to all of them
				final Set<Integer> hsButterError = new LinkedHashSet<Integer>(5, 1.0f);						

				// Up to three label indexes from the station. They are used only on the resend
				// path below to pre-assign items.
				List<Integer> kdsLabelIndexes = StationConfigSession.getStationDetailsBean().getKDSLabelIndexes();

				// KDS line ids are handed out by position, in steps of 100.
				long nxtLabelIndex = 100;
				
				//Assign line item ids and prep the list of printers
				for( Iterator iter=vMenuItems.iterator(); iter.hasNext(); )
				{
					item = (CloudCartMenuItemWSBean)iter.next();
					
					// On a resend from either of these station codes, every item is routed to
					// printers 1 to 5 and given the station's label indexes, replacing its own
					// assignments.
					if( ( isResend && ( headerBean.getOrderStationCD() == 999999999 ) )
						|| ( isResend && ( headerBean.getOrderStationCD() == 888888888 ) ) )
					{
						item.setPrinterOne( 1 );
						item.setPrinterTwo( 2 );
						item.setPrinterThree( 3 );
						item.setPrinterFour( 4 );
						item.setPrinterFive( 5 );
						
						//initialize the labels to label indexes if exist
						if(kdsLabelIndexes!=null){
							if( kdsLabelIndexes.size() > 0 )
								item.kdsIndex1 = kdsLabelIndexes.get(0);
							if( kdsLabelIndexes.size() > 1 )
								item.kdsIndex2 = kdsLabelIndexes.get(1);
							if( kdsLabelIndexes.size() > 2 )
								item.kdsIndex3 = kdsLabelIndexes.get(2);	
						}
					}	
					
					// An existing id is kept, but the counter moves on for every item, so a newly
					// assigned id is always 100 times the item's position. Example: the third
					// item, if it has no id, gets 300.
					if (item.getKdsLineItemID()==0)
					{
						item.setKdsLineItemID(nxtLabelIndex);  
					}
					nxtLabelIndex += 100;
					
					// Collects every positive printer index used by any item or modifier, in
					// first-seen order. Course modifier items are later sent to all of them.
					if( item.getPrinterOne() > 0 )
					{
						hsButterError.add(item.getPrinterOne());
					}
					if( item.getPrinterTwo() > 0 )
					{
						hsButterError.add(item.getPrinterTwo());
					}
					if( item.getPrinterThree() > 0 )
					{
						hsButterError.add(item.getPrinterThree());
					}
					if( item.getPrinterFour() > 0 )
					{
						hsButterError.add(item.getPrinterFour());
					}
					if( item.getPrinterFive() > 0 )
					{
						hsButterError.add(item.getPrinterFive());
					}
				
					VectorCloudCartModifierItemWSBean vModifierItems = item.getModifierItems();
					CloudCartModifierItemWSBean mod;
					if( ( vModifierItems != null ) && ( vModifierItems.size() > 0 ) )
					{
						for( Iterator iterMod=vModifierItems.iterator(); iterMod.hasNext(); )
						{
							mod = (CloudCartModifierItemWSBean)iterMod.next();
							
							if( mod.getPrinterOne() > 0 )
							{
								hsButterError.add(mod.getPrinterOne());
							}
							if( mod.getPrinterTwo() > 0 )
							{
								hsButterError.add(mod.getPrinterTwo());
							}
							if( mod.getPrinterThree() > 0 )
							{
								hsButterError.add(mod.getPrinterThree());
							}
						}
					}

				}
				

				SQLDatabaseHelper helper = SQLDatabaseHelper.getHelper(context);

				boolean bnlReprintEntireOrderOnModify = false;
				
				// For a saved order (trans code above 0) that is not dine-in, a database setting
				// makes a modified order reprint in full. The header is flagged and the
				// send-to-kitchen filter below is bypassed.
				if( headerBean.getTransCode() > 0  &&  helper.isReprintEntireOrderOnMod()  && ( headerBean.getOrderType() != CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN )  )
				{
					headerBean.setPrintEntireKitchenTicketOnMod(true);
					bnlReprintEntireOrderOnModify = true;										
				}else{
					bnlReprintEntireOrderOnModify = false;
					}

				boolean bnlAnOrderLineItemIsNew = false;
				//Collect items by printer
				for( Iterator iter=vMenuItems.iterator(); iter.hasNext(); )
				{
					item = (CloudCartMenuItemWSBean)iter.next();
					
					// A trans code of 0 marks an item not yet saved; any such item triggers
					// auto-printing at the end.
					if(item.getTransCode()==0)
					{
						bnlAnOrderLineItemIsNew=true;
					}
					
					//Skip held items that are not fired and items that are not meant for the kitchen
					if( ( item.isHoldItem() && !item.getFireItemToKitchen() )
							|| ( !item.isSendToKitchen() && !bnlReprintEntireOrderOnModify
								&& !( isResend && ( item.getItemVoidDateAsLongField() == 0 ) )
								&& !( !isResend && ( item.getItemVoidDateAsLongField() > 0 ) && item.isWasItemVoidedActionField() ) ) )
					{
						// Held items are skipped unless fired. Items not marked for the kitchen
						// are skipped too, except on a full reprint, on a resend of a non-voided
						// item, or on a first send of an item voided in this action.
						continue;
					}
					
					// Zero indexes go into the set as well; they are filtered out when the map is
					// built.
					Set<Integer> hsPrinters = new HashSet<Integer>(4, 1.0f);
					
					if(item.getWasCourseModifier())
					{
						// A course modifier item is routed to every printer collected in the first
						// pass rather than to its own printers.
						hsPrinters.addAll(hsButterError);
					}
					else
					{
						hsPrinters.add(item.getPrinterOne());
						hsPrinters.add(item.getPrinterTwo());
						hsPrinters.add(item.getPrinterThree());
						hsPrinters.add(item.getPrinterFour());
						hsPrinters.add(item.getPrinterFive());
		
						//Add the printers of each modifier item
						VectorCloudCartModifierItemWSBean vModifierItems = item.getModifierItems();
						CloudCartModifierItemWSBean mod;
						if( ( vModifierItems != null ) && ( vModifierItems.size() > 0 ) )
						{
							for( Iterator iterMod=vModifierItems.iterator(); iterMod.hasNext(); )
							{
								mod = (CloudCartModifierItemWSBean)iterMod.next();
								
								hsPrinters.add(mod.getPrinterOne());
								hsPrinters.add(mod.getPrinterTwo());
								hsPrinters.add(mod.getPrinterThree());
							}
						}
						
						//Check if there is a label set in the database
						if(item.kdsIndex1 > 0)
						{
							// KDS label indexes act as extra printer targets for the item.
							hsPrinters.add(item.kdsIndex1);
						}
						if(item.kdsIndex2 > 0)
						{
							hsPrinters.add(item.kdsIndex2);
						}
						if(item.kdsIndex3 > 0)
						{
							hsPrinters.add(item.kdsIndex3);
						}
					}

				
					for( Iterator iterPrinters=hsPrinters.iterator(); iterPrinters.hasNext(); )
					{
						Integer it = (Integer)iterPrinters.next();
						
						// Only positive indexes map to printers, and the set ensures each item
						// lands once per printer. Example: printers 2 and 2 plus a modifier on
						// printer 3 put the item once on list 2 and once on list 3.
						if( it.intValue() > 0 )
						{
							List<CloudCartMenuItemWSBean> l = hmItems.get(it);
							
							if( l == null )
							{
								l = new ArrayList<CloudCartMenuItemWSBean>(5);
								hmItems.put(it, l);
							}
							
							l.add(item);
						}
					}							
				}
							
				//See if there are any desired printers
				Set<Integer> hsPrinters = hmItems.keySet();
				List<CloudCartMenuItemWSBean> temp;
				
				//total quantity sent to label printers
				int quantity = 0;
				// Sums the quantities of items on every printer whose type is 6; the total is
				// later printed as the label count. Printer numbers are 1-based, hence the minus
				// one in the lookup.
				for( Iterator iterPrinters=hsPrinters.iterator(); iterPrinters.hasNext(); )
				{
					Integer printer = (Integer)iterPrinters.next();
					StoreFrontDirectPrinterBean printerBean = bean.getDirectPrinterBean(printer.intValue() - 1);
					
					if( printerBean.getPrinterType() == 6 )
					{
						temp = hmItems.get(printer);
						
						if( temp != null )
						{
							for( Iterator iter=temp.iterator(); iter.hasNext(); )
							{
								item = (CloudCartMenuItemWSBean)iter.next();
								quantity += item.getQuantity();
							}
						}
					}
				}
				

				//Addresses already printed to in this pass
				Set<String> disPlayedPrinters = new HashSet<String>();

				StoreFrontDirectPrinterBean printerBean;
				//iterate through them and get each printer's model info
				for( Iterator iterPrinters=hsPrinters.iterator(); iterPrinters.hasNext(); )
				{
					Integer printer = (Integer)iterPrinters.next();
					printerBean = bean.getDirectPrinterBean(printer.intValue() - 1);					
					
					// Zero copies means the printer is skipped. Dine-in, takeout and delivery each
					// recognise their own set of rule numbers, and any other rule gives 0.
					// Example: rule 5 gives 2 copies for dine-in but 0 for takeout, so a takeout
					// order skips that printer.
					int numprints = 0;
					
					//printer copies rule					
					int iPrinterCopiesRule  = printerBean.getPrinterCopiesRule(); 
					
					//printer copies rule depending on ordertype
					if(headerBean.getOrderType()==CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN)
					{
						//dinein
						if( iPrinterCopiesRule == 0 || iPrinterCopiesRule == 1)
						{
							numprints = 1;
						}
						else if( iPrinterCopiesRule == 4 || iPrinterCopiesRule == 5)
						{
							numprints = 2;
						}
						else if( iPrinterCopiesRule == 8 || iPrinterCopiesRule == 9)
						{
							numprints = 3;
						}
						else if( iPrinterCopiesRule == 12 || iPrinterCopiesRule == 13)
						{
							numprints=4;
						}
						else if( iPrinterCopiesRule == 16 || iPrinterCopiesRule == 17)
						{
							numprints=1;
						}
						else if( iPrinterCopiesRule == 19 || iPrinterCopiesRule == 20)
						{
							numprints=2;
						}
						else if( iPrinterCopiesRule == 22 || iPrinterCopiesRule == 23)
						{
							numprints=3;
						}
						else if( iPrinterCopiesRule == 25 || iPrinterCopiesRule == 26)
						{
							numprints=4;
						}
						
					}
					else if(headerBean.getOrderType()==CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT)
					{
						//takeout
						if( iPrinterCopiesRule == 0 || iPrinterCopiesRule == 2)
						{
							// Takeout accepts rules 0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 19, 21, 22,
							// 24, 25 and 27.
							numprints=1;
						}
						else if( iPrinterCopiesRule == 4 || iPrinterCopiesRule == 6)
						{
							numprints=2;
						}
						else if( iPrinterCopiesRule == 8 || iPrinterCopiesRule == 10)
						{
							numprints=3;
						}
						else if( iPrinterCopiesRule == 12 || iPrinterCopiesRule == 14)
						{
							numprints=4;
						}
						else if( iPrinterCopiesRule == 16)
						{
							numprints=1;
						}
						else if( iPrinterCopiesRule == 19 || iPrinterCopiesRule ==21)
						{
							numprints=2;
						}
						else if( iPrinterCopiesRule == 22 || iPrinterCopiesRule ==24)
						{
							numprints=3;
						}
						else if( iPrinterCopiesRule == 25 ||  iPrinterCopiesRule == 27)
						{
							numprints=4;
						}
						else if( iPrinterCopiesRule == 18)
						{
							numprints=1;
						}
						
						
					}
					else if(headerBean.getOrderType()==CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY)
					{
						//delivery
						if(iPrinterCopiesRule == 0)
						{
							// Delivery gives at most one copy for rules 17 to 27, and four for
							// rules 12 and 15.
							numprints=1;
						}
						else if(iPrinterCopiesRule == 3)
						{
							numprints=1;
						}
						else if( iPrinterCopiesRule == 4 || iPrinterCopiesRule == 7)
						{
							numprints=2;
						}
						else if( iPrinterCopiesRule == 8 || iPrinterCopiesRule == 11)
						{
							numprints=3;
						}
						else if( iPrinterCopiesRule == 12 )
						{
							numprints=4;
						}
						else if(iPrinterCopiesRule == 15)	
						{
							numprints =4;
						}
						else if(iPrinterCopiesRule == 17 || iPrinterCopiesRule == 18)	
						{
							numprints =1;
						}
						else if(iPrinterCopiesRule == 20 || iPrinterCopiesRule == 21)	
						{
							numprints =1;
						}
						else if(iPrinterCopiesRule == 23 || iPrinterCopiesRule == 24)	
						{
							numprints =1;
						}
						else if(iPrinterCopiesRule == 26 || iPrinterCopiesRule == 27)	
						{
							numprints =1;
						}
					}
					else
					{
						// Orders of any other type print one copy, whatever the rule.
						numprints = 1;	//unknown order type, just print 1
					}
					
					
					// The printer must also be enabled and have a non-blank address, except
					// Mironor type 4, which prints over USB.
					if( ( numprints > 0 ) && ( printerBean.getIsEnabled() ) && ((printerBean.getIpAddr() != null && printerBean.getIpAddr().trim().length() > 0)  || printerBean.getPrinterType() == 4) )
					{
						PrintFunctionsInterface pfi;
						
						switch(printerBean.getPrinterType()){
						case 2:
								pfi = new StarSP700PrintFunctions();
								break;
						case 1:
								pfi = new ESCPOSPrintFunctions_BlackRed();
								break;
						case 0:
								pfi = new ESCPOSPrintFunctions();
								break;	
						case 3:
								pfi = new ESCPOSJaltevex122CPrintFunctions();
								break;
						default:
								pfi = new ESCPOSPrintFunctions();
								break;
						}
				
				
						// Items of the order that are not routed to this printer; they reach the
						// document as its third list.
						List<CloudCartMenuItemWSBean> labelItems = getOtherStationItems(vMenuItems, printer, isResend);
						
						//break up the ip address
						String ipAddress = printerBean.getIpAddr();
						// The same host:port split as the receipt paths: a colon before index 5 is
						// not a port separator.
						int iSpot = ( ipAddress == null ) ? -1 : ipAddress.indexOf(":");
						int iPort = 9100;
						if( iSpot >= 5 )
						{
							try
							{
								ipAddress = printerBean.getIpAddr().substring(0, iSpot);
								iPort = Integer.valueOf(printerBean.getIpAddr().substring(iSpot + 1));
							}
							catch(Exception ex)
							{
								//Do nothing
								ipAddress = printerBean.getIpAddr();
								iPort = 9100;
							}
						}
				
						//printer style
						int iPrinterStyle = R.raw.kitchenprinterreceipt;
						switch(printerBean.getPrinterStyle())
						{
							case 0:
							iPrinterStyle = R.raw.registerreceipt;
							break;
							
							case 1:
							iPrinterStyle = R.raw.kitchenprinterreceipt_long;
							break;
							
							case 3:
							iPrinterStyle = R.raw.kitchenprinterreceipt_compressed32;
							break;
							
							case 4:
							iPrinterStyle = R.raw.registerreceipt_calcgratuity;
							break;
		
							case 5:
							iPrinterStyle = R.raw.registerreceipt_modprices;
							break;
							
							case 6:
							iPrinterStyle = R.raw.registerreceipt_modprices_gratuity;
							break;
							
							case 7:
							iPrinterStyle = R.raw.registerreceipt_mod_ordernumber;
							break;
							
							case 8:
							iPrinterStyle = R.raw.registerreceipt_ordernumber;
							break;
							
							case 9:
							iPrinterStyle = R.raw.kitchenprinterreceipt_compressed_expediter;
							break;
							
							case 10:
							iPrinterStyle = -9001;
							break;
							
							case 11:
							iPrinterStyle = -9002;
							break;

							case 12:
							iPrinterStyle = -9003;
							break;
							
							case 13:
							iPrinterStyle = -9004;
							break;
						}
						
						CloudSystemAttributesBean systemAttributes = helper.getSystemAttributes();
						
						// The resend flag lives on the shared header, so it is set again before
						// each printer's document is built.
						headerBean.setOrderResend( isResend );
						
						boolean blnPrint = true;
						
						boolean blnIncludesButters = false;
						// The sort is skipped when any course modifier is present, which keeps
						// insertion order. The list sorted is the map's own list, so cartItems
						// below sees the new order.
						temp = hmItems.get(printer);
						if( temp != null )
						{
							for(int idx=0;idx<temp.size();idx++)
							{
								if( temp.get(idx).getWasCourseModifier() )
								{
									blnIncludesButters = true;
									
									break;
								}
							}
						}						
						
						if( !blnIncludesButters )
						{
							Collections.sort(temp, kitchenPrintOrderComparator);
						}	
						
						//last check to see whether or not we want to send anything to the printer 
						List<CloudCartMenuItemWSBean> cartItems = hmItems.get(printer);
						boolean blnIncludesNonButters = false;
						if( cartItems != null )
						{
							int iCartSize = cartItems.size();
							
							for(int cc=0;cc<iCartSize;cc++)
							{
								CloudCartMenuItemWSBean cm = cartItems.get(cc);
								
								if( !cm.getWasCourseModifier() )
								{
									blnIncludesNonButters = true;
									break;
								}
							}
						}						
											
						// A printer whose items are all course modifiers gets no ticket.
						if( !blnIncludesNonButters )
						{
							blnPrint = false;
						}
						
						if( blnPrint )
						{
							List<CloudCartMenuItemWSBean> vBackups = labelItems;
							PrintDOCGeneric docGeneric = new PrintDOCGeneric(headerBean, cartItems, vBackups, pfi, iPrinterStyle, systemAttributes.getFutureTimeDefinitionInMS());
							
							//if true then force printing out all items to the kitchen printer
							docGeneric.setForcePrintAllItems( true );
							// Copies come from the rule above; the station's kitchen maximum, cast
							// to int, caps the items on each check.
							docGeneric.numberOfCopies = numprints;
							docGeneric.itemsPerCheck = (int) bean.getReceiptKitchenMaxItems();
							
							boolean blnPrintSuccess = false;
							
							if(printerBean.getPrinterType()==3)
							{
								// The serial result reports success unless an IOException
								// occurred.
								blnPrintSuccess = printToJaltevex1222cCom(docGeneric.getPrinterData(context));
							}
							else if(printerBean.getPrinterType()==4)
							{
								printToUSBMironorPrinter(0, docGeneric.getPrinterData(context), null, context);
									
								// The Mironor helper returns nothing, so success is assumed.
								blnPrintSuccess = true;
							}
							else if(printerBean.getPrinterType()==5)
							{
								// KDS sends carry the printer index, so printToKDS also marks
								// items routed here through modifiers.
								blnPrintSuccess = printToKDS(headerBean, cartItems, ipAddress, printer, iPort);
							}
							else if(printerBean.getPrinterType()==6)
							{									
								// The label data uses the order-wide label quantity computed
								// earlier, and -1 asks for every unit of every item.
								String labelPrintData = getLabelPrintData(headerBean, cartItems, quantity, context, R.raw.zpl_labelprinter, -1);
								blnPrintSuccess = OnlineOrderCommunication.sendDirectPrinterCommunication(labelPrintData, ipAddress, iPort);
							}
							else
							{
								//Pause before sending a second ticket to the same address
								if( disPlayedPrinters.contains(ipAddress) )
								{
									try
									{
										// A second ticket to an address already used in this pass
										// waits 1 s, which spaces out printer indexes that share
										// one device.
										Thread.sleep(1000);

									}
									catch(Exception ex)
									{
										//Do nothing
									}								
								}
								else
								{
									// The first use of an address records it and sends at once.
									disPlayedPrinters.add(ipAddress);
								}
								blnPrintSuccess = OnlineOrderCommunication.sendDirectPrinterCommunication(docGeneric.getPrinterData(context), ipAddress, iPort);
							}
							
							if( !blnPrintSuccess )
							{
								// The backup is looked up with the same 0-based index as the
								// primary.
								StoreFrontDirectPrinterBean backup = bean.getDirectPrinterBackupBean(printer.intValue()-1);
								
								// The error entry names the failed device: "Built in printer" for
								// types 3 and 4, the address followed by " (KDS)" for type 5,
								// otherwise the address.
								if( printerBean.getPrinterType() == 3 || printerBean.getPrinterType() == 4)
								{
									//built in printer should be listed in the error
									PrinterUtility.listPrinterErrors.add("Built in printer");
								}
								else if(printerBean.getPrinterType() == 5)
								{
									PrinterUtility.listPrinterErrors.add(ipAddress + " (KDS)");
								}
								else
								{
									PrinterUtility.listPrinterErrors.add(ipAddress);
								}

								// A backup success counts toward flag [1] and leaves [0] alone; a
								// backup failure clears [0].
								if( printToBackupPrinter( headerBean, cartItems, labelItems, backup, context) )
								{
									bnlOnePrinterPrintedTo = true;
								}
								else
								{
									bnlAllPrintersPrintedTo = false;
								}
							}
						}
					}
				}			
				
				disPlayedPrinters.clear();
				
				if(bnlAnOrderLineItemIsNew)
				{
					// Auto-printing uses the second header argument, not the one just sent, and
					// runs only when an unsaved line item was present.
					processAutoPrintRequest( cloudCartOrderHeader, context );
				}
			}
		}
		
		ret = new boolean[2];
		
		ret[0] = bnlAllPrintersPrintedTo;
		ret[1] = bnlAllPrintersPrintedTo || bnlOnePrinterPrintedTo;
		

		if(headerBean!=null)
		{
			// Per-call header state is reset so that later prints start from defaults.
			headerBean.iLabelIndex = 0;
			headerBean.setPrintEntireKitchenTicketOnMod(false);
		}
		
		return ret;
	}
	
	/**
	 * Returns the shared list itself, not a copy. It is null until printToKitchen has run and is
	 * emptied by the next call.
	 */
	public static List<String> getPrinterErrorList()
	{
		return PrinterUtility.listPrinterErrors;
	}
	
	/**
	 * Empties the list in place, so references already taken from getPrinterErrorList see it
	 * empty.
	 */
	public static void clearPrinterErrorList()
	{
		if( PrinterUtility.listPrinterErrors != null )
		{
			PrinterUtility.listPrinterErrors.clear();
		}		
	}
	
	/**
	 * Prints labels for one item of the order on the station's label printer. printer is used as
	 * an index into the order's items; only that item's labels are built, each numbered printer +
	 * 1. A negative label printer index prints nothing.
	 */
	public static synchronized void printIndividualLabel(CloudCartOrderHeaderWSBean headerBean, Activity activity, int printer)
	{
		if( headerBean != null )
		{
			VectorCloudCartMenuItemWSBean vMenuItems = headerBean.getMenuItems();
			
			if( ( vMenuItems != null )
					&& ( vMenuItems.size() > 0 ) )
			{
				StationDetailsBean bean = StationConfigSession.getStationDetailsBean();				
				
				int iLabelIndex = bean.getLabelPrinterIndex();
				
				if( iLabelIndex >= 0 )
				{
					// The label printer index is used directly here, while printToKitchen
					// subtracts one from its 1-based printer numbers.
					StoreFrontDirectPrinterBean printerBean = bean.getDirectPrinterBean(iLabelIndex);
					
					String ipAddress = printerBean.getIpAddr();
					int iSpot = printerBean.getIpAddr().indexOf(":");
					int iPort = 9100;
					if( iSpot >= 5 )
					{
						try
						{
							ipAddress = printerBean.getIpAddr().substring(0, iSpot);
							iPort = Integer.valueOf(printerBean.getIpAddr().substring(iSpot + 1));
						}
						catch(Exception ex)
						{
							//Do nothing
							ipAddress = printerBean.getIpAddr();
							iPort = 9100;
						}
					}
					
					// The quantity counts every item, voided or not, and is printed as the total
					// label count.
					int iQty=0;
					for( CloudCartMenuItemWSBean item : vMenuItems)
					{
						iQty += item.getQuantity();
					}
					
					// Collections.list copies the Vector's elements into an ArrayList to fit the
					// List parameter.
					String labelPrintData = getLabelPrintData(headerBean, Collections.list(vMenuItems.elements()), iQty, activity, R.raw.zpl_labelprinter, printer);
					OnlineOrderCommunication.sendDirectPrinterCommunication(labelPrintData, ipAddress, iPort);
				}
			}	
			
			headerBean.iLabelIndex = 0;
		}
	}
	
	/**
	 * Prints a void notice, on a new thread, to every kitchen printer that the order's items use;
	 * all exceptions are swallowed. Items are grouped by printer as in printToKitchen but without
	 * the send filter. The notice itself is built from the server name, reason, ticket and order
	 * number, not from the items.
	 */
	public static void printVoidMessageToKitchenThreaded( final CloudCartOrderHeaderWSBean headerBean, final String strVoidServerName, final long lVoidTicketNumber, final long lVoidOrderNumber, final String strVoidReason, final Activity activity)
	{
		Thread thread = new Thread(new Runnable()
		{
			public void run()
			{
				try
				{					
					if( headerBean != null )
					{
						VectorCloudCartMenuItemWSBean vMenuItems = headerBean.getMenuItems();
						
						if( ( vMenuItems != null )
								&& ( vMenuItems.size() > 0 ) )
						{				
							StationDetailsBean bean = StationConfigSession.getStationDetailsBean();
							
							//Map<printerIndex, List<CloudCartMenuItemWSBean>
							Map<Integer, List<CloudCartMenuItemWSBean>> hmItems = new HashMap<Integer, List<CloudCartMenuItemWSBean>>(5, 1.0f);
							// Holds every printer used by the order; course modifier items are
							// routed to all of them below.
							Set<Integer> hsButterError = new LinkedHashSet<Integer>(5, 1.0f);
							
							CloudCartMenuItemWSBean item;
							
							//Collect every printer used by the order
							for( Iterator iter=vMenuItems.iterator(); iter.hasNext(); )
							{
								item = (CloudCartMenuItemWSBean)iter.next();
								
								if( item.getPrinterOne() > 0 )
								{
									hsButterError.add(item.getPrinterOne());
								}
								if( item.getPrinterTwo() > 0 )
								{
									hsButterError.add(item.getPrinterTwo());
								}
								if( item.getPrinterThree() > 0 )
								{
									hsButterError.add(item.getPrinterThree());
								}
								if( item.getPrinterFour() > 0 )
								{
									hsButterError.add(item.getPrinterFour());
								}
								if( item.getPrinterFive() > 0 )
								{
									hsButterError.add(item.getPrinterFive());
								}
							
								VectorCloudCartModifierItemWSBean vModifierItems = item.getModifierItems();
								CloudCartModifierItemWSBean mod;
								if( ( vModifierItems != null ) && ( vModifierItems.size() > 0 ) )
								{
									for( Iterator iterMod=vModifierItems.iterator(); iterMod.hasNext(); )
									{
										mod = (CloudCartModifierItemWSBean)iterMod.next();
										
										if( mod.getPrinterOne() > 0 )
										{
											hsButterError.add(item.getPrinterOne());
										}
										if( mod.getPrinterTwo() > 0 )
										{
											hsButterError.add(item.getPrinterTwo());
										}
										if( mod.getPrinterThree() > 0 )
										{
											hsButterError.add(item.getPrinterThree());
										}
									}
								}
							}
							
							
							//Collect items by printer
							for( Iterator iter=vMenuItems.iterator(); iter.hasNext(); )
							{
								item = (CloudCartMenuItemWSBean)iter.next();
								
								Set<Integer> hsPrinters = new HashSet<Integer>(4, 1.0f);
								
								// Course modifier items go to every collected printer; other items
								// go to their own printers and their modifiers' printers.
								if(item.getWasCourseModifier())
								{
									hsPrinters.addAll(hsButterError);
								}
								else
								{
									hsPrinters.add(item.getPrinterOne());
									hsPrinters.add(item.getPrinterTwo());
									hsPrinters.add(item.getPrinterThree());
									hsPrinters.add(item.getPrinterFour());
									hsPrinters.add(item.getPrinterFive());
					
									//Add the printers of each modifier item
									VectorCloudCartModifierItemWSBean vModifierItems = item.getModifierItems();
									CloudCartModifierItemWSBean mod;
									if( ( vModifierItems != null ) && ( vModifierItems.size() > 0 ) )
									{
										for( Iterator iterMod=vModifierItems.iterator(); iterMod.hasNext(); )
										{
											mod = (CloudCartModifierItemWSBean)iterMod.next();
											
											hsPrinters.add(mod.getPrinterOne());
											hsPrinters.add(mod.getPrinterTwo());
											hsPrinters.add(mod.getPrinterThree());
										}
									}
								}
								
								for( Iterator iterPrinters=hsPrinters.iterator(); iterPrinters.hasNext(); )
								{
									Integer it = (Integer)iterPrinters.next();
									
									int iPrinter = it.intValue();
									
									if( iPrinter > 0 )
									{
										List<CloudCartMenuItemWSBean> l = hmItems.get(it);
										
										if( l == null )
										{
											l = new ArrayList<CloudCartMenuItemWSBean>(5);
											hmItems.put(it, l);
										}
										
										l.add(item);
									}
								}							
							}
							
							//See if there are any desired printers
							Set<Integer> hsPrinters = hmItems.keySet();
							
							StoreFrontDirectPrinterBean printerBean;
							//iterate through them and get each printer's model info
							for( Iterator iterPrinters=hsPrinters.iterator(); iterPrinters.hasNext(); )
							{
								Integer printer = (Integer)iterPrinters.next();								
								printerBean = bean.getDirectPrinterBean(printer.intValue() - 1);
								
								// Unlike printToKitchen, Mironor type 4 needs a non-blank address
								// here too, and there are no copy rules or backups.
								if( ( printerBean.getIsEnabled() ) && ((printerBean.getIpAddr() != null && printerBean.getIpAddr().trim().length() > 0)) )
								{
									PrintFunctionsInterface pfi;
									
									switch(printerBean.getPrinterType()){
									case 2:
											pfi = new StarSP700PrintFunctions();
											break;
									case 1:
											pfi = new ESCPOSPrintFunctions_BlackRed();
											break;
									case 0:
											pfi = new ESCPOSPrintFunctions();
											break;	
									case 3:
											pfi = new ESCPOSJaltevex122CPrintFunctions();
											break;
									default:
											pfi = new ESCPOSPrintFunctions();
											break;
									}
							
							
									//break up the ip address
									String ipAddress = printerBean.getIpAddr();
									int iSpot = printerBean.getIpAddr().indexOf(":");
									int iPort = 9100;
									if( iSpot >= 5 )
									{
										try
										{
											ipAddress = printerBean.getIpAddr().substring(0, iSpot);
											iPort = Integer.valueOf(printerBean.getIpAddr().substring(iSpot + 1));
										}
										catch(Exception ex)
										{
											//Do nothing
											ipAddress = printerBean.getIpAddr();
											iPort = 9100;
										}
									}
							
									//printer style
									int iPrinterStyle = R.raw.kitchenprinterreceipt_void;
									
									// Every printer gets the same notice; the grouped items only
									// decide which printers receive it.
									PrintDOCVoidReceipt voidReceipt = new PrintDOCVoidReceipt( strVoidServerName, strVoidReason, lVoidTicketNumber, lVoidOrderNumber, pfi, iPrinterStyle);
													
									//Jaltevex 1222C Special
									if(printerBean.getPrinterType()==3){
										printToJaltevex1222cCom(voidReceipt.getPrinterData(activity));
									}else if(printerBean.getPrinterType()==4){
										// Mironor prints use printer number 0 and no address.
										printToUSBMironorPrinter(0, voidReceipt.getPrinterData(activity), null, activity);
									}else if(printerBean.getPrinterType()==5){
										//do nothing ... cannot send
									}else{
										//Any other printers
										OnlineOrderCommunication.sendDirectPrinterCommunication(voidReceipt.getPrinterData(activity), ipAddress, iPort);
									}
								}
							}
						}				
					}
				}
				catch(Exception ex)
				{
					//eat it to prevent crash on print on thread
				}
			}
		});
		
		thread.start();		
	}
	
	
	/**
	 * Sends a void to every KDS screen that shows the order's items, on a new thread. First every
	 * item is stamped voided with one shared time, which changes the caller's header. The items
	 * are then grouped by printer as in printToKitchen, and only type 5 printers are sent to.
	 */
	public static void printVoidMessageToKDSThreaded( final CloudCartOrderHeaderWSBean headerBean)
	{
		Thread thread = new Thread(new Runnable()
		{
			public void run()
			{
				try
				{					
					if( headerBean != null )
					{
						VectorCloudCartMenuItemWSBean vMenuItems = headerBean.getMenuItems();
						
						if( ( vMenuItems != null )
								&& ( vMenuItems.size() > 0 ) )
						{
							int iLen = vMenuItems.size();
							
							//Set each item as voided
							long voidedTime = System.currentTimeMillis();
							// One timestamp is used for all items, so they share the same void
							// time.
							for(int i=0;i<iLen;i++)
							{
								(vMenuItems.get(i)).setItemVoidDateAsLongField(voidedTime);
								(vMenuItems.get(i)).setWasItemVoidedActionField(true);
							}
						
							StationDetailsBean bean = StationConfigSession.getStationDetailsBean();
							
							//Map<printerIndex, List<CloudCartMenuItemWSBean>
							Map<Integer, List<CloudCartMenuItemWSBean>> hmItems = new HashMap<Integer, List<CloudCartMenuItemWSBean>>(5, 1.0f);
							Set<Integer> hsButterError = new LinkedHashSet<Integer>(5, 1.0f);
							
							CloudCartMenuItemWSBean item;
							
							//Collect every printer used by the order
							for( Iterator iter=vMenuItems.iterator(); iter.hasNext(); )
							{
								item = (CloudCartMenuItemWSBean)iter.next();
								
								if( item.getPrinterOne() > 0 )
								{
									hsButterError.add(item.getPrinterOne());
								}
								if( item.getPrinterTwo() > 0 )
								{
									hsButterError.add(item.getPrinterTwo());
								}
								if( item.getPrinterThree() > 0 )
								{
									hsButterError.add(item.getPrinterThree());
								}
								if( item.getPrinterFour() > 0 )
								{
									hsButterError.add(item.getPrinterFour());
								}
								if( item.getPrinterFive() > 0 )
								{
									hsButterError.add(item.getPrinterFive());
								}
							
								VectorCloudCartModifierItemWSBean vModifierItems = item.getModifierItems();
								CloudCartModifierItemWSBean mod;
								if( ( vModifierItems != null ) && ( vModifierItems.size() > 0 ) )
								{
									for( Iterator iterMod=vModifierItems.iterator(); iterMod.hasNext(); )
									{
										mod = (CloudCartModifierItemWSBean)iterMod.next();
										
										if( mod.getPrinterOne() > 0 )
										{
											hsButterError.add(item.getPrinterOne());
										}
										if( mod.getPrinterTwo() > 0 )
										{
											hsButterError.add(item.getPrinterTwo());
										}
										if( mod.getPrinterThree() > 0 )
										{
											hsButterError.add(item.getPrinterThree());
										}
									}
								}
							}
							
							
							//Collect items by printer
							for( Iterator iter=vMenuItems.iterator(); iter.hasNext(); )
							{
								item = (CloudCartMenuItemWSBean)iter.next();
								
								Set<Integer> hsPrinters = new HashSet<Integer>(4, 1.0f);
								
								if(item.getWasCourseModifier())
								{
									hsPrinters.addAll(hsButterError);
								}
								else
								{
									hsPrinters.add(item.getPrinterOne());
									hsPrinters.add(item.getPrinterTwo());
									hsPrinters.add(item.getPrinterThree());
									hsPrinters.add(item.getPrinterFour());
									hsPrinters.add(item.getPrinterFive());
					
									//Add the printers of each modifier item
									VectorCloudCartModifierItemWSBean vModifierItems = item.getModifierItems();
									CloudCartModifierItemWSBean mod;
									if( ( vModifierItems != null ) && ( vModifierItems.size() > 0 ) )
									{
										for( Iterator iterMod=vModifierItems.iterator(); iterMod.hasNext(); )
										{
											mod = (CloudCartModifierItemWSBean)iterMod.next();
											
											hsPrinters.add(mod.getPrinterOne());
											hsPrinters.add(mod.getPrinterTwo());
											hsPrinters.add(mod.getPrinterThree());
										}
									}
								}
								
								for( Iterator iterPrinters=hsPrinters.iterator(); iterPrinters.hasNext(); )
								{
									Integer it = (Integer)iterPrinters.next();
									
									int iPrinter = it.intValue();
									
									if( iPrinter > 0 )
									{
										List<CloudCartMenuItemWSBean> l = hmItems.get(it);
										
										if( l == null )
										{
											l = new ArrayList<CloudCartMenuItemWSBean>(5);
											hmItems.put(it, l);
										}
										
										l.add(item);
									}
								}							
							}
							
							//See if there are any desired printers
							Set<Integer> hsPrinters = hmItems.keySet();
							List<CloudCartMenuItemWSBean> temp;
							
							StoreFrontDirectPrinterBean printerBean;
							//iterate through them and send to each KDS
							for( Iterator iterPrinters=hsPrinters.iterator(); iterPrinters.hasNext(); )
							{
								Integer printer = (Integer)iterPrinters.next();								
								printerBean = bean.getDirectPrinterBean(printer.intValue() - 1);
								
								if( ( printerBean.getIsEnabled() ) && ((printerBean.getIpAddr() != null && printerBean.getIpAddr().trim().length() > 0)) )
								{
									//break up the ip address
									String ipAddress = printerBean.getIpAddr();
									int iSpot = printerBean.getIpAddr().indexOf(":");
									int iPort = 9100;
									if( iSpot >= 5 )
									{
										try
										{
											ipAddress = printerBean.getIpAddr().substring(0, iSpot);
											iPort = Integer.valueOf(printerBean.getIpAddr().substring(iSpot + 1));
										}
										catch(Exception ex)
										{
											//Do nothing
											ipAddress = printerBean.getIpAddr();
											iPort = 9100;
										}
									}
									

									// Only KDS printers receive anything; printers of other types
									// in the map are skipped.
									if(printerBean.getPrinterType()==5){
										temp = hmItems.get(printer);
										
										// The printer index lets printToKDS also mark items routed
										// here through modifiers.
										printToKDS(headerBean, temp, ipAddress, printer, iPort);
									}
								}
							}
						}				
					}
				}
				catch(Exception ex)
				{
					//eat it to prevent crash on print on thread
				}
			}
		});
		
		thread.start();
	}	
	
	
	
	/**
	 * Activity overload of the backup send.
	 */
	private static boolean printToBackupPrinter( CloudCartOrderHeaderWSBean headerBean, List<CloudCartMenuItemWSBean> vItems, List<CloudCartMenuItemWSBean> vBackups, StoreFrontDirectPrinterBean printerBean, Activity activity)
	{
		return printToBackupPrinter(headerBean, vItems, vBackups, printerBean, activity.getApplicationContext());
	}
	
	
	/**
	 * Prints the items on a backup printer and returns whether that worked. It needs an enabled
	 * printer with a non-blank address, so a Mironor backup without one returns false. KDS type 5
	 * cannot act as a backup and always returns false.
	 */
	private static boolean printToBackupPrinter( CloudCartOrderHeaderWSBean headerBean, List<CloudCartMenuItemWSBean> vItems, List<CloudCartMenuItemWSBean> vBackups, StoreFrontDirectPrinterBean printerBean, Context context)
	{
		boolean blnBackupPrintSuccess = false;
		
		if( ( printerBean.getIsEnabled() ) && ((printerBean.getIpAddr() != null && printerBean.getIpAddr().trim().length() > 0)) )
		{
			PrintFunctionsInterface pfi;
			
			switch(printerBean.getPrinterType()){
			case 2:
					pfi = new StarSP700PrintFunctions();
					break;
			case 1:
					pfi = new ESCPOSPrintFunctions_BlackRed();
					break;
			case 0:
					pfi = new ESCPOSPrintFunctions();
					break;	
			case 3:
					pfi = new ESCPOSJaltevex122CPrintFunctions();
					break;
			default:
					pfi = new ESCPOSPrintFunctions();
				break;
			}
			

			//break up the ip address
			String ipAddress = printerBean.getIpAddr();
			int iSpot = printerBean.getIpAddr().indexOf(":");
			int iPort = 9100;
			if( iSpot >= 5 )
			{
				try
				{
					ipAddress = printerBean.getIpAddr().substring(0, iSpot);
					iPort = Integer.valueOf(printerBean.getIpAddr().substring(iSpot + 1));
				}
				catch(Exception ex)
				{
					//Do nothing
					ipAddress = printerBean.getIpAddr();
					iPort = 9100;
				}
			}
	
			//printer style
			int iPrinterStyle = R.raw.kitchenprinterreceipt;
			// Same style-to-layout table as printToKitchen, with the kitchen layout kept for
			// unlisted styles.
			switch(printerBean.getPrinterStyle())
			{
				case 0:
				iPrinterStyle = R.raw.registerreceipt;
				break;
				
				case 1:
				iPrinterStyle = R.raw.kitchenprinterreceipt_long;
				break;
				
				case 3:
				iPrinterStyle = R.raw.kitchenprinterreceipt_compressed32;
				break;
				
				case 4:
				iPrinterStyle = R.raw.registerreceipt_calcgratuity;
				break;

				case 5:
				iPrinterStyle = R.raw.registerreceipt_modprices;
				break;
				
				case 6:
				iPrinterStyle = R.raw.registerreceipt_modprices_gratuity;
				break;
				
				case 7:
				iPrinterStyle = R.raw.registerreceipt_mod_ordernumber;
				break;
				
				case 8:
				iPrinterStyle = R.raw.registerreceipt_ordernumber;
				break;
				
				case 9:
				iPrinterStyle = R.raw.kitchenprinterreceipt_compressed_expediter;
				break;
				
				case 10:
				iPrinterStyle = -9001;
				break;
				
				case 11:
				iPrinterStyle = -9002;
				break;

				case 12:
				iPrinterStyle = -9003;
				break;
				
				case 13:
				iPrinterStyle = -9004;
				break;
			}
			
			SQLDatabaseHelper helper = SQLDatabaseHelper.getHelper(context);
			CloudSystemAttributesBean systemAttributes = helper.getSystemAttributes();
			
			PrintDOCGeneric docGeneric = new PrintDOCGeneric(headerBean, vItems, vBackups, pfi, iPrinterStyle, systemAttributes.getFutureTimeDefinitionInMS());
			// Marks the document as a backup print; copies and items per check keep the document's
			// defaults.
			docGeneric.setPrintingToBackup();
							
			if(printerBean.getPrinterType()==3)
			{
				blnBackupPrintSuccess = printToJaltevex1222cCom(docGeneric.getPrinterData(context));
			}
			else if(printerBean.getPrinterType()==4)
			{
				// Success is assumed because the Mironor helper reports nothing.
				printToUSBMironorPrinter(0, docGeneric.getPrinterData(context), null, context);
				blnBackupPrintSuccess = true;
			}
			else if(printerBean.getPrinterType()==5)
			{
				//KDS cannot act as a backup
			}
			else
			{
				//Any other printers
				blnBackupPrintSuccess = OnlineOrderCommunication.sendDirectPrinterCommunication(docGeneric.getPrinterData(context), ipAddress, iPort);
			}
		}
		
		return blnBackupPrintSuccess;
	}
	
	/**
	 * Prints a money count for a drawer on the chosen receipt printer, on the calling thread; a
	 * null count prints nothing.
	 */
	public static void printMoneyCount(Activity activity, CloudCountBean countBean, CloudRegisterDrawerBean drawerBean, int printer)
	{
		if( countBean != null )
		{
			StationDetailsBean bean = StationConfigSession.getStationDetailsBean();
			
			String strIPAddr;
			boolean blnEnableReceipt;
			int iPrinterType;
			//Printer 2
			if(printer==2){
				iPrinterType = bean.getReceiptPrinter2Type();
				strIPAddr = bean.getReceiptPrinter2URL();
				blnEnableReceipt = bean.getEnableReceipt2();					
			}else if(printer==3){
				iPrinterType = bean.getReceiptPrinter3Type();
				strIPAddr = bean.getReceiptPrinter3URL();
				blnEnableReceipt = bean.getEnableReceipt3();
			}else{
				iPrinterType = bean.getReceiptPrinter1Type();
				strIPAddr = bean.getReceiptPrinter1URL();
				blnEnableReceipt = bean.getEnableReceipt1();
			}
			
			// Enabled printers without a URL qualify only as type 3 or 4.
			if( blnEnableReceipt && ( ( strIPAddr != null && strIPAddr.trim().length() > 0) || iPrinterType == 3  || iPrinterType == 4  ))
			{
				PrintFunctionsInterface pfi;
				
				switch(iPrinterType){
				case 2:
					pfi = new StarSP700PrintFunctions();
					break;
				case 1:
					pfi = new ESCPOSPrintFunctions_BlackRed();
					break;
				case 0:
					pfi = new ESCPOSPrintFunctions();
					break;	
				case 3:
					pfi = new ESCPOSJaltevex122CPrintFunctions();
					break;
				default:
					pfi = new ESCPOSPrintFunctions();
					break;
				}
				
				//break up the ip address
				int iSpot = ( strIPAddr == null ) ? -1 : strIPAddr.indexOf(":");
				String sIPAddr = strIPAddr;
				int iPort = 9100;
				if( iSpot >= 5 )
				{
					try
					{
						sIPAddr = strIPAddr.substring(0, iSpot);
						iPort = Integer.valueOf(strIPAddr.substring(iSpot + 1));
					}
					catch(Exception ex)
					{
						//Do nothing
						sIPAddr = strIPAddr;
						iPort = 9100;
					}
				}
				
				// The money count text comes from a static builder, not from a document object.
				String strPrint = PrintDOCMoneyCount.getPrinterData(countBean, drawerBean, pfi);
				
				//Jaltevex 1222C Special
				if(iPrinterType==3){
					printToJaltevex1222cCom(strPrint);
				}else if(iPrinterType==4){
					//Mironor
					printToUSBMironorPrinter(printer, strPrint, strIPAddr, activity);
				}else if(iPrinterType==5){
					//Bluetooth non-specific
					printToBlueToothPrinter(printer, strPrint, strIPAddr);
				}else if(iPrinterType==6){
					printToUSBPrinter(printer, strPrint, strIPAddr, activity);				
				}else if(iPrinterType==7){
						//do nothing
				}else{
					//Any other printers
					OnlineOrderCommunication.sendDirectPrinterCommunication(strPrint, sIPAddr, iPort);
				}
			}
		}
	}

	/**
	 * Prints a paid-out slip for a bank adjustment on the calling thread; a null adjustment prints
	 * nothing.
	 */
	public static void printPaidOutMoneyCount(BankAdjustmentBean payOutBean, Activity activity, int printer)
	{
		if( payOutBean != null )
		{
			StationDetailsBean bean = StationConfigSession.getStationDetailsBean();
			
			String strIPAddr;
			boolean blnEnableReceipt;
			int iPrinterType;
			//Printer 2
			if(printer==2){
				iPrinterType = bean.getReceiptPrinter2Type();
				strIPAddr = bean.getReceiptPrinter2URL();
				blnEnableReceipt = bean.getEnableReceipt2();					
			}else if(printer==3){
				iPrinterType = bean.getReceiptPrinter3Type();
				strIPAddr = bean.getReceiptPrinter3URL();
				blnEnableReceipt = bean.getEnableReceipt3();
			}else{
				iPrinterType = bean.getReceiptPrinter1Type();
				strIPAddr = bean.getReceiptPrinter1URL();
				blnEnableReceipt = bean.getEnableReceipt1();
			}
			
			if( blnEnableReceipt && ( ( strIPAddr != null && strIPAddr.trim().length() > 0) || iPrinterType == 3  || iPrinterType == 4  ))
			{
				PrintFunctionsInterface pfi;
				
				switch(iPrinterType){
				case 2:
						pfi = new StarSP700PrintFunctions();
						break;
				case 1:
						pfi = new ESCPOSPrintFunctions_BlackRed();
						break;
				case 0:
						pfi = new ESCPOSPrintFunctions();
						break;	
				case 3:
						pfi = new ESCPOSJaltevex122CPrintFunctions();
						break;
				default:
						pfi = new ESCPOSPrintFunctions();
						break;
				}
				
				//break up the ip address
				int iSpot = ( strIPAddr == null ) ? -1 : strIPAddr.indexOf(":");
				String sIPAddr = strIPAddr;
				int iPort = 9100;
				if( iSpot >= 5 )
				{
					try
					{
						sIPAddr = strIPAddr.substring(0, iSpot);
						iPort = Integer.valueOf(strIPAddr.substring(iSpot + 1));
					}
					catch(Exception ex)
					{
						//Do nothing
						sIPAddr = strIPAddr;
						iPort = 9100;
					}
				}
			
				// The paid-out layout resource is fixed; the text is built once and reused by
				// whichever branch sends it.
				PrintDOCPaidOut paidOutDoc = new PrintDOCPaidOut(payOutBean, pfi, R.raw.paidoutreceipt);
				String strPrint = paidOutDoc.getPrinterData(activity);
				
				//Jaltevex 1222C Special
				if(iPrinterType==3){
					printToJaltevex1222cCom(strPrint);
				}else if(iPrinterType==4){
					//Mironor
					printToUSBMironorPrinter(printer, strPrint, strIPAddr, activity);
				}else if(iPrinterType==5){
					//Bluetooth non-specific
					printToBlueToothPrinter(printer, strPrint, strIPAddr);
				}else if(iPrinterType==6){
					printToUSBPrinter(printer, strPrint, strIPAddr, activity);				
				}else if(iPrinterType==7){
						//do nothing
				}else{
					OnlineOrderCommunication.sendDirectPrinterCommunication(strPrint, sIPAddr, iPort);
				}
			}
		}
	}
	
	
	/**
	 * Returns the order's items that belong on tickets but are not routed to the given printer, or
	 * null when none qualify; printToKitchen hands them to each ticket. Example: an item on
	 * printers {2,0,0,0,0} with no modifiers is returned for printer 1 but not for printer 2.
	 */
	private static List<CloudCartMenuItemWSBean> getOtherStationItems( VectorCloudCartMenuItemWSBean vMenuItems, int printer, boolean blnIsResend)
	{
		List<CloudCartMenuItemWSBean> vItems = null;
		
		if( ( vMenuItems != null ) && ( vMenuItems.size() > 0 ) )
		{
			CloudCartMenuItemWSBean item;
			for( Iterator iter=vMenuItems.iterator(); iter.hasNext(); )
			{
				item = (CloudCartMenuItemWSBean)iter.next();

				//Add to list if...
				//the item is assigned to at least one printer
				//AND the item itself is not a course modifier
				//AND the item isn't a barchip item
				//AND the item is required to be shown on the receipt
				//AND the item hasn't been voided
				//AND the classification code is 0 or 9 and above
				//AND the item has not been transmitted to the server yet (or we are doing a reprint)
				if(
						!( ( item.getPrinterOne() == 0 ) && ( item.getPrinterTwo() == 0 ) && ( item.getPrinterThree() == 0 ) && ( item.getPrinterFour()==0 ) && ( item.getPrinterFive()==0 ) )
						&& ( !item.getWasCourseModifier() )
						&& ( !item.getWasBarChipSale() )
						&& ( item.getWasShowOnCustomerReceipt() )
						&& ( item.getItemVoidDateAsLongField() == 0 )
						&& ( ( item.getPosClassificationCodeField() == 0 ) || ( item.getPosClassificationCodeField() >= 9 ) )
						&& ( ( item.getTransCode() == 0 ) || ( blnIsResend ) )
					)
				{
					// An item routed directly to this printer keeps false and is left out.
					boolean blnAddToList = false;
					
					//If printer not assigned to printOne .. thru printFive then check the modifiers
					if( ( item.getPrinterOne() != printer ) && ( item.getPrinterTwo() != printer ) && ( item.getPrinterThree() != printer ) && ( item.getPrinterFour() != printer ) && ( item.getPrinterFive() != printer ) )
					{
						CloudCartModifierItemWSBean modifier;
						
						VectorCloudCartModifierItemWSBean vModifiers = item.getModifierItems();
						
						if( ( vModifiers != null ) && ( vModifiers.size() > 0 ) )
						{
							//assume that everything is equal
							blnAddToList = true;
							
							// Any modifier routed to this printer keeps the item off the list,
							// even though the item itself is not routed here.
							for( Iterator iterMod=vModifiers.iterator(); iterMod.hasNext(); )
							{
								modifier = (CloudCartModifierItemWSBean)iterMod.next();
								if( ( modifier.getPrinterOne() == printer ) || ( modifier.getPrinterTwo() == printer ) || ( modifier.getPrinterThree() == printer ) )
								{
									//found a mod assigned to this printer so flag it and move on
									blnAddToList = false;
								}
							}
						}
						else
						{
							//there aren't any modifiers so add it
							blnAddToList = true;
						}
					}
					
					if( blnAddToList )
					{
						if( vItems == null )
						{
							vItems = new ArrayList<CloudCartMenuItemWSBean>(5);
						}
						
						vItems.add(item);
					}
				}
			}
		}
		
		// Returns null rather than an empty list when nothing matched.
		return vItems;
	}	
	
	
	/**
	 * Prints a register report with forecast percentages on a new thread, but only when receipt
	 * printer 1 is enabled.
	 */
	public static void processForecastPrintRequestThreaded( final Activity activity, final CloudRegisterDrawerBean bean, final double fForecastCashPercent, final double fForecastCCPercent)
	{
		Thread thread = new Thread(new Runnable()
		{
			public void run()
			{
				if( StationConfigSession.getStationDetailsBean().getEnableReceipt1())
				{
					try
					{
						// Passes 5 as the document's printer argument and 1 as the receipt printer
						// number.
						PrinterUtility.printRegisterReport(bean, activity, 5, 1, fForecastCashPercent, fForecastCCPercent);
					}
					catch(Exception ex)
					{
						ex.printStackTrace();
					}
				}
			}
		});
		
		thread.start();
	}
	
	
	/**
	 * Prints a customer receipt or a register report. With exactly one enabled receipt printer it
	 * prints there directly; with several it opens the printer choice dialog; with none it does
	 * nothing. Beans of other types are ignored on the single-printer path.
	 */
	public static void processPrintRequest( final Activity activity, final Object bean)
	{
		StationDetailsBean stationDetailBean = StationConfigSession.getStationDetailsBean();
		
		int numEnabledPrinters = 0;

		boolean p1 = stationDetailBean.getEnableReceipt1();
		boolean p2 = stationDetailBean.getEnableReceipt2();
		boolean p3 = stationDetailBean.getEnableReceipt3();
		
		if(p1)
		{
			numEnabledPrinters++;
		}

		if(p2)
		{
			numEnabledPrinters++;
		}

		if(p3)
		{
			numEnabledPrinters++;
		}
		
		// Exactly one enabled printer means the order of the checks below picks it.
		if( numEnabledPrinters == 1 )
		{			
			try
			{
				if( p1 )
				{
					if( bean instanceof CloudCartOrderHeaderWSBean )
					{
						Thread thread = new Thread(new Runnable()
						{
							public void run()
							{
								try
								{
									PrinterUtility.printCustomerReceipt((CloudCartOrderHeaderWSBean)bean, activity, 1);
								}
								catch(Exception ex)
								{
									ex.printStackTrace();
								}
							}
						});

						thread.start();
					}
					else if( bean instanceof CloudRegisterDrawerBean )
					{
						Thread thread = new Thread(new Runnable()
						{
							public void run()
							{
								try
								{
									// On printer 1 the register report runs on a new thread.
									PrinterUtility.printRegisterReport((CloudRegisterDrawerBean)bean, activity, 1, 1);
								}
								catch(Exception ex)
								{
									ex.printStackTrace();
								}
							}
						});

						thread.start();
					}
				}
				else if( p2)
				{
					if( bean instanceof CloudCartOrderHeaderWSBean )
					{
						Thread thread = new Thread(new Runnable()
						{
							public void run()
							{
								try
								{
									PrinterUtility.printCustomerReceipt((CloudCartOrderHeaderWSBean)bean, activity, 2);
								}
								catch(Exception ex)
								{
									ex.printStackTrace();
								}
							}
						});

						thread.start();
					}
					else if( bean instanceof CloudRegisterDrawerBean )
					{
						// On printers 2 and 3 the register report runs on the calling thread, so
						// the caller waits for the printer.
						printRegisterReport((CloudRegisterDrawerBean)bean, activity, 1, 2);
					}
				}
				else if( p3)
				{
					if( bean instanceof CloudCartOrderHeaderWSBean )
					{
						Thread thread = new Thread(new Runnable()
						{
							public void run()
							{
								try
								{
									PrinterUtility.printCustomerReceipt((CloudCartOrderHeaderWSBean)bean, activity, 3);
								}
								catch(Exception ex)
								{
									ex.printStackTrace();
								}
							}
						});

						thread.start();
					}
					else if( bean instanceof CloudRegisterDrawerBean )
					{
						printRegisterReport((CloudRegisterDrawerBean)bean, activity, 1, 3);
					}
				}
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}			
		}
		else if( numEnabledPrinters > 1)
		{
			processPrinterDialog(activity, bean);
		}
	}
	
	
	/**
	 * Context overload without a card response; the boolean result is dropped.
	 */
	public static void processAutoPrintRequest( final CloudCartOrderHeaderWSBean headerBean, Context context)
	{
		processAutoPrintRequest(headerBean, null, context);
	}
	
	public static void processAutoPrintRequest( final CloudCartOrderHeaderWSBean headerBean, Activity activity)
	{
		// Activity overload without a card response; the boolean result is dropped.
		processAutoPrintRequest(headerBean, null, activity);
	}
	
	
	/**
	 * 
	 * @param headerBean
	 * @param context
	 * @return -- True if a CC is sent to queue
	 */
	public static boolean processAutoPrintRequest( final CloudCartOrderHeaderWSBean headerBean, final CreditCardResponseBean creditCardResponseBean, Context context)
	{
		// Each receipt printer's auto-print setting selects order types: 1 prints all three, 2
		// dine-in only, 3 dine-in and takeout, 4 dine-in and delivery, 5 takeout only, 6 takeout
		// and delivery, and 7, 8 or 9 delivery only. Settings 8 and 9 print the customer receipt
		// only when the context is a SettleActivity, and 9 also queues a card receipt when a
		// response is given.
		boolean blnCCSentToQueue = false;
		
		// Printer 1 is also skipped for orders from either of the two station codes; printers 2
		// and 3 do not check them.
		final StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
		
		//delay of the next scheduled print
		long lWait = 2500;
		
		//Delivery = 2; TakeOut = 1; DineIn = 3
		if( ( stationDetailsBean.getAutoPrintCustomerReceipt1() > 0 ) && ( headerBean.getOrderStationCD() != 999999999 ) && ( headerBean.getOrderStationCD() != 888888888 )
				&& ( ( ( headerBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN ) && ( ( stationDetailsBean.getAutoPrintCustomerReceipt1() == 1 ) || ( stationDetailsBean.getAutoPrintCustomerReceipt1() == 2 ) || ( stationDetailsBean.getAutoPrintCustomerReceipt1() == 3 ) || ( stationDetailsBean.getAutoPrintCustomerReceipt1() == 4 ) ) )
					|| ( ( headerBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT ) && ( ( stationDetailsBean.getAutoPrintCustomerReceipt1() == 1 ) || ( stationDetailsBean.getAutoPrintCustomerReceipt1() == 3 ) || ( stationDetailsBean.getAutoPrintCustomerReceipt1() == 5 ) || ( stationDetailsBean.getAutoPrintCustomerReceipt1() == 6 ) ) )
					|| ( ( headerBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY ) && ( ( stationDetailsBean.getAutoPrintCustomerReceipt1() == 1 ) || ( stationDetailsBean.getAutoPrintCustomerReceipt1() == 4 ) || ( stationDetailsBean.getAutoPrintCustomerReceipt1() == 6 ) || ( stationDetailsBean.getAutoPrintCustomerReceipt1() == 7) || ( stationDetailsBean.getAutoPrintCustomerReceipt1() == 8) || ( stationDetailsBean.getAutoPrintCustomerReceipt1() == 9) ) )
					) )
		{
			// Settings 8 and 9 need a SettleActivity context; any setting below 8 always schedules
			// the receipt.
			if( ( ( ( stationDetailsBean.getAutoPrintCustomerReceipt1() == 8 ) || ( stationDetailsBean.getAutoPrintCustomerReceipt1() == 9 ) ) && ( context instanceof SettleActivity ) ) || ( stationDetailsBean.getAutoPrintCustomerReceipt1() < 8 ) )
			{
				//Delay the auto-print
				Timer timer = new Timer();
				// Each print gets its own Timer. Printer 1's receipt always fires at 2500 ms and
				// pushes later jobs to start at 5000 ms.
				timer.schedule(new TimerTask()
				{
					@Override
					public void run()
					{
						try
						{
							printCustomerReceipt(headerBean, context, 1);
							cancel();
						}
						catch( Exception ex )
						{
							ex.printStackTrace();
						}
					}						
				}, 2500);
				
				lWait = ( 2500 * 2 );
			}
			
			if( stationDetailsBean.getAutoPrintCustomerReceipt1() == 9 )
			{
				if( creditCardResponseBean != null )
				{
					Timer timer = new Timer();
					// Delay trace: with printer 1 set to 9 and a SettleActivity context, its
					// receipt fires at 2500 ms, the card receipt at 5000 ms, and printer 2's next
					// job at 7500 ms.
					timer.schedule(new TimerTask()
					{
						@Override
						public void run()
						{
							try
							{
								printCreditCardReceipt(headerBean, creditCardResponseBean, context, 1);
								cancel();
							}
							catch( Exception ex )
							{
								ex.printStackTrace();
							}
						}						
					}, lWait);
					
					lWait += 2500;
					
					blnCCSentToQueue = true;
				}
			}						
				
		}
		
		//Delivery = 2; TakeOut = 1; DineIn = 3
		if( ( stationDetailsBean.getAutoPrintCustomerReceipt2() > 0 )
				&& ( ( ( headerBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN ) && ( ( stationDetailsBean.getAutoPrintCustomerReceipt2() == 1 ) || ( stationDetailsBean.getAutoPrintCustomerReceipt2() == 2 ) || ( stationDetailsBean.getAutoPrintCustomerReceipt2() == 3 ) || ( stationDetailsBean.getAutoPrintCustomerReceipt2() == 4 ) ) )
					|| ( ( headerBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT ) && ( ( stationDetailsBean.getAutoPrintCustomerReceipt2() == 1 ) || ( stationDetailsBean.getAutoPrintCustomerReceipt2() == 3 ) || ( stationDetailsBean.getAutoPrintCustomerReceipt2() == 5 ) || ( stationDetailsBean.getAutoPrintCustomerReceipt2() == 6 ) ) )
					|| ( ( headerBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY ) && ( ( stationDetailsBean.getAutoPrintCustomerReceipt2() == 1 ) || ( stationDetailsBean.getAutoPrintCustomerReceipt2() == 4 ) || ( stationDetailsBean.getAutoPrintCustomerReceipt2() == 6 ) || ( stationDetailsBean.getAutoPrintCustomerReceipt2() == 7) || ( stationDetailsBean.getAutoPrintCustomerReceipt2() == 8) || ( stationDetailsBean.getAutoPrintCustomerReceipt2() == 9) ) )
					) )
		{
			if( ( ( ( stationDetailsBean.getAutoPrintCustomerReceipt2() == 8 ) || ( stationDetailsBean.getAutoPrintCustomerReceipt2() == 9 ) ) && ( context instanceof SettleActivity ) ) || ( stationDetailsBean.getAutoPrintCustomerReceipt2() < 8 ) )
			{
				//Delay the auto-print
				Timer timer = new Timer();
				// Printer 2 uses whatever delay is left. Example: if printer 1 scheduled nothing,
				// printer 2's receipt fires at the starting 2500 ms.
				timer.schedule(new TimerTask()
				{
					@Override
					public void run()
					{
						try
						{
							printCustomerReceipt(headerBean, context, 2);
							cancel();
						}
						catch( Exception ex )
						{
							ex.printStackTrace();
						}
					}						
				}, lWait);
				
				lWait += 2500;
			}
			
			if( stationDetailsBean.getAutoPrintCustomerReceipt2() == 9 )
			{
				if( creditCardResponseBean != null )
				{
					Timer timer = new Timer();
					timer.schedule(new TimerTask()
					{
						@Override
						public void run()
						{
							try
							{
								printCreditCardReceipt(headerBean, creditCardResponseBean, context, 2);
								cancel();
							}
							catch( Exception ex )
							{
								ex.printStackTrace();
							}
						}						
					}, lWait);
					
					lWait += 2500;
					
					blnCCSentToQueue = true;
				}
			}		
		}
		
		//Delivery = 2; TakeOut = 1; DineIn = 3
		if( ( stationDetailsBean.getAutoPrintCustomerReceipt3() > 0 )
				&& ( ( ( headerBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN ) && ( ( stationDetailsBean.getAutoPrintCustomerReceipt3() == 1 ) || ( stationDetailsBean.getAutoPrintCustomerReceipt3() == 2 ) || ( stationDetailsBean.getAutoPrintCustomerReceipt3() == 3 ) || ( stationDetailsBean.getAutoPrintCustomerReceipt3() == 4 ) ) )
					|| ( ( headerBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT ) && ( ( stationDetailsBean.getAutoPrintCustomerReceipt3() == 1 ) || ( stationDetailsBean.getAutoPrintCustomerReceipt3() == 3 ) || ( stationDetailsBean.getAutoPrintCustomerReceipt3() == 5 ) || ( stationDetailsBean.getAutoPrintCustomerReceipt3() == 6 ) ) )
					|| ( ( headerBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY ) && ( ( stationDetailsBean.getAutoPrintCustomerReceipt3() == 1 ) || ( stationDetailsBean.getAutoPrintCustomerReceipt3() == 4 ) || ( stationDetailsBean.getAutoPrintCustomerReceipt3() == 6 ) || ( stationDetailsBean.getAutoPrintCustomerReceipt3() == 7) || ( stationDetailsBean.getAutoPrintCustomerReceipt3() == 8) || ( stationDetailsBean.getAutoPrintCustomerReceipt3() == 9) ) ) 
					) )
		{
			if( ( ( ( stationDetailsBean.getAutoPrintCustomerReceipt3() == 8 ) || ( stationDetailsBean.getAutoPrintCustomerReceipt3() == 9 ) ) && ( context instanceof SettleActivity ) ) || ( stationDetailsBean.getAutoPrintCustomerReceipt3() < 8 ) )
			{
				//Delay the auto-print
				Timer timer = new Timer();
				// Printer 3 follows the same rule with the delay as it stands after printers 1 and
				// 2.
				timer.schedule(new TimerTask()
				{
					@Override
					public void run()
					{
						try
						{
							printCustomerReceipt(headerBean, context, 3);
							cancel();
						}
						catch( Exception ex )
						{
							ex.printStackTrace();
						}
					}						
				}, lWait);
				
				lWait += 2500;
			}
			
			if( stationDetailsBean.getAutoPrintCustomerReceipt3() == 9 )
			{
				if( creditCardResponseBean != null )
				{
					Timer timer = new Timer();
					timer.schedule(new TimerTask()
					{
						@Override
						public void run()
						{
							try
							{
								printCreditCardReceipt(headerBean, creditCardResponseBean, context, 3);
								cancel();
							}
							catch( Exception ex )
							{
								ex.printStackTrace();
							}
						}						
					}, lWait);
					
					// This is the last job, so the delay is not advanced.
					blnCCSentToQueue = true;
				}
			}	
		}		
		
		// True when any of the three printers scheduled a card receipt.
		return blnCCSentToQueue;
	}
	
	
	
	
	/**
	 * Shows a dialog listing the enabled receipt printers plus a Cancel row, and prints to the
	 * chosen printer on a new thread. Each printer row carries a tag from "rprint1" to "rprint3",
	 * which the click handler uses to pick the printer.
	 */
	public static void processPrinterDialog( final Activity activity, final Object bean)
	{
		StationDetailsBean stationDetailBean = StationConfigSession.getStationDetailsBean();
		
		int numEnabledPrinters = 0;

		boolean p1 = stationDetailBean.getEnableReceipt1();
		boolean p2 = stationDetailBean.getEnableReceipt2();
		boolean p3 = stationDetailBean.getEnableReceipt3();
		
		if(p1)
		{
			numEnabledPrinters++;
		}

		if(p2)
		{
			numEnabledPrinters++;
		}

		if(p3)
		{
			numEnabledPrinters++;
		}
		
		//Set up the list of printers available
		List<GenericDialogRowInterface> lAvailablePrinters = new ArrayList<GenericDialogRowInterface>();
		String tagLabel;

		// With one printer, a single generic print row tagged for that printer is shown; with
		// several, one labelled row per printer in the order 1, 2, 3.
		if( numEnabledPrinters > 0 )
		{			
			if( numEnabledPrinters == 1 )
			{
				if( p1 )
				{
					tagLabel = "rprint1";
				}
				else if( p2 )
				{
					tagLabel = "rprint2";
				}
				else if( p3 )
				{
					tagLabel = "rprint3";
				}
				else
				{
					tagLabel = null;
				}
				
				lAvailablePrinters.add(new GenericDialogRow(activity.getString(R.string.print_caps), R.drawable.icons_printer, tagLabel));
			}
			else
			{
				if( p1 )
				{
					lAvailablePrinters.add(new GenericDialogRow(activity.getString(R.string.print_caps_1), R.drawable.icons_printer, "rprint1"));
				}
				if( p2 )
				{
					lAvailablePrinters.add(new GenericDialogRow(activity.getString(R.string.print_caps_2), R.drawable.icons_printer, "rprint2"));
				}
				if( p3 )
				{
					lAvailablePrinters.add(new GenericDialogRow(activity.getString(R.string.print_caps_3), R.drawable.icons_printer, "rprint3"));
				}
			}
		}
		
		// Cancel is always the last row, which the click handler relies on.
		lAvailablePrinters.add(new GenericDialogRow(activity.getString(R.string.Cancel), R.drawable.icons_cancel));

		final GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(activity, lAvailablePrinters, activity.getString(R.string.recall_dialog_more_options));
		dialog.show();		
		
		dialog.setListViewOnClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos, long id)
			{
				int len = parent.getCount();
				
				//the last row is cancel
				if( len > pos + 1 )
				{
					// Any row but the last is a printer row; its tag is read from the row's text
					// view.
					String strPrinter = (String)v.findViewById(R.id.generic_dialog_text).getTag();
					
					if( strPrinter != null )
					{		
						try
						{
							if( strPrinter.indexOf("rprint") >= 0 )
							{
								// Tags other than rprint2 and rprint3 fall back to printer 1.
								int rprinter = 1;
		
								if( strPrinter.equals("rprint2") )
								{
									rprinter = 2;
								}										
								else if( strPrinter.equals("rprint3") )
								{
									rprinter = 3;
								}
		
								if( bean instanceof CloudCartOrderHeaderWSBean )
								{
									final int fRprinter = rprinter;
									
									Thread thread = new Thread(new Runnable()
									{
										public void run()
										{
											try
											{
												PrinterUtility.printCustomerReceipt((CloudCartOrderHeaderWSBean)bean, activity, fRprinter);
											}
											catch(Exception ex)
											{
												ex.printStackTrace();
											}
										}
									});

									thread.start();
								}
								else if( bean instanceof CloudRegisterDrawerBean )
								{
									final int fRprinter = rprinter;
									
									Thread thread = new Thread(new Runnable()
									{
										public void run()
										{
											try
											{
												// Register reports go out with 1 as the document's
												// printer argument and the chosen receipt printer.
												PrinterUtility.printRegisterReport((CloudRegisterDrawerBean)bean, activity, 1, fRprinter);
											}
											catch(Exception ex)
											{
												ex.printStackTrace();
											}
										}
									});

									thread.start();
								}
							}
						}
						catch(Exception ex)
						{
							ex.printStackTrace();
						}
					}						
				}
				
				// Every click, on a printer row or on Cancel, closes the dialog.
				dialog.dismissDialog();
			}			
		});
	}
	
	
	//Writes to the built in printer over the com port
	public static boolean printToJaltevex1222cCom(String strPrintData)
	{
		// Writes the data to the serial device at 38400 baud with RTS/CTS flow control. It returns
		// false only on IOException; other exceptions reach the caller.
		boolean blnSuccess = true;
		
		try {
			// This first port object only supplies the Param used to look up the baud constant;
			// the write goes through the second one.
			ComIO comio = new ComIO("/dev/ttySAC1");
			ComIO.Param param= comio.new Param();
			// valueOf throws IllegalArgumentException when the library has no constant of this
			// name, and that is not caught here.
			param.baudrate = ComIO.Baudrate.valueOf("BAUD_38400");
			
			ComIO comPrinter= new ComIO("/dev/ttySAC1");
			
			comPrinter.setSerialBaudrate(param.baudrate);
			comPrinter.enableRTS_CTS();
			
			comPrinter.write(strPrintData);
			
		} catch (java.io.IOException e) {
			e.printStackTrace();
			blnSuccess = false;
		}
		
		return blnSuccess;
	}
	

	/**
	 * Sends the data's bytes through PrnDspA1088 and returns false whatever the outcome.
	 */
	public static boolean printdToZonerich1088(String strPrintData, Context context)
	{
			PrnDspA1088 prnA1088 = new PrnDspA1088(context);

			prnA1088.PRN_SendData(strPrintData.getBytes(), strPrintData.getBytes().length);
			
			return false;
	}
	
	
	//usb Mironor printers
	private static void printToUSBMironorPrinter(int printer, String strPrintData, String printerURL, Context context)
	{
		// Opens the device without auto-close.
		printToUSBMironorPrinter(printer, strPrintData, printerURL, context, false);
	}
	
	/**
	 * Writes to the shared Mironor USB device obtained for the application context. A failed send
	 * is retried once. Exceptions are printed and swallowed, including the one raised when the
	 * context is not a Service, the application class or an Activity and the device stays null.
	 */
	private static void printToUSBMironorPrinter(int printer, String strPrintData, String printerURL, Context context, boolean blnAutoClose)
	{
		try
		{
			USBConnectedDeviceMironor device = null;
						
			if( context instanceof Service )
			{
				device = USBConnectedDeviceMironor.getUSBPrinter(((Service)context).getApplicationContext(), true, blnAutoClose);
			}
			else if( context instanceof OEZCloudPOSApplication )
			{
				device = USBConnectedDeviceMironor.getUSBPrinter(OEZCloudPOSApplication.getAppContext(), true, blnAutoClose);
			}
			else if( context instanceof Activity )
			{
				device = USBConnectedDeviceMironor.getUSBPrinter(((Activity)context).getApplicationContext(), true, blnAutoClose);
			}
			
			// sendCommand returning false triggers exactly one more attempt.
			if( !device.sendCommand(strPrintData.getBytes()) )
			{
				//try one more time
				device.sendCommand(strPrintData.getBytes());
			}
		}
		catch( Exception ex )
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * Open RFCOMM sockets keyed by receipt printer number, reused across prints while they stay
	 * connected.
	 */
	private static HashMap<Integer, BluetoothSocket> hmBluetoothSocket;
	/**
	 * Remote devices resolved from printer URLs, keyed by printer number.
	 */
	private static HashMap<Integer, BluetoothDevice> hmBluetoothDevice;
	/**
	 * Fixed service UUID used to create every RFCOMM socket.
	 */
	private static final UUID UUID_GENERIC = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	/**
	 * The default adapter, fetched on the first Bluetooth print.
	 */
	private static BluetoothAdapter mBluetoothAdapter;
	
	/**
	 * Closes every cached socket and ignores errors. The entries stay in the map; the next print
	 * finds them disconnected and creates new sockets.
	 */
	public static void closeAllBTSockets()
	{
		if( PrinterUtility.hmBluetoothSocket != null )
		{
			int iLen = PrinterUtility.hmBluetoothSocket.keySet().size();
			for(BluetoothSocket btSocket : PrinterUtility.hmBluetoothSocket.values())
			{
				try
				{
					btSocket.close();
				}
				catch(Exception ex)
				{
					//Do nothing
				}
			}
		}
	}
	
	
	/**
	 * Sends the header to a KDS with the given items marked for display, and returns whether the
	 * send succeeded; a null or empty list sends nothing and returns false. The header's printable
	 * id set and the items' display flags are rewritten on each call, so sends for the same header
	 * must not overlap.
	 */
	private static boolean printToKDS(CloudCartOrderHeaderWSBean headerBean, List<CloudCartMenuItemWSBean> temp, String ipAddress, int printer, int port)
	{
		boolean blnPrintSuccess = false;
		
		if( ( temp != null ) && ( temp.size() > 0 ) )
		{	
			if( headerBean != null )
			{
				// Earlier ids are cleared so that only this send's items are shown.
				headerBean.clearKdsPrintable();
				
				VectorCloudCartMenuItemWSBean vMenuItems = headerBean.getMenuItems();
				
				if( vMenuItems != null )
				{
					CloudCartMenuItemWSBean item;
					
					//Set up the KDS printable line items
					for( Iterator iter=temp.iterator(); iter.hasNext(); )
					{
						item = (CloudCartMenuItemWSBean)iter.next();
						
						headerBean.addToKDSPrintable(item.getKdsLineItemID());
					}
					
					
					// With a positive printer index, items routed to it directly or through any
					// modifier are added too. Index 0, as used for customer receipts, keeps only
					// the given items.
					if( printer > 0 )
					{
						// second pass 
						for( Iterator iter=vMenuItems.iterator(); iter.hasNext(); )
						{
							item = (CloudCartMenuItemWSBean)iter.next();
							
							if( ( item.getPrinterOne() == printer ) || ( item.getPrinterTwo() == printer ) || ( item.getPrinterThree() == printer ) || ( item.getPrinterFour() == printer ) || ( item.getPrinterFive() == printer ))
							{
								headerBean.addToKDSPrintable(item.getKdsLineItemID());
							}
							else
							{
								//add the line item for every modifier assigned to this printer
								VectorCloudCartModifierItemWSBean vModifierItems = item.getModifierItems();
								CloudCartModifierItemWSBean mod;
								if( ( vModifierItems != null ) && ( vModifierItems.size() > 0 ) )
								{
									for( Iterator iterMod=vModifierItems.iterator(); iterMod.hasNext(); )
									{
										mod = (CloudCartModifierItemWSBean)iterMod.next();
										
										if( ( mod.getPrinterOne() == printer ) )
										{
											headerBean.addToKDSPrintable(item.getKdsLineItemID());
										}										 
										else if ( ( mod.getPrinterTwo() == printer ) )
										{
											headerBean.addToKDSPrintable(item.getKdsLineItemID());
										}
										else if ( ( mod.getPrinterThree() == printer ) )
										{
											headerBean.addToKDSPrintable(item.getKdsLineItemID());
										}		
										
									}
								}
																	
							}
						}
					}
					
				}
	
			}
			
			//mark the items for display while sending
			int iLen = temp.size();
			// bDisplayInKDS is set only while the send runs and is cleared afterwards, so the flag
			// does not outlive this call.
			for(int i=0; i<iLen; i++)
			{
				(temp.get(i)).bDisplayInKDS = true; 
			}
			
			// Waits up to 5000 ms for the KDS.
			blnPrintSuccess = OnlineOrderCommunication.sendDirectKDSCommunicationWithTimeout(5000, headerBean, ipAddress, port);
			
			//clear the display marks
			iLen = temp.size();
			for(int i=0; i<iLen; i++)
			{
				(temp.get(i)).bDisplayInKDS = false; 
			}
		}
		
		return blnPrintSuccess;
	}
	
	//usb Printer
	private static void printToUSBPrinter(int printer, String strPrintData, String printerURL, Context context)
	{			
		// Bytes use the platform default charset.
		final byte[] cmdusb;
		cmdusb =  strPrintData.getBytes();
		
			USBConnectedDevice device = null;
			
			// A context that is not a Service or the application class is cast to Activity, which
			// throws for any other type. Unlike the Mironor path, exceptions here reach the
			// caller.
			if( context instanceof Service )
			{
				device = USBConnectedDevice.getUSBPrinter(((Service)context).getApplicationContext(), true);
			}
			else if( context instanceof OEZCloudPOSApplication )
			{
				device = USBConnectedDevice.getUSBPrinter(OEZCloudPOSApplication.getAppContext(), true);
			}
			else
			{
				device = USBConnectedDevice.getUSBPrinter(((Activity)context).getApplicationContext(), true);
			}
		
		device.sendCommand(cmdusb);
	}
	
	
	/**
	 * Writes the data to a Bluetooth printer on a new thread, so callers never learn the outcome.
	 * printer keys the device and socket caches, and printerURL supplies the device address.
	 */
	private static void printToBlueToothPrinter(final int printer, final String strPrintData, final String printerURL)
	{		
		//Devices and sockets are cached per printer so later prints can reuse them
		
		Thread thtBluetoothPrinter = new Thread(new Runnable()
		{
			public void run()
			{
				String sPrinterURL = printerURL;
				
				if( sPrinterURL == null )
				{
					// A null URL prints nothing.
					return;
				}
				
				//keep only the trailing device address
				if( sPrinterURL.length() > 17 )
				{
					// Example: a 20-character URL keeps its last 17 characters, which go to
					// getRemoteDevice; shorter URLs pass unchanged.
					sPrinterURL = sPrinterURL.substring(sPrinterURL.length()-17);
				}
				
				OutputStream outStream = null;
				BluetoothDevice btDevice = null;
				BluetoothSocket btSocket = null;
				
				try
				{
					if( PrinterUtility.hmBluetoothDevice == null )
					{
						PrinterUtility.hmBluetoothDevice = new HashMap<Integer, BluetoothDevice>(2, 1.0f);
					}
					
					if( PrinterUtility.hmBluetoothSocket == null )
					{
						PrinterUtility.hmBluetoothSocket = new HashMap<Integer, BluetoothSocket>(2, 1.0f);
					}
				
					btSocket = PrinterUtility.hmBluetoothSocket.get(printer);
					
					//Open up a Bluetooth Connection
					boolean blnCreateDevice = false;					
					// A missing or disconnected cached socket forces a new one; a connected one is
					// reused as it is.
					if( btSocket == null )
					{
						blnCreateDevice = true;
					}
					else if( !btSocket.isConnected() )
					{
						blnCreateDevice = true;
					}
					
					if( blnCreateDevice )
					{
						btDevice = PrinterUtility.hmBluetoothDevice.get(printer);
						
						//btDevice = null if it's the first time this printer was used
						if( btDevice == null )
						{
							if( PrinterUtility.mBluetoothAdapter == null )
							{
								// getDefaultAdapter returns null on hardware without Bluetooth,
								// and the exception that follows is logged by the outer catch.
								PrinterUtility.mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
							}
							
							// getRemoteDevice throws for a malformed address, which the outer
							// catch logs.
							btDevice = PrinterUtility.mBluetoothAdapter.getRemoteDevice(sPrinterURL);
							
							if( btDevice != null )
							{
								//Cache the device we've used
								PrinterUtility.hmBluetoothDevice.put(printer, btDevice);
							}
						}

						if( btDevice != null )
						{
							btSocket = btDevice.createRfcommSocketToServiceRecord(PrinterUtility.UUID_GENERIC);
							
							if( btSocket != null )
							{
								//Overwrite the bluetoothSocket
								PrinterUtility.hmBluetoothSocket.put(printer, btSocket);
							}
						}
						else
						{
							Log.e("BT Printer Error -->", "BT Device Doesn't Exist");
						}
					}
					
					if( btSocket != null )
					{
						if (!btSocket.isConnected()) {
						    // A socket is connected only when needed, so a reused connected socket
						    // skips this step.
						    btSocket.connect();
						}
						
						//get the OutputStream object to print to using socket
						outStream = btSocket.getOutputStream();
						
						try
						{						
							outStream.write(strPrintData.getBytes());
							outStream.flush();
								
							// Success returns at once and leaves the socket open in the cache for
							// the next print.
							return;	
						}
						catch( Exception ex )
						{
							// On a failed write the stream and socket are closed and one retry is
							// made on a new socket from the cached device; a second failure goes
							// to the outer catch.
							if( outStream != null )
							{
								try { outStream.close(); } catch(Exception ex2){ }
							}
							
							if( btSocket != null )
							{
								try { btSocket.close(); } catch(Exception ex3){ }
							}
							
							//retry once on a new socket
							btSocket = PrinterUtility.hmBluetoothDevice.get(printer).createRfcommSocketToServiceRecord(PrinterUtility.UUID_GENERIC);
							if( btSocket != null )
							{
								PrinterUtility.hmBluetoothSocket.put(printer, btSocket);
							}
							
							btSocket.connect();
							outStream = btSocket.getOutputStream();
							outStream.write(strPrintData.getBytes());
							outStream.flush();
							
							return;
						}
					}					
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
					Log.e("BT Print Error", ex.getMessage());
				}
			}
		});
		
		thtBluetoothPrinter.start();		
	}
	
	/**
	 * Reads a raw resource as text and appends a newline after every line, so a non-empty result
	 * always ends with one. An IOException becomes a RuntimeException.
	 */
	private static String readFile(Context context, Integer iResId)
	{
		StringBuilder strBuilder = new StringBuilder();
		Resources resources = context.getResources();
		InputStream inputStream;
		
		try
		{
			inputStream = resources.openRawResource(iResId);
			
			// The reader decodes with the platform default charset.
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
		    String line = null;
		    while ((line = reader.readLine()) != null)
		    {
		    	strBuilder.append(line);
		    	strBuilder.append("\n");
		    }
	
	    	reader.close();
	    	inputStream.close();
		}
		catch (IOException e)
		{
			throw new RuntimeException("Unable to read file", e);
		}
		
		return strBuilder.toString();
	}
	
	/**
	 * Label templates cached by raw resource id, so each is read from resources once per process.
	 */
	private static Map<Integer, String> mapLabelInstructions;	
	/**
	 * Builds label printer data for the items from a template. Each unit of each item becomes one
	 * template copy filled with order, guest and item fields, and "^CZ" is appended once after all
	 * labels. With printer below 0 every item is printed, numbered downward from the total
	 * quantity; with printer 0 or above only the item at that index is printed, numbered printer +
	 * 1.
	 */
	private static String getLabelPrintData( CloudCartOrderHeaderWSBean overallHeader, List<CloudCartMenuItemWSBean> vItems, int iTotalQuantity, Context context, int iLabelResId, int printer)
	{
		StringBuffer strRet = new StringBuffer();		
		String strTemplate;
		
		if(PrinterUtility.mapLabelInstructions==null)
		{
			PrinterUtility.mapLabelInstructions = new HashMap<Integer, String>(5, 1.0f);
		}
	
		strTemplate = PrinterUtility.mapLabelInstructions.get(iLabelResId);
		// A failed read throws rather than returning null, so this check only guards the cache.
		if( strTemplate == null )
		{
			strTemplate = readFile(context, iLabelResId);
			
			if( strTemplate != null )
			{
				PrinterUtility.mapLabelInstructions.put(iLabelResId, strTemplate);
			}
		}
		
		//{0} = guest name					{1} = guest address 1				{2} = guest address 2
		//{3} = city state zip				{4} = delivery notes				{5} = phone
		//{6} = Amount Due					{7} = Discount						{8} = SubTotal
		//{9} = Tax							{10} = Order Date/Time				{11} = Pick-up / Delivery
		//{12} = Order Type					{13} = Order Quantity				{14} = Order Number
		//{15} = Item Line Number			{16} = Total Label Quantity			{17} = Item Name
		//{18} = Param1						{19} = Param2						{20} = Param3
		//{21} = Param4						{22} = Param5						{23} = Param6
		//{24} = Printing Ticket Number		{25} = Ticket Number
		
		String strName;
		String strAddr1;
		String strAddr2;
		String strCityStZip;
		String strDeliveryNotes;
		String strOrderDate;
		String strPickupDelivery;
		String strType;
		String strItem;
		
		StringBuffer strPhones = new StringBuffer();
		
		double dblAmountDue = overallHeader.getSettleAmount();
		double dblDiscount = overallHeader.getDiscountTotalValue();
		double dblSubTotal = overallHeader.getSubTotal();
		// Tax is the sum of the three tax amounts.
		double dblTax = overallHeader.getTaxAmount() + overallHeader.getTaxAmount2() + overallHeader.getTaxAmount3();
		
		long lOrderNumber = overallHeader.getOrderNumber();
		strOrderDate = ViewUtils.getHhmmaaaDate(new Date(overallHeader.getOrderDateAsLong()));
		
		// A ready time within 5 minutes of the order time, either way, prints "ASAP". Example:
		// ready 4 minutes after ordering gives "ASAP", 6 minutes gives the formatted ready time,
		// and no ready time gives an empty string.
		if( overallHeader.getReadyForAsLong() > 0 )
		{			
			//Show 'ASAP' when the ready time is within 5 minutes of the order time
			if( Math.abs(overallHeader.getReadyForAsLong() - overallHeader.getOrderDateAsLong()) <= (1000 * 60 * 5) )
			{
				strPickupDelivery = "ASAP";
			}
			else
			{
				strPickupDelivery = ViewUtils.getHhmmaaaDate(new Date(overallHeader.getReadyForAsLong()));
			}
		}
		else
		{
			strPickupDelivery = ""; 
		}
		
		
		StringBuffer strTicket = new StringBuffer();
		// Example: ticket 42 becomes "ticketnumber:000000000042"; the prefix is fixed and does not
		// pad to a width.
		strTicket.append("ticketnumber:0000000000");

		strTicket.append(String.valueOf(overallHeader.getTicketNumber()));
		
		//total quantity
		int iTotalQty = 0;
		// The order quantity counts the whole order's non-voided items, whatever vItems holds.
		VectorCloudCartMenuItemWSBean vCartItems = overallHeader.getMenuItems();
		if( ( vCartItems != null ) && ( vCartItems.size() > 0 ) )
		{
			CloudCartMenuItemWSBean menuItem;
			for( Iterator iter=vCartItems.iterator(); iter.hasNext(); )
			{
				menuItem = (CloudCartMenuItemWSBean)iter.next();
				
				if( menuItem.getItemVoidDateAsLongField() == 0 )
				{
					iTotalQty += menuItem.getQuantity();
				}
			}
		}
		
		if( overallHeader.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN )
		{
			// Dine-in labels show section and table in place of a guest name and leave the address
			// fields empty.
			strName = overallHeader.getDiningSectionName() + " : " + overallHeader.getTableName();
			strAddr1 = "";
			strAddr2 = "";
			strCityStZip = "";
			strDeliveryNotes = "";
			strType = "DINE IN";
		}
		else if( overallHeader.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY )
		{
			if( overallHeader.getGuestName() == null ){ strName = ""; }
			else{ strName = overallHeader.getGuestName(); }
			// Long delivery names are cut: a 20-character name becomes its first 12 characters
			// plus "...".
			if( strName.length() > 16 ){ strName = strName.substring(0,12) + "..."; }
			StringTokenizer strTokenize;
			
			// The address is split on ";", and only the first two parts are used.
			if( overallHeader.getGuestAddress() != null ){ strTokenize = new StringTokenizer(overallHeader.getGuestAddress(), ";"); }
			else{ strTokenize = null; }
			if( ( strTokenize != null ) && ( strTokenize.hasMoreTokens() ) )
			{
				strAddr1 = strTokenize.nextToken();
			}
			else
			{
				strAddr1 = "";
			}
			
			if( ( strTokenize != null ) && ( strTokenize.hasMoreTokens() ) )
			{
				strAddr2 = strTokenize.nextToken();
			}
			else
			{
				strAddr2 = "";
			}
			
			if( overallHeader.getGuestDeliveryNotes() != null ){ strDeliveryNotes = overallHeader.getGuestDeliveryNotes(); }
			else{ strDeliveryNotes = ""; }

			String strCity;
			String strState;
			String strZip;
			
			strCity = overallHeader.getGuestCity() == null ? "" : overallHeader.getGuestCity();
			strState = overallHeader.getGuestStateCD() == null ? "" : overallHeader.getGuestStateCD();
			strZip = overallHeader.getGuestZip() == null ? "" : overallHeader.getGuestZip();
			// City, state and zip are joined as "city state, zip", with empty strings for missing
			// parts.
			strCityStZip = MessageFormat.format("{0} {1}, {2}", new Object[]{ strCity, strState, strZip });
			
			String strPhoneNumber;
			if( overallHeader.getGuestPhoneNumber() > 0 )
			{
				strPhoneNumber = String.valueOf(overallHeader.getGuestPhoneNumber());
				// The digits are appended in three parts, the first 3, the next 3 and the rest,
				// with nothing between them.
				strPhones.append(strPhoneNumber.substring(0, 3));
				strPhones.append(strPhoneNumber.substring(3, 6));
				strPhones.append(strPhoneNumber.substring(6, strPhoneNumber.length()));
			}
			
			strType = "DELIVERY";
		}
		else//takeout
		{
			if( overallHeader.getGuestName() == null ){ strName = ""; }
			else{ strName = overallHeader.getGuestName(); }
			// Takeout names longer than 19 characters keep 15 characters plus "...".
			if( strName.length() > 19 ){ strName = strName.substring(0,15) + "..."; }
			strAddr1 = "";
			strAddr2 = "";
			strCityStZip = "";
			strDeliveryNotes = "";
			
			String strPhoneNumber;
			if( overallHeader.getGuestPhoneNumber() > 0 )
			{
				strPhoneNumber = String.valueOf(overallHeader.getGuestPhoneNumber());
				strPhones.append(strPhoneNumber.substring(0, 3));
				strPhones.append(strPhoneNumber.substring(3, 6));
				strPhones.append(strPhoneNumber.substring(6, strPhoneNumber.length()));
			}
			
			strType = "PICK UP";
		}

		if( vItems != null && vItems.size() > 0 ){
			
			//Line numbers count down from the total non-voided quantity of the items
			int iLineNumber = 0;
			// Example: items A with quantity 2 and B with quantity 1 give 3; walking backward, B's
			// label is 3 and A's labels are 2 and 1.
			for( int i = vItems.size()-1; i >= 0; i-- )
			{
				CloudCartMenuItemWSBean countItem = vItems.get(i);
				if( countItem.getItemVoidDateAsLongField() == 0 )
				{
					iLineNumber += countItem.getQuantity();
				}
			}

			//Count backwards through the items
			for( int i = vItems.size()-1; i >= 0; i-- )
			{
				StringBuffer formattedItemModifierNames = new StringBuffer();
				
				CloudCartMenuItemWSBean menuItem; 
				
				//a single item label when an index is given
				if(printer >= 0)
				{
					// The index picks the one item to label; the outer loop stops after it.
					menuItem = vItems.get(printer);
				}
				else
				{
					menuItem = vItems.get(i);
				}
				
				VectorCloudCartModifierItemWSBean vModifierItems = menuItem.getModifierItems();
				
				boolean first = true;
				int lastGood = -1;
				int lastGoodPortion = 0;
				if( ( vModifierItems != null ) && ( vModifierItems.size() > 0 ) )
				{
					for( Iterator iterMod=vModifierItems.iterator(); iterMod.hasNext(); )
					{
						CloudCartModifierItemWSBean item = (CloudCartModifierItemWSBean)iterMod.next();
						
						if( first )
						{
							// The first modifier seeds the portion, and lastGood starts at -1, so
							// the first modifier always opens a group.
							lastGoodPortion = item.getSelectedPortion();
						}
						
						//start a new group when the level or the portion changes
						boolean append = (item.getLevel()!=lastGood || item.getSelectedPortion()!=lastGoodPortion);
						
						if( append )
						{
							lastGood = item.getLevel();
							lastGoodPortion = item.getSelectedPortion();
						}
						
						if( item.getSelectedPortion() == 0 && append ){
							formattedItemModifierNames.append(MessageFormat.format("<WI{0,number,#}>", ( first ) ? 0 : lastGood) );
							formattedItemModifierNames.append(item.getAttrAndModifierName());
						}
						else if( item.getSelectedPortion() == 2 && append )
						{
							formattedItemModifierNames.append(MessageFormat.format("<WI{0,number,#}>", ( first ) ? 0 : lastGood));
							formattedItemModifierNames.append(item.getAttrAndModifierName());
							
						}
						else if( item.getSelectedPortion() == 1 && append )
						{
							formattedItemModifierNames.append(MessageFormat.format("<FH{0,number,#}>", ( first ) ? 0 : lastGood));
							formattedItemModifierNames.append(item.getAttrAndModifierName());
						}
						else if(item.getSelectedPortion() == 3 && append)
						{
							formattedItemModifierNames.append(MessageFormat.format("<SH{0,number,#}>", ( first ) ? 0 : lastGood));
							formattedItemModifierNames.append(item.getAttrAndModifierName());
						}
						else if( formattedItemModifierNames.length() > 0 )
						{
							// A modifier that does not get a tag is comma-joined when text already
							// exists, and dropped while the text is still empty.
							formattedItemModifierNames.append(", ");
							formattedItemModifierNames.append(item.getAttrAndModifierName());
						}
					
						
						first = false;
					}		
				}
				
				String strModifiers = formattedItemModifierNames.toString();

				
				// Tags for levels 1 to 4 become a newline and then one dash per level above 1;
				// level 0 stays on the first line. Higher levels keep their raw tag.
				strModifiers = strModifiers.replace("<WI0>", "[WH] ");
				strModifiers = strModifiers.replace("<WI1>", "\n[WH] ");
				strModifiers = strModifiers.replace("<WI2>", "\n-[WH] ");
				strModifiers = strModifiers.replace("<WI3>", "\n--[WH] ");
				strModifiers = strModifiers.replace("<WI4>", "\n---[WH] ");

				strModifiers = strModifiers.replace("<FH0>", "[1H] ");
				strModifiers = strModifiers.replace("<FH1>", "\n[1H] ");
				strModifiers = strModifiers.replace("<FH2>", "\n-[1H] ");
				strModifiers = strModifiers.replace("<FH3>", "\n--[1H] ");
				strModifiers = strModifiers.replace("<FH4>", "\n---[1H] ");
				
				strModifiers = strModifiers.replace("<SH0>", "[2H] ");
				strModifiers = strModifiers.replace("<SH1>", "\n[2H] ");
				strModifiers = strModifiers.replace("<SH2>", "\n-[2H] ");
				strModifiers = strModifiers.replace("<SH3>", "\n--[2H] ");
				strModifiers = strModifiers.replace("<SH4>", "\n---[2H] ");
				
				// Lines wrap at 36 characters, and at most six lines fill Param1 to Param6.
				final int MODIFIER_LINE_MAX_LEN = 36;
				final String MODIFIER_LINE_DELIN = "\n";
				StringTokenizer tok = new StringTokenizer(strModifiers, MODIFIER_LINE_DELIN);
				
				String strIt;
				
				String strParams1ret = "";
				String strParams2ret = "";
				String strParams3ret = "";
				String strParams4ret = "";
				String strParams5ret = "";
				String strParams6ret = "";
				
				//at most six wrapped modifier lines fit on a label
				int iCounter = 0;
				while( tok.hasMoreTokens() )
				{					
					strIt = tok.nextToken();
					
					for( String strLine : PrinterUtils.getFormattedWordWrapString(strIt,  MODIFIER_LINE_MAX_LEN ) )
					{
						iCounter++;
						if( iCounter == 1 ){ strParams1ret = strLine; }
						else if( iCounter == 2 ){ strParams2ret = strLine; }
						else if( iCounter == 3 ){ strParams3ret = strLine; }
						else if( iCounter == 4 ){ strParams4ret = strLine; }
						else if( iCounter == 5 ){ strParams5ret = strLine; }
						else if( iCounter == 6 ){
							// On the sixth line, if more modifier text remains, the line is marked
							// as cut: a line over 36 characters becomes its first 29 plus "
							// <more>", otherwise "..." is appended.
							if( tok.hasMoreTokens() ){
								if( strLine.length() > MODIFIER_LINE_MAX_LEN )
								{
									strParams6ret = strLine.substring(0, MODIFIER_LINE_MAX_LEN - 7) + " <more>";
								}
								else
								{
									strParams6ret = strLine + "...";
								}
							}else{ strParams6ret = strLine; }
							// Ends this token's wrap; later tokens hit the else below because the
							// counter is past 6.
							break;
						}
						else
						{
							break;
						}
					}
				}									
				
				strItem = menuItem.getMenuItemName().toUpperCase();

				//one label per unit of quantity
				for( int j = 0; j < menuItem.getQuantity(); j++ )
				{
					int iLabelLine;
					
					if(printer>=0)
					{
						// In single-item mode every copy carries the same line number.
						iLabelLine = printer + 1;
					}
					else
					{
						iLabelLine = iLineNumber;
						iLineNumber--;
					}
					
					// The arguments follow the placeholder list above, 26 values for {0} to {25};
					// doubles and longs use MessageFormat's default number formatting.
					strRet.append(MessageFormat.format(strTemplate, strName, strAddr1, strAddr2, strCityStZip, strDeliveryNotes, strPhones, dblAmountDue, dblDiscount, dblSubTotal, dblTax, strOrderDate, strPickupDelivery, strType, iTotalQty, lOrderNumber, iLabelLine, iTotalQuantity, strItem, strParams1ret, strParams2ret, strParams3ret, strParams4ret, strParams5ret, strParams6ret, strTicket, overallHeader.getTicketNumber() ));
				}
				
				//only the one requested item is printed
				if(printer >= 0)
				{
					break;
				}

			}
		}
		
		if( strRet.length() > 0 )
		{
			// Appended only when at least one label was built.
			strRet.append("^CZ");
		}
		
		return strRet.toString();
	}
	
	
	/**
	 * Shared comparator that sets the kitchen print order; printToKitchen uses it when sorting
	 * each printer's items.
	 */
	private static CloudCartMenuItemKitchenPrintOrderComparator kitchenPrintOrderComparator = new CloudCartMenuItemKitchenPrintOrderComparator();
}
