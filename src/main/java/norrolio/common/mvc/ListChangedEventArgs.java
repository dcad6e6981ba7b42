/*
 * Describes a change to an observed list, which readable repositories send to their observers. It
 * carries the action, the starting position, the count and the affected items.
 */
package norrolio.common.mvc;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import norrolio.gameconsole.common.EventArgs;

public class ListChangedEventArgs extends EventArgs {
	private int mPosition;
	private Action mAction;
	private int mCount;
	private Collection<?> mAffectedObject;
	
	public <T> ListChangedEventArgs(Action action, int position, int count, Collection<T> affectedObjects) {
		mPosition = position;
		mAction = action;
		mCount = count;
		mAffectedObject = affectedObjects;
	}

	public <T> ListChangedEventArgs(Action action, int index, T affectedObject) {
		// Wraps the single item in a one-element list, so count is 1 and getFirstAffected returns
		// it.
		this(action, index, 1, Arrays.asList(affectedObject));
	}
	
	public Action getAction() {
		return mAction;
	}
	
	public int getPosition() {
		return mPosition;
	}

	public int getCount() {
		return mCount;
	}

	public <T> T getFirstAffected() {
        // The cast is unchecked, so a wrong T fails only where the result is used.
        final Collection<T>  affectedObject = (Collection<T>) mAffectedObject;
        final Iterator<T> itr = affectedObject.iterator();
        // An empty collection makes next throw NoSuchElementException.
        return itr.next();
	}

	public <T> Collection<T> getAffected() {
        final Collection<T>  affectedObject = (Collection<T>) mAffectedObject;
        return affectedObject;
	}
	
	public static enum Action {
		Add,
		Remove,
		Update,
		Clear,
		Refresh
	}
}
