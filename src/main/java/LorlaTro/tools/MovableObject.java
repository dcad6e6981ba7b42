/*
 * Holds an object's position, velocity, acceleration, rotation and scale, and advances them each
 * frame from elapsed milliseconds. Position lives in LogicalBox. update calls
 * internalUpdatePosition, which turns velocity and acceleration into whole-unit steps and hands
 * them to the subclass's movePrecise, then advances angle and scale directly on the box. Sub-unit
 * leftovers are carried between calls in per-axis time or fraction fields, so update should be fed
 * consecutive frame times. Static objects keep the box relative to GameManager's screen position,
 * and the getters and setters add or subtract that offset. snapToPhysicalGrid derives per-axis
 * offsets that a subclass applies when drawing.
 */
package LorlaTro.tools;

import LorlaTro.AbstractCanvas;
import LorlaTro.events.GameManager;
import LorlaTro.tools.collision.OrientedBox;

public abstract class MovableObject {
	
	
	//*MUST* populate this box whenever setLogicalX or setLogicalY is called!
	public OrientedBox LogicalBox;
	
	/**
	 * When true, the box location is stored relative to GameManager's updated screen position.
	 * getLogicalX/Y and setLogicalX/Y convert it, while getLogicalXOnScreen/YOnScreen return the
	 * stored value unchanged.
	 */
	public boolean IsStatic;
	
	public boolean IsVisible;
		
	//Position variables are in SolonUnits:
	
	//The movable object's depth in the game world.
	private int myLogicalPositionZ; 
	
	public boolean myIsOverlay;
		
	/**
	 * Offsets computed by snapToPhysicalGrid or set by setGlitchCorrection, in position units; a
	 * subclass reads them when drawing.
	 */
	protected int myGlitchCorrectionX = 0;
	protected int myGlitchCorrectionY = 0;
	
	

	//Velocity in SolonUnits/sec
	private int myLogicalVelocityX;
	private int myLogicalVelocityY;
	
	/**
	 * Milliseconds of constant-velocity motion not yet turned into a whole unit of movement,
	 * carried into the next internalUpdatePosition call.
	 */
	private long myLastMovedTimeX;
	private long myLastMovedTimeY;
	
	public int XScaleSpeed;	//Speed of scale in 1/100 per seconds
	public int YScaleSpeed;
	public int XScaleAcceleration;	//Acceleration of scale
	public int YScaleAcceleration;
	
	public int AngularVelocity;
	public int AngularAcceleration;
	
	private boolean myIsFrozen = false;;
	
	/**
	 * Elapsed time for the accelerated branch. It is reset to 0 after every step, so each step
	 * integrates over only that call's timeElapsed.
	 */
	private long myLastAccelerationUpdatedTimeX;
	private long myLastAccelerationUpdatedTimeY;
	
	private int myAdvancementXFraction = 0; //in 1/1000000 units
	private int myAdvancementYFraction = 0;
	
	private int myAccelerationX;
	private int myAccelerationY;

	public MovableObject (boolean viewSpace){
		
		LogicalBox = new OrientedBox();

		// All field setup happens in toNew, so construction and a later toNew call give the same
		// starting values.
		toNew(viewSpace);
	}
	
	private void destroy(){
	}
	
	public void toNew (boolean viewSpace){
		LogicalBox.setLocation(0, 0);
		myLogicalPositionZ = 0;
		myIsOverlay = false;

		myLogicalVelocityX = 0;
		myLogicalVelocityY = 0;
		
		myLastMovedTimeX = 0;
		myLastMovedTimeY = 0;
				
		LogicalBox.setSize(0, 0);
		
		// The viewSpace flag becomes IsStatic, which decides whether the position is stored
		// relative to the screen position.
		IsStatic = viewSpace;
		
		myGlitchCorrectionX = 0;
		myGlitchCorrectionY = 0;
		
		
		myLastAccelerationUpdatedTimeX = 0;
		myLastAccelerationUpdatedTimeY = 0;
		
		myAdvancementXFraction = 0; 
		myAdvancementYFraction = 0;
		
		myAccelerationX = 0;
		myAccelerationY = 0;
		
		LogicalBox.setAngle(0);
		AngularVelocity = 0;
		AngularAcceleration = 0;
		
		LogicalBox.setScale(2880,2880);
		XScaleSpeed = 0;
		YScaleSpeed = 0;
		XScaleAcceleration = 0;
		YScaleAcceleration = 0;
	}
	
	public final int getVelocityX(){
		return myLogicalVelocityX;
	}
	
	public final int getVelocityY(){
		return myLogicalVelocityY;
	}
	
	/**
	 * Magnitude is the integer square root of vx²+vy². The sum is built in long so the squares of
	 * large int components do not overflow.
	 */
	public final int getVelocity(){
		return (int)SuperMath.lsqrt((long)myLogicalVelocityX*(long)myLogicalVelocityX + (long)myLogicalVelocityY*(long)myLogicalVelocityY);
	}
	
	/**
	 * The value from getAngleTimesThousand is multiplied by 2880 and divided by 1000, so an input
	 * of 1000 gives 2880.
	 */
	public final int getVelocityAngle(){
		return (int)(SuperMath.getAngleTimesThousand(myLogicalVelocityX, myLogicalVelocityY)*2880L/1000L);
	}
	
	public final void setVelocityX(int velocity){
		myLogicalVelocityX = velocity;
	}
	
	public final void setVelocityY(int velocity){
		myLogicalVelocityY = velocity;
	}
	
	public final void setVelocity(int velocityX, int velocityY){
		myLogicalVelocityX = velocityX;
		myLogicalVelocityY = velocityY;
	}
	
	/**
	 * Changes the speed by speed units while keeping the direction, and a negative speed slows the
	 * object down. A zero vector stays zero. With one zero component, the other grows away from
	 * zero: vy=-200 and speed 50 gives vy=-250. Otherwise both components are scaled by
	 * (old+speed)/old: (300,400) has magnitude 500, so speed 5 gives (303,404).
	 */
	public final void increaseSpeed(int speed){
		
		//If velocity is purely along one axis the speed is added along that axis only.
		if (getVelocityX() == 0){
			if (getVelocityY() == 0) return;
			long ySpeed;
			if (getVelocityY() > 0) ySpeed = speed;
			else ySpeed = -speed;
			myLogicalVelocityY += ySpeed;
		}
		else if (getVelocityY() == 0){
			if (getVelocityX() == 0) return;
			long xSpeed;
			if (getVelocityX() > 0) xSpeed = speed;
			else xSpeed = -speed;
			myLogicalVelocityX += xSpeed;
		}
		else {
	        long tempOldSpeed = SuperMath.lsqrt((long)getVelocityX()*(long)getVelocityX() + (long)getVelocityY() * (long)getVelocityY() );
	        long tempSpeed = tempOldSpeed + speed;
			myLogicalVelocityX = (int)((long)myLogicalVelocityX*tempSpeed/tempOldSpeed);
			myLogicalVelocityY = (int)((long)myLogicalVelocityY*tempSpeed/tempOldSpeed);
		}
		return;
	}
	
	/**
	 * A frozen object keeps all its state untouched. Otherwise position, then angle, then scale
	 * are advanced, with timeElapsed in milliseconds.
	 */
	public final void update(long timeElapsed){
		if (!myIsFrozen) {
			handlePathUpdate(timeElapsed);
	
			updateRotation(timeElapsed);
			updateScale(timeElapsed);
		}
		
		return;
		
	}
	
	public boolean isFrozen(){
		return myIsFrozen;
	}
	
	public void setFrozen(boolean freeze){
		myIsFrozen = freeze;
	}


	private final static long timeToGetToPosition(long x, long velocity, long acceleration){
		long value1;
		if (x==0) return 0;
		else if (acceleration == 0){
			if (velocity==0) return -1;
			//x = (vt)
			value1 = (2880L*x*1000L)/velocity;
		}
		else {
			long tempCalc = velocity*velocity + 2*acceleration*x;
			//Never reaches any values from 0 to x.
			if (tempCalc <= 0){
				if (tempCalc == 0){
					 value1 = 2880 * (-velocity * 1000)/acceleration;
					 if (value1 < 0) return -1;
					 return value1;
				}
				else return -1;
			}
			
			tempCalc = SuperMath.lsqrt(tempCalc);
			
			//In Seconds:
			// x = vt + 1/2at^2;
			////t = (-v - sqrt(v*v + 2ax) )/a
			////  and (-v + sqrt(v*v + 2ax) )/a
			value1 =(2880*(-velocity+ tempCalc))*1000L/acceleration;
			long value2 =(2880*(-velocity- tempCalc))*1000L/acceleration;
			
			if ( (value2<value1 && value2 > 0) || value1 < 0) value1 = value2;
			
			if (value1 < 0) return -1;
		}
		
		return value1;
	}

	
	//Advances the position by velocity and acceleration, X and Y separately.
	private final void internalUpdatePosition(long timeElapsed){
		long preCalc;
		long advancementX = 0;
		long advancementY = 0;
		
		// Accelerated branch: velocity becomes v + a*t/1000, and displacement v*t + a*t²/2 is
		// computed in millionths of a unit (t in ms) using the velocity from before this step.
		if (getAccelerationY() != 0){
			myLastAccelerationUpdatedTimeY += timeElapsed;
			
			preCalc = myLastAccelerationUpdatedTimeY * myAccelerationY;
			//1000 converts to seconds
			int tempVelocity = (int)(getVelocityY() + (preCalc/1000));
			
			//1000000 converts to seconds and converts 1/1000 to seconds; also converts acceleration 1/1000
			preCalc = getVelocityY()*myLastAccelerationUpdatedTimeY*1000L + getAccelerationY()*myLastAccelerationUpdatedTimeY*myLastAccelerationUpdatedTimeY/2L;
			
			
			// Only whole units are moved. The sub-unit remainder accumulates in
			// myAdvancementYFraction; once it passes half a unit, one extra unit is moved and a
			// full unit is taken off the fraction. Example: v=0, a=1000, t=16 gives preCalc
			// 128000, so there is no move and the fraction becomes 128000.
			myAdvancementYFraction += (int)(preCalc % 1000000L); 
			advancementY = preCalc / 1000000L;
			if (SuperMath.abs(myAdvancementYFraction) > 500000){
				int sign;
				if (myAdvancementYFraction > 0) sign = 1;
				else sign = -1;
				advancementY += sign;
				myAdvancementYFraction -= 1000000*sign;
			}
			
			myLogicalVelocityY = tempVelocity;	
			myLastAccelerationUpdatedTimeY = 0;
		}
		else if (getVelocityY() != 0){
			myLastMovedTimeY += timeElapsed;

			preCalc = myLastMovedTimeY * getVelocityY();
			advancementY = preCalc / 1000L;
			myLastMovedTimeY = (preCalc % 1000L) / getVelocityY();
		}
		else {
			// With no velocity or acceleration, any carried time is dropped so a later start does
			// not get a jump from stale time.
			myLastMovedTimeY = 0;
		}
		
		// The X axis repeats the Y logic independently, using its own carry fields.
		if (getAccelerationX() != 0){

			
			myLastAccelerationUpdatedTimeX += timeElapsed;
			
			preCalc = myLastAccelerationUpdatedTimeX * myAccelerationX;
			int tempVelocity = (int)(getVelocityX() + (preCalc/1000));
		
			preCalc = getVelocityX()*myLastAccelerationUpdatedTimeX*1000L + getAccelerationX()*myLastAccelerationUpdatedTimeX*myLastAccelerationUpdatedTimeX/2L;
			
			myAdvancementXFraction += (int)(preCalc % 1000000L); 
			advancementX = preCalc / 1000000L;
			if (SuperMath.abs(myAdvancementXFraction) > 500000){
				int sign;
				if (myAdvancementXFraction > 0) sign = 1;
				else sign = -1;
				advancementX += sign;
				myAdvancementXFraction -= 1000000*(sign);
			}
			
			myLogicalVelocityX = tempVelocity;	
			myLastAccelerationUpdatedTimeX = 0;
		}
		else if (getVelocityX() != 0){
			myLastMovedTimeX += timeElapsed;
			preCalc = myLastMovedTimeX * getVelocityX();
			advancementX = preCalc / 1000L;
			myLastMovedTimeX = (preCalc % 1000L) / getVelocityX();
		}
		else {
			myLastMovedTimeX = 0;
		}
		
		
		

			
		// Movement goes through the subclass only when at least one axis advanced a whole unit.
		if (advancementX != 0 || advancementY != 0){
			movePrecise((int)advancementX, (int)advancementY);
		}
		
	}
	
	
	private final void handlePathUpdate(long timeElapsed){	
		
		internalUpdatePosition(timeElapsed);

	}
	
	protected final void setGlitchCorrection(int x, int y){
		myGlitchCorrectionX = x;
		myGlitchCorrectionY = y;
	}

	/**
	 * Per axis, the position is scaled by the canvas internal size and the fixed divisor, then
	 * taken modulo 2880. A remainder r above 1440 becomes 2880-r, otherwise -r, and the result is
	 * scaled back to position units. Example: r=2000 gives 880 and r=500 gives -500 before the
	 * back-conversion.
	 */
	public void snapToPhysicalGrid() {
		
		//STUPID FIX:
		//This allows for small movement of the internal location variables which in turn moves a drawing within each tile slightly off its desired mark
		//which keeps pixels from drawing uneven... make sense? Anyhow let's attempt to calculate in quadrants which will round appropriately
		//otherwise centered images glitch.
		
		long tempLogical = getLogicalX();
		// tempLogical is long, so the scaling product is formed in long before the modulo.
		myGlitchCorrectionX = (int)(((tempLogical)*AbstractCanvas.InternalWidth*2880/1382400)%2880);
		if (myGlitchCorrectionX > 1440) myGlitchCorrectionX = 2880-myGlitchCorrectionX;
		else myGlitchCorrectionX = -myGlitchCorrectionX;
		//Now take this correction and convert it back to logical units
		myGlitchCorrectionX = myGlitchCorrectionX*1382400/AbstractCanvas.InternalWidth/2880;
		
		tempLogical = getLogicalY();
		myGlitchCorrectionY = (int)(((tempLogical)*AbstractCanvas.InternalHeight*2880/2304000)%2880);
		if (myGlitchCorrectionY > 1440) myGlitchCorrectionY = 2880-myGlitchCorrectionY;
		else myGlitchCorrectionY = -myGlitchCorrectionY;
		myGlitchCorrectionY = (int)((long)myGlitchCorrectionY*2304000/AbstractCanvas.InternalHeight/2880);
	}

	public abstract void movePrecise(int x, int y);
	
	public abstract void setPositionPrecise(int x, int y);
	
	/**
	 * Angular velocity is updated first, so this step's angle change already uses the new
	 * velocity. The angle is then wrapped by SuperMath.moduluAngle; rates are per second with
	 * timeElapsed in ms.
	 */
	public final void updateRotation(long timeElapsed){
		AngularVelocity += AngularAcceleration*timeElapsed/1000L;
		LogicalBox.setAngle(SuperMath.moduluAngle((int)(LogicalBox.Angle + AngularVelocity*timeElapsed/1000L)));
		return;
	}
	
	/**
	 * Scale speed is in hundredths per second, so the change is speed*t/1000/100. Under integer
	 * division, speed 1000 with t=100 adds 1, while speed 50 with t=16 adds nothing.
	 */
	public final void updateScale(long timeElapsed){
		XScaleSpeed += XScaleAcceleration*timeElapsed/1000L;
		YScaleSpeed += YScaleAcceleration*timeElapsed/1000L;
		LogicalBox.setScale((int)(LogicalBox.ScaleX + XScaleSpeed*timeElapsed/1000L/100), (int)(LogicalBox.ScaleY + YScaleSpeed*timeElapsed/1000L/100));
		return;
	}

	
	// =====================================================
	// Getters and setters
	// =====================================================
	
	public final int getLogicalX(){
		// Static objects store a screen-relative location, so the screen position is added back to
		// give a world value; setLogicalX subtracts it.
		if (!IsStatic)
			return LogicalBox.LocationX;		
		return LogicalBox.LocationX + GameManager.getUpdatedScreenPositionX();
	}
	
	public final int getLogicalY(){
		if (!IsStatic)
			return LogicalBox.LocationY;		
		return LogicalBox.LocationY + GameManager.getUpdatedScreenPositionY();
	}
	
	public final int getLogicalZ(){
		return myLogicalPositionZ;
	}
		
	/**
	 * Takes world coordinates. For static objects the screen position is removed before storing,
	 * mirroring getLogicalX.
	 */
	protected final void setLogicalX(int x){
		if (!IsStatic)
			LogicalBox.setLocationX(x);
		else {
			LogicalBox.setLocationX(x - GameManager.getUpdatedScreenPositionX());
		}
	}
	
	protected final void setLogicalY(int y){
		if (!IsStatic)
			LogicalBox.setLocationY(y);
		else {
			LogicalBox.setLocationY(y - GameManager.getUpdatedScreenPositionY());
		}
	}
	
	protected void setLogicalZ(int value){
		myLogicalPositionZ = value;
	}
	
	
	/**
	 * Non-static objects are shifted by the worldspace viewport origin; static ones are already
	 * stored relative to the screen.
	 */
	public final int getLogicalXOnScreen(){
		if (!IsStatic)
			return LogicalBox.LocationX - AbstractCanvas.WorldspaceViewport.Location.X;
		else return LogicalBox.LocationX;
	}
	
	public final int getLogicalYOnScreen(){
		if (!IsStatic)
			return LogicalBox.LocationY - AbstractCanvas.WorldspaceViewport.Location.Y;	
		else return LogicalBox.LocationY;
	}


	public final int getLogicalWidth () {
		return LogicalBox.Width;
	}
	
	public final int getLogicalHeight () {
		return LogicalBox.Height;
	}
	
	public final void setAccelerationX(int a){
		myAccelerationX = a;
	}
	
	public final void setAccelerationY(int a){
		myAccelerationY = a;
	}
	
	public final void setAcceleration(int x, int y){
		myAccelerationX = x;
		myAccelerationY = y;
	}
	
	public final int getAccelerationX(){
		return myAccelerationX;
	}
	
	public final int getAccelerationY(){
		return myAccelerationY;
	}

}
