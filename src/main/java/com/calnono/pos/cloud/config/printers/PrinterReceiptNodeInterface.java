package com.calnono.pos.cloud.config.printers;

/**
 * Marks every object read from a receipt template: the root node, the line, text and cut nodes,
 * and the section nodes (menu items, payments, redemptions ...).
 */
public interface PrinterReceiptNodeInterface {
}
