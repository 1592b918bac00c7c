/*
 * Subclass of ReplyBean with no fields of its own, giving post replies a separate type.
 */
package com.zalviro.sns.a.bean.topic;

import com.zalviro.sns.activity.bean.ReplyBean;

/**
 * 帖子下显示的一条回复（postusers），字段同 ReplyBean
 */
public class ReplyPostsBean extends ReplyBean {

	private static final long serialVersionUID = 1L;

}
