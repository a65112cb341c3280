package com.company.lib_core.view

/** A page scrolled so that the bottom bar should show. */
class PageSlideUpEvent

/** A page scrolled so that the bottom bar should hide. */
class PageSlideDownEvent
