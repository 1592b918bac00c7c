/*
 * Two-level serializable bean: the outer object holds one ResultEntity, and that entity holds a
 * single returnUrl string. Both levels have getters and setters.
 */
package com.zalviro.sns.a.bean;

import java.io.Serializable;

/**
 * 产品真伪查询结果，returnUrl 是显示结果的网页
 */
public class QRCodeBean implements Serializable {

    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    /**
     * Static nested class, so it serializes without an enclosing QRCodeBean.
     */
    public static class ResultEntity implements Serializable {
        private String returnUrl;

        public String getReturnUrl() {
            return returnUrl;
        }

        public void setReturnUrl(String returnUrl) {
            this.returnUrl = returnUrl;
        }
    }
}
