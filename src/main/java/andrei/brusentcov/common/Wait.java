/*
 * Polls the condition every millsDelay milliseconds until it holds; an interrupt only logs and
 * returns, so the condition may still be false then.
 */
package andrei.brusentcov.common;

import andrei.brusentcov.env.Env;

public class Wait {
	public static void WaitForCondition(Condition condition, int millsDelay) {
		try {
			while (!condition.is()) {
				Thread.sleep(millsDelay);
			}
		} catch (InterruptedException e) {
			Env.Logger.e(
					"Произошла ошибка в процессе ожидания условия {0}. {1},{2}",
					condition.toString(), e.getLocalizedMessage(), e.toString());
			e.printStackTrace();
		}

	}
}
