/*
 * Holds six sprite sheets and a table of rectangles cut from them, and draws sprites by id.
 * loadImages fills the sheets once and loadTable parses the binary table. drawSprite draws nothing
 * until a table exists; ids below 600 draw a table region and larger ids draw a PortraitCache
 * image.
 */
package unnamed;

import com.silvershield.onepiece.GraphicsContext;
import com.silvershield.onepiece.Picture;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public final class BigSpriteTable
{
	/**
	 * Each row is {sheet index, source x, source y, width, height}, indexed by sprite id.
	 */
	private static int[][] table;
    private static Picture[] images;

	static
	{Static.regClass(47); cinitclone();}

	public static void cinitclone()
	{
	}
    
    public static void loadImages()
    {
        if(images == null)
        {
            images = new Picture[] {
                Picture.load("/big/Big0.png"), 
                Picture.load("/big/Big1.png"), 
                Picture.load("/big/Big2.png"), 
                Picture.load("/big/Big3.png"), 
                Picture.load("/big/Big4.png"), 
                Picture.load("/big/Big5.png")
            };
        }
    }

    public static void loadTable(byte[] data)
    {
        try
        {
            DataInputStream stream = new DataInputStream(new ByteArrayInputStream(data));
            // Layout, all big-endian: a signed short count, then per entry one unsigned byte for
            // the sheet and four signed shorts for the rectangle.
            short count = stream.readShort();
            // The cap keeps every table id below 600, where drawSprite switches to portraits; with
            // a count of 700 only 600 entries are read.
            if(count > 600)
            {
                count = 600;
            }
            table = new int[count][];
            for(int i = 0; i < count; i++)
            {
                table[i] = new int[5];
                table[i][0] = stream.readUnsignedByte();
                table[i][1] = stream.readShort();
                table[i][2] = stream.readShort();
                table[i][3] = stream.readShort();
                table[i][4] = stream.readShort();
                
            }

        }
        catch(Exception error)
        {
            error.printStackTrace();
            // Truncated data or a negative count ends up here, and the partly built table is
            // dropped so drawSprite draws nothing.
            table = null;
        }
    }
    
    public static void drawSprite(GraphicsContext graphics, int spriteIndex, int x, int y, int transform, int anchor)
    {
        if(table == null)
        {
            return;
        }
        // Ids from 600 on are drawn from the portrait cache instead of the sprite table.
        if(spriteIndex >= 600)
        {
            Portrait character = PortraitCache.get((short)spriteIndex, PortraitCache.defaultGroup, (short)10000);
            if(character.image != null)
            {
            	graphics.drawRegion(character.image, 0, 0, character.width, character.height, transform, x, y, anchor);
            }
        } else
        {
            Picture image = images[table[spriteIndex][0]];
            if(image == null)
            {
                return;
            }
            graphics.drawRegion(image, table[spriteIndex][1], table[spriteIndex][2], table[spriteIndex][3], table[spriteIndex][4], transform, x, y, anchor);
        }
    }
    
    public static void clears()
	{
		table = null;
		images = null;
	}
}
