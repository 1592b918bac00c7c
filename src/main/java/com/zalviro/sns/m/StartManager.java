/*
 * Collects the app's server calls as QTask subclasses. Each runHttpTask builds one Request through
 * getInstance, adds its parameters and runs it with mController.execute, which returns the
 * Response; it then wraps that Response in a Bundle under mResponse_MSG. Most tasks hand the
 * Bundle to a screen through appContext.sendMessage with a destination class or class name and an
 * integer message code; some use a MessageDestination or a PinTagORNotCallBack instead. The login
 * token is read from the preference key "toKen" when the task runs, not when it is constructed,
 * and several tasks skip the network and deliver a locally built Response with status 401 when no
 * token is stored. The static mRequeste, mResponse and mController fields are shared by every task
 * and overwritten by each run.
 */
package com.zalviro.sns.m;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zalviro.sns.activity.GuideActivity;
import com.zalviro.sns.activity.LabelAcivity;
import com.zalviro.sns.a.MyProfileEditActivity;
import com.zalviro.sns.activity.ReleaseActivity;
import com.zalviro.sns.activity.ReportActivity;
import com.zalviro.sns.activity.SearchActiivty;
import com.zalviro.sns.activity.SelectRegisterOrLoginActivity;
import com.zalviro.sns.activity.SettingFeeBackActivity;
import com.zalviro.sns.activity.SharedActivity;
import com.zalviro.sns.activity.bean.BannersBean;
import com.zalviro.sns.activity.bean.DongTaiBean;
import com.zalviro.sns.activity.bean.FansListBean;
import com.zalviro.sns.activity.bean.GetTagListBean;
import com.zalviro.sns.activity.bean.LoginBean;
import com.zalviro.sns.activity.bean.MyProfileBean;
import com.zalviro.sns.activity.bean.PostBean;
import com.zalviro.sns.activity.bean.PostListBean;
import com.zalviro.sns.activity.bean.PushBean;
import com.zalviro.sns.activity.bean.RegistBean;
import com.zalviro.sns.activity.bean.ReleaseBean;
import com.zalviro.sns.activity.bean.ReplyListBean;
import com.zalviro.sns.activity.bean.SearchTListBean;
import com.zalviro.sns.b.TagBean;
import com.zalviro.sns.activity.bean.TagListBean;
import com.zalviro.sns.activity.bean.VersionBean;
import com.zalviro.sns.activity.bean.YoupaiyunBean;
import com.zalviro.sns.f.FindPasswordFragment_First;
import com.zalviro.sns.f.FindPasswordFragment_Second;
import com.zalviro.sns.f.LoginFragment;
import com.zalviro.sns.f.PostListFragment;
import com.zalviro.sns.f.Register1Fragment;
import com.zalviro.sns.f.Register2Fragment;
import com.zalviro.sns.f.ReplyListFragment;
import com.zalviro.sns.f.SpaceFragment_Child;
import com.zalviro.sns.f.SpaceFragment_Child2;
import com.zalviro.sns.h.Controller;
import com.zalviro.sns.h.Request;
import com.zalviro.sns.h.Response;
import com.zalviro.sns.i.MessageDestination;
import com.zalviro.sns.o.HttpRequestException;
import com.zalviro.sns.o.QTask;
import com.zalviro.sns.o.extra.Umeng;
import com.zalviro.sns.util.DeviceInfo;
import com.zalviro.sns.u.ImageLoaderUtil;
import com.zalviro.sns.u.LogUtil;
import com.zalviro.sns.v.SharedPopWindow;

/**
 * 程序逻辑管理类
 * 
 */

public class StartManager {

	/**
	 * Bundle key under which every task stores its Response; receivers read the result back with
	 * this same key.
	 */
	public static final String mResponse_MSG = "mResponse";
	
	/**
	 * Holds the Response of whichever task ran last; each runHttpTask assigns it and then reads it
	 * back to build its Bundle or check its status.
	 */
	private static Response<?> mResponse;
	/**
	 * Request being built by the task that ran last; each task replaces it through getInstance
	 * before adding parameters.
	 */
	private static Request mRequeste;
	/**
	 * Assigned only inside getInstance, so every task calls getInstance before mController.execute
	 * to have the controller set at that point.
	 */
	private static Controller mController;

	/**
	 * Refreshes the shared controller, then starts a fresh Request for the given method and
	 * servlet path with act=1 already set. Tasks that need another act value add it again
	 * afterwards, e.g. FindPasswordGetVerification adds act=2 to the same Request.
	 */
	public static Request getInstance(Request.Method method, String servlet) {
		mController = Controller.getInstance();

		Request rq = new Request(method, servlet);
		rq.addParam("act", "1");
		return rq;
	}
	
	
	/**
	 * Sends a new tag title to /v1/addTag; the second execute argument names the type the response
	 * data is parsed into, here TagBean.
	 */
	public static class AddTags extends QTask {
		private String tagtitle ;

		public AddTags(String tagtitle) {
			this.tagtitle = tagtitle;
		}
		
		@Override
		public void runHttpTask() throws HttpRequestException {
			mRequeste = getInstance(Request.Method.POST, "/v1/addTag");
			mRequeste.addParam("tagtitle", tagtitle);
			
			// Tasks pass null as the parse type where they do not read any data from the reply.
			mResponse = mController.execute(mRequeste, TagBean.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable(mResponse_MSG, mResponse);
		}

	}
	
	/** 删除帖子或回复*/
	public static class DelPost extends QTask {
		/**
		 * Post id; sent only when positive, so 0 leaves it out of the request.
		 */
		private int tid;
		/**
		 * Reply id; like tid, sent only when positive, so a call can target a post, a reply, or
		 * both.
		 */
		private int pid;
		private int flag;// 0:SharedActivity 1:ReplyListFragment 其他:SharedPopWindow

		/**
		 * Example: DelPost(12, 0, 1) sends tid=12 with no pid and reports to ReplyListFragment.
		 */
		public DelPost(int tid, int pid, int flag) {
			this.tid = tid;
			this.pid = pid;
			this.flag = flag;
		}

		@Override
		public void runHttpTask() throws HttpRequestException {
			// An empty string is the default when no token is stored; the token is then simply
			// left out rather than answered locally with 401.
			String tokenkey = appContext.getPreference().getString("toKen", "");
			mRequeste = getInstance(Request.Method.POST, "/v1/delPost");
			// status is always sent as 0 for deletion; no caller can change it.
			mRequeste.addParam("status", "0");
			if (tid > 0) {
				mRequeste.addParam("tid", tid + "");
			}
			if (pid > 0) {
				mRequeste.addParam("pid", pid + "");
			}
			if (!TextUtils.isEmpty(tokenkey)) {
				mRequeste.addParam("tokenkey", tokenkey + "");
			}
			mResponse = mController.execute(mRequeste, null);
			Bundle bundle = new Bundle();
			bundle.putSerializable(mResponse_MSG, mResponse);
			// All three receivers get message code 146; flags 0 and 1 address the receiver by
			// class, while every other value addresses SharedPopWindow by its class name string.
			if (flag == 0) {
				appContext.sendMessage(SharedActivity.class, 146, bundle);
			} else if (flag == 1) {
				appContext.sendMessage(ReplyListFragment.class, 146, bundle);
			} else {
				appContext.sendMessage(SharedPopWindow.class.getName(), 146, bundle);
			}
		}
	}
	
	/** 举报帖子*/
	public static class RepostTag extends QTask {
		/**
		 * Complaint text sent as the complain parameter.
		 */
		private String complain;
		/**
		 * Post id kept as a string and sent unchanged.
		 */
		private String tid;

		public RepostTag(String complain, String tid) {
			this.complain = complain;
			this.tid = tid;
		}

		@Override
		public void runHttpTask() throws HttpRequestException {
			// Token is optional here: the complaint is sent even without one, and ReportActivity
			// receives the result under code 144.
			String tokenkey = appContext.getPreference().getString("toKen", "");
			mRequeste = getInstance(Request.Method.POST, "/v1/complaintPost");
			mRequeste.addParam("complain", complain);
			mRequeste.addParam("tid", tid);
			if (!TextUtils.isEmpty(tokenkey)) {
				mRequeste.addParam("tokenkey", tokenkey);
			}
			mResponse = mController.execute(mRequeste, null);
			Bundle bundle = new Bundle();
			bundle.putSerializable(mResponse_MSG, mResponse);
			appContext.sendMessage(ReportActivity.class, 144, bundle);
		}
	}
	
	/** 获取轮播图*/
	public static class Slider extends QTask {
		/**
		 * Banner position, sent as text; the server selects which slider set to return.
		 */
		private int position;
		/**
		 * Receiver given as a class name string, so any screen can ask for banners and get them
		 * under code 42.
		 */
		private String cls;

		public Slider(int position, String cls) {
			this.position = position;
			this.cls = cls;
		}

		@Override
		public void runHttpTask() throws HttpRequestException {
			// Response data is parsed as BannersBean.
			mRequeste = getInstance(Request.Method.GET, "/v1/getSlider");
			mRequeste.addParam("position", position + "");
			mResponse = mController.execute(mRequeste, BannersBean.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable(mResponse_MSG, mResponse);
			appContext.sendMessage(cls, 42, bundle);
		}
	}
	
	/** 找回密码 1: 获取手机对应的验证码*/
	public static class FindPasswordGetVerification extends QTask {
		/**
		 * Mobile number the reset code is sent to.
		 */
		private String phoneNumber = "";

		public FindPasswordGetVerification(String phoneNumber) {
			this.phoneNumber = phoneNumber;
		}

		@Override
		public void runHttpTask() throws HttpRequestException {

			mRequeste = getInstance(Request.Method.GET, "/v1/verification");
			mRequeste.addParam("mobile", phoneNumber);
			// Adds act=2 on top of the act=1 from getInstance; GetVerification calls the same
			// endpoint with only act=1 and reports to Register1Fragment instead.
			mRequeste.addParam("act", "2");

			mResponse = mController.execute(mRequeste, null);
			Bundle bundle = new Bundle();
			bundle.putSerializable(mResponse_MSG, mResponse);
			// Code 100000 is also used by FindPasswordTicket and LoginAction; the receiver class
			// tells them apart.
			appContext.sendMessage(FindPasswordFragment_First.class,
					100000, bundle);

		}

	}
	
	/** 找回密码 2: 手机和验证码获取注册码*/
	public static class FindPasswordTicket extends QTask {
		private String phoneNumber = "";
		private String ticketCode = "";

		public FindPasswordTicket(String phoneNumber, String ticketCode) {
			this.phoneNumber = phoneNumber;
			this.ticketCode = ticketCode;
		}

		@Override
		public void runHttpTask() throws HttpRequestException {

			// Same endpoint and parameters as GetRegisterTicket; only the receiver and message
			// code differ (FindPasswordFragment_Second with 100000 versus Register1Fragment with
			// 2).
			mRequeste = getInstance(Request.Method.GET, "/v1/registerTicket");
			mRequeste.addParam("mobile", phoneNumber);
			mRequeste.addParam("ticketCode", ticketCode);

			mResponse = mController.execute(mRequeste, RegistBean.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable(mResponse_MSG, mResponse);
			appContext.sendMessage(FindPasswordFragment_Second.class,
					100000, bundle);
		}
	}
	
	
	/** 找回密码 3: 设置新密码*/
	public static class FindPasswordCreateNewPassword extends QTask {
		private String ticket = "";
		private String newpwd = "";
		private String phoneNumber = "";
		private String destClassName = "";
		/**
		 * Parameter order (destClassName, ticket, newpwd, phoneNumber) differs from the field
		 * order, so callers must pass the ticket before the new password.
		 */
		public FindPasswordCreateNewPassword(String destClassName, String ticket, String newpwd, String phoneNumber){
			this.destClassName = destClassName;
			this.newpwd = newpwd;
			this.ticket = ticket;
			this.phoneNumber = phoneNumber;
		}

		@Override
		public void runHttpTask() throws HttpRequestException {

			// Uses the same endpoint as ChangePassword but sends act=2, the ticket and the mobile
			// number instead of a login token.
			mRequeste = getInstance(Request.Method.POST, "/v1/userpassword");
			mRequeste.addParam("act", "2");
			mRequeste.addParam("ticket", ticket);
			mRequeste.addParam("newpwd", newpwd);
			mRequeste.addParam("mobile", phoneNumber);

			mResponse = mController.execute(mRequeste, null);
			Bundle bundle = new Bundle();
			bundle.putSerializable(mResponse_MSG, mResponse);
			appContext.sendMessage(destClassName,
					100000, bundle);
		}

	}
	
	
	/** 绑定推送服务*/
	public static class BindUmeng extends QTask {
		/**
		 * No constructor sets these, so every run binds (act 1) for Android (type 1).
		 */
		private int act = 1;//1:绑定;2:解绑
		private int type = 1;// 手机系统 1:Android 2:iOS 3:WP
		private String tokenkey = "";
		private String deviceToken = ""; //设备ID
		private String channelid = "";//渠道号
		private String appver = ""; // 版本号
		@Override
		public void runHttpTask() throws HttpRequestException {
			// All four values are read at run time: the token and push device token from
			// preferences, the channel id from preferences, and the version name from DeviceInfo.
			tokenkey = appContext.getPreference().getString("toKen", "");
			
			deviceToken = appContext.getPreference().getString("device_token", "");
			channelid = appContext.getPreference().getString("channelid", "");
			appver = new DeviceInfo(appContext).getVersionName();

			mRequeste = getInstance(Request.Method.POST, "/v1/bindUmeng");
			// act repeats the value already set by getInstance.
			mRequeste.addParam("act", act + "");
			mRequeste.addParam("type", type + "");
			
			// Added even when empty, unlike most tasks here; there is no local 401 path, and no
			// receiver is sent the result.
			mRequeste.addParam("tokenkey", tokenkey);

			mRequeste.addParam("device_token", deviceToken);
			System.out.println("设备======================》"+deviceToken);
			mRequeste.addParam("channelid", channelid);
			mRequeste.addParam("appver", appver);

			mResponse = mController.execute(mRequeste, null);
			Bundle bundle = new Bundle();
			bundle.putSerializable(mResponse_MSG, mResponse);
		}

	}
    
	
	/** 动态*/
	public static class DongTai extends QTask {
		private int type = 0;// 1:发表话题:2:添加好友:3:赞:4:收藏:5:评论:6:关注
		private int page = 0;// 页码
		private int pagesize = 0;// 每页数量
		private int act = 1;// 调用方位 1:我的个人中心页面
		private String tokenkey = "";// 登录令牌

		public DongTai(int act, int page, int pagesize, int type) {
			this.act = act;
			this.page = page;
			this.pagesize = pagesize;
			this.type = type;
		}

		@Override
		public void runHttpTask() throws HttpRequestException {
			// Token is read before the request is sent and decides whether any network call
			// happens at all.
			tokenkey = appContext.getPreference().getString("toKen", "");

			mRequeste = getInstance(Request.Method.GET, "/v1/dynamicInfo");
			mRequeste.addParam("act", act + "");
			mRequeste.addParam("type", type + "");
			mRequeste.addParam("page", page + "");
			mRequeste.addParam("pagesize", pagesize + "");
			
			// With no token the prepared request is dropped and SpaceFragment_Child still receives
			// a Response, with status 401 and no data, under the usual code.
			if(TextUtils.isEmpty(tokenkey)){
				mResponse = new Response<Object>();
				mResponse.status = 401;
			}else{
				mRequeste.addParam("tokenkey", tokenkey);
				// A non-empty token is attached and the reply is parsed as DongTaiBean.
				mResponse = mController.execute(mRequeste,DongTaiBean.class);
			}

			Bundle bundle = new Bundle();
			bundle.putSerializable(mResponse_MSG, mResponse);
			// Code 10000 is shared with TiXing and GetTagList; the destination class keeps them
			// apart.
			appContext.sendMessage(SpaceFragment_Child.class, 10000, bundle);
		}

	}
	
	/** 提醒*/
	public static class TiXing extends QTask {
		/**
		 * Unlike DongTai, no default meaning is documented; callers choose the act value passed to
		 * /v1/dynamicInfo.
		 */
		private int act = 1;
		private int page = 0;// 页码
		private int pagesize = 0;// 每页数量
		private int type = 0;
		private String tokenkey = "";

		public TiXing(int act, int page, int pagesize, int type) {
			this.act = act;
			this.page = page;
			this.pagesize = pagesize;
			this.type = type;
		}

		@Override
		public void runHttpTask() throws HttpRequestException {
			tokenkey = appContext.getPreference().getString("toKen", "");

			mRequeste = getInstance(Request.Method.GET, "/v1/dynamicInfo");
			mRequeste.addParam("act", act + "");
			mRequeste.addParam("type", type + "");
			mRequeste.addParam("page", page + "");
			mRequeste.addParam("pagesize", pagesize + "");
			// Unlike DongTai, a missing token does not produce a local 401: the request goes out
			// without tokenkey.
			if (!TextUtils.isEmpty(tokenkey)) {
				mRequeste.addParam("tokenkey", tokenkey);
			}
			mResponse = mController.execute(mRequeste,DongTaiBean.class);

			Bundle bundle = new Bundle();
			bundle.putSerializable(mResponse_MSG, mResponse);
			// Results go to SpaceFragment_Child2, while DongTai's go to SpaceFragment_Child, both
			// under code 10000.
			appContext.sendMessage(SpaceFragment_Child2.class,
					10000, bundle);
		}

	}
	
	/** 动态提醒推送配置*/
	public static class PostPushSetting extends QTask {

		/**
		 * Parameter names callers pass as pushName to choose which push setting to change.
		 */
		public static String pushfriendName = "pushfriend";
		public static String pushpostName = "pushpost";
		public static String pushdisturbName = "pushdisturb";
		public static String pushlikeName = "pushlike";
		
		private String tokenkey = "";
		private String destClassName = "";
		private String pushName = "";
		/**
		 * -1 means no setting value; only tokenkey and act are then sent.
		 */
		private int value = -1;

		/**
		 * Sent as given; it is added after getInstance's act=1.
		 */
		private int act;
		
		public PostPushSetting(String destClassName, int act, String pushName, int value) {
			this.act = act;
			this.destClassName = destClassName;
			this.pushName = pushName;
			this.value = value;
		}

		@Override
		public void runHttpTask() throws HttpRequestException {
			tokenkey = appContext.getPreference().getString("toKen", "");
			// Without a stored token no request is made and destClassName receives a status 401
			// Response under code 600.
			if(TextUtils.isEmpty(tokenkey)){
				mResponse = new Response<Object>();
				mResponse.status = 401;
			}else{
				mRequeste = getInstance(Request.Method.POST, "/v1/settingPush");
				mRequeste.addParam("tokenkey", tokenkey);
				mRequeste.addParam("act", act + "");
				// Example: pushName "pushlike" with value 0 adds pushlike=0; a null or empty name,
				// or value -1, adds no setting parameter.
				if (pushName != null && !pushName.equals("") && value != -1) {
					mRequeste.addParam(pushName, value + "");
				}
				// Reply data is parsed as PushBean.
				mResponse = mController.execute(mRequeste, PushBean.class);
			}
			Bundle bundle = new Bundle();
			bundle.putSerializable(mResponse_MSG, mResponse);
			appContext.sendMessage(destClassName, 600, bundle);
		}
	}
	
	
	/** 获取我的个人信息*/
	public static class QueryMyProfile extends QTask {
		private String destClassName = "";
		/**
		 * 0 means the caller did not name a user; runHttpTask then uses the stored "uId".
		 */
		private int uId = 0;
		
		public QueryMyProfile(String destClassName, int uId){
			this.destClassName = destClassName;
			this.uId = uId;
		}

		@Override
		public void runHttpTask() throws HttpRequestException {
			SharedPreferences sPreferences = appContext.getPreference();
			// Example: QueryMyProfile(name, 0) with stored uId 57 requests uid=57; with no stored
			// uId it stays 0.
			if(uId == 0 ){
				uId = sPreferences.getInt("uId", 0);
			}
			String tokenkey = sPreferences.getString("toKen", "");
			
			mRequeste = getInstance(Request.Method.GET, "/v1/userinfo");
			mRequeste.addParam("uid", uId + "");
			if (!TextUtils.isEmpty(tokenkey)) {
				mRequeste.addParam("tokenkey", tokenkey);
			}
			// Local 401 only when both the token is empty and uId is still 0; a known uid without
			// a token is still sent to the server.
			if(TextUtils.isEmpty(tokenkey) && uId == 0){
				mResponse = new Response<Object>();
				mResponse.status = 401;
			}else{
				mResponse = mController.execute(mRequeste, MyProfileBean.class);
			}
			
			Bundle bundle = new Bundle();
			bundle.putSerializable(mResponse_MSG, mResponse);
			// Message code 401 here is the message type, not the status; the status is inside the
			// Response.
			appContext.sendMessage(destClassName, 401, bundle);
		}
	}
	
	
	/** 请求关注和粉丝列表*/
	public static class QueryGuanZhuOrFansList extends QTask {
		private int act = 1;  // 1:关注的人:2:粉丝
		private int page = 0;//页码
		private int pagesize = 0;// 每页数量
		/**
		 * Sent only when non-zero; with 0 the server is given just the token, if any.
		 */
		private int uid = 0;// uId,没有tokenkey时,可传入此参数
		/**
		 * Destination class name for the result, delivered under code 2015.
		 */
		private String classname = "";//标记回调判断
		
		private String tokenKey = "";

		public QueryGuanZhuOrFansList(int act, int page, int pagesize, int uid, String classname){
			this.act = act;
			this.page = page;
			this.pagesize = pagesize;
			this.uid = uid;
			this.classname = classname;
		}
		
		@Override
		public void runHttpTask() throws HttpRequestException {
			mRequeste = getInstance(Request.Method.GET, "/v1/friend");
			if (uid != 0) {
				mRequeste.addParam("uid", uid + "");
			}
			mRequeste.addParam("act", act + "");
			tokenKey = appContext.getPreference().getString("toKen", "");
			if(!TextUtils.isEmpty(tokenKey)){
				mRequeste.addParam("tokenkey", tokenKey);
			}
			mRequeste.addParam("page", page + "");
			mRequeste.addParam("pagesize", pagesize + "");
			// Reply data is parsed as FansListBean.
			mResponse = mController.execute(mRequeste, FansListBean.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable(mResponse_MSG, mResponse);
			appContext.sendMessage(classname, 2015, bundle);
		}
	}
	
	
	/** 帖子图片上传回调*/
	public static class CallBackPic extends QTask {
		/**
		 * Post whose image upload is being confirmed.
		 */
		private int tid = 0;
		private String tokenkey;
		
		public CallBackPic(int tid){
			this.tid = tid;
		}
		
		@Override
		public void runHttpTask() throws HttpRequestException {
			tokenkey = appContext.getPreference().getString("toKen", "");
			// Tells the server an image for the post was uploaded; the reply is parsed as
			// PostListBean and goes to PostListFragment under code 43.
			mRequeste = getInstance(Request.Method.POST, "/v1/imgCallback");
			mRequeste.addParam("tid", tid + "");
			if (!TextUtils.isEmpty(tokenkey)) {
				mRequeste.addParam("tokenkey", tokenkey);
			}
			mResponse = mController.execute(mRequeste, PostListBean.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable(mResponse_MSG, mResponse);
			appContext.sendMessage(PostListFragment.class, 43, bundle);
		}
	}
	
	
	/** 头像上传回调*/
	public static class CallBackFace extends QTask {
		/**
		 * 1 sends the result to MyProfileEditActivity, 2 to the given destination, any other value
		 * only updates local image state.
		 */
		private int flag = 1;//标记返回修改头像还是绑定第三方平台
		private MessageDestination destination;
		private String tokenkey;
		
		/**
		 * Leaves destination null, so this constructor is for flags other than 2.
		 */
		public CallBackFace(int flag){
			this.flag = flag;
		}
		
		/**
		 * Needed for flag 2, because only this constructor sets destination.
		 */
		public CallBackFace(MessageDestination destination, int flag){
			this.destination = destination;
			this.flag = flag;
		}

		@Override
		public void runHttpTask() throws HttpRequestException {
			tokenkey = appContext.getPreference().getString("toKen", "");
			mRequeste = getInstance(Request.Method.POST, "/v1/faceCallback");
			if (!TextUtils.isEmpty(tokenkey)) {
				mRequeste.addParam("tokenkey", tokenkey);
			}
			// Reply data is parsed as LoginBean so the face URLs can be read in the third branch.
			mResponse = mController.execute(mRequeste, LoginBean.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable(mResponse_MSG, mResponse);
			//修改头像
			if(flag == 1){
				appContext.sendMessage(MyProfileEditActivity.class, 43, bundle);
			}else if(2 == flag){
				// Calls the destination directly with code 43 instead of going through
				// appContext.sendMessage.
				destination.onMessageReceived(43, bundle);
			}else{
				//修改第三方平台信息
				if(mResponse.status == 200){
					if(mResponse.data != null){
						LoginBean loginBean = (LoginBean)mResponse.data;
						
						//接口返回后删除缓存
						try{
							ImageLoaderUtil.clearCacheWithUrl(loginBean.getFace());
							ImageLoaderUtil.clearCacheWithUrl(loginBean.getMinface());
						}catch(Exception e){
							e.printStackTrace();
						}
						
						
						// Stores the new small avatar URL under "minface"; commit writes it before
						// returning.
						SharedPreferences.Editor spEditor = appContext.getPreference().edit();
						spEditor.putString("minface", loginBean.getMinface());
						spEditor.commit();
					}
				}
			}
		}
	}
	

	/** 刷新又拍云缓存*/
	public static class UpDataYun extends QTask {
		/**
		 * Image URL whose cached copy the server is asked to purge.
		 */
		private String url;
		private String tokenkey;
		
		public UpDataYun(String url){
			this.url = url;
		}

		@Override
		public void runHttpTask() throws HttpRequestException {
			tokenkey = appContext.getPreference().getString("toKen", "");
			// No receiver is sent this result; it remains only in the shared mResponse.
			mRequeste = getInstance(Request.Method.POST, "/v1/upyunPurge");
			mRequeste.addParam("url", url);
			if (!TextUtils.isEmpty(tokenkey)) {
				mRequeste.addParam("tokenkey", tokenkey);
			}
			mResponse = mController.execute(mRequeste, null);
		}
	}
	
	/** 发表*/
	public static class Release extends QTask {
		/**
		 * Passed through as the imgback parameter.
		 */
		private  int imgback;
		private String post = null;
		private String tags = "";
		private String tokenkey;
		
		public Release(String post, String tags, int imgback) {
			this.post = post;
			this.tags = tags;
			this.imgback = imgback;
		}

		@Override
		public void runHttpTask() throws HttpRequestException {
			tokenkey = appContext.getPreference().getString("toKen", "");

			// POST /v2/thread creates a post; GET on the same path in GetPostDetail fetches one.
			mRequeste = getInstance(Request.Method.POST, "/v2/thread");
			// post and tags are always added, even when empty, unlike PostContent, which omits
			// empty values.
			mRequeste.addParam("post", post);
			mRequeste.addParam("tags", tags);
			mRequeste.addParam("imgback", imgback + "");
			if (!TextUtils.isEmpty(tokenkey)) {
				mRequeste.addParam("tokenkey", tokenkey);
			}
			mResponse = mController.execute(mRequeste, ReleaseBean.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable(mResponse_MSG, mResponse);
			// Reply parsed as ReleaseBean, delivered to ReleaseActivity under code 41.
			appContext.sendMessage(ReleaseActivity.class,41,bundle);
		}
	}

	/** 搜索标签*/

	public static class Tag extends QTask {
		private int act = 1;
		private String keyword = "";
		/**
		 * Left at 0 by the two-argument constructor, which selects the LabelAcivity path.
		 */
		private int type;

		private String tokenKey;

		public Tag(String keyword, int act) {
			this.keyword = keyword;
			this.act = act;
		}
		public Tag(String keyword, int act,int type) {
			this(keyword,act);
			this.type = type;
		}
		
		@Override
		public void runHttpTask() throws HttpRequestException {
			tokenKey = appContext.getPreference().getString("toKen", "");

			mRequeste = getInstance(Request.Method.POST, "/v1/tags");
			// Concatenating with an empty string turns a null keyword into the text "null".
			mRequeste.addParam("keyword", keyword + "");// 标签名称
			mRequeste.addParam("act", act + "");
			if(!TextUtils.isEmpty(tokenKey)){
				mRequeste.addParam("tokenkey", tokenKey);
			}
			
			// Reply parsed as GetTagListBean.
			mResponse = mController.execute(mRequeste, GetTagListBean.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable(mResponse_MSG, mResponse);
			// type 1 goes to SearchActiivty with code 40, type 3 to SearchActiivty with code 44,
			// and any other type, including 0 and 2, to LabelAcivity with code 40.
			if (type==1) {
				appContext.sendMessage(SearchActiivty.class, 40, bundle);
				return;
			}else if (3==type) {
				appContext.sendMessage(SearchActiivty.class, 44, bundle);
				return;
			}
			appContext.sendMessage(LabelAcivity.class, 40, bundle);
		}

	}
	
	/** 分享*/
	public static class Share extends QTask {
		private int tid = 0;
		/**
		 * Example: Share(2, 15) reports that post 15 was shared with type 2.
		 */
		private int type = 1;// 0:不分享,1:新号网,2:微信,3:新浪,4:QQ
		private String tokenkey = "";

		public Share(int type, int tid) {
			this.type = type;
			this.tid = tid;
		}

		@Override
		public void runHttpTask() throws HttpRequestException {
			tokenkey = appContext.getPreference().getString("toKen", "");
			mRequeste = getInstance(Request.Method.POST, "/v1/threadShare");
			mRequeste.addParam("tid", tid + "");
			mRequeste.addParam("type", type + "");
			// Added even when empty; the result is not sent to any receiver.
			mRequeste.addParam("tokenkey", tokenkey);
			mResponse = mController.execute(mRequeste, null);
		}
	}
	
	/** 注册:发送短信验证码*/
	public static class GetVerification extends QTask {
		/**
		 * Mobile number the registration code is sent to.
		 */
		private String phoneNumber;

		public GetVerification(String number) {
			phoneNumber = number;
		}

		@Override
		public void runHttpTask() throws HttpRequestException {
			mRequeste = getInstance(Request.Method.GET, "/v1/verification");
			mRequeste.addParam("mobile", phoneNumber);
			mResponse = mController.execute(mRequeste, null);
			Bundle bundle = new Bundle();
			bundle.putSerializable(mResponse_MSG, mResponse);
			// Code 1 to Register1Fragment; GetRegisterTicket reports to the same fragment with
			// code 2.
			appContext.sendMessage(Register1Fragment.class,1, bundle);
		}
	}
	
	/** 注册:手机和验证码获取注册码*/
	public static class GetRegisterTicket extends QTask {
		private String ticketCode;
		private String phoneNumber;

		public GetRegisterTicket(String phoneNumber, String ticketCode) {
			this.phoneNumber = phoneNumber;
			this.ticketCode = ticketCode;
		}

		@Override
		public void runHttpTask() throws HttpRequestException {
			mRequeste = getInstance(Request.Method.GET, "/v1/registerTicket");
			mRequeste.addParam("mobile", phoneNumber);
			mRequeste.addParam("ticketCode", ticketCode);

			// Reply data parsed as RegistBean.
			mResponse = mController.execute(mRequeste, RegistBean.class);

			Bundle bundle = new Bundle();
			bundle.putSerializable(mResponse_MSG, mResponse);
			appContext.sendMessage(Register1Fragment.class,2, bundle);
		}
	}
	
	
	/** 注册*/
	public static class Register extends QTask {
		private String ticket;
		private String nickname;
		private String password = "";
		private String phoneNumber;
		
		/**
		 * false registers with password and mobile; true sends act=2 and no credentials, only
		 * ticket and nickname.
		 */
		private boolean isThree = false;

		public Register(String password, String phoneNumber, String ticket, String nickname, boolean isThree) {
			this.password = password;
			this.phoneNumber = phoneNumber;
			this.ticket = ticket;
			this.nickname = nickname;
			this.isThree = isThree;
		}

		@Override
		public void runHttpTask() throws HttpRequestException {
			mRequeste = getInstance(Request.Method.POST, "/v1/register");
			// ticket and nickname are added in both cases below.
			if(!isThree){
				mRequeste.addParam("password", password);
				mRequeste.addParam("mobile", phoneNumber);
			}else{
				mRequeste.addParam("act", "2");
			}
			mRequeste.addParam("ticket", ticket);
			mRequeste.addParam("nickname", nickname);
			
			mResponse = mController.execute(mRequeste, RegistBean.class);
			Bundle bundle = new Bundle();
			
			System.out.println(" phoneNumber:+phoneNumber"+"ticket:"+ticket+"nickname"+nickname+" isThree"+isThree);
			
			bundle.putSerializable(mResponse_MSG, mResponse);
			// Addressed by class name string, under code 1.
			appContext.sendMessage(Register2Fragment.class.getName(),1, bundle);
		}
	}

	/** 第三方登录 */
	public static class OauthLogin extends QTask {
		private String accesstoken = "";// 第三方token
		private String expires_in = "";
		private String openid = "";// 第三方ID
		/**
		 * Social platform type, sent as mediatype.
		 */
		private int mediatype = 1;// 第三方类型
		/**
		 * Chooses which of four screens receives the login result.
		 */
		private int flag = 1;
		
		public OauthLogin(String accesstoken, String openId, int type, int flag, String expires_in) {
			this.accesstoken = accesstoken;
			this.expires_in = expires_in;
			this.openid = openId;
			this.mediatype = type;
			this.flag = flag;
		}

		@Override
		public void runHttpTask() throws HttpRequestException {
			mRequeste = getInstance(Request.Method.POST,"/v1/doOauthLogin");
			mRequeste.addParam("accesstoken", accesstoken);
			mRequeste.addParam("openid", openid);
			mRequeste.addParam("mediatype", mediatype + "");
			// The reply format is requested as JSON explicitly.
			mRequeste.addParam("format", "json");
			mRequeste.addParam("expires_in", expires_in);

			mResponse = mController.execute(mRequeste, RegistBean.class);

			Bundle bundle = new Bundle();
			bundle.putSerializable(mResponse_MSG, mResponse);
			
			
			// All receivers get code 143; flags 1 to 4 select SelectRegisterOrLoginActivity,
			// LoginFragment, Register1Fragment or GuideActivity, and any other flag sends no
			// message.
			if (flag == 1){
				appContext.sendMessage(SelectRegisterOrLoginActivity.class, 143, bundle);
			}else if (flag == 2){
				appContext.sendMessage(LoginFragment.class, 143, bundle);
			}else if (flag == 3){
				appContext.sendMessage(Register1Fragment.class, 143, bundle);
			}
			else if (flag == 4){
				appContext.sendMessage(GuideActivity.class, 143, bundle);
			}
			
		}

	}

	/** 登录 */
	public static class LoginAction extends QTask {
		private String phoneNumber = "";
		private String password = "";

		public LoginAction(String account, String swd) {
			phoneNumber = account;
			password = swd;
		}

		@Override
		public void runHttpTask() throws HttpRequestException {
			// Password login needs no token; the reply is parsed as LoginBean and goes to
			// LoginFragment under code 100000.
			mRequeste = getInstance(Request.Method.POST, "/v1/login");
			mRequeste.addParam("mobile", phoneNumber);
			mRequeste.addParam("password", password);

			mResponse = mController.execute(mRequeste, LoginBean.class);

			Bundle bundle = new Bundle();
			bundle.putSerializable(mResponse_MSG, mResponse);
			appContext.sendMessage(LoginFragment.class, 100000, bundle);
		}
	}

	/** 反馈 */
	public static class Faeeback extends QTask {
		private int act = 1;
		private String post = "";

		public Faeeback(int act, String post) {
			this.act = act;
			this.post = post;
		}

		@Override
		public void runHttpTask() throws HttpRequestException {
			String tokenkey = appContext.getPreference().getString("toKen", "");
			mRequeste = getInstance(Request.Method.POST, "/v1/suggest");
			// A null post is sent as the text "null" because of the empty-string concatenation.
			mRequeste.addParam("post", post + "");
			if (!TextUtils.isEmpty(tokenkey)) {
				mRequeste.addParam("tokenkey", tokenkey + "");
			}
			mResponse = mController.execute(mRequeste, null);
			Bundle bundle = new Bundle();
			bundle.putSerializable(mResponse_MSG, mResponse);
			// SettingFeeBackActivity receives the result under code 145.
			appContext.sendMessage(SettingFeeBackActivity.class,145, bundle);
		}
	}

	/** 修改用户基本信息 */
	public static class UpdateMyProfile extends QTask {
		private String nickname = "";
		/**
		 * Sent only when positive, so 0 keeps the current value out of the request.
		 */
		private int btype = 0;
		/**
		 * Like btype, sent only when positive.
		 */
		private int gender = 0;
		private String signature = "";


		public UpdateMyProfile(String nickname, int btype, int gender,
				String signature) {
			this.nickname = nickname;
			this.btype = btype;
			this.gender = gender;
			this.signature = signature;
		}

		@Override
		public void runHttpTask() throws HttpRequestException {
			mRequeste = getInstance(Request.Method.POST, "/v1/userinfo");
			String tokenkey = appContext.getPreference().getString("toKen", "");
			
			// No token gives a local 401 for MyProfileEditActivity without a network call.
			if(TextUtils.isEmpty(tokenkey)){
				mResponse = new Response<Object>();
				mResponse.status = 401;
			}else{
				mRequeste.addParam("tokenkey", tokenkey);
				// Only fields that were supplied are sent: non-empty text and positive numbers, so
				// e.g. UpdateMyProfile("", 0, 2, "") sends only gender=2.
				if (nickname != null && !nickname.equals("")) {
					mRequeste.addParam("nickname", nickname);
				}
				if (btype > 0) {
					mRequeste.addParam("btype", btype + "");
				}

				if (gender > 0) {
					mRequeste.addParam("gender", gender + "");
				}
				if (signature != null && !signature.equals("")) {
					mRequeste.addParam("signature", signature);
				}
				mResponse = mController.execute(mRequeste, null);
			}
			Bundle bundle = new Bundle();
			bundle.putSerializable(mResponse_MSG, mResponse);
			// Code 402 to MyProfileEditActivity; the profile update returns no parsed data.
			appContext.sendMessage(MyProfileEditActivity.class, 402, bundle);
		}
	}
	
	/**获取接口上传标签列表或者查询标签*/
	public static class GetTagList extends QTask {
		private String classname =""; 
		private String tagid ="";

		private String tokenkey = "";
		private int pagesize = 0;
		private int page = 0;
		private int uid = 0;
		private int type = 0;
		private int act = 1;
		
		/**
		 * Set only by the nine-argument constructor; act 3 passes its result here instead of
		 * sending a message.
		 */
		private PinTagORNotCallBack callBack;
		
		public GetTagList(String tokenkey, int pagesize, int page, int uid,
				int type, int act,String classname,String tagid) {
			// An empty token keeps the default empty string, so no tokenkey is sent.
			if (!TextUtils.isEmpty(tokenkey)) {
				this.tokenkey = tokenkey;
			}
			this.classname  =  classname;
			this.pagesize = pagesize;
			this.tagid = tagid;
			this.page = page;
			this.uid = uid;
			this.type = type;
			this.act = act;
		}

		public GetTagList(String tokenkey, int pagesize, int page, int uid,
				int type, int act,String classname,String tagid, PinTagORNotCallBack callBack) {
			if (!TextUtils.isEmpty(tokenkey)) {
				this.tokenkey = tokenkey;
			}
			this.callBack = callBack;
			this.classname  =  classname;
			this.pagesize = pagesize;
			this.tagid = tagid;
			this.page = page;
			this.uid = uid;
			this.type = type;
			this.act = act;
		}

		@Override
		public void runHttpTask() throws HttpRequestException {
			
			mRequeste = getInstance(Request.Method.GET, "/v1/tagsList");
			mRequeste.addParam("pagesize", pagesize + "");
			mRequeste.addParam("page", page + "");
			mRequeste.addParam("type", type + "");
			if (!TextUtils.isEmpty(tokenkey)) {
				mRequeste.addParam("tokenkey", tokenkey);
			}
			// act 2 adds the user id and act 3 the tag id; other act values add neither.
			if (act == 2) {
				mRequeste.addParam("uid", uid + "");
			} else if (act == 3) {
				mRequeste.addParam("tagid", tagid);
			}
			// act is added after getInstance's act=1.
			mRequeste.addParam("act", act+"");
			LogUtil.d("info", "pagesize : "+pagesize+
					"page : "+page+
					"type : "+type+
					"uid : "+uid+
					"tagid : "+tagid+ 
					"act : "+act+"classname"+classname); 
			// act 1 and act 2 both parse the reply as TagListBean and send it to classname under
			// code 10000.
			if(act == 1){
				mResponse = mController.execute(mRequeste, TagListBean.class);
			}else if(act == 2){
				mResponse = mController.execute(mRequeste, TagListBean.class);
			}else if (3 == act) {
				// 查询标签的结果直接交给回调
				mResponse = mController.execute(mRequeste, SearchTListBean.class);
				// act 3 needs the callback constructor; the SearchTListBean result goes straight
				// to the callback and no message is sent.
				callBack.getData(mResponse);
				return;
			}
			Bundle bundle = new Bundle();
			bundle.putSerializable(mResponse_MSG, mResponse);
			appContext.sendMessage(classname, 10000, bundle);
		}
	}

	/**
	 * Posts text to /v1/tags and sends the TagBean result to LabelAcivity under code 100000; post
	 * is left out when null.
	 */
	public static class getTags extends QTask {
		private String post = null;

		public getTags(String post) {
			this.post = post;
		}

		@Override
		public void runHttpTask() throws HttpRequestException {

			// Same endpoint as Tag, which sends a keyword instead of post text.
			mRequeste = getInstance(Request.Method.POST, "/v1/tags");
			if (post != null) {
				mRequeste.addParam("post", post);
			}

			mResponse = mController.execute(mRequeste, TagBean.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable(mResponse_MSG, mResponse);
			appContext.sendMessage(LabelAcivity.class,
					100000, bundle);
		}
	}

	public static class PostContent extends QTask {
		private String post = "";
		private String tags = "";
		private int imgback;

		private String tokenkey;

		public PostContent(String post, String tags, int imgback) {
			this.post = post;
			this.tags = tags;
			this.imgback = imgback;
		}

		@Override
		public void runHttpTask() throws HttpRequestException {
			tokenkey = appContext.getPreference().getString("toKen", "");

			mRequeste = getInstance(Request.Method.POST, "/v2/thread");
			// Unlike Release, empty post or tags are left out; the reply is parsed as
			// YoupaiyunBean and goes to ReleaseActivity under code 11.
			if (!TextUtils.isEmpty(post)) {
				mRequeste.addParam("post", post);
			}
			if (!TextUtils.isEmpty(tags)) {
				mRequeste.addParam("tags", tags);
			}
			mRequeste.addParam("imgback", imgback + "");

			if (!TextUtils.isEmpty(tokenkey)) {
				mRequeste.addParam("tokenkey", tokenkey);
			}
			mResponse = mController.execute(mRequeste, YoupaiyunBean.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable(mResponse_MSG, mResponse);
			appContext.sendMessage(ReleaseActivity.class,
					11, bundle);
		}
	}
	/**
	 * 获取又拍云图片链接
	 */
	public static class getUpYunImg extends QTask {
		private String destCalssName;
		private String tokenkey ;
		private MessageDestination messageDestination;
		/**
		 * 0 from the two-argument constructor, which selects the class-name path.
		 */
		private int flag ;
		
		/**
		 * Reports through appContext.sendMessage to the named class.
		 */
		public getUpYunImg(String destCalssName,String tokenkey){
			this.destCalssName = destCalssName;
			this.tokenkey = tokenkey;
		}
		public getUpYunImg(MessageDestination messageDestination,String tokenkey,int flag){
			this.messageDestination = messageDestination;
			this.tokenkey = tokenkey;
			this.flag = flag;// 1:直接回调messageDestination
		}
		
		@Override
		public void runHttpTask() throws HttpRequestException {
			// A token passed in is used first; the stored one is read only when it is empty.
			if(TextUtils.isEmpty(tokenkey)){
				tokenkey = appContext.getPreference().getString("toKen", "");
			}
			// With neither token, a local status 401 Response is delivered instead of a request.
			if(TextUtils.isEmpty(tokenkey)){
				mResponse = new Response<Object>();
				mResponse.status = 401;
			}else{
				mRequeste = getInstance(Request.Method.POST, "/v2/upyunImg");
				mRequeste.addParam("tokenkey", tokenkey);
				mResponse = mController.execute(mRequeste, YoupaiyunBean.class);
			}
			Bundle bundle = new Bundle();
			bundle.putSerializable(mResponse_MSG, mResponse);
			// flag 1 calls the destination directly; every other flag sends to destCalssName. Both
			// use code 500.
			if(flag == 1){
				messageDestination.onMessageReceived(500, bundle);
			}else{
				appContext.sendMessage(destCalssName, 500, bundle);
			}
			
		}
	}

	/** 收藏或取消收藏 */
	public static class FavORNot extends QTask {
		private int act = 1;// 1:收藏:2:取消收藏
		private int tid = 0;
		private String classname = "";
		private String tokenkey;
		/**
		 * Example: FavORNot(2, 9, name) removes post 9 from favorites.
		 */
		public FavORNot(int act, int tid, String classname) {
			this.act = act;
			this.tid = tid;
			this.classname = classname;
		}

		@Override
		public void runHttpTask() throws HttpRequestException {
			tokenkey = appContext.getPreference().getString("toKen", "");
			
			mRequeste = getInstance(Request.Method.POST, "/v1/fav");
			mRequeste.addParam("act", act + "");
			mRequeste.addParam("tid", tid + "");
			// The request is executed only with a token; without one classname receives a local
			// 401 under code 300.
			if (!TextUtils.isEmpty(tokenkey)) {
				mRequeste.addParam("tokenkey", tokenkey);
				mResponse = mController.execute(mRequeste, PostBean.class);
			}else{
				mResponse = new Response<Object>();
				mResponse.status = 401;
			}
			Bundle bundle = new Bundle();
			bundle.putSerializable(mResponse_MSG, mResponse);
			appContext.sendMessage(classname, 300, bundle);
		}
	}
	
	/** 关注 或者 取消关注 (对人)*/
	public static class FriendORNot extends QTask {
		/**
		 * POST /v1/friend changes following; QueryGuanZhuOrFansList reads the same path with GET.
		 */
		private int act = 1;// 1:关注:2:不关注
		private int uid = 0;
		private String classname = "";
		
		private String tokenkey;

		public FriendORNot(int act, int uid, String classname) {
			this.act = act;
			this.uid = uid;
			this.classname = classname;
		}

		@Override
		public void runHttpTask() throws HttpRequestException {
			tokenkey = appContext.getPreference().getString("toKen", "");
			mRequeste = getInstance(Request.Method.POST, "/v1/friend");
			mRequeste.addParam("act", act + "");
			mRequeste.addParam("uid", uid + "");

			// Same token rule as FavORNot; the result is delivered under code 200.
			if (!TextUtils.isEmpty(tokenkey)) {
				mRequeste.addParam("tokenkey", tokenkey);
				mResponse = mController.execute(mRequeste, PostBean.class);
			}else{
				mResponse = new Response<Object>();
				mResponse.status = 401;
			}
			Bundle bundle = new Bundle();
			bundle.putSerializable(mResponse_MSG, mResponse);
			appContext.sendMessage(classname, 200, bundle);
		}
	}
	
	/** 给接口赞*/
	public static class LikeORNot extends QTask {
		/**
		 * Like or unlike selector sent as act.
		 */
		private int act = 1;
		private int tid = 0;
		private String destClassName = "";
		
		private String tokenkey;

		public LikeORNot(String destClassName, int act, int tid) {
			this.destClassName = destClassName;
			this.act = act;
			this.tid = tid;
		}

		@Override
		public void runHttpTask() throws HttpRequestException {
			tokenkey = appContext.getPreference().getString("toKen", "");
			mRequeste = getInstance(Request.Method.POST, "/v1/like");
			mRequeste.addParam("act", act + "");
			mRequeste.addParam("tid", tid + "");

			// Without a token, destClassName receives a local 401 under code 100; otherwise
			// PostBean data.
			if (!TextUtils.isEmpty(tokenkey)) {
				mRequeste.addParam("tokenkey", tokenkey);
				mResponse = mController.execute(mRequeste, PostBean.class);
			}else{
				mResponse = new Response<Object>();
				mResponse.status = 401;
			}
			Bundle bundle = new Bundle();
			bundle.putSerializable(mResponse_MSG, mResponse);
			appContext.sendMessage(destClassName, 100, bundle);
		}
	}
	
	
	/** 关注或取消关注标签 */
	public static class PinTagORNot extends QTask {

		private int act = 1;// 1:收藏 2:不收藏
		/**
		 * Tag being followed or unfollowed; -1 stays when none is given.
		 */
		private int tagid = -1;
		
		private String classname;
		/**
		 * -1 means no list position; the callback constructor leaves it at -1.
		 */
		private int pos = -1;

		private String tokenkey;
		/**
		 * When set, it receives the result instead of any message.
		 */
		private PinTagORNotCallBack callBack;
		
		public PinTagORNot(int act, int tagid, int pos, String classname) {
			this.act = act;
			this.tagid = tagid;
			this.classname = classname;
			this.pos = pos;
		}

		public PinTagORNot(int act, int tagid, String classname, PinTagORNotCallBack callBack) {
			this.act = act;
			this.tagid = tagid;
			this.classname = classname;
			this.callBack = callBack;
		}
		@Override
		public void runHttpTask() throws HttpRequestException {
			tokenkey = appContext.getPreference().getString("toKen", "");
			mRequeste = getInstance(Request.Method.POST, "/v1/pinTag");
			mRequeste.addParam("act", act + "");
			mRequeste.addParam("tagid", tagid + "");
			
			// No local 401 here: a missing token just leaves tokenkey out.
			if(!TextUtils.isEmpty(tokenkey)){
				mRequeste.addParam("tokenkey", tokenkey);
			}
			
			mResponse = mController.execute(mRequeste, TagBean.class);
			// A callback takes precedence and ends the task before any Bundle is built.
			if(callBack != null){
				callBack.getData(mResponse);
				return ;
			}
			
			Bundle bundle = new Bundle();
			// The position and act are added only when a position was given, so the receiver knows
			// which list entry and action the result belongs to; e.g. PinTagORNot(1, 7, 3, name)
			// adds pos 3 and act 1.
			if(pos != -1){
				bundle.putInt("pos", pos);
				bundle.putInt("act", act);
			}
			bundle.putSerializable(mResponse_MSG, mResponse);
			// Delivered to classname under code 10003.
			appContext.sendMessage(classname, 10003, bundle);
		}

	}
	
	/**
	 * Receives the Response directly, inside runHttpTask, bypassing sendMessage; used by
	 * PinTagORNot and GetTagList with act 3.
	 */
	public static interface PinTagORNotCallBack{
		public void getData(Response<?> response);
	}
	

	/** 版本更新 */
	public static class update extends QTask {
		private String destClassName = "";
		
		public update(String destClassName){
			this.destClassName = destClassName;
		}
		
		@Override
		public void runHttpTask() throws HttpRequestException {
			String tokenkey = appContext.getPreference().getString("toKen", "");
			mRequeste = getInstance(Request.Method.GET,"/v1/appUpdate");
			if(!TextUtils.isEmpty(tokenkey)){
				mRequeste.addParam("tokenkey", tokenkey);
			}
			// Fixed values: type 1 and act 1, the latter matching getInstance's default.
			mRequeste.addParam("type", "1");
			mRequeste.addParam("act", "1");
			// Sends the installed version code so the server can compare it with the latest
			// version.
			mRequeste.addParam("code",
					new DeviceInfo(appContext).getVersionCode() + ""); // versionCode 版本号
			// Channel id comes from Umeng.setChannel().
			mRequeste.addParam("channelid", Umeng.setChannel());
			// Reply parsed as VersionBean, delivered under code 700.
			mResponse = mController.execute(mRequeste, VersionBean.class);

			Bundle bundle = new Bundle();
			bundle.putSerializable(mResponse_MSG, mResponse);
			appContext.sendMessage(destClassName, 700, bundle);
		}
	}
	
	public static class ChangePassword extends QTask {
		private String oldpwd;
		private String newpwd;
		private int act;  // 1：旧密码必填,2：验证码必填, 3: 第三方
		private String ticket;
		private String destClassName;
		
		public ChangePassword(String destClassName, int act, String ticket, String oldpwd, String newpwd){
			this.destClassName = destClassName;
			this.oldpwd = oldpwd;
			this.newpwd = newpwd;
			this.act = act;
			this.ticket = ticket;
		}

		@Override
		public void runHttpTask() throws HttpRequestException {
			mRequeste = getInstance(Request.Method.POST,"/v1/userpassword");
			String tokenkey = appContext.getPreference().getString("toKen", "");
			// Needs a stored token; otherwise destClassName receives a local 401 under code 20014.
			if(!TextUtils.isEmpty(tokenkey)){
				mRequeste.addParam("tokenkey", tokenkey);
				// oldpwd is sent only for act 1 and ticket only for act 2, each only when
				// non-empty; act 3 sends neither, and newpwd is always sent.
				if(act == 1 && oldpwd != null && !oldpwd.equals("")){
					mRequeste.addParam("oldpwd", oldpwd);
				}
				if(act == 2 && ticket != null && !ticket.equals("")){
					mRequeste.addParam("ticket", ticket);
				}
				mRequeste.addParam("newpwd", newpwd);
				
				mResponse = mController.execute(mRequeste, null);
			}else{
				mResponse = new Response<Object>();
				mResponse.status = 401;
			}
			
			Bundle bundle = new Bundle();
			bundle.putSerializable(mResponse_MSG, mResponse);
			appContext.sendMessage(destClassName, 20014, bundle);
		}
		
		
	}
	/** 查询回复列表 */
	public static class GetReplyList extends QTask {

		private String tokenkey;
		private int page = 0;
		private int pagesize = 0;
		private int tid = 0;

		public GetReplyList(int page, int pagesize, int tid) {
			this.page = page;
			this.pagesize = pagesize;
			this.tid = tid;
		}


		@Override
		public void runHttpTask() throws HttpRequestException {
			tokenkey = appContext.getPreference().getString("toKen", "");
			// GET /v1/post lists replies; POST to the same path in ReplyPostContent creates one.
			mRequeste = getInstance(Request.Method.GET, "/v1/post");

			mRequeste.addParam("page", page + "");
			mRequeste.addParam("pagesize", pagesize + "");
			mRequeste.addParam("tid", tid + "");

			if (!TextUtils.isEmpty(tokenkey)) {
				mRequeste.addParam("tokenkey", tokenkey);
			}
			// Reply parsed as ReplyListBean and sent to ReplyListFragment under code 1.
			mResponse = mController.execute(mRequeste, ReplyListBean.class);

			Bundle bundle = new Bundle();
			bundle.putSerializable(mResponse_MSG, mResponse);
			appContext.sendMessage(ReplyListFragment.class,1, bundle);
		}
	}

	/** 查询帖子详情 */
	public static class GetPostDetail extends QTask {

		private String tokenkey;
		private int tid = 0;
		private String destClassName = "";
		
		public GetPostDetail(String destClassName, int tid){
			this.destClassName = destClassName;
			this.tid = tid;
		}

		@Override
		public void runHttpTask() throws HttpRequestException {
			tokenkey = appContext.getPreference().getString("toKen", "");

			mRequeste = getInstance(Request.Method.GET, "/v2/thread");

			if (!TextUtils.isEmpty(tokenkey)) {
				mRequeste.addParam("tokenkey", tokenkey);
			}

			mRequeste.addParam("tid", tid + "");

			// Reply parsed as PostBean and sent to destClassName under code 1021.
			mResponse = mController.execute(mRequeste, PostBean.class);

			Bundle bundle = new Bundle();
			bundle.putSerializable(mResponse_MSG, mResponse);
			appContext.sendMessage(destClassName,1021, bundle);
		}
	}
	/** 回复接口 */
	public static class ReplyPostContent extends QTask {

		private String destClassName;
		private String tokenkey;
		private int tid = 0;
		private int imgback = 0;
		private String post = null;
		private String strUser = "";
		/**
		 * users is a preformatted string passed through unchanged.
		 */
		public ReplyPostContent(String destClassName, int tid, String post, int imgback, String users) {
			this.destClassName = destClassName;
			this.tid = tid;
			this.post = post;
			this.imgback = imgback;
			this.strUser = users;
		}

		@Override
		public void runHttpTask() throws HttpRequestException {
			tokenkey = appContext.getPreference().getString("toKen", "");
			mRequeste = getInstance(Request.Method.POST, "/v1/post");
			mRequeste.addParam("post", post);
			mRequeste.addParam("tid", tid + "");
			mRequeste.addParam("imgback", imgback + "");

			if (!TextUtils.isEmpty(tokenkey)) {
				mRequeste.addParam("tokenkey", tokenkey);
			}

			// users is sent only when non-empty.
			if (!strUser.equals("")) {
				mRequeste.addParam("users", strUser);
			}

			// Reply parsed as YoupaiyunBean, delivered to destClassName under code 1033.
			mResponse = mController.execute(mRequeste, YoupaiyunBean.class);

			Bundle bundle = new Bundle();
			bundle.putSerializable(mResponse_MSG, mResponse);
			appContext.sendMessage(destClassName, 1033, bundle);
		}

	}

	/** 查询帖子接口 */
	public static class GetPostList extends QTask {

		private String tokenkey;
		private String classname =""; 
		private String className;
		

		/**
		 * Sent only for act 1.
		 */
		private int lastid = -1;
		/**
		 * Sent as tagid for act 2 and under the key tid for act 8.
		 */
		private int tagid = 0;
		private int page = 0;
		private int pagesize = 0;
		private int act = 1;

		/**
		 * Sent only for act 3; 0 or less is replaced by the stored user id.
		 */
		private int uid = 0;

		public GetPostList(int act, int lastid, int tagid, int uid, int page,
				int pagesize, String classname) {
			className = classname;
			this.act = act;
			this.lastid = lastid;
			this.page = page;
			this.pagesize = pagesize;
			this.tagid = tagid;
			this.classname  =  classname;
			this.uid = uid;
		}

		@Override
		public void runHttpTask() throws HttpRequestException {
			mRequeste = getInstance(Request.Method.GET, "/v2/postlist");
			SharedPreferences sp = appContext.getPreference();
			tokenkey = sp.getString("toKen", "");
			// Falls back to the stored "uId", or -1 when none is stored.
			if (uid <= 0){
				uid = sp.getInt("uId", -1);
			}
			// Example: GetPostList(3, -1, 0, 0, 1, 20, name) with stored uId 57 sends act=3,
			// uid=57, page=1 and pagesize=20.
			mRequeste.addParam("act", act + "");

			// act 1, 2, 3 and 8 each add one extra parameter besides the token; act 4, 5 and 9 add
			// only the token; any other act adds neither.
			if(act == 1){
				if (!TextUtils.isEmpty(tokenkey)) {
					mRequeste.addParam("tokenkey", tokenkey + "");
				}
				mRequeste.addParam("lastid", lastid + "");
				
			}else if(act == 2){
				mRequeste.addParam("tagid", tagid + "");
				if (!TextUtils.isEmpty(tokenkey)) {
					mRequeste.addParam("tokenkey", tokenkey + "");
				}
			}
			
			else if(act == 3){
				mRequeste.addParam("uid", uid + "");
				if (!TextUtils.isEmpty(tokenkey)) {
					mRequeste.addParam("tokenkey", tokenkey + "");
				}
			}
			else if(act == 4){
				if (!TextUtils.isEmpty(tokenkey)) {
					mRequeste.addParam("tokenkey", tokenkey + "");
				}
			}
			else if(act == 5){
				if (!TextUtils.isEmpty(tokenkey)) {
					mRequeste.addParam("tokenkey", tokenkey + "");
				}
			}
			else if(act == 8){
				// For act 8 the tagid field is sent under the key tid.
				mRequeste.addParam("tid", tagid + "");
				if (!TextUtils.isEmpty(tokenkey)) {
					mRequeste.addParam("tokenkey", tokenkey + "");
				}
			}
			else if(act == 9){
				if (!TextUtils.isEmpty(tokenkey)) {
					mRequeste.addParam("tokenkey", tokenkey + "");
				}
			}
			// page and pagesize are sent only when positive, so 0 lets the server choose its
			// defaults.
			if(page > 0){
				mRequeste.addParam("page", page + "");
			}
			if(pagesize > 0){
				mRequeste.addParam("pagesize", pagesize + "");
			}
			Log.d("info", "act: "+ act+
					"\\uid" + uid+
					"\\tagid " + tagid+
					"\\page " + page+
					"\\pagesize " + pagesize+
					"\\classname " + classname); 
			
			mResponse = mController.execute(mRequeste, PostListBean.class);
			
			Bundle bundle = new Bundle();
			bundle.putSerializable(mResponse_MSG, mResponse);
			// Every act delivers PostListBean data to classname under code 1020.
			appContext.sendMessage(classname, 1020, bundle);
		}
	}
}
