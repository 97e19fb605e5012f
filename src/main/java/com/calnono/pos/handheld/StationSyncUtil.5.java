package com.calnono.pos.handheld;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import com.calnono.pos.cloud.database.SQLDatabaseHelperForService;
import com.calnono.pos.cloud.image.ImageDownloaderExecutor;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudMenuItemWSBean;
import com.calnono.pos.cloud.services.VectorCloudMenuItemWSBean;
import com.calnono.pos.cloud.utils.StationConfigSession;

import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;

public class StationSyncUtil {

    private ResourceBundle sqlRB = ResourceBundle.getBundle( "config.SQLResources" );
    private NumberFormat numformat_2Digits = NumberFormat.getNumberInstance();

    private static Object escapeQuotes(Object value) {
        return value instanceof String ? ((String) value).replace( "'", "''" ) : value;
    }

    public boolean updateMenuItems(VectorCloudMenuItemWSBean pItemVector, SQLDatabaseHelperForService pSqlDatabaseHelperForService, Context pContext) {

        SQLiteDatabase sqldb;
        sqldb = pSqlDatabaseHelperForService.getWritableDatabase();

        if( pItemVector != null && pItemVector.size() > 0 ) {

            final String KEY_SQL_PART1_TEMPLATE = "webservice.menuitem.1of2";
            final String KEY_SQL_PART2_TEMPLATE = "webservice.menuitem.2of2";
            final String KEY_SQL_UPDATE_TEMPLATE = "webservice.menuitem.update";
            final String KEY_SQL_NUMROWS_TEMPLATE = "webservice.menuitem.exists";

            String sqlPart1Template;
            String sqlPart2Template;
            String sqlUpdateTemplate;

            Iterator<CloudMenuItemWSBean> menuItemIterator;
            CloudMenuItemWSBean eachMenuItem;
            String sql;

            String menuItemName;
            String menuItemNameFull;
            String description;
            String imageFileName;
            String subGroupName;
            String posButtonColor;
            String posButtonImage;
            String posBarcode;

            // RECIPE STUFF
            String recipeImageFile;
            String recipeIngredients;
            String recipeInstructions;
            String recipePrepTime;
            String recipeCookTime;
            String recipeNumServings;
            String recipeVideoURL;
            String recipeDifficulty;

            Set<String> setImagesToDownload = new HashSet<String>( 5, 1.0f );

            try {

                sqldb.beginTransaction();

                sqlPart1Template = sqlRB.getString( KEY_SQL_PART1_TEMPLATE );
                sqlPart2Template = sqlRB.getString( KEY_SQL_PART2_TEMPLATE );
                sqlUpdateTemplate = sqlRB.getString( KEY_SQL_UPDATE_TEMPLATE );
                sqlRB.getString( KEY_SQL_NUMROWS_TEMPLATE );

                for( menuItemIterator = pItemVector.iterator(); menuItemIterator.hasNext();  ) { //for each menu item

                    eachMenuItem = menuItemIterator.next();

                    final StringBuffer sqlStringBuffer = new StringBuffer();

                    if( eachMenuItem.isRowInserted() ) {
                        sqlStringBuffer.append( sqlPart1Template );
                    }

                    // single quotes are doubled so the values can be embedded in the SQL text
                    description = eachMenuItem.getDescription() != null ? eachMenuItem.getDescription().replaceAll( "'", "''" ) : "";
                    imageFileName = eachMenuItem.getImageFileName() == null ? "" : eachMenuItem.getImageFileName().replaceAll( "'", "''" );
                    subGroupName = eachMenuItem.getSubGroupName() != null ? eachMenuItem.getSubGroupName().replaceAll( "'", "''" ) : "";

                    posButtonColor = eachMenuItem.getPosButtonColor() == null ? "#c2ddfa" : eachMenuItem.getPosButtonColor();
                    posButtonImage = eachMenuItem.getPosButtonImage() == null ? "" : eachMenuItem.getPosButtonImage();

                    posBarcode = eachMenuItem.getPosBarCode() == null ? "" : eachMenuItem.getPosBarCode();

                    menuItemName = eachMenuItem.getMenuItemName() != null ? eachMenuItem.getMenuItemName().replaceAll( "'", "''" ) : "";

                    menuItemName = menuItemName.replaceAll( "\\[tm\\]", "" ); //remove [tm]
                    menuItemName = menuItemName.replaceAll( "\\[c\\]", "" ); //remove [c]
                    menuItemName = menuItemName.replaceAll( "\\[r\\]", "" ); //remove [r]

                    // an empty full name falls back to the (already escaped) normal name
                    if( eachMenuItem.getMenuItemNameFull() == null || eachMenuItem.getMenuItemNameFull().trim().length() == 0 ) {
                        menuItemNameFull = menuItemName;
                    } else {
                        menuItemNameFull = eachMenuItem.getMenuItemNameFull().replaceAll( "'", "''" );
                    }

                    // RECIPE STUFF
                    recipeImageFile = eachMenuItem.recipeImageFileName == null ? "" : eachMenuItem.recipeImageFileName.replaceAll( "'", "''" );
                    recipeIngredients = eachMenuItem.recipeIngredients == null ? "" : eachMenuItem.recipeIngredients.replaceAll( "'", "''" );
                    recipeInstructions = eachMenuItem.recipeInstructions == null ? "" : eachMenuItem.recipeInstructions.replaceAll( "'", "''" );
                    recipePrepTime = eachMenuItem.recipePrepTime == null ? "" : eachMenuItem.recipePrepTime.replaceAll( "'", "''" );
                    recipeCookTime = eachMenuItem.recipeCookTime == null ? "" : eachMenuItem.recipeCookTime.replaceAll( "'", "''" );
                    recipeNumServings = eachMenuItem.recipeNumberOfServings == null ? "" : eachMenuItem.recipeNumberOfServings.replaceAll( "'", "''" );
                    recipeVideoURL = eachMenuItem.recipeVideoURL == null ? "" : eachMenuItem.recipeVideoURL.replaceAll( "'", "''" );
                    recipeDifficulty = eachMenuItem.recipeDifficulty == null ? "" : eachMenuItem.recipeDifficulty.replaceAll( "'", "''" );

                    //IMAGES
                    if( imageFileName.trim().length() > 0 ) {
                        setImagesToDownload.add(imageFileName);
                    }/*IF HAS IMAGE*/

                    if( posButtonImage.trim().length() > 0 ) {
                        setImagesToDownload.add(posButtonImage);
                    }/*IF HAS IMAGE*/

                    sql = MessageFormat.format(eachMenuItem.isRowInserted() ? sqlPart2Template : sqlUpdateTemplate,

                            eachMenuItem.getMenuItemCD(), /*0*/
                            description, /*1*/
                            numformat_2Digits.format(eachMenuItem.getDefaultPrice()), /*2*/
                            numformat_2Digits.format(eachMenuItem.getModifierCapValue()), /*3*/
                            numformat_2Digits.format(eachMenuItem.getModifierInclValue()), /*4*/
                            eachMenuItem.getMenuGroupCD(), /*5*/
                            imageFileName, /*6*/
                            "", /*7*/
                            menuItemName, /*8*/
                            eachMenuItem.getModifierDfnCD(), /*9*/
                            eachMenuItem.getTaxlkupcd(), /*10*/
                            "", /*11*/
                            subGroupName, /*12*/
                            eachMenuItem.isAllowNotes() ? 1 : 0, /*13*/
                            eachMenuItem.getModifierTransition(), /*14*/
                            eachMenuItem.isNameOnlyDisplay() ? 1 : 0, /*15*/
                            eachMenuItem.getUpdateTimestamp(), /*16*/
                            eachMenuItem.getPosXCoord(), /*17*/
                            eachMenuItem.getPosYCoord(), /*18*/
                            escapeQuotes(posBarcode), /*19*/
                            eachMenuItem.getPos_PrinterOne(), /*20*/
                            eachMenuItem.getPos_PrinterTwo(), /*21*/
                            eachMenuItem.getPos_PrinterThree(), /*22*/
                            eachMenuItem.getPosClassificationCodeField(), /*23*/
                            escapeQuotes(posButtonColor),  /*24*/
                            escapeQuotes(posButtonImage), /*25*/
                            eachMenuItem.isPosIsPromptForPrice() ? 1 : 0, /*26*/
                            eachMenuItem.isPosIsPromptForQuantity() ? 1 : 0, /*27*/
                            eachMenuItem.isPosIsCombinable() ? 1 : 0, /*28*/
                            eachMenuItem.isPosIsPromptForDescription() ? 1 : 0, /*29*/
                            eachMenuItem.isQualifiesForEBT() ? 1 : 0, /*30*/
                            eachMenuItem.getTaxRate(), /*31*/
                            eachMenuItem.getMenucategorycd(), /*32*/
                            eachMenuItem.isModBasedMostExpensiveHalf() ? 1 : 0, /*33*/
                            eachMenuItem.getBeanType(), /*34*/

                            eachMenuItem.getPosXCoord2(), /*35*/
                            eachMenuItem.getPosXCoord3(), /*36*/
                            eachMenuItem.getPosXCoord4(), /*37*/
                            eachMenuItem.getPosXCoord5(), /*38*/
                            eachMenuItem.getPosXCoord6(), /*39*/
                            eachMenuItem.getPosXCoord7(), /*40*/
                            eachMenuItem.getPosXCoord8(), /*41*/
                            eachMenuItem.getPosXCoord9(), /*42*/
                            eachMenuItem.getPosXCoord10(), /*43*/
                            eachMenuItem.getPosYCoord2(), /*44*/
                            eachMenuItem.getPosYCoord3(), /*45*/
                            eachMenuItem.getPosYCoord4(), /*46*/
                            eachMenuItem.getPosYCoord5(), /*47*/
                            eachMenuItem.getPosYCoord6(), /*48*/
                            eachMenuItem.getPosYCoord7(), /*49*/
                            eachMenuItem.getPosYCoord8(), /*50*/
                            eachMenuItem.getPosYCoord9(), /*51*/
                            eachMenuItem.getPosYCoord10(), /*52*/

                            //AvailDays
                            escapeQuotes(eachMenuItem.getAvailDays()), /*53*/
                            escapeQuotes(eachMenuItem.getAltPrice1AvailDays()), /*54*/
                            escapeQuotes(eachMenuItem.getAltPrice2AvailDays()), /*55*/
                            escapeQuotes(eachMenuItem.getAltPrice3AvailDays()), /*56*/
                            escapeQuotes(eachMenuItem.getAltPrice4AvailDays()), /*57*/

                            //Start Times
                            escapeQuotes(eachMenuItem.getAvailBeginTime()), /*58*/
                            escapeQuotes(eachMenuItem.getAltPrice1BeginTime()), /*59*/
                            escapeQuotes(eachMenuItem.getAltPrice2BeginTime()), /*60*/
                            escapeQuotes(eachMenuItem.getAltPrice3BeginTime()), /*61*/
                            escapeQuotes(eachMenuItem.getAltPrice4BeginTime()), /*62*/

                            //End Times
                            escapeQuotes(eachMenuItem.getAvailEndTime()), /*63*/
                            escapeQuotes(eachMenuItem.getAltPrice1EndTime()), /*64*/
                            escapeQuotes(eachMenuItem.getAltPrice2EndTime()), /*65*/
                            escapeQuotes(eachMenuItem.getAltPrice3EndTime()), /*66*/
                            escapeQuotes(eachMenuItem.getAltPrice4EndTime()), /*67*/

                            //Alternate price enables flag
                            eachMenuItem.getAltPrice1Enabled() ? 1 : 0, /*68*/
                            eachMenuItem.getAltPrice2Enabled() ? 1 : 0, /*69*/
                            eachMenuItem.getAltPrice3Enabled() ? 1 : 0, /*70*/
                            eachMenuItem.getAltPrice4Enabled() ? 1 : 0, /*71*/

                            //Alternate Prices
                            eachMenuItem.getAltPrice1(), /*72*/
                            eachMenuItem.getAltPrice2(), /*73*/
                            eachMenuItem.getAltPrice3(), /*74*/
                            eachMenuItem.getAltPrice4(), /*75*/

                            eachMenuItem.isActive() ? 1 : 0, /*76*/
                            eachMenuItem.isDisplayInCheckbook() ? 1 : 0, /*77*/
                            escapeQuotes(eachMenuItem.getPlatformSupport()), /*78*/

                            menuItemNameFull, /* full name, or the normal name if the full name is empty */ /*79*/
                            eachMenuItem.getItemQuantityRemaining(), /*80*/
                            eachMenuItem.getItemQuantityIsUnlimited() ? 1 : 0, /*81*/

                            eachMenuItem.posFontSize, /*82*/

                            eachMenuItem.posPromptForCourse ? 1 : 0, /*83*/
                            eachMenuItem.posDefaultCourseCode, /*84*/
                            eachMenuItem.posSupportCourse1 ? 1 : 0, /*85*/
                            eachMenuItem.posSupportCourse2 ? 1 : 0, /*86*/
                            eachMenuItem.posSupportCourse3 ? 1 : 0, /*87*/
                            eachMenuItem.posSupportCourse4 ? 1 : 0, /*88*/
                            eachMenuItem.posSupportCourse5 ? 1 : 0, /*89*/

                            eachMenuItem.autoExcludeModifiers ? 1 : 0, /*90*/
                            eachMenuItem.getTaxlkupcd2(), /*91*/
                            eachMenuItem.getTaxlkupcd3(), /*92*/
                            eachMenuItem.getTaxRate2(), /*93*/
                            eachMenuItem.getTaxRate3(), /*94*/

                            // RECIPE STUFF
                            recipeNumServings, /*95*/

                            recipePrepTime, /*96*/

                            recipeCookTime, /*97*/

                            recipeDifficulty, /*98*/

                            recipeIngredients, /*99*/

                            recipeInstructions, /*100*/

                            recipeVideoURL, /*101*/

                            recipeImageFile /*102*/

                            ,eachMenuItem.getTakeOutDeliveryPrice() /*103*/,
                            eachMenuItem.getDisplayOrderOnKitchen() /*104*/,
                            escapeQuotes(eachMenuItem.getSupportedOrderTypes()) /*105*/,

                            eachMenuItem.getPos_PrinterFour() /*106*/,
                            eachMenuItem.getPos_PrinterFive() /*107*/

                            ,eachMenuItem.getDiscountedPrice() /*108*/

                            ,eachMenuItem.getTaxEnabledForDelivery() ? 1 : 0 /*109*/,
                            eachMenuItem.getTaxEnabledForDineIn() ? 1 : 0 /*110*/,
                            eachMenuItem.getTaxEnabledForTakeout() ? 1 : 0 /*111*/,

                            eachMenuItem.getPosAgeRequirement() /*112*/

                            ,eachMenuItem.getKitchenPrepTime() /*113*/

                            ,eachMenuItem.getPrintIncludedModifiers() ? 1 : 0 /*114*/,
                            eachMenuItem.getPromptForKitchenPrint() ? 1 : 0 /*115*/,
                            eachMenuItem.getKitchenPrintDefaultHoldTime() /*116*/

                            ,eachMenuItem.getTax1IncludedAmt() /*117*/,
                            eachMenuItem.getTax2IncludedAmt() /*118*/,
                            eachMenuItem.getTax3IncludedAmt() /*119*/,

                            eachMenuItem.getPosIsPromptForWeight() ? 1 : 0 /*120*/
                    );

                    sql = sqlStringBuffer.append(sql).append(";").toString();

                    sqldb.execSQL(sql);

                }//for eachMenuItem

                sqldb.setTransactionSuccessful();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                sqldb.endTransaction();
            }//finally

            if( setImagesToDownload.size() > 0 ) {

                ImageDownloaderExecutor imageDownloaderExecutor = new ImageDownloaderExecutor( pContext );

                StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
                int businessId = stationDetailsBean.getBusinessID();
                String imageURLTemplate = stationDetailsBean.getImageServiceTemplateURL();

                String eachImage;
                String eachImageURL;
                for( Iterator<String> iterator = setImagesToDownload.iterator(); iterator.hasNext(); ) {

                    eachImage = (String) iterator.next();
                    eachImageURL = MessageFormat.format( imageURLTemplate, eachImage, Integer.valueOf(businessId) );
                    imageDownloaderExecutor.queueImage( eachImage, eachImageURL );
                }

            }//if new images

            pItemVector.clear();

            return false;
        }/*IF ARRAY != NULL*/else {
            if( pItemVector != null ) {
                pItemVector.clear();
            }
            return true; //array is null or empty so return success
        }

    }//updateMenuItems
}//StationSyncUtil
