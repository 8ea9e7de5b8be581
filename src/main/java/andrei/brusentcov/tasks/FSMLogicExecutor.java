/*
 * Executor that also posts Msg.Logic.TaskFinished after each run.
 */
package andrei.brusentcov.tasks;

import andrei.brusentcov.fsm.Msg;
import andrei.brusentcov.fsm.State;
import andrei.brusentcov.tasks.base.Task;

public class FSMLogicExecutor<TData> extends Executor<TData> {
	public FSMLogicExecutor(Task<TData> task, TData input,
			boolean executeInThread) {
		super(task, input, executeInThread);
	}

    @Override                
	public void Execute() {	     
		// super.Execute catches task exceptions, so TaskFinished is posted even after a failure,
		// right after Msg.Error.Fatal.
		super.Execute();
		//отправка уведомления о завершении задачи
		State.Post(Msg.Logic.TaskFinished);
    }
    
}
