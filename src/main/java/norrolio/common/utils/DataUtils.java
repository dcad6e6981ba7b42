/*
 * Byte and hex helpers plus an RC4 keystream generator. hexEncode writes each byte, offset by 128,
 * as two hex digits with spaces between them, and hexDecode undoes that offset, so the two
 * round-trip only with each other.
 */
package norrolio.common.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Scanner;

public class DataUtils {
	public static String hexEncode(byte[] data) {
		StringBuilder builder = new StringBuilder();

		for (int i = 0; i < data.length; i++) {
			// Shifts signed bytes into 0..255: -128 gives 00, 0 gives 80, and 127 gives ff.
			int b = data[i] + 128;
			builder.append(AndroidUtils.usFormat("%02x", (int) (b & 255)));
			if (i < data.length - 1)
				builder.append(" ");
		}

		return builder.toString();
	}

	public static byte[] hexDecode(String s) {
		Scanner scan = new Scanner(s);

		ByteArrayOutputStream res = new ByteArrayOutputStream();

		byte[] b = new byte[1];

		while (scan.hasNext()) {
			// Undoes the offset, so 80 gives 0 and 00 gives -128; tokens are read as base-16 ints
			// separated by whitespace.
			b[0] = (byte) ((scan.nextInt(16) & 255) - 128);
			try {
				res.write(b);
			} catch (IOException e) {
			}
		}

		return res.toByteArray();
	}

	/**
	 * Call schedule with a key before next; each call to next advances the shared state and
	 * returns one keystream byte in 0..255.
	 */
	public static class RC4 {
		private final short _state[] = new short[256];
		private int _i = 0, _j = 0;

		public void schedule(byte[] key, boolean discardFirstKeyBytes) {

			short j1 = 0, j2 = 0;

			for (short i = 0; i < 256; ++i) {
				_state[i] = i;
			}

			for (int i = 0; i < 256; ++i) {
				// An empty key makes i % key.length throw ArithmeticException.
				final short keyValue = (short) (key[i % key.length] & 255);
				j1 = (short) ((_state[i] + j1 + keyValue) % 256);
				j2 = _state[j1];
				_state[j1] = _state[i];
				_state[i] = j2;
			}

			_i = 0;
			_j = 0;

			// Optionally discards the first 16 keystream bytes.
			if (discardFirstKeyBytes) {
				for (int i = 0; i < 16; ++i)
					next();
			}
		}

		public int next() {
			short j1, j2;

			_i = (_i + 1) % 256;
			_j = (_j + _state[(int) _i]) % 256;
			j1 = _state[(int) _i];
			_state[(int) _i] = _state[(int) _j];
			_state[(int) _j] = j1;
			j2 = _state[(int) ((_state[(int) _i] + _state[(int) _j]) % 256)];
			return j2;
		}
	}
}
