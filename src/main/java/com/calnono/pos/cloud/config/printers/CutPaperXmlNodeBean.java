package com.calnono.pos.cloud.config.printers;

/**
 * A CutPaper element of a receipt template: the paper is cut (partial cut) at this point.
 */
public class CutPaperXmlNodeBean implements PrinterReceiptNodeInterface {
}
