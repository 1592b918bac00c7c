/*
 * Holds two public static boolean flags that any code may read or reassign; both start as true.
 */
package com.zalviro.sns.config2;

public final class AppFlags {
   public static boolean verboseLogging = true;
   public static boolean cacheEnabled = true;
}
