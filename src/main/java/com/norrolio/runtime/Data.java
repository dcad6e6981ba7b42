package com.norrolio.runtime;

import com.norrolio.support.MemorySupport;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Helper class for reading UTF strings from and writing UTF strings to a binary data stream.
 */
public class Data
{
	private Data(){}

	public static final String readUTF(ByteBuffer buffer) throws Exception
	{
		// A zero length is read as a marker followed by the real length, so an empty string cannot
		// be stored as a single zero.
		int len = buffer.getShort();
		if ( len == 0)
			len = buffer.getShort();
		byte[] chars = new byte[len];
		buffer.get(chars);
		String text = new String(chars, "UTF-8");
		
		MemorySupport.release(chars);
		
		return text;
	}

	public static final void writeUTF(ByteBuffer buffer, String text) throws Exception
	{
		byte[] bytes = text.getBytes("UTF-8");
        // Writes a four-byte length; readUTF reads two-byte lengths, so the two do not form a
        // matching pair.
        buffer.putInt(bytes.length);
		buffer.put(bytes);
		
		MemorySupport.release(bytes);
	}


    /**
     * Copies the bytes up to the buffer's current position into a new array.
     */
    public static final byte[] toByteArray(ByteBuffer bb) {
        // Rewinds to zero and then reads len bytes, leaving the position back where it was.
        int len = bb.position();
        ((Buffer) bb).position(0);
        byte[] result = new byte[len];
        bb.get(result);
        return result;
    }
}
