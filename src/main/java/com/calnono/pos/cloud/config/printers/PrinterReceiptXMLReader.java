/*
 * Loads a receipt template into a DOM Document and turns it into node beans that the print code
 * walks. getInstance parses on the first request for an id and caches the Document; a fresh reader
 * is returned on every call. getRootNode reads the Receipt root's attributes once per id into a
 * cached ReceiptNode. getXMLObjects rebuilds the line, cut and section beans on every call. Both
 * caches are static and shared by all readers, and purgeCustomPrintMap clears the four custom ids
 * from both.
 */
package com.calnono.pos.cloud.config.printers;

import android.content.Context;

import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.services.CloudSystemAttributesBean;
import com.calnono.pos.handheld.R;

import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Reads a receipt template: a raw XML resource (res/raw/registerreceipt ...) or, for the ids
 * -9001 to -9004, the store's custom print 1 to 4 from the system attributes (the register
 * receipt when that is blank). Parsed documents and root nodes are cached per id; the sync drops
 * the custom ones when new settings arrive.
 *
 * Template form: a Receipt root (attributes copies, deliveryCopies, takeoutCopies, dineInCopies,
 * webCopies, maxItemsPerCheck, type1 to type4, see ReceiptNode) holding, in print order, Line
 * and CutPaper elements and the sections MenuItems, BevItems, Payments, OtherItems,
 * GiftCertsRedemption, CreditRedemption, DiscountRedemption, each holding Line elements. A Line
 * (see ReceiptLineXmlNodeBean) holds Text elements (see ReceiptTextXmlNodeBean: attributes type,
 * align, length, indentation, indentFirstLine, bold, italic, underline, doubleHeight,
 * doubleWidth, fontColor; the element text is the content).
 */
public class PrinterReceiptXMLReader {

	/**
	 * Parsed templates keyed by the id passed to getInstance: either a raw resource id or one of
	 * -9001 to -9004. The map is concurrent because it is static and shared by every reader.
	 */
	public static Map<Integer, Document> xmlDocMap = new ConcurrentHashMap<Integer, Document>();
	/**
	 * Keyed by the id the caller passes to getRootNode, not by the document. A caller must pass
	 * the same id it gave getInstance, or it gets a root node built from a different template.
	 */
	public static Map<Integer, ReceiptNode> xmlRootNodeMap = new ConcurrentHashMap<Integer, ReceiptNode>();

	private final Document document;

	private PrinterReceiptXMLReader(Document document) {
		this.document = document;
	}

	/**
	 * Returns a new reader on every call, but each reader for one id shares the one cached
	 * Document.
	 */
	public static PrinterReceiptXMLReader getInstance(Context context, int resID) {
		Document document = xmlDocMap.get(resID);
		if (document == null) {
			try {
				DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
				// Only the four custom ids read the system attributes; for example -9002 reads
				// custom print 2. Every other negative id gets null here and falls back to the
				// register receipt.
				String custom = (resID <= -9001 && resID >= -9004) ? getCustomPrint(context, resID) : null;
				// A null or all-blank custom print falls through to the raw resource. Example:
				// -9003 with a blank customPrint3 parses R.raw.registerreceipt and caches it under
				// -9003 until purgeCustomPrintMap runs.
				if (custom != null && custom.trim().length() > 0) {
					document = builder.parse(new InputSource(new StringReader(custom.trim())));
				} else {
					InputStream in = context.getResources().openRawResource(resID < 0 ? R.raw.registerreceipt : resID);
					try {
						document = builder.parse(in);
					} finally {
						// Closed in finally, so the resource stream is released even when parsing
						// throws.
						in.close();
					}
				}
			} catch (Exception e) {
				// Nothing is cached on failure, so the next call for this id tries to parse again.
				throw new IllegalStateException("receipt template " + resID + " unreadable", e);
			}
			xmlDocMap.put(resID, document);
		}
		return new PrinterReceiptXMLReader(document);
	}

	private static String getCustomPrint(Context context, int resID) {
		// With no stored system attributes, null is returned and the caller uses the register
		// receipt.
		CloudSystemAttributesBean attrs = SQLDatabaseHelper.getHelper(context).getSystemAttributes();
		if (attrs == null) {
			return null;
		}
		switch (resID) {
		case -9001:
			return attrs.getCustomPrint1();
		case -9002:
			return attrs.getCustomPrint2();
		case -9003:
			return attrs.getCustomPrint3();
		// Only ids from -9001 to -9004 reach this switch, so the default branch is -9004.
		default:
			return attrs.getCustomPrint4();
		}
	}

	/**
	 * Drops the cached custom print templates so the next print reads them again.
	 */
	public static void purgeCustomPrintMap() {
		// Runs over the four custom ids, -9004 to -9001; cached raw-resource templates stay in
		// both maps.
		for (int resID = -9004; resID <= -9001; resID++) {
			xmlDocMap.remove(resID);
			xmlRootNodeMap.remove(resID);
		}
	}

	public ReceiptNode getRootNode(int resID) {
		ReceiptNode rootNode = xmlRootNodeMap.get(resID);
		if (rootNode == null) {
			// getNamedItem returns null for an absent attribute, and that null is passed on to the
			// ReceiptNode setters as is.
			NamedNodeMap attrs = document.getDocumentElement().getAttributes();
			rootNode = new ReceiptNode();
			rootNode.setCopies(attrs.getNamedItem("copies"));
			rootNode.setDeliveryCopies(attrs.getNamedItem("deliveryCopies"));
			rootNode.setTakeoutCopies(attrs.getNamedItem("takeoutCopies"));
			rootNode.setDineInCopies(attrs.getNamedItem("dineInCopies"));
			rootNode.setWebCopies(attrs.getNamedItem("webCopies"));
			rootNode.setMaxItemsPerCheck(attrs.getNamedItem("maxItemsPerCheck"));
			rootNode.setType1(attrs.getNamedItem("type1"));
			rootNode.setType2(attrs.getNamedItem("type2"));
			rootNode.setType3(attrs.getNamedItem("type3"));
			rootNode.setType4(attrs.getNamedItem("type4"));
			// The same ReceiptNode object is handed to every later caller with this id, until it
			// is purged.
			xmlRootNodeMap.put(resID, rootNode);
		}
		return rootNode;
	}

	/**
	 * @return fresh node objects for the template's elements, in document order (callers may
	 *         change them while printing)
	 */
	public ArrayList<PrinterReceiptNodeInterface> getXMLObjects() {
		// Unlike the root node, these beans are built anew on each call, so changes a caller makes
		// while printing do not reach the next print.
		ArrayList<PrinterReceiptNodeInterface> objects = new ArrayList<PrinterReceiptNodeInterface>();
		for (Element element : elements(document.getDocumentElement())) {
			String name = element.getTagName();
			// Tag names are matched ignoring case, and child elements with any other name are
			// skipped. Every child of a section element is read as a Line, whatever its own tag.
			if (name.equalsIgnoreCase("Line")) {
				objects.add(readLine(element));
			} else if (name.equalsIgnoreCase("CutPaper")) {
				objects.add(new CutPaperXmlNodeBean());
			} else if (name.equalsIgnoreCase("MenuItems")) {
				MenuItemsXmlNodeBean section = new MenuItemsXmlNodeBean();
				for (Element line : elements(element))
					section.addChild(readLine(line));
				objects.add(section);
			} else if (name.equalsIgnoreCase("BevItems")) {
				BevItemsXmlNodeBean section = new BevItemsXmlNodeBean();
				for (Element line : elements(element))
					section.addChild(readLine(line));
				objects.add(section);
			} else if (name.equalsIgnoreCase("Payments")) {
				PaymentsXmlNodeBean section = new PaymentsXmlNodeBean();
				for (Element line : elements(element))
					section.addChild(readLine(line));
				objects.add(section);
			} else if (name.equalsIgnoreCase("OtherItems")) {
				OtherItemsXmlNodeBean section = new OtherItemsXmlNodeBean();
				for (Element line : elements(element))
					section.addChild(readLine(line));
				objects.add(section);
			} else if (name.equalsIgnoreCase("GiftCertsRedemption")) {
				GiftCertsRedemptionXmlNodeBean section = new GiftCertsRedemptionXmlNodeBean();
				for (Element line : elements(element))
					section.addChild(readLine(line));
				objects.add(section);
			} else if (name.equalsIgnoreCase("CreditRedemption")) {
				CreditRedemptionXmlNodeBean section = new CreditRedemptionXmlNodeBean();
				for (Element line : elements(element))
					section.addChild(readLine(line));
				objects.add(section);
			} else if (name.equalsIgnoreCase("DiscountRedemption")) {
				DiscountRedemptionXmlNodeBean section = new DiscountRedemptionXmlNodeBean();
				for (Element line : elements(element))
					section.addChild(readLine(line));
				objects.add(section);
			}
		}
		return objects;
	}

	/**
	 * Every child element of the Line becomes a text piece, whatever its tag. getTextContent joins
	 * all the text below that element.
	 */
	private static ReceiptLineXmlNodeBean readLine(Element element) {
		ReceiptLineXmlNodeBean line = new ReceiptLineXmlNodeBean();
		NamedNodeMap attrs = element.getAttributes();
		line.setType(attrs.getNamedItem("type"));
		line.setValue(attrs.getNamedItem("value"));
		line.setAlign(attrs.getNamedItem("align"));
		line.setFontColor(attrs.getNamedItem("fontColor"));
		line.setReverse(attrs.getNamedItem("reverse"));
		line.setFor(attrs.getNamedItem("for"));
		for (Element textElement : elements(element)) {
			NamedNodeMap textAttrs = textElement.getAttributes();
			ReceiptTextXmlNodeBean text = new ReceiptTextXmlNodeBean();
			text.setType(textAttrs.getNamedItem("type"));
			text.setAlign(textAttrs.getNamedItem("align"));
			text.setLength(textAttrs.getNamedItem("length"));
			text.setIndentation(textAttrs.getNamedItem("indentation"));
			text.setIndentFirstLine(textAttrs.getNamedItem("indentFirstLine"));
			text.setBold(textAttrs.getNamedItem("bold"));
			text.setItalic(textAttrs.getNamedItem("italic"));
			text.setUnderline(textAttrs.getNamedItem("underline"));
			text.setDoubleHeight(textAttrs.getNamedItem("doubleHeight"));
			text.setDoubleWidth(textAttrs.getNamedItem("doubleWidth"));
			text.setFontColor(textAttrs.getNamedItem("fontColor"));
			text.setContent(textElement.getTextContent());
			line.addChild(text);
		}
		return line;
	}

	/**
	 * Keeps only element nodes, in document order, dropping the whitespace text and comment nodes
	 * that lie between elements.
	 */
	private static ArrayList<Element> elements(Element parent) {
		ArrayList<Element> list = new ArrayList<Element>();
		NodeList nodes = parent.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
				list.add((Element) nodes.item(i));
			}
		}
		return list;
	}
}
