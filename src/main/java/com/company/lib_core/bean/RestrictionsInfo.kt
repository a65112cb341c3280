/*
 * Holds one nullable ip string, fixed when the object is built.
 */
package com.company.lib_core.bean

class RestrictionsInfo(val ip: String?)
