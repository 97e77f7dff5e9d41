/*
 * Gives typed access to the two children of the bordered_text_container layout: the description
 * text and the text container. inflate and bind share one path: inflation produces the root, and
 * bind resolves both ids, returning a binding only when both are found and otherwise throwing
 * NullPointerException with the missing id's resource name.
 */
package com.lanvovia.stoic_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvovia.stoic_android.R;

public final class BorderedTextContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout textContainer;

  private BorderedTextContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull LinearLayout textContainer) {
    this.rootView = rootView;
    this.description = description;
    this.textContainer = textContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BorderedTextContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BorderedTextContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; attachment is done here after inflation so the binding
    // wraps the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.bordered_text_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BorderedTextContainerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run description first, then textContainer. id keeps the last attempted id, so if
    // description is missing the error names it even when textContainer is also absent.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.textContainer;
      LinearLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups succeed, so a non-ConstraintLayout root
      // with both children present still fails with ClassCastException.
      return new BorderedTextContainerBinding((ConstraintLayout) rootView, description,
          textContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
