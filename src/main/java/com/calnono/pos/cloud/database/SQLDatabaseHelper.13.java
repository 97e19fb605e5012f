package com.calnono.pos.cloud.database;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.calnono.pos.cloud.model.MenuModifierGroupDefinitionWSBean;
import com.calnono.pos.cloud.services.CloudMenuItemWSBean;
import com.calnono.pos.cloud.services.CloudSystemAttributesBean;
import com.calnono.pos.cloud.services.SuggestiveHeaderBean;
import com.calnono.pos.cloud.services.SuggestiveQualsBean;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Only the suggestive-item lookups and the cursor-to-bean mappers of this helper appear here;
 * every public method shown returns an empty result rather than null.
 */
public class SQLDatabaseHelper extends SQLiteOpenHelper
{

    /**
     * Returns the menu items suggested for the cart and never returns null. A null or empty cart,
     * no headers, no qualifier rows or no qualifying header all give an empty list. isTheTest is
     * only passed through to the item query.
     */
    public List<CloudMenuItemWSBean> getSuggestedMenuItems(boolean isTheTest, List<CloudMenuItemWSBean> shoppingCart)
    {

        // Gather things we need to run a query
        List<CloudMenuItemWSBean> sugMenuItems = null;
        // Stop before any database read when there is nothing in the cart to match against.
        if (shoppingCart == null || shoppingCart.size() == 0)
        {
            //return a new empty list
            return new ArrayList<CloudMenuItemWSBean>(0);
        }

        //Get ready to get some suggestive quals
        List<SuggestiveHeaderBean> headers = getSuggestiveHeaders();
        List<Long> sugHeaderCDs = null;
        // With no headers nothing can be suggested, so every query is skipped and the empty list
        // at the end is returned.
        if (headers != null && headers.size() > 0)
        {
            sugHeaderCDs = new LinkedList<Long>();
            for (SuggestiveHeaderBean header : headers)
            {
                sugHeaderCDs.add(header.getSuggestiveHeaderCD());
            }

            // Sets drop repeated codes so each IN list names a code once. For example, three cart
            // lines from group 4 add a single 4 to menuGroupCDs. Capacity 5 with load factor 1
            // holds five codes before the set grows.
            Set<Integer> menuItemCDs = new HashSet<Integer>(5, 1F);
            Set<Integer> menuGroupCDs = new HashSet<Integer>(5, 1F);

            for (CloudMenuItemWSBean carMI : shoppingCart)
            {
                menuItemCDs.add(carMI.getMenuItemCD());
                menuGroupCDs.add(carMI.getMenuGroupCD());
            }

            // The cart is non-empty here, so both sets hold at least one code; the check keeps an
            // empty IN list out of the qualifier query.
            if (menuGroupCDs.size() > 0 && menuItemCDs.size() > 0)
            {
                // The header codes go in twice, once as an IN string and once as a list, because
                // getSuggestiveQualifiers takes both forms.
                List<SuggestiveQualsBean> quals = getSuggestiveQualifiers(getInStatementForInts(menuItemCDs),
                                                                          getInStatementForInts(menuGroupCDs),
                                                                          getInStatementForLongs(sugHeaderCDs),
                                                                          sugHeaderCDs);

                // there may not have been any quals installed
                // so we only want to do this if something was found
                if (quals != null & quals.size() > 0)
                {
                    //make a new set with the found quals
                    Set<Long> goodHeaderCDs = new LinkedHashSet<Long>(quals.size()+1);
                    // All headers that have any qualifier row go in first. LinkedHashSet keeps the
                    // order in which the rows name them, and that order reaches the item query.
                    for (SuggestiveQualsBean qual : quals)
                    {
                        goodHeaderCDs.add(qual.getSuggestiveHeaderCD());
                    }

                    // remove the headers that don't qualify
                    for (SuggestiveQualsBean qual : quals)
                    {
                        // One failing row removes its header even if other rows for the same
                        // header qualify. Rows (7, true), (7, false), (9, true) leave only 9.
                        // Removal runs as a second pass so that a later qualifying row cannot add
                        // a header back after it was removed.
                        if (!qual.getDoesQualify())
                        {
                             goodHeaderCDs.remove(qual.getSuggestiveHeaderCD());
                        }
                    }

                    // go to the db for the list of items
                    if (goodHeaderCDs.size() > 0)
                    {
                        // The IN string is built only from headers that survived the removal pass,
                        // so items of disqualified headers are never fetched.
                        String inSugHeaderCDs = getInStatementForLongs(goodHeaderCDs);
                        // sugMenuItems stays null when no header qualifies; the null check below
                        // turns that into an empty list.
                        sugMenuItems = getMenuItemsBySuggestiveHeader(isTheTest, inSugHeaderCDs, goodHeaderCDs);
                    }

                    // cleanup this memory hog..
                    goodHeaderCDs.clear();
                }

                // dispose of the quals
                if (quals != null)
                {
                    quals.clear();
                }
                quals = null;
            }

            // get rid of these - they are getting large
            menuGroupCDs.clear();
            menuItemCDs.clear();
            // sugHeaderCDs is non-null here because headers was non-empty and one code was added
            // per header.
            sugHeaderCDs.clear();

            // dispose of the headers
            headers.clear();
            // headers is set to null so the clear below runs only for a header list that came back
            // empty.
            headers = null;
        }

        if (headers != null)
        {
            headers.clear();
        }

        // dont return a null list
        if (sugMenuItems == null)
        {
            // Callers always get a list, never null.
            sugMenuItems = new ArrayList<CloudMenuItemWSBean>(0);
        }

        return sugMenuItems;
    }

    /**
     * Same selection as getSuggestedMenuItems, but returns the count from
     * getMenuItemsBySuggestiveHeaderCount. It returns 0 for an empty or null cart, no headers, no
     * qualifier rows or no qualifying header. Keep the two methods' qualifying rules in step, or
     * the count will not match the list.
     */
    public int getSuggestedMenuItemsCount(boolean isTheTest, List<CloudMenuItemWSBean> shoppingCart)
    {

        // Gather things we need to run a query
        int sugItemsCount = 0;
        if (shoppingCart == null || shoppingCart.size() == 0)
        {
            return sugItemsCount;
        }

        //Get ready to get some suggestive quals
        List<SuggestiveHeaderBean> headers = getSuggestiveHeaders();
        List<Long> sugHeaderCDs = null;
        if (headers != null && headers.size() > 0)
        {
            sugHeaderCDs = new LinkedList<Long>();
            for (SuggestiveHeaderBean header : headers)
            {
                sugHeaderCDs.add(header.getSuggestiveHeaderCD());
            }

            // Sets drop repeated item and group codes so each IN list names a code once.
            Set<Integer> menuItemCDs = new HashSet<Integer>(5, 1F);
            Set<Integer> menuGroupCDs = new HashSet<Integer>(5, 1F);

            for (CloudMenuItemWSBean carMI : shoppingCart)
            {
                menuItemCDs.add(carMI.getMenuItemCD());
                menuGroupCDs.add(carMI.getMenuGroupCD());
            }

            if (menuGroupCDs.size() > 0 && menuItemCDs.size() > 0)
            {
                List<SuggestiveQualsBean> quals = getSuggestiveQualifiers(getInStatementForInts(menuItemCDs),
                                                                          getInStatementForInts(menuGroupCDs),
                                                                          getInStatementForLongs(sugHeaderCDs),
                                                                          sugHeaderCDs);

                // there may not have been any quals installed
                // so we only want to do this if something was found
                if (quals != null & quals.size() > 0)
                {
                    //make a new set with the found quals
                    Set<Long> goodHeaderCDs = new LinkedHashSet<Long>(quals.size()+1);
                    // Collect every header that has a qualifier row before any is removed, so a
                    // later qualifying row cannot add back a header already removed.
                    for (SuggestiveQualsBean qual : quals)
                    {
                        goodHeaderCDs.add(qual.getSuggestiveHeaderCD());
                    }

                    // remove the bad headers
                    for (SuggestiveQualsBean qual : quals)
                    {
                        // Any single non-qualifying row for a header excludes it from the count.
                        if (!qual.getDoesQualify())
                        {
                             goodHeaderCDs.remove(qual.getSuggestiveHeaderCD());
                        }
                    }

                    // get the count of items
                    if (goodHeaderCDs.size() > 0)
                    {
                        String inSugHeaderCDs = getInStatementForLongs(goodHeaderCDs);
                        // sugItemsCount stays 0 when no header qualifies.
                        sugItemsCount = getMenuItemsBySuggestiveHeaderCount(isTheTest, inSugHeaderCDs, goodHeaderCDs);
                    }

                    // cleanup this memory hog
                    goodHeaderCDs.clear();
                }

                // dispose of the quals
                if (quals != null)
                {
                    quals.clear();
                }
                quals = null;
            }

            // get rid of these - they are getting large
            menuGroupCDs.clear();
            menuItemCDs.clear();
            sugHeaderCDs.clear();

            // dispose of the headers
            headers.clear();
            // headers is set to null so the clear below applies only to a header list that came
            // back empty.
            headers = null;
        }

        if (headers != null)
        {
            headers.clear();
        }

        return sugItemsCount;
    }

    // **********************
    // Populate Bean Methods
    // **********************

   public static List<CloudSystemAttributesBean> populateSystemAttributesBean(Cursor resultFromQuery)
    {
        // Maps each cursor row to a CloudSystemAttributesBean in row order. It never returns null:
        // an empty cursor gives an empty list. If an exception occurs, it is logged and the beans
        // mapped before it are still returned. The cursor is not closed here; the caller still
        // owns it.
        List<CloudSystemAttributesBean> rv = null;
        try {
            if (resultFromQuery.getCount() > 0)
            {
                rv = new ArrayList<CloudSystemAttributesBean>(resultFromQuery.getCount()+1);

            // A fresh cursor sits before the first row, so it must be moved there before the first
            // read.
            resultFromQuery.moveToFirst();

            while (!resultFromQuery.isAfterLast())
            {
                CloudSystemAttributesBean bean = new CloudSystemAttributesBean();

                long temp;
                bean.storeFrontCD = resultFromQuery.getLong(resultFromQuery.getColumnIndex("StoreFrontCD"));
                bean.storeFrontName = resultFromQuery.getString(resultFromQuery.getColumnIndex("StoreFrontName"));
                bean.longitude = resultFromQuery.getDouble(resultFromQuery.getColumnIndex("Longitude"));
                bean.latitude = resultFromQuery.getDouble(resultFromQuery.getColumnIndex("Latitude"));
                bean.receiptHeader =  resultFromQuery.getString(resultFromQuery.getColumnIndex("ReceiptHeader"));
                bean.receiptFooter = resultFromQuery.getString(resultFromQuery.getColumnIndex("ReceiptFooter"));
                bean.tax1Percentage = resultFromQuery.getDouble(resultFromQuery.getColumnIndex("Tax1Percentage"));
                bean.updateTimeStamp = resultFromQuery.getLong(resultFromQuery.getColumnIndex("UpdateTimestamp"));
                bean.minimumDeliveryOrderAmount =  resultFromQuery.getDouble(resultFromQuery.getColumnIndex("MinimumDeliveryOrderAmount"));
                bean.maxDeliveryDistance = resultFromQuery.getDouble(resultFromQuery.getColumnIndex("MaxDeliveryDistance"));
                bean.timeZone = resultFromQuery.getString(resultFromQuery.getColumnIndex("TimeZone"));

                // Flags are stored as integers. Only exactly 1 maps to true; 0 or any other value
                // maps to false.
                temp = resultFromQuery.getLong(resultFromQuery.getColumnIndex("NosaleRequiresDescription"));
                bean.nosaleRequiresDescription = (temp == 1) ? true : false;

                bean.drawerDescrAllowance = resultFromQuery.getDouble(resultFromQuery.getColumnIndex("DrawerDescrAllowance"));

                bean.shortcutBankDescr = resultFromQuery.getString(resultFromQuery.getColumnIndex("ShortcutBankDescr"));
                bean.shortcutGiftDisc = resultFromQuery.getString(resultFromQuery.getColumnIndex("ShortcutGiftDisc"));
                bean.shortcutItemNote = resultFromQuery.getString(resultFromQuery.getColumnIndex("ShortcutItemNote"));
                bean.shortcutItemVoidField = resultFromQuery.getString(resultFromQuery.getColumnIndex("ShortcutItemVoidField"));
                bean.shortcutNosale = resultFromQuery.getString(resultFromQuery.getColumnIndex("ShortcutNosale"));
                bean.shortcutOrderNote = resultFromQuery.getString(resultFromQuery.getColumnIndex("ShortcutOrderNote"));
                bean.shortcutOrderVoidField = resultFromQuery.getString(resultFromQuery.getColumnIndex("ShortcutOrderVoidField"));
                bean.shortcutPrankReasons = resultFromQuery.getString(resultFromQuery.getColumnIndex("ShortcutPrankReasons"));
                bean.shortcutSendAlert = resultFromQuery.getString(resultFromQuery.getColumnIndex("ShortcutSendAlert"));
                bean.shortcutSysDisc = resultFromQuery.getString(resultFromQuery.getColumnIndex("ShortcutSysDisc"));
                bean.shortcutTabs = resultFromQuery.getString(resultFromQuery.getColumnIndex("ShortcutTabs"));
                bean.shortcutCreditReason = resultFromQuery.getString(resultFromQuery.getColumnIndex("ShortcutCreditReason"));
                bean.storeFrontAddress = resultFromQuery.getString(resultFromQuery.getColumnIndex("StoreFrontAddress"));
                bean.storeFrontEmail = resultFromQuery.getString(resultFromQuery.getColumnIndex("StoreFrontEmail"));
                bean.storeFrontPhone = resultFromQuery.getString(resultFromQuery.getColumnIndex("StoreFrontPhone"));
                bean.storeFrontFax = resultFromQuery.getString(resultFromQuery.getColumnIndex("StoreFrontFax"));
                // The work-day bounds are read as int, while most other numeric columns are read
                // as long.
                bean.workDayBegin =  resultFromQuery.getInt(resultFromQuery.getColumnIndex("WorkDayBegin"));
                bean.workDayEnd =  resultFromQuery.getInt(resultFromQuery.getColumnIndex("WorkDayEnd"));

                bean.tipOutBartenderPercentage = resultFromQuery.getDouble(resultFromQuery.getColumnIndex("TipOutBartenderPercentage"));
                bean.tipOutBusserPercentage = resultFromQuery.getDouble(resultFromQuery.getColumnIndex("TipOutBusserPercentage"));
                bean.defaultAreaCode = resultFromQuery.getLong(resultFromQuery.getColumnIndex("DefaultAreaCode"));

                bean.paymentDriverCD = resultFromQuery.getLong(resultFromQuery.getColumnIndex("PaymentDriverCD"));
                bean.paymentGatewayURL = resultFromQuery.getString(resultFromQuery.getColumnIndex("PaymentGatewayURL"));
                bean.paymentCheckoutURL = resultFromQuery.getString(resultFromQuery.getColumnIndex("PaymentCheckoutURL"));
                bean.paymentUsername = resultFromQuery.getString(resultFromQuery.getColumnIndex("PaymentUsername"));
                bean.paymentPassword = resultFromQuery.getString(resultFromQuery.getColumnIndex("PaymentPassword"));
                bean.paymentOther = resultFromQuery.getString(resultFromQuery.getColumnIndex("PaymentOther"));

                bean.callerIDPort = resultFromQuery.getLong(resultFromQuery.getColumnIndex("CallerIDPort"));

                bean.cCSurchargeFee = resultFromQuery.getDouble(resultFromQuery.getColumnIndex("CCSurchargeFee"));
                // This lookup uses the column name "cCSurchargeTaxPercentage" exactly as written,
                // with a lower-case first letter.
                bean.cCSurchargeTaxPercentage = resultFromQuery.getDouble(resultFromQuery.getColumnIndex("cCSurchargeTaxPercentage"));

                bean.taxDeliveryPercentage = resultFromQuery.getDouble(resultFromQuery.getColumnIndex("TaxDeliveryPercentage"));


                // Each prompt flag is true only when its stored value equals 1.
                temp = resultFromQuery.getLong(resultFromQuery.getColumnIndex("PromptForTakeOutTime"));
                bean.promptForTakeOutTime = (temp == 1) ? true : false;

                temp = resultFromQuery.getLong(resultFromQuery.getColumnIndex("PromptForDeliveryTime"));
                bean.promptForDeliveryTime = (temp == 1) ? true : false;


                bean.defaultGiftExpirationInDays = resultFromQuery.getLong(resultFromQuery.getColumnIndex("DefaultGiftExpirationInDays"));
                bean.defaultBarChipExpirationInDays = resultFromQuery.getLong(resultFromQuery.getColumnIndex("DefaultBarChipExpirationInDays"));


                temp = resultFromQuery.getLong(resultFromQuery.getColumnIndex("PromptForPaymentIntention"));
                bean.promptForPaymentIntention = (temp == 1) ? true : false;

                bean.autoGratuityCount = resultFromQuery.getLong(resultFromQuery.getColumnIndex("AutoGratuityCount"));
                bean.autoGratuityPercentage = resultFromQuery.getDouble(resultFromQuery.getColumnIndex("AutoGratuityPercentage"));


                temp = resultFromQuery.getLong(resultFromQuery.getColumnIndex("TextRequiresCarrier"));
                bean.textRequiresCarrier = (temp == 1) ? true : false;

                bean.surchargeDinein = resultFromQuery.getDouble(resultFromQuery.getColumnIndex("SurchargeDinein"));
                bean.surchargeDelivery = resultFromQuery.getDouble(resultFromQuery.getColumnIndex("SurchargeDelivery"));
                bean.surchargeTakeout = resultFromQuery.getDouble(resultFromQuery.getColumnIndex("SurchargeTakeout"));

                bean.deliveryLateTime = resultFromQuery.getInt(resultFromQuery.getColumnIndex("DeliveryLateTime"));
                bean.deliveryWarningTime = resultFromQuery.getInt(resultFromQuery.getColumnIndex("DeliveryWarningTime"));

                temp = resultFromQuery.getLong(resultFromQuery.getColumnIndex("ShowEarningsOnClockout"));
                bean.showEarningsOnClockout = (temp == 1) ? true : false;

                bean.updateSystemCheckFrequency = resultFromQuery.getLong(resultFromQuery.getColumnIndex("UpdateSystemCheckFrequency"));

                temp = resultFromQuery.getLong(resultFromQuery.getColumnIndex("SysTextRequiresCarrier"));
                bean.sysTextRequiresCarrier = (temp == 1) ? true : false;

                temp = resultFromQuery.getLong(resultFromQuery.getColumnIndex("BeverageSecurityEnabled"));
                bean.beverageSecurityEnabled = (temp == 1) ? true : false;

                bean.futureTimeDefinitionInMS = resultFromQuery.getLong(resultFromQuery.getColumnIndex("FutureTimeDefinitionInMS"));

                temp = resultFromQuery.getLong(resultFromQuery.getColumnIndex("IsOnlineOrderingMonitorOnly"));
                bean.isOnlineOrderingMonitorOnly = (temp == 1) ? true : false;

                temp = resultFromQuery.getLong(resultFromQuery.getColumnIndex("IsLicenseValid"));
                bean.isLicenseValid = (temp == 1) ? true : false;


                bean.customPrint1 = resultFromQuery.getString(resultFromQuery.getColumnIndex("CustomPrint1"));
                bean.customPrint2 = resultFromQuery.getString(resultFromQuery.getColumnIndex("CustomPrint2"));
                bean.customPrint3 = resultFromQuery.getString(resultFromQuery.getColumnIndex("CustomPrint3"));
                bean.customPrint4 = resultFromQuery.getString(resultFromQuery.getColumnIndex("CustomPrint4"));


                bean.emergencyDistressCode = resultFromQuery.getString(resultFromQuery.getColumnIndex("EmergencyDistressCode"));

                bean.factoryResetCode = resultFromQuery.getString(resultFromQuery.getColumnIndex("FactoryResetCode"));

                bean.loyaltyQuestion = resultFromQuery.getString(resultFromQuery.getColumnIndex("LoyaltyQuestion"));

                bean.cCSurchargeFee = resultFromQuery.getDouble(resultFromQuery.getColumnIndex("CCSurchargeFee"));


                temp = resultFromQuery.getLong(resultFromQuery.getColumnIndex("DisplayCCTokensForDelivery"));
                bean.displayCCTokensForDelivery = (temp == 1) ? true : false;

                temp = resultFromQuery.getLong(resultFromQuery.getColumnIndex("DisplayCCTokensForPickup"));
                bean.displayCCTokensForPickup = (temp == 1) ? true : false;

                temp = resultFromQuery.getLong(resultFromQuery.getColumnIndex("PrintEntireKitchenTicketOnMod"));
                bean.printEntireKitchenTicketOnMod = (temp == 1) ? true : false;

                temp = resultFromQuery.getLong(resultFromQuery.getColumnIndex("SupportChatEnabled"));
                // The chat flag, like the other flags, is true only for a stored 1, but it is set
                // through a setter rather than a field.
                bean.setSupportChatEnabled((temp == 1) ? true : false);
                bean.setSupportChatAPIKey(resultFromQuery.getString(resultFromQuery.getColumnIndex("SupportChatAPIKey")));

                bean.setSupportChatAccessKey(resultFromQuery.getString(resultFromQuery.getColumnIndex("SupportChatAccessKey")));

                // Tip suggestions are whole-number percentages read as int.
                bean.setTipSuggestion1Percentage(resultFromQuery.getInt(resultFromQuery.getColumnIndex("TipSuggestion1Percentage")));
                bean.setTipSuggestion2Percentage(resultFromQuery.getInt(resultFromQuery.getColumnIndex("TipSuggestion2Percentage")));
                bean.setTipSuggestion3Percentage(resultFromQuery.getInt(resultFromQuery.getColumnIndex("TipSuggestion3Percentage")));


                rv.add(bean);

                bean = null;
                // Advancing last in the loop body means a thrown read stops the loop before the
                // current bean is added.
                resultFromQuery.moveToNext();
            }

        }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.e("POPULATE ERROR : ",e.getMessage() );
        }
        finally
        {
            try {
                // The finally block guarantees a non-null list even when mapping threw before rv
                // was created.
                if (rv == null)
                {
                    rv = new ArrayList<CloudSystemAttributesBean>(0);
                }
            }
            catch (Exception err)
            {}
        }
        return rv;
    }

    /**
     * Maps each cursor row to a MenuModifierGroupDefinitionWSBean in row order. It never returns
     * null: an empty cursor or a failure before the first row gives an empty list. The cursor is
     * not closed here.
     */
    public static List<MenuModifierGroupDefinitionWSBean> populateModGroupDfnBeans(Cursor resultFromQuery)
    {
        List<MenuModifierGroupDefinitionWSBean> rv = null;

        try {
                if (resultFromQuery.getCount() > 0)
                {
                    rv = new ArrayList<MenuModifierGroupDefinitionWSBean>(resultFromQuery.getCount()+1);

                    // The cursor must be positioned on the first row before reading, because a
                    // fresh cursor starts before it.
                    resultFromQuery.moveToFirst();

                    while (!resultFromQuery.isAfterLast())
                    {
                        MenuModifierGroupDefinitionWSBean bean = new MenuModifierGroupDefinitionWSBean();

                        // The column is named MenuModGrpDfnCD while the setter is
                        // setMenuModGroupDfnCD; a renamed column must match the query's name, not
                        // the setter's.
                        bean.setMenuModGroupDfnCD((int) resultFromQuery.getInt(resultFromQuery.getColumnIndex("MenuModGrpDfnCD")));
                        bean.setMenuItemCD((int) resultFromQuery.getInt(resultFromQuery.getColumnIndex("MenuItemCD")));
                        bean.setModifierGroupCD((int) resultFromQuery.getInt(resultFromQuery.getColumnIndex("ModifierGroupCD")));
                        bean.setDisplayOrder((int) resultFromQuery.getInt(resultFromQuery.getColumnIndex("DisplayOrder")));
                        bean.setTabName((String) resultFromQuery.getString(resultFromQuery.getColumnIndex("TabName")));


                        rv.add(bean);

                        bean = null;
                        resultFromQuery.moveToNext();
                    }

                }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.e("POPULATE ERROR : ",e.getMessage() );
        }
        finally
        {
            try {
                // rv is still null when the cursor was empty or the count failed, so an empty list
                // is returned instead.
                if (rv == null)
                {
                    rv = new ArrayList<MenuModifierGroupDefinitionWSBean>(0);
                }
            }
            catch (Exception err)
            {}
        }
        return rv;
    }

}
