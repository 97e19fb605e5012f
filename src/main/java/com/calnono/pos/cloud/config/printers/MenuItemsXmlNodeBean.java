package com.calnono.pos.cloud.config.printers;

import java.util.ArrayList;

/**
 * A MenuItems element of a receipt template: its Line children are printed for the menu items of the order (or of the current check part), once per item.
 */
public class MenuItemsXmlNodeBean implements PrinterReceiptNodeInterface {

	private ArrayList<ReceiptLineXmlNodeBean> children = new ArrayList<ReceiptLineXmlNodeBean>();

	void addChild(ReceiptLineXmlNodeBean child) {
		this.children.add(child);
	}

	public ArrayList<ReceiptLineXmlNodeBean> getChildren() {
		return this.children;
	}
}
