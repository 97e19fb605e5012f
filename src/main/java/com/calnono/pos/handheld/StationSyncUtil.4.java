package com.calnono.pos.handheld;

import android.app.Activity;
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

public class StationSyncUtil
{
    private ResourceBundle sqlRB = ResourceBundle.getBundle("config.SQLResources");
    private Activity activity;

    private NumberFormat numformat_2Digits = NumberFormat.getNumberInstance();
    
    private void insertMenuItems(final ProgressDialog progressDialog)
    {
        try
        {
        final int stepsTotal = 2;

        activity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                progressDialog.setMessage("Downloading Menu Items From The Cloud (1 of " + stepsTotal + ")...");
            }
        });

        final CloudServicesService cloudService = WebServiceConnector.getWebServiceConnector(activity);
        Set<String> imageNames = null;
        VectorCloudMenuItemWSBean vectorCloudMenuItemWSBean=null;

        vectorCloudMenuItemWSBean = cloudService.getAllMenuItems(0L, null);
        final SQLiteDatabase db = SQLDatabaseHelper.getHelper(activity.getApplicationContext()).getWritableDatabase();

        if(vectorCloudMenuItemWSBean!=null)
        {
            imageNames = new HashSet<String>(10);

            StringBuffer itemInsert = new StringBuffer();

            try
            {
                db.beginTransaction();

                int limit = vectorCloudMenuItemWSBean.size();

                String del = sqlRB.getString("webservice.menuitem.del");
                String insert1 = sqlRB.getString("webservice.menuitem.1of"+stepsTotal);
                String insert2 = sqlRB.getString("webservice.menuitem.2of"+stepsTotal);

                //runs the configured delete before the batched inserts
                db.execSQL(del);

                String description;
                String imageFileName;
                String menuItemName;
                String subGroupName;
                String posButtonColor;
                String posButtonImage;
                String posBarCode;
                String menuItemNameFull;

                for(int i=0;i<limit;i++)
                {
                    CloudMenuItemWSBean cloudMenuItemWSBean = vectorCloudMenuItemWSBean.get(i);

                    // rows are inserted in batches of 100 per statement
                    if((i%100) == 0)
                    {
                        if(i>0)
                        {
                            itemInsert.append(";"); //execute next batch
                            db.execSQL(itemInsert.toString());
                            itemInsert = new StringBuffer();
                        }

                        itemInsert.append(insert1);
                    }
                    else if(i>0)
                    {
                        itemInsert.append(" , ");
                    }

                    itemInsert.append("\n");


                    description = (cloudMenuItemWSBean.getDescription() == null?"":cloudMenuItemWSBean.getDescription().replaceAll("'", "''"));

                    imageFileName = (cloudMenuItemWSBean.getImageFileName()==null?"":cloudMenuItemWSBean.getImageFileName().replaceAll("'", "''"));

                    menuItemName = (cloudMenuItemWSBean.getMenuItemName()==null?"":cloudMenuItemWSBean.getMenuItemName())
                                        .replaceAll("'", "''")
                                        .replaceAll("\\[tm\\]", "")
                                        .replaceAll("\\[c\\]", "")
                                        .replaceAll("\\[r\\]", "")
                                        ;

                    subGroupName = (cloudMenuItemWSBean.getSubGroupName()==null?"":cloudMenuItemWSBean.getSubGroupName().replaceAll("'", "''"));

                    posButtonColor = (cloudMenuItemWSBean.getPosButtonColor()==null?"#c2ddfa":cloudMenuItemWSBean.getPosButtonColor().replaceAll("'", "''"));       //default color to blue

                    posButtonImage = (cloudMenuItemWSBean.getPosButtonImage()==null?"":cloudMenuItemWSBean.getPosButtonImage());

                    posBarCode = (cloudMenuItemWSBean.getPosBarCode()==null?"":cloudMenuItemWSBean.getPosBarCode().replaceAll("'", "''"));

                    menuItemNameFull = cloudMenuItemWSBean.getMenuItemNameFull();
                    if(menuItemNameFull == null || cloudMenuItemWSBean.getMenuItemNameFull().trim().length()==0)
                    {
                        menuItemNameFull = menuItemName;
                    }
                    else
                    {
                        menuItemNameFull = cloudMenuItemWSBean.getMenuItemNameFull();
                    }

                    menuItemNameFull = menuItemNameFull.replaceAll("'", "''");


                    String recipeNumberOfServings;
                    String recipePrepTime;
                    String recipeCookTime;
                    String recipeDifficulty;
                    String recipeIngredients;
                    String recipeInstructions;
                    String recipeVideoURL;
                    String recipeImageFileName;

                    recipeNumberOfServings = (cloudMenuItemWSBean.recipeNumberOfServings==null?"":cloudMenuItemWSBean.recipeNumberOfServings.replaceAll("'", "''"));

                    recipePrepTime = (cloudMenuItemWSBean.recipePrepTime==null?"":cloudMenuItemWSBean.recipePrepTime.replaceAll("'", "''"));

                    recipeCookTime = (cloudMenuItemWSBean.recipeCookTime==null?"":cloudMenuItemWSBean.recipeCookTime.replaceAll("'", "''"));

                    recipeDifficulty = (cloudMenuItemWSBean.recipeDifficulty==null?"":cloudMenuItemWSBean.recipeDifficulty.replaceAll("'", "''"));

                    recipeIngredients = (cloudMenuItemWSBean.recipeIngredients==null?"":cloudMenuItemWSBean.recipeIngredients.replaceAll("'", "''"));

                    recipeInstructions = (cloudMenuItemWSBean.recipeInstructions==null?"":cloudMenuItemWSBean.recipeInstructions.replaceAll("'", "''"));

                    recipeVideoURL = (cloudMenuItemWSBean.recipeVideoURL==null?"":cloudMenuItemWSBean.recipeVideoURL.replaceAll("'", "''"));

                    recipeImageFileName  = (cloudMenuItemWSBean.recipeImageFileName==null?"":cloudMenuItemWSBean.recipeImageFileName.replaceAll("'", "''"));

                    if(imageFileName.trim().length() > 0)
                    {
                        imageNames.add(imageFileName);
                    }
                    if(posButtonImage.trim().length() > 0)
                    {
                        imageNames.add(posButtonImage);
                    }

                    posButtonImage = posButtonImage.replaceAll("'", "''");


                    itemInsert.append(
                                        MessageFormat.format(
                                                            insert2,

                                                            (Object[]) new Object[]
                                                            {
                                                                 cloudMenuItemWSBean.getMenuItemCD(), // 1
                                                                 description, // 2
                                                                 numformat_2Digits.format(cloudMenuItemWSBean.getDefaultPrice()),// 3
                                                                 numformat_2Digits.format(cloudMenuItemWSBean.getModifierCapValue()), // 4
                                                                 numformat_2Digits.format(cloudMenuItemWSBean.getModifierInclValue()), // 5
                                                                 cloudMenuItemWSBean.getMenuGroupCD(), // 6
                                                                 imageFileName, // 7
                                                                 "", // 8
                                                                 menuItemName, // 9
                                                                 cloudMenuItemWSBean.getModifierDfnCD(), // 10
                                                                 cloudMenuItemWSBean.getTaxlkupcd(), // 11
                                                                 "", // 12
                                                                 subGroupName, // 13
                                                                 (cloudMenuItemWSBean.isAllowNotes()?1:0), // 14 allownotes


                                                                 (cloudMenuItemWSBean.getModifierTransition()), // 15 modifier transition
                                                                 (cloudMenuItemWSBean.isNameOnlyDisplay()?1:0), //16 name only display
                                                                 cloudMenuItemWSBean.getUpdateTimestamp(), //17 timestamp
                                                                 cloudMenuItemWSBean.getPosXCoord(), //18 x
                                                                 cloudMenuItemWSBean.getPosYCoord(), //19 y
                                                                 posBarCode, //20 barcode
                                                                 cloudMenuItemWSBean.getPos_PrinterOne(), //21 print1
                                                                 cloudMenuItemWSBean.getPos_PrinterTwo(), //22 print2
                                                                 cloudMenuItemWSBean.getPos_PrinterThree(), //23 print3
                                                                 cloudMenuItemWSBean.getPosClassificationCodeField(), //24 pos class code
                                                                 posButtonColor, //25
                                                                 posButtonImage, //26
                                                                 (cloudMenuItemWSBean.isPosIsPromptForPrice()?1:0), //27 promptforprice
                                                                 (cloudMenuItemWSBean.isPosIsPromptForQuantity()?1:0), //28 promptforquantity
                                                                 (cloudMenuItemWSBean.isPosIsCombinable()?1:0), //29 isCombinable
                                                                 (cloudMenuItemWSBean.isPosIsPromptForDescription()?1:0), //30
                                                                 (cloudMenuItemWSBean.isQualifiesForEBT()?1:0), //31
                                                                 cloudMenuItemWSBean.getTaxRate(), //32
                                                                 cloudMenuItemWSBean.getMenucategorycd(),//33
                                                                 (cloudMenuItemWSBean.isModBasedMostExpensiveHalf()?1:0), //34
                                                                 cloudMenuItemWSBean.getBeanType(), //35
                                                                 cloudMenuItemWSBean.getPosXCoord2(), //36
                                                                 cloudMenuItemWSBean.getPosXCoord3(), //37
                                                                 cloudMenuItemWSBean.getPosXCoord4(), //38
                                                                 cloudMenuItemWSBean.getPosXCoord5(), //39
                                                                 cloudMenuItemWSBean.getPosXCoord6(), //40
                                                                 cloudMenuItemWSBean.getPosXCoord7(), //41
                                                                 cloudMenuItemWSBean.getPosXCoord8(), //42
                                                                 cloudMenuItemWSBean.getPosXCoord9(), //43
                                                                 cloudMenuItemWSBean.getPosXCoord10(), //44
                                                                 cloudMenuItemWSBean.getPosYCoord2(), //45
                                                                 cloudMenuItemWSBean.getPosYCoord3(), //46
                                                                 cloudMenuItemWSBean.getPosYCoord4(), //47
                                                                 cloudMenuItemWSBean.getPosYCoord5(), //48
                                                                 cloudMenuItemWSBean.getPosYCoord6(), //49
                                                                 cloudMenuItemWSBean.getPosYCoord7(), //50
                                                                 cloudMenuItemWSBean.getPosYCoord8(), //51
                                                                 cloudMenuItemWSBean.getPosYCoord9(), //52
                                                                 cloudMenuItemWSBean.getPosYCoord10(),//53
                                                                 cloudMenuItemWSBean.getAvailDays(), //54
                                                                 cloudMenuItemWSBean.getAltPrice1AvailDays(), //55
                                                                 cloudMenuItemWSBean.getAltPrice2AvailDays(), //56
                                                                 cloudMenuItemWSBean.getAltPrice3AvailDays(), //57
                                                                 cloudMenuItemWSBean.getAltPrice4AvailDays(), //58
                                                                 cloudMenuItemWSBean.getAvailBeginTime(), //59
                                                                 cloudMenuItemWSBean.getAltPrice1BeginTime(), //60
                                                                 cloudMenuItemWSBean.getAltPrice2BeginTime(), //61
                                                                 cloudMenuItemWSBean.getAltPrice3BeginTime(), //62
                                                                 cloudMenuItemWSBean.getAltPrice4BeginTime(), //63
                                                                 cloudMenuItemWSBean.getAvailEndTime(), //64
                                                                 cloudMenuItemWSBean.getAltPrice1EndTime(), //65
                                                                 cloudMenuItemWSBean.getAltPrice2EndTime(), //66
                                                                 cloudMenuItemWSBean.getAltPrice3EndTime(), //67
                                                                 cloudMenuItemWSBean.getAltPrice4EndTime(), //68
                                                                 (cloudMenuItemWSBean.getAltPrice1Enabled()?1:0),//69
                                                                 (cloudMenuItemWSBean.getAltPrice2Enabled()?1:0),//70
                                                                 (cloudMenuItemWSBean.getAltPrice3Enabled()?1:0),//71
                                                                 (cloudMenuItemWSBean.getAltPrice4Enabled()?1:0),//72
                                                                 cloudMenuItemWSBean.getAltPrice1(), //73
                                                                 cloudMenuItemWSBean.getAltPrice2(), //74
                                                                 cloudMenuItemWSBean.getAltPrice3(), //75
                                                                 cloudMenuItemWSBean.getAltPrice4(), //76
                                                                 (cloudMenuItemWSBean.isActive()?1:0), // 77
                                                                 (cloudMenuItemWSBean.isDisplayInCheckbook()?1:0), // 78
                                                                 cloudMenuItemWSBean.getPlatformSupport(), // 79
                                                                 menuItemNameFull, // 80
                                                                 cloudMenuItemWSBean.getItemQuantityRemaining(), // 81
                                                                 cloudMenuItemWSBean.getItemQuantityIsUnlimited()?1:0, // 82
                                                                 cloudMenuItemWSBean.posFontSize,  // 83
                                                                 (cloudMenuItemWSBean.posPromptForCourse?1:0), // 84
                                                                 cloudMenuItemWSBean.posDefaultCourseCode, // 85
                                                                 (cloudMenuItemWSBean.posSupportCourse1?1:0), // 86
                                                                 (cloudMenuItemWSBean.posSupportCourse2?1:0), // 87
                                                                 (cloudMenuItemWSBean.posSupportCourse3?1:0), // 88
                                                                 (cloudMenuItemWSBean.posSupportCourse4?1:0), // 89
                                                                 (cloudMenuItemWSBean.posSupportCourse5?1:0), // 90
                                                                 (cloudMenuItemWSBean.autoExcludeModifiers?1:0), // 91
                                                                 
                                                                 cloudMenuItemWSBean.getTaxlkupcd2(),//92
                                                                 cloudMenuItemWSBean.getTaxlkupcd3(),//93
                                                                 cloudMenuItemWSBean.getTaxRate2(),//94
                                                                 cloudMenuItemWSBean.getTaxRate3(),//95

                                                                 recipeNumberOfServings, // 96
                                                                 recipePrepTime, // 97
                                                                 recipeCookTime, // 98
                                                                 recipeDifficulty, // 99
                                                                 recipeIngredients, // 100
                                                                 recipeInstructions, // 101
                                                                 recipeVideoURL, // 102
                                                                 recipeImageFileName, // 103

                                                                 cloudMenuItemWSBean.getTakeOutDeliveryPrice(), // 104
                                                                 cloudMenuItemWSBean.getDisplayOrderOnKitchen(), // 105
                                                                 cloudMenuItemWSBean.getSupportedOrderTypes(), // 106

                                                                 cloudMenuItemWSBean.getPos_PrinterFour(), // 107
                                                                 cloudMenuItemWSBean.getPos_PrinterFive(), // 108

                                                                 cloudMenuItemWSBean.getDiscountedPrice(), //109

                                                                 (cloudMenuItemWSBean.getTaxEnabledForDelivery()?1:0), //110
                                                                 (cloudMenuItemWSBean.getTaxEnabledForDineIn()?1:0), //111
                                                                 (cloudMenuItemWSBean.getTaxEnabledForTakeout()?1:0), //112
                                                                 cloudMenuItemWSBean.getPosAgeRequirement(), //113
                                                                 cloudMenuItemWSBean.getKitchenPrepTime(),//114
                                                                 (cloudMenuItemWSBean.getPrintIncludedModifiers()?1:0), //115
                                                                 (cloudMenuItemWSBean.getPromptForKitchenPrint()?1:0), //116
                                                                 cloudMenuItemWSBean.getKitchenPrintDefaultHoldTime(), //117
                                                                 
                                                                 cloudMenuItemWSBean.getTax1IncludedAmt(),  //118
                                                                 cloudMenuItemWSBean.getTax2IncludedAmt(),  //119
                                                                 cloudMenuItemWSBean.getTax3IncludedAmt(),  //120
                                                                 (cloudMenuItemWSBean.getPosIsPromptForWeight()?1:0) //121
                                                            }
                                                  )
                                   );
                }

                if(limit > 0)
                {
                    itemInsert.append(";");

                    //execute next batch
                    db.execSQL(itemInsert.toString());
                }

                db.setTransactionSuccessful();
            }
            catch(Exception se)
            {
                se.printStackTrace();
                
            }
            finally
            {
                db.endTransaction();
            }
        } //END VectorCloudMenuItemWSBean
        
        if(vectorCloudMenuItemWSBean!=null) //NOTE clear memory
            vectorCloudMenuItemWSBean.clear();

        if(imageNames!=null && imageNames.size()>0)
        {
            final ImageDownloaderExecutor downloader = new ImageDownloaderExecutor(activity);

            final StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
            final String TEMPLATE = stationDetailsBean.getImageServiceTemplateURL();
            final int BUSSINESSID = stationDetailsBean.getBusinessID();

            final int TOTAL = imageNames.size();
            int imageCount = 1;
            for(String imageName : imageNames)
            {
                final String MESSAGE = MessageFormat.format("Downloading Menu Item Image ({0,number,#} OF {1,number,#})", new Object[]{ Integer.valueOf(imageCount++), Integer.valueOf(TOTAL) });

                activity.runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        progressDialog.setMessage(MESSAGE);
                    }
                });

                String url = MessageFormat.format(TEMPLATE, new Object[]{imageName, Integer.valueOf(BUSSINESSID)});

                downloader.queueImage(imageName, url);
            }
        } //END IMAGES

    }catch(Throwable undeclared$){
        throw rethrow$(undeclared$);
        }
    }
}
