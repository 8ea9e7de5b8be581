/*
 * Holds a queue of executors that Do drains. Each queued executor runs on a new TaskThread when it
 * asks for one and fewer than maxThreads are running; otherwise it runs directly on this thread.
 */
package andrei.brusentcov.tasks;

import andrei.brusentcov.common.CycleThread;
import andrei.brusentcov.common.IDisposable;
import andrei.brusentcov.env.Env;

import java.util.LinkedList;
import java.util.Queue;

public class TaskHostThread extends CycleThread implements IDisposable{
	private final Object syncRoot = new Object();
	private final Queue<Executor<?>> Queue = new LinkedList<Executor<?>>();	
	private final int maxThreads;
	public TaskHostThread(int sleepDelay, int maxThreads){
		super(sleepDelay);
		this.maxThreads = maxThreads;
	}
	public void AddTask(Executor<?> task){
		if (Queue!=null)
		synchronized(Queue){
			Queue.add(task);	
			Env.Logger.i("Задача {0} поставлена в очередь на исполгнение", task.GetName());
		}
	}
	@Override
	public
	void Do() {
		if (Queue!=null){
			Executor<?> exe;
			synchronized(Queue){
				// The queue lock is held only for each poll, so AddTask from other threads is not
				// blocked while tasks run.
				exe = Queue.poll();
			}
			// syncRoot keeps two Do calls from draining at the same time; tasks added during the
			// loop are picked up before it ends.
			synchronized(syncRoot){
				while (exe!=null){
					if (exe.NeedExecuteInThread() && TaskThread.GetCurrentlyRunNumber()<maxThreads)
						new TaskThread(exe);
					else
						exe.Execute();
					
					synchronized(Queue){
						exe = Queue.poll();
					}
				}		
			}
		}
	}
	
}
