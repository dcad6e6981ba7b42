/*
 * Holds a single GLRenderServices, taken from Render's factory at class load; a factory of another
 * type throws ClassCastException then.
 */
package com.norrolio.render.gl;

import com.norrolio.render.Render;

public class GLRender
{

    private static GLRenderServices factory = lookupFactory();

    private static final GLRenderServices lookupFactory()
    {
        return (GLRenderServices) Render.getFactory();
    }

    public static GLRenderServices getFactory()
    {
        return factory;
    }
}
