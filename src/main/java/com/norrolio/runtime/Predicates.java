/*
 * Groups reusable Predicate implementations, such as one accepting any non-null object; the class
 * cannot be instantiated.
 */
package com.norrolio.runtime;

public class Predicates
{
    private Predicates()
    {
    }

    public static class NotNullPredicate<T> implements Predicate<T>
    {
        @Override
        public boolean accept(T object)
        {
            return object != null;
        }
    }
}
