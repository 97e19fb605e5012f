/*
 * Static helpers that price cart menu items with nested modifiers and taxes, total the session
 * order with surcharges, gratuity and a card fee, build rows listing chosen modifiers, and turn
 * the cart into web service beans. Modifier groups come from each item's header map, keyed by
 * level and item code from "1_0" down, with one recursion per nested level. Totals read and write
 * the order header in ApplicationSession, and station settings come from StationConfigSession.
 * getCartOrderHeaderWSBean reprices items with transCode 0, then setCartOrderHeaderTotals calls
 * getCartTotals, which calls setAndGetSurcharges, which for delivery calls getCartTotals again
 * with surcharges off.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.ModifierGroupDefinitionWSBean;
import com.calnono.pos.cloud.model.ModifierGroupHeaderWSBean;
import com.calnono.pos.cloud.model.ModifierPriceBean;
import com.calnono.pos.cloud.model.PriceBean;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudBarChipBean;
import com.calnono.pos.cloud.services.CloudCartMenuItemWSBean;
import com.calnono.pos.cloud.services.CloudCartModifierItemWSBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudCountBean;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.CloudMenuCategoryWSBean;
import com.calnono.pos.cloud.services.CloudMenuItemWSBean;
import com.calnono.pos.cloud.services.CloudRegisterDrawerBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.CloudSystemAttributesBean;
import com.calnono.pos.cloud.services.DeliverySurchargeWSBean;
import com.calnono.pos.cloud.services.DiscountRedemptionBean;
import com.calnono.pos.cloud.services.ModifierItemWSBean;
import com.calnono.pos.cloud.services.VectorCloudBarChipBean;
import com.calnono.pos.cloud.services.VectorCloudCartMenuItemWSBean;
import com.calnono.pos.cloud.services.VectorCloudCartModifierItemWSBean;
import com.calnono.pos.cloud.services.VectorDiscountRedemptionBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.handheld.BankDescrepancyActivity;
import com.calnono.pos.handheld.BasicActivity;
import com.calnono.pos.handheld.CheckbookFragmentActivity;
import com.calnono.pos.handheld.CountActivity;
import com.calnono.pos.handheld.CreditCardAdjustmentActivity;
import com.calnono.pos.handheld.HomeActivity;
import com.calnono.pos.handheld.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeSet;

public class MobileCheckbookUtils {

    /**
     * These patterns are read from the application resources when the class is first initialised,
     * so MobileResources must be able to load them before any method here runs. Each one except
     * cbSep is passed to MessageFormat.format with the modifier name as its only argument. cbSep
     * is appended as-is between the entries of one checkbook row, both when the rows are drawn and
     * when sent modifiers are grouped.
     */
    private static String cbNo = MobileResources.getApplicationResources().getString("checkbook.item.no");
    private static String cbLight = MobileResources.getApplicationResources().getString("checkbook.item.light");
    private static String cbSep = MobileResources.getApplicationResources().getString("checkbook.item.sep");
    private static String cbOTS = MobileResources.getApplicationResources().getString("checkbook.item.otside");
    /**
     * cbExtra1 to cbExtra10 line up with modifier weights 21 to 30 in getModifierAndWeight, and
     * WEIGHT_EXTRA also uses cbExtra1. A weight of 20 plus n therefore picks cbExtra n, the same n
     * that multiplies the extra price in getModifierPrice.
     */
    private static String cbExtra1 = MobileResources.getApplicationResources().getString("checkbook.item.extra.1");
    private static String cbExtra2 = MobileResources.getApplicationResources().getString("checkbook.item.extra.2");
    private static String cbExtra3 = MobileResources.getApplicationResources().getString("checkbook.item.extra.3");
    private static String cbExtra4 = MobileResources.getApplicationResources().getString("checkbook.item.extra.4");
    private static String cbExtra5 = MobileResources.getApplicationResources().getString("checkbook.item.extra.5");
    private static String cbExtra6 = MobileResources.getApplicationResources().getString("checkbook.item.extra.6");
    private static String cbExtra7 = MobileResources.getApplicationResources().getString("checkbook.item.extra.7");
    private static String cbExtra8 = MobileResources.getApplicationResources().getString("checkbook.item.extra.8");
    private static String cbExtra9 = MobileResources.getApplicationResources().getString("checkbook.item.extra.9");
    private static String cbExtra10 = MobileResources.getApplicationResources().getString("checkbook.item.extra.10");

    /**
     * Pattern for the header map key, built from a level and a modifier item code. The # number
     * format stops MessageFormat from adding grouping separators, so level 2 with code 1534 gives
     * "2_1534" rather than "2_1,534", which would never match a stored key. The top level is
     * looked up with the literal "1_0" instead of this pattern.
     */
    private static String keyModifierGroupHeader = "{0,number,#}_{1,number,#}";

    /**
     * Builds one checkbook row: a bold "1ST HALF: " label followed by the text, inside a new
     * horizontal LinearLayout. A non-zero textColor replaces both the default black label and the
     * green text; zero keeps the defaults, so a fully transparent colour cannot be asked for. When
     * strikethrough is set only the text, not the label, turns red and is struck through, and
     * because that runs after the textColor step it wins over it.
     */
    private static LinearLayout getCB1stHalf(Context context, String text, int level, boolean fullWidth, boolean strikethrough, int textSize, int textColor)
    {

        LinearLayout ll = new LinearLayout(context);
        // nested modifiers are indented by their level
        LinearLayout.LayoutParams llp = null;
        // fullWidth makes the row match its parent's width; otherwise it wraps its content. The
        // height wraps in both cases.
        if(fullWidth)
            llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        else
            llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // The left margin is in pixels, ten for each level below the first: level 1 gets 0, level
        // 2 gets 10 and level 3 gets 20.
        llp.setMargins((level-1)*10, 0, 0, 0);
        ll.setLayoutParams(llp);

        // Rows at level 2 and deeper also get their own background drawable, on top of the margin.
        if (level > 1) {
            ll.setBackgroundResource(R.drawable.background_moditemlevel2);
        }

        TextView tv1 = new TextView(context);
        tv1.setTextColor(context.getResources().getColor(R.color.black));
        tv1.setTextSize(textSize);
        tv1.setTypeface(null, Typeface.BOLD);
        tv1.setText("1ST HALF: ");
        // Zero is the marker for keep the defaults, so the label colour only changes when the
        // caller passes a real colour.
        if (textColor != 0)
            tv1.setTextColor(textColor);

        TextView tv = new TextView(context);
        tv.setTextColor(context.getResources().getColor(R.color.green));
        tv.setTextSize(textSize);
        tv.setText(text);
        tv.setPadding(5,2,5,2);
        if (textColor != 0)
            tv.setTextColor(textColor);
        // This runs after the textColor step, so a struck-through row is always red whatever
        // colour was passed.
        if(strikethrough){
            tv.setTextColor(context.getResources().getColor(com.zoho.livechat.android.R.color.red));
            tv.setPaintFlags(tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        ll.addView(tv1);
        ll.addView(tv);

        return ll;
    }

    /**
     * Same row as getCB1stHalf without a label, so the text's left padding is 0 instead of 5. It
     * serves the whole-item row, which also carries NO entries, deeper parents whose portion is
     * neither 1 nor 3, and sent runs of portion 0 or 2. The same textColor and strikethrough
     * precedence applies.
     */
    private static LinearLayout getCBWhole(Context context, String text, int level, boolean fullWidth, boolean strikethrough, int textSize, int textColor)
    {

        LinearLayout ll = new LinearLayout(context);
        // nested modifiers are indented by their level
        LinearLayout.LayoutParams llp = null;
        if(fullWidth)
            llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        else
            llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        llp.setMargins((level-1)*10, 0, 0, 0);
        ll.setLayoutParams(llp);

        if (level > 1) {
            ll.setBackgroundResource(R.drawable.background_moditemlevel2);
        }

        TextView tv = new TextView(context);
        tv.setTextColor(context.getResources().getColor(R.color.green));
        tv.setTextSize(textSize);
        tv.setText(text);
        tv.setPadding(0,2,5,2);
        if (textColor != 0)
            tv.setTextColor(textColor);
        if(strikethrough){
            tv.setTextColor(context.getResources().getColor(com.zoho.livechat.android.R.color.red));
            tv.setPaintFlags(tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        ll.addView(tv);

        return ll;
    }

    /**
     * Same row as getCB1stHalf with a "2ND HALF: " label, used for portion 3. The only other
     * difference is the focus setting below, where the layout takes focus only when none of its
     * children wants it.
     */
    private static LinearLayout getCB2ndHalf(Context context, String text, int level, boolean fullWidth, boolean strikethrough, int textSize, int textColor)
    {

        LinearLayout ll = new LinearLayout(context);
        // nested modifiers are indented by their level
        LinearLayout.LayoutParams llp = null;
        if(fullWidth)
            llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        else
            llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        llp.setMargins((level-1)*10, 0, 0, 0);
        ll.setLayoutParams(llp);
        ll.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

        if (level > 1) {
            ll.setBackgroundResource(R.drawable.background_moditemlevel2);
        }

        TextView tv1 = new TextView(context);
        tv1.setTextColor(context.getResources().getColor(R.color.black));
        tv1.setTextSize(textSize);
        tv1.setTypeface(null, Typeface.BOLD);
        tv1.setText("2ND HALF: ");
        if (textColor != 0)
            tv1.setTextColor(textColor);

        TextView tv = new TextView(context);
        tv.setTextColor(context.getResources().getColor(R.color.green));
        tv.setTextSize(textSize);
        tv.setText(text);
        tv.setPadding(5,2,5,2);
        if (textColor != 0)
            tv.setTextColor(textColor);
        if(strikethrough){
            tv.setTextColor(context.getResources().getColor(com.zoho.livechat.android.R.color.red));
            tv.setPaintFlags(tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        ll.addView(tv1);
        ll.addView(tv);

        return ll;

    }

    /**
     * Prices an item at its cart quantity from its top-level modifier groups.
     * getMapModifierGroupHeaders must not return null here; a missing "1_0" entry simply gives a
     * null list, which the nested walk treats as no modifiers at all.
     */
    public static PriceBean getMenuItemPrice(CloudMenuItemWSBean menuItem){

        int quantity = menuItem.getCartBean().getQuantity();
        return getMenuItemPrice(quantity, menuItem, menuItem.getMapModifierGroupHeaders().get("1_0"));
    }


    /**
     * Returns the item's pre-tax price, with-tax price, three taxes and modifier totals. A voided
     * item is not priced. An adjusted price above 0 becomes the whole base and modifiers are
     * ignored. Otherwise the base is the order type's date-based default price, modifiers are
     * summed by getModifierInclNestedPrice, the included part loses the item's included value and
     * is capped, and the sum is multiplied by the quantity unless the item is sold by weight.
     */
    public static PriceBean getMenuItemPrice(int quantity, CloudMenuItemWSBean menuItem, List<ModifierGroupHeaderWSBean> modifierGroupHeaders){

        double basePriceWithoutTax = 0;
        double priceWithoutTax = 0;
        double modifierInclPrice = 0;
        double modifierExclPrice = 0;
        double modifierNegativePrice = 0;
        // voided items and items with an adjusted price are not multiplied by the quantity
        int priceQuantity = 1;

        // The item is priced only when both the void date and the voided employee are 0 or less.
        // Otherwise the base and modifier amounts stay at 0 and the quantity at 1, and only the
        // included-tax steps below can still put a tax on it.
        if(menuItem.getCartBean().getItemVoidDateAsLongField() <= 0 && menuItem.getCartBean().getVoidedEmployeeIDField() <= 0){

            if(menuItem.getCartBean().getAdjustedPrice() > 0){

                // An adjusted price replaces the default price and every modifier; the included
                // value, the cap and the quantity are not applied to it.
                basePriceWithoutTax = menuItem.getCartBean().getAdjustedPrice();

            }
            else {

                // The order type comes from the order header in ApplicationSession, so a current
                // order must exist before any item is priced this way, and the base price follows
                // that order's type at call time.
                int orderType = ApplicationSession.getInstance().getCloudCartOrderHeaderBean().getOrderType();
                basePriceWithoutTax += menuItem.getDefaultPriceBasedOnDate(orderType);

                ModifierPriceBean modifierPriceBean = new ModifierPriceBean();
                // The walk starts at level 1 and adds every selected modifier's price into
                // modifierPriceBean, split into included, excluded and negative totals and, where
                // a portion is known, into left and right halves.
                getModifierInclNestedPrice(menuItem, modifierPriceBean, modifierGroupHeaders, 1);

                // These three totals are taken before any half is chosen; the negative total is
                // kept as it is even when a half replaces the other two.
                modifierInclPrice = modifierPriceBean.getTotalIncludedPrice();
                modifierExclPrice = modifierPriceBean.getTotalExcludedPrice();
                modifierNegativePrice = modifierPriceBean.getTotalNegativePrice();

                // In most-expensive-half mode each half is scored by its included total less the
                // item's included value, counted only if that stays at 0 or above, plus its
                // excluded total. For example, with an included value of 2, a left half of 5
                // included and 1 excluded scores 4, and a right half of 3 included and 4 excluded
                // scores 5, so the right half's raw totals of 3 and 4 are carried on.
                if(menuItem.isModBasedMostExpensiveHalf()){
                    double leftIncl = modifierPriceBean.getTotalLeftIncludedPrice();
                    double leftExcl = modifierPriceBean.getTotalLeftExcludedPrice();

                    leftIncl -= menuItem.getModifierInclValue();
                    double left = 0;
                    if(leftIncl < 0)
                        left = leftExcl;
                    else
                        left = leftIncl + leftExcl;

                    double rightIncl = modifierPriceBean.getTotalRightIncludedPrice();
                    double rightExcl = modifierPriceBean.getTotalRightExcludedPrice();

                    rightIncl -= menuItem.getModifierInclValue();
                    double right = 0;
                    if(rightIncl < 0)
                        right = rightExcl;
                    else
                        right = rightIncl + rightExcl;

                    //pick the higher value and assign the modifierInclPrice and modifierExclPrice to apply appropriately
                    if(left > right){
                        modifierInclPrice = modifierPriceBean.getTotalLeftIncludedPrice();
                        modifierExclPrice = modifierPriceBean.getTotalLeftExcludedPrice();
                    }
                    else{
                        // Equal scores also land here, so a tie takes the right half's totals.
                        modifierInclPrice = modifierPriceBean.getTotalRightIncludedPrice();
                        modifierExclPrice = modifierPriceBean.getTotalRightExcludedPrice();
                    }

                }

                // Only the included part is reduced by the included value and then held between 0
                // and the cap; excluded and negative totals pass through untouched. For example,
                // 7.00 included with an included value of 2.00 and a cap of 4.00 becomes 5.00 and
                // then 4.00, while 1.50 included becomes -0.50 and then 0.
                modifierInclPrice -= menuItem.getModifierInclValue();
                if(modifierInclPrice < 0)
                    modifierInclPrice = 0;
                else if(modifierInclPrice > menuItem.getModifierCapValue())
                    modifierInclPrice = menuItem.getModifierCapValue();

                // priceQuantity is also the multiplier for the per-unit included tax amounts
                // below, so on voided and adjusted-price items those stay at one unit's worth.
                priceQuantity = quantity;
            }
        }

        // A weight above 0.0005 counts as sold by weight: the base is multiplied by the weight and
        // the modifiers are added once, with no quantity. For example, base 8.00, weight 1.5 and
        // modifiers 1.00 give 13.00, while the same item by quantity 2 with modifiers of 1.50
        // gives (8.00 + 1.50) × 2 = 19.00.
        if(menuItem.getCartBean().getItemWeight() > 0.0005)
            priceWithoutTax = (basePriceWithoutTax * menuItem.getCartBean().getItemWeight()) + (modifierInclPrice + modifierExclPrice + modifierNegativePrice);
        else
            priceWithoutTax = (basePriceWithoutTax + modifierInclPrice + modifierExclPrice + modifierNegativePrice) * priceQuantity;

        // Negative modifiers can outweigh the base, but the line is never allowed below 0 before
        // tax.
        if(priceWithoutTax <= 0)
            priceWithoutTax = 0;

        PriceBean priceBean = new PriceBean();
        priceBean.setPriceWithoutTax(priceWithoutTax);

        // The rates are used as fractions of the pre-tax price, so 10.00 at a rate of 0.08 gives
        // 0.80. All three taxes are computed here from the same starting price, before any
        // included-tax step below changes the running base.
        double priceWithTax = priceWithoutTax;
        double tax1 = priceWithTax * menuItem.getTaxRate();
        double tax2 = priceWithTax * menuItem.getTaxRate2();
        double tax3 = priceWithTax * menuItem.getTaxRate3();

        // when the computed tax is within a cent of the included tax, the included tax is taken out of the price
        if(menuItem.getTax1IncludedAmt() > 0)
        {
            // For example, 10.00 at rate 0.08 with 0.80 included per unit gives a difference of 0,
            // so the base becomes 9.20 and the tax 0.80, still 10.00 in all. The difference is not
            // taken as an absolute value, so a computed tax below the included amount also
            // qualifies. If taking the amount out would leave 0 or less, the base is kept but the
            // tax is still replaced by the included amount.
            double taxIncluded = priceQuantity * menuItem.getTax1IncludedAmt();
            double diffByDollar = tax1 - taxIncluded;
            if(diffByDollar <= 0.01)
            {
                priceWithoutTax = priceWithTax - taxIncluded;
                if(priceWithoutTax > 0)
                {
                    priceBean.setPriceWithoutTax(priceWithoutTax);
                    priceWithTax = priceWithoutTax;
                }
                tax1 = taxIncluded;
            }

        }
        // The second and third included taxes come off the base as already reduced by the ones
        // before, so with two included taxes both are taken from the same running figure.
        if(menuItem.getTax2IncludedAmt() > 0)
        {
            double taxIncluded = priceQuantity * menuItem.getTax2IncludedAmt();
            double diffByDollar = tax2 - taxIncluded;
            if(diffByDollar <= 0.01)
            {
                priceWithoutTax = priceWithTax - taxIncluded;
                if(priceWithoutTax > 0)
                {
                    priceBean.setPriceWithoutTax(priceWithoutTax);
                    priceWithTax = priceWithoutTax;
                }
                tax2 = taxIncluded;
            }

        }
        if(menuItem.getTax3IncludedAmt() > 0)
        {
            double taxIncluded = priceQuantity * menuItem.getTax3IncludedAmt();
            double diffByDollar = tax3 - taxIncluded;
            if(diffByDollar <= 0.01)
            {
                priceWithoutTax = priceWithTax - taxIncluded;
                if(priceWithoutTax > 0)
                {
                    priceBean.setPriceWithoutTax(priceWithoutTax);
                    priceWithTax = priceWithoutTax;
                }
                tax3 = taxIncluded;
            }

        }

        // The with-tax price is the final base plus the three taxes, whether each one was computed
        // from its rate or replaced by its included amount.
        priceWithTax = priceWithTax + tax1 + tax2 + tax3;

        priceBean.setPriceWithTax(priceWithTax);
        priceBean.setTax(tax1);
        priceBean.setTax2(tax2);
        priceBean.setTax3(tax3);

        // Modifier totals are reported after the included value and the cap were applied; on
        // voided and adjusted-price items they are 0.
        priceBean.setModifierPrice(modifierInclPrice + modifierExclPrice + modifierNegativePrice);
        priceBean.setTotalIncludedAmount(modifierInclPrice);
        priceBean.setTotalExcludedAmount(modifierExclPrice);

        return priceBean;

    }

    /**
     * Adds the price of every selected modifier under the given headers into modifierPriceBeanIn,
     * then recurses into nested groups. A group with group-level pricing counts its selections and
     * adds one tier price for the count; a single-selection group prices its selected item; any
     * other group prices each listed item. Each price goes to the negative, excluded or included
     * total by the item's flags, and to the left half for portion 1, the right for 3 and both for
     * 2. Nested headers are found under level + 1 and the item code.
     */
    private static void getModifierInclNestedPrice(CloudMenuItemWSBean menuItem, ModifierPriceBean modifierPriceBeanIn, List<ModifierGroupHeaderWSBean> modifierGroupHeaders, int level){

        // Recursion stops after level 25, so a header map whose keys lead back into themselves
        // ends instead of overflowing the stack.
        if(level > 25)
            return;

        // Nested lookups use the map on menuItem, not the list passed in. modifierPriceBean is the
        // same object as the argument, so every level adds into one shared accumulator.
        Map<String, List<ModifierGroupHeaderWSBean>> mapModifierGroupHeaders = menuItem.getMapModifierGroupHeaders();
        ModifierPriceBean modifierPriceBean = modifierPriceBeanIn;
        if(modifierGroupHeaders != null) {

            for (Iterator<ModifierGroupHeaderWSBean> iterator = modifierGroupHeaders.iterator(); iterator.hasNext(); ) {
                ModifierGroupHeaderWSBean groupBeanItem = iterator.next();
                ModifierGroupDefinitionWSBean[] modGroupDefinitionBeans = groupBeanItem.getModGroupDefinitionBean();
                // getModGroupDefinitionBean must return an array; a null one would throw in this
                // loop.
                for (ModifierGroupDefinitionWSBean groupBean : modGroupDefinitionBeans) {

                    // The count starts at 0 for each group definition and is read only by the tier
                    // step after the selection loops.
                    double groupingCount = 0;

                    // In group-level pricing no item's own price is added; each selected item only
                    // adds to the count, and the group's tier table sets the price.
                    if(groupBean.isGroupLevelPricingEnabled()){

                        List<ModifierItemWSBean> listModItems = groupBean.getModifierItems();

                        if(listModItems != null) {

                            for (ModifierItemWSBean modItem : listModItems) {

                                if (modItem == null)
                                    continue;

                                CloudCartModifierItemWSBean menuItemModifierBean = modItem.getSavedCartModifierItemBean();
                                // Items with no saved selection or with portion 0 do not count. A
                                // half (portion 1 or 3) counts 0.5 and a whole (portion 2) counts
                                // 1; any other portion is skipped before the weight step.
                                if(menuItemModifierBean == null || menuItemModifierBean.getSelectedPortion() == 0)
                                    continue;
                                if(menuItemModifierBean.getSelectedPortion() == 1 || menuItemModifierBean.getSelectedPortion() == 3)
                                    groupingCount += .5;
                                else if(menuItemModifierBean.getSelectedPortion() == 2)
                                    groupingCount += 1;
                                else
                                    continue;

                                // extra weights add to the grouping count
                                if(menuItemModifierBean.getWeight() == CloudCartModifierItemWSBean.WEIGHT_EXTRA) {
                                    // Weight 20 + n adds n more units, halved for a half, and
                                    // WEIGHT_EXTRA adds one unit like weight 21. For example, a
                                    // whole at weight 23 counts 1 + 3 = 4 and a half at weight 25
                                    // counts 0.5 + 2.5 = 3. Any weight not listed adds nothing
                                    // beyond the base unit.
                                    if(menuItemModifierBean.getSelectedPortion() == 1 || menuItemModifierBean.getSelectedPortion() == 3)
                                        groupingCount += .5;
                                    else
                                        groupingCount += 1;
                                }
                                else if(menuItemModifierBean.getWeight() == 21){
                                    if(menuItemModifierBean.getSelectedPortion() == 1 || menuItemModifierBean.getSelectedPortion() == 3)
                                        groupingCount += .5;
                                    else
                                        groupingCount += 1;
                                }
                                else if(menuItemModifierBean.getWeight() == 22){
                                    if(menuItemModifierBean.getSelectedPortion() == 1 || menuItemModifierBean.getSelectedPortion() == 3)
                                        groupingCount += 1;
                                    else
                                        groupingCount += 2;
                                }
                                else if(menuItemModifierBean.getWeight() == 23){
                                    if(menuItemModifierBean.getSelectedPortion() == 1 || menuItemModifierBean.getSelectedPortion() == 3)
                                        groupingCount += 1.5;
                                    else
                                        groupingCount += 3;
                                }
                                else if(menuItemModifierBean.getWeight() == 24){
                                    if(menuItemModifierBean.getSelectedPortion() == 1 || menuItemModifierBean.getSelectedPortion() == 3)
                                        groupingCount += 2;
                                    else
                                        groupingCount += 4;
                                }
                                else if(menuItemModifierBean.getWeight() == 25){
                                    if(menuItemModifierBean.getSelectedPortion() == 1 || menuItemModifierBean.getSelectedPortion() == 3)
                                        groupingCount += 2.5;
                                    else
                                        groupingCount += 5;
                                }
                                else if(menuItemModifierBean.getWeight() == 26){
                                    if(menuItemModifierBean.getSelectedPortion() == 1 || menuItemModifierBean.getSelectedPortion() == 3)
                                        groupingCount += 3;
                                    else
                                        groupingCount += 6;
                                }
                                else if(menuItemModifierBean.getWeight() == 27){
                                    if(menuItemModifierBean.getSelectedPortion() == 1 || menuItemModifierBean.getSelectedPortion() == 3)
                                        groupingCount += 3.5;
                                    else
                                        groupingCount += 7;
                                }
                                else if(menuItemModifierBean.getWeight() == 28){
                                    if(menuItemModifierBean.getSelectedPortion() == 1 || menuItemModifierBean.getSelectedPortion() == 3)
                                        groupingCount += 4;
                                    else
                                        groupingCount += 8;
                                }
                                else if(menuItemModifierBean.getWeight() == 29){
                                    if(menuItemModifierBean.getSelectedPortion() == 1 || menuItemModifierBean.getSelectedPortion() == 3)
                                        groupingCount += 4.5;
                                    else
                                        groupingCount += 9;
                                }
                                else if(menuItemModifierBean.getWeight() == 30){
                                    if(menuItemModifierBean.getSelectedPortion() == 1 || menuItemModifierBean.getSelectedPortion() == 3)
                                        groupingCount += 5;
                                    else
                                        groupingCount += 10;
                                }
                            }
                        }
                    }
                    else if(groupBean.isSingleSelection()){

                        // A single-selection group is priced from its selected item and the
                        // group's saved cart bean. With nothing selected the whole group is
                        // skipped, including any nested groups under it.
                        ModifierItemWSBean modifierItemWSBean = groupBean.getSelectedModItem();
                        CloudCartModifierItemWSBean menuItemModifierBean = groupBean.getSavedCartModifierItemBean();

                        if(modifierItemWSBean == null)
                            continue;

                        // getModifierPrice returns 0 for a null cart bean, so a selection with no
                        // saved bean adds 0 to a total but still has its nested groups walked
                        // below.
                        double modifierPrice = getModifierPrice(menuItemModifierBean, modifierItemWSBean);

                        // A negative price counts as included only when the item is flagged for
                        // negative substitutions only, which lets it lower the included total
                        // before the cap. Otherwise it goes to the negative total, which is never
                        // split by half and is never capped.
                        if(modifierPrice < 0){
                            if(modifierItemWSBean.isNegativeModSubsOnly()) {
                                modifierPriceBean.addToTotalIncludedPrice(modifierPrice);

                                // A portion 0 price, such as the no price for removing a default,
                                // reaches the overall total but neither half, since only portions
                                // 1, 2 and 3 are split.
                                if(menuItemModifierBean != null) {
                                    if (menuItemModifierBean.getSelectedPortion() == 1)
                                        modifierPriceBean.addToTotalLeftIncludedPrice(modifierPrice);
                                    else if (menuItemModifierBean.getSelectedPortion() == 2) {
                                        modifierPriceBean.addToTotalLeftIncludedPrice(modifierPrice);
                                        modifierPriceBean.addToTotalRightIncludedPrice(modifierPrice);
                                    } else if (menuItemModifierBean.getSelectedPortion() == 3)
                                        modifierPriceBean.addToTotalRightIncludedPrice(modifierPrice);
                                }
                            }
                            else
                                modifierPriceBean.addToTotalNegativePrice(modifierPrice);
                        }
                        else if(modifierItemWSBean.isExcludeFromPriceCaps()) {
                            // Prices flagged as excluded from caps skip the included value and the
                            // cap later applied in getMenuItemPrice, but still take part in
                            // choosing the more expensive half.
                            modifierPriceBean.addToTotalExcludedPrice(modifierPrice);

                            if(menuItemModifierBean != null)
                            {
                                if (menuItemModifierBean.getSelectedPortion() == 1)
                                    modifierPriceBean.addToTotalLeftExcludedPrice(modifierPrice);
                                else if (menuItemModifierBean.getSelectedPortion() == 2) {
                                    modifierPriceBean.addToTotalLeftExcludedPrice(modifierPrice);
                                    modifierPriceBean.addToTotalRightExcludedPrice(modifierPrice);
                                } else if (menuItemModifierBean.getSelectedPortion() == 3)
                                    modifierPriceBean.addToTotalRightExcludedPrice(modifierPrice);
                            }
                        }
                        else {
                            modifierPriceBean.addToTotalIncludedPrice(modifierPrice);

                            if(menuItemModifierBean != null) {
                                if (menuItemModifierBean.getSelectedPortion() == 1)
                                    modifierPriceBean.addToTotalLeftIncludedPrice(modifierPrice);
                                else if (menuItemModifierBean.getSelectedPortion() == 2) {
                                    modifierPriceBean.addToTotalLeftIncludedPrice(modifierPrice);
                                    modifierPriceBean.addToTotalRightIncludedPrice(modifierPrice);
                                } else if (menuItemModifierBean.getSelectedPortion() == 3)
                                    modifierPriceBean.addToTotalRightIncludedPrice(modifierPrice);
                            }
                        }

                        // Only items flagged with sub-modifiers are followed, and only when the
                        // map holds a key for the next level and this item's code; each nested
                        // walk adds into the same accumulator.
                        if(modifierItemWSBean.isHasSubModifiers())
                        {
                            String key = MessageFormat.format(keyModifierGroupHeader, level + 1, modifierItemWSBean.getModifierItemCD());

                            if (mapModifierGroupHeaders.containsKey(key))
                                getModifierInclNestedPrice(menuItem, modifierPriceBean, mapModifierGroupHeaders.get(key), level + 1);

                        }

                    }
                    else{


                        // Without single selection every listed item is priced. getModifierPrice
                        // gives 0 to items whose saved bean is missing or whose portion is not 1,
                        // 2 or 3, and portion 0 pays its no price only when the item has a default
                        // portion.
                        List<ModifierItemWSBean> listModItems = groupBean.getModifierItems();

                        if(listModItems != null) {

                            for (ModifierItemWSBean modItem : listModItems) {

                                if (modItem == null)
                                    continue;

                                CloudCartModifierItemWSBean menuItemModifierBean = modItem.getSavedCartModifierItemBean();

                                double modifierPrice = getModifierPrice(menuItemModifierBean, modItem);

                                if(modifierPrice < 0){
                                    if(modItem.isNegativeModSubsOnly()) {
                                        modifierPriceBean.addToTotalIncludedPrice(modifierPrice);

                                        if(menuItemModifierBean != null) {
                                            if (menuItemModifierBean.getSelectedPortion() == 1)
                                                modifierPriceBean.addToTotalLeftIncludedPrice(modifierPrice);
                                            else if (menuItemModifierBean.getSelectedPortion() == 2) {
                                                modifierPriceBean.addToTotalLeftIncludedPrice(modifierPrice);
                                                modifierPriceBean.addToTotalRightIncludedPrice(modifierPrice);
                                            } else if (menuItemModifierBean.getSelectedPortion() == 3)
                                                modifierPriceBean.addToTotalRightIncludedPrice(modifierPrice);
                                        }
                                    }
                                    else
                                        modifierPriceBean.addToTotalNegativePrice(modifierPrice);
                                }
                                else if(modItem.isExcludeFromPriceCaps()) {
                                    modifierPriceBean.addToTotalExcludedPrice(modifierPrice);

                                    if (menuItemModifierBean != null) {
                                        if (menuItemModifierBean.getSelectedPortion() == 1)
                                            modifierPriceBean.addToTotalLeftExcludedPrice(modifierPrice);
                                        else if (menuItemModifierBean.getSelectedPortion() == 2) {
                                            modifierPriceBean.addToTotalLeftExcludedPrice(modifierPrice);
                                            modifierPriceBean.addToTotalRightExcludedPrice(modifierPrice);
                                        } else if (menuItemModifierBean.getSelectedPortion() == 3)
                                            modifierPriceBean.addToTotalRightExcludedPrice(modifierPrice);
                                    }
                                }
                                else {
                                    modifierPriceBean.addToTotalIncludedPrice(modifierPrice);

                                    if (menuItemModifierBean != null) {
                                        if (menuItemModifierBean.getSelectedPortion() == 1)
                                            modifierPriceBean.addToTotalLeftIncludedPrice(modifierPrice);
                                        else if (menuItemModifierBean.getSelectedPortion() == 2) {
                                            modifierPriceBean.addToTotalLeftIncludedPrice(modifierPrice);
                                            modifierPriceBean.addToTotalRightIncludedPrice(modifierPrice);
                                        } else if (menuItemModifierBean.getSelectedPortion() == 3)
                                            modifierPriceBean.addToTotalRightIncludedPrice(modifierPrice);
                                    }
                                }

                                // Nested groups are walked for every item flagged with
                                // sub-modifiers whose key exists, whatever the item's own
                                // selection.
                                if(modItem.isHasSubModifiers())
                                {
                                    String key = MessageFormat.format(keyModifierGroupHeader, level + 1, modItem.getModifierItemCD());

                                    if (mapModifierGroupHeaders.containsKey(key))
                                        getModifierInclNestedPrice(menuItem, modifierPriceBean, mapModifierGroupHeaders.get(key), level + 1);
                                }

                            }
                        }
                    }

                    // Counts move in steps of 0.5, which a double holds exactly, so each count
                    // lands on the lower edge of one band, each 0.01 wide. For example, two whole
                    // items, one of them at WEIGHT_EXTRA, count 1 + 2 = 3 and add getHalfway30x().
                    // Counts of 10 or more all take getHalfway100x().
                    if (groupBean.isGroupLevelPricingEnabled()) {


                        // A count of 0, when nothing in the group is selected, adds no tier price.
                        if(groupingCount < 0.25){
                            //nothing
                        }
                        else if(groupingCount >= 0.5 && groupingCount < 0.51)
                        {
                            modifierPriceBean.addToTotalIncludedPrice(groupBean.getHalfway05x());
                        }
                        else if(groupingCount >= 1.0 && groupingCount < 1.01)
                        {
                            modifierPriceBean.addToTotalIncludedPrice(groupBean.getHalfway10x());
                        }
                        else if(groupingCount >= 1.5 && groupingCount < 1.51)
                        {
                            modifierPriceBean.addToTotalIncludedPrice(groupBean.getHalfway15x());
                        }
                        else if(groupingCount >= 2.0 && groupingCount < 2.01)
                        {
                            modifierPriceBean.addToTotalIncludedPrice(groupBean.getHalfway20x());
                        }
                        else if(groupingCount >= 2.5 && groupingCount < 2.51)
                        {
                            modifierPriceBean.addToTotalIncludedPrice(groupBean.getHalfway25x());
                        }
                        else if(groupingCount >= 3.0 && groupingCount < 3.01)
                        {
                            modifierPriceBean.addToTotalIncludedPrice(groupBean.getHalfway30x());
                        }
                        else if(groupingCount >= 3.5 && groupingCount < 3.51)
                        {
                            modifierPriceBean.addToTotalIncludedPrice(groupBean.getHalfway35x());
                        }
                        else if(groupingCount >= 4.0 && groupingCount < 4.01)
                        {
                            modifierPriceBean.addToTotalIncludedPrice(groupBean.getHalfway40x());
                        }
                        else if(groupingCount >= 4.5 && groupingCount < 4.51)
                        {
                            modifierPriceBean.addToTotalIncludedPrice(groupBean.getHalfway45x());
                        }
                        else if(groupingCount >= 5.0 && groupingCount < 5.01)
                        {
                            modifierPriceBean.addToTotalIncludedPrice(groupBean.getHalfway50x());
                        }
                        else if(groupingCount >= 5.5 && groupingCount < 5.51)
                        {
                            modifierPriceBean.addToTotalIncludedPrice(groupBean.getHalfway55x());
                        }

                        else if(groupingCount >= 6.0 && groupingCount < 6.01)
                        {
                            modifierPriceBean.addToTotalIncludedPrice(groupBean.getHalfway60x());
                        }
                        else if(groupingCount >= 6.5 && groupingCount < 6.51)
                        {
                            modifierPriceBean.addToTotalIncludedPrice(groupBean.getHalfway65x());
                        }
                        else if(groupingCount >= 7.0 && groupingCount < 7.01)
                        {
                            modifierPriceBean.addToTotalIncludedPrice(groupBean.getHalfway70x());
                        }
                        else if(groupingCount >= 7.5 && groupingCount < 7.51)
                        {
                            modifierPriceBean.addToTotalIncludedPrice(groupBean.getHalfway75x());
                        }
                        else if(groupingCount >= 8.0 && groupingCount < 8.01)
                        {
                            modifierPriceBean.addToTotalIncludedPrice(groupBean.getHalfway80x());
                        }
                        else if(groupingCount >= 8.5 && groupingCount < 8.51)
                        {
                            modifierPriceBean.addToTotalIncludedPrice(groupBean.getHalfway85x());
                        }
                        else if(groupingCount >= 9.0 && groupingCount < 9.01)
                        {
                            modifierPriceBean.addToTotalIncludedPrice(groupBean.getHalfway90x());
                        }
                        else if(groupingCount >= 9.5 && groupingCount < 9.51)
                        {
                            modifierPriceBean.addToTotalIncludedPrice(groupBean.getHalfway95x());
                        }

                        else if(groupingCount >= 10.0)
                        {
                            modifierPriceBean.addToTotalIncludedPrice(groupBean.getHalfway100x());
                        }



                        //now need to check for nested modifiers again
                        List<ModifierItemWSBean> listModItems = groupBean.getModifierItems();

                        // The counting loop above does not recurse, so nested groups under grouped
                        // items are walked in this second pass, with the same key rule as the
                        // other two modes.
                        if(listModItems != null) {

                            for (ModifierItemWSBean modItem : listModItems) {

                                if (modItem == null)
                                    continue;

                                if(modItem.isHasSubModifiers())
                                {
                                    String key = MessageFormat.format(keyModifierGroupHeader, level + 1, modItem.getModifierItemCD());

                                    if (mapModifierGroupHeaders.containsKey(key))
                                        getModifierInclNestedPrice(menuItem, modifierPriceBean, mapModifierGroupHeaders.get(key), level + 1);
                                }

                            }
                        }

                    }
                }
            }
        }
    }

    private static void getModifierInclNestedPriceForCoupons(CloudMenuItemWSBean menuItem, ModifierPriceBean modifierPriceBeanIn, List<ModifierGroupHeaderWSBean> modifierGroupHeaders, int level, int levelCoupon, double amount){

        if(level > 25)
            return;

        Map<String, List<ModifierGroupHeaderWSBean>> mapModifierGroupHeaders = menuItem.getMapModifierGroupHeaders();
        ModifierPriceBean modifierPriceBean = modifierPriceBeanIn;
        if(modifierGroupHeaders != null) {

            for (Iterator<ModifierGroupHeaderWSBean> iterator = modifierGroupHeaders.iterator(); iterator.hasNext(); ) {
                ModifierGroupHeaderWSBean groupBeanItem = iterator.next();
                ModifierGroupDefinitionWSBean[] modGroupDefinitionBeans = groupBeanItem.getModGroupDefinitionBean();
                for (ModifierGroupDefinitionWSBean groupBean : modGroupDefinitionBeans) {

                    double groupingCount = 0;

                    if(groupBean.isGroupLevelPricingEnabled()) {

                        List<ModifierItemWSBean> listModItems = groupBean.getModifierItems();

                        if (listModItems != null) {

                            for (ModifierItemWSBean modItem : listModItems) {

                                if (modItem == null)
                                    continue;

                                CloudCartModifierItemWSBean menuItemModifierBean = modItem.getSavedCartModifierItemBean();
                                if(menuItemModifierBean == null || menuItemModifierBean.getSelectedPortion() == 0)
                                    continue;
                                if(menuItemModifierBean.getSelectedPortion() == 1 || menuItemModifierBean.getSelectedPortion() == 3)
                                    groupingCount += .5;
                                else if(menuItemModifierBean.getSelectedPortion() == 2)
                                    groupingCount += 1;
                                else
                                    continue;

                                // extra weights add to the grouping count
                                if (menuItemModifierBean.getWeight() == CloudCartModifierItemWSBean.WEIGHT_EXTRA) {
                                    if(menuItemModifierBean.getSelectedPortion() == 1 || menuItemModifierBean.getSelectedPortion() == 3)
                                        groupingCount += .5;
                                    else
                                        groupingCount += 1;
                                } else if (menuItemModifierBean.getWeight() == 21) {
                                    if(menuItemModifierBean.getSelectedPortion() == 1 || menuItemModifierBean.getSelectedPortion() == 3)
                                        groupingCount += .5;
                                    else
                                        groupingCount += 1;
                                } else if (menuItemModifierBean.getWeight() == 22) {
                                    if(menuItemModifierBean.getSelectedPortion() == 1 || menuItemModifierBean.getSelectedPortion() == 3)
                                        groupingCount += 1;
                                    else
                                        groupingCount += 2;
                                } else if (menuItemModifierBean.getWeight() == 23) {
                                    if(menuItemModifierBean.getSelectedPortion() == 1 || menuItemModifierBean.getSelectedPortion() == 3)
                                        groupingCount += 1.5;
                                    else
                                        groupingCount += 3;
                                } else if (menuItemModifierBean.getWeight() == 24) {
                                    if(menuItemModifierBean.getSelectedPortion() == 1 || menuItemModifierBean.getSelectedPortion() == 3)
                                        groupingCount += 2;
                                    else
                                        groupingCount += 4;
                                } else if (menuItemModifierBean.getWeight() == 25) {
                                    if(menuItemModifierBean.getSelectedPortion() == 1 || menuItemModifierBean.getSelectedPortion() == 3)
                                        groupingCount += 2.5;
                                    else
                                        groupingCount += 5;
                                } else if (menuItemModifierBean.getWeight() == 26) {
                                    if(menuItemModifierBean.getSelectedPortion() == 1 || menuItemModifierBean.getSelectedPortion() == 3)
                                        groupingCount += 3;
                                    else
                                        groupingCount += 6;
                                } else if (menuItemModifierBean.getWeight() == 27) {
                                    if(menuItemModifierBean.getSelectedPortion() == 1 || menuItemModifierBean.getSelectedPortion() == 3)
                                        groupingCount += 3.5;
                                    else
                                        groupingCount += 7;
                                } else if (menuItemModifierBean.getWeight() == 28) {
                                    if(menuItemModifierBean.getSelectedPortion() == 1 || menuItemModifierBean.getSelectedPortion() == 3)
                                        groupingCount += 4;
                                    else
                                        groupingCount += 8;
                                } else if (menuItemModifierBean.getWeight() == 29) {
                                    if(menuItemModifierBean.getSelectedPortion() == 1 || menuItemModifierBean.getSelectedPortion() == 3)
                                        groupingCount += 4.5;
                                    else
                                        groupingCount += 9;
                                } else if (menuItemModifierBean.getWeight() == 30) {
                                    if(menuItemModifierBean.getSelectedPortion() == 1 || menuItemModifierBean.getSelectedPortion() == 3)
                                        groupingCount += 5;
                                    else
                                        groupingCount += 10;
                                }

                            }
                        }
                    }
                    else if(groupBean.isSingleSelection()){

                        ModifierItemWSBean modifierItemWSBean = groupBean.getSelectedModItem();
                        CloudCartModifierItemWSBean menuItemModifierBean = groupBean.getSavedCartModifierItemBean();

                        if(modifierItemWSBean == null)
                            continue;

                        double modifierPrice = getModifierPrice(menuItemModifierBean, modifierItemWSBean);

                        if(modifierPrice < 0){
                            if(modifierItemWSBean.isNegativeModSubsOnly()) {
                                modifierPriceBean.addToTotalIncludedPrice(modifierPrice);

                                if(menuItemModifierBean != null) {
                                    if (menuItemModifierBean.getSelectedPortion() == 1)
                                        modifierPriceBean.addToTotalLeftIncludedPrice(modifierPrice);
                                    else if (menuItemModifierBean.getSelectedPortion() == 2) {
                                        modifierPriceBean.addToTotalLeftIncludedPrice(modifierPrice);
                                        modifierPriceBean.addToTotalRightIncludedPrice(modifierPrice);
                                    } else if (menuItemModifierBean.getSelectedPortion() == 3)
                                        modifierPriceBean.addToTotalRightIncludedPrice(modifierPrice);
                                }
                            }
                            else
                                modifierPriceBean.addToTotalNegativePrice(modifierPrice);
                        }
                        else if(modifierItemWSBean.isExcludeFromPriceCaps()) {
                            modifierPriceBean.addToTotalExcludedPrice(modifierPrice);

                            if(menuItemModifierBean != null)
                            {
                                if (menuItemModifierBean.getSelectedPortion() == 1)
                                    modifierPriceBean.addToTotalLeftExcludedPrice(modifierPrice);
                                else if (menuItemModifierBean.getSelectedPortion() == 2) {
                                    modifierPriceBean.addToTotalLeftExcludedPrice(modifierPrice);
                                    modifierPriceBean.addToTotalRightExcludedPrice(modifierPrice);
                                } else if (menuItemModifierBean.getSelectedPortion() == 3)
                                    modifierPriceBean.addToTotalRightExcludedPrice(modifierPrice);
                            }
                        }
                        else {
                            modifierPriceBean.addToTotalIncludedPrice(modifierPrice);

                            if(menuItemModifierBean != null) {
                                if (menuItemModifierBean.getSelectedPortion() == 1)
                                    modifierPriceBean.addToTotalLeftIncludedPrice(modifierPrice);
                                else if (menuItemModifierBean.getSelectedPortion() == 2) {
                                    modifierPriceBean.addToTotalLeftIncludedPrice(modifierPrice);
                                    modifierPriceBean.addToTotalRightIncludedPrice(modifierPrice);
                                } else if (menuItemModifierBean.getSelectedPortion() == 3)
                                    modifierPriceBean.addToTotalRightIncludedPrice(modifierPrice);
                            }
                        }

                        if(modifierItemWSBean.isHasSubModifiers())
                        {
                            String key = MessageFormat.format(keyModifierGroupHeader, level + 1, modifierItemWSBean.getModifierItemCD());

                            if (mapModifierGroupHeaders.containsKey(key))
                                getModifierInclNestedPrice(menuItem, modifierPriceBean, mapModifierGroupHeaders.get(key), level + 1);

                        }

                    }
                    else{


                        List<ModifierItemWSBean> listModItems = groupBean.getModifierItems();

                        if(listModItems != null) {

                            for (ModifierItemWSBean modItem : listModItems) {

                                if (modItem == null)
                                    continue;

                                CloudCartModifierItemWSBean menuItemModifierBean = modItem.getSavedCartModifierItemBean();

                                double modifierPrice = getModifierPrice(menuItemModifierBean, modItem);

                                if(modifierPrice < 0){
                                    if(modItem.isNegativeModSubsOnly()) {
                                        modifierPriceBean.addToTotalIncludedPrice(modifierPrice);

                                        if(menuItemModifierBean != null) {
                                            if (menuItemModifierBean.getSelectedPortion() == 1)
                                                modifierPriceBean.addToTotalLeftIncludedPrice(modifierPrice);
                                            else if (menuItemModifierBean.getSelectedPortion() == 2) {
                                                modifierPriceBean.addToTotalLeftIncludedPrice(modifierPrice);
                                                modifierPriceBean.addToTotalRightIncludedPrice(modifierPrice);
                                            } else if (menuItemModifierBean.getSelectedPortion() == 3)
                                                modifierPriceBean.addToTotalRightIncludedPrice(modifierPrice);
                                        }
                                    }
                                    else
                                        modifierPriceBean.addToTotalNegativePrice(modifierPrice);
                                }
                                else if(modItem.isExcludeFromPriceCaps()) {
                                    modifierPriceBean.addToTotalExcludedPrice(modifierPrice);

                                    if (menuItemModifierBean != null) {
                                        if (menuItemModifierBean.getSelectedPortion() == 1)
                                            modifierPriceBean.addToTotalLeftExcludedPrice(modifierPrice);
                                        else if (menuItemModifierBean.getSelectedPortion() == 2) {
                                            modifierPriceBean.addToTotalLeftExcludedPrice(modifierPrice);
                                            modifierPriceBean.addToTotalRightExcludedPrice(modifierPrice);
                                        } else if (menuItemModifierBean.getSelectedPortion() == 3)
                                            modifierPriceBean.addToTotalRightExcludedPrice(modifierPrice);
                                    }
                                }
                                else {
                                    modifierPriceBean.addToTotalIncludedPrice(modifierPrice);

                                    if (menuItemModifierBean != null) {
                                        if (menuItemModifierBean.getSelectedPortion() == 1)
                                            modifierPriceBean.addToTotalLeftIncludedPrice(modifierPrice);
                                        else if (menuItemModifierBean.getSelectedPortion() == 2) {
                                            modifierPriceBean.addToTotalLeftIncludedPrice(modifierPrice);
                                            modifierPriceBean.addToTotalRightIncludedPrice(modifierPrice);
                                        } else if (menuItemModifierBean.getSelectedPortion() == 3)
                                            modifierPriceBean.addToTotalRightIncludedPrice(modifierPrice);
                                    }
                                }

                                if(modItem.isHasSubModifiers())
                                {
                                    String key = MessageFormat.format(keyModifierGroupHeader, level + 1, modItem.getModifierItemCD());

                                    if (mapModifierGroupHeaders.containsKey(key))
                                        getModifierInclNestedPrice(menuItem, modifierPriceBean, mapModifierGroupHeaders.get(key), level + 1);
                                }

                            }
                        }
                    }

                    if (groupBean.isGroupLevelPricingEnabled()) {


                        if(groupingCount < 0.25){
                            //nothing
                        }
                        else if(groupingCount >= 0.5 && groupingCount < 0.51)
                        {
                            modifierPriceBean.addToTotalIncludedPrice(groupBean.getHalfway05x());
                        }
                        else if(groupingCount >= 1.0 && groupingCount < 1.01)
                        {
                            modifierPriceBean.addToTotalIncludedPrice(groupBean.getHalfway10x());
                        }
                        else if(groupingCount >= 1.5 && groupingCount < 1.51)
                        {
                            modifierPriceBean.addToTotalIncludedPrice(groupBean.getHalfway15x());
                        }
                        else if(groupingCount >= 2.0 && groupingCount < 2.01)
                        {
                            modifierPriceBean.addToTotalIncludedPrice(groupBean.getHalfway20x());
                        }
                        else if(groupingCount >= 2.5 && groupingCount < 2.51)
                        {
                            modifierPriceBean.addToTotalIncludedPrice(groupBean.getHalfway25x());
                        }
                        else if(groupingCount >= 3.0 && groupingCount < 3.01)
                        {
                            modifierPriceBean.addToTotalIncludedPrice(groupBean.getHalfway30x());
                        }
                        else if(groupingCount >= 3.5 && groupingCount < 3.51)
                        {
                            modifierPriceBean.addToTotalIncludedPrice(groupBean.getHalfway35x());
                        }
                        else if(groupingCount >= 4.0 && groupingCount < 4.01)
                        {
                            modifierPriceBean.addToTotalIncludedPrice(groupBean.getHalfway40x());
                        }
                        else if(groupingCount >= 4.5 && groupingCount < 4.51)
                        {
                            modifierPriceBean.addToTotalIncludedPrice(groupBean.getHalfway45x());
                        }
                        else if(groupingCount >= 5.0 && groupingCount < 5.01)
                        {
                            modifierPriceBean.addToTotalIncludedPrice(groupBean.getHalfway50x());
                        }
                        else if(groupingCount >= 5.5 && groupingCount < 5.51)
                        {
                            modifierPriceBean.addToTotalIncludedPrice(groupBean.getHalfway55x());
                        }

                        else if(groupingCount >= 6.0 && groupingCount < 6.01)
                        {
                            modifierPriceBean.addToTotalIncludedPrice(groupBean.getHalfway60x());
                        }
                        else if(groupingCount >= 6.5 && groupingCount < 6.51)
                        {
                            modifierPriceBean.addToTotalIncludedPrice(groupBean.getHalfway65x());
                        }
                        else if(groupingCount >= 7.0 && groupingCount < 7.01)
                        {
                            modifierPriceBean.addToTotalIncludedPrice(groupBean.getHalfway70x());
                        }
                        else if(groupingCount >= 7.5 && groupingCount < 7.51)
                        {
                            modifierPriceBean.addToTotalIncludedPrice(groupBean.getHalfway75x());
                        }
                        else if(groupingCount >= 8.0 && groupingCount < 8.01)
                        {
                            modifierPriceBean.addToTotalIncludedPrice(groupBean.getHalfway80x());
                        }
                        else if(groupingCount >= 8.5 && groupingCount < 8.51)
                        {
                            modifierPriceBean.addToTotalIncludedPrice(groupBean.getHalfway85x());
                        }
                        else if(groupingCount >= 9.0 && groupingCount < 9.01)
                        {
                            modifierPriceBean.addToTotalIncludedPrice(groupBean.getHalfway90x());
                        }
                        else if(groupingCount >= 9.5 && groupingCount < 9.51)
                        {
                            modifierPriceBean.addToTotalIncludedPrice(groupBean.getHalfway95x());
                        }

                        else if(groupingCount >= 10.0)
                        {
                            modifierPriceBean.addToTotalIncludedPrice(groupBean.getHalfway100x());
                        }



                        //now need to check for nested modifiers again
                        List<ModifierItemWSBean> listModItems = groupBean.getModifierItems();

                        if(listModItems != null) {

                            for (ModifierItemWSBean modItem : listModItems) {

                                if (modItem == null)
                                    continue;

                                if(modItem.isHasSubModifiers())
                                {
                                    String key = MessageFormat.format(keyModifierGroupHeader, level + 1, modItem.getModifierItemCD());

                                    if (mapModifierGroupHeaders.containsKey(key))
                                        getModifierInclNestedPrice(menuItem, modifierPriceBean, mapModifierGroupHeaders.get(key), level + 1);
                                }

                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Returns the tier price for a grouping count, using the same bands as the tier step in
     * getModifierInclNestedPrice. For example, 2.0 returns getHalfway20x(), 12 returns
     * getHalfway100x(), and a count between bands such as 2.25 returns 0. Unlike the other helpers
     * it is an instance method, so it needs an instance of this class.
     */
    public double getModifierGroupingPrice(ModifierGroupDefinitionWSBean groupBean, double groupingCount){

        if(groupingCount < 0.25){
            //nothing
            return 0;
        }
        else if(groupingCount >= 0.5 && groupingCount < 0.51)
        {
            return groupBean.getHalfway05x();
        }
        else if(groupingCount >= 1.0 && groupingCount < 1.01)
        {
            return groupBean.getHalfway10x();
        }
        else if(groupingCount >= 1.5 && groupingCount < 1.51)
        {
            return groupBean.getHalfway15x();
        }
        else if(groupingCount >= 2.0 && groupingCount < 2.01)
        {
            return groupBean.getHalfway20x();
        }
        else if(groupingCount >= 2.5 && groupingCount < 2.51)
        {
            return groupBean.getHalfway25x();
        }
        else if(groupingCount >= 3.0 && groupingCount < 3.01)
        {
            return groupBean.getHalfway30x();
        }
        else if(groupingCount >= 3.5 && groupingCount < 3.51)
        {
            return groupBean.getHalfway35x();
        }
        else if(groupingCount >= 4.0 && groupingCount < 4.01)
        {
            return groupBean.getHalfway40x();
        }
        else if(groupingCount >= 4.5 && groupingCount < 4.51)
        {
            return groupBean.getHalfway45x();
        }
        else if(groupingCount >= 5.0 && groupingCount < 5.01)
        {
            return groupBean.getHalfway50x();
        }
        else if(groupingCount >= 5.5 && groupingCount < 5.51)
        {
            return groupBean.getHalfway55x();
        }

        else if(groupingCount >= 6.0 && groupingCount < 6.01)
        {
            return groupBean.getHalfway60x();
        }
        else if(groupingCount >= 6.5 && groupingCount < 6.51)
        {
            return groupBean.getHalfway65x();
        }
        else if(groupingCount >= 7.0 && groupingCount < 7.01)
        {
            return groupBean.getHalfway70x();
        }
        else if(groupingCount >= 7.5 && groupingCount < 7.51)
        {
            return groupBean.getHalfway75x();
        }
        else if(groupingCount >= 8.0 && groupingCount < 8.01)
        {
            return groupBean.getHalfway80x();
        }
        else if(groupingCount >= 8.5 && groupingCount < 8.51)
        {
            return groupBean.getHalfway85x();
        }
        else if(groupingCount >= 9.0 && groupingCount < 9.01)
        {
            return groupBean.getHalfway90x();
        }
        else if(groupingCount >= 9.5 && groupingCount < 9.51)
        {
            return  groupBean.getHalfway95x();
        }

        else if(groupingCount >= 10.0)
            return groupBean.getHalfway100x();


        return 0;

    }

    /**
     * Prices one modifier from its menu definition by the saved portion and weight; a null cart
     * bean, portion 0 without a default portion, or any portion above 3 returns 0. Portion 0 on an
     * item with a default portion returns the no price. Halves use half prices and wholes default
     * prices: light takes the light price, WEIGHT_EXTRA and 21 the extra price, 22 to 30 the extra
     * price times the weight minus 20, anything else the plain price. A whole at weight 24 with an
     * extra price of 0.75 costs 3.00.
     */
    public static double getModifierPrice(CloudCartModifierItemWSBean menuItemModifierBean, ModifierItemWSBean modItem){

        if(menuItemModifierBean != null){

            if(menuItemModifierBean.getSelectedPortion() == 0 && menuItemModifierBean.getDefaultPortion() > 0){


                return modItem.getDefaultNoPrice();

            }
            else if(menuItemModifierBean.getSelectedPortion() == 1 || menuItemModifierBean.getSelectedPortion() == 3) {


                // WEIGHT_LIGHT is tested first, then WEIGHT_EXTRA, then the numbered weights, so
                // the first matching test in this chain decides the price.
                if (menuItemModifierBean.getWeight() == CloudCartModifierItemWSBean.WEIGHT_LIGHT) {
                    return modItem.getHalfLightPrice();
                } else if (menuItemModifierBean.getWeight() == CloudCartModifierItemWSBean.WEIGHT_EXTRA) {
                    return modItem.getHalfXtraPrice();
                } else if (menuItemModifierBean.getWeight() == 21) {
                    return modItem.getHalfXtraPrice();
                } else if (menuItemModifierBean.getWeight() == 22) {
                    return modItem.getHalfXtraPrice() * 2;
                } else if (menuItemModifierBean.getWeight() == 23) {
                    return modItem.getHalfXtraPrice() * 3;
                } else if (menuItemModifierBean.getWeight() == 24) {
                    return modItem.getHalfXtraPrice() * 4;
                } else if (menuItemModifierBean.getWeight() == 25) {
                    return modItem.getHalfXtraPrice() * 5;
                } else if (menuItemModifierBean.getWeight() == 26) {
                    return modItem.getHalfXtraPrice() * 6;
                } else if (menuItemModifierBean.getWeight() == 27) {
                    return modItem.getHalfXtraPrice() * 7;
                } else if (menuItemModifierBean.getWeight() == 28) {
                    return modItem.getHalfXtraPrice() * 8;
                } else if (menuItemModifierBean.getWeight() == 29) {
                    return modItem.getHalfXtraPrice() * 9;
                } else if (menuItemModifierBean.getWeight() == 30) {
                    return modItem.getHalfXtraPrice() * 10;
                } else {
                    // A half at any weight not listed above takes the plain half price.
                    return modItem.getHalfPrice();
                }

            }
            else if(menuItemModifierBean.getSelectedPortion() == 2) {


                // On a whole, light takes the default light price and the numbered weights
                // multiply the default extra price: weight 22 with an extra price of 1.25 gives
                // 2.50.
                if (menuItemModifierBean.getWeight() == CloudCartModifierItemWSBean.WEIGHT_LIGHT) {
                    return modItem.getDefaultLightPrice();
                } else if (menuItemModifierBean.getWeight() == CloudCartModifierItemWSBean.WEIGHT_EXTRA) {
                    return modItem.getDefaultXtraPrice();
                } else if (menuItemModifierBean.getWeight() == 21) {
                    return modItem.getDefaultXtraPrice();
                } else if (menuItemModifierBean.getWeight() == 22) {
                    return modItem.getDefaultXtraPrice() * 2;
                } else if (menuItemModifierBean.getWeight() == 23) {
                    return modItem.getDefaultXtraPrice() * 3;
                } else if (menuItemModifierBean.getWeight() == 24) {
                    return modItem.getDefaultXtraPrice() * 4;
                } else if (menuItemModifierBean.getWeight() == 25) {
                    return modItem.getDefaultXtraPrice() * 5;
                } else if (menuItemModifierBean.getWeight() == 26) {
                    return modItem.getDefaultXtraPrice() * 6;
                } else if (menuItemModifierBean.getWeight() == 27) {
                    return modItem.getDefaultXtraPrice() * 7;
                } else if (menuItemModifierBean.getWeight() == 28) {
                    return modItem.getDefaultXtraPrice() * 8;
                } else if (menuItemModifierBean.getWeight() == 29) {
                    return modItem.getDefaultXtraPrice() * 9;
                } else if (menuItemModifierBean.getWeight() == 30) {
                    return modItem.getDefaultXtraPrice() * 10;
                } else if (menuItemModifierBean.getWeight() == 3) {
                    return modItem.getDefaultSidePrice();
                } else {
                    return modItem.getDefaultPrice();
                }
            }

        }
        return 0;
    }

    /**
     * Same portion and weight rules, read from prices stored on the cart bean itself, so no
     * ModifierItemWSBean is needed. setModifierPricingInModItems and getMoreExpensiveHalf use this
     * form on the beans built for sending.
     */
    public static double getModifierPrice(CloudCartModifierItemWSBean menuItemModifierBean){

        if(menuItemModifierBean != null){

            if(menuItemModifierBean.getSelectedPortion() == 0 && menuItemModifierBean.getDefaultPortion() > 0){


                return menuItemModifierBean.getDefaultNoPrice();

            }
            else if(menuItemModifierBean.getSelectedPortion() == 1 || menuItemModifierBean.getSelectedPortion() == 3) {


                if (menuItemModifierBean.getWeight() == CloudCartModifierItemWSBean.WEIGHT_LIGHT) {
                    return menuItemModifierBean.getHalfLightPrice();
                } else if (menuItemModifierBean.getWeight() == CloudCartModifierItemWSBean.WEIGHT_EXTRA) {
                    return menuItemModifierBean.getHalfXtraPrice();
                } else if (menuItemModifierBean.getWeight() == 21) {
                    return menuItemModifierBean.getHalfXtraPrice();
                } else if (menuItemModifierBean.getWeight() == 22) {
                    return menuItemModifierBean.getHalfXtraPrice()  * 2;
                } else if (menuItemModifierBean.getWeight() == 23) {
                    return menuItemModifierBean.getHalfXtraPrice() * 3;
                } else if (menuItemModifierBean.getWeight() == 24) {
                    return menuItemModifierBean.getHalfXtraPrice() * 4;
                } else if (menuItemModifierBean.getWeight() == 25) {
                    return menuItemModifierBean.getHalfXtraPrice() * 5;
                } else if (menuItemModifierBean.getWeight() == 26) {
                    return menuItemModifierBean.getHalfXtraPrice()  * 6;
                } else if (menuItemModifierBean.getWeight() == 27) {
                    return menuItemModifierBean.getHalfXtraPrice() * 7;
                } else if (menuItemModifierBean.getWeight() == 28) {
                    return menuItemModifierBean.getHalfXtraPrice() * 8;
                } else if (menuItemModifierBean.getWeight() == 29) {
                    return menuItemModifierBean.getHalfXtraPrice() * 9;
                } else if (menuItemModifierBean.getWeight() == 30) {
                    return menuItemModifierBean.getHalfXtraPrice() * 10;
                } else {
                    return menuItemModifierBean.getHalfPrice();
                }

            }
            else if(menuItemModifierBean.getSelectedPortion() == 2) {


                if (menuItemModifierBean.getWeight() == CloudCartModifierItemWSBean.WEIGHT_LIGHT) {
                    return menuItemModifierBean.getDefaultLightPrice();
                } else if (menuItemModifierBean.getWeight() == CloudCartModifierItemWSBean.WEIGHT_EXTRA) {
                    return menuItemModifierBean.getDefaultXtraPrice();
                } else if (menuItemModifierBean.getWeight() == 21) {
                    return menuItemModifierBean.getDefaultXtraPrice();
                } else if (menuItemModifierBean.getWeight() == 22) {
                    return menuItemModifierBean.getDefaultXtraPrice() * 2;
                } else if (menuItemModifierBean.getWeight() == 23) {
                    return menuItemModifierBean.getDefaultXtraPrice() * 3;
                } else if (menuItemModifierBean.getWeight() == 24) {
                    return menuItemModifierBean.getDefaultXtraPrice() * 4;
                } else if (menuItemModifierBean.getWeight() == 25) {
                    return menuItemModifierBean.getDefaultXtraPrice() * 5;
                } else if (menuItemModifierBean.getWeight() == 26) {
                    return menuItemModifierBean.getDefaultXtraPrice() * 6;
                } else if (menuItemModifierBean.getWeight() == 27) {
                    return menuItemModifierBean.getDefaultXtraPrice() * 7;
                } else if (menuItemModifierBean.getWeight() == 28) {
                    return menuItemModifierBean.getDefaultXtraPrice() * 8;
                } else if (menuItemModifierBean.getWeight() == 29) {
                    return menuItemModifierBean.getDefaultXtraPrice() * 9;
                } else if (menuItemModifierBean.getWeight() == 30) {
                    return menuItemModifierBean.getDefaultXtraPrice() * 10;
                } else {
                    return menuItemModifierBean.getDefaultPrice();
                }
            }

        }
        return 0;
    }


    /**
     * Uses text size 12 and textColor 0, which keeps the default label and text colours.
     */
    public static boolean getModifierLayout(ViewGroup scrollView, Activity context, CloudMenuItemWSBean menuItemCloudBean, List<ModifierGroupHeaderWSBean> modifierGroupHeaders, boolean fullWidth, boolean strikethrough){

        return getModifierLayout(scrollView,context,menuItemCloudBean,modifierGroupHeaders,fullWidth, strikethrough,12, 0);
    }

    /**
     * Adds the rows for the given headers, starting at level 1, to scrollView in the order
     * getModifierLayouts produced them. getModifierLayouts returns the list it was given or
     * created, so the true branch is the one taken.
     */
    public static boolean getModifierLayout(ViewGroup scrollView, Activity context, CloudMenuItemWSBean menuItemCloudBean, List<ModifierGroupHeaderWSBean> modifierGroupHeaders, boolean fullWidth, boolean strikethrough, int textSize, int textColor){

         // The call starts with a null list, so getModifierLayouts creates a fresh one, and at
         // level 1, so top-level rows get no margin and no background.
         List<View> listColors = getModifierLayouts(null, context, menuItemCloudBean, modifierGroupHeaders, 1,fullWidth, strikethrough, textSize, textColor);

        if(listColors != null){

            for(View v : listColors)
                scrollView.addView(v);
            return true;
        }

        return false;
    }

    /**
     * Builds the checkbook rows for one level and appends them to listColors, creating it when
     * null. Selected names are sorted into NO, whole, first-half and second-half lists, and items
     * with nested groups are held back. The level then yields one row joining NO and whole names,
     * a first-half row and a second-half row, each only when it has names, then each held-back
     * item's row followed by its children's rows. It is static synchronized, so one thread builds
     * at a time; recursive calls re-enter the same lock.
     */
    public static synchronized List<View> getModifierLayouts(List<View> listColors, Activity context, CloudMenuItemWSBean menuItemCloudBean, List<ModifierGroupHeaderWSBean> modifierGroupHeaders, int level, boolean fullWidth, boolean strikeThrough, int textSize, int textColor)
    {


        if(listColors == null)
            listColors = new ArrayList<>(2);

        // Names for this level only; each recursive call builds its own lists, so a nested level's
        // names never join a parent's rows.
        List<String> modifiersWhole = new ArrayList<>(3);
        List<String> modifiersNo = new ArrayList<>(3);
        List<String> modifiers1stHalf = new ArrayList<>(3);
        List<String> modifiers2ndHalf = new ArrayList<>(3);

        // Items held back because they open nested groups; they are drawn after this level's name
        // rows, each followed by its children.
        List<ModifierItemWSBean> listModItems = new ArrayList<>(3);

        Map<String, List<ModifierGroupHeaderWSBean>> mapModifierGroupHeaders = menuItemCloudBean.getMapModifierGroupHeaders();

        // With no header map on the item nothing is added and the list is returned as it came, or
        // new and empty when null was passed.
        if(mapModifierGroupHeaders != null) {

            if(modifierGroupHeaders != null && modifierGroupHeaders.size() > 0) {

                for (Iterator<ModifierGroupHeaderWSBean> iterator = modifierGroupHeaders.iterator(); iterator.hasNext(); ) {
                    ModifierGroupHeaderWSBean groupBeanItem = iterator.next();
                    ModifierGroupDefinitionWSBean[] modGroupDefinitionBeans = groupBeanItem.getModGroupDefinitionBean();
                    for (ModifierGroupDefinitionWSBean groupBean : modGroupDefinitionBeans) {

                        //CHK FOR NESTED MOD HERE
                        if (groupBean.getMaxSelections() <= 1) {

                            // A group allowing at most one selection lists its selected item by
                            // plain name in the whole row, with no portion or weight text; it is
                            // held back only when it has sub-modifiers and a next-level key
                            // exists.
                            ModifierItemWSBean modifierItemWSBean = groupBean.getSelectedModItem();
                            if (modifierItemWSBean != null) {

                                if(modifierItemWSBean.isHasSubModifiers()) {


                                    String key = MessageFormat.format(keyModifierGroupHeader, level + 1, modifierItemWSBean.getModifierItemCD());

                                    if (mapModifierGroupHeaders.containsKey(key)) {

                                        listModItems.add(modifierItemWSBean);

                                    }
                                    else
                                        modifiersWhole.add(modifierItemWSBean.getModifierItemName());

                                }
                                else
                                    modifiersWhole.add(modifierItemWSBean.getModifierItemName());

                            }

                        }
                        else if(groupBean.getMaxSelections() > 1){

                            //loop through
                            List<ModifierItemWSBean> listModItems1 = groupBean.getModifierItems();
                            if (listModItems1 != null) {
                                for (ModifierItemWSBean modItem : listModItems1) {
                                    CloudCartModifierItemWSBean menuItemModifierBean = modItem.getSavedCartModifierItemBean();

                                    // The default weight is 4, or 1 for a default-light item and 2
                                    // for a default-extra item, and is compared with the saved
                                    // weight to tell whether the choice was changed. For example,
                                    // an item saved whole at weight 4 that is whole by default is
                                    // hidden unless printIncludedModifiers is set, while the same
                                    // item saved at portion 0 is shown as NO.
                                    int defaultWeight = 4;
                                    if (modItem.isDefaultSelectedLight())
                                        defaultWeight = 1;
                                    else if (modItem.isDefaultSelectedExtra())
                                        defaultWeight = 2;

                                    // shown when printed as included, changed from its default, or explicitly NO
                                    if (menuItemModifierBean != null && ((menuItemCloudBean.printIncludedModifiers && menuItemModifierBean.getSelectedPortion() > 0)
                                            || menuItemModifierBean.getSelectedPortion() != modItem.getDefaultPortion()
                                            || menuItemModifierBean.getWeight() != defaultWeight
                                            || menuItemModifierBean.getExplicitNO())) {


                                        if (modItem != null) {

                                            String key = MessageFormat.format(keyModifierGroupHeader, level + 1, modItem.getModifierItemCD());

                                            // A shown item with sub-modifiers and a next-level key
                                            // skips the name lists and gets its own row after them
                                            // instead.
                                            if(modItem.isHasSubModifiers() && mapModifierGroupHeaders.containsKey(key)) {
                                                listModItems.add(modItem);
                                                continue;
                                            }
                                        }

                                        // Portion 0 goes to the NO list through cbNo; no weight
                                        // text is added to it.
                                        if (menuItemModifierBean.getSelectedPortion() == 0) {
                                            modifiersNo.add(MessageFormat.format(cbNo, modItem.getModifierItemName()));
                                        }

                                        // Portions 1, 2 and 3 go to the first-half, whole and
                                        // second-half lists, each name carrying its weight text
                                        // from getModifierAndWeight.
                                        if (menuItemModifierBean.getSelectedPortion() == 1) {
                                            modifiers1stHalf.add(getModifierAndWeight(menuItemModifierBean.getWeight(), modItem.getModifierItemName()));
                                        } else if (menuItemModifierBean.getSelectedPortion() == 2) {
                                            modifiersWhole.add(getModifierAndWeight(menuItemModifierBean.getWeight(), modItem.getModifierItemName()));
                                        } else if (menuItemModifierBean.getSelectedPortion() == 3) {
                                            modifiers2ndHalf.add(getModifierAndWeight(menuItemModifierBean.getWeight(), modItem.getModifierItemName()));
                                        }
                                    }

                                }
                            }

                        }

                    }
                }
            }

            // count runs across both the NO and the whole lists, so they share one row with a
            // separator between every pair: NO "a" and whole "b" and "c" give "a", cbSep, "b",
            // cbSep, "c", with NO names first. No row is added when both lists are empty.
            int count = 0;

            StringBuilder sb = new StringBuilder();

            if (modifiersNo.size() > 0) {
                for (String tempW : modifiersNo) {

                    if (count > 0) {
                        sb.append(cbSep);
                    }
                    sb.append(tempW);

                    count++;

                }
            }

            if (modifiersWhole.size() > 0) {
                for (String tempW : modifiersWhole) {

                    if (count > 0) {
                        sb.append(cbSep);
                    }
                    sb.append(tempW);

                    count++;

                }
            }

            if (count > 0) {

                listColors.add(getCBWhole(context, sb.toString(), level, fullWidth, strikeThrough, textSize, textColor));

            }

            // The half rows reset count and use a new builder, so each half gets its own row with
            // its own label.
            if (modifiers1stHalf.size() > 0) {

                StringBuilder sb1 = new StringBuilder();
                count = 0;
                for (String tempW : modifiers1stHalf) {

                    if (count > 0)
                        sb1.append(cbSep);

                    sb1.append(tempW);

                    count++;

                }
                listColors.add(getCB1stHalf(context, sb1.toString(), level, fullWidth, strikeThrough, textSize, textColor));
            }

            if (modifiers2ndHalf.size() > 0) {

                StringBuilder sb1 = new StringBuilder();
                count = 0;
                for (String tempW : modifiers2ndHalf) {

                    if (count > 0)
                        sb1.append(cbSep);

                    sb1.append(tempW);

                    count++;

                }
                listColors.add(getCB2ndHalf(context, sb1.toString(), level, fullWidth, strikeThrough, textSize, textColor));
            }


            if(listModItems.size() > 0){


                // Held-back items are drawn in the order they were found, each at the current
                // level with a row chosen from its cart bean's portion: 1 gives a first-half row,
                // 3 a second-half row, anything else a whole row. Its nested headers are then
                // drawn at the next level into the same list, so children follow their parent
                // directly.
                int nextLevel = level + 1;
                for(ModifierItemWSBean modItem : listModItems){

                    String key = MessageFormat.format(keyModifierGroupHeader, nextLevel, modItem.getModifierItemCD());

                    if(modItem == null || key == null)
                        continue;

                    // getCartBean is read here, not the saved cart modifier bean used while
                    // sorting, and it must not be null.
                    CloudCartModifierItemWSBean modItemCart = modItem.getCartBean();
                    if (modItemCart.getSelectedPortion() == 1) {
                        listColors.add(getCB1stHalf(context, modItem.getModifierItemName(), level, fullWidth, strikeThrough, textSize, textColor));
                    } else if (modItemCart.getSelectedPortion() == 3) {
                        listColors.add(getCB2ndHalf(context, modItem.getModifierItemName(), level, fullWidth, strikeThrough, textSize, textColor));
                    } else {
                        listColors.add(getCBWhole(context, modItem.getModifierItemName(), level, fullWidth, strikeThrough, textSize, textColor));
                    }

                    List<ModifierGroupHeaderWSBean> nested_listModifierGroupHeaders = mapModifierGroupHeaders.get(key);
                    if (nested_listModifierGroupHeaders != null && nested_listModifierGroupHeaders.size() > 0) {
                        getModifierLayouts(listColors, context, menuItemCloudBean, nested_listModifierGroupHeaders, level + 1, fullWidth, strikeThrough, textSize, 0); // nested modifiers are not colored
                    }

                }
            }

            modifiersWhole.clear();
            modifiersNo.clear();
            modifiers1stHalf.clear();
            modifiers2ndHalf.clear();
            listModItems.clear();

        }

        return listColors;
    }

    /**
     * Draws the rows for an item's sent modifiers at text size 12.
     */
    public static synchronized boolean getModifierLayoutsForSentMenuItems(ViewGroup layout, Context context, VectorCloudCartModifierItemWSBean vectorCloudCartModifierItemWSBeen, boolean strikethrough){

        return getModifierLayoutsForSentMenuItems(layout, context, vectorCloudCartModifierItemWSBeen, strikethrough, 12);

    }

        /**
         * Turns a flat, ordered vector of cart modifier beans, in the order getWebServiceModifiers
         * builds, into rows. Consecutive beans with the same portion and level are joined with
         * cbSep into one full-width row in default colours, and the row type follows the run's
         * portion. For example, portions 2, 2, 1 at level 1 give a whole row "a", cbSep, "b" and
         * then a first-half row "c". Rows are added to layout after the loop, and true is returned
         * in every case.
         */
        public static synchronized boolean getModifierLayoutsForSentMenuItems(ViewGroup layout, Context context, VectorCloudCartModifierItemWSBean vectorCloudCartModifierItemWSBeen, boolean strikethrough, int textSize){


        List<View> listColors = new ArrayList<>(2);

        List<String> modifiersW = new ArrayList<>(3);

        if(vectorCloudCartModifierItemWSBeen != null && vectorCloudCartModifierItemWSBeen.size() > 0){

            int nextModifierPortion = 0;
            int currentModifierPortion = -1;
            int nextModifierLevel = 1;
            int currentModifierLevel = 1;
            int i = 0;
            // s is the bean count, used to tell when the look-ahead has reached the last bean.
            int s = vectorCloudCartModifierItemWSBeen.size();
            for(CloudCartModifierItemWSBean cloudCartModifierItemWSBean : vectorCloudCartModifierItemWSBeen){

                // The first bean seeds the current portion and level; after that they are carried
                // over from the previous look-ahead at the end of each pass.
                if(i == 0) {
                    currentModifierPortion = cloudCartModifierItemWSBean.getSelectedPortion();
                    currentModifierLevel = cloudCartModifierItemWSBean.getLevel();
                }

                // On the last bean the look-ahead keeps the values from the pass before, and the i
                // < s - 1 test below forces the final row out.
                if(i < s -1) {
                    nextModifierPortion = vectorCloudCartModifierItemWSBeen.get(i+1).getSelectedPortion();
                    nextModifierLevel = vectorCloudCartModifierItemWSBeen.get(i+1).getLevel();
                }

                if(modifiersW == null)
                    modifiersW = new ArrayList<>(3);
                modifiersW.add(cloudCartModifierItemWSBean.getAttrAndModifierName());

                // A next portion of 0 is read as 2, so NO entries that follow whole entries join
                // the whole row. Only the first bean can keep a raw 0 as its current portion,
                // which case 0 also draws as a whole row.
                if(nextModifierPortion == 0)
                    nextModifierPortion = 2;

                // a new line starts when the portion or the level changes
                if(!(i < s -1 && currentModifierPortion == nextModifierPortion && currentModifierLevel == nextModifierLevel)){

                    // The run's names are joined with cbSep in the order the beans arrived.
                    StringBuilder sb = new StringBuilder();
                    if(modifiersW != null && modifiersW.size() > 0){
                        int count = 0;
                        for(String tempW : modifiersW){

                            if(count > 0) {
                                sb.append(cbSep);
                            }
                            sb.append(tempW);
                            count++;

                        }
                        // The list is dropped after each row and rebuilt for the next bean by the
                        // null check above.
                        modifiersW.clear();
                        modifiersW = null;

                    }

                    // Portions outside 0 to 3 match no case, so their names are not drawn.
                    switch(currentModifierPortion){

                        case 1:

                            // Rows take the run's level for their indentation, span the full width
                            // and keep default colours, since textColor is 0 here.
                            listColors.add(getCB1stHalf(context, sb.toString(), currentModifierLevel, true, strikethrough, textSize, 0));

                            break;
                        case 3:

                            listColors.add(getCB2ndHalf(context, sb.toString(), currentModifierLevel, true, strikethrough, textSize, 0));
                            break;

                        case 0:

                            listColors.add(getCBWhole(context, sb.toString(), currentModifierLevel, true, strikethrough, textSize, 0));
                            break;

                        case 2:

                            listColors.add(getCBWhole(context, sb.toString(), currentModifierLevel, true, strikethrough, textSize, 0));
                            break;
                    }

                }
                i++;

                currentModifierPortion = nextModifierPortion;
                currentModifierLevel = nextModifierLevel;
            }

        }

        for (View v : listColors) {
            layout.addView(v);
        }

        return true;
    }

    /**
     * Formats a modifier name with its weight text: WEIGHT_LIGHT uses cbLight, WEIGHT_EXTRA and 21
     * use cbExtra1, 22 to 30 use cbExtra2 to cbExtra10, 3 uses cbOTS and WEIGHT_NO uses cbNo. Any
     * other weight returns the name unchanged, with no pattern applied.
     */
    private static String getModifierAndWeight(int weight, String modifierName)
    {
        if (weight == CloudCartModifierItemWSBean.WEIGHT_LIGHT) {
            return MessageFormat.format(cbLight, modifierName);
        } else if (weight == CloudCartModifierItemWSBean.WEIGHT_EXTRA) {
            return MessageFormat.format(cbExtra1, modifierName);
        } else if (weight == 21) {
            return MessageFormat.format(cbExtra1, modifierName);
        } else if (weight == 22) {
            return MessageFormat.format(cbExtra2, modifierName);
        } else if (weight == 23) {
            return MessageFormat.format(cbExtra3, modifierName);
        } else if (weight == 24) {
            return MessageFormat.format(cbExtra4, modifierName);
        } else if (weight == 25) {
            return MessageFormat.format(cbExtra5, modifierName);
        } else if (weight == 26) {
            return MessageFormat.format(cbExtra6, modifierName);
        } else if (weight == 27) {
            return MessageFormat.format(cbExtra7, modifierName);
        } else if (weight == 28) {
            return MessageFormat.format(cbExtra8, modifierName);
        } else if (weight == 29) {
            return MessageFormat.format(cbExtra9, modifierName);
        } else if (weight == 30) {
            return MessageFormat.format(cbExtra10, modifierName);
        } else if (weight == 3) {
            return MessageFormat.format(cbOTS, modifierName);
        }
        else if (weight == CloudCartModifierItemWSBean.WEIGHT_NO){
            return MessageFormat.format(cbNo, modifierName);
        }
        else{
            return modifierName;
        }
    }

    /**
     * Passes a null list, so the items come from the session cart; the five-argument form then
     * prices transCode 0 items live and applies surcharges.
     */
    public static PriceBean  getCartTotals(boolean menuItemsOnly, CloudSystemAttributesBean cloudSystemAttributesBean)
    {

        return getCartTotals(menuItemsOnly, null, cloudSystemAttributesBean);
    }

    public static PriceBean getCartTotalsForSplit(boolean menuItemsOnly, CloudSystemAttributesBean cloudSystemAttributesBean)
    {

        return getCartTotals(menuItemsOnly, null, cloudSystemAttributesBean);
    }

    /**
     * Swaps the stored gratuity inside the settle amount: settle minus the old gratuity plus the
     * new one. For example, 50.00 that held 5.00 of gratuity becomes 53.00 with 8.00. If the
     * result would be negative, neither the gratuity nor the settle amount changes.
     */
    public static void adjustGratuity(CloudCartOrderHeaderWSBean cloudCartOrderHeaderWSBean, double gratuity){

        double settle = cloudCartOrderHeaderWSBean.getSettleAmount() - cloudCartOrderHeaderWSBean.getGratuity() + gratuity;
        if(settle < 0)
            return;
        cloudCartOrderHeaderWSBean.setGratuity(gratuity);
        cloudCartOrderHeaderWSBean.setSettleAmount(settle);

    }



    /**
     * Prices transCode 0 items live (includesVoidInTotals false) and applies surcharges
     * (useSurcharges true).
     */
    public static PriceBean getCartTotals(boolean menuItemsOnly, List<CloudMenuItemWSBean> cloudMenuItemWSBeanList, CloudSystemAttributesBean cloudSystemAttributesBean){

        return getCartTotals(menuItemsOnly, cloudMenuItemWSBeanList, cloudSystemAttributesBean, false, true);

    }

    /**
     * Totals the session order into a PriceBean rounded to cents. With menuItemsOnly each cart
     * item is priced: transCode 0 items live through getMenuItemPrice, others from their stored
     * selling price and taxes; delivery surcharge tax, bar chips and auto gratuity are added and a
     * card fee may follow. Without it the totals are read back from the header's stored settle and
     * tax amounts. Surcharges are added in both modes when useSurcharges is set. The session order
     * header must not be null.
     */
    public static PriceBean getCartTotals(boolean menuItemsOnly, List<CloudMenuItemWSBean> cloudMenuItemWSBeanList, CloudSystemAttributesBean cloudSystemAttributesBean, boolean includesVoidInTotals, boolean useSurcharges)
    {
        PriceBean priceBean = null;
        double tax = 0;
        double tax2 = 0;
        double tax3 = 0;
        double priceWithoutTax = 0;
        double priceWithTax = 0;
        double alcoholTax = 0;
        double alcoholPrice = 0;
        double taxSurcharge = 0;
        double barChipCharge = 0;

        // The session order header is read once and supplies the delivery surcharge, bar chips,
        // gratuity, redemptions and cash discount used below.
        CloudCartOrderHeaderWSBean cloudCartOrderHeaderWSBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
        if(menuItemsOnly)
        {


            // Tax on the delivery surcharge stored on the header at this point, at the delivery
            // tax rate as a fraction: 5.00 at 0.08 adds 0.40 to both the tax and the with-tax
            // total. The surcharge itself is added after the item loop through
            // setAndGetSurcharges.
            if (cloudCartOrderHeaderWSBean.isTaxExempt() == false) {

                tax += cloudCartOrderHeaderWSBean.getDeliverySurcharge() * cloudSystemAttributesBean.getTaxDeliveryPercentage();
                priceWithTax += cloudCartOrderHeaderWSBean.getDeliverySurcharge() * cloudSystemAttributesBean.getTaxDeliveryPercentage();
                taxSurcharge = cloudCartOrderHeaderWSBean.getDeliverySurcharge() * cloudSystemAttributesBean.getTaxDeliveryPercentage();
            }

            VectorCloudBarChipBean vectorCloudBarChipBean = cloudCartOrderHeaderWSBean.getBarChips();
            if (vectorCloudBarChipBean != null && vectorCloudBarChipBean.size() > 0) {
                for (CloudBarChipBean cloudBarChipBean : vectorCloudBarChipBean) {
                    // A bar chip is charged when its requestType is 2, or when it has a transCode
                    // above 0 and a requestType other than 3 or 4. The sum is added untaxed to
                    // both totals after the item loop.
                    if (cloudBarChipBean.requestType == 2 || (cloudBarChipBean.transCode > 0 && cloudBarChipBean.requestType != 3 && cloudBarChipBean.requestType != 4))
                        barChipCharge += cloudBarChipBean.purchaseValue;
                }
            }

            List<CloudMenuItemWSBean> listCloudMenuItemWSBeans = null;
            // A caller-supplied list replaces the session cart; null means the whole session cart.
            if(cloudMenuItemWSBeanList == null)
                listCloudMenuItemWSBeans = ApplicationSession.getInstance().getCartContents();
            else
                listCloudMenuItemWSBeans = cloudMenuItemWSBeanList;

            if (listCloudMenuItemWSBeans != null) {

                int s = 0;
                if (listCloudMenuItemWSBeans != null)
                    s = listCloudMenuItemWSBeans.size();

                for (int i = 0; i < s; i++) {

                    CloudMenuItemWSBean cloudMenuItemWSBean = listCloudMenuItemWSBeans.get(i);


                    boolean orderTakeOutorDelivery = true;
                    // An item is taxable unless its tax flag for the header's order type is off;
                    // with a null header or item the flag stays true.
                    if (cloudCartOrderHeaderWSBean != null && cloudMenuItemWSBean != null) {

                        // order types: 1 take out, 2 delivery, 3 dine in
                        if ((cloudCartOrderHeaderWSBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT && !cloudMenuItemWSBean.getTaxEnabledForTakeout())
                                || (cloudCartOrderHeaderWSBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY && !cloudMenuItemWSBean.getTaxEnabledForDelivery()
                                || (cloudCartOrderHeaderWSBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN && !cloudMenuItemWSBean.getTaxEnabledForDineIn())))
                            orderTakeOutorDelivery = false;

                    }

                    // Items with transCode 0 are priced live unless includesVoidInTotals is set,
                    // in which case every item takes the stored-price branch below. A voided
                    // transCode 0 item lands here, where getMenuItemPrice leaves its base and
                    // modifiers at 0.
                    if (cloudMenuItemWSBean != null && cloudMenuItemWSBean.getCartBean().transCode == 0 && !includesVoidInTotals) {


                        List<ModifierGroupHeaderWSBean> listModifierGroupHeaders = ApplicationSession.getInstance().getMenuItemMods().get(cloudMenuItemWSBean.getUniqueIdentifier());
                        PriceBean pb = getMenuItemPrice(cloudMenuItemWSBean);

                        // Classification codes 5 to 8 are added to the alcohol totals as well as
                        // the main ones.
                        if(cloudMenuItemWSBean.getPosClassificationCodeField() >= 5 && cloudMenuItemWSBean.getPosClassificationCodeField() <= 8)
                            alcoholPrice += pb.getPriceWithoutTax();

                        // Item taxes are added only when the order is not exempt and the item is
                        // taxable for this order type.
                        if (cloudCartOrderHeaderWSBean.isTaxExempt() == false && orderTakeOutorDelivery) {

                            tax += pb.getTax();
                            tax2 += pb.getTax2();
                            tax3 += pb.getTax3();
                            double itemTax = cloudMenuItemWSBean.getCartBean().getTax()+cloudMenuItemWSBean.getCartBean().getTax2()+cloudMenuItemWSBean.getCartBean().getTax3();
                            priceWithTax += pb.getPriceWithTax();
                            if(cloudMenuItemWSBean.getPosClassificationCodeField() >= 5 && cloudMenuItemWSBean.getPosClassificationCodeField() <= 8)
                                alcoholTax += itemTax;

                        }
                        else
                        {
                            // A tax-exempt order or an item untaxed for this order type adds its
                            // pre-tax price to the with-tax total, so the two totals differ only
                            // by the taxes that were kept.
                            priceWithTax += pb.getPriceWithoutTax();
                        }

                        // The pre-tax total takes the item's price in either case.
                        priceWithoutTax += pb.getPriceWithoutTax();

                    }
                    else if (cloudMenuItemWSBean != null && (cloudMenuItemWSBean.getCartBean().getTransCode() > 0 || includesVoidInTotals) && cloudMenuItemWSBean.getCartBean().getItemVoidDateAsLongField() == 0 && cloudMenuItemWSBean.getCartBean().getVoidedEmployeeIDField() == 0) {

                        // Items with a transCode above 0, or every item when includesVoidInTotals
                        // is set, add their stored selling price and taxes, but only when both the
                        // void date and the voided employee are 0.
                        priceWithoutTax += cloudMenuItemWSBean.getCartBean().getSellingPrice();
                        if(cloudMenuItemWSBean.getCartBean().getPosClassificationCodeField() >= 5 && cloudMenuItemWSBean.getCartBean().getPosClassificationCodeField() <= 8)
                            alcoholPrice += cloudMenuItemWSBean.getCartBean().getSellingPrice();

                        if (cloudCartOrderHeaderWSBean.isTaxExempt() == false && orderTakeOutorDelivery) {

                            tax += cloudMenuItemWSBean.getCartBean().getTax();
                            tax2 += cloudMenuItemWSBean.getCartBean().getTax2();
                            tax3 += cloudMenuItemWSBean.getCartBean().getTax3();
                            double itemTax = cloudMenuItemWSBean.getCartBean().getTax()+cloudMenuItemWSBean.getCartBean().getTax2()+cloudMenuItemWSBean.getCartBean().getTax3();
                            priceWithTax += cloudMenuItemWSBean.getCartBean().getSellingPrice() + itemTax;
                            if(cloudMenuItemWSBean.getCartBean().getPosClassificationCodeField() >= 5 && cloudMenuItemWSBean.getPosClassificationCodeField() <= 8)
                                alcoholTax += itemTax;

                        } else
                            priceWithTax += cloudMenuItemWSBean.getCartBean().getSellingPrice();

                    }
                }
            }

            // Auto gratuity is a share of the with-tax total so far, before bar chips, surcharges
            // and the card fee are added; it is stored on the header and added to both totals. For
            // example, 40.00 at 18 percent gives 7.20.
            double gratuity = setAndGetAutoGratuity(cloudCartOrderHeaderWSBean, priceWithTax, cloudSystemAttributesBean);
            priceWithTax += gratuity;
            priceWithoutTax += gratuity;



        }

        else
        {

            if(cloudCartOrderHeaderWSBean != null){


                // Stored mode: the taxes and settle amount already on the header are used instead
                // of pricing any item, and bar chips and gratuity are not added again here.
                if (!cloudCartOrderHeaderWSBean.isTaxExempt()) {

                    tax += cloudCartOrderHeaderWSBean.getTaxAmount();
                    tax2 += cloudCartOrderHeaderWSBean.getTaxAmount2();
                    tax3 += cloudCartOrderHeaderWSBean.getTaxAmount3();
                    priceWithTax += cloudCartOrderHeaderWSBean.getSettleAmount();
                }
                else {
                    double taxtotal = 0;
                    double taxtotal2 = 0;
                    double taxtotal3 = 0;
                    taxtotal += cloudCartOrderHeaderWSBean.getTaxAmount();
                    taxtotal2 += cloudCartOrderHeaderWSBean.getTaxAmount2();
                    taxtotal3 += cloudCartOrderHeaderWSBean.getTaxAmount3();
                    priceWithTax += (cloudCartOrderHeaderWSBean.getSettleAmount() - (taxtotal + taxtotal2 + taxtotal3));
                }
                // The pre-tax total is the settle amount less whatever taxes were added above: a
                // settle amount of 54.00 with 4.00 of stored tax gives 50.00.
                priceWithoutTax = cloudCartOrderHeaderWSBean.getSettleAmount() - tax - tax2 - tax3;

            }

        }

        // Surcharges are worked out after the items and added untaxed to both totals, together
        // with the bar chips.
        double surchargeAmount = 0;
        if(useSurcharges)
            surchargeAmount = setAndGetSurcharges(cloudCartOrderHeaderWSBean, cloudSystemAttributesBean, false, menuItemsOnly);
        // Bar chips are 0 in stored mode, since only the menuItemsOnly branch sums them.
        priceWithoutTax += barChipCharge + surchargeAmount;
        priceWithTax += barChipCharge + surchargeAmount;

        priceBean = new PriceBean();

        double CCSurchargeTaxAmt = 0;
        // The card fee applies only with menuItemsOnly and a fee percentage above 0. It is that
        // percentage of the pre-tax total less all discount redemptions, taken to cents, and is
        // taxed at the card surcharge tax rate unless the order is tax exempt. For example, 50.00
        // less 5.00 at 3 percent gives 1.35, and at 0.07 a tax of 0.0945 goes into the first tax.
        if(menuItemsOnly && cloudSystemAttributesBean != null && cloudSystemAttributesBean.getcCSurchargeFee() > 0)
        {
            double discredemption = 0;
            VectorDiscountRedemptionBean vectorDiscountRedemptionBean = cloudCartOrderHeaderWSBean.getDiscountRedemptions();
            if(vectorDiscountRedemptionBean != null)
            {
                for(DiscountRedemptionBean discountRedemptionBean : vectorDiscountRedemptionBean)
                {
                    discredemption += discountRedemptionBean.getRdAmt_Discount();
                }
            }
            // the fee is rounded up
            double fee = (priceWithoutTax - discredemption) * cloudSystemAttributesBean.getcCSurchargeFee() / 100.0;
            fee = MobileUtils.roundUpLimit2Decimals(fee);
            double taxfee = (cloudCartOrderHeaderWSBean.isTaxExempt) ? 0 : cloudSystemAttributesBean.getcCSurchargeTaxPercentage();
            tax += fee * taxfee;

            priceWithoutTax += fee;
            // The fee and its tax both go into the with-tax total, while only the fee goes into
            // the pre-tax total; the fee tax is also kept apart as CCSurchargeTaxAmt.
            priceWithTax = priceWithTax + fee + (fee * taxfee);

            CCSurchargeTaxAmt = (taxfee * fee);
            // The fee reported on the result is rounded to two decimals after the rounding up
            // above.
            priceBean.setNonCashFee(MobileUtils.roundTwoDecimals(fee));

        }
        else if(!menuItemsOnly && cloudCartOrderHeaderWSBean != null)
        {
            // In stored mode the fee is the amount saved on the header and is not added to either
            // total again.
            priceBean.setNonCashFee(cloudCartOrderHeaderWSBean.getcCSurchargeAmount());
        }
        // Both modes read the header here, so it must not be null even when menuItemsOnly is
        // false. The cash discount is copied across without being taken off any total.
        priceBean.setCashDiscountAmount(cloudCartOrderHeaderWSBean.getCCCashDiscount());
        // Sums are kept unrounded until here, so rounding happens once on each total rather than
        // on every item.
        priceBean.setTax(MobileUtils.roundTwoDecimals(tax));
        priceBean.setTax2(MobileUtils.roundTwoDecimals(tax2));
        priceBean.setTax3(MobileUtils.roundTwoDecimals(tax3));
        priceBean.setTaxAmountCCSurcharge(MobileUtils.roundTwoDecimals(CCSurchargeTaxAmt));
        priceBean.setTaxAmountSurchage(MobileUtils.roundTwoDecimals(taxSurcharge));
        priceBean.setPriceWithoutTax(MobileUtils.roundTwoDecimals(priceWithoutTax));
        priceBean.setPriceWithTax(MobileUtils.roundTwoDecimals(priceWithTax));
        // The tip is the header's gratuity, which in menuItemsOnly mode setAndGetAutoGratuity has
        // just read back and may have updated.
        priceBean.setTipAmount(cloudCartOrderHeaderWSBean.getGratuity());
        priceBean.setAlcoholPriceWithOutTax(MobileUtils.roundTwoDecimals(alcoholPrice));
        // The alcohol with-tax total is the alcohol pre-tax total plus the item taxes gathered for
        // codes 5 to 8.
        priceBean.setAlcoholPriceWithTax(MobileUtils.roundTwoDecimals(alcoholPrice + alcoholTax));

        return priceBean;

    }

    /**
     * Totals the given order's stored items with printAll off.
     */
    public static PriceBean getCartTotals(CloudCartOrderHeaderWSBean cloudCartOrderHeaderWSBean, CloudSystemAttributesBean cloudSystemAttributesBean){

        return getCartTotals(cloudCartOrderHeaderWSBean, cloudSystemAttributesBean, false);
    }

    /**
     * Totals a given order from the menu items stored on it, without repricing. transCode 0 items
     * add their selling price with modifiers and stored taxes; others, or all when printAll is
     * set, add their selling price and taxes unless voided. Bar chips come from the given order,
     * while surcharges, gratuity, redemptions and cash discount come from it only with printAll
     * and otherwise from the session order. The price totals are not rounded here, unlike the
     * alcohol totals and the fee.
     */
    public static PriceBean getCartTotals(CloudCartOrderHeaderWSBean cloudCartOrderHeaderWSBean, CloudSystemAttributesBean cloudSystemAttributesBean, boolean printAll)
    {
        PriceBean priceBean = null;
        double tax =  0;
        double tax2 =  0;
        double tax3 =  0;
        double priceWithoutTax = 0;
        double priceWithTax = 0;

        double alcoholTax = 0;
        double alcoholPrice = 0;

        SQLDatabaseHelper.getHelper(OEZCloudPOSApplication.getAppContext());


        VectorCloudCartMenuItemWSBean vectorCloudCartMenuItemWSBean = cloudCartOrderHeaderWSBean.getMenuItems();
        if(vectorCloudCartMenuItemWSBean != null)
        {

            for(CloudCartMenuItemWSBean cloudCartMenuItemWSBean : vectorCloudCartMenuItemWSBean)
            {

                boolean orderTakeOutorDelivery = true;
                if (cloudCartOrderHeaderWSBean != null && cloudCartMenuItemWSBean != null) {
                    // order types: 1 take out, 2 delivery, 3 dine in
                    if ((cloudCartOrderHeaderWSBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT && !cloudCartMenuItemWSBean.getTaxEnabledForTakeout())
                            || (cloudCartOrderHeaderWSBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY && !cloudCartMenuItemWSBean.getTaxEnabledForDelivery()
                            || (cloudCartOrderHeaderWSBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN && !cloudCartMenuItemWSBean.getTaxEnabledForDineIn())))
                        orderTakeOutorDelivery = false;
                }

                // A transCode 0 item's selling price with modifiers is used, and with printAll
                // every item takes the branch below instead.
                if (cloudCartMenuItemWSBean != null && cloudCartMenuItemWSBean.getTransCode() == 0 && !printAll)
                {

                    priceWithoutTax += cloudCartMenuItemWSBean.getSellingPriceWithModifiers();
                    if(cloudCartMenuItemWSBean.getPosClassificationCodeField() >= 5 && cloudCartMenuItemWSBean.getPosClassificationCodeField() <= 8)
                        alcoholPrice += cloudCartMenuItemWSBean.getSellingPriceWithModifiers();

                    if (cloudCartOrderHeaderWSBean.isTaxExempt() == false && orderTakeOutorDelivery) {


                        tax += cloudCartMenuItemWSBean.getTax();
                        tax2 += cloudCartMenuItemWSBean.getTax2();
                        tax3 += cloudCartMenuItemWSBean.getTax3();

                        double itemTax = cloudCartMenuItemWSBean.getTax()+cloudCartMenuItemWSBean.getTax2()+cloudCartMenuItemWSBean.getTax3();

                        priceWithTax += cloudCartMenuItemWSBean.getSellingPriceWithModifiers() + cloudCartMenuItemWSBean.getTax() + cloudCartMenuItemWSBean.getTax2() + cloudCartMenuItemWSBean.getTax3();

                        if(cloudCartMenuItemWSBean.getPosClassificationCodeField() >= 5 && cloudCartMenuItemWSBean.getPosClassificationCodeField() <= 8)
                            alcoholTax += itemTax;
                    }
                    else
                        priceWithTax += cloudCartMenuItemWSBean.getSellingPriceWithModifiers();


                }
                else if (cloudCartMenuItemWSBean != null && (cloudCartMenuItemWSBean.getTransCode() > 0 || printAll) && cloudCartMenuItemWSBean.getItemVoidDateAsLongField() == 0 && cloudCartMenuItemWSBean.getVoidedEmployeeIDField() == 0) {

                    // Items here use getSellingPrice and are skipped when voided by date or by
                    // employee.
                    priceWithoutTax += cloudCartMenuItemWSBean.getSellingPrice();
                    if(cloudCartMenuItemWSBean.getPosClassificationCodeField() >= 5 && cloudCartMenuItemWSBean.getPosClassificationCodeField() <= 8)
                        alcoholPrice += cloudCartMenuItemWSBean.getSellingPrice();

                    if (cloudCartOrderHeaderWSBean.isTaxExempt() == false && orderTakeOutorDelivery) {

                        tax += cloudCartMenuItemWSBean.getTax();
                        tax2 += cloudCartMenuItemWSBean.getTax2();
                        tax3 += cloudCartMenuItemWSBean.getTax3();

                        double itemTax = cloudCartMenuItemWSBean.getTax()+cloudCartMenuItemWSBean.getTax2()+cloudCartMenuItemWSBean.getTax3();

                        priceWithTax += cloudCartMenuItemWSBean.getSellingPrice()+cloudCartMenuItemWSBean.getTax()+cloudCartMenuItemWSBean.getTax2()+cloudCartMenuItemWSBean.getTax3();

                        if(cloudCartMenuItemWSBean.getPosClassificationCodeField() >= 5 && cloudCartMenuItemWSBean.getPosClassificationCodeField() <= 8)
                            alcoholTax += itemTax;
                    }
                    else
                        priceWithTax += cloudCartMenuItemWSBean.getSellingPrice();
                }
            }

        }

        CloudCartOrderHeaderWSBean currentOrderForTotals = null;
        // printAll uses the passed order throughout; otherwise the order-level extras come from
        // the session order, which can be a different object from the one whose items were summed
        // above.
        if(printAll)
            currentOrderForTotals = cloudCartOrderHeaderWSBean;
        else
            currentOrderForTotals = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
        double barChipCharge = 0;
        VectorCloudBarChipBean vectorCloudBarChipBean = cloudCartOrderHeaderWSBean.getBarChips();
        if (vectorCloudBarChipBean != null && vectorCloudBarChipBean.size() > 0) {
            for (CloudBarChipBean cloudBarChipBean : vectorCloudBarChipBean) {
                if (cloudBarChipBean.requestType == 2 || (cloudBarChipBean.transCode > 0 && cloudBarChipBean.requestType != 3 && cloudBarChipBean.requestType != 4))
                    barChipCharge += cloudBarChipBean.purchaseValue;
            }
        }
        // The three-argument call assumes items are set, so an order whose transCode is not 0 gets
        // 0 here with its stored surcharges untouched, while one with transCode 0 has them
        // recomputed and written to currentOrderForTotals.
        double surchargeAmount = setAndGetSurcharges(currentOrderForTotals, cloudSystemAttributesBean, false);
        double gratuity = currentOrderForTotals.getGratuity();

        // Surcharges and gratuity go into the with-tax total only; the pre-tax total takes just
        // the bar chips.
        priceWithTax += surchargeAmount + barChipCharge + gratuity;
        priceWithoutTax += barChipCharge;
        priceBean = new PriceBean();
        priceBean.setTax(tax);
        priceBean.setTax2(tax2);
        priceBean.setTax3(tax3);
        // The tip is the order's stored gratuity; nothing in this overload computes an auto
        // gratuity.
        priceBean.setTipAmount(gratuity);


        // The card fee here needs only a fee percentage above 0. It is worked on the pre-tax total
        // including bar chips, less the redemptions of currentOrderForTotals, and is added to both
        // totals without any tax.
        if(cloudSystemAttributesBean != null && cloudSystemAttributesBean.getcCSurchargeFee() > 0)
        {
            double discredemption = 0;
            VectorDiscountRedemptionBean vectorDiscountRedemptionBean = currentOrderForTotals.getDiscountRedemptions();
            if(vectorDiscountRedemptionBean != null)
            {
                for(DiscountRedemptionBean discountRedemptionBean : vectorDiscountRedemptionBean)
                {
                    discredemption += discountRedemptionBean.getRdAmt_Discount();
                }
            }
            // the fee is rounded up
            double fee = (priceWithoutTax - discredemption) * cloudSystemAttributesBean.getcCSurchargeFee() / 100.0;
            fee = MobileUtils.roundUpLimit2Decimals(fee);
            priceWithoutTax += MobileUtils.roundTwoDecimals(fee);
            priceWithTax += MobileUtils.roundTwoDecimals(fee);
            priceBean.setNonCashFee(MobileUtils.roundTwoDecimals(fee));

        }
        // The cash discount is copied from the order without being subtracted from any total.
        priceBean.setCashDiscountAmount(currentOrderForTotals.getCCCashDiscount());
        priceBean.setPriceWithoutTax(priceWithoutTax);
        priceBean.setPriceWithTax(priceWithTax);
        priceBean.setAlcoholPriceWithOutTax(MobileUtils.roundTwoDecimals(alcoholPrice));
        priceBean.setAlcoholPriceWithTax(MobileUtils.roundTwoDecimals(alcoholPrice + alcoholTax));

        return priceBean;

    }

    /**
     * Prepares the session order header for sending and returns it, or null when the session has
     * no cart list. It stamps the start time, fills the server from the logged-in employee when
     * unset and the station, business and storefront from StationConfigSession, and sets the three
     * order-type flags. The cart is rebuilt into a vector of cart beans: transCode 0 items are
     * repriced, taxed for the order type and given flattened modifiers with their price shares,
     * while the rest only get a new display order. Totals are then written back by
     * setCartOrderHeaderTotals.
     */
    public static CloudCartOrderHeaderWSBean getCartOrderHeaderWSBean(CloudSystemAttributesBean cloudSystemAttributesBean) {

        CloudCartOrderHeaderWSBean cloudCartOrderHeaderWSBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
        // The header is used before any null check, so a current order must exist; the start time
        // is restamped on every call.
        cloudCartOrderHeaderWSBean.setOrderStartTimeMilliseconds(System.currentTimeMillis());
        CloudEmployeeBean loggedInEmployeeBean = ApplicationSession.getInstance().getLoggedInEmployee();
        StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();

        if (cloudCartOrderHeaderWSBean != null) {
            // The server is filled in only when none is set and an employee is logged in, so an
            // order keeps the first server recorded on it.
            if (cloudCartOrderHeaderWSBean.getServerID() <= 0 && loggedInEmployeeBean != null) {
                cloudCartOrderHeaderWSBean.setServerID(loggedInEmployeeBean.getEmployeeCD());
                cloudCartOrderHeaderWSBean.setServerName(loggedInEmployeeBean.getEmpName());
                cloudCartOrderHeaderWSBean.setOccupiedTableColor(loggedInEmployeeBean.getOccupiedTableColor());
            }
        }

        // An order keeps the station code it already has; only a code of 0 is filled in from this
        // station.
        if(cloudCartOrderHeaderWSBean.getOrderStationCD() == 0)
            cloudCartOrderHeaderWSBean.setOrderStationCD(stationDetailsBean.getLicenseStationCode());

        cloudCartOrderHeaderWSBean.setBusinessID(stationDetailsBean.getBusinessID());
        cloudCartOrderHeaderWSBean.setStoreFrontCD(stationDetailsBean.getStoreFrontCD());
        // The void server name is cleared to an empty string on every call.
        cloudCartOrderHeaderWSBean.setVoidServerNameField("");
        // Each flag is set from its own order type comparison, so an order of any other type ends
        // with all three false.
        cloudCartOrderHeaderWSBean.setOrderDineIn(cloudCartOrderHeaderWSBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN);
        cloudCartOrderHeaderWSBean.setOrderTakeout(cloudCartOrderHeaderWSBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT);
        cloudCartOrderHeaderWSBean.setOrderDelivery(cloudCartOrderHeaderWSBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY);

        // A null cart list makes this method return null after the header fields above have
        // already been changed.
        List<CloudMenuItemWSBean> listCloudMenuItemWSBeans = ApplicationSession.getInstance().getCartContentsRemoveNulls();
        if (listCloudMenuItemWSBeans != null){

            VectorCloudCartMenuItemWSBean vectorCloudCartMenuItemWSBean = new VectorCloudCartMenuItemWSBean();

            // displayOrder counts every non-null cart entry, including one whose cart bean is null
            // and so is left out, so positions can skip: with the second of three cart beans null,
            // the other two get 1 and 3.
            int displayOrder = 0;
            int s = listCloudMenuItemWSBeans.size();
            for (int i = 0; i < s; i++) {

                CloudMenuItemWSBean cloudMenuItemWSBean = listCloudMenuItemWSBeans.get(i);

                boolean orderTakeOutorDelivery = true;
                if (cloudCartOrderHeaderWSBean != null && cloudMenuItemWSBean != null) {

                    // order types: 1 take out, 2 delivery, 3 dine in
                    if ((cloudCartOrderHeaderWSBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT && !cloudMenuItemWSBean.getTaxEnabledForTakeout())
                            || (cloudCartOrderHeaderWSBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY && !cloudMenuItemWSBean.getTaxEnabledForDelivery()
                            || (cloudCartOrderHeaderWSBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN && !cloudMenuItemWSBean.getTaxEnabledForDineIn())))
                        orderTakeOutorDelivery = false;

                }

                if(cloudMenuItemWSBean != null){


                    CloudCartMenuItemWSBean cloudCartMenuItemWSBean = cloudMenuItemWSBean.getCartBean(false);
                    displayOrder++;
                    // Only transCode 0 items are repriced and stamped with the header's transCode
                    // and this station's code.
                    if (cloudCartMenuItemWSBean != null && cloudCartMenuItemWSBean.getTransCode() == 0) {

                        cloudCartMenuItemWSBean.setOrderHeaderTransCode(cloudCartOrderHeaderWSBean.getTransCode());
                        cloudCartMenuItemWSBean.setOrderStationCD(stationDetailsBean.getLicenseStationCode());

                        // The selling price is the line's pre-tax total from getMenuItemPrice,
                        // quantity or weight included; taxes are zeroed when the order is exempt
                        // or the item is untaxed for its order type.
                        PriceBean pb = getMenuItemPrice(cloudMenuItemWSBean);

                        cloudCartMenuItemWSBean.setSellingPrice(pb.getPriceWithoutTax());
                        if (cloudCartOrderHeaderWSBean.isTaxExempt() == false && orderTakeOutorDelivery) {
                            cloudCartMenuItemWSBean.setTax(pb.getTax());
                            cloudCartMenuItemWSBean.setTax2(pb.getTax2());
                            cloudCartMenuItemWSBean.setTax3(pb.getTax3());
                        }
                        else {
                            cloudCartMenuItemWSBean.setTax(0);
                            cloudCartMenuItemWSBean.setTax2(0);
                            cloudCartMenuItemWSBean.setTax3(0);
                        }

                        // removeAll with a singleton null list removes every null entry from the
                        // flattened modifiers, not only the first.
                        VectorCloudCartModifierItemWSBean vectorCloudCartModifierItemWSBean = getWebServiceModifiers(cloudMenuItemWSBean);
                        if(vectorCloudCartModifierItemWSBean != null)
                            vectorCloudCartModifierItemWSBean.removeAll(Collections.singletonList(null));
                        cloudCartMenuItemWSBean.setModifierItems(vectorCloudCartModifierItemWSBean);
                        cloudCartMenuItemWSBean.setModifierPrice(pb.getModifierPrice());
                        // This reads the modifiers back from the cart bean, so it must run after
                        // setModifierItems and after the item's modifier price is known.
                        setModifierPricingInModItems(cloudMenuItemWSBean, pb);
                        cloudCartMenuItemWSBean.setDisplayOrder(displayOrder);

                        cloudCartMenuItemWSBean.setWasCourseModifier(cloudMenuItemWSBean.isCourseLine());

                        // The updating server is the logged-in employee when there is one;
                        // otherwise the field is left as it was.
                        if(loggedInEmployeeBean != null)
                            cloudCartMenuItemWSBean.setUpdateServerID(loggedInEmployeeBean.getEmployeeCD());

                        // Routing for all five printers is copied from the menu item onto the cart
                        // bean.
                        cloudCartMenuItemWSBean.setPrinterOne(cloudMenuItemWSBean.getPos_PrinterOne());
                        cloudCartMenuItemWSBean.setPrinterTwo(cloudMenuItemWSBean.getPos_PrinterTwo());
                        cloudCartMenuItemWSBean.setPrinterThree(cloudMenuItemWSBean.getPos_PrinterThree());
                        cloudCartMenuItemWSBean.setPrinterFour(cloudMenuItemWSBean.getPos_PrinterFour());
                        cloudCartMenuItemWSBean.setPrinterFive(cloudMenuItemWSBean.getPos_PrinterFive());

                        cloudCartMenuItemWSBean.selectedCourseIndex = (int)cloudMenuItemWSBean.selectedCourseIndex;

                        vectorCloudCartMenuItemWSBean.add(cloudCartMenuItemWSBean);

                    }
                    else if(cloudCartMenuItemWSBean != null && cloudCartMenuItemWSBean.getTransCode() > 0){

                        // Items with a transCode above 0 are kept as stored and only get their new
                        // display order and course index.
                        cloudCartMenuItemWSBean.setDisplayOrder(displayOrder);
                        cloudCartMenuItemWSBean.selectedCourseIndex = (int)cloudMenuItemWSBean.selectedCourseIndex;
                        vectorCloudCartMenuItemWSBean.add(cloudCartMenuItemWSBean);
                    }

                }
            }

            cloudCartOrderHeaderWSBean.setMenuItems(vectorCloudCartMenuItemWSBean);
            // With a null header the totals come from the session cart and are written to the
            // session header, which is the object returned below.
            setCartOrderHeaderTotals(null, cloudSystemAttributesBean);

        }
        else{
            return null;
        }

        return cloudCartOrderHeaderWSBean;

    }

    /**
     * Splits the item's capped modifier totals across its modifier cart beans. Modifiers are
     * walked from last to first; each takes its own price while the matching included or excluded
     * total stays above 0, the one that uses it up takes what was left, and earlier ones get 0.
     * For example, with 5.00 included and prices 2.00, 2.00 and 3.00, the last gets 3.00, the
     * middle 2.00 and the first 0. A modifier price of 0 or less for the whole item zeroes every
     * bean.
     */
    public static void setModifierPricingInModItems(CloudMenuItemWSBean menuItemCloudBean, PriceBean pb){

        CloudCartMenuItemWSBean cloudCartMenuItemWSBean = menuItemCloudBean.getCartBean(false);
        VectorCloudCartModifierItemWSBean vectorCloudCartModifierItemWSBean = cloudCartMenuItemWSBean.getModifierItems();
        boolean leftPriceReachedFirst = cloudCartMenuItemWSBean.isModBasedMostExpensiveHalf();

        if(pb.getModifierPrice() <= 0) {

            for (CloudCartModifierItemWSBean tempModBean : vectorCloudCartModifierItemWSBean) {


                tempModBean.setModifierPrice(0);

            }

        }
        else if(pb.getModifierPrice() > 0 && vectorCloudCartModifierItemWSBean != null && vectorCloudCartModifierItemWSBean.size() > 0){

            // totalIncl and totalExcl start at the capped included and uncapped excluded totals
            // that getMenuItemPrice reported, and are what is shared out below.
            double totalIncl = 0;
            double totalExcl = 0;
            totalIncl += pb.getTotalIncludedAmount();
            totalExcl = pb.getTotalExcludedAmount();

            int leftRightPriceOrder = 2;
            // In most-expensive-half mode getMoreExpensiveHalf returns 1 or 3, and modifiers on
            // the other half are priced 0; the default of 2 zeroes neither half.
            if(leftPriceReachedFirst)
                leftRightPriceOrder = getMoreExpensiveHalf(pb.getTotalIncludedAmount(), pb.getTotalExcludedAmount(), vectorCloudCartModifierItemWSBean);

            double modifierPrice = 0;

                for (int i = vectorCloudCartModifierItemWSBean.size() - 1; i >= 0; i--) {

                CloudCartModifierItemWSBean tempModBean = vectorCloudCartModifierItemWSBean.get(i);

                modifierPrice = MobileCheckbookUtils.getModifierPrice(tempModBean);

                // A modifier with no price of its own takes 0 and leaves both running totals
                // alone.
                if(modifierPrice == 0) {
                    tempModBean.setModifierPrice(0);
                    continue;
                }
                else if(leftRightPriceOrder == 1 && tempModBean.getSelectedPortion() == 3){
                    tempModBean.setModifierPrice(0);
                    continue;
                }
                else if(leftRightPriceOrder == 3 && tempModBean.getSelectedPortion() == 1){
                    tempModBean.setModifierPrice(0);
                    continue;
                }

                // Excluded and included modifiers draw on separate totals, so using up one leaves
                // the other untouched.
                if(tempModBean.isExcludeFromPriceCaps()) {
                    totalExcl -= modifierPrice;

                    if (totalExcl > 0)
                        tempModBean.setModifierPrice(modifierPrice);
                    else if (totalExcl <= 0) {
                        tempModBean.setModifierPrice(totalExcl + modifierPrice); // only the remainder of the total is left for this modifier
                        totalExcl = 0;
                    }

                }
                else
                {
                    totalIncl -= modifierPrice;
                    if(totalIncl > 0)
                        tempModBean.setModifierPrice(modifierPrice);
                    else if(totalIncl <= 0) {
                        tempModBean.setModifierPrice(totalIncl + modifierPrice); // only the remainder of the total is left for this modifier
                        totalIncl = 0;
                    }
                }
            }

        }
    }

    /**
     * Decides which half costs more, returning 1 for the left, 3 for the right (ties included) and
     * 2 when there are no modifiers. Each half starts from the full included total. An excluded
     * half item sets its half's figure to its price; an included one first uses up that half's
     * share and adds only the excess. A whole item sets both figures to its price. For example,
     * with 4.00 included, left items of 3.00 and 2.00 leave 1.00, a right item of 5.00 leaves
     * 1.00, and the tie returns 3.
     */
    public static int getMoreExpensiveHalf(double tempTotalIncl, double tempTotalExcl, VectorCloudCartModifierItemWSBean modifierItems){

        if(modifierItems != null && modifierItems.size() > 0){

            // The left side uses tempTotalIncl and the right side this copy, so one half using up
            // the included total does not affect the other.
            double tempTotalInclRight = tempTotalIncl;
            double modifierPriceL = 0;
            double modifierPriceR = 0;

            for(CloudCartModifierItemWSBean cloudCartModifierItemWSBean : modifierItems) {

                double modifierPrice = MobileCheckbookUtils.getModifierPrice(cloudCartModifierItemWSBean);

                if(cloudCartModifierItemWSBean.getSelectedPortion() == 1) {
                    if(cloudCartModifierItemWSBean.isExcludeFromPriceCaps()) {
                        modifierPriceL = modifierPrice;
                    }
                    else {
                        double remaining = tempTotalIncl - modifierPrice;
                        if (remaining > 0) {
                            tempTotalIncl -= modifierPrice;
                            modifierPriceL = 0;
                        }
                        else if (remaining <= 0) {
                            modifierPriceL += modifierPrice - tempTotalIncl;
                            tempTotalIncl = 0;
                        }
                    }

                }
                else if(cloudCartModifierItemWSBean.getSelectedPortion() == 2){
                        // A whole item replaces both figures with its own price rather than adding
                        // to them.
                        modifierPriceL = modifierPrice;
                        modifierPriceR = modifierPriceL;
                }
                else if(cloudCartModifierItemWSBean.getSelectedPortion() == 3){
                    if(cloudCartModifierItemWSBean.isExcludeFromPriceCaps()) {
                        modifierPriceR = modifierPrice;
                    }
                    else {
                        double remaining = tempTotalInclRight - modifierPrice;
                        if (remaining > 0) {
                            tempTotalInclRight -= modifierPrice;
                            modifierPriceR = 0;
                        }
                        else if (remaining <= 0) {
                            modifierPriceR += modifierPrice - tempTotalInclRight;
                            tempTotalInclRight = 0;
                        }
                    }

                }

            }

            if(modifierPriceL > modifierPriceR)
                return 1;
            else
                return 3;
        }

        return 2;

    }


    /**
     * Assumes the items are set, so for an order whose transCode is not 0 the stored surcharges
     * are kept and 0 is returned.
     */
    public static double setAndGetSurcharges(CloudCartOrderHeaderWSBean cloudCartOrderHeaderWSBean, CloudSystemAttributesBean cloudSystemAttributesBean, boolean doNotApplySurchargeForUnfiredOrder){

        return setAndGetSurcharges(cloudCartOrderHeaderWSBean, cloudSystemAttributesBean, doNotApplySurchargeForUnfiredOrder, false);


    }

    /**
     * Returns the surcharge for the order type and may rewrite the header's surcharge fields. An
     * order whose transCode is not 0, unless doNotApplySurchargeForUnfiredOrder is set, keeps its
     * stored amounts: with requestAssumesItemsNotSet the matching one is returned and the other
     * types are zeroed, otherwise 0 is returned. Any other order has its surcharges rebuilt from
     * the system attributes and the delivery distance table. A delivery surcharge flagged by
     * isDeliverySurchargeUpdated is never cleared or replaced on either path.
     */
    public static double setAndGetSurcharges(CloudCartOrderHeaderWSBean cloudCartOrderHeaderWSBean, CloudSystemAttributesBean cloudSystemAttributesBean, boolean doNotApplySurchargeForUnfiredOrder, boolean requestAssumesItemsNotSet){

        // order types: 1 take out, 2 delivery, 3 dine in
        double netSurcharge = 0;
        // Only an order with transCode 0, or a call with doNotApplySurchargeForUnfiredOrder set,
        // reaches the rebuild in the else branch.
        if(cloudCartOrderHeaderWSBean.getTransCode() != 0 && !doNotApplySurchargeForUnfiredOrder){
            if(requestAssumesItemsNotSet == true){

                if(cloudCartOrderHeaderWSBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN){
                    netSurcharge += cloudCartOrderHeaderWSBean.getDineInSurcharge();
                    cloudCartOrderHeaderWSBean.setTakeOutSurcharge(0);
                    if (!cloudCartOrderHeaderWSBean.isDeliverySurchargeUpdated)
                        cloudCartOrderHeaderWSBean.setDeliverySurcharge(0);
                }
                else if(cloudCartOrderHeaderWSBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT){
                    netSurcharge += cloudCartOrderHeaderWSBean.getTakeOutSurcharge();
                    cloudCartOrderHeaderWSBean.setDineInSurcharge(0);
                    if (!cloudCartOrderHeaderWSBean.isDeliverySurchargeUpdated)
                        cloudCartOrderHeaderWSBean.setDeliverySurcharge(0);
                }
                else if(cloudCartOrderHeaderWSBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY){
                    netSurcharge += cloudCartOrderHeaderWSBean.getDeliverySurcharge();
                    cloudCartOrderHeaderWSBean.setDineInSurcharge(0);
                    cloudCartOrderHeaderWSBean.setTakeOutSurcharge(0);
                }
            }
        }
        else{


            // clear the existing surcharges before they are set again
            cloudCartOrderHeaderWSBean.setDineInSurcharge(0);
            if (!cloudCartOrderHeaderWSBean.isDeliverySurchargeUpdated)
                cloudCartOrderHeaderWSBean.setDeliverySurcharge(0);
            cloudCartOrderHeaderWSBean.setTakeOutSurcharge(0);

            // Dine-in and takeout take the flat amount from the system attributes when it is above
            // 0; otherwise they stay at the 0 just set.
            if (cloudCartOrderHeaderWSBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN && cloudSystemAttributesBean.getSurchargeDinein() > 0) {

                cloudCartOrderHeaderWSBean.setDineInSurcharge(cloudSystemAttributesBean.getSurchargeDinein());

            } else if (cloudCartOrderHeaderWSBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT && cloudSystemAttributesBean.getSurchargeTakeout() > 0) {

                cloudCartOrderHeaderWSBean.setTakeOutSurcharge(cloudSystemAttributesBean.getSurchargeTakeout());

            } else if (cloudCartOrderHeaderWSBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY) {

                // Delivery looks up a surcharge row by the order's distance in miles from the
                // local database.
                DeliverySurchargeWSBean deliverySurchargeWSBean = SQLDatabaseHelper.getHelper(OEZCloudPOSApplication.getAppContext()).getDeliverySurchargeByDistance(cloudCartOrderHeaderWSBean.getDeliveryDistanceInMiles());
                if (deliverySurchargeWSBean != null) {

                    // The amount due is computed with surcharges off, so this call does not come
                    // back into setAndGetSurcharges. It totals the session cart, and like every
                    // menuItemsOnly call it may also update the auto gratuity on the session
                    // header.
                    PriceBean priceBeanOrders = MobileCheckbookUtils.getCartTotals(true, null, cloudSystemAttributesBean, false, false);

                    double totalDue = priceBeanOrders.getTotalDue();
                    // Only a delivery surcharge not flagged as updated is computed: a fixed-amount
                    // row gives its fixed amount, otherwise a percentage of the amount due.
                    if (!cloudCartOrderHeaderWSBean.isDeliverySurchargeUpdated) {
                        if (deliverySurchargeWSBean.isFixedAmt()) {
                            cloudCartOrderHeaderWSBean.setDeliverySurcharge(deliverySurchargeWSBean.getFixedAmt());
                        } else {
                            // A percentage row is capped at 100 percent and then at the row's
                            // maximum charge: 10 percent of 60.00 is 6.00, cut to 5.00 when the
                            // maximum is 5.00.
                            double percentageSurcharge = deliverySurchargeWSBean.getPercentageAmt();
                            if (percentageSurcharge > 100)
                                percentageSurcharge = 100;
                            double surchargeAmt = (percentageSurcharge / 100.00D) * totalDue;
                            cloudCartOrderHeaderWSBean.setDeliverySurcharge(surchargeAmt > deliverySurchargeWSBean.getMaxCharge() ? deliverySurchargeWSBean.getMaxCharge() : surchargeAmt);

                        }
                    }

                    // A computed 0 falls back to the system delivery surcharge. A non-zero amount
                    // is dropped when the row's applyToOrderLessThan is below the amount due: with
                    // a threshold of 50.00 and 60.00 due it goes to 0, with 40.00 due it stays.
                    if(!cloudCartOrderHeaderWSBean.isDeliverySurchargeUpdated) {
                        if (cloudCartOrderHeaderWSBean.getDeliverySurcharge() == 0) {
                            cloudCartOrderHeaderWSBean.setDeliverySurcharge(cloudSystemAttributesBean.getSurchargeDelivery());
                        } else {
                            if (deliverySurchargeWSBean.getApplyToOrderLessThan() < totalDue)
                                cloudCartOrderHeaderWSBean.setDeliverySurcharge(0);
                        }
                    }

                } else if (cloudSystemAttributesBean.getSurchargeDelivery() > 0) { // fallback when no surcharge by distance exists
                    if (!cloudCartOrderHeaderWSBean.isDeliverySurchargeUpdated)
                        cloudCartOrderHeaderWSBean.setDeliverySurcharge(cloudSystemAttributesBean.getSurchargeDelivery());
                }
            }

            // The return value is read back from the field matching the order type; an order of
            // any other type returns 0.
            if (cloudCartOrderHeaderWSBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN)
                netSurcharge += cloudCartOrderHeaderWSBean.getDineInSurcharge();
            else if (cloudCartOrderHeaderWSBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT)
                netSurcharge += cloudCartOrderHeaderWSBean.getTakeOutSurcharge();
            else if (cloudCartOrderHeaderWSBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY)
                netSurcharge += cloudCartOrderHeaderWSBean.getDeliverySurcharge();

        }

        return netSurcharge;
    }

    /**
     * Sets the gratuity to a percentage of priceWithTax and returns it. Besides the dine-in case,
     * any order gets it when its seat count reaches a positive auto gratuity count: 6 seats
     * against a count of 6 at 18 percent of 100.00 gives 18.00. When neither applies, the stored
     * gratuity is returned unchanged, including one set by an earlier call.
     */
    public static double setAndGetAutoGratuity(CloudCartOrderHeaderWSBean cloudCartOrderHeaderWSBean, double priceWithTax, CloudSystemAttributesBean cloudSystemAttributesBean){

        // dine in (3) with an auto gratuity count of 1 always gets the gratuity
        if(cloudCartOrderHeaderWSBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN && cloudSystemAttributesBean.getAutoGratuityCount() == 1){

            // The percentage is a whole number divided by 100, so 18 gives a factor of 0.18.
            cloudCartOrderHeaderWSBean.setGratuity(priceWithTax * (cloudSystemAttributesBean.getAutoGratuityPercentage() / 100.0));
            return cloudCartOrderHeaderWSBean.getGratuity();
        }

        // The seat test applies to every order type, dine-in included when the auto gratuity count
        // is not 1.
        int size = cloudCartOrderHeaderWSBean.getNumberOfSeats();
        if(size >= cloudSystemAttributesBean.getAutoGratuityCount() && cloudSystemAttributesBean.getAutoGratuityCount() > 0){
            cloudCartOrderHeaderWSBean.setGratuity(priceWithTax * (cloudSystemAttributesBean.getAutoGratuityPercentage() / 100.0));
        }

        return cloudCartOrderHeaderWSBean.getGratuity();

    }

    /**
     * Same as the three-argument form with printAll off.
     */
    public static void setCartOrderHeaderTotals(CloudCartOrderHeaderWSBean cloudCartOrderHeaderWSBean, CloudSystemAttributesBean cloudSystemAttributesBean){


       setCartOrderHeaderTotals(cloudCartOrderHeaderWSBean, cloudSystemAttributesBean,false);

    }



    /**
     * Copies a PriceBean onto an order header: settle amount, card fee, the three taxes, the two
     * surcharge taxes and the gratuity. A null header means the session order, totalled live from
     * the cart; a given header is totalled from its own stored items.
     */
    public static void setCartOrderHeaderTotals(CloudCartOrderHeaderWSBean cloudCartOrderHeaderWSBeanA, CloudSystemAttributesBean cloudSystemAttributesBean, boolean printAll)
    {
        PriceBean priceBean = null;

        CloudCartOrderHeaderWSBean cloudCartOrderHeaderWSBean = cloudCartOrderHeaderWSBeanA;
        if(cloudCartOrderHeaderWSBean == null) {
            cloudCartOrderHeaderWSBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
            // printAll is passed as includesVoidInTotals, so with it set every item takes the
            // stored-price branch of getCartTotals.
            priceBean = MobileCheckbookUtils.getCartTotals(true, null, cloudSystemAttributesBean, printAll, true);
        }
        else
            priceBean = MobileCheckbookUtils.getCartTotals(cloudCartOrderHeaderWSBean, cloudSystemAttributesBean, printAll);


        // The settle amount becomes the with-tax total, which holds the surcharges, gratuity, bar
        // chips and card fee that getCartTotals added.
        cloudCartOrderHeaderWSBean.setcCSurchargeAmount(priceBean.getNonCashFee());
        cloudCartOrderHeaderWSBean.setSettleAmount(priceBean.getPriceWithTax());
        cloudCartOrderHeaderWSBean.setTaxAmount(priceBean.getTax());
        cloudCartOrderHeaderWSBean.setTaxAmount2(priceBean.getTax2());
        cloudCartOrderHeaderWSBean.setTaxAmount3(priceBean.getTax3());
        cloudCartOrderHeaderWSBean.setTaxAmountCCSurcharge(priceBean.getTaxAmountCCSurcharge());
        cloudCartOrderHeaderWSBean.setTaxAmountSurchage(priceBean.getTaxAmountSurchage());
        cloudCartOrderHeaderWSBean.setGratuity(priceBean.getTipAmount());

    }

    /**
     * Starts the flattening at level 1 from the "1_0" headers into a new vector; the item's header
     * map must not be null.
     */
    public static VectorCloudCartModifierItemWSBean getWebServiceModifiers(CloudMenuItemWSBean menuItemCloudBean){

        return getWebServiceModifiers(new VectorCloudCartModifierItemWSBean(), menuItemCloudBean, menuItemCloudBean.getMapModifierGroupHeaders().get("1_0"),1);
    }


    /**
     * Appends the item's chosen modifiers to the vector in send order and returns it. Each level
     * adds its NO beans, then whole, first-half and second-half beans, then every held-back parent
     * with sub-modifiers followed at once by its own children through a recursive call into the
     * same vector. This is the order that getModifierLayoutsForSentMenuItems later groups by
     * consecutive portion and level.
     */
    private static VectorCloudCartModifierItemWSBean getWebServiceModifiers(VectorCloudCartModifierItemWSBean vectorCloudCartModifierItemWSBean, CloudMenuItemWSBean menuItemCloudBean, List<ModifierGroupHeaderWSBean> modifierGroupHeaders, int level){

        List<CloudCartModifierItemWSBean> modifiersW = new ArrayList<>(3);
        List<CloudCartModifierItemWSBean> modifiersNo = new ArrayList<>(3);
        List<CloudCartModifierItemWSBean> modifiers1stHalf = new ArrayList<>(3);
        List<CloudCartModifierItemWSBean> modifiers2ndHalf = new ArrayList<>(3);

        // Parents held back because they open nested groups; they are appended after this level's
        // lists, each followed by its children.
        List<ModifierItemWSBean> listModItems = new ArrayList<>(3);

        Map<String, List<ModifierGroupHeaderWSBean>> mapModifierGroupHeaders = menuItemCloudBean.getMapModifierGroupHeaders();
        if(modifierGroupHeaders != null) {

            for (Iterator<ModifierGroupHeaderWSBean> iterator = modifierGroupHeaders.iterator(); iterator.hasNext(); ) {
                ModifierGroupHeaderWSBean groupBeanItem = iterator.next();
                ModifierGroupDefinitionWSBean[] modGroupDefinitionBeans = groupBeanItem.getModGroupDefinitionBean();
                for (ModifierGroupDefinitionWSBean groupBean : modGroupDefinitionBeans) {

                    //CHK FOR NESTED MOD HERE
                    if (groupBean.getMaxSelections() <= 1) {

                        ModifierItemWSBean modifierItemWSBean = groupBean.getSelectedModItem();
                        if (modifierItemWSBean != null) {


                            String key = MessageFormat.format(keyModifierGroupHeader, level + 1, modifierItemWSBean.getModifierItemCD());

                            // A selected item with sub-modifiers and a next-level key is held back
                            // instead of being added here.
                            if (modifierItemWSBean.isHasSubModifiers() && mapModifierGroupHeaders.containsKey(key)) {

                                listModItems.add(modifierItemWSBean);

                            } else {

                                // A single-selection item gets a fresh bean from its definition,
                                // forced to a whole portion at WEIGHT_NORMAL, with its name and
                                // display, pricing and discount flags copied; a null bean is
                                // skipped.
                                CloudCartModifierItemWSBean cloudCartModifierItemWSBean = modifierItemWSBean.getCartModifierItemBean(level);
                                if (cloudCartModifierItemWSBean != null) {

                                    cloudCartModifierItemWSBean.setLevel(level);
                                    cloudCartModifierItemWSBean.setSelectedPortion(2);
                                    cloudCartModifierItemWSBean.setWeight(CloudCartModifierItemWSBean.WEIGHT_NORMAL);
                                    cloudCartModifierItemWSBean.setModifierName(modifierItemWSBean.getModifierItemName());
                                    cloudCartModifierItemWSBean.setShowOnReceipt(modifierItemWSBean.isDisplayInCheckbook());
                                    cloudCartModifierItemWSBean.setShowPriceOnReceipt(modifierItemWSBean.isShowPriceOnReceipt());
                                    cloudCartModifierItemWSBean.setExcludeFromPriceCaps(modifierItemWSBean.isExcludeFromPriceCaps());
                                    cloudCartModifierItemWSBean.setNegativeModSubsOnly(modifierItemWSBean.isNegativeModSubsOnly());
                                    cloudCartModifierItemWSBean.setAllowDiscounts(modifierItemWSBean.isAllowDiscounts());

                                    modifiersW.add(cloudCartModifierItemWSBean);

                                }
                            }

                        }
                    }
                    else if(groupBean.getMaxSelections() > 1){
                        //loop through
                        List<ModifierItemWSBean> listModItems1 = groupBean.getModifierItems();
                        if (listModItems1 != null) {
                            for (ModifierItemWSBean modItem : listModItems1) {
                                CloudCartModifierItemWSBean menuItemModifierBean = modItem.getSavedCartModifierItemBean();

                                // The default weight is 4, or 1 or 2 for items selected light or
                                // extra by default; a saved weight that differs counts as a
                                // change.
                                int weight = 4;
                                if (modItem.isDefaultSelectedLight())
                                    weight = 1;
                                else if (modItem.isDefaultSelectedExtra())
                                    weight = 2;

                                // sent when printed as included, explicitly NO, or changed from its default
                                if (menuItemModifierBean != null && ((menuItemCloudBean.printIncludedModifiers && menuItemModifierBean.getSelectedPortion() > 0)
                                        || menuItemModifierBean.getExplicitNO()
                                        || menuItemModifierBean.getSelectedPortion() != modItem.getDefaultPortion()
                                        || menuItemModifierBean.getWeight() != weight)) {

                                    String key = MessageFormat.format(keyModifierGroupHeader, level + 1, menuItemModifierBean.getModifierItemCD());

                                    if(modItem.isHasSubModifiers() && mapModifierGroupHeaders.containsKey(key)) {
                                        listModItems.add(modItem);
                                        continue;
                                    }

                                    // The bean from getSavedCartModifierItemBean is given the
                                    // level and the receipt and cap flags and added as it is.
                                    menuItemModifierBean.setLevel(level);
                                    menuItemModifierBean.setShowOnReceipt(modItem.isDisplayInCheckbook());
                                    menuItemModifierBean.setExcludeFromPriceCaps(modItem.isExcludeFromPriceCaps());

                                    // Portion 0 goes to the NO list and portions 1, 2 and 3 to the
                                    // first-half, whole and second-half lists; any other portion
                                    // is not added.
                                    if (menuItemModifierBean.getSelectedPortion() == 0) {
                                        modifiersNo.add(menuItemModifierBean);
                                    } else if (menuItemModifierBean.getSelectedPortion() == 1) {
                                        modifiers1stHalf.add(menuItemModifierBean);
                                    } else if (menuItemModifierBean.getSelectedPortion() == 2) {
                                        modifiersW.add(menuItemModifierBean);
                                    } else if (menuItemModifierBean.getSelectedPortion() == 3) {
                                        modifiers2ndHalf.add(menuItemModifierBean);
                                    }
                                }

                            }
                        }

                    }
                }
            }
        }

        // NO beans go first, then whole, first-half and second-half beans, each list in the order
        // it was found.
        if (modifiersNo.size() > 0) {
            for(CloudCartModifierItemWSBean temp : modifiersNo)
                vectorCloudCartModifierItemWSBean.add(temp);
        }

        if (modifiersW.size() > 0) {
            for(CloudCartModifierItemWSBean temp : modifiersW)
                vectorCloudCartModifierItemWSBean.add(temp);
        }

        if (modifiers1stHalf.size() > 0) {
            for(CloudCartModifierItemWSBean temp : modifiers1stHalf)
                vectorCloudCartModifierItemWSBean.add(temp);
        }

        if (modifiers2ndHalf.size() > 0) {
            for(CloudCartModifierItemWSBean temp : modifiers2ndHalf)
                vectorCloudCartModifierItemWSBean.add(temp);
        }

        if(listModItems.size() > 0){

            int nextLevel = level + 1;
            for(ModifierItemWSBean modItem : listModItems){

                String key = MessageFormat.format(keyModifierGroupHeader, nextLevel, modItem.getModifierItemCD());

                if(modItem == null || key == null)
                    continue;


                // A held-back parent is added from a fresh bean at the current level before its
                // children, so they follow it directly in the vector.
                CloudCartModifierItemWSBean cloudCartModifierItemWSBean = modItem.getCartModifierItemBean(level);
                if(cloudCartModifierItemWSBean != null) {

                    cloudCartModifierItemWSBean.setLevel(level);
                    cloudCartModifierItemWSBean.setShowOnReceipt(modItem.isDisplayInCheckbook());
                    cloudCartModifierItemWSBean.setExcludeFromPriceCaps(modItem.isExcludeFromPriceCaps());
                    vectorCloudCartModifierItemWSBean.add(cloudCartModifierItemWSBean);
                }

                // The children are appended at nextLevel into the same vector.
                List<ModifierGroupHeaderWSBean> nested_listModifierGroupHeaders = mapModifierGroupHeaders.get(key);
                if (nested_listModifierGroupHeaders != null && nested_listModifierGroupHeaders.size() > 0) {
                    getWebServiceModifiers(vectorCloudCartModifierItemWSBean, menuItemCloudBean, nested_listModifierGroupHeaders, nextLevel);
                }

            }

        }

        modifiersW.clear();
        modifiersNo.clear();
        modifiers1stHalf.clear();
        modifiers2ndHalf.clear();
        listModItems.clear();

        return vectorCloudCartModifierItemWSBean;

    }

    /**
     * Asks the service for the drawer's status without blocking; the answer reaches
     * DrawerRelatedTaskTask, which opens or closes the drawer through processOpenCloseDrawer. The
     * virtual drawer licence ID replaces the station code when the virtual drawer is enabled and
     * that ID is above 0. Any exception is printed and dropped, so the user sees nothing.
     */
    public static void processBankingDrawerAction(View v, final Activity context, CloudCountBean cloudCountBean)
    {
        int actionType = 1;
        try {


            // The event handler is attached before the request starts.
            CloudServicesService cloudServicesService = WebServiceConnector.getWebServiceConnector(context);
            cloudServicesService.setEventHandler(new DrawerRelatedTaskTask(actionType, context, cloudCountBean));
            StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
            long stationCD = stationDetailsBean.getLicenseStationCode();
            if(stationDetailsBean.isEnableVirtualDrawer() && stationDetailsBean.getVirtualDrawerLicenseIDAsLong() > 0)
                stationCD = stationDetailsBean.getVirtualDrawerLicenseIDAsLong();
            cloudServicesService.processDrawerStatusToOpenCloseAsync(stationCD);

        }
        catch(Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Handles a successful drawer status. With the virtual drawer enabled nothing happens.
     * Otherwise the station bean takes the drawer's state and is persisted, an open drawer is set
     * to close and a closed one to open, and the user is sent to the count screen, or first to
     * credit card adjustment when closing a drawer with card payments. From
     * BankDescrepancyActivity that happens at once; elsewhere an employee must pass the security
     * check and confirm a dialog.
     */
    private static void processOpenCloseDrawer(CloudRegisterDrawerBean cloudRegisterDrawerBean, final Activity context, CloudCountBean cloudCountBean){

        // The logged-in employee is read first, so one must exist even when the virtual drawer
        // means nothing else happens.
        int employeeCD = ApplicationSession.getInstance().getLoggedInEmployee().getEmployeeCD();
        StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();

        // Only a station without a virtual drawer continues; with one enabled this method does
        // nothing further.
        if(!stationDetailsBean.isEnableVirtualDrawer())
        {
            stationDetailsBean.setRegisterOpen(cloudRegisterDrawerBean.isOpen());
            stationDetailsBean.setRegisterDrawerCode(cloudRegisterDrawerBean.getRegisterDrawerOccurCD());
            stationDetailsBean.setStationName(cloudRegisterDrawerBean.getStationNM());
            stationDetailsBean.setLicenseStationCode(cloudRegisterDrawerBean.getStationCD());
            // The drawer's open state, occurrence code, station name and station code are copied
            // to the station bean and persisted before any screen changes.
            StationConfigSession.persistStationBean();

            String message = null;

            final boolean open;
            int code;

            // security codes checked below
            if(cloudRegisterDrawerBean.isOpen()) {
                if (context instanceof HomeActivity)
                    message = context.getString(R.string.banking_close_drawer);

                // Closing a drawer someone else opened needs a different security code from
                // closing one's own; both cases target a closed drawer.
                if (cloudRegisterDrawerBean.getOpenEmployeeCD() == employeeCD) {
                    code = SecurityUtils.DRW_RECONCILE_DRW_SEC;
                    open = false;
                } else {
                    code = SecurityUtils.DRW_RECONCILE_ANTH_DRW_SEC;
                    open = false;
                }
            }
            else
            {
                // Opening uses a different message on HomeActivity than on other screens.
                if(context instanceof HomeActivity)
                    message = context.getString(R.string.banking_open);
                else
                    message = context.getString(R.string.banking_open_nodrawer);

                // A closed drawer targets opening and needs the activate security code.
                code = SecurityUtils.DRW_ACTIVATE_DRW_SEC;
                open = true;
            }

            // Final copies for the callbacks below, which run after this method returns.
            final String messagef = message;
            // bankcode is the drawer occurrence code and numberOfCCTransactions the card payment
            // count from the status bean.
            final long bankcode = cloudRegisterDrawerBean.getRegisterDrawerOccurCD();
            final long numberOfCCTransactions = cloudRegisterDrawerBean.getNumberOfCCPayments();

            // This screen skips the security check and the dialog and passes the logged-in
            // employee's code.
            if(context instanceof BankDescrepancyActivity)
            {
                ApplicationSession applicationSession = ApplicationSession.getInstance();
                // Card payments on a drawer being closed send the user to credit card adjustment
                // first, with count set and the card payment count; otherwise the count screen
                // opens. Both clear the activities above the target and carry the open target,
                // employee code, drawer code and any count bean.
                if(!open && numberOfCCTransactions > 0) {
                    if(numberOfCCTransactions > 0)
                    {
                        Intent intent = new Intent(context, CreditCardAdjustmentActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("open", open);
                        intent.putExtra("employeeCD", applicationSession.getLoggedInEmployee().getEmployeeCD());
                        intent.putExtra("bankcode", bankcode);
                        intent.putExtra("count", true);
                        intent.putExtra("cctranscount", numberOfCCTransactions);
                        if (cloudCountBean != null)
                            intent.putExtra("cloudcountbean", cloudCountBean);
                        context.startActivity(intent);
                    }

                }
                else {
                    Intent intent = new Intent(context, CountActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("open", open);
                    intent.putExtra("employeeCD", applicationSession.getLoggedInEmployee().getEmployeeCD());
                    intent.putExtra("bankcode", bankcode);
                    if (cloudCountBean != null)
                        intent.putExtra("cloudcountbean", cloudCountBean);

                    context.startActivity(intent);
                }

                // The current screen is closed after the new one starts, with the pull-up
                // transition.
                context.overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
                context.finish();
                return ;
            }

            // The check runs for the chosen security code. On success the authorising employee's
            // code, which can differ from the logged-in one, is sent on. A cancelled check shows
            // nothing; any other failure shows the error for its return code.
            SecurityUtils.isEmployeeAuthorized(context, code, new SecurityCallbackInterface() {
                @Override
                public void finishedExecution(SecurityRequestResultBean result) {

                    if(result.isSuccess())
                    {
                        // empCode is the employee who passed the check, and it is what the next
                        // screen receives.
                        final long empCode = result.getEmployeeCD();

                        // The dialog's message is the one chosen above; its title depends on
                        // whether the drawer is to be opened or closed.
                        final GenericCustomDialogKiosk customDialog = new GenericCustomDialogKiosk(context, messagef);
                        customDialog.setTitle(context.getString(open?R.string.bank_open_title: R.string.banking_close_drawer));
                        customDialog.setCustomIcon(R.drawable.icons_question);

                        customDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.OK), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The dialog is dismissed before the next screen starts and this
                                // one finishes.
                                customDialog.dismissDialog();

                                // Same routing as the direct path above, using the authorising
                                // employee instead of the logged-in one.
                                if(!open && numberOfCCTransactions > 0)
                                {
                                    if(numberOfCCTransactions > 0)
                                    {
                                        Intent intent = new Intent(context, CreditCardAdjustmentActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.putExtra("open", open);
                                        intent.putExtra("employeeCD", empCode);
                                        intent.putExtra("bankcode", bankcode);
                                        intent.putExtra("count", true);
                                        intent.putExtra("cctranscount", numberOfCCTransactions);
                                        if(cloudCountBean != null)
                                            intent.putExtra("cloudcountbean", cloudCountBean);
                                        context.startActivity(intent);
                                    }

                                }
                                else {
                                    Intent intent = new Intent(context, CountActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.putExtra("open", open);
                                    intent.putExtra("employeeCD", empCode);
                                    intent.putExtra("bankcode", bankcode);
                                    if (cloudCountBean != null)
                                        intent.putExtra("cloudcountbean", cloudCountBean);

                                    context.startActivity(intent);
                                }

                                context.overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
                                context.finish();
                            }
                        });
                        customDialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(R.string.Cancel_caps), (View.OnClickListener) null);


                        customDialog.show();

                    }
                    else if(!result.getCancelled())
                    {
                        SecurityUtils.displayErrorMessage(context, result.getReturnCode());
                    }
                }
            });


        }
    }

    /**
     * Receives the drawer status request's events: shows a spinner when it starts, hands a
     * successful result to processOpenCloseDrawer for action 1, shows the service's error message
     * otherwise, and dismisses the spinner when the request finishes, fails or ends. dialog is
     * shared between the runnable that creates it and the callbacks that dismiss it.
     */
    private static class DrawerRelatedTaskTask implements WSDLServiceEvents {

        private ProgressDialog dialog = null;
        private Activity context;
        private int actionType = 0;
        private CloudCountBean cloudCountBean;

        public DrawerRelatedTaskTask(int action, Activity context, CloudCountBean cloudCountBean)
        {
            this.context = context;
            this.actionType = action;
            this.cloudCountBean = cloudCountBean;
        }

        @Override
        public void startedRequest() {

            // Android views must be created on the main thread, so the spinner is built and shown
            // through runOnUiThread; it is set so the user cannot cancel it.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    dialog = new PrecisionProgressDialog(context);
                    dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    if(actionType == 1)
                        dialog.setMessage(context.getString(R.string.banking_retrieve_status));
                    dialog.setIndeterminate(true);
                    dialog.setCancelable(false);
                    dialog.show();



                }
            });

        }

        @Override
        public void requestFinished(String serviceName, Object retObject) {


            CloudRegisterDrawerBean cloudRegisterDrawerBean = null;
            // Any result that is not a drawer bean is ignored here.
            if(retObject instanceof CloudRegisterDrawerBean)
                cloudRegisterDrawerBean = (CloudRegisterDrawerBean)retObject;
            else
                return ;


            if(cloudRegisterDrawerBean != null)
            {
                if(cloudRegisterDrawerBean.isSuccess())
                {
                    // Only action 1, the status request started by processBankingDrawerAction, is
                    // handled.
                    if (actionType == 1) {

                        processOpenCloseDrawer(cloudRegisterDrawerBean, context, cloudCountBean);

                    }
                }
                else
                {
                    if(context instanceof BasicActivity ) {
                        // On a BasicActivity, total orders of -1 sends the user back to recall;
                        // other failures show the message and may log out, as the bean says. A
                        // CheckbookFragmentActivity shows a connection error instead.
                        if (cloudRegisterDrawerBean.getTotalOrders() == -1)
                            ((BasicActivity) context).displayErrorMessageReturnToRecall(cloudRegisterDrawerBean.getResultMessage());
                        else
                            ((BasicActivity) context).displayErrorMessage(cloudRegisterDrawerBean.getResultMessage(), cloudRegisterDrawerBean.isLogoutOnError());
                    }
                    else if(context instanceof CheckbookFragmentActivity)
                        ((CheckbookFragmentActivity)context).displayConnectionErrorMessage(cloudRegisterDrawerBean.getResultMessage(), cloudRegisterDrawerBean.isLogoutOnError());
                }
            }
            // Dismissing is skipped once the activity is destroyed, and any error from dismiss is
            // swallowed.
            if(!context.isDestroyed()) {
                if (dialog != null && dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (Exception exc) {
                        // nothing
                    }
                }
            }
        }

        @Override
        public void finishedWithException(Exception e) {

            if(!context.isDestroyed()) {
                if (dialog != null && dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (Exception exc) {
                        // nothing
                    }
                }
            }
            // Any exception shows a generic error with logout set, after the spinner is dismissed.
            if(context instanceof BasicActivity )
                ((BasicActivity)context).displayErrorMessage(null, true);
            else if(context instanceof CheckbookFragmentActivity)
                ((CheckbookFragmentActivity)context).displayConnectionErrorMessage(null, true);

        }

        @Override
        public void endedRequest() {
            if(!context.isDestroyed()) {
                if (dialog != null && dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (Exception exc) {
                        // nothing
                    }
                }
            }
        }
    }

    /**
     * Returns sorted, distinct cash amounts to offer for totalDue: the total itself, one or more
     * stops within the current dollar, the next dollar, and the next multiples of 5, 10, 20, 50
     * and 100. Every value goes through ViewUtils.getFormattedCurrencyDouble, and the TreeSet
     * drops duplicates and sorts them ascending.
     */
    public static List<Double> getQuickPayments(double totalDue){

        TreeSet<Double> tree = new TreeSet<Double>();

        Integer topValue = Double.valueOf(Math.floor(totalDue)).intValue();

        // decimalValue is the total minus its whole-dollar part, so 23.40 gives cents of about
        // 0.40, passed through getFormattedCurrencyDouble before the bands are compared.
        double decimalValue =  totalDue - topValue.intValue();

        decimalValue = ViewUtils.getFormattedCurrencyDouble(decimalValue);

        tree.add(ViewUtils.getFormattedCurrencyDouble(totalDue));

        // Each band of cents adds the stops at or above them up to the next dollar. Cents of
        // exactly 0 match no band, so a whole total adds no stops and no next dollar. For example,
        // 23.40 falls in the band above 0.35 up to 0.40 and adds 23.40, 23.50 and 24.00.
        if(decimalValue <= 0.05F && decimalValue > 0F){

            tree.add(ViewUtils.getFormattedCurrencyDouble(topValue.intValue() + 0.05F));
            tree.add(ViewUtils.getFormattedCurrencyDouble(topValue.intValue() + 0.10F));
            tree.add(ViewUtils.getFormattedCurrencyDouble(topValue.intValue() + 0.25F));
            tree.add(ViewUtils.getFormattedCurrencyDouble(topValue.intValue() + 1.0F));

        }
        else if(decimalValue <= 0.10F && decimalValue > 0.05F){


            tree.add(ViewUtils.getFormattedCurrencyDouble(topValue.intValue() + 0.10F));
            tree.add(ViewUtils.getFormattedCurrencyDouble(topValue.intValue() + 0.25F));
            tree.add(ViewUtils.getFormattedCurrencyDouble(topValue.intValue() + 1.0F));

        }
        else if(decimalValue <= 0.15F && decimalValue > 0.10F){

            tree.add(ViewUtils.getFormattedCurrencyDouble(topValue.intValue() + 0.15F));
            tree.add(ViewUtils.getFormattedCurrencyDouble(topValue.intValue() + 0.20F));
            tree.add(ViewUtils.getFormattedCurrencyDouble(topValue.intValue() + 0.25F));
            tree.add(ViewUtils.getFormattedCurrencyDouble(topValue.intValue() + 1.0F));

        }
        else if(decimalValue <= 0.20F && decimalValue > 0.15F){

            tree.add(ViewUtils.getFormattedCurrencyDouble(topValue.intValue() + 0.20F));
            tree.add(ViewUtils.getFormattedCurrencyDouble(topValue.intValue() + 0.25F));
            tree.add(ViewUtils.getFormattedCurrencyDouble(topValue.intValue() + 1.0F));

        }
        else if(decimalValue <= 0.25F && decimalValue > 0.20F){

            tree.add(ViewUtils.getFormattedCurrencyDouble(topValue.intValue() + 0.25F));
            tree.add(ViewUtils.getFormattedCurrencyDouble(topValue.intValue() + 1.0F));

        }
        else if(decimalValue <= 0.3F && decimalValue > 0.25F){

            tree.add(ViewUtils.getFormattedCurrencyDouble(topValue.intValue() + 0.30F));
            tree.add(ViewUtils.getFormattedCurrencyDouble(topValue.intValue() + 0.35F));
            tree.add(ViewUtils.getFormattedCurrencyDouble(topValue.intValue() + 0.50F));
            tree.add(ViewUtils.getFormattedCurrencyDouble(topValue.intValue() + 1.0F));

        }
        else if(decimalValue <= 0.35F && decimalValue > 0.30F){

            tree.add(ViewUtils.getFormattedCurrencyDouble(topValue.intValue() + 0.35F));
            tree.add(ViewUtils.getFormattedCurrencyDouble(topValue.intValue() + 0.50F));
            tree.add(ViewUtils.getFormattedCurrencyDouble(topValue.intValue() + 1.0F));

        }
        else if(decimalValue <= 0.4F && decimalValue > 0.35F){

            tree.add(ViewUtils.getFormattedCurrencyDouble(topValue.intValue() + 0.40F));
            tree.add(ViewUtils.getFormattedCurrencyDouble(topValue.intValue() + 0.50F));
            tree.add(ViewUtils.getFormattedCurrencyDouble(topValue.intValue() + 1.0F));

        }
        else if(decimalValue <= 0.45F && decimalValue > 0.4F){

            tree.add(ViewUtils.getFormattedCurrencyDouble(topValue.intValue() + 0.45F));
            tree.add(ViewUtils.getFormattedCurrencyDouble(topValue.intValue() + 0.50F));
            tree.add(ViewUtils.getFormattedCurrencyDouble(topValue.intValue() + 1.0F));

        }
        else if(decimalValue <= 0.5F && decimalValue > 0.45F){

            tree.add(ViewUtils.getFormattedCurrencyDouble(topValue.intValue() + 0.50F));
            tree.add(ViewUtils.getFormattedCurrencyDouble(topValue.intValue() + 1.0F));

        }
        else if(decimalValue <= 0.55F && decimalValue > 0.5F){

            tree.add(ViewUtils.getFormattedCurrencyDouble(topValue.intValue() + 0.55F));
            tree.add(ViewUtils.getFormattedCurrencyDouble(topValue.intValue() + 0.60F));
            tree.add(ViewUtils.getFormattedCurrencyDouble(topValue.intValue() + 0.75F));
            tree.add(ViewUtils.getFormattedCurrencyDouble(topValue.intValue() + 1.0F));

        }
        else if(decimalValue <= 0.6F && decimalValue > 0.55F){

            tree.add(ViewUtils.getFormattedCurrencyDouble(topValue.intValue() + 0.60F));
            tree.add(ViewUtils.getFormattedCurrencyDouble(topValue.intValue() + 0.75F));
            tree.add(ViewUtils.getFormattedCurrencyDouble(topValue.intValue() + 1.0F));

        }
        else if(decimalValue <= 0.65F && decimalValue > 0.6F){

            tree.add(ViewUtils.getFormattedCurrencyDouble(topValue.intValue() + 0.65F));
            tree.add(ViewUtils.getFormattedCurrencyDouble(topValue.intValue() + 0.70F));
            tree.add(ViewUtils.getFormattedCurrencyDouble(topValue.intValue() + 0.75F));
            tree.add(ViewUtils.getFormattedCurrencyDouble(topValue.intValue() + 1.0F));

        }
        else if(decimalValue <= 0.7F && decimalValue > 0.65F){

            tree.add(ViewUtils.getFormattedCurrencyDouble(topValue.intValue() + 0.70F));
            tree.add(ViewUtils.getFormattedCurrencyDouble(topValue.intValue() + 0.75F));
            tree.add(ViewUtils.getFormattedCurrencyDouble(topValue.intValue() + 1.0F));

        }
        else if(decimalValue <= 0.75F && decimalValue > 0.7F){

            tree.add(ViewUtils.getFormattedCurrencyDouble(topValue.intValue() + 0.75F));
            tree.add(ViewUtils.getFormattedCurrencyDouble(topValue.intValue() + 1.0F));

        }
        else if(decimalValue <= 0.8F && decimalValue > 0.75F){

            tree.add(ViewUtils.getFormattedCurrencyDouble(topValue.intValue() + 0.80F));
            tree.add(ViewUtils.getFormattedCurrencyDouble(topValue.intValue() + 0.85F));
            tree.add(ViewUtils.getFormattedCurrencyDouble(topValue.intValue() + 1.0F));

        }
        else if(decimalValue <= 0.85F && decimalValue > 0.8F){

            tree.add(ViewUtils.getFormattedCurrencyDouble(topValue.intValue() + 0.85F));
            tree.add(ViewUtils.getFormattedCurrencyDouble(topValue.intValue() + 0.90F));
            tree.add(ViewUtils.getFormattedCurrencyDouble(topValue.intValue() + 1.0F));

        }
        else if(decimalValue <= 0.9F && decimalValue > 0.85F){

            tree.add(ViewUtils.getFormattedCurrencyDouble(topValue.intValue() + 0.90F));
            tree.add(ViewUtils.getFormattedCurrencyDouble(topValue.intValue() + 0.95F));
            tree.add(ViewUtils.getFormattedCurrencyDouble(topValue.intValue() + 1.0F));

        }
        else if(decimalValue <= 0.95F && decimalValue > 0.9F){

            tree.add(ViewUtils.getFormattedCurrencyDouble(topValue.intValue() + 0.95F));
            tree.add(ViewUtils.getFormattedCurrencyDouble(topValue.intValue() + 1.0F));

        }
        else if(decimalValue > 0.95F){

            tree.add(ViewUtils.getFormattedCurrencyDouble(topValue.intValue() + 1.0F));

        }

        // next multiple of five, with and without the cents
        int computedValue = topValue.intValue() + 5;
        int moduleValue = topValue.intValue() % 5;
        // The cents are kept on one of the two five-step values, so 23.40 yields both 25.40 and
        // 25.00.
        tree.add(ViewUtils.getFormattedCurrencyDouble(decimalValue + (computedValue - moduleValue)));
        tree.add(ViewUtils.getFormattedCurrencyDouble(computedValue - moduleValue));

        // The 10, 20, 50 and 100 steps are added only when the dollar part is not already a
        // multiple, while the five step always moves up: 20.00 gives 25.00, 50.00 and 100.00
        // besides itself, and 23.40 adds 25.00, 25.40, 30.00, 40.00, 50.00 and 100.00.
        if(topValue.intValue() % 10 != 0)
        {
            computedValue = topValue.intValue() + 10;
            moduleValue = topValue.intValue() % 10;
            tree.add(ViewUtils.getFormattedCurrencyDouble(computedValue - moduleValue));
        }

        if(topValue.intValue() % 20 != 0)
        {
            computedValue = topValue.intValue() + 20;
            moduleValue = topValue.intValue() % 20;
            tree.add(ViewUtils.getFormattedCurrencyDouble(computedValue - moduleValue));
        }

        if(topValue.intValue() % 50 != 0)
        {
            computedValue = topValue.intValue() + 50;
            moduleValue = topValue.intValue() % 50;
            tree.add(ViewUtils.getFormattedCurrencyDouble(computedValue - moduleValue));
        }

        if(topValue.intValue() % 100 != 0)
        {
            computedValue = topValue.intValue() + 100;
            moduleValue = topValue.intValue() % 100;
            tree.add(ViewUtils.getFormattedCurrencyDouble(computedValue - moduleValue));
        }

        List<Double> tempReturn = new ArrayList<>();
        tempReturn.addAll(tree);

        tree.clear();
        tree = null;

        return tempReturn;

    }

    /**
     * Ten distinct tips for the amount passed as tipAmount, or one when it is 0 or less, starting at 15 percent and stepping 1
     * percent. A percentage whose tip equals the previous one does not count toward the ten. For
     * example, 23.40 gives 2.60 at 15 percent and 3.60 at 18 percent.
     */
    public static List<Double> getTipSuggestions(double tipAmount){

        TreeSet<Double> tree = new TreeSet<Double>();

        int percentage = 15;
        int numberOfTipsCalculated = 10;
        int numberOfCalculationsComplete = 0;
        double currentTip = 0;
        double previousTip = 0;

        while(numberOfCalculationsComplete < numberOfTipsCalculated){

            // The percentage is an int, so dividing by 100D is needed to get a fraction such as
            // 0.15.
            double tempAmount = percentage/100D;

            currentTip = calcTip(tipAmount, tempAmount);

            // calcTip returns at least 0.5, so the first tip always differs from the starting 0.
            // An amount of 0 or less gives the same tip at every percentage, which is why the else
            // branch stops the loop after the first.
            if(previousTip != currentTip) {
                numberOfCalculationsComplete++;

                tree.add(currentTip);
                previousTip = currentTip;
            }
            else if(tipAmount <= 0)
                break;

            percentage++;

        }

        // The TreeSet has sorted the tips ascending; they are copied into a list before returning.
        List<Double> tempReturn = new ArrayList<>();
        tempReturn.addAll(tree);

        tree.clear();
        tree = null;

        return tempReturn;

    }

    /**
     * Takes the whole part of amount × percentage and subtracts the amount's cents, which makes
     * amount plus tip a whole number. When the whole part is 0 the tip is 1 minus the cents, and a
     * tip below 0.5 gets 1 added. For example, 2.90 at 15 percent gives 0.435, so the tip is 1 −
     * 0.90 = 0.10, raised to 1.10 for a total of 4.00.
     */
    private static double calcTip(double amount, double percentage){

        double decimalValue =  amount - Double.valueOf(Math.floor(amount)).intValue();
        double returnAmout = Double.valueOf(Math.floor(amount * percentage)).intValue();
        if(returnAmout > 0){

            returnAmout -= decimalValue;

        }
        else
        {
            returnAmout = 1 - decimalValue;

        }

        // Adding a whole 1 keeps amount plus tip a whole number while lifting the tip to 0.5 or
        // more.
        if(returnAmout < 0.5)
            returnAmout += 1;

        return returnAmout;
    }

    /**
     * Builds "(code)" followed, when a name is given, by a space, the name's first word and the
     * first letter of its second word: code 12 with "First Second Third" gives "(12) First S". A
     * null name gives just "(12)".
     */
    public static String getReceiptServerName(String employeeName, long employeeCD)
    {

        StringBuffer servername = new StringBuffer();
        servername.append("(").append(employeeCD).append(")");

        if(employeeName != null)
        {
            servername.append(" ");
            // The name is split on spaces only; StringTokenizer skips repeated spaces, so the
            // second word is never empty, and a name of only spaces leaves "(12) " with its
            // trailing space.
            StringTokenizer stringTokenizer = new StringTokenizer(employeeName, " ");
            if(stringTokenizer.hasMoreTokens())
            {
                String tempvalue = stringTokenizer.nextToken();
                servername.append(tempvalue);
            }

            if(stringTokenizer.hasMoreTokens())
                servername.append(" ").append(stringTokenizer.nextToken().substring(0,1));

        }
        return servername.toString();

    }

    /**
     * Returns the grid position of the first valid menu category when the stored last category is
     * missing or no longer valid, and records that category's code and name on the station bean.
     * It returns 0 both when the stored category is still valid and when no category is valid. A
     * null db is replaced by the helper for the application context.
     */
    public static int getCurrentMenu(SQLDatabaseHelper db, Activity context, long lastMenuCategoryCD)
    {
        if(db == null)
            db = SQLDatabaseHelper.getHelper(context.getApplicationContext());

        int currentSelection = 0;
        CloudMenuCategoryWSBean cloudMenuCategoryWSBean = db.getMenuCatByPrimary(lastMenuCategoryCD);
        // A missing or invalid stored category starts the search below; a valid one is kept and 0
        // returned.
        if(cloudMenuCategoryWSBean == null || !validateCurrentMenu(cloudMenuCategoryWSBean)) {

            StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
            // Categories are read within the station's minimum and maximum menu columns and
            // scanned in the order the database returns them; the first valid one wins.
            List<CloudMenuCategoryWSBean> listMenuCategories = db.getAllMenuCategories(stationDetailsBean.getMinNumberOfMenuColumns(), stationDetailsBean.getMaxNumberOfMenuColumns());
            for(CloudMenuCategoryWSBean cmcBean : listMenuCategories){
                if(validateCurrentMenu(cmcBean)){
                    currentSelection = cmcBean.getxYCoordMapIndicator();

                    // The chosen category becomes the station's last category in memory; this
                    // method does not persist the station bean.
                    StationDetailsBean stationDetailsBean1 = StationConfigSession.getStationDetailsBean();
                    stationDetailsBean1.setLastMenuCategoryCD(cmcBean.getMenucategorycd());
                    stationDetailsBean1.setLastMenuCategoryName(cmcBean.getCategoryName());

                    break;
                }
            }
            listMenuCategories.clear();
        }

        return currentSelection;
    }

    /**
     * Tells whether a menu category is usable now: it must exist, be active, be available on
     * today's weekday and, unless its begin and end times are equal, contain the current time. A
     * null or inactive category skips both later checks.
     */
    public static boolean validateCurrentMenu(CloudMenuCategoryWSBean cloudMenuCategoryWSBean)
    {

        boolean walk = true;
        // A null category is caught here, so the later checks never read it.
        if(cloudMenuCategoryWSBean == null || !cloudMenuCategoryWSBean.getIsActive())
            walk = false;

        Calendar cal = Calendar.getInstance();
        if(walk)
        {
            //Weekday:1= sunday, 2= monday 3= tuesday 4= wednesday 5=Thursday 6=Friday 7=Saturday
            int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
            // Today's weekday flag must be set on the category; any day whose flag is off fails
            // it.
            if( (dayOfWeek == 2 && !cloudMenuCategoryWSBean.getAvailMon()) ||
                    (dayOfWeek == 3 && !cloudMenuCategoryWSBean.getAvailTues()) ||
                    (dayOfWeek == 4 && !cloudMenuCategoryWSBean.getAvailWeds()) ||
                    (dayOfWeek == 5 && !cloudMenuCategoryWSBean.getAvailThurs()) ||
                    (dayOfWeek == 6 && !cloudMenuCategoryWSBean.getAvailFri()) ||
                    (dayOfWeek == 7 && !cloudMenuCategoryWSBean.getAvailSat()) ||
                    (dayOfWeek == 1 && !cloudMenuCategoryWSBean.getAvailSun())
            )
            {
                walk = false;
            }


        }

        if(walk) {

            // Times are compared as hours × 100 + minutes, so 2:30 pm is 1430.
            long newtime = cal.get(Calendar.HOUR_OF_DAY)*100 + cal.get(Calendar.MINUTE);

            // equal begin and end times mean the menu is available all day
            if(cloudMenuCategoryWSBean.getTimeBegin() != cloudMenuCategoryWSBean.getTimeEnd()) {

                // An end before the begin means the window crosses midnight: times up to the end
                // move into the next day by adding 2400, and so does the end. For example, 2200 to
                // 0200 at 0130 compares 2530 against 2200 and 2600 and passes.
                if(cloudMenuCategoryWSBean.getTimeEnd() < cloudMenuCategoryWSBean.getTimeBegin()) {

                    if (newtime <= cloudMenuCategoryWSBean.getTimeEnd())
                        newtime += 2400;
                    cloudMenuCategoryWSBean.setTimeEnd(cloudMenuCategoryWSBean.getTimeEnd() + 2400);
                }

                if(cloudMenuCategoryWSBean.getTimeBegin() > newtime || cloudMenuCategoryWSBean.getTimeEnd() < newtime)
                    walk = false;
            }
        }

        return walk;
    }

    /**
     * Shows an error dialog and returns false when the order has any bar chips; a null order, or
     * one without chips, returns true with no dialog.
     */
    public static boolean allowOperationsWithBarChipWithErrorDialog(Activity activity, CloudCartOrderHeaderWSBean cloudCartOrderHeaderWSBean)
    {
        boolean allow = true;
        if(cloudCartOrderHeaderWSBean != null)
        {
            VectorCloudBarChipBean vectorCloudBarChipBeen = cloudCartOrderHeaderWSBean.getBarChips();
            if(vectorCloudBarChipBeen != null && vectorCloudBarChipBeen.size() > 0)
            {
                final GenericCustomDialogKiosk customDialog = new GenericCustomDialogKiosk(activity, activity.getString(R.string.barchip_operation_not_prohibited));
                customDialog.setTitle(activity.getString(R.string.notification));
                customDialog.showErrorIcon();

                customDialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.getString(R.string.OK), (View.OnClickListener) null);
                customDialog.show();
                allow = false;
            }
        }

        return allow;
    }

    /**
     * Checks beverage security on dine-in orders and returns true when the weighted drink count
     * reaches the seat count, showing a timed error dialog otherwise. Orders of other types, or
     * with beverage security disabled, pass.
     */
    public static boolean isValidBeverages(Activity activity, CloudCartOrderHeaderWSBean cloudCartOrderHeaderWSBean)
    {
        boolean allow = true;

        // only dine in (3) orders are checked
        if(cloudCartOrderHeaderWSBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN) {
            SQLDatabaseHelper db = SQLDatabaseHelper.getHelper(activity.getApplicationContext());
            VectorCloudCartMenuItemWSBean vectorCloudCartMenuItemWSBean = cloudCartOrderHeaderWSBean.getMenuItems();
            // With no items, bar chips alone let the order pass before beverage security is read;
            // with neither, the check below still runs.
            if(vectorCloudCartMenuItemWSBean == null || vectorCloudCartMenuItemWSBean.size() == 0) {

                if(cloudCartOrderHeaderWSBean.getBarChips() != null && cloudCartOrderHeaderWSBean.getBarChips().size() > 0)
                    return true;
            }
            // The beverage security switch is read from the local database.
            if(db.isBeverageSecurityEnabled())
            {

                int guests = cloudCartOrderHeaderWSBean.getNumberOfSeats();
                int beverages = 0;
                if(vectorCloudCartMenuItemWSBean != null)
                for(CloudCartMenuItemWSBean cloudCartMenuItemWSBean : vectorCloudCartMenuItemWSBean)
                {
                    if(cloudCartMenuItemWSBean.getItemVoidDateAsLongField() > 0)
                    {
                        continue;
                    }
                    // beverages counted per classification code
                    switch(cloudCartMenuItemWSBean.getPosClassificationCodeField())
                    {
                        // Each non-voided item counts its quantity times a weight from its
                        // classification code: 1, 2, 3 and 4 for codes 1 to 4, 1, 2 and 3 for
                        // codes 5 to 7, and 5 for code 8; other codes count 0.
                        case 1:
                            beverages += (cloudCartMenuItemWSBean.getQuantity() * 1);
                            break;
                        case 2:
                            beverages += (cloudCartMenuItemWSBean.getQuantity() * 2);
                            break;
                        case 3:
                            beverages += (cloudCartMenuItemWSBean.getQuantity() * 3);
                            break;
                        case 4:
                            beverages += (cloudCartMenuItemWSBean.getQuantity() * 4);
                            break;
                        case 5:
                            beverages += (cloudCartMenuItemWSBean.getQuantity() * 1);
                            break;
                        case 6:
                            beverages += (cloudCartMenuItemWSBean.getQuantity() * 2);
                            break;
                        case 7:
                            beverages += (cloudCartMenuItemWSBean.getQuantity() * 3);
                            break;
                        case 8:
                            beverages += (cloudCartMenuItemWSBean.getQuantity() * 5);
                            break;
                    }

                    // The test runs after each item, so the first running total to reach the seat
                    // count returns true. For example, 4 seats with one code 2 item and one code 1
                    // item reach only 3 and fail.
                    if(beverages >= guests)
                    {
                        return true;
                    }
                }

                // Reaching here means the running count never reached the seat count, including
                // when there are no items.
                allow = false;

                if(!allow)
                {
                    // The message pattern gets the seat count, the beverage count and the
                    // logged-in employee's name in upper case, and the dialog is shown through
                    // showTimedDialog(25).
                    String message = MessageFormat.format(MobileResources.getApplicationResources().getString("menu.bev.security.msg"), guests, beverages, ApplicationSession.getInstance().getLoggedInEmployee().getEmpName().toUpperCase());
                    final GenericCustomDialogKiosk customDialog = new GenericCustomDialogKiosk(activity, message, true);
                    customDialog.setDialogHeight(200);
                    customDialog.showErrorIcon();
                    customDialog.setTitle(activity.getString(R.string.notification));
                    customDialog.showTimedDialog(25);

                }
            }
        }

        return allow;
    }

}
