/*
 * Checks that a video played over the game or the splash screen takes its volume from the sound
 * setting, removes itself when it ends and reports the end. It also checks that a notification
 * scheduled through PushService appears only after a delay, opens the game when tapped, and is
 * removed or stopped by cleanAllNotification. The @Before step gives every media source a 1000 ms
 * length and records each created player's shadow in order, so players.get(0) is the first player
 * the code made. Video tests move the main looper forward in simulated time, while notification
 * tests wait on the real clock with a deadline.
 */
package org.Cocos2d.DGJQ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import com.quanovan.sdk.SdkData;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class MediaAndNotificationTest extends GameTestCase {

	/**
	 * Filled by the create listener in creation order; JUnit builds a new test instance per test,
	 * so each test starts with an empty list.
	 */
	private final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();

	@Before
	public void videosLastOneSecond() {
		// The MediaInfo arguments are a 1000 ms duration and a 0 ms preparation delay, so a
		// prepared video finishes 1000 ms after it starts.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// The listener is static, so it is set again before every test to point at this instance's
		// list.
		ShadowMediaPlayer.setCreateListener((MediaPlayer player, ShadowMediaPlayer shadow) -> players.add(shadow));
	}

	/**
	 * Looks only at direct children of the group and returns the first VideoView, or null if there
	 * is none; a null result is how a test sees that the video was removed.
	 */
	private static VideoView findVideo(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof VideoView) {
				return (VideoView) child;
			}
		}
		return null;
	}

	/** The view's surface comes up and the video plays to its end. */
	private static void playToTheEnd(VideoView video) {
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(video).getFakeSurfaceHolder();
		// Iterates over a copy, so a callback that registers or removes callbacks during
		// surfaceCreated cannot break the loop with a ConcurrentModificationException.
		for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
			callback.surfaceCreated(holder);
		}
		// 1100 ms is 100 ms past the 1000 ms duration set in videosLastOneSecond, so the
		// completion callback has run when this returns.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
	}

	@Test
	public void gameVideoPlaysOverTheGameThenTellsTheGame() {
		startGame();
		// Static entry point, so the game activity must already be running.
		AbstractTzdbActivity.PlayVideo("intro.mp4");
		idle();
		ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
		VideoView video = findVideo(decor);
		// With the sound setting untouched, the first player is expected at full volume, 1f.
		assertEquals(1f, players.get(0).getLeftVolume(), 0f);
		playToTheEnd(video);
		// Null means the view is gone from the decor view after completion.
		assertEquals(null, findVideo(decor));
		assertTrue(gameMessages().contains("VideoFinished"));
	}

	@Test
	public void splashVideoFollowsTheSoundSettingThenStartsTheGame() {
		// Written before the splash activity is built, so the activity reads sound as off when it
		// sets the volume.
		SdkData.setKakaoPreferencedData(app(), SdkData.SHARE_PREFERENCE_SOUND_ON, false);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		splash.PlayVideo("intro.mp4");
		idle();
		assertEquals(0f, players.get(0).getLeftVolume(), 0f);
		playToTheEnd(findVideo((ViewGroup) splash.getWindow().getDecorView()));
		assertEquals(DGJQ.class.getName(), started(splash));
		assertTrue(splash.isFinishing());
	}

	private NotificationManager notifications() {
		return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** Android runs the service that addNotification started. */
	private void runPushService() {
		// Takes the Intent that addNotification queued; each call consumes one queued start, so
		// this runs once per addNotification.
		Intent request = shadowOf(app()).getNextStartedService();
		Robolectric.buildService(PushService.class, request).create().startCommand(0, 1);
	}

	/**
	 * Polls every 20 ms until at least one notification is shown or millis pass, then returns
	 * whatever is shown, possibly an empty list.
	 */
	private List<Notification> shownWithin(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (shadowOf(notifications()).getAllNotifications().isEmpty() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		return shadowOf(notifications()).getAllNotifications();
	}

	@Test
	public void notificationShowsAfterItsDelayAndOpensTheGame() throws Exception {
		startGame();
		PushService.addNotification(3, 300, "ticker", "Energy full", "Come back and play");
		runPushService();
		// Right after the service runs, nothing is shown yet, which shows that display waits for
		// the delay.
		assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
		Notification shown = shownWithin(3000).get(0);
		assertEquals("Energy full", shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Come back and play", shown.extras.getString(Notification.EXTRA_TEXT));
		// getSavedIntent returns the Intent wrapped in the tap PendingIntent, so its component is
		// the activity a tap opens.
		Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals(DGJQ.class.getName(), tap.getComponent().getClassName());

		// cleanAllNotification also clears notifications that are already shown.
		PushService.cleanAllNotification();
		assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
	}

	@Test
	public void serviceRestartedWithNoRequestStaysUp() {
		PushService service = Robolectric.buildService(PushService.class).create().get();
		// A null intent with START_FLAG_RETRY is the shape of a restart by the system; the service
		// must still answer START_STICKY.
		assertEquals(Service.START_STICKY, service.onStartCommand(null, Service.START_FLAG_RETRY, 2));
	}

	@Test
	public void cleanAllCancelsPendingNotifications() throws Exception {
		startGame();
		PushService.addNotification(4, 200, "ticker", "Later", "text");
		runPushService();
		PushService.cleanAllNotification();
		// Cancelled before its delay runs out, the notification must not appear within a 600 ms
		// window.
		assertTrue(shownWithin(600).isEmpty());
	}
}
