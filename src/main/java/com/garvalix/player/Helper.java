/*
 * Static helpers shared by the screens: connectivity checks that open a dialog when offline,
 * toasts, banner ads, share intents, a status bar notification and a one-time welcome dialog.
 * Several helpers cast the given Context to Activity, so callers must pass an Activity. The
 * welcome dialog sets the "first" preference to false, and HomeScreen reads that value to decide
 * whether to show the dialog again.
 */
package com.garvalix.player;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.NotificationCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.garvalix.player.util.BackDialog;
import com.garvalix.player.util.UIUtility;

public class Helper {

	@SuppressWarnings("deprecation")
	public static boolean isOnline(final Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();

		if (ni == null || !ni.isAvailable() || !ni.isConnected()) {
			showNoInternetPopup(context);
			return false;
		} else {
			return true;
		}
	}

	@SuppressWarnings("deprecation")
	public static boolean isOnlineDownload(final Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();

		if (ni == null || !ni.isAvailable() || !ni.isConnected()) {
			BackDialog backdialog = new BackDialog(
					context,
					context.getResources().getString(
							R.string.no_internet_message), false);

			backdialog
					.setOnBackClickListener(new BackDialog.BackDialogClickListener() {
						@Override
						public void onYesClicked(boolean isButtonClicked,
								String selectedData) {

						}

						@Override
						public void onNoClicked(boolean isButtonClicked) {
							context.startActivity(new Intent(
									android.provider.Settings.ACTION_WIRELESS_SETTINGS));
						}
					});
			return false;
		} else {
			return true;
		}
	}

	public static void showToast(Context context, String msg) {
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
		toast.show();
	}

	/**
	 * The view must be a LinearLayout and the context an Activity. Clearing its children first
	 * means repeated calls leave a single ad in the layout.
	 */
	public static void showBannerAds(Context context, View view) {
		LinearLayout adsLayout = (LinearLayout) view;
		adsLayout.removeAllViews();
		AdView adView = new AdView((Activity) context, AdSize.SMART_BANNER,
				context.getResources().getString(R.string.admob));
		adsLayout.addView(adView);
		AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);
	}

	public static void showNoInternetPopup(final Context context) {
		final BackDialog backdialog = new BackDialog(context, context
				.getResources().getString(R.string.no_internet_message), true);

		backdialog.setOnBackClickListener(new BackDialog.BackDialogClickListener() {
			@Override
			public void onYesClicked(boolean isButtonClicked,
					String selectedData) {
				((Activity) context).finish();
			}

			@Override
			public void onNoClicked(boolean isButtonClicked) {
				context.startActivity(new Intent(
						android.provider.Settings.ACTION_WIRELESS_SETTINGS));

				((Activity) context).finish();
			}
		});

	}

	/**
	 * Puts the addresses, subject and body into an ACTION_SEND intent, and any result returns to
	 * the activity under request code 111.
	 */
	public static void shareToGMail(Activity context, String[] email,
			String subject, String content) {
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, email);
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		emailIntent.setType("plain/text");
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, content);
		context.startActivityForResult(emailIntent, 111);
	}

	public static void shareApp(final Context context) {
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("text/*");

		// The shared text is the share message followed directly by the app link with nothing
		// between them, so any spacing must come from the strings themselves.
		String item1 = context.getString(R.string.share_app_text);
		String item2 = context.getString(R.string.app_link);
		String sendContent = item1 + item2;

		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, sendContent);

		((Activity) context).startActivityForResult(emailIntent, 111);
	}


	public static void showNotification(Context context, String title,
			String normalText) {
		// Any exception while building or posting is caught and dropped, so a failure never
		// reaches the caller.
		try {
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
					context).setSmallIcon(R.drawable.ic_launcher)
					.setContentTitle(title).setContentText(normalText)
					.setAutoCancel(true);

			NotificationManager mNotificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);

			// The notification id is fixed at 0, so each new notification replaces one still
			// showing from an earlier call.
			mNotificationManager.notify(0, mBuilder.build());
		} catch (Exception e) {

		}
	}

	public static void showFirstTimePopup(final Context context) {
		final Dialog dialog = new Dialog(context,
                android.R.style.Theme_Translucent_NoTitleBar);
		LayoutInflater i = ((Activity) context).getLayoutInflater();
        View v = i.inflate(R.layout.first_time_dialog_layout, null);
        v.findViewById(R.id.heart).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.cancel();
				
			}
		});
        dialog.setContentView(v);
        dialog.show();
        // Recorded as soon as the dialog is shown rather than when it is dismissed, so HomeScreen
        // will not show it again even if the app closes while it is open.
        UIUtility.updateSharedPreference(context, "first", false);
	}
}
