/*
 * Keeps a table from keys to image files on disk, with every method synchronized on the cache
 * instance. cacheBitmap only writes a bitmap as a JPEG into the cache directory and returns its
 * path, so a caller must then record that path with put for getBitmap to find it. clear deletes
 * every recorded file and forgets all keys.
 */
package com.aliyun.svideosdk.common.cache;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.aliyun.common.utils.ExitShareListener;
import com.aliyun.common.utils.TappableSpan;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;

/**
 * 描述 缓存图片
 */

public class ImageCache<K> {
    /**
     * Hashtable rejects null keys, so passing null to put, contains or getBitmap throws
     * NullPointerException.
     */
    private Hashtable<K, String> entries = new Hashtable<K, String>();
    private String cacheDir;

    /**
     * @param dir 缓存目录
     */
    public ImageCache(String dir) {
        cacheDir = dir;
    }

    /**
     * 将位图以JPEG格式写入缓存目录
     *
     * @param path   缓存文件名（不含扩展名）
     * @param bitmap 待缓存的位图
     * @return 缓存文件路径，失败时返回null
     */
    public synchronized String cacheBitmap(String path, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        String filePath = null;
        // The file name is the cache directory, a separator, the given name and the ".jpeg"
        // suffix.
        StringBuilder strBuilder = new StringBuilder(cacheDir);
        strBuilder.append(File.separator);
        strBuilder.append(path);
        strBuilder.append(".jpeg");
        try {
            filePath = strBuilder.toString();
            TappableSpan.saveBitmap(bitmap, filePath, "image/jpeg");
        } catch (IOException e) {
            // Only an IOException makes the method return null.
            filePath = null;
            Log.e("AliYunLog", "Create cache file failed!");
        }
        return filePath;
    }

    /**
     * @param path 缓存键
     * @return 缓存文件存在时返回解码后的位图，否则返回null
     */
    public synchronized Bitmap getBitmap(K path) {
        Bitmap bitmap = null;
        String filePath;
        filePath = entries.get(path);
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            // A recorded path whose file was deleted or replaced by a directory gives null rather
            // than a decode attempt.
            if (file.exists() && file.isFile()) {
                bitmap = TappableSpan.decodeFile(filePath, null);
            }
        }
        return bitmap;
    }

    /**
     * 删除所有缓存文件并清空记录
     */
    public synchronized void clear() {
        if (entries != null) {
            String value;
            for (Map.Entry<K, String> entry : entries.entrySet()) {
                value = entry.getValue();
                if (!TextUtils.isEmpty(value)) {
                    ExitShareListener.deleteFile(value);
                }
            }
            // The table is emptied only after every recorded file has been passed to deleteFile.
            entries.clear();
        }
    }

    /**
     * 记录缓存文件路径，已存在的键不会被覆盖
     *
     * @param key   缓存键
     * @param value 缓存文件路径
     */
    public synchronized void put(K key, String value) {
        // The first path stored for a key is kept, and later puts for that key are ignored, as are
        // null paths.
        if (value != null && !entries.containsKey(key)) {
            entries.put(key, value);
        }
    }

    /**
     * @param key 缓存键
     * @return 是否存在该键的记录
     */
    public synchronized boolean contains(K key) {
        return entries.containsKey(key);
    }

}
