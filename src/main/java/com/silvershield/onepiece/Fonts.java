/*
 * Wraps a sans-serif java.awt.Font with a fixed ARGB colour and the FontMetrics measured for it.
 * Five shared instances exist. width and height measure text for layout. drawString splits text on
 * '\n' and places it with GraphicsContext's anchor rules.
 */
package com.silvershield.onepiece;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

/** The game's fonts: each draws strings in its own size and colour, and measures them. */
public final class Fonts
{
	/** Names take the plain font's face and size, so that a marquee measured in the plain font fits them. */
	public static final Fonts nameFont = new Fonts(Font.PLAIN, 12, 0xFFFFFFFF);
	public static final Fonts infoFont = new Fonts(Font.PLAIN, 11, 0xFFF0E0A0);
	public static final Fonts plainFont = new Fonts(Font.PLAIN, 12, 0xFFFFFFFF);
	public static final Fonts inactive = new Fonts(Font.PLAIN, 12, 0xFF808080);
	public static final Fonts hint = new Fonts(Font.ITALIC, 11, 0xFFA0A0A0);

	private final Font font;
	private final int color;
	private final FontMetrics metrics;

	private Fonts(int style, int size, int color)
	{
		font = new Font(Font.SANS_SERIF, style, size);
		this.color = color;
		// The metrics come from the graphics of a 1x1 image, so text can be measured before any
		// window or frame exists.
		metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(font);
	}

	/**
	 * Returns the pixel width of the widest '\n'-separated line. split drops trailing empty lines,
	 * and an empty string measures 0.
	 */
	public int width(String text)
	{
		int widest = 0;
		for(String line : text.split("\n"))
			widest = Math.max(widest, metrics.stringWidth(line));
		return widest;
	}

	public int height()
	{
		return metrics.getHeight();
	}

	/** Draws the text, one line for each '\n', anchored as GraphicsContext anchors. */
	public void drawString(GraphicsContext graphics, String text, int x, int y, int anchor)
	{
		String[] lines = text.split("\n");
		int height = lines.length * height();
		// The whole block is anchored vertically once. Three lines of height 15 with VCENTER at y
		// 100 start at 100 - 22 = 78.
		y = GraphicsContext.anchorY(y, height, anchor);
		graphics.setColor(color);
		graphics.graphics.setFont(font);
		for(String line : lines)
		{
			// Each line is anchored horizontally on its own, so centred lines stay centred.
			// Graphics.drawString takes a baseline, which is why the ascent is added to the line's
			// top.
			graphics.graphics.drawString(line, GraphicsContext.anchorX(x, metrics.stringWidth(line), anchor), y + metrics.getAscent());
			y += height();
		}
	}
}
