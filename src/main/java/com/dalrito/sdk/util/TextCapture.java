/*
 * Accumulates text captured by ChunkedTextMatcher and decides when it is complete. terminators
 * doubles as state: non-null while waiting, null once done or when none were given. getResult()
 * returns the text only in that null state.
 */
package com.dalrito.sdk.util;

public class TextCapture {

	StringBuilder text = new StringBuilder();
	private String[] terminators;

	TextCapture(String[] terminators) {
		this.terminators = terminators;
	}

	public String getResult() {
		return terminators == null ? text.toString() : null;
	}

	final boolean finishOnTerminator() {
		if (terminators != null) {
			for(String terminator : terminators) {
				// Terminators are tried in array order, and the text is cut after the last
				// occurrence anywhere, prefix included. For example, "a;b." with {";", "."} keeps
				// "a;".
				int pos = text.lastIndexOf(terminator);

				if (pos > -1) {
					// Set the buffer length to clear out anything past the terminator...
					text.setLength(pos + terminator.length());

					// Release the terminators, and mark this text as being fully captured...
					terminators = null;

					return true;
				}
			}
			
			return false;
		}
		else {
			// No terminators - end of text is the terminator...
			return true;
		}
	}

}
