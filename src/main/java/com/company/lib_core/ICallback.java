/*
 * A callback that takes no arguments and returns nothing, run through call.
 */
package com.company.lib_core;

public interface ICallback {
    void call();
}
