/*
 * Renders expandable MenuGroup rows. The isShow flag decides whether the content area is visible
 * and which arrow icon appears, and a nested list shows the group's menuItem entries through a
 * TitleContentAdapter. Taps on the group header are reported as child clicks, and the flag itself
 * is never changed here.
 */
package com.eltaza.emergency

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixsalia.mappilot.xhssdh.R

class ContactGroupAdapter :
BaseQuickAdapter<MenuGroup, BaseViewHolder>(R.layout.item_menu_group) {
    init {
        addChildClickViewIds(R.id.layout_group_header)
    }
    private var adapter : TitleContentAdapter?= null
    override fun convert(helper: BaseViewHolder, item: MenuGroup) {
        helper.setText(R.id.tv_name, item.name)
        // Each branch sets both visibility and icon, since a recycled holder keeps the previous
        // row's state.
        if (item.isShow){
            helper.setGone(R.id.layout_group_content,false)
            helper.setImageResource(R.id.iv_expand_arrow,R.mipmap.ic_arrow_expanded)
        }else{
            helper.setGone(R.id.layout_group_content,true)
            helper.setImageResource(R.id.iv_expand_arrow,R.mipmap.ic_arrow_collapsed)
        }
        if (item.content.isNotEmpty()){
            helper.setGone(R.id.tv_detail,false)
            helper.setText(R.id.tv_detail, item.content)
        }else{
            helper.setGone(R.id.tv_detail,true)
        }
        // A new layout manager and adapter are built on every bind, and the field keeps only the
        // latest one.
        if (item.menuItem.isNotEmpty()){
            helper.setGone(R.id.rv_menu_items,false)
            helper.getView<RecyclerView>(R.id.rv_menu_items).layoutManager = LinearLayoutManager(context)
            adapter = TitleContentAdapter()
            helper.getView<RecyclerView>(R.id.rv_menu_items).adapter = adapter
            adapter?.setNewInstance(item.menuItem.toMutableList())
        }else{
            helper.setGone(R.id.rv_menu_items,true)
        }
    }
}
