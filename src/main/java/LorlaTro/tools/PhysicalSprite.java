/*
 * Wraps a MovableSprite and/or a CanvasManager in the movement model of MovableObject so instances
 * can be pooled. After the no-argument constructor, initPhysicalSprite sets the references, the
 * box sizes and a fresh id, and resetToNew clears the instance for the pool. Position changes
 * stamp GameManager.WorldStateNumber and may recompute grid offsets, which paint applies
 * temporarily while drawing. Collisions are tested by oriented bounding box, plain rectangle or
 * pixels. Hitboxes come from rows of the canvas manager's shape table, are walked by a single
 * reusable iterator, and are built into OrientedBox values by getHitbox.
 */
package LorlaTro.tools;

import LorlaTro.AbstractCanvas;
import LorlaTro.events.GameManager;
import LorlaTro.tools.collision.AlignedBox;
import LorlaTro.tools.collision.OrientedBox;

import com.norrolio.render.Graphics;
import com.norrolio.render.MovableSprite;
import com.norrolio.runtime.IntIterator;
import com.norrolio.support.IPoolable;

public final class PhysicalSprite extends MovableObject implements IPoolable {
	
	public static final int COLLISION_BOUNDING_BOX = 0;
	public static final int COLLISION_HITBOX = 1;
	public static final int COLLISION_ANY_HITBOX = 2;
	public static final int COLLISION_PIXEL_LEVEL = 3;
	
	
	// ===============================
	// Members
	// ===============================
	public MovableSprite myMovableSprite;
	private CanvasManager myCanvasManager;
	/**
	 * Set only during paint, so the temporary shift and restore do not recompute the glitch
	 * correction being applied.
	 */
	boolean myDisableSnapToGrid = false;
	/**
	 * Set to GameManager.WorldStateNumber on every move or placement, recording the world state in
	 * which the position last changed.
	 */
	public int myWorldState = 0;
	
	// ===============================
	// Members
	// ===============================
	
	private int myBoundingBoxId = 0;
	/**
	 * Screen-space box reused by getScreenOBB. Its size and pivot are set in initPhysicalSprite
	 * from Defines conversions multiplied by 2880.
	 */
	private final OrientedBox myScreenBox = new OrientedBox();
	/**
	 * Each sprite has one iterator, reset by getHitboxIterator, so a new request restarts any walk
	 * still in progress.
	 */
	private final HitboxIndexIterator myHitboxIterator = new HitboxIndexIterator();
	
	public PhysicalSprite(){
		super(false);
	}

	/**
	 * toNew runs first so a reused instance starts from the reset motion state. Width, height and
	 * pivot are in logical units, and each init takes a new id from CanvasManager.
	 */
	public void initPhysicalSprite(MovableSprite sprite, int width, int height, int pivotX, int pivotY, CanvasManager canvas, boolean isStatic) {
		toNew(isStatic);

		//Set references
		myMovableSprite = sprite;
		myCanvasManager = canvas;
		
		//Get identification number
		myBoundingBoxId = CanvasManager.getNewCanvasItemId();
		
		LogicalBox.setSize(width, height);
		// This reads getLogicalWidth, so LogicalBox.setSize must come first.
		myScreenBox.setSize(Defines.logicalToInternalX(getLogicalWidth(), true) * 2880, Defines.logicalToInternalY(getLogicalHeight(), true) * 2880);
		
		LogicalBox.setPivot(pivotX, pivotY);
		myScreenBox.setPivot(Defines.logicalToInternalX(pivotX, false) * 2880, Defines.logicalToInternalY(pivotY, false) * 2880);
	}
	
	/**
	 * Instance id 0 stands for the bounding box. Any other value reads column 14 of the shape row
	 * at index, which needs a canvas manager.
	 */
	public final int getHitboxId(int hitboxInstanceId, int index){
		if (hitboxInstanceId == 0) return myBoundingBoxId;
		else return myCanvasManager.myShapes[index][14];
	}
	
	/**
	 * Only IsVisible objects whose bounding AABB touches the matching viewport count: the
	 * worldspace viewport for moving objects, the screenspace one for static ones.
	 */
	public final boolean isVisibleOnScreen (){
		boolean result;
		
		if (!IsStatic){
			result = IsVisible && LogicalBox.getBoundingAABB().collidesWith(AbstractCanvas.WorldspaceViewport);
		}
		else result = IsVisible && LogicalBox.getBoundingAABB().collidesWith(AbstractCanvas.ScreenpaceViewport);
		
		return result;
	}



	
	@Override
	protected void setLogicalZ(int value) {
		// Only a different depth is passed on to the base setter.
		if (value != this.getLogicalZ()){
			super.setLogicalZ(value);
		}
	}



	
	@Override
	public final void movePrecise(int x, int y) {
		// For static objects getLogicalX adds the screen position and setLogicalX removes it, so
		// the stored location simply shifts by x and y.
		setLogicalX(getLogicalX() + x);
		setLogicalY(getLogicalY() + y);
		
		myWorldState = GameManager.WorldStateNumber;
	}

	@Override
	public final void setPositionPrecise(int x, int y) {
		boolean movementHasChanged = false;
		
		// Snapping runs only when the position actually changes and paint has not disabled it, so
		// placing the object again at the same spot keeps the current correction.
		if (x!=getLogicalX() || y!=getLogicalY()){
			movementHasChanged = true;
		}
		
		setLogicalX(x);
		setLogicalY(y);
		
		myWorldState = GameManager.WorldStateNumber;

		if (!myDisableSnapToGrid && movementHasChanged) this.snapToPhysicalGrid();
	}
	
	/**
	 * Offsets are applied by moving to the corrected position, drawing the sprite then the canvas,
	 * and moving back. Snapping is disabled in between, and both moves restamp myWorldState.
	 */
	public void paint(Graphics g) {
		
		if (!isVisibleOnScreen()) return;
		
		//No need to do anything but draw sprite if no glitch correction is needed
		if (myGlitchCorrectionX == 0 && myGlitchCorrectionY == 0){
			if (myMovableSprite != null){
				myMovableSprite.paint(g);
			}
			if (myCanvasManager != null) myCanvasManager.drawCanvas(g);
		}
		else {
			myDisableSnapToGrid = true;
			
			int oldLogicalXPosition = getLogicalX();
			int oldLogicalYPosition = getLogicalY();
			
			this.setPositionPrecise(oldLogicalXPosition + myGlitchCorrectionX, oldLogicalYPosition + myGlitchCorrectionY);
			if (myMovableSprite != null) myMovableSprite.paint(g);
			if (myCanvasManager != null) myCanvasManager.drawCanvas(g);
			this.setPositionPrecise(oldLogicalXPosition, oldLogicalYPosition);
			
			myDisableSnapToGrid = false;
		}
	}

	
	
	
	/*	Collision Methods	*/
	
	//Bounding Box:
	private final boolean boundingBoxCollidesWith(PhysicalSprite collisionSprite){
		// Both sprites must be visible before their oriented boxes are compared.
		return collisionSprite != null && collisionSprite.IsVisible && 
			this.IsVisible &&
			this.LogicalBox.collidesWith(collisionSprite.LogicalBox);
	}
	
	//Pixel collisions (hitboxes are ignored)
	public final boolean pixelLevelCollidesWith(PhysicalSprite collisionSprite){
		// The bounding-box test runs before the sprite's pixel test, which is reached only when
		// both sprites exist.
		return IsVisible && collisionSprite.IsVisible &&
			myMovableSprite != null &&
			collisionSprite.myMovableSprite != null && 
			this.boundingBoxCollidesWith(collisionSprite) &&
			myMovableSprite.pixelLevelCollidesWith(collisionSprite.myMovableSprite);
	}
	
	



	public final boolean hasSprite() {
		return myMovableSprite != null;
	}

	public final boolean hasCanvas() {
		return myCanvasManager != null;
	}
	
	public final CanvasManager getCanvasManager(){
		return myCanvasManager;
	}

	/**
	 * Compares plain rectangles built from location and logical size, ignoring angle, scale and
	 * pivot. The comparisons are strict, so edges that only touch do not collide: x ranges 0–10
	 * and 10–20 give false.
	 */
	public final boolean transformedCollidesWith(PhysicalSprite object) {

		//Gets enemy bounding box
		int cXTwoStart = object.getLogicalX();
		int cYTwoStart = object.getLogicalY();
		int cXTwoWidth = object.getLogicalWidth();
		int cYTwoHeight = object.getLogicalHeight();
		
		//Gets current object's bounding box
		int cXStart = getLogicalX();
		int cYStart = getLogicalY();
		int cXWidth = getLogicalWidth();
		int cYHeight = getLogicalHeight();
		
		int cXOne = cXStart;
		int cXTwo = cXStart + cXWidth;
		int cYOne = cYStart;
		int cYTwo = cYStart + cYHeight;

		//The boxes collide if they overlap on both axes
		return (cYTwo>cYTwoStart && cYOne<cYTwoStart+cYTwoHeight
				&& cXTwo>cXTwoStart && cXOne<cXTwoStart+cXTwoWidth);
	}

	/**
	 * Only the sprite is disposed; the canvas manager reference is left in place.
	 */
	public void dispose() {
		if (myMovableSprite != null) myMovableSprite.dispose();
	}

	/**
	 * Yields shape indices: -1 once for the bounding box, the given index once for a single
	 * hitbox, or every qualifying row in order for any hitbox.
	 */
	public class HitboxIndexIterator implements IntIterator{
		public static final int BOUNDING_BOX_INDEX = -1;
		
		private int myResolution;
		
		private int myIndex = 0;
		private boolean myHasNext = true;
		
		/**
		 * COLLISION_PIXEL_LEVEL and unknown values throw IllegalArgumentException. In any-hitbox
		 * mode the scan starts at row 0, and hasNext is false if no row qualifies.
		 */
		public HitboxIndexIterator setSource(int resolution, int index){
			myResolution = resolution;
			myHasNext = true;
			myIndex = 0;
			
			switch (myResolution){
			case COLLISION_BOUNDING_BOX:
				break;
			case COLLISION_HITBOX:
				myIndex = index;
				break;
			case COLLISION_ANY_HITBOX:
				moveToNextHitbox(0);
				break;
			default:
				throw new IllegalArgumentException();
			}
			
			return this;
		}
		
		public boolean hasNext() {
			return myHasNext;
		}

		/**
		 * In any-hitbox mode the current index is returned and the scan resumes at the next row:
		 * if rows 2 and 5 qualify, the iterator yields 2, then 5, then hasNext becomes false.
		 */
		public int next() {
			if (myHasNext == false) throw new RuntimeException("no such element");
			
			int element = 0;
			
			switch (myResolution){
			case COLLISION_BOUNDING_BOX:
				myHasNext = false;
				element = -1;
				break;
			case COLLISION_HITBOX:
				myHasNext = false;
				element = myIndex;
				break;
			case COLLISION_ANY_HITBOX:
				element = myIndex;
				moveToNextHitbox(myIndex+1);
				break;
			default:
				throw new IllegalArgumentException();
			}
			
			return element;
		}

		public void remove() {
			throw new RuntimeException("not implemented");
		}
		
		//Finds the next enabled hitbox shape starting at the given index
		private void moveToNextHitbox(int index){
			boolean hasFound = false;
			// A row qualifies when column 0 equals 1 and column 13 is nonzero. myIndex stays
			// unchanged when no row is found.
			for (int i=index; i<myCanvasManager.myShapes.length; i++){
				if (myCanvasManager.myShapes[i][0] == 1 && 
						myCanvasManager.myShapes[i][13] != 0){
					hasFound = true;
					myIndex = i;
					break;
				}
			}
			if (!hasFound) myHasNext = false;
		}
	}

	public HitboxIndexIterator getHitboxIterator(int resolution, int index) {
		return myHitboxIterator.setSource(resolution, index);
	}

	/**
	 * For the bounding-box id, the sprite's own LogicalBox is returned instead of filling result,
	 * so changes to it move the sprite's box. Otherwise result gets the sprite's angle, scale and
	 * location, the shape's size, and the sprite pivot minus the shape's columns 1 and 2: a sprite
	 * pivot of 100 and a column value of 30 give 70.
	 */
	public OrientedBox getHitbox(OrientedBox result, int hitboxId, int shapeIndex) {
		
		if (hitboxId == myBoundingBoxId){
			result = LogicalBox;
		}
		else {
			int hitboxAngle = LogicalBox.Angle;
			int hitboxScaleX = LogicalBox.ScaleX;
			int hitboxScaleY = LogicalBox.ScaleY;

			int hitboxWidth = myCanvasManager.myShapes[shapeIndex][3];
			int hitboxHeight = myCanvasManager.myShapes[shapeIndex][4];
			
			int hitboxPivotX = myCanvasManager.myShapes[shapeIndex][1];
			int hitboxPivotY = myCanvasManager.myShapes[shapeIndex][2];
			
			result.setAngle(hitboxAngle);
			result.setScale(hitboxScaleX, hitboxScaleY);
			result.setSize(hitboxWidth, hitboxHeight);
			result.setLocation(getLogicalX(), getLogicalY());
			result.setPivot(LogicalBox.PivotX - hitboxPivotX, LogicalBox.PivotY - hitboxPivotY);
		}
		
		return result;
	}

	public AlignedBox getAABB() {
		return this.LogicalBox.getBoundingAABB();
	}
	
	/**
	 * Returns the shared myScreenBox after refreshing its scale, angle and location, so the object
	 * one call returns changes on the next call.
	 */
	public OrientedBox getScreenOBB(){
		myScreenBox.setScale(LogicalBox.ScaleX, LogicalBox.ScaleY);
		myScreenBox.setAngle(LogicalBox.Angle);
		myScreenBox.setLocation(
				Defines.logicalToInternalX(getLogicalXOnScreen(), false) * 2880,
				Defines.logicalToInternalY(getLogicalYOnScreen(), false) * 2880);
		return myScreenBox;
	}

	@Override
	public void resetToNew() {
		toNew(false);
		myCanvasManager = null;
		IsVisible = true;
		myMovableSprite = null;
		myWorldState = 0;
		myDisableSnapToGrid = false;
	}

}
