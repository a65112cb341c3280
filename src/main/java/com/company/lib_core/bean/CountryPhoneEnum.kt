package com.company.lib_core.bean

/** A country and its phone code, such as "+86". */
class CountryPhoneEnum(val name: String?, val code: String?)

class CountryPhoneBean : BaseResponseResult() {
    var data: Data? = null

    class Data(val countryPhoneEnum: ArrayList<CountryPhoneEnum>?)
}
