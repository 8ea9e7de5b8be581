package andrei.brusentcov.env.logging;

import java.io.IOException;

/**
 * Провайдер логирования для Java
 */
public class StandartLoggingProvider implements ILoggingProvider {

	/**
	 * Nothing to release; System.out is left open.
	 */
	@Override
	public void Dispose() {

	}

	/**
	 * Вывод сообщения уровня info
	 * 
	 * @param message
	 *            сообщение
	 * @throws Exception
	 */
	@Override
	public void i(String message) throws Exception {
		logMessage(message, "Info");
	}

	/**
	 * Вывод сообщения уровня warn
	 * 
	 * @param message
	 *            сообщение
	 * @throws Exception
	 */
	@Override
	public void w(String message) throws Exception {
		logMessage(message, "Warning");
	}

	/**
	 * Вывод сообщения уровня error
	 * 
	 * @param message
	 *            сообщение
	 * @throws Exception
	 */
	@Override
	public void e(String message) throws Exception {
		logMessage(message, "Error");
	}

	/**
	 * Вывод сообщения в поток вывода
	 * 
	 * @param message
	 *            сообщение
	 * @param type
	 *            тип сообщения(метка)
	 */
	private void logMessage(String message, String type) throws IOException {
		String realMessage = LoggingHelpers.CreateLoggingEntry(message, type);
		synchronized (locker) {
			// No line separator is added, so consecutive entries follow each other on one line.
			// Bytes use the platform default charset.
			System.out.write(realMessage.getBytes());
		}
	}

	/**
	 * Локер логгера
	 */
	private final Object locker = new Object();
}
