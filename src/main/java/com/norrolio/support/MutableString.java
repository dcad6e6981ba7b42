/*
 * Growable character buffer for building text without intermediate strings. It appends strings,
 * other MutableStrings, decimal ints and fixed-point values, and supports prefix and index
 * searches over the filled part. position counts the filled chars; chars past it are stale.
 * appendChar is the single write path and grows the array so a free slot remains after every
 * write. resetToNew rewinds position for pooled reuse but keeps the buffer.
 */
package com.norrolio.support;

import LorlaTro.tools.SuperMath;

public class MutableString implements IPoolable {
	private final static int DEFAULT_CAPACITY = 16;
	private final static int MAX_DECIMAL_DIGITS_IN_INT = 10;
	private int position;
	private char[] buffer;
	/**
	 * Scratch space for int digits, created on first use and kept across calls.
	 */
	private char[] intBuffer;
	
	public MutableString() {
		this(DEFAULT_CAPACITY);
	}
	
	public MutableString(int capacity){
		buffer = new char[capacity];
		position = 0;
	}

	private void destroy(){
		MemorySupport.release(buffer);
		buffer = null;
		if (intBuffer != null){	
			MemorySupport.release(intBuffer);
			intBuffer = null;
		}
	}
	
	public MutableString append(String text){
		return append(text, 0);
	}
	
	public MutableString append(String text, int startIndex){
		return append(text, startIndex, text.length());
	}
		
	/**
	 * Copies chars from startIndex up to but not including endIndex, then passes text to
	 * releaseStringIfNotInConstPool, so callers hand the string over.
	 */
	public MutableString append(String text, int startIndex, int endIndex){
		for (int i=startIndex; i<endIndex; i++){
			appendChar(text.charAt(i));
		}
		MemorySupport.releaseStringIfNotInConstPool(text);
		return this;
	}
	public MutableString append(MutableString text){
		return append(text, 0);
	}
	
	public MutableString append(MutableString text, int startIndex){
		return append(text, startIndex, text.length());
	}
		
	/**
	 * Unlike the String overload, the source is left untouched.
	 */
	public MutableString append(MutableString text, int startIndex, int endIndex){
		for (int i=startIndex; i<endIndex; i++){
			appendChar(text.charAt(i));
		}
		return this;
	}
	
	public MutableString append(int value){
		if (value == 0){
			appendChar('0');
		}
		else{
			if (value < 0){
				appendChar('-');
				value = -value;
			}
			if (intBuffer == null){
				intBuffer = new char[MAX_DECIMAL_DIGITS_IN_INT];
			}
			char[] intbuf = intBuffer;
			// Writes all ten slots lowest digit first, padding the high ones with '0'; e.g. 305
			// gives 5,0,3,0,...,0.
			for (int i=0; i<intbuf.length; i++){
				intbuf[i] = (char)((value % 10) + '0');
				value = value / 10;
			}
			int highestDigitIndex = intbuf.length;
			while(intbuf[--highestDigitIndex] == '0');
			for (int i=highestDigitIndex; i>=0; i--){
				appendChar(intbuf[i]);
			}
		}
		return this;
	}
	
	
    // appends a fixed-point value (2880 units per integer) with up to two decimals
    public MutableString appendPrecised(int precised){
    	boolean sign = (precised < 0);
		int abs = SuperMath.abs(precised);

		// 2880 units make one whole. E.g. 2870 gives integer 0 and fraction 287000, remainder 1880
		// >= 1440, so it rounds up to 100, which carries to integer 1, fraction 0, printed as 1.
		int integer = abs/2880;
		int fraction = abs%2880;
		fraction *= 100;
		if (fraction%2880 >= 1440){
		    fraction += 2879;
		}
		fraction /= 2880;		

		if (fraction == 100){
		    integer++;
		    fraction = 0;
		}
		if (sign){
		    appendChar('-');
		}
		append(integer);
    	if (fraction > 0){
    		// Hundredths below 10 need a leading zero: fraction 5 prints .05.
    		if (fraction < 10){
    			appendChar('.');
    			appendChar('0');
        		append(fraction);
    		}
    		else if (fraction < 100)
    		{
    			appendChar('.');
        		append(fraction);    			
    		}
    	}
    	return this;
    }
	
	public int length(){
		return position;
	}
	
	public boolean startsWith(String text){
		return startsWith(text, 0);
	}
	
	public boolean startsWith(String text, int startIndex){
		boolean result = false;
		int len = text.length();
		// Compares only when enough filled chars remain; an empty text matches at any startIndex
		// up to position.
		if (position - startIndex >= len){
			char[] buf = buffer;
			int i=0;
			for (; i<len; i++){
				if (buf[startIndex + i] != text.charAt(i)){
					break;
				}
			}
			if (i == len){
				result = true;
			}
		}
		return result;
	}

	/**
	 * Only rewinds: buffer and intBuffer keep their size and old chars.
	 */
	public void resetToNew() {
		position = 0;
	}

	/**
	 * Reads the raw array, so index must stay below length() to get current content.
	 */
	public char charAt(int index){
		return buffer[index];
	}

	public int indexOf(char c)
	{
		return indexOf(c, 0);
	}
	public int indexOf(char c, int startIndex)
	{
		char[] buf = buffer;
		int i;
		for (i = startIndex; i < position; i++)
		{
			if (buf[i] == c) break;
		}
		if (i == position)
		{
			i = -1;
		}
		return i;
	}
	
	public int indexOf(String s)
	{
		return indexOf(s, 0);
	}
	
	public int indexOf(String s, int startIndex){
		int i;
		// Tries each start with startsWith; returns the first match, or -1 when none matches.
		for (i=startIndex; i<position; i++){
			if (startsWith(s, i)){
				break;
			}
		}
		if (i == position){
			i = -1;
		}
		return i;
	}

	@Override public String toString() {
		return new String(buffer, 0, position);
	}

	private void appendChar(char c) {
		char[] buf = buffer;
		buf[position++] = c;
		// Grows to 2n+1 as soon as the array fills, e.g. 16 to 33, so the next write always has
		// room.
		if (position == buf.length) {
			char[] temp = new char[(buf.length * 2) + 1];
			System.arraycopy(buf, 0, temp, 0, buf.length);
			MemorySupport.release(buffer);
			buffer = temp;
		}
	}
}
