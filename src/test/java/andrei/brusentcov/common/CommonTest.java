/*
 * Checks the common helpers under Robolectric: interval timing, polling, font fitting, the
 * countdown, sound playback and Env's threads. setUp installs a fresh logger and makes a
 * RecordingState the current state, so any message a helper posts can be asserted on.
 */
package andrei.brusentcov.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import andrei.brusentcov.common.android.CountdownTimerHelper;
import andrei.brusentcov.env.Env;
import andrei.brusentcov.env.logging.LoggingProxy;
import andrei.brusentcov.fsm.Msg;
import andrei.brusentcov.fsm.RecordingState;
import andrei.brusentcov.fsm.State;
import andrei.brusentcov.greenpillow.anthem.canada.R;
import andrei.brusentcov.tasks.TaskHostThread;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {
	RecordingState recorder = new RecordingState();

	@Before
	public void setUp() {
		Env.Logger = new LoggingProxy();
		State.Current = recorder;
	}

	/**
	 * Advances the main looper's simulated clock and runs what was posted for that span.
	 */
	static void idle(long milliseconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(milliseconds));
	}

	@Test
	public void anIntervalSleepsOnlyForWhatTheIterationLeft() throws Exception {
		// The assertions show the period is 0.2 seconds: a 50 ms iteration is padded to about 200
		// ms, while a 250 ms one gets no extra sleep, since sleeping a full period after an
		// overrun would break the 440 ms bound.
		IntervalHelper interval = new IntervalHelper(0.2);
		long start = System.currentTimeMillis();
		interval.Begin();
		Thread.sleep(50);
		interval.End();
		long took = System.currentTimeMillis() - start;
		assertTrue(took + " ms", took >= 195);

		start = System.currentTimeMillis();
		interval.Begin();
		Thread.sleep(250);
		interval.End();
		assertTrue(System.currentTimeMillis() - start < 440);
	}

	@Test
	public void waitPollsUntilTheConditionHolds() {
		int[] calls = { 0 };
		// The condition turns true on the third call, so WaitForCondition must stop right then and
		// not call it again.
		Wait.WaitForCondition(() -> ++calls[0] == 3, 1);
		assertEquals(3, calls[0]);
	}

	@Test
	public void theFittingFontIsTheFirstThatOverflowsCappedAtTheMaximum() throws Exception {
		// The result is the first size whose text is wider than 200, while a size 0.7 smaller
		// still fits.
		float size = TextHelper.GetTextFontToFitSize("O Canada", 200, 1000);
		assertTrue(TextHelper.GetTextLength(size, "O Canada") > 200);
		assertTrue(TextHelper.GetTextLength(size - 0.7f, "O Canada") <= 200);
		// A maximum of 30 caps the result, and empty text gives 0.
		assertEquals(30, TextHelper.GetTextFontToFitSize("O Canada", 200, 30), 0);
		assertEquals(0, TextHelper.GetTextFontToFitSize("", 200, 30), 0);
		// Blank text is measured on a daemon thread under a 5-second limit, so a search that never
		// ends fails the test instead of hanging it.
		FutureTask<Float> blank = new FutureTask<>(() -> TextHelper.GetTextFontToFitSize("   ", 200, 30));
		Thread measuring = new Thread(blank);
		measuring.setDaemon(true);
		measuring.start();
		assertEquals(0, blank.get(5, TimeUnit.SECONDS), 0);
	}

	@Test
	public void theCountdownShowsSecondsAndTenthsThenTimesOut() {
		// The activity only supplies a context for the TextView.
		TextView text = new TextView(Robolectric.buildActivity(Activity.class).get());
		CountdownTimerHelper.CretateAndStart(2500, text);
		idle(200);
		// 2500 ms minus the 200 ms that passed shows "2.3", in seconds and tenths, and nothing is
		// posted yet.
		assertEquals("2.3", text.getText().toString());
		assertTrue(recorder.messages.isEmpty());
		idle(2500);
		// Reaching zero posts exactly one Logic.Timeout to the current state.
		assertEquals(Arrays.asList(Msg.Logic.Timeout), recorder.messages);
	}

	@Test
	public void soundPausesResumesStopsAndReportsItsEnd() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Gives the shadow player a 5000 ms length for this resource, keyed by the same form of
		// android.resource URI that the sound manager plays.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(
				"android.resource://" + activity.getPackageName() + "/raw/" + R.raw.eng)),
				new ShadowMediaPlayer.MediaInfo(5000, 0));
		SoundManager sound = new SoundManager();
		// Before anything plays, the duration is 0.
		assertEquals(0, sound.GetDuration());
		sound.PlayResSound(R.raw.eng, activity);
		assertEquals(5000, sound.GetDuration());
		idle(1000);
		assertEquals(1000, sound.GetPosition());

		sound.Pause();
		assertTrue(sound.IsPaused());
		// While paused, the position reads 0. Resuming continues from 1000 ms, so it reads 1500
		// after 500 ms more.
		assertEquals(0, sound.GetPosition());
		idle(1000);
		sound.Resume();
		idle(500);
		assertEquals(1500, sound.GetPosition());

		sound.Stop();
		// Resume after Stop does nothing: the sound stays finished, and a stop posts no
		// SoundFinished.
		sound.Resume();
		assertFalse(sound.IsPlaying());
		assertTrue(sound.IsFinished());
		assertTrue(recorder.messages.isEmpty());

		sound.PlayResSound(R.raw.eng, activity);
		// Running past the 5000 ms end posts SoundFinished exactly once.
		idle(6000);
		assertTrue(sound.IsFinished());
		assertEquals(Arrays.asList(Msg.Data.SoundFinished), recorder.messages);
		sound.Dispose();
	}

	@Test
	public void envInitKeepsItsThreadsUntilDisposed() {
		Env.Init("first");
		TaskHostThread host = Env.TaskHost;
		// A second Init keeps the same task host. Only Dispose ends both threads, and the next
		// Init starts new ones.
		Env.Init("second");
		assertSame(host, Env.TaskHost);
		Env.Dispose();
		assertFalse(host.isAlive());
		assertFalse(Env.LogicThread.isAlive());

		Env.Init("third");
		assertNotSame(host, Env.TaskHost);
		assertTrue(Env.LogicThread.isAlive());
		Env.Dispose();
	}
}
