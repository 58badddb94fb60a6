/*
 * User profile read by Gson: most JSON keys are the capitalized names in SerializedName, token
 * uses its field name and avatar reads the url key. mobileId, phoneNo, account and machineId have
 * no default values.
 */
package com.alnenex.module.auth._exports.bean

import com.google.gson.annotations.SerializedName

data class UserInfoBean(
  var token: String? = null,//用户身份认证
  @SerializedName("MobileID")
  var mobileId: String,//用户标识id
  @SerializedName("PhoneNo")
  var phoneNo: String,//用户手机号
  @SerializedName("Nickname")
  var nickname: String? = null,//昵称
  @SerializedName("BirthDay")
  var birthday: String? = null,//生日
  @SerializedName("Sex")
  var sex: Int = 0,//性别
  @SerializedName("Point")
  var point: Int = 0,//用户积分
  @SerializedName("BonusPoint")
  var bonusPoint: Int = 0,//奖励积分
  @SerializedName("Account")
  var account: String,//用户账号
  @SerializedName("MachineId")
  var machineId: String,//设备id
  @SerializedName("Email")
  var email: String? = null,//邮箱
  @SerializedName("url")
  var avatar: String? = null, //头像
)
