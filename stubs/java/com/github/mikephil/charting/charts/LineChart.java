/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.LineChart, which no registry
 * here serves. The app only hides it, so it is a plain View.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class LineChart extends View {

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
