/*
 * Keeps the app's current login state, starting logged out, and passes forword calls to it.
 */
package com.evleto.mvp.aop.login

import android.content.Context

object LoginContext {

    var mState: UserState = LogoutState()

    fun setState(userState: UserState) {
        mState = userState
    }

    fun forword(context: Context) {
        mState.forward(context)
    }
}
