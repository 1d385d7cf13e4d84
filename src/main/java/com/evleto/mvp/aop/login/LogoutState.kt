/*
 * The UserState for the logged-out case, and the one LoginContext starts with.
 */
package com.evleto.mvp.aop.login

import android.content.Context

class LogoutState: UserState {
    override fun forward(context: Context) {
    }
}
