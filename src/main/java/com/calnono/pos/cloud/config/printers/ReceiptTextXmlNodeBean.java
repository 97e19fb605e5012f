/*
 * Carries the formatting of one piece of receipt text read from an XML node: alignment, style
 * flags, length, indentation, font color and the text itself. Each setter takes a DOM Node and
 * stores its raw string. In the same call it derives the boolean or int that the is... and
 * getInt... getters return, so the two forms agree only when changed through these setters. The
 * constructor fills the defaults that every unset attribute falls back to. copy duplicates an
 * instance so it can be changed independently, and adjustIndentation shifts the derived
 * indentation after parsing.
 */
package com.calnono.pos.cloud.config.printers;

import com.calnono.pos.cloud.utils.MobileUtils;

import org.w3c.dom.Node;

/**
 * This class is a bean/helper class for the receipt text pulled from the xml file
 * that is within a single xml node.
 */
public class ReceiptTextXmlNodeBean implements PrinterReceiptNodeInterface {

    /**
     * Derived flags; those not set in the constructor start false, so right and center alignment,
     * bold, italic, double size and underline stay off until a setter turns them on.
     */
    private boolean isRightAlign;
    private boolean isBold;
    private boolean isItalic;
    private boolean isLeftAlign;
    private boolean isCenterAlign;
    private boolean isDoubleHeight;
    private boolean isDoubleWidth;
    private boolean isIndentFirstLine;
    private boolean isUnderLine;

    /**
     * Raw attribute strings as read from the XML, kept alongside the derived booleans and ints.
     */
    private String align; // Valid values: left, right, center
    private String type;
    private String length;
    private String doubleHeight;
    private String doubleWidth;
    private String bold;
    private String italic;
    private String underline;
    private String content;
    private String indentation;
    private String indentFirstLine;
    private String fontColor; // Valid options: black or red

    /**
     * Parsed forms of length and indentation; both start at 0 and change only on numeric input or,
     * for indentation, through adjustIndentation.
     */
    private int intLength;
    private int intIndentation;

    private boolean isBlackFont;
    private boolean isRedFont;

    // Use to set defaults
    public ReceiptTextXmlNodeBean() {
        // The string defaults and the derived defaults are set to agree: left alignment, black
        // font and indent-first-line are all on, matching "left", "black" and "true".
        this.align = "left";
        this.type = "String";
        this.length = null;
        this.doubleHeight = "false";
        this.doubleWidth = "false";
        this.bold = "false";
        this.italic = "false";
        this.underline = "false";
        this.content = "";
        this.indentation = null;
        this.fontColor = "black";
        this.indentFirstLine = "true";
        this.isLeftAlign = true;
        this.isIndentFirstLine = true;
        this.intLength = 0;
        this.intIndentation = 0;
        this.isBlackFont = true;
        this.isRedFont = false;
    }

    /**
     * @return the align
     */
    public String getAlign() {
        return this.align;
    }

    /**
     * @param alignNode the align to set
     */
    public void setAlign(Node alignNode) {
        // The node value must be non-null because equalsIgnoreCase is called on it. All three
        // alignment flags are recomputed, so a value outside left, right and center, such as
        // "justify", clears all of them.
        if (alignNode != null) {
            this.align = alignNode.getNodeValue();
            
            this.isRightAlign = this.align.equalsIgnoreCase("right");
            this.isLeftAlign = this.align.equalsIgnoreCase("left");
            this.isCenterAlign = this.align.equalsIgnoreCase("center");
        }
    }

    /**
     * @return the type
     */
    public String getType() {
        return this.type;
    }

    /**
     * @param typeNode the type to set
     */
    public void setType(Node typeNode) {
        if (typeNode != null) {
            this.type = typeNode.getNodeValue();
        }
    }

    /**
     * @return the bold
     */
    public String getBold() {
        return this.bold;
    }

    /**
     * @param boldNode the bold to set
     */
    public void setBold(Node boldNode) {
        if (boldNode != null) {
            this.bold = boldNode.getNodeValue();
            
            // Only "true", in any case, sets the flag; any other text such as "yes" or "1" clears
            // it. The underline, italic, double-size and indent-first-line setters follow the same
            // rule.
            this.isBold = this.bold.equalsIgnoreCase("true");
        }
    }

    /**
     * @return the isIndentFirstLine
     */
    public boolean isIndentFirstLine() {
        return isIndentFirstLine;
    }

    /**
     * @return the indentFirstLine
     */
    public String getIndentFirstLine() {
        return indentFirstLine;
    }

    /**
     * @param indentFirstLineNode the indentFirstLine to set
     */
    public void setIndentFirstLine(Node indentFirstLineNode) {
        if (indentFirstLineNode != null) {
            this.indentFirstLine = indentFirstLineNode.getNodeValue();
            
            this.isIndentFirstLine = this.indentFirstLine.equalsIgnoreCase("true");
        }
    }

    /**
     * @return the doubleHeight
     */
    public String getDoubleHeight() {
        return doubleHeight;
    }

    /**
     * @param doubleHeightNode the doubleHeight to set
     */
    public void setDoubleHeight(Node doubleHeightNode) {
        if (doubleHeightNode != null) {
            this.doubleHeight = doubleHeightNode.getNodeValue();
            
            this.isDoubleHeight = this.doubleHeight.equalsIgnoreCase("true");
        }
    }

    /**
     * @return the doubleWidth
     */
    public String getDoubleWidth() {
        return doubleWidth;
    }

    /**
     * @param doubleWidthNode the doubleWidth to set
     */
    public void setDoubleWidth(Node doubleWidthNode) {
        if (doubleWidthNode != null) {
            this.doubleWidth = doubleWidthNode.getNodeValue();
            
            this.isDoubleWidth = this.doubleWidth.equalsIgnoreCase("true");
        }
    }

    /**
     * @return the italic
     */
    public String getItalic() {
        return this.italic;
    }

    /**
     * @param italicNode the italic to set
     */
    public void setItalic(Node italicNode) {
        if (italicNode != null) {
            this.italic = italicNode.getNodeValue();
            
            this.isItalic = this.italic.equalsIgnoreCase("true");
        }
    }

    /**
     * @return the length
     */
    public String getLength() {
        return this.length;
    }

    /**
     * @param lengthNode the length to set
     */
    public void setLength(Node lengthNode) {
        if (lengthNode != null) {
            this.length = lengthNode.getNodeValue();
            
            // The raw string is stored even when it isn't numeric, and then intLength keeps its
            // previous value: "abc" leaves length as "abc" and intLength at 0.
            if (MobileUtils.isANumber(this.length)) {
                this.intLength = Integer.valueOf(this.length).intValue();
            }
        }
    }

    /**
     * @return the indentation
     */
    public String getIndentation() {
        return this.indentation;
    }

    /**
     * @param indentationNode the indentation to set
     */
    public void setIndentation(Node indentationNode) {
        if (indentationNode != null) {
            this.indentation = indentationNode.getNodeValue();
            
            if (MobileUtils.isANumber(this.indentation)) {
                // As with length, a non-numeric indentation string is stored while intIndentation
                // keeps its earlier value.
                this.intIndentation = Integer.valueOf(this.indentation).intValue();
            }
        }
    }

    /**
     * Changes only the int indentation, not the indentation string, and applies no bounds. An
     * intIndentation of 2 adjusted by 4 gives 6, and a negative argument reduces it.
     */
    public void adjustIndentation(int additionalIndentBy) {
        this.intIndentation = this.intIndentation + additionalIndentBy;
    }

    /**
     * @return the underline
     */
    public String getUnderline() {
        return underline;
    }

    /**
     * @param underlineNode the underline to set
     */
    public void setUnderline(Node underlineNode) {
        if (underlineNode != null) {
            this.underline = underlineNode.getNodeValue();
            
            this.isUnderLine = this.underline.equalsIgnoreCase("true");
        }
    }
    /**
     * @return the content
     */
    public String getContent() {
        return this.content;
    }

    /**
     * @param content the content to set
     */
    public void setContent(String content) {
        // Content is set from a plain string rather than a Node and is stored as given, including
        // null.
        this.content = content;
    }

    /**
     * @return the isRightAlign
     */
    public boolean isRightAlign() {
        return isRightAlign;
    }

    /**
     * @return the intLength
     */
    public int getIntLength() {
        return intLength;
    }

    /**
     * @return the intIndentation
     */
    public int getIntIndentation() {
        return intIndentation;
    }

    /**
     * @return the isBold
     */
    public boolean isBold() {
        return isBold;
    }

    /**
     * @return the isDoubleHeight
     */
    public boolean isDoubleHeight() {
        return isDoubleHeight;
    }

    /**
     * @return the isDoubleWidth
     */
    public boolean isDoubleWidth() {
        return isDoubleWidth;
    }

    /**
     * @return the isItalic
     */
    public boolean isItalic() {
        return isItalic;
    }

    /**
     * @return the isLeftAlign
     */
    public boolean isLeftAlign() {
        return isLeftAlign;
    }

    /**
     * @return the isCenterAlign
     */
    public boolean isCenterAlign() {
        return isCenterAlign;
    }

    /**
     * @return the isUnderLine
     */
    public boolean isUnderLine() {
        return isUnderLine;
    }

    public boolean isBlackFont() {
        return this.isBlackFont;
    }

    public boolean isRedFont() {
        return this.isRedFont;
    }

    /**
     * Unlike the other setters, a null node resets the font to black instead of keeping the
     * current color, though the fontColor string is left unchanged. Any value other than "red",
     * ignoring case, such as "blue", selects black. Either way, exactly one of isRedFont and
     * isBlackFont is true after the call.
     */
    protected void setFontColor(Node fontColorNode) {
        if (fontColorNode != null) {
            this.fontColor = fontColorNode.getNodeValue();
            this.isRedFont = this.fontColor.equalsIgnoreCase("red");
            if (this.fontColor.equalsIgnoreCase("red")) {
                this.isRedFont = true;
                this.isBlackFont = false;
            } else {
                this.isRedFont = false;
                this.isBlackFont = true;
            }
        } else {
            this.isBlackFont = true;
            this.isRedFont = false;
        }
    }

    /**
     * Starts from the constructor defaults and then overwrites every field, including derived
     * flags and any adjusted intIndentation. The copy therefore matches this instance, and later
     * setter calls on either object leave the other untouched.
     */
    public ReceiptTextXmlNodeBean copy() {
        ReceiptTextXmlNodeBean node = new ReceiptTextXmlNodeBean();

        node.align = this.align;
        node.type = this.type;
        node.length = this.length;
        node.doubleHeight = this.doubleHeight;
        node.doubleWidth = this.doubleWidth;
        node.bold = this.bold;
        node.italic = this.italic;
        node.underline = this.underline;
        node.content = this.content;
        node.indentation = this.indentation;
        node.indentFirstLine = this.indentFirstLine;
        node.fontColor = this.fontColor;

        node.isRightAlign = this.isRightAlign;
        node.isLeftAlign = this.isLeftAlign;
        node.isCenterAlign = this.isCenterAlign;
        node.isDoubleHeight = this.isDoubleHeight;
        node.isDoubleWidth = this.isDoubleWidth;
        node.isBold = this.isBold;
        node.isIndentFirstLine = this.isIndentFirstLine;
        node.isItalic = this.isItalic;
        node.isUnderLine = this.isUnderLine;

        node.intLength = this.intLength;
        node.intIndentation = this.intIndentation;

        node.isBlackFont = this.isBlackFont;
        node.isRedFont = this.isRedFont;

        return node;
    }

    /**
     * Clears the string fields except indentFirstLine. The boolean and int values are not touched,
     * so the is... and getInt... getters still report the earlier formatting while the cleared
     * string getters return null.
     */
    public void nullify() {
        this.align = null;
        this.type = null;
        this.length = null;
        this.doubleHeight = null;
        this.doubleWidth = null;
        this.bold = null;
        this.italic = null;
        this.underline = null;
        this.content = null;
        this.indentation = null;
        this.fontColor = null;
    }

}
