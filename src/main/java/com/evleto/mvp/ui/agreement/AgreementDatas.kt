/*
 * View contract the presenter calls: the IViews loading callbacks plus delivery of the fetched
 * version result.
 */
package com.evleto.mvp.ui.agreement

import com.evleto.mvp.model.BaseModel
import com.evleto.mvp.model.Version
import com.evleto.mvp.ui.IViews

interface AgreementDatas : IViews {

    /**
     * 数据返回
     */
    fun getVersion(versionInfo: BaseModel<Version>)
}
