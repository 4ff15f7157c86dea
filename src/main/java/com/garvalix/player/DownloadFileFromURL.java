/*
 * Streams one URL into a file on a background thread; doInBackground returns the folder on success
 * or null on any exception, and onPostExecute, which Android runs on the UI thread with that
 * value, reports success only.
 */
package com.garvalix.player;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.garvalix.player.util.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Saves the file behind params[0] as params[1] in the QuranPlayer folder of external storage, then
 * hands that folder's path, ending in "/", and the row position to the listener on the UI thread.
 * A failed download leaves no file and calls no listener.
 */
public class DownloadFileFromURL extends AsyncTask<String, Void, String> {

	private GetDownloadListener listener;
	private int pos;

	public DownloadFileFromURL(Context context, GetDownloadListener listener,
			int pos) {
		this.listener = listener;
		this.pos = pos;
	}

	@Override
	protected String doInBackground(String... params) {
		String folder = Environment.getExternalStorageDirectory() + "/"
				+ AppConstants.DBName + "/";
		new File(folder).mkdirs();
		try (InputStream input = new URL(params[0]).openStream();
				OutputStream output = new FileOutputStream(folder + params[1])) {
			byte[] data = new byte[8192];
			int count;
			// read can return fewer bytes than the buffer holds, so only count bytes are written;
			// -1 marks the end of the stream.
			while ((count = input.read(data)) != -1) {
				output.write(data, 0, count);
			}
			return folder;
		} catch (Exception e) {
			e.printStackTrace();
			// The catch runs after try-with-resources has closed both streams, so the partly
			// written file is already closed when it is deleted.
			new File(folder + params[1]).delete();
			return null;
		}
	}

	@Override
	protected void onPostExecute(String folder) {
		if (folder != null) {
			listener.onDownloaded(folder, pos);
		}
	}
}
