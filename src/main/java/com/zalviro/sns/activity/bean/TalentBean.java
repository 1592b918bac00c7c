/*
 * Pairs a talent id with a name; an instance is built either empty, which leaves talentid 0 and
 * name null, or from both values at once.
 */
package com.zalviro.sns.activity.bean;

import java.io.Serializable;

/**个人专才bean** */
public class TalentBean implements Serializable
{
	
	private int talentid;
	private String name;
	public TalentBean(){}
	public TalentBean(int talentid, String name) {
		this.talentid = talentid;
		this.name = name;
	}
	public int getTalentid() {
		return talentid;
	}
	public void setTalentid(int talentid) {
		this.talentid = talentid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
}
