/*
 * Callback the presenter uses to hand the submit response back to the screen.
 */
package com.evleto.mvp.ui.houser

import com.evleto.mvp.model.BaseEmpty
import com.evleto.mvp.ui.IViews

interface HouserDatas: IViews{
    fun getHouserLivein(emptyInfo: BaseEmpty)
}
