package com.evleto.mvp.api

object ClodeInterface {

    val userInfo = "v1/users/share"

    /**
     * Unlike userInfo, these paths have no v1/ prefix.
     */
    val Login = "users"
    val Login_ADM = "fakeusers"
}
