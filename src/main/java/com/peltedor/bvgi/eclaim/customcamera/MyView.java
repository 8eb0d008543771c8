package com.peltedor.bvgi.eclaim.customcamera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.peltedor.bvgi.eclaim.Activity_ChupAnh_New_Fragment;
import com.peltedor.bvgi.eclaim.object.Config;

/**
 * Transparent overlay laid over the camera preview, the same size as the preview. A tap asks the
 * camera screen to focus on the tapped square (Activity_ChupAnh_New_Fragment.touchFocus), which
 * then hands the square back through setHaveTouch to be drawn for a moment.
 */
public class MyView extends View {

    // Half the side of the focus square, in dp.
    private static final int TOUCH_HALF_SIZE_DP = 40;
    // How long the square stays on screen after a tap.
    private static final long SHOW_RECT_MS = 1500;

    private final Paint paint;
    private final int touchHalfSize;
    private boolean haveTouch = false;
    private Rect touchArea;

    private final Runnable hideTouchArea = new Runnable() {
        @Override
        public void run() {
            haveTouch = false;
            invalidate();
        }
    };

    public MyView(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        touchHalfSize = Math.round(TOUCH_HALF_SIZE_DP * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Shows the focus square rect (view coordinates) for SHOW_RECT_MS; null hides it at once.
     */
    public void setHaveTouch(Rect rect) {
        removeCallbacks(hideTouchArea);
        touchArea = rect;
        haveTouch = rect != null;
        if (haveTouch) {
            postDelayed(hideTouchArea, SHOW_RECT_MS);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (haveTouch && touchArea != null) {
            canvas.drawRect(touchArea.left, touchArea.top, touchArea.right, touchArea.bottom, paint);
        }
    }

    /**
     * A tap becomes a square around the finger, kept inside the view so the camera's -1000..1000
     * area stays in range. It goes to the camera screen that is current (Config.Current_Fragment,
     * which that screen sets while it is shown).
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return true;
        }
        int side = Math.min(2 * touchHalfSize, Math.min(width, height));
        int left = Math.round(event.getX()) - side / 2;
        int top = Math.round(event.getY()) - side / 2;
        left = Math.max(0, Math.min(left, width - side));
        top = Math.max(0, Math.min(top, height - side));
        Rect rect = new Rect(left, top, left + side, top + side);

        if (Config.Current_Fragment instanceof Activity_ChupAnh_New_Fragment) {
            ((Activity_ChupAnh_New_Fragment) Config.Current_Fragment).touchFocus(rect);
        }
        performClick();
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(hideTouchArea);
        super.onDetachedFromWindow();
    }
}
