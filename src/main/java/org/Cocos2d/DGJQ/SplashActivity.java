/*
 * Runs the launch screen: on Android 6.0 (API 23) and later it asks for phone-state, storage and
 * accounts permissions before opening the DGJQ activity, and on older versions it opens DGJQ at
 * once. onCreate builds reqPermissions from the permissions not yet granted. doRequest sends them,
 * onRequestPermissionsResult sorts the answers, and deniedDo chooses between one more request
 * through a dialog, quitting, or starting. The permission lists and requestTime are state shared
 * across these callbacks, and every permission path into the game goes through a
 * HANDLER_START_INIT message on mHandler. A video from the assets can also be played over the
 * window, and when it ends it also opens DGJQ.
 */
package org.Cocos2d.DGJQ;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetFileDescriptor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.util.Base64;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import com.quanovan.sdk.SdkData;
import com.quanovan.sdk.igaw.IgawStatisticEnum;
import com.quanovan.sdk.igaw.IgawUtil;
import com.quanovan.sdk.util.AndroidTool;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity implements VideoView.OnFinishListener
{
	ViewGroup group;

	VideoView videoView;

	/**
	 * Static reference set in onCreate; it is the context for the toasts and the sound-preference
	 * lookup.
	 */
	private static Activity mActivity = null;

	public final int CODE_FOR_WRITE_PERMISSION = 1122;
	String appname = "DGJQ";

	/**
	 * Created during construction on the main thread, so its messages run there only after the
	 * current callback returns.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case GameHandlerType.HANDLER_START_INIT:
					startGame();
					break;
				case GameHandlerType.HANDLER_PERMISSION_SHOW_TIPS:
					Toast.makeText(mActivity, "If you refuse, the game will exist!", Toast.LENGTH_SHORT).show();
					break;

			}
		}
	};



	/**
	 * Only the entries not yet granted at startup are copied into reqPermissions.
	 */
	public String[] permissionArray = { Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.GET_ACCOUNTS };
	/**
	 * 需要申请的权限的列表
	 */
	public List<String> reqPermissions = new ArrayList<String>();

	/**
	 * 拒绝的权限的列表
	 */

	public List<String> denyPermissions = new ArrayList<String>();

	/**
	 * 允许的权限的列表
	 */
	public List<String> allowPermissions = new ArrayList<String>();
	/**
	 * 需要再次申请的权限的列表
	 */
	public List<String> secondRequestPerList = new ArrayList<String>();
	/**
	 * 退出游戏的
	 */
	public final String DOWN_REFUSED = "Sorry, the game is going down. \n";
	public final String DOWN_REFUSED_FOREVER = "Sorry, the game is going down. \n To run this game, please set permissions.";


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The decor view is the parent the video view is later added to.
		group = (ViewGroup) getWindow().getDecorView();
		IgawUtil.initFirst(this);

		IgawStatisticEnum.First.sendData("Clickapp");

		// Must run before showPermission, which reads the reqPermissions it fills.
		initPermissionsData();
		mActivity = this;
		showPermission();

	}

	private void startGame()
	{
		startActivity(new Intent(SplashActivity.this, DGJQ.class));
		finish();
	}

	private void startPlayVideo(String videoUrl)
	{
		gaDLog("video path %s", videoUrl);
		boolean isSoundOn = SdkData.getKakaoSharedPreferenceData(mActivity, SdkData.SHARE_PREFERENCE_SOUND_ON);
		AndroidTool.dLog("kakaoPlash", "vedio sound %s", isSoundOn);
		// The sound setting comes from a stored preference, and the listener makes onVideoFinish
		// open the game.
		videoView = new VideoView(SplashActivity.this, isSoundOn);
		videoView.setOnFinishListener(SplashActivity.this);
		try
		{
			// If the asset cannot be opened, the error is only printed and the view is still added
			// without a video.
			AssetFileDescriptor afd = getAssets().openFd(videoUrl);
			videoView.setVideo(afd);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		group.addView(videoView);
		videoView.setZOrderMediaOverlay(true);
	}

	/**
	 * Callable from any thread, because the view work is posted to the UI thread.
	 */
	public void PlayVideo(final String videoUrl)
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				startPlayVideo(videoUrl);
			}
		});
	}

	@Override
	public void onVideoFinish()
	{
		startActivity(new Intent(SplashActivity.this, DGJQ.class));
		finish();
	}

	@SuppressLint("NewApi")
	private void showPermission()
	{
		// Runtime permission requests exist only from API 23, so older versions go straight to the
		// game.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			doRequest(reqPermissions);
		}
		else
		{
			mHandler.sendEmptyMessage(GameHandlerType.HANDLER_START_INIT);
		}
	}

	/**
	 * Counts request rounds: the first doRequest makes it 1 and the dialog's retry makes it 2,
	 * after which results no longer reach deniedDo.
	 */
	int requestTime = 0;

	private void doRequest(List<String> permissionList)
	{
		// An empty list means everything is already granted, so no system prompt is shown.
		if (permissionList == null || permissionList.size() == 0)
		{
			mHandler.sendEmptyMessage(GameHandlerType.HANDLER_START_INIT);
			return;
		}
		requestTime++;
		ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]),
				CODE_FOR_WRITE_PERMISSION);
	}

	@SuppressLint("NewApi")
	private List<String> initRequiredPermissions()
	{

		// Appends to the existing reqPermissions and returns that same list, so the assignment in
		// initPermissionsData keeps the same object.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissionArray != null && permissionArray.length > 0)
		{
			for (String per : permissionArray)
			{
				if (checkSelfPermission(per) != PackageManager.PERMISSION_GRANTED)
				{
					reqPermissions.add(per);
				}
			}
		}
		return reqPermissions;
	}

	@Override
	@SuppressLint("NewApi")
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		Log.e("splash", "onRequestPermissionsResult");
		switch (requestCode)
		{
			case CODE_FOR_WRITE_PERMISSION:
			{
				// Granted entries are removed from reqPermissions, so afterwards it holds exactly
				// the permissions still missing.
				for (int i = 0; i < permissions.length; i++)
				{
					if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
					{
						allowPermissions.add(permissions[i]);
						reqPermissions.remove(permissions[i]);
						Log.d("Permissions", "Permission agreed: " + permissions[i]);
					}
					else if (grantResults[i] == PackageManager.PERMISSION_DENIED)
					{
						denyPermissions.add(permissions[i]);

						Log.d("Permissions", "Permission Denied: " + permissions[i]);
					}
				}

				// Example: if storage is denied in the first round, requestTime is 1 and
				// denyPermissions has one entry, so deniedDo runs. After the dialog's retry
				// requestTime is 2, so a second denial skips this branch, finds reqPermissions
				// non-empty and quits.
				if (requestTime < 2 && denyPermissions.size() > 0)
				{
					deniedDo(denyPermissions);

				}
				// 申请得到多个权限拒绝
				else if (reqPermissions.size() > 0)
				{

					Toast.makeText(mActivity, DOWN_REFUSED, Toast.LENGTH_SHORT).show();
					SplashActivity.this.finish();

				}
				else
				{
					mHandler.sendEmptyMessage(GameHandlerType.HANDLER_START_INIT);
				}

			}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	private void deniedDo(List<String> denyPers)
	{
		secondRequestPerList.clear();
		for (String permission : denyPers)
		{

			// 在Android返回‘不再提示’选项之前，shouldShowRequestPermissionRationale（）返回true;
			// shouldShowRequestPermissionRationale（）返回false，如果用户关闭权限请求就返回false,
			// 在第一次请求权限的时候返回false.

			if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission))
			{
				secondRequestPerList.add(permission);
			}
		}

		// A non-empty list means a retry is still possible, so the user chooses between another
		// request and quitting.
		if (secondRequestPerList.size() > 0)
		{

			// 弹出对话框，重新请求可再次申请的权限
			AlertDialog dialog = new AlertDialog.Builder(SplashActivity.this)
					.setMessage(getShowPermissionsStr(secondRequestPerList))
					.setPositiveButton("OK", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							Log.d("Permissions", "Permission is setted in dialog: ");
							// Asks again only for the retriable subset; this raises requestTime to
							// 2.
							doRequest(secondRequestPerList);
						}
					}).setNegativeButton("NO", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							Toast.makeText(mActivity, DOWN_REFUSED, Toast.LENGTH_SHORT).show();
							SplashActivity.this.finish();
						}
					}).create();
			dialog.show();
		}
		else
		{
			// 再次申请多个权限被拒绝
			if (reqPermissions.size() > 0)
			{
				// No denied permission can be asked for again, so the game quits with a hint to
				// set the permissions.
				Toast.makeText(mActivity, DOWN_REFUSED_FOREVER, Toast.LENGTH_SHORT).show();
				SplashActivity.this.finish();
			}
			else
			{
				mHandler.sendEmptyMessage(GameHandlerType.HANDLER_START_INIT);
			}
		}
	}

	/**
	 * Example for one storage permission: "DGJQ need these Permissions:
	 * android.permission.WRITE_EXTERNAL_STORAGE  , otherwise it can not run correctly!" followed
	 * by the request line.
	 */
	private String getShowPermissionsStr(List<String> permissions)
	{
		StringBuffer buf = new StringBuffer();
		buf.append(appname).append(" need these Permissions: ");
		for (String permission : permissions)
		{
			buf.append(permission).append("  ");
		}
		buf.append(", otherwise it can not run correctly! \n  Please agree!");

		return buf.toString();
	}

	// 初始化权限列表
	private void initPermissionsData()
	{
		// Resets all round state, so a fresh request starts from requestTime 0.
		reqPermissions.clear();
		denyPermissions.clear();
		allowPermissions.clear();
		secondRequestPerList.clear();

		reqPermissions = initRequiredPermissions();
		requestTime = 0;
	}

	/**
	 * 获取当前应用key 的Hash
	 */
	private void getAppKeyHash()
	{

		try
		{

			// Logs the SHA digest of each signing certificate in Base64, and logs any failure
			// instead of throwing it.
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures)
			{
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				// Base64.DEFAULT ends each logged hash with a newline.
				String keyHash = new String(Base64.encode(md.digest(), Base64.DEFAULT));

				Log.i("Hash key", keyHash);

			}

		}
		catch (Exception e)
		{
			Log.i("name not found", e.toString());
		}

	}

	/**
	 * Both helpers log through AndroidTool under the tag "flash" with a format string and its
	 * arguments.
	 */
	public void gaDLog(String format, Object... args)
	{
		AndroidTool.dLog("flash", format, args);
	}

	public void gaELog(String format, Object... args)
	{
		AndroidTool.eLog("flash", format, args);
	}

}
