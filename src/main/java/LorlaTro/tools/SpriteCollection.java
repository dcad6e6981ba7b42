/*
 * Keeps a pooled group of sprites in a BasicSpriteIntCowList, whose Context number lets each
 * sprite find its own link to this group through hasGroupLink and getGroupLink. resetToNew clears
 * the list and stamps a fresh context from a static counter shared by every instance; the
 * constructor assigns none. A sprite counts as live when it is non-null, attached and not dying,
 * and only live sprites are returned or counted.
 */
package LorlaTro.tools;

import com.norrolio.runtime.BasicSpriteIntCowList;
import com.norrolio.runtime.BasicSpriteLink;
import com.norrolio.runtime.BasicSpriteLinkIterator;
import com.norrolio.runtime.SpriteCollectionPool;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

public final class SpriteCollection implements IPoolable {
	public final static int INSTANCE_PROPRETY_TAG = 0x80000000;

	public final static SpriteCollectionPool Pool;

	private static int sCurrentContext = 0;

	private BasicSpriteIntCowList mySpriteList;

	static {
		Pool = new SpriteCollectionPool(100, 1000);
	}

	public SpriteCollection() {
		mySpriteList = new BasicSpriteIntCowList(2);
	}

	private void destroy() {
		MemorySupport.release(mySpriteList);
		mySpriteList = null;
	}

	public int getCount() {
		return mySpriteList.getSize();
	}

	public BasicSpriteLinkIterator getSpriteIterator() {
		return mySpriteList.linkIterator();
	}

	public final static boolean isSpriteAlive(BasicSprite sp) {
		return sp != null && sp.IsAttached && !sp.IsDying;
	}

	/**
	 * Returns the first live sprite, or null for an empty list or one with no live sprite; when it
	 * leaves early with items still ahead, the iterator is first passed to doneIterating.
	 */
	public BasicSprite retrieveFirstSprite() {
		BasicSpriteLinkIterator iter = mySpriteList.linkIterator();
		BasicSprite sprite;
		while (iter.hasNext()) {
			sprite = iter.next();
			if (!isSpriteAlive(sprite)) {
				continue;
			}
			if (iter.hasNext()) {
				mySpriteList.doneIterating(iter);
			}
			return sprite;
		}
		return null;
	}

	/**
	 * A sprite with no link for this group's context is left alone, so removing a non-member does
	 * nothing.
	 */
	public void remove(BasicSprite toRemove) {
		BasicSpriteLink linkToRemove = toRemove
				.getGroupLink(mySpriteList.Context);
		if (linkToRemove != null) {
			mySpriteList.unlink(linkToRemove);
		}
	}

	public void clear() {
		mySpriteList.clear();
	}

	public int countValidSprites() {
		int legalCount = 0;
		BasicSpriteLinkIterator spriteIter = getSpriteIterator();
		while (spriteIter.hasNext()) {
			BasicSprite currentSprite = spriteIter.next();
			if (currentSprite != null && currentSprite.IsAttached
					&& !currentSprite.IsDying)
				legalCount++;
		}
		return legalCount;
	}

	/**
	 * Adds a sprite to this group, unless it is already in it.
	 */
	public void addSprite(BasicSprite sp) {
		if (!sp.hasGroupLink(mySpriteList.Context))
			mySpriteList.pushBack(sp);
	}

	/**
	 * Adds an sprite array to this group .
	 */
	public void addSprite(BasicSprite[] sprites) {
		int len = sprites.length;
		for (int i = 0; i < len; i++) {
			addSprite(sprites[i]);
		}
	}

	public int getContext() {
		return mySpriteList.Context;
	}

	public void resetToNew() {
		mySpriteList.clear();
		// The high bit is always set, so counter values 0 and 1 give contexts 0x80000000 and
		// 0x80000001, and each reset gets a context unused by earlier resets.
		mySpriteList.Context = INSTANCE_PROPRETY_TAG | sCurrentContext++;
	}
}
