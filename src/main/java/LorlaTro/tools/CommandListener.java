/*
 * Callback that receives a Command together with an untyped target object.
 */
package LorlaTro.tools;

public interface CommandListener {
   public void commandAction ( Command cmd , Object targetSlot ) ;
}
