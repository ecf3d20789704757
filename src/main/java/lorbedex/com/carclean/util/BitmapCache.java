/*
 * In-memory image cache for Volley's ImageLoader, keyed by the string Volley passes and bounded by
 * total bitmap bytes in an LruCache.
 */
package lorbedex.com.carclean.util;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * @类说明: Volley图片的内存缓存
 */
public class BitmapCache implements ImageLoader.ImageCache {

    private LruCache<String, Bitmap> mCache;

    public BitmapCache() {
        // 缓存上限10M，按图片占用的字节计算
        int maxSize = 10 * 1024 * 1024;
        mCache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Counts bytes to match the byte limit; e.g. a 200 x 100 ARGB_8888 bitmap has
                // 800-byte rows and counts 80,000 of the 10,485,760. When a put would pass the
                // limit, the least recently used entries are evicted.
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
    }

    @Override
    public Bitmap getBitmap(String url) {
        return mCache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        mCache.put(url, bitmap);
    }
}
