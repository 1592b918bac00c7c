/*
 * Umeng push intent service that turns an incoming push into a system notification. onMessage
 * reads the JSON in the body extra and reports the click through UTrack. It then parses the JSON
 * with Gson into a PushMessage field and calls Notifi, which reads that field. Notifi and
 * getDefalutIntent both switch on the payload's act value: 1 uses the uid, 2 the tid and 3 the
 * url. Each of these cases opens HomeActivity.
 */
package com.zalviro.sns.o.extra;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.umeng.message.UTrack;
import com.umeng.message.UmengBaseIntentService;
import com.umeng.message.entity.UMessage;
import com.zalviro.sns.R;
import com.zalviro.sns.b.PushMessage;
import com.zalviro.sns.activity.HomeActivity;
import com.zalviro.sns.activity.bean.PostBean;

import org.json.JSONObject;

public class MyPushIntentService extends UmengBaseIntentService {
	private NotificationManager notificationManager;
	/**
	 * Static, and set to the class name in onCreate; used as the tag when handling a push fails.
	 */
	private static String logTag;

	@Override
	protected void onMessage(Context context, Intent intent) {
		super.onMessage(context, intent);

		try {
			String message = intent.getStringExtra("body");
			UTrack.getInstance(context).trackMsgClick(
					new UMessage(new JSONObject(message)));
			// The pattern lets Gson read date fields written as year-month-day
			// hours:minutes:seconds.
			gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
					.create();
			// Stored in a field because Notifi and getDefalutIntent take no argument and read the
			// message from here.
			pushMessage= gson.fromJson(message,PushMessage.class);
			Notifi();
		} catch (Exception e) {
			// Any exception in the try block is logged and no notification is posted.
			Log.e(logTag, "push message not handled", e);
		}

	}

	private Gson gson;
	private PushMessage pushMessage;

	/**
	 * Requires pushMessage to be set, as onMessage does just before calling it.
	 */
	public void Notifi() {
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
		pushMessage.getBody().getCustom().getTitle();
		// Title and ticker both come from the custom title, and the text from the custom msg;
		// DEFAULT_ALL applies the default sound, vibration and lights.
		builder.setContentTitle(pushMessage.getBody().getCustom().getTitle())
				.setContentText(pushMessage.getBody().getCustom().getMsg())
				.setContentIntent(getDefalutIntent(PendingIntent.FLAG_UPDATE_CURRENT))
				.setTicker(pushMessage.getBody().getCustom().getTitle())
				.setWhen(System.currentTimeMillis())
				.setPriority(Notification.PRIORITY_DEFAULT).setAutoCancel(true)
				.setOngoing(false).setDefaults(Notification.DEFAULT_ALL)
				.setSmallIcon(R.drawable.ic_launcher);
		Notification notification = builder.build();
		// This assignment replaces all flags the builder set with FLAG_AUTO_CANCEL alone.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		// the notification id depends on the push action: user, topic or url
		switch(pushMessage.getBody().getCustom().getAct()){
		// The id is also the replace key. A new push with the same uid or tid updates the earlier
		// notification, and every act 3 push uses id 3, so each one replaces the last. Act values
		// other than 1 to 3 post nothing.
		case 1:notificationManager.notify(pushMessage.getBody().getCustom().getUid(),
				notification);
		break;
		case 2:notificationManager.notify(pushMessage.getBody().getCustom().getTid(),
				notification);
		break;
		case 3:notificationManager.notify(pushMessage.getBody().getCustom().getAct(),
				notification);
		break;
		}
		
	}

	public PendingIntent getDefalutIntent(int flags) {
		Intent intent;
		PendingIntent pendingIntent = null;
		// The bean carries Notification in its H5 data field and goes to HomeActivity with the
		// ids.
		PostBean customBean = new PostBean();
		customBean.setH5Data("Notification");
		switch(pushMessage.getBody().getCustom().getAct()){
		case 1:
			// newIntent takes a user id and a topic id; -1 fills whichever one this act does not
			// use.
			intent=HomeActivity.newIntent(getBaseContext(), 
					pushMessage.getBody().getCustom().getUid(), -1, customBean);
			// Request codes equal the notification ids. With FLAG_UPDATE_CURRENT, a later push
			// with the same code and a matching intent updates the extras of the existing
			// PendingIntent.
			pendingIntent= PendingIntent.getActivity(this,
					pushMessage.getBody().getCustom().getUid(), intent, flags);
			break;
		case 2:
			intent=HomeActivity.newIntent(getBaseContext(), 
					-1, pushMessage.getBody().getCustom().getTid(), customBean);
			pendingIntent= PendingIntent.getActivity(this,
					pushMessage.getBody().getCustom().getTid(), intent, flags);
			break;
		case 3:
			intent=HomeActivity.newIntentWithUrl(getBaseContext(), pushMessage.getBody().getCustom().getUrl(),customBean);
			
			pendingIntent= PendingIntent.getActivity(this,
					pushMessage.getBody().getCustom().getAct(), intent, flags);
			break;
		}
		// Null when act is not 1, 2 or 3.
		return pendingIntent;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		logTag = getClass().getName();
	}


	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public boolean stopService(Intent name) {
		return super.stopService(name);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return super.onBind(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
