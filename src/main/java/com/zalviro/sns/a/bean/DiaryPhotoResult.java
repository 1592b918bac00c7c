/*
 * Result wrapper, extending ResultBase, for a diary's photo choices. ResultData holds a tid, the
 * list of candidate images and the selected image. Each candidate carries a string, a URL and a
 * selected flag that isChecked turns into a boolean.
 */
package com.zalviro.sns.a.bean;

import com.zalviro.sns.a.bean.response.ResultBase;

import java.util.List;

public class DiaryPhotoResult extends ResultBase{
    public ResultData result;

    public ResultData getResult() {
        return result;
    }

    /**
     * A non-static inner class, so creating it in Java code needs an enclosing DiaryPhotoResult.
     * Its images field is public as well as reachable through the accessors.
     */
    public class ResultData {
        private int tid;
        public List<DiaryPhotoBean> images;
        /**
         * Has a getter but no setter, so only something outside these methods fills it.
         */
        private SelectImg selectedImg;

        public int getTid() {
            return tid;
        }

        public void setTid(int tid) {
            this.tid = tid;
        }

        public SelectImg getSelectedImg() {
            return selectedImg;
        }

        public List<DiaryPhotoBean> getImages() {
            return images;
        }

        public void setImages(List<DiaryPhotoBean> images) {
            this.images = images;
        }

    }

    public static class DiaryPhotoBean extends BaseBean {
        private static final long serialVersionUID = 1L;

        private String imgstr;
        private String imgurl;
        private int selected;// 1：已选中，0：未选中

        public String getImgstr() {
            return imgstr;
        }

        public void setImgstr(String imgstr) {
            this.imgstr = imgstr;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public int getSelected() {
            return selected;
        }

        public void setSelected(int selected) {
            this.selected = selected;
        }

        /**
         * True only when selected is exactly 1; 0 and any other value give false.
         */
        public boolean isChecked() {
            return selected == 1 ? true : false;
        }
    }

    /**
     * Has no setters, so imgurl and imgstr stay null unless something outside assigns them.
     */
    public static class SelectImg {
        private String imgurl;
        private String imgstr;

        public String getImgurl() {
            return imgurl;
        }

        public String getImgstr() {
            return imgstr;
        }

    }

}
