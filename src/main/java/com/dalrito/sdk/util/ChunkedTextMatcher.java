/*
 * Searches text from a Reader kept in a fixed ring of reusable char arrays, so a match can span
 * adjacent chunks without holding the whole input. readChunk() rotates the oldest array to the
 * end, refills it, and feeds the new text to every pending TextCapture. beginCapture() scans the
 * chunks buffered so far for a prefix and starts a capture there. A capture is seeded with all
 * buffered text from the match onward and joins the pending list only if no terminator is already
 * present. So beginCapture() finds nothing before the first readChunk(), and later reads keep
 * extending the capture.
 */
package com.dalrito.sdk.util;

import java.io.IOException;
import java.io.Reader;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Allows searching an input stream in chunks for sequences of characters. The
 * chunks are re-used. The chunk size can be set so that any specified search
 * string will fit in the size of two chunks (e.g. chunk size > len(search string)).
 * Matching is case sensitive.
 */
public class ChunkedTextMatcher {

	// A cyclic buffer of character chunks. The text being searched
	// has to fit entirely within (chunks.length * (# characters read)),
	// so that the search string can't cross over more than this many chunks.
	private final char[][] chunks;
	/**
	 * chunkLengths[i] is the number of valid chars in chunks[i]; slots past it hold stale data
	 * from an earlier read and are never scanned. Both arrays are always shuffled together.
	 */
	private final int[] chunkLengths;

	// Any text captures still in progress. Each will be continuously
	// updated with input text until it reaches a terminator condition.
	private LinkedList pending = new LinkedList();

	/**
	 * Creates a ChunkedTextMatcher with the specified number of character chunks,
	 * each of the specified size. There should be > 0 chunks, with each chunk
	 * big enough that the maximum length of any target search strings can
	 * hang off the end of at most <chunkCount> - 1 chunks. E.g. for a chunk count
	 * of 2, the target string must have a length <= charCount
	 *
	 * @param chunkCount The number of character chunks (1 or more chunkCount)
	 * @param charCount A nonzero number of characters to apply to each chunk.
	 */
	public ChunkedTextMatcher(int chunkCount, int charCount) {
		this.chunks = new char[chunkCount][];
		this.chunkLengths = new int[chunkCount];

		for (int i = 0; i < chunkCount; i++) {
			chunks[i] = new char[charCount];
			chunkLengths[i] = 0;
		}
	}

	/**
	 * Creates a ChunkedTextMatcher with a default of 2 chunks and 32k of text each.
	 */
	public ChunkedTextMatcher() {
		this(2, 1024 * 32);
	}

	/**
	 * Reads the next chunk of characters from the Reader.
	 *
	 * @param reader The Reader to grab text from.
	 * @return true, if there is probably more text to read, false if not.
	 */
	public boolean readChunk(Reader reader) throws IOException {
		int i, end = chunkLengths.length - 1;

		boolean moreAvailable = true;

		// Cycle over if the last slot has data in it...
		char[] lastChunk = null;

		// Rotation happens only once the last slot holds data, so the first read lands in the last
		// slot and earlier slots stay at length 0. With 2 chunks: read 1 fills chunks[1]; read 2
		// moves that text to chunks[0] and reuses the old chunks[0] array as chunks[1] for the new
		// text.
		if (chunkLengths[end] > 0) {
			lastChunk = chunks[0];
			
			for (i = 1; i < chunks.length; i++) {
				chunks[i - 1] = chunks[i];
				chunkLengths[i - 1] = chunkLengths[i];
			}

			chunks[end] = lastChunk;
			chunkLengths[end] = 0;
		}

		// Read the text...
		chunkLengths[end] = reader.read(chunks[end]);

		// The -1 that Reader.read returns at end of input is stored as 0, so the scanning loops,
		// which compare against chunkLengths, see an empty slot.
		if (chunkLengths[end] == -1) {
			chunkLengths[end] = 0;
			moreAvailable = false;
		}
		else {
			// Update any pending character update.
			Iterator iter = pending.iterator();
			TextCapture candidate;
			
			while (iter.hasNext()) {
				candidate = (TextCapture)iter.next();
				
				// Only the newly read chunk is appended, because each capture already holds all
				// text up to the previous read.
				candidate.text.append(chunks[end], 0, chunkLengths[end]);

				// A capture that now contains a terminator is trimmed and dropped from pending. At
				// end of input nothing is appended or checked, so captures still waiting on a
				// terminator stay pending.
				if (candidate.finishOnTerminator()) {
					iter.remove();
				}
			}
		}

		return moreAvailable;
	}

	/**
	 * Starts capturing text characters into a Capture object.
	 * @param prefix The prefix to try to match. If nonempty, capturing starts where this
	 *               prefix is first found in the text, including the prefix. If empty, start
	 *               capturing from the start of the buffered text.
	 * @param terminators If there is a list of strings in this array, it is one of
	 *        these strings that is going to terminate the capture, e.g. stop appending
	 *        text to the capture when one of these terminator strings is reached.
	 *        If the array is null, the only terminator is the end of input.
	 * @return The capture object that captured text is added to, or null if the prefix
	 *         wasn't found.
	 */
	public TextCapture beginCapture(String prefix, String[] terminators) {
		// Scans from the oldest buffered text forward, so the earliest occurrence of prefix wins.
		// Empty chunks are skipped through their zero length, and null is returned when nothing
		// matches.
		int i, charIndex;

		TextCapture targetCapture = null;

		outer:
		for (i = 0; i < chunks.length; i++) {
			charIndex = 0;

			while (charIndex < chunkLengths[i]) {
				// Cases 1, 2 and 3 are MATCH_YES, MATCH_NO and MATCH_MODRQ.
				switch (matchesAt(prefix, i, charIndex)) {
					case 1:
						// Found a matching start. Grab the rest...
						targetCapture = new TextCapture(terminators);

						// The capture starts at the prefix itself. For example, chunk "xxABCyy"
						// with prefix "ABC" matching at index 2 appends "ABCyy", and then every
						// later chunk whole.
						targetCapture.text.append(chunks[i], charIndex, chunkLengths[i] - charIndex);

						// Grab all successive chunks...
						for(++i; i < chunks.length; ++i) {
							targetCapture.text.append(chunks[i], 0, chunkLengths[i]);
						}

						// See if this is the entire content there is, add to the pending list if not.
						if (!targetCapture.finishOnTerminator()) {
							pending.add(targetCapture);
						}

						break outer;

					case 2: // Keep looking in this chunk...
						++charIndex;
						break;

					// Stopping is enough here: a partial match ran out of buffered text, and any
					// later start position has even fewer characters left, so it could not
					// complete either.
					case 3: // Can't match. Give up...
						break outer;
				}
			}
		}

		return targetCapture;
	}

	/**
	 * Checks to see if the target string matches at the character provided, or runs off
	 * the end of the chunk into the next chunk.
	 * @param target The target string to try to match
	 * @param chunkIndex The index of a chunk to check (base 0)
	 * @param charIndex The index of the character within that chunk to check.
	 * @return MATCH_YES, if it matches, MATCH_NO if not and MATCH_MODRQ if there is a partial
	 * match that runs off the end of the last chunk and so can't be decided yet.
	 */
	private int matchesAt(String target, int chunkIndex, int charIndex) {
		int i;

		// An empty target matches at once, which is how an empty prefix captures from the first
		// buffered character.
		if (target.length() == 0) return MATCH_YES;

		i = 0;

		// Walks the target across chunk boundaries, moving to the next chunk when charIndex passes
		// its valid length, so a prefix split as "AB" | "C" over two chunks still matches.
		while (chunkIndex < chunks.length) {
			if (charIndex >= chunkLengths[chunkIndex]) {
				++chunkIndex;
				charIndex = 0;

				continue;
			}

			if (target.charAt(i) != chunks[chunkIndex][charIndex]) {
				return MATCH_NO;
			}

			if (++i >= target.length()) {
				// Success!
				return MATCH_YES;
			}

			++charIndex;
		}

		// Reached when every buffered character from the start position matched but the target is
		// longer.
		return MATCH_MODRQ; // The partial match ran off the end of the buffered chunks.
	}

	// matchesAt() return codes
	private final static int MATCH_YES = 1;
	private final static int MATCH_NO = 2;
	private final static int MATCH_MODRQ = 3;

}
