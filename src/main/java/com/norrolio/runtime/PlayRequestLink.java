/*
 * One node of a PlayRequestList holding a PlayRequest between next and prev; owner names its list,
 * and resetToNew clears all four fields.
 */
package com.norrolio.runtime;

import com.norrolio.support.IPoolable;

import platforms.base.ResourceManager.PlayRequest;

public class PlayRequestLink implements IPoolable
{

	public PlayRequestLink next;
	public PlayRequestLink prev;
	public PlayRequest object;
	public PlayRequestList owner;
	
	@Override
	public void resetToNew()
	{
		owner = null;
		next = null;
		prev = null;
		object = null;
	}

}
