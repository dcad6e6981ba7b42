package com.norrolio.render.gl;

import LorlaTro.tools.collision.OrientedBox;

import com.norrolio.runtime.GenericIterator;
import com.norrolio.runtime.QuadPool;
import com.norrolio.runtime.QuadVector;
import com.norrolio.support.IPoolable;

/**
 * Opengl sprite implementation.
 */
public class ImmutableGLSprite implements IPoolable
{
	/**
	 * The pool is shared by every sprite and grows when needed. resetToNew returns quads to it.
	 */
	private static final QuadPool sQuadPool = new QuadPool(1000);

	/** Texture, that this sprite uses */
	public GLTexture Texture;

	/** Quads, area of mapping within that texture */
	private QuadVector mQuads;

	/**
	 * Constructor for regular usage. Multiple sprites can use one and the same texture.
	 */
	public ImmutableGLSprite(int quadCount, GLTexture texture)
	{
		Texture = texture;
		mQuads = new QuadVector(quadCount);
	}

	/** Maps texture coordinates to provided quad  */
	public void mapTexture(int quadIndex, short u, short v, short uend, short vend)
	{
		// The index must come from addQuad on this sprite and must not be from before the last
		// resetToNew.
		Quad quad = mQuads.get(quadIndex);
		quad.U = u;
		quad.V = v;
		quad.UEnd = uend;
		quad.VEnd = vend;
	}

	/** Sets new coordinates for specified quad */
	public void setQuad(int quadIndex, float x, float y, float width, float height)
	{
		Quad quad = mQuads.get(quadIndex);
		quad.X = x;
		quad.Y = y;
		quad.Width = width;
		quad.Height = height;
	}

	/** Adds explicit quad (to be used with mapTexture).
	 * @return index of added quad that can be used with mapTexture to dynamically change quad 
	 * */
	public int addQuad(int x, int y, int width, int height)
	{
		// The new quad's index equals the vector size before the push, so indexes run 0, 1, 2 in
		// the order quads are added.
		int quadIndex = mQuads.getSize();
		mQuads.push(sQuadPool.get());

		setQuad(quadIndex, x, y, width, height);

		return quadIndex;
	}

	/**
	 * Draws current quad batch with specified transform.
	 */
	public void draw(OrientedBox targetBox, int color)
	{
		BatchPainter painter = GLRender.getFactory().getBatchPainter();
		// Unlike drawBatched, this starts a new batch bound to this sprite's own texture.
		painter.batchBegin(Texture, targetBox);

		GenericIterator<Quad> i = mQuads.iterator();
		while (i.hasNext())
		{
			painter.submit(i.next(), color);
		}
	}

	/** Submits quads into the batch that has already been begun */
	public void drawBatched(int color)
	{
		// The caller must already have called batchBegin with the texture these quads map into.
		BatchPainter batch = GLRender.getFactory().getBatchPainter();

		GenericIterator<Quad> i = mQuads.iterator();
		while (i.hasNext())
		{
			batch.submit(i.next(), color);
		}
	}

	/**
	 * @see IPoolable#resetToNew()
	 */
	@Override
	public void resetToNew()
	{
		// After this the quads belong to the pool and may be handed to other sprites, so no quad
		// index from before stays valid.
		GenericIterator<Quad> i = mQuads.iterator();
		while (i.hasNext())
		{
			sQuadPool.recycle(i.next());
		}
		mQuads.clear();
	}
}
