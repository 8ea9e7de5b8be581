/*
 * ListActivity version of GUIActivity with the same UI loop. It registers in the shared
 * GUIActivity.Current, so at most one activity of either kind keeps calling State.RunFromUI.
 * onStart takes Current and posts the first tick, and onStop drops isActive and the handler. The
 * next tick then ends the loop and clears Current if it still points here. Volume keys adjust the
 * music stream, and Back posts Msg.User.Back.
 */
package andrei.brusentcov.common.android;

import andrei.brusentcov.env.Env;
import andrei.brusentcov.fsm.Msg;
import andrei.brusentcov.fsm.State;

import android.app.ListActivity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

public class GUIListActivity extends ListActivity {
	public Handler handler = new Handler();

	public boolean isActive;

	public void RunFromUI() {

		// The loop continues only while this activity is both active and the registered Current;
		// if another activity has taken Current, this one stops quietly without touching it.
		if (isActive && this == GUIActivity.Current) {
			State.RunFromUI();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					RunFromUI();
				}
			}, Env.UIThreadSleepDelay);
		} else {
			if (GUIActivity.Current == this)

				synchronized (GUIActivity.Current) {
					GUIActivity.Current = null;
				}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		isActive = true;

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Fetched again on every start, on top of onCreate, so volume handling has a service after
		// a restart.
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		if (GUIActivity.Current == null) {
			GUIActivity.Current = this;
		}
		synchronized (GUIActivity.Current) {
			GUIActivity.Current = this;
		}

		isActive = true;

		// onStop drops the handler, so a restarted activity needs a new one
		if (handler == null) {
			handler = new Handler();
		}

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				RunFromUI();
			}
		}, Env.UIThreadSleepDelay);
	}

	public AudioManager audioManager;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (audioManager == null)
			return super.onKeyDown(keyCode, event);

		boolean result = true;

		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}

		return result;
	}

	@Override
	protected void onStop() {
		super.onStop();
		isActive = false;
		handler = null;
	}

	/**
	 * Does not call super, so the activity is not finished here; the state machine handles Back.
	 */
	public void onBackPressed() {
		State.Post(Msg.User.Back);

	}

}
