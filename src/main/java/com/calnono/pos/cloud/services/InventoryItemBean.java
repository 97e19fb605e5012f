/*
 * Maps one inventory item between plain Java fields and a ksoap2 SOAP object in both directions.
 * Reading goes through the SoapObject constructor, which copies each named property that is
 * present into its field. Writing goes through the KvmSerializable methods: the serializer asks
 * getPropertyCount, then calls getPropertyInfo and getProperty for each index, so all three must
 * agree on the same 16 indexes in the same order. The two Date fields and the deleted flag are
 * outside that index list, so they are never read from or written to SOAP.
 */
package com.calnono.pos.cloud.services;

import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Every field is read by the constructor or exposed by the serialization methods under the same
 * name, for example "costPerPack". Renaming a field's wire name means changing the constructor key
 * and the getPropertyInfo name together.
 */
public class InventoryItemBean implements KvmSerializable {	

	// InventoryItemBean
	public String categoryName;
	public double costPerPack;
	public int countBy;
	public double currentCount;
	public long invItemCD;
	public double lastCount;
	public long lastCountAsLong;
	public String name;
	public String packSizeDescr;
	public double purchaseCount;
	public long purchaseDateAsLong;
	public double purchaseTotal;
	public long reorderLevel;
	public double reorderPoint;
	public String vendorCode;
	public String vendorName;
	/**
	 * These two dates and isDeleted are not among the 16 indexed properties. They only change
	 * through their setters and stay null or false after SOAP construction.
	 */
	private Date lastCountDate;
	private Date lastPurchaseDate;
	private boolean isDeleted = false;	
	public InventoryItemBean() {
		super();
	}
	/**
	 * A null soapObject or a missing property leaves the field at its Java default: 0 for numbers
	 * and null for strings. A property may arrive either as a SoapPrimitive, which is parsed from
	 * its text, or as an already typed value. A present but null value is skipped the same way.
	 */
	public InventoryItemBean(SoapObject soapObject) {
		super();
		if(soapObject == null) return;
		if(soapObject.hasProperty("categoryName")) {
			Object obj = soapObject.getProperty("categoryName");
			// The exact-class check means a subclass of SoapPrimitive does not take this branch.
			// Unless it is also a String, it is ignored and the field stays unset.
			if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				this.categoryName = j.toString();
			}else if(obj != null && obj instanceof String){
				this.categoryName = (String)obj;
			}
		}
		if(soapObject.hasProperty("costPerPack")) {
			Object obj = soapObject.getProperty("costPerPack");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				// Double.parseDouble throws NumberFormatException on text such as "abc" or an
				// empty string. Nothing catches it, so the whole constructor fails, not just this
				// field.
				this.costPerPack = java.lang.Double.parseDouble(j.toString());
			}else if(obj != null && obj instanceof java.lang.Number){
				this.costPerPack = ((Number) obj).doubleValue();
			}
		}
		if(soapObject.hasProperty("countBy")) {
			Object obj = soapObject.getProperty("countBy");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				// Integer.parseInt rejects decimal text such as "3.0". In contrast, the Number
				// branch below truncates, so a Double 3.7 becomes 3.
				this.countBy = java.lang.Integer.parseInt(j.toString());
			}else if(obj != null && obj instanceof java.lang.Number){
				this.countBy = ((Number) obj).intValue();
			}
		}
		if(soapObject.hasProperty("currentCount")) {
			Object obj = soapObject.getProperty("currentCount");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				this.currentCount = java.lang.Double.parseDouble(j.toString());
			}else if(obj != null && obj instanceof java.lang.Number){
				this.currentCount = ((Number) obj).doubleValue();
			}
		}
		if(soapObject.hasProperty("invItemCD")) {
			Object obj = soapObject.getProperty("invItemCD");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				// Text beyond the long range, such as "9223372036854775808", makes parseLong
				// throw. In the Number branch, longValue truncates doubles and saturates at the
				// long bounds.
				this.invItemCD = java.lang.Long.parseLong(j.toString());
			}else if(obj != null && obj instanceof java.lang.Number){
				this.invItemCD = ((Number) obj).longValue();
			}
		}
		if(soapObject.hasProperty("lastCount")) {
			Object obj = soapObject.getProperty("lastCount");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				this.lastCount = java.lang.Double.parseDouble(j.toString());
			}else if(obj != null && obj instanceof java.lang.Number){
				this.lastCount = ((Number) obj).doubleValue();
			}
		}
		if(soapObject.hasProperty("lastCountAsLong")) {
			Object obj = soapObject.getProperty("lastCountAsLong");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				this.lastCountAsLong = java.lang.Long.parseLong(j.toString());
			}else if(obj != null && obj instanceof java.lang.Number){
				this.lastCountAsLong = ((Number) obj).longValue();
			}
		}
		if(soapObject.hasProperty("name")) {
			Object obj = soapObject.getProperty("name");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				this.name = j.toString();
			}else if(obj != null && obj instanceof String){
				this.name = (String)obj;
			}
		}
		if(soapObject.hasProperty("packSizeDescr")) {
			Object obj = soapObject.getProperty("packSizeDescr");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				this.packSizeDescr = j.toString();
			}else if(obj != null && obj instanceof String){
				this.packSizeDescr = (String)obj;
			}
		}
		if(soapObject.hasProperty("purchaseCount")) {
			Object obj = soapObject.getProperty("purchaseCount");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				this.purchaseCount = java.lang.Double.parseDouble(j.toString());
			}else if(obj != null && obj instanceof java.lang.Number){
				this.purchaseCount = ((Number) obj).doubleValue();
			}
		}
		if(soapObject.hasProperty("purchaseDateAsLong")) {
			Object obj = soapObject.getProperty("purchaseDateAsLong");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				this.purchaseDateAsLong = java.lang.Long.parseLong(j.toString());
			}else if(obj != null && obj instanceof java.lang.Number){
				this.purchaseDateAsLong = ((Number) obj).longValue();
			}
		}
		if(soapObject.hasProperty("purchaseTotal")) {
			Object obj = soapObject.getProperty("purchaseTotal");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				this.purchaseTotal = java.lang.Double.parseDouble(j.toString());
			}else if(obj != null && obj instanceof java.lang.Number){
				this.purchaseTotal = ((Number) obj).doubleValue();
			}
		}
		if(soapObject.hasProperty("reorderLevel")) {
			Object obj = soapObject.getProperty("reorderLevel");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				this.reorderLevel = java.lang.Long.parseLong(j.toString());
			}else if(obj != null && obj instanceof java.lang.Number){
				this.reorderLevel = ((Number) obj).longValue();
			}
		}
		if(soapObject.hasProperty("reorderPoint")) {
			Object obj = soapObject.getProperty("reorderPoint");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				this.reorderPoint = java.lang.Double.parseDouble(j.toString());
			}else if(obj != null && obj instanceof java.lang.Number){
				this.reorderPoint = ((Number) obj).doubleValue();
			}
		}
		if(soapObject.hasProperty("vendorCode")) {
			Object obj = soapObject.getProperty("vendorCode");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				this.vendorCode = j.toString();
			}else if(obj != null && obj instanceof String){
				this.vendorCode = (String)obj;
			}
		}
		if(soapObject.hasProperty("vendorName")) {
			Object obj = soapObject.getProperty("vendorName");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				this.vendorName = j.toString();
			}else if(obj != null && obj instanceof String){
				this.vendorName = (String)obj;
			}
		}
	}
	public Date getLastCountDate() {
		return lastCountDate;
	}
	public void setLastCountDate(Date lastCountDate) {
		this.lastCountDate = lastCountDate;
	}
	public Date getLastPurchaseDate() {
		return lastPurchaseDate;
	}
	public void setLastPurchaseDate(Date lastPurchaseDate) {
		this.lastPurchaseDate = lastPurchaseDate;
	}
	public boolean isDeleted() {
		return isDeleted;
	}
	public void setDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	/**
	 * Primitive fields are autoboxed, so index 1 returns a Double and index 2 returns an Integer.
	 * Any index outside 0 to 15 falls through the switch and returns null.
	 */
	public Object getProperty(int propertyIndex) {
		switch(propertyIndex){
		case 0:
			return this.categoryName;
		case 1:
			return this.costPerPack;
		case 2:
			return this.countBy;
		case 3:
			return this.currentCount;
		case 4:
			return this.invItemCD;
		case 5:
			return this.lastCount;
		case 6:
			return this.lastCountAsLong;
		case 7:
			return this.name;
		case 8:
			return this.packSizeDescr;
		case 9:
			return this.purchaseCount;
		case 10:
			return this.purchaseDateAsLong;
		case 11:
			return this.purchaseTotal;
		case 12:
			return this.reorderLevel;
		case 13:
			return this.reorderPoint;
		case 14:
			return this.vendorCode;
		case 15:
			return this.vendorName;
		}
		return null;
	}

	/**
	 * The count must equal the number of cases in getProperty and getPropertyInfo. If it is raised
	 * without adding cases, the extra indexes yield null values and an info object left unfilled.
	 */
	public int getPropertyCount() {
		return 16;
	}

	/**
	 * This fills only the name and type of the given info for each index; the properties table is
	 * not consulted. The names here must match the keys read by the constructor so that a round
	 * trip keeps its values. An index outside 0 to 15 leaves info untouched.
	 */
	public void getPropertyInfo(int propertyIndex, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
		switch(propertyIndex){
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "categoryName";
			break;
		case 1:
			// Double-valued fields are declared as Double.class and long-valued fields as
			// Long.class. Strings and ints use the PropertyInfo constants.
			info.type = Double.class;
			info.name = "costPerPack";
			break;
		case 2:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "countBy";
			break;
		case 3:
			info.type = Double.class;
			info.name = "currentCount";
			break;
		case 4:
			info.type = Long.class;
			info.name = "invItemCD";
			break;
		case 5:
			info.type = Double.class;
			info.name = "lastCount";
			break;
		case 6:
			info.type = Long.class;
			info.name = "lastCountAsLong";
			break;
		case 7:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "name";
			break;
		case 8:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "packSizeDescr";
			break;
		case 9:
			info.type = Double.class;
			info.name = "purchaseCount";
			break;
		case 10:
			info.type = Long.class;
			info.name = "purchaseDateAsLong";
			break;
		case 11:
			info.type = Double.class;
			info.name = "purchaseTotal";
			break;
		case 12:
			info.type = Long.class;
			info.name = "reorderLevel";
			break;
		case 13:
			info.type = Double.class;
			info.name = "reorderPoint";
			break;
		case 14:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "vendorCode";
			break;
		case 15:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "vendorName";
			break;
		}
	}
	public void setProperty(int propertyIndex, Object value) { }
	/**
	 * The accessors read and write the same public fields without any checks. Code that assigns a
	 * field directly gets the same result as calling the setter.
	 */
	public String getCategoryName() {
		return categoryName;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public double getCostPerPack() {
		return costPerPack;
	}
	public void setCostPerPack(double costPerPack) {
		this.costPerPack = costPerPack;
	}
	public int getCountBy() {
		return countBy;
	}
	public void setCountBy(int countBy) {
		this.countBy = countBy;
	}
	public double getCurrentCount() {
		return currentCount;
	}
	public void setCurrentCount(double currentCount) {
		this.currentCount = currentCount;
	}
	/**
	 * invItemCD is index 4 in both switches. It is carried as a long, so text with a decimal point
	 * fails to parse in the constructor.
	 */
	public long getInvItemCD() {
		return invItemCD;
	}
	public void setInvItemCD(long invItemCD) {
		this.invItemCD = invItemCD;
	}
	public double getLastCount() {
		return lastCount;
	}
	public void setLastCount(double lastCount) {
		this.lastCount = lastCount;
	}
	public long getLastCountAsLong() {
		return lastCountAsLong;
	}
	public void setLastCountAsLong(long lastCountAsLong) {
		this.lastCountAsLong = lastCountAsLong;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPackSizeDescr() {
		return packSizeDescr;
	}
	public void setPackSizeDescr(String packSizeDescr) {
		this.packSizeDescr = packSizeDescr;
	}
	public double getPurchaseCount() {
		return purchaseCount;
	}
	public void setPurchaseCount(double purchaseCount) {
		this.purchaseCount = purchaseCount;
	}
	/**
	 * This value is handled as a plain long with no link to lastPurchaseDate. Setting one does not
	 * update the other.
	 */
	public long getPurchaseDateAsLong() {
		return purchaseDateAsLong;
	}
	public void setPurchaseDateAsLong(long purchaseDateAsLong) {
		this.purchaseDateAsLong = purchaseDateAsLong;
	}
	public double getPurchaseTotal() {
		return purchaseTotal;
	}
	public void setPurchaseTotal(double purchaseTotal) {
		this.purchaseTotal = purchaseTotal;
	}
	/**
	 * reorderLevel is a long at index 12, while reorderPoint is a double at index 13. Their wire
	 * types differ even though they sit next to each other.
	 */
	public long getReorderLevel() {
		return reorderLevel;
	}
	public void setReorderLevel(long reorderLevel) {
		this.reorderLevel = reorderLevel;
	}
	public double getReorderPoint() {
		return reorderPoint;
	}
	public void setReorderPoint(double reorderPoint) {
		this.reorderPoint = reorderPoint;
	}
	public String getVendorCode() {
		return vendorCode;
	}
	public void setVendorCode(String vendorCode) {
		this.vendorCode = vendorCode;
	}
	/**
	 * vendorName is the last indexed property, at 15. Adding a property after it needs a new case
	 * in getProperty and getPropertyInfo, a higher getPropertyCount, and a matching block in the
	 * constructor.
	 */
	public String getVendorName() {
		return vendorName;
	}
	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}		
}
