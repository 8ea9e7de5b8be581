/*
 * Opens the main song screen and has no logic work. Data.Ready moves into the karaoke flow at
 * Start, and a Fatal error restarts from EntryState.
 */
package andrei.brusentcov.greenpillow.states;

import andrei.brusentcov.common.android.ActivityHelper;
import andrei.brusentcov.fsm.Msg;
import andrei.brusentcov.fsm.State;
import andrei.brusentcov.greenpillow.MainActivity;
import andrei.brusentcov.greenpillow.states.karaoke.Start;

import java.util.HashMap;

public class ShowSongScreen extends State 
{
	@Override
	protected void UIAction()
	{
		ActivityHelper.StartActivity(MainActivity.class);
	}

	@Override
	protected void LogicFuncAction() { }
	
	@Override
	protected HashMap<Enum<?>, Class<?>> GetTransitions()
	{
		HashMap<Enum<?>, Class<?>> tt = new HashMap<Enum<?>, Class<?>>();
		
		tt.put(Msg.Data.Ready, Start.class);
		tt.put(Msg.Error.Fatal, EntryState.class);
		
		return tt;
	}
}
