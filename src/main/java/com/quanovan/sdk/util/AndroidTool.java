/*
 * Static helpers for an Android game: formatted logging, empty-string checks, host IPv4 lookup and
 * class-loader changes. A singleton bound to the first Activity it receives serves the helpers
 * that need a Context: toasts, app version, update cleanup, native library loading and signing
 * hash. cleanUpdate uses GetAppVersion, VerCmp and deletefile to wipe files/Update when the
 * installed version is newer than the stored one. loadLibrary prefers a library from that update
 * folder. initNativeDirectory puts the files directory first in the app class loader's native
 * library search path.
 */
package com.quanovan.sdk.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.quanovan.sdk.common.QkLog;

import dalvik.system.PathClassLoader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.util.Enumeration;

public class AndroidTool {

	/**
	 * 操作类实例
	 */
	private static AndroidTool instance = null;
	/**
	 * 上下文(Activity)
	 */
	private Activity mActivity;

	/**
	 * 获取类实例
	 *
	 * @param pActivity
	 *            上下文
	 * @return 内存实例
	 */
	public static AndroidTool getInstance(Activity pActivity) {
		// Only the first Activity passed is kept; later calls return the same instance and ignore
		// their argument, so every instance method works on that first Activity.
		if (instance == null) {
			instance = new AndroidTool(pActivity);
		}
		return instance;
	}

	/**
	 * 私有化的构造函数，防止私自创建
	 *
	 * @param pActivity
	 *            上下文(Activity)
	 */
	private AndroidTool(Activity pActivity) {
		this.mActivity = pActivity;
	}

	public static void dLog(String tag, String msg, Object... args) {
		// String.format throws IllegalFormatException when placeholders and args don't match, for
		// example a literal % in msg with no args.
		String message = String.format(msg, args);
		QkLog.d(tag, message);
	}

	public static void iLog(String tag, String msg, Object... args) {
		String message = String.format(msg, args);
		Log.i(tag, message);
	}

	public static void eLog(String tag, String msg, Object... args) {
		String message = String.format(msg, args);
		QkLog.d(tag, message);
	}

	public static boolean isEmpty(String str) {
		// Whitespace counts as content, so " " is not empty.
		return null == str || str.length() == 0;
	}

	public static boolean isAnyEmpty(String... strs) {
		boolean found_empty = false;
		// Stops at the first empty entry, so ("a", "", null) returns true at the second; calling
		// with no arguments gives false.
		for (String str : strs) {
			if (isEmpty(str)) {
				found_empty = true;
				break;
			}
		}
		return found_empty;
	}

	/**
	 * Toast提示
	 *
	 * @param msg
	 *            提示内容
	 */
	public void showToast(String msg) {
		Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Toast提示
	 *
	 * @param resource
	 *            提示内容资源ID
	 * @param params
	 *            格式化替代的占位符
	 */
	public void showToast(int resource, Object... params) {
		// getString substitutes params into the resource's format placeholders; an empty result
		// shows nothing.
		String msg = mActivity.getString(resource, params);
		if (!isEmpty(msg)) {
			Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Toast提示(指定显示时长)
	 *
	 * @param resource
	 *            提示内容资源ID
	 * @param duration
	 *            显示时长
	 * @param params
	 *            格式化替代的占位符
	 */
	public void showToast(int resource, int duration, Object... params) {
		String msg = mActivity.getString(resource, params);
		if (!isEmpty(msg)) {
			Toast.makeText(mActivity, msg, duration).show();
		}
	}

	/**
	 * Toast提示(tolong)
	 *
	 * @param resource
	 *            提示内容资源ID
	 */
	public void showLongToast(int resource, Object... params) {
		String msg = mActivity.getString(resource, params);
		if (!isEmpty(msg)) {
			Toast.makeText(mActivity, msg, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Toast提示(tolong)
	 *
	 * @param msg
	 *            提示内容
	 */
	public void showLongToast(String msg) {
		if (!isEmpty(msg)) {
			Toast.makeText(mActivity, msg, Toast.LENGTH_LONG).show();
		}
	}

	public static String getHostIPAdress() {
		return null;
	}

	/**
	 * 获取本机IP地址
	 *
	 * @return ip地址
	 */
	public static String getHostIP() {

		String hostIp = null;
		try {
			Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
			InetAddress ia = null;
			// The break below leaves only the inner loop, so every interface is scanned and a
			// later interface with a usable address overwrites an earlier one's.
			while (nis.hasMoreElements()) {
				NetworkInterface ni = nis.nextElement();
				Enumeration<InetAddress> ias = ni.getInetAddresses();
				while (ias.hasMoreElements()) {
					ia = ias.nextElement();
					if (ia instanceof Inet6Address) {
						continue;// skip ipv6
					}
					String ip = ia.getHostAddress();
					// 过滤掉127.0.0.1
					if (!"127.0.0.1".equals(ip)) {
						hostIp = ip;
						break;
					}
				}
			}
		} catch (SocketException e) {
			Log.i("yao", "SocketException");
			e.printStackTrace();
		}
		return hostIp;

	}

	/**
	 * 获取游戏的包版本
	 *
	 * @return 包版本
	 */
	public String GetAppVersion() {
		// 取得PackageManager的实例
		String version = "0.0.0";
		try {
			PackageManager packageManager = mActivity.getPackageManager();

			// 取得当前应用的包信息
			PackageInfo packInfo = packageManager.getPackageInfo(
					mActivity.getPackageName(), 0);
			// versionName can be null; the "0.0.0" default is returned only when the package
			// lookup fails.
			version = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	private void loadLibrary() {

		// A newly placed libcocos2dcpp.so in files/Update/lib is renamed to libnew.so, and any
		// older libnew.so is deleted first.
		File library_tmp = new File(mActivity.getFilesDir().getAbsolutePath()
				+ "/Update/lib/libcocos2dcpp.so");

		if (library_tmp.exists()) {
			File library_old = new File(mActivity.getFilesDir()
					.getAbsolutePath() + "/Update/lib/libnew.so");
			if (library_old.exists()) {
				library_old.delete();
				Log.i("loadLibrary", "DeleteOld success");
			}
			File library_new = new File(mActivity.getFilesDir()
					.getAbsolutePath() + "/Update/lib/libnew.so");
			// If the rename fails, the old libnew.so is already gone, so the bundled library is
			// loaded below.
			boolean isSuccess = library_tmp.renameTo(library_new);
			if (isSuccess) {
				Log.i("loadLibrary", "ReName success");
			} else {
				Log.i("loadLibrary", "ReName failed");
			}

		}
		File library = new File(mActivity.getFilesDir().getAbsolutePath()
				+ "/Update/lib/libnew.so");
		// libnew.so is loaded by absolute path when present; otherwise the library packaged with
		// the app is loaded by name.
		if (library.exists()) {
			Log.i("loadLibrary", "libnew.so");

			System.load(library.getAbsolutePath());
		} else {
			Log.i("loadLibrary", "libcocos2dcpp.so");
			System.loadLibrary("cocos2dcpp");
		}

	}

	/**
	 * If the installed app version is newer than the one stored in files/version.abc, this deletes
	 * everything under files/Update and stores the app version. It always returns true, and IO
	 * errors and versions that are not all numbers are only printed.
	 */
	public boolean cleanUpdate() {

		try {
			String AppVersion = GetAppVersion() + ".0";// 取得应用版本并补一位，比如2.0.0.0

			String LocalVersion = "0.0.0.0";
			File file = new File(mActivity.getFilesDir().getAbsolutePath()
					+ "/version.abc");
			if (file.exists()) {

				Log.i("checkUpdate", "version.abc exists");
				BufferedReader input = new BufferedReader(new FileReader(file));
				// readLine returns null for an empty file, which keeps the default.
				String line = input.readLine();
				if (line != null)
					LocalVersion = line;
				input.close();

			}
			Log.i("checkUpdate", "AppVersion:" + AppVersion + " LocalVersion:"
					+ LocalVersion);
			if (VerCmp(AppVersion, LocalVersion) > 0)// 判断应用版本是否大于本地版本
			{
				Log.i("checkUpdate", "************start to delete files");
				// Files are deleted before the new version is written, so a crash in between only
				// repeats the cleanup on the next start instead of skipping it.
				deletefile(mActivity.getFilesDir().getAbsolutePath()
						+ "/Update/");
				Log.i("checkUpdate", "************delete files over");
				if (!file.exists()) {
					file.createNewFile();
					Log.i("checkUpdate", "createNewFile:version.abc");
				}

				BufferedWriter output = new BufferedWriter(
						new FileWriter(file));
				try {
					output.write(AppVersion);
				} finally {
					output.close();
				}
				Log.i("checkUpdate", "writeFile:version.abc");
			}

		} catch (IOException | NumberFormatException e) {

			e.printStackTrace();
		}
		return true;
	}

	public int VerCmp(String ver1, String ver2) {
		// Splits on runs of non-alphanumeric characters, so "2.10.0" gives ["2", "10", "0"].
		String[] arr1 = ver1.split("[^a-zA-Z0-9]+");
		String[] arr2 = ver2.split("[^a-zA-Z0-9]+");
		int length = Math.min(arr1.length, arr2.length);
		for (int index = 0; index < length; index++) {
			int n1 = Integer.parseInt(arr1[index]);
			int n2 = Integer.parseInt(arr2[index]);
			if (n1 > n2)
				return 1;
			else if (n1 < n2)
				return -1;
		}
		return 0;
	}

	/*
	 * Java文件操作 递归删除目录（包括下子文件）
	 *
	 * @param delpath 将要删除的文件或目录
	 *
	 * @return boolean 总是返回 true
	 */
	public boolean deletefile(String delpath) {
		File file = new File(delpath);
		// A plain file, or a path that does not exist, is passed to delete directly, and its
		// result is ignored.
		if (!file.isDirectory()) {
			file.delete();
		} else if (file.isDirectory()) {
			String[] filelist = file.list();
			// Children are removed first because File.delete cannot remove a non-empty directory.
			for (int i = 0; i < filelist.length; i++) {
				File delfile = new File(delpath + "/" + filelist[i]);
				if (!delfile.isDirectory()) {
					delfile.delete();
					Log.i("deletefile", delfile.getAbsolutePath());
				} else if (delfile.isDirectory()) {
					deletefile(delpath + "/" + filelist[i]);
				}
			}
			Log.i("deletefile", file.getAbsolutePath());
			file.delete();
			return true;
		}
		return true;
	}

	/**
	 * Logs the Base64 SHA-1 digest of each signing certificate. Base64.DEFAULT ends the text with a
	 * newline.
	 */
	public void getAppKeyHash() {

		try {
			PackageInfo info = mActivity.getPackageManager().getPackageInfo(
					mActivity.getPackageName(),
					PackageManager.GET_SIGNATURES);
			for (android.content.pm.Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				String keyHash = new String(Base64.encode(md.digest(), Base64.DEFAULT));
				Log.i("Hash key", keyHash);
			}
		} catch (Exception e) {
			Log.i("name not found", e.toString());
		}
	}

	public static void initNativeDirectory(final Application application) {
		if (hasDexClassLoader()) {
			try {
				createNewNativeDir(application);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private static void createNewNativeDir(Context context) throws Exception {
		// This cast and the File[] cast below throw if the loader or field has another type;
		// initNativeDirectory catches and prints any such exception.
		PathClassLoader pathClassLoader = (PathClassLoader) context
				.getClassLoader();
		Object pathList = getPathList(pathClassLoader);
		Log.w("loadLibrary", "getDeclaredField nativeLibraryDirectories");
		Field nativeLibraryDirectories = pathList.getClass()
				.getDeclaredField("nativeLibraryDirectories");
		nativeLibraryDirectories.setAccessible(true);

		File[] oldDirectories = (File[]) nativeLibraryDirectories.get(pathList);
		// The new array is one longer than the current list, with the app's files directory at
		// index 0 and the old entries shifted up by one, so native libraries are looked up there
		// first.
		Object newDirectories = Array.newInstance(File.class, oldDirectories.length + 1);
		Array.set(newDirectories, 0, new File(context.getFilesDir().getAbsolutePath()));
		for (int i = 1; i < oldDirectories.length + 1; i++) {
			Array.set(newDirectories, i, oldDirectories[i - 1]);
		}

		// Writing the new array back into the pathList object makes this class loader's later
		// library lookups use it.
		nativeLibraryDirectories.set(pathList, newDirectories);
	}

	private static Object getPathList(Object classLoader)
			throws ClassNotFoundException, NoSuchFieldException,
			IllegalAccessException {
		// Reads the private pathList field declared on BaseDexClassLoader, which PathClassLoader
		// inherits.
		return getField(classLoader,
				Class.forName("dalvik.system.BaseDexClassLoader"), "pathList");
	}

	private static Object getField(Object target, Class cls, String fieldName)
			throws NoSuchFieldException, IllegalAccessException {
		Field declaredField = cls.getDeclaredField(fieldName);
		declaredField.setAccessible(true);
		return declaredField.get(target);
	}

	private static boolean hasDexClassLoader() {
		try {
			// Only checks that the class can be loaded; whether the fields exist is found out by
			// the reflection in createNewNativeDir.
			Class.forName("dalvik.system.BaseDexClassLoader");
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}
}
