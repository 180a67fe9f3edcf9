/*
 * Shows two lists of emergency phone contacts, one for road rescue and one for insurance, with
 * tabs that switch which list is visible. Tapping an entry opens the dialer. initView builds both
 * ContactDetailAdapter instances from hardcoded ContactItem lists and wires up the clicks. Every
 * dial and every tab switch runs inside the callback passed to loadInter. The tocall flag and the
 * "is_emerge_naitve" preference connect toCall to onResume, which decides whether a native ad is
 * loaded into the koyczyl container.
 */
package com.eltaza.emergency

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.androidx.utils.PlateMmkvUtils
import com.welveto.constants.loadInter
import com.welveto.constants.loadNative
import com.ixsalia.mappilot.app.R
import com.common.utils.DoubleClickHelper
import com.common.utils.SpUtils
import com.eltaza.app.base.BaseFragment

class EmergencyFragment : BaseFragment() {

    /**
     * Adapter for the insurance list in R.id.irlumi. It is created in initView, so it is null
     * before that call.
     */
    private var insuranceCompanyAdapter: ContactDetailAdapter? = null
    private var roadRescueAdapter: ContactDetailAdapter? = null
    /**
     * toCall sets this after launching the dialer, and the next onResume clears it, using it to
     * detect a return from the dialer.
     */
    private var tocall = false

    override fun initData() {


    }

    override fun initView() {
        // Arms the preference so that the next onResume loads a native ad. onResume clears it
        // after one load.
        SpUtils.set("is_emerge_naitve", true)
        roadRescueAdapter = ContactDetailAdapter()
        requireView().findViewById<RecyclerView>(R.id.uambkcf).layoutManager =
            LinearLayoutManager(
                requireActivity()
            )
        requireView().findViewById<RecyclerView>(R.id.uambkcf).adapter = roadRescueAdapter
        insuranceCompanyAdapter = ContactDetailAdapter()
        requireView().findViewById<RecyclerView>(R.id.irlumi).layoutManager =
            LinearLayoutManager(
                requireActivity()
            )
        requireView().findViewById<RecyclerView>(R.id.irlumi).adapter = insuranceCompanyAdapter
        // Entries are added in display order, and setNewInstance below gives this list to the
        // adapter as its data.
        val datas: MutableList<ContactItem> = ArrayList()
        datas.add(ContactItem("平安车险免费救援", "9511转5转2", "9511"))
        datas.add(ContactItem(
            "太平洋车险免费救援",
            "9500转3转3",
            "9500",
        ))
        datas.add(ContactItem(
            "人保车险免费救援",
            "9518转9",
            "9518",
        ))
        datas.add(ContactItem("大陆汽车免费救援", "400-818-1010", "400-818-1010"))
        datas.add(ContactItem("中石化免费救援", "95105988转7", "95105988"))
        datas.add(ContactItem("中联车盟道路救援", "400-810-820", "400-810-820"))
        roadRescueAdapter?.setNewInstance(datas)
        val insurances: MutableList<ContactItem> = ArrayList()
        insurances.add(ContactItem("平安保险", "9512", "9512"))
        insurances.add(ContactItem("人寿保险", "95519", "95519"))
        insurances.add(ContactItem("太平洋保险", "95500", "95500"))
        insurances.add(ContactItem("人保保险", "95518", "95518"))
        insurances.add(ContactItem("天安财险", "95505", "95505"))
        insurances.add(ContactItem("中华财险", "95585", "95585"))
        insuranceCompanyAdapter?.setNewInstance(insurances)


        // Each dial is preceded by an interstitial ad
        roadRescueAdapter?.setOnItemClickListener { adapter, view, position ->
            loadInter(requireActivity()) {
                // The position is resolved when the callback runs. The item is cast to
                // ContactItem, the type both adapters hold.
                toCall((adapter.getItem(position) as ContactItem).phoneNumber)
            }
        }
        insuranceCompanyAdapter?.setOnItemClickListener { adapter, view, position ->
            loadInter(requireActivity()) {
                toCall((adapter.getItem(position) as ContactItem).phoneNumber)
            }
        }

        // Selecting this tab shows the road rescue list and enlarges and bolds hmpo_plicm to 17sp.
        // It also shows nbqdx and shrinks the other tab's text to 14sp normal. The other indicator
        // goes INVISIBLE, so it keeps its layout space, while the insurance list goes GONE.
        DoubleClickHelper.doubleClick(requireView().findViewById<LinearLayout>(R.id.ouhr),
            object : DoubleClickHelper.OnEvent {
                override fun onEventClick() {
                    loadInter(requireActivity()) {


                        requireView().findViewById<TextView>(R.id.hmpo_plicm)
                            .setTextSize(17f)
                        requireView().findViewById<TextView>(R.id.hmpo_plicm)
                            .typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                        requireView().findViewById<ImageView>(R.id.nbqdx)
                            .visibility = View.VISIBLE

                        requireView().findViewById<TextView>(R.id.tjkzkr)
                            .setTextSize(14f)
                        requireView().findViewById<TextView>(R.id.tjkzkr)
                            .typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                        requireView().findViewById<ImageView>(R.id.tbykexn_fssymfn)
                            .visibility = View.INVISIBLE

                        requireView().findViewById<RecyclerView>(R.id.uambkcf)
                            .visibility = View.VISIBLE
                        requireView().findViewById<RecyclerView>(R.id.irlumi)
                            .visibility = View.GONE

                    }

                }
            })
        // This handler mirrors the one above for the insurance tab. The same views receive the
        // opposite sizes, styles and visibilities, so the two handlers must be edited together.
        DoubleClickHelper.doubleClick(requireView().findViewById<LinearLayout>(R.id.fnjuc_fkiz),
            object : DoubleClickHelper.OnEvent {
                override fun onEventClick() {
                    loadInter(requireActivity()) {

                        requireView().findViewById<TextView>(R.id.hmpo_plicm)
                            .setTextSize(14f)
                        requireView().findViewById<TextView>(R.id.hmpo_plicm)
                            .setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                        requireView().findViewById<ImageView>(R.id.nbqdx)
                            .visibility = View.INVISIBLE

                        requireView().findViewById<TextView>(R.id.tjkzkr)
                            .setTextSize(17f)
                        requireView().findViewById<TextView>(R.id.tjkzkr)
                            .setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                        requireView().findViewById<ImageView>(R.id.tbykexn_fssymfn)
                            .visibility = View.VISIBLE

                        requireView().findViewById<RecyclerView>(R.id.uambkcf)
                            .visibility = View.GONE
                        requireView().findViewById<RecyclerView>(R.id.irlumi)
                            .visibility = View.VISIBLE

                    }
                }
            })
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
     * needed. For example, "9512" becomes the URI tel:9512.
     */
    fun toCall(phone: String) {
        val intent =
            Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
        startActivity(intent)
        // Set after startActivity so that onResume, which runs when the user comes back, knows a
        // dial happened.
        tocall = true
    }

    override fun setLayoutResId(): Int {
        return R.layout.oqfc_zsqd_lnvw
    }

    /**
     * After a dial, this re-arms the native-ad flag and sets isFirst. If the flag is set, it is
     * cleared before loadNative runs, so the ad loads once per arming. For example, initView arms
     * it, the first onResume loads the ad, and later resumes skip it until toCall runs again.
     */
    override fun onResume() {
        super.onResume()
        if (tocall) {
            SpUtils.set("is_emerge_naitve", true)
            PlateMmkvUtils.set("isFirst", true)
            tocall = false
        }
        if (SpUtils.getBoolean("is_emerge_naitve")) {
            SpUtils.set("is_emerge_naitve", false)
            loadNative(
                requireActivity(),
                requireView().findViewById<FrameLayout>(R.id.koyczyl)
            )
        }

    }

}
