package com.calnono.pos.cloud.config.printers;

import java.util.ArrayList;

/**
 * A BevItems element of a receipt template: its Line children are printed for the beverage items of the order (classification codes 1 to 8), once per item.
 */
public class BevItemsXmlNodeBean implements PrinterReceiptNodeInterface {

	private ArrayList<ReceiptLineXmlNodeBean> children = new ArrayList<ReceiptLineXmlNodeBean>();

	void addChild(ReceiptLineXmlNodeBean child) {
		this.children.add(child);
	}

	public ArrayList<ReceiptLineXmlNodeBean> getChildren() {
		return this.children;
	}
}
