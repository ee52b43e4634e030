// Stand-in for MPAndroidChart (com.github.mikephil.charting): a y axis.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency {
        LEFT, RIGHT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;

    /**
     * Only stored; unlike MPAndroidChart, this stub draws no axis labels.
     */
    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }
}
