/*
 * Scope annotation under which a Dagger component keeps one instance of each binding marked with
 * it, retained at runtime.
 */
package com.evleto.mvp.ui

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScope
