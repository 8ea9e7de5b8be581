/*
 * Sleeps for the input number of milliseconds, then posts the timeout message.
 */
package andrei.brusentcov.tasks.common;

import andrei.brusentcov.fsm.Msg;
import andrei.brusentcov.fsm.State;
import andrei.brusentcov.tasks.base.Task;

/**
 * Задача ожидания
 */
public class Timeout extends Task<Integer> {
    public Timeout() {
        super("TimeoutTask");
    }

    @Override
    protected void Do() throws Exception {
        // A null input fails on unboxing.
        Thread.sleep(data.intValue());
        State.Post(Msg.Logic.Timeout);
    }
}
