/*
 * Converts between language strings, the Languages enum and Java locales, and switches the app's
 * resource locale. ParseLanguage and GetDefaultLanguage fall back to En when nothing matches.
 */
package andrei.brusentcov.common.android;

import andrei.brusentcov.common.Languages;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Locale;

public class LanguagesHelper {

	public static Languages ParseLanguage(String lang) {
		// Matches by prefix against each enum name in declaration order, so "en-US" gives En.
		String l = lang.toLowerCase();

		for (Languages language : Languages.values()) {
			if (l.startsWith(language.toString().toLowerCase()))
				return language;
		}

		return Languages.En;
	}

	public static Languages GetDefaultLanguage() {
		// Compares the default locale's language code with the enum names; no match gives En.
		String l = Locale.getDefault().getLanguage();

		for (Languages language : Languages.values()) {
			if (language.toString().equalsIgnoreCase(l))
				return language;
		}
		return Languages.En;
	}

	public static void SetLanguage(String l, Activity context) {
		Resources res = context.getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		// Changes the resources' configuration object in place and applies it, so later resource
		// lookups use the new locale.
		conf.locale = new Locale(l.toLowerCase());
		res.updateConfiguration(conf, dm);
	}

	public static String GetLanguageLongName(Languages language) {
		Locale loc = new Locale(language.toString().toLowerCase());
		// Names the language in that language itself, not in the current default locale.
		return loc.getDisplayName(loc);
	}

	public static void SetLanguage(Languages lang, Activity context) {
		SetLanguage(lang.toString(), context);
	}

	public static String[] GetLanguagesLocalNames() {
		Languages[] languages = Languages.values();

		String[] languagesNames = new String[languages.length];
		for (int i = 0; i < languages.length; i++) {
			// Names are lowercased and keep the enum's order, so an index here maps back to
			// Languages.values().
			languagesNames[i] = GetLanguageLongName(languages[i]).toLowerCase();
		}

		return languagesNames;
	}
}
