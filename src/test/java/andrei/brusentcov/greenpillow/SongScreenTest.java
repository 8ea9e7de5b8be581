/*
 * End-to-end tests of the song screen, each starting from the launcher through Phone, which drives
 * the looper and brings up activities. songScreen waits until MainActivity is on top with the
 * state at Start, then lets 200 ms pass so the state's work reaches the views. play checks a
 * version and presses start, then waits for Update. back returns to the chooser, and finish waits
 * until the screen is destroyed. relaunch stands for a new process by closing the phone and
 * resetting the globals. tearDown closes the phone so the logic thread and statics do not carry
 * over into the next test.
 */
package andrei.brusentcov.greenpillow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import andrei.brusentcov.common.Languages;
import andrei.brusentcov.common.android.GUIActivity;
import andrei.brusentcov.env.Env;
import andrei.brusentcov.fsm.State;
import andrei.brusentcov.greenpillow.anthem.canada.R;
import andrei.brusentcov.greenpillow.host.Phone;
import andrei.brusentcov.greenpillow.states.ShowLanguagesScreen;
import andrei.brusentcov.greenpillow.states.karaoke.Start;
import andrei.brusentcov.greenpillow.states.karaoke.Update;
import andrei.brusentcov.sandbox.controls.KaraokeData;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.util.DataSource;

/** The jobs of the song screen, from the app's own start as a phone brings it up. */
@RunWith(RobolectricTestRunner.class)
public class SongScreenTest {
	Phone phone;
	/**
	 * Set by songScreen and read by view, text and karaoke, so it must be refreshed after any move
	 * that can replace the activity.
	 */
	MainActivity screen;

	@Before
	public void setUp() {
		phone = new Phone();
	}

	@After
	public void tearDown() {
		phone.close();
	}

	MainActivity launch() {
		phone.launch();
		return songScreen();
	}

	/** A new process: the app's statics as they start, then the launch. */
	void relaunch() {
		phone.close();
		// Global is set by hand because Phone.close never touches it.
		Global.NativeLanguage = Languages.Ru;
		Global.DestinationLanguage = Languages.En;
		launch();
	}

	/** The song screen with the chooser, once its state has acted. */
	MainActivity songScreen() {
		phone.waitFor("the song screen", () -> phone.top() instanceof MainActivity
				&& State.Current instanceof Start);
		// Gives the Start state's UI work time to reach the views before a test reads them.
		phone.run(200);
		return screen = (MainActivity) phone.top();
	}

	View view(int id) {
		return screen.findViewById(id);
	}

	String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	void play(int radio) {
		// Start is pressed after the radio button, so the checked version picks the song.
		view(radio).performClick();
		view(R.id.btnStart).performClick();
		phone.waitFor("playback", () -> State.Current instanceof Update);
	}

	void back() {
		// Back during playback ends at the chooser, and songScreen waits for the Start state
		// again.
		screen.onBackPressed();
		songScreen();
	}

	void finish(Runnable how) {
		how.run();
		// isDestroyed turns true only after a step sees the finishing activity and tears it down.
		phone.waitFor("the finish", () -> screen.isDestroyed());
		// Finishing the song screen must also end the logic thread.
		assertFalse(Env.LogicThread.isAlive());
	}

	void pick(Languages language) {
		// Opens the chooser first, then clicks the row at the language's ordinal.
		view(R.id.frameLanguage).performClick();
		((ListView) view(R.id.lvLanguages)).performItemClick(null, language.ordinal(), 0);
	}

	DataSource source(int raw) {
		// Builds the same form of android.resource URI the app plays, so the two data sources can
		// be compared.
		return DataSource.toDataSource(screen, Uri.parse("android.resource://"
				+ screen.getPackageName() + "/raw/" + raw));
	}

	SharedPreferences preferences(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
	}

	int background() {
		Bitmap fitted = ((BitmapDrawable) view(R.id.globalFrame).getBackground()).getBitmap();
		// The background is a scaled copy: the shadows lead back from it to the bitmap it was
		// scaled from, and then to that bitmap's drawable resource id.
		return shadowOf(shadowOf(fitted).getCreatedFromBitmap()).getCreatedFromResId();
	}

	boolean volumeKeysAdjustTheMusicStream(Activity activity) {
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// Starting from 7 leaves room to go both up and down.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
		int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		boolean up = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		boolean raised = audio.getStreamVolume(AudioManager.STREAM_MUSIC) == volume + 1;
		boolean down = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		// Both volume keys must be handled and move the music stream by one step each, while an
		// ordinary key such as A must not be handled.
		return up && raised && down && audio.getStreamVolume(AudioManager.STREAM_MUSIC) == volume
				&& !activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
	}

	/** The calls the analytics stand-in logged, in order. */
	List<String> analytics() {
		List<String> calls = new ArrayList<>();
		// Collects the messages logged under the tracker's tag, in the order they were logged.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GoogleAnalyticsTracker"))
			calls.add(item.msg);
		return calls;
	}

	/** The highlighted and the dimmed part of a karaoke line. */
	String[] karaoke(int container) {
		// The container's first child is the line, and its two text views hold the highlighted
		// part and then the dimmed part.
		ViewGroup line = (ViewGroup) ((ViewGroup) view(container)).getChildAt(0);
		return new String[] { ((TextView) line.getChildAt(0)).getText().toString(),
				((TextView) line.getChildAt(1)).getText().toString() };
	}

	@Test
	public void launchShowsTheSplashCountsTheStartThenTheChooser() {
		// launch returns the first screen shown, the splash, whose icon is animating.
		Activity splash = phone.launch();
		assertTrue(splash instanceof EntryActivity);
		assertFalse(shadowOf((View) splash.findViewById(R.id.imgApplicationIcon)).getAnimations().isEmpty());
		songScreen();

		// The splash is destroyed once it is covered, and the start counter is stored as 1.
		assertTrue(splash.isDestroyed());
		assertEquals(1, preferences("MainActivity").getInt("runTimes", 0));
		assertEquals(View.VISIBLE, view(R.id.frameChouseVersion).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.socialFrame).getVisibility());
		assertEquals(View.GONE, view(R.id.mainFrame).getVisibility());
		// A first start checks the bilingual version, hides the rate button and keeps English as
		// the native language.
		assertTrue(((RadioButton) view(R.id.radioBil)).isChecked());
		assertEquals(View.GONE, view(R.id.btnRateUs).getVisibility());
		assertEquals(Languages.En, Global.NativeLanguage);
	}

	@Test
	public void theCheckedVersionPicksTheSongAndIsRemembered() {
		launch();
		view(R.id.radioFra).performClick();
		// Each radio picks a song whose Artist names the version, and also sets the destination
		// language.
		assertEquals("fra", screen.getSong().Artist);
		assertEquals(Languages.Fr, Global.DestinationLanguage);
		view(R.id.radioEng).performClick();
		assertEquals("eng", screen.getSong().Artist);
		assertEquals(Languages.En, Global.DestinationLanguage);
		view(R.id.radioFra).performClick();
		// The French choice is stored as variant 1, and after a new process it is checked again
		// with French as the destination.
		assertEquals(1, preferences("MainActivity").getInt("variant", -1));

		relaunch();
		assertTrue(((RadioButton) view(R.id.radioFra)).isChecked());
		assertEquals(Languages.Fr, Global.DestinationLanguage);
	}

	/**
	 * The German device configuration makes the native line show German; the assertions below
	 * compare it with the German rows.
	 */
	@Test
	@Config(qualifiers = "de-rDE")
	public void playShowsBothLinesThePanesAndTheRemainingTime() {
		launch();
		play(R.id.radioEng);

		// The player got the eng resource, whose length mediaInfo reads from the file itself.
		assertEquals(source(R.raw.eng), shadowOf(Env.SoundManager.mediaPlayer).getDataSource());
		phone.run(10000);
		int position = Env.SoundManager.GetPosition();
		// The chronometer counts down from 53,000 ms; at a position of 10,000 it reads "00:43".
		assertEquals(String.format("00:%02d", (53000 - position) / 1000), text(R.id.txtChronometer));

		KaraokeData english = new KaraokeData(screen.getString(R.string.srt_eng), "En");
		KaraokeData german = new KaraokeData(screen.getString(R.string.srt_eng_de), "De");
		// The row the karaoke data gives for this position. Mid-line, both the highlighted and the
		// dimmed part are non-empty, and together they make up the row.
		int row = english.CalculateCurrentLine(position);
		String[] foreign = karaoke(R.id.foreignKaraoke), ours = karaoke(R.id.nativeKaraoke);
		assertEquals(english.Rows[row].Content, foreign[0] + foreign[1]);
		assertEquals(german.Rows[row].Content, ours[0] + ours[1]);
		assertFalse(foreign[0].isEmpty() || foreign[1].isEmpty());

		phone.run(1000);
		// A second later, more of the line is highlighted.
		assertTrue(karaoke(R.id.foreignKaraoke)[0].length() > foreign[0].length());
		ViewGroup pane = (ViewGroup) view(R.id.scrolOroginalText);
		ViewGroup translation = (ViewGroup) view(R.id.scrolTranslationText);
		// The original pane holds one view per row, 9 here. The current row is white and the next
		// one is not.
		assertEquals(9, pane.getChildCount());
		assertEquals(german.Rows[row].Content, ((TextView) translation.getChildAt(row)).getText().toString());
		assertEquals(View.VISIBLE, translation.getVisibility());
		assertEquals(Color.WHITE, ((TextView) pane.getChildAt(row)).getCurrentTextColor());
		assertNotEquals(Color.WHITE, ((TextView) pane.getChildAt(row + 1)).getCurrentTextColor());
		assertTrue(((TextView) pane.getChildAt(row)).getTextSize() > 0);

		phone.run(10000);
		row = english.CalculateCurrentLine(Env.SoundManager.GetPosition());
		assertTrue(row >= 2);
		// Scrolling keeps the current row second from the top: scrollY is one row height times
		// (row − 1), so row 3 with 40 px rows scrolls 80 px. row must be at least 2 for the scroll
		// to be positive.
		assertEquals(pane.getChildAt(row).getMeasuredHeight() * (row - 1), view(R.id.scrolOroginal).getScrollY());
	}

	@Test
	public void translationHidesWhenTheLanguagesMatchOrTheSongIsBilingual() {
		launch();
		play(R.id.radioEng);
		// An English song with an English native language shows only the native line, and the
		// translation pane is gone.
		assertEquals(View.VISIBLE, view(R.id.nativeKaraoke).getVisibility());
		assertEquals(View.INVISIBLE, view(R.id.foreignKaraoke).getVisibility());
		assertEquals(View.GONE, view(R.id.scrolTranslationText).getVisibility());

		back();
		// The bilingual version shows only the foreign line, and still no translation.
		play(R.id.radioBil);
		assertEquals(View.INVISIBLE, view(R.id.nativeKaraoke).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.foreignKaraoke).getVisibility());
		assertEquals(View.GONE, view(R.id.scrolTranslationText).getVisibility());
	}

	@Test
	public void karaokeBoxPlaysTheInstrumentalWithTheChosenTexts() {
		launch();
		// The karaoke box switches the audio to the instrumental, while the texts remain those of
		// the French version.
		view(R.id.checkKaraoke).performClick();
		play(R.id.radioFra);
		assertEquals(source(R.raw.inst), shadowOf(Env.SoundManager.mediaPlayer).getDataSource());

		phone.run(3000);
		String[] line = karaoke(R.id.foreignKaraoke);
		// After 3 seconds, the first French row is the current line.
		assertEquals(new KaraokeData(screen.getString(R.string.srt_fra), "Fr").Rows[0].Content, line[0] + line[1]);
	}

	@Test
	public void aPickedLanguageChangesTheTranslationAndKeepsPlaybackAsItWas() {
		launch();
		view(R.id.frameLanguage).performClick();
		assertEquals(View.VISIBLE, view(R.id.frameChouseLanguage).getVisibility());
		ListView list = (ListView) view(R.id.lvLanguages);
		assertEquals(Languages.values().length, list.getAdapter().getCount());
		assertEquals("русский", list.getAdapter().getItem(Languages.Ru.ordinal()));
		list.performItemClick(null, Languages.Ru.ordinal(), 0);
		// A pick before playing closes the chooser, changes the locale and the label, and starts
		// no sound.
		assertEquals(View.GONE, view(R.id.frameChouseLanguage).getVisibility());
		assertEquals(Languages.Ru, Global.NativeLanguage);
		assertEquals("ru", screen.getResources().getConfiguration().locale.getLanguage());
		assertEquals("RU", text(R.id.txtLanguage));
		assertFalse(Env.SoundManager.IsPlaying());

		play(R.id.radioEng);
		view(R.id.frameLanguage).performClick();
		// Back while the chooser is open during playback closes only the chooser, and the state
		// stays Update.
		screen.onBackPressed();
		phone.run(500);
		assertEquals(View.GONE, view(R.id.frameChouseLanguage).getVisibility());
		assertTrue(State.Current instanceof Update);

		// A pick during playback keeps the sound going and swaps the translation to German from
		// the first row.
		pick(Languages.De);
		assertTrue(Env.SoundManager.IsPlaying());
		phone.run(1000);
		String[] line = karaoke(R.id.nativeKaraoke);
		String german = new KaraokeData(screen.getString(R.string.srt_eng_de), "De").Rows[0].Content;
		assertEquals(german, line[0] + line[1]);
		assertEquals(german, ((TextView) ((ViewGroup) view(R.id.scrolTranslationText)).getChildAt(0)).getText().toString());
		assertEquals("DE", text(R.id.txtLanguage));
	}

	@Test
	public void songEndOrBackWhilePlayingShowsTheChooserReadyToStartAgain() {
		launch();
		play(R.id.radioEng);
		// 55 seconds runs past the 53-second song, so its end returns to Start with the chooser
		// shown.
		phone.run(55000);
		assertTrue(State.Current instanceof Start);
		assertEquals(View.VISIBLE, view(R.id.frameChouseVersion).getVisibility());
		assertEquals(View.GONE, view(R.id.mainFrame).getVisibility());

		play(R.id.radioEng);
		assertTrue(Env.SoundManager.IsPlaying());
		back();
		assertFalse(Env.SoundManager.IsPlaying());
		assertEquals(View.VISIBLE, view(R.id.frameChouseVersion).getVisibility());

		play(R.id.radioEng);
		// A screen started over the song screen. Its back and a finish return to the song screen,
		// which shows the chooser again.
		screen.startActivity(new Intent(screen, LanguagesListActivity.class));
		phone.waitFor("the list on top", () -> GUIActivity.Current instanceof LanguagesListActivity);
		phone.top().onBackPressed();
		phone.run(500);
		phone.top().finish();
		songScreen();
		assertEquals(View.VISIBLE, view(R.id.frameChouseVersion).getVisibility());
		// All three endings above are tracked as SongFinished.
		assertEquals(3, analytics().stream().filter(call -> call.contains("SongFinished")).count());
	}

	@Test
	public void backOnTheChooserOrLosingFocusFinishesAndKeepsTheLanguage() {
		launch();
		pick(Languages.De);
		// Back on the chooser ends the app and saves the picked language under "Language".
		finish(() -> screen.onBackPressed());
		assertEquals("De", preferences("GreenPillowData").getString("Language", null));

		relaunch();
		// The saved language wins over the Ru set by relaunch, and losing window focus also
		// finishes the app.
		assertEquals(Languages.De, Global.NativeLanguage);
		finish(() -> screen.onWindowFocusChanged(false));
	}

	@Test
	public void rateUsShowsFromTheFourthStartAndOpensTheMarket() {
		// Two earlier starts are stored, so this launch is the third and keeps the button hidden;
		// the relaunch is the fourth and shows it.
		preferences("MainActivity").edit().putInt("runTimes", 2).commit();
		launch();
		assertEquals(View.GONE, view(R.id.btnRateUs).getVisibility());

		relaunch();
		assertEquals(View.VISIBLE, view(R.id.btnRateUs).getVisibility());
		view(R.id.btnRateUs).performClick();
		// One step moves the started intent into phone.started; no activity in the package answers
		// it.
		phone.step();
		Intent market = phone.started.get(phone.started.size() - 1);
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=andrei.brusentcov.greenpillow.anthem.canada", market.getDataString());
	}

	@Test
	public void plusOneIsInitialisedAndItsClientFollowsStartAndStop() {
		launch();
		assertTrue(view(R.id.plus_one_button).isEnabled());
		// The client connects while the screen runs and disconnects once the screen has finished.
		assertTrue(screen.mPlusClient.isConnected());
		finish(() -> screen.onBackPressed());
		assertFalse(screen.mPlusClient.isConnected());
	}

	@Test
	public void backgroundPicturesAreFittedRolledEvery30SecondsAndReleasedWithTheScreen() {
		launch();
		Bitmap first = ((BitmapDrawable) view(R.id.globalFrame).getBackground()).getBitmap();
		assertEquals(R.drawable.img1, background());
		Point display = new Point();
		screen.getWindowManager().getDefaultDisplay().getSize(display);
		// Fitted to the display: one side equals the display's and the other fits within it.
		assertTrue(first.getWidth() == display.x && first.getHeight() <= display.y
				|| first.getHeight() == display.y && first.getWidth() <= display.x);

		// 30 seconds later the second picture is shown. Finishing clears the background and
		// recycles the first bitmap.
		phone.run(30000);
		assertEquals(R.drawable.img2, background());
		finish(() -> screen.onBackPressed());
		assertNull(view(R.id.globalFrame).getBackground());
		assertTrue(first.isRecycled());
	}

	@Test
	public void volumeKeysAdjustTheMusicStream() {
		assertTrue(volumeKeysAdjustTheMusicStream(launch()));
	}

	@Test
	public void analyticsHearsOfTheStartThePageTheSongEndAndTheFinish() {
		launch();
		play(R.id.radioEng);
		back();
		finish(() -> screen.onBackPressed());
		// The exact order of tracker calls for a launch, a play ended by back, and the finish.
		assertEquals(Arrays.asList("setDebug true", "startNewSession analytics-stand-in 10",
				"trackEvent Global Installation Installation 1", "trackPageView /MainScreen",
				"trackEvent MainScreen SongFinished SongFinished 1", "trackPageView /MainScreen",
				"dispatch", "stopSession"), analytics());
	}

	@Test
	public void translateLooksWordsOfTheSongUpInTheShippedList() {
		launch();
		Global.DestinationLanguage = Languages.Fr;
		Global.NativeLanguage = Languages.Ru;
		// Words go from the destination language to the native one, and a word missing from the
		// list comes back unchanged.
		assertEquals("меч", Global.Translate("épée"));
		Global.DestinationLanguage = Languages.En;
		Global.NativeLanguage = Languages.Ja;
		assertEquals("カナダ", Global.Translate("canada"));
		assertEquals("thee", Global.Translate("thee"));
	}

	@Test
	public void languagesScreenSetsTheLanguageAndReturnsToTheSongScreen() {
		launch();
		// Setting the state directly makes the app bring up the languages list.
		State.Current = new ShowLanguagesScreen();
		phone.waitFor("the languages screen", () -> phone.top() instanceof LanguagesListActivity);
		LanguagesListActivity languages = (LanguagesListActivity) phone.top();
		assertEquals("日本語", languages.getListAdapter().getItem(Languages.Ja.ordinal()));
		// The list screen also routes the volume keys to the music stream.
		assertTrue(volumeKeysAdjustTheMusicStream(languages));
		languages.getListView().performItemClick(null, Languages.Ja.ordinal(), 0);
		songScreen();
		assertEquals(Languages.Ja, Global.NativeLanguage);
		assertEquals("ja", screen.getResources().getConfiguration().locale.getLanguage());
		// After a pick, the song screen comes back and the list is destroyed.
		assertTrue(languages.isDestroyed());

		State.Current = new ShowLanguagesScreen();
		phone.waitFor("the languages screen", () -> phone.top() instanceof LanguagesListActivity);
		// Back on the list also returns to the song screen.
		phone.top().onBackPressed();
		assertTrue(songScreen() != null);
	}
}
