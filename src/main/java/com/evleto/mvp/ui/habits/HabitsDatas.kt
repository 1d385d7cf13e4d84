/*
 * Callback contract delivering the habits save reply, as BaseEmpty, to the screen.
 */
package com.evleto.mvp.ui.habits

import com.evleto.mvp.model.BaseEmpty
import com.evleto.mvp.ui.IViews

interface HabitsDatas : IViews {
    fun showHabitsInfoResult(it: BaseEmpty?)
}
