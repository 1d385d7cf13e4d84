package com.evleto.mvp.data.source.local

import javax.inject.Qualifier

/**
 * @ Describe 本地数据源的限定注解
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class Local
