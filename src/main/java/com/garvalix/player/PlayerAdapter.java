/*
 * List adapter that draws each clip row from its QuranDetails flags and runs playback and
 * downloads from the row icons. A single static MediaPlayer is shared by every adapter instance,
 * and the play, stop and download listeners are shared by all rows, each finding its row through
 * HomeScreen.list. Playing a row sets its play flag and clears all the others. When a clip ends,
 * the completion handler either stops or, with shuffle or repeat on, picks the next downloaded
 * clip. Only one download runs at a time, guarded by isDownloading, and the download callback
 * switches the row to downloaded with a local link.
 */
package com.garvalix.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalix.player.util.AppConstants;
import com.garvalix.player.util.UIUtility;

import java.io.IOException;
import java.util.ArrayList;

public class PlayerAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mLayoutInflater;
	ArrayList<QuranDetails> quranDetails;
	int lastPosition;
	/**
	 * True from the start of a download until onDownloaded runs; while it is true, further
	 * download taps only show a toast.
	 */
	boolean isDownloading = false;
	/**
	 * Static, so a reload that builds a new adapter still reaches the player started by the old
	 * one.
	 */
	public static MediaPlayer mediaPlayer;

	public PlayerAdapter(Context context, ArrayList<QuranDetails> clipList) {
		mContext = context;
		quranDetails = clipList;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return quranDetails.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		View vi = view;
		ViewHolder holder;

		vi = mLayoutInflater.inflate(R.layout.list_row, null);
		holder = new ViewHolder();

		holder.parentlayout = (LinearLayout) vi.findViewById(R.id.parentlayout);
		holder.textView = (TextView) vi.findViewById(R.id.textViewTitle);
		holder.imageView = (ImageView) vi.findViewById(R.id.imageViewListitem);
		holder.imgPlay = (ImageView) vi.findViewById(R.id.imageViewPlay);
		holder.imgPlay.setOnClickListener(playListener);
		
		
		holder.imgDownload = (ImageView) vi
				.findViewById(R.id.imageViewListDownload);
		holder.imgDownload.setOnClickListener(downloadListener);
		holder.progressBar = (ProgressBar) vi.findViewById(R.id.progressBar);
		
		holder.imageViewStop=(ImageView)vi.findViewById(R.id.imageViewStop);
		holder.imageViewStop.setOnClickListener(stopListener);
		
		// Visible update

		if (quranDetails.get(position).isDownloadStatus()) {
			holder.imgPlay.setVisibility(View.VISIBLE);
			holder.imgDownload.setVisibility(View.GONE);
			holder.progressBar.setVisibility(View.GONE);
		} else {
			if (quranDetails.get(position).isDownloading()) {
				holder.imgPlay.setVisibility(View.GONE);
				holder.imgDownload.setVisibility(View.GONE);
				holder.progressBar.setVisibility(View.VISIBLE);

			} else {
				holder.imgPlay.setVisibility(View.GONE);
				holder.imgDownload.setVisibility(View.VISIBLE);
			}
		}
		// For downloaded rows, the play flag decides between the highlighted stop state and the
		// plain play state.
		if (quranDetails.get(position).isDownloadStatus()) {
			if (quranDetails.get(position).isPlay()) {
				holder.imageView.setImageResource(R.drawable.audio_list_active);
				holder.imgPlay.setVisibility(View.GONE);
				holder.imageViewStop.setVisibility(View.VISIBLE);
				holder.parentlayout.setBackgroundColor(mContext.getResources()
						.getColor(R.color.play_color));
			} else {
				holder.imgPlay.setBackgroundResource(R.drawable.play_icon_gray);
				holder.imgPlay.setVisibility(View.VISIBLE);
				holder.imageViewStop.setVisibility(View.GONE);
				holder.imageView.setImageResource(R.drawable.audio_list_gray);
				holder.parentlayout.setBackgroundColor(mContext.getResources()
						.getColor(android.R.color.white));
			}
		}
		
		holder.textView.setText(quranDetails.get(position).getTitle());

		return vi;
	}

	public class ViewHolder {
		LinearLayout parentlayout;
		ImageView imageView;
		TextView textView;
		ImageView imgPlay;
		ImageView imgDownload;
		ImageView imageViewStop;
		ProgressBar progressBar;
	}

	public View.OnClickListener playListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The position comes from where the tapped icon sits in the list, so it matches
			// quranDetails only while this adapter backs that list.
			int pos = HomeScreen.list.getPositionForView(v);

			QuranDetails object = quranDetails.get(pos);
			object.setPlay(true);
			quranDetails.set(pos, object);

			for (int i = 0; i < quranDetails.size(); i++) {
				QuranDetails quranDetail = quranDetails.get(i);
				if (i != pos) {
					quranDetail.setPlay(false);
					quranDetails.set(i, quranDetail);
				}
			}

			PlayerAdapter.this.notifyDataSetChanged();
			System.out.println(quranDetails.get(pos).getLink());
			// Prepare MediaPlayer for rigntone play
			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
			} else {
				mediaPlayer.stop();
				mediaPlayer.reset();
			}

			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			try {
				// A failed setDataSource is only logged; the prepare call below then fails, clears
				// the play flags and returns.
				mediaPlayer.setDataSource(quranDetails.get(pos).getLink());
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// A source that failed to load leaves the player unprepared, so nothing starts and no row
			// stays marked as playing.
			try {
				// prepare is synchronous, so the tap handler waits here until the source is ready.
				mediaPlayer.prepare();
			} catch (IllegalStateException e) {
				e.printStackTrace();
				clearPlay();
				return;
			} catch (IOException e) {
				e.printStackTrace();
				clearPlay();
				return;
			}
			mediaPlayer.start();
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer arg0) {
					int pos = 0;
					// With neither mode on, playback ends and every row returns to idle; otherwise
					// getNextPlayData supplies the next index.
					if(UIUtility.getSharedPreference(mContext,AppConstants.SHUFFLE, false) || UIUtility.getSharedPreference(mContext,AppConstants.REPEAT, false)){
						pos = getNextPlayData();
					}else{
						clearPlay();
						return;
					}
					System.out.println("link:"
							+ quranDetails.get(pos).getLink());
					try {
						mediaPlayer.stop();
						mediaPlayer.reset();
						mediaPlayer.setDataSource(quranDetails.get(pos)
								.getLink());
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					try {
						mediaPlayer.prepare();
					} catch (IllegalStateException e) {
						e.printStackTrace();
						clearPlay();
						return;
					} catch (IOException e) {
						e.printStackTrace();
						clearPlay();
						return;
					}
					mediaPlayer.start();
					// Scrolls so the clip now starting is visible, then marks it as the only row
					// playing.
					HomeScreen.list.smoothScrollToPosition(pos);
					QuranDetails object = quranDetails.get(pos);
					object.setPlay(true);
					quranDetails.set(pos, object);

					for (int i = 0; i < quranDetails.size(); i++) {
						QuranDetails quranDetail = quranDetails.get(i);
						if (i != pos) {
							quranDetail.setPlay(false);
							quranDetails.set(i, quranDetail);
						}
					}
					PlayerAdapter.this.notifyDataSetChanged();

				}
			});

		}
	};
	/** Clears every play flag, so no row shows as playing. */
	private void clearPlay() {
		for (int i = 0; i < quranDetails.size(); i++) {
			QuranDetails quranDetail = quranDetails.get(i);
			quranDetail.setPlay(false);
			quranDetails.set(i, quranDetail);
		}
		notifyDataSetChanged();
	}

	public View.OnClickListener stopListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Stops the shared player, then clears every flag so each downloaded row shows its
			// play icon again.
			mediaPlayer.stop();
			clearPlay();
		}
	};
	
	
	/**
	 * Starts from the last index with play set, or 0 if none. With repeat on, that same index is
	 * returned, so the clip replays. Otherwise it returns the first downloaded index after the
	 * start, going on from 0 past the end. For example, with 5 items starting at 2, it checks 3, 4,
	 * 0, 1 and 2 in turn.
	 */
	private int getNextPlayData() {
		// Defaults to 0 when no row is flagged as playing.
		int playedPosition = 0;
		int nextPlayPosition;

		for (int i = 0; i < quranDetails.size(); i++) {
			if (quranDetails.get(i).isPlay()) {
				playedPosition = i;
			}
		}
		
		if(!UIUtility.getSharedPreference(mContext, AppConstants.REPEAT, false)){
			if(UIUtility.getSharedPreference(mContext, AppConstants.SHUFFLE, false)){
				// Picks a random index below the list size, and the search below starts just after
				// it. For example, with 5 items a random 4 makes the search start at 5, which
				// wraps to 0.
				playedPosition = (int) ((Math.random() * 100000) % quranDetails.size());
				
			}
			
			if(playedPosition != quranDetails.size()){
				nextPlayPosition = ++playedPosition;
				playedPosition = checkForDownloadStatus(nextPlayPosition);
			}else{
				playedPosition = 0;
			}
		}

		return playedPosition;
	}
	
	// First downloaded item from the given position on, going on from 0 past the end, or 0 if none
	private int checkForDownloadStatus(int next) {
		// Checks exactly size indexes starting at next, each taken modulo size. For example, with
		// 4 items and next set to 4, it checks 0, 1, 2 and 3.
		for (int i = next; i < next + quranDetails.size(); i++) {
			if (quranDetails.get(i % quranDetails.size()).isDownloadStatus()) {
				return i % quranDetails.size();
			}
		}
		return 0;
	}

	public View.OnClickListener downloadListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Allows only one download at a time; the flag is set before execute and cleared in
			// onDownloaded.
			if (!isDownloading) {
				if (Helper.isOnlineDownload(mContext)) {
					// Download code
					Toast.makeText(mContext, "Start downloading.....",
							Toast.LENGTH_LONG).show();
					((ImageView) v).setImageResource(R.drawable.download_icon_active);
					int pos = HomeScreen.list.getPositionForView(v);

					QuranDetails object = quranDetails.get(pos);
					object.setDownloading(true);
					quranDetails.set(pos, object);
					PlayerAdapter.this.notifyDataSetChanged();

					// The file name is the title plus .mp3, which is the same name
					// checkAvailRingTones looks for on later loads.
					String songTitle = quranDetails.get(pos).getTitle()
							+ ".mp3";

					isDownloading = true;

					// The position travels with the task, so the callback updates the right row.
					DownloadFileFromURL downloadFileFromURL = new DownloadFileFromURL(
							mContext, listener, pos);

					downloadFileFromURL.execute(
							quranDetails.get(pos).getLink(), songTitle);
				}
			} else {
				Toast.makeText(
						mContext,
						"Other file is under processing please Retry",
						Toast.LENGTH_LONG).show();
			}

		}
	};

	GetDownloadListener listener = new GetDownloadListener() {

		@Override
		public void onDownloaded(String path, int pos) {
			// Clears the single-download guard first, so another download can start.
			isDownloading = false;
			Helper.showNotification(mContext,  mContext.getResources().getString(R.string.app_name), "The Clip has been downloaded in QuranPlayer folder in SD card.");

			QuranDetails object = quranDetails.get(pos);
			object.setDownloadStatus(true);
			object.setDownloading(false);
			// The new link is path followed directly by the title and .mp3, matching the file name
			// passed to the download.
			object.setLink(path + quranDetails.get(pos).getTitle() + ".mp3");
			quranDetails.set(pos, object);
			PlayerAdapter.this.notifyDataSetChanged();
		}
	};

}
