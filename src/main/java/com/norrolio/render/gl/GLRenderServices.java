/*
 * GL render services exposing the batch painter, descriptors, font manager, graphics and texture
 * registry; GLRender casts Render's factory to this type.
 */
package com.norrolio.render.gl;

import com.norrolio.render.RenderServices;

public interface GLRenderServices extends RenderServices
{
    public BatchPainter getBatchPainter();

    public GLRenderDescriptors getGLDescriptors();

    public GLFontManager getGLFontManager();

    public GLGraphics getGLGraphics();

    public GLTextureRegistry getTextureManager();
}
