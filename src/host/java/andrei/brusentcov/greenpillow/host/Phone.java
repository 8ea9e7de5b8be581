/*
 * Drives the app's activities under Robolectric the way the system would. launch resolves the
 * package's launcher intent and hands it to bringUp. step then advances the main looper in 100 ms
 * slices, passes each intent the app started to bringUp, and tears down finishing activities,
 * bringing back the one beneath. screens is the back stack that all of these share. close clears
 * the app's static state so each Phone starts like a new process, and the constructor installs
 * mediaInfo so the shadow media player knows the real length of each raw resource.
 */
package andrei.brusentcov.greenpillow.host;

import static org.robolectric.Shadows.shadowOf;

import andrei.brusentcov.common.android.GUIActivity;
import andrei.brusentcov.env.Env;
import andrei.brusentcov.fsm.State;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The phone's part under Robolectric: starts the app from its launcher entry, runs the main
 * looper, brings up each activity the app starts as the system does, tells the media player how
 * long each audio file is, and prints the screens it shows.
 */
public class Phone {
	/** The activities on screen, the top one last. */
	public final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
	/** Every intent the app started, whether or not one of its activities answers it. */
	public final List<Intent> started = new ArrayList<>();
	/**
	 * When set, waitFor sleeps 100 ms per step instead of 10 ms, matching the 100 ms the looper is
	 * advanced.
	 */
	public boolean realTime;
	/**
	 * When set, bringUp prints the view tree of each activity it brings up.
	 */
	public boolean printScreens;
	private final Application app = RuntimeEnvironment.getApplication();

	public Phone() {
		// Clears threads and statics left by an earlier Phone in the same test process before
		// anything is launched.
		close();
		// The provider is global to the shadow player, so any player given a data source takes its
		// duration from mediaInfo.
		ShadowMediaPlayer.setMediaInfoProvider(Phone::mediaInfo);
	}

	/**
	 * Returns null when the launcher intent resolves to no activity, because screens then stays
	 * empty.
	 */
	public Activity launch() {
		bringUp(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		return top();
	}

	public Activity top() {
		return screens.isEmpty() ? null : screens.get(screens.size() - 1).get();
	}

	/** 100 ms of the main looper, then what the app asked of the system meanwhile. */
	public void step() {
		// Advances the simulated clock so that messages due within the next 100 ms run, including
		// delayed ones.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent intent;
		// Each intent is recorded before bringUp, even one that nothing resolves, so tests can
		// read intents aimed outside the app, such as the market link.
		while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
			started.add(intent);
			bringUp(intent);
		}
		// Walks from the top down, so removing index i leaves the lower indexes valid.
		for (int i = screens.size() - 1; i >= 0; i--) {
			if (screens.get(i).get().isFinishing()) {
				// Only when the top one leaves does the one below come back. With [A, B] and B
				// finishing, B is paused, stopped and destroyed, then A is restarted and resumed.
				// A finishing lower entry is simply removed.
				boolean wasTop = i == screens.size() - 1;
				screens.remove(i).pause().stop().destroy();
				if (wasTop && !screens.isEmpty())
					screens.get(screens.size() - 1).restart().resume();
			}
		}
	}

	/**
	 * Runs one step per started 100 ms, so run(250) takes three steps and advances 300 ms. It
	 * never sleeps, so the app's other threads get no extra wall-clock time.
	 */
	public void run(long milliseconds) {
		for (long t = 0; t < milliseconds; t += 100)
			step();
	}

	/** Steps until done; the app's logic and task threads run meanwhile in real time. */
	public void waitFor(String what, BooleanSupplier done) {
		// The 30-second limit is wall-clock time, not looper time. The condition is checked before
		// each step, so a condition that already holds costs no step.
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("the phone waited in vain for " + what);
			step();
			try {
				// The sleep gives the logic and task threads time to act on what the step
				// delivered before the condition is checked again.
				Thread.sleep(realTime ? 100 : 10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Ends the app's process: its threads, its state and its screens. */
	public void close() {
		// Env.Dispose runs only while the logic thread is alive, so close can be called before any
		// launch or twice.
		if (Env.LogicThread != null && Env.LogicThread.isAlive())
			Env.Dispose();
		// Statics outlive activities, so they are cleared here to make the next launch start from
		// nothing.
		State.Current = null;
		GUIActivity.Current = null;
		screens.clear();
	}

	/**
	 * Mirrors an activity start: resolve the intent, pause the current top, create and resume the
	 * new activity, then stop the one below. Intents that resolve to nothing are ignored.
	 */
	private void bringUp(Intent intent) {
		ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
		if (info == null)
			return;
		ActivityController<? extends Activity> below = screens.isEmpty() ? null
				: screens.get(screens.size() - 1);
		if (below != null)
			below.pause();
		ActivityController<? extends Activity> controller;
		try {
			// The activity class is loaded by the name its manifest entry gives.
			controller = Robolectric.buildActivity(
					Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		// setup() carries the new activity through create, start and resume until it is visible,
		// so it is fully up before the one below is stopped.
		screens.add(controller.setup());
		if (below != null) {
			below.stop();
			// A covered activity whose manifest entry asks for no history leaves the stack at
			// once. This is how the splash ends up destroyed once the song screen is up.
			if ((resolve(below.get()).flags & ActivityInfo.FLAG_NO_HISTORY) != 0) {
				screens.remove(below);
				below.destroy();
			}
		}
		if (printScreens)
			print(controller.get());
	}

	/**
	 * Reads a running activity's manifest entry; a lookup failure becomes an
	 * IllegalStateException.
	 */
	private ActivityInfo resolve(Activity activity) {
		try {
			return app.getPackageManager().getActivityInfo(activity.getComponentName(), 0);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The length of the app's raw audio resource that the player was given. */
	private static ShadowMediaPlayer.MediaInfo mediaInfo(DataSource source) {
		try {
			// The data source keeps its URI string in a private field named dataSource, which is
			// read by reflection.
			Field field = DataSource.class.getDeclaredField("dataSource");
			field.setAccessible(true);
			Uri uri = Uri.parse((String) field.get(source));
			Resources res = RuntimeEnvironment.getApplication().getResources();
			// In an android.resource URI the authority gives the package, and the last path
			// segment is the name looked up among the raw resources.
			int id = res.getIdentifier(uri.getLastPathSegment(), "raw", uri.getAuthority());
			try (AudioInputStream audio = AudioSystem.getAudioInputStream(
					new BufferedInputStream(res.openRawResource(id)))) {
				// Duration in ms is frames × 1000 / frame rate; for example, 2,337,300 frames at
				// 44,100 frames per second give 53,000 ms. The second argument, 0, is the
				// preparation delay.
				return new ShadowMediaPlayer.MediaInfo(
						(int) (audio.getFrameLength() * 1000 / audio.getFormat().getFrameRate()), 0);
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Prints the activity's class name, then its content view tree, one view per line and two more
	 * spaces of indent per level.
	 */
	public static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName());
		print(activity.findViewById(android.R.id.content), "");
	}

	private static void print(View view, String indent) {
		StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
		// Views without an id print no name; the entry name of the id is taken from the view's own
		// resources.
		if (view.getId() != View.NO_ID)
			line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
		// Any visibility other than VISIBLE or GONE prints as invisible.
		line.append(view.getVisibility() == View.VISIBLE ? " visible"
				: view.getVisibility() == View.GONE ? " gone" : " invisible");
		// A view can match both checks, and then it prints its quoted text and its check mark.
		if (view instanceof TextView)
			line.append(" \"").append(((TextView) view).getText()).append('"');
		if (view instanceof Checkable)
			line.append(((Checkable) view).isChecked() ? " [x]" : " [ ]");
		System.out.println(line);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
