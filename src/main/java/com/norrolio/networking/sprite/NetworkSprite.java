/*
 * Holds one networked game object's identity (network id, owner, object type, local or remote) and
 * several pooled SpriteState snapshots: current, target, incoming, last sent and predicted. Each
 * setter hands the snapshot it replaces back to Networking.Pools.spriteStatePool unless it is the
 * shared EMPTY_STATE, so the sprite owns whatever it currently holds. createLocal gives the sprite
 * a fresh id and the local player as owner, while createShadow mirrors a remote object from ids
 * received elsewhere. Smoothing lasts while both current and target are set, and resetSmoothing
 * returns those snapshots and the predicted one to the pool and clears them.
 */
package com.norrolio.networking.sprite;

import com.norrolio.networking.game.Networking;
import com.norrolio.networking.game.SpriteState;
import com.norrolio.networking.game.SpriteStateBase;

public class NetworkSprite {
	private SpriteState mCurrentState;
	private SpriteState mTargetState;
	private SpriteState mLastSentState;
	private SpriteState mTargetBeforeSmooth;
	/**
	 * Starts as -1, with every bit set, so every flag counts as enabled until disable clears it;
	 * for example disable(4) leaves -5.
	 */
	private int mBitmask=-1;
	private boolean mLocallyOwned; //if true - this sprite is controlled by local player, and the network state is to be sent to all network participants
	private int mNetworkId;
	private int mOwnerId;
	private SpriteState mIncomingState;
	
	private int mNetworkObjectType;
	
	/**
	 * Restarted at 0 by setTargetState and resetSmoothing.
	 */
	public float smoothAmount;
	/**
	 * Cleared by resetSmoothing.
	 */
	public boolean overrideSnap;
	
	/**
	 * The incoming state starts as EMPTY_STATE, so the first setIncomingState has nothing to give
	 * back to the pool.
	 */
	private NetworkSprite(int networkId, int ownerId, boolean isLocallyOwned, int networkObjectType)
	{
		mNetworkId=networkId;
		mOwnerId=ownerId;
		mLocallyOwned=isLocallyOwned;
		mNetworkObjectType=networkObjectType;
		mIncomingState = SpriteState.EMPTY_STATE;
	}
	public int getNetworkId() {
		return mNetworkId;
	}
	public int getObjectType()
	{
		return mNetworkObjectType;
	}
	public int getOwnerId()
	{
		return mOwnerId;
	}
	public boolean isLocallyOwned()
	{
		return mLocallyOwned;
	}

	/**
	 * The owner is the local player number from the currently joined room, so a room must be
	 * joined before this is called.
	 */
	public static NetworkSprite createLocal(int objectType)
	{
		return new NetworkSprite(Networking.allocateId(), Networking.getNetworkManager().getCurrentlyJoinedRoomState().getMyPlayerNumber(), true, objectType);
	}
	public static NetworkSprite createShadow(int networkId, int ownerId, int objectType)
	{
		return new NetworkSprite(networkId, ownerId, false, objectType);
	}
	
	/**
	 * The replaced snapshot goes back to the pool unless it is the shared EMPTY_STATE, which is
	 * never recycled.
	 */
	public void setCurrentState(SpriteState currentState) {
		if (mCurrentState!=SpriteState.EMPTY_STATE) {
			Networking.Pools.spriteStatePool.recycle(mCurrentState);
		}
		mCurrentState = currentState;
	}
	public void setIncomingState(SpriteState newState) {
		if (mIncomingState != SpriteState.EMPTY_STATE) {
			Networking.Pools.spriteStatePool.recycle(mIncomingState);
		}
		
		mIncomingState = newState;
	}
	/**
	 * A new target also restarts smoothAmount at 0.
	 */
	public void setTargetState(SpriteState targetState) {
		if (mTargetState!=SpriteState.EMPTY_STATE) {
			Networking.Pools.spriteStatePool.recycle(mTargetState);
		}
		mTargetState = targetState;
		
		smoothAmount = 0f;
	}
	/**
	 * The predicted snapshot is kept in mTargetBeforeSmooth, and the check here is against null
	 * rather than EMPTY_STATE.
	 */
	public void setPredictedState(SpriteState predictedState) {
		if (mTargetBeforeSmooth!=null) {
			Networking.Pools.spriteStatePool.recycle(mTargetBeforeSmooth);
		}
		
		mTargetBeforeSmooth=predictedState;
		
	}
	public SpriteStateBase getCurrentState() {
		return mCurrentState;
	}
	public SpriteState getIncomingState() {
		return mIncomingState;
	}
	public SpriteState getTargetState() {
		return mTargetState;
	}
	
	public SpriteState getPredictedState() {
		return mTargetBeforeSmooth;
	}
	
	/**
	 * True only while both current and target are non-null; resetSmoothing nulls both, which ends
	 * smoothing.
	 */
	public boolean isSmoothing()
	{
		return mCurrentState!=null && mTargetState!=null;
	}

	/**
	 * Each snapshot goes back to the pool only when it is neither null nor EMPTY_STATE, then all
	 * three fields are nulled so a later setter has nothing to recycle.
	 */
	public void resetSmoothing()
	{
		if (mTargetState!=null && mTargetState!=SpriteState.EMPTY_STATE) {
			Networking.Pools.spriteStatePool.recycle(mTargetState);
		}
		if (mCurrentState!=null && mCurrentState!=SpriteState.EMPTY_STATE) {
			Networking.Pools.spriteStatePool.recycle(mCurrentState);
		}
		if (mTargetBeforeSmooth!=null && mTargetBeforeSmooth != SpriteState.EMPTY_STATE) {
			Networking.Pools.spriteStatePool.recycle(mTargetBeforeSmooth);
		}
		smoothAmount = 0f;
		
		mTargetState = null;
		mCurrentState  = null;
		mTargetBeforeSmooth = null;
		
		overrideSnap = false;
	}
	
	/**
	 * ORs the given bits in, and disable clears them with AND NOT, so several flags can be
	 * combined in one value.
	 */
	public void enable(int bitmaskValue)
	{
		mBitmask |= bitmaskValue;
	}
	public void disable(int bitmaskValue)
	{
		mBitmask &= ~bitmaskValue;
	}
	public int getMask()
	{
		return mBitmask;
	}
	public SpriteState getLastState()
	{
		return mLastSentState;
	}
	/**
	 * Replaces the snapshot last sent over the network and recycles the old one unless it is
	 * EMPTY_STATE.
	 */
	public void setLastState(SpriteState state)
	{
		if (mLastSentState != SpriteState.EMPTY_STATE) {
			Networking.Pools.spriteStatePool.recycle(mLastSentState);
		}
		mLastSentState = state;
	}
}
