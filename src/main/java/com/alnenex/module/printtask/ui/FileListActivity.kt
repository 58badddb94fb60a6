/*
 * Lists files in a swipeable RecyclerView and lets each one be opened or deleted. initView injects
 * the title, sets up the list, creates the view model through observeData, then asks for either
 * the print-file list or the document list depending on that title. Results arrive through the
 * fileList LiveData, which appends them to mFileList and sets a new adapter. A swipe-menu delete
 * stores the row in mFilePosition, confirms through a reused dialog and calls deleteFile; the
 * deleteState LiveData then removes that row or shows a failure toast, and the empty-state text
 * replaces the list whenever mFileList becomes empty.
 */
package com.alnenex.module.printtask.ui

import android.arch.lifecycle.Observer
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alnenex.lib.common.base.BaseActivity
import com.alnenex.lib.common.dialog.CommonDialog
import com.alnenex.lib.common.widget.Titlebar
import com.alnenex.lib.router.RouterConsts
import com.alnenex.lib.router.RouterManager
import com.alnenex.module.printtask.R
import com.alnenex.module.printtask.adapter.FileListAdapter
import com.alnenex.module.printtask.constant.RouterPath
import com.alnenex.module.printtask.entity.FileInfoBean
import com.alnenex.module.printtask.utils.navigateToFileInfo
import com.alnenex.module.printtask.utils.postFileToFileInfo
import com.alnenex.module.printtask.viewmodel.FileListVm
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener
import com.yanzhenjie.recyclerview.swipe.SwipeMenu
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView
import indi.liyi.bullet.utils.util.UnitUtil

@Route(extras = RouterConsts.EXTRA_NEED_LOGIN, path = RouterPath.PAGE_FILE_LIST)
class FileListActivity : BaseActivity() {
    /**
     * Filled from the intent's title extra during initView; besides the title bar text, it decides
     * which list is loaded.
     */
    @Autowired(name = "title")
    lateinit var mTitle: String
    private val INVALID_VAL = -1
    /**
     * Adapter row chosen for deletion, set when the delete item is tapped and read again when
     * deleteState reports back.
     */
    private var mFilePosition = INVALID_VAL

    private lateinit var mFileListVm: FileListVm
    private lateinit var mFileList: ArrayList<FileInfoBean>
    private lateinit var mAdapter: FileListAdapter
    /**
     * Created on the first delete tap and reused afterwards; only its confirm click handler is
     * replaced on each tap.
     */
    private var mDeleteDialog: CommonDialog? = null

    override fun getLayoutId() = R.layout.printtask_activity_file_list

    override fun initView() {
        // Must run before mTitle is read below, since reading an unset lateinit property throws.
        RouterManager.inject(this)
        // Created before the observers are attached because both observers read and change this
        // list.
        mFileList = ArrayList()
        findViewById<Titlebar>(R.id.titlebar).setTitle(mTitle)
        findViewById<SwipeMenuRecyclerView>(R.id.rv_filelist).layoutManager = LinearLayoutManager(this)
        findViewById<SwipeMenuRecyclerView>(R.id.rv_filelist).setHasFixedSize(true)
        findViewById<SwipeMenuRecyclerView>(R.id.rv_filelist).setSwipeMenuCreator(mSwipeMenuCreator)
        // observeData creates mFileListVm, so it has to run before the load calls below.
        observeData()
        addListener()
        showLoading()
        // Exact string match: only this pending-print title loads print files, and every other
        // title loads the document list.
        if (mTitle == "待打印任务") {
            mFileListVm.getPrintFileList()
        } else {
            mFileListVm.getDocumentList()
        }
    }

    private fun addListener() {
        findViewById<Titlebar>(R.id.titlebar).setLeftClick(View.OnClickListener { navigateBack() })
        findViewById<SwipeMenuRecyclerView>(R.id.rv_filelist).setSwipeMenuItemClickListener(mMenuItemClickListener)
        findViewById<SwipeMenuRecyclerView>(R.id.rv_filelist)
            .setSwipeItemClickListener {
                // position indexes mFileList directly, which lines up because the adapter is built
                // from this same list.
                itemView, position ->
                val bean = mFileList[position]
                // The bean is handed over before navigateToFileInfo opens the info page.
                postFileToFileInfo(bean)
                navigateToFileInfo()
            }
    }

    private var mSwipeMenuCreator: SwipeMenuCreator = object : SwipeMenuCreator {
        override fun onCreateMenu(
            leftMenu: SwipeMenu,
            rightMenu: SwipeMenu,
            viewType: Int
        ) {
            // Button width is 50 dp passed through UnitUtil and truncated with toInt below, while
            // MATCH_PARENT makes it as tall as the row.
            val width = UnitUtil.dpToPx(this@FileListActivity, 50f)

            // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
            // 2. 指定具体的高，比如80;
            // 3. WRAP_CONTENT，自身高度，不推荐;
            val closeItem = SwipeMenuItem(this@FileListActivity)
                .setBackgroundColorResource(R.color.printtask_menuRed)
                .setText("删除")
                .setTextColor(Color.WHITE)
                .setTextSize(16)
                .setWidth(width.toInt())
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            // Only the right menu gets an item, so the delete button is position 0 in the right
            // direction, the case the click listener checks.
            rightMenu.addMenuItem(closeItem)
        }
    }

    private var mMenuItemClickListener: SwipeMenuItemClickListener = object : SwipeMenuItemClickListener {
        override fun onItemClick(menuBridge: SwipeMenuBridge) {
            // Closed first so the row does not stay swiped open behind the dialog.
            menuBridge.closeMenu()
            val direction = menuBridge.getDirection()
            val position = menuBridge.getPosition()
            val adapterPosition = menuBridge.getAdapterPosition()
            // position is the menu item index and adapterPosition the list row; swiping the third
            // row and tapping delete gives position 0 and adapterPosition 2.
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION && position == 0) {
                mFilePosition = adapterPosition
                if (mDeleteDialog == null) {
                    mDeleteDialog = CommonDialog()
                    mDeleteDialog?.setTitle("是否刪除此文件?")
                }
                // Replaced on every tap so the confirm button deletes the row just swiped,
                // identified by its pinCode.
                mDeleteDialog?.setRightClick(View.OnClickListener {
                    showLoading()
                    // A null pinCode is sent as an empty string; the loading indicator stays up
                    // until deleteState fires.
                    mFileListVm.deleteFile(mFileList[adapterPosition].pinCode?:"")
                    mDeleteDialog!!.close()
                })
                mDeleteDialog?.show(supportFragmentManager, "deleteFile")
            }
        }
    }

    private fun observeData() {
        mFileListVm = createViewModel(FileListVm::class.java)
        mFileListVm.let {
            it.fileList.observe(this, object: Observer<List<FileInfoBean>> {
                override fun onChanged(list: List<FileInfoBean>?) {
                    closeLoading()
                    // Null or empty results leave the list unchanged but still reach the
                    // empty-state check below.
                    if (list != null && list.size > 0) {
                        // Results are appended rather than replacing earlier ones, and a new
                        // adapter is set over the whole list each time.
                        mFileList.addAll(list)
                        mAdapter = FileListAdapter(mFileList)
                        findViewById<SwipeMenuRecyclerView>(R.id.rv_filelist).setAdapter(
                            mAdapter
                        )
                    }
                    // Checked on every emission, so an empty first result shows the no-data text.
                    if (mFileList.size == 0) {
                        findViewById<SwipeMenuRecyclerView>(R.id.rv_filelist).visibility =
                            View.GONE
                        findViewById<TextView>(R.id.tv_nodata).visibility = View.VISIBLE
                    } else {
                        findViewById<SwipeMenuRecyclerView>(R.id.rv_filelist).visibility =
                            View.VISIBLE
                        findViewById<TextView>(R.id.tv_nodata).visibility = View.GONE
                    }
                }
            })
            it.deleteState.observe(this, object: Observer<Boolean> {
                override fun onChanged(deleted: Boolean?) {
                    closeLoading()
                    // A null value counts as a failed delete.
                    if (deleted?:false) {
                        showToast(R.string.printtask_fileList_deleteSuccess)
                        // Deleting row 2 of 5 leaves 4 rows, with the later rows shifted up by
                        // one.
                        mFileList.removeAt(mFilePosition)
                        mAdapter.notifyItemRemoved(mFilePosition)
                        // Only hides the list once it becomes empty; showing it again is left to
                        // the fileList observer.
                        if (mFileList.size == 0) {
                            findViewById<SwipeMenuRecyclerView>(R.id.rv_filelist).visibility =
                                View.GONE
                            findViewById<TextView>(R.id.tv_nodata).visibility = View.VISIBLE
                        }
                    } else {
                        showToast(R.string.printtask_fileList_deleteFailed)
                    }
                }
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes any loading indicator still showing, for example while a list or delete request
        // is pending.
        clear()
    }

    private fun clear() {
        closeLoading()
    }
}
