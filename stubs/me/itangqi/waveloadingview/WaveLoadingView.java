/*
 * Stand-in for me.itangqi:waveloadingview, which no registry here serves: a view that fills
 * itself up to the progress value (0 to 100) with a wave on top, which a() sets moving.
 */
package me.itangqi.waveloadingview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class WaveLoadingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int progressValue;
    private float waveShift;
    private ValueAnimator waveAnimator;

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The colour is fixed and attrs only go to View, whereas the library reads wave colour,
        // border and title text from XML attributes and draws them. This stub fills a plain
        // rectangle with no title.
        paint.setColor(0xFF2E7D32);
    }

    public void setProgressValue(int progressValue) {
        this.progressValue = progressValue;
        invalidate();
    }

    /** Starts the wave moving; a second call leaves the running wave as it is. */
    public void a() {
        if (waveAnimator != null) {
            return;
        }
        waveAnimator = ValueAnimator.ofFloat(0f, 1f);
        waveAnimator.setDuration(1500);
        waveAnimator.setRepeatCount(ValueAnimator.INFINITE);
        waveAnimator.setInterpolator(new LinearInterpolator());
        waveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                waveShift = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        waveAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (waveAnimator != null) {
            waveAnimator.cancel();
            waveAnimator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        float level = height * (100 - progressValue) / 100f;
        float amplitude = height / 25f;
        path.reset();
        path.moveTo(0, height);
        for (int x = 0; x <= width; x += 4) {
            double phase = 2 * Math.PI * ((float) x / width + waveShift);
            path.lineTo(x, level + amplitude * (float) Math.sin(phase));
        }
        path.lineTo(width, height);
        path.close();
        canvas.drawPath(path, paint);
    }
}
