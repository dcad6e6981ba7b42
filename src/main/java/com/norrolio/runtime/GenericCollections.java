/*
 * Passes each element of an iterable to a deleter; with a null deleter nothing happens and no
 * iterator is requested.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;

public class GenericCollections
{
    private GenericCollections() {}
    
	public static final <T> void deleteElements( final GenericIterable<T> collection, final Deleter<T> deleter )
	{
		if( deleter != null )
		{
			GenericIterator<T> iter = collection.iterator();
			while(iter.hasNext())
			{
				deleter.delete(iter.next());
			}
		}
	}

}
