package LorlaTro.tools.collision;

/**
 * A class which represents the sizes of a two-dimensional shape.
 */
public class Size
{
	public int Width;
	public int Height;
	
	public Size(int width, int height)
	{
		this.Width = width;
		this.Height = height;
	}
	
	/**
	 * Assigns the supplied values to this Size.
	 * @param width
	 * @param height
	 * @return this instance.
	 */
	public Size assign(int width, int height)
	{
		this.Width = width;
		this.Height = height;
		
		return this;
	}

	/**
	 * Assigns the supplied size to this one.
	 * @param size
	 * @return this instance.
	 */
	public Size assign(Size size) 
	{
		this.Width = size.Width;
		this.Height = size.Height;
		
		return this;
	}
}
