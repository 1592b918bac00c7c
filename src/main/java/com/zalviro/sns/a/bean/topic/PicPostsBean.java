/*
 * A PostsBaseBean variant with no extra fields, tagged with type code 1 at construction.
 */
package com.zalviro.sns.a.bean.topic;

public class PicPostsBean extends PostsBaseBean {
	
	private static final long serialVersionUID = 1L;
	
	public PicPostsBean() {
		super();
		setType(1);
	}
	
}
