package com.baidu.gamesdk;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the Baidu game SDK, a sign-in and billing service that is not rebuilt here. It
 * answers each call at once: init succeeds once initApplication has run, login signs in a new
 * account of its own, logout succeeds, exit is confirmed and pay answers unpaid. A test's own call
 * to answerNext sets the next answer of one call; switchAccount is what its float view raises when
 * the player changes account.
 */
public final class BDGameSDK {

	public static final int RESULT_OK = 0;
	public static final int RESULT_CANCEL = 1;
	public static final int RESULT_FAIL = -1;

	public interface ResultListener {
		void onResult(int code, String message);
	}

	private static final Random RANDOM = new Random();
	private static final Map<String, Object[]> nextAnswers = new HashMap<String, Object[]>();
	private static final List<String> activityEvents = new ArrayList<String>();
	private static Application application;
	private static ResultListener switchListener;
	private static String loginUid;
	private static String loginAccessToken;
	private static boolean floatViewShown;
	private static String lastRoleEvent;
	private static Map<String, String> lastRoleData;

	private BDGameSDK() {
	}

	public static void initApplication(Application pApplication) {
		application = pApplication;
	}

	public static void init(Activity activity, ResultListener listener) {
		if (application == null) {
			listener.onResult(RESULT_FAIL, "initApplication was not called");
		} else {
			answer("init", RESULT_OK, "init success", listener);
		}
	}

	public static void setSwitchAccountListener(ResultListener listener) {
		switchListener = listener;
	}

	public static void login(ResultListener listener) {
		Object[] next = next("login", RESULT_OK, "login success");
		if ((Integer) next[0] == RESULT_OK) {
			signIn();
		}
		listener.onResult((Integer) next[0], (String) next[1]);
	}

	/** The player changed account through the float view. */
	public static void switchAccount() {
		signIn();
		if (switchListener != null) {
			switchListener.onResult(RESULT_OK, "account switched");
		}
	}

	public static String getLoginUid() {
		return loginUid;
	}

	public static String getLoginAccessToken() {
		return loginAccessToken;
	}

	public static void logout(ResultListener listener) {
		Object[] next = next("logout", RESULT_OK, "logout success");
		if ((Integer) next[0] == RESULT_OK) {
			loginUid = null;
			loginAccessToken = null;
		}
		listener.onResult((Integer) next[0], (String) next[1]);
	}

	public static void exit(Activity activity, ResultListener listener) {
		answer("exit", RESULT_OK, "exit confirmed", listener);
	}

	public static void showFloatView(Activity activity) {
		floatViewShown = true;
	}

	public static void closeFloatView(Activity activity) {
		floatViewShown = false;
	}

	public static boolean isFloatViewShown() {
		return floatViewShown;
	}

	public static void submitRoleData(String event, Map<String, String> role) {
		lastRoleEvent = event;
		lastRoleData = role;
	}

	public static String getLastRoleEvent() {
		return lastRoleEvent;
	}

	public static Map<String, String> getLastRoleData() {
		return lastRoleData;
	}

	public static void pay(String orderId, String productName, String price, String extInfo,
			ResultListener listener) {
		if (loginUid == null) {
			listener.onResult(RESULT_FAIL, "not logged in");
		} else {
			answer("pay", RESULT_FAIL, "payment not completed", listener);
		}
	}

	/** The activity's lifecycle and results, which the SDK's own screens follow. */
	public static void onActivityEvent(Activity activity, String event) {
		activityEvents.add(event);
	}

	public static List<String> getActivityEvents() {
		return activityEvents;
	}

	/** Sets the next answer of init, login, logout, exit or pay. */
	public static void answerNext(String call, int code, String message) {
		nextAnswers.put(call, new Object[] { code, message });
	}

	private static Object[] next(String call, int code, String message) {
		Object[] next = nextAnswers.remove(call);
		return next != null ? next : new Object[] { code, message };
	}

	private static void answer(String call, int code, String message, ResultListener listener) {
		Object[] next = next(call, code, message);
		listener.onResult((Integer) next[0], (String) next[1]);
	}

	private static void signIn() {
		loginUid = String.valueOf(100000000 + RANDOM.nextInt(900000000));
		loginAccessToken = UUID.randomUUID().toString();
	}
}
