/*
 * Checks LanguagesHelper: parsing language codes, taking the default language from the JVM default
 * locale, and ordering the languages' own names.
 */
package andrei.brusentcov.common.android;

import static org.junit.Assert.assertEquals;

import andrei.brusentcov.common.Languages;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanguagesHelperTest {
	@Test
	public void parsesByPrefixAndFallsBackToEnglish() {
		// Matching goes by the leading letters and ignores case, so "fr_CA" gives Fr and "Zh"
		// gives Zh; an unknown code falls back to En.
		assertEquals(Languages.Fr, LanguagesHelper.ParseLanguage("fr_CA"));
		assertEquals(Languages.Zh, LanguagesHelper.ParseLanguage("Zh"));
		assertEquals(Languages.En, LanguagesHelper.ParseLanguage("xx"));
	}

	@Test
	public void defaultLanguageComesFromTheLocalesLanguage() {
		// Only the locale's language counts: Canadian French gives Fr, and ka, a language not in
		// the enum, gives En.
		Locale.setDefault(Locale.GERMANY);
		assertEquals(Languages.De, LanguagesHelper.GetDefaultLanguage());
		Locale.setDefault(Locale.CANADA_FRENCH);
		assertEquals(Languages.Fr, LanguagesHelper.GetDefaultLanguage());
		Locale.setDefault(Locale.JAPAN);
		assertEquals(Languages.Ja, LanguagesHelper.GetDefaultLanguage());
		Locale.setDefault(new Locale("ru"));
		assertEquals(Languages.Ru, LanguagesHelper.GetDefaultLanguage());
		Locale.setDefault(new Locale("ka", "GE"));
		assertEquals(Languages.En, LanguagesHelper.GetDefaultLanguage());
	}

	@Test
	public void localNamesFollowTheEnumOrder() {
		String[] names = LanguagesHelper.GetLanguagesLocalNames();

		// The names are indexed by ordinal, which the language lists rely on to map a tapped row
		// back to its enum constant.
		assertEquals(Languages.values().length, names.length);
		assertEquals("english", names[Languages.En.ordinal()]);
		assertEquals("français", names[Languages.Fr.ordinal()]);
		assertEquals("deutsch", names[Languages.De.ordinal()]);
		assertEquals("русский", names[Languages.Ru.ordinal()]);
	}
}
