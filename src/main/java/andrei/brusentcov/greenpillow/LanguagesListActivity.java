/*
 * A list screen of the languages, each shown in its own name. Tapping a row sets the native
 * language, applies it to this activity, and posts Logic.Exit to the current state, after which
 * the tests see the song screen back and this screen destroyed.
 */
package andrei.brusentcov.greenpillow;

import andrei.brusentcov.common.Languages;
import andrei.brusentcov.common.android.GUIListActivity;
import andrei.brusentcov.common.android.LanguagesHelper;
import andrei.brusentcov.fsm.Msg;
import andrei.brusentcov.fsm.State;
import andrei.brusentcov.greenpillow.anthem.canada.R;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class LanguagesListActivity extends GUIListActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Positions follow Languages.values(), as in the song screen's list.
		setListAdapter(new ArrayAdapter<String>(this
				, R.layout.language_row
				, R.id.txtlangRow
				, LanguagesHelper.GetLanguagesLocalNames()));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		// The position maps back through Languages.values(), so the adapter's names must stay in
		// enum order.
		Global.NativeLanguage = Languages.values()[position];
		// The language is stored globally before it is applied, so screens created later read the
		// chosen language.
		LanguagesHelper.SetLanguage(Global.NativeLanguage, this);

		State.Post(Msg.Logic.Exit);
	}
}
