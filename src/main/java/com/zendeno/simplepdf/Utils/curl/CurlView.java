package com.zendeno.simplepdf.Utils.curl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the current page of its PageProvider at the view's size; a horizontal swipe turns one
 * page. The page is drawn flat, without the 3-D curl.
 */
public class CurlView extends View implements View.OnTouchListener {

    public interface PageProvider {
        int getPageCount();

        void updatePage(CurlPage page, int width, int height, int index);
    }

    public interface CurlPageSource {
    }

    /**
     * One page object is reused for every index; the provider overwrites its texture.
     */
    private final CurlPage page = new CurlPage();
    private PageProvider pageProvider;
    private int currentIndex;
    private float downX;

    public CurlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageProvider(PageProvider pageProvider) {
        this.pageProvider = pageProvider;
        // Fetches the current page at once if the view already has a size.
        updatePage();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Keeps the index within the provider's pages.
     */
    public void setCurrentIndex(int index) {
        if (pageProvider != null) {
            // Clamp order matters: with zero pages the min gives -1, and the max then lifts it to
            // 0.
            index = Math.min(index, pageProvider.getPageCount() - 1);
        }
        currentIndex = Math.max(index, 0);
        updatePage();
    }

    /**
     * A swipe of more than a fifth of the width turns to the next page (leftwards) or the
     * previous one (rightwards).
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float distance = event.getX() - downX;
            // On a 1000-pixel width a swipe must exceed 200 pixels; shorter moves are ignored.
            if (Math.abs(distance) > getWidth() / 5f) {
                // A leftward drag (negative distance) moves forward; setCurrentIndex clamps at
                // both ends.
                setCurrentIndex(currentIndex + (distance < 0 ? 1 : -1));
            }
        }
        // Consumes every event, including the down, so the up of the same gesture arrives here.
        return true;
    }

    public void onPause() {
        // Nothing to stop: a flat page has no render thread.
    }

    public void onResume() {
        updatePage();
    }

    private void updatePage() {
        // Before layout, or with no pages, the provider is skipped and the last texture stays;
        // invalidate still asks for a redraw.
        if (pageProvider != null && pageProvider.getPageCount() > 0 && getWidth() > 0 && getHeight() > 0) {
            pageProvider.updatePage(page, getWidth(), getHeight(), currentIndex);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (page.texture != null) {
            // Stretches the texture to the full view; a null source rect means the whole bitmap.
            canvas.drawBitmap(page.texture, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
    }
}
