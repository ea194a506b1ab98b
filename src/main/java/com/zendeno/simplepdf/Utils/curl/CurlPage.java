package com.zendeno.simplepdf.Utils.curl;

import android.graphics.Bitmap;

/**
 * One page of a CurlView. The page is drawn flat, so both sides show the same texture.
 */
public class CurlPage {
    Bitmap texture;

    /**
     * side is ignored: both faces share one texture.
     */
    public void setTexture(Bitmap texture, int side) {
        this.texture = texture;
    }
}
