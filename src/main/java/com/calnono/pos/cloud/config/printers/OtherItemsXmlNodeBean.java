package com.calnono.pos.cloud.config.printers;

import java.util.ArrayList;

/**
 * A OtherItems element of a receipt template: its Line children are printed for the items being made at other stations, once per item.
 */
public class OtherItemsXmlNodeBean implements PrinterReceiptNodeInterface {

	private ArrayList<ReceiptLineXmlNodeBean> children = new ArrayList<ReceiptLineXmlNodeBean>();

	void addChild(ReceiptLineXmlNodeBean child) {
		this.children.add(child);
	}

	public ArrayList<ReceiptLineXmlNodeBean> getChildren() {
		return this.children;
	}
}
