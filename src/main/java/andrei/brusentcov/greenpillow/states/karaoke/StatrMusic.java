/*
 * Starts music on the main screen and posts Ready at once, so the machine moves directly into the
 * Update loop.
 */
package andrei.brusentcov.greenpillow.states.karaoke;

import andrei.brusentcov.fsm.Msg;
import andrei.brusentcov.fsm.State;
import andrei.brusentcov.greenpillow.MainActivity;
import andrei.brusentcov.greenpillow.states.EntryState;
import andrei.brusentcov.greenpillow.states.FinishState;

import java.util.HashMap;

public class StatrMusic extends State
{
	@Override
	protected void UIAction()
	{
		MainActivity mainActivity = KaraokeStateHelper.GetMainActivity();
		// GetMainActivity can return null, and this call has no null check of its own.
		mainActivity.StartMusic();
		Post(Msg.Data.Ready);
	}

	@Override
	protected void LogicFuncAction() { }
	
	@Override
	protected HashMap<Enum<?>, Class<?>> GetTransitions()
	{
		HashMap<Enum<?>, Class<?>> tt = new HashMap<Enum<?>, Class<?>>();
		
		tt.put(Msg.Data.Ready, Update.class);
		tt.put(Msg.Logic.Exit, FinishState.class);
		tt.put(Msg.Logic.ExitKaraoke, Exit.class);
		tt.put(Msg.Error.Fatal, EntryState.class);
		
		return tt;
	}
}
