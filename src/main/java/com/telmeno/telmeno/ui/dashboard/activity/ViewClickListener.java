/*
 * Forwards a view click to one of ten static handlers spread across dashboard, city selection, car
 * brand, special car, video player, snackbar and multi-item adapter code. The kind chosen at
 * construction decides which handler runs and how the two untyped stored objects are cast. Their
 * roles change between cases: the city adapters take a view holder plus a callback, while the data
 * stream case takes an adapter plus a holder. A mismatch between kind and the objects supplied
 * shows up as a ClassCastException at click time, not at construction.
 */
package com.telmeno.telmeno.ui.dashboard.activity;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telmeno.telmeno.model.otg.OtgVehicleVersionItem;
import com.telmeno.telmeno.ui.dashboard.model.ClassicDashboardHudColor;
import com.telmeno.telmeno.ui.oilprice.adapter.SelectCityAdapter;
import com.telmeno.telmeno.ui.select.adapter.CarBrandAdapter;
import com.telmeno.telmeno.ui.specialcar.adapter.SpecialCarDataStreamAdapter;
import com.telmeno.telmeno.ui.specialcar.adapter.SpecialCarOtgVehicleVersionAdapter;
import com.telmeno.telmeno.ui.widget.gsyplayer.CustomerGSYVideoPlayer;
import com.google.android.material.snackbar.Snackbar;
import com.lxj.easyadapter.MultiItemTypeAdapter;
import com.lxj.easyadapter.ViewHolder;

import kotlin.jvm.functions.Function2;

public final class ViewClickListener implements View.OnClickListener {
    // selects which click handler this listener forwards to
    public final int kind;
    /**
     * First handler argument; depending on kind it is a color option, a view holder, an adapter, a
     * video player or a snackbar.
     */
    public final Object target;
    /**
     * Second handler argument: a Function2 callback in cases 1 to 4, and otherwise an activity,
     * holder, version item, Context, click listener or ViewHolder.
     */
    public final Object other;

    public ViewClickListener(Object target, Object other, int kind) {
        this.kind = kind;
        this.target = target;
        this.other = other;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                ClassicDashboardHudSettingActivity.onColorOptionClick((ClassicDashboardHudColor.Option) this.target, (ClassicDashboardHudSettingActivity) this.other, v);
                break;
            case 1:
                SelectCityAdapter.GroupHeaderViewHolder.dispatchItemClick((SelectCityAdapter.GroupHeaderViewHolder) this.target, (Function2) this.other, v);
                break;
            case 2:
                SelectCityAdapter.RecordViewHolder.dispatchItemClick((SelectCityAdapter.RecordViewHolder) this.target, (Function2) this.other, v);
                break;
            case 3:
                SelectCityAdapter.SelectCityViewHolder.dispatchItemClick((SelectCityAdapter.SelectCityViewHolder) this.target, (Function2) this.other, v);
                break;
            case 4:
                // Cast only to the general RecyclerView.ViewHolder, so the car brand handler
                // accepts any holder type.
                CarBrandAdapter.dispatchItemClick((RecyclerView.ViewHolder) this.target, (Function2) this.other, v);
                break;
            case 5:
                SpecialCarDataStreamAdapter.Holder.onItemClick((SpecialCarDataStreamAdapter) this.target, (SpecialCarDataStreamAdapter.Holder) this.other, v);
                break;
            case 6:
                SpecialCarOtgVehicleVersionAdapter.dispatchUninstallClick((SpecialCarOtgVehicleVersionAdapter) this.target, (OtgVehicleVersionItem) this.other, v);
                break;
            case 7:
                CustomerGSYVideoPlayer.onPlayerViewClick((CustomerGSYVideoPlayer) this.target, (Context) this.other, v);
                break;
            case 8:
                // Kind 8 pairs a Snackbar with a View.OnClickListener taken from the two stored
                // objects.
                Snackbar.a((Snackbar) this.target, (View.OnClickListener) this.other, v);
                break;
            // Kinds 9 and above, and negative ones, reach the multi-item adapter's item click
            // dispatch.
            default:
                MultiItemTypeAdapter.dispatchItemClick((MultiItemTypeAdapter) this.target, (ViewHolder) this.other, v);
        }
    }
}
