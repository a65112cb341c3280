package com.company.lib_core.bean.module_im_anchor

/** A column of the anchor tab, with its name in Chinese and in English. */
class ColumnDataBean(val id: Int?, val name: String?, val enName: String?)
