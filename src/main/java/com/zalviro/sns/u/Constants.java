package com.zalviro.sns.u;

/**
 * Declares no fields or methods.
 */
public class Constants {

}
