package com.telmeno.telmeno.constant

import com.telmeno.telmeno.model.vehicle.MakeBean

// Makes grouped by language version, each group keyed by make id
val makeMap: Map<Int, LinkedHashMap<Int, MakeBean>> by lazy {
    // Built once, on first read. If two makes in one language version share a makeId, the later
    // one wins.
    MakeConstants.makeLists
        .groupBy { it.languageVersion }
        .mapValues { (_, makes) ->
            LinkedHashMap(makes.associateBy { it.makeId })
        }
}
