package com.calnono.pos.cloud.config.printers;

import java.util.ArrayList;

import org.w3c.dom.Node;

/**
 * One printed line of a receipt template (a Line element) and its text pieces. Attributes:
 * type (what decides whether and how the line prints, default "Line"), align (left, center,
 * right), fontColor (red or black), reverse (true for white on black), value (data of the line,
 * such as the text of a custom QR code) and for (a comma list of takeout, delivery, dinein,
 * readyfor, otheritems: the line prints only for those orders; without it, for every order).
 */
public class ReceiptLineXmlNodeBean implements PrinterReceiptNodeInterface {

	private String type = "Line";
	private String value;
	private boolean alignLeft;
	private boolean alignCenter;
	private boolean alignRight;
	private boolean redFont;
	private boolean whiteBlackReverseOn;
	private boolean takeout;
	private boolean delivery;
	private boolean dineIn;
	private boolean readyFor;
	private boolean otherItems;
	private ArrayList<ReceiptTextXmlNodeBean> children = new ArrayList<ReceiptTextXmlNodeBean>();

	void setType(Node typeNode) {
		if (typeNode != null) {
			this.type = typeNode.getNodeValue();
		}
	}

	void setValue(Node valueNode) {
		if (valueNode != null) {
			this.value = valueNode.getNodeValue();
		}
	}

	void setAlign(Node alignNode) {
		if (alignNode != null) {
			String align = alignNode.getNodeValue();
			this.alignLeft = align.equalsIgnoreCase("left");
			this.alignCenter = align.equalsIgnoreCase("center");
			this.alignRight = align.equalsIgnoreCase("right");
		}
	}

	void setFontColor(Node fontColorNode) {
		this.redFont = fontColorNode != null && fontColorNode.getNodeValue().equalsIgnoreCase("red");
	}

	void setReverse(Node reverseNode) {
		this.whiteBlackReverseOn = reverseNode != null && reverseNode.getNodeValue().equalsIgnoreCase("true");
	}

	void setFor(Node forNode) {
		if (forNode != null) {
			for (String saleType : forNode.getNodeValue().split(",")) {
				saleType = saleType.trim();
				this.takeout |= saleType.equalsIgnoreCase("takeout");
				this.delivery |= saleType.equalsIgnoreCase("delivery");
				this.dineIn |= saleType.equalsIgnoreCase("dinein");
				this.readyFor |= saleType.equalsIgnoreCase("readyfor");
				this.otherItems |= saleType.equalsIgnoreCase("otheritems");
			}
		}
	}

	void addChild(ReceiptTextXmlNodeBean child) {
		this.children.add(child);
	}

	public String getType() {
		return this.type;
	}

	public String getValue() {
		return this.value;
	}

	public ArrayList<ReceiptTextXmlNodeBean> getChildren() {
		return this.children;
	}

	public boolean isAlignLeft() {
		return this.alignLeft;
	}

	public boolean isAlignCenter() {
		return this.alignCenter;
	}

	public boolean isAlignRight() {
		return this.alignRight;
	}

	public boolean isRedFont() {
		return this.redFont;
	}

	public boolean isWhiteBlackReverseOn() {
		return this.whiteBlackReverseOn;
	}

	public boolean isTakeout() {
		return this.takeout;
	}

	public boolean isDelivery() {
		return this.delivery;
	}

	public boolean isDineIn() {
		return this.dineIn;
	}

	public boolean isReadyFor() {
		return this.readyFor;
	}

	public boolean isOtherItems() {
		return this.otherItems;
	}

	/**
	 * @return true when the line names no order kind, so it prints for every order
	 */
	public boolean isNoType() {
		return !(this.takeout || this.delivery || this.dineIn || this.readyFor || this.otherItems);
	}
}
