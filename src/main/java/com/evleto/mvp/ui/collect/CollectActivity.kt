/*
 * Shows the user's followed roommates in a paged grid with pull-down refresh, pull-up loading,
 * per-item removal, clear-all and an edit mode. Requests go through the injected presenter, which
 * answers through the `CollectDatas` callbacks `getFollowList` and `getUnLike`. Before each
 * request the fields `page`, `freshType`, `curPosition` and `isClear` are set, and the matching
 * callback reads them to decide how to apply the result. Tapping an item opens its detail screen.
 * Resume and pause report page timing to `StatService`.
 */
package com.evleto.mvp.ui.collect

import android.content.Intent
import android.view.View
import android.widget.AdapterView

import com.baidu.mobstat.StatService
import com.evleto.mvp.AppComponent
import com.evleto.mvp.BaseActivity
import com.evleto.mvp.R
import com.evleto.mvp.api.PAGE_COLLECT_ROOMMATE
import com.evleto.mvp.model.BaseEmpty
import com.evleto.mvp.model.BaseModel
import com.evleto.mvp.model.MatesInfo
import com.evleto.mvp.ui.dialog.CommonDialogNoTitle
import com.evleto.mvp.ui.roommate_detail.RoommateDetailActivity
import com.evleto.mvp.utils.RequestUtil
import com.evleto.mvp.utils.ToastUtils
import com.evleto.mvp.views.PullToRefreshView

import kotlinx.android.synthetic.main.activity_collect.*

import javax.inject.Inject

class CollectActivity : BaseActivity(), CollectDatas {
    @Inject
    lateinit var presenter: CollectPresenter
    /**
     * Reset to 1 by the header refresh and increased by the footer refresh. `getFollowList` treats
     * page 1 as a replace and any later page as an append.
     */
    private var page = 1
    var datas: ArrayList<MatesInfo> = ArrayList()//室友列表
    private var curPosition = 0//表明当前点击的位置
    private var freshType = 1// 1是下拉刷新。2上啦刷新。
    lateinit var adapter: CollectAdapter
    private var isEdit = false // 是否为编辑状态
    private var isClear = false//是否为全部删除
    override fun attachLayoutId(): Int {
        return R.layout.activity_collect
    }

    override fun setUpComponent(appComponent: AppComponent) {
        DaggerCollectComponent.builder()
            .appComponent(appComponent)
            .collectModule(
                CollectModule(
                    this
                )
            ).build().inject(this)
    }

    override fun initViews() {
        setStatusColor(getDrawable(R.drawable.white_bg))
        initShadow()
        btn_back.setOnClickListener {
            onBackPressed()
        }
        // The empty view stays up until a non-empty page arrives.
        layout_layout.visibility = View.GONE
        layout_empty.visibility = View.VISIBLE
        presenter.getFollowList(getToken()!!, RequestUtil.getFollowList(page))
        // The adapter gets this same `datas` list, so changes made here become visible after
        // `notifyDataSetChanged`.
        adapter = CollectAdapter(getActivity(), datas, object : CollectAdapter.OnClickDeleteListener {
            override fun onDelete(position: Int) {
                CommonDialogNoTitle(
                    getActivity(),
                    R.style.DialogTheme,
                    getString(R.string.delete),
                    object : CommonDialogNoTitle.OnClickBackListener {
                        override fun onClick(view: View) {
                            when (view.id) {
                                R.id.common_dialog_ok -> {
                                    // Saved before the request because `getUnLike` removes the row
                                    // at `curPosition` once the server confirms. `isClear = false`
                                    // keeps it on the single-row path.
                                    curPosition = position
                                    isClear = false
                                    presenter.getUnlike(
                                        getToken()!!,
                                        RequestUtil.getRoommateLike(datas[position].user_id)
                                    )
                                }
                            }
                        }

                    }
                ).show()
            }

        })
        gv_list.adapter = adapter
        btn_clear.setOnClickListener {
            CommonDialogNoTitle(
                getActivity(),
                R.style.DialogTheme,
                getString(R.string.clear_all),
                object : CommonDialogNoTitle.OnClickBackListener {
                    override fun onClick(view: View) {
                        when (view.id) {
                            R.id.common_dialog_ok -> {
                                isClear = true
                                presenter.getUnlike(
                                    getToken()!!,
                                    RequestUtil.getRoommateLike("all")
                                )
                            }
                        }
                    }

                }
            ).show()
        }
        btn_submit.setOnClickListener {
            // Flips the mode, updates the buttons, then hands the new state to the adapter.
            isEdit = !isEdit
            initEdit()
            adapter.getEdit(isEdit)
        }
        // Sets the buttons for the starting non-edit state.
        initEdit()
        pullview.setOnHeaderRefreshListener(object : PullToRefreshView.OnHeaderRefreshListener {
            override fun onHeaderRefresh(view: PullToRefreshView?) {
                freshType = 1
                page = 1
                presenter.getFollowList(getToken()!!, RequestUtil.getFollowList(page))
            }
        })
        pullview.setOnFooterRefreshListener(object : PullToRefreshView.OnFooterRefreshListener {
            override fun onFooterRefresh(view: PullToRefreshView?) {
                freshType = 2
                // Raised before the request. For example, after pages 1 and 2 have loaded, the
                // next pull-up asks for page 3.
                page++
                presenter.getFollowList(getToken()!!, RequestUtil.getFollowList(page))
            }
        })
        gv_list.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                val intent: Intent = Intent()
                intent.setClass(this@CollectActivity, RoommateDetailActivity::class.java)
                intent.putExtra("mate", datas[position])
                startActivity(intent)
            }

        })
    }

    override fun getFollowList(mataInfo: BaseModel<ArrayList<MatesInfo>>) {
        // `freshType` picks which pull indicator to stop. It is stopped before the result is
        // checked, so it ends even when nothing new arrives.
        if (freshType == 1) {
            pullview.onHeaderRefreshComplete()
        } else {
            pullview.onFooterRefreshComplete()
        }
        val mates: ArrayList<MatesInfo>? = getDatas(mataInfo)
        // A null result or an empty later page leaves the list and the views as they were; an
        // empty first page empties the list and shows the empty view.
        if (mates == null || mates.size == 0) {
            if (page == 1 && mates != null) {
                datas.clear()
                adapter.notifyDataSetChanged()
                layout_layout.visibility = View.GONE
                layout_empty.visibility = View.VISIBLE
            }
            return
        }
        // Page 1 replaces the list and later pages append. For example, 10 items on page 1 and 10
        // on page 2 leave 20 rows.
        if (page == 1) {
            datas.clear()
        }
        for (mate in mates) {
            datas.add(mate)
        }
        layout_layout.visibility = View.VISIBLE
        layout_empty.visibility = View.GONE
        adapter.notifyDataSetChanged()
    }

    override fun getUnLike(emptyInfo: BaseEmpty) {
        // A null message is shown as a network error. A message containing "OK" or "ok" counts as
        // success, and any other message is shown to the user as is.
        var msg: String? = emptyInfo.msg
        if (msg == null) {
            ToastUtils.show(getString(R.string.Network_error))
        } else if (msg.contains("OK") || msg.contains("ok")) {
            // Clearing empties the list, swaps to the empty view and leaves edit mode; it returns
            // before the single-row removal.
            if (isClear) {
                datas.clear()
                layout_layout.visibility = View.GONE
                layout_empty.visibility = View.VISIBLE
                isEdit = false
                initEdit()
                return
            }
            // Removes the row whose delete was confirmed, using the position stored when the
            // dialog's OK was tapped.
            datas.removeAt(curPosition)
            adapter.notifyDataSetChanged()
            // When the last row is gone, the empty view replaces the grid.
            if (datas.size == 0) {
                layout_layout.visibility = View.GONE
                layout_empty.visibility = View.VISIBLE
            }
        } else {
            ToastUtils.show(msg)
        }
    }

    private fun initShadow() {
        // The shadow shows only while the grid is scrolled away from the top.
        gv_list.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (gv_list.scrollY == 0) {
                shadow.visibility = View.GONE
            } else {
                shadow.visibility = View.VISIBLE
            }
        }
    }

    private fun initEdit() {
        // Edit mode shows the clear-all button and labels the toggle "finish". Otherwise clear-all
        // is hidden and the label reads "edit".
        if (isEdit) {
                btn_clear.visibility = View.VISIBLE
                btn_submit.setText(getString(R.string.finish))
        } else {
            btn_clear.visibility = View.GONE
            btn_submit.setText(getString(R.string.edit))
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with `onPageEnd` in `onPause`, so each visit to this screen is timed between
        // resume and pause.
        StatService.onPageStart(getActivity(), PAGE_COLLECT_ROOMMATE)
    }

    override fun onPause() {
        super.onPause()
        StatService.onPageEnd(getActivity(), PAGE_COLLECT_ROOMMATE)
    }
}
