package andrei.brusentcov.env.logging;

import andrei.brusentcov.common.IDisposable;

/**
 * Интерфейс провайдера логов
 */
public interface ILoggingProvider extends IDisposable {

	/**
	 * Вывод сообщения уровня info
	 * 
	 * @param message
	 *            сообщение
	 * @throws Exception
	 */
	public abstract void i(String message) throws Exception;

	/**
	 * Вывод сообщения уровня warn
	 * 
	 * @param message
	 *            сообщение
	 * @throws Exception
	 */
	public abstract void w(String message) throws Exception;

	/**
	 * Вывод сообщения уровня error
	 * 
	 * @param message
	 *            сообщение
	 * @throws Exception
	 */
	public abstract void e(String message) throws Exception;

}
