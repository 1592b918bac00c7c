/*
 * Profile step of a registration that arrives with a RegistBean under "aouth": it downloads that
 * bean's face picture, lets the user change the avatar and enter a nickname, then registers on
 * save. A HandlerThread runs the face download and the avatar upload, and results reach the main
 * thread through uiHandler, which uses this fragment as its Handler.Callback. Registration uses
 * type 1 with phone and MD5 password when the bean has a password, else type 2. Its 1001 reply
 * stores uid and token key, saves the login and asks for upload data when a picture path exists; a
 * 1004 reply starts AvatarUploadTask. The package-private fields are the state those helper tasks
 * read and write.
 */
package com.zalviro.sns.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.CallSysCamOrPicActivity;
import com.zalviro.sns.activity.SelectRegisterOrLoginActivity;
import com.zalviro.sns.activity.bean.RegistBean;
import com.zalviro.sns.activity.bean.YoupaiyunBean;
import com.zalviro.sns.activity.callback.LoadingDialog;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.BindDataRequest;
import com.zalviro.sns.activity.loader.UserAccountRequest;
import com.zalviro.sns.login.ChannelSyncHandler;
import com.zalviro.sns.login.LoginHelper;
import com.zalviro.sns.dialog.ProgressDialog;
import com.zalviro.sns.util.AppInstallChecker;
import com.zalviro.sns.util.ImageUtils;
import com.zalviro.sns.util.Md5Util;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.view.ActionBar;
import com.zalviro.sns.view.RoundImageView;

import java.io.FileOutputStream;
import java.io.IOException;

public final class QqRegisterFragment
  extends BaseFragment
  implements Handler.Callback, View.OnClickListener, ResultCallback
{
  /**
   * Path returned by saveFaceImage for the downloaded face; also copied into picPath.
   */
  String avatarPath;
  Bitmap avatar;
  private RoundImageView avatarView;
  private ActionBar actionBar;
  ImageView clearButton;
  /**
   * File to upload as the avatar, set from the picker result or the face download and cleared by
   * AvatarUploadTask after a successful upload.
   */
  String picPath;
  /**
   * Set from the 1001 reply; AvatarUploadTask parses it as an int.
   */
  String uid;
  String tokenKey;
  private ChannelSyncHandler accountHelper;
  HandlerThread workerThread;
  /**
   * Runs FaceDownloadTask and AvatarUploadTask off the main thread; its thread is quit in
   * onDestroy.
   */
  Handler workerHandler;
  /**
   * Created on the main thread with this as callback, so handleMessage runs there for messages
   * 5006, 2201 and 2202.
   */
  Handler uiHandler;
  RegistBean registInfo;
  private SelectRegisterOrLoginActivity loginActivity;
  private BindDataRequest loginPresenter;
  String encryptedPwd;
  TextView errorView;
  EditText nicknameInput;
  private View rootView;
  UserAccountRequest registPresenter;
  Bitmap faceBitmap;
  /**
   * Copied from the bean and passed on to saveLoginAndSync.
   */
  private int registerType = 0;

  private TextWatcher nicknameWatcher = new NicknameWatcher(this);

  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_register_profile, null);
    this.loginActivity = ((SelectRegisterOrLoginActivity)getActivity());
    this.registInfo = ((RegistBean)getArguments().getSerializable("aouth"));
    registerType = registInfo.getRegisterType();
    this.workerThread = new HandlerThread(tag);
    this.workerThread.start();
    this.workerHandler = new Handler(workerThread.getLooper());
    // The download is posted only when the bean carries a face URL.
    if ((this.registInfo != null) && (this.registInfo.getFace() != null))
    {
      this.workerHandler.post(new FaceDownloadTask(this));
    }
    this.actionBar = getActionBar();
    this.actionBar.hideView(R.id.frame_actionbar_left_container);
    this.actionBar.setLeftText("");
    this.uiHandler = new Handler(this);
    this.actionBar.setTitleStyle(getResources().getString(R.string.login_register_next), getResources().getColor(R.color.blackMain), 10);
    this.actionBar.setTextColor(getResources().getColor(R.color.main_color));
    this.actionBar.showText(R.id.frame_actionbar_right_container, getResources().getString(R.string.save));
    this.actionBar.setOnActionListener(this);
    this.avatarView = ((RoundImageView)this.rootView.findViewById(R.id.register2_set_icon));
    this.avatarView.setOnClickListener(this);
    this.nicknameInput = ((EditText)this.rootView.findViewById(R.id.register2_set_name));
    this.clearButton = ((ImageView)this.rootView.findViewById(R.id.iv_detele));
    this.nicknameInput.addTextChangedListener(this.nicknameWatcher);
    this.errorView = ((TextView)this.rootView.findViewById(R.id.tv_nick_content));
    this.clearButton.setOnClickListener(this);
    // Prefills the nickname only when the bean has neither a phone nor a password.
    if ((TextUtils.isEmpty(this.registInfo.getStrPhone())) && (TextUtils.isEmpty(this.registInfo.getPwd()))) {
      nicknameInput.setText(new StringBuilder().append(this.registInfo.getNickname()).toString());
    }
    this.registPresenter = new UserAccountRequest(this, getActivity());
    this.loginPresenter = new BindDataRequest(this, getActivity());
    this.accountHelper = new ChannelSyncHandler(getActivity());
    return this.rootView;
  }

  public final void onClick(View view)
  {
    switch (view.getId())
    {
      case R.id.iv_detele:
        this.nicknameInput.setText("");
        // Hidden here as well as by NicknameWatcher when the text becomes empty.
        this.clearButton.setVisibility(View.GONE);
        break;
      case R.id.register2_set_icon:
        // Opens the camera or picture chooser; the result returns to onActivityResult with request
        // 1003.
        startActivityForResult(CallSysCamOrPicActivity.createIntent(getActivity()), 1003);
        break;
    }
  }

  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any OK result is handled; requestCode is not checked.
    if (resultCode == Activity.RESULT_OK) {
      this.picPath = data.getStringExtra("picFile");
      // picPath is assigned before this check, so an empty result also replaces any path left by
      // the face download.
      if ((picPath == null) || (picPath.equals(""))) {
    	  return;
      }
      Uri picUri = (Uri)data.getParcelableExtra("picFile_test");
      Log.e("picFile", "picFile:" + picPath);
      this.avatar = ImageUtils.decodeFile(this.picPath);
      if (this.avatar != null) {
        // Rewrites the decoded picture over the same file as JPEG at quality 100;
        // try-with-resources closes the stream.
        try (FileOutputStream out = new FileOutputStream(picPath)) {
          this.avatar.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        catch (IOException e1)
        {
          e1.printStackTrace();
        }
      }

      this.avatarView.setImageBitmap(this.avatar);
      // When the file cannot be decoded, falls back to a scaled bitmap loaded from the
      // picFile_test Uri.
      if (this.avatar == null) {
        try {
          this.avatar = ImageUtils.loadScaledBitmap(picUri, getActivity());
        } catch (Exception e) {
          e.printStackTrace();
        }
        this.avatarView.setImageBitmap(this.avatar);
      }
    }
  }

  @Override
  public final void onItemClick2(ActionBar bar, View view, int itemId)
  {
    super.onItemClick2(bar, view, itemId);
    switch (itemId) {
      case R.id.frame_actionbar_right_container:
        String nickname = this.nicknameInput.getText().toString().trim();
        // An empty nickname shows the error and posts HideErrorTask to hide it 1.5 s later;
        // nothing is sent.
        if (TextUtils.isEmpty(nickname)) {
          errorView.setVisibility(View.VISIBLE);
          new Handler().postDelayed(new HideErrorTask(this), 1500L);
        }
        else if (!TextUtils.isEmpty(this.registInfo.getPwd())) {
          LoadingDialog.getInstance(getActivity()).showLoading("正在加载中...");
          this.encryptedPwd = Md5Util.md5(this.registInfo.getPwd());
          this.registPresenter.registerUser(1, this.registInfo.getStrPhone(), this.encryptedPwd, this.registInfo.getTicket(), nickname);
        }
        else {
          // Without a password, type 2 sends an empty phone and password with the ticket and
          // nickname.
          this.registPresenter.registerUser(2, "", "", this.registInfo.getTicket(), nickname);
        }

        break;
    }
  }

  public final boolean handleMessage(Message msg)
  {
    switch (msg.what) {
      case 5006:
        byte[] faceBytes = (byte[])msg.obj;
        // An empty download shows a toast and leaves the avatar unchanged.
        if (faceBytes.length != 0) {
          this.faceBitmap = BitmapFactory.decodeByteArray(faceBytes, 0, faceBytes.length);
          // The saved file becomes the upload source, so the downloaded face is uploaded unless
          // the user picks another picture.
          this.avatarPath = AppInstallChecker.saveFaceImage(this.faceBitmap, "face");
          this.picPath = this.avatarPath;
          if (this.faceBitmap != null)
            this.avatarView.setImageBitmap(this.faceBitmap);
        }
        else
        {
          UiUtils.showToast(getActivity(), "加载QQ头像出现问题,请重新注册");
        }
        break;
      case 2201:
        UiUtils.showToast(getActivity(), "" + msg.obj);
        break;
      case 2202:
        UiUtils.showToast(getActivity(), "注册成功");
    }
    // Returning false lets the Handler's own handleMessage run after this one.
    return false;
  }

  @Override
  public final void onCancelled(int requestCode)
  {
    if (LoadingDialog.isLoading())
      LoadingDialog.hideLoading();
  }

  @Override
  public final void onSuccess(int requestCode, Object result)
  {
    switch (requestCode) {
    case 1001:
      RegistBean bean = (RegistBean)result;
      this.tokenKey = bean.getTokenkey();
      // Stored as a string; AvatarUploadTask later parses it back.
      this.uid = ("" + bean.getUid());
      // Upload data is requested only when there is a picture path; otherwise a toast reports the
      // missing picture.
      if (!TextUtils.isEmpty(this.picPath))
        this.registPresenter.requestSmsCode(bean.getTokenkey());
      else {
        UiUtils.showToast(getActivity(), "获取qq图像失败");
      }
      // The success toast is posted through uiHandler whatever the picture outcome.
      this.uiHandler.sendEmptyMessage(2202);
      // When the bean had a phone, the mobile argument is null; otherwise the reply's mobile is
      // passed.
      if (this.registInfo.getStrPhone() != null)
      {
          LoginHelper.saveLoginAndSync(getActivity(), bean.getUid(), bean.getTokenkey(), bean.getFace(), this.loginPresenter, this.accountHelper.getChannelLoader(),null, registerType);
      }
      else
      {
        bean.getHasPassword();
    	  LoginHelper.saveLoginAndSync(getActivity(), bean.getUid(), bean.getTokenkey(), bean.getFace(), this.loginPresenter, this.accountHelper.getChannelLoader(), bean.getMobile(), registerType);
      }
      break;
    case 1004:
      YoupaiyunBean upBean = (YoupaiyunBean)result;
      // Upload data from the reply is handed to AvatarUploadTask on the worker thread, then the
      // progress dialog is dismissed.
      this.workerHandler.post(new AvatarUploadTask(this, upBean));
      ProgressDialog.dismissProgress();
    }
  }

  @Override
  public final void onError(int requestCode, Exception exception)
  {
    String ErrorMsg = exception.getMessage() != null ? exception.getMessage() : exception.toString();
    // Keeps the text after the first colon: "500:Nickname taken" becomes "Nickname taken". With no
    // colon, the whole message is kept; it is shown through message 2201.
    String result = ErrorMsg.substring(ErrorMsg.indexOf(":") + 1, ErrorMsg.length());
    Message msg = Message.obtain();
    msg.what = 2201;
    msg.obj = result;
    this.uiHandler.sendMessage(msg);
  }

  public final void onDestroy()
  {
    super.onDestroy();
    // Quitting the looper and clearing its queue drops any pending download or upload; skipped if
    // onCreateView never created them.
    if ((this.workerThread != null) && (this.workerHandler != null)) {
      this.workerThread.quit();
      this.workerHandler.removeCallbacksAndMessages(null);
    }
    // Releases both bitmaps once the fragment is destroyed.
    ImageUtils.recycle(this.avatar);
    ImageUtils.recycle(this.faceBitmap);
  }
}
