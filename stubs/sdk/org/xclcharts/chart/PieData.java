// Stand-in for XCL-Charts' PieData: one slice, its share in percent and its colour (the label isn't drawn).
package org.xclcharts.chart;

public class PieData {
    final double percentage;
    final int color;

    public PieData(String label, double percentage, int color) {
        this.percentage = percentage;
        this.color = color;
    }
}
