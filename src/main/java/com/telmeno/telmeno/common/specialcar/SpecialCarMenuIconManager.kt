/*
 * Maps a menu's type code and function id to an Android resource id for its icon; only the public
 * getMenuIcon dispatches on the type code, and each private helper then maps the function id to a
 * resource. There is no shared state, so calls can come in any order from any thread. Every helper
 * ends in an else branch, so an unknown or null function id still yields a fallback icon. A null
 * result from getMenuIcon therefore means only that the type code was null or not handled.
 */
package com.telmeno.telmeno.common.specialcar

import com.telmeno.telmeno.R

/**
 * 根据不同类型的菜单级别显示不同icon的管理类
 */
object SpecialCarMenuIconManager {

    /**
     * 根据菜单类型和菜单ID获取对应的icon资源ID
     * @param menuType 菜单类型
     * @param functionId 菜单ID
     * @return 图标资源ID，未知菜单类型时为null
     */
    fun getMenuIcon(menuType: Int?, functionId: Int?): Int? {
        // A null menuType matches no branch and lands in else, returning null; callers should
        // treat null as no icon rather than as a missing resource.
        return when (menuType) {
            1 -> getRootMenuIcon(functionId)           // 根菜单（一级菜单）
            // Types 7 and 12 share one table, so changing an entry in getCommonSystemIcon changes
            // both menus.
            7, 12 -> getCommonSystemIcon(functionId)   // 常用系统菜单和车系系统Icon
            4 -> getSpecialFunctionIcon(functionId)     // 专车功能菜单
            9 -> getVehicleSeriesIcon(functionId)      // 车系及年份品牌icon
            5 -> getAllSystemIcon(functionId)           // 车辆所有系统
            3 -> getBasicFunctionIcon(functionId)       // 车厂基本功能
            8 -> getDiagnosticMainMenuIcon(functionId)  // 诊断主菜单
            13 -> getDiagnosticHeadIcon(functionId)     // 诊断表头相关图标
            14 -> getMarketRegionIcon(functionId)       // 地区版本
            15 -> getFuelTypeIcon(functionId)           // 燃料类型
            // Types 18 and 19 ignore functionId and give one fixed icon whatever id is passed.
            18 -> R.drawable.ic_special_brand_default      // 默认品牌icon
            19 -> R.drawable.ic_special_country_default    // 默认国家icon
            20 -> getSteeringPositionIcon(functionId)   // 方向盘位置
            else -> null                        // 其他类型不显示icon
        }
    }

    /**
     * 3310设备诊断主菜单Icon
     */
    fun get3310DiagnosticMainMenuIcon(steeringId: Int?): Int? {
        // Never returns null despite the nullable type. Id 1 gives the same icon as root menu id
        // 1, id 2 gives the data-stream icon, and anything else, null included, gives the generic
        // system icon.
        return when (steeringId) {
            1 -> R.drawable.ic_special_menu_root_1
            2 -> R.drawable.icon_data_stream
            else -> R.drawable.ic_commonsystem_common
        }
    }

    /**
     * Ids 3 and 11 to 13 are not listed, so they fall through to the shared root fallback, as do
     * null and ids above 18.
     */
    private fun getRootMenuIcon(id: Int?): Int? {
        return when (id) {
            1 -> R.drawable.ic_special_menu_root_1
            2 -> R.drawable.ic_special_menu_root_2
            4 -> R.drawable.ic_special_menu_root_4
            5 -> R.drawable.ic_special_menu_root_5
            6 -> R.drawable.ic_special_menu_root_6
            7 -> R.drawable.ic_special_menu_root_7
            8 -> R.drawable.ic_special_menu_root_8
            9 -> R.drawable.ic_special_menu_root_9
            10 -> R.drawable.ic_special_menu_root_10
            14 -> R.drawable.ic_special_menu_root_14
            15 -> R.drawable.ic_special_menu_root_15
            16 -> R.drawable.ic_special_menu_root_16
            17 -> R.drawable.ic_special_menu_root_17
            // Adding a root icon needs only a new branch here; getMenuIcon already routes type 1
            // to this method.
            18 -> R.drawable.ic_special_menu_root_18
            else -> R.drawable.ic_special_menu_root_common
        }
    }

    /**
     * 智能诊断通用系统icon
     */
    private fun getCommonSystemIcon(id: Int?): Int? {
        // Each resource name carries the id in hexadecimal, so 21 maps to the 0x00000015 icon and
        // 33048 to the 0x00008118 icon; follow that pattern when adding entries.
        return when (id) {
            1 -> R.drawable.ic_commonsystem_0x00000001
            2 -> R.drawable.ic_commonsystem_0x00000002
            3 -> R.drawable.ic_commonsystem_0x00000003
            8 -> R.drawable.ic_commonsystem_0x00000008
            9 -> R.drawable.ic_commonsystem_0x00000009
            21 -> R.drawable.ic_commonsystem_0x00000015
            22 -> R.drawable.ic_commonsystem_0x00000016
            23 -> R.drawable.ic_commonsystem_0x00000017
            24 -> R.drawable.ic_commonsystem_0x00000018
            25 -> R.drawable.ic_commonsystem_0x00000019
            37 -> R.drawable.ic_commonsystem_0x00000025
            53 -> R.drawable.ic_commonsystem_0x00000035
            68 -> R.drawable.ic_commonsystem_0x00000044
            69 -> R.drawable.ic_commonsystem_0x00000045
            70 -> R.drawable.ic_commonsystem_0x00000046
            97 -> R.drawable.ic_commonsystem_0x00000061
            140 -> R.drawable.ic_commonsystem_0x0000008c
            33048 -> R.drawable.ic_commonsystem_0x00008118
            // These branches come after 33048, but all the when constants differ, so their order
            // does not change which icon is picked.
            4 -> R.drawable.ic_commonsystem_0x00000004
            5 -> R.drawable.ic_commonsystem_0x00000005
            6 -> R.drawable.ic_commonsystem_0x00000006
            7 -> R.drawable.ic_commonsystem_0x00000007
            10 -> R.drawable.ic_commonsystem_0x0000000a
            11 -> R.drawable.ic_commonsystem_0x0000000b
            12 -> R.drawable.ic_commonsystem_0x0000000c
            13 -> R.drawable.ic_commonsystem_0x0000000d
            14 -> R.drawable.ic_commonsystem_0x0000000e
            15 -> R.drawable.ic_commonsystem_0x0000000f
            else -> R.drawable.ic_commonsystem_common  // 获取不到 显示通用的logo
        }
    }

    /**
     * 专车功能菜单icon
     */
    private fun getSpecialFunctionIcon(id: Int?): Int? {
        // Ids 1 to 51 each map to the icon whose hex suffix equals the id, so 26 gives the
        // 0x0000001a icon; 0, negatives, null and 52 up fall to the generic icon.
        return when (id) {
            1 -> R.drawable.ic_special_func_0x00000001
            2 -> R.drawable.ic_special_func_0x00000002
            3 -> R.drawable.ic_special_func_0x00000003
            4 -> R.drawable.ic_special_func_0x00000004
            5 -> R.drawable.ic_special_func_0x00000005
            6 -> R.drawable.ic_special_func_0x00000006
            7 -> R.drawable.ic_special_func_0x00000007
            8 -> R.drawable.ic_special_func_0x00000008
            9 -> R.drawable.ic_special_func_0x00000009
            10 -> R.drawable.ic_special_func_0x0000000a
            11 -> R.drawable.ic_special_func_0x0000000b
            12 -> R.drawable.ic_special_func_0x0000000c
            13 -> R.drawable.ic_special_func_0x0000000d
            14 -> R.drawable.ic_special_func_0x0000000e
            15 -> R.drawable.ic_special_func_0x0000000f
            16 -> R.drawable.ic_special_func_0x00000010
            17 -> R.drawable.ic_special_func_0x00000011
            18 -> R.drawable.ic_special_func_0x00000012
            19 -> R.drawable.ic_special_func_0x00000013
            20 -> R.drawable.ic_special_func_0x00000014
            21 -> R.drawable.ic_special_func_0x00000015
            22 -> R.drawable.ic_special_func_0x00000016
            23 -> R.drawable.ic_special_func_0x00000017
            24 -> R.drawable.ic_special_func_0x00000018
            25 -> R.drawable.ic_special_func_0x00000019
            26 -> R.drawable.ic_special_func_0x0000001a
            27 -> R.drawable.ic_special_func_0x0000001b
            28 -> R.drawable.ic_special_func_0x0000001c
            29 -> R.drawable.ic_special_func_0x0000001d
            30 -> R.drawable.ic_special_func_0x0000001e
            31 -> R.drawable.ic_special_func_0x0000001f
            32 -> R.drawable.ic_special_func_0x00000020
            33 -> R.drawable.ic_special_func_0x00000021
            34 -> R.drawable.ic_special_func_0x00000022
            35 -> R.drawable.ic_special_func_0x00000023
            36 -> R.drawable.ic_special_func_0x00000024
            37 -> R.drawable.ic_special_func_0x00000025
            38 -> R.drawable.ic_special_func_0x00000026
            39 -> R.drawable.ic_special_func_0x00000027
            40 -> R.drawable.ic_special_func_0x00000028
            41 -> R.drawable.ic_special_func_0x00000029
            42 -> R.drawable.ic_special_func_0x0000002a
            43 -> R.drawable.ic_special_func_0x0000002b
            44 -> R.drawable.ic_special_func_0x0000002c
            45 -> R.drawable.ic_special_func_0x0000002d
            46 -> R.drawable.ic_special_func_0x0000002e
            47 -> R.drawable.ic_special_func_0x0000002f
            48 -> R.drawable.ic_special_func_0x00000030
            49 -> R.drawable.ic_special_func_0x00000031
            50 -> R.drawable.ic_special_func_0x00000032
            51 -> R.drawable.ic_special_func_0x00000033
            else -> R.drawable.ic_commonsystem_common  // 获取不到 显示通用的logo
        }
    }

    /**
     * 车系及年份品牌icon
     */
    private fun getVehicleSeriesIcon(id: Int?): Int {
        // The id is not read, so every vehicle series or year shows the default brand icon.
        return R.drawable.ic_special_brand_default
    }

    /**
     * 车辆所有系统icon
     */
    private fun getAllSystemIcon(id: Int?): Int? {
        // Only ids 1 to 10 have their own icon; the rest share the generic system fallback.
        return when (id) {
            1 -> R.drawable.ic_special_all_system_1
            2 -> R.drawable.ic_special_all_system_2
            3 -> R.drawable.ic_special_all_system_3
            4 -> R.drawable.ic_special_all_system_4
            5 -> R.drawable.ic_special_all_system_5
            6 -> R.drawable.ic_special_all_system_6
            7 -> R.drawable.ic_special_all_system_7
            8 -> R.drawable.ic_special_all_system_8
            9 -> R.drawable.ic_special_all_system_9
            10 -> R.drawable.ic_special_all_system_10
            else -> R.drawable.ic_commonsystem_common
        }
    }

    /**
     * 车厂基本功能icon
     */
    private fun getBasicFunctionIcon(id: Int?): Int? {
        // Ids 1 to 8 map to matching basic-function icons by number; the rest fall back to the
        // generic system icon.
        return when (id) {
            1 -> R.drawable.ic_basic_func_1
            2 -> R.drawable.ic_basic_func_2
            3 -> R.drawable.ic_basic_func_3
            4 -> R.drawable.ic_basic_func_4
            5 -> R.drawable.ic_basic_func_5
            6 -> R.drawable.ic_basic_func_6
            7 -> R.drawable.ic_basic_func_7
            8 -> R.drawable.ic_basic_func_8
            else -> R.drawable.ic_commonsystem_common
        }
    }

    /**
     * 诊断主菜单icon
     */
    private fun getDiagnosticMainMenuIcon(id: Int?): Int? {
        // This reuses root-menu images, but not by number: 3 shows root icon 6 and 4 shows root
        // icon 14, so renumbering the root icons changes this menu too.
        return when (id) {
            1 -> R.drawable.ic_special_menu_root_1
            2 -> R.drawable.ic_special_menu_root_2
            3 -> R.drawable.ic_special_menu_root_6
            4 -> R.drawable.ic_special_menu_root_14
            else -> R.drawable.ic_commonsystem_common
        }
    }

    /**
     * 诊断表头相关图标
     */
    private fun getDiagnosticHeadIcon(id: Int?): Int? {
        // Only three header ids are known; any other value shows the generic system icon.
        return when (id) {
            1 -> R.drawable.ic_diagnostic_head_1
            2 -> R.drawable.ic_diagnostic_head_2
            3 -> R.drawable.ic_diagnostic_head_3
            else -> R.drawable.ic_commonsystem_common
        }
    }

    /**
     * 地区版本-地区logo
     */
    private fun getMarketRegionIcon(id: Int?): Int? {
        // These come from mipmap rather than drawable, but both are plain Int resource ids, so
        // callers load them the same way.
        return when (id) {
            1 -> R.mipmap.ic_market_area_europe
            2 -> R.mipmap.ic_market_area_usa
            3 -> R.mipmap.ic_market_area_japan
            4 -> R.mipmap.ic_market_area_canada
            5 -> R.mipmap.ic_market_area_north_america
            6 -> R.mipmap.ic_market_area_america
            // Id 7 has no branch, so it gets the same icon as ids above 12.
            8 -> R.mipmap.ic_market_area_far_east
            9 -> R.mipmap.ic_market_area_middle_east
            10 -> R.mipmap.ic_market_area_australia
            11 -> R.mipmap.ic_market_area_africa
            12 -> R.mipmap.ic_market_area_latin

            else -> R.mipmap.ic_market_area_other
        }
    }

    /**
     * 燃料类型-车辆燃料
     */
    private fun getFuelTypeIcon(id: Int?): Int? {
        // Ids 1 to 6 map to fuel icons by number; everything else, null included, gets the generic
        // system icon.
        return when (id) {
            1 -> R.drawable.ic_fuel_type_1
            2 -> R.drawable.ic_fuel_type_2
            3 -> R.drawable.ic_fuel_type_3
            4 -> R.drawable.ic_fuel_type_4
            5 -> R.drawable.ic_fuel_type_5
            6 -> R.drawable.ic_fuel_type_6
            else -> R.drawable.ic_commonsystem_common
        }
    }

    /**
     * 方向盘位置
     */
    private fun getSteeringPositionIcon(id: Int?): Int? {
        // Only two positions have icons; 0, null or any other value shows the generic system icon,
        // not a steering image.
        return when (id) {
            1 -> R.drawable.ic_steering_wheel_position_1
            2 -> R.drawable.ic_steering_wheel_position_2
            else -> R.drawable.ic_commonsystem_common
        }
    }
}
