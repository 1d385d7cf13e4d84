/*
 * Shows house pictures in a draggable list where items with state -1 or -2 appear as add slots and
 * all others appear as picture cells. Taps on add slots and delete icons go to a listener given
 * through setAddPictureListener. Tapping a picture opens ImagePagerActivity over every non-blank
 * url in the list. The same list backs the base adapter, so a reorder made in onItemMoved changes
 * what is bound here.
 */
package com.evleto.mvp.ui.publichouse

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import com.SuperKotlin.pictureviewer.ImagePagerActivity
import com.SuperKotlin.pictureviewer.PictureConfig
import com.evleto.mvp.R
import com.evleto.mvp.model.HouseSelectInfo
import com.evleto.mvp.views.BlodTextView
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView

class HouseAdapter(val activity: Context, var list: ArrayList<HouseSelectInfo>) : DragBaseAdapter<RecyclerView.ViewHolder>(activity, list) {
    /**
     * Because this is lateinit, a tap before setAddPictureListener is called throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: setAddPictureListener

    /**
     * A viewType of 0 from getItemViewType inflates the empty add-slot layout, and any other value
     * inflates the picture layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val view = LayoutInflater.from(context).inflate(R.layout.item_house_type_empty, parent, false)
            ViewHolderNo(view)
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.item_house_type, parent, false)
            ViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val data = list[position]
        if (holder is ViewHolderNo) {
            getDatasNo(holder, position)
        } else {
            getDatas(holder as ViewHolder, data, position)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * States -1 and -2 both map to view type 0, the add slot, and every other state maps to 1, a
     * picture cell.
     */
    override fun getItemViewType(position: Int): Int {
        return when (list[position].state) {
            -1 -> 0
            -2 -> 0
            else -> 1
        }
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val picture: RoundedImageView = itemView.findViewById(R.id.item_pic) as RoundedImageView
        val type: BlodTextView = itemView.findViewById(R.id.item_type) as BlodTextView
        val del: ImageView = itemView.findViewById(R.id.iv_del) as ImageView
    }

    class ViewHolderNo(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: BlodTextView = itemView.findViewById(R.id.tv_type) as BlodTextView
        val layout: RelativeLayout = itemView.findViewById(R.id.layout_add) as RelativeLayout
    }

    private fun getDatasNo(holder: ViewHolderNo, position: Int) {
        // Only states -1 and -2 reach here: the -1 slot is labelled as renting house and reports
        // type 0, and the -2 slot is labelled as public area and reports type 1.
        if (list[position].state == -1) {
            holder.textView.text = activity.getString(R.string.renting_house)
            holder.layout.setOnClickListener {
                listener.onAddPicture(0)
            }
        } else {
            holder.textView.text = activity.getString(R.string.public_area)
            holder.layout.setOnClickListener {
                listener.onAddPicture(1)
            }
        }

    }

    private fun getDatas(holder: ViewHolder, data: HouseSelectInfo, position: Int) {
        // Only a non-blank url is loaded, and the same loading icon serves as both the placeholder
        // and the error image.
        if (data.url != null && data.url!!.trim().isNotEmpty()) {
            Glide.with(activity).load(data.url).placeholder(R.mipmap.icon_loading_house).error(R.mipmap.icon_loading_house).into(holder.picture)
        }
        holder.type.text = data.type
        holder.del.setOnClickListener {
            // The item's state is passed as the type, so the listener can tell which group the
            // deleted picture belongs to.
            listener.onDelPicture(data.state, data.url!!)
        }
        holder.picture.setOnClickListener {
            // Only non-blank urls go to the viewer, so empty slots are left out of the paging
            // list, and the viewer opens at this picture's own place in that list.
            val arrayUrl = ArrayList<String>()
            list.forEach {
                if (it.url != null && it.url!!.trim().isNotEmpty()) {
                    arrayUrl.add(it.url!!)
                }
            }
            // setPosition uses indexOf, so if two items share a url the viewer opens at the first
            // of them.
            val build = PictureConfig.Builder()
                    .setListData(arrayUrl)
                    .setPosition(arrayUrl.indexOf(data.url)) // 当前图片位置
                    .setDownloadPath("namezhu") // 图片下载地址
                    .setIsShowNumber(true)//是否显示数字下标
                    .needDownload(true) // 是否显示下载按钮
                    .setPlacrHolder(R.mipmap.icon_loading_house) //加载中的占位符
                    .build()
            ImagePagerActivity.startActivity(activity, build)
        }
    }

    /**
     * Callbacks for slot taps and deletes; onAddPicture receives 0 from the -1 slot and 1 from the
     * -2 slot.
     */
    interface setAddPictureListener {
        fun onAddPicture(type: Int)
        fun onDelPicture(type: Int, url: String)
    }

    /**
     * This must be called before the first tap on any slot, delete icon or picture cell.
     */
    fun setAddPictureListener(listener: setAddPictureListener) {
        this.listener = listener
    }
}
