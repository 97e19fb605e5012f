package com.calnono.pos.handheld;
import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import com.calnono.pos.cloud.config.printers.PrinterReceiptXMLReader;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.services.CellServiceLkupWSBean;
import com.calnono.pos.cloud.services.CloudReportsBean;
import com.calnono.pos.cloud.services.CloudSystemAttributesBean;
import com.calnono.pos.cloud.services.DeliverySurchargeWSBean;
import com.calnono.pos.cloud.services.SystemSettingsInfoWSBean;
import com.calnono.pos.cloud.services.VectorCellServiceLkupWSBean;
import com.calnono.pos.cloud.services.VectorCloudReportsBean;
import com.calnono.pos.cloud.services.VectorDeliverySurchargeWSBean;
import java.text.MessageFormat;
import java.util.ResourceBundle;

public class SetupWizardActivity extends CheckbookFragmentActivity
{
	private ResourceBundle sqlRB = ResourceBundle.getBundle("config.SQLResources");

	//***************************************************************
	private static Object escapeQuotes(Object value)
	{
		return (value instanceof String) ? ((String) value).replace("'", "''") : value;
	}

	//***************************************************************
	private void insertSystemAttributes(final ProgressDialog progressDialog, SystemSettingsInfoWSBean systemSettingsInfoWSBean)
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				progressDialog.setMessage("Installing System Settings...");
			}
		});

		CloudSystemAttributesBean c = systemSettingsInfoWSBean.getSystemAttributes();
		SQLiteDatabase db = SQLDatabaseHelper.getHelper(getApplicationContext()).getWritableDatabase();
		if (c != null)
		{
			try
			{
				// drop cached receipt layouts so they are reloaded with the new settings
				if(PrinterReceiptXMLReader.xmlDocMap != null)
				{
					PrinterReceiptXMLReader.xmlDocMap.remove(Integer.valueOf(-9001));
					PrinterReceiptXMLReader.xmlDocMap.remove(Integer.valueOf(-9002));
					PrinterReceiptXMLReader.xmlDocMap.remove(Integer.valueOf(-9003));
					PrinterReceiptXMLReader.xmlDocMap.remove(Integer.valueOf(-9004));
				}
				if(PrinterReceiptXMLReader.xmlRootNodeMap != null)
				{
					PrinterReceiptXMLReader.xmlRootNodeMap.remove(Integer.valueOf(-9001));
					PrinterReceiptXMLReader.xmlRootNodeMap.remove(Integer.valueOf(-9002));
					PrinterReceiptXMLReader.xmlRootNodeMap.remove(Integer.valueOf(-9003));
					PrinterReceiptXMLReader.xmlRootNodeMap.remove(Integer.valueOf(-9004));
				}

				db.beginTransaction();

				StringBuffer sql = new StringBuffer();
				String part1SQL = sqlRB.getString("webservice.sysattributes.1of2");
				String part2SQL = sqlRB.getString("webservice.sysattributes.2of2");

				db.execSQL(sqlRB.getString("webservice.sysattributes.del"));

				sql.append(part1SQL).append("\n");
				String messageForm = MessageFormat.format(	part2SQL, c.getStoreFrontCD(),
								(c.getStoreFrontName() == null ? " " : c.getStoreFrontName().replaceAll("'","''")),
								String.valueOf(c.getLongitude()),
								String.valueOf(c.getLatitude()),
								(c.getReceiptHeader() == null ? " " : c.getReceiptHeader().replaceAll("'","''")),
								(c.getReceiptFooter() == null ? " " : c.getReceiptFooter().replaceAll("'","''")),
								String.valueOf(c.getTax1Percentage()),
								escapeQuotes(c.getUpdateTimeStamp()),
								String.valueOf(c.getMinimumDeliveryOrderAmount()),
								String.valueOf(c.getMaxDeliveryDistance()),
								(c.isNosaleRequiresDescription() ? 1 : 0),
								(c.getDrawerDescrAllowance()),
								(c.getTimeZone() == null ? "US/Eastern" : escapeQuotes(c.getTimeZone())),
								(c.getShortcutBankDescr() == null ? " " : c.getShortcutBankDescr().replaceAll("'","''")),
								(c.getShortcutGiftDisc() == null ? " " : c.getShortcutGiftDisc().replaceAll("'","''")),
								(c.getShortcutItemNote() == null ? " " : c.getShortcutItemNote().replaceAll("'","''")),
								(c.getShortcutItemVoidField() == null ? " " : c.getShortcutItemVoidField().replaceAll("'","''")),
								(c.getShortcutNosale() == null ? " " : c.getShortcutNosale().replaceAll("'","''")),
								(c.getShortcutOrderNote() == null ? " " : c.getShortcutOrderNote().replaceAll("'","''")),
								(c.getShortcutOrderVoidField() == null ? " " : c.getShortcutOrderVoidField().replaceAll("'","''")),
								(c.getShortcutPrankReasons() == null ? " " : c.getShortcutPrankReasons().replaceAll("'","''")),
								(c.getShortcutSendAlert() == null ? " " : c.getShortcutSendAlert().replaceAll("'","''")),
								(c.getShortcutSysDisc() == null ? " " : c.getShortcutSysDisc().replaceAll("'","''")),
								(c.getShortcutTabs() == null ? " " : c.getShortcutTabs().replaceAll("'","''")),
								(c.getShortcutCreditReason() == null ? " " : c.getShortcutCreditReason().replaceAll("'","''")),
								(c.getStoreFrontAddress() == null ? " " : c.getStoreFrontAddress().replaceAll("'","''")),
								(c.getStoreFrontEmail() == null ? " " : c.getStoreFrontEmail().replaceAll("'","''")),
								(c.getStoreFrontPhone() == null ? " " : c.getStoreFrontPhone().replaceAll("'","''")),
								(c.getStoreFrontFax() == null ? " " : c.getStoreFrontFax().replaceAll("'", "''")),
								(c.getWorkDayBegin()),
								(c.getWorkDayEnd()),
								(c.getTipOutBartenderPercentage()),
								(c.getTipOutBusserPercentage()),
								(c.getDefaultAreaCode()),
								(c.getPaymentDriverCD()),
								(c.getPaymentGatewayURL() == null ? " " : c.getPaymentGatewayURL().replaceAll("'","''")),
								(c.getPaymentCheckoutURL() == null ? " " : c.getPaymentCheckoutURL().replaceAll("'","''")),
								(c.getPaymentUsername() == null ? " " : c.getPaymentUsername().replaceAll("'","''")),
								(c.getPaymentPassword() == null ? " " : c.getPaymentPassword().replaceAll("'","''")),
								(c.getPaymentOther() == null ? " " : c.getPaymentOther().replaceAll("'", "''")),
								(c.getCallerIDPort()),
								(c.isPromptForTakeOutTime() ? 1 : 0),
								(c.isPromptForDeliveryTime() ? 1 : 0),
								(c.getDefaultGiftExpirationInDays()),
								(c.getDefaultBarChipExpirationInDays()),
								(c.isPromptForPaymentIntention() ? 1 : 0),
								c.getAutoGratuityCount(),
								c.getAutoGratuityPercentage(),
								(c.isTextRequiresCarrier() ? 1 : 0),
								c.getSurchargeDinein(),
								c.getSurchargeDelivery(),
								c.getSurchargeTakeout(),
								(c.getDeliveryLateTime()),
								(c.getDeliveryWarningTime()),
								(c.isShowEarningsOnClockout() ? 1 : 0),
								c.getUpdateSystemCheckFrequency(),
								(c.isSysTextRequiresCarrier() ? 1 : 0),
								(c.isBeverageSecurityEnabled() ? 1 : 0),
								(c.getFutureTimeDefinitionInMS()),
								(c.isOnlineOrderingMonitorOnly() ? 1 : 0),
								(c.isLicenseValid() ? 1 : 0),
								(c.getCustomPrint1() == null ? " " : c.getCustomPrint1().replaceAll("'","''")),
								(c.getCustomPrint2() == null ? " " : c.getCustomPrint2().replaceAll("'","''")),
								(c.getCustomPrint3() == null ? " " : c.getCustomPrint3().replaceAll("'","''")),
								(c.getCustomPrint4() == null ? " " : c.getCustomPrint4().replaceAll("'","''")),
								(c.getEmergencyDistressCode()),
								(c.getFactoryResetCode()),
								(c.getLoyaltyQuestion() != null ? c.getLoyaltyQuestion().replaceAll("'","''") : " "),
								escapeQuotes(c.getMinSoftwareVersionRequired()),
								c.getDeliveryStartStatusCD(),
								c.getDefaultStartingAmount(),
								(c.isDeliveryDisableAllStages() ? 1 : 0),
								(c.getGoogleMapsAPIKey() == null ? "" : escapeQuotes(c.getGoogleMapsAPIKey())),
								c.getcCSurchargeFee(),
								(c.getGooglePlacesAPIKey() != null ? escapeQuotes(c.getGooglePlacesAPIKey()) : ""),
								c.getTaxDeliveryPercentage(),
								(c.getDisplayCCTokensForDelivery() ? 1 : 0),
								(c.getDisplayCCTokensForPickup() ? 1 : 0),
								(c.getPrintEntireKitchenTicketOnMod() ? 1 : 0),
								(c.getThirdPartyOnDemandDriverCD()),
								escapeQuotes(c.getInvoiceLinkURL()),
								(c.getcCSurchargeTaxPercentage()),
								(c.getSupportChatEnabled() ? 1 : 0),
								escapeQuotes(c.getSupportChatAPIKey()),
								escapeQuotes(c.getSupportChatAccessKey()),
								(c.getTipSuggestion1Percentage()),
								(c.getTipSuggestion2Percentage()),
								(c.getTipSuggestion3Percentage())
				);

				sql.append(messageForm).append(";");
				db.execSQL(sql.toString());
				db.setTransactionSuccessful();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				db.endTransaction();
			}
		}
    }//end insertSystemAttributes()

	//***************************************************************
	private void insertDeliverySurcharges(final ProgressDialog progressDialog, SystemSettingsInfoWSBean systemSettingsInfoWSBean)
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				progressDialog.setMessage("Installing Delivery Surcharge Rules...");
			}
		});

    	VectorDeliverySurchargeWSBean v = systemSettingsInfoWSBean.getDeliverySurcharges();
		SQLiteDatabase db = SQLDatabaseHelper.getHelper(getApplicationContext()).getWritableDatabase();
		if (v != null)
		{
			try
			{
				db.beginTransaction();

				StringBuffer sql = new StringBuffer();
				int listSize = v.size();
				String part1sql = sqlRB.getString("webservice.deliverysurcharge.1of2");
				String part2sql = sqlRB.getString("webservice.deliverysurcharge.2of2");

				db.execSQL(sqlRB.getString("webservice.deliverysurcharge.del"));
				DeliverySurchargeWSBean deliverySurchargeWSBean;
				for (int i = 0; i < listSize; i++)
				{
					deliverySurchargeWSBean = v.get(i);

					if(i % 100 == 0)
					{
						if (i > 0)
						{
							db.execSQL(sql.append(";").toString()); 	// close one out
							sql = new StringBuffer();               	// create new statement builder
						}

						sql.append(part1sql);  						// start new one
					}
					else if (i > 0)
					{
						sql.append(" , ");
					}

					sql.append("\n");
					sql.append(MessageFormat.format(part2sql, deliverySurchargeWSBean.getDeliverySurchargeCD(),
									String.valueOf(deliverySurchargeWSBean.getDistanceFrmRest()),
									(deliverySurchargeWSBean.isFixedAmt() ? 1 : 0),
									String.valueOf(deliverySurchargeWSBean.getFixedAmt()),
									String.valueOf(deliverySurchargeWSBean.getPercentageAmt()),
									String.valueOf(deliverySurchargeWSBean.getMaxCharge()),
									String.valueOf(deliverySurchargeWSBean.getApplyToOrderLessThan())
					));
				}

				if (listSize > 0)
					db.execSQL(sql.append(";").toString()); 		// close it out for last large group
				db.setTransactionSuccessful();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				db.endTransaction();
			}
		}
		if (v != null)
			v.clear();
	}//end insertDeliverySurcharges()

	//***************************************************************
	private void insertCellLkupCodes(final ProgressDialog progressDialog, SystemSettingsInfoWSBean systemSettingsInfoWSBean)
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				progressDialog.setMessage("Installing Available Cell Phone Carriers...");
			}
		});

    	VectorCellServiceLkupWSBean v = systemSettingsInfoWSBean.getCellServiceLkupBeans();
		SQLiteDatabase db = SQLDatabaseHelper.getHelper(getApplicationContext()).getWritableDatabase();
		if (v != null)
		{
			try
			{
				db.beginTransaction();

				StringBuffer sql = new StringBuffer();
				int listSize = v.size();
				String part1sql = sqlRB.getString("webservice.cellservicelkup.1of2");
				String part2sql = sqlRB.getString("webservice.cellservicelkup.2of2");

				db.execSQL(sqlRB.getString("webservice.cellservicelkup.del"));
				CellServiceLkupWSBean lkupWSBean;
				for (int i = 0; i < listSize; i++)
				{
					lkupWSBean = v.get(i);

					if(i % 100 == 0)
					{
						if (i > 0)
						{
							db.execSQL(sql.append(";").toString()); 	// close one out
							sql = new StringBuffer();               	// create new statement builder
						}

						sql.append(part1sql); 	 					// start new one
					}
					else if (i > 0)
					{
						sql.append(" , ");
					}

					sql.append("\n");
					sql.append(MessageFormat.format(part2sql,
									Integer.valueOf(lkupWSBean.getCellServiceLkupCD()),
									escapeQuotes(lkupWSBean.getDisplayDesc()),
									escapeQuotes(lkupWSBean.getFormat()),
									Integer.valueOf(lkupWSBean.getCellServiceLkupCD())
					));
				}
				if (listSize > 0)
					db.execSQL(sql.append(";").toString()); 		// close it out for last large group
				db.setTransactionSuccessful();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				db.endTransaction();
			}

		}
		if (v != null)
			v.clear();
	}//end insertCellLkupCodes

	//***************************************************************
	private void insertReports(final ProgressDialog progressDialog, SystemSettingsInfoWSBean systemSettingsInfoWSBean)
	{

		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				progressDialog.setMessage("Installing Reports...");
			}
		});
		VectorCloudReportsBean v = systemSettingsInfoWSBean.getReports();
		SQLiteDatabase db = SQLDatabaseHelper.getHelper(getApplicationContext()).getWritableDatabase();
		if (v != null)
		{
			try
			{
				db.beginTransaction();

				StringBuffer sql = new StringBuffer();
				int listSize = v.size();

				String part1sql = sqlRB.getString("webservice.reports.1of2");
				String part2sql = sqlRB.getString("webservice.reports.2of2");

				db.execSQL(sqlRB.getString("webservice.reports.del"));

				sql.append(part1sql); 	 					// start new one
				CloudReportsBean cloudReportsBean;
				for (int i = 0; i < listSize; i++)
				{
					cloudReportsBean = v.get(i);
					if (i > 0)
						sql.append(",");

					sql.append(MessageFormat.format(part2sql,
									cloudReportsBean.getReportID(),
									escapeQuotes(cloudReportsBean.getDisplayName()),
									escapeQuotes(cloudReportsBean.getDisplayDescr()),
									cloudReportsBean.getRepCategoryID(),
									cloudReportsBean.getSortOrder(),
									(cloudReportsBean.isAscDescEnabled() ? 1 : 0),
									cloudReportsBean.getBeginDateOffset(),
									cloudReportsBean.getEndDateOffset(),
									(cloudReportsBean.isEnableEndDate() ? 1 : 0),
									(cloudReportsBean.isEnableBeginDate() ? 1 : 0),
									(cloudReportsBean.isEnableEmpSel() ? 1 : 0),
									(cloudReportsBean.isEnableTimeSel() ? 1 : 0),
									(cloudReportsBean.isEnabled() ? 1 : 0),
									escapeQuotes(cloudReportsBean.getBackgroundColor()),
									(cloudReportsBean.isOrderByEnabled() ? 1 : 0),
									escapeQuotes(cloudReportsBean.getOrderByOpt1()),
									escapeQuotes(cloudReportsBean.getOrderByOpt2()),
									escapeQuotes(cloudReportsBean.getOrderByOpt3()),
									escapeQuotes(cloudReportsBean.getOrderByOpt4()),
									escapeQuotes(cloudReportsBean.getOrderByOpt5()),
									escapeQuotes(cloudReportsBean.getOrderByOpt6()),
									escapeQuotes(cloudReportsBean.getOrderByOpt7()),
									escapeQuotes(cloudReportsBean.getOrderByOpt8()),
									escapeQuotes(cloudReportsBean.getEmailFileName()),
									escapeQuotes(cloudReportsBean.getIcon()),
									(cloudReportsBean.isAllowReportNote() ? 1 : 0),
									(cloudReportsBean.isAllowExternalEmail() ? 1 : 0),
									escapeQuotes(cloudReportsBean.getUpdateTimestamp())
					));
				}

				if (listSize > 0)
					db.execSQL(sql.append(";").toString()); 		// close it out
				db.setTransactionSuccessful();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				db.endTransaction();
			}
		}
		if (v != null)
			v.clear();
	}//end insertReports()
}//end SetupWizardActivity
