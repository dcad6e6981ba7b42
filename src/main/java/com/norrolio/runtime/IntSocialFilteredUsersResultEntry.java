/*
 * Holds one node of a singly linked chain: a stored hash, an int key, a value and the next node;
 * clone copies the whole remaining chain, and resetToNew clears the node for reuse.
 */
package com.norrolio.runtime;

import com.norrolio.sdk.social.SocialDbAbstract;
import com.norrolio.support.IPoolable;

public class IntSocialFilteredUsersResultEntry implements IPoolable
{
    protected IntSocialFilteredUsersResultEntry clone() {
	IntSocialFilteredUsersResultEntry entry = new IntSocialFilteredUsersResultEntry();
	entry.hash = hash;
	entry.key = key;
	entry.value = value;
	// Recursion copies every following node, so the copy has its own chain but shares the same
	// value objects.
	entry.next = (next != null) ? next.clone() : null;
	return entry;
    }

	public void resetToNew()
	{
		key = 0xCCCCCCCC;
		value = null;
		next = null;
	}

    public int hash;
    public int key;
    public SocialDbAbstract.SocialFilteredUsersResultAbstract value;
    public IntSocialFilteredUsersResultEntry next;
}
