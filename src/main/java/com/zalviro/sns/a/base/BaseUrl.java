/*
 * Holds the server base address in a non-final static field, so it can be reassigned at run time.
 */
package com.zalviro.sns.a.base;

public class BaseUrl {

    public static String SERVER_ADDRESS = "http://api.server.example:1888/api";
}
