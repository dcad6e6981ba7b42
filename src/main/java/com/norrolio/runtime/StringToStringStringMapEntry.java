/*
 * Chain node pooled by StringToStringStringMapEntryPool, holding a cached key hash, the key, a map
 * value and its successor.
 */
package com.norrolio.runtime;

import com.norrolio.support.IPoolable;

public class StringToStringStringMapEntry
  implements IPoolable
{
  public int hash;
  public String key;
  public StringStringMap value;
  public StringToStringStringMapEntry next;
  
  protected StringToStringStringMapEntry clone(){
    StringToStringStringMapEntry entry = new StringToStringStringMapEntry();
    entry.hash = hash;
    entry.key = key;
    entry.value = value;
    // Copies the rest of the chain recursively, while key and value stay shared references.
    entry.next = (next != null) ? next.clone() : null;
    return entry;
  }

  /**
   * Clears references but leaves hash, which put always overwrites.
   */
  public void resetToNew()
  {
    key = null;
    value = null;
    next = null;
  }
}
