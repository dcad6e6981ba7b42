package com.norrolio.runtime;

import com.norrolio.support.IPoolable;

public class GLSentenceCacheEntry implements IPoolable
{
  /**
   * The next entry in the chain.
   */
  public GLSentenceCacheEntry next;

  /**
   * The value. May be null.
   */
  public PurgeableSentence value;

  /**
   * The key.
   */
  public int key;

  /**
   * The hash code of the key.
   */
  public int hash;

  @Override
  protected GLSentenceCacheEntry clone()
  {
    final GLSentenceCacheEntry retval = new GLSentenceCacheEntry();
    retval.hash = hash;
    retval.key = key;
    retval.value = value;
    // The chain of following entries is copied recursively, but value is shared with the original,
    // not copied.
    retval.next = next != null ? next.clone() : null;

    return retval;
  }

  @Override
  public void resetToNew()
  {
    // Pooled entries are cleared so they hold no sentence or chain references. key gets a fixed
    // filler value; hash is left as it was.
    key = 0xCCCCCCCC;
    value = null;
    next = null;
  }
}
