/*
 * Each field is read once, when the class loads, and stays writable afterwards.
 */
package com.silvershield.onepiece;

import java.io.File;

/** Settings, read from system properties (-Dgame.port=7071 and so on) with their defaults. */
public final class Settings
{
	/**
	 * Boolean.getBoolean is true only when the property's text is true, in any letter case; an
	 * absent property gives false.
	 */
	public static boolean useSlotNames = Boolean.getBoolean("game.slotNames");
	/** Mouse taps act as touches; false runs the soft-key paths. */
	public static boolean touchMode = !"false".equals(System.getProperty("game.touch"));
	public static String host = System.getProperty("game.host", "127.0.0.1");
	/**
	 * Integer.getInteger falls back to 7070 when the property is absent or not a number.
	 */
	public static int port = Integer.getInteger("game.port", 7070);
	/** The folder that keeps the records. */
	public static File recordFolder = new File(System.getProperty("game.records", System.getProperty("user.home") + File.separator + ".unnamed-game"));
}
