/*
 * String constants shared across the app; DBName names the external-storage folder that
 * getBackupList lists.
 */
package com.garvalix.player.util;

public class AppConstants {

	// app constants
	public static final String STATS = "STATS";
	public static final String REPEAT = "REAPEAT";
	public static final String SHUFFLE = "SHUFFLE";
	public static final String SHARE = "SHARE";
	public static final String DBName = "QuranPlayer";

}
