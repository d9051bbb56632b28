/*
 * Draws one value as a half-circle chart using the org.xclcharts CircleChart inside a
 * GraphicalView. Every constructor seeds it through setPercentage, which replaces the single
 * PieData entry and calls chartRender to push the text, data list, paints and radius into the
 * shared chart object. onSizeChanged hands the view size to the chart, and render draws whatever
 * chartRender last configured.
 */
package com.welvetix.evaluation.view.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;

import org.xclcharts.chart.CircleChart;
import org.xclcharts.chart.PieData;
import org.xclcharts.renderer.XEnum;
import org.xclcharts.view.GraphicalView;

/**
 * 填充圆形图表
 */
public class CircleChartFullView extends GraphicalView {

    private String TAG = "CircleChartView";
    /**
     * Field initializers run before each constructor body, so chart and mlPieData already exist
     * when the constructors call setPercentage.
     */
    private CircleChart chart = new CircleChart();
    private List<PieData> mlPieData = new LinkedList<>();
    private String mDataInfo = "Level \n 11";

    public CircleChartFullView(Context context) {
        super(context);
        setPercentage(70, mDataInfo);
    }

    public CircleChartFullView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPercentage(70, mDataInfo);
    }

    public CircleChartFullView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setPercentage(70, mDataInfo);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Passes the new width and height so the chart follows the view's current size.
        chart.setChartRange(w, h);
    }

    /**
     * Exceptions from the chart setters are only printed, leaving the chart with whatever settings
     * were applied before the failure.
     */
    public void chartRender() {
        try {

            chart.setAttributeInfo(mDataInfo);

            //设置半圆类型
            chart.setCircleType(XEnum.CircleType.HALF);
            chart.setDataSource(mlPieData);
            chart.getBgCirclePaint().setColor(Color.WHITE);
            chart.getFillCirclePaint().setColor(Color.WHITE);
            chart.getLabelPaint().setColor(Color.WHITE);
            chart.getDataInfoPaint().setTextSize(50.f);
            chart.getDataInfoPaint().setColor(Color.parseColor("#1b83f1"));

            //大小
            float fper = 0.85f;
            chart.setIRadius(fper);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With per 40 and info "A", the list ends up holding exactly one PieData labelled "A" with
     * value 40. The same string becomes the chart's attribute text on the re-render.
     */
    public void setPercentage(int per, String info) {
        mlPieData.clear();
        mDataInfo = info;
        PieData pd = new PieData(mDataInfo, per, Color.parseColor("#1b83f1"));
        mlPieData.add(pd);

        chartRender();

    }

    @Override
    public void render(Canvas canvas) {
        try {
            chart.render(canvas);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }
}
