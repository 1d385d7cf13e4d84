/*
 * Holds the items list of User objects that getUsers returns.
 */
package com.evleto.mvp.data

data class Users(
    var items: List<User>
)
