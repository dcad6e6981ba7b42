/*
 * Escapes text as it would appear inside a Java string literal.
 */
package norrolio.gameconsole.common;

/**
 * Escapes strings the way a Java string literal writes them.
 */
public class StringEscapeUtils {

	public static String escapeJava(String s) {
		if (s == null) {
			return null;
		}
		// The extra 8 chars leave room for a few escapes before the builder has to grow.
		StringBuilder sb = new StringBuilder(s.length() + 8);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '"': sb.append("\\\""); break;
			case '\\': sb.append("\\\\"); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			case '\t': sb.append("\\t"); break;
			case '\b': sb.append("\\b"); break;
			case '\f': sb.append("\\f"); break;
			default:
				if (c < 32 || c > 0x7f) {
					sb.append(String.format("\\u%04X", (int) c));
				} else {
					sb.append(c);
				}
			}
		}
		return sb.toString();
	}
}
