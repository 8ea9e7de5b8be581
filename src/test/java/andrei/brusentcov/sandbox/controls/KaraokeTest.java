/*
 * Robolectric tests of timed karaoke text: KaraokeData splits a string into rows at '&', strips
 * the [ms] tags to get each row's Start, Finish and tag positions, and reads a {a,b} block as the
 * row's word list. The Row methods turn a time into positions and durations, and
 * KaraokeLineMultilang shows the chosen language's row split across two TextViews of the
 * activity_main layout.
 */
package andrei.brusentcov.sandbox.controls;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import andrei.brusentcov.greenpillow.anthem.canada.R;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KaraokeTest {
	final KaraokeData data = new KaraokeData(
			"[1000]O [1500]Canada[2500]{Canada,land}&[3000]Our [3400]home[4000]&no tags&[5000]one tag", "En");

	@Test
	public void rowsKeepTheirTimesTheirWordsAndTheTextWithoutTags() {
		assertEquals(4, data.Rows.length);
		KaraokeData.Row row = data.Rows[0];
		assertEquals("O Canada", row.Content);
		assertArrayEquals(new String[] { "Canada", "land" }, row.Words);
		assertEquals(1000, row.Start);
		assertEquals(2500, row.Finish);
		assertEquals(0, data.Rows[1].Words.length);
		// A row with a single tag has no span, so Start and Finish both stay 0.
		assertEquals(0, data.Rows[3].Start);
		assertEquals(0, data.Rows[3].Finish);
	}

	@Test
	public void theCurrentLineIsTheLastOneStarted() {
		KaraokeData timed = new KaraokeData("[1000]a[2000]&[3000]b[4000]&[6000]c[7000]", "En");
		// The current row is the last one started: 0, before any start, still gives row 0; 2999
		// falls in the gap after row 0 and keeps it; 9000, past every finish, keeps the last row.
		assertEquals(0, timed.CalculateCurrentLine(0));
		assertEquals(0, timed.CalculateCurrentLine(2999));
		assertEquals(1, timed.CalculateCurrentLine(3000));
		assertEquals(1, timed.CalculateCurrentLine(5000));
		assertEquals(2, timed.CalculateCurrentLine(9000));
	}

	@Test
	public void positionsAndDurationsFollowTheTimeTags() {
		KaraokeData.Row row = data.Rows[0];
		// In "O Canada" the tags sit at positions 0, 2 and 8 for 1000, 1500 and 2500. Forward
		// gives the next tag's position (1200 gives 2) and Prev the last one reached (1600 gives
		// 2), both clamped to 0 and 8 outside the row.
		assertEquals(0, row.GetPositionForward(500));
		assertEquals(2, row.GetPositionForward(1200));
		assertEquals(8, row.GetPositionForward(1600));
		assertEquals(8, row.GetPositionForward(9000));
		assertEquals(0, row.GetPositionPrev(500));
		assertEquals(0, row.GetPositionPrev(1200));
		assertEquals(2, row.GetPositionPrev(1600));
		assertTrue(row.IsLastPosition(8));
		assertFalse(row.IsLastPosition(2));
		// Duration runs to the next tag: 1500 - 1000 = 500 from position 0, and 2500 - 1500 = 1000
		// from position 2; the last position gives 1, not 0.
		assertEquals(500, row.GetDuration(0));
		assertEquals(1000, row.GetDuration(2));
		assertEquals(1, row.GetDuration(8));
	}

	@Test
	public void aMultilingualLineShowsTheChosenLanguage() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		activity.setContentView(R.layout.activity_main);
		KaraokeLineMultilang line = new KaraokeLineMultilang(new KaraokeData[] {
				new KaraokeData("[0]O [500]Canada[1000]", "En"), new KaraokeData("[0]Ô [500]Canada[1000]", "Fr") },
				activity, R.id.nativeKaraoke, "Fr");
		// At 300 ms the next tag (500) is at position 2, so "Ô " already fills the first view and
		// the rest goes in the second.
		line.Update(300);
		assertEquals("Ô |Canada", shown(activity));

		line.ChangeLanguage("En");
		line.Update(700);
		// At 700 the next tag is the row's end, position 8, so the whole line moves into the first
		// view.
		assertEquals("O Canada|", shown(activity));
		// An unknown code still shows English, which is here both the previous choice and the
		// first data set.
		line.ChangeLanguage("Xx");
		line.Update(300);
		assertEquals("O |Canada", shown(activity));
	}

	/**
	 * Joins the first two TextViews of the karaoke view's first child group with "|".
	 */
	static String shown(Activity activity) {
		ViewGroup texts = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.nativeKaraoke)).getChildAt(0);
		return ((TextView) texts.getChildAt(0)).getText() + "|" + ((TextView) texts.getChildAt(1)).getText();
	}
}
