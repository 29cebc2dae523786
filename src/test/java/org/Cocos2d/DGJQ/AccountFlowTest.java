/*
 * Drives DGJQ's native-facing account methods under Robolectric and checks three things: what
 * reached BDGameSDK, the toasts shown, and the "baidu ..." lines that gameMessages reads back.
 * Each test starts the game afresh, after GameTestCase has cleared the handler singletons.
 * BDGameSDK.answerNext sets how the next named SDK call answers, which lets the cancel and failure
 * paths be reached.
 */
package org.Cocos2d.DGJQ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;

import com.baidu.gamesdk.BDGameSDK;
import com.quanovan.sdk.baidu.BaiduCommonSdkActivityHandler;
import com.quanovan.sdk.baidu.BaiduGameAccount;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class AccountFlowTest extends GameTestCase {

	/**
	 * No other field contains "12", so replacing "12" with "13" changes only roleLevel.
	 */
	private static final String ROLE = "{\"acountId\":\"a1\",\"zoneName\":\"S1\",\"zoneId\":\"1\","
			+ "\"roleLevel\":12,\"roleName\":\"Hero\",\"roleId\":\"r9\"}";

	/**
	 * Returns the account held by the handler for game; it stays null until a login succeeds.
	 */
	private BaiduGameAccount current() {
		return BaiduCommonSdkActivityHandler.initializeSdkHandler(game).getCurrentUserObj();
	}

	private void login() {
		game.Login();
		// Runs the main-looper work posted by the login so that its answer reaches the game before
		// the checks.
		idle();
	}

	@Test
	public void failedSdkInitTellsTheGameFalse() {
		// Init answers RESULT_FAIL, so starting the game sends "baidu init false".
		BDGameSDK.answerNext("init", BDGameSDK.RESULT_FAIL, "no network");
		startGame();
		assertTrue(gameMessages().contains("baidu init false"));
	}

	@Test
	public void loginSendsTokenAndUidAndKeepsTheAccount() {
		startGame();
		login();
		String uid = BDGameSDK.getLoginUid();
		// The line has the form "baidu login <token>___<uid>": the token comes first, then three
		// underscores.
		assertEquals("baidu login " + BDGameSDK.getLoginAccessToken() + "___" + uid, lastGameMessage());
		assertEquals(uid, current().getAccountId());
	}

	@Test
	public void cancelledOrFailedLoginShowsAToast() {
		startGame();
		BDGameSDK.answerNext("login", BDGameSDK.RESULT_CANCEL, "cancel");
		login();
		assertEquals("You cancelled the login process.", ShadowToast.getTextOfLatestToast());
		BDGameSDK.answerNext("login", BDGameSDK.RESULT_FAIL, "account locked");
		login();
		assertEquals("account locked", ShadowToast.getTextOfLatestToast());
		// Neither the cancelled nor the failed login stores an account.
		assertNull(current());
	}

	@Test
	public void accountSwitchReachesTheGameThroughTheUiThread() {
		startGame();
		login();
		BDGameSDK.switchAccount();
		String uid = BDGameSDK.getLoginUid();
		// No idle is called here; lastGameMessage idles through gameMessages, so the switch posted
		// to the UI thread has already run.
		assertEquals("baidu switch " + BDGameSDK.getLoginAccessToken() + "___" + uid, lastGameMessage());
		assertEquals(uid, current().getAccountId());
	}

	@Test
	public void roleDataIsStoredSubmittedAndTheFloatViewShown() {
		startGame();
		login();
		game.LoginSuccess(ROLE);
		idle();
		// LoginSuccess takes the account id from the JSON's acountId, "a1", in place of the uid,
		// submits "enterServer" and shows the float view.
		assertEquals("a1", current().getAccountId());
		assertEquals("enterServer", BDGameSDK.getLastRoleEvent());
		assertEquals("Hero", BDGameSDK.getLastRoleData().get("roleName"));
		assertTrue(BDGameSDK.isFloatViewShown());

		// The new level arrives as the string "13" in the submitted map and as the int 13 in the
		// stored account.
		game.SubmitGameData("levelUp", ROLE.replace("12", "13"));
		assertEquals("levelUp", BDGameSDK.getLastRoleEvent());
		assertEquals("13", BDGameSDK.getLastRoleData().get("roleLevel"));
		assertEquals(13, current().getRoleLevel());
	}

	@Test
	public void logoutTellsTheGameTrueOrFalseWithAToast() {
		startGame();
		login();
		game.Logout();
		assertEquals("baidu logout true", lastGameMessage());
		BDGameSDK.answerNext("logout", BDGameSDK.RESULT_FAIL, "busy");
		game.Logout();
		assertEquals("baidu logout false", lastGameMessage());
		assertEquals("Logout failed, please try it again", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void logoutDoneQuitsToTheHomeScreen() {
		startGame();
		// The float view is shown directly so the test can check that LogoutDone closes it.
		BDGameSDK.showFloatView(game);
		game.LogoutDone();
		idle();
		assertFalse(BDGameSDK.isFloatViewShown());
		assertTrue(shadowOf(game).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		// LogoutDone both starts the home screen and kills the process.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void confirmedExitQuitsThenTellsTheGame() {
		startGame();
		// With no answerNext set, exit answers RESULT_OK.
		game.ExitGame();
		assertEquals("baidu exit true", lastGameMessage());
		assertTrue(shadowOf(game).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void cancelledExitDoesNothing() {
		startGame();
		int before = gameMessages().size();
		BDGameSDK.answerNext("exit", BDGameSDK.RESULT_CANCEL, "stay");
		game.ExitGame();
		assertEquals(before, gameMessages().size());
		// A cancelled exit sends no message to the game and starts no activity.
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void lifecycleReachesTheSdkAndTheFloatViewReturnsAfterRecreation() {
		startGame();
		login();
		game.LoginSuccess(ROLE);
		idle();
		game.onActivityResult(7, 0, null);
		// restart makes the activity run onRestart and then onStart, which is why the last six
		// events end with that pair.
		controller.newIntent(new Intent()).pause().stop().restart();
		List<String> events = BDGameSDK.getActivityEvents();
		List<String> tail = events.subList(events.size() - 6, events.size());
		assertEquals(Arrays.asList("onActivityResult", "onNewIntent", "onPause", "onStop", "onRestart", "onStart"), tail);

		// The old instance gets onDestroy, and the float view is shown again once the new instance
		// has started.
		controller.recreate();
		idle();
		assertTrue(events.contains("onDestroy"));
		assertTrue(BDGameSDK.isFloatViewShown());
	}
}
