package andrei.brusentcov.env.logging;

import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Логировать в файл
 */
public final class FileLoggingProvider implements ILoggingProvider {
	/**
	 * Конструктор
	 */
	public FileLoggingProvider(String fileName) throws IOException {
		// An existing file is removed so each run starts an empty log. Even if delete fails,
		// FileOutputStream without append truncates the file.
		File file = new File(fileName);
		if (file.exists()) {
			file.delete();
		}
		FileOutputStream fos = new FileOutputStream(fileName);
		DataOutputStream dos = new DataOutputStream(fos);
		OutputStreamWriter osw = new OutputStreamWriter(dos);
		this.logWriter = new BufferedWriter(osw);
	}

	/**
	 * ПОток для записи лога
	 */
	private BufferedWriter logWriter;

	/**
	 * Вывод сообщения уровня info
	 * 
	 * @param message
	 *            сообщение
	 */
	public void i(String message) throws Exception {
		logMessage(message, "Info");
	}

	/**
	 * Вывод сообщения уровня warn
	 * 
	 * @param message
	 *            сообщение
	 */
	public void w(String message) throws Exception {
		logMessage(message, "Warning");
	}

	/**
	 * Вывод сообщения уровня error
	 * 
	 * @param message
	 *            сообщение
	 */
	public void e(String message) throws Exception {
		logMessage(message, "Error");
	}

	/**
	 * Вывод сообщения в файл
	 * 
	 * @param message
	 *            сообщение
	 * @param type
	 *            тип сообщения(метка)
	 */
	private void logMessage(String message, String type) throws IOException {
		String realMessage = LoggingHelpers.CreateLoggingEntry(message, type);
		synchronized (logWriter) {
			// The line break comes before each entry, so the file begins with an empty line.
			// Output is buffered and may reach the file only when the buffer fills or Dispose
			// closes it.
			logWriter.write("\r\n" + realMessage);
		}
	}

	/**
	 * Закрыть ресурсы
	 */
	@Override
	public void Dispose() {
		// A second Dispose does nothing because logWriter is already null. Close errors are
		// ignored.
		if (logWriter != null) {
			try {
				logWriter.close();
			} catch (IOException e) {

			}
			logWriter = null;
		}
	}
}
