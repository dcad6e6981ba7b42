/*
 * Stores a sprite's vector shapes and draws the ellipses, rectangles, rounded rectangles and text
 * frames among them. Each shape is an int row: slot 0 holds the shape code and the other slots
 * hold type-specific parameters. initCanvasManager must run first. It sizes the rows and writes
 * into each row the indexes of that shape's entries in the separate colour, font, string and line
 * tables. initParams and the setters then fill those tables and slots, and drawCanvas walks the
 * rows, tinting colours with the owner sprite's ARGB value against its screen box. Arrays are
 * pooled through MemorySupport and kept across resetToNew for the next initialisation, and a
 * static counter hands out canvas item ids.
 */
package LorlaTro.tools;

import LorlaTro.tools.collision.AlignedBox;

import com.norrolio.render.Font;
import com.norrolio.render.Graphics;
import com.norrolio.render.Render;
import com.norrolio.runtime.IntIntMap;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;
import com.norrolio.support.MutableString;

import java.lang.reflect.Array;

import platforms.base.ResourceManager;

public final class CanvasManager implements IPoolable {

	/**
	 * Scratch box shared by every instance and refilled on each text-frame draw, so its contents
	 * mean something only during a drawTextFrame call.
	 */
	private static final AlignedBox sTextFrameTempBox = new AlignedBox();
	
	/**
	 * Stored in the first channel of a colour row to mark it invisible; the draw methods then skip
	 * that fill or outline, and initParams stores it when a colour value of -1 is given.
	 */
	public static final int	TRANSPARENT_COLOR = -1;
	
	/** d1: index of shape type  d2: type-specific values */
	public int[][] 			myShapes;	
		
	// shapes
	public static final int SHAPE_INDEX                       = 0;
	public static final int XPOS_INDEX                        = 1;
	public static final int YPOS_INDEX                        = 2;
	public static final int WIDTH_INDEX                       = 3;
	public static final int HEIGHT_INDEX                      = 4;
	public static final int OUTLINE_COLOR_INDEX               = 5;
	public static final int BACKGROUND_COLOR_INDEX            = 6;	
	public static final int ROUNDED_RECT_RADIUS_INDEX         = 7;
	
	/**
	 * Slot numbers are shared. 11 is both the value-text flag written by setText and the
	 * font-style flag read when drawing a text frame, and 13 is both the text-cut and the hitbox
	 * flag, so writing through one name changes what the other reads.
	 */
	public static final int TEXT_ID						      = 12;
	public static final int TEXT_IS_VALUE_TEXT			      = 11;
	public static final int FONT_STYLE_INDEX				  = 11;
	public static final int TEXT_CUT_INDEX					  = 13;
	public static final int IS_HITBOX_INDEX					  = 13;
	public static final int CANVAS_ITEM_ID_INDEX			  = 14;
	
	// points index (of lines)
	private static final int POINTS_INDEX					  = 6;
	
	// index in type-specific values
	private static final int TEXT_FONT_INDEX  				  = 7;
	/**
	 * Slots 7 and 8 hold a text frame's ordinal among text frames and index myFonts and myStrings;
	 * slot 7 is also ROUNDED_RECT_RADIUS_INDEX in rounded rectangle rows.
	 */
	private static final int TEXT_INDEX       				  = 8;
	public static final int TEXT_ALIGNMENT_INDEX			  = 9;
	public static final int TEXT_WRAP_INDEX					  = 10;
	
	
	/**
	 * Shape codes go in slot 0. Each PARAMS_NUM is the row length allocated for that code, so any
	 * slot written for a shape must be below it; for example CANVAS_ITEM_ID_INDEX 14 fits the
	 * 15-slot rectangle row.
	 */
	public static final int ELLIPSE                      	  = 0;
	private static final int ELLIPSE_PARAMS_NUM           	  = 7;
	public static final int RECTANGLE                        = 1;
	private static final int RECTANGLE_PARAMS_NUM            = 15;
	public static final int ROUNDED_RECTANGLE              	  = 2;
	private static final int ROUNDED_RECTANGLE_PARAMS_NUM     = 8;
	public static final int LINE                         	  = 3;
	private static final int LINE_PARAMS_NUM                  = 7;
	public static final int TEXT_FRAME                        = 4;
	private static final int TEXT_FRAME_PARAMS_NUM            = 14;
	
											
	/**
	 * One [r, g, b] row per shape, addressed by the shape's OUTLINE_COLOR_INDEX slot, which
	 * initCanvasManager sets to the shape's own index.
	 */
	private int[][]           myOutlineColors;
	/**
	 * One [r, g, b] row per non-line shape, text frames included, addressed by slot 6 of the shape
	 * row.
	 */
	private int[][]           myBackgroundColors;
	/**
	 * Fonts and strings, one entry per text frame, addressed by slots 7 and 8 of the frame's row.
	 */
	private Font[]            myFonts;
	private MutableString[]     myStrings;
	/**
	 * Point arrays, one per line shape, addressed by slot 6 of a line row, which POINTS_INDEX
	 * names.
	 */
	private int[][]			  myLines;
	/**
	 * Owner sprite; supplies the physical sprite for the screen box and logical size, and the
	 * A8R8G8B8 tint applied to every drawn colour.
	 */
	private BasicSprite            myFather;
    /**
     * True until the first setParam call takes the snapshot into myOriginalShapes; resetToNew sets
     * it back.
     */
    private boolean           myIsFirstCoordinateBackup = true;
	
	// these contain the original coords of the regular sprite properties
	private int[][]           myOriginalShapes;
	private int[][]           myOriginalLines;
	int 		 			  myRotationPointX;
	int     				  myRotationPointY;
	/**
	 * Number of shapes in use; the pooled arrays may be longer after an earlier, larger
	 * initialisation, so drawCanvas and the shape backup stop here rather than at the array
	 * length.
	 */
	int 	  				  myNumShapes = 0;

	/**
	 * Rows of [hitbox id, canvas index] that the static initializer copies into
	 * sHitboxToCanvasIndex; as declared the table is empty, so no entries are added.
	 */
	private static int[][]    sHitboxDescriptors = new int[0][];
	public static IntIntMap   sHitboxToCanvasIndex = new IntIntMap(MemorySupport.IntMemory);	
	
	static {
		initHitboxToCanvasIndexMapping();
	}
	
	public static void initStrings() {
	}	
	

    public CanvasManager() {
	}


	/**
	 * Recycles strings and snapshots through resetToNew, then releases the pooled tables; after
	 * this initCanvasManager must allocate every table again.
	 */
	private void destroy() {
		resetToNew();
		MemorySupport.release2DIntArray(myShapes);
		myShapes = null;
		MemorySupport.release2DIntArray(myOutlineColors);
		myOutlineColors = null;
		MemorySupport.release2DIntArray(myBackgroundColors);
		myBackgroundColors = null;
		MemorySupport.release2DIntArray(myLines);
		myLines = null;
		MemorySupport.release(myFonts);
		myFonts = null;
		MemorySupport.release(myStrings);
		myStrings = null;
	}
    
    
    /**
     * Initializes the canvas manager.
     * @param father
     * @param shapes int array containing shape codes 
     */
    public void initCanvasManager(BasicSprite father,int[] shapes) {
		myFather = father;
    	// The counters give each line, each text frame and each other shape its ordinal within its
    	// own kind, and those ordinals become the table indexes stored in the rows. Example:
    	// shapes {RECTANGLE, LINE, TEXT_FRAME, LINE} give slot 6 values 0, 0, 1, 1 (background,
    	// line, background, line) and text ordinal 0 for the frame. They also give 4 outline rows,
    	// 2 background rows, 2 line slots, and one font and one string slot.
    	int linesCounter = 0;
    	int textFramesCounter = 0;
    	int backgroundShapesCounter = 0;
    	
    	myNumShapes = shapes.length;
    	
		// Arrays are reused when long enough. Reused rows are not cleared, so any slot not written
		// below keeps its earlier value until initParams or a setter overwrites it.
		if(myShapes == null || myShapes.length < myNumShapes) {
	    	MemorySupport.release2DIntArray(myShapes);
	    	myShapes = new int[myNumShapes][];			
		}
	    for(int i=0;i<myNumShapes;i++) {		
	    	int currentShape = shapes[i];
	    	// Each row is sized for its shape code; a pooled row is replaced only when it is too
	    	// short.
	    	switch(currentShape) {    	
	    		case ELLIPSE: 
	    			if(myShapes[i] == null || myShapes[i].length < ELLIPSE_PARAMS_NUM) {
						MemorySupport.release(myShapes[i]);
						myShapes[i] = new int[ELLIPSE_PARAMS_NUM];	    				
	    			}
    				break;
	    		case RECTANGLE:
	    			if(myShapes[i] == null || myShapes[i].length < RECTANGLE_PARAMS_NUM) {
						MemorySupport.release(myShapes[i]);
						myShapes[i] = new int[RECTANGLE_PARAMS_NUM];	    				
	    			}
    				break;    	
	    		case ROUNDED_RECTANGLE:
	    			if(myShapes[i] == null || myShapes[i].length < ROUNDED_RECTANGLE_PARAMS_NUM) {
						MemorySupport.release(myShapes[i]);
						myShapes[i] = new int[ROUNDED_RECTANGLE_PARAMS_NUM];	    				
	    			}
    				break;    	
	    		case LINE:
	    			if(myShapes[i] == null || myShapes[i].length < LINE_PARAMS_NUM) {
						MemorySupport.release(myShapes[i]);
						myShapes[i] = new int[LINE_PARAMS_NUM];	    				
	    			}
    				break;    
	    		case TEXT_FRAME:
	    			if(myShapes[i] == null || myShapes[i].length < TEXT_FRAME_PARAMS_NUM) {
						MemorySupport.release(myShapes[i]);
						myShapes[i] = new int[TEXT_FRAME_PARAMS_NUM];	    				
	    			}
    				break;    
	    	}	        	           	    	
	        myShapes[i][SHAPE_INDEX] = shapes[i];
	        myShapes[i][OUTLINE_COLOR_INDEX] = i;	        
	        // A line also keeps its ordinal in slot 6, where POINTS_INDEX reads it, so for a line
	        // that slot indexes myLines instead of myBackgroundColors.
	        if(shapes[i] != LINE) {
	            myShapes[i][BACKGROUND_COLOR_INDEX] = backgroundShapesCounter;
	        	backgroundShapesCounter++;
	        }
	        else {
	            myShapes[i][BACKGROUND_COLOR_INDEX] = linesCounter;
	            linesCounter++;
	        }
	        if(shapes[i] == TEXT_FRAME) {
	        	myShapes[i][TEXT_FONT_INDEX] = textFramesCounter;
	        	myShapes[i][TEXT_INDEX] = textFramesCounter;
	        	textFramesCounter++;
	        }
	    }
	    if(myOutlineColors == null || myOutlineColors.length < myNumShapes)
	    {
	    	MemorySupport.release2DIntArray(myOutlineColors);
	    	// Array.newInstance with dimensions {n, 3} builds n rows of three ints, one [r, g, b]
	    	// triple per entry.
	    	myOutlineColors = (int[][])Array.newInstance(int.class, new int[] {myNumShapes, 3});
	    }
	    // background shapes also has text frames but not lines!
	    if(myBackgroundColors == null || myBackgroundColors.length < backgroundShapesCounter)
	    {
	    	MemorySupport.release2DIntArray(myBackgroundColors);
	    	myBackgroundColors = (int[][])Array.newInstance(int.class, new int[] {backgroundShapesCounter, 3});
	    }
	    if(myFonts == null || myFonts.length < textFramesCounter)
	    {
	    	MemorySupport.release(myFonts);
	    	myFonts = new com.norrolio.render.Font[textFramesCounter];
	    }
	    if(myStrings == null || myStrings.length < textFramesCounter)
	    {
	    	MemorySupport.release(myStrings);
	    	myStrings = new MutableString[textFramesCounter];
	    }
	    if(myLines == null || myLines.length < linesCounter)
	    {
	    	MemorySupport.release2DIntArray(myLines);
	    	myLines = new int[linesCounter][];
	    }
    }
    
    public void drawCanvas(Graphics g) {
		if(myShapes != null && myShapes.length > 0 ) {
			// Pending graphics are flushed before the target box is switched to the sprite's
			// screen box; the box is set back to null after the loop.
			g.flushPendingGraphics();
			PhysicalSprite physicalSprite = myFather.myPhysicalSprite;
			g.setTargetBox(physicalSprite.getScreenOBB());
			
			for(int index = 0; index < myNumShapes; index++) {
				if(myShapes[index] == null || myShapes[index].length == 0)
					continue;		
				int[] shape = myShapes[index];
				// Only four codes are drawn. LINE rows have no case and are skipped, and a
				// rectangle whose slot 13 is nonzero is treated as a hitbox and not drawn.
				switch(shape[0])
				{
					case RECTANGLE:
						if(shape[IS_HITBOX_INDEX]  == 0)
							drawRectangle(g,shape);
						break;
					case TEXT_FRAME:
						drawTextFrame(g,shape);
						break;		
					case ROUNDED_RECTANGLE:
						drawRoundedRectangle(g,shape);
						break;			
					case ELLIPSE:
						drawEllipse(g,shape);						
						break;
				}
			}
			g.setTargetBox(null);
		}
	}


	/**
	 * Post-increments a counter shared by all instances, so ids are distinct only until
	 * resetCanvasItemIdCount sets it back to 0.
	 */
	public static int getNewCanvasItemId() {
		return CurrentCanvasItemId++;
	}
	
	
	public static void resetCanvasItemIdCount() {
		CurrentCanvasItemId = 0;
	}
	

	public static int CurrentCanvasItemId = 0;
	
	/**
	 * Fills first and outlines second, so the outline sits on top of the fill. Each colour is
	 * tinted by modulateARGB and skipped when its first channel is TRANSPARENT_COLOR.
	 */
	private void drawEllipse(Graphics g, int[] shape) {
        final int width = Defines.logicalToInternalX (shape[WIDTH_INDEX], true);
        final int height = Defines.logicalToInternalY (shape[HEIGHT_INDEX], true);

        final int x = Defines.logicalToInternalX (shape[XPOS_INDEX], false);
        final int y = Defines.logicalToInternalY (shape[YPOS_INDEX], false);
        
        final int[] backgroundColor = myBackgroundColors[ shape[BACKGROUND_COLOR_INDEX] ];
        if(TRANSPARENT_COLOR != backgroundColor[0])
        {
	        g.setColor(modulateARGB(255, backgroundColor[0], backgroundColor[1], backgroundColor[2], myFather.A8R8G8B8));
            g.fillArc(x, y, width, height);
        }
        
        final int[] outlineColor = myOutlineColors[ shape[OUTLINE_COLOR_INDEX] ];
        if(TRANSPARENT_COLOR != outlineColor[0])
        {
	        g.setColor(modulateARGB(255, outlineColor[0], outlineColor[1], outlineColor[2], myFather.A8R8G8B8));
            g.drawArc(x, y, width, height);
        }
	}


	/**
	 * Same fill-then-outline order as drawEllipse, with the same transparency test on each colour
	 * row.
	 */
	private void drawRectangle(Graphics g, int[] shape) {
		final int[] backgroundColor = myBackgroundColors[shape[BACKGROUND_COLOR_INDEX]];

        final int width = Defines.logicalToInternalX(shape[CanvasManager.WIDTH_INDEX], true);
        final int height = Defines.logicalToInternalY(shape[CanvasManager.HEIGHT_INDEX], true);

        final int x = Defines.logicalToInternalX(shape[CanvasManager.XPOS_INDEX], false);
        final int y = Defines.logicalToInternalY(shape[CanvasManager.YPOS_INDEX], false);
        
		if(TRANSPARENT_COLOR != backgroundColor[0])
		{
			g.setColor(modulateARGB(255, backgroundColor[0], backgroundColor[1], backgroundColor[2], myFather.A8R8G8B8));
			g.fillRect(x, y, width, height);
		}

		final int[] outlineColor = myOutlineColors[shape[CanvasManager.OUTLINE_COLOR_INDEX]];
		if(TRANSPARENT_COLOR != outlineColor[0])
		{
			g.setColor(modulateARGB(255, outlineColor[0], outlineColor[1], outlineColor[2], myFather.A8R8G8B8));
			g.drawRect(x, y, width, height);
		}
	}

	
	private void drawRoundedRectangle(Graphics g, int[] shape) {
		final int[] backgroundColor = myBackgroundColors[shape[BACKGROUND_COLOR_INDEX]];
        final int[] outlineColor = myOutlineColors[shape[OUTLINE_COLOR_INDEX]];

        // Coordinates are converted only when at least one of the two colours is visible. The arc
        // width and height are twice the stored radius, so radius 6 gives 12 logical units before
        // conversion.
        if(TRANSPARENT_COLOR != backgroundColor[0] || TRANSPARENT_COLOR != outlineColor[0])
        {
        	final int arcWidth = Defines.logicalToInternalX(shape[ROUNDED_RECT_RADIUS_INDEX] * 2, true);
            final int arcHeight = Defines.logicalToInternalY(shape[ROUNDED_RECT_RADIUS_INDEX] * 2, true);
            final int x = Defines.logicalToInternalX(shape[CanvasManager.XPOS_INDEX], false);
            final int y = Defines.logicalToInternalY(shape[CanvasManager.YPOS_INDEX], false);
            final int width = Defines.logicalToInternalX(shape[CanvasManager.WIDTH_INDEX], true);
            final int height = Defines.logicalToInternalY(shape[CanvasManager.HEIGHT_INDEX], true);
            
            if(TRANSPARENT_COLOR != backgroundColor[0])
            {
	    		g.setColor(modulateARGB(255, backgroundColor[0], backgroundColor[1], backgroundColor[2], myFather.A8R8G8B8));
	            g.fillRoundRect(x, y, width, height, arcWidth , arcHeight );
            }
                        
    		if(TRANSPARENT_COLOR != outlineColor[0])
            {
	    		g.setColor(modulateARGB(255, outlineColor[0], outlineColor[1], outlineColor[2], myFather.A8R8G8B8));
	            final int halfArcWidth = arcWidth / 2;
	            final int halfArcHeight = arcHeight / 2;
	           	g.drawRoundRect(x,y,width,height, arcWidth , arcHeight );
            }
        }	
	}	
		
	
	/**
	 * Draws the rectangle's background and outline, then the text over them. The text box is built
	 * in the shared scratch box from the converted position and size, each multiplied by 2880. The
	 * flags passed are: wrap when slot 10 is 0, slot 13 equal to 1, and slot 11 nonzero.
	 */
	private void drawTextFrame(Graphics g, int[] shape) {
		drawRectangle(g,shape);
		myFonts[shape[TEXT_FONT_INDEX]].draw(g, myStrings[shape[TEXT_INDEX]], myFather.myPhysicalSprite
				.getScreenOBB(), sTextFrameTempBox.assign(Defines.logicalToInternalX(shape[XPOS_INDEX], false) * 2880, 
						Defines.logicalToInternalY(shape[YPOS_INDEX], false) * 2880,
						Defines.logicalToInternalX(shape[WIDTH_INDEX], true) * 2880,
						Defines.logicalToInternalY(shape[HEIGHT_INDEX], true) * 2880),
				shape[TEXT_ALIGNMENT_INDEX], shape[TEXT_WRAP_INDEX] == 0, shape[IS_HITBOX_INDEX] == 1,
				shape[FONT_STYLE_INDEX] != 0, myFather.A8R8G8B8);
	}
	
    /**
     * With isRelative the values are added to the current position and size, so (5, 0, -10, 0)
     * moves the shape right by 5 and narrows it by 10; otherwise they replace them. This edits
     * myShapes directly, and a later setParam overwrites it from its snapshot.
     */
    public void setRect(int index, int xposIn,int yposIn, int widthIn, int heightIn, boolean isRelative) {
    	if(!isRelative)
    	{
    		myShapes[index][XPOS_INDEX] = xposIn;
    		myShapes[index][YPOS_INDEX] = yposIn;
    		myShapes[index][WIDTH_INDEX] = widthIn;
    		myShapes[index][HEIGHT_INDEX] = heightIn;
    	}
    	else
    	{
    		myShapes[index][XPOS_INDEX] += xposIn;
    		myShapes[index][YPOS_INDEX] += yposIn;
    		myShapes[index][WIDTH_INDEX] += widthIn;
    		myShapes[index][HEIGHT_INDEX] += heightIn;
    	}
    }    
	
    /**
     * type picks the table by the slot constant OUTLINE_COLOR_INDEX or BACKGROUND_COLOR_INDEX, and
     * any other value throws; the shape's matching slot then gives the row that receives r, g, b.
     */
    public void setColor(int index, int type, int r, int g, int b) {
    	int[] colorsArray;
		switch(type) {
			case OUTLINE_COLOR_INDEX: 
				colorsArray = myOutlineColors[myShapes[index][OUTLINE_COLOR_INDEX]];
				break; 
			case BACKGROUND_COLOR_INDEX: 
				colorsArray = myBackgroundColors[myShapes[index][BACKGROUND_COLOR_INDEX]];
				break; 
			default: throw new RuntimeException();
		}
		colorsArray[0] = r;
		colorsArray[1] = g;
		colorsArray[2] = b;
		
    }

    /**
     * Copies the first three entries of colorIn into the selected row, so colorIn needs at least
     * three elements.
     */
    public void setColor(int index, int type, int[] colorIn) {
		switch(type) {
			case OUTLINE_COLOR_INDEX: 
        		System.arraycopy(colorIn, 0, myOutlineColors[myShapes[index][OUTLINE_COLOR_INDEX]], 0, 3);
				break; 
			case BACKGROUND_COLOR_INDEX: 
        		System.arraycopy(colorIn, 0, myBackgroundColors[myShapes[index][BACKGROUND_COLOR_INDEX]], 0, 3);
				break; 
			default: throw new RuntimeException();
		}
    }
    
    /**
     * Sets both colours from three-element arrays, outline first, through the shape's two colour
     * slots.
     */
    public void setColors(int index,int[] colorOut,int[] colorBack) {    	
		System.arraycopy(colorOut, 0, myOutlineColors[myShapes[index][OUTLINE_COLOR_INDEX]], 0, 3);
		System.arraycopy(colorBack, 0, myBackgroundColors[myShapes[index][BACKGROUND_COLOR_INDEX]], 0, 3);
    }
    
    public void setFont(int shapeIndex,com.norrolio.render.Font fontArg) {
    	myFonts[myShapes[shapeIndex][TEXT_FONT_INDEX]] = fontArg;
    }

    public void setFont(int shapeIndex, int fontIndex) {
    	// Looks the font up by id in the renderer's font manager and stores it at the text frame's
    	// ordinal.
    	myFonts[myShapes[shapeIndex][TEXT_FONT_INDEX]] = Render.getFactory().getFontManager().getFont(fontIndex);
    }
    
    
    /**
     * Recycles the string already stored for this frame before storing the new one, so the manager
     * owns the text from then on and resetToNew recycles it again. isValue is kept as 1 or 0 in
     * slot 11.
     */
    public void setText(int shapeIndex,MutableString text,boolean isValue) {
    	MemorySupport.Strings.recycle(myStrings[myShapes[shapeIndex][TEXT_INDEX]]);
    	myStrings[myShapes[shapeIndex][TEXT_INDEX]] = text;
    	myShapes[shapeIndex][TEXT_IS_VALUE_TEXT] = isValue ? 1 : 0;
    }
    
    public String getText(int shapeIndex) {
    	return myStrings[myShapes[shapeIndex][TEXT_INDEX]].toString();
    }

	
	/**
	 * Stores the caller's array itself, not a copy, at the line's ordinal from slot 6, so later
	 * changes to that array show through.
	 */
	public void setPoints(int shapeIndex,int[] points) {
		myLines[myShapes[shapeIndex][POINTS_INDEX]] = points;
	}

	/**
	 * values[0] lists shape indexes, and each later row values[i] holds key/value pairs for shape
	 * values[0][i-1], where a key is a slot constant. Colour keys read red, green and blue at j+1,
	 * j+3 and j+5 and then move to the next key at j+6; entries j+2 and j+4 are not read. A value
	 * of -1 marks the colour transparent and moves on to j+2.
	 */
	public void initParams(int[][] values) {
		
		for (int i = 1;i<values.length; i++) {					
			for (int j=0; j<values[i].length;j+=2) {
				if(values[i][j] == CanvasManager.BACKGROUND_COLOR_INDEX)
				{
					int[] colors = myBackgroundColors[ myShapes[values[0][i-1]][values[i][j]] ];
	        		if(values[i][j+1] == -1)
		        		colors[0] = -1;
		        	else
		        	{
		        		colors[0] = values[i][j+1]; 
		        		colors[1] = values[i][j+3]; 
		        		colors[2] = values[i][j+5]; 
		        		j+=4;
		        	}
				}
				else if(values[i][j] == CanvasManager.OUTLINE_COLOR_INDEX)
				{
					int[] colors = myOutlineColors[ myShapes[values[0][i-1]][values[i][j]] ];
	        		if(values[i][j+1] == -1)
		        		colors[0] = -1;
		        	else
		        	{
		        		colors[0] = values[i][j+1]; 
		        		colors[1] = values[i][j+3]; 
		        		colors[2] = values[i][j+5]; 
		        		j+=4;
		        	}
				}
				else if(values[i][j] == CanvasManager.FONT_STYLE_INDEX)
				{
					// Key 11 is consumed as a font id here, so initParams never writes slot 11
					// itself.
					myFonts[myShapes[values[0][i-1]][TEXT_FONT_INDEX]] = Render.getFactory().getFontManager().getFont(values[i][j+1]);
				}
				else if(values[i][j] == CanvasManager.TEXT_ID)
				{
					// Key 12 builds a pooled string holding the resource string with that id.
					myStrings[myShapes[values[0][i-1]][TEXT_INDEX]] = MemorySupport.Strings.get().append(ResourceManager.Strings[values[i][j+1]]);
				}
				else if(values[i][j] == CanvasManager.CANVAS_ITEM_ID_INDEX)
				{
					// Key 14 ignores its value and takes the next id from the shared counter.
					myShapes[values[0][i-1]][values[i][j]] = getNewCanvasItemId();
				}
				else
	        		myShapes[values[0][i-1]][values[i][j]] = values[i][j+1];										
			}		
		}		
	}
		
	
    /**
     * The first call snapshots all rows. Every call then edits the snapshot and copies all of it
     * back over myShapes, so changes made to myShapes directly since the snapshot, for example by
     * setRect or initParams, are lost.
     */
    public void setParam(int shapeIndex,int paramIndex,int paramValue, boolean isRelative) {
		if(myIsFirstCoordinateBackup) {
		    myIsFirstCoordinateBackup = false;
		    initOriginalShapes();
		}
		if(!isRelative)
			myOriginalShapes[shapeIndex][paramIndex] = paramValue;
		else
			myOriginalShapes[shapeIndex][paramIndex] += paramValue;
		copyAndOverrideArray(myOriginalShapes,myShapes);
	}

	
	/**
	 * Always returns false; no collision test is made.
	 */
	public static final boolean collidesWith(BasicSprite spriteArg) {
		return false;
	}

	/**
	 * Deep-copies the shape rows and line arrays, then sets the rotation point to the centre of
	 * the owner's logical size; for example, 100 by 40 gives (50, 20).
	 */
	private void initOriginalShapes() {
		myOriginalShapes = new int[myNumShapes][];
		
		// backup shapes
		for(int i=0; i < myNumShapes; i++)
		{
			myOriginalShapes[i] = new int[myShapes[i].length];
			for(int j=0; j < myShapes[i].length; j++)
				myOriginalShapes[i][j] = myShapes[i][j];
		}
						
		// backup lines
		myOriginalLines = new int[myLines.length][];
		for(int i=0; i < myLines.length; i++)
		{
			myOriginalLines[i] = new int[myLines[i].length];
			for(int j=0; j < myLines[i].length; j++)
				myOriginalLines[i][j] = myLines[i][j];
		}
		myRotationPointX = myFather.myPhysicalSprite.getLogicalWidth() / 2;
		myRotationPointY = myFather.myPhysicalSprite.getLogicalHeight() / 2;
	}


	/**
	 * Copies using the source's row lengths, so each destination row must be at least as long as
	 * its source row.
	 */
	private static final void copyAndOverrideArray(int[][] arrayToCopy, int[][] whereToCopy) {
		final int rows = arrayToCopy.length;
		for (int i=0; i < rows ; i++)
		{
			final int columns = arrayToCopy[i].length;
			for (int j=0; j < columns; j++)
			{
				whereToCopy[i][j] = arrayToCopy[i][j];
			}
		}
	}

	
	/**
	 * Scales each channel of the owner tint y by the matching colour channel over 255; xa is 255
	 * at every call, so alpha stays the tint's own. Example: tint 0x80FF8000 with colour (255,
	 * 128, 64) gives alpha 128, red 255, green 128*128/255 = 64 and blue 0, which is 0x80FF4000.
	 */
	private static final int modulateARGB(int xa, int xr, int xg, int xb, int y) {
		// Masking after the shift drops the sign bits that >> copies in when the tint's top bit is
		// set.
		int ya = (y >> 24) & 0xff;
		int yr = (y >> 16) & 0xff;
		int yg = (y >> 8 ) & 0xff;
		int yb = y & 0xff;
		
		ya = (ya * xa) / 255;
		yr = (yr * xr) / 255;
		yg = (yg * xg) / 255;
		yb = (yb * xb) / 255;
		
		return 
			(((ya) & 0xff) << 24) |
			(((yr) & 0xff) << 16) |
			(((yg) & 0xff) << 8 ) |
			  ((yb) & 0xff);
	}	

	private static void initHitboxToCanvasIndexMapping() {
		for (int i = 0; i<sHitboxDescriptors.length; i++)
		{
			sHitboxToCanvasIndex.put(sHitboxDescriptors[i][0], sHitboxDescriptors[i][1]);
		}
	}
	
	/**
	 * Packs the logic hitbox into the upper 16 bits and the low 16 bits of the sprite's first
	 * group into the lower 16; logic 3 with group 0x12345 gives 0x32345.
	 */
	public static int getConcreteHitboxId(BasicSprite sprite, int logicHitbox) {
		return (logicHitbox << 16) | (sprite.myGroups[0] & 0x0000ffff);
	}


	/**
	 * Clears per-use state for the pool but keeps the shape, colour, font and line tables for
	 * reuse. It also releases the snapshots and recycles and nulls every stored string.
	 */
	@Override
	public void resetToNew() {
		myIsFirstCoordinateBackup = true;
		myRotationPointX = 0;
		myRotationPointY = 0;
		myNumShapes = 0;
		myFather = null;
		MemorySupport.release2DIntArray(myOriginalShapes);
		myOriginalShapes = null;
		MemorySupport.release2DIntArray(myOriginalLines);		
		myOriginalLines = null;
		if (myStrings != null)
		{
			for (int i = 0; i<myStrings.length; i++)
			{
				MemorySupport.Strings.recycle(myStrings[i]);
				myStrings[i] = null;
			}
		}
	}		
	
}
