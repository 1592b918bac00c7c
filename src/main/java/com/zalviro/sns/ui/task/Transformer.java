/*
 * Serializable single-method function from one object to another, used for tasks and callbacks.
 */
package com.zalviro.sns.ui.task;

import java.io.Serializable;

public interface Transformer extends Serializable {
	public abstract Object apply(Object input);
}
