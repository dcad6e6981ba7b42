/*
 * Holds one link of a chain of entries, each carrying a hash, a char key and a
 * FontLetterDescriptor value.
 */
package com.norrolio.runtime;

import com.norrolio.render.FontLetterDescriptor;
import com.norrolio.support.IPoolable;

public class FontLetterDescriptorEntry implements IPoolable
{
  public int hash;
  public char key;
  public FontLetterDescriptor value;

  public FontLetterDescriptorEntry next;

  /**
   * Copies the rest of the chain by recursing into next, one call per entry; value is shared by
   * reference rather than copied.
   */
  @Override
  protected FontLetterDescriptorEntry clone()
  {
    FontLetterDescriptorEntry entry = new FontLetterDescriptorEntry();
    entry.hash = hash;
    entry.key = key;
    entry.value = value;
    entry.next = (next != null) ? next.clone() : null;
    return entry;
  }

  /**
   * Sets key to a fixed char and drops value and next, so a pooled entry holds no references.
   */
  @Override
  public void resetToNew()
  {
    key = '\ucccc';
    value = null;
    next = null;
  }
}
