/*
 * Inflates the root menu layout, whose root is a scroll view, and keeps typed references to two
 * image views and a list. inflate builds the tree from the layout resource and hands its root to
 * bind. bind checks the required child IDs in a fixed order and throws NullPointerException naming
 * the first one absent, so no holder is built from a partial tree.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class FragmentSpecialCarMenuRootBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final AppCompatImageView specialMenuRootAnim;

  @NonNull
  public final AppCompatImageView specialMenuRootIv;

  @NonNull
  public final RecyclerView specialMenuRootRv;

  /**
   * The constructor checks nothing. bind is the path that ensures the views came from this layout.
   */
  public FragmentSpecialCarMenuRootBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatImageView specialMenuRootAnim,
      @NonNull AppCompatImageView specialMenuRootIv, @NonNull RecyclerView specialMenuRootRv) {
    this.rootView = rootView;
    this.specialMenuRootAnim = specialMenuRootAnim;
    this.specialMenuRootIv = specialMenuRootIv;
    this.specialMenuRootRv = specialMenuRootRv;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpecialCarMenuRootBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpecialCarMenuRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater give the root layout params for that
    // parent. Adding the root is left to the step below.
    View root = inflater.inflate(R.layout.fragment_special_car_menu_root, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpecialCarMenuRootBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Each failed check breaks out with id left at that child's ID. For example, if
    // special_menu_root_rv is absent, the three earlier checks pass and the message names
    // special_menu_root_rv.
    missingId: {
      id = R.id.special_menu_root_anim;
      AppCompatImageView specialMenuRootAnim = ViewBindings.findChildViewById(rootView, id);
      if (specialMenuRootAnim == null) {
        break missingId;
      }

      id = R.id.special_menu_root_iv;
      AppCompatImageView specialMenuRootIv = ViewBindings.findChildViewById(rootView, id);
      if (specialMenuRootIv == null) {
        break missingId;
      }

      id = R.id.special_menu_root_iv_bottom;
      AppCompatImageView specialMenuRootIvBottom = ViewBindings.findChildViewById(rootView, id);
      if (specialMenuRootIvBottom == null) {
        break missingId;
      }

      id = R.id.special_menu_root_rv;
      RecyclerView specialMenuRootRv = ViewBindings.findChildViewById(rootView, id);
      if (specialMenuRootRv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a NestedScrollView; any other type throws
      // ClassCastException.
      return new FragmentSpecialCarMenuRootBinding((NestedScrollView) rootView, specialMenuRootAnim,
          specialMenuRootIv, specialMenuRootRv);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
