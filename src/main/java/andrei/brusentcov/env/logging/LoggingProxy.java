package andrei.brusentcov.env.logging;

import java.util.ArrayList;

/**
 * Паттерн-проксик для прокидывания логов во все провайдеры
 */
public final class LoggingProxy implements ILoggingProvider {

	/**
	 * Уровень логирования
	 */
	public enum LoggingLevel {
		/**
		 * Order is meaningful. Info passes all levels, Warn passes w and e, Error passes only e,
		 * and No passes nothing.
		 */
		Info, Warn, Error, No
	}

	/**
	 * Установить новый уровень логирования
	 * 
	 * @param loggingLevel
	 *            уровень логирования
	 */
	public void SetLevel(LoggingLevel loggingLevel) {
		this.Level = loggingLevel;
	}

	/**
	 * Провайдеры логов
	 */
	ArrayList<ILoggingProvider> providers;
	/**
	 * Уровень логировнаия
	 */
	LoggingLevel Level;

	/**
	 * Конструктор
	 */
	public LoggingProxy() {
		providers = new ArrayList<ILoggingProvider>();
		// Logs errors only until SetLevel is called; Env.Init raises this to Info.
		Level = LoggingLevel.Error;
	}

	/**
	 * Добавить провайдера логирования
	 * 
	 * @param provider
	 *            провайдер
	 */
	public void AddProvider(ILoggingProvider provider) {
		this.providers.add(provider);
	}

	/**
	 * Вывод сообщения уровня info
	 * 
	 * @param message
	 *            сообщение
	 */
	public void i(String message) {
		if (Level == LoggingLevel.Info) {
			for (ILoggingProvider provider : providers) {
				// A provider that throws is skipped silently, so the rest still get the message
				// and the caller never sees the exception.
				try {
					provider.i(message);
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Вывод сообщения уровня info со строкой форматирования
	 * 
	 * @param messageFormat
	 *            строка форматирования
	 * @param params
	 *            параметры для строки форматирования
	 */
	public void i(String messageFormat, Object... params) {
		// Formats before the level check in i(String), unlike w and e, which check first to skip
		// formatting.
		i(MakeFormatString(messageFormat, params));
	}

	/**
	 * Вывод сообщения уровня warn
	 * 
	 * @param message
	 *            сообщение
	 */
	public void w(String message) {
		if (Level == LoggingLevel.Info || Level == LoggingLevel.Warn) {
			for (ILoggingProvider provider : providers) {
				try {
					provider.w(message);
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Вывод сообщения уровня warn со строкой форматирования
	 * 
	 * @param messageFormat
	 *            строка форматирования
	 * @param params
	 *            параметры для строки форматирования
	 */
	public void w(String messageFormat, Object... params) {
		if (Level == LoggingLevel.Info || Level == LoggingLevel.Warn) {
			w(MakeFormatString(messageFormat, params));
		}
	}

	/**
	 * Вывод сообщения уровня error
	 * 
	 * @param message
	 *            сообщение
	 */
	public void e(String message) {
		if (Level != LoggingLevel.No) {
			for (ILoggingProvider provider : providers) {
				try {
					provider.e(message);
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Вывод сообщения уровня error со строкой форматирования
	 * 
	 * @param messageFormat
	 *            строка форматирования
	 * @param params
	 *            параметры для строки форматирования
	 */
	public void e(String messageFormat, Object... params) {
		if (Level != LoggingLevel.No) {
			e(MakeFormatString(messageFormat, params));
		}
	}

	/**
	 * Собрать строку по строке форматирования
	 * 
	 * @param messageFormat
	 * @param params
	 * @return
	 */
	private String MakeFormatString(String messageFormat, Object... params) {
		// "{n}" is replaced by params[n].toString() at every occurrence, e.g. "{0} of {1}" with
		// ("a", 2) gives "a of 2". A null param leaves its placeholder as is.
		String realMessage = new String(messageFormat);
		// Проставляем параметеры
		for (int i = 0; i < params.length; i++) {
			if (params[i] != null) {
				// Replacements run in index order, so text inserted by an earlier param that
				// contains a later "{n}" is replaced too.
				realMessage = realMessage.replace("{" + i + "}", params[i].toString());
			}
		}
		return realMessage;
	}

	@Override
	public void Dispose() {
		// Providers stay in the list after Dispose.
		for(ILoggingProvider provider:providers){
			provider.Dispose();
		}
	}
}
