/*
 * Room entity for one fueling entry of a device, also Parcelable, with a helper that derives the
 * litres filled. calculateFuelAmount folds the discount into either the paid amount or the unit
 * price, according to discountType, and then divides.
 */
package com.telmeno.telmeno.db.fueling.entity

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

import kotlinx.parcelize.Parcelize

@Entity(tableName = "fueling_record_db")
@Parcelize
data class FuelingRecord(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0L,
    var devicesId: Long = 0L,
    @ColumnInfo(defaultValue = "")
    var fuelingTime: String?, // 加油时间
    var mileage: Long = 0L,
    var roz: String? = null, // 加油类型
    var oilPrice: Double? = null, // 汽油价格
    var discountAmount: Double? = null, // 优惠金额
    var discountType: Int = DISCOUNT_TOTAL_TYPE, // 优惠类型，1：总额优惠，2：每升价格优惠
    var amountPaid: Double? = null, // 加油金额
    var isWhetherFillUp: Boolean = true, // 是否为加满油
    var oilConsumption: Double? = null, // 本次油耗
    var fuelAmount: Double? = null, // 加油量
    @ColumnInfo(defaultValue = "")
    var creationTime: String? = "", // 创建时间
    @ColumnInfo(defaultValue = "")
    var updateTime: String? = "", // 更新时间
) : Parcelable {
    /**
     * Room does not store this field, and because it sits outside the constructor it is not
     * parcelled either.
     */
    @Ignore
    var fuelCostKM: Double? = null  // 平均每公里油费

    companion object {
        const val DISCOUNT_TOTAL_TYPE = 1
        const val DISCOUNT_LITRE_TYPE = 2
    }

    /**
     * 计算加油量
     */
    fun calculateFuelAmount(): FuelingRecord = apply {
        // If the price or the paid amount is missing, fuelAmount is left unchanged and the same
        // instance is returned.
        if (oilPrice == null) return this
        var price = oilPrice!!
        if (amountPaid == null) return this
        var paid = amountPaid!!
        val discount = discountAmount
        if (discount != null) {
            if (discountType == DISCOUNT_TOTAL_TYPE) {
                paid += discount
            } else if (discountType == DISCOUNT_LITRE_TYPE) {
                price -= discount
            }
        }
        // Example: price 8.0, paid 190 and a total discount of 10 give (190+10)/8 = 25.0; a
        // per-litre discount of 0.4 with paid 190 gives 190/7.6 = 25.0.
        fuelAmount = paid / price
    }
}
