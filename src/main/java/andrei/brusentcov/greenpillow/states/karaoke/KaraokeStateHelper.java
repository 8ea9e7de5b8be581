/*
 * Returns the current activity only when it is a MainActivity and null otherwise, so karaoke
 * states can check that the main screen is showing.
 */
package andrei.brusentcov.greenpillow.states.karaoke;

import andrei.brusentcov.common.android.GUIActivity;
import andrei.brusentcov.greenpillow.MainActivity;

public class KaraokeStateHelper
{
	public static MainActivity GetMainActivity()
	{
		return GUIActivity.Current instanceof MainActivity ? (MainActivity)GUIActivity.Current : null;
	}
}
