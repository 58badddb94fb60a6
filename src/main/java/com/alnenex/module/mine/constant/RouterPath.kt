/*
 * Defines constant route strings for the mine module's pages. Each one is built at compile time by
 * appending a page name to MINE_PAGE_PREFIX, so every page can be addressed by a single path.
 */
package com.alnenex.module.mine.constant

class RouterPath {
    companion object {

        private const val MINE_PREFIX="/alnenex_mine"
        /**
         * Every page path shares this prefix, giving the form "/alnenex_mine/page/<Name>".
         */
        private const val MINE_PAGE_PREFIX="/alnenex_mine/page"
        /**
         * Each value is a const string template, so this one resolves to
         * /alnenex_mine/page/UserInfoActivity.
         */
        const val PAGE_USER_INFO="$MINE_PAGE_PREFIX/UserInfoActivity"
        const val PAGE_SETTING="$MINE_PAGE_PREFIX/SettingActivity"
        const val PAGE_USER_GUIDE="$MINE_PAGE_PREFIX/UserGuideActivity"
        const val PAGE_USER_GUIDE_DETAIL="$MINE_PAGE_PREFIX/UserGuideDetailActivity"
        const val PAGE_PROTOCOL="$MINE_PAGE_PREFIX/ProtocolActivity"
        const val PAGE_MY_PROFILE="$MINE_PAGE_PREFIX/MyProfileActivity"
        const val PAGE_MODIFY_NAME="$MINE_PAGE_PREFIX/ModifyNameActivity"
        const val PAGE_ABOUT_US="$MINE_PAGE_PREFIX/AboutUsActivity"
        const val PAGE_RECHARGE_RECORD="$MINE_PAGE_PREFIX/RechargeRecordActivity"
        const val PAGE_RECHARGE="$MINE_PAGE_PREFIX/RechargeActivity"
        const val PAGE_MY_MESSAGE="$MINE_PAGE_PREFIX/MyMessageVm"

    }
}
