/*
 * Represents one row of a word glossary: a transcription plus a word and an example sentence in
 * each of nine languages. ParseCSV checks the header row of delimited text, then turns each data
 * row into an entry. Find scans the resulting array for the row whose word in a chosen language
 * matches. GetWord and GetExample pick a column by Languages value.
 */
package andrei.brusentcov.greenpillow.data;

import andrei.brusentcov.common.CSVParserHelper;
import andrei.brusentcov.common.Languages;
import andrei.brusentcov.common.ParsingException;

import java.util.ArrayList;

public class WordsInfoTablo
{
	/**
	 * The input must start with this header row. Its 19 names also fix the column positions read
	 * in ParseCSV: 0 is the transcription, 1 to 9 are words and 10 to 18 are examples.
	 */
	private static final String[] ExpectedHeaders=new String[]{
		"Transcription",
		"En",
		"Fr",
		"Ru",
		"Ch",
		"Bn",
		"De",
		"Es",
		"Hi",
		"Ja",
		
		"ExampleEn",
		"ExampleFr",
		"ExampleRu",
		"ExampleCh",
		"ExampleBn",
		"ExampleDe",
		"ExampleEs",
		"ExampleHi",
		"ExampleJa"
	};
	
	public final String Transcription;
	
	public final String En;
	public final String Fr;
	public final String Ru;
	public final String Ch;
	public final String Bn;
	public final String De;
	public final String Es;
	public final String Hi;
	public final String Ja;

	/**
	 * Zh reads the Ch column; any Languages constant not listed here gets the English word.
	 */
	public String GetWord(Languages lang)
	{
		switch (lang)
		{
		case En:
			return En;
		case Fr:
			return Fr;
		case Ru:
			return Ru;
		case Bn:
			return Bn;
		case De:
			return De;
		case Es:
			return Es;
		case Hi:
			return Hi;
		case Ja:
			return Ja;
		case Zh:
			return Ch;
		}
		return En;
	}

	/**
	 * Uses the same language-to-column mapping as GetWord, including Zh to ExampleCh and the
	 * English fallback.
	 */
	public String GetExample(Languages lang)
	{
		switch (lang)
		{
		case En:
			return ExampleEn;
		case Fr:
			return ExampleFr;
		case Ru:
			return ExampleRu;
		case Bn:
			return ExampleBn;
		case De:
			return ExampleDe;
		case Es:
			return ExampleEs;
		case Hi:
			return ExampleHi;
		case Ja:
			return ExampleJa;
		case Zh:
			return ExampleCh;
		}
		return ExampleEn;
	}

	public final String ExampleEn;
	public final String ExampleFr;
	public final String ExampleRu;
	public final String ExampleCh;
	public final String ExampleBn;
	public final String ExampleDe;
	public final String ExampleEs;
	public final String ExampleHi;
	public final String ExampleJa;

	public WordsInfoTablo(
			String transcription,
			String en,
			String fr,
			String ru,
			String ch,
			String bn,
			String de,
			String es,
			String hi,
			String ja,

			String exampleEn,
			String exampleFr,
			String exampleRu,
			String exampleCh,
			String exampleBn,
			String exampleDe,
			String exampleEs,
			String exampleHi,
			String exampleJa)
	{
		Transcription=transcription;
		En = en;
		Fr = fr;
		Ru = ru;
		Ch = ch;
		Bn = bn;
		De = de;
		Es = es;
		Hi = hi;
		Ja = ja;

		ExampleEn = exampleEn;
		ExampleFr = exampleFr;
		ExampleRu = exampleRu;
		ExampleCh = exampleCh;
		ExampleBn = exampleBn;
		ExampleDe = exampleDe;
		ExampleEs = exampleEs;
		ExampleHi = exampleHi;
		ExampleJa = exampleJa;
	}
	
	public static WordsInfoTablo[] ParseCSV(String input) throws ParsingException
	{
		ArrayList<WordsInfoTablo> result = new ArrayList<WordsInfoTablo>();
		// CSVParserHelper does the tokenizing, configured with the characters '|' and '&'.
		CSVParserHelper helper = new CSVParserHelper('|','&',input);
		
		String[] headers = helper.GetNextRow();
		
		// If CheckHeaders rejects the header row, the whole parse fails with ParsingException and
		// no rows are returned.
		if ( !CSVParserHelper.CheckHeaders(ExpectedHeaders, headers) )
			throw new ParsingException();
		
		while ( !helper.IsParsed() )
		{
			String[] row = helper.GetNextRow();
			// Rows with fewer than 19 fields are skipped without error; any fields after the 19th
			// are ignored.
			if ( row.length < ExpectedHeaders.length )
				continue;
			
			WordsInfoTablo info = new WordsInfoTablo(
					row[0],
					row[1],
					row[2],
					row[3],
					row[4],
					row[5],
					row[6],
					row[7],
					row[8],
					row[9],
					row[10],
					row[11],
					row[12],
					row[13],
					row[14],
					row[15],
					row[16],
					row[17],
					row[18]);
			
			result.add(info);
		}
		
		return result.toArray(new WordsInfoTablo[0]);
	}
	
	/**
	 * Does a linear, case-insensitive scan of the lang column, and data must not be null. The
	 * first matching row wins, so a later duplicate is never returned. For example, searching Fr
	 * for "canada" matches a row whose Fr value is "Canada".
	 */
	public static WordsInfoTablo Find(WordsInfoTablo[] data, Languages lang, String word)
	{
		for(int i=0;i<data.length;i++)
		{
			if ( data[i].GetWord(lang).equalsIgnoreCase(word) )
				return data[i];
		}
		
		return null;
	}
}
