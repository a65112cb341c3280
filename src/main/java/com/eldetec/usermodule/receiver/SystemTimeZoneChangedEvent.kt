package com.eldetec.usermodule.receiver

/** The device's time zone was changed. */
class SystemTimeZoneChangedEvent
