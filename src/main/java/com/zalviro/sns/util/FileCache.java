package com.zalviro.sns.util;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/** 
 * 文件缓存器
 */
public final class FileCache {
    /**
     * The counters start at zero and are filled by CacheIndexLoader on a background thread. Puts
     * made before it finishes are counted from zero.
     */
    final AtomicInteger fileCount;
    final AtomicLong totalSize;
    final int maxFileCount;
    final long maxSize;
    final Map<File, Long> fileTimes;
    protected File cacheDir;
    final ObjectCache parent;

    FileCache(ObjectCache parent, File cacheDir, byte unused) {
        this(parent, cacheDir);
    }

    /** Registers a newly written file, evicting the oldest files while over the count or size limit. */
    static void put(FileCache cache, File file) {
        // Evicts the least recently used files until one more fits under maxFileCount. With
        // Integer.MAX_VALUE as the limit, this loop does not run in practice.
        int curCacheCount = cache.fileCount.get();
        while (curCacheCount + 1 > cache.maxFileCount) {
            long freedSize = cache.evictOldest();
            cache.totalSize.addAndGet(-freedSize);
            curCacheCount = cache.fileCount.addAndGet(-1);
        }
        cache.fileCount.addAndGet(1);

        long valueSize = file.length();
        long curCacheSize = cache.totalSize.get();
        // Evicts until the new file's length fits under maxSize, or the index is empty.
        while (curCacheSize + valueSize > cache.maxSize && !cache.fileTimes.isEmpty()) {
            long freedSize = cache.evictOldest();
            curCacheSize = cache.totalSize.addAndGet(-freedSize);
        }
        cache.totalSize.addAndGet(valueSize);

        Long currentTime = System.currentTimeMillis();
        // The time goes onto the file as well as into the index, so CacheIndexLoader can rebuild
        // the LRU order from lastModified later.
        file.setLastModified(currentTime);
        cache.fileTimes.put(file, currentTime);
    }

    static boolean remove(FileCache cache, String key) {
        File f = cache.keyToFile(key);
        long size = f.length();
        boolean deleted = f.delete();
        if (deleted && cache.fileTimes.remove(f) != null) {
            cache.fileCount.addAndGet(-1);
            cache.totalSize.addAndGet(-size);
        }
        return deleted;
    }

    private FileCache(ObjectCache parent, File cacheDir) {
        this.parent = parent;
        this.fileTimes = Collections.synchronizedMap(new HashMap<File, Long>());
        this.cacheDir = cacheDir;
        // The limit is 50,000,000 bytes, counted in decimal.
        this.maxSize = 50 * 1000000;
        this.maxFileCount = Integer.MAX_VALUE;
        this.totalSize = new AtomicLong();
        this.fileCount = new AtomicInteger();

        // Asynchronously walk the cache directory to build the index.
        new Thread(new CacheIndexLoader(this)).start();
    }

    /** touches file and updates modified time for lru-ness */
    final File touch(String key) {
        File f = keyToFile(key);
        Long now = System.currentTimeMillis();
        f.setLastModified(now);
        fileTimes.put(f, now);
        return f;
    }

    /** Gets file name for key. */
    final File keyToFile(String key) {
        // The file name is the key's hashCode in decimal. Different keys with equal hashes share
        // one file.
        return new File(cacheDir, "" + key.hashCode());
    }

    /** Evict the least recently used entry and return its size. */
    final long evictOldest() {
        
		if (fileTimes.isEmpty()) {
            return 0;
        }

        Set<Map.Entry<File, Long>> s = fileTimes.entrySet();
        File oldest = null;
        Long oldestTime = null;
        // Iterating a synchronizedMap's entry set must hold the map's own lock.
        synchronized (fileTimes) {
            for (Map.Entry<File, Long> e : s) {
                if (oldest == null) {
                    oldest = e.getKey();
                    oldestTime = e.getValue();
                } else {
                    Long newTime = e.getValue();
                    if (newTime < oldestTime) {
                        oldest = e.getKey();
                        oldestTime = newTime;
                    }
                }
            }
        }

        // Returns the length measured before deletion. The file leaves the index even if the
        // delete fails, as when it was never written, so eviction always moves on.
        long fileSize = oldest.length();
        oldest.delete();
        fileTimes.remove(oldest);
        return fileSize;
    }
}
