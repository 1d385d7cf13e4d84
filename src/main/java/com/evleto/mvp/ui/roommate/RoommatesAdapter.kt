/*
 * Binds a list of MatesInfo entries to two kinds of fixed-width cards in a RecyclerView: entries
 * with house data get the card_have layout through ViewHolderHave, and the rest get card_no
 * through ViewHolderNo. getItemViewType picks the kind, onCreateViewHolder inflates and sizes the
 * card, and onBindViewHolder sends the entry to setHaveData or setNoData by the holder's class. On
 * every bind, both binders read the stored token to choose between a filled rating bar with a
 * working like button and a logged-out state with a second rating bar and a timed hint on the
 * first card. Clicks on the card, detail, chat and like areas go to the OnItemClickListener set
 * through setItemClickBack. The whole list is replaced through notifyDataSetChanged(mates).
 */
package com.evleto.mvp.ui.roommate

import android.content.Context
import android.os.Handler
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import com.evleto.mvp.R
import com.evleto.mvp.api.ROOMMATE_NO_LOGIN_TIPS
import com.evleto.mvp.model.MatesInfo
import com.evleto.mvp.model.SourcePicInfo
import com.evleto.mvp.utils.Constant
import com.evleto.mvp.utils.DataFormatUtils
import com.evleto.mvp.utils.DensityUtil
import com.evleto.mvp.utils.PreferencesUtils
import com.evleto.mvp.views.BlodTextView
import com.evleto.mvp.views.BobbyBaseTextView
import com.evleto.mvp.views.CircleImageView
import com.hedgehog.ratingbar.RatingBar
import com.squareup.picasso.Picasso
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

/**
 * 功能：
 * 找室友列表的Adapter
 */
class RoommatesAdapter(context: Context, data: ArrayList<MatesInfo>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val context: Context = context
    /**
     * The list the adapter reads from; notifyDataSetChanged(mates) refills this same list object
     * instead of assigning a new one.
     */
    var data: ArrayList<MatesInfo> = data

    /**
     * Every click handler dereferences this with !!, so setItemClickBack must run before the user
     * can tap a card.
     */
    var onItemClick: OnItemClickListener? = null

    /**
     * 设置条目点击回调
     */
    fun setItemClickBack(onItemClick: OnItemClickListener) {
        this.onItemClick = onItemClick
    }

    override fun getItemCount(): Int {
        return data.size
    }

    // 根据有无房源信息，显示不同布局
    override fun getItemViewType(position: Int): Int {
        // Type 1 needs house_info to be non-null and to have a text form longer than 5 characters;
        // for example, a value that prints as "[]" has length 2 and gives type 0. setHaveData
        // reads house_info[0] and relies on this choice.
        return if (data[position].house_info == null || data[position].house_info.toString().length <= 5) 0 else 1
    }

    /**
     * Clears and refills the backing list, then redraws every row. This is an overload that takes
     * the new list; the call below it is RecyclerView's own no-argument refresh.
     */
    fun notifyDataSetChanged(mates: List<MatesInfo>) {
        this.data.clear()
        this.data.addAll(mates)
        notifyDataSetChanged()
    }

    /**
     * The holder's class is decided by onCreateViewHolder from getItemViewType, so any holder that
     * is not ViewHolderHave is cast to ViewHolderNo.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val mates = data[position]
        if (holder is ViewHolderHave) {
            setHaveData(holder, mates, position)
        } else {
            setNoData(holder as ViewHolderNo, mates, position)
        }
    }

    /**
     * Both branches size the card the same way and differ only in layout and holder class. Type 1
     * produces ViewHolderHave, and anything else produces ViewHolderNo.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == 1) {
            val itemView = LayoutInflater.from(context).inflate(R.layout.card_have, parent, false)
            val params = itemView.layoutParams
            // Each card is the screen width minus 70dp. For example, if dip2px turns 70dp into 210
            // px on a 1080 px wide screen, the card is 870 px wide.
            params.width = DensityUtil.getScreenWid(context) - DensityUtil.dip2px(context, 70f)
            itemView.layoutParams = params
            holder = ViewHolderHave(itemView)
        } else {
            val itemView = LayoutInflater.from(context).inflate(R.layout.card_no, parent, false)
            val params = itemView.layoutParams
            params.width = DensityUtil.getScreenWid(context) - DensityUtil.dip2px(context, 70f)
            itemView.layoutParams = params
            holder = ViewHolderNo(itemView)
        }
        return holder
    }

    /**
     * 显示发布过房源的用户数据
     * @param holder viewholder
     * @param mates 找室友实体
     */
    private fun setHaveData(holder: ViewHolderHave, mates: MatesInfo, position: Int) {
        // The avatar uses the same icon_mine image as placeholder and error fallback, so a failed
        // load still shows a default face.
        Picasso.with(context).load(mates.picture).placeholder(R.mipmap.icon_mine).error(R.mipmap.icon_mine).into(holder.icon2)
        holder.name2.text = mates.nickname
        // Shows the age text and the constellation text, joined by DataFormatUtils.point.
        holder.info2.text = DataFormatUtils.getAge(context, mates.age) + DataFormatUtils.point + DataFormatUtils.getConstellation(context, mates.constellation)
        holder.job2.text = mates.occupation

        // Sex value 1 picks the woman icon, and every other value, including 0, picks the man
        // icon.
        if (mates.sex == 1)
            holder.iv_sex2.setImageDrawable(context.resources.getDrawable(R.mipmap.icon_woman))
        else
            holder.iv_sex2.setImageDrawable(context.resources.getDrawable(R.mipmap.icon_man))

        // 如果用户没有登录，则显示的评分条为0，显示点击引导
        val token = PreferencesUtils.getString(context, Constant.TOKEN)!!
        // A blank or whitespace-only token selects the logged-out state. In that state, bar2 is
        // cleared and hidden, bar22 is shown in its place, and the like icon is forced white.
        if (token.trim().isEmpty()) {
            holder.bar2.setStar(0.0f)
            holder.bar2.visibility = View.GONE
            holder.bar22.visibility = View.VISIBLE
            // Only the card at position 0 shows the hint, which hides itself after
            // ROOMMATE_NO_LOGIN_TIPS milliseconds through a Handler on the binding thread's
            // looper. Other positions set it to GONE explicitly, so a recycled holder does not
            // keep a hint shown for an earlier row.
            if (position == 0) {
                holder.tips2.visibility = View.VISIBLE
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        if (null != holder.tips2)
                            holder.tips2.visibility = View.GONE
                    }
                }, ROOMMATE_NO_LOGIN_TIPS)
            } else holder.tips2.visibility = View.GONE
            holder.like2.setImageDrawable(context.resources.getDrawable(R.mipmap.icon_like_white))
        } else {
            // When logged in, the star count comes from the entry's weight through
            // DataFormatUtils.getStarRange.
            holder.bar2.setStar(DataFormatUtils.getStarRange(mates.weight))
            holder.bar2.visibility = View.VISIBLE
            holder.bar22.visibility = View.GONE
            holder.tips2.visibility = View.GONE
            // 状态同步
            if (mates.following == 1)
                holder.like2.setImageDrawable(context.resources.getDrawable(R.mipmap.icon_like_red))
            else
                holder.like2.setImageDrawable(context.resources.getDrawable(R.mipmap.icon_like_white))

            holder.layout_like2.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Passes the position and following value captured at bind time, so the
                    // listener receives the state that was drawn on the card.
                    onItemClick!!.onLikeClick(position, mates.following)
                }
            })
        }

        holder.job2.text = mates.occupation

        val list: List<String>
        // The label arrives in one of three forms. Null or empty text gives no tags. Text
        // containing "[" is treated as a list already and cast to List<String>. Any other text is
        // split on commas, so "quiet,tidy" becomes two tags.
        if (mates.label == null || mates.label.toString().isEmpty()) {
            list = ArrayList()
        } else {
            if (mates.label.toString().contains("["))
                list = mates.label as List<String>
            else {
                val labelList = ArrayList<String>()
                val strings = mates.label.toString().split(",")
                for (i in strings.indices) {
                    labelList.add(strings[i])
                }
                list = labelList
            }
        }

        val mInflater = LayoutInflater.from(context)
        holder.labels2.adapter = (object : TagAdapter<String>(list) {
            override fun getView(parent: FlowLayout?, position: Int, s: String?): View {
                val tv = mInflater.inflate(R.layout.tv_shape2, holder.labels2, false) as BobbyBaseTextView
                // Each tag has its brackets removed and is then trimmed, so an item such as
                // "[quiet" or " tidy]" is shown as "quiet" or "tidy".
                tv.setText(s!!.replace("[", "").replace("]", "").trim())
                return tv
            }
        })

        holder.intorduce2.text = mates.addition

        // The cover starts as the house's own cover. Each picture of type 0 then overwrites it, so
        // the last type-0 picture wins. With no type-0 pictures, the house cover stays.
        var cover: String? = mates.house_info[0].cover
        val pictures = mates.house_info[0].picture
        val roomPictures = ArrayList<SourcePicInfo>()
        for (sourcePicInfo in pictures) {
            if (sourcePicInfo.type == 0) {
                roomPictures.add(sourcePicInfo)
            }
        }

        for (sourcePicInfo in roomPictures) {
            cover = sourcePicInfo.url
        }

        Picasso.with(context).load(cover).placeholder(R.mipmap.icon_loading_house).error(R.mipmap.icon_loading_house).into(holder.picture2)

        // isrent2 is shown only when a type-0 picture replaced the cover. For example, cover "a"
        // with type-0 urls "b" and "c" ends on "c", which differs, so isrent2 becomes visible.
        if (cover != mates.house_info[0].cover)
            holder.isrent2.visibility = View.VISIBLE
        else holder.isrent2.visibility = View.GONE
        // The price is shown as the number followed by the rmb_month string.
        holder.price2.text = mates.house_info[0].price.toString() + context.getString(R.string.rmb_month)
        holder.address2.text = mates.house_info[0].community

        var district = mates.house_info[0].district
        var block = mates.house_info[0].region
        // Null district or region values become empty strings, so the trimmed checks below can run
        // without null handling.
        if (null == district) district = ""
        if (null == block) block = ""

        // Both parts present gives "district·region". Only the region present gives the region
        // alone. Only the district present gives the district alone. Neither present leaves the
        // text empty.
        if (block.trim().isNotEmpty() && district.trim().isNotEmpty()) {
            holder.house_info2.text = district + DataFormatUtils.point + block
        } else if (district.trim().isEmpty() && block.trim().isNotEmpty()) {
            holder.house_info2.text = block
        } else if (district.trim().isNotEmpty()) {
            if (block.trim().isEmpty()) holder.house_info2.text = district
            else holder.house_info2.text = ""
        } else
            holder.house_info2.text = ""


        // room_type 1 selects the no_main_room string, and every other value, including unknown
        // ones, selects main_room.
        holder.house_type2.text = when (mates.house_info[0].room_type) {
            1 -> context.resources.getString(R.string.no_main_room)
            else -> context.resources.getString(R.string.main_room)
        }

        // The detail button and the whole card (layout_card2) both report onItemClick with the
        // same entry and position.
        holder.detail2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onItemClick!!.onItemClick(mates, position)
            }
        })
        holder.chat2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onItemClick!!.onChatClick(mates)
            }
        })

        holder.layout_card2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onItemClick!!.onItemClick(mates, position)
            }
        })
    }

    /**
     * 显示未发布过房源的用户数据
     * @param holder viewholder
     * @param mates 找室友实体
     */
    private fun setNoData(holder: ViewHolderNo, mates: MatesInfo, position: Int) {
        // A blank picture loads nothing: a null path cancels the holder's earlier load and shows
        // the placeholder, so a recycled card does not keep the previous user's avatar.
        if (mates.picture != null && mates.picture.trim().isNotEmpty())
            Picasso.with(context).load(mates.picture).placeholder(R.mipmap.icon_mine).error(R.mipmap.icon_mine).into(holder.icon)
        else
            Picasso.with(context).load(null as String?).placeholder(R.mipmap.icon_mine).into(holder.icon)

        // For this card type, occupation is appended to the info line, not shown in a separate
        // field.
        holder.name.text = mates.nickname
        holder.info.text = (DataFormatUtils.getAge(context, mates.age) + DataFormatUtils.point
                + DataFormatUtils.getConstellation(context, mates.constellation) + DataFormatUtils.point + mates.occupation)

        if (mates.sex == 1)
            holder.iv_sex.setImageDrawable(context.resources.getDrawable(R.mipmap.icon_woman))
        else
            holder.iv_sex.setImageDrawable(context.resources.getDrawable(R.mipmap.icon_man))

        // 如果用户没有登录，则显示的评分条为0，显示点击引导
        val token = PreferencesUtils.getString(context, Constant.TOKEN)!!
        // This follows the same login rule as the other card. Here bar is the main rating bar and
        // bar2 is the one shown when logged out.
        if (token.trim().isEmpty()) {
            holder.bar.setStar(0.0f)
            holder.bar.visibility = View.GONE
            holder.bar2.visibility = View.VISIBLE
            // The hint timing and the explicit hiding at other positions match the card with house
            // data.
            if (position == 0) {
                holder.tips.visibility = View.VISIBLE
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        if (null != holder.tips)
                            holder.tips.visibility = View.GONE
                    }
                }, ROOMMATE_NO_LOGIN_TIPS)
            } else holder.tips.visibility = View.GONE
            holder.like.setImageDrawable(context.resources.getDrawable(R.mipmap.icon_like_white))
        } else {
            // The star count is derived from weight with the same getStarRange rule as the card
            // with house data.
            holder.bar.setStar(DataFormatUtils.getStarRange(mates.weight))
            holder.bar.visibility = View.VISIBLE
            holder.bar2.visibility = View.GONE
            holder.tips.visibility = View.GONE
            // 状态同步
            if (mates.following == 1)
                holder.like.setImageDrawable(context.resources.getDrawable(R.mipmap.icon_like_red))
            else
                holder.like.setImageDrawable(context.resources.getDrawable(R.mipmap.icon_like_white))

            // Like taps report the bound position and the following value captured at bind time.
            holder.layout_like.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onItemClick!!.onLikeClick(position, mates.following)
                }
            })
        }

        // This parses labels the same way as setHaveData: null or empty gives no tags, text with
        // "[" is cast to a list, and other text is split on commas.
        val list: List<String> = if (mates.label == null || mates.label.toString().isEmpty()) {
            ArrayList()
        } else {
            if (mates.label.toString().contains("["))
                mates.label as List<String>
            else {
                val labelList = ArrayList<String>()
                val strings = mates.label.toString().split(",")
                for (i in strings.indices) {
                    labelList.add(strings[i])
                }
                labelList
            }
        }

        val mInflater = LayoutInflater.from(context)
        holder.labels.adapter = (object : TagAdapter<String>(list) {
            override fun getView(parent: FlowLayout?, position: Int, s: String?): View {
                // Tags on this card use the tv_stroke2 layout, while cards with house data use
                // tv_shape2. Brackets are stripped the same way.
                val tv = mInflater.inflate(R.layout.tv_stroke2, holder.labels, false) as BobbyBaseTextView
                tv.setText(s!!.replace("[", "").replace("]", "").trim())
                return tv
            }
        })

        holder.introduce.text = mates.addition

        // The check reads the text after it is set, so a null or empty addition shows the
        // no_introduce image.
        if (holder.introduce.text.isEmpty()) holder.no_introduce.visibility = View.VISIBLE
        else holder.no_introduce.visibility = View.GONE

        // The wished price range is formatted by DataFormatUtils.formatPrice from the low and high
        // values.
        holder.wish_price.text = DataFormatUtils.formatPrice(context, mates.low_price, mates.high_price)

        // A null or blank address falls back to the unlimit string.
        if (null != mates.address && mates.address.trim().isNotEmpty())
            holder.wish_place.text = mates.address
        else
            holder.wish_place.text = context.getString(R.string.unlimit)
        // The detail button and layout_card both report onItemClick, and chat reports onChatClick
        // with just the entry.
        holder.detail.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onItemClick!!.onItemClick(mates, position)
            }
        })

        holder.chat.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onItemClick!!.onChatClick(mates)
            }
        })

        holder.layout_card.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onItemClick!!.onItemClick(mates, position)
            }
        })
    }


    /**
     * Callbacks the hosting screen implements. onLikeClick receives the card position and the
     * following value the card was drawn with, where 1 showed the red heart.
     */
    interface OnItemClickListener {
        fun onItemClick(mates: MatesInfo, position: Int)
        fun onChatClick(mates: MatesInfo)
        fun onLikeClick(position: Int, type: Int)
    }


    /**
     * 未发布过房源的用户卡片viewholder
     */
    class ViewHolderNo(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The view references are resolved once in init and reused each time the holder is rebound
         * for a different entry.
         */
        val icon: CircleImageView
        val name: BlodTextView
        val iv_sex: ImageView
        val info: BobbyBaseTextView
        val bar: RatingBar
        /**
         * The second rating bar is shown instead of bar when no token is stored.
         */
        val bar2: RatingBar
        val labels: TagFlowLayout
        val introduce: BobbyBaseTextView
        val no_introduce: ImageView
        val wish_price: BlodTextView
        val wish_place: BlodTextView
        val detail: BlodTextView
        val chat: BlodTextView
        /**
         * The hint image that only the first card shows, and only while logged out.
         */
        val tips: ImageView
        val like: ImageView
        /**
         * This is the tap area for liking; its listener is attached only when a token is stored.
         */
        val layout_like: RelativeLayout
        val layout_card: RelativeLayout

        /**
         * Each cast assumes card_no contains a view of the matching class under each id. A missing
         * id or a different view class fails here, when the holder is created.
         */
        init {
            icon = itemView.findViewById(R.id.card_icon) as CircleImageView
            name = itemView.findViewById(R.id.card_name) as BlodTextView
            iv_sex = itemView.findViewById(R.id.card_iv_sex) as ImageView
            info = itemView.findViewById(R.id.card_info) as BobbyBaseTextView
            bar = itemView.findViewById(com.namezhu.R.id.rating_star) as RatingBar
            bar2 = itemView.findViewById(com.namezhu.R.id.rating_star2) as RatingBar
            labels = itemView.findViewById(com.namezhu.R.id.card_labels) as TagFlowLayout
            introduce = itemView.findViewById(R.id.card_introduce) as BobbyBaseTextView
            no_introduce = itemView.findViewById(R.id.card_no_introduce) as ImageView
            wish_price = itemView.findViewById(R.id.card_wish_price) as BlodTextView
            wish_place = itemView.findViewById(R.id.card_wish_place) as BlodTextView
            detail = itemView.findViewById(R.id.card_detail) as BlodTextView
            chat = itemView.findViewById(R.id.card_chat) as BlodTextView
            tips = itemView.findViewById(R.id.card_tips) as ImageView
            like = itemView.findViewById(R.id.card_iv_like) as ImageView
            layout_like = itemView.findViewById(R.id.card_like) as RelativeLayout
            layout_card = itemView.findViewById(R.id.layout_card) as RelativeLayout
        }
    }

    /**
     * 发布过房源的用户卡片viewholder
     */
    class ViewHolderHave(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon2: CircleImageView
        val name2: BlodTextView
        val info2: BobbyBaseTextView
        val iv_sex2: ImageView
        val job2: BobbyBaseTextView
        /**
         * This is the main rating bar on the card with house data. bar22 takes its place when
         * logged out, which is the reverse of the naming in ViewHolderNo.
         */
        val bar2: RatingBar
        val bar22: RatingBar
        val labels2: TagFlowLayout
        val intorduce2: BobbyBaseTextView
        /**
         * This image shows the cover that setHaveData picks from the house's pictures.
         */
        val picture2: ImageView
        /**
         * This is visible only when a type-0 picture replaced the house cover.
         */
        val isrent2: BlodTextView
        val price2: BlodTextView
        val address2: BlodTextView
        val house_info2: BobbyBaseTextView

        val house_type2: BobbyBaseTextView
        val detail2: BlodTextView
        val chat2: BlodTextView
        val tips2: ImageView
        val like2: ImageView
        val layout_like2: RelativeLayout
        val layout_card2: RelativeLayout

        /**
         * Each cast assumes card_have contains a view of the matching class under each id.
         */
        init {
            icon2 = itemView.findViewById(R.id.card_icon2)as CircleImageView
            name2 = itemView.findViewById(R.id.card_name2)as BlodTextView
            info2 = itemView.findViewById(R.id.card_info2)as BobbyBaseTextView
            iv_sex2 = itemView.findViewById(R.id.card_iv_sex2)as ImageView
            job2 = itemView.findViewById(R.id.card_job)as BobbyBaseTextView
            bar2 = itemView.findViewById(com.namezhu.R.id.rating_star2)as RatingBar
            bar22 = itemView.findViewById(R.id.rating_star22)as RatingBar
            labels2 = itemView.findViewById(R.id.card_labels2)as TagFlowLayout
            intorduce2 = itemView.findViewById(R.id.card_introduce2)as BobbyBaseTextView
            picture2 = itemView.findViewById(R.id.card_picture2)as ImageView
            isrent2 = itemView.findViewById(R.id.card_isrent2)as BlodTextView
            price2 = itemView.findViewById(R.id.card_price2) as BlodTextView
            address2 = itemView.findViewById(R.id.card_address2) as BlodTextView
            house_info2 = itemView.findViewById(R.id.card_house_info2) as BobbyBaseTextView
            house_type2 = itemView.findViewById(R.id.card_house_type2) as BobbyBaseTextView
            detail2 = itemView.findViewById(R.id.card_detail2) as BlodTextView
            chat2 = itemView.findViewById(R.id.card_chat2) as BlodTextView
            tips2 = itemView.findViewById(R.id.card_tips2) as ImageView
            like2 = itemView.findViewById(R.id.card_iv_like2) as ImageView
            layout_like2 = itemView.findViewById(R.id.card_like2) as RelativeLayout
            layout_card2 = itemView.findViewById(R.id.layout_card2) as RelativeLayout
        }
    }
}
