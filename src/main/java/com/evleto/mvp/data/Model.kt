package com.evleto.mvp.data

//data api
const val BASE_URL: String="https://api.roommates.example/"
