/*
 * Runs the whole app under Robolectric through Phone, pausing in real time between looper steps
 * and printing every screen it shows. It passes once MainActivity is on top and the current state
 * is Start, and Phone.waitFor fails it after 30 seconds of wall-clock time.
 */
package andrei.brusentcov.greenpillow.host;

import andrei.brusentcov.fsm.State;
import andrei.brusentcov.greenpillow.MainActivity;
import andrei.brusentcov.greenpillow.states.karaoke.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as a phone would, in real time, printing each screen it shows, until the song
 * screen is up: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() {
		Phone phone = new Phone();
		// With real time set, waitFor sleeps 100 ms for each 100 ms the looper is advanced, so the
		// app's own threads keep pace with the simulated clock.
		phone.realTime = true;
		phone.printScreens = true;
		phone.launch();
		// Both must hold at once: MainActivity on top and the state machine at Start.
		phone.waitFor("the song screen", () -> phone.top() instanceof MainActivity
				&& State.Current instanceof Start);
		System.out.println("== the song screen is up");
	}
}
