/*
 * Carries one waiting-list request between the point-of-sale client and a SOAP service through
 * ksoap2. Incoming data is copied field by field from a SoapObject in the constructor. Outgoing
 * data is set through the setters and then read by the ksoap2 serializer through getPropertyCount,
 * getPropertyInfo and getProperty, which must agree on the same nine indices. setProperty does
 * nothing, so values arrive only through the constructor or the setters.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CloudWaitingListRequestBean implements KvmSerializable {

	/**
	 * Reached only through its own getter and setter. No index in getProperty or getPropertyInfo
	 * exposes it, and the constructor never reads it, so it is never part of the SOAP message.
	 */
	private long quotedTimeAsLong1;
   
public long getQuotedTimeAsLong1() {
		return quotedTimeAsLong1;
	}

	public void setQuotedTimeAsLong1(long quotedTimeAsLong1) {
		this.quotedTimeAsLong1 = quotedTimeAsLong1;
	}

/**
 * The fields from here to messageDfnCD map in order to serialization indices 0 to 8. Keep that
 * order in getProperty and getPropertyInfo when adding or moving a field.
 */
private int transcode;
    private int partySize;	
    private String guestName;
    private String guestPreferences;
    /**
     * Held as long because a ten-digit value such as 9999999999 exceeds the int maximum of
     * 2147483647.
     */
    private long guestPhoneNumber;
    private long quotedWaitInMS;
    private long updatedTimestampAsLong1;
    /**
     * actionType and messageDfnCD start at 0. They stay 0 when the incoming message lacks them or
     * carries them as an unsupported type.
     */
    private int actionType = 0;
    private int messageDfnCD = 0;
    
    public CloudWaitingListRequestBean() {
    }

    /**
     * Each property is copied only when it is present, non-null, and either a SoapPrimitive, whose
     * text is parsed, or an already typed Number or String. Any other case leaves the field at its
     * default. A null argument gives the same state as the no-argument constructor.
     */
    public CloudWaitingListRequestBean(SoapObject cloudWaitingListWS) {
        if (cloudWaitingListWS == null) {
            return;
        }
        if (cloudWaitingListWS.hasProperty("transcode")) {
            Object property = cloudWaitingListWS.getProperty("transcode");
            if (property == null) {
            } else if (property.getClass().equals(SoapPrimitive.class)) {
                // Text such as "4" parses to 4. Text such as "4.0", or an empty value, throws
                // NumberFormatException out of the constructor, so no bean is produced.
                transcode = Integer.parseInt(((SoapPrimitive)property).toString());
            } else if (property instanceof Number) {
                transcode = ((Number)property).intValue();
            }
        }
        if (cloudWaitingListWS.hasProperty("partySize")) {
            Object property = cloudWaitingListWS.getProperty("partySize");
            if (property == null) {
            } else if (property.getClass().equals(SoapPrimitive.class)) {
                partySize = Integer.parseInt(((SoapPrimitive)property).toString());
            } else if (property instanceof Number) {
                partySize = ((Number)property).intValue();
            }
        }
        if (cloudWaitingListWS.hasProperty("guestName")) {
            Object property = cloudWaitingListWS.getProperty("guestName");
            if (property == null) {
            } else if (property.getClass().equals(SoapPrimitive.class)) {
                guestName = ((SoapPrimitive)property).toString();
            } else if (property instanceof String) {
                guestName = (String)property;
            }
        }
        if (cloudWaitingListWS.hasProperty("guestPreferences")) {
            Object property = cloudWaitingListWS.getProperty("guestPreferences");
            if (property == null) {
            } else if (property.getClass().equals(SoapPrimitive.class)) {
                guestPreferences = ((SoapPrimitive)property).toString();
            } else if (property instanceof String) {
                guestPreferences = (String)property;
            }
        }
        if (cloudWaitingListWS.hasProperty("guestPhoneNumber")) {
            Object property = cloudWaitingListWS.getProperty("guestPhoneNumber");
            if (property == null) {
            } else if (property.getClass().equals(SoapPrimitive.class)) {
                // Parsed with Long.parseLong, so digits beyond the int range are accepted.
                // Non-numeric text throws NumberFormatException.
                guestPhoneNumber = Long.parseLong(((SoapPrimitive)property).toString());
            } else if (property instanceof Number) {
                guestPhoneNumber = ((Number)property).longValue();
            }
        }
        if (cloudWaitingListWS.hasProperty("quotedWaitInMS")) {
            Object property = cloudWaitingListWS.getProperty("quotedWaitInMS");
            if (property == null) {
            } else if (property.getClass().equals(SoapPrimitive.class)) {
                quotedWaitInMS = Long.parseLong(((SoapPrimitive)property).toString());
            } else if (property instanceof Number) {
            	// A Number is narrowed with longValue, so a value of 1500.9 becomes 1500.
            	quotedWaitInMS = ((Number)property).longValue();
            }
        } 
     
        if (cloudWaitingListWS.hasProperty("updatedTimestampAsLong1")) {
            Object property = cloudWaitingListWS.getProperty("updatedTimestampAsLong1");
            if (property == null) {
            } else if (property.getClass().equals(SoapPrimitive.class)) {
            	updatedTimestampAsLong1 = Long.parseLong(((SoapPrimitive)property).toString());
            } else if (property instanceof Number) {
              updatedTimestampAsLong1 = ((Number)property).longValue();
            }
        }   
        
        if (cloudWaitingListWS.hasProperty("actionType")) {
            Object property = cloudWaitingListWS.getProperty("actionType");
            if (property == null) {
            } else if (property.getClass().equals(SoapPrimitive.class)) {
                actionType = Integer.parseInt(((SoapPrimitive)property).toString());
            } else if (property instanceof Number) {
                 actionType = ((Number)property).intValue();
            }
    	}
        if (cloudWaitingListWS.hasProperty("messageDfnCD")) {
            Object property = cloudWaitingListWS.getProperty("messageDfnCD");
            if (property == null) {
            } else if (property.getClass().equals(SoapPrimitive.class)) {
                messageDfnCD = Integer.parseInt(((SoapPrimitive)property).toString());
            } else if (property instanceof Number) {
                 messageDfnCD = ((Number)property).intValue();
            }
    	}
        
    } // end constructor

    /**
     * Returns the field at the given index, boxed by autoboxing; for example, index 4 gives a
     * Long. Any index outside 0 to 8 returns null.
     */
    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return transcode;
            case 1:
                return partySize;
            case 2:
                return guestName;
            case 3:
                return guestPreferences;
            case 4:
                return guestPhoneNumber;
            case 5:
                return quotedWaitInMS;
            case 6:
                return updatedTimestampAsLong1;
            case 7:
                return actionType;
            case 8:
                return messageDfnCD;        
        }
        return null;
    }

    /**
     * Must equal the number of cases in getProperty and getPropertyInfo, because the serializer
     * walks the indices from 0 up to this count.
     */
    @Override
    public int getPropertyCount() {
        return 9;
    }

    /**
     * Tells the serializer the element name and type for each index. An index with no case leaves
     * info untouched.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch(index)
        {
            case 0:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "transcode";
                break;
            case 1:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "partySize";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "guestName";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "guestPreferences";
                break;
            case 4:
                // Long.class matches the boxed Long that getProperty returns for indices 4 to 6.
                info.type = Long.class;
                info.name = "guestPhoneNumber";
                break;
            case 5:
                info.type = Long.class;
                info.name = "quotedWaitInMS";            
                break;       
            case 6:
                info.type = Long.class;
                info.name = "updatedTimestampAsLong1";            
                break;                
            case 7:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "actionType";
                break;
            case 8:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "messageDfnCD";                
                break;
        }
    }

    /**
     * Left empty, so a ksoap2 deserialization that fills beans through setProperty leaves every
     * field at its default. The SoapObject constructor is the inbound path that actually stores
     * values.
     */
    @Override
    public void setProperty(int index, Object value) {
    }
    
    /**
     * The setters fill the bean before it is sent. They store values as given, with no range or
     * null checks.
     */
    public void setTranscode(int transcode) {
		this.transcode = transcode;
	}
    
    public void setPartySize(int partySize) {
		this.partySize = partySize;
	}
    
    public void setGuestName(String guestName) {
		this.guestName = guestName;
	}
    
    public void setGuestPreferences(String guestPreferences) {
		this.guestPreferences = guestPreferences;
	}
    
    public void setGuestPhoneNumber(long guestPhoneNumber) {
		this.guestPhoneNumber = guestPhoneNumber;
	}
    
    public void setQuotedWaitInMS(long  quotedWaitInMS) {
		this.quotedWaitInMS = quotedWaitInMS;
	}
    public void setUpdatedTimestampAsLong1(long updatedTimestampAsLong1) {
		this.updatedTimestampAsLong1 = updatedTimestampAsLong1;
	}
    
    public void setActionType(int actionType) {
		this.actionType = actionType;
	}
    
    public void setMessageDfnCD(int messageDfnCD) {
 		this.messageDfnCD = messageDfnCD;
 	}
    
    
    public int  getTranscode() {
		return transcode;
	}
    
    public int getPartySize() {
		return partySize;
	}
    
    public String getGuestName() {
		return guestName;
	}
    
    public String getGuestPreferences() {
		return guestPreferences;
	}
    
    public long getGuestPhoneNumber() {
		return guestPhoneNumber;
	}
    
    public long getQuotedWaitInMS() {
		return quotedWaitInMS;
	}
    
    public long getUpdatedTimestampAsLong1() {
   		return updatedTimestampAsLong1;
	}
    
    public int getActionType() {
  		return actionType;
	}
    
    public int getMessageDfnCD() {
   		return messageDfnCD;
   	}
    
} // end CloudWaitingListRequestBean
