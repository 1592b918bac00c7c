/*
 * Uploads the owner fragment's picture at picPath to UpYun as a face image. It uses the bean's
 * policy, signature, bucket and tid together with the owner's uid, token key and presenter, and
 * runs on the owner's worker thread.
 */
package com.zalviro.sns.fragment;

import android.util.Log;

import com.zalviro.sns.activity.bean.YoupaiyunBean;
import com.zalviro.sns.upload.upyun.UpYunException;
import com.zalviro.sns.upload.upyun.UpYunUploader;

final class AvatarUploadTask
  implements Runnable
{
  final YoupaiyunBean bean;
  final QqRegisterFragment owner;

  AvatarUploadTask(QqRegisterFragment qqRegisterFragment, YoupaiyunBean youpaiyunBean)
  {
    this.owner = qqRegisterFragment;
    this.bean = youpaiyunBean;
  }

  public final void run() {
    try {
      Log.e("zalviro", "------ QQURL:" + owner.avatarPath);
      UpYunUploader.upload(null, bean.getPolicy(), bean.getSignature(), bean.getBucket(), owner.picPath, UpYunUploader.TYPE_FACE, bean.getTid(), Integer.parseInt(owner.uid), owner.registPresenter, owner.tokenKey);
      // Reached only when upload returns normally, so an UpYunException leaves picPath set.
      owner.picPath = null;
    } catch (UpYunException e) {
      e.printStackTrace();
    }
  }
}
