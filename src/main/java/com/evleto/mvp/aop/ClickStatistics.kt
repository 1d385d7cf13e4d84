package com.evleto.mvp.aop

// Marks a method whose call is a statistics event: value is the page or feature, name the action.
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class ClickStatistics(val value: String, val name: String)
