/*
 * Opens the languages list screen and has no logic work. Exit and Back both return to the song
 * screen, and a Fatal error restarts from EntryState.
 */
package andrei.brusentcov.greenpillow.states;

import andrei.brusentcov.common.android.ActivityHelper;
import andrei.brusentcov.fsm.Msg;
import andrei.brusentcov.fsm.State;
import andrei.brusentcov.greenpillow.LanguagesListActivity;

import java.util.HashMap;

public class ShowLanguagesScreen extends State
{
	@Override
	protected void UIAction()
	{
		ActivityHelper.StartActivity(LanguagesListActivity.class);
	}

	@Override
	protected void LogicFuncAction() { }
	
	@Override
	protected HashMap<Enum<?>, Class<?>> GetTransitions()
	{
		HashMap<Enum<?>, Class<?>> tt = new HashMap<Enum<?>, Class<?>>();
		
		// Exit and Back are handled the same way, so either ends the language selection.
		tt.put(Msg.Logic.Exit, ShowSongScreen.class);
		tt.put(Msg.User.Back, ShowSongScreen.class);
		tt.put(Msg.Error.Fatal, EntryState.class);
		
		return tt;
	}

}
