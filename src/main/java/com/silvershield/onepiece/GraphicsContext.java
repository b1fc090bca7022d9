/*
 * Adapts a Graphics2D to phone-style drawing calls: ARGB colours, bit-flag anchors and numbered
 * region transforms. anchorX and anchorY turn an anchor into a top-left corner, and Fonts uses
 * them too. drawRegion turns a transform number into an AffineTransform and applies it to a copy
 * of the graphics, so the shared graphics state is left unchanged. reset restores the translation
 * captured at construction and a full-surface clip, and the frame loop calls it between layers.
 */
package com.silvershield.onepiece;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

/**
 * Drawing over a java.awt.Graphics2D in the phone convention: colours are 0xAARRGGBB, anchors are
 * HCENTER 1, VCENTER 2, LEFT 4, RIGHT 8, TOP 16, BOTTOM 32 (0 is top left), and region transforms
 * are 0 none, 1 mirror and rotate 180, 2 mirror, 3 rotate 180, 4 mirror and rotate 270, 5 rotate
 * 90, 6 rotate 270, 7 mirror and rotate 90.
 */
public final class GraphicsContext
{
	// Per transform: m00, m01, m10, m11, then whether the region's width (w) or height (h) moves x and y.
	private static final int[][] TRANSFORMS = {
		{1, 0, 0, 1, 0, 0}, {1, 0, 0, -1, 0, 'h'}, {-1, 0, 0, 1, 'w', 0}, {-1, 0, 0, -1, 'w', 'h'},
		{0, 1, 1, 0, 0, 0}, {0, -1, 1, 0, 'h', 0}, {0, 1, -1, 0, 0, 'w'}, {0, -1, -1, 0, 'h', 'w'}};

	public final Graphics2D graphics;
	private final AffineTransform origin;
	private final int clipWidth;
	private final int clipHeight;

	public GraphicsContext(Graphics2D graphics, int width, int height)
	{
		this.graphics = graphics;
		origin = graphics.getTransform();
		clipWidth = width;
		clipHeight = height;
	}

	/** Back to the untranslated origin and the whole surface as clip. */
	public void reset()
	{
		graphics.setTransform(origin);
		graphics.setClip(0, 0, clipWidth, clipHeight);
	}

	public void setColor(int argb)
	{
		graphics.setColor(new Color(argb, true));
	}

	public void fillRect(int x, int y, int width, int height)
	{
		graphics.fillRect(x, y, width, height);
	}

	public void setClip(int x, int y, int width, int height)
	{
		graphics.setClip(x, y, width, height);
	}

	public void translate(int x, int y)
	{
		graphics.translate(x, y);
	}

	public void drawImage(Picture picture, int x, int y, int anchor)
	{
		if(picture != null)
			drawRegion(picture, 0, 0, picture.width, picture.height, 0, x, y, anchor);
	}

	public void drawRegion(Picture picture, int sourceX, int sourceY, int width, int height, int transform, int x, int y, int anchor)
	{
		// Masking with 7 keeps any transform number inside the table. For the 90 and 270 degree
		// rows (m00 is 0), the shown width and height swap before anchoring.
		int[] t = TRANSFORMS[transform & 7];
		boolean turned = t[0] == 0;
		int shownWidth = turned ? height : width;
		int shownHeight = turned ? width : height;
		x = anchorX(x, shownWidth, anchor);
		y = anchorY(y, shownHeight, anchor);
		// AffineTransform takes m00, m10, m01, m11, so the table's order is reshuffled here. For
		// transform 2 (mirror), source point sourceX + u lands at x + width - u: u = 0 is drawn at
		// the right edge, and the region still spans x to x + width.
		AffineTransform place = new AffineTransform(t[0], t[2], t[1], t[3], x + size(t[4], width, height), y + size(t[5], width, height));
		place.translate(-sourceX, -sourceY);
		Graphics2D region = (Graphics2D)graphics.create();
		region.transform(place);
		// The clip is set after the transform, in source coordinates, so only the requested region
		// of the picture shows.
		region.clipRect(sourceX, sourceY, width, height);
		region.drawImage(picture.image, 0, 0, null);
		region.dispose();
	}

	/** The left edge of something shownWidth wide, drawn at x with the given anchor. */
	public static int anchorX(int x, int shownWidth, int anchor)
	{
		// HCENTER is tested before RIGHT, so it wins when both bits are set. anchorX(100, 41, 1)
		// gives 80 through integer halving.
		return (anchor & 1) != 0 ? x - shownWidth / 2 : (anchor & 8) != 0 ? x - shownWidth : x;
	}

	/** The top edge of something shownHeight high, drawn at y with the given anchor. */
	public static int anchorY(int y, int shownHeight, int anchor)
	{
		return (anchor & 2) != 0 ? y - shownHeight / 2 : (anchor & 32) != 0 ? y - shownHeight : y;
	}

	private static int size(int which, int width, int height)
	{
		return which == 'w' ? width : which == 'h' ? height : 0;
	}
}
