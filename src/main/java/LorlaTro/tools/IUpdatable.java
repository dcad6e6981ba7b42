/*
 * Contract for objects updated with the current time that can be frozen and queried.
 */
package LorlaTro.tools;

public interface IUpdatable  {
   public void update ( long aCurrentTime ) ;
   void setFrozen( boolean frozen );
   public boolean isFrozen() ;
}
