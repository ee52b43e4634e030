/*
 * Translates a vehicle make integer into another integer code through a fixed table, either for a
 * given make or for the vehicle VehicleManager holds as current. The table is many-to-one: for
 * example, 54, 55, 66, 68 and 87 all give 11. It therefore cannot be inverted, and unlisted makes
 * give 0.
 */
package com.telmeno.telmeno.common.vehicle

object MakeToClibrary {

    /**
     * @param oldMaker The make Int value
     * @return Int The clibrary Int value
     */
    fun getMakeClibrary(oldMaker: Int): Int {
        return when(oldMaker){
            5 -> 10
            6 -> 9
            10 -> 24
            11 -> 26
            13 -> 30
            14 -> 18
            17 -> 14
            18 -> 22
            19 -> 21
            20 -> 2
            21 -> 25
            22 -> 8
            23 -> 17
            25 -> 25
            27 -> 17
            28 -> 1
            33 -> 22
            36 -> 4
            37 -> 3
            38 -> 15
            40 -> 12
            42 -> 9
            43 -> 28
            46 -> 5
            47 -> 6
            48 -> 1
            49 -> 13
            50 -> 11
            51 -> 0
            52 -> 14
            53 -> 19
            54, 55 -> 11
            56 -> 27
            57 -> 24
            58 -> 7
            59 -> 3
            60 -> 14
            61 -> 20
            62 -> 9
            63 -> 26
            65 -> 1
            66 -> 11
            67 -> 16
            68 -> 11
            69 -> 10
            70 -> 4
            71 -> 10
            72 -> 37
            73 -> 34
            74 -> 40
            75 -> 41
            76 -> 35
            77 -> 36
            78 -> 38
            79 -> 6
            80 -> 29
            81 -> 31
            82 -> 32
            83 -> 33
            84 -> 21
            85 -> 39
            86 -> 23
            87 -> 11

            else ->0
            }
        }

    fun getCurrentMakerToClibrary():Int{
        // No current vehicle, or a null makeInt, also yields 0, the same as an unlisted make.
        return VehicleManager.currentVehicle?.makeInt?.let { getMakeClibrary(it) } ?:0
    }

    /**
     * JvmName keeps this getter from clashing with getCurrentMakerToClibrary on the JVM, and it
     * reads the current vehicle on each access.
     */
    val currentMakerToClibrary: Int @JvmName("currentMakerToClibraryValue") get() = getCurrentMakerToClibrary()
}
