/*
 * A DataWeel that rolls itself: the constructor rolls once, then Itteration reposts Roll every
 * delay milliseconds on its Handler while the activity's isActive is true; once that is false the
 * chain ends and is not restarted.
 */
package andrei.brusentcov.common.android;

import andrei.brusentcov.common.DataWeel;

import android.os.Handler;

public abstract class AutoDataWeel<T, Act extends GUIActivity> extends
		DataWeel<T> {
	final int delay;
	final Handler handler = new Handler();
	public final Act a;

	public AutoDataWeel(T[] data, int delay, Act activity) {
		super(data);
		this.delay = delay;
		this.a = activity;

		Roll();

		Itteration();
	}

	protected boolean isStopped() {
		return !a.isActive;
	}

	private void Itteration() {
		if (!isStopped())
			handler.postDelayed(new Runnable() {
				public void run() {
					Roll();
					Itteration();
				}
			}, delay);
	}
}
