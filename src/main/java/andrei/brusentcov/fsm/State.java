package andrei.brusentcov.fsm;

import andrei.brusentcov.env.Env;

import java.util.HashMap;

/**
 * Базовый класс состояния ПК
 */
public abstract class State {

	/**
	 * Текущее состояние приложения
	 */
	public static State Current;

	/**
	 * Метод запуска потом-зависимого кода.
	 */
	public static void RunFromUI() {
		try {
			if (Current != null) {
				// The UI path locks the state object and then lock; the logic path takes only
				// lock.
				synchronized (Current) {
					Current.UIActionExcuteOnce();
				}
			}
		} catch (Exception ex) {
			Env.Logger.e("Произошло исключение {0},{1}.", ex.getMessage(), ex.toString());
		}
	}

	/**
	 * Запустить код в потоке логики
	 */
	public static void RunFromLogic() {
		try {
			if (Current != null) {
				// As in RunFromUI, an exception from the state's action is logged, and the action
				// runs again on the next call.
				Current.LogicActionExcuteOnce();
			}
		} catch (Exception ex) {
			Env.Logger.e("Произошло исключение {0},{1}.", ex.getMessage(), ex.toString());
		}
	}

	/**
	 * Послать сообщение обработчика.
	 * 
	 * @param c
	 *            сообщение
	 */
	public static void Post(Msg.Data c) {
		PostAbstract(c);
	}

	/**
	 * Послать сообщение ошибки.
	 * 
	 * @param c
	 *            сообщение
	 */
	public static void Post(Msg.Error c) {
		PostAbstract(c);
	}

	/**
	 * Послать сообщение логики.
	 * 
	 * @param c
	 *            сообщение
	 */
	public static void Post(Msg.Logic c) {
		PostAbstract(c);
	}

	/**
	 * Послать сообщение пользователя.
	 * 
	 * @param c
	 *            сообщение
	 */
	public static void Post(Msg.User c) {
		PostAbstract(c);
	}

	/**
	 * Общая реализация для всех статических функций Post.
	 * 
	 * @param c
	 *            сообщение
	 */
	protected static void PostAbstract(Enum<?> c) {
		if (Current != null) {
			// Goes to whichever state is current at call time; with none, the message is dropped.
			Current.post(c);
		}
	}

	/**
	 * Признак исполнения непосредственных действий при вызове состояния
	 */
	private boolean isUIActionExecuted = false;

	/**
	 * Признак исполнения логики состояния
	 */
	private boolean isLogicActionExecuted = false;

	/**
	 * Мьютекс всего состояния
	 */
	private Object lock = new Object();

	/**
	 * Немедленные действия, выполняемые при перключении состояния.
	 */
	protected abstract void UIAction();

	/**
	 * Определим код, выполняемый в в потоке логики
	 */
	protected abstract void LogicFuncAction();

	/**
	 * Выполняет код, исполняемый при вызове состояния, не более 1 раза
	 */
	private void UIActionExcuteOnce() {
		synchronized (lock) {
			if (!isUIActionExecuted) {
				UIAction();
			}
			// If UIAction throws, this is not reached, so the action is retried on the next call.
			isUIActionExecuted = true;
		}
	}

	/**
	 * Выполняет код, исполняемый в потоке логики, не более 1 раза
	 */
	private void LogicActionExcuteOnce() {
		synchronized (lock) {
			if (!isLogicActionExecuted) {
				LogicFuncAction();
			}
			// If LogicFuncAction throws, this is not reached and the action is retried on the next
			// tick.
			isLogicActionExecuted = true;
		}
	}

	/**
	 * Возможные пути перехода состояния для одного сообщения.
	 */
	protected HashMap<Enum<?>, Class<?>> StateMap;

	/**
	 * Определяет словарь переходов
	 * 
	 * @return словарь переходов
	 */
	protected abstract HashMap<Enum<?>, Class<?>> GetTransitions();

	/**
	 * Конструктор
	 */
	public State() {
		// GetTransitions runs before subclass fields are initialised, so it must not depend on
		// them. A null map makes the state ignore every message.
		this.StateMap = GetTransitions();
	}

	/**
	 * Передает сообщение объекту. Вызывается паттерном state из процесса
	 * переключения состояния.
	 * 
	 * @param c
	 */
	public void post(Enum<?> c) {
		// Holding lock means a transition waits until a running action of this state finishes.
		synchronized (lock) {
			// Needs Env.Init to have run, since Env.Logger is null before.
			Env.Logger.i("Получено ссобщение {0}.", c.toString());
			if (StateMap != null && StateMap.containsKey(c)) {
				try {
					// The target class needs an accessible no-argument constructor. The new
					// state's run-once flags start false, so its actions run on the next calls.
					State newState = (State) StateMap.get(c).newInstance();
					Env.Logger.i("Переходим в новое состояние: {0}", newState.toString());
					State.Current = newState;
				} catch (Exception e) {
					Env.Logger.e("Исключение при попытке создания класса нового состояния" + e.getMessage());
				}
			} else {
				Env.Logger.i("Сообщение {0} не обнаружено в списке допустимых сообщений.", c.toString());
			}
		}
	}
}
