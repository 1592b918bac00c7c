/*
 * Endpoint paths, each beginning with an API version segment: mostly v1, three on v2, and
 * GET_POSTLIST alone on v4. A value ending in '?' leaves a query string to be appended straight
 * after it; the others end at the resource name.
 */
package com.zalviro.sns.a.base;

/**
 * Holds only static final strings. Two pairs of constants share a path and differ only in the
 * trailing '?': UPDATE_MYPROFILE and QUERY_MYPROFILE share /v1/userinfo, and QUERY_GUANZHU_FANS
 * and POST_FRIEND share /v1/friend. Changing one constant of a pair leaves the other unchanged.
 */
public class Paths {
    /***注册*/
    public static final String POST_REGISTER = "/v1/register";
    /**登陆*/
    public static final String POST_LOGIN= "/v1/login?";
    /**退出*/
    public static final String POST_LOGOUT= "/v1/logout";
    /**获取活动图片**/
    public static final String GET_SLIDER = "/v1/getSlider";
    /**获取列表**/
    public static final String GET_POSTLIST = "/v4/postlist?";
    /**我的设置查询/修改**/
    public static final String UPDATE_MYPROFILE = "/v1/userinfo";
    /**验证过期**/
    public static final String CHECK_REGISTERTICKET = "/v1/registerTicket";

    ///////////////////////////////
    /**	验证码**/
    public static final String GET_VALIDA = "/v1/verification";
    /**签到**/
    public static final String SIGN_IN = "/v1/signin";
    /**个人中心 用户自己的详情查询**/
    public static final String QUERY_MYPROFILE = "/v1/userinfo?";
    /**动态提醒**/
    public static final String DONGTAI_TIXING = "/v1/dynamicInfo";
    /**创建标签**/
    public static final String POST_ADDTAGS = "/v1/addTag";
    /**关注/粉丝/取消关注**/
    public static final String QUERY_GUANZHU_FANS = "/v1/friend";
    /**点赞**/
    public static final String POST_LIKE = "/v1/like?";
    /**收藏**/
    public static final String POST_FAV = "/v1/fav?";
    /**删除帖子**/
    public static final String DEL_POST = "/v1/delPost?";
    /**举报帖子**/
    public static final String REPORT_TAG = "/v1/complaintPost?";
    /**查询标签**/
    public static final String GET_TAGS = "/v1/tags";
    /**发帖跟帖**/
    public static final String POST_THREAD = "/v2/thread";
    /**好友**/
    public static final String POST_FRIEND = "/v1/friend?";
    ///////////////////////////////////
    /**标签页 查询标签**/
    public static final String GET_TAGLIST = "/v1/tagsList";
    /**标签关注**/
    public static final String POST_PINTAG= "/v1/pinTag";
    /**	意见反馈**/
    public static final String FAEEBACK_TAG= "/v2/suggest";
    /**绑定友盟推送ID**/
    public static final String BIND_UMENG  = "/v1/bindUmeng";
    /**手机推送状态**/
    public static final String POST_PUSHSTATUS = "/v1/settingPush";
    /**修改密码**/
    public static final String CHANGE_PASSWORD = "/v1/userpassword";
    /**版本检测**/
    public static final String GET_UPDRAGE  = "/v1/appUpdate?";
    /**人才类型列表**/
    public static final String TALENT_TYPE_LIST  = "/v1/getTalentList";
    /**第三方登录**/
    public static final String DOOAUTHLOGIN = "/v1/doOauthLogin";
    /**获取天赋排行榜**/
    public static final String TALENT_Ranking_LIST  = "/v1/talentRanking";
    /**上传图片**/
    public static final String GET_UPYUNIMG ="/v2/upyunImg";
    /**人脸识别回调**/
    public static final String FACE_CALLBACK ="/v1/faceCallback";
    /**获取任务**/
    public static final String GET_TASK ="/v1/getTask";
    /**分享帖子**/
    public static final String GET_SHARE ="/v1/threadShare";
    /**图片回调**/
    public static final String CALLBACK  = "/v1/imgCallback";
    /**清除又拍云缓存**/
    public static final String UPDATE_YUN = "/v1/upyunPurge";

}
