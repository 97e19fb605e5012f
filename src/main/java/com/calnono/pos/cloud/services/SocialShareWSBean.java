/*
 * Carries one share entry and converts it to and from a ksoap2 SoapObject: an active flag and
 * eight text values such as links, a caption and a description. The SoapObject constructor reads
 * each property it finds. It parses the flag from SoapPrimitive text and takes a Boolean or String
 * as is. getPropertyCount, getPropertyInfo and getProperty expose all nine fields in one index
 * order for serialization. Getter and setter pairs read and write the public fields directly, so a
 * setter's change shows up in getProperty, whereas setProperty discards its arguments.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SocialShareWSBean implements KvmSerializable
{
    /**
     * False unless set; when parsed from text, only "true" in any letter case yields true.
     */
    public boolean active;

    /**
     * Like the other string fields, stays null if the property is missing or its value is neither
     * a SoapPrimitive nor a String.
     */
    public String callBackURL;

    public String caption;

    public String description;

    public String imageLink;

    public String link;

    public String name;

    public String socialName;

    public String socialURL;

    public SocialShareWSBean()
    {

    }

    public SocialShareWSBean(SoapObject soapObject)
    {
        // A null soapObject leaves active false and all eight strings null.
        if (soapObject == null)
        {
            return;
        }
        if (soapObject.hasProperty("active"))
        {
            Object obj = soapObject.getProperty("active");
            // An exact-class test: a SoapPrimitive subclass or a value that is not a Boolean
            // leaves active unchanged.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                // Boolean.parseBoolean never throws: "TRUE" gives true, while "1", "yes" or empty
                // text give false.
                active = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj instanceof Boolean)
            {
                // instanceof already excludes null, so this unboxing cannot throw.
                active = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("callBackURL"))
        {
            Object obj = soapObject.getProperty("callBackURL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                // The URL text is stored verbatim; nothing here validates or encodes it.
                callBackURL = primitive.toString();
            }
            else if (obj instanceof String)
            {
                callBackURL = (String) obj;
            }
        }
        if (soapObject.hasProperty("caption"))
        {
            Object obj = soapObject.getProperty("caption");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                caption = primitive.toString();
            }
            else if (obj instanceof String)
            {
                caption = (String) obj;
            }
        }
        if (soapObject.hasProperty("description"))
        {
            Object obj = soapObject.getProperty("description");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                description = primitive.toString();
            }
            else if (obj instanceof String)
            {
                description = (String) obj;
            }
        }
        if (soapObject.hasProperty("imageLink"))
        {
            Object obj = soapObject.getProperty("imageLink");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                imageLink = primitive.toString();
            }
            else if (obj instanceof String)
            {
                imageLink = (String) obj;
            }
        }
        if (soapObject.hasProperty("link"))
        {
            Object obj = soapObject.getProperty("link");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                link = primitive.toString();
            }
            else if (obj instanceof String)
            {
                link = (String) obj;
            }
        }
        if (soapObject.hasProperty("name"))
        {
            Object obj = soapObject.getProperty("name");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                name = primitive.toString();
            }
            else if (obj instanceof String)
            {
                name = (String) obj;
            }
        }
        if (soapObject.hasProperty("socialName"))
        {
            Object obj = soapObject.getProperty("socialName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                socialName = primitive.toString();
            }
            else if (obj instanceof String)
            {
                socialName = (String) obj;
            }
        }
        if (soapObject.hasProperty("socialURL"))
        {
            Object obj = soapObject.getProperty("socialURL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                socialURL = primitive.toString();
            }
            else if (obj instanceof String)
            {
                socialURL = (String) obj;
            }
        }
    }

    public Object getProperty(int index)
    {
        // Index 0 is the boolean, returned boxed, and 1 to 8 are the strings in the same order as
        // getPropertyInfo; any other index gives null.
        switch (index)
        {
        case 0:
            return active;
        case 1:
            return callBackURL;
        case 2:
            return caption;
        case 3:
            return description;
        case 4:
            return imageLink;
        case 5:
            return link;
        case 6:
            return name;
        case 7:
            return socialName;
        case 8:
            return socialURL;
        }
        return null;
    }

    public int getPropertyCount()
    {
        // Nine, one for each field and for each case in getProperty and getPropertyInfo.
        return 9;
    }

    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
    {
        switch (index)
        {
        case 0:
            // BOOLEAN_CLASS pairs with the Boolean returned at index 0 of getProperty; every other
            // index is a STRING_CLASS.
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "active";
            break;
        case 1:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "callBackURL";
            break;
        case 2:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "caption";
            break;
        case 3:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "description";
            break;
        case 4:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "imageLink";
            break;
        case 5:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "link";
            break;
        case 6:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "name";
            break;
        case 7:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "socialName";
            break;
        case 8:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "socialURL";
            break;
        }
    }

    /**
     * Reads the same field that getProperty returns at index 0.
     */
    public boolean isActive()
    {
        return active;
    }

    /**
     * Changes what getProperty returns at index 0 on the next serialization; unlike setProperty,
     * this does store the value.
     */
    public void setActive(boolean active)
    {
        this.active = active;
    }

    public String getCallBackURL()
    {
        return callBackURL;
    }

    /**
     * Accepts null without checks, after which getProperty index 1 returns null.
     */
    public void setCallBackURL(String callBackURL)
    {
        this.callBackURL = callBackURL;
    }

    public String getCaption()
    {
        return caption;
    }

    /**
     * Writes the field that is read at index 2 of getProperty.
     */
    public void setCaption(String caption)
    {
        this.caption = caption;
    }

    public String getDescription()
    {
        return description;
    }

    /**
     * Writes the field that is read at index 3 of getProperty.
     */
    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getImageLink()
    {
        return imageLink;
    }

    /**
     * Writes the field that is read at index 4 of getProperty.
     */
    public void setImageLink(String imageLink)
    {
        this.imageLink = imageLink;
    }

    public String getLink()
    {
        return link;
    }

    /**
     * Writes the field that is read at index 5 of getProperty.
     */
    public void setLink(String link)
    {
        this.link = link;
    }

    public String getName()
    {
        return name;
    }

    /**
     * Writes the field that is read at index 6 of getProperty.
     */
    public void setName(String name)
    {
        this.name = name;
    }

    public String getSocialName()
    {
        return socialName;
    }

    /**
     * Writes the field that is read at index 7 of getProperty.
     */
    public void setSocialName(String socialName)
    {
        this.socialName = socialName;
    }

    public String getSocialURL()
    {
        return socialURL;
    }

    /**
     * Writes the field that is read at index 8 of getProperty.
     */
    public void setSocialURL(String socialURL)
    {
        this.socialURL = socialURL;
    }

    public void setProperty(int index, Object value)
    {
        // Values are only read from the SoapObject constructor.
    }
}
