package com.norrolio.runtime;

import com.norrolio.render.gl.GLShape;

/**
 * Memory purge strategy interface. Simple implemenation can check if number of elemenst reached certain count etc.
 * NOTE: All canPurge calls are guaranteed to be performed after the call to new object. Also: new object is guaranteed
 * not to be touched during recalculation.
 */
public interface GLShapePurgeStrategy
{
	/**
	 * Called only after onAdd for the new element; the new element itself is never passed here
	 * during recalculation.
	 */
	boolean canPurge( final int numberOfElements, final GLShape element );

	boolean thersholdReached();

	void onAdd( int index, GLShape newElement );

	void onClear();

	void onRemove( int index, GLShape removedObject );

}
