/*
 * Answers two network questions: whether any network the ConnectivityManager knows of is
 * connected, and whether a system default proxy host is set.
 */
package com.zalviro.sns.activity.callback;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

public final class NetworkUtil {
    public static boolean isNetworkConnected(Context context) {
        boolean result = false;

        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService("connectivity");

            if ((connectivityManager != null)) {
                NetworkInfo[] networkInfos = connectivityManager
                        .getAllNetworkInfo();

                // A null context, manager or array, or no network in CONNECTED state, leaves the
                // result false.
                if (networkInfos != null) {
                    for (NetworkInfo ni : networkInfos) {
                        // 将所有可用的网络都遍历一次，如果有一种网络处在连接状态就返回true。
                        if (ni.getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                }
            }
        }

        return result;
    }

    public static boolean isProxySet() {
        // getDefaultHost returns null when no proxy is configured.
        return (Proxy.getDefaultHost() != null);
    }
}
