package com.quanovan.sdk.common;

import android.util.Log;

/**
 * The project's log: lines go to the Android log under the caller's tag, and printErrLog prints
 * the crash report that CrashHandler saved last.
 */
public class QkLog {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void printErrLog() {
		String report = CrashHandler.getInstance().readLastCrash();
		if (report != null) {
			Log.e("QkLog", "last crash:\n" + report);
		}
	}
}
