package com.eltaza.aldjkf

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.ixsalia.mappilot.app.R
import kotlinx.android.synthetic.main.dialog_progress.*

class ProgressDialogFragment : DialogFragment() {

    companion object {
        fun newInstance(): ProgressDialogFragment {
            return ProgressDialogFragment()
        }
    }

    // 为空时显示默认提示文字
    private var messageResId: Int? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_progress, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // messageResId is not kept in the saved state, so a recreated dialog, or one shown without
        // the overload below, shows the default message.
        tv_message.text = getString(messageResId ?: R.string.default_progress_message )
    }

    fun show(fragmentManager: FragmentManager,messageResId: Int, isCancelable: Boolean = false) {
        // Both values must be set before show(), because onViewCreated reads messageResId after
        // the transaction is committed.
        this.messageResId = messageResId
        this.isCancelable = isCancelable
        // show() can throw, for example once the host state is saved; the error is only printed
        // and no dialog appears.
        try {
            show(fragmentManager, "progressDialogFragment")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
