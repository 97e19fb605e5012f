/*
 * Decides whether coupons apply to the order held in the application session, turns them into
 * discount redemption records, and re-prices those records when the cart changes. redeemCoupon
 * checks header rules with doesCouponHeaderQualify and clears the cart lines' promo flags. It then
 * alternates populateSatisfyArray and getTotalsForRedeemedCoupon, which walks the session cart,
 * consumes qualifying quantity and returns the discountable subtotal and its tax in a
 * PreDiscountTotals. getDiscountRedemptionBean copies a header's priced amount into a redemption,
 * getSystemDiscountRedemptionBeanExisiting builds manual comp, percent and cash discounts, and
 * revalidateCoupons recomputes the order's stored redemptions against a new total. The
 * used-on-promo flags and leftover quantities on session cart lines are shared state: they are
 * reset before a pricing and carry over between repeat passes.
 */
package com.calnono.pos.cloud.utils;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudCartMenuItemWSBean;
import com.calnono.pos.cloud.services.CloudCartModifierItemWSBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudMenuItemWSBean;
import com.calnono.pos.cloud.services.CouponHeaderBean;
import com.calnono.pos.cloud.services.CouponQualsBean;
import com.calnono.pos.cloud.services.DiscountRedemptionBean;
import com.calnono.pos.cloud.services.VectorCloudCartModifierItemWSBean;
import com.calnono.pos.cloud.services.VectorDiscountRedemptionBean;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;

public class CouponUtils
{
	/**
	 * Supplies the display names for system comp, percent-off and cash-off discounts; the percent
	 * name is a MessageFormat pattern filled with the whole-number percent.
	 */
	private static ResourceBundle rb = ResourceBundle.getBundle("config.MobileApplicationResources", Locale.ROOT);
	
	/**
	 * Shared by roundTwoDecimals. ROOT symbols keep the decimal separator a period, so the
	 * formatted text parses back with Double.valueOf under any device locale, and "#.##" drops
	 * trailing zeros.
	 */
	private static final DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
    
    /**
     * Rounds to at most two decimals by formatting and reparsing, using DecimalFormat's default
     * half-even rounding; for example 3.14159 becomes "3.14" and then 3.14, and 2.5 stays 2.5.
     */
    public static double roundTwoDecimals(double d)
    {
    	return Double.valueOf(twoDForm.format(d));
    }
    
    /**
     * Builds an order-level redemption for a manual comp, percent-off or cash-off discount and
     * returns it without attaching it to the order; returns null when there is no order. The
     * amount is based on the pre-tax total plus tax, less the card surcharge. It is capped to that
     * net total, floored at zero, and its tax uses the tax's share of the gross total. For
     * example, pre-tax 50, tax 4 and no surcharge give 54, and 10 percent off yields 5.40 carrying
     * 5.40 × 4/54 = 0.40 tax.
     */
    public static DiscountRedemptionBean getSystemDiscountRedemptionBeanExisiting(long employeeCD,
    														           String employeeName,
    														           CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean,
    														           double cashOff,
    														           double orderTotalBeforeTax,
    														           double taxOnPrimarySitType,
    														           boolean isSystemCashOff,
    														           double percentOff,
    														           String promotionNote)
	{
    	if(cloudCartOrderHeaderBean == null)
    	{
    		return null;
    	}
    	
		DiscountRedemptionBean dRB = new DiscountRedemptionBean();

		// A percent of exactly 100 is a comp and one strictly between 0 and 100 is a percent-off;
		// the cash flag is taken as given and can be set alongside either.
		dRB.setCashOffNoCoupon(isSystemCashOff);
		dRB.setSystemCashOff(isSystemCashOff);
		dRB.setSystemComp(percentOff == 100);
		dRB.setSystemPercentOff(percentOff > 0d && percentOff < 100d);
		dRB.setPromotionNote(promotionNote);

		// When none of the three kinds applies (percent 0 or below and no cash), the order's
		// existing discounts are kept.
		if(dRB.isSystemComp() || dRB.isSystemPercentOff() || dRB.isSystemCashOff())
		{
			// if this is the case then we can only have one discount per order so null out
			// any discount which have already been applied to the order
			cloudCartOrderHeaderBean.setDiscountRedemptions(null);
		}
		
		dRB.setDiscountOrder(true);
		dRB.setUpdated(true);
		dRB.setIssuerEmpCD(employeeCD);
		dRB.setIssuerEmpName(employeeName);
		// order discounts have zero CD for coupon
		dRB.setCouponHeaderCD(0);
		dRB.setStackable(false);
		
		// Cash wins when choosing the type code: 1 for cash, 2 for a percent in (0, 100], and 1
		// again for anything else.
		if(isSystemCashOff)
		{
			dRB.setCouponType(1); // cash discount
		}
		else if(percentOff > 0 && percentOff <= 100)
		{
			dRB.setCouponType(2); // percent off
		}
		else
		{	// another catch all
			dRB.setCouponType(1);
		}

		dRB.setOrderHeaderTransCode(cloudCartOrderHeaderBean.getTransCode());
		dRB.setTicketNumber(cloudCartOrderHeaderBean.getTicketNumber());
		
		// No discount name is set when none of the flags holds, for example percent 0 without
		// cash.
		if(dRB.isSystemComp())
		{
			dRB.setDiscountName(rb.getString("discount.system.comp.name"));
		}
		else if(dRB.isSystemPercentOff())
		{
			// The percent is truncated to an int for the name, so 12.5 percent shows as 12.
			dRB.setDiscountName(MessageFormat.format(rb.getString("discount.system.perc.name")
                                                              , Integer.valueOf((int)percentOff)));
		}
		else if(dRB.isSystemCashOff())
		{
			dRB.setDiscountName(rb.getString("discount.system.cash.name"));
		}
    	
    	// if greater than the order total before tax then it remains the order total before tax
		double grossOrderTotalIncludingTax = orderTotalBeforeTax + taxOnPrimarySitType;
		// The card surcharge is removed before discounting, so even a comp does not cover it. A
		// surcharge larger than the total would make the net negative, which the next check floors
		// at zero.
		double netOrderTotalIncludingTax  = grossOrderTotalIncludingTax - 
                                                    cloudCartOrderHeaderBean.getcCSurchargeAmount();
    	if(netOrderTotalIncludingTax < 0d)
    	{
    		netOrderTotalIncludingTax = 0d;
    	}
    	
		double discountAmount = 0d;

		// A comp takes the whole net total, and a percent takes percentOff/100 of it (25 percent
		// of 54 is 13.50). A cash discount uses the supplied amount and relies on the cap below.
		if(!isSystemCashOff)
		{	
			if(percentOff == 100d)
			{
				discountAmount = netOrderTotalIncludingTax;
			}
			else
			{
				discountAmount = (percentOff/100) * netOrderTotalIncludingTax;
			}
		}
		else
		{
			discountAmount = cashOff;
		}
		
		double discountTax1Amt = 0d;
		
		double taxRatio = 0d;
		
		// The ratio is the tax's share of the gross total including tax, e.g. 4/54 ≈ 0.074. It
		// stays 0 when the pre-tax total is not positive, which also skips the division.
		if(orderTotalBeforeTax > 0d)
		{
			taxRatio = (taxOnPrimarySitType) / (grossOrderTotalIncludingTax);
		}
		if(taxRatio < 0d)
		{
			taxRatio = 0d;
		}
		
		// don't discount more than the actual order
		if(discountAmount > netOrderTotalIncludingTax)
		{
			// A cash-off of 60 on a 54 net total becomes 54.
			discountAmount = netOrderTotalIncludingTax;
		}

		// don't allow negative totals for the discount
		if(discountAmount < 0d)
		{
			discountAmount = 0d;
		}

		// Tax is taken from the capped amount, so a comp of 54 carries the full 4.
		discountTax1Amt = discountAmount * taxRatio;

		dRB.setRdAmt_Discount(discountAmount);
		dRB.setRdAmt_PercentOff(percentOff);
		dRB.setTax1Amount(discountTax1Amt);
		// Always zero here; the fundraiser tax field is only filled by the coupon paths further
		// down.
		dRB.setfRTax1Amount(0d);
		
		// Stamps the redemption with the license code and name of the station from the station
		// session.
		StationDetailsBean stationDetails = StationConfigSession.getStationDetailsBean();
		
		dRB.setStationCD(stationDetails.getLicenseStationCode());
		dRB.setStationName(stationDetails.getStationName());
		
		return dRB;
	}


    /**
     * Builds a redemption for a coupon header whose getDiscountAmount holds the requested
     * discount; returns null when there is no order. The amount is the smaller of that discount
     * and the order's current total due, floored at zero. Its tax uses the ratio of the order's
     * three taxes to the settle amount less those taxes.
     */
    public static DiscountRedemptionBean getDiscountRedemptionBean(long employeeCD,
            String employeeName,
            CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean,
            CouponHeaderBean couponHeaderBean)
	{
		if(cloudCartOrderHeaderBean == null)
		{
			return null;
		}
		
		DiscountRedemptionBean dRB = new DiscountRedemptionBean();
		
		// Flagged as both an order and an item discount, unlike the system builder, which sets
		// only the order flag.
		dRB.setDiscountOrder(true);
		dRB.setDiscountItem(true);
		
		dRB.setUpdated(true);
		dRB.setIssuerEmpCD(employeeCD);
		dRB.setIssuerEmpName(employeeName);
		dRB.setCouponHeaderCD(couponHeaderBean.getCouponHeaderCD());
		// A coupon needing loyalty points or a loyalty level counts as a loyalty redemption;
		// revalidateCoupons adds its redeemed points back to the order's balance.
		dRB.setLoyaltyRedemption(couponHeaderBean.getLoyaltyLevelRequired() > 0 || couponHeaderBean.getLoyaltyPointsRequired() > 0);
		dRB.setLoyaltyCD(cloudCartOrderHeaderBean.getLoyaltyCD());
		dRB.setLoyaltyPointsRedeemed(couponHeaderBean.getLoyaltyPointsRequired());
		
		if(couponHeaderBean.getCouponHeaderCD() == 0)
		{	// no coupon header, so never stackable
			dRB.setStackable(false);
		}
		else
		{ 
			dRB.setStackable(couponHeaderBean.getStackable());
		}
		
		// Type codes match the system builder: 1 cash, 2 percent, 3 fixed price, with 1 as the
		// fallback.
		if(couponHeaderBean.isDiscountTypeCashDiscount())
		{
			dRB.setCouponType(1); // cash discount
		}
		else if(couponHeaderBean.isDiscountTypePercentOff())
		{
			dRB.setCouponType(2); // percent off
		}
		else if(couponHeaderBean.isDiscountTypeFixedPriceDiscount())
		{
			dRB.setCouponType(3); // fixed pricing
		}
		else
		{	// add one more catch all 
			dRB.setCouponType(1);
		}

		dRB.setOrderHeaderTransCode(cloudCartOrderHeaderBean.getTransCode());
		dRB.setTicketNumber(cloudCartOrderHeaderBean.getTicketNumber());
		dRB.setDiscountName(couponHeaderBean.getName());
		
		// The current total due is the ceiling for the discount; a negative due caps it at zero.
		double discountAmount = cloudCartOrderHeaderBean.getCurrentTotalDue();
		
		if(discountAmount < 0d)
		{
			discountAmount = 0d;
		}
				
		// Tax over the pre-tax settle amount: a settle of 108 with taxes of 8 gives 8/100 = 0.08,
		// so a 10.00 discount carries 0.80. The system builder divides by the tax-inclusive total
		// instead.
		double orderTotalTax = cloudCartOrderHeaderBean.getTaxAmount() + 
							   cloudCartOrderHeaderBean.getTaxAmount2() +
		                       cloudCartOrderHeaderBean.getTaxAmount3();
		
		double netOrderTotalIncludingTax = cloudCartOrderHeaderBean.getSettleAmount() - orderTotalTax;
    	
		double taxRatio = orderTotalTax / (netOrderTotalIncludingTax);
		
		if(taxRatio < 0d)
		{
			taxRatio = 0d;
		}
		// don't discount more than the actual order
		if(couponHeaderBean.getDiscountAmount() > discountAmount)
		{
			discountAmount = discountAmount;
		}
		else
		{
			discountAmount = couponHeaderBean.getDiscountAmount();
		}
		
		// don't allow negative totals for the discount
		if(discountAmount < 0d)
		{
			discountAmount = 0d;
		}
		
		double discountTaxAmount = discountAmount * taxRatio;
		
		// Fundraiser coupons store the amount and tax in the fundraiser fields and zero the
		// ordinary tax; other coupons do the reverse. The promotion note is the coupon description
		// with HTML stripped.
		if(couponHeaderBean.getIsFundRaiser())
        {
            dRB.setRdAmt_Fundraiser(discountAmount);
            dRB.setPromotionNote(MobileUtils.stripHTMLFromString(couponHeaderBean.getDescription(), true));
            dRB.setRdAmt_PercentOff(couponHeaderBean.getPercentOff());
            dRB.setTax1Amount(0d);
            dRB.setfRTax1Amount(discountTaxAmount);
            dRB.setFundRaiser(true);
        }
        else
        {
            dRB.setRdAmt_Discount(discountAmount);
            dRB.setRdAmt_PercentOff(couponHeaderBean.getPercentOff());
            dRB.setTax1Amount(discountTaxAmount);
            dRB.setfRTax1Amount(0d);
        }       

		StationDetailsBean stationDetails = StationConfigSession.getStationDetailsBean();
		
		dRB.setStationCD(stationDetails.getLicenseStationCode());
		dRB.setStationName(stationDetails.getStationName());
		
		return dRB;
	}
    
    /**
     * Recomputes the stored redemptions on the session order after the cart changed, given the new
     * pre-tax total and tax; does nothing when there is no order or no redemptions. Coupons are
     * re-priced through redeemCoupon unless they are saved item-selection coupons, and their
     * combined amount is capped at the new total plus tax. A zero-CD system discount is recomputed
     * and the method then returns at once, so entries after it are left unchanged.
     */
    public static void revalidateCoupons(double grossTotal, 
    		                             double totalTax, 
    		                             SQLDatabaseHelper dbHelper)
    { 
    	
    	CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
    	
    	if(cloudCartOrderHeaderBean != null)
    	{    		
    		double taxRatio = 0d;
    		
    		if(grossTotal > 0d)
    		{
    			// Tax share of the taxed total: gross 100 and tax 8 give 8/108 ≈ 0.074. It is left
    			// at 0 when the gross is not positive.
    			taxRatio = totalTax / (grossTotal + totalTax);
    		}
    		
    		if(taxRatio < 0d)
    		{
    			taxRatio = 0d;
    		}
    		
    		VectorDiscountRedemptionBean discountRedemptions = cloudCartOrderHeaderBean.getDiscountRedemptions();
    		
    		if(discountRedemptions != null && discountRedemptions.size() > 0)
    		{
    			// restore the loyalty points
    			for(DiscountRedemptionBean discountRedemptionBean : discountRedemptions)
    			{
    				// Points go back before re-pricing, so the balance check in
    				// doesCouponHeaderQualify sees them as available again.
    				if(discountRedemptionBean.isLoyaltyRedemption())
    				{
    					cloudCartOrderHeaderBean.setLoyaltyCurrentBalance(cloudCartOrderHeaderBean.getLoyaltyCurrentBalance() + discountRedemptionBean.getLoyaltyPointsRedeemed());
    				}
    			}
    			
    			// Running sum of the coupon amounts already granted in this pass, used to keep
    			// their total within gross plus tax.
    			double previousCouponTotals = 0d;  
    			
    			for(DiscountRedemptionBean discountRedemptionBean : discountRedemptions)
    			{
	    			// A negative gross is treated as zero for every redemption.
	    			if(grossTotal < 0d)
	    			{
	    				grossTotal = 0d;
	    			}
	    			if(discountRedemptionBean.getCouponHeaderCD() == 0)
	    			{	// system or order level discount, not a coupon
	    				
	    				double prevTotalAndTax = grossTotal + totalTax;
	    				
	    				double dA = 0d;
	    				
	    				// Cash keeps its stored amount and a comp takes the whole new total
	    				// rounded to cents. Anything else takes its stored percent of the new
	    				// total: 10 percent of 108 gives 10.80.
	    				if(discountRedemptionBean.isSystemCashOff())
	    				{
	    					dA = discountRedemptionBean.getRdAmt_Discount();
	    				}
	    				else if(discountRedemptionBean.isSystemComp())
	    				{
	    					dA = MobileUtils.roundTwoDecimals(prevTotalAndTax);
	    				}
	    				else
	    				{
	    					dA = MobileUtils.roundTwoDecimals(discountRedemptionBean.getRdAmt_PercentOff() / 100d * prevTotalAndTax); 
	    				}
	    				
	    				double tax1Amount;
	    				
	    				// Tax comes from the amount limited to the total, so a cash amount of 150
	    				// on a 108 total carries 108 × ratio.
	    				if(dA > prevTotalAndTax)
	    				{
	    					tax1Amount = prevTotalAndTax * taxRatio;
	    				}
	    				else
	    				{
	    					tax1Amount = dA * taxRatio;    					
	    				}
	    				
	    				if(dA > prevTotalAndTax)
	    				{
	    					dA = prevTotalAndTax;
	    				}
	    				
	    				if(dA < 0d)
	    				{
	    					dA = 0d;
	    				}
	    				
	    				if(discountRedemptionBean.isFundRaiser())
	    				{
	    					discountRedemptionBean.setRdAmt_Fundraiser(dA);
	    					discountRedemptionBean.setRdAmt_PercentOff(discountRedemptionBean.getRdAmt_PercentOff());
	    					discountRedemptionBean.setTax1Amount(0d);
	    					discountRedemptionBean.setfRTax1Amount(tax1Amount);
	    				}
	    				else
	    				{
	    					discountRedemptionBean.setRdAmt_Discount(dA);
	    					discountRedemptionBean.setRdAmt_PercentOff(discountRedemptionBean.getRdAmt_PercentOff());
	    					discountRedemptionBean.setTax1Amount(tax1Amount);
	    					discountRedemptionBean.setfRTax1Amount(0d);
	    				}
	    				
	    				return;
	    			}
	    			else
	    			{
	    				// Re-reads the coupon definition by its CD; when no row is found, the
	    				// redemption keeps its old amounts.
	    				CouponHeaderBean couponHeaderBean = dbHelper.getCouponHeaderByPrimary(discountRedemptionBean.getCouponHeaderCD());
	    				
		    			if(couponHeaderBean != null)
	    				{
		    				// A coupon whose items were picked by hand and whose redemption is
		    				// already saved (CD above zero) keeps its stored amount and name.
		    				// Every other coupon is re-priced from the cart by redeemCoupon using
		    				// the new gross total.
		    				if(couponHeaderBean.selectItemsForDiscount && discountRedemptionBean.getDiscountRedemptionCD() > 0)
		    				{
		    					couponHeaderBean.setDiscountAmount(discountRedemptionBean.getRdAmt_Discount());
		    					couponHeaderBean.setDescription(discountRedemptionBean.getDiscountName());
		    					couponHeaderBean.isFundRaiser = discountRedemptionBean.isFundRaiser();
		    				}
		    				else
		    				{
		    					couponHeaderBean = redeemCoupon(couponHeaderBean, cloudCartOrderHeaderBean, grossTotal);
		    				}
		    				
		    				double prevTotalAndTax = grossTotal + totalTax;
		    				
		    				double dAm = 0d;
		    				
		        			// The rounded value decides whether the coupon's amount counts as
		        			// negative; a negative amount contributes nothing.
		        			if(MobileUtils.roundTwoDecimals(couponHeaderBean.getDiscountAmount()) < 0d)
		        			{
		        				dAm = 0d;
		        			}
		        			else
		        			{
		        				dAm = couponHeaderBean.getDiscountAmount();
		        			}
		        			
		        			// Keeps the coupons together within the total: with 30.00 available, a
		        			// first coupon of 20.00 stays 20.00 and a second of 15.00 is cut to
		        			// 10.00.
		        			if(dAm + previousCouponTotals > prevTotalAndTax)
		        			{
		        				dAm = prevTotalAndTax - previousCouponTotals;
		        			}
		        			
		        			// The sum is updated before the zero floor, so once it has reached the
		        			// total, later coupons compute zero or less and are floored.
		        			previousCouponTotals += dAm;
		        			
		        			if(dAm < 0d)
	        				{
	        					dAm = 0d;
	        				}
	
		        			double tax1Amount = dAm * taxRatio; 
		        				
		        			if(couponHeaderBean.getIsFundRaiser())
		        			{
		        				discountRedemptionBean.setRdAmt_Fundraiser(dAm);
		        				discountRedemptionBean.setRdAmt_PercentOff(discountRedemptionBean.getRdAmt_PercentOff());
		        				discountRedemptionBean.setPromotionNote(MobileUtils.stripHTMLFromString(couponHeaderBean.getDescription(), true));
		        				discountRedemptionBean.setTax1Amount(0d);
		        				discountRedemptionBean.setfRTax1Amount(tax1Amount);
		        				discountRedemptionBean.setFundRaiser(true);
		        			}
		        			else
		        			{
		        				discountRedemptionBean.setRdAmt_Discount(dAm);
		        				discountRedemptionBean.setRdAmt_PercentOff(discountRedemptionBean.getRdAmt_PercentOff());
		        				discountRedemptionBean.setTax1Amount(tax1Amount);
		        				discountRedemptionBean.setfRTax1Amount(0d);
		        			}
		        			
		        			discountRedemptionBean.setUpdated(true);
		        			couponHeaderBean.nullify(); // release the bean after use
	    			
	    				}
	    			}
    			}
    		}
    	}
    }

    // Evaluates the cart against the coupon's qualification rules and calculates the
    // amount (and tax) of the cart items that the discount applies to.
    // Items already used on a promotion are skipped.
    //
	public static PreDiscountTotals getTotalsForRedeemedCoupon(CouponHeaderBean couponHeader, boolean isPercentOffType, long lTime_of_day_stamp)
	{
		// Returns -1 when quantity requirements are unmet, 0 when a minimum or fixed-price rule
		// fails, and otherwise the discountable pre-tax subtotal, with item tax accumulated
		// alongside. It relies on populateSatisfyArray having filled the coupon's inclusion list
		// and exclusion sets. It changes the session cart lines' used-on-promo flags and leftover
		// quantities, and later calls resume from those.
		PreDiscountTotals preDiscountTotalsForCoupon = new PreDiscountTotals();
		
		CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean(); // Just to get Order Header
		    
		// Remaining required quantity for each included qualifier, indexed like the inclusion
		// list; entries drop as cart quantity is consumed.
		int[] qtyReqArr = couponHeader.gtSatisfyArray();   // Purchase requirements for qualifications

		List<CouponQualsBean> couponQualsList = couponHeader.getAryInclQualGroupsAndItems(); // List of items and groups included in promotion
	
		int cpQualCnt = (couponQualsList == null ? 0 : couponQualsList.size()); // will equal 0 or the count of items/groups included for promo
		
		// A positive item-sum minimum returns 0 at once when the matching cart lines do not add up
		// to it.
		if (couponHeader.getQualiferSumMinimum() > 0) // Amount must meet a minimum value of specified qualifying items
		{
			if (doesMeetMinimumQualifyingItemAmount(couponHeader, couponHeader.getQualiferSumMinimum()) == false) {
				
				preDiscountTotalsForCoupon.setPrediscountAmount(0);
				return preDiscountTotalsForCoupon;	// Return amount of zero since order total value does not meet minimum qualification amount
            }
		} 
		
		int iQualifierRule = couponHeader.getQualifierRule();  // Value > 0 then ensure at least one of more items are included from the sub-group CD
		int iSubGroupCD = couponHeader.getQualifierDiscountSubGroup(); // Sub-group category CD if > 0
		int iQualifierDiscCap = couponHeader.getQualifierDiscountCap(); // Cap number of discounts to apply

		// Item counts per subgroup CD, filled only when a qualifier rule is set. Every subgroup in
		// the inclusion list starts at zero, so a subgroup with no items blocks qualification.
		Map<Integer, Integer> qualifierSubGroupCntMap = new HashMap<Integer, Integer>(3,1.0f);
		
		if (iQualifierRule > 0) {
		
			for (CouponQualsBean couponQu : couponQualsList) {
				qualifierSubGroupCntMap.put(couponQu.getSubGroupCD(), 0); // ensure all subgroups are initialized to zero
			}
		}
		
		// GET CART CONTENTS
		List<CloudMenuItemWSBean> cloudCartContentsList = ApplicationSession.getInstance().getCartContentsRemoveNulls(); // List of CART ENTIITES
		// The copy is sorted, using the item's own natural ordering, only when the coupon
		// qualifies on maximum; the session's cart order is left as it was.
		List<CloudMenuItemWSBean> cloudCartContents = new ArrayList<CloudMenuItemWSBean>(cloudCartContentsList.size());  
		cloudCartContents.addAll(cloudCartContentsList); // Copy list so we can sort!!!
		
		if (couponHeader.getQualifierBasedOnMax() == true) {
			Collections.sort(cloudCartContents);
		} 
        
        // Passed to doesMenuItemQualify, which for dine-in judges each line by its update time
        // rather than the ready-for time.
        boolean isDineIn = (cloudCartOrderHeaderBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN ? true 
                                                                        : false);

		SQLDatabaseHelper db = SQLDatabaseHelper.getHelper(OEZCloudPOSApplication.getAppContext());

		// Cash discount - keep the running total until the cash amount is reached (-1 when not a cash discount)
		boolean isCashDiscountType = couponHeader.isDiscountTypeCashDiscount();
		// Stays -1 for non-cash coupons, so comparisons of a non-negative subtotal against it
		// always pass and only the subgroup flag decides when to stop.
		double dCashoutDiscValue = -1d;
		if (isCashDiscountType) {
			dCashoutDiscValue = couponHeader.getCashDiscountAmt(); 
		}
		
		double runningSubTotal = 0.0;  // THIS IS THE VALUE THAT WILL BE RETURNED FROM THIS METHOD
		
		boolean bZeroCtHit = false; // subgroup qualification has been met
	
		double maxUnitTtl = 0d;
		double minUnitTtl = 0d;
		
		int satisfyCnt = 0;  // number of items the discount has been applied to
		
		outerloop:
		for (CloudMenuItemWSBean cloudCartContentItem : cloudCartContents) {
			
			// Course lines, entries without a cart bean and entries without a positive menu item
			// CD are skipped.
			CloudCartMenuItemWSBean cartMenuItemBean = cloudCartContentItem.getCartBean(false); // get (or nothing)

			if (cloudCartContentItem.isCourseLine() == true) {
				continue; // course lines cannot be used for promo qualifications
			}
			
			if (cartMenuItemBean == null || cartMenuItemBean.getMenuItemCD() <= 0) {
				continue;
			}
			
			// Lines not yet saved (trans code not positive) get their current menu price without
			// tax before being totalled.
			if (cartMenuItemBean.getTransCode() <= 0) {
				cartMenuItemBean.setSellingPrice(MobileCheckbookUtils.getMenuItemPrice(cloudCartContentItem).getPriceWithoutTax());
			}
			
			// An item is taxable unless its tax flag for the order's type (take-out, delivery or
			// dine-in) is off.
			boolean bNotTaxExempt = true;
			
			if(cloudCartOrderHeaderBean != null)
		     {
		    	 if(cloudCartOrderHeaderBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT && !cloudCartContentItem.getTaxEnabledForTakeout())
		    	 {
		    		 bNotTaxExempt = false;
		    	 }
		    	 else if (cloudCartOrderHeaderBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY && !cloudCartContentItem.getTaxEnabledForDelivery())
		    	 {
		    		 bNotTaxExempt = false;
		    	 }
		    	 else if (cloudCartOrderHeaderBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN && !cloudCartContentItem.getTaxEnabledForDineIn())
		    	 {
		    		 bNotTaxExempt = false;
		    	 }
		    	 else
		    	 {
		    		 bNotTaxExempt = true;
		    	 }
		     }
			
			// On a taxable line of a non-exempt order, unsaved items take their rates from the
			// cart entry and saved items reload them from the menu item row. Otherwise the line's
			// existing rates are left as they are.
			if (cloudCartOrderHeaderBean.isTaxExempt() == false && cartMenuItemBean.getTransCode() <= 0 && bNotTaxExempt == true) 
         	{
				cartMenuItemBean.setTaxRate(cloudCartContentItem.getTaxRate());
				cartMenuItemBean.setTaxRate2(cloudCartContentItem.getTaxRate2());
				cartMenuItemBean.setTaxRate3(cloudCartContentItem.getTaxRate3());
         	} 
         
			if (cloudCartOrderHeaderBean.isTaxExempt() == false && cartMenuItemBean.getTransCode() > 0 && bNotTaxExempt == true) {
				CloudMenuItemWSBean resultMCur = db.getMenuItemByPrimaryKey(cartMenuItemBean.getMenuItemCD(), false);
				if (resultMCur != null) {
					cartMenuItemBean.setTaxRate(resultMCur.getTaxRate());
					cartMenuItemBean.setTaxRate2(resultMCur.getTaxRate2());
					cartMenuItemBean.setTaxRate3(resultMCur.getTaxRate3());
				}
			} // taxRate
			

			// Lines voided by flag or by void date are ignored; doesMenuItemQualify then applies
			// the coupon's date range, time window and weekday to this line.
			if (cartMenuItemBean != null && !cartMenuItemBean.isWasItemVoidedActionField() && cartMenuItemBean.getItemVoidDateAsLongField() <= 0) { 		
	
				//Check item for expired dates
				if(doesMenuItemQualify(couponHeader, cartMenuItemBean, isDineIn, lTime_of_day_stamp) == false) {
					continue;
				}	

				cartMenuItemBean.getModifierItems();
				
				// stop once qualified, unless a cash discount still has not reached its amount
				if (bZeroCtHit && (!isCashDiscountType || runningSubTotal >= dCashoutDiscValue)) {
					break outerloop;
				}
					
				// Lines fully consumed by an earlier pass of a repeatable coupon are skipped.
				if (cartMenuItemBean.isUsedOnPromo() == false) {
			
					// Available quantity is the line quantity truncated to an int (2.5 gives 2),
					// or the leftover from an earlier partial use when that is positive.
					int iTFQ =  new Float(cartMenuItemBean.getQuantity()).intValue();

					if (cartMenuItemBean.getQuantityLeftForPromo() > 0) { // just in case we started in the middle of line item
						iTFQ =  cartMenuItemBean.getQuantityLeftForPromo();	
					}
					
                    int iItmCD = cartMenuItemBean.getMenuItemCD();
                    int iGrpCD = cartMenuItemBean.getMenuGroupCD();
                    
                    if (couponHeader.gtContainsExclMenuGroup(iGrpCD) || couponHeader.gtContainsExclMenuItem(iItmCD)) {
                    	continue;  // skip this entire cart item
                    }

					for (int index=0; index < cpQualCnt; index++) {	
						
						// A qualifier is considered while it still needs quantity, and always for
						// cash discounts, which keep collecting items toward the cash amount.
						if (qtyReqArr[index] > 0 || isCashDiscountType) {
							
							int iTgtCD = couponQualsList.get(index).getMenuItemCD(); // 0 if group target
							int iGCD = couponQualsList.get(index).getMenuGroupCD(); // group general category
							boolean aGrpNull = couponQualsList.get(index).getAnyGroup();
							boolean aItmNull = couponQualsList.get(index).getAnyItem();
							
							// (+) item matches group, and include group all items
							// (+) item codes match
							// (+) anyGroup and anyItem
							if ((iGCD == iGrpCD && aItmNull) || iTgtCD == iItmCD || (aGrpNull && aItmNull)) {
								
								int iRemainderQty = qtyReqArr[index] - iTFQ; // 3 required, 1 purchased RESULTS IN MINUS 2
								
								// Each match updates the highest and lowest unit price seen, a
								// lowest of 0 meaning none yet.
								double unitPriceOnly = cartMenuItemBean.getSellingPriceWithoutTax() / cartMenuItemBean.getQuantity();   
								
								if (unitPriceOnly > maxUnitTtl) {
									maxUnitTtl = unitPriceOnly;
								}
								
								if (unitPriceOnly < minUnitTtl || minUnitTtl == 0d) {
									minUnitTtl = unitPriceOnly;
								}

								if (iQualifierRule > 0) {	// count the items used from each subgroup
								
									int qualCntTemp = qualifierSubGroupCntMap.get(couponQualsList.get(index).getSubGroupCD()); 
									
									// With several subgroups, a subgroup that already has an item
									// is skipped for this qualifier so that items spread across
									// subgroups; with a single subgroup the count keeps rising.
									if (qualCntTemp > 0 && qualifierSubGroupCntMap.size() > 1) {
										continue; // skip if already qualified and more than one required
									} else {
										qualifierSubGroupCntMap.put(couponQualsList.get(index).getSubGroupCD(), ++qualCntTemp); // increment
									}
								}
								
								// The requirement covers the whole available quantity: 3 required
								// and 2 available leave 1 still required and consume the line.
								if (iRemainderQty >= 0) {		
								
									qtyReqArr[index] = iRemainderQty; // SET LOCAL VALUE HERE, NOT IN SUPPLIED CART ITEM
								
									// Only qualifiers in the coupon's discount subgroup (0 meaning
									// any) add to the subtotal, and only until the qualifier cap
									// (0 meaning none) is reached.
									if ((iSubGroupCD == 0 || iSubGroupCD == couponQualsList.get(index).getSubGroupCD())
											&& (iQualifierDiscCap == 0 || satisfyCnt < iQualifierDiscCap)) {                          
										
										++satisfyCnt;
										
										// A fresh line with no leftover adds its full price, while
										// a line resumed from a partial use adds only leftover ×
										// unit price. Percent and plain coupons count only lines
										// that allow discounts. Fixed-price coupons use
										// getDiscountableAmount, which limits the line to its
										// default price and included modifiers.
										if (cartMenuItemBean.getQuantityLeftForPromo() == 0) {
							
											if (isPercentOffType) {  // calculate percent off later
												
												if (cartMenuItemBean.allowDiscounts == true) {
													runningSubTotal += cartMenuItemBean.getSellingPriceWithoutTax();
													preDiscountTotalsForCoupon.addTax(cartMenuItemBean.getSellingPriceWithoutTax() * cartMenuItemBean.getTaxRate());
													preDiscountTotalsForCoupon.addTax(cartMenuItemBean.getSellingPriceWithoutTax() * cartMenuItemBean.getTaxRate2());
													preDiscountTotalsForCoupon.addTax(cartMenuItemBean.getSellingPriceWithoutTax() * cartMenuItemBean.getTaxRate3());
												}
											} else if (couponHeader.isDiscountTypeFixedPriceDiscount() && couponHeader.getFixedPricingInclMods() >= 0) {
                                            
                                                double unitPin = getDiscountableAmount(cartMenuItemBean, 
                                                                                       cloudCartContentItem, 
                                                                                       couponHeader.getFixedPricingInclMods(), 
                                                                                       couponHeader.getFixedPricingInclMods());
                                            
                                                runningSubTotal += unitPin;
                                                preDiscountTotalsForCoupon.addTax(cartMenuItemBean.getTaxRate() * unitPin);
                                                preDiscountTotalsForCoupon.addTax(cartMenuItemBean.getTaxRate2() * unitPin);
                                                preDiscountTotalsForCoupon.addTax(unitPin * cartMenuItemBean.getTaxRate3());
                                            
											} else { 
												double unitPrice = cartMenuItemBean.getSellingPriceWithoutTax() / cartMenuItemBean.getQuantity();   
												
												if (cartMenuItemBean.allowDiscounts == true) {
													runningSubTotal += (cartMenuItemBean.getQuantity() * unitPrice);
													preDiscountTotalsForCoupon.addTax(cartMenuItemBean.getQuantity() * unitPrice * cartMenuItemBean.getTaxRate());
													preDiscountTotalsForCoupon.addTax(cartMenuItemBean.getQuantity() * unitPrice * cartMenuItemBean.getTaxRate2());
													preDiscountTotalsForCoupon.addTax(cartMenuItemBean.getQuantity() * unitPrice * cartMenuItemBean.getTaxRate3());
												}
											}

										} else if (isPercentOffType) {  // calculate percent off later
												
											double unitPrice = cartMenuItemBean.getSellingPriceWithoutTax() / cartMenuItemBean.getQuantity();   
											
											if (cartMenuItemBean.allowDiscounts == true) {
												runningSubTotal += (cartMenuItemBean.getQuantityLeftForPromo() * unitPrice);
												preDiscountTotalsForCoupon.addTax(cartMenuItemBean.getQuantityLeftForPromo() * unitPrice * cartMenuItemBean.getTaxRate());
												preDiscountTotalsForCoupon.addTax(cartMenuItemBean.getQuantityLeftForPromo() * unitPrice * cartMenuItemBean.getTaxRate2());
												preDiscountTotalsForCoupon.addTax(cartMenuItemBean.getQuantityLeftForPromo() * unitPrice * cartMenuItemBean.getTaxRate3());
											}
											
										} else if (couponHeader.isDiscountTypeFixedPriceDiscount() && couponHeader.getFixedPricingInclMods() >= 0) {
                                        
                                            double unitPin = getDiscountableAmount(cartMenuItemBean, 
                                                                                   cloudCartContentItem, 
                                                                                   couponHeader.getFixedPricingInclMods(), 
                                                                                   couponHeader.getFixedPricingInclMods());
                                        
                                            runningSubTotal += unitPin;
                                            preDiscountTotalsForCoupon.addTax(cartMenuItemBean.getTaxRate() * unitPin);
                                            preDiscountTotalsForCoupon.addTax(cartMenuItemBean.getTaxRate2() * unitPin);
                                            preDiscountTotalsForCoupon.addTax(unitPin * cartMenuItemBean.getTaxRate3());
                                        
										} else { 
											double unitPrice = cartMenuItemBean.getSellingPriceWithoutTax() / cartMenuItemBean.getQuantity();   
											
											if (cartMenuItemBean.allowDiscounts == true) {
												runningSubTotal += (cartMenuItemBean.getQuantityLeftForPromo() * unitPrice);
												preDiscountTotalsForCoupon.addTax(cartMenuItemBean.getQuantityLeftForPromo() * unitPrice * cartMenuItemBean.getTaxRate());
												preDiscountTotalsForCoupon.addTax(cartMenuItemBean.getQuantityLeftForPromo() * unitPrice * cartMenuItemBean.getTaxRate2());
												preDiscountTotalsForCoupon.addTax(cartMenuItemBean.getQuantityLeftForPromo() * unitPrice * cartMenuItemBean.getTaxRate3());
											}
										}
									}

									// THE ITEM HAS BEEN USED FOR DISCOUNTS
									cartMenuItemBean.setUsedOnPromo(true);
									cartMenuItemBean.setQuantityLeftForPromo(0);

									// The subgroup rule needs every subgroup counted at least once
									// and a total of at least rule × number of subgroups. With
									// rule 1 and subgroups A and B, counts of 1 and 0 fail, while
									// 1 and 1 pass.
									if (iQualifierRule > 0) {
										
										boolean bQualified = false;
										boolean totalMet = true;
										
										int cumCount = 0;
										
										for (Integer qGrQ : qualifierSubGroupCntMap.values()) {
											
											if (totalMet == true) {
												totalMet = (qGrQ > 0);
											}
											
											cumCount += qGrQ;
										}
										
										bQualified = (totalMet  && (cumCount >= (iQualifierRule * qualifierSubGroupCntMap.size())));
										
										if (bQualified) {
											bZeroCtHit = true;
										}					
									}
									
									// The line is consumed, so the qualifier loop ends and the
									// next cart line is taken.
									break; // skip to next menu item 
									
								}
								
								// The line has more than the requirement: 2 required and 5
								// available give -3, so 2 units are discounted and 3 remain for
								// the following qualifiers or the next repeat pass.
								if (iRemainderQty < 0) {
							
									double unitPriceOnly2 = cartMenuItemBean.getSellingPriceWithoutTax() / cartMenuItemBean.getQuantity();   
									
									if (unitPriceOnly2 > maxUnitTtl) {
										maxUnitTtl = unitPriceOnly2;
									}
									
									//  Could not fully satisfy coupon quantity requirements for this item code or item group
									if ((iSubGroupCD == 0 || iSubGroupCD == couponQualsList.get(index).getSubGroupCD())
											&& (iQualifierDiscCap == 0 || satisfyCnt < iQualifierDiscCap)) {                          
									
										++satisfyCnt;
										
										// Percent coupons add only the required units, read from
										// qtyReqArr before it is zeroed below. Fixed-price coupons
										// add one discountable amount, and other coupons add the
										// whole line.
										if (isPercentOffType) {

											double unitPrice = cartMenuItemBean.getSellingPriceWithoutTax() / cartMenuItemBean.getQuantity();
											
											if (cartMenuItemBean.allowDiscounts == true) {
												runningSubTotal += qtyReqArr[index] * unitPrice;
												preDiscountTotalsForCoupon.addTax(qtyReqArr[index] * unitPrice * cartMenuItemBean.getTaxRate());
												preDiscountTotalsForCoupon.addTax(qtyReqArr[index] * unitPrice * cartMenuItemBean.getTaxRate2());
												preDiscountTotalsForCoupon.addTax(qtyReqArr[index] * unitPrice * cartMenuItemBean.getTaxRate3());
											}
										} else if (couponHeader.isDiscountTypeFixedPriceDiscount() && couponHeader.getFixedPricingInclMods() >= 0) {
											
											double unitPin = getDiscountableAmount(cartMenuItemBean, 
																				   cloudCartContentItem, 
																				   couponHeader.getFixedPricingInclMods(), 
																				   couponHeader.getFixedPricingInclMods());
											runningSubTotal += unitPin;
											if (unitPin > 0d) {
												preDiscountTotalsForCoupon.addTax(cartMenuItemBean.getTaxRate() * unitPin);
												preDiscountTotalsForCoupon.addTax(cartMenuItemBean.getTaxRate2() * unitPin);
												preDiscountTotalsForCoupon.addTax(unitPin * cartMenuItemBean.getTaxRate3());
											}
											
										} else { 
											double unitPrice = cartMenuItemBean.getSellingPriceWithoutTax() / cartMenuItemBean.getQuantity();   
											
											if (cartMenuItemBean.allowDiscounts == true) {
												runningSubTotal += (cartMenuItemBean.getQuantity() * unitPrice);
												preDiscountTotalsForCoupon.addTax(cartMenuItemBean.getQuantity() * unitPrice * cartMenuItemBean.getTaxRate());
												preDiscountTotalsForCoupon.addTax(cartMenuItemBean.getQuantity() * unitPrice * cartMenuItemBean.getTaxRate2());
												preDiscountTotalsForCoupon.addTax(cartMenuItemBean.getQuantity() * unitPrice * cartMenuItemBean.getTaxRate3());
											}
										}
									}						

									qtyReqArr[index] = 0;  // requirement for this qualifier is fully used
									// The 3 leftover units become the quantity the remaining
									// qualifiers in this loop see. They are also stored on the
									// line, so the next call resumes from there.
									iTFQ = Math.abs(iRemainderQty); // will reduce quantity consumed on the next round
									
									if (iTFQ == 0) {
										cartMenuItemBean.setUsedOnPromo(true); // set this to prevent endless loop
									}
										
									cartMenuItemBean.setQuantityLeftForPromo(iTFQ);
									
									if (iQualifierRule > 0) {
										
										boolean bQualified = false;
										boolean totalMet = true;
										
										int cumCount = 0;
										
										for (Integer qGrQ : qualifierSubGroupCntMap.values()) {
											
											if (totalMet == true) {
												totalMet = (qGrQ > 0);
											}
											
											cumCount += qGrQ;
										}
										
										bQualified = (totalMet  && (cumCount >= (qualifierSubGroupCntMap.size() * iQualifierRule)));
										
										if (bQualified) {
											bZeroCtHit = true;
											// Stops scanning qualifiers for this line once the
											// rule is met and the subtotal exceeds the cash
											// amount, or the -1 sentinel for non-cash coupons.
											if (runningSubTotal > dCashoutDiscValue) {
												break;
											}
										}					
									}
								}
							}
						}
					} // inner satisfy loop
				} // item not yet used on promo
			} // cartMenuItemBean != null
		} // iteraton through each shopping cart line item
		
        // Need to sum the amount of items left on promo. If amount left is over zero, then we have failed
        int leftOverAmount = 0;
		
		// A requirement still above zero means the cart lacked quantity. This fails with -1 unless
		// the subgroup rule was satisfied, which overrides unmet quantities.
		for (int qcx=0; qcx < cpQualCnt; qcx++) { 
			leftOverAmount += qtyReqArr[qcx];
		}
		
		boolean allSubgroupsWereAdhered = false;
		
		if (iQualifierRule > 0) {
									
			boolean totalMet = true;
			
			int cumCount = 0;
			
			for (Integer qGrQ : qualifierSubGroupCntMap.values()) {
				
				if (totalMet == true) {
					totalMet = (qGrQ > 0);
				}
				
				cumCount += qGrQ;
			}
			
			allSubgroupsWereAdhered = (totalMet  && (cumCount >= (iQualifierRule * qualifierSubGroupCntMap.size()))) ;
		}
		
		if (leftOverAmount != 0 && allSubgroupsWereAdhered == false) {
			preDiscountTotalsForCoupon.setPrediscountAmount(-1); // purchase requirements not satisfied
			return preDiscountTotalsForCoupon;
		}
		
		if (runningSubTotal < 0d) {
			preDiscountTotalsForCoupon.setPrediscountAmount(0);
			return preDiscountTotalsForCoupon;
		}
			
		// A fixed price at or above the qualifying subtotal gives no saving: a 10.00 fixed price
		// on 8.00 of items returns 0.
		if (couponHeader.isDiscountTypeFixedPriceDiscount() && couponHeader.getFixedCashPricing() >= runningSubTotal) { // skip if pricing is more than total
			preDiscountTotalsForCoupon.setPrediscountAmount(0);
			return preDiscountTotalsForCoupon;
		}
		
		preDiscountTotalsForCoupon.setPrediscountAmount(runningSubTotal);
		return preDiscountTotalsForCoupon;
	}

	
	/**
	 * Adds the pre-tax price of each non-voided, non-excluded cart line once for every included
	 * qualifier it matches, so a line matching two qualifiers counts twice. It returns true as
	 * soon as the running sum reaches the minimum: with a 20.00 minimum, lines of 12.00 and 9.00
	 * return true on the second.
	 */
	private static boolean doesMeetMinimumQualifyingItemAmount(CouponHeaderBean couponHeader, double minimumAmount) 
	{
        
		double dailySalesTotal = 0d; 
		
		if (minimumAmount == 0) {
			return true; // zero is assumed to mean off or null
		}
		
		List<CouponQualsBean> couponQualsList = couponHeader.getAryInclQualGroupsAndItems(); // List of items and groups included in promotion
		
		int cpQualCnt = (couponQualsList == null ? 0 : couponQualsList.size()); // will equal 0 or the count of items/groups included for promo
        
		List<CloudMenuItemWSBean> cloudCartContents = ApplicationSession.getInstance().getCartContentsRemoveNulls(); // List of MENU ITEM ENTITIES
		
		for (CloudMenuItemWSBean cartItem : cloudCartContents)  
		{
			CloudCartMenuItemWSBean cartMenuItemBean = cartItem.getCartBean(false); // get (or nothing)
			
			if(cartMenuItemBean != null && !cartMenuItemBean.isWasItemVoidedActionField() && cartMenuItemBean.getItemVoidDateAsLongField() <= 0)
	        { 		 
				int iItmCD = cartMenuItemBean.getMenuItemCD();
		        int iGrpCD = cartMenuItemBean.getMenuGroupCD();
		
		        // excluded item or group	                
		        if(couponHeader.gtContainsExclMenuGroup(iGrpCD) || couponHeader.gtContainsExclMenuItem(iItmCD))
		        {  
		        	continue;
		        }	
				
				for(int index=0; index < cpQualCnt; index++)
				{
					int iTgtCD = couponQualsList.get(index).getMenuItemCD(); // 0 if group target
					int iGCD = couponQualsList.get(index).getMenuGroupCD(); // group general category
					boolean aGrpNull = couponQualsList.get(index).getAnyGroup();
					boolean aItmNull = couponQualsList.get(index).getAnyItem();

					// (+) item matches group, and include group all items
					// (+) item codes match
					// (+) anyGroup and anyItem
					if ((iGCD == iGrpCD && aItmNull) || iTgtCD == iItmCD || (aGrpNull && aItmNull)) 
	                {
						dailySalesTotal += cartMenuItemBean.getSellingPriceWithoutTax();
						
						if (dailySalesTotal >= minimumAmount) {
							return true; // Don't bother to iterate over other items if order purchase level is met.
						}                                              
	                } 
				}
			}
		}
		
		return false; // Did not meet amount
	}

	
	
	/**
	 * Checks header-level rules against the order and fails on the first unmet one: station list,
	 * order type, minimum purchase and loyalty, then the ready-for date, time window and weekday.
	 * The time checks apply only when the order has a ready-for time above zero.
	 */
	public static boolean doesCouponHeaderQualify(CouponHeaderBean couponHeader, CloudCartOrderHeaderWSBean orderBean, double orderItemsTotal)
	{
        // *** CHECKING THE SUPPORTED POS STATIONS ***
		
		if(couponHeader.getPOSStationsSupportedList() != null && couponHeader.getPOSStationsSupportedList().trim().length() > 0)
        {
            // The supported list is semicolon separated. A station qualifies when its lower-cased,
            // trimmed name contains any lower-cased, trimmed token, so the token "bar" matches a
            // station named "Main Bar 2".
            StringTokenizer posToken = new StringTokenizer(couponHeader.getPOSStationsSupportedList(),";");

            String registeredName = StationConfigSession.getStationDetailsBean().getStationName().toLowerCase().trim();

            boolean posMatches = false;

            while(!posMatches && posToken.hasMoreTokens())
            {
                String posName = posToken.nextToken().toLowerCase().trim();

                if(registeredName.contains(posName))
                {
                    posMatches = true;
                }
            }

            if(!posMatches)
            {
                return false;
            }
        }
		
		// *** CHECKING THE ORDER TYPE ***
        if(orderBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT)
		{
			if(!couponHeader.getIsAvailCarryOut())
			{
				return false;
			}
		}
		else if(orderBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY)
		{
			if(!couponHeader.getIsAvailTakeOut())
			{
				return false;
			}
		}
		else if(orderBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN)
		{
			if(!couponHeader.getIsAvailDineIn())
			{
				return false;
			}
		}
		else
		{
			// Order types other than take-out, delivery and dine-in never qualify.
			return false;
		}
		
		// *** CHECKING FOR MIN PURCHASE ***
		if(ViewUtils.getFormattedNumber2Digits(orderItemsTotal) - couponHeader.getMinimumPurch() < -0.0005)
		{
			return false;
		}
		
		// first need to check the loyalty status of the order
		if((couponHeader.getLoyaltyPointsRequired() > 0 || couponHeader.getLoyaltyLevelRequired() > 0) &&
		  (orderBean.getLoyaltyCD() == 0 || orderBean.getLoyaltyLevel() < couponHeader.getLoyaltyLevelRequired() ||
		   orderBean.getLoyaltyCurrentBalance() < couponHeader.getLoyaltyPointsRequired()))
		{
			// Fails when the coupon needs loyalty and the order has no loyalty CD, a lower level,
			// or fewer points than required.
			return false;
		}
		
		couponHeader.getRedemptionLimit();
		
		 // *** CHECK FOR QUALIFYING TIME CODES ***
         long lreadyforTime = orderBean.getReadyForAsLong();
    	
		// Begin and end dates of 0 mean open-ended; otherwise the ready-for instant must fall
		// between them, both ends included.
		if(lreadyforTime > 0)
		{
		    	
				if((couponHeader.getBeginDTAsLong() > 0 && couponHeader.getBeginDTAsLong() > lreadyforTime) || (couponHeader.getEndDTAsLong() > 0 && couponHeader.getEndDTAsLong() < lreadyforTime))
				{
					return false;
				}

				// Check against the specified time frame time (not date)
				// 
				Calendar cal = Calendar.getInstance();
				// Calendar uses the device's default time zone, so the hour, minute and weekday
				// are local.
				cal.setTimeInMillis(lreadyforTime); 
				
				// The time constraint check
				if(!couponHeader.getNotimeConstr())
				{	// Using the time of the day - map today's time onto the coupon time constraint 
						int iHrAttrCur =  cal.get(Calendar.HOUR_OF_DAY);
						int iMinAttrCur =  cal.get(Calendar.MINUTE);		
						// Times are encoded as HHMM integers, e.g. 14:30 becomes 1430.
						int iBegTime = couponHeader.getTimeBeginHr() * 100 + couponHeader.getTimeBeginMin();
						int iEndTime = couponHeader.getTimeEndHr() * 100 + couponHeader.getTimeEndMin();
						
						int iCurTime = iHrAttrCur * 100 + iMinAttrCur;
	
						// when the start time is not before the end time, the range
						// extends past midnight into the next day
						//
						if(iBegTime >= iEndTime) {
	
							// For a window of 22:00 to 02:00, a time of 01:30 becomes 130 + 2400 =
							// 2530 against an end of 2600 and passes, while 12:00 stays 1200,
							// falls before the begin and is rejected. An equal begin and end spans
							// the whole day.
							if(iCurTime < iBegTime) {
	
								iCurTime = iCurTime + 2400;	
							}
							
							iEndTime = iEndTime + 2400;	
	
							if(iBegTime > iCurTime || iEndTime < iCurTime) {
								return false;
							}
						
						} else if(iBegTime > iCurTime || iEndTime < iCurTime) {
							return false;
						}
				} 	
							
				// Needed to ensure that the current day of week matches.
				int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
				
				// Each weekday has its own availability flag; a false flag rejects the coupon.
				switch(dayOfWeek) {
				case Calendar.MONDAY:
					if(!couponHeader.getAvailMon()) return false;
				break;
				case Calendar.TUESDAY:
					if(!couponHeader.getAvailTues()) return false;
				break;
				case Calendar.WEDNESDAY:
					if(!couponHeader.getAvailWeds()) return false;
				break;
				case Calendar.THURSDAY:
					if(!couponHeader.getAvailThurs()) return false;
				break;
				case Calendar.FRIDAY:
					if(!couponHeader.getAvailFri()) return false;
				break;
				case Calendar.SATURDAY:
					if(!couponHeader.getAvailSat()) return false;
				break;
				case Calendar.SUNDAY:
					if(!couponHeader.getAvailSun()) return false;
				}
		}
		
		return true;
	}
	
	/**
	 * Prices a coupon against the session cart, stores the result as the header's discount amount
	 * and returns the same bean. Zero is stored when the coupon is inactive, the cart has no
	 * non-voided line, or doesCouponHeaderQualify fails. The qualify flag is set only when some
	 * pass yields a discount, and the final total is capped at the coupon's maximum discount.
	 */
	public static CouponHeaderBean redeemCoupon(CouponHeaderBean couponHeader, CloudCartOrderHeaderWSBean orderBean, double orderTotalBeforeTax)
	{		

		// The card surcharge is left out of the total used for the minimum purchase and positivity
		// checks.
		double orderTotalBeforeTaxAndCC = orderTotalBeforeTax - orderBean.getcCSurchargeAmount();

		couponHeader.setCouponQualifies(false);

		// Counts entries that have a cart bean and neither a void flag nor a void date; with none,
		// the coupon gets a zero discount.
		List<CloudMenuItemWSBean> cloudCartContents = ApplicationSession.getInstance().getCartContentsRemoveNulls(); // List of MENU ITEM ENTITIES

        // count the line items that have not been voided
		int iMenuItemCnt = 0;

        if(cloudCartContents != null) {
        	
   		    for (CloudMenuItemWSBean cartItem : cloudCartContents) {
   		    	
 				CloudCartMenuItemWSBean cartOrMenuItemBean = cartItem.getCartBean(false); // get item (or nothing)
 				
				if(cartOrMenuItemBean != null && !cartOrMenuItemBean.isWasItemVoidedActionField() && cartOrMenuItemBean.getItemVoidDateAsLongField() == 0 ) { 
   		    		++iMenuItemCnt;
		        }  
			}  		
        }
        
        double totalDiscount = 0.0d;
    	
   		if (couponHeader != null && couponHeader.getIsActive() && cloudCartContents != null && iMenuItemCnt > 0) {	
			
			if (!doesCouponHeaderQualify(couponHeader, orderBean, orderTotalBeforeTaxAndCC)) {
				couponHeader.setDiscountAmount(0.0d);
				return couponHeader;
			}
			
	        // With a total of 0.0005 or less, the pricing loop is skipped and the stored discount
	        // is the capped zero. Otherwise every line's used flag and leftover are cleared first,
	        // because getTotalsForRedeemedCoupon skips used lines and resumes from leftovers;
	        // without that, pricing the same cart again would find nothing.
	        if(orderTotalBeforeTaxAndCC > 0.0005)
            {
				// RESET APPLICATION PROMOTIONS LEFT VALUES IN CART
            	resetMenuEntityPromoSettings(ApplicationSession.getInstance().getCartContentsRemoveNulls());

            	PreDiscountTotals preDscntOrderTotal = new PreDiscountTotals();

            	boolean repeatActive = couponHeader.isRepeatable();
            	
            	// Allowed number of passes that find qualifying items is the repeat max count plus
            	// one, so a max count of 2 allows 3 uses.
            	int iRepSetMax = couponHeader.getIsRepeatableMaxCount() + 1;
            	
            	// Dine-in passes 0, so doesMenuItemQualify judges each line by its own update
            	// time; other orders use the ready-for time.
            	long lReadyForTimestamp = ((orderBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN) ? 0 : orderBean.getReadyForAsLong());
            	
            	double discountApplied = 0.0d;
            	
            	int iQualCntr = 0;
            	int iRepeatCnt = 0;
            	
		        // The first pass always runs, and each later pass needs the previous one to have
		        // produced a positive discount. Every pass consumes more cart quantity through the
		        // used-on-promo flags.
		        while (discountApplied > 0d || iQualCntr == 0) {
		        	iQualCntr++;

		        	// Rebuilds the inclusion list and exclusion sets before each pricing pass.
		        	populateSatisfyArray(couponHeader);
                		
                	PreDiscountTotals preDscntOrderTotalNew = getTotalsForRedeemedCoupon(couponHeader, couponHeader.isDiscountTypePercentOff(), lReadyForTimestamp);

                    if (iQualCntr > 0 && (preDscntOrderTotalNew.getPrediscountAmount() > 0.00d)
                                          || (iQualCntr > 0 && (preDscntOrderTotalNew.getPrediscountAmount() >= 0.00d) && couponHeader.isDiscountTypeCashDiscount()))
                    {
                        // A subtotal under the coupon's minimum qualifying item purchase zeroes
                        // this pass's discount, which also ends the loop.
                        if (preDscntOrderTotalNew.getPrediscountAmount()  
                                                < couponHeader.getMinimumQualItemPurch())
                        {
                            if (iQualCntr <= 0) {
                                iQualCntr = 0;
                            }
                            discountApplied = 0d;
                            continue;
                        }
                        
                        // Percent is held as a fraction up to 1 (0.20 for 20 percent). With tax
                        // discounted, the subtotal is scaled by 1 + tax/subtotal: 50.00 with 4.00
                        // tax at 0.20 gives 50 × 1.08 × 0.20 = 10.80, and 10.00 without tax.
                        if(couponHeader.isDiscountTypePercentOff() && couponHeader.isDiscountTax() && couponHeader.getPercentOff()<=1) 
                        {
                            discountApplied = preDscntOrderTotalNew.getPrediscountAmount() * (preDscntOrderTotalNew.getTaxRatioMultiplier()) * couponHeader.getPercentOff();
                        } 
                        else
                        if(couponHeader.isDiscountTypePercentOff() && couponHeader.getPercentOff()<=1) 
                        {
                            discountApplied = preDscntOrderTotalNew.getPrediscountAmount() * couponHeader.getPercentOff();
                        } 
                        else
                        if(couponHeader.isDiscountTypeCashDiscount() && couponHeader.isDiscountTax())
                        {
                            // Cash coupons give their fixed amount, scaled by the same tax
                            // multiplier when tax is discounted.
                            discountApplied = couponHeader.getCashDiscountAmt() * (preDscntOrderTotalNew.getTaxRatioMultiplier());
                        } 
                        else                            
                        if(couponHeader.isDiscountTypeCashDiscount())
            			{
                        	discountApplied = couponHeader.getCashDiscountAmt();
            			} 
                        else 
                        if(couponHeader.isDiscountTypeFixedPriceDiscount() && couponHeader.isDiscountTax())
                        {
                            // Fixed price gives the difference between the qualifying subtotal and
                            // the set price: 15.00 of items at a 10.00 price gives 5.00. When tax
                            // is discounted it adds 5.00 × tax ratio, giving 5.40 at 0.08.
                            discountApplied = (preDscntOrderTotalNew.getPrediscountAmount() - couponHeader.getFixedCashPricing()) + 
                                              (preDscntOrderTotalNew.getPrediscountAmount() - couponHeader.getFixedCashPricing()) 
                                              * preDscntOrderTotalNew.getTaxRatio();
                        } 
                        else 
                        if(couponHeader.isDiscountTypeFixedPriceDiscount())
            			{
                        	double fixedRateAmount = preDscntOrderTotalNew.getPrediscountAmount();
                        			                                        	
                        	discountApplied = fixedRateAmount - couponHeader.getFixedCashPricing();                                        	
            			}

                        // A negative result has the subtotal added back to it.
                        if (discountApplied < 0) {
                        	discountApplied = discountApplied + preDscntOrderTotalNew.getPrediscountAmount();
                        }
                        
                        // Discounts from repeat passes accumulate.
                        totalDiscount += discountApplied;
                        
                        couponHeader.setCouponQualifies(true);
                    }
                    
                    // Only passes with a positive subtotal count toward the repeat limit.
                    if (preDscntOrderTotalNew.getPrediscountAmount() > 0) {
                    	iRepeatCnt++;
                    }
                    
                    // repeat only while items keep qualifying and the repeat limit is not reached
                    if (preDscntOrderTotalNew.getPrediscountAmount() <= 0 || !repeatActive || iRepeatCnt >= iRepSetMax) {
                    	break;
                    }
		        }
            }
            
            // Caps the summed discount at the coupon's maximum, e.g. three passes of 5.00 with a
            // 12.00 maximum store 12.00.
            couponHeader.setDiscountAmount(totalDiscount > couponHeader.getMaxDiscount() ? couponHeader.getMaxDiscount() : totalDiscount);
            return couponHeader;
	    }
	    
	    couponHeader.setDiscountAmount(0.0d);
        return couponHeader;
    }
	
	/**
	 * Splits the coupon's qualifier rows into exclusion and inclusion sets of group and item CDs,
	 * plus a list of all non-exclusion rows in their original order, and stores them on the
	 * header. A row with any-item set names a group, and a row with neither any flag names a
	 * single item. A row with any-group but not any-item fills no set, but still joins the list if
	 * it is not an exclusion. With no qualifier rows, nothing is stored.
	 */
	public static void populateSatisfyArray(CouponHeaderBean couponQualify) 
	{
		List<CouponQualsBean> couponQualsList = couponQualify.getCouponQuals();
		
		Set<Integer> qualGroupExcl = new HashSet<Integer>(3,1.0f); // exclusions for group
		Set<Integer> qualItemExcl = new HashSet<Integer>(3,1.0f);  // exclusions for item
		Set<Integer> qualGroupIncl = new HashSet<Integer>(3,1.0f); // inclusions for group
		Set<Integer> qualItemIncl = new HashSet<Integer>(3,1.0f);  // inclusions for item
		List<CouponQualsBean> qualsListGrpItem = new ArrayList<CouponQualsBean>(3);
		
		if (couponQualsList != null) {   
				for (CouponQualsBean coupQual : couponQualsList) {
					if (coupQual.getAnyItem() == true && coupQual.getExclusion() == true) {  
						qualGroupExcl.add(coupQual.getMenuGroupCD());
					}
					
					if (coupQual.getAnyGroup() == false && coupQual.getAnyItem() == false && coupQual.getExclusion() == true) {
						qualItemExcl.add(coupQual.getMenuItemCD());
					}
		                                                
					if (coupQual.getAnyItem() == true && coupQual.getExclusion() == false) 
					{
						qualGroupIncl.add(coupQual.getMenuGroupCD());
					}
					
					if (coupQual.getAnyGroup() == false && coupQual.getAnyItem() == false &&
							coupQual.getExclusion() == false) {	
						qualItemIncl.add(coupQual.getMenuItemCD());
					}
												
					if (coupQual.getExclusion() == false) {
						// only the included groups and items are used when qualifying
						qualsListGrpItem.add(coupQual);
					}
				}
				couponQualify.setAryExclQualMenuGroupCD(qualGroupExcl);
				couponQualify.setAryExclQualMenuItemCD(qualItemExcl);
				couponQualify.setAryInclQualMenuGroup(qualGroupIncl);
				couponQualify.setAryInclQualMenuItemCD(qualItemIncl);
				couponQualify.setAryInclQualGroupsAndItems(qualsListGrpItem); 
			}
  
    }

    /**
     * Clears the used-on-promo flag and leftover quantity on every entry that has a cart bean, so
     * a fresh pricing starts with all quantity available.
     */
    private static void resetMenuEntityPromoSettings(List<CloudMenuItemWSBean> previousCartItems) 
	{
		if (previousCartItems != null) {
			
			for (CloudMenuItemWSBean itemEntity : previousCartItems) {
				
				CloudCartMenuItemWSBean cartBean = itemEntity.getCartBean(false);

				if (cartBean != null) {
					cartBean.setUsedOnPromo(false);
					cartBean.setQuantityLeftForPromo(0);
				}
			}
		}
	}
	
	/**
	 * Applies the coupon's date range, daily time window and weekday to one cart line, with the
	 * same rules as doesCouponHeaderQualify but a per-line reference time.
	 */
	private static boolean doesMenuItemQualify(CouponHeaderBean couponHeaderBean, CloudCartMenuItemWSBean cartMenuItemBean,  boolean isDineIn, long lreadyforTime) 
	{
				// use the ready for time unless dine in, otherwise the item's update time
				Calendar cal = Calendar.getInstance();
				
				// Non-dine-in orders with a ready-for time use it; otherwise the line's update
				// time is used, or the current time when the line has none.
				if (isDineIn == false && lreadyforTime > 0) {
					cal.setTimeInMillis(lreadyforTime); 
				} else {					
					if(cartMenuItemBean.getUpdateTimestamp() == 0) {
						cal.setTimeInMillis(System.currentTimeMillis());
					} else {					
						cal.setTimeInMillis(cartMenuItemBean.getUpdateTimestamp());
					}
				}
				
				if((couponHeaderBean.getBeginDTAsLong() > 0 && couponHeaderBean.getBeginDTAsLong() > cal.getTimeInMillis()) || 
						    (couponHeaderBean.getEndDTAsLong() > 0 && couponHeaderBean.getEndDTAsLong() < cal.getTimeInMillis())) { 
					return false;
				}

				// Check against the specified time frame time (not date)
				// 
				
				// The time constraint check
				if(!couponHeaderBean.getNotimeConstr())
				{	// Using the time of the day - map today's time onto the coupon time constraint 
						// Same HHMM encoding and past-midnight handling as in
						// doesCouponHeaderQualify.
						int iHrAttrCur =  cal.get(Calendar.HOUR_OF_DAY);
						int iMinAttrCur =  cal.get(Calendar.MINUTE);		
						int iBegTime = couponHeaderBean.getTimeBeginHr() * 100 + couponHeaderBean.getTimeBeginMin();
						int iEndTime = couponHeaderBean.getTimeEndHr() * 100 + couponHeaderBean.getTimeEndMin();
						
						int iCurTime = iHrAttrCur * 100 + iMinAttrCur;
	
						// when the start time is not before the end time, the range
						// extends past midnight into the next day
						//
						if(iBegTime >= iEndTime) {
	
							if(iCurTime < iBegTime) {
	
								iCurTime = iCurTime + 2400;	
							}
							
							iEndTime = iEndTime + 2400;	
	
							if(iBegTime > iCurTime || iEndTime < iCurTime) {
								return false;
							}
						
						} else if(iBegTime > iCurTime || iEndTime < iCurTime) {
							return false;
						}
				} 	
							
				// Needed to ensure that the current day of week matches.
				int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
				
				switch(dayOfWeek) {
				case Calendar.MONDAY:
					if(!couponHeaderBean.getAvailMon()) return false;
				break;
				case Calendar.TUESDAY:
					if(!couponHeaderBean.getAvailTues()) return false;
				break;
				case Calendar.WEDNESDAY:
					if(!couponHeaderBean.getAvailWeds()) return false;
				break;
				case Calendar.THURSDAY:
					if(!couponHeaderBean.getAvailThurs()) return false;
				break;
				case Calendar.FRIDAY:
					if(!couponHeaderBean.getAvailFri()) return false;
				break;
				case Calendar.SATURDAY:
					if(!couponHeaderBean.getAvailSat()) return false;
				break;
				case Calendar.SUNDAY:
					if(!couponHeaderBean.getAvailSun()) return false;
				}
				
				
				return true;
	}
	

    /**
     * Returns the part of a line's pre-tax price that a fixed-price coupon works from, never more
     * than the line's selling price. That is the menu item's default price from the database, plus
     * counted modifier value above the line's included amount, plus modifiers excluded from price
     * caps. Only the first iIncludeMods selected, discountable modifiers count, and only when the
     * line allows discounts.
     */
    public static double getDiscountableAmount(CloudCartMenuItemWSBean cartModifiableItem,
    										   CloudMenuItemWSBean menuItem, // line
                                               int discountAmount,
                                               int iIncludeMods)
    {
    	SQLDatabaseHelper db = SQLDatabaseHelper.getHelper(OEZCloudPOSApplication.getAppContext());
        
    	// The default price comes from the menu item row looked up by CD, not from the cart line.
    	double menuItemDefault = db.getMenuItemsByPrimaryKey(cartModifiableItem.getMenuItemCD()).getDefaultPrice();
        
        double modifierTakenOff = 0d;
        double modifierNotTakenOff = 0d;
        double modifierExcludedFromCaps = 0d;
        int countModifiers = 0;
        
        if (cartModifiableItem != null && cartModifiableItem.allowDiscounts) {

            VectorCloudCartModifierItemWSBean modList = cartModifiableItem.getModifierItems();

            if (modList != null) {

                // countModifiers is shared by both kinds of modifier, so capped and cap-excluded
                // modifiers together use up the iIncludeMods allowance in list order.
                for (CloudCartModifierItemWSBean mod : modList) {
           
                	double modItemSellingPrice = mod.getModifierPrice();
                	
                    if (modItemSellingPrice >= 0d) {
                                    
                        if (mod.isExcludeFromPriceCaps()) {

                        	// add if selected and allow discounts
                            if (mod.getSelectedPortion() > 0 && countModifiers < iIncludeMods && mod.isAllowDiscounts()) {
                            	
                            	++countModifiers;
                            	
                                modifierExcludedFromCaps = modifierExcludedFromCaps + modItemSellingPrice;
                            }
                        } else {                                
                        
                        	modifierTakenOff = modifierTakenOff + modItemSellingPrice; 

                        	// add if selected and allow discounts
                            if (mod.getSelectedPortion() > 0 && countModifiers < iIncludeMods && mod.isAllowDiscounts()) {
                            	
                                ++countModifiers;
                                
                                modifierNotTakenOff = modifierNotTakenOff + modItemSellingPrice;
                            }
                        }
                    } else if (mod.isNegativeModSubsOnly() == true) {
                    	// negative mod and substituions only should subtract
                    	modifierTakenOff = modifierTakenOff + modItemSellingPrice;    
                    }
                }
            }
        }
        
        // modifierTakenOff, the sum of all non-negative uncapped modifiers plus allowed negative
        // ones, becomes 0 when it does not exceed the line's included value and becomes the cap
        // value when the excess is above the cap.
        double amountLeft = modifierTakenOff - cartModifiableItem.getModifierInclValue();
        
        if(amountLeft < 0.0d) {
        	modifierTakenOff = 0.0d;
        } else if (amountLeft > cartModifiableItem.getModifierCapValue()) {
        	modifierTakenOff = cartModifiableItem.getModifierCapValue();
        }
        
        double ttlBeforeDscnt = cartModifiableItem.getSellingPriceWithoutTax();
                
        // Counted modifiers add only what exceeds the line's included modifier value.
        amountLeft = modifierNotTakenOff - cartModifiableItem.getModifierInclValue();
        
        if(amountLeft < 0.0d) {
        	amountLeft = 0d;
        } 
        
        // Example: a default of 8.00 and counted modifiers of 1.50 with 1.00 included, and no
        // excluded ones, give 8.50. A line selling at 9.50 returns 8.50, and one at 8.00 returns
        // 8.00.
        double capOffer = menuItemDefault + amountLeft + modifierExcludedFromCaps;
        double dNewAmount =  (capOffer);
        
        if (dNewAmount >= ttlBeforeDscnt) {
        	return ttlBeforeDscnt;
        } else {
        	return dNewAmount; // the amount that the discount value is computed from
        }
        
    }

	/**
	 * Result of getTotalsForRedeemedCoupon: the discountable subtotal (or -1 or 0 on failure) and
	 * the tax accumulated on it, from which redeemCoupon derives tax-inclusive discounts.
	 */
	protected static class PreDiscountTotals
	{
		private double prediscountAmount;
		
	    private double tax1Total = 0;
	    private double tax2Total = 0;
	    private double tax3Total = 0;
	    
	    /**
	     * Each call adds into tax1Total; the ratio methods sum all three totals.
	     */
	    public void addTax(double taxToAdd) {
	    	tax1Total += taxToAdd;
	    }
	    
	    public double getPrediscountAmount() {
	        return prediscountAmount;
	    }

	    public void setPrediscountAmount(double prediscountAmount) {
	        this.prediscountAmount = prediscountAmount;
	    }

	    /**
	     * Returns 1 + tax/subtotal when that ratio is under 1, and 1 otherwise: 4.00 tax on 50.00
	     * gives 1.08. A zero subtotal with positive tax makes the ratio infinite, so 1 is
	     * returned.
	     */
	    public double getTaxRatioMultiplier()
	    {
	    	double multAmount = (tax1Total+tax2Total+tax3Total)/prediscountAmount;
	    	
	    	if (multAmount < 1) {
	    		return (1 + multAmount);
	    	} else {
	    		return 1d; // normalize
	    	}
	    }
	    
		/**
		 * Raw tax over subtotal, used by the fixed-price tax branch; 4.00 on 50.00 gives 0.08.
		 */
		public double getTaxRatio() {
			return ((tax1Total+tax2Total+tax3Total)/prediscountAmount); // zero is possible
		}
	}

	    
}
