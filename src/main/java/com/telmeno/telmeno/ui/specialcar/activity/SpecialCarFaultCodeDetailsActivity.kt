/*
 * Shows the details of one fault-code entry that arrives in the launching Intent. The companion
 * launcher puts an ISBean under "result_intent" and the sub brand under SUB_BRAND_INTENT, and two
 * lazy properties read them back on first use. initData copies the bean's fields into the bound
 * text views and hides the level row when there is no level. The query button opens a web search
 * built from the sub brand, the fault code (did) and the definition (dde).
 */
package com.telmeno.telmeno.ui.specialcar.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.ActivitySpecialCarFaultCodeDetailsBinding
import com.telmeno.telmeno.ext.searchUrl
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import com.telmeno.telmeno.ui.webview.CommonWebViewActivity
import com.telmeno.baselibrary.base.activity.BaseDataBindActivity
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.ext.visible

/**
 * Description: 特殊车型 - 故障详情
 */
class SpecialCarFaultCodeDetailsActivity : BaseDataBindActivity<ActivitySpecialCarFaultCodeDetailsBinding>() {

    companion object {
        const val SUB_BRAND_INTENT = "SUB_BRAND"

        fun toSpecialCarFaultCodeDetailsPage(
            context: Context,
            data: SpecialCarCommonBean.DataBean.ISBean? = null,
            subBrand: String?
        ) {
            val intent = Intent(context, SpecialCarFaultCodeDetailsActivity::class.java)
            // This key must match the one mParams reads, or mParams comes back null and every
            // field shows empty.
            intent.putExtra("result_intent", data)
            intent.putExtra(SUB_BRAND_INTENT, subBrand)
            context.startActivity(intent)
        }
    }

    /**
     * 参数
     */
    private val mParams: SpecialCarCommonBean.DataBean.ISBean? by lazy {
        // API 33 and later use the typed getParcelableExtra; older versions fall back to the
        // untyped overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("result_intent", SpecialCarCommonBean.DataBean.ISBean::class.java)
        } else {
            intent.getParcelableExtra("result_intent")
        }
    }

    /**
     * 品牌名字
     */
    private val mSubBrand: String by lazy {
        // A missing extra becomes an empty string, so searchUrl always receives a non-null brand.
        intent.getStringExtra(SUB_BRAND_INTENT) ?: ""
    }

    override fun initObservers() {
    }

    override fun initClick() {
        mBinding.freezeFrameButton.onClick { }

        mBinding.queryMoreButton.onClick {
            CommonWebViewActivity.toCommonWebViewPage(
                this,
                getString(R.string.fault_search),
                searchUrl(mSubBrand, mParams?.did ?: "", mParams?.dde),
            )
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initData() {
        mBinding.specialCarFaultCodeValue.text = mParams?.did ?: ""
        mBinding.statusValue.text = mParams?.stat ?: ""

        // Trimming means a whitespace-only level such as "  " counts as empty and hides the level
        // row.
        val faultLevel = mParams?.faultLevel?.trim() ?: ""
        if (faultLevel.isEmpty()) {
            mBinding.levelLayout.gone()
        } else {
            mBinding.levelLayout.visible()
            mBinding.levelValue.text = faultLevel
        }

        mBinding.definitionValue.text = mParams?.dde ?: ""
        mBinding.appBackgroundValue.text = mParams?.bkde ?: ""

    }
}
