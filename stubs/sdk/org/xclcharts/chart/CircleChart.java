// Stand-in for XCL-Charts' CircleChart (the library isn't served by any registry): a ring, full or the upper half,
// filled clockwise by each slice's percentage, the slice's percentage on the ring and the info text in the middle.
package org.xclcharts.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import org.xclcharts.renderer.XEnum;

import java.util.ArrayList;
import java.util.List;

public class CircleChart {
    private final Paint bgCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dataInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float width;
    private float height;
    private String attributeInfo = "";
    private XEnum.CircleType circleType = XEnum.CircleType.FULL;
    private List<PieData> data = new ArrayList<>();
    private float iRadius = 0.8f;

    public CircleChart() {
        bgCirclePaint.setColor(Color.LTGRAY);
        fillCirclePaint.setColor(Color.WHITE);
        labelPaint.setColor(Color.DKGRAY);
        labelPaint.setTextSize(24);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        dataInfoPaint.setColor(Color.DKGRAY);
        dataInfoPaint.setTextSize(36);
        dataInfoPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setChartRange(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void setAttributeInfo(String info) {
        attributeInfo = info;
    }

    public void setCircleType(XEnum.CircleType type) {
        circleType = type;
    }

    public void setDataSource(List<PieData> data) {
        this.data = data;
    }

    public Paint getBgCirclePaint() {
        return bgCirclePaint;
    }

    public Paint getFillCirclePaint() {
        return fillCirclePaint;
    }

    public Paint getLabelPaint() {
        return labelPaint;
    }

    public Paint getDataInfoPaint() {
        return dataInfoPaint;
    }

    /** The inner radius as a share of the outer one. */
    public void setIRadius(float iRadius) {
        this.iRadius = iRadius;
    }

    public void render(Canvas canvas) {
        boolean half = circleType == XEnum.CircleType.HALF;
        // A half ring stands on the bottom edge of the range, a full one sits in its middle.
        float cx = width / 2, cy = half ? height : height / 2, r = Math.min(cx, half ? height : cy);
        float ir = r * iRadius, whole = half ? 180 : 360, start = half ? 180 : 270;
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        canvas.drawArc(oval, start, whole, true, bgCirclePaint);
        for (PieData d : data) {
            float sweep = (float) (whole * d.percentage / 100);
            slicePaint.setColor(d.color);
            canvas.drawArc(oval, start, sweep, true, slicePaint);
            double mid = Math.toRadians(start + sweep / 2);
            canvas.drawText(Math.round(d.percentage) + "%", cx + (float) Math.cos(mid) * (r + ir) / 2,
                    cy + (float) Math.sin(mid) * (r + ir) / 2 - (labelPaint.ascent() + labelPaint.descent()) / 2,
                    labelPaint);
            start += sweep;
        }
        canvas.drawArc(new RectF(cx - ir, cy - ir, cx + ir, cy + ir), half ? 180 : 0, whole, true, fillCirclePaint);
        String[] lines = attributeInfo.split("\n");
        float step = dataInfoPaint.getFontSpacing();
        float y = (half ? cy - step * lines.length : cy - step * lines.length / 2) - dataInfoPaint.ascent();
        for (String line : lines) {
            canvas.drawText(line.trim(), cx, y, dataInfoPaint);
            y += step;
        }
    }
}
