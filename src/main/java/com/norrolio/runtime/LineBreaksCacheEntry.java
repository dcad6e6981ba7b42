/*
 * Holds one bucket-chain node of the int-keyed line-breaks table: its hash, key, value and a link
 * to the next node in the same bucket. It can be reset for reuse by a pool.
 */
package com.norrolio.runtime;

import LorlaTro.tools.TextUtils;

import com.norrolio.support.IPoolable;

public class LineBreaksCacheEntry
     implements
     IPoolable
{

   // --- DATAMEMBERS ---

   public int hash;
   public int key;
   public TextUtils.LineBreaks value;
   public LineBreaksCacheEntry next;

   @Override
   protected LineBreaksCacheEntry clone() {
	   LineBreaksCacheEntry entry = new LineBreaksCacheEntry();
	   entry.hash = hash;
	   entry.key = key;
	   entry.value = value;

	   // Copies the rest of the chain recursively, one call per node, while value is shared rather
	   // than copied.
	   entry.next = (LineBreaksCacheEntry.this.next != null) ? (LineBreaksCacheEntry.this.next.clone()) : (null);

	   return entry;
   }

   @Override
   public void resetToNew() {
       // hash is left untouched; only key, value and next are overwritten.
       key = 0xcccccccc;
       value = null;
       next = null;
   }

}
