/*
 * A State that does nothing on either thread and has no transitions, but records every posted
 * message, so tests can see what helpers and threads post.
 */
package andrei.brusentcov.fsm;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A current state for tests that keeps every message posted to it. */
public class RecordingState extends State {
	/**
	 * Copy-on-write because other threads, such as a CycleThread, post while the test thread
	 * reads.
	 */
	public final List<Enum<?>> messages = new CopyOnWriteArrayList<Enum<?>>();

	@Override
	public void post(Enum<?> c) {
		messages.add(c);
	}

	@Override
	protected void UIAction() {
	}

	@Override
	protected void LogicFuncAction() {
	}

	@Override
	protected HashMap<Enum<?>, Class<?>> GetTransitions() {
		return null;
	}
}
