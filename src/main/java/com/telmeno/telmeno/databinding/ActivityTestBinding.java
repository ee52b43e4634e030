/*
 * Wraps the views of the activity_test layout in one object, so callers reach each widget through
 * a typed final field instead of looking it up by id. Either inflate overload builds the view tree
 * and hands its root to bind. bind finds every required child by id, casts the root and passes
 * them all to the constructor; it can also be called directly on a tree inflated elsewhere. If any
 * required id is absent below the root, bind throws before a binding exists, so an instance
 * returned from bind has every field set, and no field is reassigned afterwards.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;
import com.telmeno.telmeno.widget.progress.CircularProgressView;

/**
 * Holds references only: it creates no views itself and keeps no state besides the final fields
 * set once in the constructor.
 */
public final class ActivityTestBinding implements ViewBinding {
  /**
   * Typed as LinearLayoutCompat because bind casts the view it receives to that class; a layout
   * whose root element is another class makes bind throw ClassCastException.
   */
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final CircularProgressView aswmProgressScanningHeader;

  @NonNull
  public final AppCompatButton btAaa;

  @NonNull
  public final AppCompatButton btBatchDownload3210Pro;

  @NonNull
  public final AppCompatButton btBatchDownload7000;

  @NonNull
  public final AppCompatButton btDeleteAllVehicleDb;

  @NonNull
  public final AppCompatButton btDeleteAllVehicleHelp;

  @NonNull
  public final AppCompatButton btDownload;

  @NonNull
  public final AppCompatButton btErrorDialog;

  @NonNull
  public final AppCompatButton btLoadProgressDialog;

  @NonNull
  public final AppCompatButton btLoadingAnim;

  @NonNull
  public final AppCompatButton btPassword;

  @NonNull
  public final AppCompatButton btSelectUser;

  @NonNull
  public final AppCompatButton btTestActivity;

  @NonNull
  public final AppCompatButton btWarnDialog;

  @NonNull
  public final CheckBox cbFirmwareUpgrade;

  @NonNull
  public final CheckBox cbHomeLoopReadPid;

  @NonNull
  public final CheckBox cbSn;

  @NonNull
  public final EditText etCarVoltage;

  @NonNull
  public final ProgressBar pbBatchDownload;

  @NonNull
  public final RadioButton rbExternalNetworkTestEnv;

  @NonNull
  public final RadioButton rbFormalEnv;

  @NonNull
  public final RadioButton rbIntranetEnv;

  @NonNull
  public final RadioButton rbNoPrefix;

  @NonNull
  public final RadioButton rbPaypalLive;

  @NonNull
  public final RadioButton rbPaypalSandbox;

  @NonNull
  public final RadioButton rbWithPrefix;

  @NonNull
  public final RadioGroup rgNetEnv;

  @NonNull
  public final RadioGroup rgPaypalEnv;

  @NonNull
  public final RadioGroup rgPrefixSet;

  @NonNull
  public final RecyclerView rvButtons;

  @NonNull
  public final TextView tvBatchProgressCount;

  @NonNull
  public final TextView tvBatchProgressStatus;

  @NonNull
  public final TextView tvHttp;

  public ActivityTestBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CircularProgressView aswmProgressScanningHeader, @NonNull AppCompatButton btAaa,
      @NonNull AppCompatButton btBatchDownload3210Pro, @NonNull AppCompatButton btBatchDownload7000,
      @NonNull AppCompatButton btDeleteAllVehicleDb,
      @NonNull AppCompatButton btDeleteAllVehicleHelp, @NonNull AppCompatButton btDownload,
      @NonNull AppCompatButton btErrorDialog, @NonNull AppCompatButton btLoadProgressDialog,
      @NonNull AppCompatButton btLoadingAnim, @NonNull AppCompatButton btPassword,
      @NonNull AppCompatButton btSelectUser, @NonNull AppCompatButton btTestActivity,
      @NonNull AppCompatButton btWarnDialog, @NonNull CheckBox cbFirmwareUpgrade,
      @NonNull CheckBox cbHomeLoopReadPid, @NonNull CheckBox cbSn, @NonNull EditText etCarVoltage,
      @NonNull ProgressBar pbBatchDownload, @NonNull RadioButton rbExternalNetworkTestEnv,
      @NonNull RadioButton rbFormalEnv, @NonNull RadioButton rbIntranetEnv,
      @NonNull RadioButton rbNoPrefix, @NonNull RadioButton rbPaypalLive,
      @NonNull RadioButton rbPaypalSandbox, @NonNull RadioButton rbWithPrefix,
      @NonNull RadioGroup rgNetEnv, @NonNull RadioGroup rgPaypalEnv,
      @NonNull RadioGroup rgPrefixSet, @NonNull RecyclerView rvButtons,
      @NonNull TextView tvBatchProgressCount, @NonNull TextView tvBatchProgressStatus,
      @NonNull TextView tvHttp) {
    this.rootView = rootView;
    this.aswmProgressScanningHeader = aswmProgressScanningHeader;
    this.btAaa = btAaa;
    this.btBatchDownload3210Pro = btBatchDownload3210Pro;
    this.btBatchDownload7000 = btBatchDownload7000;
    this.btDeleteAllVehicleDb = btDeleteAllVehicleDb;
    this.btDeleteAllVehicleHelp = btDeleteAllVehicleHelp;
    this.btDownload = btDownload;
    this.btErrorDialog = btErrorDialog;
    this.btLoadProgressDialog = btLoadProgressDialog;
    this.btLoadingAnim = btLoadingAnim;
    this.btPassword = btPassword;
    this.btSelectUser = btSelectUser;
    this.btTestActivity = btTestActivity;
    this.btWarnDialog = btWarnDialog;
    this.cbFirmwareUpgrade = cbFirmwareUpgrade;
    this.cbHomeLoopReadPid = cbHomeLoopReadPid;
    this.cbSn = cbSn;
    this.etCarVoltage = etCarVoltage;
    this.pbBatchDownload = pbBatchDownload;
    this.rbExternalNetworkTestEnv = rbExternalNetworkTestEnv;
    this.rbFormalEnv = rbFormalEnv;
    this.rbIntranetEnv = rbIntranetEnv;
    this.rbNoPrefix = rbNoPrefix;
    this.rbPaypalLive = rbPaypalLive;
    this.rbPaypalSandbox = rbPaypalSandbox;
    this.rbWithPrefix = rbWithPrefix;
    this.rgNetEnv = rgNetEnv;
    this.rgPaypalEnv = rgPaypalEnv;
    this.rgPrefixSet = rgPrefixSet;
    this.rvButtons = rvButtons;
    this.tvBatchProgressCount = tvBatchProgressCount;
    this.tvBatchProgressStatus = tvBatchProgressStatus;
    this.tvHttp = tvHttp;
  }

  /**
   * Returns the root stored at construction, the same object bind received; this is the view to
   * pass to setContentView.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container; this suits a
   * caller that passes getRoot() to setContentView.
   */
  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false skip the addView branch in the three-argument overload.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, or addView throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root that match the parent's
    // type. Passing false as attachToRoot makes inflate return the layout's own root rather than
    // parent, and bind needs that root because it casts it and searches its children.
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    // Attaching here instead of in the inflater keeps the returned root the layout root; the
    // binding is built after the view is already inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree whose root is the activity_test root, whether it was inflated here or
   * elsewhere. Each id is searched below rootView through ViewBindings.findChildViewById, which
   * returns null when nothing matches; the first null ends the lookup, and later ids are not
   * searched.
   */
  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // break jumps past the return to the error path with id still holding the id just searched,
    // while reaching the end of the block returns the finished binding. Because lookups run in a
    // fixed order, only the first missing view is reported: if both bt_download and cb_sn are
    // absent, the message names bt_download, and cb_sn shows up only once bt_download is restored.
    missingId: {
      id = R.id.aswm_progress_scanning_header;
      CircularProgressView aswmProgressScanningHeader = ViewBindings.findChildViewById(rootView, id);
      if (aswmProgressScanningHeader == null) {
        break missingId;
      }

      id = R.id.bt_aaa;
      AppCompatButton btAaa = ViewBindings.findChildViewById(rootView, id);
      if (btAaa == null) {
        break missingId;
      }

      id = R.id.bt_batch_download_3210_pro;
      AppCompatButton btBatchDownload3210Pro = ViewBindings.findChildViewById(rootView, id);
      if (btBatchDownload3210Pro == null) {
        break missingId;
      }

      id = R.id.bt_batch_download_7000;
      AppCompatButton btBatchDownload7000 = ViewBindings.findChildViewById(rootView, id);
      if (btBatchDownload7000 == null) {
        break missingId;
      }

      id = R.id.bt_delete_all_vehicle_db;
      AppCompatButton btDeleteAllVehicleDb = ViewBindings.findChildViewById(rootView, id);
      if (btDeleteAllVehicleDb == null) {
        break missingId;
      }

      id = R.id.bt_delete_all_vehicle_help;
      AppCompatButton btDeleteAllVehicleHelp = ViewBindings.findChildViewById(rootView, id);
      if (btDeleteAllVehicleHelp == null) {
        break missingId;
      }

      id = R.id.bt_download;
      AppCompatButton btDownload = ViewBindings.findChildViewById(rootView, id);
      if (btDownload == null) {
        break missingId;
      }

      id = R.id.bt_error_dialog;
      AppCompatButton btErrorDialog = ViewBindings.findChildViewById(rootView, id);
      if (btErrorDialog == null) {
        break missingId;
      }

      id = R.id.bt_load_progress_dialog;
      AppCompatButton btLoadProgressDialog = ViewBindings.findChildViewById(rootView, id);
      if (btLoadProgressDialog == null) {
        break missingId;
      }

      id = R.id.bt_loading_anim;
      AppCompatButton btLoadingAnim = ViewBindings.findChildViewById(rootView, id);
      if (btLoadingAnim == null) {
        break missingId;
      }

      id = R.id.bt_password;
      AppCompatButton btPassword = ViewBindings.findChildViewById(rootView, id);
      if (btPassword == null) {
        break missingId;
      }

      id = R.id.bt_select_user;
      AppCompatButton btSelectUser = ViewBindings.findChildViewById(rootView, id);
      if (btSelectUser == null) {
        break missingId;
      }

      id = R.id.bt_test_activity;
      AppCompatButton btTestActivity = ViewBindings.findChildViewById(rootView, id);
      if (btTestActivity == null) {
        break missingId;
      }

      id = R.id.bt_warn_dialog;
      AppCompatButton btWarnDialog = ViewBindings.findChildViewById(rootView, id);
      if (btWarnDialog == null) {
        break missingId;
      }

      id = R.id.cb_firmware_upgrade;
      CheckBox cbFirmwareUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (cbFirmwareUpgrade == null) {
        break missingId;
      }

      id = R.id.cb_home_loop_read_pid;
      CheckBox cbHomeLoopReadPid = ViewBindings.findChildViewById(rootView, id);
      if (cbHomeLoopReadPid == null) {
        break missingId;
      }

      id = R.id.cb_sn;
      CheckBox cbSn = ViewBindings.findChildViewById(rootView, id);
      if (cbSn == null) {
        break missingId;
      }

      id = R.id.et_car_voltage;
      EditText etCarVoltage = ViewBindings.findChildViewById(rootView, id);
      if (etCarVoltage == null) {
        break missingId;
      }

      id = R.id.pb_batch_download;
      ProgressBar pbBatchDownload = ViewBindings.findChildViewById(rootView, id);
      if (pbBatchDownload == null) {
        break missingId;
      }

      id = R.id.rb_external_network_test_env;
      RadioButton rbExternalNetworkTestEnv = ViewBindings.findChildViewById(rootView, id);
      if (rbExternalNetworkTestEnv == null) {
        break missingId;
      }

      id = R.id.rb_formal_env;
      RadioButton rbFormalEnv = ViewBindings.findChildViewById(rootView, id);
      if (rbFormalEnv == null) {
        break missingId;
      }

      id = R.id.rb_intranet_env;
      RadioButton rbIntranetEnv = ViewBindings.findChildViewById(rootView, id);
      if (rbIntranetEnv == null) {
        break missingId;
      }

      id = R.id.rb_no_prefix;
      RadioButton rbNoPrefix = ViewBindings.findChildViewById(rootView, id);
      if (rbNoPrefix == null) {
        break missingId;
      }

      id = R.id.rb_paypal_live;
      RadioButton rbPaypalLive = ViewBindings.findChildViewById(rootView, id);
      if (rbPaypalLive == null) {
        break missingId;
      }

      id = R.id.rb_paypal_sandbox;
      RadioButton rbPaypalSandbox = ViewBindings.findChildViewById(rootView, id);
      if (rbPaypalSandbox == null) {
        break missingId;
      }

      id = R.id.rb_with_prefix;
      RadioButton rbWithPrefix = ViewBindings.findChildViewById(rootView, id);
      if (rbWithPrefix == null) {
        break missingId;
      }

      id = R.id.rg_net_env;
      RadioGroup rgNetEnv = ViewBindings.findChildViewById(rootView, id);
      if (rgNetEnv == null) {
        break missingId;
      }

      id = R.id.rg_paypal_env;
      RadioGroup rgPaypalEnv = ViewBindings.findChildViewById(rootView, id);
      if (rgPaypalEnv == null) {
        break missingId;
      }

      id = R.id.rg_prefix_set;
      RadioGroup rgPrefixSet = ViewBindings.findChildViewById(rootView, id);
      if (rgPrefixSet == null) {
        break missingId;
      }

      id = R.id.rvButtons;
      RecyclerView rvButtons = ViewBindings.findChildViewById(rootView, id);
      if (rvButtons == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_batch_progress_count;
      TextView tvBatchProgressCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBatchProgressCount == null) {
        break missingId;
      }

      id = R.id.tv_batch_progress_status;
      TextView tvBatchProgressStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvBatchProgressStatus == null) {
        break missingId;
      }

      id = R.id.tv_http;
      TextView tvHttp = ViewBindings.findChildViewById(rootView, id);
      if (tvHttp == null) {
        break missingId;
      }

      // The cast runs only after every child has been found, so a tree missing a child reports the
      // missing id rather than a ClassCastException, even when its root class is also wrong.
      return new ActivityTestBinding((LinearLayoutCompat) rootView, aswmProgressScanningHeader,
          btAaa, btBatchDownload3210Pro, btBatchDownload7000, btDeleteAllVehicleDb,
          btDeleteAllVehicleHelp, btDownload, btErrorDialog, btLoadProgressDialog, btLoadingAnim,
          btPassword, btSelectUser, btTestActivity, btWarnDialog, cbFirmwareUpgrade,
          cbHomeLoopReadPid, cbSn, etCarVoltage, pbBatchDownload, rbExternalNetworkTestEnv,
          rbFormalEnv, rbIntranetEnv, rbNoPrefix, rbPaypalLive, rbPaypalSandbox, rbWithPrefix,
          rgNetEnv, rgPaypalEnv, rgPrefixSet, rvButtons, tvBatchProgressCount, tvBatchProgressStatus,
          tvHttp);
    }
    // Turns the numeric id of the first missing view into its name, e.g.
    // "com.telmeno.telmeno:id/bt_aaa", so the message says which view is absent. An id unknown
    // to these resources makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as NullPointerException, so code that wants to catch it must catch that
    // type; the message carries the full resource name built above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
