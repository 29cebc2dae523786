/*
 * Main game activity that connects native game code to a Baidu-based SDK handler. Native code
 * calls the interface methods such as Login, Logout, Pay and ExitGame, and most of these only post
 * a message to mHandler so the SDK work runs on the main thread. onCreate loads the native
 * library, stores the global activity instance, fixes the language to Chinese and builds the SDK
 * handler and pay center. Every later callback and lifecycle forward depends on those two objects.
 * Pay requests become order objects that are checked before they go to the pay center, and
 * isShowedFloat tracks the floating view through show, close, save and restore.
 */
package org.Cocos2d.DGJQ;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.quanovan.dgjq.baidu.R;
import com.quanovan.sdk.CommonSdkActivityInterface;
import com.quanovan.sdk.SdkData;
import com.quanovan.sdk.baidu.BaiduCommonSdkActivityHandler;
import com.quanovan.sdk.baidu.BaiduGameAccount;
import com.quanovan.sdk.baidu.BaiduGameSdk;
import com.quanovan.sdk.baidu.BaiduJniInterface;
import com.quanovan.sdk.baidu.pay.BaiduPayHandler;
import com.quanovan.sdk.baidu.pay.BaiduPayOrderInfo;
import com.quanovan.sdk.common.LanguageSettingUtil;
import com.quanovan.sdk.common.LogService;
import com.quanovan.sdk.common.QkLog;
import com.quanovan.sdk.pay.PayCenter;
import com.quanovan.sdk.util.AndroidTool;

import org.json.JSONException;
import org.json.JSONObject;

public class DGJQ extends AbstractTzdbActivity  implements BaiduJniInterface {
    private PayCenter mPayCenter;
    private CommonSdkActivityInterface<BaiduGameSdk, BaiduGameAccount> mSdkHandler;
    private LanguageSettingUtil mLanguageUtil;
    private String mUserId;
    private AndroidTool androidTool;
    /**
     * Message codes for mHandler; a code needs a matching case in handleMessage, otherwise posting
     * it has no effect.
     */
    public final int LOGOUT_START = 1101;
    public final int LOGIN_START = 1102;
    public final int LOGIN_SUCCESS = 1103;
    public final int START_LOGIN = 1104;
    public final int VIDEO_FINISH = 1105;
    public final int PAY_LOGIN = 1109;

    public final int SHOW_FLOAT_VIEW = 1106;
    public final int CLOSE_FLOAT_VIEW = 1106;

    public final int EXIT_SDK = 1110;
    public final int RESTART_GAME = 11000;
    public final int UI_PAY = 11005;
    public final int UI_COMMAND = 110056;
    public final int UI_TOAST = 11010;
    public final int QUIT_GAME = 11011;
    
    //储存是否弹出float窗口
    boolean isShowedFloat = false;
    

    /**
     * Built with the no-argument constructor while the activity is constructed, so it binds to the
     * main thread's looper and every case below runs on the UI thread; unknown codes fall through
     * the switch untouched.
     */
    @SuppressLint("HandlerLeak")
	Handler mHandler = new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		switch(msg.what) {
    		case LOGOUT_START:
    			mSdkHandler.logoutCallback();
    			break;
    		case LOGIN_START:
    			mSdkHandler.loginCallback();
    			break;
    		case VIDEO_FINISH:
    			mSdkHandler.showUsrAgreement();
    			break;
    		case PAY_LOGIN:
    			mSdkHandler.loginCallback();
    			break;
    		case SHOW_FLOAT_VIEW:
    			// This flag is what onSaveInstanceState saves and restoreDataFromDestroy checks,
    			// so the view can be shown again after the activity is recreated.
    			isShowedFloat = true;
    			mSdkHandler.getSdk().showFloatView();
    			break;
    		case EXIT_SDK:
    			mSdkHandler.getSdk().exitGame();
    			break;
    		case RESTART_GAME:
    			restartApplication();
                break;
            // With arg1 0 and a non-null obj, the object's text is shown, e.g. resId 0 and "Hi"
            // shows "Hi"; any other combination, including 0 with null, goes to the resource-id
            // overload with the object as its argument.
            case UI_TOAST: {
                int resId = msg.arg1;
                Object arg = msg.obj;
                if (resId == 0 && arg != null) {
                    androidTool.showLongToast(arg.toString());
                } else {
                    androidTool.showLongToast(resId, arg);
                }
                break;
            }
            case QUIT_GAME:{
            	quitGame();
            	break;
            }
            case UI_COMMAND:
                // arg1 holds the command's integer value and obj its payload, as packed by
                // callUISdkMessage; the cast needs obj to be a String.
                sendUISdkMessage(msg.arg1, (String)msg.obj);
                break;
    		}
    	}
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState)  {
    	// Set first because the toast handler, Pay and the code below all use androidTool.
    	androidTool = AndroidTool.getInstance(this);
        // 清除默认的数据更新;
        cleanUpdate();

        loadLibrary();
        SdkData.gameDLog("DGJQ game main activity loadLibrary ok");
        androidTool.getAppKeyHash();
        
        super.onCreate(savedInstanceState);
        
        // 保存全局的this，在loadLibrary(); super.onCreate(savedInstanceState); 之后。
        actInstance = this;

        // TzdbActivity 需要获取foreground view，放在 actInstance 之后；
        group = (ViewGroup) getWindow().getDecorView();
        
        LanguageSettingUtil.init(this);
    	mLanguageUtil = LanguageSettingUtil.get();
        // The language is forced to Chinese on every creation, whatever was set before.
        mLanguageUtil.saveAndRefreshLanguage("zh");
        
    	// Must run before restoreDataFromDestroy and before any lifecycle forward, because those
    	// dereference mSdkHandler.
    	initSDK();
        
        SdkData.gameDLog("activity on created");
           
        // Keeps the screen from turning off while this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        restoreDataFromDestroy(savedInstanceState);
    }
    
    /**
     * Prints the error log and then starts LogService; stopLogService sends the matching stop
     * request.
     */
    private void startLogService()
    {
    	QkLog.printErrLog();
    	Intent logservice = new Intent(this,LogService.class);
        startService(logservice);
    }
    
    private void initPayCenter() {
    	mPayCenter = PayCenter.initPayCenter(this);
    }
    
    /**
     * The SDK handler is created before the pay center; both are kept in fields for Pay and for
     * the lifecycle forwards.
     */
    private void initSDK() {
        SdkData.sdkDLog("sdk init");
        mSdkHandler = BaiduCommonSdkActivityHandler.initializeSdkHandler(this);
        initPayCenter();
    }
    
    /**
     * Required to handle restart game.
     */
    @Override
    public void RestartGame() {
        SdkData.sdkELog("get app restart message.");
        // Posting instead of calling restartApplication directly makes the restart run on the main
        // thread, whatever thread native code calls from; Login, Logout and LogoutDone follow the
        // same pattern.
        mHandler.sendEmptyMessage(RESTART_GAME);
    }

    // called by main page login button or need in-game-login.
	@Override
	public void Login() {
		SdkData.sdkDLog("Call login begin....");
		mHandler.sendEmptyMessage(LOGIN_START);
	}

	// In-game call for logout.
	@Override
	public void Logout() {
		SdkData.sdkDLog("Begin logout. Call SDK server....");
		mHandler.sendEmptyMessage(LOGOUT_START);
	}
	
	// In-game logout done, need quit game application.
	@Override
	public void LogoutDone() {
		SdkData.sdkDLog("LogoutDone quit......");
		// Goes through QUIT_GAME so quitGame runs on the UI thread, as its comment requires.
		mHandler.sendEmptyMessage(QUIT_GAME);
	}
	
	// Runs in the UI thread.
	public void quitGame() {
		SdkData.sdkDLog("Begin quit.....");
		SdkData.sdkDLog("@@@@@@@@@ %s", "closeFloatView");
		isShowedFloat = false;
		// The floating view is closed and its flag cleared before the process ends.
		mSdkHandler.getSdk().closeFloatView();
		Intent intent = new Intent(Intent.ACTION_MAIN);   
		intent.addCategory(Intent.CATEGORY_HOME);
		// The home screen is brought forward first, so the exit looks like a return to the
		// launcher; killProcess then ends the app and nothing after it runs.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
		startActivity(intent);
		//exit
		android.os.Process.killProcess(android.os.Process.myPid());   //获取PID 
	}
	
	/**
	 * Only logs: a null NetworkInfo means there is no active network, otherwise isAvailable picks
	 * the error or debug message; nothing is returned or changed.
	 */
	private void checkConn(){
		//检测网络连接状态
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);  
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            SdkData.gameELog("where is networkinfo???");
        } else {
            boolean isAvailable = networkInfo.isAvailable();
            if (!isAvailable) {
                SdkData.gameELog("connection is not available.");
            } else {
                SdkData.gameDLog("connection is  available.");
            }
        }
	}

	/**
	 * Lets billing code start a login; PAY_LOGIN is handled the same way as LOGIN_START.
	 */
	public void requireLoginFromBilling() {
		mHandler.sendEmptyMessage(PAY_LOGIN);
	}

    @Override
    public void Pay(String payinfo) {
        SdkData.sdkDLog("pay param: %s", payinfo);
        try {
            // Every key read below is required, because getString and getInt throw JSONException
            // on a missing key (getInt also on a non-numeric value); the catch only prints the
            // trace, so no order is placed and no toast is shown.
            JSONObject jsonObj = new JSONObject(payinfo);
            String orderid = jsonObj.getString("order");
            String price = jsonObj.getString("item_price");
            String itemid = jsonObj.getString("item_id");
            String itemname = jsonObj.getString("item_name");
            // The result is discarded, but the call still makes user_name a required key.
            jsonObj.getString("user_name");
            String userid = jsonObj.getString("user_id");
            String serverid = jsonObj.getString("server_id");
            String notifyurl = jsonObj.getString("notify_url");
            int  diamondamounts =jsonObj.getInt("amounts");
            int  allDiamondsnum =jsonObj.getInt("all_diamonds");
            // itemid and itemname are each passed twice, and the last argument is an empty string.
            BaiduPayOrderInfo order = new BaiduPayOrderInfo(orderid, itemid, itemname, itemid, price, itemname,
                    serverid, userid, "");
            order.setAccount(mSdkHandler.getCurrentUserObj());
            order.setDiamonds(diamondamounts);
            order.setNotifyUrl(notifyurl);
            // all_diamonds updates the account only when it is positive, e.g. 0 keeps the
            // account's existing total while 500 sets it to 500.
            if(allDiamondsnum>0){
            order.getAccount().setAllDiamonds(allDiamondsnum);}
            BaiduPayHandler handler = new BaiduPayHandler(order,this);
            // When checkOrder fails, the pay_order_fail toast is shown and goPay is skipped.
            if (!handler.checkOrder()) {
            	androidTool.showToast(R.string.pay_order_fail);
                SdkData.sdkDLog("pay data fatal error!");
            } else {
                handler.goPay(mPayCenter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

	/**
	 * Same flow as the JSON version, but the order gets no diamond amount, notify URL or
	 * all-diamonds update.
	 */
	@Override
	public void Pay(String pOrderId, String pServerId, String pItemId, String productName, String pRmb, String pOpurl, String pUserId) {
		BaiduPayOrderInfo order = new BaiduPayOrderInfo(pOrderId, pItemId, productName, pItemId, pRmb, productName, pServerId, pUserId, "");
		order.setAccount(mSdkHandler.getCurrentUserObj());
		BaiduPayHandler handler = new BaiduPayHandler(order,this);
		if (!handler.checkOrder()) {
			androidTool.showToast(R.string.pay_order_fail);
            SdkData.sdkDLog("pay data fatal error!");
        } else {
            handler.goPay(mPayCenter);
        }
	}
	
	public void setUserId(String pUserid) {
		mUserId = pUserid;
	}

    /**
     * Can be called from any thread: the command's value goes into arg1 and the data into obj, and
     * sendUISdkMessage then receives both on the UI thread through UI_COMMAND.
     */
    public void callUISdkMessage(Command command, String data) {
        Message msg = mHandler.obtainMessage(UI_COMMAND);
        msg.arg1 = command.getValue();
        msg.obj = data;
        mHandler.sendMessage(msg);
    }
    
    public void sendUISdkMessage(int commandKey, String data) {
        // A value with no matching Command gives null, and the message is dropped without a log
        // entry.
        Command command = Command.getCommandByValue(commandKey);
        if (command != null) {
            sendSDKMessage(command, data);
        }
    }
    
    public void sendSDKMessage(Command command, String data) {
        // Passes the command to native code under the SDK name SdkData.sdkCommand, "baidu".
        SendMessage(SdkData.sdkCommand, command.toString(), data);
    }

    public void callRequestFriendsFail() {
    	
    }
    
    /**
     * Implemented in the native library loaded in onCreate; a call before that library is loaded
     * fails with UnsatisfiedLinkError.
     */
    public static native void SendMessage(String sdkName, String command, String data);
    
    /**
     * Posts UI_TOAST so any thread can ask for a toast; pass resId 0 with a non-null arg to show
     * arg's text directly.
     */
    public void sendUIToast(int resId, Object arg) {
        Message msg = mHandler.obtainMessage(UI_TOAST);
        msg.arg1 = resId;
        msg.obj = arg;
        mHandler.sendMessage(msg);
    }


	@Override
	public void callNativeVideoFinished() {
		// Forwards the SDK's video-finished callback to native code on the caller's thread.
		VideoFinished();
	}
	
	public static native void VideoFinished();
	
	@Override
	public int GetPlatformNum() throws PackageManager.NameNotFoundException {
		// Also caches the id in SdkData.platform, so SdkData holds the value only after this
		// method has run once.
		final int id = super.GetPlatformNum();
		SdkData.platform = id;
		SdkData.gameDLog("--------get platform %d", id);
		return id;
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SdkData.sdkDLog("activity result: " + requestCode + ", " + resultCode);
		// The SDK receives each activity result after the base class has handled it.
		mSdkHandler.getSdk().onActivityResult(this, requestCode, resultCode, data);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		mSdkHandler.getSdk().onNewIntent(this, intent);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Like the other lifecycle overrides, it calls super first and then forwards to the SDK
		// with this activity.
		mSdkHandler.getSdk().onStart(this);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		SdkData.sdkDLog("restart");
		mSdkHandler.getSdk().onRestart(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		SdkData.sdkDLog("resume");
		mSdkHandler.getSdk().onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		SdkData.sdkDLog("onPause");
		mSdkHandler.getSdk().onPause(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		mSdkHandler.getSdk().onStop(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		SdkData.sdkDLog("onDestroy");
		SdkData.sdkDLog("@@@@@@@@@ %s", "closeFloatView");
		// The floating view is closed and its flag cleared before the SDK's own onDestroy runs.
		isShowedFloat = false;
		mSdkHandler.getSdk().closeFloatView();
		mSdkHandler.getSdk().onDestroy(this);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		SdkData.sdkELog("@@@@@@@@@ on save instance state");
		String tempData = "Something you just typed";
		// Save the data you need via outState.putSomething statement
		outState.putString("data_key", tempData);
		// Saved so restoreDataFromDestroy can show the floating view again after the activity is
		// recreated.
		outState.putBoolean("show_float", isShowedFloat);
	}
	
	private void restoreDataFromDestroy(Bundle savedInstanceState)
	{
		SdkData.sdkELog("@@@@@@@@@ %s", "restoreDataFromDestroy");
		// A null bundle means a fresh start, so nothing is restored.
		if(savedInstanceState != null)
		{
			// Restore the data you need via savedInstanceState.getSomething(); statement.
			String tempData = savedInstanceState.getString("data_key");
			SdkData.sdkELog("@@@@@@@@@ : %s", tempData);
			
			//恢复悬浮球显示
			boolean floatBefore = savedInstanceState.getBoolean("show_float");
			SdkData.sdkELog("@@@@@@@@@ before float show: %s ; current value: %s", floatBefore, isShowedFloat);
			// The view is shown only if it was shown before and is not shown now, e.g. saved true
			// with current false posts SHOW_FLOAT_VIEW; setting the flag at once keeps a repeat
			// call from posting twice.
			if(!isShowedFloat && floatBefore)
			{
				SdkData.sdkELog("@@@@@@@@@ : show float window");
				mHandler.sendEmptyMessage(SHOW_FLOAT_VIEW);
				isShowedFloat = true;
			}
		}
	}
	
	private void stopLogService()
	{
		Intent logservice = new Intent(this,LogService.class);
        stopService(logservice);
	}
	
	@Override
    public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void ExitGame() {
		// The SDK's exitGame runs on the UI thread through EXIT_SDK.
		mHandler.sendEmptyMessage(EXIT_SDK);
	}
	
	@Override
	public void LoginSuccess(String jsonData) {
		SdkData.sdkDLog("login success, data is %s",jsonData);
		// The login JSON is stored on the current user before the enterServer role data is
		// submitted, so the submission carries it; the floating view is then shown through the
		// handler.
		mSdkHandler.getCurrentUserObj().setLoginSuccessData(jsonData);
        mSdkHandler.getSdk().submitRoleData("enterServer", mSdkHandler.getCurrentUserObj());
		mHandler.sendEmptyMessage(SHOW_FLOAT_VIEW);
	}

	@Override
	public void SubmitGameData(String name, String jsonData) {
		SdkData.sdkDLog("submit game %s data : %s " , name, jsonData);
		// Same pattern as LoginSuccess: the role JSON is stored on the current user, then
		// submitted under the given name.
		mSdkHandler.getCurrentUserObj().setRoleData(jsonData);
        mSdkHandler.getSdk().submitRoleData(name, mSdkHandler.getCurrentUserObj());
	}

	@Override
	public void Login(int type) {
		// Only logs the type; no login is started here.
		SdkData.gameDLog("lOGIN: %d",type);
	}


}
