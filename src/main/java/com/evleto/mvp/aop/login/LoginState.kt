/*
 * The UserState for the logged-in case, which LoginContext can delegate forward calls to.
 */
package com.evleto.mvp.aop.login

import android.content.Context

class LoginState: UserState {
    override fun forward(context: Context) {
    }
}
