// Stand-in for MPAndroidChart (JitPack only, not served): the members the app calls, drawn plainly.
package com.github.mikephil.charting.data;

public class ChartData<T extends DataSet<?>> {
    private final T dataSet;

    public ChartData(T dataSet) {
        this.dataSet = dataSet;
    }

    public T getDataSet() {
        return dataSet;
    }
}
