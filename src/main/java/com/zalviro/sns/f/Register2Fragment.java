/*
 * Runs the second registration step: the user picks a nickname and an avatar, the account is
 * registered through LoginService, and the avatar is then uploaded. A RegistBean from the "aouth"
 * argument supplies the phone, password, ticket and an optional face URL. Network work runs on a
 * private HandlerThread and reports back to the main-thread handler by message codes 5006, 2202
 * and 2201. The service calls back into sucess, where a registration result first requests upload
 * credentials. Those credentials then trigger the upload of the file named by imgStr. onDestroy
 * stops the thread and frees both bitmaps.
 */
package com.zalviro.sns.f;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.CallSysCamOrPicActivity;
import com.zalviro.sns.activity.LoginRegisterActivity;
import com.zalviro.sns.i.LoginRegisterHandler;
import com.zalviro.sns.a.base.CustomProgressDialog;
import com.zalviro.sns.a.base.Iuioprationlistener;
import com.zalviro.sns.activity.bean.RegistBean;
import com.zalviro.sns.activity.bean.YoupaiyunBean;
import com.zalviro.sns.a.service.LoginService;
import com.zalviro.sns.dialog.ProgressDialog;
import com.zalviro.sns.util.BitmapUtils;
import com.zalviro.sns.u.DownHeadImage;
import com.zalviro.sns.u.FileUtil;
import com.zalviro.sns.util.Md5Util;
import com.zalviro.sns.u.ViewUtil;
import com.zalviro.sns.upload.upyun.UpYunException;
import com.zalviro.sns.u.imageutils.upload.Uploader;
import com.zalviro.sns.view.ActionBar;
import com.zalviro.sns.view.RoundImageView;

import java.io.FileOutputStream;
import java.io.IOException;

public class Register2Fragment extends BaseFragment implements View.OnClickListener, Handler.Callback, Iuioprationlistener{

    public static final String REGISTER_ACTION = "com.get.data";
    private View rootView;
    private RegistBean bean;
    private ActionBar mActionBar;
    /**
     * Main-thread handler with this fragment as its callback, so posted results can touch views
     * safely.
     */
    private Handler handler;
    private LoginRegisterHandler registerHandler;
    private RoundImageView ivregister_usericon;
    private EditText etuser_name;
    private LoginService service;
    private ImageView ivDetele;
    private TextView tvNickName;
    Bitmap bitmap;
    Bitmap qqBitMap;
    private String qqUrl;
    /**
     * Background thread and its handler carry the face download and the avatar upload off the main
     * thread; both are torn down in onDestroy.
     */
    HandlerThread handlerThread;
    Handler threadHandler;
    /**
     * Action code for phone-and-password registration; the third-party path in register passes 2
     * instead.
     */
    public static final int REGISTER = 1;
    String password_md5;
    private String tokenkey;
    private String uid;
    /**
     * Path of the avatar file to upload, set either by the picker result or by the saved face
     * download and cleared after a completed upload; sucess requests upload credentials only when
     * it is non-empty.
     */
    String imgStr;
    String ticket;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	LoginRegisterActivity.index_page=2;
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.login_register2_fragment, null);
        registerHandler = (LoginRegisterHandler) getActivity();
        // initView calls methods on bean without a null check, so the arguments must carry a
        // RegistBean under "aouth".
        bean = (RegistBean) getArguments().getSerializable("aouth");
        handler = new Handler(this);
        handlerThread = new HandlerThread(tag);
        // The thread must be started before getLooper is asked for its looper, otherwise no looper
        // exists to back threadHandler.
        handlerThread.start();
        threadHandler = new Handler(handlerThread.getLooper());
        // The face is downloaded only when the bean carries a face URL; the bytes go back to the
        // main thread as message 5006.
        if(bean!=null&&bean.getFace()!=null){
	        threadHandler.post(new Runnable() {
                
                @Override
                public void run() {
                    try {
                        byte[] datas = DownHeadImage.getDate(bean.getFace());
                        Message msg = Message.obtain();
                        // downloaded face image
                        msg.what = 5006;
                        msg.obj = datas;
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        initView();
        service = new LoginService(this, getActivity());
        return rootView;
    }
    private void initView(){
    	mActionBar = getSupportActionBar();
		mActionBar.removeActionItem(R.id.frame_actionbar_left_container);
		mActionBar.setTitle("");
        mActionBar.setTextViewLeft(true, getResources().getString(R.string.login_register_next), this.getResources().getColor(R.color.blackMain), 10);
        TextView right = new TextView(getActivity());
        right.setGravity(Gravity.CENTER);
        right.setLayoutParams(new FrameLayout.LayoutParams(ViewUtil.dip2px(getActivity(), 50), ViewUtil.dip2px(getActivity(), 30)));
        right.setPadding(5, 2, 5, 2);
        right.setText("保存");
        right.setTextSize(17);
         
        
        right.setTextColor(getResources().getColorStateList(R.drawable.dark_to_pink_selector));
        // The right action item is a save label; its click reaches onActionItemSelected with the
        // right container id, which calls register.
        mActionBar.setActionItemInternal3(R.id.frame_actionbar_right_container, right, 2, true);
        mActionBar.setOnActionItemClickListener(this);
		ivregister_usericon = (RoundImageView) rootView.findViewById(R.id.register2_set_icon);
		ivregister_usericon.setOnClickListener(this);
        etuser_name = (EditText) rootView.findViewById(R.id.register2_set_name);
        ivDetele = (ImageView) rootView.findViewById(R.id.iv_detele);
        etuser_name.addTextChangedListener(watcher);
        tvNickName = (TextView) rootView.findViewById(R.id.tv_nick_content);
        ivDetele.setOnClickListener(this);
        // With neither phone nor password, as in a third-party sign-in, the name field is
        // pre-filled with the bean's nickname.
        if(TextUtils.isEmpty(bean.getStrPhone())&&TextUtils.isEmpty(bean.getPwd())){
            etuser_name.setText(""+bean.getNickname());
        }
    }
   
	private TextWatcher watcher = new TextWatcher() {
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any text hides the required-name hint that register shows and reveals the clear
            // button; empty text greys the field and hides the button.
            if(s.length()>0){
                if(tvNickName.getVisibility()==View.VISIBLE){
                    tvNickName.setVisibility(View.GONE);
                }
                ivDetele.setVisibility(View.VISIBLE);
                etuser_name.setTextColor(getResources().getColor(R.color.blackMain));
                
            }else{
                etuser_name.setTextColor(getResources().getColor(R.color.huiseadadad));
                ivDetele.setVisibility(View.GONE);
            }
        }
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
        }
        
        @Override
        public void afterTextChanged(Editable s) {
            
        }
    };
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register2_set_icon:
			Intent intent = CallSysCamOrPicActivity.createIntent(getActivity());
			// onActivityResult checks only the result code, not this request code 1003.
			this.startActivityForResult(intent, 1003);
			break;
		case R.id.iv_detele:
            etuser_name.setText("");
            ivDetele.setVisibility(View.GONE);
            break;
		default:
			break;
		}
	}
	
	 /**
	  * Posts the upload to the background thread; the progress dismissal below runs as soon as the
	  * task is queued, not when the upload ends.
	  */
	 private void uploadImage(final YoupaiyunBean youpaiyunBean) {
	        threadHandler.post(new Runnable() {
	            
	            @Override
	            public void run() {
	                try {
	                    Log.e("zalviro", "------" + " QQURL:" + qqUrl);
	                    Uploader.upload(null, youpaiyunBean.getPolicy(), youpaiyunBean.getSignature(),
	                            youpaiyunBean.getBucket(), imgStr, 2, youpaiyunBean.getTid(),
	                            Integer.parseInt(uid), service, tokenkey);
	                    // Reached only when upload returns without an UpYunException, so a failed
	                    // upload leaves imgStr set.
	                    imgStr = null;                                
	                } catch (UpYunException e) {
	                    e.printStackTrace();
	                }
	               
	            }
	        });
	        ProgressDialog.dismissProgress();
	    }
	 
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // The picker returns a file path under "picFile"; imgStr is overwritten even when the
            // extra is absent.
            imgStr = data.getStringExtra("picFile");
            if (imgStr != null && !imgStr.equals("")) {
                Uri uri = data.getParcelableExtra("picFile_test");
                Log.e("picFile", "picFile:" + imgStr);
                bitmap = BitmapFactory.decodeFile(imgStr);
                if (bitmap != null) {
                    // Re-encodes the decoded image as JPEG at quality 100 over the same file, so
                    // the uploaded file is always JPEG when decoding succeeded.
                    try (FileOutputStream out = new FileOutputStream(imgStr)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                ivregister_usericon.setImageBitmap(bitmap);
                // If the file cannot be decoded, the picture is loaded from the "picFile_test" Uri
                // for display only; imgStr still names the original file.
                if (bitmap == null) {
                    try {
                        bitmap = BitmapUtils.getBitmap(uri, getActivity());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ivregister_usericon.setImageBitmap(bitmap);
                }
            }
        }
    }
	

    @Override
    public void onActionItemSelected(ActionBar bar, View v, int type) {
        super.onActionItemSelected(bar, v, type);
        switch (type) {
        case R.id.frame_actionbar_right_container:
            register();
            break;
        default:
            break;
        }
    }
	
    /**
     * Three cases: an empty trimmed name just shows the hint; a bean with a password registers by
     * phone with the password's MD5 and action REGISTER under a progress dialog; otherwise it
     * registers with empty phone and password and action 2. Both paths send the bean's ticket.
     */
    private void register(){
        String name = etuser_name.getText().toString().trim();
        if(TextUtils.isEmpty(name)){
            tvNickName.setVisibility(View.VISIBLE);
        }else if(!TextUtils.isEmpty(bean.getPwd())){
            CustomProgressDialog.getInstance(getActivity()).createDiaLog("正在加载中...");
            password_md5 = Md5Util.md5(bean.getPwd());
            service.regist(REGISTER, bean.getStrPhone(), password_md5, name, bean.getTicket());
        }else{
            service.regist(2, "", "", name, bean.getTicket());
        }
    }
	@Override
	public boolean handleMessage(Message msg) {
		// Returning false at the end lets the Handler's own handleMessage run as well.
		switch (msg.what) {
        // registration succeeded
        case 2202:
            ViewUtil.toast(getActivity(), "注册成功");
            break;
        // registration failed, obj holds the error text
        case 2201:
            ViewUtil.toast(getActivity(), msg.obj + "");
            break;
        // downloaded face image
        case 5006:
            byte[] inarray = (byte[]) msg.obj;
            // An empty byte array shows an error toast; otherwise the decoded bitmap is saved and
            // its path becomes imgStr, so it is uploaded after registration.
            if(inarray.length!=0){
                qqBitMap = BitmapFactory.decodeByteArray(inarray, 0, inarray.length);
                qqUrl = FileUtil.saveBitmap(qqBitMap, "face");
                imgStr = qqUrl;
                if(qqBitMap!=null){
                    ivregister_usericon.setImageBitmap(qqBitMap);
                }

            }else{
                ViewUtil.toast(getActivity(), "加载QQ头像出现问题,请重新注册");
            }
            break;
        default:
            break;
        }
		return false;
	}
	@Override
	public void cancel(int action, Object object) {
		// Closes the progress dialog opened by register, if it is still showing.
		if(CustomProgressDialog.isVisiable()){
            CustomProgressDialog.DimssDialog();
        }
	}
	@Override
	public void sucess(int action, Object objece, Object... params) {
		switch (action) {
		// registration result
		case LoginService.ACTION_REGIST:
		    // Token and uid are kept for uploadImage, which parses uid with Integer.parseInt.
		    RegistBean regist = (RegistBean)objece;
            tokenkey = regist.getTokenkey();
            uid = regist.getUid()+"";
            if(!TextUtils.isEmpty(imgStr)){
                // The credentials come back later as ACTION_GET_UPYUNIMAG, which starts
                // uploadImage.
                service.upYunImage(regist.getTokenkey());
            }else{
                ViewUtil.toast(getActivity(), "获取qq图像失败");
            }
            handler.sendEmptyMessage(2202);
            // A non-null phone selects the phone login callback with the stored MD5 password;
            // password_md5 is only assigned in register's password branch.
            if(bean.getStrPhone()!=null){
            	registerHandler.loginSucceed(bean.getStrPhone(), password_md5,regist.getUid(), regist.getTokenkey(), true,"");
            }else{
            	registerHandler.thirdLoginSucceed(regist.getTokenkey(), regist.getUid());
            }
            break;
        // upload credentials for the avatar
        case LoginService.ACTION_GET_UPYUNIMAG:
            // Upload credentials returned for the avatar after a successful registration.
            YoupaiyunBean youpai  = (YoupaiyunBean) objece;
            uploadImage(youpai);
            break;
        default:
            break;
        }
	}
	
	@Override
	public void fault(int action, Exception exception, Object... params) {
		// A null message falls back to a default text before the prefix is stripped.
		String msg = exception.getMessage();
        if (msg == null) {
            msg = "注册失败";
        }
        // Keeps the text after the first colon; with no colon indexOf gives -1, so substring(0)
        // keeps the whole message. For example, "Error: name taken" becomes " name taken" with its
        // leading space.
        msg = msg.substring(msg.indexOf(":") + 1, msg.length());
        Message message = Message.obtain();
        message.what = 2201;
        message.obj = msg;
        // Posted rather than shown directly, so the toast is raised on the main thread.
        handler.sendMessage(message);
	}
	
	public void onDestroy() {
        super.onDestroy();
        if(handlerThread!=null&&threadHandler!=null){
            // Quitting the looper and clearing queued callbacks stops pending downloads or uploads
            // from running after the fragment is gone.
            handlerThread.quit();
            threadHandler.removeCallbacksAndMessages(null);
        }
        BitmapUtils.freeeBitmap(bitmap);
        BitmapUtils.freeeBitmap(qqBitMap);
    }

}
