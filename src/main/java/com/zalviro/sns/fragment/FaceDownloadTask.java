/*
 * Downloads the image at the registration info's face URL on the owner's worker thread, using a
 * GET with a 5-second connect timeout. When the response is 200, the body is read into memory in 1
 * KB chunks. The bytes go to the owner's uiHandler as message 5006, which decodes and shows them;
 * any exception is only printed.
 */
package com.zalviro.sns.fragment;

import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class FaceDownloadTask
  implements Runnable
{
  final QqRegisterFragment owner;

  FaceDownloadTask(QqRegisterFragment qqRegisterFragment)
  {
    this.owner = qqRegisterFragment;
  }

  public final void run() {
    try {
      String face = owner.registInfo.getFace();
      HttpURLConnection conn = (HttpURLConnection)new URL(face).openConnection();
      conn.setConnectTimeout(5000);
      conn.setRequestMethod("GET");
      InputStream inputStream = conn.getInputStream();
      ByteArrayOutputStream bos = null;
      try {
      if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
      {
        bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
          bos.write(buffer, 0, len);
        }
        bos.close();
      }
      } finally {
        // Runs whether or not reading succeeds, releasing the stream and the connection.
        inputStream.close();
        conn.disconnect();
      }
      byte[] result = bos.toByteArray();
      Message msg = Message.obtain();
      msg.what = 5006;
      msg.obj = result;
      owner.uiHandler.sendMessage(msg);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
