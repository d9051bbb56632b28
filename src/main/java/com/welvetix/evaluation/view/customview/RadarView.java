/*
 * On each onDraw, draws a grid of five concentric hexagons and six spokes centred in the padded
 * area. It then draws one hexagon whose vertices sit at each value's percent of the full radius,
 * filled translucent and outlined. The geometry comes from polygon plus the x and y helpers, which
 * place vertex i at i times 60 degrees clockwise from the top.
 */
package com.welvetix.evaluation.view.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Six-axis radar chart: five rings, the axes, and the filled polygon of six percentages (0-100).
 */
public class RadarView extends View {
    private static final int COUNT = 6;
    private static final int RINGS = 5;
    /**
     * Starts as six zeros, so the area collapses to the centre until setDatas supplies values;
     * onDraw reads at least six entries.
     */
    private double[] datas = new double[COUNT];
    private Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(Color.parseColor("#CCCCCC"));
        areaPaint.setStyle(Paint.Style.FILL);
        areaPaint.setColor(Color.parseColor("#8000A0E9"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3);
        linePaint.setColor(Color.parseColor("#00A0E9"));
    }

    /**
     * Stored as given; the new values show on the next draw.
     */
    public void setDatas(double[] datas) {
        this.datas = datas;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Half the smaller inner side, scaled by 0.9 to keep a margin: a 400 by 300 view without
        // padding gets 135.
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f * 0.9f;
        for (int r = 1; r <= RINGS; r++) {
            // Ring r has radius radius*r/5, so with 135 the rings are 27, 54, 81, 108 and 135.
            canvas.drawPath(polygon(cx, cy, radius * r / RINGS, null), gridPaint);
        }
        for (int i = 0; i < COUNT; i++) {
            canvas.drawLine(cx, cy, x(cx, radius, i), y(cy, radius, i), gridPaint);
        }
        Path area = polygon(cx, cy, radius, datas);
        canvas.drawPath(area, areaPaint);
        // The same path is filled and then stroked, so the outline matches the area.
        canvas.drawPath(area, linePaint);
    }

    /**
     * The hexagon at the given radius, each vertex scaled by values[i] percent when values are given.
     */
    private Path polygon(float cx, float cy, float radius, double[] values) {
        Path path = new Path();
        for (int i = 0; i < COUNT; i++) {
            // Out-of-range values are clamped: with radius 135, a value of 50 gives 67.5, 150
            // gives 135 and -10 gives 0.
            float r = values == null ? radius : (float) (radius * Math.max(0, Math.min(100, values[i])) / 100);
            if (i == 0) {
                path.moveTo(x(cx, r, i), y(cy, r, i));
            } else {
                path.lineTo(x(cx, r, i), y(cy, r, i));
            }
        }
        path.close();
        return path;
    }

    private float x(float cx, float r, int i) {
        // The angle starts at -90 degrees, so vertex 0 points straight up (y is cy minus r on
        // screen), and each following vertex is 60 degrees further clockwise.
        return (float) (cx + r * Math.cos(Math.PI * 2 * i / COUNT - Math.PI / 2));
    }

    private float y(float cy, float r, int i) {
        return (float) (cy + r * Math.sin(Math.PI * 2 * i / COUNT - Math.PI / 2));
    }
}
