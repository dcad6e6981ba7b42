package com.norrolio.render;

import LorlaTro.events.AnimationEndedEventHandler;
import LorlaTro.tools.BasicSprite;

import com.norrolio.support.IPoolable;

/**
 * Pooled animated sprite; resetToNew clears it so it can be reused.
 */
public abstract class MovableSprite implements IPoolable
{

	protected SpriteDescriptor mySpriteDescriptor;

	public boolean		IsRunningOnce;

	/** The current frame of the animation */
	protected int		myCurrentFrame;

	/** Reference to the holder of the sprite.*/
	protected BasicSprite	myFather;

	private long			myAnimationTimeElapsed;

	/**
	 * When false, setAnimation and setAnimationRunOnce are ignored until a run-once animation
	 * ends.
	 */
	private boolean			myInterruptable	= true;

	private AnimationDescriptor myPreviousAnimation;

	protected AnimationDescriptor myCurrentAnimationDescriptor;

	public MovableSprite() {
	}
	
	public void initMovableSprite(int spriteTypeId, int initialAnimId, BasicSprite father) {
		mySpriteDescriptor = Render.getFactory().getDescriptors().getSpriteDescriptor(spriteTypeId);
		myFather = father;
		myCurrentAnimationDescriptor = Render.getFactory().getDescriptors().getAnimationDescriptor(spriteTypeId, initialAnimId);
	}

	public BasicSprite getFather()
	{
		return myFather;
	}

	/**
	 * @return the number of frames in the current animation
	 */
	public int getAnimationLength()
	{
		return myCurrentAnimationDescriptor.getFrames();
	}

	/**
	 * @return the type of the current running animation
	 */
	public int getCurrentAnimation()
	{
		return myCurrentAnimationDescriptor.getAbstractId();
	}
	
	/**
	 * Plays one animation once and then goes back to the previous one. A second run-once call
	 * keeps the first remembered animation.
	 */
	public void setAnimationRunOnce(int animationId, boolean interruptable)
	{
		if (myInterruptable)
		{
			AnimationDescriptor oldAnimation = myCurrentAnimationDescriptor;
			
			if (!IsRunningOnce)
			{
				myPreviousAnimation = oldAnimation;
			}
			
			setAnimation(animationId);
			IsRunningOnce = true;
			myInterruptable = interruptable;
		}
	}


	/**
	 * Requests the animation to next frame;
	 *
	 * @param timeElapsed how much time to proceed
	 * @return true if the current animation can be later animated
	 */
	public boolean animate(long timeElapsed)
	{
		boolean isAnimatable = true;

		myAnimationTimeElapsed += timeElapsed;

		int rate = myCurrentAnimationDescriptor.getRate();
		// Time only builds up until at least one frame is due. The remainder is then dropped, so
		// partial frame time is lost.
		if (rate <= myAnimationTimeElapsed)
		{
			int framesPassed = ((int) myAnimationTimeElapsed) / rate;

			myCurrentFrame += framesPassed;
			myAnimationTimeElapsed = 0;

			if(myCurrentFrame >= myCurrentAnimationDescriptor.getFrames())
			{
				if(IsRunningOnce)
				{	
					// Must not happen: a run-once animation needs an animation to return to.
					if(myPreviousAnimation == null)
						throw new RuntimeException("Finished running once with no animation to resume to!");
					
					int endedAnimation = myCurrentAnimationDescriptor.getAbstractId();
					
					// Must be cleared before setAnimation, or the call would be ignored.
					myInterruptable = true; // reset this to true in any case, since we now change the animation!
					setAnimation(myPreviousAnimation.getAbstractId());
					myPreviousAnimation = null;
					
					IsRunningOnce = false;
					
					// A single-frame resumed animation has nothing more to animate.
					if(getAnimationLength() <= 1)
						isAnimatable = false;
					
					AnimationEndedEventHandler.Instance.enqueueEvent(myFather, endedAnimation);
				}
				else
				{
					// A looping animation wraps around, for example frame 7 of 5 frames becomes 2.
					myCurrentFrame %= myCurrentAnimationDescriptor.getFrames();
				}
			}

			setFrame(myCurrentFrame);
		}

		return isAnimatable;
	}

	/**
	 * Switches animation from frame 0 and clears run-once; does nothing while not interruptible.
	 */
	public void setAnimation(int animationId)
	{
		if (myInterruptable)
		{
			myAnimationTimeElapsed = 0;
			IsRunningOnce = false;
			myCurrentAnimationDescriptor = Render.getFactory().getDescriptors().getAnimationDescriptor(mySpriteDescriptor.getId(), animationId);
			setFrame(0);
		}
	}


	public boolean IsInterruptible()
	{
		return myInterruptable;
	}

	public int getFrame()
	{
		return myCurrentFrame;
	}

	public void setFrame(int frame)
	{
		myCurrentFrame = frame;
	}


	public boolean isRunningOnce()
	{
		return IsRunningOnce;
	}

	public abstract void dispose();

	public abstract void paint(Graphics aGraphics);

	// returns true if the non-transparent pixels of this and the other sprite overlap
	public abstract boolean pixelLevelCollidesWith(MovableSprite other);




	@Override
	public void resetToNew() {
		myCurrentFrame = 0;
		IsRunningOnce = false;
		myFather = null;
		myCurrentAnimationDescriptor = null;
		myAnimationTimeElapsed = 0;
		myInterruptable = true;
		myPreviousAnimation = null;
		mySpriteDescriptor = null;
	}
}
