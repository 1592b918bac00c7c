/*
 * Response bean whose result holds a list of DiaryBaseBean rows and, in the content form, a diary
 * header of the same type. Only getters are defined on either level.
 */
package com.zalviro.sns.a.bean;

import com.zalviro.sns.a.bean.response.ResultBase;
import com.zalviro.sns.a.bean.topic.DiaryBaseBean;

import java.util.List;

/**
 * 日记列表：我的日记（每项一本日记）或日记的内容（每项一篇，diary 为所属日记的头信息）
 */
public class MyDiaryResult extends ResultBase {

	private static final long serialVersionUID = 1L;
	private Result result;

	public Result getResult() {
		return result;
	}

	public static class Result extends BaseBean {

		private static final long serialVersionUID = 1L;
		private List<DiaryBaseBean> items;
		/**
		 * Both items and diary are DiaryBaseBean, so one row type serves list rows and the header.
		 */
		private DiaryBaseBean diary;

		public List<DiaryBaseBean> getItems() {
			return items;
		}

		public DiaryBaseBean getDiary() {
			return diary;
		}
	}
}
