/*
 * Result callbacks for an int-tagged task; cancel takes one Object, not varargs.
 */
package com.zalviro.sns.a.base;

public interface Iuioprationlistener {

	public void  sucess(int taskPattern,Object object,Object...params);
	public void fault(int taskPattern, Exception e, Object...params);
	public void cancel(int taskPattern, Object params);

}
