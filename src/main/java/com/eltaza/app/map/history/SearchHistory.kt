/*
 * Keeps up to ten recently chosen POIs as one JSON list in shared preferences. Every write reads
 * the whole list, changes it in memory and writes it back, so the stored string is the only state.
 * A missing or empty value reads as an empty list, and entries are rebuilt as PoiItem on request.
 */
package com.eltaza.app.map.history

import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.common.utils.SpUtils

object SearchHistory {
    /**
     * Plain copy of the PoiItem fields that Gson can store and restore.
     */
    data class SimplePoi(
        val title: String,
        val snippet: String,
        val latitude: Double,
        val longitude: Double,
        val poiId: String = ""
    )

    private const val KEY_SEARCH_ADDRESS = "map_search_address"
    private const val MAX_RECORD_COUNT = 10

    /// 插入历史搜索地址
    fun insertSearchAddress(poi: PoiItem) {
        val list = getSearchAddressList().toMutableList()
        // Same title and exactly equal coordinates count as a duplicate, and a repeat leaves the
        // list and its order unchanged.
        val exists = list.any {
            it.title == poi.title &&
                    it.latitude == poi.latLonPoint.latitude &&
                    it.longitude == poi.latLonPoint.longitude
        }
        if (exists) return

        // New entries are appended, so the oldest sits at index 0; with 10 stored, the first is
        // dropped before the eleventh is added.
        if (list.size >= MAX_RECORD_COUNT) {
            list.removeAt(0)
        }

        list.add(
            SimplePoi(
                title = poi.title,
                snippet = poi.snippet,
                latitude = poi.latLonPoint.latitude,
                longitude = poi.latLonPoint.longitude,
                poiId = poi.poiId
            )
        )
        setSearchAddressList(list)
    }

    /// 获取历史搜索地址列表
    fun getSearchAddressList(): ArrayList<SimplePoi> {
        val json = SpUtils.getString(KEY_SEARCH_ADDRESS)
        if (json.isNullOrEmpty()) return arrayListOf()
        val type = object : TypeToken<List<SimplePoi>>() {}.type
        return Gson().fromJson(json, type)
    }

    /// 获取 PoiItem 类型的历史记录列表
    fun getPoiItemHistoryList(): List<PoiItem> {
        return getSearchAddressList().map { simple ->
            PoiItem(
                simple.poiId, // poiId
                LatLonPoint(simple.latitude, simple.longitude),
                simple.title,
                simple.snippet
            )
        }
    }

    /// 设置历史搜索地址列表
    private fun setSearchAddressList(list: List<SimplePoi>) {
        SpUtils.set(KEY_SEARCH_ADDRESS, if (list.isEmpty()) "" else Gson().toJson(list))
    }

    /// 清空历史搜索记录
    fun clearSearchAddress() {
        setSearchAddressList(emptyList())
    }
}
