/*
 * Gives typed access to the views of the finances_activity layout: balance, deposit, returns,
 * withdrawal and fee sections, plus a scroll view, a swipe-to-refresh container and a title view.
 * Either inflate method builds the view tree and hands its root to bind. bind resolves thirty
 * children by id, in alphabetical order of field name, and stops at the first that is absent,
 * throwing an exception that names it. On success every field is non-null. The root must be a
 * ConstraintLayout and is reachable both through getRoot and the content field, so the two refer
 * to one view.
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
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvovia.stoic_android.R;
import com.lanvovia.stoic_android.ui.views.titleView.TitleView;

public final class FinancesActivityBinding implements ViewBinding {
    /**
     * The inflated root, which bind also stores in content; it is returned by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button addFundsButton;

    @NonNull
    public final LinearLayout balanceContainer;

    /**
     * Typed as plain View, so any type-specific call on it needs a cast.
     */
    @NonNull
    public final View balanceSeparator;

    @NonNull
    public final TextView balanceTitle;

    @NonNull
    public final TextView balanceValue;

    @NonNull
    public final LinearLayout balanceValueContainer;

    @NonNull
    public final ConstraintLayout baseInfoContainer;

    /**
     * Not looked up by id: bind assigns the root itself here, so content and getRoot return the
     * same object.
     */
    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final LinearLayout contentContainer;

    @NonNull
    public final TextView depositTitle;

    @NonNull
    public final TextView depositValue;

    @NonNull
    public final LinearLayout depositValueContainer;

    @NonNull
    public final LinearLayout depositsContainer;

    @NonNull
    public final ConstraintLayout feeBaseContainer;

    @NonNull
    public final TextView feesDescriptionTextView;

    @NonNull
    public final Button feesHelpButton;

    @NonNull
    public final LinearLayout feesHistoryContainer;

    @NonNull
    public final TextView feesTitle;

    @NonNull
    public final ImageView feesWarningIcon;

    @NonNull
    public final LinearLayout infoContainer;

    @NonNull
    public final LinearLayout returnsContainer;

    @NonNull
    public final TextView returnsTitle;

    @NonNull
    public final TextView returnsValue;

    @NonNull
    public final LinearLayout returnsValueContainer;

    /**
     * Held as NestedScrollView, so callers can use its scrolling API directly.
     */
    @NonNull
    public final NestedScrollView scrollView;

    /**
     * Held as SwipeRefreshLayout, so callers can drive its refresh indicator and listener from
     * this field.
     */
    @NonNull
    public final SwipeRefreshLayout swipeContainer;

    /**
     * Looked up with R.id.titleView, the same constant used by the fee flow welcome binding. R ids
     * are shared across the app's layouts, so this finds whichever view in this layout carries
     * that id.
     */
    @NonNull
    public final TitleView titleView;

    @NonNull
    public final LinearLayout withdrawalContainer;

    @NonNull
    public final TextView withdrawalTitle;

    @NonNull
    public final TextView withdrawalValue;

    @NonNull
    public final LinearLayout withdrawalValueContainer;

    /**
     * Parameters follow the field order exactly. Many neighbours share a type, such as TextView
     * followed by TextView, so arguments passed in the wrong order would still compile and
     * silently bind the wrong views.
     */
    private FinancesActivityBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button addFundsButton, @NonNull LinearLayout balanceContainer,
            @NonNull View balanceSeparator, @NonNull TextView balanceTitle,
            @NonNull TextView balanceValue, @NonNull LinearLayout balanceValueContainer,
            @NonNull ConstraintLayout baseInfoContainer, @NonNull ConstraintLayout content,
            @NonNull LinearLayout contentContainer, @NonNull TextView depositTitle,
            @NonNull TextView depositValue, @NonNull LinearLayout depositValueContainer,
            @NonNull LinearLayout depositsContainer, @NonNull ConstraintLayout feeBaseContainer,
            @NonNull TextView feesDescriptionTextView, @NonNull Button feesHelpButton,
            @NonNull LinearLayout feesHistoryContainer, @NonNull TextView feesTitle,
            @NonNull ImageView feesWarningIcon, @NonNull LinearLayout infoContainer,
            @NonNull LinearLayout returnsContainer, @NonNull TextView returnsTitle,
            @NonNull TextView returnsValue, @NonNull LinearLayout returnsValueContainer,
            @NonNull NestedScrollView scrollView, @NonNull SwipeRefreshLayout swipeContainer,
            @NonNull TitleView titleView, @NonNull LinearLayout withdrawalContainer,
            @NonNull TextView withdrawalTitle, @NonNull TextView withdrawalValue,
            @NonNull LinearLayout withdrawalValueContainer) {
        this.rootView = rootView;
        this.addFundsButton = addFundsButton;
        this.balanceContainer = balanceContainer;
        this.balanceSeparator = balanceSeparator;
        this.balanceTitle = balanceTitle;
        this.balanceValue = balanceValue;
        this.balanceValueContainer = balanceValueContainer;
        this.baseInfoContainer = baseInfoContainer;
        this.content = content;
        this.contentContainer = contentContainer;
        this.depositTitle = depositTitle;
        this.depositValue = depositValue;
        this.depositValueContainer = depositValueContainer;
        this.depositsContainer = depositsContainer;
        this.feeBaseContainer = feeBaseContainer;
        this.feesDescriptionTextView = feesDescriptionTextView;
        this.feesHelpButton = feesHelpButton;
        this.feesHistoryContainer = feesHistoryContainer;
        this.feesTitle = feesTitle;
        this.feesWarningIcon = feesWarningIcon;
        this.infoContainer = infoContainer;
        this.returnsContainer = returnsContainer;
        this.returnsTitle = returnsTitle;
        this.returnsValue = returnsValue;
        this.returnsValueContainer = returnsValueContainer;
        this.scrollView = scrollView;
        this.swipeContainer = swipeContainer;
        this.titleView = titleView;
        this.withdrawalContainer = withdrawalContainer;
        this.withdrawalTitle = withdrawalTitle;
        this.withdrawalValue = withdrawalValue;
        this.withdrawalValueContainer = withdrawalValueContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FinancesActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes have no parent to turn them into
        // layout params, so they only take effect once the view is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FinancesActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so it returns the layout's own root
        // rather than the parent, while parent still supplies layout params. Attaching is done by
        // hand below. If attachToParent is true, parent must be non-null, or addView throws.
        View root = inflater.inflate(R.layout.finances_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FinancesActivityBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id in id, so a break out of this block leaves id naming the
        // missing view for the message after the block. All thirty lookups must succeed to reach
        // the return.
        missingId: {
            id = R.id.add_funds_button;
            // findChildViewById searches the root's descendants and returns null when none has
            // this id. That null is the only failure this block checks for.
            Button addFundsButton = ViewBindings.findChildViewById(rootView, id);
            if (addFundsButton == null) {
                break missingId;
            }

            id = R.id.balance_container;
            LinearLayout balanceContainer = ViewBindings.findChildViewById(rootView, id);
            if (balanceContainer == null) {
                break missingId;
            }

            id = R.id.balance_separator;
            View balanceSeparator = ViewBindings.findChildViewById(rootView, id);
            if (balanceSeparator == null) {
                break missingId;
            }

            id = R.id.balance_title;
            TextView balanceTitle = ViewBindings.findChildViewById(rootView, id);
            if (balanceTitle == null) {
                break missingId;
            }

            id = R.id.balance_value;
            TextView balanceValue = ViewBindings.findChildViewById(rootView, id);
            if (balanceValue == null) {
                break missingId;
            }

            id = R.id.balance_value_container;
            LinearLayout balanceValueContainer = ViewBindings.findChildViewById(rootView, id);
            if (balanceValueContainer == null) {
                break missingId;
            }

            id = R.id.base_info_container;
            ConstraintLayout baseInfoContainer = ViewBindings.findChildViewById(rootView, id);
            if (baseInfoContainer == null) {
                break missingId;
            }

            // The root doubles as content, so nothing can be missing here and id is left
            // unchanged. This cast, and the one in the return, throw ClassCastException if the
            // root is not a ConstraintLayout.
            ConstraintLayout content = (ConstraintLayout) rootView;

            id = R.id.content_container;
            LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.deposit_title;
            TextView depositTitle = ViewBindings.findChildViewById(rootView, id);
            if (depositTitle == null) {
                break missingId;
            }

            id = R.id.deposit_value;
            TextView depositValue = ViewBindings.findChildViewById(rootView, id);
            if (depositValue == null) {
                break missingId;
            }

            id = R.id.deposit_value_container;
            LinearLayout depositValueContainer = ViewBindings.findChildViewById(rootView, id);
            if (depositValueContainer == null) {
                break missingId;
            }

            id = R.id.deposits_container;
            LinearLayout depositsContainer = ViewBindings.findChildViewById(rootView, id);
            if (depositsContainer == null) {
                break missingId;
            }

            id = R.id.fee_base_container;
            ConstraintLayout feeBaseContainer = ViewBindings.findChildViewById(rootView, id);
            if (feeBaseContainer == null) {
                break missingId;
            }

            id = R.id.fees_description_text_view;
            TextView feesDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
            if (feesDescriptionTextView == null) {
                break missingId;
            }

            id = R.id.fees_help_button;
            Button feesHelpButton = ViewBindings.findChildViewById(rootView, id);
            if (feesHelpButton == null) {
                break missingId;
            }

            id = R.id.fees_history_container;
            LinearLayout feesHistoryContainer = ViewBindings.findChildViewById(rootView, id);
            if (feesHistoryContainer == null) {
                break missingId;
            }

            id = R.id.fees_title;
            TextView feesTitle = ViewBindings.findChildViewById(rootView, id);
            if (feesTitle == null) {
                break missingId;
            }

            id = R.id.fees_warning_icon;
            ImageView feesWarningIcon = ViewBindings.findChildViewById(rootView, id);
            if (feesWarningIcon == null) {
                break missingId;
            }

            id = R.id.info_container;
            LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
            if (infoContainer == null) {
                break missingId;
            }

            id = R.id.returns_container;
            LinearLayout returnsContainer = ViewBindings.findChildViewById(rootView, id);
            if (returnsContainer == null) {
                break missingId;
            }

            id = R.id.returns_title;
            TextView returnsTitle = ViewBindings.findChildViewById(rootView, id);
            if (returnsTitle == null) {
                break missingId;
            }

            id = R.id.returns_value;
            TextView returnsValue = ViewBindings.findChildViewById(rootView, id);
            if (returnsValue == null) {
                break missingId;
            }

            id = R.id.returns_value_container;
            LinearLayout returnsValueContainer = ViewBindings.findChildViewById(rootView, id);
            if (returnsValueContainer == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // This id and titleView are camelCase, unlike the other ids here; each must match the
            // layout's android:id exactly.
            id = R.id.swipeContainer;
            SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
            if (swipeContainer == null) {
                break missingId;
            }

            id = R.id.titleView;
            TitleView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.withdrawal_container;
            LinearLayout withdrawalContainer = ViewBindings.findChildViewById(rootView, id);
            if (withdrawalContainer == null) {
                break missingId;
            }

            id = R.id.withdrawal_title;
            TextView withdrawalTitle = ViewBindings.findChildViewById(rootView, id);
            if (withdrawalTitle == null) {
                break missingId;
            }

            id = R.id.withdrawal_value;
            TextView withdrawalValue = ViewBindings.findChildViewById(rootView, id);
            if (withdrawalValue == null) {
                break missingId;
            }

            id = R.id.withdrawal_value_container;
            LinearLayout withdrawalValueContainer = ViewBindings.findChildViewById(rootView, id);
            if (withdrawalValueContainer == null) {
                break missingId;
            }

            // Thirty-two arguments go in the constructor's order: the root, then each field
            // alphabetically, with content in its alphabetical slot between baseInfoContainer and
            // contentContainer.
            return new FinancesActivityBinding((ConstraintLayout) rootView, addFundsButton,
                    balanceContainer, balanceSeparator, balanceTitle, balanceValue,
                    balanceValueContainer, baseInfoContainer, content, contentContainer,
                    depositTitle, depositValue, depositValueContainer, depositsContainer,
                    feeBaseContainer, feesDescriptionTextView, feesHelpButton, feesHistoryContainer,
                    feesTitle, feesWarningIcon, infoContainer, returnsContainer, returnsTitle,
                    returnsValue, returnsValueContainer, scrollView, swipeContainer, titleView,
                    withdrawalContainer, withdrawalTitle, withdrawalValue,
                    withdrawalValueContainer);
        }
        // Only the first missing view is reported, even when several are absent. For example, if
        // both fees_title and scroll_view are missing, the block breaks at fees_title and the
        // message names it in package:id/fees_title form; scroll_view is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
