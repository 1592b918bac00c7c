/*
 * ORMLite stores each instance as a row of release_item, with the annotated fields as columns.
 * tid, policy, signature and bucket are plain fields that UploadSuccessCallback fills after the
 * diary post.
 */
package com.zalviro.sns.a.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * ORMLite table "release_item": one edited picture waiting to be posted (local path, text, selfie
 * flag, watermark tag id, its filter row), plus the upload grant the server gives for it.
 */
@DatabaseTable(tableName = "release_item")
public class ReleaseBean implements Serializable {

    /**
     * ORMLite assigns id when the row is created, so a new bean reads 0 until then; there is no
     * setter.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String url;
    @DatabaseField
    private String desc;
    @DatabaseField
    private boolean selfie;
    @DatabaseField
    private int wmark;
    @DatabaseField
    private int simulation;
    /**
     * Only the filter's id is stored in this table; foreignAutoRefresh makes ORMLite load the
     * whole FilterBean row when this row is read.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private FilterBean filter;
    private int tid;
    private String policy;
    private String signature;
    private String bucket;

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isSelfie() {
        return selfie;
    }

    public void setSelfie(boolean selfie) {
        this.selfie = selfie;
    }

    public int getWmark() {
        return wmark;
    }

    public void setWmark(int wmark) {
        this.wmark = wmark;
    }

    public int getSimulation() {
        return simulation;
    }

    public void setSimulation(int simulation) {
        this.simulation = simulation;
    }

    public FilterBean getFilter() {
        return filter;
    }

    public void setFilter(FilterBean filter) {
        this.filter = filter;
    }

    public int getTid() {
        return tid;
    }

    public String getPolicy() {
        return policy;
    }

    public String getSignature() {
        return signature;
    }

    public String getBucket() {
        return bucket;
    }

    /** 服务器给这张图片的上传授权 */
    public void setTid(int tid) {
        this.tid = tid;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }
}
