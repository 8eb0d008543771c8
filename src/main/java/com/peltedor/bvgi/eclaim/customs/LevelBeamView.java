package com.peltedor.bvgi.eclaim.customs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Indentation of a row in a MultiLevelListView: one thin vertical beam per nesting level, the
 * deepest one in the accent colour. Level 0 (a root) takes no width, level 2 is two beams wide.
 */
public class LevelBeamView extends View {
    private static final int BEAM_COLOR = Color.parseColor("#BDBDBD");
    private static final int LAST_BEAM_COLOR = Color.parseColor("#1565C0");

    private int mLevel = 0;
    private final int mStepWidth;
    private final int mBeamWidth;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LevelBeamView(Context context) {
        this(context, null);
    }

    public LevelBeamView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LevelBeamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mStepWidth = Math.round(16 * density);
        mBeamWidth = Math.max(1, Math.round(2 * density));
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Sets the nesting depth (negative counts as 0) and redraws; the width changes with it, so
     * the layout is requested again only when the level really changes.
     */
    public void setLevel(int level) {
        int newLevel = Math.max(0, level);
        if (newLevel != mLevel) {
            mLevel = newLevel;
            requestLayout();
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(mLevel * mStepWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        for (int i = 0; i < mLevel; i++) {
            // Each beam sits in the middle of its level's step.
            float left = getPaddingLeft() + i * mStepWidth + (mStepWidth - mBeamWidth) / 2f;
            mPaint.setColor(i == mLevel - 1 ? LAST_BEAM_COLOR : BEAM_COLOR);
            canvas.drawRect(left, top, left + mBeamWidth, bottom, mPaint);
        }
    }
}
