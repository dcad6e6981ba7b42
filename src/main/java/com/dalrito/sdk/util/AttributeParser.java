/*
 * Pulls quoted attribute values out of tag text and decodes the five standard XML entities.
 */
package com.dalrito.sdk.util;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads name="value" (or name='value') pairs of an XML tag's attribute text. A repeated name
 * keeps its last value.
 */
public class AttributeParser {
	/**
	 * A name starts with a letter, '_' or ':'. A value must be quoted, so a pair like a=1 is
	 * skipped.
	 */
	private static final Pattern ATTRIBUTE = Pattern.compile("([A-Za-z_:][-A-Za-z0-9_:.]*)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)')");

	public static HashMap<String, String> parse(String xmlAttrs) {
		HashMap<String, String> result = new HashMap<String, String>();
		Matcher m = ATTRIBUTE.matcher(xmlAttrs);
		while (m.find()) {
			// Group 2 holds a double-quoted value and group 3 a single-quoted one. An empty value
			// "" is non-null and kept.
			String value = m.group(2) != null ? m.group(2) : m.group(3);
			result.put(m.group(1), unescape(value));
		}
		return result;
	}

	private static String unescape(String value) {
		// "&amp;" is replaced last, so "&amp;lt;" becomes "&lt;" and not "<".
		return value.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
	}
}
