/*
 * Shared screen coordinates and three drawing helpers: a corner ornament cut from Widget's sheet,
 * a banner panel, and a horizontal meter bar.
 */
package unnamed;

import com.silvershield.onepiece.GraphicsContext;

/** Where the screens' parts sit, and the bars and ornaments drawn over them. */
public final class Layout
{
	public static int x;
	public static int layout;
	public static int[][] anchors = {{20, 60}, {300, 60}, {160, 400}};
	public static int panelX = 20;
	public static int panelY = 300;
	public static int[][] slots = {{40, 100}, {40, 160}, {160, 160}, {280, 160}, {160, 240}};
	public static int titleX = 100;
	public static int titleY = 10;
	public static int originX;
	public static int originY;
	public static int bannerWidth = 200;

	/** The corner ornament from the sheet. */
	public static void paintOverlay(GraphicsContext graphics, int overlayX, int overlayY)
	{
		// Without a loaded sheet the ornament is not drawn.
		if(Widget.sheet != null)
			graphics.drawRegion(Widget.sheet, 14, 0, 14, 16, 0, overlayX, overlayY, 0);
	}

	public static void paintBanner(GraphicsContext graphics, int bannerX, int bannerY, boolean framed)
	{
		// The banner is always six pixels high; framed picks panel style 1 over 0.
		Widget.drawPanel(graphics, bannerX, bannerY, bannerWidth, 6, (byte)0, framed ? 1 : 0);
	}

	/** A bar filled to value/max of its width. */
	public static void drawMeter(GraphicsContext graphics, byte style, int value, int max, int meterX, int meterY, int anchor, int height, int width, int border, boolean labelled, int labelColor, boolean vertical)
	{
		graphics.setColor(0xFF404040);
		graphics.fillRect(meterX, meterY, width, height);
		graphics.setColor(style == 3 ? 0xFF40C040 : 0xFFC04040);
		// Value is clamped into 0..max, and max must be nonzero. With width 100, border 2, value
		// 30 and max 60, the fill is 96 * 30 / 60 = 48 pixels. Style 3 draws green and any other
		// style red.
		graphics.fillRect(meterX + border, meterY + border, (width - border * 2) * Math.max(0, Math.min(value, max)) / max, height - border * 2);
	}
}
