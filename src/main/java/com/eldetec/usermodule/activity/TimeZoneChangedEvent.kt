package com.eldetec.usermodule.activity

/** The app's time zone was changed. */
class TimeZoneChangedEvent
