/*
 * Base for a unit of work: Execute stores the input in data, runs the subclass's Do under a
 * private lock between start and finish log lines, then marks the task finished; GetOutput returns
 * data under the same lock.
 */
package andrei.brusentcov.tasks.base;

import andrei.brusentcov.env.Env;

public abstract class Task<TData> {
    protected abstract void Do() throws Exception;

    protected TData data;
    private boolean isFinished;
    private Object lock = new Object();
    public final String Name;

    public Task(String name) {
        Name = name;
    }

    public void Execute(TData input) throws Exception{
        data = input;

        Env.Logger.i("Запускается задача {0}.", Name);

        synchronized (lock) {
            Do();
        }

        Env.Logger.i("Выполнение задачи {0} завершено.", Name);
        // Reached only if Do returns normally, so an exception leaves the task unfinished.
        isFinished = true;
    }

    public TData GetOutput() {
        synchronized (lock) {
            // Blocks while Do runs on another thread.
            return data;
        }
    }

    public boolean IsFinished() {
        return isFinished;
    }
}
