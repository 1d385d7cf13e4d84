/*
 * Callbacks that PublicNoPresenter invokes on the main thread with each request's BaseEmpty
 * result.
 */
package com.evleto.mvp.ui.publicno

import com.evleto.mvp.model.BaseEmpty
import com.evleto.mvp.ui.IViews

interface PublicNoDatas : IViews {
    fun getSubmitPublicNo(emptyInfo: BaseEmpty)

    fun getDelete(emptyInfo: BaseEmpty)
}
