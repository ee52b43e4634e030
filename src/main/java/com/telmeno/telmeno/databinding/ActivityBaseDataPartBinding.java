/*
 * Ties the activity_base_data_part layout to typed references. inflate builds the tree detached,
 * attaches it to a parent only on request, then calls bind. bind resolves six child IDs in order
 * and returns a binding with five of them plus the root, or throws with the name of the first ID
 * not found. The start button, title bar, two text views and video player are exposed as final
 * fields set once in the constructor.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;
import com.telmeno.telmeno.ui.widget.gsyplayer.CustomerGSYVideoPlayer;

public final class ActivityBaseDataPartBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnStartDiagnosis;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final AppCompatTextView tvBackgroundKnowledgeTitle;

  @NonNull
  public final AppCompatTextView tvContent;

  /**
   * Holds the player found under view_player; its fl_player FrameLayout is required by bind but
   * not kept.
   */
  @NonNull
  public final CustomerGSYVideoPlayer viewPlayer;

  public ActivityBaseDataPartBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnStartDiagnosis,
      @NonNull TitleBar titleBar, @NonNull AppCompatTextView tvBackgroundKnowledgeTitle,
      @NonNull AppCompatTextView tvContent, @NonNull CustomerGSYVideoPlayer viewPlayer) {
    this.rootView = rootView;
    this.btnStartDiagnosis = btnStartDiagnosis;
    this.titleBar = titleBar;
    this.tvBackgroundKnowledgeTitle = tvBackgroundKnowledgeTitle;
    this.tvContent = tvContent;
    this.viewPlayer = viewPlayer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseDataPartBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes a null parent and no attach, so the root gets no parent-derived
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseDataPartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching happens in the next step, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_base_data_part, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseDataPartBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID is reported below.
    int id;
    // Lookups run in this order, and the first null jumps out with id set to that lookup's ID.
    missingId: {
      id = R.id.btn_start_diagnosis;
      AppCompatButton btnStartDiagnosis = ViewBindings.findChildViewById(rootView, id);
      if (btnStartDiagnosis == null) {
        break missingId;
      }

      id = R.id.fl_player;
      FrameLayout flPlayer = ViewBindings.findChildViewById(rootView, id);
      if (flPlayer == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_background_knowledge_title;
      AppCompatTextView tvBackgroundKnowledgeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBackgroundKnowledgeTitle == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.view_player;
      CustomerGSYVideoPlayer viewPlayer = ViewBindings.findChildViewById(rootView, id);
      if (viewPlayer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayoutCompat.
      return new ActivityBaseDataPartBinding((LinearLayoutCompat) rootView, btnStartDiagnosis,
          titleBar, tvBackgroundKnowledgeTitle, tvContent, viewPlayer);
    }
    // Example: with tv_content missing, id is R.id.tv_content when the block exits, so the message
    // ends with the resource name for tv_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
