/*
 * Binds the payment_result_screen layout, whose ConstraintLayout root doubles as the content field
 * and holds four required children: nextButton, result_image, titleView and tvFeesPayedSubtitle.
 * bind checks them in that order. It either builds the binding or throws NullPointerException
 * naming the first absent id. The binding holds references only; this class sets no text, image or
 * listener.
 */
package com.lanvovia.stoic_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvovia.stoic_android.R;
import com.lanvovia.stoic_android.ui.views.titleView.TitleView;

public final class PaymentResultScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same view as rootView; bind does not look up anything separate for it.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final ImageView resultImage;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final TextView tvFeesPayedSubtitle;

  private PaymentResultScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull Button nextButton,
      @NonNull ImageView resultImage, @NonNull TitleView titleView,
      @NonNull TextView tvFeesPayedSubtitle) {
    this.rootView = rootView;
    this.content = content;
    this.nextButton = nextButton;
    this.resultImage = resultImage;
    this.titleView = titleView;
    this.tvFeesPayedSubtitle = tvFeesPayedSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentResultScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentResultScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the new root; the parent only lends layout params, and
    // addView below attaches.
    View root = inflater.inflate(R.layout.payment_result_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentResultScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The root cast comes before any lookup, so a root of the wrong type throws
      // ClassCastException even when children are also missing.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.result_image;
      ImageView resultImage = ViewBindings.findChildViewById(rootView, id);
      if (resultImage == null) {
        break missingId;
      }

      id = R.id.titleView;
      // titleView must be a TitleView or a subclass. A view of another type under this id fails
      // the typed assignment with ClassCastException instead of being reported as missing.
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tvFeesPayedSubtitle;
      TextView tvFeesPayedSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFeesPayedSubtitle == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null.
      return new PaymentResultScreenBinding((ConstraintLayout) rootView, content, nextButton,
          resultImage, titleView, tvFeesPayedSubtitle);
    }
    // Reached only through a break, so id is the first missing one. For example, a tree without
    // result_image, but with nextButton present, yields a message ending in :id/result_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
