/*
 * Turns accelerometer readings into per-axis shake state and answers event queries. Each update
 * reads the current acceleration and feeds the X, Y and Z forces into three independent
 * ShakeDetector instances. When any tilt or shake key is configured, it also updates the
 * IntOccurringTracker built with this handler as its IntOccurrenceStrategy and polls it for each
 * key. isOccurring reads the tilt and the detectors' shaking and force fields, so it sees the
 * state left by the latest update.
 */
package LorlaTro.events;

import LorlaTro.BasicCanvas;
import LorlaTro.tools.IUpdatable;
import LorlaTro.tools.SuperMath;

import com.norrolio.platform.Platform;
import com.norrolio.runtime.IntOccurrenceStrategy;
import com.norrolio.runtime.IntOccurringTracker;
import com.norrolio.support.MemorySupport;

import platforms.base.PlatformAccelerometer;

public final class AccelerometerEventHandler implements IUpdatable, IntOccurrenceStrategy
{
    private PlatformAccelerometer myAccelerometer;
    private GameManager myManager;
    private BasicCanvas myCanvas;
    private IntOccurringTracker myOccurringTracker;
    private ShakeDetector myShakeDetectorX;
    private ShakeDetector myShakeDetectorY;
    private ShakeDetector myShakeDetectorZ;
    
    private static final int[] TILT_EVENT_KEYS = {
    };
    
    private static final int[] SHAKE_EVENT_KEYS = {
    };
    
    public AccelerometerEventHandler(BasicCanvas canvas, GameManager manager)
    {
        myAccelerometer = Platform.getFactory().getAccelerometer();
        myManager = manager;
        myCanvas = canvas;
		myOccurringTracker = new IntOccurringTracker(this, MemorySupport.IntMemory);
        myShakeDetectorX = new ShakeDetector();
        myShakeDetectorY = new ShakeDetector();
        myShakeDetectorZ = new ShakeDetector();
    }
    
    /**
     * Tracks one axis. A shake starts after three strong peaks, each under 250 ms apart, and ends
     * after three missed cycles.
     */
    private final class ShakeDetector {
        private static final int MIN_FREQ_HZ = 4;
        private static final int TRIGGER_CYCLES = 3;
        private static final int FORCE_INFLUENCE = 85;
        private int lastMaxima;
        private int lastMinima;
        private int[] valuesWindow;
        private int[] slopesWindow;
        private int shakeCycles  = 0;
        private int missingShakeCycles = 0;
        private long timeElapsedSinceLastMaxima;
        public boolean shaking = false;
        public int force = 0;

        public ShakeDetector() {
            this.valuesWindow = new int[3];
            this.slopesWindow = new int[3];
        }

        public void update(int dt, int newy) {
            // Accumulates across calls until a maximum resets it, so it measures the time between
            // successive maxima.
            timeElapsedSinceLastMaxima += dt;
            boolean missingCycle = false;
            
            if (detectMaxima(dt, newy)) {
                // Half the distance between the latest maximum and the last recorded minimum,
                // which gives the swing amplitude.
                int newForce = SuperMath.abs(lastMaxima - lastMinima) / 2;
                // Smooth the force, weighting the newest sample by FORCE_INFLUENCE percent.
        	force = (int) (((force * (100 - FORCE_INFLUENCE)) + (newForce * FORCE_INFLUENCE)) / 100);
                
                // The threshold is 0.6 * 16800 = 10080. With a previous force of 10000 and a new
                // one of 20000, smoothing gives (10000*15 + 20000*85)/100 = 18500, which passes.
                if (force < (int)(0.6 * 16800)) {
                    missingCycle = true;
                }
                else {
                    // 1000/4 = 250 ms, so a strong peak counts only if it arrives within 250 ms of
                    // the previous maximum.
                    if (timeElapsedSinceLastMaxima < 1000/MIN_FREQ_HZ) {
                        shakeCycles++;
                        missingShakeCycles = 0;
                    }
                    else {
                        missingCycle = true;
                    }
                }
                
                // Reset even for a weak or late peak, so the next interval is measured from this
                // maximum.
                timeElapsedSinceLastMaxima = 0;
                
                if (!shaking && shakeCycles >= TRIGGER_CYCLES) {
                    shaking = true;
                    missingShakeCycles = 0;
                }
            }
            else if (shaking) {
                // While shaking, each update past 250 ms without a maximum adds another miss.
                // Shaking therefore ends three updates after that point unless a good peak
                // arrives.
                if (timeElapsedSinceLastMaxima >= 1000/MIN_FREQ_HZ) {
                    missingCycle = true;
                }
            }
            
            if (missingCycle) {
                if (shaking) {
                    missingShakeCycles++;
                    if (missingShakeCycles >= TRIGGER_CYCLES) {
                        shaking = false;
                        shakeCycles = 0;
                    }
                }
                else {
                    // Outside a shake, a single weak or slow peak restarts the count toward three.
                    shakeCycles = 0;
                }
            }
        }

        private boolean detectMaxima(int dt, int newy) {
            boolean maxima = false;
            
            if (dt == 0) {
                // No time elapsed, so no slope can be computed.
                return maxima;
            }
            
            // Update values and slopes.
            int[] y = valuesWindow;
            int[] dydt = slopesWindow;
        	
            y[0] = y[1];
            y[1] = y[2];
            y[2] = newy;
            
            dydt[0] = dydt[1];
            dydt[1] = dydt[2];
            // Integer division: a change of 30 over dt 16 gives 1, but 10 over 16 gives 0. The
            // zero is then replaced by the previous slope, so a small step doesn't break the
            // trend.
            dydt[2] = (y[2] - y[1]) / (int)dt;

            if (dydt[2] == 0) {
                dydt[2] = dydt[1];
            }
        	
            // True when the oldest slope is below -1 and the newest above 1, or when neither
            // holds. For example, dydt[0]=5 with dydt[2]=-3 gives false == false, and dydt[0] > 1
            // marks a maximum. With dydt[0]=-4 and dydt[2]=2, true == true is recorded as a
            // minimum.
            boolean slopeZeroCrossing = (dydt[0] < -1) == (dydt[2] > 1);

            if (slopeZeroCrossing && (dydt[0] > 1)) {
		    maxima = true;
            }
            else {
                maxima = false;
            }
            
            if (slopeZeroCrossing) {
                if (maxima) {
                    lastMaxima = Math.max(y[1], y[2]);
                }
                else {
                    lastMinima = Math.min(y[1], y[2]);
                }
        		
                // Clearing the slopes keeps dydt[0] at 0 for the next two samples, so a new
                // maximum can be reported at the earliest on the third sample after a crossing.
                dydt[0] = 0;
                dydt[1] = 0;
                dydt[2] = 0;
            }
            
            return maxima;
        }
    }
    
    public void update(long dt)
    {
        myAccelerometer.updateAcceleration();
        myShakeDetectorX.update((int)dt, myAccelerometer.getDeviceForceX());
        myShakeDetectorY.update((int)dt, myAccelerometer.getDeviceForceY());
        myShakeDetectorZ.update((int)dt, myAccelerometer.getDeviceForceZ());
        
		// Tracker work runs only when a key list is non-empty; with both arrays as declared, only
		// the detectors update.
		if (TILT_EVENT_KEYS.length > 0 || SHAKE_EVENT_KEYS.length > 0)
        {
			myOccurringTracker.update(dt);
            dispatchTiltEvents();
            dispatchShakeEvents();
        }
    }
    
    public void clearState()
    {
		// Only the tracker's states are cleared; the three detectors keep their windows, cycle
		// counts and force.
		myOccurringTracker.clearStates();
    }
    
    private void dispatchTiltEvents()
    {
        IntOccurringTracker view = myOccurringTracker;
        int[] array = TILT_EVENT_KEYS;
        for (int i = 0, l = array.length; i < l; i++) {
            int eventKey = array[i];
			view.getOccuringState(eventKey);
        }
    }
    
    private void dispatchShakeEvents()
    {
        IntOccurringTracker view = myOccurringTracker;
        int[] array = SHAKE_EVENT_KEYS;
        for (int i = 0, l = array.length; i < l; i++) {
            int eventKey = array[i];
			view.getOccuringState(eventKey);
        }
    }
    
    public void setFrozen(boolean state)
    {}
    
    public boolean isFrozen()
    {
        return false;
    }
    
    // Hysteresis: the state only changes once the value leaves the band between the two thresholds.
    private static boolean sampleSchmittTrigger(int feedback, int triggerLow, int triggerHigh, boolean lastState)
    {
        boolean result;
        // With triggerLow 10 and triggerHigh 20, feedback 25 gives true, 5 gives false, and 15
        // returns lastState unchanged.
        if (feedback >= triggerHigh)
        {
            result = true;
        }
        else if (feedback <= triggerLow)
        {
            result = false;
        }
        else
        {
            result = lastState;
        }
        return result;
    }
    
    private final boolean[] mySchmittFeedback = new boolean[1];
    
    public boolean isOccurring(int event)
    {
        final int tiltX = myAccelerometer.getTiltX();
        final int tiltY = myAccelerometer.getTiltY();
        final boolean[] schmittFeedback = mySchmittFeedback;
        // A shake on any one axis counts, and the force below is summed over all three axes.
        boolean shaking = myShakeDetectorX.shaking || myShakeDetectorY.shaking || myShakeDetectorZ.shaking;

        if (shaking)
        {
            final int force = myShakeDetectorX.force + myShakeDetectorY.force + myShakeDetectorZ.force;
            switch (event)
            {
            default:
                return false;
            }
        }
        
        switch (event)
        {
        default:
            return false;
        }
    }
}
