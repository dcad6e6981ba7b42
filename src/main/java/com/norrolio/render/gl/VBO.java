package com.norrolio.render.gl;

/**
 * GL vbo objects, supporting arrays & elements
 */
public class VBO
{
	/** opengl name that is assigned to this vbo */
	private int mBufferName;

	/** buffer type, corresponding to what has been bound (array/element) */
	private int mBufferType;

	/** Last array buffer that has been bound */
	private static VBO mLastArrayVBO = null;

	/** Last element buffer that has been bound */
	private static VBO mLastElementVBO = null;

	/** Invalid vbo buffer name */
	private final static int INVALID_VBO_NAME = 0;

	/** Writes result to that int array, single entry reused by other methods to prevent continuous allocations */
	private static int[] mScratch = new int[1];

	/** Offset */
	private int mVboOffset = 0;

	/** Constructor that creates array buffer */
	private VBO(int bufferType, float[] buffer, int size)
	{
		AbstractGL gl = GLRender.getFactory().getGLGraphics().getGL();

		mBufferType = bufferType;

		// buffer generation and data upload
		gl.glGenBuffers(1, mScratch, 0);
		// The name is read from the shared scratch slot at once, because any later GL call can
		// overwrite it.
		mBufferName = mScratch[0];

		//bind to upload
		bindBuffer(mBufferType, this);
		gl.glBufferData(mBufferType, size, buffer, AbstractGL.GL_STATIC_DRAW);
		GLCheck.check("VBO.VBO()", "glBufferData", true);
	}

	/** Constructor that creates element array buffer */
	private VBO(int bufferType, short[] buffer, int size)
	{
		AbstractGL gl = GLRender.getFactory().getGLGraphics().getGL();

		mBufferType = bufferType;

		// buffer generation and data upload
		gl.glGenBuffers(1, mScratch, 0);
		mBufferName = mScratch[0];

		//bind to upload
		bindBuffer(mBufferType, this);
		gl.glBufferData(mBufferType, size, buffer, AbstractGL.GL_STATIC_DRAW);

		GLCheck.check("VBO.VBO()", "glBufferData", true);
	}

	/** Converts model data into vbo */
	public static VBO createArrayBuffer(float[] mVertexBuffer)
	{
		// Size is in bytes: 100 floats take 400 bytes.
		int size = mVertexBuffer.length * Float.SIZE / Byte.SIZE;

		return new VBO(AbstractGL.GL_ARRAY_BUFFER, mVertexBuffer, size);
	}

	/** Converts model data into vbo */
	public static VBO createElementBuffer(short[] buffer)
	{
		// 100 shorts take 200 bytes.
		int size = buffer.length * Short.SIZE / Byte.SIZE;

		return new VBO(AbstractGL.GL_ELEMENT_ARRAY_BUFFER, buffer, size);
	}

	/** Enables vbo pointers */
	public void begin()
	{
		// if buffer already bound just reuse that state
		if (mBufferType == AbstractGL.GL_ARRAY_BUFFER && mLastArrayVBO != this)
		{
			bindBuffer(mBufferType, this);
		}
		else if (mBufferType == AbstractGL.GL_ELEMENT_ARRAY_BUFFER && mLastElementVBO != this)
		{
			bindBuffer(mBufferType, this);
		}
	}

	/** Cleans up vbo */
	public void end()
	{
	}

	/** Disposes this vbo. */
	public void dispose()
	{
		//release current buffer
		AbstractGL gl = GLRender.getFactory().getGLGraphics().getGL();

		// Unbinding first leaves the cache pointing at no buffer, rather than at this deleted one.
		bindBuffer(mBufferType, null);

		if (mBufferName != INVALID_VBO_NAME)
		{
			mScratch[0] = mBufferName;
			gl.glDeleteBuffers(1, mScratch, 0);
			GLCheck.check("VBO.dispose()", "glDeleteBuffers", false);
		}

		// Once cleared, a second dispose skips glDeleteBuffers.
		mBufferName = INVALID_VBO_NAME;
	}

	/** Make vbo the current buffer of the given type */
	private static void bindBuffer(int type, VBO vbo)
	{
		AbstractGL gl = GLRender.getFactory().getGLGraphics().getGL();

		if (vbo != null)
		{
			gl.glBindBuffer(type, vbo.mBufferName);
			GLCheck.check("VBO.bindBuffer(int,VBO)", "glBindBuffer", false);
		}
		else
		{
			gl.glBindBuffer(type, 0);
			GLCheck.check("VBO.bindBuffer(int,VBO)", "glBindBuffer", false);
		}

		// This records the last bound buffer of each type for begin() and unbind().
		if (type == AbstractGL.GL_ARRAY_BUFFER)
		{
			mLastArrayVBO = vbo;
		}
		else if (type == AbstractGL.GL_ELEMENT_ARRAY_BUFFER)
		{
			mLastElementVBO = vbo;
		}
	}

	/** Unbind current vbo, to restore regular client state usage*/
	public static void unbind()
	{
		if (mLastArrayVBO != null)
			bindBuffer(AbstractGL.GL_ARRAY_BUFFER, null);
		if (mLastElementVBO != null)
			bindBuffer(AbstractGL.GL_ELEMENT_ARRAY_BUFFER, null);
	}

}
