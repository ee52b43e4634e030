/*
 * Binds the activity_special_car_test layout, whose root is a ConstraintLayout and whose one
 * required child is a FragmentContainerView. inflate builds the tree and passes its root to bind,
 * which looks up fragment_container and throws a NullPointerException naming that ID if it is
 * absent.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class ActivitySpecialCarTestBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    public ActivitySpecialCarTestBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull FragmentContainerView fragmentContainer) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySpecialCarTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySpecialCarTestBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters without attaching; when attachToParent is true,
        // addView attaches the root, so parent must then be non-null.
        View root = inflater.inflate(R.layout.activity_special_car_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySpecialCarTestBinding bind(@NonNull View rootView) {
        int id;
        // A missing fragment_container breaks out of this block past the return and into the throw
        // below.
        missingId: {
            id = R.id.fragment_container;
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            // The cast comes after the lookup, so a missing child is reported before a root that
            // is not a ConstraintLayout raises ClassCastException.
            return new ActivitySpecialCarTestBinding((ConstraintLayout) rootView, fragmentContainer);
        }
        // getResourceName gives the ID's full name, for example ending in id/fragment_container,
        // for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
