/*
 * Main screen that loads the clip list from a remote feed on a background thread, marks clips
 * already saved on external storage as downloaded, and shows them through PlayerAdapter. The
 * worker thread hands off to a main-thread Handler, which builds a fresh adapter after each fetch.
 * Shuffle and repeat are kept in shared preferences that PlayerAdapter reads when a clip finishes,
 * and the two toggles here keep at most one of them on. The static list field lets the adapter map
 * a tapped icon back to its row.
 */
package com.garvalix.player;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;
import com.garvalix.player.util.AppConstants;
import com.garvalix.player.util.UIUtility;

import java.util.ArrayList;

public class HomeScreen extends Activity {

	private ProgressDialog progressDialog;

	private PlayerAdapter adapter;

	/**
	 * Static so PlayerAdapter can find the row of a tapped view and scroll to the next clip. It
	 * points at whichever HomeScreen last ran onCreate.
	 */
	public static ListView list;
	
	private ArrayList<QuranDetails> ringtoneList;

	private InterstitialAd interstitial;
	
	private ImageView shuffleID;
	
	private ImageView repeatID;
	
	/**
	 * Created during field setup on the UI thread, so it handles its message on that thread and
	 * may touch the views. Local files are matched before the adapter is built, so downloaded rows
	 * show a play icon instead of a download icon.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			checkAvailRingTones();
			adapter = new PlayerAdapter(HomeScreen.this, ringtoneList);
			list.setAdapter(adapter);
			list.invalidate();
			if (progressDialog != null) {
				progressDialog.cancel();
			}
			
			// Helper records "first" as false once the popup has been shown.
			if (UIUtility.getSharedPreference(HomeScreen.this, "first", true))
				Helper.showFirstTimePopup(HomeScreen.this);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kuran_reader);
		list = (ListView) findViewById(R.id.listQuran);
		shuffleID = (ImageView) findViewById(R.id.shuffleID);
		repeatID = (ImageView) findViewById(R.id.repeatID);
		
		//Shuffle & Repeat status false default
		UIUtility.updateSharedPreference(HomeScreen.this, AppConstants.SHUFFLE, false);
		UIUtility.updateSharedPreference(HomeScreen.this, AppConstants.REPEAT, false);
		// When offline, isOnline shows its dialog and no fetch happens, so the list stays empty;
		// the ads below still load.
		if (Helper.isOnline(HomeScreen.this)) {
			progressDialog = ProgressDialog.show(HomeScreen.this,
					"Please wait!", "Fetching clips...");
			// The network fetch runs off the UI thread. ringtoneList is assigned there and read
			// only after the handler message arrives.
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					ringtoneList = XMLParser.getClipList(getResources()
							.getString(R.string.ringtones_url));
					handler.sendEmptyMessage(0);
				}
			});
			thread.start();

		}
		// The interstitial loads up front so it is ready to show when the user presses back.
		interstitial = new InterstitialAd(this,
				getString(R.string.admob_full));
		AdRequest adRequest = new AdRequest();
		interstitial.loadAd(adRequest);

		Helper.showBannerAds(HomeScreen.this, findViewById(R.id.adsLayout));
	}

	/**
	 * Stops any clip that is playing first, because the reload replaces the adapter and rebuilds
	 * every row with play flags from the new fetch.
	 */
	public void onReloadClick(View v) {
		if (Helper.isOnline(HomeScreen.this)) {

			if (PlayerAdapter.mediaPlayer != null
					&& PlayerAdapter.mediaPlayer.isPlaying()) {
				PlayerAdapter.mediaPlayer.stop();
			}

			progressDialog = ProgressDialog.show(HomeScreen.this,
					"Please wait!", "Fetching clips...");
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					ringtoneList = XMLParser.getClipList(getResources()
							.getString(R.string.ringtones_url));
					handler.sendEmptyMessage(0);
				}
			});
			thread.start();

		}
	}

	/**
	 * Updates each entry whose title plus .mp3 matches a name returned by UIUtility.getBackupList:
	 * its link is pointed at the local copy and it is flagged as downloaded. For example, a clip
	 * titled Intro matches Intro.mp3, and its link becomes the external storage path, then /,
	 * DBName, / and Intro.mp3. Each clip is checked against every listed name, so the cost grows
	 * with the size of both lists.
	 */
	private void checkAvailRingTones() {

		String MEDIA_PATH = Environment.getExternalStorageDirectory() + "/"
				+ AppConstants.DBName + "/";
		
		ArrayList<String> sdCardList = UIUtility.getBackupList(this);

		for (int j = 0; j < ringtoneList.size(); j++) {
			for (int i = 0; i < sdCardList.size(); i++) {
				String availData = ringtoneList.get(j).getTitle() + ".mp3";
				if (availData.equals(sdCardList.get(i))) {
					ringtoneList.get(j).setLink(MEDIA_PATH + availData);
					ringtoneList.get(j).setDownloadStatus(true);
				}
			}
		}
	}
	
	//shuffle code
	public void onShuffleClick(View v){
		// Turning shuffle on also turns repeat off and greys its icon, so at most one mode is
		// active. Turning shuffle off leaves repeat unchanged.
		if(!UIUtility.getSharedPreference(HomeScreen.this,AppConstants.SHUFFLE, false)){
			UIUtility.updateSharedPreference(HomeScreen.this, AppConstants.SHUFFLE, true);
			((ImageView)v).setImageResource(R.drawable.shuffle_btn_active);
			// Once shuffle active then change repeat off  
			if(UIUtility.getSharedPreference(HomeScreen.this,AppConstants.REPEAT, false)){
				UIUtility.updateSharedPreference(HomeScreen.this, AppConstants.REPEAT, false);
				repeatID.setImageResource(R.drawable.repeat_btn_inactive);
			}
		}else{
			UIUtility.updateSharedPreference(HomeScreen.this, AppConstants.SHUFFLE, false);
			((ImageView)v).setImageResource(R.drawable.shuffle_btn_inactived);
		}		
	}
	
	//repeat code
	public void onRepeatClick(View v){
		// Works like onShuffleClick: turning repeat on clears shuffle, so PlayerAdapter never sees
		// both set.
		if(!UIUtility.getSharedPreference(HomeScreen.this,AppConstants.REPEAT, false)){
			UIUtility.updateSharedPreference(HomeScreen.this, AppConstants.REPEAT, true);
			((ImageView)v).setImageResource(R.drawable.repeat_btn_active);
			if(UIUtility.getSharedPreference(HomeScreen.this,AppConstants.SHUFFLE, false)){
				UIUtility.updateSharedPreference(HomeScreen.this, AppConstants.SHUFFLE, false);
				shuffleID.setImageResource(R.drawable.shuffle_btn_inactived);
			}
		}else{
			UIUtility.updateSharedPreference(HomeScreen.this, AppConstants.REPEAT, false);
			((ImageView)v).setImageResource(R.drawable.repeat_btn_inactive);
		}
	}

	public void onStatsClick(View v) {
		Intent intent = new Intent(this, StatsScreen.class);
		startActivity(intent);
	}

	public void onShareClick(View v) {
		Helper.shareApp(HomeScreen.this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The interstitial appears only once it has loaded; otherwise back simply leaves the
		// screen.
		if (interstitial.isReady()) {
			interstitial.show();
		}
	}

}
