/*
 * Stand-in for the lucky wheel widget (com.bluehomestudio.luckywheel), which no registry serves:
 * draws its items as plain slices with their titles; a tap spins it to the target (1-based,
 * counted clockwise from the top) and then calls the listener.
 */
package com.bluehomestudio.luckywheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class LuckyWheel extends View {
    private final List<WheelItem> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int target = 1;
    private boolean spinning;
    private OnLuckyWheelReachTheTarget listener;

    public LuckyWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addWheelItems(List<WheelItem> wheelItems) {
        items.clear();
        items.addAll(wheelItems);
        invalidate();
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public void setLuckyWheelReachTheTarget(OnLuckyWheelReachTheTarget listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (!spinning && !items.isEmpty()) {
            spinning = true;
            float slice = 360f / items.size();
            // The target's slice middle comes under the pointer at the top after three turns.
            float end = 3 * 360f + 360f - ((target - 1) * slice + slice / 2);
            setRotation(0);
            animate().rotation(end).setDuration(3000).withEndAction(new Runnable() {
                @Override
                public void run() {
                    spinning = false;
                    if (listener != null) {
                        listener.onReachTarget();
                    }
                }
            });
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (items.isEmpty()) {
            return;
        }
        float size = Math.min(getWidth(), getHeight());
        oval.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        float slice = 360f / items.size();
        paint.setTextSize(size / 16);
        paint.setTextAlign(Paint.Align.CENTER);
        // Only each item's colour and title are drawn here; the item's bitmap is never drawn,
        // unlike the library's wheel, which paints each item's picture on its slice.
        for (int i = 0; i < items.size(); i++) {
            float start = -90 + i * slice;
            paint.setColor(ContextCompat.getColor(getContext(), items.get(i).color));
            canvas.drawArc(oval, start, slice, true, paint);
            double middle = Math.toRadians(start + slice / 2);
            paint.setColor(Color.WHITE);
            canvas.drawText(items.get(i).text, oval.centerX() + (float) Math.cos(middle) * size / 3,
                    oval.centerY() + (float) Math.sin(middle) * size / 3, paint);
        }
    }
}
