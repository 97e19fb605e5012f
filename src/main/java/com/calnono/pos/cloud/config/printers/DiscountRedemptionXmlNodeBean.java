package com.calnono.pos.cloud.config.printers;

import java.util.ArrayList;

/**
 * A DiscountRedemption element of a receipt template: its Line children are printed for the discounts of the order, once per discount.
 */
public class DiscountRedemptionXmlNodeBean implements PrinterReceiptNodeInterface {

	private ArrayList<ReceiptLineXmlNodeBean> children = new ArrayList<ReceiptLineXmlNodeBean>();

	void addChild(ReceiptLineXmlNodeBean child) {
		this.children.add(child);
	}

	public ArrayList<ReceiptLineXmlNodeBean> getChildren() {
		return this.children;
	}
}
