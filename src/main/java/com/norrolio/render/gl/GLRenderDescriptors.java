/*
 * Turns static asset tables into GL descriptors for animations, fonts and room backgrounds.
 * initAssetSet picks the tables; the load methods build descriptor objects from them, and the
 * getters then look those objects up by id. Sub-sprite descriptors are built once into a flat
 * pool, and each animation refers to pool entries by index, so animations can share the same
 * sub-sprite objects. Fonts and backgrounds are plain arrays indexed by id, so an out-of-range id
 * throws ArrayIndexOutOfBoundsException.
 */
package com.norrolio.render.gl;

import LorlaTro.AbstractCanvas;

import com.norrolio.render.AnimationDescriptor;
import com.norrolio.render.BackgroundDescriptor;
import com.norrolio.render.FontDescriptor;
import com.norrolio.render.RenderDescriptors;
import com.norrolio.runtime.IntGLAnimationDescriptorMap;
import com.norrolio.support.MemorySupport;

public class GLRenderDescriptors extends RenderDescriptors
{

    public GLRenderDescriptors()
    {
    }

    /**
     * Created only by loadAnimationDescriptors, and only when the animation table is non-empty;
     * until then it is null.
     */
    private IntGLAnimationDescriptorMap myAnimationDescriptors;

    /**
     * concreteId is the combined key built by the two-argument overload.
     */
    public GLAnimationDescriptor getGLAnimationDescriptor(int concreteId)
    {
        return myAnimationDescriptors.get(concreteId);
    }

    public GLAnimationDescriptor createGLAnimationDescriptor(int concreteId, GLAnimationDescriptor desc)
    {
        return this.myAnimationDescriptors.put(concreteId, desc);
    }

    /**
     * Get the logical animation descriptor for a input sprite and animation Id.
     * @param spriteType Sprite identifier
     * @param animationId Animation identifier for this sprite.
     * @return The Animation Descriptor for this combination.
     */
    public GLAnimationDescriptor getGLAnimationDescriptor(int spriteType, int animationId)
    {
        // Key is animationId in the high 16 bits plus spriteType; e.g. sprite 3, animation 2 gives
        // 2*65536+3 = 131075. A spriteType of 65536 or more overlaps the next animation's keys.
        return this.myAnimationDescriptors.get((65536 * animationId) + spriteType);
    }

    @Override
    public AnimationDescriptor getAnimationDescriptor(int spriteType, int animationId)
    {
        return getGLAnimationDescriptor(spriteType, animationId);
    }

    @Override
    public FontDescriptor getLogicalFontDescriptor(int fontId)
    {
        return this.getGLFontDescriptor(fontId);
    }

    /**
     * Gets the logical representation of a font
     */
    public GLFontDescriptor getGLFontDescriptor(int fontId)
    {
        // No bounds check; fontId must be below the count built by loadFontDescriptors.
        return this.myFontDescriptors[fontId];
    }

    @Override
    public BackgroundDescriptor getRoomBackground(int roomNumber)
    {
        return this.getGLRoomBackground(roomNumber);
    }

    public GLBackgroundDescriptor getGLRoomBackground(int roomNumber)
    {
        return this.mBackgrounds[roomNumber];
    }

    @Override
    public int[][] getRoomTiles(int roomNumber)
    {
        GLBackgroundDescriptor desc = this.getGLRoomBackground(roomNumber);
        // The room's cell grid, taken from RoomCells for that room when backgrounds were loaded.
        return desc.RoomCells;
    }



    private GLFontDescriptor[] myFontDescriptors;
    private GLBackgroundDescriptor[] mBackgrounds;
    /**
     * Flat pool indexed by the values in AnimationNormalDescriptors.
     */
    private GLSubSpriteDesc[] myAnimationSubSprites;

    protected static class GLAssetSet extends AssetSet
    {
        public int[][][] RoomCells;
        public int[][] BackgroundDescriptors;
        public int[][] BackgroundTileDescriptors;
        public int[][] BackgroundIndexMapping;
        public short[][][] BackgroundTileUVMappings;
        public short[][] SubSpriteDescriptors;
        public int[][] SubSpriteFrameSequences;
        public short[][][] SubSpriteTextureMapping;
        public int[][] AnimationDescriptors;
        public short[][] AnimationNormalDescriptors;
        public int[][][] LogicalFontDescriptors;
        public int[][] FontDescriptors;
        public int[][][] FontLetterDescriptors;
    }

    @Override
    public com.norrolio.render.RenderDescriptors.AssetSet initAssetSet()
    {
        GLAssetSet glAssetSet = new GLAssetSet();
        // Each table is assigned only when the internal canvas is 480 by 800; at any other size
        // every field of the returned set stays null.
        if ((AbstractCanvas.InternalWidth == 480)&&(AbstractCanvas.InternalHeight == 800)) glAssetSet.BackgroundDescriptors = LorlaTro.tools.Variables.__arraydataInt2D[91];
        if ((AbstractCanvas.InternalWidth == 480)&&(AbstractCanvas.InternalHeight == 800)) glAssetSet.BackgroundIndexMapping = LorlaTro.tools.Variables.__arraydataInt2D[89];
        if ((AbstractCanvas.InternalWidth == 480)&&(AbstractCanvas.InternalHeight == 800)) glAssetSet.BackgroundTileDescriptors = LorlaTro.tools.Variables.__arraydataInt2D[90];
        if ((AbstractCanvas.InternalWidth == 480)&&(AbstractCanvas.InternalHeight == 800)) glAssetSet.BackgroundTileUVMappings = LorlaTro.tools.Variables.__arraydataShort3D[1];
        if ((AbstractCanvas.InternalWidth == 480)&&(AbstractCanvas.InternalHeight == 800)) glAssetSet.RoomCells = LorlaTro.tools.Variables.__arraydataInt3D[2];
        if ((AbstractCanvas.InternalWidth == 480)&&(AbstractCanvas.InternalHeight == 800)) glAssetSet.SubSpriteDescriptors = LorlaTro.tools.Variables.__arraydataShort2D[1];
        if ((AbstractCanvas.InternalWidth == 480)&&(AbstractCanvas.InternalHeight == 800)) glAssetSet.SubSpriteFrameSequences = LorlaTro.tools.Variables.__arraydataInt2D[87];
        if ((AbstractCanvas.InternalWidth == 480)&&(AbstractCanvas.InternalHeight == 800)) glAssetSet.SubSpriteTextureMapping = LorlaTro.tools.Variables.__arraydataShort3D[0];
        if ((AbstractCanvas.InternalWidth == 480)&&(AbstractCanvas.InternalHeight == 800)) glAssetSet.AnimationDescriptors = LorlaTro.tools.Variables.__arraydataInt2D[88];
        if ((AbstractCanvas.InternalWidth == 480)&&(AbstractCanvas.InternalHeight == 800)) glAssetSet.AnimationNormalDescriptors = LorlaTro.tools.Variables.__arraydataShort2D[0];
        if ((AbstractCanvas.InternalWidth == 480)&&(AbstractCanvas.InternalHeight == 800)) glAssetSet.LogicalFontDescriptors = LorlaTro.tools.Variables.__arraydataInt3D[0];
        if ((AbstractCanvas.InternalWidth == 480)&&(AbstractCanvas.InternalHeight == 800)) glAssetSet.FontDescriptors = LorlaTro.tools.Variables.__arraydataInt2D[86];
        if ((AbstractCanvas.InternalWidth == 480)&&(AbstractCanvas.InternalHeight == 800)) glAssetSet.FontLetterDescriptors = LorlaTro.tools.Variables.__arraydataInt3D[1];
        return glAssetSet;
    }

    @Override
    protected void loadAnimationDescriptors(AssetSet assetSet)
    {
        GLAssetSet glAssetSet = (GLAssetSet) assetSet;

        short[][] descParams = glAssetSet.SubSpriteDescriptors;
        int[][] frameSeqs = glAssetSet.SubSpriteFrameSequences;
        short[][][] textureMapping = glAssetSet.SubSpriteTextureMapping;

        // One descriptor per row of SubSpriteDescriptors; frame sequences and texture mappings are
        // matched by the same row index, so those three tables must line up.
        this.myAnimationSubSprites = new GLSubSpriteDesc[descParams.length];
        if (descParams.length > 0)
        {

            for (int i = 0; i < descParams.length; i++)
            {
                this.myAnimationSubSprites[i] = new GLSubSpriteDesc(descParams[i][0], frameSeqs[i], descParams[i][1], descParams[i][2], descParams[i][3], descParams[i][4], descParams[i][5],
                        descParams[i][6], textureMapping[i]);
            }
        }

        int[][] animDesc = glAssetSet.AnimationDescriptors;
        short[][] normalSubSprites = glAssetSet.AnimationNormalDescriptors;

        if (animDesc.length > 0)
        {
            this.myAnimationDescriptors = new IntGLAnimationDescriptorMap(animDesc.length, MemorySupport.IntMemory);
            for (int i = 0; i < animDesc.length; i++)
            {
                GLSubSpriteDesc[] normal = null;
                // A first entry of -1 marks an animation with no normal sub-sprites and leaves
                // normal null; otherwise every entry is a pool index.
                if (normalSubSprites[i][0] != -1)
                {
                    normal = new GLSubSpriteDesc[normalSubSprites[i].length];
                    for (int j = 0; j < normal.length; j++)
                    {
                        normal[j] = this.myAnimationSubSprites[normalSubSprites[i][j]];
                    }
                }
                // Column 0 is the combined key; shifting right 16 and masking recovers the
                // animation id, e.g. 131075 gives 2. Columns 1 and 2 are narrowed to short.
                this.myAnimationDescriptors.put(animDesc[i][0], new GLAnimationDescriptor(animDesc[i][0] >> 16 & 0xFFFF, (short) animDesc[i][1], (short) animDesc[i][2], normal));
            }
        }
    }

    @Override
    protected void loadBackgroundDescriptors(AssetSet assetSet)
    {
        GLAssetSet glAssetSet = (GLAssetSet) assetSet;

        this.mBackgrounds = new GLBackgroundDescriptor[glAssetSet.BackgroundDescriptors.length];
        // Runs across all rooms, because the tile-set tables are flat: with counts 2 and 3, room 0
        // uses tile sets 0-1 and room 1 uses 2-4.
        int currentTileSetIndex = 0;
        for (int roomNumber = 0; roomNumber < glAssetSet.BackgroundDescriptors.length; roomNumber++)
        {
            // Column 6 of a room's row holds how many tile sets that room uses.
            int tileSetCount = glAssetSet.BackgroundDescriptors[roomNumber][6];
            GLTileSetDescriptor[] tiles = new GLTileSetDescriptor[tileSetCount];
            for (int tileSet = 0; tileSet < tileSetCount; tileSet++)
            {
                int currentTileSet[] = glAssetSet.BackgroundTileDescriptors[currentTileSetIndex];
                short[][] uvMappings = glAssetSet.BackgroundTileUVMappings[currentTileSetIndex];

                currentTileSetIndex++;
                // Columns 0 and 1 are passed as ints and column 2 is narrowed to short, along with
                // that tile set's UV table.
                tiles[tileSet] = new GLTileSetDescriptor(currentTileSet[0], currentTileSet[1], (short) currentTileSet[2], uvMappings);

            }
            this.mBackgrounds[roomNumber] = new GLBackgroundDescriptor(glAssetSet.BackgroundDescriptors[roomNumber], glAssetSet.RoomCells[roomNumber], tiles,
                    glAssetSet.BackgroundIndexMapping[roomNumber]);
        }
    }

    @Override
    protected void loadFontDescriptors(AssetSet assetSet)
    {
        GLAssetSet glAssetSet = (GLAssetSet) assetSet;

        // The font count comes from LogicalFontDescriptors; FontDescriptors and
        // FontLetterDescriptors are read at the same index and must be at least as long.
        this.myFontDescriptors = new GLFontDescriptor[glAssetSet.LogicalFontDescriptors.length];

        for (int i = 0; i < this.myFontDescriptors.length; i++)
        {
            this.myFontDescriptors[i] = new GLFontDescriptor(glAssetSet.FontDescriptors[i], glAssetSet.LogicalFontDescriptors[i], glAssetSet.FontLetterDescriptors[i]);
        }
    }
}
