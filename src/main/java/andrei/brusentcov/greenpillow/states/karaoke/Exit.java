/*
 * Stops sound in both its UI and its logic action, then posts Data.Ready to itself. That message,
 * like Timeout, moves the machine on to FinishState.
 */
package andrei.brusentcov.greenpillow.states.karaoke;

import andrei.brusentcov.env.Env;
import andrei.brusentcov.fsm.Msg;
import andrei.brusentcov.fsm.State;
import andrei.brusentcov.greenpillow.states.EntryState;
import andrei.brusentcov.greenpillow.states.FinishState;

import java.util.HashMap;

public class Exit extends State
{
	@Override
	protected void UIAction()
	{
		Env.SoundManager.Stop();
		// Posting Ready right after stopping makes this state pass straight through to
		// FinishState.
		Post(Msg.Data.Ready);
	}

	@Override
	protected void LogicFuncAction()
	{
		Env.SoundManager.Stop();
	}
	
	@Override
	protected HashMap<Enum<?>, Class<?>> GetTransitions()
	{
		HashMap<Enum<?>, Class<?>> tt = new HashMap<Enum<?>, Class<?>>();
		
		tt.put(Msg.Data.Ready, FinishState.class);
		tt.put(Msg.Error.Fatal, EntryState.class);
		tt.put(Msg.Logic.Timeout, FinishState.class);
		
		return tt;
	}	
}
