/*
 * Data class holding one mutable login string, with generated equals and copy.
 */
package com.evleto.mvp.data

data class User(
    var login: String
)
