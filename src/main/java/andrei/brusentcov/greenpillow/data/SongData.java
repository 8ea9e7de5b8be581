/*
 * Holds the fixed set of anthem versions the app plays. LoadData builds three immutable SongData
 * records. Each record pairs an audio resource with background images and a KaraokeDataStorage of
 * subtitle string resources. A caller picks a song from the returned array, then asks its
 * KaraokeDataStorage for the subtitle resource that matches a Languages value.
 */
package andrei.brusentcov.greenpillow.data;

import andrei.brusentcov.common.Languages;
import andrei.brusentcov.greenpillow.anthem.canada.R;

public class SongData
{
	public final String Artist;
	public final String Title;
	public final int ArtistPictureBig;
	public final int ArtistPictureSmall;
	public final int[] BGPictures;
	public final KaraokeDataStorage KaraokeDataStorage;
	public final String ArtistUrl;
	public final String ArtistApplicationUrl;
	public final int SongRes;
	public final String License;
	
	public SongData(
			String artist,
			String title,
			int artistPictureBig,
			int artistPictureSmall,
			int[] bgPictures,
			KaraokeDataStorage karaokeDataStorage,
			String artistUrl,
			String artistApplicationUrl,
			int songRes,
			String license)
	{
		Artist = artist;
		Title = title;
		ArtistPictureBig = artistPictureBig;
		ArtistPictureSmall = artistPictureSmall;
		BGPictures = bgPictures;
		KaraokeDataStorage = karaokeDataStorage;
		ArtistUrl = artistUrl;
		ArtistApplicationUrl = artistApplicationUrl;
		SongRes = songRes;
		License = license;
	}
	
	public static SongData[] LoadData()
	{
		// Slots are fixed by index, not by the order of the blocks below: 0 is English, 1 is
		// French and 2 is bilingual.
		SongData[] result = new SongData[3];
		
		// This one array instance is given to all three songs, so changing its contents changes
		// every song.
		int[] BackgroundPics = new int[] 
				{ 
				R.drawable.img1,
				R.drawable.img2,
				R.drawable.img3,
				R.drawable.img4,
				R.drawable.img5 };
		
		// The bilingual version has a single subtitle resource, repeated in all nine slots, so any
		// Languages value resolves to srt_bil.
		result[2] = new SongData(
				"bil", 
				"Oh Canada",
				R.drawable.img1, 
				R.drawable.img1, 
				BackgroundPics, 
				
				new KaraokeDataStorage(
								R.string.srt_bil,
								R.string.srt_bil,
								R.string.srt_bil,
								R.string.srt_bil,
								R.string.srt_bil,
								R.string.srt_bil,
								R.string.srt_bil,
								R.string.srt_bil,
								R.string.srt_bil
								),
				"", 
				null, 
				R.raw.bil,
				"");	
		
		result[0] = new SongData(
				"eng", 
				"Oh Canada",
				R.drawable.img1, 
				R.drawable.img1, 
				BackgroundPics, 
				
				new KaraokeDataStorage(
								R.string.srt_eng,
								R.string.srt_eng_fr,
								R.string.srt_eng_ru,
								R.string.srt_eng_zh,
								R.string.srt_eng_bn,
								R.string.srt_eng_de,
								R.string.srt_eng_es,
								R.string.srt_eng_hi,
								R.string.srt_eng_ja
								),
				"", 
				null, 
				R.raw.eng,
				"");	
		
		// In the French version the En slot holds the English translation and the Fr slot holds
		// the French subtitles, following the constructor's parameter order.
		result[1] = new SongData(
				"fra", 
				"Oh Canada",
				R.drawable.img1, 
				R.drawable.img1, 
				BackgroundPics, 
				
				new KaraokeDataStorage(
								R.string.srt_fra_en,
								R.string.srt_fra,
								R.string.srt_fra_ru,
								R.string.srt_fra_zh,
								R.string.srt_fra_bn,
								R.string.srt_fra_de,
								R.string.srt_fra_es,
								R.string.srt_fra_hi,
								R.string.srt_fra_ja
								),
				"", 
				null, 
				R.raw.fra, 
				"");
		
		return result;
	}
	
	/**
	 * Maps each language to a string resource id for that song's subtitles; the nine constructor
	 * parameters go in the order En, Fr, Ru, Ch, Bn, De, Es, Hi, Ja.
	 */
	public static class KaraokeDataStorage
	{
		final int En;//english
		final int Fr;
		final int Ru;
		final int Ch;
		final int Bn;
		final int De;
		final int Es;
		final int Hi;
		final int Ja;
		
		public KaraokeDataStorage(
				int en,
				int fr,
				int ru,
				int ch,
				int bn,
				int de,
				int es,
				int hi,
				int ja)
		{
			En=en;
			Fr=fr;
			Ru=ru;
			Ch=ch;
			Bn=bn;
			De=de;
			Es=es;
			Hi=hi;
			Ja=ja;
			
		}
		
		/**
		 * Zh is served by the Ch field, and any Languages constant not listed here falls back to
		 * the En id.
		 */
		public int getKaraokeDataString(Languages lang)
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
		
	}
}
