/*
 * A PostsBaseBean variant with no extra fields, tagged with type code 2 at construction.
 */
package com.zalviro.sns.a.bean.topic;

public class NoPicPostsBean extends PostsBaseBean {
	
	private static final long serialVersionUID = 1L;
	
	public NoPicPostsBean() {
		super();
		setType(2);
	}
	
}
