/*
 * Holds one set of statistics as raw strings, filled by XMLParser.getStats; each field stays null
 * until the text of its matching tag is read.
 */
package com.garvalix.player;

public class StatsData {

	private String users;
	private String clips;
	private String mins;
	private String sec;

	public String getUsers() {
		return users;
	}

	public void setUsers(String users) {
		this.users = users;
	}

	public String getClips() {
		return clips;
	}

	public void setClips(String clips) {
		this.clips = clips;
	}

	public String getMins() {
		return mins;
	}

	public void setMins(String mins) {
		this.mins = mins;
	}

	public String getSec() {
		return sec;
	}

	public void setSec(String sec) {
		this.sec = sec;
	}

}
