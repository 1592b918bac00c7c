/*
 * Publishes in-process messages through LocalBroadcastManager and delivers them. sendMessage uses
 * a destination class name as the intent action and packs an integer box ID and a Bundle as
 * extras. register listens on the destination's own class name plus the common "*" action and
 * passes each message to its onMessageReceived. The receiver that register returns must be kept
 * and later passed to unregister.
 */
package com.zalviro.sns.o;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.zalviro.sns.i.MessageDestination;
import com.zalviro.sns.app.YnApplication;

/**
 * @类描述 ：一个简易的消息发布/订阅中心，采用 Application 上下文
 * 
 */
public class XNotifier extends AppContextSupport {
    /** 消息的log输出标签 */
    private static final String tag = XNotifier.class.getSimpleName();

    private LocalBroadcastManager localBroadcastManager;

    /**
     * 消息订阅/发布中心是否启用，当某些页面不希望接受消息的时候，可以将此标志更改
     */
    public static boolean NOTIFY_ENABLE = true;

    /**
     * 构造函数，私有，统一调用者再进行定义后使用，类型不需要每次都进行定义
     */
    private XNotifier(YnApplication _appContext) {
        super(_appContext);
        localBroadcastManager = LocalBroadcastManager
                .getInstance(_appContext);
    }

    /**
     * Builds a new notifier on every call, but all of them share the single LocalBroadcastManager
     * for the application. A message sent through one instance therefore reaches receivers
     * registered through another.
     */
    public static XNotifier getInstance(YnApplication _appContext) {
        return new XNotifier(_appContext);
    }

    public void sendMessage(Class<?> destinationActivity, int boxID,
            Bundle letter) {
        String destination = destinationActivity.getName();
        sendMessage(destination, boxID, letter);
    }

    public void sendMessage(String destination, int boxID, Bundle letter) {
        // A null letter is replaced with an empty Bundle, so messages sent here always carry a
        // non-null bundle.
        if (letter == null) {
            letter = new Bundle();
        }
        // Intent indicating which Activity should receive your event:
        Intent intent = new Intent(destination);
        intent.putExtra(KEY_BOXID, boxID);
        intent.putExtra(KEY_LETTER, letter);
        localBroadcastManager.sendBroadcast(intent);
    }

    public final static String KEY_BOXID = "BOXID";
    public final static String KEY_LETTER = "LETTER";
    public static final int NT_SERVER_UNAVAILABLE = -99992;
    public static final String NT_COMMON_DESTINATION = "*";

    private static class InternalMessageReceiver extends BroadcastReceiver {
        private MessageDestination destination;

        public InternalMessageReceiver(MessageDestination _destination) {
            destination = _destination;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            int boxID = intent.getIntExtra(KEY_BOXID, 0);
            Bundle letter = intent.getBundleExtra(KEY_LETTER);
            Log.v(tag, "onReceive onMessageReceived letter = %s, boxID = %d",
                    letter, boxID);
            try {
                // Exceptions from the destination are printed and swallowed, so they do not
                // propagate out of onReceive.
                destination.onMessageReceived(boxID, letter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public BroadcastReceiver register(MessageDestination destination) {
        // The filter uses the runtime class, so a subclass object is registered under the subclass
        // name and does not get messages addressed to its parent class.
        Class<?> destinationClass = destination.getClass();
        BroadcastReceiver messageReceiver = new InternalMessageReceiver(
                destination);
        IntentFilter filter = new IntentFilter(destinationClass.getName());
        Log.v(tag, "destination = %s, filter = %s", destination.toString(),
                filter);
        // Adding "*" lets a message sent to NT_COMMON_DESTINATION reach every registered
        // destination.
        filter.addAction(NT_COMMON_DESTINATION);
        localBroadcastManager.registerReceiver(messageReceiver, filter);
        return messageReceiver;
    }

    public void unregister(BroadcastReceiver messageReceiver) {
        localBroadcastManager.unregisterReceiver(messageReceiver);
    }

    public void clearNotification() {
        NotificationManager systemService = (NotificationManager) appContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
