package andrei.brusentcov.common;

import andrei.brusentcov.env.Env;
import andrei.brusentcov.fsm.Msg;

public abstract class CycleThread extends Thread {

	protected volatile boolean isRun = true;
	private final IntervalHelper IntervalHelper;

	public CycleThread(int sleepDelay) {
		IntervalHelper = new IntervalHelper(sleepDelay);

		// The creator calls start() once the subclass is built, so Do() sees its fields set.
		setDaemon(true);
	}

	protected abstract void Do();

	public void run() {
		try {
			while (isRun) {
				IntervalHelper.Begin();
				Do();
				IntervalHelper.End();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Env.Logger.e("Произошло исключение {0},{1}.", e.getMessage(), e.toString());

			// Any exception ends the loop for good; the thread then reports a fatal error to the
			// state machine.
			Close();

			// fully qualified: inside a Thread subclass, State means Thread.State
			andrei.brusentcov.fsm.State.Post(Msg.Error.Fatal);
		}
	}

	public void interrupt() {
		Dispose();
		super.interrupt();
	}

	public void Close() {
		Env.Logger.i("Закрываем поток.");
		isRun = false;
	}

	public void Dispose() {
		Close();
		try {
			finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
