/*
 * Inflates or binds portfolio_summary_fragment and exposes its PieChart, chart container and
 * RecyclerView as typed fields beside the LinearLayout root. Callers either use an inflate
 * overload, which builds the view tree and passes it to bind, or call bind directly on a tree that
 * is already inflated. bind checks the three IDs in turn and either returns a complete binding or
 * throws.
 */
package com.lanvovia.stoic_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvovia.stoic_android.R;
import com.github.mikephil.charting.charts.PieChart;

public final class PortfolioSummaryFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PieChart chart;

  @NonNull
  public final LinearLayout piechartContainer;

  @NonNull
  public final RecyclerView recyclerView;

  private PortfolioSummaryFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull PieChart chart, @NonNull LinearLayout piechartContainer,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.chart = chart;
    this.piechartContainer = piechartContainer;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PortfolioSummaryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortfolioSummaryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used here only for layout params; addView below does the attaching, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.portfolio_summary_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortfolioSummaryFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      // The lookups run in field-name order, so if both chart and recycler_view are absent only
      // chart is reported.
      id = R.id.chart;
      PieChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.piechart_container;
      LinearLayout piechartContainer = ViewBindings.findChildViewById(rootView, id);
      if (piechartContainer == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views; the cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new PortfolioSummaryFragmentBinding((LinearLayout) rootView, chart,
          piechartContainer, recyclerView);
    }
    // getResourceName returns "package:type/entry", so the message reads "Missing required view
    // with ID: com.lanvovia.stoic_android:id/chart".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
