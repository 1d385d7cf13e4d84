/*
 * View contract for the tags presenter; showTags receives the save reply.
 */
package com.evleto.mvp.ui.character

import com.evleto.mvp.model.BaseEmpty
import com.evleto.mvp.ui.IViews

interface CharacterTagsDatas:IViews {
    fun showTags(it: BaseEmpty?)
}
