/*
 * Shows the signed-in user's blacklist and lets them remove people from it or open a listed
 * person's roommate details. initViews shows the empty layout, builds the list adapter over the
 * shared datas list and asks the presenter for the blacklist. The presenter answers through the
 * three BlackListDatas callbacks. A row's delete button asks for confirmation, stores the row in
 * curIndex and sends a delete request. getBlackListDelete later removes that row and switches
 * between the list and the empty layout.
 */
package com.evleto.mvp.ui.blacklist

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.baidu.mobstat.StatService
import com.evleto.mvp.AppComponent
import com.evleto.mvp.BaseActivity
import com.evleto.mvp.R
import com.evleto.mvp.api.PAGE_BLACK
import com.evleto.mvp.model.BaseEmpty
import com.evleto.mvp.model.BaseModel
import com.evleto.mvp.model.BlackInfo
import com.evleto.mvp.model.BlacklistBean
import com.evleto.mvp.model.MatesInfo
import com.evleto.mvp.ui.dialog.CommonDialogNoTitle
import com.evleto.mvp.ui.roommate_detail.RoommateDetailActivity
import com.evleto.mvp.utils.RequestUtil
import com.evleto.mvp.utils.ToastUtils
import com.evleto.mvp.views.BlodTextView
import com.makeramen.roundedimageview.RoundedImageView
import com.mcxtzhang.commonadapter.lvgv.CommonAdapter
import com.mcxtzhang.commonadapter.lvgv.ViewHolder
import com.mcxtzhang.swipemenulib.SwipeMenuLayout
import com.squareup.picasso.Picasso

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_black_list.*

class BlackListActivity : BaseActivity(), BlackListDatas {
    @Inject
    lateinit var presenter: BlackListPresenter
    private val EDIT_ID = 3
    private val DELETE_ID = 2
    private val VIEW_ID = 4

    // Built in initViews before the first request is sent, because every presenter callback that
    // changes datas calls notifyDataSetChanged on it.
    lateinit var ada: CommonAdapter<BlackInfo>
    // The adapter holds this same list object, so it is cleared and refilled in place rather than
    // replaced.
    private var datas = ArrayList<BlackInfo>()
    lateinit var vPoint: View
    private var showX: Float = 0.0f
    private var showY: Float = 0.0f

    // Rows are replaced only when the response carries a non-null blacklist. If that list is
    // empty, the empty layout that initViews set stays visible, because this method only ever
    // switches to the list view.
    override fun getBlackList(blacklistBean: BaseModel<BlacklistBean>) {
        var blacks = getDatas(blacklistBean)

        if (null != blacks.blacklist) {
            datas.clear()

            for (info in blacks.blacklist!!) {

                datas.add(info)
            }

            ada.notifyDataSetChanged()

            if (datas.size != 0) {
                black_list.visibility = View.VISIBLE
                line.visibility = View.VISIBLE
                layout_empty.visibility = View.GONE
            }
        }
    }

    // A null message is shown as a network error. Any message containing "OK" or "ok" counts as
    // success. For example, deleting row 1 of three leaves two rows and the list stays visible,
    // while deleting the only row brings back the empty layout.
    override fun getBlackListDelete(emptyInfo: BaseEmpty) {

        if (null == emptyInfo.msg) {
            ToastUtils.show(getString(R.string.Network_error))
        } else if (emptyInfo.msg!!.contains("OK") || emptyInfo.msg!!.contains("ok")) {
            ToastUtils.show(getString(R.string.remove_black_success_tips))
            // Removes the row whose index the confirm handler stored in curIndex just before it
            // sent the request.
            datas.removeAt(curIndex)
            ada.notifyDataSetChanged()
            if (datas.size != 0) {
                black_list.visibility = View.VISIBLE
                line.visibility = View.VISIBLE
                layout_empty.visibility = View.GONE
            } else {
                black_list.visibility = View.GONE
                line.visibility = View.GONE
                layout_empty.visibility = View.VISIBLE
            }
        } else {
            ToastUtils.show(emptyInfo.msg!!)
        }
    }

    // Only the first MatesInfo in the response is passed on, under the extra key "mate". A null or
    // empty list shows the response message as a toast instead.
    override fun getMateDatas(mataInfo: BaseModel<ArrayList<MatesInfo>>) {
        var mate = getDatas(mataInfo)
        if (mate != null && mate!!.size != 0) {
            var intent = Intent()
            intent.setClass(activity, RoommateDetailActivity::class.java)
            intent.putExtra("mate", mate!![0])
            startActivity(intent)
        } else {
            ToastUtils.show("" + mataInfo.msg)
        }
    }

    // Starts in the empty state. getBlackList reveals the list only once at least one entry
    // arrives.
    override fun initViews() {
        setStatusColor(getDrawable(R.drawable.white_bg))
        btn_back.setOnClickListener({
            onBackPressed()
        })
        black_list.visibility = View.GONE
        line.visibility = View.GONE
        layout_empty.visibility = View.VISIBLE
        ada = object : CommonAdapter<BlackInfo>(activity, datas, R.layout.item_black_swipe) {
            override fun convert(holder: ViewHolder?, item: BlackInfo?, position: Int) {
                var icon = holder!!.getView(R.id.black_icon) as RoundedImageView
                var name = holder!!.getView(R.id.black_name) as BlodTextView

                // Both the placeholder and the error image are icon_mine, so a missing or failing
                // picture URL still shows an avatar.
                Picasso.with(activity).load(getDatas()[position].picture).placeholder(R.mipmap.icon_mine).error(R.mipmap.icon_mine).into(icon)
                name.text = getDatas()[position].nickname

                // The delete button only opens a confirmation dialog. Nothing is sent unless
                // common_dialog_ok is pressed.
                holder!!.setOnClickListener(R.id.btnDelete,View.OnClickListener(){
                    var dialog = CommonDialogNoTitle(activity, R.style.DialogTheme, getString(R.string.remove_black_list_tips), object : CommonDialogNoTitle.OnClickBackListener {
                        override fun onClick(view: View) {
                            when (view.id) {
                                R.id.common_dialog_ok -> {
                                    (holder!!.getConvertView() as SwipeMenuLayout).quickClose()
                                    // Remembered so getBlackListDelete knows which row to drop
                                    // when the reply arrives.
                                    curIndex = position
                                    presenter.getBlackListDelete(getToken()!!, RequestUtil.getBlackListDelete(getDatas()[curIndex].easemob_id))
                                }
                            }
                        }
                    })
                    dialog.show()
                })


                // A row tap requests that person's details by easemob_id, and the reply is handled
                // in getMateDatas.
                holder!!.setOnClickListener(R.id.item_holder,View.OnClickListener(){
                    curIndex = position
                    presenter.getMateDatas(getToken()!!, RequestUtil.getMataDatas(getDatas()[position].easemob_id))
                })

            }

        }
        black_list.adapter = ada
        // getToken() is force-unwrapped, so a null token throws here.
        presenter.getBlackList(getToken()!!, RequestUtil.getBlackList())
    }

    override fun attachLayoutId(): Int {
        return R.layout.activity_black_list
    }

    // Builds the Dagger component with a module that holds this activity and injects the presenter
    // field.
    override fun setUpComponent(appComponent: AppComponent) {
        DaggerBlackListComponent.builder()
                .appComponent(appComponent)
                .blackListModule(BlackListModule(this))
                .build().inject(this)
    }

    // Row position shared between the adapter's click handlers and getBlackListDelete.
    var curIndex: Int = 0

    /**
     * 自定义适配器
     */
    class BlackAdapter(var context: Context, var datas: ArrayList<BlackInfo>) : BaseAdapter() {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val view = LayoutInflater.from(context).inflate(R.layout.item_black, parent, false)
            var icon = view.findViewById<View>(R.id.black_icon) as RoundedImageView
            var name = view.findViewById<View>(R.id.black_name) as BlodTextView

            Picasso.with(context).load(datas[position].picture).placeholder(R.mipmap.icon_mine).error(R.mipmap.icon_mine).into(icon)
            name.text = datas[position].nickname
            return view
        }

        override fun getItem(position: Int): Any {
            return position
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getCount(): Int {
            return datas.size
        }

        fun fresh(datas: ArrayList<BlackInfo>) {
            this.datas = datas

        }

    }

    // Paired with onPageEnd in onPause so the statistics service records time spent on this page
    // under PAGE_BLACK.
    override fun onResume() {
        super.onResume()
        StatService.onPageStart(activity, PAGE_BLACK)
    }

    override fun onPause() {
        super.onPause()
        StatService.onPageEnd(activity, PAGE_BLACK)
    }
}
