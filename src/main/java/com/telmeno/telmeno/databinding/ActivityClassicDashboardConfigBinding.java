/*
 * Binds the classic dashboard configuration layout to typed view references. inflate loads
 * R.layout.activity_classic_dashboard_config and hands its root to bind. bind looks up the
 * required views by ID one after another, casts the root to LinearLayout and passes the found
 * views to the constructor. The resulting object holds only final references, so callers read
 * views straight from its public fields after one bind call. If any required ID is absent under
 * the root, bind throws instead of returning a partly filled binding.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;

public final class ActivityClassicDashboardConfigBinding implements ViewBinding {
    /**
     * Root of the inflated hierarchy, taken from the View given to bind after a cast to
     * LinearLayout; it is private and reached only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * ScrollView bound from R.id.config_scroll; like every public field here it is assigned once
     * in the constructor and never reassigned.
     */
    @NonNull
    public final ScrollView configScroll;

    /**
     * TextViews bound from the dashboard_pidset_et* and dashboard_pidset_tv* IDs; bind checks each
     * for null before construction, so a binding made by bind never holds a null here.
     */
    @NonNull
    public final TextView dashboardPidsetEtrangeend;

    @NonNull
    public final TextView dashboardPidsetEtrangestart;

    /**
     * Three RelativeLayouts bound from the dashboard_pidset_re* IDs, looked up in bind in the same
     * order as they are declared.
     */
    @NonNull
    public final RelativeLayout dashboardPidsetRemul;

    @NonNull
    public final RelativeLayout dashboardPidsetRenumber;

    @NonNull
    public final RelativeLayout dashboardPidsetRepid;

    @NonNull
    public final TextView dashboardPidsetTvmul;

    @NonNull
    public final TextView dashboardPidsetTvnumber;

    @NonNull
    public final TextView dashboardPidsetTvpidshow;

    @NonNull
    public final TextView dashboardPidsetTvshow;

    /**
     * ImageViews bound from the dashboard_style_show* IDs; the declared order runs five, four,
     * one, three, two, which is alphabetical rather than numeric, and the constructor and bind
     * keep that same order.
     */
    @NonNull
    public final ImageView dashboardStyleShowfive;

    @NonNull
    public final ImageView dashboardStyleShowfour;

    @NonNull
    public final ImageView dashboardStyleShowone;

    @NonNull
    public final ImageView dashboardStyleShowthree;

    @NonNull
    public final ImageView dashboardStyleShowtwo;

    /**
     * ImageViews bound from the dashboard_styleset_iv* IDs, in the same five, four, one, three,
     * two order as the show views above.
     */
    @NonNull
    public final ImageView dashboardStylesetIvfive;

    @NonNull
    public final ImageView dashboardStylesetIvfour;

    @NonNull
    public final ImageView dashboardStylesetIvone;

    @NonNull
    public final ImageView dashboardStylesetIvthree;

    @NonNull
    public final ImageView dashboardStylesetIvtwo;

    /**
     * RelativeLayouts bound from the dashboard_styleset_re* IDs, again in five, four, one, three,
     * two order; code that handles the five by number must map each name explicitly rather than
     * rely on declaration position.
     */
    @NonNull
    public final RelativeLayout dashboardStylesetRefive;

    @NonNull
    public final RelativeLayout dashboardStylesetRefour;

    @NonNull
    public final RelativeLayout dashboardStylesetReone;

    @NonNull
    public final RelativeLayout dashboardStylesetRethree;

    @NonNull
    public final RelativeLayout dashboardStylesetRetwo;

    /**
     * RelativeLayouts bound from the display_edit_one_* IDs.
     */
    @NonNull
    public final RelativeLayout displayEditOneBtf;

    @NonNull
    public final RelativeLayout displayEditOneDashboardStyle;

    @NonNull
    public final RelativeLayout displayEditOneDc;

    @NonNull
    public final RelativeLayout displayEditOneRd;

    @NonNull
    public final RelativeLayout displayEditOneSal;

    /**
     * Four TextViews bound from display_edit_style_value and the display_sal left, top and width
     * IDs.
     */
    @NonNull
    public final TextView displayEditStyleValue;

    @NonNull
    public final TextView displaySalLeftEt;

    @NonNull
    public final TextView displaySalTopEt;

    @NonNull
    public final TextView displaySalWidthEt;

    /**
     * Containers bound from the re_* IDs; reDrawAndMove is the only RelativeLayout among them, the
     * rest are LinearLayouts.
     */
    @NonNull
    public final LinearLayout reDashboardStyleSetting;

    @NonNull
    public final RelativeLayout reDrawAndMove;

    @NonNull
    public final LinearLayout reEditDisplay;

    @NonNull
    public final LinearLayout reMultiplythousandsetting;

    @NonNull
    public final LinearLayout reNumfloatsetting;

    @NonNull
    public final LinearLayout rePidsetting;

    @NonNull
    public final LinearLayout reSizeandlocation;

    /**
     * TitleBar bound from R.id.title_bar, the last lookup in bind.
     */
    @NonNull
    public final TitleBar titleBar;

    /**
     * Stores each argument without lookups or checks; the non-null guarantee comes from bind,
     * which calls this only after every lookup succeeded. Parameters follow field order, and many
     * neighbours share a type, so swapping two TextView or RelativeLayout arguments still compiles
     * but binds the wrong views.
     */
    public ActivityClassicDashboardConfigBinding(@NonNull LinearLayout rootView,
            @NonNull ScrollView configScroll, @NonNull TextView dashboardPidsetEtrangeend,
            @NonNull TextView dashboardPidsetEtrangestart,
            @NonNull RelativeLayout dashboardPidsetRemul,
            @NonNull RelativeLayout dashboardPidsetRenumber,
            @NonNull RelativeLayout dashboardPidsetRepid,
            @NonNull TextView dashboardPidsetTvmul, @NonNull TextView dashboardPidsetTvnumber,
            @NonNull TextView dashboardPidsetTvpidshow, @NonNull TextView dashboardPidsetTvshow,
            @NonNull ImageView dashboardStyleShowfive, @NonNull ImageView dashboardStyleShowfour,
            @NonNull ImageView dashboardStyleShowone,
            @NonNull ImageView dashboardStyleShowthree, @NonNull ImageView dashboardStyleShowtwo,
            @NonNull ImageView dashboardStylesetIvfive, @NonNull ImageView dashboardStylesetIvfour,
            @NonNull ImageView dashboardStylesetIvone, @NonNull ImageView dashboardStylesetIvthree,
            @NonNull ImageView dashboardStylesetIvtwo,
            @NonNull RelativeLayout dashboardStylesetRefive,
            @NonNull RelativeLayout dashboardStylesetRefour,
            @NonNull RelativeLayout dashboardStylesetReone,
            @NonNull RelativeLayout dashboardStylesetRethree,
            @NonNull RelativeLayout dashboardStylesetRetwo, @NonNull RelativeLayout displayEditOneBtf,
            @NonNull RelativeLayout displayEditOneDashboardStyle,
            @NonNull RelativeLayout displayEditOneDc, @NonNull RelativeLayout displayEditOneRd,
            @NonNull RelativeLayout displayEditOneSal, @NonNull TextView displayEditStyleValue,
            @NonNull TextView displaySalLeftEt, @NonNull TextView displaySalTopEt,
            @NonNull TextView displaySalWidthEt,
            @NonNull LinearLayout reDashboardStyleSetting, @NonNull RelativeLayout reDrawAndMove,
            @NonNull LinearLayout reEditDisplay,
            @NonNull LinearLayout reMultiplythousandsetting,
            @NonNull LinearLayout reNumfloatsetting, @NonNull LinearLayout rePidsetting,
            @NonNull LinearLayout reSizeandlocation, @NonNull TitleBar titleBar) {
        // Plain assignments; every field is final, so these are the only writes they ever get.
        this.rootView = rootView;
        this.configScroll = configScroll;
        this.dashboardPidsetEtrangeend = dashboardPidsetEtrangeend;
        this.dashboardPidsetEtrangestart = dashboardPidsetEtrangestart;
        this.dashboardPidsetRemul = dashboardPidsetRemul;
        this.dashboardPidsetRenumber = dashboardPidsetRenumber;
        this.dashboardPidsetRepid = dashboardPidsetRepid;
        this.dashboardPidsetTvmul = dashboardPidsetTvmul;
        this.dashboardPidsetTvnumber = dashboardPidsetTvnumber;
        this.dashboardPidsetTvpidshow = dashboardPidsetTvpidshow;
        this.dashboardPidsetTvshow = dashboardPidsetTvshow;
        this.dashboardStyleShowfive = dashboardStyleShowfive;
        this.dashboardStyleShowfour = dashboardStyleShowfour;
        this.dashboardStyleShowone = dashboardStyleShowone;
        this.dashboardStyleShowthree = dashboardStyleShowthree;
        this.dashboardStyleShowtwo = dashboardStyleShowtwo;
        this.dashboardStylesetIvfive = dashboardStylesetIvfive;
        this.dashboardStylesetIvfour = dashboardStylesetIvfour;
        this.dashboardStylesetIvone = dashboardStylesetIvone;
        this.dashboardStylesetIvthree = dashboardStylesetIvthree;
        this.dashboardStylesetIvtwo = dashboardStylesetIvtwo;
        this.dashboardStylesetRefive = dashboardStylesetRefive;
        this.dashboardStylesetRefour = dashboardStylesetRefour;
        this.dashboardStylesetReone = dashboardStylesetReone;
        this.dashboardStylesetRethree = dashboardStylesetRethree;
        this.dashboardStylesetRetwo = dashboardStylesetRetwo;
        this.displayEditOneBtf = displayEditOneBtf;
        this.displayEditOneDashboardStyle = displayEditOneDashboardStyle;
        this.displayEditOneDc = displayEditOneDc;
        this.displayEditOneRd = displayEditOneRd;
        this.displayEditOneSal = displayEditOneSal;
        this.displayEditStyleValue = displayEditStyleValue;
        this.displaySalLeftEt = displaySalLeftEt;
        this.displaySalTopEt = displaySalTopEt;
        this.displaySalWidthEt = displaySalWidthEt;
        this.reDashboardStyleSetting = reDashboardStyleSetting;
        this.reDrawAndMove = reDrawAndMove;
        this.reEditDisplay = reEditDisplay;
        this.reMultiplythousandsetting = reMultiplythousandsetting;
        this.reNumfloatsetting = reNumfloatsetting;
        this.rePidsetting = rePidsetting;
        this.reSizeandlocation = reSizeandlocation;
        this.titleBar = titleBar;
    }

    /**
     * Returns the LinearLayout root given at construction, the top of the inflated hierarchy
     * rather than the ScrollView found inside it.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument inflate with a null parent and no attaching, so the root's layout
     * params are not resolved against any parent.
     */
    @NonNull
    public static ActivityClassicDashboardConfigBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes false to LayoutInflater in every case, so it returns the inflated root itself rather
     * than the parent, while a non-null parent still supplies layout params. When attachToParent
     * is true, the root is then added with addView, and bind always runs on the root.
     */
    @NonNull
    public static ActivityClassicDashboardConfigBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_classic_dashboard_config, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityClassicDashboardConfigBinding bind(@NonNull View rootView) {
        // Holds the ID tried most recently; after a break it names the view that was not found,
        // which is why every step sets it before its lookup.
        int id;
        // A failed lookup breaks out of this labeled block to the throw at its end; control
        // reaches the return inside only when all lookups succeed.
        missingId: {
            id = R.id.config_scroll;
            // Searches the root's descendants for the ID and yields null when none has it. The
            // result is cast to the declared variable type, so a view of another class with this
            // ID throws ClassCastException instead of reaching the null check.
            ScrollView configScroll = ViewBindings.findChildViewById(rootView, id);
            if (configScroll == null) {
                break missingId;
            }

            // Lookup order decides which ID the error names when several are absent: the first
            // absent one in this sequence is reported, and the rest are never tried.
            id = R.id.dashboard_pidset_etrangeend;
            TextView dashboardPidsetEtrangeend = ViewBindings.findChildViewById(rootView, id);
            if (dashboardPidsetEtrangeend == null) {
                break missingId;
            }

            id = R.id.dashboard_pidset_etrangestart;
            TextView dashboardPidsetEtrangestart = ViewBindings.findChildViewById(rootView, id);
            if (dashboardPidsetEtrangestart == null) {
                break missingId;
            }

            id = R.id.dashboard_pidset_remul;
            RelativeLayout dashboardPidsetRemul = ViewBindings.findChildViewById(rootView, id);
            if (dashboardPidsetRemul == null) {
                break missingId;
            }

            id = R.id.dashboard_pidset_renumber;
            RelativeLayout dashboardPidsetRenumber = ViewBindings.findChildViewById(rootView, id);
            if (dashboardPidsetRenumber == null) {
                break missingId;
            }

            id = R.id.dashboard_pidset_repid;
            RelativeLayout dashboardPidsetRepid = ViewBindings.findChildViewById(rootView, id);
            if (dashboardPidsetRepid == null) {
                break missingId;
            }

            id = R.id.dashboard_pidset_tvmul;
            TextView dashboardPidsetTvmul = ViewBindings.findChildViewById(rootView, id);
            if (dashboardPidsetTvmul == null) {
                break missingId;
            }

            id = R.id.dashboard_pidset_tvnumber;
            TextView dashboardPidsetTvnumber = ViewBindings.findChildViewById(rootView, id);
            if (dashboardPidsetTvnumber == null) {
                break missingId;
            }

            id = R.id.dashboard_pidset_tvpidshow;
            TextView dashboardPidsetTvpidshow = ViewBindings.findChildViewById(rootView, id);
            if (dashboardPidsetTvpidshow == null) {
                break missingId;
            }

            id = R.id.dashboard_pidset_tvshow;
            TextView dashboardPidsetTvshow = ViewBindings.findChildViewById(rootView, id);
            if (dashboardPidsetTvshow == null) {
                break missingId;
            }

            // The grid must be present too; a layout without R.id.dashboard_style_grid breaks out
            // here like any other absent view.
            id = R.id.dashboard_style_grid;
            GridLayout dashboardStyleGrid = ViewBindings.findChildViewById(rootView, id);
            if (dashboardStyleGrid == null) {
                break missingId;
            }

            id = R.id.dashboard_style_showfive;
            ImageView dashboardStyleShowfive = ViewBindings.findChildViewById(rootView, id);
            if (dashboardStyleShowfive == null) {
                break missingId;
            }

            id = R.id.dashboard_style_showfour;
            ImageView dashboardStyleShowfour = ViewBindings.findChildViewById(rootView, id);
            if (dashboardStyleShowfour == null) {
                break missingId;
            }

            id = R.id.dashboard_style_showone;
            ImageView dashboardStyleShowone = ViewBindings.findChildViewById(rootView, id);
            if (dashboardStyleShowone == null) {
                break missingId;
            }

            id = R.id.dashboard_style_showthree;
            ImageView dashboardStyleShowthree = ViewBindings.findChildViewById(rootView, id);
            if (dashboardStyleShowthree == null) {
                break missingId;
            }

            id = R.id.dashboard_style_showtwo;
            ImageView dashboardStyleShowtwo = ViewBindings.findChildViewById(rootView, id);
            if (dashboardStyleShowtwo == null) {
                break missingId;
            }

            id = R.id.dashboard_styleset_ivfive;
            ImageView dashboardStylesetIvfive = ViewBindings.findChildViewById(rootView, id);
            if (dashboardStylesetIvfive == null) {
                break missingId;
            }

            id = R.id.dashboard_styleset_ivfour;
            ImageView dashboardStylesetIvfour = ViewBindings.findChildViewById(rootView, id);
            if (dashboardStylesetIvfour == null) {
                break missingId;
            }

            id = R.id.dashboard_styleset_ivone;
            ImageView dashboardStylesetIvone = ViewBindings.findChildViewById(rootView, id);
            if (dashboardStylesetIvone == null) {
                break missingId;
            }

            id = R.id.dashboard_styleset_ivthree;
            ImageView dashboardStylesetIvthree = ViewBindings.findChildViewById(rootView, id);
            if (dashboardStylesetIvthree == null) {
                break missingId;
            }

            id = R.id.dashboard_styleset_ivtwo;
            ImageView dashboardStylesetIvtwo = ViewBindings.findChildViewById(rootView, id);
            if (dashboardStylesetIvtwo == null) {
                break missingId;
            }

            id = R.id.dashboard_styleset_refive;
            RelativeLayout dashboardStylesetRefive = ViewBindings.findChildViewById(rootView, id);
            if (dashboardStylesetRefive == null) {
                break missingId;
            }

            id = R.id.dashboard_styleset_refour;
            RelativeLayout dashboardStylesetRefour = ViewBindings.findChildViewById(rootView, id);
            if (dashboardStylesetRefour == null) {
                break missingId;
            }

            id = R.id.dashboard_styleset_reone;
            RelativeLayout dashboardStylesetReone = ViewBindings.findChildViewById(rootView, id);
            if (dashboardStylesetReone == null) {
                break missingId;
            }

            id = R.id.dashboard_styleset_rethree;
            RelativeLayout dashboardStylesetRethree = ViewBindings.findChildViewById(rootView, id);
            if (dashboardStylesetRethree == null) {
                break missingId;
            }

            id = R.id.dashboard_styleset_retwo;
            RelativeLayout dashboardStylesetRetwo = ViewBindings.findChildViewById(rootView, id);
            if (dashboardStylesetRetwo == null) {
                break missingId;
            }

            id = R.id.display_edit_one_btf;
            RelativeLayout displayEditOneBtf = ViewBindings.findChildViewById(rootView, id);
            if (displayEditOneBtf == null) {
                break missingId;
            }

            id = R.id.display_edit_one_dashboard_style;
            RelativeLayout displayEditOneDashboardStyle = ViewBindings.findChildViewById(rootView, id);
            if (displayEditOneDashboardStyle == null) {
                break missingId;
            }

            id = R.id.display_edit_one_dc;
            RelativeLayout displayEditOneDc = ViewBindings.findChildViewById(rootView, id);
            if (displayEditOneDc == null) {
                break missingId;
            }

            id = R.id.display_edit_one_rd;
            RelativeLayout displayEditOneRd = ViewBindings.findChildViewById(rootView, id);
            if (displayEditOneRd == null) {
                break missingId;
            }

            id = R.id.display_edit_one_sal;
            RelativeLayout displayEditOneSal = ViewBindings.findChildViewById(rootView, id);
            if (displayEditOneSal == null) {
                break missingId;
            }

            id = R.id.display_edit_style_value;
            TextView displayEditStyleValue = ViewBindings.findChildViewById(rootView, id);
            if (displayEditStyleValue == null) {
                break missingId;
            }

            id = R.id.display_sal_left_et;
            TextView displaySalLeftEt = ViewBindings.findChildViewById(rootView, id);
            if (displaySalLeftEt == null) {
                break missingId;
            }

            id = R.id.display_sal_top_et;
            TextView displaySalTopEt = ViewBindings.findChildViewById(rootView, id);
            if (displaySalTopEt == null) {
                break missingId;
            }

            id = R.id.display_sal_width_et;
            TextView displaySalWidthEt = ViewBindings.findChildViewById(rootView, id);
            if (displaySalWidthEt == null) {
                break missingId;
            }

            // This cast runs after the display_sal lookups and before the re_* ones. A root that
            // is not a LinearLayout therefore throws ClassCastException here rather than the
            // missing-view exception, even when a later re_* or title_bar ID is also absent.
            LinearLayout rootView2 = (LinearLayout) rootView;

            id = R.id.re_dashboard_style_setting;
            LinearLayout reDashboardStyleSetting = ViewBindings.findChildViewById(rootView, id);
            if (reDashboardStyleSetting == null) {
                break missingId;
            }

            id = R.id.re_draw_and_move;
            RelativeLayout reDrawAndMove = ViewBindings.findChildViewById(rootView, id);
            if (reDrawAndMove == null) {
                break missingId;
            }

            // The ID is spelled re_editdisplay, with no underscore between edit and display,
            // unlike the field name reEditDisplay; the layout ID must keep this exact spelling for
            // the lookup to match.
            id = R.id.re_editdisplay;
            LinearLayout reEditDisplay = ViewBindings.findChildViewById(rootView, id);
            if (reEditDisplay == null) {
                break missingId;
            }

            id = R.id.re_multiplythousandsetting;
            LinearLayout reMultiplythousandsetting = ViewBindings.findChildViewById(rootView, id);
            if (reMultiplythousandsetting == null) {
                break missingId;
            }

            id = R.id.re_numfloatsetting;
            LinearLayout reNumfloatsetting = ViewBindings.findChildViewById(rootView, id);
            if (reNumfloatsetting == null) {
                break missingId;
            }

            id = R.id.re_pidsetting;
            LinearLayout rePidsetting = ViewBindings.findChildViewById(rootView, id);
            if (rePidsetting == null) {
                break missingId;
            }

            id = R.id.re_sizeandlocation;
            LinearLayout reSizeandlocation = ViewBindings.findChildViewById(rootView, id);
            if (reSizeandlocation == null) {
                break missingId;
            }

            // Last lookup; passing this check means every required ID was found.
            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // Arguments go in constructor parameter order, with rootView2 as the typed root; since
            // most neighbours share a type, only the order here ties each view to its field.
            return new ActivityClassicDashboardConfigBinding(rootView2, configScroll,
                    dashboardPidsetEtrangeend, dashboardPidsetEtrangestart, dashboardPidsetRemul,
                    dashboardPidsetRenumber, dashboardPidsetRepid, dashboardPidsetTvmul,
                    dashboardPidsetTvnumber, dashboardPidsetTvpidshow, dashboardPidsetTvshow,
                    dashboardStyleShowfive, dashboardStyleShowfour, dashboardStyleShowone,
                    dashboardStyleShowthree, dashboardStyleShowtwo, dashboardStylesetIvfive,
                    dashboardStylesetIvfour, dashboardStylesetIvone, dashboardStylesetIvthree,
                    dashboardStylesetIvtwo, dashboardStylesetRefive, dashboardStylesetRefour,
                    dashboardStylesetReone, dashboardStylesetRethree, dashboardStylesetRetwo,
                    displayEditOneBtf, displayEditOneDashboardStyle, displayEditOneDc,
                    displayEditOneRd, displayEditOneSal, displayEditStyleValue, displaySalLeftEt,
                    displaySalTopEt, displaySalWidthEt, reDashboardStyleSetting, reDrawAndMove,
                    reEditDisplay, reMultiplythousandsetting, reNumfloatsetting, rePidsetting,
                    reSizeandlocation, titleBar);
        }
        // Turns the failed ID into its full resource name. For example, if every view up to
        // display_sal_top_et was found but that one was not, id still holds
        // R.id.display_sal_top_et and the message ends with id/display_sal_top_et.
        String missingId = rootView.getResources().getResourceName(id);
        // Fails at bind time with the resource name, so a layout lacking a required view is caught
        // when the binding is built rather than when a field is first used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
