package com.zalviro.sns.view;

/**
 * Empty interface with no methods.
 */
public interface TabListener {
}
