/*
 * Declares a javax.inject qualifier annotation named Remote, for marking injection points.
 */
package com.evleto.mvp.data.source.remote

import javax.inject.Qualifier

@Qualifier
annotation class Remote
