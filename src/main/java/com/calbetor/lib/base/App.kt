package com.calbetor.lib.base

import android.content.Context

/** The application context, set once by the library's start. */
lateinit var appContext: Context
