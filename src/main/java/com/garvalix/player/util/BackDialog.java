package com.garvalix.player.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garvalix.player.R;

/**
 * Builds and shows the dialog as soon as it is constructed; callers never need to call show().
 */
public class BackDialog implements OnClickListener {

	public Dialog dialog;
	public EditText editText;
	private BackDialogClickListener discardClickListener;
	private Context mContext;
	private String message;
	boolean fromStart;

	/**
	 * 
	 * @param context
	 *            the {@link Context} of the application
	 * @param msg
	 *            the message to be displayed in the back dialog
	 * @param flag
	 *            whether the calling activity is finished after a button is
	 *            pressed
	 */
	public BackDialog(Context context, String msg, boolean flag) {

		// When true, the context must be an Activity, because both buttons cast it and finish it.
		fromStart = flag;
		mContext = context;
		message = msg;
		init();
	}

	private void init() {

		dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_layout);

		TextView txtDiscardMsg = (TextView) dialog
				.findViewById(R.id.discard_txt_msg);
		txtDiscardMsg.setText(message);

		Button btnYes = (Button) dialog.findViewById(R.id.discard_btn_yes);
		Button btnNo = (Button) dialog.findViewById(R.id.discard_btn_no);

		// The back key cannot dismiss the dialog, so it only closes through Yes or No.
		dialog.setCancelable(false);
		dialog.show();

		btnYes.setOnClickListener(this);
		btnNo.setOnClickListener(this);
	}

	/**
	 * This interface will notify user's click event from dialog
	 */
	public interface BackDialogClickListener {
		/**
		 * This is notifier when user click on Yes button for any action
		 * 
		 * @param fromBack
		 *            helps whether the click was fired from back button
		 * @param selectedAction
		 *            Selected Action by user.
		 */
		abstract void onYesClicked(boolean fromBack, String selectedAction);

		/**
		 * This is notifier when user click on No button for any action
		 * 
		 * @param fromBack
		 *            helps whether the click was fired from back button
		 */
		abstract void onNoClicked(boolean fromBack);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.discard_btn_yes:
			dialog.cancel();
			if (fromStart)
				((Activity) mContext).finish();
			break;

		// No sends the user to the system wireless settings before the optional finish.
		case R.id.discard_btn_no:
			dialog.cancel();
			mContext.startActivity(new Intent(
					Settings.ACTION_WIRELESS_SETTINGS));
			if (fromStart)
				((Activity) mContext).finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Only stores the listener; onClick in this class does not call it.
	 */
	public void setOnBackClickListener(
			BackDialogClickListener discardClickListener) {
		this.discardClickListener = discardClickListener;
	}
}
