package LorlaTro.tools.collision;

/**
 * A class which represents a 2D vector.
 */
public class Point 
{
	public int X;
	public int Y;
	
	public Point()
	{
		this(0, 0);
	}
	
	public Point(int valueX, int valueY)
	{
		X = valueX;
		Y = valueY;
	}
	
	/**
	 * Assigns the supplied point's values to this one.
	 * @param other
	 * @return this instance.
	 */
	public Point assign(Point other)
	{
		return assign(other.X, other.Y);
	}
	
	/**
	 * Assigns the supplied values to this point.
	 * @param valueX
	 * @param valueY
	 * @return this instance.
	 */
	public Point assign(int valueX, int valueY)
	{
		X = valueX;
		Y = valueY;
		
		return this;
	}
	
	/**
	 * Returns the dot product of this vector and the supplied point.
	 * @param other A point which this point is dot multiplied with.
	 * @return the dot product, divided by 2880.
	 */
	public int dot(Point other)
	{
		return dot(other.X, other.Y);
	}
	
	/**
	 * Returns the dot product of this vector and the vector defined by the supplied values.
	 * @param vectX The X component of the other vector.
	 * @param vectY The Y component of the other vector.
	 * @return the dot product, divided by 2880.
	 */
	public int dot(int vectX, int vectY)
    {
		// Fixed point with 2880 as one, e.g. (2880, 0) dot (10, 5) = 10; longs keep the products
		// from overflowing before the division.
		return (int)((long)this.X * vectX / 2880L + (long)this.Y * vectY / 2880L);
    }
}
