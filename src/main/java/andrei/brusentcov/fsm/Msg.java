package andrei.brusentcov.fsm;

/**
 * Коллекция сообщений для реализации паттерна состояние
 * 
 */
public final class Msg {

	/**
	 * Сообщения обработчика.
	 */
	public enum Data {
		/**
		 * Transitions are keyed by enum constant, so a message only has effect in states whose map
		 * lists that exact constant.
		 */
		Ready, SoundFinished, Restarted, Retry
	}

	/**
	 * Сообщения ошибки.
	 */
	public enum Error {
		Fatal, UIError, LogicError, Warn
	}

	/**
	 * Сообщения логики.
	 */
	public enum Logic {
		TaskFinished, Exit, ExitKaraoke, Timeout, AppInit
	}

	/**
	 * Сообщения пользователя.
	 */
	public enum User {
		Start, Back, Close, PausePlay, Home, Language
	}

}
