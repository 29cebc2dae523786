/*
 * A single instance, created lazily, installs itself as the default uncaught-exception handler in
 * init and keeps the handler it replaces. On a crash it logs the full stack trace, writes it to
 * files/crash.log, and then calls the kept handler. readLastCrash reads that file back, and
 * QkLog.printErrLog uses it.
 */
package com.quanovan.sdk.common;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Saves the stack trace of an uncaught exception to files/crash.log, then hands the exception on
 * to the handler that was there before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "CrashHandler";
	/**
	 * Created on the first getInstance, which is synchronized so that two threads cannot each
	 * create one.
	 */
	private static CrashHandler instance = null;
	private Context mContext;
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	public static synchronized CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	private CrashHandler() {
	}

	public void init(Context pContext) {
		mContext = pContext;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// Without this check a second init would store this handler as its own predecessor, and
		// uncaughtException would then call itself without end.
		if (current != this) {
			mDefaultHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter trace = new StringWriter();
		ex.printStackTrace(new PrintWriter(trace));
		Log.e(TAG, trace.toString());
		// crashFile reads mContext, so init must have run first; FileWriter truncates the file, so
		// it only ever holds the latest crash.
		try (FileWriter out = new FileWriter(crashFile())) {
			out.write(trace.toString());
		} catch (IOException e) {
			Log.e(TAG, "crash report not saved", e);
		}
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}

	String readLastCrash() {
		// Returns null before init, when no crash has been saved, or when the read fails.
		if (mContext == null || !crashFile().exists()) {
			return null;
		}
		try {
			return new String(Files.readAllBytes(crashFile().toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return null;
		}
	}

	private File crashFile() {
		return new File(mContext.getFilesDir(), "crash.log");
	}
}
