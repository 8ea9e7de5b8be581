package andrei.brusentcov.env.logging;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Вспомогательные нструменты для логирования
 */
public class LoggingHelpers {

	/**
	 * Создать запись в логе на основе сообщения
	 * 
	 * @param message
	 *            сообщение
	 * @param tag
	 *            тег записи
	 * @return отформатированная строка
	 */
	public static String CreateLoggingEntry(String message, String tag) {
		Date date = Calendar.getInstance().getTime();
		// A new formatter per call, because SimpleDateFormat instances are not thread-safe. The
		// pattern has no month or year.
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd HH:mm ss.SSS");
		// The tag appears twice, e.g. "07 14:05 09.123 [12] Info[Info] text".
		String realMessage = dateFormat.format(date) + " [" + Thread.currentThread().getId() + "] " + tag + "[" + tag
				+ "] " + message;
		return realMessage;
	}
}
