/*
 * Caches Serializable values as files in the "ACache" folder under the app cache directory, one
 * instance per directory and process id. File naming, expiry and bookkeeping are handed to
 * FileCache and ExpiryHeader. put writes the Java-serialized bytes for a key and registers the
 * file with FileCache. getAsObject reads the bytes back through readBytes, which drops expired
 * entries, and then deserializes them.
 */
package com.zalviro.sns.util;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Object cache
 *
 * @Class: ObjectCache
 */
public final class ObjectCache {
    private FileCache diskCache;
    /**
     * Static, so each instance lives for the whole process; nothing removes entries from this map.
     */
    private static Map<String, ObjectCache> instances = new HashMap<String, ObjectCache>();

    public static ObjectCache getInstance(Context ctx) {

        File f = new File(ctx.getCacheDir(), "ACache");
        // getAbsoluteFile() and getAbsolutePath() give the same string here, so lookup and insert
        // use one key: the cache path followed by "_1234" for process 1234.
        ObjectCache m = instances.get(f.getAbsoluteFile() + pidSuffix());
        if (m == null) {
            m = new ObjectCache(f);
            instances.put(f.getAbsolutePath() + pidSuffix(), m);
        }
        return m;
    }

    private static String pidSuffix() {
        return "_" + android.os.Process.myPid();
    }

    private ObjectCache(File diskLocation) {
        // A missing directory that can't be created makes the constructor throw, so getInstance
        // throws too.
        if (!diskLocation.exists() && !diskLocation.mkdirs()) {
            throw new RuntimeException("can't make dirs in "
                    + diskLocation.getAbsolutePath());
        }
        diskCache = new FileCache(this, diskLocation, (byte) 0);
    }

    private byte[] readBytes(String key) {
        byte[] result = null;
        RandomAccessFile fr = null;
        try {
            // touch maps the key to its file; if that file does not exist, the result is a cache
            // miss and null is returned.
            File f = diskCache.touch(key);
            if (!f.exists()) {
                return result;
            }
            fr = new RandomAccessFile(f, "r");
            // The whole file is read into memory, with its length cast to int.
            byte[] data = new byte[(int) fr.length()];
            fr.read(data);
            // Expired data is deleted through FileCache.remove and null is returned, so the caller
            // sees a miss.
            if (!ExpiryHeader.isExpired(data)) {
                result = ExpiryHeader.stripHeader(data);
            } else {
                // Closed before removal so the file is not held open while FileCache deletes it;
                // the finally block closes it again, which RandomAccessFile tolerates.
                fr.close();
                FileCache.remove(diskCache, key);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (fr != null) {
                    fr.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public final void put(String key, Serializable value) {

        ObjectOutputStream oos = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            oos.writeObject(value);
            // Serialization finishes in memory first, so if writeObject throws, nothing on disk is
            // touched.
            byte[] data = baos.toByteArray();
            // The old entry leaves the counters before its file is overwritten.
            FileCache.remove(diskCache, key);
            File file = diskCache.keyToFile(key);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                fos.write(data);
                fos.flush();
                fos.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Runs in finally, so the file is registered with FileCache even when the write
                // failed.
                FileCache.put(diskCache, file);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (oos != null) {
                try {
                    oos.flush();
                    oos.close();
                } catch (IOException e) {

                }
            }
        }
    }

    /**
     * Read data
     *
     * @param key
     * @return
     */
    public final Object getAsObject(String key) {
        byte[] data = readBytes(key);
        if (data != null) {
            ByteArrayInputStream bais = null;
            ObjectInputStream ois = null;
            try {

                bais = new ByteArrayInputStream(data);
                ois = new ObjectInputStream(bais);
                // Corrupt or incompatible bytes make readObject throw; the exception is printed
                // and null is returned.
                Object reObject = ois.readObject();
                return reObject;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (bais != null) {
                        bais.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (ois != null) {
                        ois.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
