/*
 * Extension functions that move between auth screens through the router. Each one either builds a
 * route with a transition and calls navigateByGreen, or calls navigateByGreenTo when no extras are
 * needed. Data travels as a char-sequence array under "wxInfo" or "data". The first element of
 * that array is a screen title from resources, so entries are positional.
 */
package com.alnenex.module.auth.utils

import com.alnenex.lib.router.RouterManager
import com.alnenex.lib.router.navigateByGreen
import com.alnenex.module.auth.R
import com.alnenex.module.auth.constant.RouterPath
import com.alnenex.module.auth.ui.BindWxActivity
import com.alnenex.module.auth.ui.GetVerificationCodeActivity
import com.alnenex.module.auth.ui.LoginActivity
import com.alnenex.module.auth.ui.SetPasswordActivity

fun LoginActivity.navigateToPerfectInfo() {
    RouterManager.navigateByGreenTo(this, RouterPath.PAGE_PERFECT_INFO)
}

fun LoginActivity.navigateToBindWx(unionid: String, avatar: String, nickname: String) {

    // The entries are positional: the title, an empty string, then unionid, avatar and nickname.
    val postcard = RouterManager.buildWithTransition(RouterPath.PAGE_BIND_WX)
            .withCharSequenceArray("wxInfo", arrayOf(
                    resources.getString(R.string.hpauth_bindWx_title),
                    "",
                    unionid,
                    avatar,
                    nickname
            ))

    postcard.navigateByGreen(this)
}

fun BindWxActivity.navigateToLogin() {
    RouterManager.navigateByGreenTo(this, RouterPath.PAGE_LOGIN)
}

fun BindWxActivity.navigateToRegister(wxInfo: Array<String>) {
    // Forwards the wxInfo array unchanged as "data", so the verification screen receives the same
    // five-entry layout built in navigateToBindWx.
    val postcard = RouterManager.buildWithTransition(RouterPath.PAGE_GET_VERIFICATION_CODE)
            .withCharSequenceArray("data", wxInfo)
    postcard.navigateByGreen(this)
}

fun LoginActivity.navigateToVerify(isToRegister: Boolean) {
    // Only the title differs between register and forgot-password, and this array has two entries,
    // against five on the WeChat path.
    val postcard = RouterManager.buildWithTransition(RouterPath.PAGE_GET_VERIFICATION_CODE)
            .withCharSequenceArray("data", arrayOf(
                    resources.getString(if (isToRegister) R.string.hpauth_verify_title_register else R.string.hpauth_verify_title_forgetPwd),
                    ""
            ))
    postcard.navigateByGreen(this)
}

fun LoginActivity.navigateToProtocol() {
    // The route is a literal path into the mine module, and type is passed as the string "0".
    val postcard = RouterManager.buildWithTransition("/alnenex_mine/page/ProtocolActivity")
            .withString("type", "0")
    postcard.navigateByGreen(this)
}

fun GetVerificationCodeActivity.navigateToSetPassword(data: Array<String>) {
    val postcard = RouterManager.buildWithTransition(RouterPath.PAGE_SET_PASSWORD)
            .withCharSequenceArray("data", data)
    postcard.navigateByGreen(this)
}

fun SetPasswordActivity.navigateToProtocol() {
    // Builds the same route and extra as LoginActivity.navigateToProtocol, so both screens open
    // the protocol page identically.
    val postcard = RouterManager.buildWithTransition("/alnenex_mine/page/ProtocolActivity")
            .withString("type", "0")
    postcard.navigateByGreen(this)
}
