/*
 * Wraps the dialog_data_stream_chart layout so callers get typed references to its chart, header,
 * scroll container, title bar, record button and top value texts. Either inflate overload loads
 * the layout and hands the root to bind. bind resolves each required child by id and passes the
 * results to the constructor, and it can also be called on a root that was inflated elsewhere. All
 * fields are final and set once in the constructor, so the binding reflects the view tree as it
 * was when bind ran. A missing child, or a root that is not a LinearLayoutCompat, stops
 * construction with an exception instead of yielding a partly filled binding.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartView;
import com.google.android.flexbox.FlexboxLayout;

/**
 * 数据流图表对话框的布局绑定类
 *
 * <p>该类实现 ViewBinding，用于数据流图表对话框布局（dialog_data_stream_chart）的绑定，
 * 提供对图表视图中各 UI 元素的访问。</p>
 *
 * 在数据流功能中的作用：
 * - 为图表对话框提供类型安全的 View 访问
 * - 管理对话框布局中的图表、按钮、文本等元素
 * - 简化图表对话框的布局加载流程
 */
public final class DialogDataStreamChartBinding implements ViewBinding {
    /**
     * 根布局视图
     *
     * 对话框布局的最顶层容器，包含所有其他子视图。
     */
    @NonNull
    public final LinearLayoutCompat rootView;

    /**
     * 开始记录按钮
     */
    @NonNull
    public final AppCompatButton btnStartRecord;

    /**
     * 图表区域布局
     */
    @NonNull
    public final RelativeLayout chartArea;

    /**
     * 图表内容布局
     */
    @NonNull
    public final LinearLayoutCompat chartContent;

    /**
     * 图表头部布局
     *
     * Flexbox布局，位于图表顶部。
     */
    @NonNull
    public final FlexboxLayout chartHeader;

    /**
     * 图表滚动容器
     *
     * 嵌套滚动视图，用来支持图表内容的滚动查看。
     */
    @NonNull
    public final NestedScrollView chartScroll;

    /**
     * 图表视图组件
     *
     * AAChartView 实例，用于显示数据流图表。
     */
    @NonNull
    public final AAChartView chartView;

    /**
     * 标题栏
     *
     * 对话框顶部的标题栏。
     */
    @NonNull
    public final TitleBar titleBar;

    /**
     * 数据时间文本
     */
    @NonNull
    public final AppCompatTextView tvDataTime;

    /**
     * 顶部标题文本
     */
    @NonNull
    public final AppCompatTextView tvTopTitle;

    /**
     * 顶部单位文本
     */
    @NonNull
    public final AppCompatTextView tvTopUnit;

    /**
     * 顶部数值文本
     */
    @NonNull
    public final AppCompatTextView tvTopValue;

    /**
     * 加载对话框数据流图表布局并进行视图绑定
     *
     * 动态加载对话框的布局文件，并自动绑定所有视图组件。
     *
     * @param inflater 布局加载器，用于加载布局文件
     * @return 返回新创建的绑定对象，包含所有视图的引用
     */
    @NonNull
    public static DialogDataStreamChartBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root is inflated without parent layout params and
        // is left unattached; the caller must place getRoot() in a window or container itself.
        return inflate(inflater, null, false);
    }

    /**
     * 加载对话框数据流图表布局并进行视图绑定
     *
     * 动态加载对话框的布局文件，并自动绑定所有视图组件，更灵活的版本。
     *
     * @param inflater 布局加载器，用于加载布局文件
     * @param parent 父视图，可选的父容器
     * @param attachToParent 是否将绑定的结果视图附加到父视图中
     * @return 返回新创建的绑定对象，包含所有视图的引用
     */
    @NonNull
    public static DialogDataStreamChartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The third argument is false even when attachToParent is true. The inflater then uses
        // parent only to build layout params, and attaching is done explicitly below, so inflate
        // returns the layout root rather than the parent.
        View root = inflater.inflate(R.layout.dialog_data_stream_chart, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly; the null parent from the single-argument overload works only because that
        // overload passes false.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so a missing child still throws even though the root has
        // already been added to parent.
        return bind(root);
    }

    /**
     * Stores the views by position, and bind passes them in exactly this order. tvDataTime,
     * tvTopTitle, tvTopUnit and tvTopValue share one type, so swapping two of them in either place
     * would compile and bind the wrong text views.
     */
    public DialogDataStreamChartBinding(LinearLayoutCompat rootView, AppCompatButton btnStartRecord,
            RelativeLayout chartArea, LinearLayoutCompat chartContent, FlexboxLayout chartHeader,
            NestedScrollView chartScroll, AAChartView chartView, TitleBar titleBar, AppCompatTextView tvDataTime,
            AppCompatTextView tvTopTitle, AppCompatTextView tvTopUnit, AppCompatTextView tvTopValue) {
        this.rootView = rootView;
        this.btnStartRecord = btnStartRecord;
        this.chartArea = chartArea;
        this.chartContent = chartContent;
        this.chartHeader = chartHeader;
        this.chartScroll = chartScroll;
        this.chartView = chartView;
        this.titleBar = titleBar;
        this.tvDataTime = tvDataTime;
        this.tvTopTitle = tvTopTitle;
        this.tvTopUnit = tvTopUnit;
        this.tvTopValue = tvTopValue;
    }

    /**
     * 将已有的布局视图绑定到绑定对象中
     *
     * 将已加载的布局视图绑定到新创建的绑定对象中，允许在不同的地方重用布局文件。
     *
     * @param rootView 已加载的根视图对象
     * @return 返回绑定对象实例，包含所有视图的引用
     * @throws NullPointerException 如果布局中缺少必需的视图
     */
    @NonNull
    public static DialogDataStreamChartBinding bind(@NonNull View rootView) {
        // 根据布局 ID 查找所有子视图
        int id;
        // The labeled block works as a forward jump. Each failed lookup breaks out with id still
        // holding the id just tried, so the code after the block reports the first missing view in
        // lookup order. For example, if chart_area is absent, the message names chart_area even
        // when later views are absent too.
        missingId:
        {
            id = R.id.btn_start_record;
            AppCompatButton btnStartRecord = ViewBindings.findChildViewById(rootView, id);
            if (btnStartRecord == null) {
                break missingId;
            }

            id = R.id.chart_area;
            RelativeLayout chartArea = ViewBindings.findChildViewById(rootView, id);
            if (chartArea == null) {
                break missingId;
            }

            id = R.id.chart_content;
            LinearLayoutCompat chartContent = ViewBindings.findChildViewById(rootView, id);
            if (chartContent == null) {
                break missingId;
            }

            id = R.id.chart_header;
            FlexboxLayout chartHeader = ViewBindings.findChildViewById(rootView, id);
            if (chartHeader == null) {
                break missingId;
            }

            id = R.id.chart_scroll;
            NestedScrollView chartScroll = ViewBindings.findChildViewById(rootView, id);
            if (chartScroll == null) {
                break missingId;
            }

            id = R.id.chart_view;
            AAChartView chartView = ViewBindings.findChildViewById(rootView, id);
            if (chartView == null) {
                break missingId;
            }

            id = R.id.ll_chart;
            LinearLayoutCompat llChart = ViewBindings.findChildViewById(rootView, id);
            if (llChart == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_data_time;
            AppCompatTextView tvDataTime = ViewBindings.findChildViewById(rootView, id);
            if (tvDataTime == null) {
                break missingId;
            }

            id = R.id.tv_top_title;
            AppCompatTextView tvTopTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTopTitle == null) {
                break missingId;
            }

            id = R.id.tv_top_unit;
            AppCompatTextView tvTopUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvTopUnit == null) {
                break missingId;
            }

            id = R.id.tv_top_value;
            AppCompatTextView tvTopValue = ViewBindings.findChildViewById(rootView, id);
            if (tvTopValue == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The cast assumes the layout root is a
            // LinearLayoutCompat and throws ClassCastException otherwise, for example when bind is
            // given some other view.
            return new DialogDataStreamChartBinding((LinearLayoutCompat) rootView, btnStartRecord, chartArea,
                    chartContent, chartHeader, chartScroll, chartView, titleBar, tvDataTime, tvTopTitle, tvTopUnit,
                    tvTopValue);
        }
        // Turns the numeric id into its full resource name (package:type/entry), so the exception
        // message identifies the view in the layout rather than showing a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * 获取此绑定对象处理的根视图
     *
     * @return 返回布局的根视图
     */
    @Override
    @NonNull
    public final View getRoot() {
        // Returns the same instance that was passed to bind, so attaching or removing it affects
        // the live dialog layout.
        return rootView;
    }
}
