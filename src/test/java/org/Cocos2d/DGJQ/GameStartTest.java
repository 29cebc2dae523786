/*
 * Checks DGJQ's start-up work under Robolectric. The hot-update library and files are kept or
 * cleared according to files/version.abc, and the language is set to Chinese. It also checks
 * restart, the device and app info the native side asks for, and the URL and market view intents.
 * Files are prepared in the app's files directory before startGame, and load results are read from
 * the "loadLibrary" log tag.
 */
package org.Cocos2d.DGJQ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.quanovan.sdk.SdkData;
import com.quanovan.sdk.common.LanguageSettingUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class GameStartTest extends GameTestCase {

	private File file(String name) {
		return new File(app().getFilesDir(), name);
	}

	private void write(String name, String text) throws Exception {
		// The parent directories are created so that nested names such as "Update/res/map.png" can
		// be written.
		file(name).getParentFile().mkdirs();
		Files.write(file(name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	private boolean logged(String tag, String message) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			// Only an exact message under the tag counts.
			if (item.msg.equals(message)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void hotUpdateLibraryIsRenamedAndLoaded() throws Exception {
		write("version.abc", "1.0.0.0");
		file("Update/lib").mkdirs();
		// The real library from java.library.path is copied, so the library load done at start-up
		// has a file it can open.
		Files.copy(Paths.get(System.getProperty("java.library.path"), "libcocos2dcpp.so"),
				file("Update/lib/libcocos2dcpp.so").toPath(), StandardCopyOption.REPLACE_EXISTING);
		startGame();
		assertFalse(file("Update/lib/libcocos2dcpp.so").exists());
		assertTrue(file("Update/lib/libnew.so").exists());
		assertTrue(logged("loadLibrary", "libnew.so"));
		assertTrue(gameMessages().contains("baidu init true"));
	}

	@Test
	public void newerAppVersionClearsTheUpdates() throws Exception {
		write("version.abc", "0.9.0.0");
		write("Update/res/map.png", "old");
		startGame();
		assertFalse(file("Update").exists());
		assertEquals("1.0.0.0", new String(Files.readAllBytes(file("version.abc").toPath()), StandardCharsets.UTF_8));
		assertTrue(logged("loadLibrary", "libcocos2dcpp.so"));
	}

	@Test
	public void languageIsSetToChinese() {
		startGame();
		// Chinese is applied to the activity's resources and also stored in the game preferences.
		assertEquals("zh", game.getResources().getConfiguration().getLocales().get(0).getLanguage());
		assertEquals("zh", app().getSharedPreferences(SdkData.SHARE_GAME_PREFERENCE, 0)
				.getString(LanguageSettingUtil.KEY_LANGUAGE, null));
	}

	@Test
	public void restartRelaunchesTheApp() {
		startGame();
		game.RestartGame();
		idle();
		Intent next = shadowOf(game).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
		// The flag is tested by bit mask because other intent flags may be set as well.
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void deviceAndAppInfoForTheGame() throws Exception {
		// READ_PHONE_STATE is granted before start, and the device id is set on the telephony
		// shadow, so GetDeviceId can read it.
		shadowOf(app()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		TelephonyManager phone = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setDeviceId("359881030314356");
		startGame();
		// The platform number 7 and the child channel "1" are checked both through the getters and
		// on SdkData.
		assertEquals(7, game.GetPlatformNum());
		assertEquals(7, SdkData.platform);
		assertEquals("1", game.GetChildChannelId());
		assertEquals("1", SdkData.Child_Channel);
		// GetAppVersion gives three parts, "1.0.0", while version.abc holds four.
		assertEquals("1.0.0", game.GetAppVersion());
		assertEquals(app().getFilesDir().getAbsolutePath(), game.GetAbsolutePath());
		assertEquals("359881030314356", game.GetDeviceId());
		assertEquals(Build.MODEL, game.GetDeviceMode());
		assertEquals(game, AbstractTzdbActivity.GetInstance());
		ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals("WIFI", game.GetAPNType());
		shadowOf(connectivity).setActiveNetworkInfo(null);
		// With no active network, the string "null" is returned rather than a null value.
		assertEquals("null", game.GetAPNType());
		assertTrue(game.getLocalMacAddress() != null);
		// These calls are only checked not to throw.
		game.getLocalIpAddress();
		game.GetAndroidId();
	}

	@Test
	public void urlAndMarketOpenViewIntents() {
		startGame();
		game.OpenURL("https://example.com/news");
		assertEquals("https://example.com/news", shadowOf(game).getNextStartedActivity().getDataString());
		game.MoveToMarket();
		Intent market = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		// MoveToMarket opens the market details page for the app's package.
		assertEquals("market://details?id=com.quanovan.dgjq.baidu", market.getDataString());
	}
}
