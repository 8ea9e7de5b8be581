package andrei.brusentcov.env.logging;

import android.util.Log;

/**
 * Провайдер логирования для Andoid
 */
public class AndroidLoggingProvider implements ILoggingProvider {
	/**
	 * Тэг рабочей области отчетов в LogCat
	 */
	private final String applicationTag;

	/**
	 * Создать новый экземпляр провайдера логирования
	 * 
	 * @param applicationTag
	 *            тэг приложения
	 */
	public AndroidLoggingProvider(String applicationTag) {
		// Env passes the application name here. Every Log call below uses it unchanged as the
		// LogCat tag.
		this.applicationTag = applicationTag;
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
		// No level check here; LoggingProxy filters before calling.
		Log.i(this.applicationTag, message);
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
		Log.w(this.applicationTag, message);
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
		Log.e(this.applicationTag, message);
	}

	/**
	 * This provider holds nothing, so there is nothing to release.
	 */
	@Override
	public void Dispose() {

	}

}
