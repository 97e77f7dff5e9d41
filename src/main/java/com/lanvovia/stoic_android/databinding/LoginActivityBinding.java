/*
 * Wraps the login_activity layout so callers reach its root and twelve views inside it through
 * public final fields instead of repeated lookups. Either inflate overload builds the view tree
 * and passes its root to bind. bind finds every required child by id in a fixed order and throws
 * with the resource name of the first one absent. bind can also be called directly on a tree that
 * was inflated elsewhere, as long as it carries the same ids.
 */
package com.lanvovia.stoic_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvovia.stoic_android.R;
import com.lanvovia.stoic_android.ui.views.titleView.TitleView;

public final class LoginActivityBinding implements ViewBinding {
  /**
   * Root of the tree. The ConstraintLayout casts in bind throw ClassCastException if the layout's
   * root is any other type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout codeContainer;

  @NonNull
  public final LinearLayout codeInternalContainer;

  @NonNull
  public final TextView codeTitle;

  /**
   * The same object as rootView, not a separate child: bind assigns it by casting the root, so
   * both references point at one view.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final Button emailNotReceivedButton;

  @NonNull
  public final Button openEmailAppButton;

  @NonNull
  public final ConstraintLayout openEmailContainer;

  @NonNull
  public final TextView shareButtonTitle;

  /**
   * The four text fields are found separately by text_field_0 to text_field_3 and are not held in
   * any array, so code that walks them as a sequence must name each one.
   */
  @NonNull
  public final EditText textField0;

  @NonNull
  public final EditText textField1;

  @NonNull
  public final EditText textField2;

  @NonNull
  public final EditText textField3;

  @NonNull
  public final TitleView titleView;

  /**
   * Private, so instances come only from bind, which calls it after every lookup has returned
   * non-null.
   */
  private LoginActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout codeContainer, @NonNull LinearLayout codeInternalContainer,
      @NonNull TextView codeTitle, @NonNull ConstraintLayout content,
      @NonNull Button emailNotReceivedButton, @NonNull Button openEmailAppButton,
      @NonNull ConstraintLayout openEmailContainer, @NonNull TextView shareButtonTitle,
      @NonNull EditText textField0, @NonNull EditText textField1, @NonNull EditText textField2,
      @NonNull EditText textField3, @NonNull TitleView titleView) {
    this.rootView = rootView;
    this.codeContainer = codeContainer;
    this.codeInternalContainer = codeInternalContainer;
    this.codeTitle = codeTitle;
    this.content = content;
    this.emailNotReceivedButton = emailNotReceivedButton;
    this.openEmailAppButton = openEmailAppButton;
    this.openEmailContainer = openEmailContainer;
    this.shareButtonTitle = shareButtonTitle;
    this.textField0 = textField0;
    this.textField1 = textField1;
    this.textField2 = textField2;
    this.textField3 = textField3;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with a null parent means the root's own layout_ attributes are not applied and
   * nothing is attached.
   */
  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false. With true the inflater would return the parent rather than the new
    // root, and bind would then search the wrong view. The parent still supplies layout params,
    // and attaching is done by the addView below.
    View root = inflater.inflate(R.layout.login_activity, parent, false);
    // When attachToParent is true with a null parent, addView throws NullPointerException, so
    // callers must pass a parent whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree holding the required ids. It returns the binding or throws
   * NullPointerException naming the first id not found.
   */
  @NonNull
  public static LoginActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // id is set before each lookup. When a lookup returns null and the break leaves the block,
      // id still names the view that was missing.
      id = R.id.code_container;
      ConstraintLayout codeContainer = ViewBindings.findChildViewById(rootView, id);
      if (codeContainer == null) {
        break missingId;
      }

      id = R.id.code_internal_container;
      LinearLayout codeInternalContainer = ViewBindings.findChildViewById(rootView, id);
      if (codeInternalContainer == null) {
        break missingId;
      }

      id = R.id.code_title;
      TextView codeTitle = ViewBindings.findChildViewById(rootView, id);
      if (codeTitle == null) {
        break missingId;
      }

      // content is the cast root rather than a looked-up child. This cast runs after the first
      // three lookups, so a tree missing code_container reports that id instead of failing on a
      // wrong root type.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.emailNotReceivedButton;
      Button emailNotReceivedButton = ViewBindings.findChildViewById(rootView, id);
      if (emailNotReceivedButton == null) {
        break missingId;
      }

      id = R.id.openEmailAppButton;
      Button openEmailAppButton = ViewBindings.findChildViewById(rootView, id);
      if (openEmailAppButton == null) {
        break missingId;
      }

      id = R.id.open_email_container;
      ConstraintLayout openEmailContainer = ViewBindings.findChildViewById(rootView, id);
      if (openEmailContainer == null) {
        break missingId;
      }

      id = R.id.share_button_title;
      TextView shareButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareButtonTitle == null) {
        break missingId;
      }

      id = R.id.text_field_0;
      EditText textField0 = ViewBindings.findChildViewById(rootView, id);
      if (textField0 == null) {
        break missingId;
      }

      id = R.id.text_field_1;
      EditText textField1 = ViewBindings.findChildViewById(rootView, id);
      if (textField1 == null) {
        break missingId;
      }

      id = R.id.text_field_2;
      EditText textField2 = ViewBindings.findChildViewById(rootView, id);
      if (textField2 == null) {
        break missingId;
      }

      id = R.id.text_field_3;
      EditText textField3 = ViewBindings.findChildViewById(rootView, id);
      if (textField3 == null) {
        break missingId;
      }

      id = R.id.titleView;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null, which is what backs the @NonNull
      // on every field.
      return new LoginActivityBinding((ConstraintLayout) rootView, codeContainer,
          codeInternalContainer, codeTitle, content, emailNotReceivedButton, openEmailAppButton,
          openEmailContainer, shareButtonTitle, textField0, textField1, textField2, textField3,
          titleView);
    }
    // getResourceName turns the numeric id into its full name. For example, a tree lacking only
    // the third text field gives a message ending in :id/text_field_2. It throws
    // Resources.NotFoundException itself if the root's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
