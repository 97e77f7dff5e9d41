/*
 * Binds the plot layout: a ConstraintLayout root holding a LineChart from the MPAndroidChart
 * library, five buttons in nested LinearLayouts, four axis text views in their own container, five
 * Guidelines, a zero line image and two interaction views. inflate delegates to bind, which looks
 * up all twenty-three children in field order. It throws NullPointerException with the resource
 * name of the first missing one, so a caller gets every reference or none. This class sets no
 * positions, labels, chart data or listeners; it only stores what bind found.
 */
package com.lanvovia.stoic_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvovia.stoic_android.R;
import com.github.mikephil.charting.charts.LineChart;

public final class PlotBinding implements ViewBinding {
  /**
   * The root is not exposed under a second name, so callers reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The five buttons are separate fields, not a collection, so code that updates them as a group
   * has to name each one.
   */
  @NonNull
  public final Button button1d;

  @NonNull
  public final Button button1y;

  @NonNull
  public final Button button30d;

  @NonNull
  public final Button button7d;

  @NonNull
  public final Button buttonAll;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final LinearLayout buttonsInternalContainer;

  /**
   * Typed as the library's LineChart, so the layout must place that class or a subclass under id
   * chart, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LineChart chart;

  @NonNull
  public final ConstraintLayout chartInternalContainer;

  /**
   * Declared as plain View, so bind accepts any view type under interaction_circle and
   * interaction_line; callers needing a specific type must cast themselves.
   */
  @NonNull
  public final View interactionCircle;

  @NonNull
  public final View interactionLine;

  @NonNull
  public final ConstraintLayout mainChartContainer;

  /**
   * The four axis labels are indexed 0 to 3 by name only. They match the four vertical guidelines
   * in count, but nothing in this class links label i to guide i.
   */
  @NonNull
  public final TextView verticalAxis0;

  @NonNull
  public final TextView verticalAxis1;

  @NonNull
  public final TextView verticalAxis2;

  @NonNull
  public final TextView verticalAxis3;

  @NonNull
  public final LinearLayout verticalAxisContainer;

  /**
   * Guideline is a ConstraintLayout helper view, so it is found by id like any other child and
   * must sit inside the root.
   */
  @NonNull
  public final Guideline verticalGuide0;

  @NonNull
  public final Guideline verticalGuide1;

  @NonNull
  public final Guideline verticalGuide2;

  @NonNull
  public final Guideline verticalGuide3;

  @NonNull
  public final Guideline zeroGuide;

  @NonNull
  public final ImageView zeroLine;

  /**
   * Takes twenty-four parameters in field order. Neighbours often share a type: five Buttons, four
   * TextViews and five Guidelines in a row. Swapping two of them in the call from bind would still
   * compile and silently bind the wrong view to a field.
   */
  private PlotBinding(@NonNull ConstraintLayout rootView, @NonNull Button button1d,
      @NonNull Button button1y, @NonNull Button button30d, @NonNull Button button7d,
      @NonNull Button buttonAll, @NonNull LinearLayout buttonsContainer,
      @NonNull LinearLayout buttonsInternalContainer, @NonNull LineChart chart,
      @NonNull ConstraintLayout chartInternalContainer, @NonNull View interactionCircle,
      @NonNull View interactionLine, @NonNull ConstraintLayout mainChartContainer,
      @NonNull TextView verticalAxis0, @NonNull TextView verticalAxis1,
      @NonNull TextView verticalAxis2, @NonNull TextView verticalAxis3,
      @NonNull LinearLayout verticalAxisContainer, @NonNull Guideline verticalGuide0,
      @NonNull Guideline verticalGuide1, @NonNull Guideline verticalGuide2,
      @NonNull Guideline verticalGuide3, @NonNull Guideline zeroGuide,
      @NonNull ImageView zeroLine) {
    this.rootView = rootView;
    this.button1d = button1d;
    this.button1y = button1y;
    this.button30d = button30d;
    this.button7d = button7d;
    this.buttonAll = buttonAll;
    this.buttonsContainer = buttonsContainer;
    this.buttonsInternalContainer = buttonsInternalContainer;
    this.chart = chart;
    this.chartInternalContainer = chartInternalContainer;
    this.interactionCircle = interactionCircle;
    this.interactionLine = interactionLine;
    this.mainChartContainer = mainChartContainer;
    this.verticalAxis0 = verticalAxis0;
    this.verticalAxis1 = verticalAxis1;
    this.verticalAxis2 = verticalAxis2;
    this.verticalAxis3 = verticalAxis3;
    this.verticalAxisContainer = verticalAxisContainer;
    this.verticalGuide0 = verticalGuide0;
    this.verticalGuide1 = verticalGuide1;
    this.verticalGuide2 = verticalGuide2;
    this.verticalGuide3 = verticalGuide3;
    this.zeroGuide = zeroGuide;
    this.zeroLine = zeroLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlotBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout_ attributes are not applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false makes the inflater return the plot root itself; with true it would return the parent,
    // and bind would search from the parent. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.plot, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlotBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups follow field order, so a tree missing both chart and zero_line reports chart, the
    // earlier of the two.
    missingId: {
      id = R.id.button1d;
      Button button1d = ViewBindings.findChildViewById(rootView, id);
      if (button1d == null) {
        break missingId;
      }

      id = R.id.button1y;
      Button button1y = ViewBindings.findChildViewById(rootView, id);
      if (button1y == null) {
        break missingId;
      }

      id = R.id.button30d;
      Button button30d = ViewBindings.findChildViewById(rootView, id);
      if (button30d == null) {
        break missingId;
      }

      id = R.id.button7d;
      Button button7d = ViewBindings.findChildViewById(rootView, id);
      if (button7d == null) {
        break missingId;
      }

      id = R.id.buttonAll;
      Button buttonAll = ViewBindings.findChildViewById(rootView, id);
      if (buttonAll == null) {
        break missingId;
      }

      id = R.id.buttonsContainer;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.buttonsInternalContainer;
      LinearLayout buttonsInternalContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsInternalContainer == null) {
        break missingId;
      }

      id = R.id.chart;
      // The generic lookup is cast to LineChart at this assignment. A different view class under
      // id chart throws ClassCastException here rather than reaching the break.
      LineChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.chart_internal_container;
      ConstraintLayout chartInternalContainer = ViewBindings.findChildViewById(rootView, id);
      if (chartInternalContainer == null) {
        break missingId;
      }

      id = R.id.interaction_circle;
      // With View as the target type, any view under this id satisfies the assignment, so only
      // absence can fail.
      View interactionCircle = ViewBindings.findChildViewById(rootView, id);
      if (interactionCircle == null) {
        break missingId;
      }

      id = R.id.interaction_line;
      View interactionLine = ViewBindings.findChildViewById(rootView, id);
      if (interactionLine == null) {
        break missingId;
      }

      id = R.id.main_chart_container;
      ConstraintLayout mainChartContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainChartContainer == null) {
        break missingId;
      }

      id = R.id.vertical_axis_0;
      TextView verticalAxis0 = ViewBindings.findChildViewById(rootView, id);
      if (verticalAxis0 == null) {
        break missingId;
      }

      id = R.id.vertical_axis_1;
      TextView verticalAxis1 = ViewBindings.findChildViewById(rootView, id);
      if (verticalAxis1 == null) {
        break missingId;
      }

      id = R.id.vertical_axis_2;
      TextView verticalAxis2 = ViewBindings.findChildViewById(rootView, id);
      if (verticalAxis2 == null) {
        break missingId;
      }

      id = R.id.vertical_axis_3;
      TextView verticalAxis3 = ViewBindings.findChildViewById(rootView, id);
      if (verticalAxis3 == null) {
        break missingId;
      }

      id = R.id.vertical_axis_container;
      LinearLayout verticalAxisContainer = ViewBindings.findChildViewById(rootView, id);
      if (verticalAxisContainer == null) {
        break missingId;
      }

      id = R.id.vertical_guide_0;
      // A plain View placed under vertical_guide_0 instead of a Guideline fails this assignment
      // with ClassCastException.
      Guideline verticalGuide0 = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuide0 == null) {
        break missingId;
      }

      id = R.id.vertical_guide_1;
      Guideline verticalGuide1 = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuide1 == null) {
        break missingId;
      }

      id = R.id.vertical_guide_2;
      Guideline verticalGuide2 = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuide2 == null) {
        break missingId;
      }

      id = R.id.vertical_guide_3;
      Guideline verticalGuide3 = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuide3 == null) {
        break missingId;
      }

      id = R.id.zero_guide;
      Guideline zeroGuide = ViewBindings.findChildViewById(rootView, id);
      if (zeroGuide == null) {
        break missingId;
      }

      id = R.id.zero_line;
      ImageView zeroLine = ViewBindings.findChildViewById(rootView, id);
      if (zeroLine == null) {
        break missingId;
      }

      // Every lookup has succeeded by now. The cast to ConstraintLayout is the only remaining
      // failure, throwing ClassCastException if the plot root is another type.
      return new PlotBinding((ConstraintLayout) rootView, button1d, button1y, button30d, button7d,
          buttonAll, buttonsContainer, buttonsInternalContainer, chart, chartInternalContainer,
          interactionCircle, interactionLine, mainChartContainer, verticalAxis0, verticalAxis1,
          verticalAxis2, verticalAxis3, verticalAxisContainer, verticalGuide0, verticalGuide1,
          verticalGuide2, verticalGuide3, zeroGuide, zeroLine);
    }
    // id holds the first missing child's id. For example, a tree with everything before
    // vertical_guide_2 but not that view gives a message ending in :id/vertical_guide_2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
