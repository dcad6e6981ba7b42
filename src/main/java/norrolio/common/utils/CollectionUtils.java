/*
 * Generic list and set helpers: filtering by a Predicate into a new collection of the same kind,
 * mapping a list through a Selector, and comparing two collections element by element in iteration
 * order. Both public where overloads share one private loop that adds each matching element.
 */
package norrolio.common.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CollectionUtils {

	public interface Predicate<T> {
		public boolean accpet(T obj);
	}

	public static interface Selector<T, E> {
		public E select(T obj);
	}

	public static <T> List<T> where(List<T> collection, Predicate<T> predicate) {

		List<T> elementsFound = new ArrayList<T>();
		where(collection, elementsFound, predicate);

		return elementsFound;
	}
	
	public static <T> Set<T> where(Set<T> collection, Predicate<T> predicate) {

		Set<T> elementsFound = new HashSet<T>();
		where(collection, elementsFound, predicate);

		return elementsFound;
	}

	/**
	 * Gives one output per input, in the same order; null results are kept.
	 */
	public static <T,E> List<E> select(List<T> source,Selector<T, E> selector){
		List<E> result = new ArrayList<E>();
		for (T obj : source) {
			result.add(selector.select(obj));
		}
		return result;
	}
	
	/**
	 * Order matters: [1, 2] and [2, 1] compare unequal, and two equal HashSets can differ if they
	 * iterate differently. Two nulls are equal; a single null is not.
	 */
	public static <T> boolean collectionsEqual(Collection<T> col1, Collection<T> col2){
		if(col1 == null && col2 == null){
			return true;
		}
		if (col1 == null || col2 == null){
			return false;
		}
		Object[] a1 = col1.toArray();
		Object[] a2 = col2.toArray();
		return Arrays.deepEquals(a1, a2);
	}
	
	private static <T> void where(Collection<T> collection, Collection<T> elementsFound, Predicate<T> predicate) {

		for (T element : collection) {
			if (predicate.accpet(element)) {
				elementsFound.add(element);
			}
		}
	}
}
