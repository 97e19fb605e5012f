package com.calnono.pos.cloud.config.printers;

import java.util.ArrayList;

/**
 * A GiftCertsRedemption element of a receipt template: its Line children are printed for the gift certificate redemptions of the order, once per redemption.
 */
public class GiftCertsRedemptionXmlNodeBean implements PrinterReceiptNodeInterface {

	private ArrayList<ReceiptLineXmlNodeBean> children = new ArrayList<ReceiptLineXmlNodeBean>();

	void addChild(ReceiptLineXmlNodeBean child) {
		this.children.add(child);
	}

	public ArrayList<ReceiptLineXmlNodeBean> getChildren() {
		return this.children;
	}
}
