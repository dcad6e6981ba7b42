package LorlaTro.tools.collision;

/**
 * Projectable interface defines the method implemented by a class,
 * so that it can be tested with Separating Axis Theorem.
 */
public interface Projectable
{
	/**
	 * Projects this object to the supplied axis and returns its projection as a Segment.
	 * @param axis The axis of projection.
	 * @param projection A reference to an existing segment, to which the result will be assigned.
	 */
	void projectTo(Point axis, Segment projection);
}
