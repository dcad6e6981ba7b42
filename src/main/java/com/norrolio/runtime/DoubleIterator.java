/*
 * Iterator shape for primitive double values, with next returning an unboxed double.
 */
package com.norrolio.runtime;

public interface DoubleIterator
{
  public boolean hasNext();

  public double next();

  public void remove();
}
