package com.norrolio.render.gl;

public class GLSubSpriteDesc
{
    public static final int    BOUNDING_BOX_LEFT   = 0;
    public static final int    BOUNDING_BOX_TOP    = 1;
    public static final int    BOUNDING_BOX_WIDTH  = 2;
    public static final int    BOUNDING_BOX_HEIGHT = 3;

    /**
     * Texture ID where the sub-sprite frames are stored on
     */
    public short ImageId;

    /**
     * Array containing the sequence of frames to go through thru the play action
     */
    public int[]  FrameSequence;

    /**
     * Sprite frame width in pixels
     */
    public int FrameWidth;

    /**
     * Sprite frame height in pixels
     */
    public int FrameHeight;

    /**
     * Horizontal distance of the object's reference/anchor point
     * from the sprite's left edge
     */
    public int    RefPixelX;

    /**
     * Vertical distance of the object's reference/anchor point,
     * from the sprite's top edge
     */
    public int    RefPixelY;

    /**
     * Horizontal distance between the sprite's bounding edge and
     * the visual's horizontal starting point (e.g. a floating name over a
     * character's head)
     */
    public int    RelX;

    /**
     * Vertical distance between the sprite's bounding edge and
     * the visual's vertical starting point (e.g. a floating name over a
     * character's head)
     */
    public int    RelY;

    /**
     * Bi-dimensional short array containing the [startU, startV, endU, endV] values
     * corresponding to the tile's coordinates in the texture.
     */
    public short[][] FramesUVMapping;

    /**
     * Stores the arrays as given, so later changes to them by the caller are seen here.
     */
    public GLSubSpriteDesc(
            short imageId,
            int[]FrameSequence,
            int FrameWidth,
            int FrameHeight,
            int RefPixelX,
            int RefPixelY,
            int RelX,
            int RelY,
            short[][] FramesUVMapping)
    {
        this.ImageId = imageId;
        this.FrameSequence = FrameSequence;
        this.FrameWidth = FrameWidth;
        this.FrameHeight = FrameHeight;
        this.RefPixelX = RefPixelX;
        this.RefPixelY = RefPixelY;
        this.RelX= RelX;
        this.RelY = RelY;
        this.FramesUVMapping = FramesUVMapping;
    }

}
