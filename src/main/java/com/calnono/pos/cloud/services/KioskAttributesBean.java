/*
 * Holds a kiosk's display settings as loaded from a ksoap2 SoapObject: banner, main-image, video
 * and logo strings, start-banner text, colours and an enabled flag, and an update timestamp. The
 * SoapObject constructor fills each field by name. It accepts either a SoapPrimitive, which it
 * converts from text, or a value that already has the field's Java type. getProperty,
 * getPropertyInfo and getPropertyCount expose the same 29 fields by index 0 to 28 in one fixed
 * order, and the three must stay aligned for ksoap2 to pair names, types and values. equals
 * compares every field, with strings matched case-insensitively.
 */
package com.calnono.pos.cloud.services;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * KvmSerializable lets ksoap2 walk the fields by index instead of by reflection, and Serializable
 * allows the bean to be written with Java object streams.
 */
public class KioskAttributesBean implements KvmSerializable, Serializable {

	/**
	 * The three banner strings take indices 0 to 2 in getProperty and getPropertyInfo; each stays
	 * null when the SOAP reply lacks its property.
	 */
	private String bannerImageMenu;
	private String bannerImageCheckbook;
	private String bannerImageSuggestion;
	
	/**
	 * mainImage1 to mainImage10 take indices 3 to 12, so the slot number of mainImageN is N + 2.
	 */
	private String mainImage1; 
	private String mainImage2;
	private String mainImage3;
	private String mainImage4;
	private String mainImage5;

	private String mainImage6; 
	private String mainImage7;
	private String mainImage8;
	private String mainImage9;
	private String mainImage10;

	/**
	 * video1 to video10 take indices 13 to 22, so the slot number of videoN is N + 12.
	 */
	private String video1; 
	private String video2;
	private String video3;
	private String video4;
	private String video5;
	
	private String video6; 
	private String video7;
	private String video8;
	private String video9;
	private String video10;	
	
	/**
	 * This is the only long field, at index 23, and it keeps 0 when the reply has no usable value.
	 */
	private long updateTimestamp;
	
	/**
	 * The start-banner fields take indices 24 to 27; startBannerEnabled is the only boolean and
	 * defaults to false.
	 */
	private String startBannerBGColor;
	private String startBannerTextColor;
	private String startBannerText;
	private boolean startBannerEnabled;
	
	/**
	 * logoImage is the last slot, index 28, which is why getPropertyCount returns 29.
	 */
	private String logoImage;
		
	/**
	 * Leaves every string null, the timestamp 0 and the flag false. Because setProperty stores
	 * nothing, a bean built this way keeps those defaults unless the SoapObject constructor is
	 * used instead.
	 */
	public KioskAttributesBean() { }
	
	/**
	 * Copies each known property from the SOAP object by its exact name. A property that is
	 * missing, null or of an unexpected type leaves its field at the default, so a partial reply
	 * yields a partly filled bean rather than an error. The only exception is a non-numeric
	 * updateTimestamp, whose parse can throw.
	 */
	public KioskAttributesBean(SoapObject wssSoapObject) {

		// A null source returns at once, giving the same all-default state as the no-argument
		// constructor.
		if (wssSoapObject == null) return ;

		//Menu Image
		if (wssSoapObject.hasProperty("bannerImageMenu")) {
			// hasProperty is checked first so that a missing name is skipped rather than looked
			// up.
			Object property = wssSoapObject.getProperty("bannerImageMenu");
			// The class test is an exact match on SoapPrimitive, which is how ksoap2 returns a
			// simple value; its toString gives the text of the element.
			if (property!=null && property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) property;
				bannerImageMenu = primitive.toString();
			}
			else if (property!=null && property instanceof String){
				bannerImageMenu = (String) property;
			}
		}
		//Check Image
		if (wssSoapObject.hasProperty("bannerImageCheckbook")) {
			Object property = wssSoapObject.getProperty("bannerImageCheckbook");
			if (property!=null && property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) property;
				bannerImageCheckbook = primitive.toString();
			}
			else if (property!=null && property instanceof String){
				bannerImageCheckbook = (String) property;
			}
		}
		//Kiosk Suggestion Image
		if (wssSoapObject.hasProperty("bannerImageSuggestion")) {
			Object property = wssSoapObject.getProperty("bannerImageSuggestion");
			if (property!=null && property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) property;
				bannerImageSuggestion = primitive.toString();
			}
			else if (property!=null && property instanceof String){
				bannerImageSuggestion = (String) property;
			}
		}
		
		//Main Image 1
		if (wssSoapObject.hasProperty("mainImage1")) {
			Object property = wssSoapObject.getProperty("mainImage1");
			if (property!=null && property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) property;
				mainImage1 = primitive.toString();
			}
			else if (property!=null && property instanceof String){
				mainImage1 = (String) property;
			}
		}
		//Main Image 2
		if (wssSoapObject.hasProperty("mainImage2")) {
			Object property = wssSoapObject.getProperty("mainImage2");
			if (property!=null && property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) property;
				mainImage2 = primitive.toString();
			}
			else if (property!=null && property instanceof String){
				mainImage2 = (String) property;
			}
		}
		//Main Image 3
		if (wssSoapObject.hasProperty("mainImage3")) {
			Object property = wssSoapObject.getProperty("mainImage3");
			if (property!=null && property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) property;
				mainImage3 = primitive.toString();
			}
			else if (property!=null && property instanceof String){
				mainImage3 = (String) property;
			}
		}
		//Main Image 4
		if (wssSoapObject.hasProperty("mainImage4")) {
			Object property = wssSoapObject.getProperty("mainImage4");
			if (property!=null && property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) property;
				mainImage4 = primitive.toString();
			}
			else if (property!=null && property instanceof String){
				mainImage4 = (String) property;
			}
		}
		//Main Image 5
		if (wssSoapObject.hasProperty("mainImage5")) {
			Object property = wssSoapObject.getProperty("mainImage5");
			if (property!=null && property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) property;
				mainImage5 = primitive.toString();
			}
			else if (property!=null && property instanceof String){
				mainImage5 = (String) property;
			}
		}
		//Main Image 6
		if (wssSoapObject.hasProperty("mainImage6")) {
			Object property = wssSoapObject.getProperty("mainImage6");
			if (property!=null && property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) property;
				mainImage6 = primitive.toString();
			}
			else if (property!=null && property instanceof String){
				mainImage6 = (String) property;
			}
		}
		//Main Image 7
		if (wssSoapObject.hasProperty("mainImage7")) {
			Object property = wssSoapObject.getProperty("mainImage7");
			if (property!=null && property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) property;
				mainImage7 = primitive.toString();
			}
			else if (property!=null && property instanceof String){
				mainImage7 = (String) property;
			}
		}
		//Main Image 8
		if (wssSoapObject.hasProperty("mainImage8")) {
			Object property = wssSoapObject.getProperty("mainImage8");
			if (property!=null && property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) property;
				mainImage8 = primitive.toString();
			}
			else if (property!=null && property instanceof String){
				mainImage8 = (String) property;
			}
		}
		//Main Image 9
		if (wssSoapObject.hasProperty("mainImage9")) {
			Object property = wssSoapObject.getProperty("mainImage9");
			if (property!=null && property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) property;
				mainImage9 = primitive.toString();
			}
			else if (property!=null && property instanceof String){
				mainImage9 = (String) property;
			}
		}
		//Main Image 10
		if (wssSoapObject.hasProperty("mainImage10")) {
			Object property = wssSoapObject.getProperty("mainImage10");
			if (property!=null && property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) property;
				mainImage10 = primitive.toString();
			}
			else if (property!=null && property instanceof String){
				mainImage10 = (String) property;
			}
		}
		
		//Video 1
		if (wssSoapObject.hasProperty("video1")) {
			Object property = wssSoapObject.getProperty("video1");
			if (property!=null && property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) property;
				video1 = primitive.toString();
			}
			else if (property!=null && property instanceof String){
				video1 = (String) property;
			}
		}
		//Video 2
		if (wssSoapObject.hasProperty("video2")) {
			Object property = wssSoapObject.getProperty("video2");
			if (property!=null && property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) property;
				video2 = primitive.toString();
			}
			else if (property!=null && property instanceof String){
				video2 = (String) property;
			}
		}
		//Video 3
		if (wssSoapObject.hasProperty("video3")) {
			Object property = wssSoapObject.getProperty("video3");
			if (property!=null && property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) property;
				video3 = primitive.toString();
			}
			else if (property!=null && property instanceof String){
				video3 = (String) property;
			}
		}
		//Video 4
		if (wssSoapObject.hasProperty("video4")) {
			Object property = wssSoapObject.getProperty("video4");
			if (property!=null && property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) property;
				video4 = primitive.toString();
			}
			else if (property!=null && property instanceof String){
				video4 = (String) property;
			}
		}
		//Video 5
		if (wssSoapObject.hasProperty("video5")) {
			Object property = wssSoapObject.getProperty("video5");
			if (property!=null && property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) property;
				video5 = primitive.toString();
			}
			else if (property!=null && property instanceof String){
				video5 = (String) property;
			}
		}
		//Video 6
		if (wssSoapObject.hasProperty("video6")) {
			Object property = wssSoapObject.getProperty("video6");
			if (property!=null && property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) property;
				video6 = primitive.toString();
			}
			else if (property!=null && property instanceof String){
				video6 = (String) property;
			}
		}
		//Video 7
		if (wssSoapObject.hasProperty("video7")) {
			Object property = wssSoapObject.getProperty("video7");
			if (property!=null && property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) property;
				video7 = primitive.toString();
			}
			else if (property!=null && property instanceof String){
				video7 = (String) property;
			}
		}
		//Video 8
		if (wssSoapObject.hasProperty("video8")) {
			Object property = wssSoapObject.getProperty("video8");
			if (property!=null && property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) property;
				video8 = primitive.toString();
			}
			else if (property!=null && property instanceof String){
				video8 = (String) property;
			}
		}
		//Video 9
		if (wssSoapObject.hasProperty("video9")) {
			Object property = wssSoapObject.getProperty("video9");
			if (property!=null && property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) property;
				video9 = primitive.toString();
			}
			else if (property!=null && property instanceof String){
				video9 = (String) property;
			}
		}
		//Video 10
		if (wssSoapObject.hasProperty("video10")) {
			Object property = wssSoapObject.getProperty("video10");
			if (property!=null && property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) property;
				video10 = primitive.toString();
			}
			else if (property!=null && property instanceof String){
				video10 = (String) property;
			}
		}
	
		// Last Media Update timestamp
		if (wssSoapObject.hasProperty("updateTimestamp")) {
			// updateTimestamp follows the same lookup but converts to a number instead of copying
			// text.
			Object property = wssSoapObject.getProperty("updateTimestamp");
			if (property!=null && property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) property;
				// The SOAP text is parsed as a decimal long and unboxed, so "1500" becomes 1500L.
				// Text that is not a valid long makes Long.valueOf throw NumberFormatException out
				// of the constructor, and the fields after this block are then never read.
				updateTimestamp = Long.valueOf(primitive.toString());
			}
			else if (property!=null && property instanceof Long){
				updateTimestamp = (Long) property;
			}
		}
		
		//Start Banner Background Color
		if (wssSoapObject.hasProperty("startBannerBGColor")) {
			Object property = wssSoapObject.getProperty("startBannerBGColor");
			if (property!=null && property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) property;
				startBannerBGColor = primitive.toString();
			}
			else if (property!=null && property instanceof String){
				startBannerBGColor = (String) property;
			}
		}
		
		//Start Banner Text Color
		if (wssSoapObject.hasProperty("startBannerTextColor")) {
			Object property = wssSoapObject.getProperty("startBannerTextColor");
			if (property!=null && property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) property;
				startBannerTextColor = primitive.toString();
			}
			else if (property!=null && property instanceof String){
				startBannerTextColor = (String) property;
			}
		}
		
		//Start Banner Text
		if (wssSoapObject.hasProperty("startBannerText")) {
			Object property = wssSoapObject.getProperty("startBannerText");
			if (property!=null && property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) property;
				startBannerText = primitive.toString();
			}
			else if (property!=null && property instanceof String){
				startBannerText = (String) property;
			}
		}
				
		//Start Banner Enabled
		if (wssSoapObject.hasProperty("startBannerEnabled")) {
			Object property = wssSoapObject.getProperty("startBannerEnabled");
			if (property!=null && property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) property;
				// Boolean.parseBoolean returns true only for "true" in any letter case. Text such
				// as "1", "yes" or an empty string sets the flag to false and never throws.
				startBannerEnabled = Boolean.parseBoolean(primitive.toString());
			}
			else if (property!=null && property instanceof Boolean){
				startBannerEnabled = (Boolean) property;
			}
		}
		
		//Logo Image
		if (wssSoapObject.hasProperty("logoImage")) {
			Object property = wssSoapObject.getProperty("logoImage");
			if (property!=null && property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) property;
				logoImage = primitive.toString();
			}
			else if (property!=null && property instanceof String){
				logoImage = (String) property;
			}
		}
	}
	
	/**
	 * Returns the field stored at the given slot. The long and boolean slots, 23 and 27, are
	 * autoboxed to Long and Boolean. Any index outside 0 to 28 falls through the switch and
	 * returns null.
	 */
	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			return bannerImageMenu;
		case 1:
			return bannerImageCheckbook;
		case 2:
			return bannerImageSuggestion;
		case 3:
			return mainImage1;
		case 4:
			return mainImage2;
		case 5:
			return mainImage3;
		case 6:
			return mainImage4;
		case 7:
			return mainImage5;
		case 8:
			return mainImage6;
		case 9:
			return mainImage7;
		case 10:
			return mainImage8;
		case 11:
			return mainImage9;
		case 12:
			return mainImage10;
		case 13:
			return video1;
		case 14:
			return video2;
		case 15:
			return video3;
		case 16:
			return video4;
		case 17:
			return video5;
		case 18:
			return video6;
		case 19:
			return video7;
		case 20:
			return video8;
		case 21:
			return video9;
		case 22:
			return video10;
		case 23:
			return updateTimestamp;
		case 24:
			return startBannerBGColor;
		case 25:
			return startBannerTextColor;
		case 26:
			return startBannerText;
		case 27:
			return startBannerEnabled;
		case 28:
			return logoImage;
		}
		return null;
	}

	/**
	 * Tells ksoap2 to ask for indices 0 to 28. This count must match the cases in getProperty and
	 * getPropertyInfo; a larger count would serialize null, unnamed entries.
	 */
	@Override
	public int getPropertyCount() {
		return 29;
	}

	/**
	 * Fills the name and type that ksoap2 uses for the element at each index. The hashtable
	 * argument is not read. For an index outside 0 to 28 the info object is left exactly as the
	 * caller passed it.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info) {

		// The names set here match the keys the SoapObject constructor reads, so a bean written
		// through these indices carries the same element names that the constructor looks up.
		switch (index) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "bannerImageMenu";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "bannerImageCheckbook";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "bannerImageSuggestion";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "mainImage1";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "mainImage2";
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "mainImage3";
			break;
		case 6:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "mainImage4";
			break;
		case 7:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "mainImage5";
			break;
		case 8:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "mainImage6";
			break;
		case 9:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "mainImage7";
			break;
		case 10:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "mainImage8";
			break;
		case 11:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "mainImage9";
			break;
		case 12:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "mainImage10";
			break;
		case 13:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "video1";
			break;
		case 14:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "video2";
			break;
		case 15:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "video3";
			break;
		case 16:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "video4";
			break;
		case 17:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "video5";
			break;
		case 18:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "video6";
			break;
		case 19:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "video7";
			break;
		case 20:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "video8";
			break;
		case 21:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "video9";
			break;
		case 22:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "video10";
			break;
		case 23:
			// LONG_CLASS matches the primitive long that getProperty returns, boxed, at index 23.
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "updateTimestamp";
			break;
		case 24:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "startBannerBGColor";
			break;
		case 25:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "startBannerTextColor";
			break;
		case 26:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "startBannerText";
			break;
		case 27:
			// BOOLEAN_CLASS pairs with the Boolean that getProperty returns at index 27.
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "startBannerEnabled";
			break;	
		case 28:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "logoImage";
			break;
		}
	}

	/**
	 * The body is empty, so values that ksoap2 passes in while mapping a reply onto this class are
	 * discarded. The fields are filled only by the SoapObject constructor.
	 */
	@Override
	public void setProperty(int index, Object value) {
	}

	/**
	 * Like the other string getters, this returns the stored value as is, which may be null when
	 * the property was absent or had an unhandled type.
	 */
	public String getBannerImageMenu() {
		return bannerImageMenu;
	}

	public String getBannerImageCheckbook() {
		return bannerImageCheckbook;
	}

	public String getBannerImageSuggestion() {
		return bannerImageSuggestion;
	}

	public String getMainImage1() {
		return mainImage1;
	}

	public String getMainImage2() {
		return mainImage2;
	}

	public String getMainImage3() {
		return mainImage3;
	}

	public String getMainImage4() {
		return mainImage4;
	}

	public String getMainImage5() {
		return mainImage5;
	}

	public String getMainImage6() {
		return mainImage6;
	}

	public String getMainImage7() {
		return mainImage7;
	}

	public String getMainImage8() {
		return mainImage8;
	}

	public String getMainImage9() {
		return mainImage9;
	}

	public String getMainImage10() {
		return mainImage10;
	}


	public String getVideo1() {
		return video1;
	}

	public String getVideo2() {
		return video2;
	}

	public String getVideo3() {
		return video3;
	}

	public String getVideo4() {
		return video4;
	}

	public String getVideo5() {
		return video5;
	}


	public String getVideo6() {
		return video6;
	}

	public String getVideo7() {
		return video7;
	}

	public String getVideo8() {
		return video8;
	}

	public String getVideo9() {
		return video9;
	}

	public String getVideo10() {
		return video10;
	}

	/**
	 * Returns 0 when no timestamp was received, since 0 is the field's default and nothing else
	 * sets it.
	 */
	public long getUpdateTimestamp(){
		return updateTimestamp;
	}
	
	public String getStartBannerBGColor(){
		return startBannerBGColor;
	}
	
	public String getStartBannerTextColor(){
		return startBannerTextColor;
	}
	
	public String getStartBannerText(){
		return startBannerText;
	}
	
	/**
	 * Returns false both when the reply said false and when it sent no usable value, so callers
	 * cannot tell those two cases apart.
	 */
	public boolean getStartBannerEnabled(){
		return startBannerEnabled;
	}
	
	public String getLogoImage(){
		return logoImage;
	}
	
	/**
	 * Two beans are equal when every one of the 29 fields matches. The string fields go through
	 * isEqual, so they ignore letter case and treat two nulls as equal, while the timestamp and
	 * flag are compared with ==. For example, mainImage1 values of "A.PNG" and "a.png" still
	 * compare equal.
	 */
	@Override
	public boolean equals(Object obj){
		boolean result = false;
		// instanceof also accepts subclasses of this bean and rejects null, in which case result
		// stays false.
		if(obj != null && obj instanceof KioskAttributesBean){
			KioskAttributesBean compKioskAttrs = (KioskAttributesBean) obj;
			// The chain is joined with &&, so comparison stops at the first field that differs,
			// starting with bannerImageCheckbook.
			result = ((isEqual(this.bannerImageCheckbook,compKioskAttrs.bannerImageCheckbook)) &&
					(isEqual(this.bannerImageMenu,compKioskAttrs.bannerImageMenu)) &&
					(isEqual(this.bannerImageSuggestion,compKioskAttrs.bannerImageSuggestion)) &&
					(isEqual(this.mainImage1,compKioskAttrs.mainImage1)) &&
					(isEqual(this.mainImage2,compKioskAttrs.mainImage2)) &&
					(isEqual(this.mainImage3,compKioskAttrs.mainImage3)) &&
					(isEqual(this.mainImage4,compKioskAttrs.mainImage4)) &&
					(isEqual(this.mainImage5,compKioskAttrs.mainImage5)) &&
					(isEqual(this.mainImage6,compKioskAttrs.mainImage6)) &&
					(isEqual(this.mainImage7,compKioskAttrs.mainImage7)) &&
					(isEqual(this.mainImage8,compKioskAttrs.mainImage8)) &&
					(isEqual(this.mainImage9,compKioskAttrs.mainImage9)) &&
					(isEqual(this.mainImage10,compKioskAttrs.mainImage10)) &&
					(isEqual(this.video1,compKioskAttrs.video1)) &&
					(isEqual(this.video2,compKioskAttrs.video2)) &&
					(isEqual(this.video3,compKioskAttrs.video3)) &&
					(isEqual(this.video4,compKioskAttrs.video4)) &&
					(isEqual(this.video5,compKioskAttrs.video5)) &&
					(isEqual(this.video6,compKioskAttrs.video6)) &&
					(isEqual(this.video7,compKioskAttrs.video7)) &&
					(isEqual(this.video8,compKioskAttrs.video8)) &&
					(isEqual(this.video9,compKioskAttrs.video9)) &&
					(isEqual(this.video10,compKioskAttrs.video10)) &&
					(this.updateTimestamp == compKioskAttrs.getUpdateTimestamp()) &&
					(isEqual(this.startBannerBGColor,compKioskAttrs.startBannerBGColor)) &&
					(isEqual(this.startBannerTextColor,compKioskAttrs.startBannerTextColor)) &&
					(isEqual(this.startBannerText,compKioskAttrs.startBannerText)) &&
					(this.startBannerEnabled == compKioskAttrs.startBannerEnabled) &&
					(isEqual(this.logoImage,compKioskAttrs.logoImage)));
		}
		// This is false for null, for objects of other types and for any bean that differs in at
		// least one field.
		return result;
	}

	/**
	 * Null-tolerant string match used only by equals. Two nulls give true; exactly one null gives
	 * false; otherwise the values are compared ignoring case, so "Red" and "RED" match but "Red"
	 * and "Red " do not.
	 */
	private boolean isEqual(String s1, String s2){
		if(s1 == null && s2 == null){
			return true;
		}else if(s1 == null && s2 != null){
			return false;
		}else if(s1 != null && s2 == null){
			return false;
		}else{
			// Both values are non-null by this point, so equalsIgnoreCase cannot throw here.
			return s1.equalsIgnoreCase(s2);
		}
	}
}
