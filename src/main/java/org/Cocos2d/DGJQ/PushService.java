/*
 * Schedules local notifications. addNotification packs a notification's id, delay and texts into
 * an Intent and starts this service, and onStartCommand then schedules a TimerTask on a shared
 * static Timer that calls Notify after the delay. Notify posts a notification that opens DGJQ when
 * tapped. cleanAllNotification cancels every shown notification and the timer, which drops any
 * pending tasks; the next request creates a new timer. The static helpers need DGJQ.getContext()
 * to return a live context.
 */
package org.Cocos2d.DGJQ;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class PushService extends Service {
	
	/**
	 * Shared by all requests and created lazily in onStartCommand; it is set back to null after
	 * cancel because a cancelled Timer rejects new tasks with IllegalStateException.
	 */
	static Timer timer = null;	
	
	public static void cleanAllNotification()
	{
		Log.i("Notification", "===========cleanAllNotification=======");
	     
	    NotificationManager notificationManager = (NotificationManager)DGJQ.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
	    notificationManager.cancelAll();
	    if(timer != null)
	    {
	    	timer.cancel();
	    	timer = null;
	    }
	}
	
	/**
	 * delayTime is in milliseconds; tag becomes the notification id, so a later notification with
	 * the same tag replaces the earlier one.
	 */
	public static void addNotification(int tag,int delayTime,String tickerText,String contentTitle,String contentText)
	{
		Log.i("Notification", "===========addNotification=======");
		 
		 Intent service = new Intent(DGJQ.getContext(),PushService.class);
		 service.putExtra("tag",tag);
		 service.putExtra("delayTime",delayTime);
		 service.putExtra("tickerText",tickerText);
		 service.putExtra("contentTitle",contentTitle);
		 service.putExtra("contentText",contentText);
		 DGJQ.getContext().startService(service);
	}
	
	@Override
	public void onCreate() {
		Log.i("Notification", "===========onCreate=======");	
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.i("Notification", "===========onBind=======");
		return null;
	}
	
	
	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		Log.i("Notification", "===========onStartCommand=======");
		// A sticky restart after the process was killed brings no request to schedule.
		if (intent == null)
			return super.onStartCommand(intent, flags, startId);
		// A missing delayTime defaults to 0, which fires at once; a negative delay makes
		// Timer.schedule throw IllegalArgumentException.
		int delay = intent.getIntExtra("delayTime", 0);
		
		if(timer == null)
			timer = new Timer();
		
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				Log.i("Notification", "===========run=======");
				// The task reads its values from the captured intent when it runs, and a missing
				// tag falls back to 0.
				Notify(intent.getIntExtra("tag", 0), intent.getStringExtra("tickerText"),
						intent.getStringExtra("contentTitle"), intent.getStringExtra("contentText"));
		    }
		};
		timer.schedule(task, delay);
	
		return super.onStartCommand(intent, flags, startId);
	}
	
    @Override 
    public void onDestroy() { 
		Log.i("Notification", "===========onDestroy=======");
        super.onDestroy();  
    } 
    
    @SuppressLint("NewApi")
    public void Notify(int tag ,String tickerText,String contentTitle,String contentText)
    {
     NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
     
     Notification.Builder builder = new Notification.Builder(PushService.this); 
     Intent notificationIntent = new Intent(PushService.this, DGJQ.class);
     // Request code 0 and no flags, so every notification reuses one PendingIntent that starts
     // DGJQ.
     PendingIntent contentIntent = PendingIntent.getActivity(PushService.this, 0, notificationIntent, 0);
     builder.setContentIntent(contentIntent);
     builder.setTicker(tickerText);
     builder.setContentTitle(contentTitle);
     builder.setContentText(contentText);
     // Auto-cancel removes the notification when it is tapped; DEFAULT_ALL adds the default sound,
     // vibration and lights.
     builder.setAutoCancel(true);
     builder.setDefaults(Notification.DEFAULT_ALL);
    
     Notification notification = builder.build(); 
     // The tag is the notification id, so a second notify with the same tag updates the
     // notification already shown instead of adding another.
     notificationManager.notify(tag,notification); 
    }
}
