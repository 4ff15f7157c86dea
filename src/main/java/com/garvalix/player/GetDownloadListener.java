/*
 * Callback that reports a finished download's path and list position.
 */
package com.garvalix.player;

public interface GetDownloadListener {

	public void onDownloaded(String url, int pos);

}
