package com.google.analytics

import android.content.Context

/** Context 缓存，供无 Context 参数的子模块使用 */
lateinit var analyticContext: Context
