/*
 * Runs SplashActivity's permission flow under Robolectric. Denial with a rationale shows a dialog
 * naming GET_ACCOUNTS: its positive button asks again, while its negative button or a second
 * denial finishes with the DOWN_REFUSED toast. Denial without a rationale finishes with
 * DOWN_REFUSED_FOREVER. Granting starts DGJQ, whose start-up installs CrashHandler and reports a
 * successful SDK init.
 */
package org.Cocos2d.DGJQ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.quanovan.sdk.common.CrashHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AppStartTest extends GameTestCase {

	private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
	private static final int DENIED = PackageManager.PERMISSION_DENIED;

	private SplashActivity splash;

	/** The splash asks for its permissions and the player denies them all. */
	private PermissionsRequest denyAll(boolean rationale) {
		// setup runs the splash through create, start and resume, by which time it has asked for
		// its permissions.
		splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
		for (String permission : asked.requestedPermissions) {
			// The rationale flag is set for each permission before the result is delivered, so
			// that the splash's rationale check sees it.
			shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(permission, rationale);
		}
		// One DENIED is given for each requested permission; the splash asks for three.
		splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] { DENIED, DENIED, DENIED });
		return asked;
	}

	private AlertDialog rationaleDialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().contains(android.Manifest.permission.GET_ACCOUNTS));
		return dialog;
	}

	@Test
	public void rationaleDialogOkAsksAgainAndGrantedStartsTheGame() {
		PermissionsRequest first = denyAll(true);
		rationaleDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		PermissionsRequest again = shadowOf(splash).getLastRequestedPermission();
		// The check is by reference, so a new request object proves the splash asked a second
		// time.
		assertTrue(again != first);
		splash.onRequestPermissionsResult(again.requestCode, again.requestedPermissions, new int[] { GRANTED, GRANTED, GRANTED });
		idle();
		// started drains the started intents and returns the last named activity.
		assertEquals(DGJQ.class.getName(), started(splash));
	}

	@Test
	public void rationaleDialogNoOrASecondDenialFinishes() {
		denyAll(true);
		rationaleDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(splash.DOWN_REFUSED, ShadowToast.getTextOfLatestToast());
		assertTrue(splash.isFinishing());

		// denyAll builds a fresh splash, so this second round does not depend on the first.
		denyAll(true);
		rationaleDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		PermissionsRequest again = shadowOf(splash).getLastRequestedPermission();
		// The second denial finishes the splash without showing another dialog.
		splash.onRequestPermissionsResult(again.requestCode, again.requestedPermissions, new int[] { DENIED, DENIED, DENIED });
		assertEquals(splash.DOWN_REFUSED, ShadowToast.getTextOfLatestToast());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void permissionsDeniedForGoodFinish() {
		denyAll(false);
		assertEquals(splash.DOWN_REFUSED_FOREVER, ShadowToast.getTextOfLatestToast());
		assertTrue(splash.isFinishing());
		// A permanent denial starts no activity at all.
		assertNull(started(splash));
	}

	@Test
	public void launcherStartsSplashThenGameWhosSdkInitReachesTheGame() {
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		// The splash is built with the launcher intent, as a tap on the app icon would.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
		// The permissions are granted in the application as well as reported GRANTED, so later
		// permission checks in DGJQ find them held.
		shadowOf(app()).grantPermissions(asked.requestedPermissions);
		splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
				new int[] { GRANTED, GRANTED, GRANTED });
		idle();

		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(DGJQ.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		Robolectric.buildActivity(DGJQ.class, next).setup();
		// DGJQ's start-up has replaced the default uncaught-exception handler with CrashHandler.
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
		assertTrue(gameMessages().contains("baidu init true"));
	}
}
