/*
 * A server answer listing race types, each holding one integer.
 */
package com.company.lib_core.bean

class RaceTypeList : BaseResponseResult() {
    var data: List<RaceType>? = null

    class RaceType(val raceType: Int)
}
