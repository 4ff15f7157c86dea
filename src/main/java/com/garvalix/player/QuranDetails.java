/*
 * Plain mutable record of one list row with no checks or copying; a new instance has a null title
 * and link and every flag false until a setter runs.
 */
package com.garvalix.player;

/**
 * One clip row: its title and link (the feed's, or the saved file once downloaded) and the flags
 * that PlayerAdapter draws the row from.
 */
public class QuranDetails {

	private String title;
	private String link;
	private boolean downloadStatus;
	private boolean play;
	private boolean stop;
	private boolean downloading;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public boolean isDownloadStatus() {
		return downloadStatus;
	}

	public void setDownloadStatus(boolean downloadStatus) {
		this.downloadStatus = downloadStatus;
	}

	public boolean isPlay() {
		return play;
	}

	public void setPlay(boolean play) {
		this.play = play;
	}

	public void setStop(boolean stop) {
		this.stop = stop;
	}

	public boolean isDownloading() {
		return downloading;
	}

	public void setDownloading(boolean downloading) {
		this.downloading = downloading;
	}

}
