/*
 * Binds each TitledText to a row from layout vwarldw_bsxivmf, putting title and contnet into its
 * two text views. No click views are registered.
 */
package com.eltaza.emergency

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixsalia.mappilot.app.R

class TitleContentAdapter : BaseQuickAdapter<TitledText, BaseViewHolder>(R.layout.vwarldw_bsxivmf) {

    override fun convert(holder: BaseViewHolder, item: TitledText) {
        holder.setText(R.id.fbhwog_ncpsl, item.title)
        holder.setText(R.id.wrvaztd_ytwdymd, item.contnet)
    }
}
