/*
 * ARouter provider contract through which other modules fetch the printer list, with the result
 * delivered to an ApiCallback.
 */
package com.alnenex.module.map._exports.provider

import com.alibaba.android.arouter.facade.template.IProvider
import com.alnenex.lib.http.ApiCallback
import com.alnenex.module.map._exports.entity.PrinterListBean

interface IGetPrinterService : IProvider{

    fun getPrinterList(callback: ApiCallback<PrinterListBean>)
}
