/*
 * Holds the name and code of the city used for recommendations; loadCityInfo fills both fields,
 * and onActivityResult overwrites them when another city is picked.
 */
package com.android.telberio.sellcars;

/**
 * 城市信息数据结构
 */
class CityInfo {
    final RecommendUsedCarFragment owner;

    public String cityName;
    public String cityCode;

    CityInfo(RecommendUsedCarFragment fragment) {
        owner = fragment;
    }
}
