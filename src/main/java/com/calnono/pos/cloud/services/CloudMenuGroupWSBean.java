/*
 * Holds one menu group record that is exchanged with a SOAP web service through ksoap2. The record
 * is a set of public and private fields with plain accessors. The SoapObject constructor fills the
 * fields from a response: it looks each one up by element name, then converts either the text of a
 * SoapPrimitive or a value that is already typed, and anything absent keeps its Java default. To
 * send the record, ksoap2 walks getPropertyCount, getPropertyInfo and getProperty by index, so
 * those three methods share one fixed table of 45 indexes, names and types that must stay in step.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Implements KvmSerializable so a ksoap2 envelope can write an instance as a complex SOAP element.
 * ksoap2 asks getPropertyCount for the size and then reads getPropertyInfo and getProperty index
 * by index from 0, so the index order is also the order of the elements on the wire.
 */
public class CloudMenuGroupWSBean implements KvmSerializable {
	
    /**
     * Public, and written by both the constructor and setRowInserted, so callers may also read or
     * assign it directly. It is index 0 in the serialization table and stays false when the
     * response has no rowInserted element.
     */
    public boolean rowInserted;
    public boolean rowUpdated;
    /**
     * Separate from isActive below. The constructor fills it from the active element and index 2
     * sends it, but isActive() and setActive touch only the isActive field, so code holding a bean
     * has to choose which of the two it means.
     */
    public boolean active;
    /**
     * Numeric fields like this one accept either a SoapPrimitive whose text Integer.parseInt can
     * read or any Number, which is narrowed with intValue. Text such as "3.5" or "abc" makes
     * parseInt throw NumberFormatException out of the constructor.
     */
    public int beanType;
    public int businessID;
    public int displayOrder;
    public int displayType;
    public String imageFileName;
    public boolean isActive;
    public int menuGroupCD;
    public String menuGroupNM;
    public int menuItemCount;
    /**
     * Held as a long rather than an int, so an identifier above Integer.MAX_VALUE, for example
     * 12345678901, survives both parsing with Long.parseLong and sending as a boxed Long at index
     * 12.
     */
    public long menucategorycd;
    public int platformSupport;
    public String posButtonColor;
    public String posButtonImage;
    /**
     * The twenty posXCoord and posYCoord fields pair up by suffix: first the unsuffixed pair, then
     * 2 through 10. In the index table they appear in string order, so posXCoord10 sits at 17,
     * between posXCoord at 16 and posXCoord2 at 18.
     */
    public int posXCoord;
    public int posXCoord10;
    public int posXCoord2;
    public int posXCoord3;
    public int posXCoord4;
    public int posXCoord5;
    public int posXCoord6;
    public int posXCoord7;
    public int posXCoord8;
    public int posXCoord9;
    public int posYCoord;
    public int posYCoord10;
    public int posYCoord2;
    public int posYCoord3;
    public int posYCoord4;
    public int posYCoord5;
    public int posYCoord6;
    public int posYCoord7;
    public int posYCoord8;
    public int posYCoord9;
    public String secondaryGroupNM;
    /**
     * A long like menucategorycd, sent at index 37 as a Long. The constructor copies the number as
     * given and applies no unit conversion.
     */
    public long updateTimestamp;
    public String webDescription;
	/**
	 * Like the other string fields, it is null until a response carries the element. A present
	 * element with a SoapPrimitive value is copied through toString().
	 */
	public String kioskBannerPictureFileName;
	
	/**
	 * These five flags are private, unlike the rest, yet the constructor still fills them and
	 * indexes 40 to 44 still send them. Outside code reaches them only through the getIs and setIs
	 * accessors.
	 */
	private boolean isSpecialsPage;
    private boolean isCateringPage;
    private boolean isBeveragesPage;
    private boolean isStartersPage;
    private boolean isMainsPage;
	
	/**
	 * Leaves every field at its Java default (false, 0 or null), so the caller can fill the bean
	 * through setters or direct field access before it is sent.
	 */
	public CloudMenuGroupWSBean(){
	    
	}

	/**
	 * Builds the bean from a ksoap2 response object. Every field is handled by an independent
	 * block of the same shape: check hasProperty for the element name, fetch the value, then
	 * convert it. The blocks can therefore run in any order, and a missing element affects only
	 * its own field. A parse failure throws and skips all later blocks, so the caller never
	 * receives a partly built object.
	 */
	public CloudMenuGroupWSBean(SoapObject soapObject){
	        // A null response gives an object identical to one from the no-arg constructor, and no
	        // exception is thrown.
	        if (soapObject == null)
	                return;
	        // hasProperty guards the lookup, so an absent element leaves rowInserted at false and
	        // the code does not depend on how getProperty treats an unknown name.
	        if (soapObject.hasProperty("rowInserted")) {
	                Object obj = soapObject.getProperty("rowInserted");
		            // The class test is exact equality with SoapPrimitive, so a subclass of
		            // SoapPrimitive falls through to the Boolean branch and, not being a Boolean,
		            // leaves the field unchanged. A null value also leaves the field unchanged.
		            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
		            	// Boolean.parseBoolean gives true only for the text true in any letter
		            	// case. "TRUE" yields true, while "1" or "yes" yields false, with no
		            	// exception.
		            	rowInserted=Boolean.parseBoolean(((SoapPrimitive) obj).toString());
		    		}
		            else if (obj != null && obj instanceof Boolean) {
		            	// Reached when the envelope has already turned the value into a Boolean.
		            	// Unboxing cannot fail here because the instanceof test rules out null.
		            	rowInserted = (Boolean) obj;
		    		} 
		    }
	        if (soapObject.hasProperty("rowUpdated")) {
	                Object obj = soapObject.getProperty("rowUpdated");
		            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
		            	rowUpdated=Boolean.parseBoolean(((SoapPrimitive) obj).toString());
		    		}
		            else if (obj != null && obj instanceof Boolean) {
		            	rowUpdated = (Boolean) obj;
		    		} 
		    }
	        // Same pattern as rowInserted but stores into active. A Boolean value that the
	        // envelope has already built is used directly.
	        if (soapObject.hasProperty("active")) {
	                Object obj = soapObject.getProperty("active");
		            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
		            	active=Boolean.parseBoolean(((SoapPrimitive) obj).toString());
		    		}
		            else if (obj != null && obj instanceof Boolean) {
		            	active = (Boolean) obj;
		    		} 
		    }
	        if (soapObject.hasProperty("beanType")) {
	                Object obj = soapObject.getProperty("beanType");
		            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
		            	// Example: a SoapPrimitive with the text "12" sets beanType to 12. A Long
		            	// 12 would instead go through the Number branch, and intValue gives the
		            	// same result.
		            	beanType=Integer.parseInt(((SoapPrimitive) obj).toString());
		    		}
		            else if (obj != null && obj instanceof Number) {
		            	// intValue narrows a wider Number: a Long above Integer.MAX_VALUE wraps to
		            	// its low 32 bits, and a Double 7.9 becomes 7.
		            	beanType = ((Number) obj).intValue();
		    		} 
		    }
	        // businessID also accepts text such as "-5", since parseInt allows a leading minus
	        // sign. The result gets no range check.
	        if (soapObject.hasProperty("businessID")) {
	                Object obj = soapObject.getProperty("businessID");
		            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
		            	businessID=Integer.parseInt(((SoapPrimitive) obj).toString());
		    		}
		            else if (obj != null && obj instanceof Number) {
		            	businessID = ((Number) obj).intValue();
		    		} 
		    }
	        if (soapObject.hasProperty("displayOrder")) {
	                Object obj = soapObject.getProperty("displayOrder");
		            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
		            	displayOrder=Integer.parseInt(((SoapPrimitive) obj).toString());
		    		}
		            else if (obj != null && obj instanceof Number) {
		            	displayOrder = ((Number) obj).intValue();
		    		} 
		    }
	        if (soapObject.hasProperty("displayType")) {
	                Object obj = soapObject.getProperty("displayType");
		            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
		            	displayType=Integer.parseInt(((SoapPrimitive) obj).toString());
		    		}
		            else if (obj != null && obj instanceof Number) {
		            	displayType = ((Number) obj).intValue();
		    		} 
		    }
	        if (soapObject.hasProperty("imageFileName")) {
	                Object obj = soapObject.getProperty("imageFileName");
		            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
		            	// String fields take the SoapPrimitive text as it is, without trimming.
		            	// Any other non-String value, such as a nested SoapObject, leaves
		            	// imageFileName null.
		            	imageFileName=((SoapPrimitive) obj).toString();
		    		}
		            else if (obj != null && obj instanceof String) {
		            	imageFileName = (String) obj;
		    		} 
		    }
	        // Fills the isActive field, which is distinct from active above even though both
	        // booleans are read the same way.
	        if (soapObject.hasProperty("isActive")) {
	                Object obj = soapObject.getProperty("isActive");
		            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
		            	isActive=Boolean.parseBoolean(((SoapPrimitive) obj).toString());
		    		}
		            else if (obj != null && obj instanceof Boolean) {
		            	isActive = (Boolean) obj;
		    		} 
		    }
	        // menuGroupCD is an int while menucategorycd is a long, so a group code beyond the int
	        // range makes Integer.parseInt throw.
	        if (soapObject.hasProperty("menuGroupCD")) {
	                Object obj = soapObject.getProperty("menuGroupCD");
		            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
		            	menuGroupCD=Integer.parseInt(((SoapPrimitive) obj).toString());
		    		}
		            else if (obj != null && obj instanceof Number) {
		            	menuGroupCD = ((Number) obj).intValue();
		    		} 
		    }
	        // menuGroupNM keeps whatever text arrives, including surrounding spaces. Nothing here
	        // checks for a blank name.
	        if (soapObject.hasProperty("menuGroupNM")) {
	                Object obj = soapObject.getProperty("menuGroupNM");
		            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
		            	menuGroupNM=((SoapPrimitive) obj).toString();
		    		}
		            else if (obj != null && obj instanceof String) {
		            	menuGroupNM = (String) obj;
		    		} 
		    }
	        if (soapObject.hasProperty("menuItemCount")) {
	                Object obj = soapObject.getProperty("menuItemCount");
		            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
		            	menuItemCount=Integer.parseInt(((SoapPrimitive) obj).toString());
		    		}
		            else if (obj != null && obj instanceof Number) {
		            	menuItemCount = ((Number) obj).intValue();
		    		} 
		    }
	        if (soapObject.hasProperty("menucategorycd")) {
	                Object obj = soapObject.getProperty("menucategorycd");
		            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
		            	// Long.parseLong accepts text such as "12345678901", which
		            	// Integer.parseInt would reject. A Number value is converted with
		            	// longValue, so a Double loses its fraction.
		            	menucategorycd=Long.parseLong(((SoapPrimitive) obj).toString());
		    		}
		            else if (obj != null && obj instanceof Number) {
		            	menucategorycd = ((Number) obj).longValue();
		    		} 
		    }
	        if (soapObject.hasProperty("platformSupport")) {
	                Object obj = soapObject.getProperty("platformSupport");
		            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
		            	platformSupport=Integer.parseInt(((SoapPrimitive) obj).toString());
		    		}
		            else if (obj != null && obj instanceof Number) {
		            	platformSupport = ((Number) obj).intValue();
		    		} 
		    }
	        // The button color is stored exactly as received. This constructor does not check its
	        // format.
	        if (soapObject.hasProperty("posButtonColor")) {
	                Object obj = soapObject.getProperty("posButtonColor");
		            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
		            	posButtonColor=((SoapPrimitive) obj).toString();
		    		}
		            else if (obj != null && obj instanceof String) {
		            	posButtonColor = (String) obj;
		    		} 
		    }
	        if (soapObject.hasProperty("posButtonImage")) {
	                Object obj = soapObject.getProperty("posButtonImage");
		            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
		            	posButtonImage=((SoapPrimitive) obj).toString();
		    		}
		            else if (obj != null && obj instanceof String) {
		            	posButtonImage = (String) obj;
		    		} 
		    }
	        if (soapObject.hasProperty("posXCoord")) {
	                Object obj = soapObject.getProperty("posXCoord");
		            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
		            	posXCoord=Integer.parseInt(((SoapPrimitive) obj).toString());
		    		}
		            else if (obj != null && obj instanceof Number) {
		            	posXCoord = ((Number) obj).intValue();
		    		} 
		    }
	        // Elements are matched by exact name, so "posXCoord10" and "posXCoord" are separate
	        // lookups and neither can fill the other.
	        if (soapObject.hasProperty("posXCoord10")) {
	                Object obj = soapObject.getProperty("posXCoord10");
		            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
		            	posXCoord10=Integer.parseInt(((SoapPrimitive) obj).toString());
		    		}
		            else if (obj != null && obj instanceof Number) {
		            	posXCoord10 = ((Number) obj).intValue();
		    		} 
		    }
	        if (soapObject.hasProperty("posXCoord2")) {
	                Object obj = soapObject.getProperty("posXCoord2");
		            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
		            	posXCoord2=Integer.parseInt(((SoapPrimitive) obj).toString());
		    		}
		            else if (obj != null && obj instanceof Number) {
		            	posXCoord2 = ((Number) obj).intValue();
		    		} 
		    }
	        if (soapObject.hasProperty("posXCoord3")) {
	                Object obj = soapObject.getProperty("posXCoord3");
		            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
		            	posXCoord3=Integer.parseInt(((SoapPrimitive) obj).toString());
		    		}
		            else if (obj != null && obj instanceof Number) {
		            	posXCoord3 = ((Number) obj).intValue();
		    		} 
		    }
	        if (soapObject.hasProperty("posXCoord4")) {
	                Object obj = soapObject.getProperty("posXCoord4");
		            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
		            	posXCoord4=Integer.parseInt(((SoapPrimitive) obj).toString());
		    		}
		            else if (obj != null && obj instanceof Number) {
		            	posXCoord4 = ((Number) obj).intValue();
		    		} 
		    }
	        if (soapObject.hasProperty("posXCoord5")) {
	                Object obj = soapObject.getProperty("posXCoord5");
		            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
		            	posXCoord5=Integer.parseInt(((SoapPrimitive) obj).toString());
		    		}
		            else if (obj != null && obj instanceof Number) {
		            	posXCoord5 = ((Number) obj).intValue();
		    		} 
		    }
	        if (soapObject.hasProperty("posXCoord6")) {
	                Object obj = soapObject.getProperty("posXCoord6");
		            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
		            	posXCoord6=Integer.parseInt(((SoapPrimitive) obj).toString());
		    		}
		            else if (obj != null && obj instanceof Number) {
		            	posXCoord6 = ((Number) obj).intValue();
		    		} 
		    }
	        if (soapObject.hasProperty("posXCoord7")) {
	                Object obj = soapObject.getProperty("posXCoord7");
		            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
		            	posXCoord7=Integer.parseInt(((SoapPrimitive) obj).toString());
		    		}
		            else if (obj != null && obj instanceof Number) {
		            	posXCoord7 = ((Number) obj).intValue();
		    		} 
		    }
	        if (soapObject.hasProperty("posXCoord8")) {
	                Object obj = soapObject.getProperty("posXCoord8");
		            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
		            	posXCoord8=Integer.parseInt(((SoapPrimitive) obj).toString());
		    		}
		            else if (obj != null && obj instanceof Number) {
		            	posXCoord8 = ((Number) obj).intValue();
		    		} 
		    }
	        if (soapObject.hasProperty("posXCoord9")) {
	                Object obj = soapObject.getProperty("posXCoord9");
		            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
		            	posXCoord9=Integer.parseInt(((SoapPrimitive) obj).toString());
		    		}
		            else if (obj != null && obj instanceof Number) {
		            	posXCoord9 = ((Number) obj).intValue();
		    		} 
		    }
	        // Fills the unsuffixed Y value that pairs with posXCoord. The suffixed Y values follow
	        // in the same string order as the X values.
	        if (soapObject.hasProperty("posYCoord")) {
	                Object obj = soapObject.getProperty("posYCoord");
		            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
		            	posYCoord=Integer.parseInt(((SoapPrimitive) obj).toString());
		    		}
		            else if (obj != null && obj instanceof Number) {
		            	posYCoord = ((Number) obj).intValue();
		    		} 
		    }
	        if (soapObject.hasProperty("posYCoord10")) {
	                Object obj = soapObject.getProperty("posYCoord10");
		            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
		            	posYCoord10=Integer.parseInt(((SoapPrimitive) obj).toString());
		    		}
		            else if (obj != null && obj instanceof Number) {
		            	posYCoord10 = ((Number) obj).intValue();
		    		} 
		    }
	        if (soapObject.hasProperty("posYCoord2")) {
	                Object obj = soapObject.getProperty("posYCoord2");
		            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
		            	posYCoord2=Integer.parseInt(((SoapPrimitive) obj).toString());
		    		}
		            else if (obj != null && obj instanceof Number) {
		            	posYCoord2 = ((Number) obj).intValue();
		    		} 
		    }
	        if (soapObject.hasProperty("posYCoord3")) {
	                Object obj = soapObject.getProperty("posYCoord3");
		            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
		            	posYCoord3=Integer.parseInt(((SoapPrimitive) obj).toString());
		    		}
		            else if (obj != null && obj instanceof Number) {
		            	posYCoord3 = ((Number) obj).intValue();
		    		} 
		    }
	        if (soapObject.hasProperty("posYCoord4")) {
	                Object obj = soapObject.getProperty("posYCoord4");
		            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
		            	posYCoord4=Integer.parseInt(((SoapPrimitive) obj).toString());
		    		}
		            else if (obj != null && obj instanceof Number) {
		            	posYCoord4 = ((Number) obj).intValue();
		    		} 
		    }
	        if (soapObject.hasProperty("posYCoord5")) {
	                Object obj = soapObject.getProperty("posYCoord5");
		            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
		            	posYCoord5=Integer.parseInt(((SoapPrimitive) obj).toString());
		    		}
		            else if (obj != null && obj instanceof Number) {
		            	posYCoord5 = ((Number) obj).intValue();
		    		} 
		    }
	        if (soapObject.hasProperty("posYCoord6")) {
	                Object obj = soapObject.getProperty("posYCoord6");
		            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
		            	posYCoord6=Integer.parseInt(((SoapPrimitive) obj).toString());
		    		}
		            else if (obj != null && obj instanceof Number) {
		            	posYCoord6 = ((Number) obj).intValue();
		    		} 
		    }
	        if (soapObject.hasProperty("posYCoord7")) {
	                Object obj = soapObject.getProperty("posYCoord7");
		            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
		            	posYCoord7=Integer.parseInt(((SoapPrimitive) obj).toString());
		    		}
		            else if (obj != null && obj instanceof Number) {
		            	posYCoord7 = ((Number) obj).intValue();
		    		} 
		    }
	        if (soapObject.hasProperty("posYCoord8")) {
	                Object obj = soapObject.getProperty("posYCoord8");
		            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
		            	posYCoord8=Integer.parseInt(((SoapPrimitive) obj).toString());
		    		}
		            else if (obj != null && obj instanceof Number) {
		            	posYCoord8 = ((Number) obj).intValue();
		    		} 
		    }
	        if (soapObject.hasProperty("posYCoord9")) {
	                Object obj = soapObject.getProperty("posYCoord9");
		            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
		            	posYCoord9=Integer.parseInt(((SoapPrimitive) obj).toString());
		    		}
		            else if (obj != null && obj instanceof Number) {
		            	posYCoord9 = ((Number) obj).intValue();
		    		} 
		    }
	        if (soapObject.hasProperty("secondaryGroupNM")) {
	                Object obj = soapObject.getProperty("secondaryGroupNM");
		            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
		            	secondaryGroupNM=((SoapPrimitive) obj).toString();
		    		}
		            else if (obj != null && obj instanceof String) {
		            	secondaryGroupNM = (String) obj;
		    		} 
		    }
	        if (soapObject.hasProperty("updateTimestamp")) {
	                Object obj = soapObject.getProperty("updateTimestamp");
		            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
		            	// updateTimestamp must arrive as plain integer text. A formatted date
		            	// string makes Long.parseLong throw and stops the remaining blocks.
		            	updateTimestamp=Long.parseLong(((SoapPrimitive) obj).toString());
		    		}
		            else if (obj != null && obj instanceof Number) {
		            	updateTimestamp = ((Number) obj).longValue();
		    		} 
		    }
	        // webDescription is copied through toString(), which for a SoapPrimitive gives the
	        // element's text content.
	        if (soapObject.hasProperty("webDescription")) {
	                Object obj = soapObject.getProperty("webDescription");
		            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
		            	webDescription=((SoapPrimitive) obj).toString();
		    		}
		            else if (obj != null && obj instanceof String) {
		            	webDescription = (String) obj;
		    		} 
		    }
	        
	        // Placed after webDescription like the others, but the order of these blocks has no
	        // effect because each one writes only its own field.
	        if (soapObject.hasProperty("kioskBannerPictureFileName")) {
        		Object obj = soapObject.getProperty("kioskBannerPictureFileName");
                if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
                	kioskBannerPictureFileName=((SoapPrimitive) obj).toString();
        		}
                else if (obj != null && obj instanceof String) {
                	kioskBannerPictureFileName = (String) obj;
        		} 
        	}
	        
	        // The private page flags are filled the same way as the public booleans. A missing
	        // element leaves the flag false.
	        if (soapObject.hasProperty("isSpecialsPage")) {
        		Object obj = soapObject.getProperty("isSpecialsPage");
                if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
                	isSpecialsPage=Boolean.parseBoolean(((SoapPrimitive) obj).toString());
        		}
                else if (obj != null && obj instanceof Boolean) {
                	isSpecialsPage = (Boolean) obj;
        		} 
        	}
	        
	        // Same conversion as isSpecialsPage. Text other than true in any case leaves
	        // isCateringPage false.
	        if (soapObject.hasProperty("isCateringPage")) {
        		Object obj = soapObject.getProperty("isCateringPage");
                if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
                	isCateringPage=Boolean.parseBoolean(((SoapPrimitive) obj).toString());
        		}
                else if (obj != null && obj instanceof Boolean) {
                	isCateringPage = (Boolean) obj;
        		} 
        	}
	        
	        // Fills isBeveragesPage independently of the other page flags, so several flags can be
	        // true at once.
	        if (soapObject.hasProperty("isBeveragesPage")) {
        		Object obj = soapObject.getProperty("isBeveragesPage");
                if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
                	isBeveragesPage=Boolean.parseBoolean(((SoapPrimitive) obj).toString());
        		}
                else if (obj != null && obj instanceof Boolean) {
                	isBeveragesPage = (Boolean) obj;
        		} 
        	}
	        
	        // A present element with a null value leaves isStartersPage at its current value,
	        // false for a new object.
	        if (soapObject.hasProperty("isStartersPage")) {
        		Object obj = soapObject.getProperty("isStartersPage");
                if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
                	isStartersPage=Boolean.parseBoolean(((SoapPrimitive) obj).toString());
        		}
                else if (obj != null && obj instanceof Boolean) {
                	isStartersPage = (Boolean) obj;
        		} 
        	}
	        
	        // The last block. If it is reached, every earlier conversion has succeeded.
	        if (soapObject.hasProperty("isMainsPage")) {
        		Object obj = soapObject.getProperty("isMainsPage");
                if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
                	isMainsPage=Boolean.parseBoolean(((SoapPrimitive) obj).toString());
        		}
                else if (obj != null && obj instanceof Boolean) {
                	isMainsPage = (Boolean) obj;
        		} 
        	}

	}


	/**
	 * Returns the value ksoap2 writes for a given index. Primitives are autoboxed, so ints come
	 * back as Integer, longs as Long and booleans as Boolean. The mapping from index to field must
	 * match getPropertyInfo exactly, or an element would be written with one field's name and
	 * another field's value.
	 */
	public Object getProperty(int index) {
	        // Cases run from 0 through 44, which matches the count of 45 from getPropertyCount.
	        switch(index){
	        case 0:
	                return rowInserted;
	        case 1:
	                return rowUpdated;
	        case 2:
	                return active;
	        case 3:
	                return beanType;
	        case 4:
	                return businessID;
	        case 5:
	                return displayOrder;
	        case 6:
	                return displayType;
	        case 7:
	                // A string field that was never filled is returned as null.
	                return imageFileName;
	        case 8:
	                return isActive;
	        case 9:
	                return menuGroupCD;
	        case 10:
	                return menuGroupNM;
	        case 11:
	                return menuItemCount;
	        case 12:
	                // Index 12 returns a boxed Long, matching the Long.class type given for the
	                // same index in getPropertyInfo.
	                return menucategorycd;
	        case 13:
	                return platformSupport;
	        case 14:
	                return posButtonColor;
	        case 15:
	                return posButtonImage;
	        case 16:
	                return posXCoord;
	        case 17:
	                // posXCoord10 at 17 comes before posXCoord2 at 18 because the indexes follow
	                // the string order of the names, not the numeric order of the suffixes.
	                // Inserting a field in the middle would shift every later index in both switch
	                // statements.
	                return posXCoord10;
	        case 18:
	                return posXCoord2;
	        case 19:
	                return posXCoord3;
	        case 20:
	                return posXCoord4;
	        case 21:
	                return posXCoord5;
	        case 22:
	                return posXCoord6;
	        case 23:
	                return posXCoord7;
	        case 24:
	                return posXCoord8;
	        case 25:
	                return posXCoord9;
	        case 26:
	                return posYCoord;
	        case 27:
	                return posYCoord10;
	        case 28:
	                return posYCoord2;
	        case 29:
	                return posYCoord3;
	        case 30:
	                return posYCoord4;
	        case 31:
	                return posYCoord5;
	        case 32:
	                return posYCoord6;
	        case 33:
	                return posYCoord7;
	        case 34:
	                return posYCoord8;
	        case 35:
	                return posYCoord9;
	        case 36:
	                return secondaryGroupNM;
	        case 37:
	                return updateTimestamp;
	        case 38:
	                return webDescription;
	        case 39:
	                return kioskBannerPictureFileName;
	        case 40:
                    // Private flags are returned here like the public fields, so they reach the
                    // wire even though outside code cannot read them directly.
                    return isSpecialsPage;
	        case 41:
                    return isCateringPage;
	        case 42:
                    return isBeveragesPage;
	        case 43:
                    return isStartersPage;
	        case 44:
                    return isMainsPage;
	        }
	        // Any index outside 0 to 44, including a negative one, falls through to null instead
	        // of throwing.
	        return null;
	}

	public int getPropertyCount() {
	        // Must equal the number of cases in getProperty and getPropertyInfo, because ksoap2
	        // uses it as its loop bound. A larger count would ask for indexes that have no case,
	        // and a smaller one would leave the last fields out of the request.
	        return 45;
	}

	/**
	 * Fills the caller's PropertyInfo with the element name and type for an index, and never reads
	 * the properties table. These names are the element names written to the request, and they are
	 * the same names the constructor looks up.
	 */
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties,
	                PropertyInfo info) {
	        // For an index with no case, info is left exactly as the caller passed it.
	        switch(index){
	        case 0:
	                // BOOLEAN_CLASS, INTEGER_CLASS and STRING_CLASS are ksoap2 type markers. Each
	                // choice here mirrors the Java type that the matching getProperty case
	                // returns.
	                info.type = PropertyInfo.BOOLEAN_CLASS;
	                info.name = "rowInserted";
	                break;
	        case 1:
	                info.type = PropertyInfo.BOOLEAN_CLASS;
	                info.name =  "rowUpdated";
	                break;
	        case 2:
	                info.type = PropertyInfo.BOOLEAN_CLASS;
	                info.name =  "active";
	                break;
	        case 3:
	                info.type = PropertyInfo.INTEGER_CLASS;
	                info.name =  "beanType";
	                break;
	        case 4:
	                info.type = PropertyInfo.INTEGER_CLASS;
	                info.name =  "businessID";
	                break;
	        case 5:
	                info.type = PropertyInfo.INTEGER_CLASS;
	                info.name =  "displayOrder";
	                break;
	        case 6:
	                info.type = PropertyInfo.INTEGER_CLASS;
	                info.name =  "displayType";
	                break;
	        case 7:
	                info.type = PropertyInfo.STRING_CLASS;
	                info.name =  "imageFileName";
	                break;
	        case 8:
	                info.type = PropertyInfo.BOOLEAN_CLASS;
	                info.name =  "isActive";
	                break;
	        case 9:
	                info.type = PropertyInfo.INTEGER_CLASS;
	                info.name =  "menuGroupCD";
	                break;
	        case 10:
	                info.type = PropertyInfo.STRING_CLASS;
	                info.name =  "menuGroupNM";
	                break;
	        case 11:
	                info.type = PropertyInfo.INTEGER_CLASS;
	                info.name =  "menuItemCount";
	                break;
	        case 12:
	                // menucategorycd is typed with Long.class directly, paired with the long field
	                // that getProperty returns at index 12.
	                info.type = Long.class;
	                info.name =  "menucategorycd";
	                break;
	        case 13:
	                info.type = PropertyInfo.INTEGER_CLASS;
	                info.name =  "platformSupport";
	                break;
	        case 14:
	                info.type = PropertyInfo.STRING_CLASS;
	                info.name =  "posButtonColor";
	                break;
	        case 15:
	                info.type = PropertyInfo.STRING_CLASS;
	                info.name =  "posButtonImage";
	                break;
	        case 16:
	                info.type = PropertyInfo.INTEGER_CLASS;
	                info.name =  "posXCoord";
	                break;
	        case 17:
	                info.type = PropertyInfo.INTEGER_CLASS;
	                // Same string-ordered position as in getProperty: index 17 is posXCoord10, not
	                // posXCoord2.
	                info.name =  "posXCoord10";
	                break;
	        case 18:
	                info.type = PropertyInfo.INTEGER_CLASS;
	                info.name =  "posXCoord2";
	                break;
	        case 19:
	                info.type = PropertyInfo.INTEGER_CLASS;
	                info.name =  "posXCoord3";
	                break;
	        case 20:
	                info.type = PropertyInfo.INTEGER_CLASS;
	                info.name =  "posXCoord4";
	                break;
	        case 21:
	                info.type = PropertyInfo.INTEGER_CLASS;
	                info.name =  "posXCoord5";
	                break;
	        case 22:
	                info.type = PropertyInfo.INTEGER_CLASS;
	                info.name =  "posXCoord6";
	                break;
	        case 23:
	                info.type = PropertyInfo.INTEGER_CLASS;
	                info.name =  "posXCoord7";
	                break;
	        case 24:
	                info.type = PropertyInfo.INTEGER_CLASS;
	                info.name =  "posXCoord8";
	                break;
	        case 25:
	                info.type = PropertyInfo.INTEGER_CLASS;
	                info.name =  "posXCoord9";
	                break;
	        case 26:
	                info.type = PropertyInfo.INTEGER_CLASS;
	                info.name =  "posYCoord";
	                break;
	        case 27:
	                info.type = PropertyInfo.INTEGER_CLASS;
	                info.name =  "posYCoord10";
	                break;
	        case 28:
	                info.type = PropertyInfo.INTEGER_CLASS;
	                info.name =  "posYCoord2";
	                break;
	        case 29:
	                info.type = PropertyInfo.INTEGER_CLASS;
	                info.name =  "posYCoord3";
	                break;
	        case 30:
	                info.type = PropertyInfo.INTEGER_CLASS;
	                info.name =  "posYCoord4";
	                break;
	        case 31:
	                info.type = PropertyInfo.INTEGER_CLASS;
	                info.name =  "posYCoord5";
	                break;
	        case 32:
	                info.type = PropertyInfo.INTEGER_CLASS;
	                info.name =  "posYCoord6";
	                break;
	        case 33:
	                info.type = PropertyInfo.INTEGER_CLASS;
	                info.name =  "posYCoord7";
	                break;
	        case 34:
	                info.type = PropertyInfo.INTEGER_CLASS;
	                info.name =  "posYCoord8";
	                break;
	        case 35:
	                info.type = PropertyInfo.INTEGER_CLASS;
	                info.name =  "posYCoord9";
	                break;
	        case 36:
	                info.type = PropertyInfo.STRING_CLASS;
	                info.name =  "secondaryGroupNM";
	                break;
	        case 37:
	                // updateTimestamp also uses Long.class, matching the boxed long returned at
	                // index 37.
	                info.type = Long.class;
	                info.name =  "updateTimestamp";
	                break;
	        case 38:
	                info.type = PropertyInfo.STRING_CLASS;
	                info.name =  "webDescription";
	                break;
	        case 39:
	                info.type = PropertyInfo.STRING_CLASS;
	                info.name =  "kioskBannerPictureFileName";
	                break;
	        // Indexes 40 to 44 describe the private page flags. Their names match the element
	        // names the constructor reads, so sending and reading use the same names.
	        case 40:
	                info.type = PropertyInfo.BOOLEAN_CLASS;
	                info.name =  "isSpecialsPage";
	                break;
	        case 41:
	                info.type = PropertyInfo.BOOLEAN_CLASS;
	                info.name =  "isCateringPage";
	                break;
	        case 42:
	                info.type = PropertyInfo.BOOLEAN_CLASS;
	                info.name =  "isBeveragesPage";
	                break;
	        case 43:
	                info.type = PropertyInfo.BOOLEAN_CLASS;
	                info.name =  "isStartersPage";
	                break;
	        case 44:
	                info.type = PropertyInfo.BOOLEAN_CLASS;
	                info.name =  "isMainsPage";
	                break;
	        }
	}

	/**
	 * The body is empty. Incoming values are stored by the SoapObject constructor, not through
	 * this index-based path.
	 */
	public void setProperty(int index, Object value) {

	}


    /**
     * @return the rowInserted
     */
    public boolean isRowInserted() {
        // These accessors read and write the public fields directly, so a value set through a
        // setter and one assigned to the field are the same value. None of them validates its
        // input.
        return rowInserted;
    }


    /**
     * @param rowInserted the rowInserted to set
     */
    public void setRowInserted(boolean rowInserted) {
        // Changes what getProperty returns at index 0, so the next serialization sends the new
        // value.
        this.rowInserted = rowInserted;
    }


    /**
     * @return the rowUpdated
     */
    public boolean isRowUpdated() {
        return rowUpdated;
    }


    /**
     * @param rowUpdated the rowUpdated to set
     */
    public void setRowUpdated(boolean rowUpdated) {
        this.rowUpdated = rowUpdated;
    }

    /**
     * @return the beanType
     */
    public int getBeanType() {
        return beanType;
    }

    /**
     * @param beanType the beanType to set
     */
    public void setBeanType(int beanType) {
        // Accepts any int. Nothing here restricts beanType to particular values.
        this.beanType = beanType;
    }

    /**
     * @return the businessID
     */
    public int getBusinessID() {
        return businessID;
    }

    /**
     * @param businessID the businessID to set
     */
    public void setBusinessID(int businessID) {
        this.businessID = businessID;
    }

    /**
     * @return the displayOrder
     */
    public int getDisplayOrder() {
        return displayOrder;
    }

    /**
     * @param displayOrder the displayOrder to set
     */
    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    /**
     * @return the displayType
     */
    public int getDisplayType() {
        return displayType;
    }

    /**
     * @param displayType the displayType to set
     */
    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    /**
     * @return the imageFileName
     */
    public String getImageFileName() {
        return imageFileName;
    }

    /**
     * @param imageFileName the imageFileName to set
     */
    public void setImageFileName(String imageFileName) {
        this.imageFileName = imageFileName;
    }

    /**
     * @return the isActive
     */
    public boolean isActive() {
        // Returns the isActive field, not active, so it does not reflect the value read from the
        // active element.
        return isActive;
    }

    /**
     * @param isActive the isActive to set
     */
    public void setActive(boolean isActive) {
        // Writes isActive only. The active field sent at index 2 keeps its previous value.
        this.isActive = isActive;
    }

    /**
     * @return the menuGroupCD
     */
    public int getMenuGroupCD() {
        return menuGroupCD;
    }

    /**
     * @param menuGroupCD the menuGroupCD to set
     */
    public void setMenuGroupCD(int menuGroupCD) {
        this.menuGroupCD = menuGroupCD;
    }

    /**
     * @return the menuGroupNM
     */
    public String getMenuGroupNM() {
        return menuGroupNM;
    }

    /**
     * @param menuGroupNM the menuGroupNM to set
     */
    public void setMenuGroupNM(String menuGroupNM) {
        // A null name is stored as is and is returned as null at index 10.
        this.menuGroupNM = menuGroupNM;
    }

    /**
     * @return the menuItemCount
     */
    public int getMenuItemCount() {
        return menuItemCount;
    }

    /**
     * @param menuItemCount the menuItemCount to set
     */
    public void setMenuItemCount(int menuItemCount) {
        this.menuItemCount = menuItemCount;
    }

    /**
     * @return the menucategorycd
     */
    public long getMenucategorycd() {
        // Returns the full long. A caller that stores it in an int would lose anything above
        // Integer.MAX_VALUE.
        return menucategorycd;
    }

    /**
     * @param menucategorycd the menucategorycd to set
     */
    public void setMenucategorycd(long menucategorycd) {
        this.menucategorycd = menucategorycd;
    }

    /**
     * @return the platformSupport
     */
    public int getPlatformSupport() {
        return platformSupport;
    }

    /**
     * @param platformSupport the platformSupport to set
     */
    public void setPlatformSupport(int platformSupport) {
        this.platformSupport = platformSupport;
    }

    /**
     * @return the posButtonColor
     */
    public String getPosButtonColor() {
        return posButtonColor;
    }

    /**
     * @param posButtonColor the posButtonColor to set
     */
    public void setPosButtonColor(String posButtonColor) {
        // Stores the color text unchanged. The only format is whatever the caller or the response
        // supplied.
        this.posButtonColor = posButtonColor;
    }

    /**
     * @return the posButtonImage
     */
    public String getPosButtonImage() {
        return posButtonImage;
    }

    /**
     * @param posButtonImage the posButtonImage to set
     */
    public void setPosButtonImage(String posButtonImage) {
        this.posButtonImage = posButtonImage;
    }

    /**
     * @return the posXCoord
     */
    public int getPosXCoord() {
        // Returns the value read from the posXCoord element or assigned later, or 0 if neither
        // happened.
        return posXCoord;
    }

    /**
     * @param posXCoord the posXCoord to set
     */
    public void setPosXCoord(int posXCoord) {
        this.posXCoord = posXCoord;
    }

    /**
     * @return the posXCoord10
     */
    public int getPosXCoord10() {
        // The suffixed accessors follow the same string order as the index table, so the getter
        // for posXCoord10 comes right after the unsuffixed pair.
        return posXCoord10;
    }

    /**
     * @param posXCoord10 the posXCoord10 to set
     */
    public void setPosXCoord10(int posXCoord10) {
        this.posXCoord10 = posXCoord10;
    }

    /**
     * @return the posXCoord2
     */
    public int getPosXCoord2() {
        return posXCoord2;
    }

    /**
     * @param posXCoord2 the posXCoord2 to set
     */
    public void setPosXCoord2(int posXCoord2) {
        this.posXCoord2 = posXCoord2;
    }

    /**
     * @return the posXCoord3
     */
    public int getPosXCoord3() {
        return posXCoord3;
    }

    /**
     * @param posXCoord3 the posXCoord3 to set
     */
    public void setPosXCoord3(int posXCoord3) {
        this.posXCoord3 = posXCoord3;
    }

    /**
     * @return the posXCoord4
     */
    public int getPosXCoord4() {
        return posXCoord4;
    }

    /**
     * @param posXCoord4 the posXCoord4 to set
     */
    public void setPosXCoord4(int posXCoord4) {
        this.posXCoord4 = posXCoord4;
    }

    /**
     * @return the posXCoord5
     */
    public int getPosXCoord5() {
        return posXCoord5;
    }

    /**
     * @param posXCoord5 the posXCoord5 to set
     */
    public void setPosXCoord5(int posXCoord5) {
        this.posXCoord5 = posXCoord5;
    }

    /**
     * @return the posXCoord6
     */
    public int getPosXCoord6() {
        return posXCoord6;
    }

    /**
     * @param posXCoord6 the posXCoord6 to set
     */
    public void setPosXCoord6(int posXCoord6) {
        this.posXCoord6 = posXCoord6;
    }

    /**
     * @return the posXCoord7
     */
    public int getPosXCoord7() {
        return posXCoord7;
    }

    /**
     * @param posXCoord7 the posXCoord7 to set
     */
    public void setPosXCoord7(int posXCoord7) {
        this.posXCoord7 = posXCoord7;
    }

    /**
     * @return the posXCoord8
     */
    public int getPosXCoord8() {
        return posXCoord8;
    }

    /**
     * @param posXCoord8 the posXCoord8 to set
     */
    public void setPosXCoord8(int posXCoord8) {
        this.posXCoord8 = posXCoord8;
    }

    /**
     * @return the posXCoord9
     */
    public int getPosXCoord9() {
        return posXCoord9;
    }

    /**
     * @param posXCoord9 the posXCoord9 to set
     */
    public void setPosXCoord9(int posXCoord9) {
        this.posXCoord9 = posXCoord9;
    }

    /**
     * @return the posYCoord
     */
    public int getPosYCoord() {
        return posYCoord;
    }

    /**
     * @param posYCoord the posYCoord to set
     */
    public void setPosYCoord(int posYCoord) {
        // posYCoord is independent of posXCoord. Setting one does not change the other.
        this.posYCoord = posYCoord;
    }

    /**
     * @return the posYCoord10
     */
    public int getPosYCoord10() {
        return posYCoord10;
    }

    /**
     * @param posYCoord10 the posYCoord10 to set
     */
    public void setPosYCoord10(int posYCoord10) {
        this.posYCoord10 = posYCoord10;
    }

    /**
     * @return the posYCoord2
     */
    public int getPosYCoord2() {
        return posYCoord2;
    }

    /**
     * @param posYCoord2 the posYCoord2 to set
     */
    public void setPosYCoord2(int posYCoord2) {
        this.posYCoord2 = posYCoord2;
    }

    /**
     * @return the posYCoord3
     */
    public int getPosYCoord3() {
        return posYCoord3;
    }

    /**
     * @param posYCoord3 the posYCoord3 to set
     */
    public void setPosYCoord3(int posYCoord3) {
        this.posYCoord3 = posYCoord3;
    }

    /**
     * @return the posYCoord4
     */
    public int getPosYCoord4() {
        return posYCoord4;
    }

    /**
     * @param posYCoord4 the posYCoord4 to set
     */
    public void setPosYCoord4(int posYCoord4) {
        this.posYCoord4 = posYCoord4;
    }

    /**
     * @return the posYCoord5
     */
    public int getPosYCoord5() {
        return posYCoord5;
    }

    /**
     * @param posYCoord5 the posYCoord5 to set
     */
    public void setPosYCoord5(int posYCoord5) {
        this.posYCoord5 = posYCoord5;
    }

    /**
     * @return the posYCoord6
     */
    public int getPosYCoord6() {
        return posYCoord6;
    }

    /**
     * @param posYCoord6 the posYCoord6 to set
     */
    public void setPosYCoord6(int posYCoord6) {
        this.posYCoord6 = posYCoord6;
    }

    /**
     * @return the posYCoord7
     */
    public int getPosYCoord7() {
        return posYCoord7;
    }

    /**
     * @param posYCoord7 the posYCoord7 to set
     */
    public void setPosYCoord7(int posYCoord7) {
        this.posYCoord7 = posYCoord7;
    }

    /**
     * @return the posYCoord8
     */
    public int getPosYCoord8() {
        return posYCoord8;
    }

    /**
     * @param posYCoord8 the posYCoord8 to set
     */
    public void setPosYCoord8(int posYCoord8) {
        this.posYCoord8 = posYCoord8;
    }

    /**
     * @return the posYCoord9
     */
    public int getPosYCoord9() {
        return posYCoord9;
    }

    /**
     * @param posYCoord9 the posYCoord9 to set
     */
    public void setPosYCoord9(int posYCoord9) {
        this.posYCoord9 = posYCoord9;
    }

    /**
     * @return the secondaryGroupNM
     */
    public String getSecondaryGroupNM() {
        return secondaryGroupNM;
    }

    /**
     * @param secondaryGroupNM the secondaryGroupNM to set
     */
    public void setSecondaryGroupNM(String secondaryGroupNM) {
        this.secondaryGroupNM = secondaryGroupNM;
    }

    /**
     * @return the updateTimestamp
     */
    public long getUpdateTimestamp() {
        // Returns the raw long that was received or assigned. No date conversion happens here.
        return updateTimestamp;
    }

    /**
     * @param updateTimestamp the updateTimestamp to set
     */
    public void setUpdateTimestamp(long updateTimestamp) {
        this.updateTimestamp = updateTimestamp;
    }

    /**
     * @return the webDescription
     */
    public String getWebDescription() {
        return webDescription;
    }

    /**
     * @param webDescription the webDescription to set
     */
    public void setWebDescription(String webDescription) {
        // Replaces the text sent at index 38, and null is accepted.
        this.webDescription = webDescription;
    }


    /**
     * @return the kioskBannerPictureFileName
     */
    public String getKioskBannerPictureFileName() {
        // May be null when the response had no kioskBannerPictureFileName element or its value was
        // neither a SoapPrimitive nor a String.
        return kioskBannerPictureFileName;
    }

    /**
     * @param kioskBannerPictureFileName the kioskBannerPictureFileName to set
     */
    public void setKioskBannerPictureFileName(String kioskBannerPictureFileName) {
        this.kioskBannerPictureFileName = kioskBannerPictureFileName;
    }

	/**
	 * @return the isSpecialsPage
	 */
	public boolean getIsSpecialsPage() {
		// The only way outside code can read the private isSpecialsPage flag. It is false unless
		// the response carried a true value or a setter changed it.
		return isSpecialsPage;
	}

	/**
	 * @param isSpecialsPage the isSpecialsPage to set
	 */
	public void setIsSpecialsPage(boolean isSpecialsPage) {
		// Updates the value sent at index 40 on the next serialization.
		this.isSpecialsPage = isSpecialsPage;
	}

	/**
	 * @return the isCateringPage
	 */
	public boolean getIsCateringPage() {
		return isCateringPage;
	}

	/**
	 * @param isCateringPage the isCateringPage to set
	 */
	public void setIsCateringPage(boolean isCateringPage) {
		// Updates the value sent at index 41. It does not clear or check the other page flags.
		this.isCateringPage = isCateringPage;
	}

	/**
	 * @return the isBeveragesPage
	 */
	public boolean getIsBeveragesPage() {
		return isBeveragesPage;
	}

	/**
	 * @param isBeveragesPage the isBeveragesPage to set
	 */
	public void setIsBeveragesPage(boolean isBeveragesPage) {
		// Updates the value sent at index 42, independently of the other flags.
		this.isBeveragesPage = isBeveragesPage;
	}

	/**
	 * @return the isStartersPage
	 */
	public boolean getIsStartersPage() {
		return isStartersPage;
	}

	/**
	 * @param isStartersPage the isStartersPage to set
	 */
	public void setIsStartersPage(boolean isStartersPage) {
		// Updates the value sent at index 43.
		this.isStartersPage = isStartersPage;
	}

	/**
	 * @return the isMainsPage
	 */
	public boolean getIsMainsPage() {
		return isMainsPage;
	}

	/**
	 * @param isMainsPage the isMainsPage to set
	 */
	public void setIsMainsPage(boolean isMainsPage) {
		// Updates the value sent at index 44, the last entry in the table.
		this.isMainsPage = isMainsPage;
	}
}
