package com.company.lib_core.helper

enum class NightMode(val mode: Int) {
    DAY(0), NIGHT(1), AUTO(2)
}
