/*
 * Loading-state callbacks a view exposes so a presenter can signal when a request starts, stops or
 * fails.
 */
package com.evleto.mvp.ui

interface IViews {

    fun startLoading()

    fun stopLoading()

    fun showLoadingError()
}
