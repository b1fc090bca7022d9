/*
 * Checks BigSpriteTable's loading and drawing with tables built in memory. Each test clears the
 * table and reloads the images, then draws sprite ids at 6, 6 into a 40x40 image and reads pixel
 * 10, 10, which lies inside the 24x24 sprite. Private fields are read through reflection to check
 * the table's size and to remove an image.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.silvershield.onepiece.GraphicsContext;
import com.silvershield.onepiece.Picture;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SpriteTableTest
{
	private final BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
	private final GraphicsContext graphics = new GraphicsContext(image.createGraphics(), 40, 40);

	/** A table of count records, each the 24x24 region at 0, 0 of Big3, of which written are in the bytes. */
	private static byte[] table(int count, int written) throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// The count short says how many records follow; each record is a byte, 3 here, then the
		// four shorts 0, 0, 24 and 24, so nine bytes per record.
		out.writeShort(count);
		for(int i = 0; i < written; i++)
		{
			out.writeByte(3);
			out.writeShort(0);
			out.writeShort(0);
			out.writeShort(24);
			out.writeShort(24);
		}
		return bytes.toByteArray();
	}

	private static Object field(String name) throws Exception
	{
		Field field = BigSpriteTable.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(null);
	}

	private int drawn(int sprite)
	{
		// Pixel 10, 10 is reset to black first, so a draw that paints nothing reads 0.
		image.setRGB(10, 10, 0);
		BigSpriteTable.drawSprite(graphics, sprite, 6, 6, 0, 0);
		return image.getRGB(10, 10) & 0xFFFFFF;
	}

	@BeforeEach
	void load()
	{
		BigSpriteTable.clears();
		BigSpriteTable.loadImages();
	}

	@Test
	void drawsASpriteFromALoadedTable() throws Exception
	{
		BigSpriteTable.loadTable(table(1, 1));
		assertEquals(0x786E5A, drawn(0));
	}

	@Test
	void drawsNothingWithoutATableOrItsImage() throws Exception
	{
		assertEquals(0, drawn(0));
		BigSpriteTable.loadTable(table(1, 1));
		((Picture[])field("images"))[3] = null;
		assertEquals(0, drawn(0));
	}

	@Test
	void readsNoMoreThanSixHundredRecords() throws Exception
	{
		// The header claims 700 but only 600 records are written; a table holding exactly 600
		// shows that reading stops there.
		BigSpriteTable.loadTable(table(700, 600));
		assertEquals(600, ((int[][])field("table")).length);
	}

	@Test
	void idsFromSixHundredOnComeFromThePortraitCache() throws Exception
	{
		BigSpriteTable.loadTable(table(600, 600));
		assertEquals(0xC8A028, drawn(601));
		assertEquals(0, drawn(600), "no art: nothing is drawn, and a full table ends at 599");
	}
}
