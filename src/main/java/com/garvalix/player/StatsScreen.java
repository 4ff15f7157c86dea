/*
 * Shows statistics fetched from the stats_xml address: onCreate starts a background thread that
 * parses the feed into data, then signals handler, which fills the text views and dismisses the
 * progress dialog.
 */
package com.garvalix.player;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

public class StatsScreen extends Activity {

	private StatsData data;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stats_layout);
		// When offline nothing is fetched and the views keep their layout text.
		if (Helper.isOnline(this)) {
			progressDialog = ProgressDialog.show(this, "Please wait!",
					"Fetching stats...");
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					data = XMLParser.getStats(getResources().getString(
							R.string.stats_xml));
					handler.sendEmptyMessage(0);
				}
			});
			thread.start();
		}
	}

	public void onCloseClick(View v) {
		finish();
	}

	/**
	 * Built on the UI thread, so handleMessage runs there; a null data from a failed fetch leaves
	 * the views unchanged.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (data != null) {
				((TextView) findViewById(R.id.users)).setText(data.getUsers());
				((TextView) findViewById(R.id.mins)).setText(data.getMins());
				((TextView) findViewById(R.id.secs)).setText(data.getSec());
			}
			if (progressDialog != null)
				progressDialog.cancel();
		}
	};
}
