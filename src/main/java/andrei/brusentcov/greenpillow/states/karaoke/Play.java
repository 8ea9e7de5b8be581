/*
 * Resumes the main screen and then posts Ready, which hands control to the Update loop. Without a
 * MainActivity it posts Retry and re-enters itself until the screen is current.
 */
package andrei.brusentcov.greenpillow.states.karaoke;

import andrei.brusentcov.fsm.Msg;
import andrei.brusentcov.fsm.State;
import andrei.brusentcov.greenpillow.MainActivity;
import andrei.brusentcov.greenpillow.states.EntryState;
import andrei.brusentcov.greenpillow.states.FinishState;

import java.util.HashMap;

public class Play extends State
{
	@Override
	protected void UIAction()
	{
		MainActivity mainActivity = KaraokeStateHelper.GetMainActivity();
		if(mainActivity != null)
		{
			mainActivity.Play();
			// Ready is posted only after Play() returns, so Update starts on a screen that is
			// already playing.
			Post(Msg.Data.Ready);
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

		tt.put(Msg.Data.Ready, Update.class);
		tt.put(Msg.Data.Retry, Play.class);
		tt.put(Msg.Logic.Exit, FinishState.class);
		tt.put(Msg.Logic.ExitKaraoke, Exit.class);
		tt.put(Msg.Error.Fatal, EntryState.class);
		
		return tt;
	}
}
