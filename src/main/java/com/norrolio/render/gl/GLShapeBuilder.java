/*
 * Collects vertices as x, y, z float triples plus a short index list, and toShape copies exactly
 * the used parts into a new GLShape. Each addVertex also appends its own index, so indices run 0,
 * 1, 2 and so on unless addVertexReference adds repeats.
 */
package com.norrolio.render.gl;

import com.norrolio.support.MemorySupport;

public class GLShapeBuilder
{

    private static final int MAX_INDEXES = 200;
    private static final int MAX_VERTEXES = 100;

    int mIndexBufferIndex = 0;
    int mVertexIndex = 0;

    float[] mVertexes;
    short[] mIndexBuffer;
    private int mDrawingMode;

    public GLShapeBuilder(int drawingMode)
    {
        this(drawingMode, MAX_VERTEXES);
    }

    private void destroy()
    {
        MemorySupport.release(mVertexes);
        mVertexes = null;
        MemorySupport.release(mIndexBuffer);
        mIndexBuffer=null;
    }

    public GLShapeBuilder(int drawingMode, int vertexCount)
    {
        mVertexes = new float[vertexCount * 3];
        // Capacity is fixed at 100 vertices by default and at least 200 indices; writing past
        // either one throws ArrayIndexOutOfBoundsException.
        mIndexBuffer = new short[Math.max(MAX_INDEXES, vertexCount)];
        mDrawingMode = drawingMode;
    }

    public int addVertex(float x, float y, float z)
    {
        // This is the index of the new vertex: e.g. the fourth vertex starts at float 9 and gets 9
        // / 3 = 3.
        int index = mVertexIndex / 3;
        mVertexes[mVertexIndex++] = x;
        mVertexes[mVertexIndex++] = y;
        mVertexes[mVertexIndex++] = z;
        addVertexReference(index);

        return index;
    }

    public void addVertexReference(int vertexIndex)
    {
        mIndexBuffer[mIndexBufferIndex++] = (short) vertexIndex;
    }


    public short[] getIndexBuffer()
    {
        short[] newIndexArray = new short[mIndexBufferIndex];
        System.arraycopy(mIndexBuffer, 0, newIndexArray, 0, mIndexBufferIndex);

        return newIndexArray;
    }

    public float[] getVertexBuffer()
    {
        float[] newVertexArray = new float[mVertexIndex];
        System.arraycopy(mVertexes, 0, newVertexArray, 0, mVertexIndex);

        return newVertexArray;
    }

    public GLShape toShape()
    {
        GLShape glShape = new GLShape(mDrawingMode);

        glShape.setBuffers(getVertexBuffer(), getIndexBuffer());

        return glShape;
    }

}
