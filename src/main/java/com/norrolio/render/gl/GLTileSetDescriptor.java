/*
 * Plain holder for a tile set's first tile index, tile count, image id and UV mapping arrays,
 * stored exactly as passed in.
 */
package com.norrolio.render.gl;

public class GLTileSetDescriptor
{
    public int TilesStartIndex;

    public int TilesCount;

    public short ImageId;

    public short[][] UVMappings;

    public GLTileSetDescriptor(int tilesStartIndex, int tilesCount, short imageId, short[][] uvMappings)
    {
        super();
        TilesStartIndex = tilesStartIndex;
        TilesCount = tilesCount;
        ImageId = imageId;
        UVMappings = uvMappings;
    }
}
