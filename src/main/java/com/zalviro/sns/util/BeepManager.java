/*
 * Gives scan feedback as a short beep from the raw beep resource plus a 200 ms vibration. The
 * constructor calls updateSettings, which keeps the beep only when the ringer is in normal mode
 * and then builds one prepared MediaPlayer on the music stream. playBeepAndVibrate replays that
 * player and vibrates. The completion listener rewinds the player, the error listener rebuilds it,
 * and close releases it. These share the player field under the instance lock.
 */
package com.zalviro.sns.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;

import com.zalviro.sns.R;

import java.io.Closeable;
import java.io.IOException;

/**
 * 扫描提示声音和震动
 */

public class BeepManager implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, Closeable {
  
	private static final String TAG = BeepManager.class.getSimpleName();
	private static final long VIBRATE_DURATION = 200L;

  private final Activity activity;
  private MediaPlayer mediaPlayer = null;
  private boolean playBeep;
  private boolean vibrate;

  public BeepManager(Activity activity) {
    this.activity = activity;
    this.mediaPlayer = null;
    updateSettings();
  }

  /**
   * playBeep is reset to true and then cleared unless the ringer mode is normal, so silent or
   * vibrate-only phones get vibration alone; vibrate is always true.
   */
  private synchronized void updateSettings() {
    PreferenceManager.getDefaultSharedPreferences(activity);
    //声音提示的模式
    playBeep = true;
    if (playBeep) {
      AudioManager audioService = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
      if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
        // audio settings controlled by audioService
        playBeep = false;
      }
    }
    //震动提示模式
    vibrate = true;
    // The player is built only while none exists, so a rebuild after onError reuses this path;
    // buildMediaPlayer may return null.
    if (playBeep && mediaPlayer == null) {
      activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
      // mediaPlayer语音播放
      mediaPlayer = buildMediaPlayer(activity);
    }
  }

  public final synchronized void playBeepAndVibrate() {
    // The null check covers a failed resource load, which leaves the beep silent while vibration
    // still runs.
    if (playBeep && mediaPlayer != null) {
      mediaPlayer.start();
    }
    if (vibrate) {
      Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
      vibrator.vibrate(VIBRATE_DURATION);
    }
  }

  private MediaPlayer buildMediaPlayer(Context activity) {
    MediaPlayer mediaPlayer = new MediaPlayer();
    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    mediaPlayer.setOnCompletionListener(this);
    mediaPlayer.setOnErrorListener(this);
    try {
      // 声音文件位置
      AssetFileDescriptor file = activity.getResources().openRawResourceFd(R.raw.beep);
      try {
        mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
      } finally {
        // The descriptor can be closed once setDataSource has taken it, and the finally closes it
        // even when setDataSource throws.
        file.close();
      }
      //设定音量及读取方式
      mediaPlayer.setVolume(0.10f, 0.10f);
      // The synchronous prepare makes the player ready before playBeepAndVibrate first calls
      // start.
      mediaPlayer.prepare();
      return mediaPlayer;
    } catch (IOException ioe) {
      Log.w(TAG, ioe);
      // On failure the half-built player is released and null is returned.
      mediaPlayer.release();
      return null;
    }
  }
  
  @Override
  public void onCompletion(MediaPlayer mp) {
    // When the beep has finished playing, rewind to queue up another one.
	mp.seekTo(0);
  }
  
  @Override
  public synchronized boolean onError(MediaPlayer mp, int what, int extra) {
    // A dead media server finishes the activity; any other error discards the player and rebuilds
    // it through updateSettings.
    if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
      // we are finished, so finish the activity
      activity.finish();
    } else {
      // possibly media player error, so release and recreate
      mp.release();
      mediaPlayer = null;
      updateSettings();
    }
    // Returning true marks the error as handled, so the player does not also invoke the completion
    // listener.
    return true;
  }

  @Override
  public synchronized void close() {
    // Releasing and nulling the player makes a repeat close do nothing.
    if (mediaPlayer != null) {
      mediaPlayer.release();
      mediaPlayer = null;
    }
  }
  
}
