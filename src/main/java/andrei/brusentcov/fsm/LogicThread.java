package andrei.brusentcov.fsm;

import andrei.brusentcov.common.CycleThread;

public class LogicThread extends CycleThread{
	/**
	 * Конcтруктор
	 * @param millisecondsDelay период (в милисек) вызова метода Do
	 */
	public LogicThread(int millisecondsDelay) {
		super(millisecondsDelay);
	}

	/**
	 * Действие цикла
	 */
	@Override
	protected void Do() {
		// Skips the tick while no state is current or isRun is false.
		if(andrei.brusentcov.fsm.State.Current != null && isRun)
			andrei.brusentcov.fsm.State.RunFromLogic();
	}
}
