package andrei.brusentcov.env;

import andrei.brusentcov.common.SoundManager;
import andrei.brusentcov.common.TimeHelper;
import andrei.brusentcov.env.logging.AndroidLoggingProvider;
import andrei.brusentcov.env.logging.LoggingProxy;
import andrei.brusentcov.fsm.LogicThread;
import andrei.brusentcov.tasks.TaskHostThread;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Окружение,включает основные "общедоступные" ресурсы
 */
public final class Env {
	
	/**
	 * Логгер
	 */
	public static LoggingProxy Logger;
	/**
	 * Поток для выполнения фоновых задач
	 */
	public static TaskHostThread TaskHost;
	/**
	 * Поток для выполнения логических действий состояний
	 */
	public static LogicThread LogicThread;
	/**
	 * Время запуска приложения
	 */
	public static final long AppStartTime = TimeHelper.GetCurrentTime();
	/**
	 * Задержка вызова метода Do потока интерфейса
	 */
	public final static int UIThreadSleepDelay = 100;
	/**
	 * Хранилище данных
	 */
	public static ConcurrentHashMap<String, Object> Exchange;
	/**
	 * Задержка вызыва метода Do потока TaskHost
	 */
	private final static int TaskHostSleepDelay = 150;
	/**
	 * Задержка вызыва метода Do потока LogicThread
	 */
	private final static int LogicThreadSleepDelay = 150;
	/**
	 * Максимальное число потоков в TaskHost
	 */
	private static final int TaskHostMaxThreads = 7;
	/**
	 * Звуковой менеджер
	 */
	public static SoundManager SoundManager;
	/**
	 * Признак освобождения ресурсов
	 */
	private static boolean isDisposed = true;

	/**
	 * Инициализация
	 */
	public static void Init(String applicationName) {
		// Init only builds resources while isDisposed is true, which it is at start and after
		// Dispose. A repeated Init without Dispose keeps the existing instances and ignores the
		// new applicationName.
		if (isDisposed) {
			Logger = new LoggingProxy();
			Logger.AddProvider(new AndroidLoggingProvider(applicationName));
			Logger.SetLevel(LoggingProxy.LoggingLevel.Info);
			TaskHost = new TaskHostThread(TaskHostSleepDelay,
					TaskHostMaxThreads);
			LogicThread = new LogicThread(LogicThreadSleepDelay);
			TaskHost.start();
			LogicThread.start();
			Exchange = new ConcurrentHashMap<String, Object>();
			SoundManager = new SoundManager();
			isDisposed = false;
		}
	}

	/**
	 * Освободить используемые ресурсы
	 */
	public static void Dispose() {
		// Requires a prior Init, because every field used here is set only there. TaskHost is
		// stopped and joined before LogicThread.
		TaskHost.Dispose();
		try {
			Logger.i("Ожидаем завершения TaskHost");
			TaskHost.join();
			Logger.i("TaskHost завершился");
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		LogicThread.Dispose();
		try {
			Logger.i("Ожидаем завершения LogicThread");
			LogicThread.join();
			Logger.i("LogicThread завершился");
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		SoundManager.Dispose();
		Exchange.clear();
		// The logger is released last so the join messages above still reach its providers.
		Logger.Dispose();
		isDisposed = true;
	}

	/**
	 * Время,проведенное в приложении
	 * 
	 * @return время, проведенное в приложении
	 */
	public static long TimeSpentInTheApplication() {
		// AppStartTime is fixed when the Env class is first loaded, not when Init runs, so this
		// counts from class loading.
		return TimeHelper.GetCurrentTime() - AppStartTime;
	}
}
