/*
 * Status codes for GET request callbacks, kept as strings, so they must be compared with equals
 * rather than ==.
 */
package com.zalviro.sns.a.base;

public class Constants {


	//GET请求回调时的状态码
	/**请求成功*/
	public static final String GET_RESULT_CODE_SUC = "200";
	/**数据访问完毕*/
    public static final String GET_RESULT_CODE_NO_MORE = "300";
	/**参数错误*/
	public static final String GET_RESULT_CODE_PARAMS_ERROR = "400";
	/**没有token*/
	public static final String GET_RESULT_CODE_NO_TOKEN = "401";
	/**网络错误*/
	public static final String GET_RESULT_CODE_NET_ERROR = "500";
}
