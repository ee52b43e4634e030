/*
 * Builds a list of vehicle VIN records from two bundled asset files and answers brand queries
 * against it. VehicleList.txt is scanned with a regex, the second file is split into
 * whitespace-separated columns, and the two are joined on vehID. Every public query re-reads and
 * re-parses both assets, because nothing is cached between calls. A read or parse failure is
 * logged and leaves an empty or partial list, while coroutine cancellation is rethrown.
 */
package com.telmeno.telmeno.common.vehicle

import android.content.Context
import com.telmeno.telmeno.config.AppConfig
import com.telmeno.telmeno.constant.Constants
import com.telmeno.telmeno.ext.readAssetFileTextAsync
import com.telmeno.telmeno.model.vehicle.VehicleBrandGroup
import com.telmeno.telmeno.model.vehicle.VehicleVinBean
import com.telmeno.telmeno.model.vehicle.VehicleVinDetailBean
import com.telmeno.baselibrary.ext.toJson
import com.telmeno.baselibrary.helper.MyAppHelper
import com.telmeno.util.LogUtil
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 车型VIN前置解析管理类
 */
object VinFrontJudgeManager {

    /**
     * 获取真实的车型数据（合并VIN2详情信息）
     */
    private suspend fun getRealVehicleData(context: Context): List<VehicleVinBean> {
        // The two files are parsed one after the other, and the join below needs both lists to be
        // complete.
        val vehicleVInList = parseVehicleData(context)//1，VehicleList.txt文件的VIN码解析
        val vehicleVinDetailList = parseVehicleDetailData(context) //2，VIN2文件的VIN码解析
        //将VIN2文件中字段合并到VehicleList文件中的每组数据
        // 构建 vehID -> VehicleVinDetailBean Map
        val detailMap = vehicleVinDetailList.associateBy { it.vehID }

        // 每个 vehicleVInList 元素按 vehID 合并 vehicleDetailList 中对应的详情
        val fixData = vehicleVInList.map { vehicleVIN ->
            vehicleVIN.apply {
                // apply changes each parsed bean in place. associateBy keeps the last detail row
                // when a vehID appears twice, and a vehID with no detail row gets a null detail.
                detail = detailMap[vehID]
            }
        }
        return fixData
    }

    /**
     * 解析车型VIN码相关数据
     */
    private suspend fun parseVehicleData(context: Context): List<VehicleVinBean> {
        // Stays empty if reading or matching throws, so the caller gets an empty list rather than
        // an exception.
        var vehicleList = emptyList<VehicleVinBean>()
        try {
            // 正则表达式匹配所有字段
            val regex = """DD<ID=(0x[0-9A-F]+)>,DB<VehID=(0x[0-9A-F]+)>,DB<LinkID=(0x[0-9A-F]+)>,DD<TextID=(0x[0-9A-F]+)>,DS<Area=([^>]+)>,DS<VehName=([^>]+)>""".toRegex()
            // 读取Assets中的车型vin码配置文件
            val fileContent = context.readAssetFileTextAsync("VehicleList.txt") //本地的一个txt文件
            // Records are found anywhere in the text, not line by line. A record is silently
            // skipped if its fields are out of this exact order or its hex uses lowercase letters.
            // Integer.decode turns "0x1A" into 26, while the other IDs keep their "0x" text.
            vehicleList = regex.findAll(fileContent).map { matchResult ->
                val (id, vehID, linkID, textID, area, vehName) = matchResult.destructured
                val vinInfo = VehicleVinBean(
                    id = id,
                    vehID = Integer.decode(vehID),
                    linkID = linkID,
                    textID = textID,
                    area = area,
                    vehName = vehName
                )
                vinInfo
            }.toList()
            LogUtil.d("初始化专车VIN码====>" + vehicleList.toJson())
        } catch (e: Exception) {
            // Rethrowing cancellation lets the coroutine stop instead of continuing with an empty
            // list.
            if (e is CancellationException) throw e
            e.printStackTrace()
            LogUtil.d("初始化专车VIN码失败")
            LogUtil.e(e)
        }
        return vehicleList
    }

    /**
     * 解析VIN2码相关数据
     */
    private suspend fun parseVehicleDetailData(context: Context): List<VehicleVinDetailBean> {
        // Rows are added one at a time, so an exception partway through keeps and returns the rows
        // read before it.
        val vehicleDetailList = mutableListOf<VehicleVinDetailBean>()
        try {
            val inputStream = context.assets.open(Constants.getASSET_VEHICLE_VIN_ID_JSON2()) //本地的一个txt文件
            // use closes the asset stream once the IO block has finished.
            inputStream.use { stream ->
                // 在IO线程读取txt
                withContext(Dispatchers.IO) {
                    BufferedReader(InputStreamReader(stream)).use { reader ->
                        reader.lineSequence().forEach { line ->
                            val parts = line.split("    ").filter { it.isNotEmpty() }
                            // Lines with fewer than four parts, such as blank lines, are skipped.
                            if (parts.size >= 4) { // 至少需要四个部分
                                // A non-numeric first column throws NumberFormatException, and the
                                // catch below ends reading for the rest of the file.
                                val vehBD = Integer.decode(parts[0])
                                val textID = parts[1].trim()
                                val vehVIN = parts[2].trim()

                                // 剩余部分合并为特殊车辆功能（可能包含多个部分）
                                val special = parts.subList(3, parts.size).joinToString(" ").trim()

                                val linkInfo = VehicleVinDetailBean(
                                    vehID = vehBD,
                                    textID = textID,
                                    vehVIN = vehVIN,
                                    special = special
                                )
                                vehicleDetailList.add(linkInfo)
                            }
                        }
                    }
                    LogUtil.d("初始化专车VIN码2====>" + vehicleDetailList.toJson())
                }
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            LogUtil.d("初始化专车VIN2码失败")
            LogUtil.e(e)
        }
        return vehicleDetailList
    }

    /**
     * Only a device name equal to this constant excludes a brand (FIAT). Excluded names are
     * uppercase and are compared against the uppercased entries of supportBrands. With the default
     * 19 brands, that device passes 18 to getVehiclesGroupedInfo.
     */
    fun getFilteredBrands(deviceName: String): Set<String> {
        return if (deviceName == AppConfig.BTNAMEJUDGE_5000) {
            setOf("FIAT")
        } else {
            emptySet()
        }
    }

    /**
     * A public mutable list, so changes to it alter what the device-based grouping queries.
     */
    var supportBrands = mutableListOf(
        "VW", "BMW", "CHRYSLER", "VOLVO", "GM", "BENZ", "TOYOTA", "RENAULT", "PEUGEOT",
        "LROVER", "OPEL", "VAUXHALL", "FORD", "HYUNDAI", "HONDA", "NISSAN", "FIAT", "SUBARU", "MIT"
    )

    /**
     * 根据车型名称获取车型信息
     * @param modelNames 车型名称列表
     * @return 与匹配车型linkID相同的所有车型信息
     */
    suspend fun getVehiclesByModelNames(modelNames: List<String>): List<VehicleVinBean> {
        val context = MyAppHelper.getApplication()
        val vehicleData = getRealVehicleData(context)
        LogUtil.d("解析车型Vin最终数据"+vehicleData.toJson())

        // 筛选名称匹配的车型，利用 toSet() 去重 linkID
        val matchedLinkIds = vehicleData
            .filter { item -> modelNames.any { modelName -> modelName.contains(item.vehName) } }
            .map { it.linkID }
            .toSet()

        // The name test checks whether the input contains vehName, so "BMW X5" matches vehName
        // "BMW". The result is every vehicle that shares a linkID with any match, in file order.
        return vehicleData.filter { matchedLinkIds.contains(it.linkID) }
    }

    /**
     * 获取所有车型数据，并按车辆大类linkID和VehName分组
     * @param modelNames 先根据名称筛选出来的品牌名称
     * @return 车辆大类信息及其对应的所有子品牌信息
     */
    suspend fun getVehiclesGroupedInfo(modelNames: List<String>): List<VehicleBrandGroup> {
        val context = MyAppHelper.getApplication()
        val vehicleData = getRealVehicleData(context)

        // This test runs the other way: vehName must contain the input, and only the first such
        // vehicle is used. An input with no match gives a group with a null linkID, a null
        // mainBrand and empty subBrands. Otherwise subBrands includes mainBrand itself.
        val modelLinkIds = modelNames.map { modelName ->
            val bean = vehicleData.firstOrNull { it.vehName.contains(modelName) }
            VehicleBrandGroup(
                inputBrand = modelName,
                linkID = bean?.linkID,
                mainBrand = bean,
                subBrands = listOfNotNull(bean).flatMap { linkId ->
                    vehicleData.filter { it.linkID == linkId.linkID }
                }
            )
        }
        LogUtil.d("分组后的车辆及子品牌信息："+ modelLinkIds.toJson())

        return modelLinkIds
    }

    /**
     * 根据设备名称筛选车型名称并获取分组车型数据
     * @param deviceName 设备名称
     * @return 分组后的车型数据（返回List<VehicleBrandGroup，包含brandName、linkId、vehicle、childrenVehicles）
     */
    suspend fun getVehiclesGroupedInfoByDeviceName(deviceName: String): List<VehicleBrandGroup> {
        // 获取需要排除的品牌
        val excludedBrands = getFilteredBrands(deviceName)
        // 过滤后的品牌列表
        val filteredBrands = supportBrands.filter { it.uppercase() !in excludedBrands }.toList()
        // 调用原有方法获取分组信息
        return getVehiclesGroupedInfo(filteredBrands)
    }
}
