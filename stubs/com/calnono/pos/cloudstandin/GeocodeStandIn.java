/*
 * Stand-in for Google's geocoding service (maps/api/geocode/xml), which the app asks for the
 * coordinates of a customer's address (MobileMapUtil) and which can't be had. Served by the cloud
 * stand-in's HTTP server at /maps/api/geocode/xml: it reads the address the app sends
 * ("number street,cityState,zip"), finds the street of that name and zip code among the store's
 * streets (store.xml, each with the latitude and longitude of the street) and answers a
 * GeocodeResponse with that location; an address on no such street gets status ZERO_RESULTS.
 */
package com.calnono.pos.cloudstandin;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import org.w3c.dom.Element;

final class GeocodeStandIn {
	private GeocodeStandIn() {
	}

	/** The GeocodeResponse for the request's query (its parameter address), from the store's streets. */
	static String answer(String rawQuery, List<Element> streets) throws UnsupportedEncodingException {
		String address = "";
		for (String p : (rawQuery == null ? "" : rawQuery).split("&")) {
			if (p.startsWith("address=")) {
				address = URLDecoder.decode(p.substring(8), "UTF-8").trim();
			}
		}
		if (address.length() == 0) {
			return response("INVALID_REQUEST", "");
		}
		String[] parts = address.split(",");
		String street = parts[0].trim().replaceFirst("^\\d+\\S*\\s+", ""); // without the house number
		String zip = parts.length > 2 ? parts[parts.length - 1].trim().replaceFirst("^0+", "") : "";
		for (Element s : streets) {
			if (s.getAttribute("streetName").equalsIgnoreCase(street) && s.getAttribute("zipCode").equals(zip)
					&& !"true".equals(s.getAttribute("isDeleted")) && s.getAttribute("latitude").length() > 0) {
				return response("OK", "<result><type>street_address</type><formatted_address>" + esc(parts[0].trim() + ", "
						+ (parts.length > 2 ? parts[1].trim() + " " : "") + parts[parts.length - 1].trim()) + "</formatted_address>"
						+ "<geometry><location><lat>" + Double.parseDouble(s.getAttribute("latitude")) + "</lat><lng>"
						+ Double.parseDouble(s.getAttribute("longitude")) + "</lng></location>"
						+ "<location_type>GEOMETRIC_CENTER</location_type></geometry></result>");
			}
		}
		return response("ZERO_RESULTS", "");
	}

	private static String response(String status, String results) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><GeocodeResponse><status>" + status + "</status>" + results + "</GeocodeResponse>";
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
