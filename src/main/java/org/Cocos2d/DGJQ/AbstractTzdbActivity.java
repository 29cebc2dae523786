/*
 * Base Cocos2d-x activity that loads the native game library, clears downloaded updates when the
 * installed app version is newer, plays asset videos over the GL view, and offers device, network,
 * package and launch helpers. The native library prefers a downloaded copy under the files
 * directory's Update/lib folder. Static callers such as PlayVideo reach the live activity through
 * actInstance and do nothing while it is null. The group field must be non-null before a video
 * starts. Video completion is passed to subclasses through callNativeVideoFinished.
 */
package org.Cocos2d.DGJQ;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.AssetFileDescriptor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.ViewGroup;

import com.quanovan.sdk.SdkData;
import com.quanovan.sdk.util.AndroidTool;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Method;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public abstract class AbstractTzdbActivity extends Cocos2dxActivity implements VideoView.OnFinishListener{

	VideoView videoView;
	ViewGroup group;
	protected static  Activity actInstance;
	static public Object GetInstance()
	{
		return actInstance;
	}
	@Override
	public Cocos2dxGLSurfaceView onCreateView() 
	{
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Requests RGB565 color with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}
	
	protected void loadLibrary()
	{
		// A freshly downloaded libcocos2dcpp.so is renamed to libnew.so, replacing any earlier
		// one, so the step below loads the newest download.
		File library_tmp_lib = new File(this.getFilesDir().getAbsolutePath() + "/Update/lib/libcocos2dcpp.so" );
		if( library_tmp_lib.exists() ){
			// delete old lib
			File library_new_lib = new File(this.getFilesDir().getAbsolutePath() + "/Update/lib/libnew.so" );
			if( library_new_lib.exists() )
			{
				library_new_lib.delete();
				Log.i("loadLibrary", "DeleteOld success");
			}
			// when rename failed, the bundled library is loaded instead
			boolean isSuccess = library_tmp_lib.renameTo( library_new_lib );
			if( isSuccess )
			{
				Log.i("loadLibrary", "ReName success");
			}
			else
			{
				Log.i("loadLibrary", "ReName failed");
			}
		}
		

		// Prefers the renamed update and falls back to the library packaged with the APK when no
		// libnew.so exists.
		File library_new_lib = new File(this.getFilesDir().getAbsolutePath() + "/Update/lib/libnew.so" );
		if( library_new_lib.exists() )
		{
			Log.i("loadLibrary", "libnew.so");
			System.load(library_new_lib.getAbsolutePath());
		}
		else
		{
			Log.i("loadLibrary", "libcocos2dcpp.so");
			System.loadLibrary("cocos2dcpp");
		}
	}
	
	/**
	 * Always returns true; read, write and version-parse failures are only printed.
	 */
	public boolean cleanUpdate()
	{
		// check version
		try
		{
			String AppVersion = GetAppVersion() + ".0";
			String LocalVersion = "0.0.0.0";
			
			File versionfile = new File(getFilesDir().getAbsolutePath() + "/version.abc");
			if( versionfile.exists() )
			{
				Log.i("checkUpdate","version.abc exists");
				BufferedReader input = new BufferedReader(new FileReader(versionfile));
				String line = input.readLine();
				if (line != null)
					LocalVersion = line;
				input.close();
			}
			Log.i("checkUpdate","AppVersion:"+AppVersion+" LocalVersion:"+LocalVersion);
			// Only a strictly newer app triggers the wipe; an equal or older app keeps its
			// downloaded updates.
			if (VerCmp(AppVersion, LocalVersion) > 0) {			
				Log.i("checkUpdate", "************start to delete files");
				deletefile(getFilesDir().getAbsolutePath() + "/Update/");
				Log.i("checkUpdate", "************delete files over");
				if( !versionfile.exists() )
				{
					versionfile.createNewFile();
					Log.i("checkUpdate", "createNewFile:version.abc");
				}
				BufferedWriter output = new BufferedWriter(new FileWriter(versionfile));
				try {
					output.write(AppVersion);
				} finally {
					output.close();
				}
				Log.i("checkUpdate", "writeFile:version.abc");
			}
		}
		catch (IOException | NumberFormatException e) 
		{
			e.printStackTrace();
		}
		return true;
	}
	/**
	 * Splits on runs of non-alphanumeric characters and compares parts numerically up to the
	 * shorter length, so 1.10 beats 1.9 and 1.2 equals 1.2.7; a letter in a part makes parseInt
	 * throw NumberFormatException.
	 */
	public int VerCmp(String ver1,String ver2)
	{
	 String[] arr1=ver1.split("[^a-zA-Z0-9]+");
	 String[] arr2=ver2.split("[^a-zA-Z0-9]+");
	 int length=Math.min(arr1.length,arr2.length);
	 for(int i=0;i<length;i++)
	 {
	 int n1=Integer.parseInt(arr1[i]);
	 int n2=Integer.parseInt(arr2[i]);
	 if(n1>n2)
	 {
	 return 1 ;
	 }else if(n1<n2){
	 return -1;
	 }
	 }
	 return 0;
	}
	/**
	 * Deletes depth-first, removing files and recursing into subdirectories before deleting the
	 * directory itself; delete results are ignored and every path returns true.
	 */
	public boolean deletefile(String delpath) 
	{
		File file = new File( delpath );
		
		if (!file.isDirectory()){
			file.delete();
		}
		else if (file.isDirectory()){
			String[] filelist = file.list();
			for (int i = 0; i < filelist.length; i++){
				File delfile = new File(delpath +"/"+ filelist[i]);
				if (!delfile.isDirectory()){
					delfile.delete();
					Log.i("deletefile", delfile.getAbsolutePath());
				}
				else if (delfile.isDirectory()){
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
	 * Runs on the UI thread through PlayVideo; name is a path inside assets, and if opening it
	 * fails the view is still added without a video.
	 */
	private void startPlayVideo(String name)
	{
		videoView = new VideoView(this);
		videoView.setOnFinishListener(this);
		try
		{
			AssetFileDescriptor afd = getAssets().openFd(name);//在assets文件夹下必须有对应的.mp4
			videoView.setVideo(afd);
		}catch(IOException e)
		{
			e.printStackTrace();
		}
		group.addView(videoView);
		// Places the video surface above the GL surface so it is visible over the game.
		videoView.setZOrderMediaOverlay(true);
	}
	public static void PlayVideo(final String name)
	{
		if(actInstance != null)
		{
			// The posted task casts actInstance, so it must be an AbstractTzdbActivity.
			actInstance.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					((AbstractTzdbActivity)actInstance).startPlayVideo(name);
				}
			});
		}
	}

	@Override
	public void onVideoFinish() 
	{
		// The view is removed and the reference cleared before native code is told, so a later
		// PlayVideo starts with a fresh view.
		group.removeView(videoView);
		videoView = null;
		Log.i("onVideoFinish", "onVideoFinish");
		callNativeVideoFinished();
	}
	public abstract void callNativeVideoFinished();
	
	public String GetAbsolutePath() 
	{
		return this.getFilesDir().getAbsolutePath();
	}
	public String GetDeviceId() {  
		TelephonyManager tm = (TelephonyManager) this.getSystemService(  
		            Context.TELEPHONY_SERVICE);  
		return tm.getDeviceId();  
	}
	
	
	public String GetAppVersion()
	{
		String version="0.0.0";    
		try {    
			PackageManager packageManager = getPackageManager();    
			PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);    
			version = packInfo.versionName;    
		} catch (NameNotFoundException e) { 
			e.printStackTrace();   
		}  
		return version;
	}
	
	/**
	 * Returns 0 when the application has no meta-data bundle; Bundle.getInt also gives 0 for a
	 * missing platform key.
	 */
	public int GetPlatformNum() throws NameNotFoundException {
		ApplicationInfo infoInApp = getPackageManager().getApplicationInfo(getPackageName(),PackageManager.GET_META_DATA);  
		return infoInApp.metaData == null ? 0 : infoInApp.metaData.getInt("platform");
	}
	
	public String GetChildChannelId()
	{
		String s="";
		try {
			ApplicationInfo infoInApp = getPackageManager().getApplicationInfo(getPackageName(),PackageManager.GET_META_DATA);  
			int id = infoInApp.metaData == null ? 0 : infoInApp.metaData.getInt("channel");  
			s = Integer.toString(id);
			// Stored for the SDK only when the lookup succeeds; otherwise the empty string is
			// returned and SdkData is left as it was.
			SdkData.Child_Channel = s;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return s;
	}
	public void restartApplication()  
	{  
		Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());  
		// CLEAR_TOP finishes activities above the launch activity when it is already in the task.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
		startActivity(intent);  
	}  
	public String getLocalMacAddress() {  
		WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);  
		WifiInfo info = wifi.getConnectionInfo();  
		return info.getMacAddress();
	} 
	public String GetDeviceMode()
	{
		return Build.MODEL;
	}
	/**
	 * Reads the ro.serialno system property by reflection on android.os.SystemProperties with
	 * unknown as its default; any reflection failure returns the empty string.
	 */
	public String GetAndroidId()
	{
		String serialnum = "";   
		try {   
			Class<?> c = Class.forName("android.os.SystemProperties");   
			Method get = c.getMethod("get", String.class, String.class );   
			serialnum = (String) get.invoke(c, "ro.serialno", "unknown");   
			System.out.println(serialnum);
		} catch (Exception ex) {   
			System.out.println("catch");   
		}
		return serialnum;
	}
    public String getLocalIpAddress() {  
          return AndroidTool.getHostIP();  
      } 
    /**
     * Returns the string null with no active network, the network's extra info on mobile, WIFI on
     * Wi-Fi, and the empty string for other types.
     */
    public String GetAPNType()
    {
		ConnectivityManager connect = (ConnectivityManager) this.getSystemService(
				Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connect.getActiveNetworkInfo();
		String s = "";
		if (info == null)
		{
			s = "null";
		}
		else
		{
			int nType = info.getType();
			if(nType == ConnectivityManager.TYPE_MOBILE){
				s = info.getExtraInfo();
			}
			else if(nType == ConnectivityManager.TYPE_WIFI){
				s = "WIFI";
			}
		}
		return s;
    }
	public void OpenURL(String url)
	{
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
	}
	
	public void MoveToMarket()
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Uses the package name of actInstance rather than this, so actInstance must be set.
		intent.setData(Uri.parse("market://details?id="+ actInstance.getPackageName()));
		startActivity(intent);
	}
}
