/*
 * Plain static fields, all zero until set runs. set halves with integer division, so 320 by 480
 * gives a centre of 160, 240.
 */
package com.silvershield.onepiece;

/** The screen's size and centre, set once by the start. */
public final class ScreenInfo
{
	public static int width;
	public static int height;
	public static int centerX;
	public static int centerY;

	public static void set(int screenWidth, int screenHeight)
	{
		width = screenWidth;
		height = screenHeight;
		centerX = screenWidth / 2;
		centerY = screenHeight / 2;
	}
}
