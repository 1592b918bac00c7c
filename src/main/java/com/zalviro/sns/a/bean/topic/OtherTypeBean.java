/*
 * Adds nothing to TopicBaseBean and has no constructor, so it keeps whatever type code the base
 * gives it.
 */
package com.zalviro.sns.a.bean.topic;

/** 不认识的类型的bean */
public class OtherTypeBean extends TopicBaseBean {

	private static final long serialVersionUID = 1L;

}
