/*
 * Binds each MatesInfo to a card_new row. A row shows the avatar, rating and like state that
 * depend on login, the name and details, then either a room-for-rent block or a rental-wish block,
 * and a grid of labels. The hosting screen registers three callbacks through the setters. convert
 * wires each row's like area, chat icon and whole card to those callbacks, passing that row's user
 * and position. Labels arrive either as a list or as a comma-separated string and are capped at
 * twelve.
 */
package com.evleto.mvp.ui.roommate_new

import android.content.Context
import android.os.Handler
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.Log
import android.view.View
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.evleto.mvp.R
import com.evleto.mvp.api.ROOMMATE_NO_LOGIN_TIPS
import com.evleto.mvp.model.MatesInfo
import com.evleto.mvp.model.SourcePicInfo
import com.evleto.mvp.utils.DataFormatUtils
import com.evleto.mvp.utils.MyStyleSpan
import com.evleto.mvp.views.BlodTextView
import com.evleto.mvp.views.BobbyBaseTextView
import com.bumptech.glide.Glide
import com.hedgehog.ratingbar.RatingBar
import com.makeramen.roundedimageview.RoundedImageView
import com.mcxtzhang.commonadapter.lvgv.CommonAdapter
import com.mcxtzhang.commonadapter.lvgv.ViewHolder
import com.squareup.picasso.Picasso

class RoommateNewAdapter(private val context: Context, datas: ArrayList<MatesInfo>, private val isLogin: Boolean) : CommonAdapter<MatesInfo>(context, datas, R.layout.card_new) {

    /**
     * All three listeners are lateinit, so each must be set through its setter before the user
     * taps the matching view, or the click throws UninitializedPropertyAccessException.
     */
    private lateinit var onLikeListener: ((pos: Int, isCanCel: Int) -> Unit)
    private lateinit var onChatListener: ((MatesInfo) -> Unit)
    private lateinit var onItemListener: ((MatesInfo, Int) -> Unit)

    fun setOnLikeClickListener(onLikeListener: (pos: Int, isCanCel: Int) -> Unit) {
        this.onLikeListener = onLikeListener
    }

    fun setOnChatClickListener(onChatListener: (MatesInfo) -> Unit) {
        this.onChatListener = onChatListener
    }

    fun setItemClickListener(onItemListener: (MatesInfo, Int) -> Unit) {
        this.onItemListener = onItemListener
    }

    override fun convert(viewHolder: ViewHolder?, item: MatesInfo?, position: Int) {
        val rating_star = viewHolder?.getView<RatingBar>(R.id.rating_star)

        val tips_matching = viewHolder?.getView<ImageView>(R.id.tips_matching)
        val iv_like = viewHolder?.getView<ImageView>(R.id.iv_like)
        val layout_like = viewHolder?.getView<RelativeLayout>(R.id.layout_like)

        val tv_name = viewHolder?.getView<BlodTextView>(R.id.tv_name)
        val iv_sex = viewHolder?.getView<ImageView>(R.id.iv_sex)
        val tv_info = viewHolder?.getView<BobbyBaseTextView>(R.id.tv_info)
        val tv_introduce = viewHolder?.getView<BobbyBaseTextView>(R.id.tv_introduce)
        val tv_type = viewHolder?.getView<BlodTextView>(R.id.tv_type)
        val layout_house = viewHolder?.getView<RelativeLayout>(R.id.layout_house)
        val iv_house = viewHolder?.getView<ImageView>(R.id.iv_house)
        val tv_house_type = viewHolder?.getView<BlodTextView>(R.id.tv_house_type)
        val tv_money_type = viewHolder?.getView<BobbyBaseTextView>(R.id.tv_money_type)
        val tv_money = viewHolder?.getView<BlodTextView>(R.id.tv_money)
        val tv_place = viewHolder?.getView<BobbyBaseTextView>(R.id.tv_place)
        val layout_item = viewHolder?.getView<LinearLayout>(R.id.layout_item)
        val iv_chat = viewHolder?.getView<ImageView>(R.id.iv_chat)
        val gv_labels = viewHolder?.getView<GridView>(R.id.gv_labels)

        val iv_header = viewHolder?.getView<RoundedImageView>(R.id.iv_header)


        // The user is read from datas by position, and the item argument goes unused.
        val user = datas[position]


        // A null or empty picture loads nothing: a null path cancels the row's earlier load and
        // shows the placeholder, so a recycled row does not keep the previous user's avatar.
        if (user.picture != null && !user.picture.isEmpty()) Picasso.with(context).load(user.picture).placeholder(R.mipmap.icon_mine).error(R.mipmap.icon_mine).into(iv_header)
        else Picasso.with(context).load(null as String?).placeholder(R.mipmap.icon_mine).into(iv_header)

        if (isLogin) {
            tips_matching?.visibility = View.GONE
            rating_star?.setStar(DataFormatUtils.getStarRange(user.weight))
            // A following value of 1 shows the red icon, and any other value shows the white one.
            iv_like?.setImageResource(if (user.following == 1) {
                R.mipmap.icon_like_red

            } else {
                R.mipmap.icon_like_white
            })

        } else {
            iv_like?.setImageResource(R.mipmap.icon_like_white)
            rating_star?.setStar(0f)
            // Only the first row shows the tip. Other rows hide it explicitly, because a recycled
            // view may still have it visible.
            if (position == 0) {
                // 显示没有登录没有进行测试的匹配气泡
                tips_matching?.visibility = View.VISIBLE
                // postDelayed takes milliseconds. The hide is tied to this view rather than to the
                // row, so a view rebound before the delay ends still loses its tip.
                Handler().postDelayed({
                    tips_matching?.visibility = View.GONE
                }, ROOMMATE_NO_LOGIN_TIPS)
            } else {
                tips_matching?.visibility = View.GONE
            }
        }
        Log.e("falcon", position.toString())

        tv_name?.text = user.nickname
        // A sex of 0 picks the man icon, and every other value picks the woman icon.
        iv_sex?.setImageResource(if (user.sex == 0) R.mipmap.icon_man else R.mipmap.icon_woman)

        tv_info?.text = (DataFormatUtils.getAge(context, user.age) + DataFormatUtils.point
                + DataFormatUtils.getConstellation(context, user.constellation) + DataFormatUtils.point
                + user.occupation)

        tv_introduce?.text = user.addition?.trim()

        // A house counts only when the string form of house_info is longer than five characters.
        // The block below then reads element 0, so it needs at least one entry.
        val hasHouse = user.house_info!=null&&user.house_info.toString().length>5

        if (hasHouse) {
            tv_type?.text = "待租房间"
            layout_house?.visibility = View.VISIBLE

            val bean = user.house_info!![0]
            // The cover is the fallback, and the loops below replace it with the url of the last
            // picture of type 0. For example, pictures with types [1, 0, 0] end on the third
            // picture's url.
            var url: String? =bean?.cover
            val pictures = user.house_info!![0].picture
            val roomPictures = ArrayList<SourcePicInfo>()
            for (s in pictures) {
                if (s.type == 0) roomPictures.add(s)
            }
            for (s in roomPictures) {
                url=s.url
            }
            Glide.with(context).load(url).error(R.mipmap.loading_house_bg).placeholder(R.mipmap.loading_house_bg).into(iv_house)
            tv_house_type?.text = if (user.house_info!![0].room_type == 1) "次卧" else "主卧"
            tv_money_type?.text = "租金:"
            tv_money?.text =user.house_info!![0].price.toString()+"元/月"

            val strPlace = "地点:"+user.house_info!![0]?.community
            val ssb = SpannableStringBuilder(strPlace)
            // Start index 3 is the length of 地点:, so the style covers only the community name.
            ssb.setSpan(MyStyleSpan(0), 3, strPlace.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tv_place?.text = ssb
        } else {
            tv_type?.text = "合租意向"
            layout_house?.visibility = View.GONE

            tv_money_type?.text = "期望租金:"
            tv_money?.text = DataFormatUtils.formatPrice(context,user.low_price, user.high_price)


            // A null or blank address shows 不限.
            val strPlace = "工作地点/期望居住地:"+(if(user.address!=null&&user.address.trim().isNotEmpty()) user.address else "不限")
            val ssb = SpannableStringBuilder(strPlace)
            // Index 11 is the length of the 工作地点/期望居住地: prefix, so only the address part is
            // styled.
            ssb.setSpan(MyStyleSpan(0), 11, strPlace.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tv_place?.text = ssb
        }

        layout_like?.setOnClickListener {
            // Passes this row's position and its current following flag to the like callback.
            this.onLikeListener(position,user.following)
        }
        iv_chat?.setOnClickListener({
            onChatListener(user)
        })
        layout_item?.setOnClickListener({
            this.onItemListener(user, position)
        })

        val labelsArr: ArrayList<String>
        // label is untyped here. If its string form contains [, it is cast to ArrayList<String>,
        // which reuses the user's own list, so the trimming below changes that list in place.
        // Anything else is split on commas, so "a,b,c" gives three labels.
        val labels = user.label
        if (labels == null || labels.toString().isEmpty()) {
            // 没有Label输入
            labelsArr = ArrayList()
        } else {
            // 获取服务器传回来的标签
            labelsArr = if (labels.toString().contains("[")) {
                // 数组形式
                labels as ArrayList<String>

            } else {
                // 逗号分割的形式
                val labelList = ArrayList<String>()
                val tags = labels.toString().split(",")
                for (index in tags.indices) {
                    labelList.add(tags[index])
                }
                labelList
            }
        }


        // With 15 labels the loop runs three times, removing index 12 each time and leaving 12
        // entries. The twelfth then becomes ..., so 11 labels plus the ellipsis are shown.
        if (labelsArr.size > 12) {
            // 如果标签超过了12个
            for (s in 12 until labelsArr.size) {
                labelsArr.removeAt(12)
            }
            labelsArr[11] = "..."
        }

        val adapter = RoommateLabelAdapter(context, labelsArr)
        gv_labels?.adapter = adapter
    }
}
