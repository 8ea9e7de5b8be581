package andrei.brusentcov.tasks;

public class TaskThread extends Thread{
	private static int currentlyRun = 0;
	private final Executor<?> executor;
	public TaskThread(Executor<?> executor){
		this.executor = executor;
		// The thread starts in the constructor, so creating the object runs the executor.
		this.start();
	}
	@Override
	public void run() {
		// The count covers only the executor run, which TaskHostThread compares with maxThreads.
		currentlyRun++;
		executor.Execute();
		super.run();
		currentlyRun--;
	}
	
	/**
	 * Получить число запускаемых в настоящее время потоков 
	 */
	public static int GetCurrentlyRunNumber(){
		return currentlyRun;
	}
}
