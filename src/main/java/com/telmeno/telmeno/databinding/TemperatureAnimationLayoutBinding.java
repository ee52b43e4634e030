/*
 * Inflates or binds temperature_animation_layout and checks for four child views in a fixed order:
 * two image views, then two text views. Three of them are stored as fields together with the
 * ConstraintLayout root: iv_temperature_anime, iv_temperature_anime_progress and
 * tv_temperature_value. If any of the four is missing, bind ends with a NullPointerException that
 * names its ID. The constructor takes the root last, unlike the other bindings here.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class TemperatureAnimationLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Set from the view with ID iv_temperature_anime.
   */
  @NonNull
  public final AppCompatImageView temperatureAnimView;

  /**
   * Set from the view with ID iv_temperature_anime_progress.
   */
  @NonNull
  public final AppCompatImageView temperatureProgressView;

  /**
   * Set from the view with ID tv_temperature_value.
   */
  @NonNull
  public final AppCompatTextView temperatureValueView;

  @NonNull
  public static TemperatureAnimationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemperatureAnimationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.temperature_animation_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemperatureAnimationLayoutBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its ID for the error message.
    int id;
    missingId: {
      // The two image lookups come first, so a missing image view is reported before any text view
      // is tried.
      id = R.id.iv_temperature_anime;
      AppCompatImageView temperatureAnimView = ViewBindings.findChildViewById(rootView, id);
      if (temperatureAnimView == null) {
        break missingId;
      }

      id = R.id.iv_temperature_anime_progress;
      AppCompatImageView temperatureProgressView = ViewBindings.findChildViewById(rootView, id);
      if (temperatureProgressView == null) {
        break missingId;
      }

      // tv_temperature_h must be present for bind to succeed; if it is absent, the error names it
      // before tv_temperature_value is looked up.
      id = R.id.tv_temperature_h;
      AppCompatTextView tvTemperatureH = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureH == null) {
        break missingId;
      }

      id = R.id.tv_temperature_value;
      AppCompatTextView temperatureValueView = ViewBindings.findChildViewById(rootView, id);
      if (temperatureValueView == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, with the cast root last; the cast throws
      // ClassCastException if the top element is not a ConstraintLayout.
      return new TemperatureAnimationLayoutBinding(temperatureAnimView, temperatureProgressView,
          temperatureValueView, (ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Both image parameters share a type, so swapping temperatureAnimView and
   * temperatureProgressView still compiles but ties each field to the other view.
   */
  public TemperatureAnimationLayoutBinding(@NonNull AppCompatImageView temperatureAnimView,
      @NonNull AppCompatImageView temperatureProgressView,
      @NonNull AppCompatTextView temperatureValueView,
      @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.temperatureAnimView = temperatureAnimView;
    this.temperatureProgressView = temperatureProgressView;
    this.temperatureValueView = temperatureValueView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
