package com.zalviro.sns.contsants;

public class Constants {
	
	/**--------------------------常量相关--------------------------*/
	/**
	 * -- 标签修改或者添加表情
	 */
	public static boolean ADD_PIC_ISADDLABLE = true;
	
	
	/**
	 * Reasons for losing the session.
	 */
	public static final int LOST_SERVER_MAINTAINING = 1;
	public static final int LOST_LOGIN_OTHER = 4;

	/**
	 * 失败时提示信息，网络不可用
	 */
	public static final int NT_NETWORK_UNAVAILABLE = -99991;
	/**
	 * Has the same value as XNotifier.NT_SERVER_UNAVAILABLE; keep the two equal.
	 */
	public static final int NT_SERVER_UNAVAILABLE = -99992;
	public static final int NT_SOCKET_SERVER_DISCONNECT = -99993;
	public static final int NT_SOCKET_SERVER_CONNECTED = -99994;

	/**
	 * 通知中心 destination 定义, 注意：这里的 destination 是 className， 所以不支持接收父类发出消息
	 * 可以将不同类中都需要处理地一类消息
	 * 放到父类中进行接收，但是需要再父类中，复制定义一份 destination 的业务方法
	 */
	public static final String NT_COMMON_DESTINATION = "*";
}
