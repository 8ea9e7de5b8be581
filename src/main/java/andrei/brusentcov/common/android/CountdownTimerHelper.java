/*
 * Starts a countdown that shows the seconds and tenths left in a TextView every 100 ms, and posts
 * Msg.Logic.Timeout to the state machine when it ends.
 */
package andrei.brusentcov.common.android;

import andrei.brusentcov.fsm.Msg;
import andrei.brusentcov.fsm.State;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CountdownTimerHelper {
	public static CountDownTimer CretateAndStart(int timeout,
			final TextView txtCountdown) {
		CountDownTimer result = new CountDownTimer(timeout, 100) {
			public void onTick(long millisUntilFinished) {
				// For example, 2350 ms left gives tsecs 2 and tmls 350, shown as "2.3".
				long tsecs = millisUntilFinished / 1000;
				long tmls = millisUntilFinished - tsecs * 1000;
				txtCountdown.setText(tsecs + "." + (tmls / 100));
			}

			public void onFinish() {
				State.Post(Msg.Logic.Timeout);
			}
		}.start();

		return result;

	}
}
