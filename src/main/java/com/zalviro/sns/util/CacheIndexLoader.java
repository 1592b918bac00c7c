/*
 * Builds the file cache's index in the background by walking the cache directory once, recording
 * each file's last-modified time, and setting the cache's file count and byte total.
 */
package com.zalviro.sns.util;

import java.io.File;

final class CacheIndexLoader implements Runnable {
	
    final FileCache cache;

    CacheIndexLoader(FileCache cache) {
        this.cache = cache;
    }

    @Override
    public final void run() {
        File[] fileList = cache.cacheDir.listFiles();
        // listFiles returns null when the directory is missing or unreadable, and then the
        // counters stay unchanged.
        if (fileList != null) {
            int fileCount = 0;
            int totalSize = 0;
            for (File f : fileList) {
                totalSize += f.length();
                fileCount += 1;
                // Last-modified time serves as the recency value that eviction compares.
                cache.fileTimes.put(f, f.lastModified());
            }
            cache.totalSize.set(totalSize);
            cache.fileCount.set(fileCount);
        }
    }
	
}
