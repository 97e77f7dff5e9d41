/*
 * Holds typed references to the views of the edit_profile_activity layout, so callers can reach
 * them without their own findViewById calls. Either inflate overload inflates the layout and
 * passes its root to bind. bind looks up each required child by ID and hands them all to the
 * private constructor. Callers that already hold an inflated tree can call bind directly. Every
 * field is final and set once, so an instance stays tied to the one view tree it was built from.
 * If any lookup finds nothing, bind throws instead of returning a partly filled object.
 */
package com.lanvovia.stoic_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvovia.stoic_android.R;
import com.lanvovia.stoic_android.ui.views.borderedTextContainerField.BorderedTextContainer;

/**
 * Implements ViewBinding so that code working with any binding can call getRoot to get the top
 * view of the tree.
 */
public final class EditProfileActivityBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot. bind stores the same object in content as well.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button changeEmailButton;

  @NonNull
  public final TextView changeEmailTextView;

  /**
   * Not found by a child lookup: bind fills it by casting the root view. It is therefore the same
   * ConstraintLayout that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final Button deleteAccountButton;

  @NonNull
  public final BorderedTextContainer emailContainer;

  /**
   * Bound as a TextView, whereas the first, middle and last name fields are bound as EditText.
   */
  @NonNull
  public final TextView emailTextField;

  @NonNull
  public final Button exportDataButton;

  @NonNull
  public final BorderedTextContainer firstNameContainer;

  @NonNull
  public final EditText firstNameTextField;

  @NonNull
  public final BorderedTextContainer lastNameContainer;

  @NonNull
  public final EditText lastNameTextField;

  @NonNull
  public final BorderedTextContainer middleNameContainer;

  @NonNull
  public final EditText middleNameTextField;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final TextView toolBarTitle;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, which has already checked every looked-up argument
   * for null before calling.
   */
  private EditProfileActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button changeEmailButton, @NonNull TextView changeEmailTextView,
      @NonNull ConstraintLayout content, @NonNull Button deleteAccountButton,
      @NonNull BorderedTextContainer emailContainer, @NonNull TextView emailTextField,
      @NonNull Button exportDataButton, @NonNull BorderedTextContainer firstNameContainer,
      @NonNull EditText firstNameTextField, @NonNull BorderedTextContainer lastNameContainer,
      @NonNull EditText lastNameTextField, @NonNull BorderedTextContainer middleNameContainer,
      @NonNull EditText middleNameTextField, @NonNull Button saveButton,
      @NonNull NestedScrollView scrollView, @NonNull SwipeRefreshLayout swipeContainer,
      @NonNull TextView toolBarTitle, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.changeEmailButton = changeEmailButton;
    this.changeEmailTextView = changeEmailTextView;
    this.content = content;
    this.deleteAccountButton = deleteAccountButton;
    this.emailContainer = emailContainer;
    this.emailTextField = emailTextField;
    this.exportDataButton = exportDataButton;
    this.firstNameContainer = firstNameContainer;
    this.firstNameTextField = firstNameTextField;
    this.lastNameContainer = lastNameContainer;
    this.lastNameTextField = lastNameTextField;
    this.middleNameContainer = middleNameContainer;
    this.middleNameTextField = middleNameTextField;
    this.saveButton = saveButton;
    this.scrollView = scrollView;
    this.swipeContainer = swipeContainer;
    this.toolBarTitle = toolBarTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params are not built for any container and
   * nothing is attached.
   */
  @NonNull
  public static EditProfileActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditProfileActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when the caller asked to attach, because inflate with true would return
    // the parent instead of the new root. parent is still passed so the root's layout params are
    // made for it, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.edit_profile_activity, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, or the casts inside throw a ClassCastException rather
   * than the missing-view exception.
   */
  @NonNull
  public static EditProfileActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes the ID to id before its lookup, so a null result breaks out with id naming
    // the missing view. Lookups run in a fixed order and stop at the first miss. For example, with
    // both save_button and toolbar absent, only save_button is reported.
    missingId: {
      id = R.id.change_email_button;
      // ViewBindings.findChildViewById searches the views below rootView, and returns null when
      // the ID is absent.
      Button changeEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (changeEmailButton == null) {
        break missingId;
      }

      id = R.id.change_email_text_view;
      TextView changeEmailTextView = ViewBindings.findChildViewById(rootView, id);
      if (changeEmailTextView == null) {
        break missingId;
      }

      // Uses the root itself instead of a lookup, so this step can never take the missing-ID path.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.delete_account_button;
      Button deleteAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountButton == null) {
        break missingId;
      }

      id = R.id.email_container;
      BorderedTextContainer emailContainer = ViewBindings.findChildViewById(rootView, id);
      if (emailContainer == null) {
        break missingId;
      }

      id = R.id.email_text_field;
      TextView emailTextField = ViewBindings.findChildViewById(rootView, id);
      if (emailTextField == null) {
        break missingId;
      }

      id = R.id.export_data_button;
      Button exportDataButton = ViewBindings.findChildViewById(rootView, id);
      if (exportDataButton == null) {
        break missingId;
      }

      id = R.id.first_name_container;
      BorderedTextContainer firstNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstNameContainer == null) {
        break missingId;
      }

      id = R.id.first_name_text_field;
      EditText firstNameTextField = ViewBindings.findChildViewById(rootView, id);
      if (firstNameTextField == null) {
        break missingId;
      }

      id = R.id.last_name_container;
      BorderedTextContainer lastNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (lastNameContainer == null) {
        break missingId;
      }

      id = R.id.last_name_text_field;
      EditText lastNameTextField = ViewBindings.findChildViewById(rootView, id);
      if (lastNameTextField == null) {
        break missingId;
      }

      id = R.id.middle_name_container;
      BorderedTextContainer middleNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (middleNameContainer == null) {
        break missingId;
      }

      id = R.id.middle_name_text_field;
      EditText middleNameTextField = ViewBindings.findChildViewById(rootView, id);
      if (middleNameTextField == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.toolBarTitle;
      TextView toolBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolBarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so each argument is non-null, which matches the
      // @NonNull fields.
      return new EditProfileActivityBinding((ConstraintLayout) rootView, changeEmailButton,
          changeEmailTextView, content, deleteAccountButton, emailContainer, emailTextField,
          exportDataButton, firstNameContainer, firstNameTextField, lastNameContainer,
          lastNameTextField, middleNameContainer, middleNameTextField, saveButton, scrollView,
          swipeContainer, toolBarTitle, toolbar);
    }
    // Turns the stored ID back into its full resource name, such as package:id/save_button, for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
