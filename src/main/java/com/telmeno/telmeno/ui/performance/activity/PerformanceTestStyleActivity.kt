/*
 * Lets the user pick one of two dashboard styles, saves the choice in private SharedPreferences
 * and returns it to the caller as an activity result. Callers start the screen through an
 * ActivityResultLauncher, passing the current style. The initial highlight comes from that extra,
 * or from the saved preference when the extra is missing. Tapping either option only updates the
 * in-memory selection and its two indicator icons. Only the title bar's right icon persists the
 * choice and finishes with RESULT_OK; leaving any other way sets no result, so the caller gets
 * RESULT_CANCELED.
 */
package com.telmeno.telmeno.ui.performance.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.ActivityPerformanceTestStyleBinding
import com.telmeno.baselibrary.base.activity.BaseDataBindActivity

class PerformanceTestStyleActivity : BaseDataBindActivity<ActivityPerformanceTestStyleBinding>() {
    companion object {
        const val EXTRA_DASHBOARD_STYLE = "extra_dashboard_style"
        const val DASHBOARD_STYLE_DEFAULT = 0
        const val DASHBOARD_STYLE_SHINE = 1

        private const val PREF_NAME = "performance_test"
        private const val KEY_DASHBOARD_STYLE = "dashboard_style"

        fun getSavedDashboardStyle(context: Context): Int {
            // Falls back to the default style when nothing is stored, and clamps stray values into
            // range: a stored 5 reads as 1 and a stored -2 as 0.
            return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .getInt(KEY_DASHBOARD_STYLE, DASHBOARD_STYLE_DEFAULT)
                .coerceIn(DASHBOARD_STYLE_DEFAULT, DASHBOARD_STYLE_SHINE)
        }

        fun toPerformanceTestStylePage(
            context: Context,
            dashboardStyle: Int,
            launcher: ActivityResultLauncher<Intent>
        ) {
            val intent = Intent(context, PerformanceTestStyleActivity::class.java)
            intent.putExtra(EXTRA_DASHBOARD_STYLE, dashboardStyle)
            // The chosen style comes back through the callback registered with this launcher, not
            // through this method.
            launcher.launch(intent)
        }
    }

    /**
     * Only ever 0 or 1, because taps assign the constants and initView clamps.
     */
    private var selectedDashboardStyle = DASHBOARD_STYLE_DEFAULT

    override fun initClick() {
        mBinding.run {
            titleBar.setRightIvIconClick {
                saveStyleAndFinish()
            }
            performanceStyleOne.setOnClickListener {
                selectedDashboardStyle = DASHBOARD_STYLE_DEFAULT
                refreshStyleSelection()
            }
            performanceStyleTwo.setOnClickListener {
                selectedDashboardStyle = DASHBOARD_STYLE_SHINE
                refreshStyleSelection()
            }
        }
    }

    override fun initData() {
    }

    override fun initObservers() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        // An explicit extra takes precedence over the saved preference, and an out-of-range extra
        // such as 7 is clamped to 1.
        selectedDashboardStyle = intent.getIntExtra(EXTRA_DASHBOARD_STYLE, getSavedDashboardStyle(this))
            .coerceIn(DASHBOARD_STYLE_DEFAULT, DASHBOARD_STYLE_SHINE)
        refreshStyleSelection()
    }

    private fun refreshStyleSelection() {
        // Since the selection is one of exactly two values, exactly one indicator shows as
        // selected.
        mBinding.performanceStyleSelectOne.setImageResource(
            if (selectedDashboardStyle == DASHBOARD_STYLE_DEFAULT) {
                R.drawable.ic_classic_dashboard_config_radio_selected
            } else {
                R.drawable.ic_choice_unselect
            }
        )
        mBinding.performanceStyleSelectTwo.setImageResource(
            if (selectedDashboardStyle == DASHBOARD_STYLE_SHINE) {
                R.drawable.ic_classic_dashboard_config_radio_selected
            } else {
                R.drawable.ic_choice_unselect
            }
        )
    }

    private fun saveStyleAndFinish() {
        // apply() writes to disk asynchronously, but the new value is visible at once to later
        // getSavedDashboardStyle reads in this process.
        getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit()
            .putInt(KEY_DASHBOARD_STYLE, selectedDashboardStyle)
            .apply()
        // The result must be set before finish() so the caller's launcher callback receives it.
        setResult(
            Activity.RESULT_OK,
            Intent().putExtra(EXTRA_DASHBOARD_STYLE, selectedDashboardStyle)
        )
        finish()
    }
}
