/*
 * Static helpers that list the file names in the app's external-storage folder and read or write
 * boolean flags in a private preferences file named after the app.
 */
package com.garvalix.player.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Environment;

import com.garvalix.player.R;

import java.io.File;
import java.util.ArrayList;

public class UIUtility {

	public static ArrayList<String> getBackupList(Context context) {

		ArrayList<String> arrayList = new ArrayList<String>();
		try {
			String MEDIA_PATH = Environment.getExternalStorageDirectory() + "/"
					+ AppConstants.DBName + "/";
			File home = new File(MEDIA_PATH);

			// listFiles() runs again on each pass; if the folder is missing it returns null, the
			// exception is caught and an empty list comes back.
			for (int i = 0; i < home.listFiles().length; i++) {
				arrayList.add(home.listFiles()[i].getName());
			}
		} catch (Exception e) {
		}
		return arrayList;
	}

	public static void updateSharedPreference(Context context, String key,
			boolean value) {
		SharedPreferences preferences = context.getSharedPreferences(
				context.getString(R.string.app_name), Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		// commit() writes synchronously, so the value is stored when this returns.
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static boolean getSharedPreference(Context context, String key,
			boolean value) {
		SharedPreferences preferences = context.getSharedPreferences(
				context.getString(R.string.app_name), Context.MODE_PRIVATE);
		// Returns the passed value when the key was never stored.
		return preferences.getBoolean(key, value);
	}
}
