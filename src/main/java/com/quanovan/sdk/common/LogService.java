/*
 * As a started service, it runs a single logcat process that writes time-stamped lines to
 * files/log.txt, and it destroys that process in onDestroy.
 */
package com.quanovan.sdk.common;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;
import java.io.IOException;

/**
 * While it runs, the app's log is written to files/log.txt by logcat.
 */
public class LogService extends Service {

	private Process mLogcat;

	@Override
	public IBinder onBind(Intent intent) {
		// Returns no binder, so the service cannot be bound and works only through startService.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Later start commands reuse the running process instead of starting another.
		if (mLogcat == null) {
			String file = new File(getFilesDir(), "log.txt").getAbsolutePath();
			try {
				mLogcat = Runtime.getRuntime().exec(new String[] { "logcat", "-v", "time", "-f", file });
			} catch (IOException e) {
				QkLog.d("LogService", "logcat not started: " + e);
			}
		}
		// START_STICKY asks the system to recreate the service if it is killed.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		if (mLogcat != null) {
			mLogcat.destroy();
		}
		super.onDestroy();
	}
}
