/*
 * Gives typed access to the views of connect_flow_qr_code_activity: the root ConstraintLayout, an
 * ImageView, and a DecoratedBarcodeView from the ZXing Android Embedded library. The inflate
 * overloads build the tree and pass it to bind, which looks up the two child ids in order and
 * throws if either is absent. A returned object therefore always holds all three views.
 */
package com.lanvovia.stoic_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvovia.stoic_android.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public final class ConnectFlowQrCodeActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView qrCodeImage;

  @NonNull
  public final DecoratedBarcodeView zxingBarcodeScanner;

  private ConnectFlowQrCodeActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull ImageView qrCodeImage,
      @NonNull DecoratedBarcodeView zxingBarcodeScanner) {
    this.rootView = rootView;
    this.content = content;
    this.qrCodeImage = qrCodeImage;
    this.zxingBarcodeScanner = zxingBarcodeScanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectFlowQrCodeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectFlowQrCodeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here. The root is attached by addView below when
    // attachToParent is true, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.connect_flow_qr_code_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectFlowQrCodeActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first, so a root that is not a ConstraintLayout fails with
      // ClassCastException before either id is checked.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.qr_code_image;
      ImageView qrCodeImage = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImage == null) {
        break missingId;
      }

      id = R.id.zxing_barcode_scanner;
      DecoratedBarcodeView zxingBarcodeScanner = ViewBindings.findChildViewById(rootView, id);
      if (zxingBarcodeScanner == null) {
        break missingId;
      }

      return new ConnectFlowQrCodeActivityBinding((ConstraintLayout) rootView, content, qrCodeImage,
          zxingBarcodeScanner);
    }
    // id still holds the lookup that failed, so the message names either qr_code_image or
    // zxing_barcode_scanner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
