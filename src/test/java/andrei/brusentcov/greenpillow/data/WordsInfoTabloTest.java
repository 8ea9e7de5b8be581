/*
 * Checks ParseCSV, which splits one string into rows at '&' and fields at '|' and rejects a header
 * that differs from a fixed 19-column list. The parsed words then feed WordTranslationHost, which
 * maps a word between language columns, and the last test pins SongData's audio and subtitle
 * resources.
 */
package andrei.brusentcov.greenpillow.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import andrei.brusentcov.common.Languages;
import andrei.brusentcov.common.ParsingException;
import andrei.brusentcov.greenpillow.anthem.canada.R;

import org.junit.Test;

public class WordsInfoTabloTest {
	/**
	 * Nine word columns come first, then nine example columns in the same language order; renaming
	 * one, as Fr to Fra, makes ParseCSV throw ParsingException.
	 */
	static final String HEADER = "Transcription|En|Fr|Ru|Ch|Bn|De|Es|Hi|Ja"
			+ "|ExampleEn|ExampleFr|ExampleRu|ExampleCh|ExampleBn|ExampleDe|ExampleEs|ExampleHi|ExampleJa";

	/**
	 * Builds a 19-field row: zh lands in the Ch column, which Languages.Zh reads, and the examples
	 * are "<en> ex", then seven empty fields, then "ja ex".
	 */
	static String row(String en, String fr, String zh) {
		return "t|" + en + "|" + fr + "|ru|" + zh + "|bn|de|es|hi|ja|" + en + " ex|||||||" + "|ja ex";
	}

	@Test
	public void parsesRowsByAmpersandAndFieldsByBar() throws Exception {
		// The "too|short" row has only two fields and yields no word, so two words remain, in
		// input order.
		WordsInfoTablo[] words = WordsInfoTablo.ParseCSV(
				HEADER + "&" + row("land", "terre", "土地") + "&too|short&" + row("free", "libre", "自由"));

		assertEquals(2, words.length);
		assertEquals("terre", words[0].GetWord(Languages.Fr));
		assertEquals("自由", words[1].GetWord(Languages.Zh));
		assertEquals("free ex", words[1].GetExample(Languages.En));
		// An empty field between bars reads as an empty string, not null.
		assertEquals("", words[1].GetExample(Languages.Fr));
		assertEquals("ja ex", words[1].GetExample(Languages.Ja));
	}

	@Test(expected = ParsingException.class)
	public void headerThatDoesNotMatchIsRejected() throws Exception {
		WordsInfoTablo.ParseCSV(HEADER.replace("|Fr|", "|Fra|") + "&" + row("land", "terre", "土地"));
	}

	@Test
	public void translatesFromOneColumnToAnotherIgnoringCase() throws Exception {
		WordTranslationHost host = new WordTranslationHost(WordsInfoTablo.ParseCSV(
				HEADER + "&" + row("land", "terre", "土地")));

		// Matching ignores case, so "Land" finds the "land" row and returns its Fr field.
		assertEquals("terre", host.Translate(Languages.En, Languages.Fr, "Land"));
		assertEquals("土地", host.Translate(Languages.Fr, Languages.Zh, "terre"));
		// A word missing from the table comes back unchanged, not null.
		assertEquals("sea", host.Translate(Languages.En, Languages.Fr, "sea"));
		// The search covers only the source column, and "land" sits in En, not Fr.
		assertNull(host.GetInfo(Languages.Fr, "land"));
	}

	@Test
	public void eachVersionHasItsAudioAndATextForEveryLanguage() {
		SongData[] songs = SongData.LoadData();
		assertEquals(R.raw.eng, songs[0].SongRes);
		assertEquals(R.raw.fra, songs[1].SongRes);
		assertEquals(R.raw.bil, songs[2].SongRes);
		assertEquals(R.string.srt_eng, songs[0].KaraokeDataStorage.getKaraokeDataString(Languages.En));
		assertEquals(R.string.srt_eng_zh, songs[0].KaraokeDataStorage.getKaraokeDataString(Languages.Zh));
		assertEquals(R.string.srt_fra, songs[1].KaraokeDataStorage.getKaraokeDataString(Languages.Fr));
		assertEquals(R.string.srt_fra_en, songs[1].KaraokeDataStorage.getKaraokeDataString(Languages.En));
		assertEquals(R.string.srt_fra_ja, songs[1].KaraokeDataStorage.getKaraokeDataString(Languages.Ja));
		// The bilingual version gives one subtitle resource whatever language is asked for.
		for (Languages language : Languages.values())
			assertEquals(R.string.srt_bil, songs[2].KaraokeDataStorage.getKaraokeDataString(language));
	}
}
