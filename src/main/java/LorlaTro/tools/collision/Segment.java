package LorlaTro.tools.collision;

/**
 * A class which represents a 1D segment.
 * The length of the segment is given by End - Start.
 */
public class Segment 
{
	public int	Start;
	public int	End;
	
	/**
	 * Creates a new instance of the Segment class with the specified start and end points.
	 * @param start The start of the segment.
	 * @param end The end of the segment.
	 */
	public Segment(int start, int end)
	{
		Start = start;
		End = end;
	}
	
	/**
	 * Checks whether this segment overlaps the supplied one.
	 * Segments which only touch at an end point do not intersect.
	 * @param other The segment to test against.
	 * @return true if the two segments overlap; otherwise false.
	 */
	public boolean intersectsWith(Segment other)
	{
		// Strict comparisons, so segments that only touch at an end point do not overlap.
		return Start < other.End && other.Start < End;
	}
}
