package com.company.lib_core.helper.websocket

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Follows score changes of all matches while the main screen lives: the running matches it knows
 * of are reset at start, and it stops with its owner.
 */
class FootballScoreChangeAgentHelper private constructor() : LifecycleEventObserver {

    private val runningMatchIds = mutableSetOf<String>()

    var isStarted = false
        private set

    fun initRunningList() {
        runningMatchIds.clear()
    }

    fun start() {
        isStarted = true
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            isStarted = false
            source.lifecycle.removeObserver(this)
        }
    }

    companion object {
        private val instance = FootballScoreChangeAgentHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}
