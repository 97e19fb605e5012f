package com.calnono.pos.handheld;
import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.image.ImageDownloaderExecutor;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudMenuItemWSBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.VectorCloudMenuItemWSBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.StationConfigSession;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.HashSet;
import java.util.ResourceBundle;
import java.util.Set;

public class SetupWizardActivity extends CheckbookFragmentActivity
{
	private ResourceBundle sqlRB = ResourceBundle.getBundle("config.SQLResources");

	private NumberFormat numformat_2Digits = NumberFormat.getNumberInstance();

	private static Object sqlText(Object value)
	{
		return (value instanceof String) ? ((String) value).replace("'", "''") : value;
	}

	private void insertMenuItems(final ProgressDialog progressDialog)
	{
		try
		{
			runOnUiThread(new Runnable()
			{
				public void run()
				{
					progressDialog.setMessage("Downloading Menu Items From The Cloud (1 of 2)...");
				}
			});

			CloudServicesService service = WebServiceConnector.getWebServiceConnector(this);
			Set<String> imageSet = null;
			VectorCloudMenuItemWSBean menuItemVector = service.getAllMenuItems(0L, null);

			final SQLiteDatabase db = SQLDatabaseHelper.getHelper(getApplicationContext()).getWritableDatabase();

			if (menuItemVector != null)
			{
				imageSet = new HashSet<String>(10);

				StringBuffer buff = new StringBuffer();
				try
				{
					db.beginTransaction();

					int throwAway = 0;

					int vectorSize = menuItemVector.size();

					final String stepMessage = sqlRB.getString("webservice.menuitem.1of2");

					final String insertStr = sqlRB.getString("webservice.menuitem.2of2");
					CloudMenuItemWSBean menuItem;
					db.execSQL(sqlRB.getString("webservice.menuitem.del"));
					for (int j = 0; j < vectorSize; j++)
					{
						menuItem = menuItemVector.get(j);
						throwAway = j % 100;

						// Flush the statement every 100 rows and start a new multi-row insert
						if (throwAway == 0)
						{
							if (j > 0)
							{
								db.execSQL(buff.append(";").toString());
								buff = new StringBuffer();
							}

							buff.append(stepMessage);
						}
						else if (j > 0)
						{
							buff.append(" , ");
						}

						buff.append("\n");

						String description = (menuItem.getDescription() == null ? "" : menuItem.getDescription().replaceAll("'", "''"));
						String imageFileName = (menuItem.getImageFileName() == null ? "" : menuItem.getImageFileName().replaceAll("'", "''"));
						String menuItemName = (menuItem.getMenuItemName() == null ? "" : menuItem.getMenuItemName().replaceAll("'", "''"));
						menuItemName = menuItemName.replaceAll("\\[tm\\]", "").replaceAll("\\[c\\]", "").replaceAll("\\[r\\]", "");
						String subGroupName = (menuItem.getSubGroupName() == null ? "" : menuItem.getSubGroupName().replaceAll("'", "''"));

						String posButtonColor = (menuItem.getPosButtonColor() == null ? "#c2ddfa" : menuItem.getPosButtonColor().replaceAll("'", "''"));
						String posButtonImage = (menuItem.getPosButtonImage() == null ? "" : menuItem.getPosButtonImage());
						String posBarCode = (menuItem.getPosBarCode() == null ? "" : menuItem.getPosBarCode().replaceAll("'", "''"));
						String menuItemNameFull = menuItem.getMenuItemNameFull();

						if(menuItemNameFull != null && menuItem.getMenuItemNameFull().trim().length() != 0)
						{
							menuItemNameFull = menuItem.getMenuItemNameFull();
						}
						else
						{
							menuItemNameFull = menuItemName;
						}

						menuItemNameFull = menuItemNameFull.replaceAll("'", "''");

						String recipeNumberOfServings = (menuItem.recipeNumberOfServings == null ? "" : menuItem.recipeNumberOfServings.replaceAll("'","''"));
						String recipePrepTime = (menuItem.recipePrepTime == null ? "" : menuItem.recipePrepTime.replaceAll("'","''"));
						String recipeCookTime = (menuItem.recipeCookTime == null ? "" : menuItem.recipeCookTime.replaceAll("'","''"));
						String recipeDifficulty = (menuItem.recipeDifficulty == null ? "" : menuItem.recipeDifficulty.replaceAll("'","''"));
						String recipeIngredients = (menuItem.recipeIngredients == null ? "" : menuItem.recipeIngredients.replaceAll("'","''"));
						String recipeInstructions = (menuItem.recipeInstructions == null ? "" : menuItem.recipeInstructions.replaceAll("'","''"));
						String recipeVideoURL = (menuItem.recipeVideoURL == null ? "" : menuItem.recipeVideoURL.replaceAll("'","''"));
						String recipeImageFileName = (menuItem.recipeImageFileName == null ? "" : menuItem.recipeImageFileName.replaceAll("'","''"));

						if (imageFileName.trim().length() > 0)
						{
							imageSet.add(imageFileName);
						}

						if (posButtonImage.trim().length() > 0)
						{
							imageSet.add(posButtonImage);
						}

						Object[] args =
								{
										sqlText(menuItem.getMenuItemCD()),              // 0
										description,                                    // 1
										numformat_2Digits.format(menuItem.getDefaultPrice()),       // 2
										numformat_2Digits.format(menuItem.getModifierCapValue()),   // 3
										numformat_2Digits.format(menuItem.getModifierInclValue()),  // 4
										sqlText(menuItem.getMenuGroupCD()),                     // 5
										imageFileName,                                          // 6
										"",                                                     // 7
										menuItemName,                                           // 8
										sqlText(menuItem.getModifierDfnCD()),                   // 9
										sqlText(menuItem.getTaxlkupcd()),                       // 10
										"",                                                     // 11
										subGroupName,                                           // 12
										(menuItem.isAllowNotes() ? 1 : 0),                      // 13
										sqlText(menuItem.getModifierTransition()),              // 14
										(menuItem.isNameOnlyDisplay() ? 1 : 0),                 // 15
										sqlText(menuItem.getUpdateTimestamp()),
										menuItem.getPosXCoord(),
										menuItem.getPosYCoord(),
										posBarCode,
										sqlText(menuItem.getPos_PrinterOne()),
										sqlText(menuItem.getPos_PrinterTwo()),
										sqlText(menuItem.getPos_PrinterThree()),
										sqlText(menuItem.getPosClassificationCodeField()),
										posButtonColor,
										sqlText(posButtonImage),
										(menuItem.isPosIsPromptForPrice() ? 1 : 0),
										(menuItem.isPosIsPromptForQuantity() ? 1 : 0),
										(menuItem.isPosIsCombinable() ? 1 : 0),
										(menuItem.isPosIsPromptForDescription() ? 1 : 0),
										(menuItem.isQualifiesForEBT() ? 1 : 0),
										menuItem.getTaxRate(),
										sqlText(menuItem.getMenucategorycd()),
										(menuItem.isModBasedMostExpensiveHalf() ? 1 : 0),                        //33
										sqlText(menuItem.getBeanType()),
										menuItem.getPosXCoord2(),
										menuItem.getPosXCoord3(),
										menuItem.getPosXCoord4(),
										menuItem.getPosXCoord5(),
										menuItem.getPosXCoord6(),
										menuItem.getPosXCoord7(),
										menuItem.getPosXCoord8(),
										menuItem.getPosXCoord9(),
										menuItem.getPosXCoord10(),
										menuItem.getPosYCoord2(),
										menuItem.getPosYCoord3(),
										menuItem.getPosYCoord4(),
										menuItem.getPosYCoord5(),
										menuItem.getPosYCoord6(),
										menuItem.getPosYCoord7(),
										menuItem.getPosYCoord8(),
										menuItem.getPosYCoord9(),
										menuItem.getPosYCoord10(),
										sqlText(menuItem.getAvailDays()),                                       //53
										sqlText(menuItem.getAltPrice1AvailDays()),
										sqlText(menuItem.getAltPrice2AvailDays()),
										sqlText(menuItem.getAltPrice3AvailDays()),
										sqlText(menuItem.getAltPrice4AvailDays()),
										sqlText(menuItem.getAvailBeginTime()),
										sqlText(menuItem.getAltPrice1BeginTime()),
										sqlText(menuItem.getAltPrice2BeginTime()),
										sqlText(menuItem.getAltPrice3BeginTime()),
										sqlText(menuItem.getAltPrice4BeginTime()),
										sqlText(menuItem.getAvailEndTime()),                                    //63
										sqlText(menuItem.getAltPrice1EndTime()),
										sqlText(menuItem.getAltPrice2EndTime()),
										sqlText(menuItem.getAltPrice3EndTime()),
										sqlText(menuItem.getAltPrice4EndTime()),
										(menuItem.getAltPrice1Enabled() ? 1 : 0),                       // 68
										(menuItem.getAltPrice2Enabled() ? 1 : 0),
										(menuItem.getAltPrice3Enabled() ? 1 : 0),
										(menuItem.getAltPrice4Enabled() ? 1 : 0),
										menuItem.getAltPrice1(),
										menuItem.getAltPrice2(),
										menuItem.getAltPrice3(),
										menuItem.getAltPrice4(),
										(menuItem.isActive() ? 1 : 0),                                          //76
										(menuItem.isDisplayInCheckbook() ? 1 : 0),                              //77
										sqlText(menuItem.getPlatformSupport()),
										menuItemNameFull,
										menuItem.getItemQuantityRemaining(),
										(menuItem.getItemQuantityIsUnlimited() ? 1 : 0),
										menuItem.posFontSize,
										(menuItem.posPromptForCourse ? 1 : 0),
										sqlText(menuItem.posDefaultCourseCode),
										(menuItem.posSupportCourse1 ? 1 : 0),
										(menuItem.posSupportCourse2 ? 1 : 0),
										(menuItem.posSupportCourse3 ? 1 : 0),
										(menuItem.posSupportCourse4 ? 1 : 0),
										(menuItem.posSupportCourse5 ? 1 : 0), //89
										(menuItem.autoExcludeModifiers ? 1 : 0),
										sqlText(menuItem.getTaxlkupcd2()),
										sqlText(menuItem.getTaxlkupcd3()),
										(menuItem.getTaxRate2()), //93
										(menuItem.getTaxRate3()),
										recipeNumberOfServings,
										recipePrepTime,
										recipeCookTime,
										recipeDifficulty,
										recipeIngredients,
										recipeInstructions,
										recipeVideoURL,
										recipeImageFileName, //102
										menuItem.getTakeOutDeliveryPrice(),     //103
										menuItem.getDisplayOrderOnKitchen(),
										sqlText(menuItem.getSupportedOrderTypes()),
										sqlText(menuItem.getPos_PrinterFour()),
										sqlText(menuItem.getPos_PrinterFive()), //107
										menuItem.getDiscountedPrice(),
										menuItem.getTaxEnabledForDelivery() ? 1 : 0,
										menuItem.getTaxEnabledForDineIn() ? 1 : 0,
										menuItem.getTaxEnabledForTakeout() ? 1 : 0,
										menuItem.getPosAgeRequirement(),        //112
										menuItem.getKitchenPrepTime(),
										menuItem.getPrintIncludedModifiers() ? 1 : 0,
										menuItem.getPromptForKitchenPrint() ? 1 : 0,
										menuItem.getKitchenPrintDefaultHoldTime(),
										menuItem.getTax1IncludedAmt(),
										menuItem.getTax2IncludedAmt(),
										menuItem.getTax3IncludedAmt(),
										menuItem.getPosIsPromptForWeight()?1:0
								};

						buff.append(MessageFormat.format(insertStr, args));
					}

					if (vectorSize > 0)
					{
						db.execSQL(buff.append(";").toString());
					}

					db.setTransactionSuccessful();
				}
				catch (final Exception e)
				{
					e.printStackTrace();
				}
				finally
				{
					db.endTransaction();
				}
			}

			if (menuItemVector != null)
			{
				menuItemVector.clear();
			}

			if (imageSet != null && imageSet.size() > 0)
			{
				ImageDownloaderExecutor imageDownloaderExecutor = new ImageDownloaderExecutor(this);
				StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
				int businessCD = stationDetailsBean.getBusinessID();

				String imageURLTemplate = stationDetailsBean.getImageServiceTemplateURL();
				String imageURL;
				int totalImages = imageSet.size();
				int currentImage = 1;
				for (String image : imageSet)
				{
					final String progressMessage = MessageFormat.format("Downloading Menu Item Image ({0,number,#} OF {1,number,#})", currentImage++, totalImages);
					runOnUiThread(new Runnable()
					{
						public void run()
						{
							progressDialog.setMessage(progressMessage);
						}
					});

					imageURL = MessageFormat.format(imageURLTemplate, image, businessCD);

					imageDownloaderExecutor.queueImage(image, imageURL);
				}
			}
		}
		catch (Throwable thrown)
		{
			throw rethrow$(thrown);
		}
	}
}
