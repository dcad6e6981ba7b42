/*
 * Contract for objects advanced by an elapsed time, returning a boolean.
 */
package LorlaTro.tools;

public interface IAnimate
{
	boolean animate( long aDeltaTime );
}
