/*
 * Binds point-of-interest search results to list rows showing title and address, and forwards a
 * tapped row's PoiItem to the onItemClick callback.
 */
package com.eltaza.app.map.adapter

import com.amap.api.services.core.PoiItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixsalia.mappilot.xhssdh.R

class PoiSearchAdapter : BaseQuickAdapter<PoiItem, BaseViewHolder>(R.layout.item_poi_search) {
    var onItemClick: ((PoiItem) -> Unit)? = null

    fun setOnItemClickListener(listener: (PoiItem) -> Unit) {
        this.onItemClick = listener
    }
    init {
        addChildClickViewIds(R.id.btn_poi_action)
        // The three-argument lambda selects the library's row listener, not the one-argument
        // overload above, and looks up the tapped item by position.
        setOnItemClickListener { _, _, position ->
            onItemClick?.invoke(getItem(position))
        }
    }


    override fun convert(holder: BaseViewHolder, item: PoiItem) {
        holder.setText(R.id.tv_poi_title, item.title)
        // Fall back to the title when the POI has no address snippet
        holder.setText(R.id.tv_poi_address, if (item.snippet.isEmpty()) item.title else item.snippet
        )
    }
}
