/*
 * Holds static settings shared across the app: the word translation host and the destination and
 * native languages, which default to En and Ru.
 */
package andrei.brusentcov.greenpillow;

import andrei.brusentcov.common.Languages;
import andrei.brusentcov.greenpillow.data.WordTranslationHost;

public class Global 
{
	public static final String ApplciationName = "GreenPillow";
	public static WordTranslationHost WordTranslationHost;
	public static Languages DestinationLanguage = Languages.En;
	public static Languages NativeLanguage = Languages.Ru;
	
	/**
	 * Translates from the destination language into the native one. WordTranslationHost must be
	 * assigned before the first call.
	 */
	public static String Translate(String word)
	{
		return WordTranslationHost.Translate(DestinationLanguage, NativeLanguage
			, word);
	}
}
