package com.norrolio.support;

import com.norrolio.scripting.GameEngineBindingsAbstract;

public interface RegisteredAnimationMemoryStrategy{
    GameEngineBindingsAbstract.RegisteredAnimation duplicate(GameEngineBindingsAbstract.RegisteredAnimation param);
    void release(GameEngineBindingsAbstract.RegisteredAnimation param);
}
