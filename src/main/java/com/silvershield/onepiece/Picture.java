/*
 * Pairs a BufferedImage with its size, read once at construction, and loads pictures from the
 * class path.
 */
package com.silvershield.onepiece;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import javax.imageio.ImageIO;

/** An image with its width and height. */
public final class Picture
{
	public final BufferedImage image;
	public final int width;
	public final int height;

	public Picture(BufferedImage image)
	{
		this.image = image;
		width = image.getWidth();
		height = image.getHeight();
	}

	/** Reads a class-path resource; null when it is absent or unreadable. */
	public static Picture load(String path)
	{
		try(InputStream stream = Picture.class.getResourceAsStream(path))
		{
			// ImageIO.read returns null for a format it cannot read. The constructor then throws,
			// and the catch turns that into null as well.
			return stream == null ? null : new Picture(ImageIO.read(stream));
		}
		catch(Exception e)
		{
			return null;
		}
	}
}
