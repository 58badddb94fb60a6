/*
 * Builds the user guide from two sources and shows it as a list. Subtitles come from string-array
 * resources, and detail entries come from the asset user_guide_detail.json, whose "print", "copy",
 * "pay" and "other" arrays each pass through GetGuideUtil.readJson. generateData pairs each
 * subtitle array with its details into four UserGuideBean sections with fixed titles. initView
 * hands that list to a UserGuideAdapter on a vertical RecyclerView.
 */
package com.alnenex.module.mine.ui

import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.alnenex.lib.common.base.BaseActivity
import com.alnenex.module.mine.R
import com.alnenex.module.mine.adapter.UserGuideAdapter
import com.alnenex.module.mine.constant.RouterPath
import com.alnenex.module.mine.entity.UserGuideBean
import com.alnenex.module.mine.utils.GetGuideUtil

import indi.liyi.bullet.utils.util.AssetUtil

import kotlinx.android.synthetic.main.hpmine_activity_user_guide.*

import org.json.JSONObject

@Route(path = RouterPath.PAGE_USER_GUIDE)
class UserGuideActivity : BaseActivity() {

    /**
     * These four arrays are filled in generateData and are only valid after it runs.
     */
    lateinit var mPrintSubTitles: Array<String>
    lateinit var mCopySubTitles: Array<String>
    lateinit var mPaySubTitles: Array<String>
    lateinit var mOtherSubTitles: Array<String>
    private lateinit var mUserGuideList: ArrayList<UserGuideBean>

    private lateinit var mUserGuideAdapter: UserGuideAdapter

    override fun getLayoutId(): Int {
        return R.layout.hpmine_activity_user_guide
    }

    override fun initView() {

        // Must come before the adapter is built below, since it assigns the lateinit
        // mUserGuideList.
        generateData()
        titlebar.setLeftClick(View.OnClickListener { navigateBack() })

        mUserGuideAdapter = UserGuideAdapter(mUserGuideList)
        rv_userGuide.layoutManager = LinearLayoutManager(this)
        rv_userGuide.adapter = mUserGuideAdapter
    }

    private fun generateData() {

        mPrintSubTitles = resources.getStringArray(R.array.hpmine_userGuide_subTitle_print)
        mCopySubTitles = resources.getStringArray(R.array.hpmine_userGuide_subTitle_copy)
        mPaySubTitles = resources.getStringArray(R.array.hpmine_userGuide_subTitle_pay)
        mOtherSubTitles = resources.getStringArray(R.array.hpmine_userGuide_subTitle_other)


        // JSONObject and getJSONArray throw JSONException on malformed text or a missing key, so
        // all four keys must be present or initView fails.
        val json = AssetUtil.readJsonFile(this@UserGuideActivity, "user_guide_detail.json")
        val jsonObject = JSONObject(json)
        val printJsonArray = jsonObject.getJSONArray("print")
        val copyJsonArray = jsonObject.getJSONArray("copy")
        val payJsonArray = jsonObject.getJSONArray("pay")
        val otherJsonArray = jsonObject.getJSONArray("other")

        // Each array is turned back into text because readJson takes a JSON string rather than a
        // JSONArray.
        val printDetails = GetGuideUtil.readJson(printJsonArray.toString())
        val copyDetails = GetGuideUtil.readJson(copyJsonArray.toString())
        val payDetails = GetGuideUtil.readJson(payJsonArray.toString())
        val otherDetails = GetGuideUtil.readJson(otherJsonArray.toString())


        // Sections are added in a fixed order of print, copy, pay and other, and the adapter
        // receives them in that order.
        mUserGuideList = ArrayList()
        mUserGuideList.add(UserGuideBean().apply {
            title = "打印相关"
            subTitles = mPrintSubTitles
            details = printDetails
        })
        mUserGuideList.add(UserGuideBean().apply {
            title = "复印相关"
            subTitles = mCopySubTitles
            details = copyDetails
        })
        mUserGuideList.add(UserGuideBean().apply {
            title = "费用相关"
            subTitles = mPaySubTitles
            details = payDetails
        })
        mUserGuideList.add(UserGuideBean().apply {
            title = "其它事项"
            subTitles = mOtherSubTitles
            details = otherDetails
        })
    }
}
