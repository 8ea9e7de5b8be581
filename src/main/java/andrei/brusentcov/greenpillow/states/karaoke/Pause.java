/*
 * Pauses both the sound manager and the main screen. From here PausePlay resumes through Play, and
 * Back ends the song through SoundFinished.
 */
package andrei.brusentcov.greenpillow.states.karaoke;

import andrei.brusentcov.env.Env;
import andrei.brusentcov.fsm.Msg;
import andrei.brusentcov.fsm.State;
import andrei.brusentcov.greenpillow.MainActivity;
import andrei.brusentcov.greenpillow.states.EntryState;
import andrei.brusentcov.greenpillow.states.FinishState;

import java.util.HashMap;

public class Pause extends State
{
	@Override
	protected void UIAction()
	{
		MainActivity mainActivity = KaraokeStateHelper.GetMainActivity();
		// When the main screen is not current, Retry re-enters this state and the pause is
		// attempted again.
		if(mainActivity != null)
		{
			Env.SoundManager.Pause();
			mainActivity.Pause();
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

		tt.put(Msg.User.PausePlay, Play.class);
		// Back leaves a paused song the same way as a finished one.
		tt.put(Msg.User.Back, SoundFinished.class);
		tt.put(Msg.Data.Retry, Pause.class);
		tt.put(Msg.Logic.Exit, FinishState.class);
		tt.put(Msg.Logic.ExitKaraoke, Exit.class);
		tt.put(Msg.Error.Fatal, EntryState.class);
		
		return tt;
	}
}
