package com.hyphenate.easeui.ui.map.utils;

/**
 * Fragment传值的Key
 */

public class DatasKey {

    //位置
    public static final String LOCATION_INFO = "locationInfo";
    // 搜索结果
    public static final String SEARCH_INFO = "searchInfo";
}
