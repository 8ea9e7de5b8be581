/*
 * Refresh loop for a playing song. Each pass updates the main screen if it is current and posts
 * Timeout, which re-enters this state. The loop ends when the user pauses or goes back, the sound
 * finishes, an exit arrives, or AppInit reruns the rate-us check.
 */
package andrei.brusentcov.greenpillow.states.karaoke;

import andrei.brusentcov.fsm.Msg;
import andrei.brusentcov.fsm.State;
import andrei.brusentcov.greenpillow.MainActivity;
import andrei.brusentcov.greenpillow.states.CheckRateUsCondition;
import andrei.brusentcov.greenpillow.states.EntryState;
import andrei.brusentcov.greenpillow.states.FinishState;

import java.util.HashMap;

public class Update extends State
{
	@Override
	protected void UIAction()
	{
		MainActivity mainActivity = KaraokeStateHelper.GetMainActivity();
		// Without a MainActivity the update is skipped, but the loop keeps running.
		if(mainActivity != null)
			mainActivity.Update();

		// Timeout is posted on every pass, so the state repeats until some other message wins the
		// transition.
		Post(Msg.Logic.Timeout);
	}

	@Override
	protected void LogicFuncAction() { }
	
	@Override
	protected HashMap<Enum<?>, Class<?>> GetTransitions()
	{
		HashMap<Enum<?>, Class<?>> tt = new HashMap<Enum<?>, Class<?>>();
		
		tt.put(Msg.Logic.Timeout, Update.class);
		tt.put(Msg.User.Back, SoundFinished.class);
		tt.put(Msg.User.PausePlay, Pause.class);
		tt.put(Msg.Data.SoundFinished, SoundFinished.class);
		tt.put(Msg.Logic.Exit, FinishState.class);
		tt.put(Msg.Logic.ExitKaraoke, Exit.class);
		tt.put(Msg.Error.Fatal, EntryState.class);
		tt.put(Msg.Logic.AppInit, CheckRateUsCondition.class);
		
		return tt;
	}	
}
