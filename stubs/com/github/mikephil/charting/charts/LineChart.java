// Stand-in for MPAndroidChart (JitPack only, not served): the members the app calls, drawn plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import java.util.List;

public class LineChart extends Chart<LineData> {
    /**
     * The axes only hold settings here; the library also draws their lines, labels and grid.
     */
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /** Pixel position of a value: x spans the entries' x range, y the axis' minimum..maximum. */
    public MPPointD getPixelForValues(float x, float y, YAxis.AxisDependency axis) {
        YAxis yAxis = axis == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
        // Axis bounds default to 0..1, and the x range comes from the first and last entries. The
        // library instead computes axis bounds from the data unless they are set.
        float minX = 0f, maxX = 1f;
        if (getData() != null && !getData().getDataSet().getEntries().isEmpty()) {
            List<Entry> entries = getData().getDataSet().getEntries();
            minX = entries.get(0).getX();
            maxX = entries.get(entries.size() - 1).getX();
        }
        float spanX = maxX == minX ? 1f : maxX - minX;
        float spanY = yAxis.getAxisMaximum() == yAxis.getAxisMinimum() ? 1f : yAxis.getAxisMaximum() - yAxis.getAxisMinimum();
        double px = offsetLeft + (x - minX) / spanX * contentWidth();
        double py = offsetTop + contentHeight() - (y - yAxis.getAxisMinimum()) / spanY * contentHeight();
        return new MPPointD(px, py);
    }

    @Override
    protected void drawData(Canvas canvas) {
        LineDataSet set = getData().getDataSet();
        Path line = new Path();
        List<Entry> entries = set.getEntries();
        for (int i = 0; i < entries.size(); i++) {
            MPPointD p = getPixelForValues(entries.get(i).getX(), entries.get(i).getY(), YAxis.AxisDependency.LEFT);
            if (i == 0) line.moveTo((float) p.x, (float) p.y); else line.lineTo((float) p.x, (float) p.y);
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            fill.lineTo(offsetLeft + contentWidth(), offsetTop + contentHeight());
            fill.lineTo(offsetLeft, offsetTop + contentHeight());
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor());
            // Uses a third of the set's fill alpha, while the library uses the fill alpha as
            // given.
            paint.setAlpha(set.getFillAlpha() / 3);
            canvas.drawPath(fill, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(set.getLineWidth() * getResources().getDisplayMetrics().density);
        canvas.drawPath(line, paint);
    }
}
