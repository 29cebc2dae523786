package org.Cocos2d.DGJQ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.quanovan.sdk.common.CrashHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

public class AppStartTest extends GameTestCase {

	private static final int GRANTED = PackageManager.PERMISSION_GRANTED;

	@Test
	public void launcherStartsSplashThenGameWhosSdkInitReachesTheGame() {
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
		shadowOf(app()).grantPermissions(asked.requestedPermissions);
		splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
				new int[] { GRANTED, GRANTED, GRANTED });
		idle();

		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(DGJQ.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		Robolectric.buildActivity(DGJQ.class, next).setup();
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
		assertTrue(gameMessages().contains("baidu init true"));
	}
}
