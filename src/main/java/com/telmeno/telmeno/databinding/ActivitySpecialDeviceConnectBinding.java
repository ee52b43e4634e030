/*
 * Binds the activity_special_device_connect layout, whose root is a LinearLayoutCompat. inflate
 * builds the view tree and passes its root to bind. bind looks up ten children by ID in a fixed
 * order and keeps six of them, together with the root, in final fields. The other four must still
 * be present, so their absence also stops binding. The first missing ID ends the chain with a
 * NullPointerException naming it.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;
import com.suke.widget.SwitchButton;

public final class ActivitySpecialDeviceConnectBinding implements ViewBinding {
    /**
     * Typed as LinearLayoutCompat because bind casts the inflated root to that type; getRoot
     * returns it.
     */
    @NonNull
    public final LinearLayoutCompat rootView;

    @NonNull
    public final AppCompatImageView connectDeviceIcon;

    @NonNull
    public final LinearLayout connectDeviceLayout;

    /**
     * Comes from rg_connection_mode; its two radio buttons are checked during bind but are not
     * kept, so callers reach them through this group.
     */
    @NonNull
    public final RadioGroup connectionModeGroup;

    /**
     * SwitchButton comes from an external widget library; bind only requires a view of that type
     * under switch_button.
     */
    @NonNull
    public final SwitchButton switchButton;

    @NonNull
    public final TitleBar titleBar;

    /**
     * Filled from tv_bt_address, while its container rl_bt_address is required but not stored.
     */
    @NonNull
    public final AppCompatTextView btAddress;

    /**
     * Assigns fields in argument order without checks, so the caller decides which views are
     * paired with which fields.
     */
    public ActivitySpecialDeviceConnectBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull AppCompatImageView connectDeviceIcon, @NonNull LinearLayout connectDeviceLayout,
            @NonNull RadioGroup connectionModeGroup, @NonNull SwitchButton switchButton,
            @NonNull TitleBar titleBar, @NonNull AppCompatTextView btAddress) {
        this.rootView = rootView;
        this.connectDeviceIcon = connectDeviceIcon;
        this.connectDeviceLayout = connectDeviceLayout;
        this.connectionModeGroup = connectionModeGroup;
        this.switchButton = switchButton;
        this.titleBar = titleBar;
        this.btAddress = btAddress;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySpecialDeviceConnectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySpecialDeviceConnectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false lets parent supply layout parameters without
        // attaching; when attachToParent is true, addView attaches the root, and parent must then
        // be non-null.
        View root = inflater.inflate(R.layout.activity_special_device_connect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySpecialDeviceConnectBinding bind(@NonNull View rootView) {
        int id;
        // Each null lookup breaks out of this block, skipping the return; id keeps the failing ID
        // for the message.
        missingId: {
            // Field names differ from IDs: iv_connect_device fills connectDeviceIcon and
            // ll_connect_device fills connectDeviceLayout.
            id = R.id.iv_connect_device;
            AppCompatImageView connectDeviceIcon = ViewBindings.findChildViewById(rootView, id);
            if (connectDeviceIcon == null) {
                break missingId;
            }

            id = R.id.ll_connect_device;
            LinearLayout connectDeviceLayout = ViewBindings.findChildViewById(rootView, id);
            if (connectDeviceLayout == null) {
                break missingId;
            }

            // rb_auto and rb_manual_operation must both be present, though the binding stores
            // neither.
            id = R.id.rb_auto;
            AppCompatRadioButton rbAuto = ViewBindings.findChildViewById(rootView, id);
            if (rbAuto == null) {
                break missingId;
            }

            id = R.id.rb_manual_operation;
            AppCompatRadioButton rbManualOperation = ViewBindings.findChildViewById(rootView, id);
            if (rbManualOperation == null) {
                break missingId;
            }

            id = R.id.rg_connection_mode;
            RadioGroup connectionModeGroup = ViewBindings.findChildViewById(rootView, id);
            if (connectionModeGroup == null) {
                break missingId;
            }

            // rl_bt_address is required only for its presence; no field receives it.
            id = R.id.rl_bt_address;
            LinearLayout rlBtAddress = ViewBindings.findChildViewById(rootView, id);
            if (rlBtAddress == null) {
                break missingId;
            }

            id = R.id.switch_button;
            SwitchButton switchButton = ViewBindings.findChildViewById(rootView, id);
            if (switchButton == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_bt_address;
            AppCompatTextView btAddress = ViewBindings.findChildViewById(rootView, id);
            if (btAddress == null) {
                break missingId;
            }

            // tv_my_car is the last required view and is not kept; a layout without it fails here
            // even after every kept view is found.
            id = R.id.tv_my_car;
            AppCompatTextView tvMyCar = ViewBindings.findChildViewById(rootView, id);
            if (tvMyCar == null) {
                break missingId;
            }

            // The cast runs only after all ten lookups succeed, so a missing child is reported
            // before a root of the wrong type raises ClassCastException.
            return new ActivitySpecialDeviceConnectBinding((LinearLayoutCompat) rootView,
                    connectDeviceIcon, connectDeviceLayout, connectionModeGroup, switchButton,
                    titleBar, btAddress);
        }
        // getResourceName turns the int ID into its full resource name, for example ending in
        // id/tv_my_car, for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
