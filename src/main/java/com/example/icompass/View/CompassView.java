/*
 * Draws a dial turned against the heading held in its SensorValue, then a pointer that does not
 * turn. It also formats the heading and the field strength as label text. All sizes scale with the
 * smaller half of the view, so the dial fits either orientation. The dial is drawn between save
 * and restore, so the pointer drawn after restore is not rotated.
 */
package com.example.icompass.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.example.icompass.Sensor.SensorView.SensorValue;

/**
 * A drawn compass dial turned by the negative azimuth, with a fixed red pointer at the top. The
 * background is left transparent.
 */
public class CompassView extends View {
    /**
     * One name per 45-degree sector, starting at north and going clockwise.
     */
    private static final String[] DIRECTIONS = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};
    private static final String[] LETTERS = {"N", "E", "S", "W"};
    private SensorValue sensorValue = new SensorValue(this);
    private Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path pointer = new Path();

    public CompassView(Context context) {
        this(context, null);
    }

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        pointerPaint.setColor(Color.RED);
    }

    public SensorValue getSensorValue() {
        return sensorValue;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The 10% margin leaves room for the pointer tip one tick above the ring: a 400 px wide
        // view gives radius 180 and tick 12, so the tip is 192 px above centre, inside the 200 px
        // half.
        float radius = Math.min(cx, cy) * 0.9f;
        float tick = radius / 15;
        ringPaint.setStrokeWidth(radius / 60);
        textPaint.setTextSize(radius / 5);

        canvas.save();
        // A negative angle turns the canvas anticlockwise, so a heading of 90 moves N from the top
        // to the left.
        canvas.rotate(-sensorValue.getAzimuth(), cx, cy);
        canvas.drawCircle(cx, cy, radius, ringPaint);
        // Each mark is drawn at the top of the canvas and the canvas then turns 15 degrees, so the
        // mark for a given degree lands that many degrees clockwise from the dial's north.
        for (int degree = 0; degree < 360; degree += 15) {
            float length = degree % 90 == 0 ? tick * 2 : tick;
            canvas.drawLine(cx, cy - radius, cx, cy - radius + length, ringPaint);
            if (degree % 90 == 0) {
                float y = cy - radius + tick * 2 + textPaint.getTextSize();
                canvas.drawText(LETTERS[degree / 90], cx, y, textPaint);
            }
            canvas.rotate(15, cx, cy);
        }
        canvas.restore();

        pointer.reset();
        pointer.moveTo(cx, cy - radius - tick);
        pointer.lineTo(cx - tick, cy - radius + tick);
        pointer.lineTo(cx + tick, cy - radius + tick);
        pointer.close();
        canvas.drawPath(pointer, pointerPaint);
    }

    /**
     * Returns the heading as whole degrees with a degree sign, then its direction. Each of the
     * eight directions covers 45 degrees centred on it, so N is 337.5 up to 22.5.
     */
    public String[] getSW_Value() {
        float azimuth = sensorValue.getAzimuth();
        // Rounding before % 360 makes 359.6 read 0 rather than 360.
        int degrees = Math.round(azimuth) % 360;
        // Adding 22.5 before dividing by 45 centres each sector on its direction: 350 gives 372.5
        // / 45 = 8.28, truncated to 8, and 8 % 8 is N; 100 gives 2.72, truncated to 2, which is E.
        String direction = DIRECTIONS[(int) ((azimuth + 22.5f) / 45) % 8];
        return new String[]{degrees + "\u00B0", direction};
    }

    public String getMagneticValue() {
        // The value is rounded to whole microtesla, so 37.7 reads "38 μT".
        return Math.round(sensorValue.getMagneticField()) + " \u03BCT";
    }
}
