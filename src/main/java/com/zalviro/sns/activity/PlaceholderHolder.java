/*
 * Declares an empty final class with no fields or methods.
 */
package com.zalviro.sns.activity;

public final class PlaceholderHolder {
}
