package andrei.brusentcov.tasks;

import java.util.concurrent.atomic.AtomicInteger;

public class TaskThread extends Thread{
	private static final AtomicInteger currentlyRun = new AtomicInteger();
	private final Executor<?> executor;
	public TaskThread(Executor<?> executor){
		this.executor = executor;
		// Counted before it starts, so TaskHostThread sees it at once when it compares the count
		// with maxThreads; the thread starts in the constructor, so creating the object runs the
		// executor.
		currentlyRun.incrementAndGet();
		this.start();
	}
	@Override
	public void run() {
		executor.Execute();
		super.run();
		currentlyRun.decrementAndGet();
	}
	
	/**
	 * Получить число запускаемых в настоящее время потоков 
	 */
	public static int GetCurrentlyRunNumber(){
		return currentlyRun.get();
	}
}
