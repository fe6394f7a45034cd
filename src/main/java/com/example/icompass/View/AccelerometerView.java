package com.example.icompass.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.example.icompass.Sensor.SensorView.SensorValue;

/**
 * A spirit level: a circle with cross hairs and a bubble moved by roll along x and pitch along y.
 * A tilt of 90 degrees reaches the edge, and the bubble never leaves the circle.
 */
public class AccelerometerView extends View {
    private SensorValue sensorValue = new SensorValue(this);
    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AccelerometerView(Context context) {
        this(context, null);
    }

    public AccelerometerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        bubblePaint.setColor(Color.GREEN);
    }

    public SensorValue getSensorValue() {
        return sensorValue;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * 0.9f;
        float bubbleRadius = radius / 6;
        float max = radius - bubbleRadius;
        linePaint.setStrokeWidth(radius / 40);

        canvas.drawCircle(cx, cy, radius, linePaint);
        canvas.drawLine(cx - radius, cy, cx + radius, cy, linePaint);
        canvas.drawLine(cx, cy - radius, cx, cy + radius, linePaint);

        float dx = sensorValue.getRoll() / 90 * max;
        float dy = sensorValue.getPitch() / 90 * max;
        float distance = (float) Math.hypot(dx, dy);
        if (distance > max) {
            dx = dx * max / distance;
            dy = dy * max / distance;
        }
        canvas.drawCircle(cx + dx, cy + dy, bubbleRadius, bubblePaint);
    }

    /**
     * Returns the X tilt (roll) and Y tilt (pitch) in whole degrees.
     */
    public int[] xy_Value() {
        return new int[]{Math.round(sensorValue.getRoll()), Math.round(sensorValue.getPitch())};
    }
}
