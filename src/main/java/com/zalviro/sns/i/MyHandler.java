/*
 * Marker interface that declares no methods for implementers to provide.
 */
package com.zalviro.sns.i;

public interface MyHandler {
}
