/*
 * Holds one lazily created pair of a Volley RequestQueue and an ImageLoader backed by BitmapCache.
 * Static requestImage fetches an image into an ImageView through that shared loader. The instance
 * method feeds the same loader to a NetworkImageView. release() stops the queue and clears the
 * singleton, so the next getInstance call builds a fresh queue.
 */
package lorbedex.com.carclean.util;

import android.content.Context;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;

import lorbedex.com.carclean.R;

public class LD_VolleyTool {


    /**
     * This is created by the first getInstance call, so only that call's context is used to build
     * the queue.
     */
    private static LD_VolleyTool mInstance = null;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;
    private ImageLoader.ImageListener imageListener;


    private LD_VolleyTool(Context context) {
        super();

        // Volley.newRequestQueue creates and starts the queue's worker threads right away.
        mRequestQueue = Volley.newRequestQueue(context);
        // The ImageLoader shares this queue and caches decoded bitmaps in BitmapCache.
        mImageLoader = new ImageLoader(mRequestQueue, new BitmapCache());
    }

    /**
     * 单例
     */
    public static LD_VolleyTool getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new LD_VolleyTool(context);
        }
        return mInstance;
    }

    /**
     * 获取 mRequestQueue对象
     */
    public RequestQueue getmRequestQueue() {
        return mRequestQueue;
    }

    /**
     * 获取 mImageLoader 对象
     */
    public ImageLoader getmImageLoader() {
        return mImageLoader;
    }

    /**
     * After release, any LD_VolleyTool reference kept from before returns null from both getters.
     * Only the next getInstance call creates a new one.
     */
    public void release() {
        mRequestQueue.stop();
        mImageLoader = null;
        mRequestQueue = null;
        mInstance = null;
    }

    /**
     * 请求网络图片
     *
     * @param View    显示图片的控件
     * @param image   图片地址
     * @param Old     //默认图片
     * @param Err     //错误是图片
     */
    public static void requestImage(Context context, ImageView View, String image, int Old, int Err) {
        // The listener shows Old while the request is pending and switches to Err if it fails.
        ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(View, Old, Err);
        LD_VolleyTool.getInstance(context).getmImageLoader().get(image, imageListener);
    }

    /**
     * 网络请求图片
     */
    public void requestImage(Context context, NetworkImageView thisView, String urlPath, int OldImg, int errImg) {
        // 设置默认图片
        thisView.setErrorImageResId(R.mipmap.head_normal);
        // The defaults are set before setImageUrl so that a placeholder is visible while the image
        // loads.
        thisView.setDefaultImageResId(R.mipmap.head_normal);
        // 开始加载网络图片
        thisView.setImageUrl(urlPath, mImageLoader);
    }

}
