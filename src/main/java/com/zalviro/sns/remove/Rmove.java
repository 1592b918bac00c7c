package com.zalviro.sns.remove;

/**
 * 备用类
 * 
 */
public class Rmove {
}
