// Stand-in for MPAndroidChart (JitPack only, not served): the members the app calls, drawn plainly.
package com.github.mikephil.charting.data;

public class PieData extends ChartData<PieDataSet> {
    public PieData(PieDataSet dataSet) {
        super(dataSet);
    }
}
