/*
 * Merges the items of list A and then list B into MY in repeated rounds, removing duplicates after
 * each push. Each push that raises the size above the round's starting size uses one unit of
 * PUSH_COUNT, and pushes from A also use one unit of PUSH_MAX_A. getViewType maps a string code to
 * one of two handlers.
 */
package com.evleto.mvp.utils

import java.util.ArrayList
import java.util.HashSet

class Test {

    private fun main(){
        val A = ArrayList<Any>()
        val B = ArrayList<Any>()
        var MY: MutableList<Any> = ArrayList()

        var PUSH_COUNT = 100
        var PUSH_MAX_A = 50
        var finishA = false
        var finishB = false
        while (PUSH_COUNT>0){
            // This is MY's size at the start of the round; every check in the round compares
            // against it, not against the size just before each push.
            val size = MY.size
            if(PUSH_MAX_A>0){
                for(i in 0..(A.size - 1) ) {
                    val o = A[i]
                    MY.add(o)
                    // drop duplicates after each push
                    MY = ArrayList(HashSet(MY))
                    if(MY.size==size){
                        // If MY has not grown this round by A's last element, A is marked
                        // finished.
                        if(i==A.size-1){
                            finishA=true
                        }
                    }else{
                        PUSH_COUNT--
                        PUSH_MAX_A--
                    }
                }
            }
            for(i in 0..(B.size-1) ){
                val o = B[i]
                MY.add(o)
                MY = ArrayList(HashSet(MY))
                if(MY.size==size){
                    if(i == B.size-1){
                        finishB=true
                    }
                }else{
                    PUSH_COUNT--
                }
            }
            // The loop stops here or when PUSH_COUNT reaches zero.
            if(finishA&&finishB){
                println("No Finish")
                break
            }
        }


    }


    /**
     * Any code other than "1" or "2" does nothing.
     */
    private fun getViewType(type:String){
        when(type){
            "1"->{
                getType1("jordan","man")
            }
            "2"->{
                getType2("jordan","18")
            }
        }
    }

    private fun getType1(name:String,sex:String){

    }
    private fun getType2(name:String,age:String){

    }



}
