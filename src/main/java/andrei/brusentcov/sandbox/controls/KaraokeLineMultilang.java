/*
 * Keeps karaoke data for several languages and shows the entry whose Language matches the
 * requested code, falling back to the first entry when none matches. ChangeLanguage swaps the data
 * through setKaraokeData, which resets the current row.
 */
package andrei.brusentcov.sandbox.controls;

import android.app.Activity;

public class KaraokeLineMultilang extends KaraokeLine {

	final private KaraokeData[] KaraokeData;

	public KaraokeLineMultilang(KaraokeData[] data, Activity a, int containerId, String language) {
		super(getSpecificData(data, language), a, containerId);
		KaraokeData = data;
	}

	/**
	 * Изменяет язык отображения строки.
	 * 
	 * @param lang
	 *            код языка
	 */
	public void ChangeLanguage(String lang) {
		KaraokeData newData = getSpecificData(KaraokeData, lang);

		setKaraokeData(newData);
	}

	private static KaraokeData getSpecificData(KaraokeData[] data,
			String language) {
		for (int i = 0; i < data.length; i++) {
			if (data[i].Language.equals(language))
				return data[i];
		}
		return data[0];
	}

}
