/*
 * Shows the user's system messages in a list where rows can be swiped to delete and tapped to open
 * a link. On every resume the injected presenter is asked for messages, and the results come back
 * through getMessageList. That method hides ids saved in the "del_message" preference and turns
 * each UTC time into local time, showing only the time for today and only the date otherwise. It
 * then reverses the list and refreshes the adapter that initViews built, so initViews must have
 * run first. Deleting a row appends its id to that preference, so the row stays hidden on later
 * loads.
 */
package com.evleto.mvp.ui.message.system

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.baidu.mobstat.StatService
import com.evleto.mvp.AppComponent
import com.evleto.mvp.BaseFragment
import com.evleto.mvp.R
import com.evleto.mvp.api.PAGE_MESSAGE_SYSTEM
import com.evleto.mvp.model.BaseModel
import com.evleto.mvp.model.SystemMessageInfo
import com.evleto.mvp.ui.dialog.CommonDialogNoTitle
import com.evleto.mvp.ui.web.WebActivity
import com.evleto.mvp.utils.PreferencesUtils
import com.evleto.mvp.utils.RequestUtil
import com.evleto.mvp.views.BlodTextView
import com.evleto.mvp.views.BobbyBaseTextView
import com.mcxtzhang.commonadapter.lvgv.CommonAdapter
import com.mcxtzhang.commonadapter.lvgv.ViewHolder
import com.mcxtzhang.swipemenulib.SwipeMenuLayout

import kotlinx.android.synthetic.main.message_system.*

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import javax.inject.Inject

/**
 * Implements MessageDatas so the presenter can hand results back to getMessageList.
 */
class SystemFragment : BaseFragment(), MessageDatas {

    private lateinit var adapter: CommonAdapter<SystemMessageInfo>
    @Inject
    lateinit var presenter: MessagePresenter
    /**
     * The same list object is given to the adapter in initViews, so it is changed in place and
     * never replaced.
     */
    private val datas = java.util.ArrayList<SystemMessageInfo>()
    lateinit var c: Calendar
    /**
     * mYear, mMonth and mDay are filled in initViews; mMonth is 1-based.
     */
    var mYear = 0
    var mMonth = 0
    var mDay = 0
    /**
     * Zero-padded, so month 3 and day 7 give "-03-07" at the end; it is compared with the date
     * part of each converted message time.
     */
    var today: String = ""

    /**
     * If the unwrapped list is null or empty it returns before clearing, so the rows already shown
     * stay on screen.
     */
    override fun getMessageList(messageList: BaseModel<java.util.ArrayList<SystemMessageInfo>>) {
        val message = getDatas(messageList)
        if (message == null) return
        if (message.size == 0) return
        datas.clear()
        // Holds the ids of deleted messages joined by commas; it is matched by substring with
        // contains, not split into ids.
        var delMessage = PreferencesUtils.getString(activity, "del_message", "")
        for (mess in message) {
            // With nothing stored, or only whitespace, every message is kept.
            if ((delMessage != null) && (delMessage!!.trim().length > 0)) {
                if (!delMessage!!.contains(mess._id)) {
                    datas.add(mess)
                }
            } else {
                datas.add(mess)
            }
        }
        for (index in datas.indices) {
            if (datas[index].time != null) {
                // formatIOSDate returns null unless the time matches "yyyy-MM-dd HH:mm:ss"
                // exactly, and a null result falls through to the else branch below.
                datas[index].time = formatIOSDate(datas[index].time)
                if (datas[index].time != null && datas[index].time.contains(" ")) {
                    // For a converted "…-03-07 14:05:00", the date part is compared with today; on
                    // a match the row shows "14:05:00", otherwise only the date.
                    val formatDate = datas[index].time.split(" ")[0]
                    if (today == formatDate) {
                        datas[index].time = datas[index].time.split(" ")[1]
                    } else {
                        datas[index].time = datas[index].time.split(" ")[0]
                    }
                } else {
                    // Unmatched or null times show today's date without zero padding, for example
                    // "-3-7" rather than "-03-07".
                    datas[index].time = "$mYear-$mMonth-$mDay"
                }
            }
        }
        if (datas.size != 0) {
            // Reversed in place, so the last message of the response is shown first.
            datas.reverse()
            message_list.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            layout_empty.visibility = View.VISIBLE
            message_list.visibility = View.GONE
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Builds a new row from item_message on every getView call and does not reuse convertView;
     * getItem returns the position rather than the message.
     */
    class MessageAdapter(var context: Context,
                         var data: java.util.ArrayList<SystemMessageInfo>) : BaseAdapter() {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val itemView = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false)!!
            val holder = Holder(itemView)
            holder.title.text = data[position].title
            holder.content.text = data[position].content
            holder.time.text = data[position].time
            return itemView
        }

        override fun getItem(position: Int): Any {
            return position
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getCount(): Int {
            return data.size
        }

        /**
         * Looks up the three text views of an item_message row once, when the row is built.
         */
        class Holder(itemView: View) {
            var title = itemView.findViewById<BlodTextView>(R.id.item_title)
            var content = itemView.findViewById<BobbyBaseTextView>(R.id.item_content)
            var time = itemView.findViewById<BobbyBaseTextView>(R.id.item_time)
        }
    }

    override fun initViews() {
        // The empty layout is shown until the first non-empty result arrives.
        layout_empty.visibility = View.VISIBLE
        message_list.visibility = View.GONE
        c = Calendar.getInstance()
        mYear = c.get(Calendar.YEAR)
        // Calendar.MONTH counts from zero, so 1 is added.
        mMonth = c.get(Calendar.MONTH) + 1
        mDay = c.get(Calendar.DAY_OF_MONTH)
        today = String.format("%d-%02d-%02d", mYear, mMonth, mDay)
        // Uses the swipe layout, which holds the btnDelete and item_holder targets bound below.
        adapter = object : CommonAdapter<SystemMessageInfo>(activity, datas, R.layout.item_message_swipe) {
            override fun convert(holder: ViewHolder?, item: SystemMessageInfo?, position: Int) {
                val title = holder!!.getView<BlodTextView>(R.id.item_title)
                val content = holder!!.getView<BobbyBaseTextView>(R.id.item_content)
                val time = holder!!.getView<BobbyBaseTextView>(R.id.item_time)
                title.text = datas[position].title
                content.text = datas[position].content
                // Blank times get the same unpadded fallback date that getMessageList uses.
                if (datas[position].time != null && datas[position].time.isNotEmpty()) {
                    time.text = datas[position].time
                } else {
                    time.text = mYear.toString() + "-" + mMonth + "-" + mDay
                }
                // Deletion asks for confirmation first; only the OK button acts, and any other
                // button id just falls through the when.
                holder.setOnClickListener(R.id.btnDelete, object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val remove_message_tips = getString(R.string.remove_message_tips)
                        val dialog_del = CommonDialogNoTitle(activity,
                                R.style.DialogTheme,
                                remove_message_tips,
                                object : CommonDialogNoTitle.OnClickBackListener {
                                    override fun onClick(view: View) {
                                        when (view.id) {
                                            R.id.common_dialog_ok -> {
                                                (holder.convertView as SwipeMenuLayout).quickClose()
                                                // Appends ",id" to the stored string, so
                                                // getMessageList drops this message on every later
                                                // load.
                                                PreferencesUtils.putString(activity,
                                                        "del_message",
                                                        PreferencesUtils.getString(activity, "del_message") + "," + datas[position]._id)
                                                // Uses the position captured when this row was
                                                // bound, then refreshes and swaps the empty and list
                                                // views.
                                                datas.removeAt(position)
                                                adapter.notifyDataSetChanged()
                                                if (datas.size != 0) {
                                                    message_list.visibility = View.VISIBLE
                                                    layout_empty.visibility = View.GONE
                                                } else {
                                                    layout_empty.visibility = View.VISIBLE
                                                    message_list.visibility = View.GONE
                                                }
                                            }
                                        }
                                    }
                                })
                        dialog_del.show()
                    }
                })

                // A tap opens WebActivity with the title and link, but only when the url is
                // non-null and not blank.
                holder.setOnClickListener(R.id.item_holder, object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (datas[position].url != null) {
                            if (datas[position].url.trim().isNotEmpty()) {
                                val intent = Intent()
                                intent.setClass(activity, WebActivity::class.java)
                                intent.putExtra("title", datas[position].title)
                                intent.putExtra("link", datas[position].url)
                                activity.startActivity(intent)
                            }
                        }
                    }
                })
            }
        }
        message_list.adapter = adapter
    }

    /**
     * A null token is sent as an empty string.
     */
    override fun onResume() {
        super.onResume()
        // The list is requested again on every resume.
        presenter.getMessageList(token ?: "", RequestUtil.getSystemMessage())
    }

    override fun attachLayoutId(): Int {
        return R.layout.message_system
    }

    override fun setUpComponent(appComponent: AppComponent) {
        // Building the component with MessageModule(this) fills presenter, which onResume needs.
        DaggerMessageComponent.builder().appComponent(appComponent).messageModule(MessageModule(this)).build().inject(this);
    }

    /**
     * Treats a "yyyy-MM-dd HH:mm:ss" string as UTC and returns it in local time in the same
     * pattern, or null when it doesn't match. In a UTC+8 zone with no DST, "…12:00:00" becomes
     * "…20:00:00", and a time after 16:00 moves to the next date.
     */
    @SuppressLint("SimpleDateFormat")
    fun formatIOSDate(time: String): String? {
        var iosDate: String? = null
        val regex_iso8601 = Regex("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")
        if (regex_iso8601.matches(time)) {
            val etime = formatDate(time.replaceFirst(" ".toRegex(), " "))
            val cl = Calendar.getInstance()
            cl.time = etime
            //取得时区偏移
            val tz = cl[Calendar.ZONE_OFFSET]
            //取得夏令时差
            val dst = cl[Calendar.DST_OFFSET]
            //把这些差量加到时间上，由 UTC 时间换算为本地时间
            cl.add(Calendar.MILLISECOND, (tz + dst))
            // Keeps the single space between date and time, which getMessageList splits on.
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            iosDate = sdf.format(cl.time)
        }
        return iosDate
    }

    @SuppressLint("SimpleDateFormat")
    fun formatDate(time: String): Date? {
        var date: Date? = null
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        try {
            date = sdf.parse(time)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return date
    }

    @SuppressLint("SimpleDateFormat")
    fun fromISODate(time: String): Date? {
        var etime: Date? = null
        val regex_iso8601 = Regex("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")
        if (regex_iso8601.matches(time)) {
            etime = formatDate(time.replaceFirst(" ".toRegex(), " "))
            val cl = Calendar.getInstance()
            cl.time = etime
            //取得时区偏移
            val tz = cl[Calendar.ZONE_OFFSET]
            //取得夏令时差
            val dst = cl[Calendar.DST_OFFSET]
            //把这些差量加到时间上，由 UTC 时间换算为本地时间
            cl.add(Calendar.MILLISECOND, (tz + dst))
            etime = cl.time
        }
        return etime
    }

    /**
     * Reports page start to StatService when the fragment becomes visible and page end when it is
     * hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            StatService.onPageStart(activity, PAGE_MESSAGE_SYSTEM)
        } else {
            StatService.onPageEnd(activity, PAGE_MESSAGE_SYSTEM)
        }
    }

    /**
     * getSwipEnableByPosition returns true for every position.
     */
    abstract class BaseSwipListAdapter : BaseAdapter() {
        fun getSwipEnableByPosition(position: Int): Boolean {
            return true
        }
    }

}
