/*
 * Tests the task framework: a Task works on its inherited data field in Do, and an Executor feeds
 * it an input and exposes its output, finish and error state, with FSMLogicExecutor also posting
 * messages to State.Current. TaskHostThread runs queued executors either on itself or on a new
 * TaskThread according to a limit. StepSequence passes each step's output to the next, and Timeout
 * posts after a wait. setUp installs a logger and the recorder before each test so that posted
 * messages can be compared in order.
 */
package andrei.brusentcov.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import andrei.brusentcov.common.Wait;
import andrei.brusentcov.env.Env;
import andrei.brusentcov.env.logging.LoggingProxy;
import andrei.brusentcov.fsm.Msg;
import andrei.brusentcov.fsm.RecordingState;
import andrei.brusentcov.fsm.State;
import andrei.brusentcov.tasks.base.Task;
import andrei.brusentcov.tasks.common.Timeout;
import andrei.brusentcov.tasks.general.StepSequence;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;

public class TasksTest {
	/**
	 * Adds amount to the input and records the thread it ran on; amount 0 throws, which lets tests
	 * make a step fail.
	 */
	static class Add extends Task<Integer> {
		final int amount;
		Thread ranOn;

		Add(int amount) {
			super("add " + amount);
			this.amount = amount;
		}

		@Override
		protected void Do() throws Exception {
			ranOn = Thread.currentThread();
			if (amount == 0)
				throw new IllegalArgumentException("nothing to add");
			data = data + amount;
		}
	}

	static class Twice extends Task<Integer> {
		Twice() {
			super("twice");
		}

		@Override
		protected void Do() {
			data = data * 2;
		}
	}

	/** Holds a thread of its own until the gate opens; inline it runs at once. */
	static class Held extends Add {
		static final CountDownLatch gate = new CountDownLatch(1);

		Held() {
			super(1);
		}

		@Override
		protected void Do() throws Exception {
			// Only a TaskThread waits, so a Held that the host runs on itself finishes at once and
			// never stalls the host.
			if (Thread.currentThread() instanceof TaskThread)
				gate.await();
			super.Do();
		}
	}

	RecordingState recorder = new RecordingState();

	@Before
	public void setUp() {
		// JUnit builds a new instance for each test, so each test gets a fresh recorder with no
		// messages.
		Env.Logger = new LoggingProxy();
		State.Current = recorder;
	}

	@Test
	public void aFailingTaskIsReportedThenItsEndIsPosted() {
		Executor<Integer> ok = new Executor<Integer>(new Add(2), 1);
		ok.Execute();
		// Input 1 plus 2 gives 3, and the plain Executor posts nothing on success.
		assertEquals(Integer.valueOf(3), ok.GetOutput());
		assertTrue(ok.IsFinished());
		assertFalse(ok.HasErrors());
		assertTrue(recorder.messages.isEmpty());

		Executor<Integer> failing = new FSMLogicExecutor<Integer>(new Add(0), 1, false);
		failing.Execute();
		// The exception stays inside Execute: errors are set, the task is not finished, and Fatal
		// is posted before TaskFinished.
		assertTrue(failing.HasErrors());
		assertFalse(failing.IsFinished());
		assertEquals(Arrays.asList(Msg.Error.Fatal, Msg.Logic.TaskFinished), recorder.messages);
	}

	@Test
	public void theHostRunsTasksInAThreadOfTheirOwnOnlyBelowTheLimit() {
		// The second argument caps the TaskThreads: with 0 every task runs on the host, and with 1
		// only the first task gets its own thread.
		TaskHostThread noThreads = new TaskHostThread(5, 0);
		TaskHostThread oneThread = new TaskHostThread(5, 1);
		Add inline = new Add(1);
		Held threaded = new Held(), second = new Held(), third = new Held();
		noThreads.AddTask(new Executor<Integer>(inline, 1, true));
		for (Held task : new Held[] { threaded, second, third })
			oneThread.AddTask(new Executor<Integer>(task, 1, true));
		noThreads.start();
		oneThread.start();
		// third.ranOn is set only after the host has run second and third itself while threaded
		// still blocks on the gate, so the one thread stays taken.
		Wait.WaitForCondition(() -> inline.IsFinished() && third.ranOn != null, 5);
		// Opening the gate lets the TaskThread finish before both hosts are disposed.
		Held.gate.countDown();
		Wait.WaitForCondition(() -> threaded.IsFinished() && third.IsFinished(), 5);
		noThreads.Dispose();
		oneThread.Dispose();

		assertEquals(noThreads, inline.ranOn);
		assertTrue(threaded.ranOn instanceof TaskThread);
		assertEquals(oneThread, second.ranOn);
		assertEquals(oneThread, third.ranOn);
	}

	@Test
	public void aSequenceHandsEachOutputToTheNextStep() throws Exception {
		@SuppressWarnings("unchecked")
		StepSequence<Integer> steps = new StepSequence<Integer>("steps",
				new Task[] { new Add(1), new Twice() });
		// (3 + 1) * 2 = 8.
		steps.Execute(3);
		assertEquals(Integer.valueOf(8), steps.GetOutput());

		// The clone runs the same steps on a new input: (5 + 1) * 2 = 12.
		StepSequence<Integer> clone = steps.Clone("same steps");
		clone.Execute(5);
		assertEquals(Integer.valueOf(12), clone.GetOutput());

		@SuppressWarnings("unchecked")
		StepSequence<Integer> broken = new StepSequence<Integer>("broken",
				new Task[] { new Add(0), new Twice() });
		// An exception from Add(0) that leaves Execute is swallowed here; either way the failed
		// step stops the chain, so neither the sequence nor Twice is finished.
		try {
			broken.Execute(3);
		} catch (IllegalArgumentException expected) {
		}
		assertFalse(broken.IsFinished());
		assertFalse(broken.Tasks[1].IsFinished());
	}

	@Test
	public void timeoutPostsAfterItsDelay() throws Exception {
		long start = System.currentTimeMillis();
		// Execute holds the caller for the delay, in milliseconds here, and only then posts
		// Timeout.
		new Timeout().Execute(50);
		assertTrue(System.currentTimeMillis() - start >= 50);
		assertEquals(Arrays.asList(Msg.Logic.Timeout), recorder.messages);
	}
}
