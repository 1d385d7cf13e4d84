/*
 * Gson maps the JSON keys full_name and stargazers_count onto name and stargazers.
 */
package com.evleto.mvp.data

import com.google.gson.annotations.SerializedName

data class Repo(
    @SerializedName("full_name") var name: String,
    var description: String,
    @SerializedName("stargazers_count") var stargazers: Int
)
