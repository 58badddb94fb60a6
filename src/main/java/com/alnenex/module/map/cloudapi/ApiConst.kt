/*
 * Holds the endpoint name that ApiService uses as the relative path of the printer-list GET.
 */
package com.alnenex.module.map.cloudapi

class ApiConst {
    companion object {

        const val GET_PRINTER_LIST = "APPGetSalesNetworkInquiry"
    }
}
