/*
 * Base state for updatable modifiers: an active flag fixed at construction and changed only by
 * subclasses via setActive, plus a frozen flag that starts false.
 */
package LorlaTro.tools.modifier;

import LorlaTro.tools.IUpdatable;

public abstract class AbstractModifier implements IUpdatable {
	private boolean myIsActive;
	private boolean myIsFrozen;

	public AbstractModifier(boolean startActive) {
		myIsActive = startActive;
		myIsFrozen = false;
	}

	public boolean isActive() {
		return myIsActive;
	}

	protected void setActive(boolean isActive) {
		myIsActive = isActive;
	}

	@Override
	public boolean isFrozen() {
		return myIsFrozen;
	}
	
	@Override
	public void setFrozen(boolean frozen) {
		myIsFrozen = frozen;
	}
	
	/**
	 * The base version reports no statistics and returns null.
	 */
	public String getProfilingStatistics() {
		return null;
	}
}
