/*
 * The contract every login state implements, so LoginContext can delegate forward with a Context.
 */
package com.evleto.mvp.aop.login

import android.content.Context

interface UserState {
    fun forward(context: Context)
}
