/*
 * Holds one node of a singly linked chain of int keys and user data, with a recursive chain clone
 * and a reset for reuse.
 */
package com.norrolio.runtime;

import com.norrolio.sdk.social.SocialDbAbstract;
import com.norrolio.support.IPoolable;

public class IntSocialUserDataEntry implements IPoolable
{
    
    protected IntSocialUserDataEntry clone() {
	IntSocialUserDataEntry entry = new IntSocialUserDataEntry();
	entry.hash = hash;
	entry.key = key;
	entry.value = value;
	// Each following node is cloned too, while values stay shared.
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
    public SocialDbAbstract.SocialUserData value;
    public IntSocialUserDataEntry next;
}
