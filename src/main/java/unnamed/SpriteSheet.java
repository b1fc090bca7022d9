/*
 * Cuts square frames, laid left to right, from one picture.
 */
package unnamed;

import com.silvershield.onepiece.GraphicsContext;
import com.silvershield.onepiece.Picture;

/** Square frames side by side in one picture. */
public final class SpriteSheet
{
	private final Picture picture;
	private final int size;

	public SpriteSheet(Picture picture, int size)
	{
		this.picture = picture;
		this.size = size;
	}

	public void draw(int frame, int x, int y, int transform, int anchor, GraphicsContext graphics)
	{
		if(picture != null)
			graphics.drawRegion(picture, frame * size, 0, size, size, transform, x, y, anchor);
	}
}
