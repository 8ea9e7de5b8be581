/*
 * Reads the wall-clock time and formats durations as minutes and seconds.
 */
package andrei.brusentcov.common;

public class TimeHelper {
	public static long GetCurrentTime() {
		return System.currentTimeMillis();
	}

	/**
	 * Minutes and seconds, e.g. 135000 gives "02:15".
	 */
	public static String MillisecondsToTime(int milliseconds) {
		// Truncates to whole seconds, so 999 gives "00:00". Minutes are never carried into hours,
		// so 3,600,000 gives "60:00".
		int seconds = milliseconds / 1000;
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}
}
