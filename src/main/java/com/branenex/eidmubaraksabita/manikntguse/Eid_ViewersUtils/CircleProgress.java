/*
 * Custom View showing an indeterminate spinner. A ValueAnimator drives an angle from 0 to 360 once
 * per second, forever, at constant speed. Each step redraws a 270-degree arc starting at that
 * angle, so a quarter-circle gap travels round.
 */
package com.branenex.eidmubaraksabita.manikntguse.Eid_ViewersUtils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * An arc that spins from startAnim() until stopAnim(), while the video is made.
 */
public class CircleProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 360f);
    private float angle;

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(12f);
        paint.setColor(0xFF1B5E20);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Storing the angle and invalidating makes the next onDraw use it.
                angle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    public void startAnim() {
        animator.start();
    }

    public void stopAnim() {
        // cancel() leaves the arc drawn at its last angle rather than clearing it.
        animator.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth();
        // The oval is inset by the full stroke width so the stroke, centred on the oval's edge,
        // stays inside the view.
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, angle, 270f, false, paint);
    }
}
