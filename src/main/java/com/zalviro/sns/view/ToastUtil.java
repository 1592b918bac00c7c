/*
 * Shows messages in one shared custom toast: the first call inflates the toast layout, and later
 * calls only swap the text and show the same Toast again.
 */
package com.zalviro.sns.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalviro.sns.R;

public final class ToastUtil
{
  /**
   * Static, so this Toast and its view keep the Context from the first call for as long as the
   * class stays loaded.
   */
  private static Toast toast = null;
  private static TextView messageView;

  public static void showToast(Context context, String message, int duration)
  {
    if (toast != null)
      messageView.setText(message);
    else {
      toast = new Toast(context);
      View toastView = LayoutInflater.from(context).inflate(R.layout.view_toast, null);
      messageView = ((TextView)toastView.findViewById(R.id.view_toast_message));
      messageView.setText(message);
      toast.setView(toastView);
    }
    // A duration of 0 means the default; Toast.LENGTH_SHORT is itself 0, so both branches give a
    // short toast there.
    if (duration != 0)
      toast.setDuration(duration);
    else
      toast.setDuration(Toast.LENGTH_SHORT);

    toast.show();
  }

  public static void show(Context context, int message)
  {
    showToastResource(context, message);
  }

  public static void showToastResource(Context context, int message)
  {
    // A null context shows nothing.
    if (context != null)
      showToast(context, context.getResources().getString(message), Toast.LENGTH_SHORT);
  }
}
