/*
 * Runs the song player screen. onCreate binds the views, restores the saved song variant, fills
 * the language list and prepares fitted background bitmaps, then posts Msg.Data.Ready. The start
 * button and loss of window focus post further messages through State, while public methods such
 * as StartMusic, Update, ReStart and ShowChooseFrame are entry points for other code. getSong and
 * ChangeLanguage write Global.DestinationLanguage and Global.NativeLanguage, and UpdateKaraoke
 * reads them to build the two KaraokeLine fields. UpdateKaraoke therefore has to run before Update
 * or UpdateInfoTablo can use those lines.
 */
package andrei.brusentcov.greenpillow;

import andrei.brusentcov.common.Languages;
import andrei.brusentcov.common.TimeHelper;
import andrei.brusentcov.common.android.ActivityHelper;
import andrei.brusentcov.common.android.AutoDataWeel;
import andrei.brusentcov.common.android.BitmapHelpers;
import andrei.brusentcov.common.android.GUIActivity;
import andrei.brusentcov.common.android.LanguagesHelper;
import andrei.brusentcov.common.android.ResourcesHelper;
import andrei.brusentcov.env.Env;
import andrei.brusentcov.fsm.Msg;
import andrei.brusentcov.fsm.State;
import andrei.brusentcov.greenpillow.anthem.canada.R;
import andrei.brusentcov.greenpillow.data.SongData;
import andrei.brusentcov.greenpillow.data.WordsInfoTablo;
import andrei.brusentcov.greenpillow.states.karaoke.Pause;
import andrei.brusentcov.greenpillow.states.karaoke.Update;
import andrei.brusentcov.sandbox.controls.KaraokeData;
import andrei.brusentcov.sandbox.controls.KaraokeLine;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.plus.PlusClient;
import com.google.android.gms.plus.PlusOneButton;

public class MainActivity extends GUIActivity implements GooglePlayServicesClient.ConnectionCallbacks, GooglePlayServicesClient.OnConnectionFailedListener 
{
	RadioButton radioEng;
	RadioButton radioFra;
	RadioButton radioBil;
	FrameLayout mainFrame;
	RelativeLayout infotablo;
	TextView chronometer;
	RelativeLayout  globalFrame;
	FrameLayout frameLanguage;
	FrameLayout frameChouseLanguage;
	FrameLayout frameChouseVersion;
	FrameLayout socialFrame;
	TextView txtLanguage;
	ListView lvLanguages;
	ScrollView scrolOroginal;
	LinearLayout scrolOroginalText;
	KaraokeLine foreignLine;
	KaraokeLine nativeLine;
	CheckBox checkKaraoke;
	Button btnSkip;
	RelativeLayout nativeKaraoke;
	RelativeLayout foreignKaraoke;
	WordsInfoTablo wordInfo;
	ScrollView scrolTranslation;
	LinearLayout scrolTranslationText;
	SharedPreferences settings;

	
	ImageButton btnStart;
	PlusClient mPlusClient;
	
	/**
	 * getSong reads index 0 for the first radio, 1 for the second and 2 for the third, so the
	 * array needs at least three entries.
	 */
	SongData[] data;
	
	private final int screenBgUpdateDelay = 30000;
	/**
	 * Must run after setContentView, since each findViewById searches the inflated layout.
	 */
	private void Init()
	{
		chronometer = (TextView)findViewById(R.id.txtChronometer);
		infotablo = (RelativeLayout)findViewById(R.id.infotablo);
		globalFrame = (RelativeLayout)findViewById(R.id.globalFrame);
		nativeKaraoke = (RelativeLayout)findViewById(R.id.nativeKaraoke);
		foreignKaraoke = (RelativeLayout)findViewById(R.id.foreignKaraoke);
		scrolOroginalText = (LinearLayout)findViewById(R.id.scrolOroginalText);
		scrolTranslationText = (LinearLayout)findViewById(R.id.scrolTranslationText);
		frameLanguage = (FrameLayout)findViewById(R.id.frameLanguage);
		frameChouseLanguage = (FrameLayout)findViewById(R.id.frameChouseLanguage);
		frameChouseVersion = (FrameLayout)findViewById(R.id.frameChouseVersion);
		mainFrame = (FrameLayout)findViewById(R.id.mainFrame);
		socialFrame = (FrameLayout)findViewById(R.id.socialFrame);
		txtLanguage = (TextView)findViewById(R.id.txtLanguage);
		lvLanguages = (ListView)findViewById(R.id.lvLanguages);
		scrolOroginal = (ScrollView)findViewById(R.id.scrolOroginal);
		scrolTranslation = (ScrollView)findViewById(R.id.scrolTranslation);
		btnStart = (ImageButton)findViewById(R.id.btnStart);
		radioEng = (RadioButton)findViewById(R.id.radioEng);
		radioFra = (RadioButton)findViewById(R.id.radioFra);
		radioBil = (RadioButton)findViewById(R.id.radioBil);
		checkKaraoke = (CheckBox)findViewById(R.id.checkKaraoke);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		Init();

		// mPlusClient is created only from FROYO on, and onStart, onStop and onResume repeat the
		// same check before touching it.
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO)
		mPlusClient = new PlusClient(this, this, this);

		// The rate button is only hidden when the flag is false; its click listener is still
		// attached below.
		if(!(Boolean)Env.Exchange.get("CanRate") )
			findViewById(R.id.btnRateUs).setVisibility(View.GONE);
	
		findViewById(R.id.btnRateUs).setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				ActivityHelper.OpenLink("market://details?id=andrei.brusentcov.greenpillow.anthem.canada"
						, GUIActivity.Current);
			}
		});
		
		data = SongData.LoadData();
		
		settings = getSharedPreferences("MainActivity", MODE_PRIVATE);
		
		// On first launch the stored value is absent and defaults to 2, which checks the third
		// radio. A value outside 0 to 2 leaves every radio unchecked, and getSong then falls back
		// to data[0].
		int index = settings.getInt("variant", 2);
		
		switch (index) 
		{
		case 0:
			radioEng.setChecked(true);
			break;
		case 1:
			radioFra.setChecked(true);
			break;

		case 2:
			radioBil.setChecked(true);
			break;

		default:
			break;
		}
		
		// The returned song is discarded. The call is made so that Global.DestinationLanguage
		// matches the restored radio.
		getSong();
		
		lvLanguages.setAdapter(new ArrayAdapter<String>(this
				, R.layout.language_row
				, R.id.txtlangRow
				, LanguagesHelper.GetLanguagesLocalNames()));
		lvLanguages.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				// A row's position is used as an index into Languages.values(), so the list from
				// GetLanguagesLocalNames must follow the enum's declaration order.
				Languages lang = Languages.values()[position];
				
				ToggleLanguages(false);
				ChangeLanguage(lang);
			}
		});
		
		frameLanguage.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{	
				ToggleLanguages(true);
			}
		});
		
		btnStart.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				// The button only posts Msg.User.Start, and playback starts when that message is
				// handled.
				State.Post(Msg.User.Start);
			}
		});
		
		// Volume keys then act on the music stream even when nothing is playing.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Lyrics scrolls are driven by playback only, so swallow user touches
		scrolOroginal.setOnTouchListener(new View.OnTouchListener() 
		{
			
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				return true;
			}
		});

		scrolTranslation.setOnTouchListener(new View.OnTouchListener() 
		{
			
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				return true;
			}
		});
		
		// Background pictures always come from data[0], whatever variant is chosen.
		int[] pics = data[0].BGPictures;
		
		Bitmap[] bitmaps = new Bitmap[pics.length];
		
		Point dispaySize = ActivityHelper.GetDispalyDimentions(this);
		
		for (int i = 0; i < bitmaps.length; i++) 
		{
			try{
				bitmaps[i] = ResourcesHelper.GetBitmapResource(this, pics[i]);
				
				bitmaps[i] = BitmapHelpers.Fit(bitmaps[i], dispaySize.x, dispaySize.y);
				
			}
			catch (Exception e) 
			{
				// A picture that fails to load reuses the one before it, so one Bitmap can fill
				// several slots; when the first one fails, its slot stays empty.
				if(i != 0)
					bitmaps[i] = bitmaps[i-1];
			}
		}
		
		BitmapsWeel = new BitmapsDataWeel(bitmaps, this, screenBgUpdateDelay);

		// When the current state is already Update or Pause at creation, the playing screen is
		// rebuilt at once: karaoke views are shown, lines are recreated and reset, and the lyric
		// panes are refilled.
		if(State.Current instanceof Update || State.Current instanceof Pause)
		{
			ActivateScreen();
			
			UpdateKaraoke();
			
			foreignLine.Reset();
			nativeLine.Reset();
			
			UpdateInfoTablo();
		}
		
		RadioGroup group = (RadioGroup)findViewById(R.id.groupVariants);
		
		RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() 
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) 
			{
				SharedPreferences.Editor editor = settings.edit();
				
				// The stored value is the checked radio's position among the group's children.
				// That only matches the switch above while the radios are the group's children in
				// that order; for example, checking the second child stores 1.
				for (int i = 0; i < group.getChildCount(); i++) 
				{
					if(group.getChildAt(i).getId() == checkedId)
						editor.putInt("variant", i);
				}

				editor.commit();
			}
		};

		group.setOnCheckedChangeListener(listener);
		
		// Posted last, after every view, listener and background is in place.
		State.Post(Msg.Data.Ready);
	}
	
	public boolean isKaraokeMode()
	{
		// When checked, StartMusic plays the instrumental track rather than the song's own sound.
		return checkKaraoke.isChecked();
	}
	
	/**
	 * The radios are tested in order. The first two also set Global.DestinationLanguage, while the
	 * bilingual choice leaves it unchanged. With none checked, data[0] is returned without
	 * touching the language.
	 */
	public SongData getSong()
	{
		if(radioEng.isChecked()) //eng
		{
			Global.DestinationLanguage = Languages.En;
			return data[0];
		}
		if(radioFra.isChecked()) //fra
		{
			Global.DestinationLanguage = Languages.Fr;
			return data[1];
		}
		if(radioBil.isChecked()) //bil
		{
			return data[2];
		}
	
		return data[0];
	}
	
	@Override
	protected void onStart() 
	{
		// On a fresh start no karaoke line exists yet, so UpdateInfoTablo's catch absorbs the
		// failure and the panes stay empty.
		UpdateInfoTablo();
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO)
		mPlusClient.connect();
		super.onStart();
	}
	
	@Override
	protected void onStop() 
	{
		super.onStop();
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO)
		mPlusClient.disconnect();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		// The bitmaps are built only in onCreate, so they are released only with the activity;
		// after a stop and restart the background still shows.
		BitmapsWeel.Dispose();
	}
	

	/**
	 * The remaining time is duration minus position. For example, 180000 ms minus 45000 ms leaves
	 * 135000 ms for TimeHelper to format. Both lines then advance to the same position and their
	 * current rows are highlighted.
	 */
	public void Update()
	{
		txtLanguage.setText(Global.NativeLanguage.toString().toUpperCase());
		
		if(!Env.SoundManager.IsFinished())
		{
			// A paused player is resumed here, so each Update call also restarts playback.
			if(Env.SoundManager.IsPaused())
				Env.SoundManager.Resume();
				
			int millsFromStart = Env.SoundManager.GetPosition();
			int millsBeforStop = Env.SoundManager.GetDuration()-millsFromStart;
			String time = TimeHelper.MillisecondsToTime(millsBeforStop);
			chronometer.setText(time);
			
			nativeLine.Update(millsFromStart);
			foreignLine.Update(millsFromStart);
			
			UpdateScrolsColorAndState(scrolOroginalText, foreignLine, scrolOroginal);
			UpdateScrolsColorAndState(scrolTranslationText, nativeLine, scrolTranslation);
		}
	}
	
	/**
	 * Turns the current row white and scrolls so that the row before it sits at the top. This
	 * assumes equal row heights; for example, row 4 at 40 px each scrolls to 120.
	 */
	private void UpdateScrolsColorAndState(LinearLayout scrollContent
			, KaraokeLine line, final ScrollView scroll)
	{
		TextView text = (TextView)scrollContent.getChildAt(line.GetCurrentLine());
		
		text.setTextColor(Color.WHITE);
		
		
		scroll.smoothScrollTo(0, text.getMeasuredHeight()*(line.GetCurrentLine()-1));
	}
	
	public void Pause()
	{
	}
	
	/**
	 * Acts only once playback has finished. Both lines are reset and the panes rebuilt before the
	 * music restarts, and then one Update runs straight away.
	 */
	public void ReStart()
	{
		if(Env.SoundManager.IsFinished())
		{				
			nativeLine.Reset();
			foreignLine.Reset();
			
			UpdateInfoTablo();
			
			StartMusic();
			
			Update();
		}
	}
	
	public void Play()
	{
	}
	
	public void ToggleLanguages(boolean show)
	{
		ActivityHelper.ToggleVisibility(frameChouseLanguage, show);
	}
	
	public void StartMusic()
	{
		

		// Does nothing while a sound is already playing, so repeated calls don't restart the
		// track.
		if(!Env.SoundManager.IsPlaying())
		{
			// getSong is called first so that Global.DestinationLanguage is set before
			// UpdateKaraoke picks the karaoke resources.
			getSong();
			UpdateKaraoke();
			ActivateScreen();
			
			if(isKaraokeMode())
				Env.SoundManager.PlayResSound(R.raw.inst, this);
			else
				Env.SoundManager.PlayResSound(getSong().SongRes, this);

			// Keeps the screen on while this player runs, through the mediaPlayer that
			// PlayResSound has just started.
			Env.SoundManager.mediaPlayer.setScreenOnWhilePlaying(true);
		}
	}
	
	/**
	 * Shows the inverse of ShowChooseFrame: the main frame visible, the chooser and social frames
	 * hidden.
	 */
	private void ActivateScreen()
	{
		ActivityHelper.ToggleVisibility(mainFrame, true);
		ActivityHelper.ToggleVisibility(frameChouseVersion, false);
		ActivityHelper.ToggleVisibility(socialFrame, false);
	}
	
	public void ShowChooseFrame()
	{
		ActivityHelper.ToggleVisibility(mainFrame, false);
		ActivityHelper.ToggleVisibility(frameChouseVersion, true);
		ActivityHelper.ToggleVisibility(socialFrame, true);
	}
	
	BitmapsDataWeel BitmapsWeel;
	Handler BitmapsWeelhandler;
	
	private void UpdateInfoTablo()
	{
		
		try{
			UpdateScrolText(scrolOroginalText, foreignLine);			
			UpdateScrolText(scrolTranslationText, nativeLine);
		
			SongData song = getSong();
			
			// The translation pane is hidden when both languages are the same or when the song's
			// Artist field is "bil".
			if(Global.NativeLanguage == Global.DestinationLanguage || song.Artist.equals("bil"))
				scrolTranslationText.setVisibility(View.GONE);
			else
				scrolTranslationText.setVisibility(View.VISIBLE);
			
			
		}catch (Exception e) {}

	}
	
	private void UpdateScrolText(LinearLayout scrol, KaraokeLine line)
	{
		scrol.removeAllViews();
		
		KaraokeData.Row[] rows = line.GetKaraokeData().Rows;
		
		
		for (int i = 0; i < rows.length; i++) 
		{
			TextView text;
			if(line.GetCurrentLine() >= i)
			{
				text = CreateInfoTabloTextView(true);
			}
			else
				text = CreateInfoTabloTextView(false);
			
			text.setText(rows[i].Content);
			
			scrol.addView(text);
		}
	}
	
	private TextView CreateInfoTabloTextView(boolean useWhite)
	{
		TextView result = new TextView(this);
		
		// One line at a fixed size keeps every row the same height, which the scroll offset in
		// UpdateScrolsColorAndState depends on.
		result.setLines(1);
		result.setTextSize(17.5f);
		
		if(useWhite)
			result.setTextColor(Color.WHITE);
		
		return result;
	}
	
	/**
	 * Lays out the karaoke views and then builds both lines. In the bilingual case only the
	 * foreign line shows, with a 30 bottom margin. With equal languages only the native line
	 * shows, with a 30 margin. Otherwise both show, foreign at 0 and native at 60. Before FROYO,
	 * visibility is toggled instead and margins are left alone.
	 */
	public void UpdateKaraoke()
	{
		SongData song = getSong();
		
		if(song.Artist.equals("bil"))
		{
			if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.FROYO)
			{
				ActivityHelper.ToggleVisibility(nativeKaraoke, false);
			}
			else
			{
				// INVISIBLE keeps the view's layout space, unlike the pre-FROYO toggle above.
				nativeKaraoke.setVisibility(View.INVISIBLE);
				
				RelativeLayout.LayoutParams params 
					= (RelativeLayout.LayoutParams)foreignKaraoke.getLayoutParams();
			
				params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, 30);
				foreignKaraoke.setLayoutParams(params);
				
				foreignKaraoke.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.FROYO)
			{
				ActivityHelper.ToggleVisibility(foreignKaraoke
						, Global.NativeLanguage != Global.DestinationLanguage);
			}
			else
			{
				if(Global.NativeLanguage == Global.DestinationLanguage)
				{
					foreignKaraoke.setVisibility(View.INVISIBLE);
					
					RelativeLayout.LayoutParams params 
						= (RelativeLayout.LayoutParams)nativeKaraoke.getLayoutParams();
					params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, 30);
					nativeKaraoke.setLayoutParams(params);
					
					nativeKaraoke.setVisibility(View.VISIBLE);
				}
				else
				{
					foreignKaraoke.setVisibility(View.VISIBLE);
					
					RelativeLayout.LayoutParams params 
						= (RelativeLayout.LayoutParams)foreignKaraoke.getLayoutParams();
					params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, 0);
					foreignKaraoke.setLayoutParams(params);
					
					nativeKaraoke.setVisibility(View.VISIBLE);
					
					params = (RelativeLayout.LayoutParams)nativeKaraoke.getLayoutParams();
					params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, 60);
					nativeKaraoke.setLayoutParams(params);
				}
			}
		}
		int karRes;
		KaraokeData karData;
		
		// The native line is built from the native language's resource and the foreign line from
		// the destination language's. getSong runs again for each, which reapplies the destination
		// language from the radios.
		karRes = getSong().KaraokeDataStorage.getKaraokeDataString(Global.NativeLanguage); 
		karData = new KaraokeData(ResourcesHelper.GetStringResource(this
						, karRes), Global.NativeLanguage.toString());
		
		nativeLine = new KaraokeLine(karData
				, this, R.id.nativeKaraoke);
		
		karRes = getSong().KaraokeDataStorage.getKaraokeDataString(Global.DestinationLanguage);
		karData = new KaraokeData(ResourcesHelper.GetStringResource(this
					, karRes), Global.DestinationLanguage.toString());
		
		foreignLine = new KaraokeLine(karData
				, this, R.id.foreignKaraoke);
		
		// The panes are rebuilt from the new lines; before this point they would still show the
		// old rows.
		UpdateInfoTablo();
	}
	
	
	private void ChangeLanguage(Languages lang)
	{
		// Playback counts as stopped when it is paused or finished, and only a sound that was
		// playing is resumed at the end.
		boolean isPaused = Env.SoundManager.IsPaused() || Env.SoundManager.IsFinished();
		
		Env.SoundManager.Pause();
		
		Global.NativeLanguage = lang;
		// Lines and panes are rebuilt after the locale change, so the new native language's
		// resources are used.
		LanguagesHelper.SetLanguage(lang, this);
		
		UpdateKaraoke();
		
		foreignLine.Reset();
		nativeLine.Reset();
		
		UpdateInfoTablo();
		
		txtLanguage.setText(Global.NativeLanguage.toString().toUpperCase());
		
		if(!isPaused)
			Env.SoundManager.Resume();
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		// The +1 button is set up on each resume with request code 0, and only where mPlusClient
		// exists.
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO)
	      ((PlusOneButton) findViewById(R.id.plus_one_button)).initialize(
	        mPlusClient,
	        "https://market.android.com/details?id=andrei.brusentcov.greenpillow.anthem.canada",
	        0);
	}


	/**
	 * Required by the connection callback interfaces; connection events are ignored.
	 */
	@Override
	public void onConnectionFailed(ConnectionResult result) {
		
	}


	@Override
	public void onConnected() 
	{
		
	}


	@Override
	public void onDisconnected() {
		
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Returning false means no options menu is shown.
		return false;
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
    	boolean result = true; 
    	
		 // With no audioManager every key goes to the default handling. Otherwise volume up and
		 // down change the music stream, show the system volume UI and are consumed.
		 if (audioManager == null)
		 {
	            result = super.onKeyDown(keyCode, event);
		 }
	        else 
	        	switch (keyCode) 
	        	{
	            case KeyEvent.KEYCODE_VOLUME_UP:
	                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
	                break;
	            case KeyEvent.KEYCODE_VOLUME_DOWN:
	                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
	                break;
	            default:
	                result = super.onKeyDown(keyCode, event);
	        }
	        
	    	return result;
		}

    @Override
    public void onBackPressed()
    {
    	// When the language list is open, back closes it instead of leaving the screen.
    	if(frameChouseLanguage.getVisibility() == View.VISIBLE)
    		ToggleLanguages(false);
    	else 
    		super.onBackPressed();
    }
    
    /**
     * While true, losing window focus does not post the exit message.
     */
    boolean isInMenu = false;
    
    int currentSoundLevel = -1;
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) 
    {
    	super.onWindowFocusChanged(hasFocus);

    	// Losing focus posts Msg.Logic.Exit unless the activity is already finishing.
    	if(!hasFocus && !isFinishing() && !isInMenu)
    	{
    		State.Post(Msg.Logic.Exit);
    	}
    }
    
    /**
     * Rotates the background through the prepared bitmaps using the AutoDataWeel base. It keeps
     * its own reference to the array so that Dispose can recycle each one.
     */
    private static class BitmapsDataWeel extends AutoDataWeel<Bitmap, MainActivity>
    {
		public BitmapsDataWeel(Bitmap[] data, MainActivity activity, int delay) 
		{
			super(data, delay, activity);
			bitmaps = data;
		}

		final Bitmap[] bitmaps;
		
		@SuppressWarnings("deprecation")
		@Override
		protected void Update(Bitmap dataItem) 
		{	
			// Missing and recycled bitmaps are skipped. Dispose recycles them when the activity is
			// destroyed.
			if(dataItem != null && !dataItem.isRecycled())
			{
				BitmapDrawable drw = new BitmapDrawable(a.getResources(), dataItem);
				
					a.globalFrame.setBackgroundDrawable(drw);
			}
		}

		@SuppressWarnings("deprecation")
		public void Dispose()
		{
			// The background is cleared before the bitmaps are recycled, so the frame never draws
			// a recycled bitmap.
			a.globalFrame.setBackgroundDrawable(null);
			
			for (Bitmap bmp : bitmaps)
				if(bmp != null)
					bmp.recycle();
		}
    }
}
