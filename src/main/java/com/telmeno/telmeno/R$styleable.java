/*
 * Maps each custom view's XML attributes to attribute resource ids and to slots in an array, so
 * the view can read its settings when it is built. Each int[] lists the attribute ids one view
 * declares. Passing that array to Context.obtainStyledAttributes returns a TypedArray whose slots
 * line up with it. The sibling int constants name those slots and are used in calls such as
 * getColor(R$styleable.HIndicator_hi_bgColor, fallback). The class holds only static data, and its
 * private constructor blocks instances, so the one rule to keep is that an array and its constants
 * stay in step: constant k must name the attribute at position k.
 */
package com.telmeno.telmeno;

/**
 * The arrays are single shared static objects, so every view of a type reads the same instance;
 * writing into one would change what all later lookups of that type receive.
 */
public final class R$styleable {
	/**
	 * Five app attributes at indexes 0 to 4, in ascending id order, which here matches the
	 * alphabetical order of the suffixes: agdbv_icon holds the lowest id and agdbv_title the
	 * highest.
	 */
	public static int[] ArcGapDashBoardView = {2130968622, 2130968623, 2130968624, 2130968625, 2130968626};
	public static int ArcGapDashBoardView_agdbv_icon = 0;
	public static int ArcGapDashBoardView_agdbv_progress_bar_color = 1;
	public static int ArcGapDashBoardView_agdbv_select_progress_bar_color = 2;
	public static int ArcGapDashBoardView_agdbv_text_color = 3;
	public static int ArcGapDashBoardView_agdbv_title = 4;

	/**
	 * Seven entries, so valid indexes run 0 to 6 and bdbv_unit_text is the last slot; an index of
	 * 7 would fall outside the TypedArray built from this array.
	 */
	public static int[] BgDashBoardView = {2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699};
	public static int BgDashBoardView_bdbv_center_circle_icon = 0;
	public static int BgDashBoardView_bdbv_icon = 1;
	public static int BgDashBoardView_bdbv_pointer_icon = 2;
	public static int BgDashBoardView_bdbv_scale_text_color = 3;
	public static int BgDashBoardView_bdbv_text_color = 4;
	public static int BgDashBoardView_bdbv_title = 5;
	public static int BgDashBoardView_bdbv_unit_text = 6;

	/**
	 * Three contiguous ids, one per constant below, in the same order.
	 */
	public static int[] CircleDashBoardView = {2130968825, 2130968826, 2130968827};
	public static int CircleDashBoardView_cdbv_array_color = 0;
	public static int CircleDashBoardView_cdbv_start_icon = 1;
	public static int CircleDashBoardView_cdbv_text_color = 2;

	/**
	 * Twenty-three entries, indexes 0 to 22. The ids are not contiguous, for example from
	 * 2130968653 at arcWidth to 2130968712 at bgArcColor, so only the position links a constant to
	 * its attribute, never arithmetic on the id.
	 */
	public static int[] CircleProgressBar = {2130968638, 2130968645, 2130968651, 2130968653, 2130968712, 2130968713, 2130969239, 2130969241, 2130969243, 2130969584, 2130969749, 2130970063, 2130970105, 2130970200, 2130970260, 2130970261, 2130970262, 2130970292, 2130970293, 2130970294, 2130970303, 2130970304, 2130970305};
	public static int CircleProgressBar_animTime = 0;
	public static int CircleProgressBar_antiAlias = 1;
	public static int CircleProgressBar_arcColors = 2;
	public static int CircleProgressBar_arcWidth = 3;
	public static int CircleProgressBar_bgArcColor = 4;
	public static int CircleProgressBar_bgArcWidth = 5;
	public static int CircleProgressBar_hint = 6;
	public static int CircleProgressBar_hintColor = 7;
	public static int CircleProgressBar_hintSize = 8;
	/**
	 * maxValue has its own id, 2130969584, distinct from CircularProgressView's max at 2130969575,
	 * so the two views do not share one attribute.
	 */
	public static int CircleProgressBar_maxValue = 9;
	public static int CircleProgressBar_precision = 10;
	public static int CircleProgressBar_startAngle = 11;
	public static int CircleProgressBar_sweepAngle = 12;
	public static int CircleProgressBar_textOffsetPercentInRadius = 13;
	public static int CircleProgressBar_topIcon = 14;
	public static int CircleProgressBar_topIconOffsetPercentInRadius = 15;
	public static int CircleProgressBar_topIconSize = 16;
	public static int CircleProgressBar_unit = 17;
	public static int CircleProgressBar_unitColor = 18;
	public static int CircleProgressBar_unitSize = 19;
	public static int CircleProgressBar_value = 20;
	public static int CircleProgressBar_valueColor = 21;
	public static int CircleProgressBar_valueSize = 22;

	/**
	 * Only three attributes: an image, a max and a progress value, at indexes 0, 1 and 2.
	 */
	public static int[] CircularProgressView = {2130969341, 2130969575, 2130969757};
	public static int CircularProgressView_image = 0;
	public static int CircularProgressView_max = 1;
	public static int CircularProgressView_progress = 2;

	/**
	 * The framework attributes digits, inputType and imeOptions take positions 0 to 2. That pushes
	 * the app's own attributes to start at 3, so content_color is index 3 even though it is the
	 * first app attribute. Reading index 1 returns the standard android:inputType value set in the
	 * layout.
	 */
	public static int[] EditTextWithTitle = {android.R.attr.digits, android.R.attr.inputType, android.R.attr.imeOptions, 2130968969, 2130969101, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969221, 2130969223, 2130969365, 2130970235, 2130970250};
	public static int EditTextWithTitle_android_digits = 0;
	public static int EditTextWithTitle_android_inputType = 1;
	public static int EditTextWithTitle_android_imeOptions = 2;
	public static int EditTextWithTitle_content_color = 3;
	public static int EditTextWithTitle_et_content = 4;
	public static int EditTextWithTitle_et_decimal_length = 5;
	public static int EditTextWithTitle_et_hint = 6;
	public static int EditTextWithTitle_et_integer_length = 7;
	public static int EditTextWithTitle_et_is_single_lines = 8;
	public static int EditTextWithTitle_et_max_length = 9;
	public static int EditTextWithTitle_has_cut_line = 10;
	public static int EditTextWithTitle_has_star_icon = 11;
	/**
	 * The is_read_only id 2130969365 also appears in LimitEditTextWithTitle at index 5 and in
	 * SingleSelectTextWithTitle at index 5. It is the same attribute in each array, but its index
	 * differs per array, so always use the constant prefixed with the view whose TypedArray is
	 * being read.
	 */
	public static int EditTextWithTitle_is_read_only = 12;
	/**
	 * The title id 2130970235 sits at index 13 here, at 6 in LimitEditTextWithTitle and at 9 in
	 * SingleSelectTextWithTitle; mixing these constants across views would read the wrong slot.
	 */
	public static int EditTextWithTitle_title = 13;
	public static int EditTextWithTitle_title_icon = 14;

	/**
	 * Twelve contiguous ids, 2130969202 to 2130969213, so here index equals id minus 2130969202;
	 * for example, gdbv_title at 2130969212 gives 10.
	 */
	public static int[] GradientDashBoardView = {2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213};
	public static int GradientDashBoardView_gdbv_bg_progress_outer_sphere_array_color = 0;
	public static int GradientDashBoardView_gdbv_core_array_color = 1;
	public static int GradientDashBoardView_gdbv_core_color = 2;
	public static int GradientDashBoardView_gdbv_pointer_icon = 3;
	public static int GradientDashBoardView_gdbv_pointer_line_icon = 4;
	public static int GradientDashBoardView_gdbv_progress_outer_sphere_array_color = 5;
	public static int GradientDashBoardView_gdbv_scale_line_bg_color = 6;
	public static int GradientDashBoardView_gdbv_scale_line_color = 7;
	public static int GradientDashBoardView_gdbv_scale_text_color = 8;
	public static int GradientDashBoardView_gdbv_text_color = 9;
	public static int GradientDashBoardView_gdbv_title = 10;
	public static int GradientDashBoardView_gdbv_unit_text = 11;

	/**
	 * android:max and android:progress take slots 0 and 1, so this view reads the framework's own
	 * attributes for its range and value. Its app-defined attributes start at index 2.
	 */
	public static int[] GradientProgressBar = {android.R.attr.max, android.R.attr.progress, 2130968980, 2130969359, 2130970217};
	public static int GradientProgressBar_android_max = 0;
	public static int GradientProgressBar_android_progress = 1;
	public static int GradientProgressBar_cornerRadius = 2;
	public static int GradientProgressBar_innerPadding = 3;
	public static int GradientProgressBar_thumbRadius = 4;

	/**
	 * Two colors: the background at index 0 and the indicator at index 1.
	 */
	public static int[] HIndicator = {2130969230, 2130969231};
	public static int HIndicator_hi_bgColor = 0;
	public static int HIndicator_hi_indicatorColor = 1;

	/**
	 * Four hud_ attributes. Their ids do not overlap those of HudShineDashBoardView or
	 * HudSpeedDashBoardView, even though all three share the hud prefix.
	 */
	public static int[] HudPolygonProgreView = {2130969310, 2130969312, 2130969320, 2130969323};
	public static int HudPolygonProgreView_hud_core_array_color = 0;
	public static int HudPolygonProgreView_hud_outer_array_color = 1;
	public static int HudPolygonProgreView_hud_text_color_real_time = 2;
	public static int HudPolygonProgreView_hud_text_color_unit_title = 3;

	/**
	 * The hsdbv_ attribute sorts ahead of the hud_ ones, so it takes index 0 and the hud_
	 * attributes fill 1 to 6.
	 */
	public static int[] HudShineDashBoardView = {2130969308, 2130969309, 2130969311, 2130969313, 2130969314, 2130969321, 2130969322};
	public static int HudShineDashBoardView_hsdbv_text_color_real_time = 0;
	public static int HudShineDashBoardView_hud_array_color = 1;
	public static int HudShineDashBoardView_hud_is_progress_bar_shadow = 2;
	public static int HudShineDashBoardView_hud_progress_bar_bg_color = 3;
	public static int HudShineDashBoardView_hud_progress_bar_dot_color = 4;
	public static int HudShineDashBoardView_hud_text_color_title = 5;
	public static int HudShineDashBoardView_hud_text_color_unit = 6;

	/**
	 * Five contiguous ids, each read by the constant with the same suffix.
	 */
	public static int[] HudSpeedDashBoardView = {2130969315, 2130969316, 2130969317, 2130969318, 2130969319};
	public static int HudSpeedDashBoardView_hud_sdbv_array_color = 0;
	public static int HudSpeedDashBoardView_hud_sdbv_bg_color = 1;
	public static int HudSpeedDashBoardView_hud_sdbv_text_color_real_time = 2;
	public static int HudSpeedDashBoardView_hud_sdbv_text_color_title = 3;
	public static int HudSpeedDashBoardView_hud_sdbv_text_color_unit = 4;

	/**
	 * inputType is index 0 here but 1 in EditTextWithTitle, because digits precedes it there; the
	 * two views' constants are not interchangeable.
	 */
	public static int[] InputGroupLayout = {android.R.attr.inputType, android.R.attr.imeOptions, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340};
	public static int InputGroupLayout_android_inputType = 0;
	public static int InputGroupLayout_android_imeOptions = 1;
	public static int InputGroupLayout_ig_hint = 2;
	public static int InputGroupLayout_ig_icon = 3;
	public static int InputGroupLayout_ig_max_length = 4;
	public static int InputGroupLayout_ig_read_only = 5;
	public static int InputGroupLayout_ig_rule_text = 6;
	public static int InputGroupLayout_ig_title = 7;

	public static int[] IrregularityBoardView = {2130969972, 2130969973, 2130969974, 2130969975, 2130969976, 2130969977, 2130969978};
	public static int IrregularityBoardView_slbv_bg_progress_bar_color = 0;
	public static int IrregularityBoardView_slbv_end_progress_bar_color = 1;
	public static int IrregularityBoardView_slbv_icon = 2;
	public static int IrregularityBoardView_slbv_number_text_color = 3;
	public static int IrregularityBoardView_slbv_start_progress_bar_color = 4;
	public static int IrregularityBoardView_slbv_text_color = 5;
	public static int IrregularityBoardView_slbv_title = 6;

	/**
	 * Reuses ids from EditTextWithTitle, adding gone_title. et_content, id 2130969101, is index 4
	 * in EditTextWithTitle but 0 here, so each view's own constants must be used.
	 */
	public static int[] LimitEditTextWithTitle = {2130969101, 2130969103, 2130969106, 2130969216, 2130969223, 2130969365, 2130970235};
	public static int LimitEditTextWithTitle_et_content = 0;
	public static int LimitEditTextWithTitle_et_hint = 1;
	public static int LimitEditTextWithTitle_et_max_length = 2;
	public static int LimitEditTextWithTitle_gone_title = 3;
	public static int LimitEditTextWithTitle_has_star_icon = 4;
	public static int LimitEditTextWithTitle_is_read_only = 5;
	public static int LimitEditTextWithTitle_title = 6;

	/**
	 * Two colors, background and slide, at indexes 0 and 1.
	 */
	public static int[] LongProgressDashBoardView = {2130969524, 2130969525};
	public static int LongProgressDashBoardView_lpdbv_bg_Color = 0;
	public static int LongProgressDashBoardView_lpdbv_slide_Color = 1;

	/**
	 * Nine contiguous ids. rbb_tabs at index 6 and rbb_initialIndex at index 4 sit between the
	 * color and size attributes only because of alphabetical order.
	 */
	public static int[] ReadableBottomBar = {2130969775, 2130969776, 2130969777, 2130969778, 2130969779, 2130969780, 2130969781, 2130969782, 2130969783};
	public static int ReadableBottomBar_rbb_backgroundColor = 0;
	public static int ReadableBottomBar_rbb_iconColor = 1;
	public static int ReadableBottomBar_rbb_indicatorColor = 2;
	public static int ReadableBottomBar_rbb_indicatorHeight = 3;
	public static int ReadableBottomBar_rbb_initialIndex = 4;
	public static int ReadableBottomBar_rbb_shadowColor = 5;
	public static int ReadableBottomBar_rbb_tabs = 6;
	public static int ReadableBottomBar_rbb_textColor = 7;
	public static int ReadableBottomBar_rbb_textSize = 8;

	/**
	 * Four attributes, whose indexes follow their ascending ids.
	 */
	public static int[] RotateSpeedDashBoardView = {2130969820, 2130969821, 2130969822, 2130969823};
	public static int RotateSpeedDashBoardView_rsdbv_array_color = 0;
	public static int RotateSpeedDashBoardView_rsdbv_icon = 1;
	public static int RotateSpeedDashBoardView_rsdbv_scale_text_color = 2;
	public static int RotateSpeedDashBoardView_rsdbv_text_color = 3;

	/**
	 * Three attributes. The rdbv_ prefix keeps them separate from the dbv_ and sdbv_ sets of the
	 * other dashboard views.
	 */
	public static int[] RouteDashBoardView = {2130969784, 2130969785, 2130969786};
	public static int RouteDashBoardView_rdbv_bg_resource_id = 0;
	public static int RouteDashBoardView_rdbv_select_dial_font_Color = 1;
	public static int RouteDashBoardView_rdbv_text_font_color = 2;

	/**
	 * Fourteen contiguous ids, so index equals id minus 2130969894; for example, search_size at
	 * 2130969906 gives 12, and search_text_cursor at 2130969907 gives 13.
	 */
	public static int[] SearchLayout = {2130969894, 2130969895, 2130969896, 2130969897, 2130969898, 2130969899, 2130969900, 2130969901, 2130969902, 2130969903, 2130969904, 2130969905, 2130969906, 2130969907};
	public static int SearchLayout_search_bg = 0;
	public static int SearchLayout_search_color = 1;
	public static int SearchLayout_search_hint = 2;
	public static int SearchLayout_search_hint_color = 3;
	public static int SearchLayout_search_icon = 4;
	public static int SearchLayout_search_icon_delete = 5;
	public static int SearchLayout_search_icon_delete_height = 6;
	public static int SearchLayout_search_icon_delete_right = 7;
	public static int SearchLayout_search_icon_delete_width = 8;
	public static int SearchLayout_search_icon_height = 9;
	public static int SearchLayout_search_icon_left = 10;
	public static int SearchLayout_search_icon_width = 11;
	public static int SearchLayout_search_size = 12;
	public static int SearchLayout_search_text_cursor = 13;

	/**
	 * Six contiguous ids with the sdbvm_ prefix, a set separate from the sdbv_ attributes used by
	 * ShowyDashBoardView and StrokeDashBoardView.
	 */
	public static int[] ShineDashBoardView = {2130969884, 2130969885, 2130969886, 2130969887, 2130969888, 2130969889};
	public static int ShineDashBoardView_sdbvm_bg_icon = 0;
	public static int ShineDashBoardView_sdbvm_pointer_icon = 1;
	public static int ShineDashBoardView_sdbvm_scale_icon = 2;
	public static int ShineDashBoardView_sdbvm_scale_text_color = 3;
	public static int ShineDashBoardView_sdbvm_select_scale_icon = 4;
	public static int ShineDashBoardView_sdbvm_text_color = 5;

	/**
	 * Twenty-one entries, indexes 0 to 20. This view shares the sdbv_ prefix with
	 * StrokeDashBoardView, and their ids interleave, but no id appears in both arrays. So
	 * sdbv_tableWidth, for instance, is read only through this view's constant at index 16.
	 */
	public static int[] ShowyDashBoardView = {2130969855, 2130969858, 2130969861, 2130969862, 2130969863, 2130969864, 2130969865, 2130969866, 2130969867, 2130969868, 2130969869, 2130969870, 2130969871, 2130969872, 2130969876, 2130969877, 2130969878, 2130969879, 2130969880, 2130969882, 2130969883};
	public static int ShowyDashBoardView_sdbv_background = 0;
	public static int ShowyDashBoardView_sdbv_deputy_unitText = 1;
	public static int ShowyDashBoardView_sdbv_isFlipHorizontal = 2;
	public static int ShowyDashBoardView_sdbv_mMax = 3;
	public static int ShowyDashBoardView_sdbv_mMin = 4;
	public static int ShowyDashBoardView_sdbv_mPortion = 5;
	public static int ShowyDashBoardView_sdbv_mSection = 6;
	public static int ShowyDashBoardView_sdbv_medianValue = 7;
	public static int ShowyDashBoardView_sdbv_minMultiple = 8;
	public static int ShowyDashBoardView_sdbv_progressbar_end_color = 9;
	public static int ShowyDashBoardView_sdbv_progressbar_start_color = 10;
	public static int ShowyDashBoardView_sdbv_scaleLinehHeight = 11;
	public static int ShowyDashBoardView_sdbv_scale_color = 12;
	public static int ShowyDashBoardView_sdbv_scale_text_color = 13;
	public static int ShowyDashBoardView_sdbv_select_scale_color = 14;
	public static int ShowyDashBoardView_sdbv_select_scale_text_color = 15;
	public static int ShowyDashBoardView_sdbv_tableWidth = 16;
	public static int ShowyDashBoardView_sdbv_textColor = 17;
	public static int ShowyDashBoardView_sdbv_textSize = 18;
	public static int ShowyDashBoardView_sdbv_title = 19;
	public static int ShowyDashBoardView_sdbv_unitText = 20;

	/**
	 * The ids jump from 2130969959 to 2130969962 between sidePressedTextColor and sideTextColor,
	 * yet the indexes stay consecutive at 3 and 4, because slots follow array position.
	 */
	public static int[] SideBarView = {2130969956, 2130969957, 2130969958, 2130969959, 2130969962, 2130969963};
	public static int SideBarView_sideItemHeight = 0;
	public static int SideBarView_sideItemSpacing = 1;
	public static int SideBarView_sidePressedTextBgColor = 2;
	public static int SideBarView_sidePressedTextColor = 3;
	public static int SideBarView_sideTextColor = 4;
	public static int SideBarView_sideTextSize = 5;

	/**
	 * Twelve entries. gone_title, has_cut_line, has_star_icon, is_read_only and title reuse ids
	 * from the two EditText views, but at this array's own positions, 1, 2, 4, 5 and 9.
	 */
	public static int[] SingleSelectTextWithTitle = {2130968943, 2130969216, 2130969221, 2130969222, 2130969223, 2130969365, 2130969812, 2130969813, 2130969814, 2130970235, 2130970290, 2130970291};
	public static int SingleSelectTextWithTitle_color_content = 0;
	public static int SingleSelectTextWithTitle_gone_title = 1;
	public static int SingleSelectTextWithTitle_has_cut_line = 2;
	public static int SingleSelectTextWithTitle_has_right_icon = 3;
	public static int SingleSelectTextWithTitle_has_star_icon = 4;
	public static int SingleSelectTextWithTitle_is_read_only = 5;
	public static int SingleSelectTextWithTitle_right_icon_background = 6;
	public static int SingleSelectTextWithTitle_right_txt = 7;
	public static int SingleSelectTextWithTitle_right_txt_clr = 8;
	public static int SingleSelectTextWithTitle_title = 9;
	public static int SingleSelectTextWithTitle_tv_content = 10;
	public static int SingleSelectTextWithTitle_tv_hint = 11;

	/**
	 * Seven contiguous ids, 2130969011 to 2130969017, indexed 0 to 6 in the same order.
	 */
	public static int[] SpeedDashBoardView = {2130969011, 2130969012, 2130969013, 2130969014, 2130969015, 2130969016, 2130969017};
	public static int SpeedDashBoardView_dbv_bg_resource_id = 0;
	public static int SpeedDashBoardView_dbv_dial_Color = 1;
	public static int SpeedDashBoardView_dbv_dial_font_color = 2;
	public static int SpeedDashBoardView_dbv_inner_ring_bitmap = 3;
	public static int SpeedDashBoardView_dbv_scaled_bitmap = 4;
	public static int SpeedDashBoardView_dbv_select_dial_font_Color = 5;
	public static int SpeedDashBoardView_dbv_speed_pointer_bitmap = 6;

	/**
	 * Nine sdbv_ attributes, distinct from ShowyDashBoardView's despite the shared prefix.
	 * sdbv_scaled_bitmap is index 5 because it follows the dial attributes by id.
	 */
	public static int[] StrokeDashBoardView = {2130969854, 2130969856, 2130969857, 2130969859, 2130969860, 2130969873, 2130969874, 2130969875, 2130969881};
	public static int StrokeDashBoardView_sdbv_array_color = 0;
	public static int StrokeDashBoardView_sdbv_bg_resource_id = 1;
	public static int StrokeDashBoardView_sdbv_circle_color = 2;
	public static int StrokeDashBoardView_sdbv_dial_Color = 3;
	public static int StrokeDashBoardView_sdbv_dial_font_color = 4;
	public static int StrokeDashBoardView_sdbv_scaled_bitmap = 5;
	public static int StrokeDashBoardView_sdbv_select_array_color = 6;
	public static int StrokeDashBoardView_sdbv_select_dial_font_Color = 7;
	public static int StrokeDashBoardView_sdbv_text_font_color = 8;

	/**
	 * Twenty-three entries, indexes 0 to 22. The left, middle and right groups each take a block
	 * of neighbouring ids, and background sits at index 0.
	 */
	public static int[] TitleBar = {2130968670, 2130968725, 2130968726, 2130968727, 2130969492, 2130969493, 2130969494, 2130969495, 2130969496, 2130969497, 2130969613, 2130969614, 2130969615, 2130969616, 2130969805, 2130969806, 2130969807, 2130969808, 2130969809, 2130969810, 2130969811, 2130969934, 2130969939};
	public static int TitleBar_background = 0;
	public static int TitleBar_bottomText = 1;
	public static int TitleBar_bottomTextColor = 2;
	public static int TitleBar_bottomTextVisible = 3;
	public static int TitleBar_leftIcon = 4;
	public static int TitleBar_leftText = 5;
	public static int TitleBar_leftTextBold = 6;
	public static int TitleBar_leftTextColor = 7;
	public static int TitleBar_leftTextSize = 8;
	public static int TitleBar_leftVisible = 9;
	public static int TitleBar_middleText = 10;
	public static int TitleBar_middleTextBold = 11;
	public static int TitleBar_middleTextColor = 12;
	public static int TitleBar_middleTextVisible = 13;
	public static int TitleBar_rightIcon = 14;
	public static int TitleBar_rightIconVisible = 15;
	public static int TitleBar_rightText = 16;
	public static int TitleBar_rightTextBold = 17;
	public static int TitleBar_rightTextColor = 18;
	public static int TitleBar_rightTextSize = 19;
	public static int TitleBar_rightVisible = 20;
	public static int TitleBar_showDividerLine = 21;
	public static int TitleBar_showStatusBar = 22;

	/**
	 * Private so the class holds only static lookup data and cannot be instantiated.
	 */
	private R$styleable() {
	}
}
