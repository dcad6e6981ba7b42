package com.norrolio.runtime;

import com.norrolio.render.gl.GLAnimationDescriptor;
import com.norrolio.support.IPoolable;

/**
 * Hashtable element corresponding to it's position in the table and a pointer
 * to the following element.
 */
public class IntGLAnimationDescriptorEntry implements IPoolable {
    /** Hashtable map entry pointer. */
    public IntGLAnimationDescriptorEntry next;

    /** Hash of the key. */
    public int hash; // 32bit

    /** Key. */
    public int key;

    /** Value. */
    public GLAnimationDescriptor value;

    @Override
    protected IntGLAnimationDescriptorEntry clone() {
        IntGLAnimationDescriptorEntry entry = new IntGLAnimationDescriptorEntry();
        entry.hash = this.hash;
        entry.key = this.key;
        entry.value = this.value;
        // Copies the chain recursively and shares the value object by reference.
        entry.next = (this.next != null) ? this.next.clone() : null;
        return entry;
    }

    @Override
    public void resetToNew() {
        // Reused entries get a fixed filler key and a null value; hash keeps its previous value.
        int failingInt = 0xcccccccc;

        this.key = failingInt;
        // Clearing the value drops the reference so a pooled entry does not keep a descriptor
        // alive.
        this.value = null;
        next = null;
    }
}
