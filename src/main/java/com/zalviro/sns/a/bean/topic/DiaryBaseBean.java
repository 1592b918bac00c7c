package com.zalviro.sns.a.bean.topic;

public class DiaryBaseBean extends TopicBaseBean {

	private static final long serialVersionUID = 1L;
}
