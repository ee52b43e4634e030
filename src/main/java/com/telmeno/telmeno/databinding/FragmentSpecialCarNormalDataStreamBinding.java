/*
 * Inflates the data-stream screen layout and keeps typed references to its action row, channel
 * controls, fault-code button, list and search bar. inflate builds the tree from the layout
 * resource and passes its root to bind. bind checks eight child IDs in a fixed order and throws
 * NullPointerException naming the first one absent. The constructor stores the views unchecked, so
 * bind or inflate is the way to get a holder whose fields match this layout.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.widget.view.SearchLayout;

public final class FragmentSpecialCarNormalDataStreamBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayout actionRow;

  @NonNull
  public final AppCompatButton btnChannel;

  @NonNull
  public final AppCompatButton btnClearFaultCode;

  @NonNull
  public final AppCompatImageButton btnNextCh;

  @NonNull
  public final AppCompatImageButton btnPreCh;

  @NonNull
  public final RelativeLayout rlChannel;

  @NonNull
  public final RecyclerView rvCommon;

  @NonNull
  public final SearchLayout searchLayout;

  /**
   * The argument order here must match the call at the end of bind. Swapping two views of the same
   * type, such as btnNextCh and btnPreCh, or btnChannel and btnClearFaultCode, would still compile
   * but wire each field to the wrong view.
   */
  public FragmentSpecialCarNormalDataStreamBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayout actionRow, @NonNull AppCompatButton btnChannel,
      @NonNull AppCompatButton btnClearFaultCode, @NonNull AppCompatImageButton btnNextCh,
      @NonNull AppCompatImageButton btnPreCh, @NonNull RelativeLayout rlChannel,
      @NonNull RecyclerView rvCommon, @NonNull SearchLayout searchLayout) {
    this.rootView = rootView;
    this.actionRow = actionRow;
    this.btnChannel = btnChannel;
    this.btnClearFaultCode = btnClearFaultCode;
    this.btnNextCh = btnNextCh;
    this.btnPreCh = btnPreCh;
    this.rlChannel = rlChannel;
    this.rvCommon = rvCommon;
    this.searchLayout = searchLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpecialCarNormalDataStreamBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpecialCarNormalDataStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater give the root layout params for that
    // parent, while the adding is left to the code below.
    View root = inflater.inflate(R.layout.fragment_special_car_normal_data_stream, parent, false);
    // With attachToParent true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpecialCarNormalDataStreamBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // A break from any check lands on the throw after this block, with id still set to the failed
    // child. For example, if both btn_next_ch and rl_channel are absent, the check order means the
    // message names btn_next_ch only.
    missingId: {
      id = R.id.action_row;
      LinearLayout actionRow = ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }

      id = R.id.btn_channel;
      AppCompatButton btnChannel = ViewBindings.findChildViewById(rootView, id);
      if (btnChannel == null) {
        break missingId;
      }

      id = R.id.btn_clear_fault_code;
      AppCompatButton btnClearFaultCode = ViewBindings.findChildViewById(rootView, id);
      if (btnClearFaultCode == null) {
        break missingId;
      }

      id = R.id.btn_next_ch;
      AppCompatImageButton btnNextCh = ViewBindings.findChildViewById(rootView, id);
      if (btnNextCh == null) {
        break missingId;
      }

      id = R.id.btn_pre_ch;
      AppCompatImageButton btnPreCh = ViewBindings.findChildViewById(rootView, id);
      if (btnPreCh == null) {
        break missingId;
      }

      id = R.id.rl_channel;
      RelativeLayout rlChannel = ViewBindings.findChildViewById(rootView, id);
      if (rlChannel == null) {
        break missingId;
      }

      id = R.id.rv_common;
      RecyclerView rvCommon = ViewBindings.findChildViewById(rootView, id);
      if (rvCommon == null) {
        break missingId;
      }

      id = R.id.search_layout;
      SearchLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat; otherwise the cast throws ClassCastException after
      // all eight lookups have passed.
      return new FragmentSpecialCarNormalDataStreamBinding((LinearLayoutCompat) rootView, actionRow,
          btnChannel, btnClearFaultCode, btnNextCh, btnPreCh, rlChannel, rvCommon, searchLayout);
    }
    // getResourceName converts the integer ID to its resource name, so the message shows a name
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
