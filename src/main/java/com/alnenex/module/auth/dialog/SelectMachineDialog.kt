/*
 * Shows a dialog anchored to the bottom of the screen that lists printers, each row showing its
 * area address followed by its detail address. The caller passes the list with setData and a
 * listener with setOnItemClickCallback, then calls show. onCreateDialog reads both fields while it
 * builds the view, so they must be set before showing. Tapping a row hands the matching printer to
 * the callback, if there is one, and dismisses the dialog either way.
 */
package com.alnenex.module.auth.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alnenex.module.auth.R
import com.alnenex.module.map._exports.entity.PrinterListBean

import indi.liyi.bullet.ui.dialog.BaseXDialogFragment

/**
 * 选择归属地机器dialog
 */
class SelectMachineDialog : BaseXDialogFragment() {

    /**
     * Receives the tapped printer before the dialog dismisses itself.
     */
    interface OnItemClickCallback {
        fun onItemClick(printer: PrinterListBean.PrinterBean)
    }

    lateinit var rv_machines: RecyclerView

    /**
     * While null, tapping a row only closes the dialog.
     */
    private var mItemClickCallback: OnItemClickCallback? = null
    /**
     * Call setData before showing the dialog. A dialog that Android recreates (after a rotation
     * or a restore) has had no setData and shows an empty list.
     */
    private var mPrinterList: List<PrinterListBean.PrinterBean> = emptyList()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context, R.style.bulletUI_dialog_common)
        val contentView = LayoutInflater.from(context).inflate(R.layout.hpauth_dialog_select_machine, null)
        dialog.setContentView(contentView)
        // Back presses and outside touches do not close the dialog, so within this class only
        // tapping a row dismisses it.
        dialog.setCancelable(false)
        setDialogGravity(dialog, Gravity.BOTTOM)
        setDialogSize(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setDialogAnim(dialog, R.style.hpauth_dialog_b2b)

        rv_machines = contentView.findViewById(R.id.rv_machines)
        rv_machines.layoutManager = LinearLayoutManager(context)
        // The adapter takes the list once, so a setData call after the dialog is built does not
        // change the rows shown.
        val adapter = MachineAdapter(mPrinterList)
        adapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View, position: Int) {
                if (mItemClickCallback != null) {
                    // The adapter was built from mPrinterList, so position indexes the same
                    // entry.
                    mItemClickCallback?.onItemClick(mPrinterList[position])
                }
                // Runs whether or not a callback is set.
                dismiss()
            }
        }
        rv_machines.adapter = adapter

        return dialog
    }

    fun setData(list: List<PrinterListBean.PrinterBean>) {
        mPrinterList = list
    }

    fun setOnItemClickCallback(callback: OnItemClickCallback) {
        mItemClickCallback = callback
    }

    fun show(manager: FragmentManager) {
        // Uses the class's simple name, "SelectMachineDialog", as the fragment tag.
        show(manager, this@SelectMachineDialog.javaClass.simpleName)
    }

    private class MachineAdapter(data: List<PrinterListBean.PrinterBean>) : BaseQuickAdapter<PrinterListBean.PrinterBean, BaseViewHolder>(
            R.layout.hpauth_item_recycler_select_machine,
            data) {
        @SuppressLint("SetTextI18n")
        override fun convert(helper: BaseViewHolder?, item: PrinterListBean.PrinterBean?) {
            val tv = helper!!.getView<TextView>(R.id.tv_machine)
            // The two strings are joined with no separator, so "A" and "B" display as "AB".
            tv.text = item!!.areaAddress + item.detailAddress
        }

    }

}
