package LorlaTro.tools.collision;

/**
 * A class which represents a 2D circle.
 */
public class Circle implements Projectable 
{
	public Point	Center;
	public int		Radius;
	
	/**
	 * Creates a new instance of the Circle class with the specified center and radius.
	 * @param centerX
	 * @param centerY
	 * @param r The radius of the circle in pixels.
	 */
	public Circle(int centerX, int centerY, int r)
	{
		Center = new Point(centerX, centerY);
		Radius = r;
	}
	
	/**
	 * Implements Projectable.projectTo().
	 * @param axis The axis of projection.
	 * @param projection A reference to an existing segment, to which the result will be assigned.
	 */
	public void projectTo(Point axis, Segment projection)
	{
		// Assumes the axis has length 2880 so that dot() returns pixel units and the radius can be
		// added directly.
		projection.Start = axis.dot(Center) - Radius;
		projection.End = projection.Start + (Radius << 1);	// Radius * 2
	}
}
