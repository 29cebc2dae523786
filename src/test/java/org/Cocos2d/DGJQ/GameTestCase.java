/*
 * Base class for the game tests. Before each test it clears three static singletons through
 * reflection, so that no handler or account carries over from one test to the next. startGame
 * builds DGJQ and runs it up to resumed, and idle runs the main looper's pending work. The game's
 * native messages are read back as log lines under the "cocos2dcpp" tag.
 */
package org.Cocos2d.DGJQ;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.quanovan.sdk.QKCommonSdkActivityHandler;
import com.quanovan.sdk.baidu.BaiduCommonSdkActivityHandler;
import com.quanovan.sdk.util.AndroidTool;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Starts the game as Android does and reads what reached the game's native stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestCase {

	protected ActivityController<DGJQ> controller;
	protected DGJQ game;

	@Before
	public void forgetSingletons() throws Exception {
		// The names must match the declared fields; if one is renamed, getDeclaredField throws and
		// every test fails in setup.
		clear(AndroidTool.class, "instance");
		clear(BaiduCommonSdkActivityHandler.class, "_instance");
		clear(QKCommonSdkActivityHandler.class, "_instance");
	}

	private static void clear(Class<?> owner, String name) throws Exception {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		// A null owner is passed because the fields are static.
		field.set(null, null);
	}

	protected Application app() {
		return RuntimeEnvironment.getApplication();
	}

	protected DGJQ startGame() {
		// setup runs create, start, postCreate, resume and visible in order.
		controller = Robolectric.buildActivity(DGJQ.class).setup();
		game = controller.get();
		return game;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String lastGameMessage() {
		List<String> messages = gameMessages();
		// Throws if the game has not received any message yet.
		return messages.get(messages.size() - 1);
	}

	/** The activity that this one started last, past its permission requests. */
	protected static String started(Activity activity) {
		String name = null;
		for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null;) {
			// Intents with no component, such as implicit ones, leave the last found name
			// unchanged.
			name = next.getComponent() != null ? next.getComponent().getClassName() : name;
		}
		return name;
	}

	/** Each line the game's native library got, as "sdk command data". */
	protected static List<String> gameMessages() {
		// Idling first lets work posted to the UI thread log its messages before they are read.
		idle();
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("cocos2dcpp")) {
			lines.add(item.msg);
		}
		return lines;
	}
}
