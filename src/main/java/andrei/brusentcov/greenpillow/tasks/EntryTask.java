/*
 * Runs the app's start-up work as a task. It loads song data and publishes it in Env.Exchange
 * under "SongsData", then waits until GUIActivity.Current exists. It picks the native language
 * from saved preferences or the default and applies it, builds Global.WordTranslationHost from the
 * raw words CSV, and finally posts Msg.Logic.AppInit. The song array is also kept in Context for
 * GetSongData.
 */
package andrei.brusentcov.greenpillow.tasks;

import andrei.brusentcov.common.Condition;
import andrei.brusentcov.common.IntervalHelper;
import andrei.brusentcov.common.Wait;
import andrei.brusentcov.common.android.GUIActivity;
import andrei.brusentcov.common.android.LanguagesHelper;
import andrei.brusentcov.env.Env;
import andrei.brusentcov.fsm.Msg;
import andrei.brusentcov.fsm.State;
import andrei.brusentcov.greenpillow.Global;
import andrei.brusentcov.greenpillow.anthem.canada.R;
import andrei.brusentcov.greenpillow.data.SongData;
import andrei.brusentcov.greenpillow.data.WordTranslationHost;
import andrei.brusentcov.greenpillow.data.WordsInfoTablo;
import andrei.brusentcov.tasks.base.Task;

import android.app.Activity;
import android.content.SharedPreferences;

import java.io.InputStream;

public class EntryTask extends Task<EntryTask.Context> {
	@Override
	protected void Do() throws Exception {
		// The whole load sequence is bracketed by Begin and End on an IntervalHelper built from
		// the Context's PATIENCE value.
		IntervalHelper interval = new IntervalHelper(data.PATIENCE);
		interval.Begin();
		
		//загружаем структуру данных по песням
		data.songData = SongData.LoadData();
		
		//сохраняем перечень песен в обменнике
		Env.Exchange.put("SongsData", data.songData);
		
		//ждём, пока появится окно
		Wait.WaitForCondition(new Condition(){
			@Override
            public boolean is() {
	            // Polled by WaitForCondition; everything below reads preferences and resources
	            // through GUIActivity.Current, so it must not run before an activity is
	            // registered.
	            return GUIActivity.Current!=null;
            }}, 50);		
		SharedPreferences sp = GUIActivity.Current.getSharedPreferences("GreenPillowData", Activity.MODE_PRIVATE);		
		String strLang = sp.getString("Language", null);
		// A saved "Language" string wins; when none was ever stored, getString returns the null
		// default and the default language from LanguagesHelper is used.
		if (strLang!=null)
			Global.NativeLanguage = LanguagesHelper.ParseLanguage(strLang);
		else 
			Global.NativeLanguage = LanguagesHelper.GetDefaultLanguage();
			
		//устанавливаем язык
		LanguagesHelper.SetLanguage(Global.NativeLanguage, GUIActivity.Current);
		
		//считываем перечень слов
		InputStream in_s = GUIActivity.Current.getResources().openRawResource(R.raw.words);
	    // The whole raw resource is read into one buffer sized by available() and decoded as UTF-8
	    // before CSV parsing.
	    byte[] b = new byte[in_s.available()];
	    in_s.read(b);
	    in_s.close();
	    String csvText = new String(b,"UTF-8");
	    WordsInfoTablo[] words = WordsInfoTablo.ParseCSV(csvText);
	    Global.WordTranslationHost = new WordTranslationHost(words);
		
		interval.End();		
		
		// Posted last, so handlers of AppInit find the language and word translations already set
		// in Global.
		State.Post(Msg.Logic.AppInit);
	}
	/**
	 * Task input and output: PATIENCE is fixed at construction, while songData is filled by Do and
	 * read back through GetSongData.
	 */
	public static class Context{
		private final int PATIENCE;
		public Context(int iPATIENCE){
			PATIENCE = iPATIENCE;
		}
		
		private SongData [] songData;
		public SongData [] GetSongData(){
			return songData;
		}
	}
	public EntryTask() {
		super("EntryTask");
	}
}
