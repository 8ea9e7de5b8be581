/*
 * Entry point of the karaoke flow. When the main screen is current, it records a page view and
 * stops any sound still playing. The user's Start message then moves on to StatrMusic.
 */
package andrei.brusentcov.greenpillow.states.karaoke;

import andrei.brusentcov.env.Env;
import andrei.brusentcov.fsm.Msg;
import andrei.brusentcov.fsm.State;
import andrei.brusentcov.greenpillow.MainActivity;
import andrei.brusentcov.greenpillow.states.EntryState;
import andrei.brusentcov.greenpillow.states.FinishState;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.HashMap;

public class Start extends State
{
	@Override
	protected void UIAction()
	{
		MainActivity mainActivity = KaraokeStateHelper.GetMainActivity();
		if(mainActivity != null)
		{
			GoogleAnalyticsTracker.getInstance().trackPageView("/MainScreen");
			// Stopping here clears any leftover sound before StatrMusic starts new music.
			Env.SoundManager.Stop();
		}
		else
			Post(Msg.Data.Retry);
	}

	@Override
	protected void LogicFuncAction() {  }

	@Override
	protected HashMap<Enum<?>, Class<?>> GetTransitions()
	{
		HashMap<Enum<?>, Class<?>> tt = new HashMap<Enum<?>, Class<?>>();

		tt.put(Msg.User.Start, StatrMusic.class);
		tt.put(Msg.Logic.Exit, FinishState.class);
		// Unlike the other karaoke states, Back here leads directly to FinishState rather than to
		// SoundFinished or Exit.
		tt.put(Msg.User.Back, FinishState.class);
		tt.put(Msg.Logic.ExitKaraoke, Exit.class);
		tt.put(Msg.Error.Fatal, EntryState.class);
		
		return tt;
	}
}
