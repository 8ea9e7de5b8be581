package andrei.brusentcov.tasks.general;

import andrei.brusentcov.env.Env;
import andrei.brusentcov.tasks.base.Task;

/**
 * Последовательность шагов, то есть задач
 * @param <TData> тип объекта, над которым выполняются задачи
 */
public class StepSequence<TData> extends Task<TData> {
    public final Task<TData>[] Tasks;

    public StepSequence(String name, Task<TData>[] tasks, TData data) {
        super(name);
        this.Tasks = tasks;
        this.data = data;
    }

    public StepSequence(String name, Task<TData>[] tasks) {
        super(name);
        this.Tasks = tasks;
    }

    /**
     * Создаёт копию задачи (с теми же ссылками на подзадачи), но с другим Name
     * @param name новое имя задачи
     * @return задача, внутри которой выполняются те же подзадачи
     */
    public StepSequence<TData> Clone(String name) {
        // The copy starts with no data and shares the same Tasks array.
        return new StepSequence<TData>(name, this.Tasks);
    }

    @Override
    protected void Do() throws Exception {
        // Locking the shared array keeps a sequence and its clones from running these subtasks at
        // once.
        synchronized (Tasks) {
            Env.Logger.i("Выполнение последовательности {0} начинается", Name);

            for (int i = 0; i < Tasks.length; i++) {
                Env.Logger.i("Выполнение задачи {0} начинается", Tasks[i].Name);
                Tasks[i].Execute(data);
                Env.Logger.i("Выполнение задачи {0} завершено", Tasks[i].Name);
                // Each output feeds the next step. An empty array leaves data unchanged, and a
                // throwing step skips the rest.
                data = Tasks[i].GetOutput();
            }

            Env.Logger.i("Выполнение последовательности {0} завершено", Name);
        }
    }
}
