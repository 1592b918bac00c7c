/*
 * Topic-list entry that adds nothing to TopicBaseBean except its own serialVersionUID.
 */
package com.zalviro.sns.a.bean.topic;

public class WikiBaseBean extends TopicBaseBean {

	private static final long serialVersionUID = 1L;
}
