/*
 * Pairs a picture with its size, using zero width and height when the picture is null.
 */
package unnamed;

import com.silvershield.onepiece.Picture;

/** A character's portrait: its picture, null where no art exists, and its size. */
public final class Portrait
{
	public final Picture image;
	public final int width;
	public final int height;

	public Portrait(Picture image)
	{
		this.image = image;
		width = image != null ? image.width : 0;
		height = image != null ? image.height : 0;
	}
}
