/*
 * Gives typed access to the views of the finances_payment_cell layout: an amount text with its
 * container, a date text, a pay button and a top block. Either inflate method builds the view tree
 * and passes its root to bind. bind resolves five children by id and returns an instance with all
 * fields set, or throws naming the first missing id. The root must be a ConstraintLayout and is
 * exposed both through getRoot and as the container field.
 */
package com.lanvovia.stoic_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvovia.stoic_android.R;

public final class FinancesPaymentCellBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView amountTextView;

    @NonNull
    public final LinearLayout amountValueContainer;

    /**
     * Not looked up: bind assigns the root itself here, so container and getRoot return the same
     * view.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView dateTextView;

    @NonNull
    public final Button payButton;

    @NonNull
    public final LinearLayout topBlock;

    private FinancesPaymentCellBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView amountTextView, @NonNull LinearLayout amountValueContainer,
            @NonNull ConstraintLayout container, @NonNull TextView dateTextView,
            @NonNull Button payButton, @NonNull LinearLayout topBlock) {
        this.rootView = rootView;
        this.amountTextView = amountTextView;
        this.amountValueContainer = amountValueContainer;
        this.container = container;
        this.dateTextView = dateTextView;
        this.payButton = payButton;
        this.topBlock = topBlock;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FinancesPaymentCellBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root's layout_ attributes are not turned into layout params until
        // the view is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FinancesPaymentCellBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the cell's own root rather than the parent,
        // while parent still supplies layout params. Attaching is done manually below. When
        // attachToParent is true, parent must be non-null, or addView throws.
        View root = inflater.inflate(R.layout.finances_payment_cell, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FinancesPaymentCellBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before looking it up, so a break leaves id holding the view that was
        // not found. Reaching the return means all five lookups succeeded.
        missingId: {
            id = R.id.amount_text_view;
            TextView amountTextView = ViewBindings.findChildViewById(rootView, id);
            if (amountTextView == null) {
                break missingId;
            }

            id = R.id.amount_value_container;
            LinearLayout amountValueContainer = ViewBindings.findChildViewById(rootView, id);
            if (amountValueContainer == null) {
                break missingId;
            }

            // The root stands in as container. This cast and the one in the return throw
            // ClassCastException if the root is not a ConstraintLayout.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.date_text_view;
            TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
            if (dateTextView == null) {
                break missingId;
            }

            id = R.id.payButton;
            Button payButton = ViewBindings.findChildViewById(rootView, id);
            if (payButton == null) {
                break missingId;
            }

            id = R.id.top_block;
            LinearLayout topBlock = ViewBindings.findChildViewById(rootView, id);
            if (topBlock == null) {
                break missingId;
            }

            return new FinancesPaymentCellBinding((ConstraintLayout) rootView, amountTextView,
                    amountValueContainer, container, dateTextView, payButton, topBlock);
        }
        // Only the first missing view is named. For example, if payButton and top_block are both
        // absent, the block breaks at payButton, and the message ends with its name in
        // package:id/payButton form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
