// Stand-in for MPAndroidChart (JitPack only, not served): the members the app calls, drawn plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import java.util.List;

public class PieChart extends Chart<PieData> {
    private float holeRadius = 50f;
    private int holeColor = 0xFFFFFFFF;
    /**
     * The entry-label, centre-text and slices-under-hole flags are only stored in this stub; the
     * library acts on each.
     */
    private boolean drawEntryLabels = true;
    private boolean drawCenterText = true;
    private boolean drawSlicesUnderHole = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public float getHoleRadius() {
        return holeRadius;
    }

    /** Percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setDrawSlicesUnderHole(boolean enabled) {
        drawSlicesUnderHole = enabled;
    }

    @Override
    protected void drawData(Canvas canvas) {
        PieDataSet set = getData().getDataSet();
        List<PieEntry> entries = set.getEntries();
        float total = 0f;
        for (PieEntry e : entries) total += e.getValue();
        if (total <= 0f) return;
        float radius = Math.min(contentWidth(), contentHeight()) / 2f;
        float cx = offsetLeft + contentWidth() / 2f, cy = offsetTop + contentHeight() / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStyle(Paint.Style.FILL);
        float start = -90f;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = entries.get(i).getValue() / total * 360f;
            paint.setColor(set.getColors().get(i % set.getColors().size()));
            // Slice space is taken as degrees here; the library gives it in dp.
            canvas.drawArc(oval, start, Math.max(0f, sweep - set.getSliceSpace()), true, paint);
            start += sweep;
        }
        paint.setColor(holeColor);
        // Only the hole is drawn; the library also draws a translucent circle around it by
        // default.
        canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
    }
}
