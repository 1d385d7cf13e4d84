package com.evleto.mvp.data

//data api; the JVM system property evleto.server points every host of the app at another server
val SERVER: String? = System.getProperty("evleto.server")
val BASE_URL: String = SERVER ?: "https://api.roommates.example/"
