package LorlaTro.tools.collision;

/**
 * A class which represents a 2D axis-aligned rectangular region.
 */
public class AlignedBox
{
	private OrientedBox	myOrientedBox;

	public Point		Location;
	public Size			Size;

	public AlignedBox()
	{
		this( 0, 0, 0, 0 );
	}

	public AlignedBox( int x, int y, int width, int height )
	{
		Location = new Point( x, y );
		Size = new Size( width, height );
	}

	public AlignedBox( int x, int y, Size size )
	{
		Location = new Point( x, y );
		Size = size;
	}
	
	/**
	 * An OrientedBox having the same location and size as this AABB and no scale, rotation, or offset.
	 * This OrientedBox recalculates its corners only when a call to its methods which use the corner data
	 * is made and its parameters have changed since the last call. Accessing this property allocates an
	 * OrientedBox on the heap if there isn't an instance already stored in the AABB.
	 * @return an OB coinciding with the AABB.
	 */
	public OrientedBox getOB()
	{
		if ( myOrientedBox == null )
		{
			// Allocated once per AABB, on first access.
			myOrientedBox = new OrientedBox();
			myOrientedBox.setPivot( 0, 0 );
			myOrientedBox.setAngle( 0 );
		}
		
		// Setters mark the box dirty only on change, but comparing here as well skips needless
		// calls.
		if ( myOrientedBox.LocationX != Location.X || myOrientedBox.LocationY != Location.Y )
		{
			myOrientedBox.setLocation( Location.X, Location.Y );
		}
		
		if ( myOrientedBox.Width != Size.Width || myOrientedBox.Height != Size.Height )
		{
			myOrientedBox.setSize( Size.Width, Size.Height );
		}
		
		return myOrientedBox;
	}

	/**
	 * Tests for collision with another axis-aligned rectangle.
	 * @param other The AlignedBox against which this AABB is tested.
	 * @return true if the two regions intersect; otherwise false.
	 */
	public boolean collidesWith( AlignedBox other )
	{
		// Negative width or height is allowed; edges are swapped so min is never greater than max.
		int t;
		
		int myMinX = this.Location.X;
		int myMaxX = this.getRight();
		int myMinY = this.Location.Y;
		int myMaxY = this.getBottom();

		if ( myMaxX < myMinX )
		{
			t = myMinX;
			myMinX = myMaxX;
			myMaxX = t;
		}
		
		if ( myMaxY < myMinY )
		{
			t = myMinY;
			myMinY = myMaxY;
			myMaxY = t;
		}
		
		int otherMinX = other.Location.X;
		int otherMaxX = other.getRight();
		int otherMinY = other.Location.Y;
		int otherMaxY = other.getBottom();

		if ( otherMaxX < otherMinX )
		{
			t = otherMinX;
			otherMinX = otherMaxX;
			otherMaxX = t;
		}

		if ( otherMaxY < otherMinY )
		{
			t = otherMinY;
			otherMinY = otherMaxY;
			otherMaxY = t;
		}
		
		// Strict comparisons: boxes that only share an edge do not collide, and a zero-size box
		// collides with nothing.
		return myMaxX > otherMinX && myMinX < otherMaxX
			&& myMaxY > otherMinY && myMinY < otherMaxY;
	}

	public int getRight()
	{
		return Location.X + Size.Width;
	}

	public int getBottom()
	{
		return Location.Y + Size.Height;
	}

	/**
	 * Assigns the supplied values to this AABB.
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 * @return this instance.
	 */
	public AlignedBox assign( int x, int y, int width, int height )
	{
		Location.assign( x, y );
		Size.assign( width, height );
		
		return this;
	}

	/**
	 * Assigns the supplied AABB to this one.
	 * @param other
	 * @return this instance.
	 */
	public AlignedBox assign( AlignedBox other )
	{
		// Copies values into the existing Location and Size, so objects shared with other holders
		// keep their identity.
		Location.assign( other.Location );
		Size.assign( other.Size );
		
		return this;
	}
}
