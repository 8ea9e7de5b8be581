/*
 * Wraps a Task with its input so a host can run it later. Execute calls task.Execute(input); any
 * Exception is logged with the task name, recorded in hasErrors and reported as Msg.Error.Fatal
 * instead of propagating. The executeInThread flag only tells TaskHostThread whether the task may
 * run on its own TaskThread.
 */
package andrei.brusentcov.tasks;

import andrei.brusentcov.env.Env;
import andrei.brusentcov.fsm.Msg;
import andrei.brusentcov.fsm.State;
import andrei.brusentcov.tasks.base.Task;

public class Executor<TData> {
	private final TData input;
	private final Task<TData> task;
	private boolean hasErrors = false;
	private boolean executeInThread = false;
	public Executor(Task<TData> iTask, TData iInput, boolean iExecuteInThread){		
		task = iTask;		
		input = iInput;
		executeInThread = iExecuteInThread;
	}
	
	/**
	 * Defaults to running on the host thread.
	 */
	public Executor(Task<TData> task, TData input) {
		this(task, input, false);
	}

	public void Execute(){
		try{
			task.Execute(input);
		}catch (Exception e){
			Env.Logger.e("Ошибка при выполнении задачи {0}.{1}.{2}", task.Name, e.getLocalizedMessage(), e.toString());
			e.printStackTrace();
			hasErrors = true;
			//сообщаем о фатальной ошибке
			State.Post(Msg.Error.Fatal);
		}
	}
	
	public boolean HasErrors(){
		return hasErrors;
	}
	
	public TData GetOutput(){
		return task.GetOutput();
	}
	public boolean IsFinished(){
		return task.IsFinished();
	}
	public boolean NeedExecuteInThread(){
		return executeInThread;
	}
	public String GetName(){
		return task.Name;
	}

}
