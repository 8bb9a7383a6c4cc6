/*
 * Keeps the application instance in a static field so any code can reach one lazily built Volley
 * RequestQueue. It also holds an ImageLoader over that queue with a small in-memory bitmap cache.
 * getInstance returns null until onCreate has run. Every request added here gets the same tag.
 */
package com.zenvalin.app;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The application: holds the Volley request queue and image loader that every screen uses.
 */
public class AppController extends Application {
    private static final String TAG = "AppController";
    private static final String API = "https://api.tourapp.example";
    private static AppController mInstance;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // The setting tourapp.api (for example http://127.0.0.1:8080) points the API at
            // another server; unset, every URL goes out unchanged.
            final String api = System.getProperty("tourapp.api");
            // With tourapp.api unset the stack is null and Volley picks its default. When it is
            // set, requests go through a HurlStack that rewrites URLs starting with API.
            HurlStack stack = api == null ? null : new HurlStack(new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String url) {
                    // Only the API prefix is swapped, so the path /v2/destinations lands on the
                    // same path of the other server; image and other hosts pass unchanged.
                    return url.startsWith(API) ? api + url.substring(API.length()) : url;
                }
            });
            mRequestQueue = Volley.newRequestQueue(this, stack);
        }
        return mRequestQueue;
    }

    public ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            mImageLoader = new ImageLoader(getRequestQueue(), new ImageLoader.ImageCache() {
                // LruCache counts entries by default, so this holds at most 20 bitmaps and evicts
                // the least recently used.
                private final LruCache<String, Bitmap> mCache = new LruCache<>(20);

                @Override
                public Bitmap getBitmap(String url) {
                    return mCache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    mCache.put(url, bitmap);
                }
            });
        }
        return mImageLoader;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }
}
