/*
 * Each view owns one MediaPlayer. setVideo loads the asset and prepares it synchronously, and
 * playback starts only in surfaceCreated, so setVideo must run before the view's surface is
 * created. With soundOn false, both channels play at volume 0. When the video ends, the player is
 * released first and the listener is told afterwards.
 */
package org.Cocos2d.DGJQ;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Plays one video from the assets on its own surface, with sound or muted, and tells its listener
 * when the video has played to its end.
 */
public class VideoView extends SurfaceView implements SurfaceHolder.Callback, MediaPlayer.OnCompletionListener {

	public interface OnFinishListener {
		void onVideoFinish();
	}

	private final MediaPlayer mPlayer = new MediaPlayer();
	private OnFinishListener mListener;

	public VideoView(Context context) {
		this(context, true);
	}

	public VideoView(Context context, boolean soundOn) {
		super(context);
		// 1f plays at full volume and 0f mutes; the same value is applied to the left and right
		// channels.
		float volume = soundOn ? 1f : 0f;
		mPlayer.setVolume(volume, volume);
		mPlayer.setOnCompletionListener(this);
		getHolder().addCallback(this);
	}

	public void setOnFinishListener(OnFinishListener listener) {
		mListener = listener;
	}

	public void setVideo(AssetFileDescriptor afd) throws IOException {
		// The offset and length pick out the asset's bytes inside the packed APK file; prepare
		// blocks until the player is ready.
		mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
		mPlayer.prepare();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The display is attached before start so that frames are drawn on this view's surface.
		mPlayer.setDisplay(holder);
		mPlayer.start();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		Log.i("VideoView", "video completed");
		// A released MediaPlayer cannot be used again, so this view plays no further video once
		// this one ends.
		mPlayer.release();
		if (mListener != null) {
			mListener.onVideoFinish();
		}
	}
}
