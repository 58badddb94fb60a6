package com.alnenex.module.map._exports.entity

import com.google.gson.annotations.SerializedName

/**
 * 打印机列表
 *
 * 字段说明：
 * SerialNo     设备序列号
 * MachineId    设备编号
 * Lbs_lng      经度
 * Lbs_lat      纬度
 * PrinterType  外设类型标识
 * PaperType    纸张类型
 * ColorType    彩色类型
 * SalesNetworkAddress  设备所在的区域地址
 * PrinterPlace 设备具体的地址
 * shophours    营业时间
 * Vendor  设备厂商名称
 * Chargingscheme 计费规则说明
 */
data class PrinterListBean(@SerializedName("SalesNetworkList") var printerList: List<PrinterBean>) {

    /**
     * 一个打印机设备的数据类
     */
    data class PrinterBean(
            @SerializedName("SerialNo") var serialNo: String,
            @SerializedName("MachineId") var machineId: String,
            @SerializedName("Lbs_lng") var longtitude: Double,
            @SerializedName("Lbs_lat") var lattitude: Double,
            @SerializedName("PrinterType") var printerType: String,
            @SerializedName("PaperType") var paperType: String,
            @SerializedName("ColorType") var colorType: String,
            @SerializedName("SalesNetworkAddress") var areaAddress: String,
            @SerializedName("PrinterPlace") var detailAddress: String,
            @SerializedName("shophours") var shophours: String,// 营业时间
            @SerializedName("Vendor") var vendor: String,// 设备厂商名称
            @SerializedName("Chargingscheme") var chargingScheme: String// 计费说明
    )
}
