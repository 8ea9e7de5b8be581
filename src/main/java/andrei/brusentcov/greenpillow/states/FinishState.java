/*
 * Terminal state that tears the application down: it clears the current state, disposes the
 * environment, saves the native language, closes the activity and ends the analytics session.
 */
package andrei.brusentcov.greenpillow.states;

import andrei.brusentcov.common.android.GUIActivity;
import andrei.brusentcov.env.Env;
import andrei.brusentcov.fsm.State;
import andrei.brusentcov.greenpillow.Global;

import android.content.ContextWrapper;
import android.content.SharedPreferences;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.HashMap;

public class FinishState extends State
{

	@Override
	protected void UIAction()
	{
		Current = null;
		Env.Dispose();

		// The preference write and the activity shutdown are skipped when no activity is current,
		// but the analytics calls below still run.
		if(GUIActivity.Current != null)
		{
			
	    	// Uses the "GreenPillowData" preferences, a different file from the "MainActivity" one
	    	// that holds the start counter.
	    	final SharedPreferences settings = GUIActivity.Current.getSharedPreferences("GreenPillowData", ContextWrapper.MODE_PRIVATE); 
    		final SharedPreferences.Editor editor = settings.edit();
    		editor.putString("Language", Global.NativeLanguage.toString());
    		editor.commit();

    		
			GUIActivity.Current.finish();
			GUIActivity.Current.getApplication().onLowMemory();
		}
		
		// Queued analytics events are dispatched before the session is stopped.
		GoogleAnalyticsTracker.getInstance().dispatch();
		GoogleAnalyticsTracker.getInstance().stopSession();
	}

	@Override
	protected void LogicFuncAction() { }

	@Override
	protected HashMap<Enum<?>, Class<?>> GetTransitions()
	{
		// The empty table maps no message to any state, so nothing leads out of this state.
		HashMap<Enum<?>, Class<?>> tt = new HashMap<Enum<?>, Class<?>>();
		return tt;
	}
}
