/*
 * Same as SpecialTopicBean, but its constructor runs the parent's, which sets type code 7, and
 * then replaces it with 8.
 */
package com.zalviro.sns.a.bean.topic;

/** 
 * 专题帖子，就是以前的推荐话题。
*/
@Deprecated
public class OldSpecialTopicBean extends SpecialTopicBean {

	private static final long serialVersionUID = 1L;

	public OldSpecialTopicBean() {
		super();
		setType(8);
	}
	
}
