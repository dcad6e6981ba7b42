package LorlaTro.tools.collision;

/**
 * A class which represents a 2D rectangular area which can be rotated, scaled, and translated.
 */
public class OrientedBox implements Projectable
{
	/**
	 * AABB_DIRTY and CORNERS_DIRTY are set along with every parameter bit; the parameter bits
	 * choose how much updateCorners() recomputes.
	 */
	private static final int AABB_DIRTY      = 1 << 6;	// 0x0040
	private static final int AABB_STALE      = 1 << 7;	// 0x0080, set while the AABB was not derived from the current corners
	private static final int CORNERS_DIRTY   = 1 << 5;	// 0x0020
	private static final int SIZE_DIRTY      = 1 << 3;	// 0x0008
	private static final int ANGLE_DIRTY     = 1 << 4;	// 0x0010
	private static final int PIVOT_DIRTY     = 1 << 2;	// 0x0004
	private static final int SCALE_DIRTY     = 1 << 1;	// 0x0002
	private static final int LOCATION_DIRTY  = 1 << 0;	// 0x0001
	private static final int NOT_DIRTY       = 0;

	/**
	* The index of the top-left corner in the myCorners array.
	*/
	private static final int TOP_LEFT     = 0;
	/**
	* The index of the top-right corner in the myCorners array.
	*/
	private static final int TOP_RIGHT    = 1;
	/**
	* The index of the bottom-right corner in the myCorners array.
	*/
	private static final int BOTTOM_RIGHT = 2;
	/**
	* The index of the bottom-left corner in the myCorners array.
	*/
	private static final int BOTTOM_LEFT  = 3;

	/**
	 * The scale value representing a factor of 1 (the float value 1 multiplied by 2880).
	 */
	private static final int	NO_SCALE = 0x0B40;
	
	/**
	 * Writing these public fields directly skips the dirty bits, so cached corners and bounds stay
	 * stale; use the setters.
	 */
	public int		LocationX = 0;
	public int		LocationY = 0;
	public int		PivotX = 0;
	public int		PivotY = 0;
	public int		Width = 0;
	public int		Height = 0;
	public int		ScaleX = NO_SCALE;
	public int		ScaleY = NO_SCALE;
	public int		Angle = 0;
	
	private final Point	myCorners[] = { new Point(0, 0), new Point(0, 0), new Point(0, 0), new Point(0, 0) };
	/**
	 * Unit axes scaled by 2880, matching the fixed-point divisor in Point.dot().
	 */
	private final Point	myNormals[] = { new Point(NO_SCALE, 0), new Point(0, NO_SCALE) };
	private final AlignedBox	myBoundingAABB = new AlignedBox(0, 0, 0, 0);
	private final Transform2D	myTransform = new Transform2D();
	private int myDirty = NOT_DIRTY;
	private Point myCachedLocation = new Point();
	
	public void setLocationX(int x)
	{
		if (LocationX != x)
		{
			LocationX = x;
			myDirty |= LOCATION_DIRTY | CORNERS_DIRTY | AABB_DIRTY;
		}
	}
	
	public void setLocationY(int y)
	{
		if (LocationY != y)
		{
			LocationY = y;
			myDirty |= LOCATION_DIRTY | CORNERS_DIRTY | AABB_DIRTY;
		}
	}
	
	/**
	 * Sets the location of this OrientedBox in screenspace.
	 * @param x The distance from the left margin of the screen in pixels at which this rectangle resides.
	 * @param y The distance from the top margin of the screen in pixels at which this rectangle resides.
	 */
	public void setLocation(int x, int y)
	{
		if (LocationX != x || LocationY != y)
		{
			LocationX = x;
			LocationY = y;
			myDirty |= LOCATION_DIRTY | CORNERS_DIRTY | AABB_DIRTY;
		}
	}
	
	/**
	 * Sets the scaling factor for this OrientedBox as a floating point number which has been multiplied by 2880.
	 * @param x The scaling factor in the horizontal direction.
	 * @param y The scaling factor in the vertical direction.
	 */
	public void setScale(int x, int y)
	{
		if (ScaleX != x || ScaleY != y)
		{
			ScaleX = x;
			ScaleY = y;
			myDirty |= SCALE_DIRTY | CORNERS_DIRTY | AABB_DIRTY;
		}
	}
	
	/**
	 * Sets the location of the origin of the axes of this OB with regard to the top-left corner of the untransformed OB.
	 * @param x The horizontal distance in pixels from the top-left corner at which the origin of the axes-system appears before transformation.
	 * @param y The vertical distance in pixels from the top-left corner at which the origin of the axes-system appears before transformation.
	 */
	public void setPivot(int x, int y)
	{
		if (PivotX != x || PivotY != y)
		{
			PivotX = x;
			PivotY = y;
			myDirty |= PIVOT_DIRTY | CORNERS_DIRTY | AABB_DIRTY;
		}
	}
	
	/**
	 * Sets the size of the OrientedBox.
	 * @param w The width of this OB.
	 * @param h The height of this OB.
	 */
	public void setSize(int w, int h)
	{
		if (Width != w || Height != h)
		{
			Width = w;
			Height = h;
			myDirty |= SIZE_DIRTY | CORNERS_DIRTY | AABB_DIRTY;
		}
	}
	
	/**
	 * Sets the rotation parameter of this OB.
	 * @param angle The angle to which this OB is rotated around its pivot.
	 */
	public void setAngle(int angle)
	{
		if (Angle != angle)
		{
			Angle = angle;
			myDirty |= ANGLE_DIRTY | CORNERS_DIRTY | AABB_DIRTY;
		}
	}
	
	/**
	 * Calculates and returns the axis-aligned rectangular bounding box of this OB.
	 * @return The axis-aligned bounding rectangle (AABB) of this OrientedBox.
	 */
	public AlignedBox getBoundingAABB()
	{
		if ((myDirty & AABB_DIRTY) != 0)
		{
			if (Angle == 0)
			{
				// Unrotated OrientedBox. Return a box of the same size as this OB.
				// No need to do a whole loop with min and max functions,
				// simply calculate the size directly using
				// Size = OB.Size * OB.Scale / (scale normalizer)
				long longScaleX = ScaleX;
				// Widened to long so Width * ScaleX cannot overflow int, e.g. 1000 * 5760 / 2880 =
				// 2000.
				long longScaleY = ScaleY;
				
				myBoundingAABB.Location.X = LocationX - (int)(PivotX * longScaleX / NO_SCALE);
				myBoundingAABB.Location.Y = LocationY - (int)(PivotY * longScaleY / NO_SCALE);
				myBoundingAABB.Size.Width = (int)(Width * longScaleX / NO_SCALE);
				myBoundingAABB.Size.Height = (int)(Height * longScaleY / NO_SCALE);
			}
			else
			{
				updateCorners();
				
				// updateCorners() clears AABB_DIRTY itself when only the location changed, the box
				// was rotated and the AABB was derived from the corners it moved.
				if ((myDirty & AABB_DIRTY) != 0)
				{
					// updateCorners() didn't manage to update the AABB.
					// Calculate the top-left and bottom-right points of the bounding box by
					// finding the minimum and maximum X and Y values.
					int minX = Integer.MAX_VALUE;
					int minY = Integer.MAX_VALUE;
					int maxX = Integer.MIN_VALUE;
					int maxY = Integer.MIN_VALUE;
					
					for (int i = 0; i < 4; ++i)
					{
						Point corner = myCorners[i];
						minX = Math.min(minX, corner.X);
						minY = Math.min(minY, corner.Y);
						maxX = Math.max(maxX, corner.X);
						maxY = Math.max(maxY, corner.Y);
					}
					
					myBoundingAABB.Location.X = minX;
					myBoundingAABB.Location.Y = minY;
					myBoundingAABB.Size.Width = maxX - minX;
					myBoundingAABB.Size.Height = maxY - minY;
					myDirty &= ~AABB_STALE;
				}
			}

			myDirty &= ~AABB_DIRTY;
		}
		
		return myBoundingAABB;
	}
	
	/**
	 * Assigns the supplied OrientedBox to this one.
	 * @param other
	 * @return this instance.
	 */
	public OrientedBox assign(OrientedBox other)
	{
		LocationX = other.LocationX;
		LocationY = other.LocationY;
		PivotX = other.PivotX;
		PivotY = other.PivotY;
		Width = other.Width;
		Height = other.Height;
		ScaleX = other.ScaleX;
		ScaleY = other.ScaleY;
		Angle = other.Angle;
		
		myCorners[TOP_LEFT].assign(other.myCorners[TOP_LEFT]);
		myCorners[TOP_RIGHT].assign(other.myCorners[TOP_RIGHT]);
		myCorners[BOTTOM_RIGHT].assign(other.myCorners[BOTTOM_RIGHT]);
		myCorners[BOTTOM_LEFT].assign(other.myCorners[BOTTOM_LEFT]);
		
		myNormals[0].assign(other.myNormals[0]);
		myNormals[1].assign(other.myNormals[1]);
		
		myBoundingAABB.assign(other.myBoundingAABB);
		myCachedLocation.assign(other.myCachedLocation);
		
		// Dirty flags are copied with the cached data, so this copy is consistent without
		// recomputing.
		myDirty = other.myDirty;
		
		return this;
	}

	/**
	 * Implements the Projectable.projectTo() method.
	 * @param axis The axis of projection.
	 * @param projection A reference to an existing segment, to which the result will be assigned.
	 */
	public void projectTo(Point axis, Segment projection)
	{
		int min = Integer.MAX_VALUE;
		int max = Integer.MIN_VALUE;
		int dot;
		int i;
		
		updateCorners();
		
		// Project all four corners of the OB to the given normal and
		// find the minimum and maximum dot products to get the
		// segment projection of this object to the normal
		for(i = 0; i < myCorners.length; ++i)
		{
			dot = axis.dot(myCorners[i]);
			min = Math.min(min, dot);
			max = Math.max(max, dot);
		}
		
		projection.Start = min;
		projection.End = max;
	}
	

	/**
	 * Checks for collision with another oriented rectangle using the Separating Axis Theorem.
	 * @param other The OrientedBox against which this OrientedBox is tested.
	 * @return true if the two regions intersect; otherwise false.
	 */
	public boolean collidesWith(OrientedBox other)
	{
		boolean collides = false;
		boolean aabbCollision = getBoundingAABB().collidesWith(other.getBoundingAABB());
		
		if (aabbCollision)
		{
			// Two unrotated boxes coincide with their bounds, so the bounding box test is already
			// exact.
			if (Angle == 0 && other.Angle == 0)
			{
				collides = true;
			}
			else
			{
				// There is a collision between the two bounding boxes,
				// use SAT to prove there is collision between the actual boxes
				// use the normals of this OrientedBox for SAT
				// since this OB is tested first
				if (SATChecker.collidesOn(this, other, myNormals))
				{
					// Test the normals of the other OrientedBox
					if (SATChecker.collidesOn(this, other, other.myNormals))
					{
						collides = true;
					}
				}
			}
		}
	
		return collides;
	}
	
	/**
	 * Tests for collision with a circle using the normals of this OrientedBox and the SATChecker class.
	 * @param other the circle to test for collisions against this OrientedBox.
	 * @return true if the two objects are colliding, else false.
	 */
	public boolean collidesWith(Circle other)
	{
		// Only this box's normals are tested, so a few corner cases may be reported as collisions.
		return SATChecker.collidesOn(this, other, myNormals);
	}
	
	/**
	 * Tests for collision with an axis-aligned box. Unrotated boxes are compared by their bounding boxes,
	 * otherwise the OB representation of the other box is tested.
	 * @param other the AlignedBox to test for collisions against this OrientedBox.
	 * @return true if the two objects are colliding, else false.
	 */
	public boolean collidesWith(AlignedBox other)
	{
		return (Angle == 0) ? getBoundingAABB().collidesWith(other) : collidesWith(other.getOB());
	}
	
	/**
	 * Updates its corners and normals with respect to screen coordinates and new parameters.
	 * The normals are recalculated when the angle parameter has changed.
	 * The corners are updated every time they are required and the corner update flag is set.
	 */
	private void updateCorners()
	{
		if ((myDirty & CORNERS_DIRTY) != 0)
		{
			// The only parameter that has changed is the LOCATION_DIRTY parameter
			// in which case, the distance traveled by this OB is added to the screen-coordinates of each corner
			// instead of a new transformation being applied to updateCorners
			if ((myDirty & (LOCATION_DIRTY | SCALE_DIRTY | PIVOT_DIRTY | SIZE_DIRTY | ANGLE_DIRTY)) == LOCATION_DIRTY)
			{
				Point corner;
				int xDiff = LocationX - myCachedLocation.X;
				int yDiff = LocationY - myCachedLocation.Y;
				
				for(int i = 0; i < 4; ++i)
				{
					corner = myCorners[i];
					corner.X += xDiff;
					corner.Y += yDiff;
				}
				
				// The cached location records the location for which the corners were last computed.
				
				if (Angle != 0 && (myDirty & AABB_STALE) == 0)
				{
					// The bounding AABB still needs to be updated, but only location is affected.
					myBoundingAABB.Location.X += xDiff;
					myBoundingAABB.Location.Y += yDiff;
					myDirty &= ~AABB_DIRTY;
				}
				
				myCachedLocation.X = LocationX;
				myCachedLocation.Y = LocationY;
				myDirty &= ~(CORNERS_DIRTY | LOCATION_DIRTY);
			}
			else
			{
				// Corner data needs to be initialized
				myCorners[TOP_LEFT].assign(-PivotX, - PivotY);
				myCorners[TOP_RIGHT].assign(Width - PivotX, -PivotY);
				myCorners[BOTTOM_RIGHT].assign(Width - PivotX, Height - PivotY);
				myCorners[BOTTOM_LEFT].assign(-PivotX, Height - PivotY);
				
				
				boolean shouldTransformCorners = false;
				
				if (Angle != 0)
				{
					shouldTransformCorners = true;
					myTransform.reset();
					// Rotation is prepended first and scaling after it, so the order of these
					// prepends fixes the order in which the two are applied.
					myTransform.prepend(Transform2D.rotation(Angle));
				}
				
				if ((myDirty & ANGLE_DIRTY) != 0)
				{
					// The rotation parameter has changed.
					// Calculate normal axes.
					myNormals[0].X = NO_SCALE;
					myNormals[0].Y = 0;
					myNormals[1].X = 0;
					myNormals[1].Y = NO_SCALE;
					
					if (Angle != 0)
					{
						// Only rotation is applied to the normals; scaling would not change their
						// directions.
						myTransform.transform(myNormals);
					}
				}
				
				if (ScaleX != NO_SCALE || ScaleY != NO_SCALE)
				{
					if (!shouldTransformCorners)
					{
						myTransform.reset();
						shouldTransformCorners = true;
					}
					
					myTransform.prepend(Transform2D.scaling(ScaleX, ScaleY));
				}

				if (shouldTransformCorners)
				{
					myTransform.transform(myCorners);
				}
				
				Point corner;
				
				for(int i = 0; i < 4; ++i)
				{
					corner = myCorners[i];
					// Translation comes last, after rotation and scaling about the pivot.
					corner.X += LocationX;
					corner.Y += LocationY;
				}
				
				myCachedLocation.X = LocationX;
				myCachedLocation.Y = LocationY;
				myDirty &= ~(LOCATION_DIRTY | ANGLE_DIRTY | SCALE_DIRTY | PIVOT_DIRTY | SIZE_DIRTY | CORNERS_DIRTY);
				myDirty |= AABB_STALE;
			}
		}
	}
}
