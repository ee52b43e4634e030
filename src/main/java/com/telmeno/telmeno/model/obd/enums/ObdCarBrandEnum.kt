/*
 * Maps OBD car brands to a numeric group id, a string key and a display string resource, and turns
 * entries into SelectItemBean rows for a brand picker. Related brands share one decimalId (BMW,
 * MINI and RollsRoyce all use 9), so the id does not identify a single brand. Both lookups scan
 * entries in declaration order and return the first match, so the order of the constants decides
 * the result. Other uses id 0 and is declared last.
 */
package com.telmeno.telmeno.model.obd.enums

import android.content.Context
import androidx.annotation.StringRes
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.model.SelectItemBean

/**
 * decimalId is a group number, not a unique key; key and nameResId differ per entry, and the case
 * of the key text is not uniform across entries.
 */
enum class ObdCarBrandEnum(val decimalId: Int, val key: String, @StringRes val nameResId: Int) {

    // Group 1
    LEXUS(1, "IDS_LEXUS", R.string.brand_lexus),
    SCION(1, "IDS_Scion", R.string.brand_scion),
    TOYOTA(1, "IDS_TOYOTA", R.string.brand_toyota),

    // Group 2
    HONDA(2, "IDS_HONDA", R.string.brand_honda),

    // Group 3
    INFINITI(3, "IDS_INFINITI", R.string.brand_infiniti),
    NISSAN(3, "IDS_NISSAN", R.string.brand_nissan),

    // Group 4
    MITSUBISHI(4, "IDS_MITSUBISHI", R.string.brand_mitsubishi),
    SOUEAST(4, "IDS_Soueast", R.string.brand_soueast),

    // Single brands
    SUBARU(5, "IDS_SUBARU", R.string.brand_subaru),
    SUZUKI(6, "IDS_SUZUKI", R.string.brand_suzuki),
    HOLDEN(7, "IDS_Holden", R.string.brand_holden),
    ISUZU(8, "IDS_ISUZU", R.string.brand_isuzu),

    // Group 9
    BMW(9, "IDS_BMW", R.string.brand_bmw),
    MINI(9, "IDS_MINI", R.string.brand_mini),
    RollsRoyce(9, "IDS_RollsRoyce", R.string.brand_rollsroyce),

    // Group 10
    BENZ(10, "IDS_BENZ", R.string.brand_benz),
    SMART(10, "IDS_SMART", R.string.brand_smart),
    SPRINTER(10, "IDS_SPRINTER", R.string.brand_sprinter),

    // Group 11
    AUDI(11, "IDS_AUDI", R.string.brand_audi),
    Bentley(11, "IDS_Bentley", R.string.brand_bentley),
    Lamborghini(11, "IDS_Lamborghini", R.string.brand_lamborghini),
    SEAT(11, "IDS_Seat", R.string.brand_seat),
    SKODA(11, "IDS_SKODA", R.string.brand_skoda),
    VW(11, "IDS_VW", R.string.brand_vw),

    // Single brands
    PORSCHE(12, "IDS_PORSCHE", R.string.brand_porsche),
    VOLVO(13, "IDS_VOLVO", R.string.brand_volvo),

    // Group 14
    AlfaRomeo(14, "IDS_AlfaRomeo", R.string.brand_alfaromeo),
    FIAT(14, "IDS_FIAT", R.string.brand_fiat),
    LANCIA(14, "IDS_LANCIA", R.string.brand_lancia),

    // Single brands
    OPEL(15, "IDS_OPEL", R.string.brand_opel),
    Senova(16, "IDS_Senova", R.string.brand_senova),

    // Group 17
    JAGUAR(17, "IDS_JAGUAR", R.string.brand_jaguar),
    LAND_ROVER(17, "IDS_LAND_ROVER", R.string.brand_land_rover),

    // Single brands
    DAIHATSU(18, "IDS_DAIHATSU", R.string.brand_daihatsu),
    AstonMartin(19, "IDS_AstonMartin", R.string.brand_astonmartin),
    Maserati(20, "IDS_Maserati", R.string.brand_maserati),
    GM(21, "IDS_GM", R.string.brand_gm),

    // Group 22
    FORD(22, "IDS_FORD", R.string.brand_ford),
    MAZDA(22, "IDS_MAZDA", R.string.brand_mazda),

    // Single brands
    Jeep(23, "IDS_Jeep", R.string.brand_jeep),

    // Group 24
    CHRYSLER(24, "IDS_CHRYSLER", R.string.brand_chrysler),
    Ferrari(24, "IDS_Ferrari", R.string.brand_ferrari),

    // Group 25
    HYUNDAI(25, "IDS_HYUNDAI", R.string.brand_hyundai),
    KIA(25, "IDS_KIA", R.string.brand_kia),

    // Group 26
    CITROEN(26, "IDS_CITROEN", R.string.brand_citroen),
    Peugeot(26, "IDS_Peugeot", R.string.brand_peugeot),

    // Single brands
    BrazilGM(27, "IDS_BrazilGM", R.string.brand_brazil_gm),
    SAAB(28, "IDS_SAAB", R.string.brand_saab),
    ROVER(29, "IDS_ROVER", R.string.brand_rover),
    DAEWOO(30, "IDS_DAEWOO", R.string.brand_daewoo),
    Chery(31, "IDS_Chery", R.string.brand_chery),
    Roewe(32, "IDS_Roewe", R.string.brand_roewe),
    MG(33, "IDS_MG", R.string.brand_mg),
    BYD(34, "IDS_BYD", R.string.brand_byd),
    Leopaard(35, "IDS_Leopaard", R.string.brand_leopaard),
    GAC(36, "IDS_GAC", R.string.brand_gac),
    BAIC(37, "IDS_BAIC", R.string.brand_baic),
    LIFAN(38, "IDS_LIFAN", R.string.brand_lifan),
    SGmw(39, "IDS_SGMW", R.string.brand_sgmw),
    GWM(40, "IDS_GWM", R.string.brand_gwm),
    Changan(41, "IDS_Changan", R.string.brand_changan),

    // Other (special case)
    Other(0, "IDS_Other", R.string.brand_Other);

    companion object {
        /**
         * Get enum by decimalId
         */
        fun fromDecimalId(id: Int): ObdCarBrandEnum? {
            // Linear search that stops at the first entry with a matching id. For example,
            // fromDecimalId(11) returns AUDI, and fromDecimalId(99) returns null.
            return entries.find { it.decimalId == id }
        }

        /**
         * Get enum by key
         */
        fun fromKey(key: String): ObdCarBrandEnum? {
            // The match ignores case, so "ids_scion" finds SCION and "IDS_SGMW" finds SGmw; a key
            // with no match gives null.
            return entries.find { it.key.equals(key, ignoreCase = true) }
        }

        /**
         * Get all brands as SelectItemBean list
         */
        fun getAllBrandSelectItems(context: Context): List<SelectItemBean<Any>> {
            // Builds one item per entry in declaration order, Other included, and calls getString
            // for each.
            return entries.map { it.toSelectItem(context) }
        }
    }

    fun toSelectItem(context: Context): SelectItemBean<Any> {
        // The label is the localized name run through CommonManager.formatBrandForDisplay. The
        // second argument is the group id as text, so BMW and MINI items both carry "9"; the entry
        // itself is passed as the fifth argument.
        return SelectItemBean(
            CommonManager.formatBrandForDisplay(context.getString(nameResId)),
            decimalId.toString(),
            false,
            null,
            this,
            null
        )
    }
}
