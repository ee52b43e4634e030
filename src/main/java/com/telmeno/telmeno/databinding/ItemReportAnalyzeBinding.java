/*
 * Holds direct references to the views of the item_report_analyze layout, so a row can be filled
 * without repeated lookups. Both inflate overloads build the view tree from that layout and pass
 * its root to bind, which checks each required child in order and then builds the holder. bind can
 * also wrap a view tree that has already been inflated. The root must be a LinearLayoutCompat.
 * Only the seven system images and the date text are kept; the eight cell containers are checked
 * for presence and then dropped.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class ItemReportAnalyzeBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView coolingSystem;

  @NonNull
  public final AppCompatTextView date;

  @NonNull
  public final AppCompatImageView emissionSystem;

  @NonNull
  public final AppCompatImageView ignitionSystem;

  @NonNull
  public final AppCompatImageView intakeSystem;

  @NonNull
  public final AppCompatImageView networkSystem;

  @NonNull
  public final AppCompatImageView powerSystem;

  @NonNull
  public final AppCompatImageView startingSystem;

  /**
   * Stores the given views as they are. Only bind ensures they come from one tree and are
   * non-null, so any other caller must keep that rule itself.
   */
  public ItemReportAnalyzeBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView coolingSystem, @NonNull AppCompatTextView date,
      @NonNull AppCompatImageView emissionSystem, @NonNull AppCompatImageView ignitionSystem,
      @NonNull AppCompatImageView intakeSystem, @NonNull AppCompatImageView networkSystem,
      @NonNull AppCompatImageView powerSystem, @NonNull AppCompatImageView startingSystem) {
    this.rootView = rootView;
    this.coolingSystem = coolingSystem;
    this.date = date;
    this.emissionSystem = emissionSystem;
    this.ignitionSystem = ignitionSystem;
    this.intakeSystem = intakeSystem;
    this.networkSystem = networkSystem;
    this.powerSystem = powerSystem;
    this.startingSystem = startingSystem;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReportAnalyzeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no layout params from a parent and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReportAnalyzeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params from it; attaching
    // happens below, and only on request. When attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.item_report_analyze, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReportAnalyzeBinding bind(@NonNull View rootView) {
    // id always holds the lookup tried most recently, so after a failed lookup the exception below
    // names exactly that resource.
    int id;
    // Each null check breaks out of this labeled block and skips the return, and the first missing
    // view stops the search. Example: if ira_date is absent, the two cooling lookups pass, id is
    // set to R.id.ira_date, the break fires, and the message names ira_date.
    missingId: {
      id = R.id.ira_cooling_system;
      AppCompatImageView coolingSystem = ViewBindings.findChildViewById(rootView, id);
      if (coolingSystem == null) {
        break missingId;
      }

      id = R.id.ira_cooling_system_cell;
      // Cell containers are required but not stored. Removing one from the layout makes bind throw
      // even though no field refers to it.
      ConstraintLayout coolingSystemCell = ViewBindings.findChildViewById(rootView, id);
      if (coolingSystemCell == null) {
        break missingId;
      }

      id = R.id.ira_date;
      AppCompatTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.ira_date_cell;
      ConstraintLayout dateCell = ViewBindings.findChildViewById(rootView, id);
      if (dateCell == null) {
        break missingId;
      }

      id = R.id.ira_emission_system;
      AppCompatImageView emissionSystem = ViewBindings.findChildViewById(rootView, id);
      if (emissionSystem == null) {
        break missingId;
      }

      id = R.id.ira_emission_system_cell;
      ConstraintLayout emissionSystemCell = ViewBindings.findChildViewById(rootView, id);
      if (emissionSystemCell == null) {
        break missingId;
      }

      id = R.id.ira_ignition_system;
      AppCompatImageView ignitionSystem = ViewBindings.findChildViewById(rootView, id);
      if (ignitionSystem == null) {
        break missingId;
      }

      id = R.id.ira_ignition_system_cell;
      ConstraintLayout ignitionSystemCell = ViewBindings.findChildViewById(rootView, id);
      if (ignitionSystemCell == null) {
        break missingId;
      }

      id = R.id.ira_intake_system;
      AppCompatImageView intakeSystem = ViewBindings.findChildViewById(rootView, id);
      if (intakeSystem == null) {
        break missingId;
      }

      id = R.id.ira_intake_system_cell;
      ConstraintLayout intakeSystemCell = ViewBindings.findChildViewById(rootView, id);
      if (intakeSystemCell == null) {
        break missingId;
      }

      id = R.id.ira_network_system;
      AppCompatImageView networkSystem = ViewBindings.findChildViewById(rootView, id);
      if (networkSystem == null) {
        break missingId;
      }

      id = R.id.ira_network_system_cell;
      ConstraintLayout networkSystemCell = ViewBindings.findChildViewById(rootView, id);
      if (networkSystemCell == null) {
        break missingId;
      }

      id = R.id.ira_power_system;
      AppCompatImageView powerSystem = ViewBindings.findChildViewById(rootView, id);
      if (powerSystem == null) {
        break missingId;
      }

      id = R.id.ira_power_system_cell;
      ConstraintLayout powerSystemCell = ViewBindings.findChildViewById(rootView, id);
      if (powerSystemCell == null) {
        break missingId;
      }

      id = R.id.ira_starting_system;
      AppCompatImageView startingSystem = ViewBindings.findChildViewById(rootView, id);
      if (startingSystem == null) {
        break missingId;
      }

      id = R.id.ira_starting_system_cell;
      ConstraintLayout startingSystemCell = ViewBindings.findChildViewById(rootView, id);
      if (startingSystemCell == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayoutCompat; any other root type
      // throws ClassCastException here instead of the missing-view error.
      return new ItemReportAnalyzeBinding((LinearLayoutCompat) rootView, coolingSystem, date,
          emissionSystem, ignitionSystem, intakeSystem, networkSystem, powerSystem, startingSystem);
    }
    // Reached only through a break. getResourceName turns the numeric id into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
