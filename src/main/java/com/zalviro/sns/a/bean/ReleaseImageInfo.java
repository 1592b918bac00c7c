/*
 * Per-image entry serialized into a post's imgInfo JSON, holding filter ids, a watermark and a
 * selfie flag.
 */
package com.zalviro.sns.a.bean;

import java.io.Serializable;

public class ReleaseImageInfo implements Serializable {

    /**
     * One or two ids as filled by fillImageInfo, or null when no filter row was found.
     */
    private Integer[] filter;
    private int wmark;
    /**
     * 1 when the release is marked as a selfie, otherwise 0.
     */
    private int selfie;

    public int getSelfie() {
        return selfie;
    }

    public void setSelfie(int selfie) {
        this.selfie = selfie;
    }

    public Integer[] getFilter() {
        return filter;
    }

    public void setFilter(Integer[] filter) {
        this.filter = filter;
    }

    public int getWmark() {
        return wmark;
    }

    public void setWmark(int wmark) {
        this.wmark = wmark;
    }


}
