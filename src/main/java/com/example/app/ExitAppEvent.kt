package com.example.app

/** Close the app's main screen. */
class ExitAppEvent
