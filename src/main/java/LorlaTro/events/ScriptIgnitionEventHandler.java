package LorlaTro.events;

import LorlaTro.tools.IUpdatable;

import com.norrolio.platform.Platform;
import com.norrolio.scripting.ScriptIgnitionAbstract;

/**
 * Runs deferred script callbacks once per update tick on the update thread.
 */
public class ScriptIgnitionEventHandler implements IUpdatable
{
    private ScriptIgnitionAbstract mScriptIgnition;

    public ScriptIgnitionEventHandler()
    {
        // Null if the platform factory provides no script ignition; update then does nothing.
        mScriptIgnition = Platform.getFactory().getScriptIgnition();
    }

    @Override
    public void update(long timeElapsed)
    {
        //We do not need to wait for the GameManager to be instantiated, but we need a ScriptIgnition instance.
        if (mScriptIgnition != null)
        {
            mScriptIgnition.executePendingDeferredCallbacks();
        }
    }

    @Override
    public boolean isFrozen()
    {
        return false;
    }

    @Override
    public void setFrozen(boolean frozen)
    {
    
    }
}
