package andrei.brusentcov.greenpillow.states.karaoke;

import andrei.brusentcov.env.Env;
import andrei.brusentcov.fsm.Msg;
import andrei.brusentcov.fsm.State;
import andrei.brusentcov.greenpillow.MainActivity;
import andrei.brusentcov.greenpillow.states.EntryState;
import andrei.brusentcov.greenpillow.states.FinishState;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.HashMap;

public class SoundFinished extends State
{
	@Override
	protected void UIAction()
	{
		Env.SoundManager.Stop();
		MainActivity mainActivity = KaraokeStateHelper.GetMainActivity();
		// Shows the choose frame, then posts Start, so the machine goes straight on to karaoke
		// Start. Without a MainActivity, Retry re-enters this state until the main screen is
		// current.
		if(mainActivity != null)
		{
			GoogleAnalyticsTracker.getInstance().trackEvent("MainScreen", "SongFinished", "SongFinished", 1);
			mainActivity.ShowChooseFrame();
			Post(Msg.User.Start);
		}
		else
			Post(Msg.Data.Retry);
	}

	@Override
	protected void LogicFuncAction() { }
	
	@Override
	protected HashMap<Enum<?>, Class<?>> GetTransitions()
	{
		HashMap<Enum<?>, Class<?>> tt = new HashMap<Enum<?>, Class<?>>();
		
		// Back here leaves through Exit, which stops sound and finishes.
		tt.put(Msg.User.Back, Exit.class);
		tt.put(Msg.User.Start, Start.class);
		tt.put(Msg.Data.Retry, SoundFinished.class);
		tt.put(Msg.Logic.Exit, FinishState.class);
		tt.put(Msg.Logic.ExitKaraoke, Exit.class);
		tt.put(Msg.Error.Fatal, EntryState.class);
		
		return tt;
	}
}
