/*
 * Converts a menu group record between ksoap2 SOAP objects and plain Java fields. The SoapObject
 * constructor reads each named property it finds in a response and converts it, so an instance is
 * filled when it is built; setProperty does nothing. For outgoing serialization ksoap2 goes
 * through indices 0 to getPropertyCount()-1, asking getPropertyInfo for each wire name and type
 * and getProperty for each value. Those three methods share one fixed index order, which must stay
 * in step. Getters and setters give typed access to the same fields.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Implements KvmSerializable so ksoap2 can read and write this bean by index. To add a field, give
 * it a block in the SoapObject constructor, a case in getProperty and getPropertyInfo at the same
 * new index, and raise the count in getPropertyCount.
 */
public class MenuGroupWSBean implements KvmSerializable
{
	/**
	 * Read from and written under the wire name "active". It is kept apart from isActive below;
	 * each has its own property name, index and parse block.
	 */
	public boolean active;
	public int beanType;
	public int businessID;
	public int displayOrder;
	public int displayType;
	public String imageFileName;
	/**
	 * A separate flag read from the "isActive" property at index 6. The isActive() method further
	 * down returns the active field, not this one, and this field has no getter.
	 */
	public boolean isActive;
	public int menuGroupCD;
	public String menuGroupNM;
	public int menuItemCount;
	/**
	 * Held as a long, so the constructor parses it with Long.parseLong and getPropertyInfo
	 * declares it as Long.class rather than an integer type.
	 */
	public long menucategorycd;
	public int platformSupport;
	public String posButtonColor;
	public String posButtonImage;
	/**
	 * The unsuffixed X and Y coordinates and the numbered ones 2 to 10 are independent ints. Each
	 * is read, indexed and described on its own, with no array behind them.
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
	 * Parsed as a long like menucategorycd. A value too large for an int, such as 5000000000,
	 * therefore still parses instead of throwing.
	 */
	public long updateTimestamp;
	public String webDescription;
	public String kioskBannerPictureFileName;

	/**
	 * These five page flags are private, unlike the public fields above. Code outside the class
	 * reaches them only through the getIs.../setIs... methods, while serialization still reaches
	 * them through indices 38 to 42.
	 */
	private boolean isSpecialsPage;
	private boolean isCateringPage;
	private boolean isBeveragesPage;
	private boolean isStartersPage;
	private boolean isMainsPage;
	
	/**
	 * Leaves every field at its Java default: false for booleans, 0 for numbers and null for
	 * strings. The setters can fill it in before it is sent.
	 */
	public MenuGroupWSBean() { }
	
	/**
	 * Fills fields from a SOAP response, one guarded block per property. A property that is
	 * missing, null, or of an unexpected type leaves the field at its default, so a partial
	 * response gives a partly filled bean. Malformed numeric text is not caught, so the whole
	 * constructor fails on it.
	 */
	public MenuGroupWSBean(SoapObject value) 
	{
		// A null response gives an empty bean, the same as the no-argument constructor, rather
		// than an exception.
		if(value == null)
		{
			return;
		}
		
		// hasProperty comes before getProperty so that an absent name is skipped quietly and the
		// field stays false.
		if(value.hasProperty("active"))
		{
			Object obj = value.getProperty("active");
			// The class must equal SoapPrimitive exactly. The value's text form is then converted,
			// because ksoap2 hands back untyped values as SoapPrimitive wrappers around the raw
			// XML text.
			if(obj!=null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) obj;
				// Boolean.parseBoolean gives true only for "true" in any letter case. "1", "yes"
				// or an empty string all give false rather than an error.
				this.active = Boolean.parseBoolean(primitive.toString());
			}
			else if (obj!= null && obj instanceof Boolean)
			{
				// A Boolean here is already typed, for example after a mapping registered with the
				// envelope, so it is unboxed directly.
				this.active = (Boolean) obj;
			}
		}
		
		// Integer blocks follow the same two-branch pattern as the boolean ones. Text goes through
		// Integer.parseInt, and a value that is already a Number is narrowed with intValue.
		if(value.hasProperty("beanType"))
		{
			Object obj = value.getProperty("beanType");
			if(obj!=null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) obj;
				// Integer.parseInt throws NumberFormatException for text such as "", "12.5" or
				// "3000000000", which is past the int range. Nothing catches it, so the
				// constructor throws and no bean is returned.
				this.beanType = Integer.parseInt(primitive.toString());
			}
			else if (obj!= null && obj instanceof Number)
			{
				// intValue narrows any Number silently. A Long of 3000000000 becomes -1294967296
				// and a Double of 12.9 becomes 12, unlike the text branch, which throws on both.
				this.beanType = ((Number) obj).intValue();
			}
		}
		
		if(value.hasProperty("businessID"))
		{
			Object obj = value.getProperty("businessID");
			if(obj!=null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.businessID = Integer.parseInt(primitive.toString());
			}
			else if (obj!= null && obj instanceof Number)
			{
				this.businessID = ((Number) obj).intValue();
			}
		}
		
		if(value.hasProperty("displayOrder"))
		{
			Object obj = value.getProperty("displayOrder");
			if(obj!=null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.displayOrder = Integer.parseInt(primitive.toString());
			}
			else if (obj!= null && obj instanceof Number)
			{
				this.displayOrder = ((Number) obj).intValue();
			}
		}
		
		if(value.hasProperty("displayType"))
		{
			Object obj = value.getProperty("displayType");
			if(obj!=null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.displayType = Integer.parseInt(primitive.toString());
			}
			else if (obj!= null && obj instanceof Number)
			{
				this.displayType = ((Number) obj).intValue();
			}
		}
		
		// String blocks accept either a SoapPrimitive, taking its text, or a String already typed.
		// A SOAP nil usually arrives as null or as a non-primitive object, and in either case the
		// field stays null.
		if(value.hasProperty("imageFileName"))
		{
			Object obj = value.getProperty("imageFileName");
			if(obj!=null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) obj;
				// toString on a SoapPrimitive returns its raw text, so an empty element gives an
				// empty string rather than null.
				this.imageFileName = primitive.toString();
			}
			else if (obj!= null && obj instanceof String)
			{
				this.imageFileName = (String)obj;
			}
		}
		
		if(value.hasProperty("isActive"))
		{
			Object obj = value.getProperty("isActive");
			if(obj!=null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.isActive = Boolean.parseBoolean(primitive.toString());
			}
			else if (obj!= null && obj instanceof Boolean)
			{
				this.isActive = (Boolean) obj;
			}
		}
		
		// The record's numeric identifier is parsed the same way as the other ints. A response
		// without it leaves 0, which callers cannot tell apart from a real code of 0.
		if(value.hasProperty("menuGroupCD"))
		{
			Object obj = value.getProperty("menuGroupCD");
			if(obj!=null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.menuGroupCD = Integer.parseInt(primitive.toString());
			}
			else if (obj!= null && obj instanceof Number)
			{
				this.menuGroupCD = ((Number) obj).intValue();
			}
		}
		
		if(value.hasProperty("menuGroupNM"))
		{
			Object obj = value.getProperty("menuGroupNM");
			if(obj!=null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.menuGroupNM = primitive.toString();
			}
			else if (obj!= null && obj instanceof String)
			{
				this.menuGroupNM = (String)obj;
			}
		}
		
		if(value.hasProperty("menuItemCount"))
		{
			Object obj = value.getProperty("menuItemCount");
			if(obj!=null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.menuItemCount = Integer.parseInt(primitive.toString());
			}
			else if (obj!= null && obj instanceof Number)
			{
				this.menuItemCount = ((Number) obj).intValue();
			}
		}
		
		// Long fields use Long.parseLong and longValue. "9999999999" parses here, though it would
		// throw in an int block.
		if(value.hasProperty("menucategorycd"))
		{
			Object obj = value.getProperty("menucategorycd");
			if(obj!=null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) obj;
				// Long.parseLong still throws NumberFormatException on non-numeric or decimal
				// text, for example "12.0".
				this.menucategorycd = Long.parseLong(primitive.toString());
			}
			else if (obj!= null && obj instanceof Number)
			{
				this.menucategorycd = ((Number) obj).longValue();
			}
		}
		
		if(value.hasProperty("platformSupport"))
		{
			Object obj = value.getProperty("platformSupport");
			if(obj!=null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.platformSupport = Integer.parseInt(primitive.toString());
			}
			else if (obj!= null && obj instanceof Number)
			{
				this.platformSupport = ((Number) obj).intValue();
			}
		}
		
		if(value.hasProperty("posButtonColor"))
		{
			Object obj = value.getProperty("posButtonColor");
			if(obj!=null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.posButtonColor = primitive.toString();
			}
			else if (obj!= null && obj instanceof String)
			{
				this.posButtonColor = (String)obj;
			}
		}
		
		if(value.hasProperty("posButtonImage"))
		{
			Object obj = value.getProperty("posButtonImage");
			if(obj!=null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.posButtonImage = primitive.toString();
			}
			else if (obj!= null && obj instanceof String)
			{
				this.posButtonImage = (String)obj;
			}
		}
		// The coordinate blocks are identical apart from the property name and target field. Each
		// name string must match the one in getPropertyInfo, or a value read here and a value
		// written there will use different wire names.
		if(value.hasProperty("posXCoord"))
		{
			Object obj = value.getProperty("posXCoord");
			if(obj!=null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.posXCoord = Integer.parseInt(primitive.toString());
			}
			else if (obj!= null && obj instanceof Number)
			{
				this.posXCoord = ((Number) obj).intValue();
			}
		}
		
		// Blocks run in the same order as the indices: posXCoord10 comes straight after posXCoord.
		// The order has no effect on reading, since each block looks its property up by name.
		if(value.hasProperty("posXCoord10"))
		{
			Object obj = value.getProperty("posXCoord10");
			if(obj!=null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.posXCoord10 = Integer.parseInt(primitive.toString());
			}
			else if (obj!= null && obj instanceof Number)
			{
				this.posXCoord10 = ((Number) obj).intValue();
			}
		}
		
		if(value.hasProperty("posXCoord2"))
		{
			Object obj = value.getProperty("posXCoord2");
			if(obj!=null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.posXCoord2 = Integer.parseInt(primitive.toString());
			}
			else if (obj!= null && obj instanceof Number)
			{
				this.posXCoord2 = ((Number) obj).intValue();
			}
		}
		
		if(value.hasProperty("posXCoord3"))
		{
			Object obj = value.getProperty("posXCoord3");
			if(obj!=null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.posXCoord3 = Integer.parseInt(primitive.toString());
			}
			else if (obj!= null && obj instanceof Number)
			{
				this.posXCoord3 = ((Number) obj).intValue();
			}
		}
		
		if(value.hasProperty("posXCoord4"))
		{
			Object obj = value.getProperty("posXCoord4");
			if(obj!=null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.posXCoord4 =Integer.parseInt(primitive.toString());
			}
			else if (obj!= null && obj instanceof Number)
			{
				this.posXCoord4 = ((Number) obj).intValue();
			}
		}
		
		if(value.hasProperty("posXCoord5"))
		{
			Object obj = value.getProperty("posXCoord5");
			if(obj!=null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.posXCoord5 = Integer.parseInt(primitive.toString());
			}
			else if (obj!= null && obj instanceof Number)
			{
				this.posXCoord5 = ((Number) obj).intValue();
			}
		}
		
		if(value.hasProperty("posXCoord6"))
		{
			Object obj = value.getProperty("posXCoord6");
			if(obj!=null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.posXCoord6 = Integer.parseInt(primitive.toString());
			}
			else if (obj!= null && obj instanceof Number)
			{
				this.posXCoord6 = ((Number) obj).intValue();
			}
		}
		
		if(value.hasProperty("posXCoord7"))
		{
			Object obj = value.getProperty("posXCoord7");
			if(obj!=null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.posXCoord7 = Integer.parseInt(primitive.toString());
			}
			else if (obj!= null && obj instanceof Number)
			{
				this.posXCoord7 = ((Number) obj).intValue();
			}
		}
		
		if(value.hasProperty("posXCoord8"))
		{
			Object obj = value.getProperty("posXCoord8");
			if(obj!=null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.posXCoord8 = Integer.parseInt(primitive.toString());
			}
			else if (obj!= null && obj instanceof Number)
			{
				this.posXCoord8 = ((Number) obj).intValue();
			}
		}
		
		if(value.hasProperty("posXCoord9"))
		{
			Object obj = value.getProperty("posXCoord9");
			if(obj!=null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.posXCoord9 =Integer.parseInt(primitive.toString());
			}
			else if (obj!= null && obj instanceof Number)
			{
				this.posXCoord9 = ((Number) obj).intValue();
			}
		}
		
		if(value.hasProperty("posYCoord"))
		{
			Object obj = value.getProperty("posYCoord");
			if(obj!=null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.posYCoord = Integer.parseInt(primitive.toString());
			}
			else if (obj!= null && obj instanceof Number)
			{
				this.posYCoord = ((Number) obj).intValue();
			}
		}
		
		if(value.hasProperty("posYCoord10"))
		{
			Object obj = value.getProperty("posYCoord10");
			if(obj!=null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.posYCoord10 = Integer.parseInt(primitive.toString());
			}
			else if (obj!= null && obj instanceof Number)
			{
				this.posYCoord10 = ((Number) obj).intValue();
			}
		}
		
		if(value.hasProperty("posYCoord2"))
		{
			Object obj = value.getProperty("posYCoord2");
			if(obj!=null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.posYCoord2 = Integer.parseInt(primitive.toString());
			}
			else if (obj!= null && obj instanceof Number)
			{
				this.posYCoord2 = ((Number) obj).intValue();
			}
		}
		
		if(value.hasProperty("posYCoord3"))
		{
			Object obj = value.getProperty("posYCoord3");
			if(obj!=null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.posYCoord3 = Integer.parseInt(primitive.toString());
			}
			else if (obj!= null && obj instanceof Number)
			{
				this.posYCoord3 = ((Number) obj).intValue();
			}
		}
		
		if(value.hasProperty("posYCoord4"))
		{
			Object obj = value.getProperty("posYCoord4");
			if(obj!=null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.posYCoord4 =Integer.parseInt(primitive.toString());
			}
			else if (obj!= null && obj instanceof Number)
			{
				this.posYCoord4 = ((Number) obj).intValue();
			}
		}
		
		if(value.hasProperty("posYCoord5"))
		{
			Object obj = value.getProperty("posYCoord5");
			if(obj!=null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.posYCoord5 = Integer.parseInt(primitive.toString());
			}
			else if (obj!= null && obj instanceof Number)
			{
				this.posYCoord5 = ((Number) obj).intValue();
			}
		}
		
		if(value.hasProperty("posYCoord6"))
		{
			Object obj = value.getProperty("posYCoord6");
			if(obj!=null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.posYCoord6 = Integer.parseInt(primitive.toString());
			}
			else if (obj!= null && obj instanceof Number)
			{
				this.posYCoord6 = ((Number) obj).intValue();
			}
		}
		
		if(value.hasProperty("posYCoord7"))
		{
			Object obj = value.getProperty("posYCoord7");
			if(obj!=null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.posYCoord7 = Integer.parseInt(primitive.toString());
			}
			else if (obj!= null && obj instanceof Number)
			{
				this.posYCoord7 = ((Number) obj).intValue();
			}
		}
		
		if(value.hasProperty("posYCoord8"))
		{
			Object obj = value.getProperty("posYCoord8");
			if(obj!=null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.posYCoord8 = Integer.parseInt(primitive.toString());
			}
			else if (obj!= null && obj instanceof Number)
			{
				this.posYCoord8 = ((Number) obj).intValue();
			}
		}
		
		if(value.hasProperty("posYCoord9"))
		{
			Object obj = value.getProperty("posYCoord9");
			if(obj!=null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.posYCoord9 = Integer.parseInt(primitive.toString());
			}
			else if (obj!= null && obj instanceof Number)
			{
				this.posYCoord9 = ((Number) obj).intValue();
			}
		}
		
		// Read like the other strings; absent or nil leaves the field null.
		if(value.hasProperty("secondaryGroupNM"))
		{
			Object obj = value.getProperty("secondaryGroupNM");
			if(obj!=null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.secondaryGroupNM = primitive.toString();
			}
			else if (obj!= null && obj instanceof String)
			{
				this.secondaryGroupNM = (String)obj;
			}
		}
		
		// A numeric timestamp parsed as a long. A textual date form would not parse here and would
		// throw NumberFormatException out of the constructor.
		if(value.hasProperty("updateTimestamp"))
		{
			Object obj = value.getProperty("updateTimestamp");
			if(obj!=null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.updateTimestamp = Long.parseLong(primitive.toString());
			}
			else if (obj!= null && obj instanceof Number)
			{
				this.updateTimestamp = ((Number) obj).longValue();
			}
		}
		
		if(value.hasProperty("webDescription"))
		{
			Object obj = value.getProperty("webDescription");
			if(obj!=null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.webDescription = primitive.toString();
			}
			else if (obj!= null && obj instanceof String)
			{
				this.webDescription = (String)obj;
			}
		}
		
		// Read the same way as imageFileName; no check is made that the named file exists.
		if(value.hasProperty("kioskBannerPictureFileName"))
		{
			Object obj = value.getProperty("kioskBannerPictureFileName");
			if(obj!=null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.kioskBannerPictureFileName = primitive.toString();
			}
			else if (obj!= null && obj instanceof String)
			{
				this.kioskBannerPictureFileName = (String)obj;
			}
		}
		
		// The page flags are parsed like active. Only the text "true" in any letter case sets one,
		// and a missing property leaves it false.
		if(value.hasProperty("isSpecialsPage"))
		{
			Object obj = value.getProperty("isSpecialsPage");
			if(obj!=null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.isSpecialsPage = Boolean.parseBoolean(primitive.toString());
			}
			else if (obj!= null && obj instanceof Boolean)
			{
				this.isSpecialsPage = (Boolean) obj;
			}
		}
		
		if(value.hasProperty("isCateringPage"))
		{
			Object obj = value.getProperty("isCateringPage");
			if(obj!=null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.isCateringPage = Boolean.parseBoolean(primitive.toString());
			}
			else if (obj!= null && obj instanceof Boolean)
			{
				this.isCateringPage = (Boolean) obj;
			}
		}
		
		if(value.hasProperty("isBeveragesPage"))
		{
			Object obj = value.getProperty("isBeveragesPage");
			if(obj!=null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.isBeveragesPage = Boolean.parseBoolean(primitive.toString());
			}
			else if (obj!= null && obj instanceof Boolean)
			{
				this.isBeveragesPage = (Boolean) obj;
			}
		}
		
		if(value.hasProperty("isStartersPage"))
		{
			Object obj = value.getProperty("isStartersPage");
			if(obj!=null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.isStartersPage = Boolean.parseBoolean(primitive.toString());
			}
			else if (obj!= null && obj instanceof Boolean)
			{
				this.isStartersPage = (Boolean) obj;
			}
		}
		// The last block the constructor reads; it matches index 42, the highest one
		// getPropertyCount exposes.
		if(value.hasProperty("isMainsPage"))
		{
			Object obj = value.getProperty("isMainsPage");
			if(obj!=null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.isMainsPage = Boolean.parseBoolean(primitive.toString());
			}
			else if (obj!= null && obj instanceof Boolean)
			{
				this.isMainsPage = (Boolean) obj;
			}
		}
	}
	
	/**
	 * Returns the field for a serialization index, boxed by autoboxing: ints as Integer, longs as
	 * Long and booleans as Boolean. ksoap2 pairs this value with the name and type getPropertyInfo
	 * gives for the same index.
	 */
	@Override
	public Object getProperty(int index) 
	{
		// Case numbers must match getPropertyInfo one for one. Shifting one case without the other
		// would send a value under the wrong element name.
		switch(index)
		{
			case 0:
				return active;
			case 1:
				return beanType;
			case 2:
				return businessID;
			case 3:
				return displayOrder;
			case 4:
				return displayType;
			case 5:
				return imageFileName;
			case 6:
				return isActive;
			case 7:
				return menuGroupCD;
			case 8:
				return menuGroupNM;
			case 9:
				return menuItemCount;
			case 10:
				// Autoboxed to Long, which agrees with the Long.class type that getPropertyInfo
				// declares for index 10.
				return menucategorycd;
			case 11:
				return platformSupport;
			case 12:
				return posButtonColor;
			case 13:
				return posButtonImage;
			case 14:
				// Index 15 is posXCoord10, then 16 to 23 are posXCoord2 to posXCoord9. The Y
				// coordinates repeat that pattern at 24 to 33.
				return posXCoord;
			case 15:
				return posXCoord10;
			case 16:
				return posXCoord2;
			case 17:
				return posXCoord3;
			case 18:
				return posXCoord4;
			case 19:
				return posXCoord5;
			case 20:
				return posXCoord6;
			case 21:
				return posXCoord7;
			case 22:
				return posXCoord8;
			case 23:
				return posXCoord9;
			case 24:
				return posYCoord;
			case 25:
				return posYCoord10;
			case 26:
				return posYCoord2;
			case 27:
				return posYCoord3;
			case 28:
				return posYCoord4;
			case 29:
				return posYCoord5;
			case 30:
				return posYCoord6;
			case 31:
				return posYCoord7;
			case 32:
				return posYCoord8;
			case 33:
				return posYCoord9;
			case 34:
				return secondaryGroupNM;
			case 35:
				// Boxed as Long to match the Long.class declared for index 35.
				return updateTimestamp;
			case 36:
				return webDescription;
			case 37:
				return kioskBannerPictureFileName;	
			case 38:
				return isSpecialsPage;	
			case 39:
				return isCateringPage;		
			case 40:
				return isBeveragesPage;	
			case 41:
				return isStartersPage;	
			case 42:
				return isMainsPage;		
		}
		// Reached for any index outside 0 to 42, for example -1 or 43. ksoap2 does not ask for
		// those while getPropertyCount returns 43.
		return null;
	}

	/**
	 * A no-op, so ksoap2 cannot fill this bean through its index interface. Values set by index
	 * are dropped, and only the SoapObject constructor and the named setters change fields.
	 */
	@Override
	public void setProperty(int index, Object value) 
	{
		// Properties are read in the SoapObject constructor
	}
	
	/**
	 * Gives ksoap2 the wire name and type of the property at an index. It writes into the
	 * PropertyInfo passed in and ignores the properties table. An index outside 0 to 42 leaves
	 * info unchanged.
	 */
	@SuppressWarnings("rawtypes")  
	@Override  
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) 
	{
		switch(index)
		{
			case 0:
				// Each wire name here must match the name string the constructor looks up for that
				// field, so that a bean sent out and read back keeps its values.
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "active";
				break;
			case 1:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "beanType";
				break;
			case 2:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "businessID";
				break;
			case 3:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "displayOrder";
				break;
			case 4:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "displayType";
				break;
			case 5:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "imageFileName";
				break;
			case 6:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "isActive";
				break;
			case 7:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "menuGroupCD";
				break;
			case 8:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "menuGroupNM";
				break;
			case 9:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "menuItemCount";
				break;
			case 10:
				// There is no long constant among the PropertyInfo class constants used here, so
				// Long.class is set directly for this long field.
				info.type = Long.class;
				info.name = "menucategorycd";
				break;
			case 11:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "platformSupport";
				break;
			case 12:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "posButtonColor";
				break;
			case 13:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "posButtonImage";
				break;
			case 14:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "posXCoord";
				break;	
			case 15:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "posXCoord10";
				break;
			case 16:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "posXCoord2";
				break;
			case 17:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "posXCoord3";
				break;
			case 18:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "posXCoord4";
				break;
			case 19:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "posXCoord5";
				break;
			case 20:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "posXCoord6";
				break;
			case 21:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "posXCoord7";
				break;
			case 22:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "posXCoord8";
				break;
			case 23:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "posXCoord9";
				break;
			case 24:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "posYCoord";
				break;
			case 25:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "posYCoord10";
				break;
			case 26:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "posYCoord2";
				break;
			case 27:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "posYCoord3";
				break;
			case 28:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "posYCoord4";
				break;
			case 29:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "posYCoord5";
				break;
			case 30:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "posYCoord6";
				break;
			case 31:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "posYCoord7";
				break;
			case 32:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "posYCoord8";
				break;
			case 33:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "posYCoord9";
				break;
			case 34:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "secondaryGroupNM";
				break;
			case 35:
				// Long.class again, for the second long field; the marshalling registered on the
				// envelope decides how it is written.
				info.type = Long.class;
				info.name = "updateTimestamp";
				break;
			case 36:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "webDescription";
				break;
			case 37:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "kioskBannerPictureFileName";
				break;	
			// Indices 38 to 42 describe the private page flags, all as BOOLEAN_CLASS, in the same
			// order getProperty returns them.
			case 38:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "isSpecialsPage";
				break;	
			case 39:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "isCateringPage";
				break;	
			case 40:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "isBeveragesPage";
				break;	
			case 41:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "isStartersPage";
				break;	
			case 42:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "isMainsPage";
				break;	
		}
		
	}
	
	/**
	 * ksoap2 uses this count as the exclusive upper bound when it loops over indices.
	 */
	@Override  
	public int getPropertyCount() 
	{  
		// 43 equals the number of cases, 0 to 42, in both getProperty and getPropertyInfo. Adding
		// a field without raising it means the new index is never sent.
		return 43;
	}

	/**
	 * Returns and sets the active field, index 0, not the separate isActive field.
	 */
	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public int getBeanType() {
		return beanType;
	}

	public void setBeanType(int beanType) {
		this.beanType = beanType;
	}

	public int getBusinessID() {
		return businessID;
	}

	public void setBusinessID(int businessID) {
		this.businessID = businessID;
	}

	public int getDisplayOrder() {
		return displayOrder;
	}

	public void setDisplayOrder(int displayOrder) {
		this.displayOrder = displayOrder;
	}

	public int getDisplayType() {
		return displayType;
	}

	public void setDisplayType(int displayType) {
		this.displayType = displayType;
	}

	public String getImageFileName() {
		return imageFileName;
	}

	public void setImageFileName(String imageFileName) {
		this.imageFileName = imageFileName;
	}

	public int getMenuGroupCD() {
		return menuGroupCD;
	}

	public void setMenuGroupCD(int menuGroupCD) {
		this.menuGroupCD = menuGroupCD;
	}

	public String getMenuGroupNM() {
		return menuGroupNM;
	}

	public void setMenuGroupNM(String menuGroupNM) {
		this.menuGroupNM = menuGroupNM;
	}

	public int getMenuItemCount() {
		return menuItemCount;
	}

	public void setMenuItemCount(int menuItemCount) {
		this.menuItemCount = menuItemCount;
	}

	/**
	 * Returns the long category code exactly as parsed, with no narrowing.
	 */
	public long getMenucategorycd() {
		return menucategorycd;
	}

	public void setMenucategorycd(long menucategorycd) {
		this.menucategorycd = menucategorycd;
	}

	public int getPlatformSupport() {
		return platformSupport;
	}

	public void setPlatformSupport(int platformSupport) {
		this.platformSupport = platformSupport;
	}

	public String getPosButtonColor() {
		return posButtonColor;
	}

	public void setPosButtonColor(String posButtonColor) {
		this.posButtonColor = posButtonColor;
	}

	public String getPosButtonImage() {
		return posButtonImage;
	}

	public void setPosButtonImage(String posButtonImage) {
		this.posButtonImage = posButtonImage;
	}

	public int getPosXCoord() {
		return posXCoord;
	}

	public void setPosXCoord(int posXCoord) {
		this.posXCoord = posXCoord;
	}

	public int getPosXCoord10() {
		return posXCoord10;
	}

	public void setPosXCoord10(int posXCoord10) {
		this.posXCoord10 = posXCoord10;
	}

	public int getPosXCoord2() {
		return posXCoord2;
	}

	public void setPosXCoord2(int posXCoord2) {
		this.posXCoord2 = posXCoord2;
	}

	public int getPosXCoord3() {
		return posXCoord3;
	}

	public void setPosXCoord3(int posXCoord3) {
		this.posXCoord3 = posXCoord3;
	}

	public int getPosXCoord4() {
		return posXCoord4;
	}

	public void setPosXCoord4(int posXCoord4) {
		this.posXCoord4 = posXCoord4;
	}

	public int getPosXCoord5() {
		return posXCoord5;
	}

	public void setPosXCoord5(int posXCoord5) {
		this.posXCoord5 = posXCoord5;
	}

	public int getPosXCoord6() {
		return posXCoord6;
	}

	public void setPosXCoord6(int posXCoord6) {
		this.posXCoord6 = posXCoord6;
	}

	public int getPosXCoord7() {
		return posXCoord7;
	}

	public void setPosXCoord7(int posXCoord7) {
		this.posXCoord7 = posXCoord7;
	}

	public int getPosXCoord8() {
		return posXCoord8;
	}

	public void setPosXCoord8(int posXCoord8) {
		this.posXCoord8 = posXCoord8;
	}

	public int getPosXCoord9() {
		return posXCoord9;
	}

	public void setPosXCoord9(int posXCoord9) {
		this.posXCoord9 = posXCoord9;
	}

	public int getPosYCoord() {
		return posYCoord;
	}

	public void setPosYCoord(int posYCoord) {
		this.posYCoord = posYCoord;
	}

	public int getPosYCoord10() {
		return posYCoord10;
	}

	public void setPosYCoord10(int posYCoord10) {
		this.posYCoord10 = posYCoord10;
	}

	public int getPosYCoord2() {
		return posYCoord2;
	}

	public void setPosYCoord2(int posYCoord2) {
		this.posYCoord2 = posYCoord2;
	}

	public int getPosYCoord3() {
		return posYCoord3;
	}

	public void setPosYCoord3(int posYCoord3) {
		this.posYCoord3 = posYCoord3;
	}

	public int getPosYCoord4() {
		return posYCoord4;
	}

	public void setPosYCoord4(int posYCoord4) {
		this.posYCoord4 = posYCoord4;
	}

	public int getPosYCoord5() {
		return posYCoord5;
	}

	public void setPosYCoord5(int posYCoord5) {
		this.posYCoord5 = posYCoord5;
	}

	public int getPosYCoord6() {
		return posYCoord6;
	}

	public void setPosYCoord6(int posYCoord6) {
		this.posYCoord6 = posYCoord6;
	}

	public int getPosYCoord7() {
		return posYCoord7;
	}

	public void setPosYCoord7(int posYCoord7) {
		this.posYCoord7 = posYCoord7;
	}

	public int getPosYCoord8() {
		return posYCoord8;
	}

	public void setPosYCoord8(int posYCoord8) {
		this.posYCoord8 = posYCoord8;
	}

	public int getPosYCoord9() {
		return posYCoord9;
	}

	public void setPosYCoord9(int posYCoord9) {
		this.posYCoord9 = posYCoord9;
	}

	public String getSecondaryGroupNM() {
		return secondaryGroupNM;
	}

	public void setSecondaryGroupNM(String secondaryGroupNM) {
		this.secondaryGroupNM = secondaryGroupNM;
	}

	/**
	 * Returns the timestamp exactly as parsed, as a long; the code does not say what its units
	 * are.
	 */
	public long getUpdateTimestamp() {
		return updateTimestamp;
	}

	public void setUpdateTimestamp(long updateTimestamp) {
		this.updateTimestamp = updateTimestamp;
	}

	public String getWebDescription() {
		return webDescription;
	}

	public void setWebDescription(String webDescription) {
		this.webDescription = webDescription;
	}

	public String getKioskBannerPictureFileName() {
		return kioskBannerPictureFileName;
	}

	public void setKioskBannerPictureFileName(String kioskBannerPictureFileName) {
		this.kioskBannerPictureFileName = kioskBannerPictureFileName;
	}

	/**
	 * The page-flag accessors use a get prefix rather than is, and they are the only access from
	 * outside the class to these private fields.
	 */
	public boolean getIsSpecialsPage() {
		return isSpecialsPage;
	}

	public void setIsSpecialsPage(boolean isSpecialsPage) {
		this.isSpecialsPage = isSpecialsPage;
	}

	public boolean getIsCateringPage() {
		return isCateringPage;
	}

	public void setIsCateringPage(boolean isCateringPage) {
		this.isCateringPage = isCateringPage;
	}

	public boolean getIsBeveragesPage() {
		return isBeveragesPage;
	}

	public void setIsBeveragesPage(boolean isBeveragesPage) {
		this.isBeveragesPage = isBeveragesPage;
	}

	public boolean getIsStartersPage() {
		return isStartersPage;
	}

	public void setIsStartersPage(boolean isStartersPage) {
		this.isStartersPage = isStartersPage;
	}

	public boolean getIsMainsPage() {
		return isMainsPage;
	}

	/**
	 * Changing a flag here changes what getProperty(42) returns when the bean is next serialized.
	 */
	public void setIsMainsPage(boolean isMainsPage) {
		this.isMainsPage = isMainsPage;
	}

}
