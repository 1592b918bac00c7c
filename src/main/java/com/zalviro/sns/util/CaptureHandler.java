/*
 * Runs the scan loop on the UI thread. The constructor starts a DecodeThread and the camera
 * preview, then asks CameraManager to send a preview frame to that thread's handler. Decode
 * results come back as messages. A failure requests the next frame, a success passes the Result
 * and its Bundle to CaptureActivity, and return_scan_result finishes the activity with the given
 * Intent. quitSynchronously stops the preview and the decode thread.
 */
package com.zalviro.sns.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.Result;
import com.zalviro.sns.R;
import com.zalviro.sns.activity.CaptureActivity;
import com.zalviro.sns.view.camera.CameraManager;
import com.zalviro.sns.view.camera.DecodeThread;

/**
 * 扫描二维码信息处理类
 */
public final class CaptureHandler extends Handler {
	
  private final CaptureActivity activity;
  private final DecodeThread decodeThread;
  //解码状态
  private int state;
  private final CameraManager cameraManager;

  public CaptureHandler(CaptureActivity activity, CameraManager cameraManager) {
    this.activity = activity;
    //新建一个 DecodeThread 用于处理解码，这是一个后台线程
    decodeThread = new DecodeThread(activity);
    decodeThread.start();
    // Starting in SUCCESS lets the restartPreviewAndDecode call below pass its state check and
    // request the first frame.
    state = CaptureState.SUCCESS;
    this.cameraManager = cameraManager;
    cameraManager.startPreview();
    // Start ourselves capturing previews and decoding.
    restartPreviewAndDecode();
  }

  @Override
  public final void handleMessage(Message message) {
    //判断消息的类型
	  switch (message.what) {
      case R.id.restart_preview:
        restartPreviewAndDecode();
        break;
        //扫描识别成功后执行的方法，主要用于处理结果
      case R.id.decode_succeeded:
        state = CaptureState.SUCCESS;
        Bundle bundle = message.getData();
        activity.handleDecode((Result) message.obj, bundle);
        break;
        //扫描未识别的时候继续扫描
      case R.id.decode_failed:
        // Each failed decode requests another frame, which keeps the loop running until a success
        // or quit.
        state = CaptureState.PREVIEW;
        cameraManager.requestPreviewFrame(decodeThread.getHandler());
        break;
      case R.id.return_scan_result:
    	activity.setResult(Activity.RESULT_OK, (Intent) message.obj);
    	activity.finish();
        break;
    }
  }

  public final void quitSynchronously() {
    // Setting DONE makes a later restart_preview request no frame.
    state = CaptureState.DONE;
    cameraManager.stopPreview();
    Message quit = Message.obtain(decodeThread.getHandler(), R.id.quit);
    quit.sendToTarget();
    try {
      // Wait at most half a second
      decodeThread.join(500L);
    } catch (InterruptedException e) {
      // continue
    }

    // Be absolutely sure we don't send any queued up messages
    removeMessages(R.id.decode_succeeded);
    // Removing queued result messages keeps a decode that finished during shutdown from reaching
    // the activity.
    removeMessages(R.id.decode_failed);
  }

  private void restartPreviewAndDecode() {
    // A frame is requested only after a success, so restart_preview during an ongoing decode does
    // nothing.
    if (state == CaptureState.SUCCESS) {
      state = CaptureState.PREVIEW;
      //用于编码解码
      cameraManager.requestPreviewFrame(decodeThread.getHandler());
      
    }
  }
}
