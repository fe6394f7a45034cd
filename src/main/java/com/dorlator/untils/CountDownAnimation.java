/*
 * Drives the countdown with a main-thread Handler that reposts one Runnable every second, reading
 * and decrementing a shared count. start resets count and posts the first tick at once. Each tick
 * shows and animates the current number, and the tick after count reaches zero clears the text and
 * calls the listener.
 */
package com.dorlator.untils;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;
import android.widget.TextView;

/**
 * Counts down from startCount to 1 in a TextView, one number a second, then clears the text and
 * tells the listener.
 */
public class CountDownAnimation {
    private final TextView textView;
    private final int startCount;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Animation animation;
    private CountDownListener listener;
    private int count;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // With startCount 3, the text reads 3, 2 and 1 at 0, 1 and 2 seconds, then is cleared
            // and the listener is called at 3 seconds; a startCount of 0 or below ends on the
            // first tick.
            if (count > 0) {
                textView.setText(String.valueOf(count));
                if (animation != null) textView.startAnimation(animation);
                count--;
                handler.postDelayed(this, 1000);
            } else {
                textView.setText("");
                if (listener != null) listener.onCountDownEnd(CountDownAnimation.this);
            }
        }
    };

    public CountDownAnimation(TextView textView, int startCount) {
        this.textView = textView;
        this.startCount = startCount;
    }

    /**
     * Started on the TextView for each number shown.
     */
    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public void setCountDownListener(CountDownListener listener) {
        this.listener = listener;
    }

    public void start() {
        count = startCount;
        // The tick is posted rather than run directly, so the first number is drawn on the main
        // thread even when start is called from another thread.
        handler.post(tick);
    }

    public interface CountDownListener {
        void onCountDownEnd(CountDownAnimation animation);
    }
}
