/*
 * Wraps one MediaPlayer on the music stream that plays raw app resources by id, and keeps its own
 * finished and paused flags beside the player's state. PlayResSound resets, loads and prepares
 * synchronously, then starts; natural completion sets finished and posts Msg.Data.SoundFinished to
 * the state machine. Pause, GetPosition and Stop rely on IsPlaying, which needs both flags clear
 * and the player running. Dispose stops and then releases the player, so the instance cannot be
 * used afterwards.
 */
package andrei.brusentcov.common;

import andrei.brusentcov.env.Env;
import andrei.brusentcov.fsm.Msg;
import andrei.brusentcov.fsm.State;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

public class SoundManager implements IDisposable {
	/**
	 * Set by completion and by Stop, and cleared only when a new sound starts.
	 */
	private boolean isFinished =false;

	private boolean isPaused =false;
	/**
	 * Cached when a sound is loaded; stays 0 until one is prepared.
	 */
	private int duration = 0;

	
	public final MediaPlayer mediaPlayer;

	
	public SoundManager() {
		Env.Logger.i("Создание mediaPlayer");

		mediaPlayer = new MediaPlayer();

		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				isFinished=true;
				State.Post(Msg.Data.SoundFinished);
			}
		});
	}

	public void PlayResSound(int res, Activity context) {

		try {
			Env.Logger.i("Пытаемся проиграть звук:" + res);
			// Reset first so setDataSource is accepted whatever state the previous sound left the
			// player in.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(context,
					Uri.parse("android.resource://" + context.getPackageName()
							+ "/raw/" + res));
			mediaPlayer.prepare();
			
			isFinished=false;
			isPaused=false;
			
			duration=mediaPlayer.getDuration();
		
		
			mediaPlayer.start();
		} catch (Throwable e) {
			Env.Logger.e(e.toString());
		}

	}

	
	public int GetDuration(){
		return duration;
	}
	
	public int GetPosition() {
		Env.Logger.i("Запрошена позиция текущей мелодии mediaPlayer");
		if (IsPlaying()) {
			return mediaPlayer.getCurrentPosition();
		} else {
			Env.Logger.i("mediaPlayer не запущен");
			return 0;
		}
	}

	public void Pause() {
		Env.Logger.i("Запрошена приостановка mediaPlayer");
		if (IsPlaying()) {

			Env.Logger.i("Приостанавливаем mediaPlayer");
			mediaPlayer.pause();
			isPaused=true;
		} else {
			Env.Logger.i("mediaPlayer не запущен");
		}

	}

	public void Resume() {
		Env.Logger.i("попытка перезапуска mediaPlayer");
		// Needs the position to be past 1 ms, so a player still at its start is not started;
		// isPaused itself is not checked.
		if (mediaPlayer.getCurrentPosition()>1) {
			Env.Logger.i("Перезапуск mediaPlayer");
			isPaused=false;
			mediaPlayer.start();
		} else {
			Env.Logger.i("Невозможно перезапустить mediaPlayer");
		}

	}

	public void Stop() {
		Env.Logger.i("Запрошена остановка mediaPlayer");
		// A paused sound is stopped too, so it cannot be resumed afterwards.
		if (IsPlaying() || isPaused) {

			Env.Logger.i("Останавливаем mediaPlayer");
			mediaPlayer.reset();

			isPaused=false;
			isFinished = true;
		} else {
			Env.Logger.i("mediaPlayer не запущен");
		}

	}

	public boolean IsPlaying (){
		return !isFinished &&!isPaused&& mediaPlayer.isPlaying();

	}
	
	public boolean  IsFinished(){
		return isFinished;
	}
	
	public boolean IsPaused(){
		return isPaused;
	}
	
	@Override
	public void Dispose() {
		Env.Logger.i("Освобождаем ресурсы SoundManager");
		Stop();

		mediaPlayer.release();

	}

}
