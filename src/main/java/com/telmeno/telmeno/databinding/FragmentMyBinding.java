/*
 * Wraps a layout with a header, feedback and help rows, a RecyclerView and user name, points and
 * sign texts under a LinearLayout root. inflate creates the tree from R.layout.fragment_my and
 * calls bind. bind checks twelve ids in order and throws on the first missing one. The root plus
 * seven children are kept in final fields, and the other checked views must exist without being
 * exposed.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class FragmentMyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Field names differ from the ids: headerLayout is layout_header, feedbackLayout is ll_feedback
   * and userHelpLayout is ll_user_help.
   */
  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final LinearLayoutCompat feedbackLayout;

  @NonNull
  public final LinearLayoutCompat userHelpLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView signText;

  @NonNull
  public final AppCompatTextView userNameText;

  @NonNull
  public final AppCompatTextView userPointsText;

  public FragmentMyBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout headerLayout, @NonNull LinearLayoutCompat feedbackLayout,
      @NonNull LinearLayoutCompat userHelpLayout, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView signText, @NonNull AppCompatTextView userNameText,
      @NonNull AppCompatTextView userPointsText) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.feedbackLayout = feedbackLayout;
    this.userHelpLayout = userHelpLayout;
    this.recyclerView = recyclerView;
    this.signText = signText;
    this.userNameText = userNameText;
    this.userPointsText = userPointsText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): the root is created detached and without
   * container layout params.
   */
  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the LinearLayout root; the addView below is
    // the only attach step and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks out with id set to that view's id; the label shares its name
    // with the local string below, which lives in a separate scope.
    missingId: {
      id = R.id.iv_arrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.layout_header;
      ConstraintLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.ll_feedback;
      LinearLayoutCompat llFeedback = ViewBindings.findChildViewById(rootView, id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.ll_my_content;
      LinearLayoutCompat llMyContent = ViewBindings.findChildViewById(rootView, id);
      if (llMyContent == null) {
        break missingId;
      }

      id = R.id.ll_user_help;
      LinearLayoutCompat llUserHelp = ViewBindings.findChildViewById(rootView, id);
      if (llUserHelp == null) {
        break missingId;
      }

      // The cast sits between lookups: a missing view among the first six is reported before it,
      // while a non-LinearLayout root with those six present throws ClassCastException here
      // instead of a missing-id message.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_diagnosis;
      AppCompatTextView tvDiagnosis = ViewBindings.findChildViewById(rootView, id);
      if (tvDiagnosis == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      AppCompatTextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      // This id is camel case (tvSign), unlike its neighbours, and is matched exactly as written
      // in the layout.
      id = R.id.tvSign;
      AppCompatTextView signText = ViewBindings.findChildViewById(rootView, id);
      if (signText == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      AppCompatTextView userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      id = R.id.tv_user_points;
      AppCompatTextView userPointsText = ViewBindings.findChildViewById(rootView, id);
      if (userPointsText == null) {
        break missingId;
      }

      // Reached only when all twelve views were found; the arrow, avatar, content row, diagnosis
      // and feedback texts were checked but are not passed on.
      return new FragmentMyBinding(rootLayout, layoutHeader, llFeedback, llUserHelp,
          recyclerView, signText, userNameText, userPointsText);
    }
    // For example, if ll_user_help is absent, the sixth check breaks, id still holds
    // R.id.ll_user_help, and the message ends with id/ll_user_help.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
