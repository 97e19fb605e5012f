package com.calnono.pos.cloud.config.printers;

import java.util.ArrayList;

/**
 * A Payments element of a receipt template: its Line children are printed for the payments of the order, once per payment.
 */
public class PaymentsXmlNodeBean implements PrinterReceiptNodeInterface {

	private ArrayList<ReceiptLineXmlNodeBean> children = new ArrayList<ReceiptLineXmlNodeBean>();

	void addChild(ReceiptLineXmlNodeBean child) {
		this.children.add(child);
	}

	public ArrayList<ReceiptLineXmlNodeBean> getChildren() {
		return this.children;
	}
}
