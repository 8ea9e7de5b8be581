package andrei.brusentcov.common;

import andrei.brusentcov.env.Env;

import java.util.Calendar;

public final class IntervalHelper {
	final long Delay;
	long start;

	/**
	 * Хелпер задержки между итерациями. Аналог {@link Thread.sleep}
	 * 
	 * @param milliseconds
	 *            Интервал между операциями
	 */
	public IntervalHelper(int milliseconds) {
		Delay = milliseconds;
	}

	/**
	 * Хелпер задержки между итерациями. Аналог {@link Thread.sleep}
	 * 
	 * @param seconds
	 *            Интервал между операциями (сек)
	 */
	public IntervalHelper(double seconds) {
		// Converts to milliseconds, dropping fractions: 0.5 gives 500.
		Delay = (int) (1000 * seconds);
	}

	/**
	 * Начинает итерацию
	 */
	public void Begin() {
		start = Calendar.getInstance().getTimeInMillis();
	}

	/**
	 * Заканчивает итерацию и выявляет задержку
	 */
	public void End() {
		// Sleeps only for the rest of Delay: with Delay 100 and a 30 ms iteration it sleeps 70 ms.
		// A slower iteration, or a clock that moved backwards, means no sleep.
		long difference = Delay
				- (Calendar.getInstance().getTimeInMillis() - start);
		if (difference > 0 && difference <= Delay) {
			try {
				Thread.sleep(difference);
			} catch (InterruptedException e) {
				Env.Logger.w("Ошибка потока в IntervalHelper: {0}",
						e.getLocalizedMessage());
			}
		}
	}
}
