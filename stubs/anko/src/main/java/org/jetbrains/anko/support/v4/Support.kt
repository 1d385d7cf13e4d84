// Stand-in for the Anko support-v4 library (not served by any registry): only the members this app calls.
package org.jetbrains.anko.support.v4

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.support.v4.app.Fragment
import java.io.Serializable

fun intentFor(fragment: Fragment, target: Class<out Activity>, params: Array<out Pair<String, Any?>>): Intent {
    val intent = Intent(fragment.activity, target)
    // A value neither Parcelable nor Serializable throws IllegalArgumentException here, where Anko
    // throws its own AnkoException.
    for ((k, v) in params) when (v) {
        null -> intent.putExtra(k, null as String?)
        is Parcelable -> intent.putExtra(k, v)
        is Serializable -> intent.putExtra(k, v)
        else -> throw IllegalArgumentException("extra $k: unsupported type ${v.javaClass.name}")
    }
    return intent
}

inline fun <reified T : Activity> Fragment.startActivity(vararg params: Pair<String, Any?>) =
    startActivity(intentFor(this, T::class.java, params))

inline fun <reified T : Activity> Fragment.startActivityForResult(requestCode: Int, vararg params: Pair<String, Any?>) =
    startActivityForResult(intentFor(this, T::class.java, params), requestCode)
