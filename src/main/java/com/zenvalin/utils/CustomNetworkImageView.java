package com.zenvalin.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * A NetworkImageView that can also show a local bitmap, which it keeps through layout instead of
 * clearing it for want of a URL.
 */
public class CustomNetworkImageView extends NetworkImageView {
    private Bitmap mLocalBitmap;

    public CustomNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLocalImageBitmap(Bitmap bitmap) {
        mLocalBitmap = bitmap;
        setImageBitmap(bitmap);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // NetworkImageView clears the image on layout when it has no URL, so the local bitmap is
        // applied again afterwards; setLocalImageBitmap(null) ends this.
        if (mLocalBitmap != null) {
            setImageBitmap(mLocalBitmap);
        }
    }
}
