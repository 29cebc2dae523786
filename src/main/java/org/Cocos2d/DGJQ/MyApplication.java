/*
 * Application class that, when the process starts, initialises the Baidu game SDK with this
 * application, installs the crash handler with the application context and registers a callback
 * that logs each activity lifecycle event with the activity's component name. The callback is
 * unregistered again in onTerminate.
 */
package org.Cocos2d.DGJQ;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.baidu.gamesdk.BDGameSDK;
import com.quanovan.sdk.common.CrashHandler;

public class MyApplication extends Application {

    private final static String TAG = "MyApplication";

    private ActivityLifecycleCallbacks activityLifecycleCallbacks = new ActivityLifecycleCallbacks() {
        // Uses the string form of the ComponentName, which includes both the package and the class
        // name.
        private String getActivityName(Activity activity) {
            return activity.getComponentName().toString();
        }

        @Override
        public void onActivityStopped(Activity activity) {
            Log.d(TAG, "onActivityStopped: " + getActivityName(activity));
        }

        @Override
        public void onActivityStarted(Activity activity) {
            Log.d(TAG, "onActivityStarted. " + getActivityName(activity));
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            // Activity doesn't destroyed, usually do nothing.
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Log.d(TAG, "onActivityResumed. " + getActivityName(activity));
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Log.d(TAG, "onActivityPaused: " + getActivityName(activity));
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            Log.d(TAG, "onActivityDestroyed: " + getActivityName(activity));
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            Log.d(TAG, "onActivityCreated. " + getActivityName(activity));
        }
    };
   

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs in Application.onCreate, before any activity is created, so the SDK is set up
        // before DGJQ's onCreate builds its SDK handler.
        BDGameSDK.initApplication(this);
        CrashHandler.getInstance().init(getApplicationContext());
        // Registered after the SDK and the crash handler are ready; from then on every activity
        // event is logged under the MyApplication tag.
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }
    
    @Override
    public void onTerminate() {
    	unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        super.onTerminate();
    }
}
