/*
 * Shows a string-resource message through ToastUtil.showToastResource.
 */
package com.zalviro.sns.view;

import android.content.Context;

/**
 * 以字符串资源显示提示，使用 ToastUtil 的共享 Toast
 */
public final class Toaster
{
  public static void show(Context context, int message)
  {
    ToastUtil.showToastResource(context, message);
  }
}
