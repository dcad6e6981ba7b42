/*
 * Wraps an ArrayList behind AbstractList, so every structural change goes through add(int, T) or
 * remove(int) and raises one notification. The inherited add(T), clear and removeAll go through
 * these two, so bulk changes raise one event per element. set is not overridden, so it throws
 * UnsupportedOperationException.
 */
package norrolio.common.mvc;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * A list that tells its observers about every add and remove, reporting its owner as
 * the source.
 */
public class ObservableList<T> extends AbstractList<T> implements IObservable<ListChangedEventArgs> {

	private final List<T> mItems = new ArrayList<T>();
	private final BaseObservable<ListChangedEventArgs> mObservable;

	public ObservableList(IObservable<ListChangedEventArgs> owner) {
		mObservable = new BaseObservable<ListChangedEventArgs>(owner);
	}

	@Override
	public void registerObserver(IObserver<ListChangedEventArgs> observer) {
		mObservable.registerObserver(observer);
	}

	@Override
	public void unregisterObserver(IObserver<ListChangedEventArgs> observer) {
		mObservable.unregisterObserver(observer);
	}

	@Override
	public T get(int index) {
		return mItems.get(index);
	}

	@Override
	public int size() {
		return mItems.size();
	}

	@Override
	public void add(int index, T element) {
		mItems.add(index, element);
		// modCount lets the iterators inherited from AbstractList detect changes made during
		// iteration and throw ConcurrentModificationException.
		modCount++;
		// Observers are told after the change, so they already see the element at index.
		mObservable.notifyObservers(new ListChangedEventArgs(ListChangedEventArgs.Action.Add, index, element));
	}

	@Override
	public T remove(int index) {
		T removed = mItems.remove(index);
		modCount++;
		mObservable.notifyObservers(new ListChangedEventArgs(ListChangedEventArgs.Action.Remove, index, removed));
		return removed;
	}
}
