/*
 * Plain serializable holder with two public fields and no methods.
 */
package com.zalviro.sns.a.bean;

import java.io.Serializable;

/**
 * 本机的一张图片：文件路径和加入媒体库的时间
 */
public class ImageInfo implements Serializable {
    public String path;
    public long date;
}
