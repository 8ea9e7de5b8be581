/*
 * Plain JUnit tests of the state machine. Counting counts its UI and logic actions in static
 * counters, can be told to fail its UI action, and moves to Next on User.Start; Next has no
 * transitions. setUp resets the counters and the logger before each test, because the counters are
 * static and shared by both classes.
 */
package andrei.brusentcov.fsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import andrei.brusentcov.common.CycleThread;
import andrei.brusentcov.common.Wait;
import andrei.brusentcov.env.Env;
import andrei.brusentcov.env.logging.LoggingProxy;
import andrei.brusentcov.fsm.states.ConditionalState;

import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;

public class StateTest {
	public static class Counting extends State {
		static int ui, logic, failures;

		@Override
		protected void UIAction() {
			ui++;
			// Throws while failures is positive, counting it down, so failures = 1 makes only the
			// first UI action fail.
			if (failures-- > 0)
				throw new IllegalStateException();
		}

		@Override
		protected void LogicFuncAction() {
			logic++;
		}

		@Override
		protected HashMap<Enum<?>, Class<?>> GetTransitions() {
			HashMap<Enum<?>, Class<?>> map = new HashMap<Enum<?>, Class<?>>();
			map.put(Msg.User.Start, Next.class);
			return map;
		}
	}

	public static class Next extends Counting {
		@Override
		protected HashMap<Enum<?>, Class<?>> GetTransitions() {
			return null;
		}
	}

	@Before
	public void setUp() {
		Env.Logger = new LoggingProxy();
		Counting.ui = Counting.logic = Counting.failures = 0;
	}

	@Test
	public void aListedMessageMovesOnAndOthersAreIgnored() {
		// With no current state, a post is dropped.
		State.Current = null;
		State.Post(Msg.User.Start);
		assertNull(State.Current);

		State first = State.Current = new Counting();
		// Back is not in the map, so the state stays. Next has no transitions, so a second Start
		// leaves the state a Next.
		State.Post(Msg.User.Back);
		assertEquals(first, State.Current);
		State.Post(Msg.User.Start);
		assertTrue(State.Current instanceof Next);
		State.Post(Msg.User.Start);
		assertTrue(State.Current instanceof Next);
	}

	@Test
	public void eachActionRunsOnceAndAFailedUIActionIsRetried() {
		Counting.failures = 1;
		State.Current = new Counting();
		// Three UI runs give a count of 2: the first fails and is retried, the second succeeds,
		// and the third does nothing. Logic also runs only once.
		State.RunFromUI();
		State.RunFromUI();
		State.RunFromUI();
		State.RunFromLogic();
		State.RunFromLogic();
		assertEquals(2, Counting.ui);
		assertEquals(1, Counting.logic);
	}

	@Test
	public void theLogicThreadRunsTheCurrentStatesLogicOnce() throws Exception {
		State.Current = new Counting();
		LogicThread thread = new LogicThread(5);
		thread.start();
		Wait.WaitForCondition(() -> Counting.logic > 0, 5);
		// The extra 50 ms gives a repeated logic run time to show up in the count.
		Thread.sleep(50);
		thread.Dispose();
		assertEquals(1, Counting.logic);
		assertEquals(0, Counting.ui);
	}

	@Test
	public void aConditionPicksYesOrNo() {
		// The first UI run switches states: true goes to the second argument's class, false to the
		// third's.
		State.Current = new ConditionalState(() -> true, Next.class, Counting.class);
		State.RunFromUI();
		assertTrue(State.Current instanceof Next);

		State.Current = new ConditionalState(() -> false, Next.class, Counting.class);
		State.RunFromUI();
		assertEquals(Counting.class, State.Current.getClass());
	}

	/**
	 * Fails on its third tick, to exercise CycleThread's failure path.
	 */
	static class Counter extends CycleThread {
		final AtomicInteger ticks;

		Counter() {
			super(5);
			// ticks is assigned only after super returns, so Do must not run before the subclass
			// is built, or it would hit a null counter.
			ticks = new AtomicInteger();
		}

		@Override
		protected void Do() {
			if (ticks.incrementAndGet() == 3)
				throw new IllegalStateException("broken");
		}
	}

	@Test
	public void aCycleRunsOnceItsSubclassIsBuiltAndAFailureEndsItWithAFatalError() throws Exception {
		RecordingState recorder = new RecordingState();
		State.Current = recorder;
		Counter thread = new Counter();
		thread.start();
		// The thread ends on its own after the failure, with exactly three ticks and one
		// Error.Fatal posted.
		thread.join(2000);
		assertFalse(thread.isAlive());
		assertEquals(3, thread.ticks.get());
		assertEquals(Arrays.asList(Msg.Error.Fatal), recorder.messages);
	}
}
