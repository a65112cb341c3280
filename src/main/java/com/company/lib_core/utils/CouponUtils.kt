package com.company.lib_core.utils

import java.math.BigDecimal
import java.math.RoundingMode

object CouponUtils {

    /** An amount with at most two decimals, rounded down, without trailing zeros. */
    fun getBalanceRounding(amount: String): String =
        BigDecimal(amount).setScale(2, RoundingMode.DOWN).stripTrailingZeros().toPlainString()
}
