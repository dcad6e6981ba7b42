/*
 * IOException subtype that SafeHttpClient throws to refuse requests while roaming.
 */
package norrolio.common.utils;

import java.io.IOException;

public class RoamingException extends IOException {

	private static final long serialVersionUID = 1L;

	public RoamingException(String detailMessage) {
		super(detailMessage);
	}

}
