/*
 * A hash-chain node mapping a registered animation key to an int, carrying its hash and next link.
 * clone copies the rest of the chain recursively but shares the key. resetToNew clears key and
 * next for pooling, puts a fixed constant in value and leaves hash untouched.
 */
package com.norrolio.runtime;

import com.norrolio.scripting.GameEngineBindingsAbstract;
import com.norrolio.support.IPoolable;

public class RegisteredAnimationIntEntry implements IPoolable
{
	public int hash;
	public GameEngineBindingsAbstract.RegisteredAnimation key;
	public int value;
	public RegisteredAnimationIntEntry next;

	@Override
	protected RegisteredAnimationIntEntry clone()
	{
		final RegisteredAnimationIntEntry entry = new RegisteredAnimationIntEntry();
		entry.hash = hash;
		entry.key = key;
		entry.value = value;
		entry.next = next != null ? next.clone() : null;
		return entry;
	}

	public void resetToNew() {
		key = null;
		value = 0xCCCCCCCC;
		next = null;
	}
}
