// Stand-in for MPAndroidChart (com.github.mikephil.charting): what a line chart draws from a data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface ILineDataSet {
    List<Entry> getEntries();

    List<Integer> getColors();

    float getLineWidth();

    YAxis.AxisDependency getAxisDependency();
}
