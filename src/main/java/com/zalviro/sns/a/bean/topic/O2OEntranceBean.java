/*
 * An EntranceBaseBean variant with no fields of its own, tagged with type code 14 at construction.
 */
package com.zalviro.sns.a.bean.topic;

/**
 * 在顶部用来显示O2O入口的bean
 */
public class O2OEntranceBean extends EntranceBaseBean {

	private static final long serialVersionUID = 1L;
	
	public O2OEntranceBean() {
		super();
		setType(14);
	}

}
