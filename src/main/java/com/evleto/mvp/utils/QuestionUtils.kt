/*
 * Turns integer answer codes for several profile-style questions into display text, one function
 * per question. Each function looks up a string resource through the given Context and picks it by
 * code. A code outside a function's range returns an empty string instead of throwing. No state is
 * kept between calls.
 */
package com.evleto.mvp.utils

import android.content.Context
import com.evleto.mvp.R

object QuestionUtils {

    /**
     * Accepts codes 0 to 3, and code 2 resolves to R.string.time_23_00.
     */
    fun getSleep(context: Context, type: Int): String {
        // Starts empty so that a code with no branch, such as getSleep(ctx, 4) or a negative code,
        // returns "".
        var result = ""
        when (type) {
            0 -> {
                result = context.resources.getString(R.string.time_22)
            }
            1 -> {
                result = context.resources.getString(R.string.time_22_23)
            }
            2 -> {
                result = context.resources.getString(R.string.time_23_00)
            }
            3 -> {
                result = context.resources.getString(R.string.time_00)
            }
        }
        return result
    }

    /**
     * Accepts codes 0 to 2; any other code returns the empty string.
     */
    fun getGoHome(context: Context, type: Int): String {
        var result = ""
        when (type) {
            0 -> {
                result = context.resources.getString(R.string.back_21)
            }
            1 -> {
                result = context.resources.getString(R.string.back_24_0)
            }
            2 -> {
                result = context.resources.getString(R.string.back_24_1)
            }
        }
        return result
    }

    /**
     * Accepts codes 0 to 3, and code 2 gives the combined work_day_night resource.
     */
    fun getWork(context: Context, type: Int): String {
        var result = ""
        when (type) {
            0 -> {
                result = context.resources.getString(R.string.work_day)
            }
            1 -> {
                result = context.resources.getString(R.string.work_night)
            }
            2 -> {
                result = context.resources.getString(R.string.work_day_night)
            }
            3 -> {
                result = context.resources.getString(R.string.work_home)
            }
        }
        return result
    }

    fun getPeople(context: Context, type: Int): String {
        var result = ""
        when (type) {
            0 -> {
                result = context.resources.getString(R.string.live_alone)
            }
            1 -> {
                result = context.resources.getString(R.string.live_other)
            }
        }
        return result
    }

    /**
     * Accepts codes 0 to 2. Code 0 uses R.string.none, as getPet and getSmoke also do, so all
     * three show the same text for a zero answer.
     */
    fun getBase(context: Context, type: Int): String {
        var result = ""
        when (type) {
            0 -> {
                result = context.resources.getString(R.string.none)
            }
            1 -> {
                result = context.resources.getString(R.string.base_occasionally)
            }
            2 -> {
                result = context.resources.getString(R.string.base_often)
            }
        }
        return result
    }

    /**
     * Recognizes only codes 0 and 1.
     */
    fun getPet(context: Context, type: Int): String {
        var result = ""
        when (type) {
            0 -> {
                result = context.resources.getString(R.string.none)
            }
            1 -> {
                result = context.resources.getString(R.string.have_pet)
            }
        }
        return result
    }

    fun getSmoke(context: Context, type: Int): String {
        var result = ""
        when (type) {
            0 -> {
                result = context.resources.getString(R.string.none)
            }
            1 -> {
                result = context.resources.getString(R.string.have_smoke)
            }
        }
        return result
    }

    /**
     * Accepts codes 0 to 3. Code 3 maps to R.string.other, the same resource that getState uses
     * for its code 3.
     */
    fun getDegree(context: Context, type: Int): String {
        var result = ""
        when (type) {
            0 -> {
                result = context.resources.getString(R.string.doctor)
            }
            1 -> {
                result = context.resources.getString(R.string.master)
            }
            2 -> {
                result = context.resources.getString(R.string.undergraduate)
            }
            3 -> {
                result = context.resources.getString(R.string.other)
            }
        }
        return result
    }

    /**
     * Accepts codes 0 to 3; an unknown code such as 5 gives "", so a label bound to it shows
     * blank.
     */
    fun getState(context: Context, type: Int): String {
        var result = ""
        when (type) {
            0 -> {
                result = context.resources.getString(R.string.love_no)
            }
            1 -> {
                result = context.resources.getString(R.string.love_ing)
            }
            2 -> {
                result = context.resources.getString(R.string.married)
            }
            3 -> {
                result = context.resources.getString(R.string.other)
            }
        }
        return result
    }

}
