/*
 * Response holder with a status, an error code and a nested result that holds one URL string.
 */
package com.zalviro.sns.a.bean;

import java.io.Serializable;

public class ChangeFaceBean implements Serializable{
	private int status;
	private int errCode;
	private ResultEntity result;
	public void setStatus(int status){
		this.status = status;
	}
	public void setErrCode(int errCode){
		this.errCode = errCode;
	}
	public void setResult(ResultEntity result){
		this.result = result;
	}
	public int getStatus(){
		return this.status;
	}
	public int getErrCode(){
		return this.errCode;
	}
	public ResultEntity getResult(){
		return this.result;
	}

	/**
	 * Holds only the result URL; because it is static, it exists without an outer instance.
	 */
	public static class ResultEntity {
		private String resultUrl;
		public void setResultUrl(String resultUrl){
			this.resultUrl = resultUrl;
		}
		public String getResultUrl(){
			return this.resultUrl;
		}
	}
}
