package com.norrolio.render.gl;

import LorlaTro.AbstractCanvas;
import LorlaTro.tools.SuperMath;
import LorlaTro.tools.TextUtils;
import LorlaTro.tools.collision.OrientedBox;
import LorlaTro.tools.collision.Point;

import com.norrolio.platform.Platform;
import com.norrolio.render.Font;
import com.norrolio.render.Graphics;
import com.norrolio.runtime.GLSentenceCache;
import com.norrolio.runtime.GLSentenceDescriptorPool;
import com.norrolio.runtime.GLSentencePurgeStrategy;
import com.norrolio.support.MemorySupport;
import com.norrolio.support.MutableString;

/**
 * OpenGL font implementation handling the sentence cache and using font
 * descriptors.
 */
public class GLFont extends Font {
	// Defines the size of the cache in letters. LETTERS_THRESHOLD will be
	// compared against the total letter
	// count of cached sentences.
	private static final int LETTERS_THRESHOLD = 500;

	/**
	 * Scratch point shared by all GLFont instances; drawNumbers rewrites it for every digit, so it
	 * is only valid until the next digit is drawn.
	 */
	private static final Point sDrawNumbersTempPoint = new Point();
	/**
	 * Scratch box shared by all instances; drawSentence copies the target box into it and moves
	 * its pivot, so the caller's box is never changed.
	 */
	private static final OrientedBox sDrawSentenceTempBox = new OrientedBox();
	private GLSentenceCache mySentenceCache;
	/**
	 * Pool of sentence descriptors; cache evictions and one-off value text hand their descriptors
	 * back here for reuse.
	 */
	private GLSentenceDescriptorPool mSentencePool = new GLSentenceDescriptorPool(
			1000);
	private short myImageId;
	private GLFontDescriptor myGLDesc;

	public GLFont(short fontId) {
		super(fontId);

		myGLDesc = GLRender.getFactory()
				.getGLDescriptors().getGLFontDescriptor(fontId);
		myImageId = myGLDesc.ImageId;

		// The purge strategy counts cached letters rather than entries, so many short sentences
		// and a few long ones fill the cache equally.
		mySentenceCache = new GLSentenceCache(new GLSentencePurgeStrategy() {
			private int myLettersCount = 0;

			@Override
			public void onAdd(int key, GLSentenceDescriptor value) {
				this.myLettersCount += value.SentenceLength;
			}

			@Override
			public void onClear() {
				this.myLettersCount = 0;
			}

			@Override
			public void onRemove(int key, GLSentenceDescriptor value) {
				// A null value has no letters to count and nothing to recycle.
				if (value != null) {
					myLettersCount -= value.SentenceLength;
					// The descriptor goes back to the pool with its sprite still attached, so a
					// later render can refill that sprite instead of allocating a new one.
					mSentencePool.recycle(value);
				}
			}

			@Override
			public boolean canPurge(int key, GLSentenceDescriptor value) {
				// Every entry may be evicted; no sentence is pinned in the cache.
				return true;
			}

			@Override
			public boolean thersholdReached() {
				// Reached once the cached sentences hold 500 or more letters in total.
				return this.myLettersCount >= LETTERS_THRESHOLD;
			}
		}, MemorySupport.IntMemory);
	}

	/**
	 * Empties the sentence cache; through onRemove, evicted descriptors go back to the pool.
	 */
	public void clearCache() {
		this.mySentenceCache.clear();
	}

	@Override
	protected void drawTextFrameLine(Graphics g, MutableString text,
			TextUtils.LineBreak lineBreak, OrientedBox textFrame,
			Point lineOffsetInFrame, boolean isValueText, int argb) {
		// A null line break means the whole text is one line.
		int breakStart = (lineBreak != null) ? lineBreak.BreakStartIndex : 0;
		int breakEnd = (lineBreak != null) ? lineBreak.BreakEndIndex : text
				.length();
		int len = breakEnd - breakStart;
		// An empty line is skipped before any hashing or cache lookup.
		if (len == 0) {
			// Not drawing any sentence to screen
			return;
		}
		// First check for ScreenBox containment
		OrientedBox textFrameBox = textFrame;
		// Lines whose frame lies entirely off screen are dropped before any rendering or caching
		// work.
		if (!textFrameBox.getBoundingAABB().collidesWith(AbstractCanvas.ScreenBox)) {
			// No intersection is found between the current text frame and the
			// screen
			// So we don't draw
			return;
		}
		// This checks the text itself, not the isValueText flag passed in by the caller.
		if (TextUtils.isValueText(text, lineBreak)) {
			// Numbers require a special method of drawing so that character
			// spacing will remain fixed.
			drawNumbers(g, text, lineBreak, textFrame, lineOffsetInFrame, argb);
			return;
		}
		drawSentence(g, text, lineBreak, textFrame, lineOffsetInFrame,
				isValueText, argb);
	}

	/**
	 * Draws one glyph at a time so each digit keeps a fixed advance no matter what its neighbours
	 * are. None of these single-digit sprites is cached.
	 */
	private final void drawNumbers(Graphics g, MutableString text,
			TextUtils.LineBreak lineBreak, OrientedBox targetBox,
			Point sentenceOffsetInBox, int argb) {
		int breakStart = (lineBreak != null) ? lineBreak.BreakStartIndex : 0;
		int breakEnd = (lineBreak != null) ? lineBreak.BreakEndIndex : text
				.length();
		int Space = 0;
		// Space adds up the advances of the digits already drawn. For example, with advances of 5
		// and 6, the third digit starts at 11 * 2880; renderString adds its glyph Offset.
		for (int k = breakStart; k < breakEnd; ++k) {
			char digitChar = text.charAt(k);
			GLFontRenderLetterDescriptor numDes = myGLDesc
					.getGLDrawDescriptor(digitChar);
			// Offsets are converted to fixed point (2880 units per pixel)
			sDrawNumbersTempPoint.assign(sentenceOffsetInBox.X
					+ Space * 2880,
					sentenceOffsetInBox.Y);
			// This should not use the digit cache.
			drawSentence(g, text, targetBox, sDrawNumbersTempPoint, k, k + 1,
					false, true, argb);
			// When a digit has no descriptor, numDes is null and this loop has no fallback.
			Space += numDes.Space;
		}
	}

	private final void drawSentence(Graphics g, MutableString text,
			TextUtils.LineBreak lineBreak, OrientedBox targetBox,
			Point sentenceOffsetInBox, boolean isValueText, int argb) {
		int breakStart = (lineBreak != null) ? lineBreak.BreakStartIndex : 0;
		int breakEnd = (lineBreak != null) ? lineBreak.BreakEndIndex : text
				.length();
		boolean addDashAtLineBeginning = (lineBreak != null) ? lineBreak.AddDash
				: false;
		drawSentence(g, text, targetBox, sentenceOffsetInBox, breakStart,
				breakEnd, addDashAtLineBeginning, isValueText, argb);
	}

	/**
	 * Cached sentences are keyed only by an FNV-1a hash of their characters plus an optional
	 * trailing dash. Two texts whose hashes collide share one sprite.
	 */
	private final void drawSentence(Graphics g, MutableString text,
			OrientedBox targetBox, Point sentenceOffsetInBox, int breakStart,
			int breakEnd, boolean addDashAtLineBeginning, boolean isValueText,
			int argb) {
		// Drawing sprites
		GLSentenceDescriptor sentDes;
		if (!isValueText) {
			// The seed is the same for every sentence, so identical text always gives the same
			// key.
			int hashCode = SuperMath.FNV1a(0);
			for (int k = breakStart; k < breakEnd; ++k) {
				hashCode = SuperMath.FNV1a(hashCode, text.charAt(k));
			}
			if (addDashAtLineBeginning) {
				// The dash is part of the hash, so a line with the dash and the same line without
				// it get separate cache entries.
				hashCode = SuperMath.FNV1a(hashCode, '-');
			}
			sentDes = this.mySentenceCache.get(hashCode);
			if (sentDes == null) {
				// Cache miss: the new descriptor, and its sprite, now belong to the cache until
				// they are purged.
				sentDes = mSentencePool.get();
				sentDes.SentenceLength = (breakEnd - breakStart);
				sentDes.Sprite = renderString(text, sentDes.Sprite, breakStart,
						breakEnd, addDashAtLineBeginning);
				// Render the new sprite and add it to the cache
				// for future use
				MemorySupport.release(this.mySentenceCache.put(hashCode,
						sentDes));
			}
		} else {
			// Draw the passed sprite, without bothering the sentences from
			// cache
			sentDes = mSentencePool.get();
			// Value text skips the cache; its descriptor is used once and recycled at the end of
			// this method.
			sentDes.SentenceLength = (breakEnd - breakStart);
			sentDes.Sprite = renderString(text, sentDes.Sprite, breakStart,
					breakEnd, addDashAtLineBeginning);
		}
		// renderString returns null for an all-whitespace line; nothing is drawn, but the
		// descriptor is still cached or recycled.
		if (sentDes.Sprite != null) {
			GLTexture tex = (GLTexture) Platform.getFactory()
					.getResourceManager().getImage(myImageId, "fonts", true);
			if (tex == null) {
				// A missing font texture is treated as fatal rather than skipped.
				throw new RuntimeException("Invalid font image: " + myImageId);
			}
			// finally draw the sentence to the back buffer, if not null
			sDrawSentenceTempBox.assign(targetBox);
			// Moving the pivot by the line offset places the line inside the frame without
			// changing the frame's transform.
			sDrawSentenceTempBox.setPivot(sDrawSentenceTempBox.PivotX
					- sentenceOffsetInBox.X, sDrawSentenceTempBox.PivotY
					- sentenceOffsetInBox.Y);
			GLRender.getFactory().getBatchPainter()
					.batchBegin(tex, sDrawSentenceTempBox);
			sentDes.Sprite.drawBatched(argb);
			// Each draw fetches the font image and then releases it, so the fetches and releases
			// stay balanced.
			Platform.getFactory().getResourceManager().releaseImage(myImageId);
		}
		if (isValueText) {
			mSentencePool.recycle(sentDes);
		}
	}

	/**
	 * Builds one quad per letter that has a descriptor, filling the sprite passed in when there is
	 * one. Returns null when there are only whitespace characters.
	 */
	private final ImmutableGLSprite renderString(MutableString text,
			ImmutableGLSprite spriteHolder, int breakStart, int breakEnd,
			boolean addDashAtLineBeginning) {
		// determine the number of characters contained by the text in order to
		// allocate enough space
		int numVisibleChars = 0;
		long textLength = breakEnd - breakStart;
		for (int k = 0; k < textLength; ++k) {
			if (!TextUtils.isWhitespace(text.charAt(breakStart + k))) {
				++numVisibleChars;
			}
		}
		if (numVisibleChars == 0) {
			// The entire string is composed of whitespaces, so no sprite will
			// result
			return null;
		}
		// A reused holder keeps the size it was first created with; whether it can fit more quads
		// depends on ImmutableGLSprite.
		if (spriteHolder == null) {
			spriteHolder = new ImmutableGLSprite(numVisibleChars, null);
		}
		int Space = 0;
		int length = (int) textLength;
		// The extra pass draws the dash after the last character, even though it is named as a
		// line-beginning dash.
		for (int k = 0; k < length + (addDashAtLineBeginning ? 1 : 0); ++k) {
			char currentChar;
			if (addDashAtLineBeginning && k == length) {
				currentChar = '-';
			} else {
				currentChar = text.charAt(breakStart + k);
			}
			GLFontRenderLetterDescriptor currentDes = myGLDesc
					.getGLDrawDescriptor(currentChar);
			if (currentDes != null) {
				int realX = Space + currentDes.Offset;
				int quadIndex = spriteHolder.addQuad(realX, 0, currentDes.Width,
						currentDes.Height);
				spriteHolder.mapTexture(quadIndex, currentDes.UStart,
						currentDes.VStart, currentDes.UEnd, currentDes.VEnd);
				Space += currentDes.Space;
			} else {
				// A space is required. It was not found within the font
				// descriptor.
				Space += spaceWidth(currentChar);
			}
		}
		return spriteHolder;
	}
}
