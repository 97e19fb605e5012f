package com.calnono.pos.cloud.database;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.calnono.pos.cloud.services.CloudMenuCategoryWSBean;
import com.calnono.pos.cloud.services.CloudMenuItemWSBean;
import com.calnono.pos.cloud.services.SuggestiveHeaderBean;
import java.util.ArrayList;
import java.util.List;

/**
 * This class provides data access methods for conventional SQL tables off the database.
 */
public class SQLDatabaseHelper extends SQLiteOpenHelper 
{

	/**
	 * 
	 * Populate a list of CloudMenuItemWSBean objects from a given cursor of result set
	 * @param cursor 
	 * @param selectedfloorPlan floor plan whose coordinates become the item's PosXCoord and PosYCoord
	 * @return a list of CloudMenuItemWSBean objects.
	 */
	public static List<CloudMenuItemWSBean> populateMenuItemBeans(Cursor cursor, int selectedfloorPlan){
		// Stays null until there is at least one row. The return below turns null into an empty
		// list, so callers never get null.
		List<CloudMenuItemWSBean> menuItemList = null;
        try	{
        	// An empty cursor skips all reading and leads to the empty list returned below.
        	if(cursor.getCount()>0){
        		// Sized to the row count plus one, so adding every row needs no regrowth.
        		menuItemList = new ArrayList<CloudMenuItemWSBean>(cursor.getCount()+1);
        		// Rewinds to the first row whatever the cursor's position on entry, so a cursor
        		// that was already read is read again in full.
        		cursor.moveToFirst();     		
        		while(!cursor.isAfterLast()){        		
    	    		// create and populate record from the data returned
    	    		CloudMenuItemWSBean record = new CloudMenuItemWSBean();
    	    		
    	    		// Either column name is accepted for the group name. If neither exists, the
    	    		// name is left unset, unlike the columns below, which must all exist.
    	    		int nameColumnIndex = cursor.getColumnIndex("MenuGroupName");
    				if(nameColumnIndex>=0){
    					record.setMenuGroupNM(cursor.getString(nameColumnIndex));
    				} else{
    					nameColumnIndex = cursor.getColumnIndex("MenuGroupNM");
        				if(nameColumnIndex>=0) {
        					record.setMenuGroupNM(cursor.getString(nameColumnIndex));
        				}
    				}
    	    		
    	    		// Every column read by name from here on must exist in the result set. A
    	    		// missing one gives index -1, the read throws, and the catch below ends the
    	    		// loop, so that row and all later rows are dropped.
    	    		record.setMenuItemCD(cursor.getInt(cursor.getColumnIndex("MenuItemCD")));
    	    		record.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
    	    		record.setDefaultPrice(cursor.getDouble(cursor.getColumnIndex("DefaultPrice")));
    	    		record.setModifierCapValue(cursor.getDouble(cursor.getColumnIndex("ModifierCapValue")));
    	    		record.setModifierInclValue(cursor.getDouble(cursor.getColumnIndex("ModifierInclValue")));
    	    		record.setMenuGroupCD(cursor.getInt(cursor.getColumnIndex("MenuGroupCD")));
    	    		record.setImageFileName(cursor.getString(cursor.getColumnIndex("ImageFileName")));
    	    		record.setMenuItemName(cursor.getString(cursor.getColumnIndex("MenuItemName")));
    	    		record.setModifierDfnCD(cursor.getInt(cursor.getColumnIndex("ModifierDfnCD")));
    	    		record.setTaxlkupcd(cursor.getInt(cursor.getColumnIndex("Taxlkupcd")));
    	    		record.setDisplayOrderOnKitchen(cursor.getLong(cursor.getColumnIndex("DisplayOrderOnKitchen")));
    	    		record.setSupportedOrderTypes(cursor.getLong(cursor.getColumnIndex("SupportedOrderTypes")));
    	    		record.setSubGroupName(cursor.getString(cursor.getColumnIndex("SubGroupName")));
    	    		record.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
    	    		// Read by column position, not by name, so the result depends on the order of
    	    		// columns in the query that built the cursor.
    	    		record.setDiscountedPrice(cursor.getDouble(107));
    	    		// Any nonzero value counts as true here. The flags read with "== 1" further
    	    		// down treat only 1 as true.
    	    		record.setAllowNotes(cursor.getInt(cursor.getColumnIndex("AllowNotes"))==0 ? false : true);
    	    		record.setModifierTransition(cursor.getInt(cursor.getColumnIndex("ModifierTransition")));
    	    		record.setNameOnlyDisplay(cursor.getInt(cursor.getColumnIndex("NameOnlyDisplay"))==0 ? false : true);
    	    		
    	    		record.setUpdateTimestamp(cursor.getInt(cursor.getColumnIndex("UpdateTimestamp")));
    	    		// Base coordinates. The floor plan switch below may overwrite them with one of
    	    		// the numbered pairs.
    	    		record.setPosXCoord(cursor.getInt(cursor.getColumnIndex("PosXCoord")));
    	    		record.setPosYCoord(cursor.getInt(cursor.getColumnIndex("PosYCoord")));
    	    		record.setPosBarCode(cursor.getString(cursor.getColumnIndex("PosBarCode")));
    	    		record.setPos_PrinterOne(cursor.getInt(cursor.getColumnIndex("Pos_PrinterOne")));
    	    		record.setPos_PrinterTwo(cursor.getInt(cursor.getColumnIndex("Pos_PrinterTwo")));
    	    		record.setPos_PrinterThree(cursor.getInt(cursor.getColumnIndex("Pos_PrinterThree")));
    	    		// Also read by position. Adding or reordering columns ahead of these in the
    	    		// query changes which value lands here.
    	    		record.setPos_PrinterFour(cursor.getInt(107));
    	    		record.setPos_PrinterFive(cursor.getInt(108));
    	    		record.setPosClassificationCodeField(cursor.getInt(cursor.getColumnIndex("PosClassificationCodeField")));
    	    		record.setPosButtonColor(cursor.getString(cursor.getColumnIndex("PosButtonColor")));
    	    		record.setPosButtonImage(cursor.getString(cursor.getColumnIndex("PosButtonImage")));
    	    		record.setPosIsPromptForPrice(cursor.getInt(cursor.getColumnIndex("PosIsPromptForPrice"))==0 ? false : true);
    	    		record.setPosIsPromptForQuantity(cursor.getInt(cursor.getColumnIndex("PosIsPromptForQuantity"))==0 ? false : true);
    	    		record.setPosIsPromptForWeight(cursor.getInt(cursor.getColumnIndex("PosIsPromptForWeight"))==0 ? false : true);
    	    		record.setPosIsPromptForDescription(cursor.getInt(cursor.getColumnIndex("PosIsPromptForDescription"))==0 ? false : true);
    	    		record.setQualifiesForEBT(cursor.getInt(cursor.getColumnIndex("QualifiesForEBT"))==0 ? false : true);
    	    		record.setPosIsCombinable(cursor.getInt(cursor.getColumnIndex("PosIsCombinable"))==0 ? false : true);
    	    		record.posAgeRequirement = cursor.getInt(cursor.getColumnIndex("PosAgeRequirement"));
    	    		record.setTaxRate(cursor.getDouble(cursor.getColumnIndex("TaxRate")));
    	    		
    	    		record.setMenucategorycd(cursor.getInt(cursor.getColumnIndex("Menucategorycd")));
    	    		
    	    		record.setModBasedMostExpensiveHalf(cursor.getInt(cursor.getColumnIndex("ModBasedMostExpensiveHalf"))==0 ? false : true);
    	    		
    	    		record.setBeanType(cursor.getInt(cursor.getColumnIndex("BeanType")));
    	    		
    	    		record.setDisplayInCheckbook(cursor.getInt(cursor.getColumnIndex("DisplayInCheckbook"))==0 ? false : true);
    	    		record.setDisplayOrder(cursor.getLong(cursor.getColumnIndex("DisplayOrder")));
    	    		
    	    		record.setPosXCoord2(cursor.getInt(cursor.getColumnIndex("PosXCoord2")));
    	    		record.setPosYCoord2(cursor.getInt(cursor.getColumnIndex("PosYCoord2")));
    	    		record.setPosXCoord3(cursor.getInt(cursor.getColumnIndex("PosXCoord3")));
    	    		record.setPosYCoord3(cursor.getInt(cursor.getColumnIndex("PosYCoord3")));
    	    		record.setPosXCoord4(cursor.getInt(cursor.getColumnIndex("PosXCoord4")));
    	    		record.setPosYCoord4(cursor.getInt(cursor.getColumnIndex("PosYCoord4")));
    	    		record.setPosXCoord5(cursor.getInt(cursor.getColumnIndex("PosXCoord5")));
    	    		record.setPosYCoord5(cursor.getInt(cursor.getColumnIndex("PosYCoord5")));
    	    		record.setPosXCoord6(cursor.getInt(cursor.getColumnIndex("PosXCoord6")));
    	    		record.setPosYCoord6(cursor.getInt(cursor.getColumnIndex("PosYCoord6")));
    	    		record.setPosXCoord7(cursor.getInt(cursor.getColumnIndex("PosXCoord7")));
    	    		record.setPosYCoord7(cursor.getInt(cursor.getColumnIndex("PosYCoord7")));
    	    		record.setPosXCoord8(cursor.getInt(cursor.getColumnIndex("PosXCoord8")));
    	    		record.setPosYCoord8(cursor.getInt(cursor.getColumnIndex("PosYCoord8")));
    	    		record.setPosXCoord9(cursor.getInt(cursor.getColumnIndex("PosXCoord9")));
    	    		record.setPosYCoord9(cursor.getInt(cursor.getColumnIndex("PosYCoord9")));
    	    		record.setPosXCoord10(cursor.getInt(cursor.getColumnIndex("PosXCoord10")));
    	    		record.setPosYCoord10(cursor.getInt(cursor.getColumnIndex("PosYCoord10")));
    	    		    	    		
    	    		//set the posxcoord and posycoord in view to be the posxcoordn and posycoordn
        			if(selectedfloorPlan >= 0){
            			switch(selectedfloorPlan) {
    		    			case 2:
    		    				record.setPosXCoord(record.getPosXCoord2());
    		    				record.setPosYCoord(record.getPosYCoord2());
    		    				break;		    			
    		    			case 3:
    		    				record.setPosXCoord(record.getPosXCoord3());
    		    				record.setPosYCoord(record.getPosYCoord3());
    		    				break;
    		    			case 4:
    		    				record.setPosXCoord(record.getPosXCoord4());
    		    				record.setPosYCoord(record.getPosYCoord4());
    		    				break;
    		    			case 5:
    		    				record.setPosXCoord(record.getPosXCoord5());
    		    				record.setPosYCoord(record.getPosYCoord5());
    		    				break;
    		    			case 6:
    		    				record.setPosXCoord(record.getPosXCoord6());
    		    				record.setPosYCoord(record.getPosYCoord6());
    		    				break;
    		    			case 7:
    		    				record.setPosXCoord(record.getPosXCoord7());
    		    				record.setPosYCoord(record.getPosYCoord7());
    		    				break;
    		    			case 8:
    		    				record.setPosXCoord(record.getPosXCoord8());
    		    				record.setPosYCoord(record.getPosYCoord8());
    		    				break;
    		    			case 9:
    		    				record.setPosXCoord(record.getPosXCoord9());
    		    				record.setPosYCoord(record.getPosYCoord9());
    		    				break;
    		    			case 10:
    		    				record.setPosXCoord(record.getPosXCoord10());
    		    				record.setPosYCoord(record.getPosYCoord10());
    		    				break;
    		    			default:
    		    				// Plans 0, 1 and anything above 10 keep the pair read from
    		    				// PosXCoord and PosYCoord.
    		    				record.setPosXCoord(record.getPosXCoord());
    		    				record.setPosYCoord(record.getPosYCoord());
    		    				break;
        				}
        			}
    		    	
    	    		record.setAvailDays(cursor.getInt(cursor.getColumnIndex("AvailDays")));
    	    		record.setAvailBeginTime(cursor.getInt(cursor.getColumnIndex("AvailBeginTime")));
    	    		record.setAvailEndTime(cursor.getInt(cursor.getColumnIndex("AvailEndTime")));
    	    		record.setAltPrice1AvailDays(cursor.getInt(cursor.getColumnIndex("AltPrice1AvailDays")));
    	    		record.setAltPrice2AvailDays(cursor.getInt(cursor.getColumnIndex("AltPrice2AvailDays")));
    	    		record.setAltPrice3AvailDays(cursor.getInt(cursor.getColumnIndex("AltPrice3AvailDays")));
    	    		record.setAltPrice4AvailDays(cursor.getInt(cursor.getColumnIndex("AltPrice4AvailDays")));
    	    		
    	    		record.setAltPrice1BeginTime(cursor.getInt(cursor.getColumnIndex("AltPrice1BeginTime")));
    	    		record.setAltPrice2BeginTime(cursor.getInt(cursor.getColumnIndex("AltPrice2BeginTime")));
    	    		record.setAltPrice3BeginTime(cursor.getInt(cursor.getColumnIndex("AltPrice3BeginTime")));
    	    		record.setAltPrice4BeginTime(cursor.getInt(cursor.getColumnIndex("AltPrice4BeginTime")));
    	    		
    	    		record.setAltPrice1EndTime(cursor.getInt(cursor.getColumnIndex("AltPrice1EndTime")));
    	    		record.setAltPrice2EndTime(cursor.getInt(cursor.getColumnIndex("AltPrice2EndTime")));
    	    		record.setAltPrice3EndTime(cursor.getInt(cursor.getColumnIndex("AltPrice3EndTime")));
    	    		record.setAltPrice4EndTime(cursor.getInt(cursor.getColumnIndex("AltPrice4EndTime")));
    	    		
    	    		// Only a stored 1 enables an alternate price. Any other value, including 2,
    	    		// reads as disabled.
    	    		record.setAltPrice1Enabled(cursor.getInt(cursor.getColumnIndex("AltPrice1Enabled")) == 1);
    	    		record.setAltPrice2Enabled(cursor.getInt(cursor.getColumnIndex("AltPrice2Enabled")) == 1);
    	    		record.setAltPrice3Enabled(cursor.getInt(cursor.getColumnIndex("AltPrice3Enabled")) == 1);
    	    		record.setAltPrice4Enabled(cursor.getInt(cursor.getColumnIndex("AltPrice4Enabled")) == 1);
    	    		
    	    		record.setAltPrice1(cursor.getDouble(cursor.getColumnIndex("AltPrice1")));
    	    		record.setAltPrice2(cursor.getDouble(cursor.getColumnIndex("AltPrice2")));
    	    		record.setAltPrice3(cursor.getDouble(cursor.getColumnIndex("AltPrice3")));
    	    		record.setAltPrice4(cursor.getDouble(cursor.getColumnIndex("AltPrice4")));
    	    		
    	    		record.setActive(cursor.getInt(cursor.getColumnIndex("IsActive")) == 1);
    	    		
    	    		// This read runs after the earlier DisplayInCheckbook read and overrides it. A
    	    		// stored 2 was true there but is false here, since only 1 counts now.
    	    		record.setDisplayInCheckbook(cursor.getInt(cursor.getColumnIndex("DisplayInCheckbook")) == 1);
    	    		record.setItemQuantityRemaining(cursor.getInt(cursor.getColumnIndex("ItemQuantityRemaining")));
    	    		record.setItemQuantityIsUnlimited(cursor.getInt(cursor.getColumnIndex("ItemQuantityIsUnlimited")) == 1);
    	    		
    	    		record.posFontSize = cursor.getInt(cursor.getColumnIndex("posFontSize"));
    	    		
    	    		record.posPromptForCourse = (cursor.getInt(cursor.getColumnIndex("posPromptForCourse")) == 1);
    	    		record.posDefaultCourseCode =  (cursor.getInt(cursor.getColumnIndex("posDefaultCourseCode")));
    				record.posSupportCourse1 = (cursor.getInt(cursor.getColumnIndex("posSupportCourse1")) == 1);
    				record.posSupportCourse2 = (cursor.getInt(cursor.getColumnIndex("posSupportCourse2")) == 1);
    				record.posSupportCourse3 = (cursor.getInt(cursor.getColumnIndex("posSupportCourse3")) == 1);
    				record.posSupportCourse4 = (cursor.getInt(cursor.getColumnIndex("posSupportCourse4")) == 1);
    				record.posSupportCourse5 = (cursor.getInt(cursor.getColumnIndex("posSupportCourse5")) == 1);
    				record.autoExcludeModifiers = (cursor.getInt(cursor.getColumnIndex("AutoExcludeModifiers")) == 1);
    				
    				record.setTaxRate2(cursor.getDouble(cursor.getColumnIndex("TaxRate2")));
    				record.setTaxRate3(cursor.getDouble(cursor.getColumnIndex("TaxRate3")));
    				record.setTaxlkupcd2(cursor.getInt(cursor.getColumnIndex("Taxlkupcd2")));
    				record.setTaxlkupcd3(cursor.getInt(cursor.getColumnIndex("Taxlkupcd3")));
    				record.setTaxEnabledForDelivery(cursor.getInt(cursor.getColumnIndex("TaxEnabledForDelivery")) == 1);
    				record.setTaxEnabledForDineIn(cursor.getInt(cursor.getColumnIndex("TaxEnabledForDineIn")) == 1);
    				record.setTaxEnabledForTakeout(cursor.getInt(cursor.getColumnIndex("TaxEnabledForTakeout")) == 1);
    				
    				record.setTax1IncludedAmt(cursor.getDouble(cursor.getColumnIndex("Tax1IncludedAmt")));
    				record.setTax2IncludedAmt(cursor.getDouble(cursor.getColumnIndex("Tax2IncludedAmt")));
    				record.setTax3IncludedAmt(cursor.getDouble(cursor.getColumnIndex("Tax3IncludedAmt")));
    				
    				String.valueOf(cursor.getColumnIndex("RecipeNumberOfServings"));
    				record.recipeNumberOfServings = cursor.getString(cursor.getColumnIndex("RecipeNumberOfServings"));
    				record.recipePrepTime = cursor.getString(cursor.getColumnIndex("RecipePrepTime"));
    				record.recipeCookTime = cursor.getString(cursor.getColumnIndex("RecipeCookTime"));
    				record.recipeDifficulty = cursor.getString(cursor.getColumnIndex("RecipeDifficulty"));
    				record.recipeIngredients = cursor.getString(cursor.getColumnIndex("RecipeIngredients"));
    				record.recipeInstructions = cursor.getString(cursor.getColumnIndex("RecipeInstructions"));
    				record.recipeVideoURL = cursor.getString(cursor.getColumnIndex("RecipeVideoURL"));
    				record.recipeImageFileName = cursor.getString(cursor.getColumnIndex("RecipeImageFileName"));
    				
    				record.takeOutDeliveryPrice = cursor.getDouble(cursor.getColumnIndex("TakeOutDeliveryPrice"));
    				      
    				record.kitchenPrepTime = cursor.getLong(cursor.getColumnIndex("KitchenPrepTime"));
    	    		
    	    		record.printIncludedModifiers = (cursor.getInt(cursor.getColumnIndex("PrintIncludedModifiers")) == 1);
    	    		record.promptForKitchenPrint = (cursor.getInt(cursor.getColumnIndex("PromptForKitchenPrint")) == 1);
    	    		record.setKitchenPrintDefaultHoldTime(cursor.getLong(cursor.getColumnIndex("KitchenPrintDefaultHoldTime")));
    	    		
    	    		// populate record to collection
    	    		menuItemList.add(record);
    	    		// Without this step isAfterLast never becomes true and the loop does not end.
    	    		// The cursor is left after the last row, and this method never closes it.
    	    		cursor.moveToNext();
        		}
        	}
        } catch (Exception err) {
            // A failure inside the loop is swallowed here, and the rows added before it are still
            // returned.
            err.printStackTrace();
            Log.e("POPULATE ERROR : ", err.getMessage());
        }
        // Never null: an empty cursor, or a failure before the first row was added, gives an empty
        // list.
        return menuItemList==null ? new ArrayList<CloudMenuItemWSBean>(0) : menuItemList;
	}
	
    /**
     * Builds one CloudMenuCategoryWSBean per cursor row, and every column named below must exist.
     * It returns an empty list, never null, when the cursor is empty or the first row fails. A
     * failure on a later row returns the rows read so far. The cursor is rewound first, left after
     * the last row, and not closed.
     */
    public static List<CloudMenuCategoryWSBean> populateMenuCategoryBean(Cursor cursor){
        List<CloudMenuCategoryWSBean> menuCatList = null;
        try	{
        	if(cursor.getCount()>0){
        		menuCatList = new ArrayList<CloudMenuCategoryWSBean>(cursor.getCount()+1);
        		cursor.moveToFirst();     		
        		while(!cursor.isAfterLast()){     
        			
    	    		// create and populate record from the data returned
    	    		CloudMenuCategoryWSBean record = new CloudMenuCategoryWSBean();
    	    		record.setMenucategorycd(cursor.getInt(cursor.getColumnIndex("Menucategorycd")));
    	    		record.setCategoryName(cursor.getString(cursor.getColumnIndex("CategoryName")));
    	    		// Only a stored 1 counts as true for these flags; any other value reads as
    	    		// false.
    	    		record.setIsDeleted(cursor.getInt(cursor.getColumnIndex("isDeleted")) == 1);
    	    		record.setIsActive(cursor.getInt(cursor.getColumnIndex("isActive")) == 1);
    	    		// Read as long, so timestamps beyond int range are kept.
    	    		record.setUpdateTimestamp(cursor.getLong(cursor.getColumnIndex("UpdateTimestamp")));
    	    		record.setDisplayOrder(cursor.getInt(cursor.getColumnIndex("DisplayOrder")));
    	    		
    	    		record.setxYCoordMapIndicator(cursor.getInt(cursor.getColumnIndex("XYCoordMapIndicator")));
    	    		
    	    		record.setTimeBegin(cursor.getInt(cursor.getColumnIndex("TimeBegin")));
    	    		record.setTimeEnd(cursor.getInt(cursor.getColumnIndex("TimeEnd")));
    	    		record.setAvailMon(cursor.getInt(cursor.getColumnIndex("AvailMon")) == 1);
    	    		record.setAvailTues(cursor.getInt(cursor.getColumnIndex("AvailTues")) == 1);
    	    		record.setAvailWeds(cursor.getInt(cursor.getColumnIndex("AvailWeds")) == 1);
    	    		record.setAvailThurs(cursor.getInt(cursor.getColumnIndex("AvailThurs")) == 1);
    	    		record.setAvailFri(cursor.getInt(cursor.getColumnIndex("AvailFri")) == 1);
    	    		record.setAvailSat(cursor.getInt(cursor.getColumnIndex("AvailSat")) == 1);
    	    		record.setAvailSun(cursor.getInt(cursor.getColumnIndex("AvailSun")) == 1);
    	    		record.setNumberOfMenuColumns(cursor.getInt(cursor.getColumnIndex("NumberOfMenuColumns")));
    	    		
    	    		// populate record to collection
    	    		menuCatList.add(record);    	    		
    	    		cursor.moveToNext();
        		}
        	}        	
        } catch (Exception err) {
            err.printStackTrace();
            Log.e("POPULATE ERROR : ", err.getMessage());
        }
        return menuCatList==null ? new ArrayList<CloudMenuCategoryWSBean>(0) : menuCatList;
    }
    
    /**
     * Builds one SuggestiveHeaderBean per cursor row, with the same rules as the category method.
     * It returns an empty list rather than null, keeps the rows read before a failure, and leaves
     * the cursor after the last row without closing it.
     */
    public static List<SuggestiveHeaderBean> populateSuggestiveHeader(Cursor cursor){
        List<SuggestiveHeaderBean> menuSuggHead = null;
        try	{
        	if(cursor.getCount()>0){
        		menuSuggHead = new ArrayList<SuggestiveHeaderBean>(cursor.getCount()+1);
        		cursor.moveToFirst();     		
        		while(!cursor.isAfterLast()){     
        			
    	    		// create and populate record from the data returned
				SuggestiveHeaderBean record = new SuggestiveHeaderBean();
    	    		// Ids and display order are read as long, so values beyond int range are kept.
    	    		record.setSuggestiveHeaderCD(cursor.getLong(cursor.getColumnIndex("suggestiveHeaderCD")));
    	    		record.setBusinessID(cursor.getLong(cursor.getColumnIndex("businessID")));
    	    		record.setDisplayOrder(cursor.getLong(cursor.getColumnIndex("displayOrder")));
    	    		// Only a stored 1 makes the header active or deleted.
    	    		record.setIsActive(cursor.getInt(cursor.getColumnIndex("isActive")) == 1);
    	    		record.setIsDeleted(cursor.getInt(cursor.getColumnIndex("isDeleted")) == 1);
    	    		    	    		
    	    		// populate record to collection
    	    		menuSuggHead.add(record);    	    		
    	    		cursor.moveToNext();
        		}
        	}        	
        } catch (Exception err) {
            err.printStackTrace();
            Log.e("POPULATE ERROR : ", err.getMessage());
        }
        return menuSuggHead==null ? new ArrayList<SuggestiveHeaderBean>(0) : menuSuggHead;
    }
    
}
