/*
 * Gives typed access to the views of the fee_flow_welcome_activity layout, so callers use fields
 * instead of repeated findViewById calls. Either inflate method builds the view tree and passes
 * its root to bind. bind looks up each required child by id and returns a fully populated
 * instance, or throws naming the first id it could not find. The root must be a ConstraintLayout,
 * and it is exposed both through getRoot and as the content field.
 */
package com.lanvovia.stoic_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvovia.stoic_android.R;
import com.lanvovia.stoic_android.ui.views.progressBar.OnboardingProgressBar;
import com.lanvovia.stoic_android.ui.views.titleView.TitleView;

public final class FeeFlowWelcomeActivityBinding implements ViewBinding {
    /**
     * The inflated root; it is the same object that bind also stores in content.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final ConstraintLayout navigationBar;

    @NonNull
    public final Button nextButton;

    @NonNull
    public final OnboardingProgressBar progressBar;

    @NonNull
    public final TitleView titleView;

    private FeeFlowWelcomeActivityBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout content, @NonNull ConstraintLayout navigationBar,
            @NonNull Button nextButton, @NonNull OnboardingProgressBar progressBar,
            @NonNull TitleView titleView) {
        this.rootView = rootView;
        this.content = content;
        this.navigationBar = navigationBar;
        this.nextButton = nextButton;
        this.progressBar = progressBar;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FeeFlowWelcomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has nothing to build layout params from, so the root's
        // layout_ attributes are not applied until the view is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeeFlowWelcomeActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false stops the inflater from attaching, so it returns the layout's own root
        // rather than the parent, while parent still supplies layout params; attaching then
        // happens by hand below. When attachToParent is true, parent must be non-null or addView
        // throws.
        View root = inflater.inflate(R.layout.fee_flow_welcome_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FeeFlowWelcomeActivityBinding bind(@NonNull View rootView) {
        int id;
        // Each step assigns id before its lookup, so a break leaves id holding the view that was
        // missing; reaching the return means all four lookups succeeded.
        missingId: {
            // The root itself serves as content, with no lookup. This cast and the one in the
            // return throw ClassCastException if the root is not a ConstraintLayout.
            ConstraintLayout content = (ConstraintLayout) rootView;

            id = R.id.navigation_bar;
            ConstraintLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
            if (navigationBar == null) {
                break missingId;
            }

            id = R.id.nextButton;
            Button nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            OnboardingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.titleView;
            TitleView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            return new FeeFlowWelcomeActivityBinding((ConstraintLayout) rootView, content,
                    navigationBar, nextButton, progressBar, titleView);
        }
        // Only the first missing view is reported. For example, if nextButton is absent, id still
        // equals R.id.nextButton here, and the message ends with its name in package:id/nextButton
        // form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
