/*
 * Downloads an XML feed with an HTTP GET and walks it with a pull parser, turning it into a list
 * of clips or one stats record. A start tag sets a static flag, and the next text event stores its
 * text into the current object and clears that flag. Each method shuts down its own HTTP client
 * when done. Any exception is printed and swallowed, so callers get null if it happens before the
 * document start, otherwise whatever was built so far.
 */
package com.garvalix.player;

import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Parse state lives in static fields shared by every call; each list holds only the clips whose
 * title tags its own feed starts.
 */
public class XMLParser {

	private static boolean titleFlag;
	private static boolean linkFlag;
	private static QuranDetails item;
	private static boolean usersFlag;
	private static boolean clipsFlag;
	private static boolean minsFlag;
	private static boolean secFlag;

	public static ArrayList<QuranDetails> getClipList(String xmlUrl) {
		ArrayList<QuranDetails> xmlData = null;
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance()
					.newPullParser();
			HttpGet httpGet = new HttpGet(xmlUrl);
			HttpResponse httpResponse = httpClient.execute(httpGet);
			InputStream inputStream = httpResponse.getEntity().getContent();
			// A null encoding lets the parser work out the encoding from the stream itself.
			parser.setInput(inputStream, null);
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					xmlData = new ArrayList<QuranDetails>();
					break;
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					// Tag names match ignoring case; each title tag starts a new item and appends it.
					if (name.equalsIgnoreCase("title")) {
						titleFlag = true;
						item = new QuranDetails();
						xmlData.add(item);
					} else if (name.equalsIgnoreCase("link"))
						linkFlag = true;
					break;
				case XmlPullParser.TEXT:
					// For <title>A</title><link>u</link>, the title tag adds an item, text A sets
					// its title, then text u sets its link, giving one item.
					if (linkFlag) {
						item.setLink(parser.getText());
						linkFlag = false;
					} else if (titleFlag) {
						titleFlag = false;
						item.setTitle(parser.getText());
						// defaults
						item.setDownloadStatus(false);
						item.setPlay(false);
						item.setStop(true);
						item.setDownloading(false);
					}
					break;
				}
				event = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closes the connection, and the response stream with it.
			httpClient.getConnectionManager().shutdown();
		}
		return xmlData;
	}

	/**
	 * Same walk as getClipList, but fills one StatsData; a repeated tag overwrites the value
	 * stored from its earlier copy.
	 */
	public static StatsData getStats(String xmlUrl) {
		StatsData xmlData = null;
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance()
					.newPullParser();
			HttpGet httpGet = new HttpGet(xmlUrl);
			HttpResponse httpResponse = httpClient.execute(httpGet);
			InputStream inputStream = httpResponse.getEntity().getContent();
			parser.setInput(inputStream, null);
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					xmlData = new StatsData();
					break;
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if (name.equalsIgnoreCase("users")) {
						usersFlag = true;
					} else if (name.equalsIgnoreCase("clips")) {
						clipsFlag = true;
					} else if (name.equalsIgnoreCase("mins")) {
						minsFlag = true;
					} else if (name.equalsIgnoreCase("sec")) {
						secFlag = true;
					}
					break;
				case XmlPullParser.TEXT:
					// Only one flag is consumed per text event, checked in this order.
					if (usersFlag) {
						xmlData.setUsers(parser.getText());
						usersFlag = false;
					} else if (clipsFlag) {
						xmlData.setClips(parser.getText());
						clipsFlag = false;
					} else if (minsFlag) {
						xmlData.setMins(parser.getText());
						minsFlag = false;
					} else if (secFlag) {
						xmlData.setSec(parser.getText());
						secFlag = false;
					}
					break;
				}
				event = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closes the connection, and the response stream with it.
			httpClient.getConnectionManager().shutdown();
		}
		return xmlData;
	}
}
