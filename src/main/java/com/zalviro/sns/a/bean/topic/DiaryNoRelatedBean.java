/*
 * A DiaryBaseBean with no fields of its own, marked by type code 19 in its constructor.
 */
package com.zalviro.sns.a.bean.topic;

public class DiaryNoRelatedBean extends DiaryBaseBean {

	private static final long serialVersionUID = 1L;
	
	public DiaryNoRelatedBean() {
		super();
		setType(19);
	}
	
}
