/*
 * Base activity that drives the state machine's UI work: while it is active and stored as the
 * static Current, it calls State.RunFromUI every Env.UIThreadSleepDelay ms through a Handler
 * runnable that reposts itself. onStart registers the activity as Current and starts that loop.
 * onStop clears isActive and the handler, and the next pending tick then clears Current if it
 * still points here. Volume keys adjust the music stream, and Back posts Msg.User.Back.
 */
package andrei.brusentcov.common.android;

import andrei.brusentcov.env.Env;
import andrei.brusentcov.fsm.Msg;
import andrei.brusentcov.fsm.State;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

@SuppressLint({ "ParserError" })
public class GUIActivity extends Activity {

	public Handler handler = new Handler();

	// Shared with GUIListActivity, which also registers itself here; only the activity stored here
	// keeps the loop running.
	public static Activity Current;
	public boolean isActive;

	public void RunFromUI() {

		if (isActive && this == Current) {
			State.RunFromUI();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					RunFromUI();
				}
			}, Env.UIThreadSleepDelay);
		} else {
			if (Current==this)

				synchronized (Current) {
					Current = null;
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

		if (Current == null) {
			Current = this;
		}
		synchronized (Current) {
			Current = this;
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

	@Override
	protected void onStop() {
		super.onStop();
		isActive = false;
		handler = null;
	}

	public AudioManager audioManager;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Before onCreate has fetched the audio service, keys fall through to the default
		// handling.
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

	// Does not call super, so the activity is not finished here; the state machine handles Back.
	public void onBackPressed() {
		State.Post(Msg.User.Back);

	}

}
