/*
 * Drives the game's Pay entry points and checks the latest toast and the last message sent to the
 * game for paid, unpaid, cancelled and rejected orders. loggedIn signs in through BDGameSDK first,
 * because BDGameSDK.pay answers "not logged in" when no uid is set. Without answerNext, a
 * signed-in pay answers RESULT_FAIL with "payment not completed"; answerNext("pay", …) replaces
 * only the next pay answer. Each case builds its order by text replacement on ORDER.
 */
package org.Cocos2d.DGJQ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.baidu.gamesdk.BDGameSDK;
import com.quanovan.dgjq.baidu.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


public class PayTest extends GameTestCase {

	/**
	 * Tests edit this text with String.replace, so each replaced piece, such as "\"6\"" or
	 * "\"order\"", must occur once only.
	 */
	private static final String ORDER = "{\"order\":\"o-77\",\"item_price\":\"6\",\"item_id\":\"gem60\","
			+ "\"item_name\":\"60 gems\",\"user_name\":\"hero\",\"user_id\":\"u1\",\"server_id\":\"s1\","
			+ "\"notify_url\":\"http://localhost/notify\",\"amounts\":60,\"all_diamonds\":0}";

	private void loggedIn() {
		startGame();
		// BDGameSDK.login, unless told otherwise, signs in a random uid from 100000000 to
		// 999999999 and a new access token.
		game.Login();
		idle();
	}

	private void pay(String order) {
		game.Pay(order);
		idle();
	}

	@Test
	public void paidOrderIsDeliveredToTheGame() {
		loggedIn();
		BDGameSDK.answerNext("pay", BDGameSDK.RESULT_OK, "paid");
		pay(ORDER.replace("\"all_diamonds\":0", "\"all_diamonds\":120"));
		assertEquals("OnPaySuccess", ShadowToast.getTextOfLatestToast());
		assertEquals("baidu pay o-77", lastGameMessage());
	}

	@Test
	public void unpaidOrderShowsTheSdkMessage() {
		loggedIn();
		pay(ORDER);
		assertEquals("payment not completed", ShadowToast.getTextOfLatestToast());
		// The message ends with "___" plus the signed-in uid, the same token___uid shape that
		// getLoginSendJson produces.
		assertTrue(lastGameMessage().endsWith("___" + BDGameSDK.getLoginUid()));
	}

	@Test
	public void cancelledOrderShowsAToast() {
		loggedIn();
		BDGameSDK.answerNext("pay", BDGameSDK.RESULT_CANCEL, "closed");
		pay(ORDER);
		assertEquals("OnPayCancel", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyPriceStopsTheOrder() {
		loggedIn();
		// Replacing "\"6\"" empties item_price while every other field stays as in ORDER.
		pay(ORDER.replace("\"6\"", "\"\""));
		assertEquals(game.getString(R.string.pay_order_fail), ShadowToast.getTextOfLatestToast());
		assertTrue(lastGameMessage().startsWith("baidu login"));
	}

	@Test
	public void orderWithoutAnAccountAsksForLogin() {
		startGame();
		pay(ORDER);
		assertEquals(game.getString(R.string.pay_order_fail), ShadowToast.getTextOfLatestToast());
		assertTrue(lastGameMessage().startsWith("baidu login"));
	}

	@Test
	public void missingKeyDoesNothing() {
		loggedIn();
		int before = gameMessages().size();
		// Renaming the key removes "order" from the JSON; the order must then produce no game
		// message and no toast.
		pay(ORDER.replace("\"order\"", "\"orders\""));
		assertEquals(before, gameMessages().size());
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void sevenValuePayGoesTheSameWay() {
		loggedIn();
		BDGameSDK.answerNext("pay", BDGameSDK.RESULT_OK, "paid");
		// The seven values match ORDER's order, server, item id, item name, price, notify URL and
		// user id, in that order.
		game.Pay("o-8", "s1", "gem60", "60 gems", "6", "http://localhost/notify", "u1");
		idle();
		assertEquals("baidu pay o-8", lastGameMessage());
	}
}
