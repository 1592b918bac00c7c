/*
 * Serializable root for beans, with serialVersionUID fixed at 1.
 */
package com.zalviro.sns.a.bean;

import java.io.Serializable;

/**
 * 可序列化的 bean 的基类
 */
public class BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;
}
