/*
 * Binds each CompanyInfo to a list row showing its name, creation time, company, company detail
 * and phone, with a section that isShow expands or collapses. Clicks on R.id.cggu are reported as
 * child clicks.
 */
package com.eltaza.emergency

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixsalia.mappilot.app.R

class CompanyAdapter : BaseQuickAdapter<CompanyInfo, BaseViewHolder>(R.layout.jcvffql_heog_usbd) {
    init {
        addChildClickViewIds(R.id.cggu)
    }

    override fun convert(holder: BaseViewHolder, item: CompanyInfo) {
        holder.setText(R.id.zrwuc, item.name)

        // When isShow is true, rdjlm_udrxb is made visible and the pqdy_ynstoas icon is swapped.
        // When it is false, the view is set to GONE, so the row collapses.
        if (item.isShow){
            holder.setGone(R.id.rdjlm_udrxb, false)
            holder.setImageResource(R.id.pqdy_ynstoas, R.mipmap.eszwcc_edkler_mqhageh)
        }else{
            holder.setGone(R.id.rdjlm_udrxb, true)
            holder.setImageResource(R.id.pqdy_ynstoas, R.mipmap.outmmw_ljigdo_jgpx)
        }

        holder.setText(R.id.anrx, item.createTime)

        holder.setText(R.id.triznpu,item.company)
        holder.setText(R.id.aoygzgl_yijvn,item.companyDetail)
        holder.setText(R.id.bfrdmub_wzdlct,item.phone)


    }
}
