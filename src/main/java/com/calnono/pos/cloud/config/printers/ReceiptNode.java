/*
 * Holds one printer receipt configuration read from XML: how many copies to print overall and per
 * order type (delivery, takeout, dine-in, web), a maximum item count per check, and up to four
 * order-type names. Each setter takes a DOM Node and reads its getNodeValue. It keeps the current
 * value when the node is null. For the counts, it also keeps the current value when
 * MobileUtils.isANumber rejects the text. The supports methods match a fixed lower-case type name
 * against the four stored names, ignoring case, and a configuration with no names accepts every
 * type.
 */
package com.calnono.pos.cloud.config.printers;

import com.calnono.pos.cloud.utils.MobileUtils;

import org.w3c.dom.Node;

public class ReceiptNode implements PrinterReceiptNodeInterface {

    /**
     * Every copy count starts at 1 and stays there unless its setter receives a node whose value
     * MobileUtils.isANumber accepts.
     */
    private int copies = 1;
    private int deliveryCopies = 1;
    private int takeoutCopies = 1;
    private int dineInCopies = 1;
    private int webCopies = 1;
    /**
     * Default kept until setMaxItemsPerCheck stores a numeric node value.
     */
    private int maxItemsPerCheck = 1000000000;
    /**
     * Becomes true only when setCopies stores a numeric value, so callers can tell a configured
     * copy count from the default 1, even when both are 1.
     */
    private boolean numOfCopiesPresent;
    /**
     * Order-type names; null means unset, and when all four are null supportsType accepts any
     * type.
     */
    private String type1;
    private String type2;
    private String type3;
    private String type4;

    public ReceiptNode() {
        this.numOfCopiesPresent = false;
        this.type1 = null;
        this.type2 = null;
        this.type3 = null;
        this.type4 = null;
    }

    /**
     * @return the type1
     */
    public String getType1() {
        return this.type1;
    }

    /**
     * @param typeNode the type1 to set
     */
    public void setType1(Node typeNode) {
        // A null node leaves type1 as it was; a node whose getNodeValue is null stores null, which
        // counts as unset in supportsType.
        if (typeNode != null) {
            this.type1 = typeNode.getNodeValue();
        }
    }

    /**
     * @return the type2
     */
    public String getType2() {
        return this.type2;
    }

    /**
     * @param typeNode the type2 to set
     */
    public void setType2(Node typeNode) {
        if (typeNode != null) {
            this.type2 = typeNode.getNodeValue();
        }
    }

    /**
     * @return the type3
     */
    public String getType3() {
        return this.type3;
    }

    /**
     * @param type3Node the type3 to set
     */
    public void setType3(Node type3Node) {
        if (type3Node != null) {
            this.type3 = type3Node.getNodeValue();
        }
    }

    /**
     * @return the type4
     */
    public String getType4() {
        return this.type4;
    }

    /**
     * @param type4Node the type4 to set
     */
    public void setType4(Node type4Node) {
        if (type4Node != null) {
            this.type4 = type4Node.getNodeValue();
        }
    }

    /**
     * @return the deliveryCopies
     */
    public int getDeliveryCopies() {
        return this.deliveryCopies;
    }

    /**
     * @param deliveryCopiesNode the deliveryCopies to set
     */
    public void setDeliveryCopies(Node deliveryCopiesNode) {
        if (deliveryCopiesNode != null) {
            // The text is parsed only after the isANumber check; otherwise deliveryCopies keeps
            // its earlier value, such as the default 1. The other count setters follow the same
            // rule.
            String nodeValue = deliveryCopiesNode.getNodeValue();
            if (MobileUtils.isANumber(nodeValue)) {
                this.deliveryCopies = Integer.valueOf(nodeValue).intValue();
            }
        }
    }

    /**
     * @return the maxItemsPerCheck
     */
    public int getMaxItemsPerCheck() {
        return this.maxItemsPerCheck;
    }

    /**
     * @param maxItemsPerCheckNode the maxItemsPerCheck to set
     */
    public void setMaxItemsPerCheck(Node maxItemsPerCheckNode) {
        if (maxItemsPerCheckNode != null) {
            String nodeValue = maxItemsPerCheckNode.getNodeValue();
            if (MobileUtils.isANumber(nodeValue)) {
                this.maxItemsPerCheck = Integer.valueOf(nodeValue).intValue();
            }
        }

    }

    /**
     * @return the takeoutCopies
     */
    public int getTakeoutCopies() {
        return this.takeoutCopies;
    }

    /**
     * @param takeoutCopiesNode the takeoutCopies to set
     */
    public void setTakeoutCopies(Node takeoutCopiesNode) {
        if (takeoutCopiesNode != null) {
            String nodeValue = takeoutCopiesNode.getNodeValue();
            if (MobileUtils.isANumber(nodeValue)) {
                this.takeoutCopies = Integer.valueOf(nodeValue).intValue();
            }
        }

    }

    /**
     * @return the dineInCopies
     */
    public int getDineInCopies() {
        return this.dineInCopies;
    }

    /**
     * @param dineInCopiesNode the dineInCopies to set
     */
    public void setDineInCopies(Node dineInCopiesNode) {
        if (dineInCopiesNode != null) {
            String nodeValue = dineInCopiesNode.getNodeValue();
            if (MobileUtils.isANumber(nodeValue)) {
                this.dineInCopies = Integer.valueOf(nodeValue);
            }
        }
    }

    /**
     * @return the webCopies
     */
    public int getWebCopies() {
        return this.webCopies;
    }

    /**
     * @param webCopiesNode the webCopies to set
     */
    public void setWebCopies(Node webCopiesNode) {
        if (webCopiesNode != null) {
            String nodeValue = webCopiesNode.getNodeValue();
            if (MobileUtils.isANumber(nodeValue)) {
                this.webCopies = Integer.valueOf(nodeValue);
            }
        }
    }

    /**
     * @return the copies
     */
    public int getCopies() {
        return this.copies;
    }

    /**
     * @param copiesNode the copies to set
     */
    public void setCopies(Node copiesNode) {
        if (copiesNode != null) {
            String nodeValue = copiesNode.getNodeValue();
            if (MobileUtils.isANumber(nodeValue)) {
                // Setting the flag in the same step as the count keeps isNumberOfCopiesPresent
                // false whenever the copies node was missing or not numeric.
                this.copies = Integer.valueOf(nodeValue).intValue();
                this.numOfCopiesPresent = true;
            }
        }
    }

    public boolean isNumberOfCopiesPresent() {
        return this.numOfCopiesPresent;
    }

    /**
     * Matching uses equalsIgnoreCase, so type1 = "Takeout" with the other three null makes
     * supportsTakeout true and supportsDelivery false, while all four null makes every supports
     * method return true.
     */
    private boolean supportsType(String type) {
        // If the node doesn't have any types in it then we have to assume you can
        // support all sale types
        boolean noTypes = (this.type1 == null && this.type2 == null && this.type3 == null && this.type4 == null);
        // The null check has to come before equalsIgnoreCase because the call is made on the
        // stored name, which may be unset.
        boolean isType1 = (noTypes || (this.type1 != null && this.type1.equalsIgnoreCase(type)));
        boolean isType2 = (noTypes || (this.type2 != null && this.type2.equalsIgnoreCase(type)));
        boolean isType3 = (noTypes || (this.type3 != null && this.type3.equalsIgnoreCase(type)));
        boolean isType4 = (noTypes || (this.type4 != null && this.type4.equalsIgnoreCase(type)));

        return isType1 || isType2 || isType3 || isType4;
    }

    /**
     * The lower-case names passed by these four methods are what the XML type values must equal,
     * ignoring case, for a match.
     */
    public boolean supportsTakeout() {
        return this.supportsType("takeout");
    }

    public boolean supportsDineIn() {
        return this.supportsType("dinein");
    }

    public boolean supportsDelivery() {
        return this.supportsType("delivery");
    }

    public boolean supportsWeb() {
        return this.supportsType("web");
    }

}
