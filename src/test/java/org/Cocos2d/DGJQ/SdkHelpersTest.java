/*
 * Unit checks of the helper classes around the SDKs, mostly with no running game. They cover the
 * activity handler's kept SDK and account, developer mode stored in preferences, and a tester
 * check posted over HTTP to a local server. They also cover version files and comparison, removal
 * of update folders, text and JSON helpers, enum lookups, preference defaults and parsing of
 * account data. The HTTP check blocks on queues with ten-second timeouts.
 */
package org.Cocos2d.DGJQ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.quanovan.sdk.CommonSdkActivityInterface;
import com.quanovan.sdk.QKCommonSdkActivityHandler;
import com.quanovan.sdk.QKGameSdk;
import com.quanovan.sdk.SdkData;
import com.quanovan.sdk.baidu.BaiduGameAccount;
import com.quanovan.sdk.common.JniTool;
import com.quanovan.sdk.common.MOBIToolKit;
import com.quanovan.sdk.common.MobiMessage;
import com.quanovan.sdk.igaw.IgawStatisticEnum;
import com.quanovan.sdk.util.AndroidTool;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

public class SdkHelpersTest extends GameTestCase {

	@Test
	@SuppressWarnings("unchecked")
	public void qkHandlerKeepsItsSdkAndAccountAndDevelopModeIsStored() {
		startGame();
		QKGameSdk sdk = new QKGameSdk(game);
		// A second call with a new QKGameSdk returns the same handler, which still holds the first
		// SDK, so the handler is created once and kept.
		CommonSdkActivityInterface<QKGameSdk, BaiduGameAccount> handler = QKCommonSdkActivityHandler.initializeSdkHandler(game, sdk);
		assertSame(handler, QKCommonSdkActivityHandler.initializeSdkHandler(game, new QKGameSdk(game)));
		assertSame(sdk, handler.getSdk());
		BaiduGameAccount first = new BaiduGameAccount("1", "t1");
		// loginSuccess stores the account object, and switchSuccess replaces it with the second
		// one.
		handler.loginSuccess("1", null, null, first);
		assertSame(first, handler.getCurrentUserObj());
		BaiduGameAccount second = new BaiduGameAccount("2", "t2");
		handler.switchSuccess("2", null, null, second);
		assertSame(second, handler.getCurrentUserObj());

		// Developer mode goes into the shared preferences under "istestmode", which reads false
		// until setKaDevelopMode(true) writes it.
		assertFalse(SdkData.getKakaoSharedPreferenceData(game, "istestmode", false));
		sdk.setKaDevelopMode(true);
		assertTrue(SdkData.getKakaoSharedPreferenceData(game, "istestmode", false));
	}

	@Test
	public void testerCheckPostsKeyAndAdidAndHandsOnTheState() throws Exception {
		// Capacity is one, so a second request would make add throw inside the server handler.
		BlockingQueue<String> bodies = new ArrayBlockingQueue<String>(1);
		// Port 0 lets the system pick a free port, which is read back with getAddress().getPort()
		// to build the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/tester", exchange -> {
			bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			// Answers a JSON array holding one object with result "1" and state 2, the values
			// asserted on the MobiMessage below.
			byte[] answer = "[{\"result\":\"1\",\"state\":2}]".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		server.start();
		try {
			BlockingQueue<MobiMessage> answers = new ArrayBlockingQueue<MobiMessage>(1);
			MOBIToolKit.checkTester("http://127.0.0.1:" + server.getAddress().getPort() + "/tester", "ad-42",
					new MOBIToolKit.MobiCheckTesterListener() {
						@Override
						public void onResult(MobiMessage msg) {
							answers.add(msg);
						}

						// Errors are ignored, so a failed check leaves answers empty; poll then
						// returns null after ten seconds.
						@Override
						public void onError(Exception e) {
						}
					});
			String body = bodies.poll(10, TimeUnit.SECONDS);
			assertTrue(body.contains("key=YOUR_API_KEY"));
			assertTrue(body.contains("adid=ad-42"));
			MobiMessage answer = answers.poll(10, TimeUnit.SECONDS);
			assertTrue(answer.isResult());
			assertEquals(2, answer.getState());
		} finally {
			// Stops at once with no grace period, in the finally block, so a failed assertion does
			// not leave the port bound.
			server.stop(0);
		}
	}

	@Test
	public void versionsCompareByNumberAndUpdatesAreCleared() throws Exception {
		File version = new File(app().getFilesDir(), "version.abc");
		Files.write(version.toPath(), new byte[0]);
		AndroidTool tool = AndroidTool.getInstance(startGame());
		assertEquals("1.0.0.0", new String(Files.readAllBytes(version.toPath()), StandardCharsets.UTF_8));
		// Parts compare as numbers: 10 is greater than 9, so 1.10.0 is newer even though "1.10"
		// sorts before "1.9" as text.
		assertEquals(1, tool.VerCmp("1.10.0", "1.9.9"));
		assertEquals(-1, tool.VerCmp("1.0.0.0", "1.0.1.0"));
		assertEquals(0, tool.VerCmp("2.0", "2.0.0.7"));

		// A nested folder with a file in it shows that cleanUpdate removes a whole non-empty
		// Update tree.
		File update = new File(game.getFilesDir(), "Update/lib/deep");
		update.mkdirs();
		Files.write(new File(update, "a.so").toPath(), new byte[] { 1 });
		Files.write(version.toPath(), new byte[0]);
		tool.cleanUpdate();
		assertFalse(new File(game.getFilesDir(), "Update").exists());
		// deletefile returns true when the file was removed.
		assertTrue(tool.deletefile(version.getPath()));
		assertFalse(version.exists());
	}

	@Test
	public void textHelpersAndLookups() {
		assertTrue(AndroidTool.isAnyEmpty("a", "", "c"));
		assertTrue(AndroidTool.isAnyEmpty("a", null));
		assertFalse(AndroidTool.isAnyEmpty("a", "b"));
		// With no arguments there is nothing empty, so the result is false.
		assertFalse(AndroidTool.isAnyEmpty());

		JniTool.GameJson json = new JniTool.GameJson();
		// appendBegin, appendNext and appendEnd write the brace, comma and closing brace; append
		// quotes a String value and writes an int unquoted.
		json.appendBegin();
		json.append("id", "7");
		json.appendNext();
		json.append("lv", 3);
		json.appendEnd();
		assertEquals("{\"id\":\"7\",\"lv\":3}", json.toString());

		// Lookup is by number; 0 matches no command and gives null.
		assertEquals(Command.Exit, Command.getCommandByValue(6));
		assertEquals("pay", Command.getCommandByValue(5).toString());
		assertNull(Command.getCommandByValue(0));
		assertEquals(IgawStatisticEnum.Buy, IgawStatisticEnum.getType("BUY"));
		assertNull(IgawStatisticEnum.getType("sale"));
	}

	@Test
	public void preferencesDefaultAsTheCallerSays() {
		// The two-argument read defaults the music key to true; the three-argument read uses the
		// caller's default until a value is stored.
		assertTrue(SdkData.getKakaoSharedPreferenceData(app(), SdkData.SHARE_PREFERENCE_MUSIC_ON));
		assertFalse(SdkData.getKakaoSharedPreferenceData(app(), SdkData.SHARE_PREFERENCE_MUSIC_ON, false));
		SdkData.setKakaoPreferencedData(app(), SdkData.SHARE_PREFERENCE_MUSIC_ON, false);
		assertFalse(SdkData.getKakaoSharedPreferenceData(app(), SdkData.SHARE_PREFERENCE_MUSIC_ON));
	}

	@Test
	public void accountLoginTextAndRoleParsing() {
		BaiduGameAccount account = new BaiduGameAccount("42", "abc");
		assertEquals("abc___42", account.getLoginSendJson());
		account.setRoleData("{\"zoneName\":\"S2\",\"zoneId\":\"2\",\"roleLevel\":5,\"roleName\":\"Mage\",\"roleId\":\"r1\"}");
		assertEquals("42", account.getAccountId());
		assertEquals("Mage", account.getRoleName());
		// This JSON updates the account id through the key "acountId" as spelled and sets
		// zoneName; zoneId is absent, so it keeps "2" from the role data.
		account.setLoginSuccessData("{\"acountId\":\"43\",\"zoneName\":\"S3\"}");
		assertEquals("43", account.getAccountId());
		assertEquals("S3", account.getZoneName());
		assertEquals("2", account.getZoneId());
	}
}
