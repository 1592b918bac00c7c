/*
 * Groups images under a folder, whose path alone decides equality and hashing.
 */
package com.zalviro.sns.a.bean;

import java.util.List;

public class FolderInfo {
    public String name;
    public String path;
    public ImageInfo cover;
    public List<ImageInfo> imageInfos;

    /**
     * Two folders are equal when their paths match ignoring case, or both paths are null. A
     * non-FolderInfo argument throws ClassCastException, which is caught, and the method falls
     * back to identity comparison.
     */
    @Override
    public boolean equals(Object o) {
        try {
            FolderInfo other = (FolderInfo) o;
            return other != null && (this.path == null ? other.path == null : this.path.equalsIgnoreCase(other.path));
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return caseInsensitiveHash(path);
    }

    /**
     * Passes each character through upper case and then lower case before hashing, so "A" and "a"
     * both give 97; a null path hashes to 0.
     */
    private static int caseInsensitiveHash(String s) {
        if (s == null) {
            return 0;
        }
        int h = 0;
        for (int i = 0; i < s.length(); i++) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
        }
        return h;
    }
}
