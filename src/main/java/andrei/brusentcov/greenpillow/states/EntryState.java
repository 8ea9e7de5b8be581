/*
 * Initial state of the machine. The UI side starts an analytics session with the API key from
 * string resources, and the logic side queues an EntryTask on the shared task host. A Fatal error
 * re-enters this state and starts over, while AppInit moves on to the rate-us check.
 */
package andrei.brusentcov.greenpillow.states;

import andrei.brusentcov.common.android.GUIActivity;
import andrei.brusentcov.common.android.ResourcesHelper;
import andrei.brusentcov.env.Env;
import andrei.brusentcov.fsm.Msg;
import andrei.brusentcov.fsm.State;
import andrei.brusentcov.greenpillow.anthem.canada.R;
import andrei.brusentcov.greenpillow.tasks.EntryTask;
import andrei.brusentcov.tasks.FSMLogicExecutor;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.HashMap;

public class EntryState extends State
{
	/**
	 * Passed to the EntryTask context as its minimum duration.
	 */
	public static final int MinDuration = 3000;
	
	@Override
	protected void UIAction()
	{
		GoogleAnalyticsTracker.getInstance().setDebug(true);
		// GUIActivity.Current must already be set here, because both the key lookup and the
		// session start dereference it.
		final String apiKey = ResourcesHelper.GetStringResource(GUIActivity.Current, R.string.ga_api_key);
		GoogleAnalyticsTracker.getInstance().startNewSession(apiKey, 10, GUIActivity.Current.getApplication() );
	}

	@Override
	protected void LogicFuncAction()
	{
		EntryTask task = new EntryTask();
		EntryTask.Context context = new EntryTask.Context(MinDuration);
		FSMLogicExecutor<EntryTask.Context> e = new FSMLogicExecutor<EntryTask.Context>(
				task, context, true);

		Env.TaskHost.AddTask(e);
	}

	@Override
	protected HashMap<Enum<?>, Class<?>> GetTransitions()
	{
		HashMap<Enum<?>, Class<?>> tt = new HashMap<Enum<?>, Class<?>>();

		tt.put(Msg.Error.Fatal, EntryState.class);
		tt.put(Msg.Logic.AppInit, CheckRateUsCondition.class);
		return tt;
	}
}
