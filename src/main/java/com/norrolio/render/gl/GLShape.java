/*
 * Builds and draws simple 2D shapes as OpenGL vertex and index buffers: rectangles, rounded
 * rectangles, capsules and ellipses, each either filled or as an outline. Each factory method
 * feeds vertices into a GLShapeBuilder. The builder's toShape copies them into a new GLShape, and
 * then the builder is released. Rounded rectangles are memoised in two static caches keyed by a
 * hash of their geometry, and each cache's purge strategy frees the GPU buffers of removed shapes.
 * To render a shape, call commitBuffers once to upload the VBOs, then begin, draw and end in that
 * order, and finally dispose to free the buffers.
 */
package com.norrolio.render.gl;

import LorlaTro.tools.SuperMath;

import com.norrolio.runtime.GLShapeCache;
import com.norrolio.runtime.GLShapePurgeStrategy;
import com.norrolio.support.MemorySupport;

public class GLShape
{

    /**
     * Filled and hollow rounded rectangles are cached separately, each cache with its own
     * ShapePurgeStrategy instance, so their shape counts are kept apart; both caches are keyed by
     * getRoundRectHash.
     */
    private static GLShapeCache myHollowRoundRectCache = new GLShapeCache(new ShapePurgeStrategy(),MemorySupport.IntMemory);
    private static GLShapeCache myFilledRoundRectCache = new GLShapeCache(new ShapePurgeStrategy(),MemorySupport.IntMemory);

    
    /**
     * Chains SuperMath.FNV1a over the raw IEEE bit patterns of all six parameters in a fixed
     * order, so each parameter takes part in the key; floatToIntBits gives 0.0f and -0.0f
     * different keys.
     */
    private static int getRoundRectHash(float x,float y,float width,float height,float xRadius,float yRadius)
    {
        int hash = SuperMath.FNV1a(Float.floatToIntBits(x));
        hash = SuperMath.FNV1a(hash,Float.floatToIntBits(y));
        hash = SuperMath.FNV1a(hash,Float.floatToIntBits(width));
        hash = SuperMath.FNV1a(hash,Float.floatToIntBits(height));
        hash = SuperMath.FNV1a(hash,Float.floatToIntBits(xRadius));
        hash = SuperMath.FNV1a(hash,Float.floatToIntBits(yRadius));
        return hash;
    }

    /**
     * Empties both rounded-rectangle caches; GLTextureRegistry.invalidateTextures calls this
     * alongside texture and font invalidation.
     */
    public static void invalidateAll()
    {
        myHollowRoundRectCache.clear();
        myFilledRoundRectCache.clear();
    }

    /**
     * Not cached: every call builds a new shape from the four corners in order, which a triangle
     * fan fills as two triangles and a line loop closes back to the first corner.
     */
    public static GLShape createRectangle(int x, int y, int width, int height, boolean isFilled)
    {
        GLShape shape;
        // 6 = triangle fan, 2 = line loop
        GLShapeBuilder builder = new GLShapeBuilder(isFilled ? 6 : 2);
        builder.addVertex(x             , y             , 0);
        builder.addVertex(x + width     , y             , 0);
        builder.addVertex(x + width     , y + height    , 0);
        builder.addVertex(x             , y + height    , 0);

        shape = builder.toShape();
        // The builder can be released here because toShape handed the shape trimmed copies of its
        // arrays.
        MemorySupport.release(builder);
        return shape;
    }

    /**
     * Appends segments + 1 vertices on the arc around (x, y) from startAngle to stopAngle degrees,
     * both ends included. The step is found by integer division in whole degrees, e.g. 90 over 6
     * segments gives 15 degrees and 7 vertices. Every span used here divides evenly (90/6, 180/12,
     * 360/24); otherwise the remainder is dropped and the arc ends before stopAngle.
     */
    private static void plotEllipseLines(int segments, float widthRadius, float heightRadius, float x, float y,
                                         int startAngle, int stopAngle, GLShapeBuilder builder)
    {
        float stepAngle = (float) Math.toRadians((stopAngle - startAngle) / segments);
        float currAngle = (float) Math.toRadians(startAngle);
        // Emitting both endpoints means the straight side of a rounded rectangle or capsule is
        // simply the segment from one arc's last vertex to the next arc's first vertex.
        for (int i = 0; i <= segments; i++)
        {
            builder.addVertex((float) (widthRadius * Math.cos(currAngle)) + x,
                              (float) (heightRadius * Math.sin(currAngle)) + y,
                              0);
            currAngle += stepAngle;
        }
    }

    public static GLShape createFilledRoundRectangle(float x, float y, float width, float height, float xRadius, float yRadius)
    {
        GLShape shape;
        int hash = getRoundRectHash(x,y,width,height,xRadius,yRadius);
        shape = myFilledRoundRectCache.get(hash);
        if (shape == null)
        {
            // When the radii along a side would meet or overlap, e.g. width 40 with xRadius 20
            // (2*20 >= 40), a capsule is drawn instead; it ignores the given radii and uses half
            // the shorter side.
            if ((2*xRadius >= width) || (2*yRadius >= height))
            {
                shape = createFilledCapsule(x, y, width, height);
            }
            else
            {
                final int ARC_SEGMENTS = 6;
                GLShapeBuilder builder = new GLShapeBuilder(6);

                // The fan centre is the middle of the rectangle; four 7-vertex corner arcs and one
                // closing vertex follow, 30 vertices in all.
                builder.addVertex(width / 2 + x, height/2 + y , 0);
                // Corner arcs run with rising angle: 180-270 at the minimum x and y corner,
                // 270-360 at maximum x, 0-90 at maximum x and y, and 90-180 at minimum x, maximum
                // y.
                plotEllipseLines(ARC_SEGMENTS, xRadius, yRadius, x + xRadius, y + yRadius, 180, 270, builder);
                plotEllipseLines(ARC_SEGMENTS, xRadius, yRadius, x + width - xRadius, y + yRadius, 270, 360, builder);
                plotEllipseLines(ARC_SEGMENTS, xRadius, yRadius, x + width - xRadius, y + height - yRadius, 0, 90, builder);
                plotEllipseLines(ARC_SEGMENTS, xRadius, yRadius, x + xRadius, y + height - yRadius, 90, 180, builder);
                // Repeats the first arc's start point (angle 180 around x + xRadius gives x, y +
                // yRadius) so the fan's last triangle closes the shape.
                builder.addVertex(x, y + yRadius, 0);

                shape = builder.toShape();
                MemorySupport.release(builder);
            }
            // A capsule result is cached under the same key, so later calls with identical
            // parameters skip the radius check.
            myFilledRoundRectCache.put(hash,shape);
        }
        return shape;
    }

    public static GLShape createHollowRoundRectangle(float x, float y, float width, float height, float xRadius, float yRadius)
    {
        GLShape shape;
        int hash = getRoundRectHash(x,y,width,height,xRadius,yRadius);
        shape = myHollowRoundRectCache.get(hash);
        if (shape == null)
        {
            // Same capsule rule as the filled case. Here the line loop closes the outline itself,
            // so no centre or closing vertex is added and the shape has 28 vertices.
            if ((2*xRadius >= width) || (2*yRadius >= height))
            {
                shape = createHollowCapsule(x, y, width, height);
            }
            else
            {
                final int ARC_SEGMENTS = 6;
                GLShapeBuilder builder = new GLShapeBuilder(2);
                plotEllipseLines(ARC_SEGMENTS, xRadius, yRadius, x + xRadius, y + yRadius, 180, 270, builder);
                plotEllipseLines(ARC_SEGMENTS, xRadius, yRadius, x + width - xRadius, y + yRadius, 270, 360, builder);
                plotEllipseLines(ARC_SEGMENTS, xRadius, yRadius, x + width - xRadius, y + height - yRadius, 0, 90, builder);
                plotEllipseLines(ARC_SEGMENTS, xRadius, yRadius, x + xRadius, y + height - yRadius, 90, 180, builder);
                shape = builder.toShape();
                MemorySupport.release(builder);
            }
            myHollowRoundRectCache.put(hash,shape);
        }
        return shape;
    }

    private static GLShape createHollowCapsule(float x, float y, float width, float height)
    {
        GLShape shape;
        // A square becomes a circle via createHollowEllipse. Otherwise two 13-vertex half circles,
        // each with a radius of half the shorter side, form the ends (26 vertices), and the loop's
        // straight segments join them.
        if (width == height)
            shape = createHollowEllipse(x, y, width, height);
        else
        {
            GLShapeBuilder builder = new GLShapeBuilder(2);
            final int ARC_SEGMENTS = 12;
            // When the shape is wider than tall, the left end spans 90 to 270 degrees and the
            // right end spans 270 to 450, so the angle keeps rising past 360 across the right
            // side. When it is taller than wide, the ends sit at the minimum-y side (180-360) and
            // the maximum-y side (0-180).
            if (width > height)
            {
                plotEllipseLines(ARC_SEGMENTS, height / 2, height / 2, height / 2 + x, height / 2 + y, 90, 270, builder);
                plotEllipseLines(ARC_SEGMENTS, height / 2, height / 2, x + width - height / 2, height / 2 + y, 270, 90 + 360, builder);
            }
            else
            {
                plotEllipseLines(ARC_SEGMENTS, width / 2, width / 2, width / 2 + x, width / 2 + y, 180, 360, builder);
                plotEllipseLines(ARC_SEGMENTS, width / 2, width / 2, width / 2 + x, y + height - width / 2, 0, 180, builder);
            }

            shape = builder.toShape();
            MemorySupport.release(builder);
        }
        return shape;
    }

    private static GLShape createFilledCapsule(float x, float y, float width, float height)
    {
        GLShape shape;
        if (width == height)
            shape = createFilledEllipse(x, y, width, height);
        else
        {
            final int ARC_SEGMENTS = 12;
            GLShapeBuilder builder = new GLShapeBuilder(6);

            // The fan centre is the middle of the capsule.
            builder.addVertex(x + width / 2, y + height / 2, 0);

            if (width > height)
            {
                plotEllipseLines(ARC_SEGMENTS, height / 2, height / 2, height / 2 + x, height / 2 + y, 90, 270, builder);

                plotEllipseLines(ARC_SEGMENTS, height / 2, height / 2, x + width - height / 2, height / 2 + y, 270, 90 + 360, builder);
                // Equals the left arc's first point (angle 90 around x + h/2, y + h/2), closing
                // the fan with 1 + 26 + 1 = 28 vertices.
                builder.addVertex(x + height / 2, y + height, 0);
            } else
            {
                plotEllipseLines(ARC_SEGMENTS, width / 2, width / 2, width / 2 + x, width / 2 + y, 180, 360, builder);
                plotEllipseLines(ARC_SEGMENTS, width / 2, width / 2, width / 2 + x, y + height - width / 2, 0, 180, builder);

                // Equals the first point of the 180-degree arc around x + w/2, y + w/2, closing
                // the fan.
                builder.addVertex(x, width / 2 + y, 0);
            }

            shape = builder.toShape();
            MemorySupport.release(builder);
        }
        return shape;
    }

    /**
     * Traces the full ellipse inscribed in the box in 15-degree steps; both ends are emitted, so
     * the 25th vertex repeats the first.
     */
    public static GLShape createHollowEllipse(float x, float y, float width, float height)
    {
        float centerX = x + width/2;
        float centerY = y + height/2;
        final int ARC_SEGMENTS = 24;
        GLShapeBuilder builder = new GLShapeBuilder(2);
        plotEllipseLines(ARC_SEGMENTS, width / 2, height / 2, centerX, centerY, 0, 360, builder);
        GLShape shape = builder.toShape();
        MemorySupport.release(builder);
        return shape;
    }

    /**
     * Uses its own loop instead of plotEllipseLines: 360/15 gives 24 rim vertices at 0 through 345
     * degrees after the centre. The final vertex at (x + width, centerY) is the 0-degree point
     * again and closes the fan, 26 vertices in all.
     */
    public static GLShape createFilledEllipse(float x, float y, float width, float height)
    {
        // step in degrees between two vertexes
        float STEPS = 15f;

        float stepAngle = (float) Math.toRadians(STEPS);
        float currAngle = (float) Math.toRadians(0);

        GLShapeBuilder builder = new GLShapeBuilder(6);
        float centerX = x + width/2;
        float centerY = y + height/2;
        builder.addVertex(centerX , centerY , 0);
        int vertexCount = (int) (360/STEPS);
        for(int i=0;i<vertexCount;i++)
        {
            builder.addVertex( (float) (width * Math.cos(currAngle) / 2) + centerX,
                               (float) (height * Math.sin(currAngle) / 2) + centerY,
                               0);
            currAngle += stepAngle;
        }
        builder.addVertex(x + width, centerY, 0);
        GLShape shape = builder.toShape();
        MemorySupport.release(builder);
        return shape;
    }
    
    /**
     * Counts the shapes added to its cache and disposes each removed shape's GPU buffers. It lets
     * every entry be purged and reports the threshold once 50 or more shapes are counted; onClear
     * only resets the count and disposes nothing.
     */
    private static class ShapePurgeStrategy implements GLShapePurgeStrategy
    {

        private static final int SHAPE_THRESHOLD = 50;

        private int myShapeCount = 0;

        @Override
        public void onAdd(int key,GLShape value)
        {
            myShapeCount++;
        }

        @Override 
        public void onRemove(int key,GLShape value)
        {
            myShapeCount--;
            if (value != null)
            {
                value.dispose();
            }
        }

        @Override
        public boolean canPurge(int key,GLShape value)
        {
            return true;
        }

        @Override
        public void onClear()
        {
            myShapeCount = 0;
        }

        @Override
        public boolean thersholdReached()
        {
           return (myShapeCount >= SHAPE_THRESHOLD);
        }
        
    }
    //-----------------------------------------------
    
    private float[] mVertexBuffer;
    private short[] mIndexBuffer;
    /**
     * Used by draw(); draw(int) overrides it per call, and the factories pass 6 or 2 through the
     * builder.
     */
    private int mDrawingMode;
    /**
     * The colour components are stored premultiplied by alpha (see setColor).
     */
    private float red;
    private float green;
    private float blue;
    private float alpha;
    /**
     * Both VBOs are created by commitBuffers and released by dispose; begin and end dereference
     * them, so commitBuffers must run first.
     */
    private VBO mVertexVBO;
    private VBO mIndexVBO;
    private int mElementsCount;

    public GLShape(int drawingMode)
    {
        mDrawingMode = drawingMode;
    }

    /**
     * Keeps references to the given arrays rather than copies; they are still held after dispose,
     * so commitBuffers can upload them again.
     */
    public void setBuffers(float[] vertexes, short[] indexBuffer)
    {
        mVertexBuffer = vertexes;
        mIndexBuffer = indexBuffer;
        mElementsCount = indexBuffer.length;
    }

    /**
     * Each buffer is uploaded only while its VBO is missing, so repeat calls do nothing until
     * dispose clears the handles.
     */
    public void commitBuffers()
    {
        if (mVertexVBO == null)
        {
            mVertexVBO = VBO.createArrayBuffer(mVertexBuffer);
        }
        if (mIndexVBO == null)
        {
            mIndexVBO = VBO.createElementBuffer(mIndexBuffer);
        }
    }

    /**
     * Unpacks ARGB into 0..1 floats and premultiplies the colour by alpha; e.g. 0x80FF0000 gives
     * alpha 128/255 ≈ 0.502 and red ≈ 0.502. Masking with 0xff after each shift keeps the sign bit
     * from leaking into alpha.
     */
    public void setColor(int argbInt)
    {
        alpha = ((argbInt >> 24) & 0xff) / 255f;
        red =   ((argbInt >> 16) & 0xff) / 255f;
        green = ((argbInt >>  8) & 0xff) / 255f;
        blue =  ((argbInt)       & 0xff) / 255f;
        red *= alpha;
        green *= alpha;
        blue *= alpha;
    }

    public void draw()
    {
        draw(mDrawingMode);
    }

    /**
     * Relies on begin having bound the VBOs: both the pointer and the index offset are 0 into
     * those buffers, and all mElementsCount indices are drawn.
     */
    public void draw(int drawingMode)
    {
        AbstractGL gl = GLRender.getFactory().getGLGraphics().getGL();
        // 5126 = GL_FLOAT, 5123 = GL_UNSIGNED_SHORT
        gl.glVertexPointer(3, 5126, 0, 0); GLCheck.check("GLShape.draw(int)", "glVertexPointer", false);
        gl.glColor4f(red, green, blue, alpha); GLCheck.check("GLShape.draw(int)", "glColor4f", false);
        gl.glDrawElements(drawingMode, mElementsCount, 5123, 0); GLCheck.check("GLShape.draw(int)", "glDrawElements", false);
    }

    /**
     * Flushes the batch painter before touching GL state, so its pending drawing is issued first;
     * then it sets up untextured vertex-array drawing and binds both VBOs.
     */
    public void begin()
    {
        GLRender.getFactory().getBatchPainter().batchFlush();

        AbstractGL gl = GLRender.getFactory().getGLGraphics().getGL();
        // texture coord and normal arrays off
        gl.glDisableClientState(32888);
        gl.glDisableClientState(32886);

        // texturing off, vertex array on, color array off
        gl.glDisable(3553);
        gl.glEnableClientState(32884);
        gl.glDisableClientState(32885);

        mVertexVBO.begin();
        mIndexVBO.begin();

    }

    /**
     * Unbinds both VBOs and switches the vertex array off again, pairing with begin.
     */
    public void end()
    {
        mVertexVBO.end();
        mIndexVBO.end();
        GLRender.getFactory().getGLGraphics().getGL().glDisableClientState(32884);
    }

    /**
     * Frees each VBO once and nulls it, so a second call does nothing; the purge strategy calls
     * this when a cached shape is removed.
     */
    public void dispose()
    {
        if (mVertexVBO != null)
        {
            mVertexVBO.dispose();
            MemorySupport.release(mVertexVBO);
            mVertexVBO = null;
        }
        if (mIndexVBO != null)
        {
            mIndexVBO.dispose();
            MemorySupport.release(mIndexVBO);
            mIndexVBO = null;
        }
    }
}
