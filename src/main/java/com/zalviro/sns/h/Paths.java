package com.zalviro.sns.h;

/**
 * @类描述 ：路径类（后台接口）
 * 
 */
public class Paths {
	
	/**获取发帖列表*/
	public static final String GET_POSTLIST="/v2/postlist";
	
	/**登陆*/
	public static final String POST_LOGIN = "/v1/login";
	
	/**获取标签列表*/
	public static final String GET_TAGS="/v1/tags";
	
	/**获取热门标签*/
	public static final String GET_TAGLIST="/v1/tagsList";
	
	/**获取注册验证id*/
	public static final String CHECK_REGISTERTICKET="/v1/registerTicket";
	
	/**发表图片回调*/
	public static final String CALLBACK="/v1/imgCallback";
	
	/**注册*/
	public static final String POST_REGISTER="/v1/register";
	
	/**第三方登陆*/
	public static final String DOOAUTHLOGIN="/v1/doOauthLogin";
	
	/**获取又拍云图片*/
	public static final String GET_UPYUNIMG="/v2/upyunImg";
	
	/**退出*/
	public static final String POST_LOGOUT="/v1/logout";
	
	/**获取验证码*/
	public static final String GET_VALIDA="/v1/verification";
	
	/**获取更新*/
		public static final String GET_UPDRAGE="/v1/appUpdate";

	/**更新又拍云缓存*/
		public static final String UPDATE_YUN="/v1/upyunPurge";
		/**加标签*/
		public static final String POST_ADDTAGS="/v1/addTag";
		/**发表*/
		public static final String POST_THREAD="/v2/thread";

		/**分享到微博的接口*/
		public static final String GET_SHARE="/v1/threadShare";
		
		/**是否赞过，取消或获取*/
		public static final String POST_LIKE="/v1/like";
		
		/**是否关注过，取消或获取*/
		public static final String POST_FRIEND="/v1/friend";
		
		/**关注和粉丝*/
		public static final String QUERY_GUANZHU_FANS="/v1/friend";
		
		/** 获取个人资料*/
		public static final String QUERY_MYPROFILE = "/v1/userinfo";
		
		/**编辑个人资料*/
		public static final String UPDATE_MYPROFILE="/v1/userinfo";
		
		
		/**喜欢列表*/
		public static final String POST_FAV="/v1/fav";
		
		/**修改密码*/
		public static final String CHANGE_PASSWORD="/v1/userpassword";
		
		/**举报标签*/
		public static final String REPORT_TAG="/v1/complaintPost";
		
		/**反馈*/
		public static final String FAEEBACK_TAG="/v1/suggest";
		
		
		/**接收动态提醒的次数*/
		public static final String DONGTAI_TIXING="/v1/dynamicInfo";
		
		
		/**pin标签时候被遮挡的内容*/
		public static final String POST_PINTAG="/v1/pinTag";
		
		
		/**
		 * 获取轮播图内容
		 */
		public static final String GET_SLIDER="/v1/getSlider";
		
		
		/**
		 * 回复标签
		 */
		public static final String POST_REPLY="/v1/post";

		/**
		 * 删除图片
		 */
		public static final String DEL_POST="/v1/delPost";
		
		/*
		 * 绑定友盟账号
		 */
		public static final String BIND_UMENG = "/v1/bindUmeng";
		
		/*
		 * 设置消息推送状态
		 */
		public static final String POST_PUSHSTATUS="/v1/settingPush";

}
