package com.norrolio.networking.game;

import LorlaTro.BasicCanvas;
import LorlaTro.events.CollisionEventHandler;
import LorlaTro.events.GameLogicFilter;
import LorlaTro.events.GameManager;
import LorlaTro.events.TimerEventHandler;
import LorlaTro.tools.BasicSprite;
import LorlaTro.tools.SuperMath;

import com.norrolio.runtime.BasicSpriteVector;
import com.norrolio.runtime.GenericIterator;
import com.norrolio.runtime.IntBasicSpriteMap;
import com.norrolio.runtime.IntVector;
import com.norrolio.runtime.SpriteStateVector;
import com.norrolio.support.MemorySupport;

/**
 * Applies a state to the game logic - it runs a predefined
 * set of objects through their prediction routine
 * (as opposed to the normal case where each object has its logic
 * tick applied) until it synchronizes
 * with the current time of the local network manager.
 * 
 */
public class SpriteStatePredictionApplier implements SpriteStateApplier, GameLogicFilter
{
    /**
     * Maximal age of states that are still predicted.
     */
    public static final int TIME_DIFF_THRESHOLD = 800;
    
    /**
     * Prediction step length - the smaller it is, the more calcs will be
     * run. The prediction in overall is just an "estimator"
     * of where stuff might have been.
     */
    private static final int mPredictionTimestep = 100;

    /**
     * Sprites that received a state in the current call; cleared at the start of each call.
     */
    private final BasicSpriteVector processedSprites = new BasicSpriteVector();
    /**
     * Indexed by group id, holding how many processed sprites belong to each group.
     */
    private final IntVector processedGroups = new IntVector(GameManager.groupsArray.length);
    private int mNumSpritesInProcessing = 0;

    private IntBasicSpriteMap mProcessedSprites = new IntBasicSpriteMap(MemorySupport.IntMemory);
    private SpritePositionDiffer mDiffer = new SpritePositionDiffer();
    
    @Override
    public void applyStates(int timestamp, SpriteStateVector states)
    {
    	if (states == null) {
    		throw new IllegalArgumentException("states cannot be null!");
    	}
    	
        // Need to predict - by definition, has to be less then game's "current time".
        int remaining = Networking.getNetworkManager().getNetworkTime() - timestamp;
        // Only states from the past, younger than 800 time units, are predicted; future or older
        // states are ignored.
        if (remaining >= 0 && remaining < TIME_DIFF_THRESHOLD) {
            applyStatesInternal(remaining, states);
        }
    }

    private void applyStatesInternal(int timeDiff, SpriteStateVector states)
    {
    	GameManager gameMgr = GameManager.getInstance();

    	processedSprites.clear();
    	processedGroups.clear();
    	
    	// Set states to current
        GenericIterator<SpriteState> iter = states.iterator();
        for(int i = 0; iter.hasNext(); i++) {
            SpriteState receivedState = iter.next();

            // Find the sprite associated with this state
            BasicSprite sprite = getSprite(receivedState);
            if (sprite != null) {
                // Found a sprite for the received state
            	mNumSpritesInProcessing++;
                assert !sprite.myNetworkSprite.isLocallyOwned();
                
                processedSprites.push(sprite);
                mProcessedSprites.put(sprite.myNetworkSprite.getNetworkId(), sprite);
                
                for(int index = 0; index < sprite.myGroups.length; index++) {
                	int groupId = sprite.myGroups[index];
                	// A group id beyond the vector size is inserted at that index with count 1.
                	if(processedGroups.getSize() > groupId) {
                		int countProcessed = processedGroups.get(groupId);
                    	processedGroups.set(groupId, countProcessed + 1);
                	} else {
                		processedGroups.insert(groupId, 1);
                	}
                }
                
                // Set current state so we have an interim state between current state and target - so we can smooth out the motion
                final SpriteState currentState = SpriteState.fromSprite(sprite);
                sprite.myNetworkSprite.setCurrentState(currentState);

                // The received state is merged into the stored incoming state before being applied
                // to the sprite.
                SpriteState newState = sprite.myNetworkSprite.getIncomingState().combine(receivedState);
                sprite.myNetworkSprite.setIncomingState(newState);
                newState.applyToSprite(sprite);
                
                // clear the target state, it is set again after prediction
                sprite.myNetworkSprite.setTargetState(null);
            }
        }

        // Without matching sprites the logic filter is never swapped and no prediction runs.
        if (mNumSpritesInProcessing == 0) {
            // nothing to process, looks like we received unrelated sprites states
            return;
        }

        // The finally block always restores the default filter and detaches shadow objects, even
        // if prediction throws; exceptions are swallowed.
        try {
            // Replace default logic filter with a Predicition logic filter
            // so we only run logic for the sprites we care about
        	gameMgr.setLogicFilter(this);
        	
            addPredictionObjects();
            
            // Process
            runPrediction(timeDiff);
            
            addSmoothingIfNeeded();
        } catch (Exception e) {
        } finally {
            // restore
        	gameMgr.restoreDefaultLogicFilter();
            removePredictionObjects();
        }
        
        // set the target state right after prediction, so interpolation can start from there
        GenericIterator<BasicSprite> spriteIter = processedSprites.iterator();
        while(spriteIter.hasNext()) {
        	BasicSprite sprite = spriteIter.next();
        	if(sprite != null) {
        		// Target is taken after prediction and smoothing ran, so interpolation starts from
        		// the predicted position.
        		sprite.myNetworkSprite.setTargetState(SpriteState.fromSprite(sprite));
        	}
        }
        
        // Reset so the next call starts counting from zero.
        mNumSpritesInProcessing = 0;
        mProcessedSprites.clear();
    }
    
    private void addSmoothingIfNeeded()
    {
    	GenericIterator<BasicSprite> iter = processedSprites.iterator();
    	while(iter.hasNext()) {
    		BasicSprite sprite = iter.next();
    		if(sprite != null) {
    			SpriteState afterPrediction = SpriteState.fromSprite(sprite);
    			// A comparer result of 1 keeps the sprite for smoothing; any other value removes
    			// it from logic filtering.
    			int diff = mDiffer.compare(sprite.myNetworkSprite.getCurrentState(), afterPrediction);
    			Networking.Pools.spriteStatePool.recycle(afterPrediction);
    			if(diff != 1) {
    				// discard this sprite from the queue
    				mProcessedSprites.remove(sprite.myNetworkSprite.getNetworkId());
    				for(short i = 0; i < sprite.myGroups.length; i++) {
    					int groupId = sprite.myGroups[i];
                    	if(processedGroups.getSize() > groupId) {
                    		int countProcessed = processedGroups.get(groupId);
                        	processedGroups.set(groupId, countProcessed - 1);
                    	}
                    }
    				continue;
    			}
    			// Prediction target state will be used in SpriteStateSmoother
    			sprite.myNetworkSprite.setPredictedState(SpriteState.fromSprite(sprite));
    			sprite.myNetworkSprite.overrideSnap = true;
    			
    		}
    	}
    	// rerun logic to smooth things for the smoothing duration
    	runPrediction((int) SpriteStateSmoother.SMOOTHING_DURATION);
    }

    private void runPrediction(int predictionTime)
    {
        while (predictionTime > 0) {
            // Steps are at most 100 units: e.g. 250 runs as 100, 100 and 50.
            long dt = SuperMath.min((long) mPredictionTimestep, predictionTime);
            runPredictionStep(dt);
            predictionTime -= dt;
        }
    }

    private void addPredictionObjects()
    {
        setPredictionSpritesState(true);
    }

    private void removePredictionObjects()
    {
        setPredictionSpritesState(false);
    }

    private void setPredictionSpritesState(boolean attached)
    {
        NetworkSpritesManager networkSpritesManager = NetworkSpritesManager.getInstance();

        GenericIterator<BasicSprite> iterator = networkSpritesManager.myShadowNetworkObjectsVector.iterator();
        while(iterator.hasNext())
        {
            BasicSprite sprite = iterator.next();
            // only shadow objects of type 1 take part in prediction
            if (sprite.myNetworkSprite.getObjectType() == 1) {
                if (sprite.myPhysicalSprite != null) {
                    sprite.myPhysicalSprite.IsVisible = attached;
                }
                sprite.IsAttached = attached;
            }
        }
    }

    /**
     * Minimal simulation loop.
     * @param dt
     */
    protected void runPredictionStep(long dt)
    {
        // The order matches a normal frame: logic, frame start, collisions, timers, frame end.
        GameManager gameMgr = GameManager.getInstance();
        gameMgr.updateAll(dt);
        BasicCanvas.FrameStartedHandler.update(dt);
        CollisionEventHandler.getInstance().update(dt);
        TimerEventHandler.getInstance().update(dt);
        BasicCanvas.FrameEndedHandler.update(dt);
    }

    /**
     * Return the sprite participating in prediction that should
     * be processed.
     * @param state
     * @return
     */
    private BasicSprite getSprite(SpriteState state)
    {
        BasicSprite sprite = NetworkSpritesManager.getInstance().findNetworkSprite(
                state.getNetworkId(), NetworkSpritesManager.getInstance().myShadowNetworkObjectsVector);

        return sprite;
    }

    private boolean isCurrentlyProcessed(int networkId)
    {
    	return mProcessedSprites.containsKey(networkId);
    }

	@Override
    public boolean canRunLogic(BasicSprite sprite)
    {
        // Only sprites that received a state in this call run logic while this filter is active.
        return sprite.myNetworkSprite != null
                && isCurrentlyProcessed(sprite.myNetworkSprite.getNetworkId());
    }

	@Override
    public boolean canRunLogic(int groupId)
    {
        // A group runs only if at least one processed sprite in it is still counted.
        return (processedGroups.getSize() > groupId && processedGroups.get(groupId) > 0);
    }
}
