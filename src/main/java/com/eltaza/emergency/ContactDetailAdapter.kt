/*
 * Binds each ContactItem to a list row showing its name and detail text; the phone number is not
 * displayed.
 */
package com.eltaza.emergency

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixsalia.mappilot.xhssdh.R

class ContactDetailAdapter :
BaseQuickAdapter<ContactItem, BaseViewHolder>(R.layout.item_contact_detail) {
    override fun convert(helper: BaseViewHolder, item: ContactItem) {
        helper.setText(R.id.tv_name, item.name)
        helper.setText(R.id.tv_detail, item.detail)
    }
}
