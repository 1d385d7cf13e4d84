/*
 * Builds the form for creating or editing a rental listing and sends it through the injected
 * presenter. When the PUBLIC preference flag is set, the presenter fetches the stored listing and
 * getPublicHouseDatas fills the fields, room slots and picture lists. Pictures live in two URL
 * lists, pic0 and pic1, which freshAdapter turns into the grid's datas list with two add-slot
 * entries at the end. Submitting walks datas one index at a time through submit and the getToken
 * upload callback, collecting results in datas_up, and then submitService sends the whole form.
 * Replies come back through the PublicHaveDatas callbacks, which close the screen with RESULT_OK
 * when the message contains "OK".
 */
package com.evleto.mvp.ui.publichouse

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import cn.cyan.dragrecyclerview.DragRecyclerView
import cn.cyan.dragrecyclerview.HoldTouchHelper
import com.baidu.mobstat.StatService
import com.evleto.mvp.AppComponent
import com.evleto.mvp.BaseActivity
import com.evleto.mvp.R
import com.evleto.mvp.api.CLICK_EDIT_ROOM_SAVE_ID
import com.evleto.mvp.api.CLICK_EDIT_ROOM_SAVE_LABEL
import com.evleto.mvp.api.DEFAULT_HALL
import com.evleto.mvp.api.DEFAULT_ROOM
import com.evleto.mvp.api.DEFAULT_WC
import com.evleto.mvp.api.PAGE_EDIT_HAVE
import com.evleto.mvp.api.PAGE_PUBLIC_HAVE
import com.evleto.mvp.api.PERSONINFO_PERMISSION
import com.evleto.mvp.api.PICTURE_DRAG
import com.evleto.mvp.api.PICTURE_PUBLIC_AREA
import com.evleto.mvp.api.PICTURE_RENTING_HOUSE
import com.evleto.mvp.api.REQUEST_PUBLIC_HAVE_TO_MAP
import com.evleto.mvp.api.SHADOW_XOFF
import com.evleto.mvp.model.BaseEmpty
import com.evleto.mvp.model.BaseModel
import com.evleto.mvp.model.HouseSelectInfo
import com.evleto.mvp.model.MateHouseInfo
import com.evleto.mvp.model.MateRoomInfo
import com.evleto.mvp.model.QiniuTokenInfo
import com.evleto.mvp.model.UploadImageInfo
import com.evleto.mvp.ui.dialog.CommonDialogNoTitle
import com.evleto.mvp.ui.dialog.PublicHouseDialog
import com.evleto.mvp.ui.popup.HouseTypePop
import com.evleto.mvp.ui.search.SearchActivity
import com.evleto.mvp.utils.Constant
import com.evleto.mvp.utils.DataFormatUtils
import com.evleto.mvp.utils.DensityUtil
import com.evleto.mvp.utils.GsonUtils
import com.evleto.mvp.utils.PreferencesUtils
import com.evleto.mvp.utils.QiNiuUtils
import com.evleto.mvp.utils.RequestUtil
import com.evleto.mvp.utils.ToastUtils
import com.evleto.mvp.views.BobbyChoseLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qiniu.android.http.ResponseInfo
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_public_have.*
import me.iwf.photopicker.PhotoPicker
import org.json.JSONObject

/**
 * Activity that implements the presenter's callback interface. The presenter is injected through
 * the Dagger component built in setUpComponent, and its replies arrive in getPublicHouseDatas,
 * getSubmit, getDelete and getToken.
 */
class PublicHouseActivity : BaseActivity(), PublicHaveDatas {

    @Inject
    lateinit var presenter: PublicHavePresenter

    /**
     * Records which picture list the next picker result fills: 0 for pic0 and 1 for pic1. It is
     * set when permission is granted and read in onActivityResult.
     */
    var type_cur = 0
    /**
     * Scroll offsets in pixels between which the second title fades in. initViews sets them from
     * 6dp and 32dp, and step holds their difference.
     */
    private var startY = 0
    private var endY = 0
    private var step = 0

    override fun attachLayoutId(): Int {
        return R.layout.activity_public_have
    }

    override fun setUpComponent(appComponent: AppComponent) {
        DaggerPublicHaveComponent.builder().appComponent(appComponent).publicHaveModule(PublicHaveModule(this)).build().inject(this)
    }

    /**
     * Fills the form from a stored listing. Room entries go to slots A to D by the letter in their
     * id and are also appended to houses; entries with none of those letters are dropped. Pictures
     * whose label contains the marker text that submit maps to type "0" go to pic0, and the rest
     * go to pic1. Here datas is rebuilt in server order with state 0, not through freshAdapter.
     */
    override fun getPublicHouseDatas(houseInfo: BaseModel<MateHouseInfo>) {
        val info = getDatas(houseInfo)
        if (info.price.toString().trim().isNotEmpty()) {
            et_price.setText(info.price.toString())
        }
        if (info.description != null && info.description.toString().trim().isNotEmpty()) {
            et_description.setText(info.description)
        }
        if (info.other != null && info.other.size != 0) {
            for (item in info.other) {
                if (item.id.contains("A")) {
                    roomA = item
                    tv_room_a.setText(getRoomData(roomA))
                    houses.add(roomA)
                } else if (item.id.contains("B")) {
                    roomB = item
                    tv_room_b.setText(getRoomData(roomB))
                    houses.add(roomB)
                } else if (item.id.contains("C")) {
                    roomC = item
                    tv_room_c.setText(getRoomData(roomC))
                    houses.add(roomC)
                } else if (item.id.contains("D")) {
                    roomD = item
                    tv_room_d.setText(getRoomData(roomD))
                    houses.add(roomD)
                }
            }
        }
        // The counts must be set before initHouseType runs, so that the right number of room slots
        // is shown.
        room = info.bedroom
        hall = info.lounge
        wc = info.toilet
        initHouseType()
        tv_village.setText(info.community)
        setVillageHint()
        if (info.lng != null && info.lng.length > 0) {
            lon = info.lng.toDouble()
        }
        if (info.lat != null && info.lat.length > 0) {
            lat = info.lat.toDouble()
        }
        // room_type 0 selects the left option. submitService sends "0" for the left option, so the
        // value survives a save and reload.
        room_chose.setButton(this, info.room_type == 0)
        // A null roommate_sex is treated as 2 before it is turned into display text.
        val sex = if (info.roommate_sex == null) 2 else info.roommate_sex.toInt()
        tv_sex.setText(DataFormatUtils.getSex(this, sex))
        datas.clear()
        if (info.picture != null && info.picture.size != 0) {
            for (item in info.picture) {
                val bean = HouseSelectInfo()
                bean.setUrl(item.url)
                bean.setType(item.label)
                if (item.label.contains("待租")) {
                    pic0.add(item.url)
                } else {
                    pic1.add(item.url)
                }
                bean.setDragEnable(PICTURE_DRAG)
                bean.setDropEnable(PICTURE_DRAG)
                bean.setState(0)
                datas.add(bean)
            }
        }
        addTwoEmpty()
        adapter.notifyDataSetChanged()
    }

    /**
     * Success means "OK" appears anywhere in msg; both flags are then set, so the next launch
     * loads the listing for editing. On failure, total and datas_up are cleared so that the next
     * submit starts again from the first picture and does not append to the earlier results.
     */
    override fun getSubmit(emptyInfo: BaseEmpty) {
        if (emptyInfo.msg != null && emptyInfo.msg.contains("OK")) {
            ToastUtils.show(getString(R.string.public_success_tips))
            PreferencesUtils.putBoolean(this, Constant.PUBLIC, true)
            PreferencesUtils.putBoolean(this, Constant.ISHOUSE, true)
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            total = 0
            datas_up.clear()
            ToastUtils.show("" + emptyInfo.msg)
        }
    }

    /**
     * Clears the PUBLIC flag on success, so the next launch shows an empty form and onResume
     * reports the publish page.
     */
    override fun getDelete(emptyInfo: BaseEmpty) {
        if (emptyInfo.msg != null && emptyInfo.msg.contains("OK")) {
            ToastUtils.show(getString(R.string.public_success_tips))
            PreferencesUtils.putBoolean(this, Constant.PUBLIC, false)
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            ToastUtils.show("" + emptyInfo.msg)
        }
    }

    /**
     * The stored listing is loaded only when the PUBLIC flag is set. Otherwise the form starts
     * from the defaults and from the empty grid that freshAdapter builds near the end of this
     * method.
     */
    override fun initViews() {
        setStatusColor(getDrawable(R.drawable.white_bg))
        if (PreferencesUtils.getBoolean(this, Constant.PUBLIC)) {
            presenter.getHouseDatas(getToken()!!, RequestUtil.getPublicHouseData())
        }

        tv_title2.setAlpha(0f)
        initShadow()
        startY = DensityUtil.dip2px(this, 6f)
        endY = DensityUtil.dip2px(this, 32f)

        // step is the fade distance in pixels, and initShadow divides by it.
        step = endY - startY
        scroll.smoothScrollTo(0, 0)

        btn_delete.setOnClickListener {
            val dialog = CommonDialogNoTitle(this, R.style.DialogTheme, getString(R.string.no_public),
                    object : CommonDialogNoTitle.OnClickBackListener {
                        override fun onClick(view: View) {

                            when (view.id) {
                                R.id.common_dialog_ok -> {
                                    // Confirming sends both delete requests one after the other
                                    // without waiting for either reply.
                                    presenter.getDeletePublicHave(getToken()!!, RequestUtil.getPublicHaveDel())
                                    presenter.getDeletePublicNo(getToken()!!, RequestUtil.getPublicNoDel())
                                }
                            }
                        }
                    })
            dialog.show()
        }

        btn_submit.setOnClickListener {
            submit()
        }

        btn_back.setOnClickListener {
            onBackPressed()
        }


        layout_village.setOnClickListener {
            // The result comes back in onActivityResult under REQUEST_PUBLIC_HAVE_TO_MAP, with
            // address, coordinates, district and region extras.
            launchActivityForResult(SearchActivity(), REQUEST_PUBLIC_HAVE_TO_MAP)
        }

        room_chose.setChoseListener(object : BobbyChoseLayout.onChoseCallBack {
            override fun choseChange(isLeft: Boolean) {
                room_chose.setButton(getActivity(), isLeft)
            }
        })

        layout_house_type.setOnClickListener {
            val pop = HouseTypePop(this@PublicHouseActivity)
            pop.setSize(DensityUtil.getScreenWid(getActivity()), 0)
            pop.showAsDropDown(layout_house_type, -DensityUtil.dip2px(getActivity(), 16f), -DensityUtil.dip2px(getActivity(), SHADOW_XOFF))

            pop.setOnHouseTypeListener(object : HouseTypePop.onHouseTypeListener {
                // The popup's choice overwrites all three counts, and initHouseType then refreshes
                // the label and the room slots.
                override fun onSelect(room: Int, hall: Int, wc: Int) {
                    this@PublicHouseActivity.room = room
                    this@PublicHouseActivity.hall = hall
                    this@PublicHouseActivity.wc = wc
                    initHouseType()
                }
            })
        }
        initHouseType()

        layout_sex.setOnClickListener {
            sexWhatever = !sexWhatever
            setSelect(iv_sex, sexWhatever)
        }


        // adapter must exist before freshAdapter runs at the end of this method, because
        // freshAdapter calls notifyDataSetChanged on it.
        adapter = HouseAdapter(this, datas)

        adapter.setAddPictureListener(object : HouseAdapter.setAddPictureListener {
            // Types 1 and 2 match the states that freshAdapter gives to pictures from pic0 and
            // pic1. Only the first matching URL is removed, and then the grid is rebuilt from the
            // lists.
            override fun onDelPicture(type: Int, url: String) {
                if (type == 1) {
                    if (0 <= pic0.size - 1) {
                        for (i in 0..pic0.size - 1) {
                            if (pic0[i] == url) {
                                pic0.removeAt(i)
                                break
                            }
                        }
                    }
                } else if (type == 2) {
                    if (0 <= pic1.size - 1) {
                        for (i in 0..pic1.size - 1) {
                            if (pic1[i] == url) {
                                pic1.removeAt(i)
                                break
                            }
                        }
                    }
                }
                freshAdapter()
            }

            // Type 0 opens the picker for pic0 with limit PICTURE_RENTING_HOUSE; any other type
            // opens it for pic1 with limit PICTURE_PUBLIC_AREA. The current list is passed in as
            // the preselection, and onActivityResult replaces the list with the picker's full
            // result. The limit check blocks only when the list size equals the limit exactly.
            override fun onAddPicture(type: Int) {
                if (type == 0) {
                    com.github.dfqin.grantor.PermissionsUtil.requestPermission(getActivity(),
                            object : com.github.dfqin.grantor.PermissionListener {
                                override fun permissionGranted(permission: Array<String>) {
                                    type_cur = 0
                                    if (pic0.size == PICTURE_RENTING_HOUSE) {
                                        ToastUtils.show(String.format(getString(R.string.no_more_picture_tips), PICTURE_RENTING_HOUSE.toString()))
                                    } else {
                                        PhotoPicker.builder()
                                                .setPhotoCount(PICTURE_RENTING_HOUSE)
                                                .setGridColumnCount(4)
                                                .setPreviewEnabled(false)
                                                .setSelected(pic0)
                                                .start(this@PublicHouseActivity)
                                    }
                                }

                                override fun permissionDenied(permission: Array<String>) {
                                    ToastUtils.show(getActivity().getString(R.string.no_camera_store_permission))
                                }
                            }, PERSONINFO_PERMISSION, false, null)
                } else {
                    com.github.dfqin.grantor.PermissionsUtil.requestPermission(getActivity(),
                            object : com.github.dfqin.grantor.PermissionListener {
                                override fun permissionGranted(permission: Array<String>) {
                                    type_cur = 1
                                    if (pic1.size == PICTURE_PUBLIC_AREA) {
                                        ToastUtils.show(String.format(getString(R.string.no_more_picture_tips), PICTURE_PUBLIC_AREA.toString()))
                                    } else {
                                        PhotoPicker.builder()
                                                .setPhotoCount(PICTURE_PUBLIC_AREA)
                                                .setGridColumnCount(4)
                                                .setPreviewEnabled(false)
                                                .setSelected(pic1)
                                                .start(this@PublicHouseActivity)
                                    }
                                }

                                override fun permissionDenied(permission: Array<String>) {
                                    ToastUtils.show(getActivity().getString(R.string.no_camera_store_permission))
                                }
                            }, PERSONINFO_PERMISSION, false, null)

                }
            }

        })
        lv_house_pics.setAdapter(adapter)
        lv_house_pics.setHasFixedSize(true)
        lv_house_pics.setLayoutManager(GridLayoutManager(this, 4))
        lv_house_pics.setDrawingCacheBackgroundColor(getColor(R.color.transparent));

        lv_house_pics
                .dragEnable(PICTURE_DRAG)
                .showDragAnimation(PICTURE_DRAG)
                .setDragAdapter(adapter)
                .bindEvent(object : HoldTouchHelper.OnItemTouchEvent {
                    override fun onLongPress(recyclerView: RecyclerView?, viewHolder: RecyclerView.ViewHolder?, position: Int) {
                        // The drag starts only when the adapter's onItemDrag accepts the position.
                        val adapter: DragBaseAdapter<*> = (recyclerView!!.adapter) as DragBaseAdapter<*>
                        if (adapter.onItemDrag(position)) {
                            (recyclerView as DragRecyclerView).startDrag(position)
                        }
                    }

                    override fun onItemClick(recyclerView: RecyclerView?, viewHolder: RecyclerView.ViewHolder?, position: Int) {
                    }
                })
        freshAdapter()
        layout_room_a.setOnClickListener {
            // The dialog edits slot A, and the returned room is tagged "A" so that a later load
            // routes it back to this slot. Removing before adding keeps a single entry when the
            // dialog hands back the same object it was given, and that entry moves to the end of
            // houses.
            val dialog = PublicHouseDialog(getActivity(), R.style.DialogTheme, roomA,
                    object : PublicHouseDialog.OnClickBackListener {
                        override fun onClick(roommateInfo: MateRoomInfo?) {
                            roomA = roommateInfo!!
                            roomA.id = "A"
                            houses.remove(roomA)
                            houses.add(roomA)
                            tv_room_a.setText(getRoomData(roomA))
                        }
                    })
            dialog.show()
        }
        // Same flow as slot A, with the room tagged "B".
        layout_room_b.setOnClickListener {
            val dialog = PublicHouseDialog(getActivity(), R.style.DialogTheme, roomB,
                    object : PublicHouseDialog.OnClickBackListener {
                        override fun onClick(roommateInfo: MateRoomInfo?) {
                            roomB = roommateInfo!!
                            roomB.id = "B"
                            houses.remove(roomB)
                            houses.add(roomB)
                            tv_room_b.setText(getRoomData(roomB))
                        }
                    })
            dialog.show()
        }

        // Same flow as slot A, with the room tagged "C".
        layout_room_c.setOnClickListener {
            val dialog = PublicHouseDialog(getActivity(), R.style.DialogTheme, roomC,
                    object : PublicHouseDialog.OnClickBackListener {
                        override fun onClick(roommateInfo: MateRoomInfo?) {
                            roomC = roommateInfo!!
                            roomC.id = "C"
                            houses.remove(roomC)
                            houses.add(roomC)
                            tv_room_c.setText(getRoomData(roomC))
                        }
                    })
            dialog.show()
        }

        // Same flow as slot A, with the room tagged "D".
        layout_room_d.setOnClickListener {
            val dialog = PublicHouseDialog(getActivity(), R.style.DialogTheme, roomD,
                    object : PublicHouseDialog.OnClickBackListener {
                        override fun onClick(roommateInfo: MateRoomInfo?) {
                            roomD = roommateInfo!!
                            roomD.id = "D"
                            houses.remove(roomD)
                            houses.add(roomD)
                            tv_room_d.setText(getRoomData(roomD))
                        }
                    })
            dialog.show()
        }

        // setOnClickListener replaces the submit listener set earlier, so a tap now logs the
        // analytics event and then starts submit.
        btn_submit.setOnClickListener {
            StatService.onEvent(getActivity(), CLICK_EDIT_ROOM_SAVE_ID, CLICK_EDIT_ROOM_SAVE_LABEL)
            submit()
        }

        // The description is edited on a separate screen, and its text comes back under request
        // code 998.
        et_description.setOnClickListener {
            val intent = Intent()
            intent.setClass(this@PublicHouseActivity, PublicHouseMoreActivity::class.java)
            intent.putExtra("title", "发布待租房间")
            startActivityForResult(intent, 998)
        }

    }


    /**
     * Joins the room's non-empty fields with DataFormatUtils.point, starting with the type. An
     * empty type falls back to the no_main_room string. Example: type "T", an empty label and age
     * "25" give "T" + point + "25". Empty fields add neither text nor a separator.
     */
    fun getRoomData(model:MateRoomInfo):String{
        var roomText = ""

        val type = if(TextUtils.isEmpty(model.type)) getString(R.string.no_main_room) else model.type
        val label = if(TextUtils.isEmpty(model.label)) "" else model.label
        val sex = if(TextUtils.isEmpty(model.sex)) "" else model.sex
        val age = if(TextUtils.isEmpty(model.age)) "" else model.age
        val cons = if(TextUtils.isEmpty(model.constellation)) "" else model.constellation
        val job = if(TextUtils.isEmpty(model.occupation)) "" else model.occupation

        if(type.length > 0){
            roomText+=type
        }
        if(label.length > 0){
            roomText+=(DataFormatUtils.point+label)
        }
        if(sex.length > 0){
            roomText+=(DataFormatUtils.point+sex)
        }
        if(age.length > 0){
            roomText+=(DataFormatUtils.point+age)
        }
        if(cons.length > 0){
            roomText+=(DataFormatUtils.point+cons)
        }
        if(job.length > 0){
            roomText+=(DataFormatUtils.point+job)
        }

        return roomText
    }


    /**
     * Coordinates come from the search result or the stored listing. They are sent as strings and
     * stay 0.0 if never set.
     */
    var lat = 0.0
    var lon = 0.0
    /**
     * Filled from the search result. submitService replaces empty values with a single space.
     */
    private var district = ""
    private var region = ""
    var address = ""
    var room = DEFAULT_ROOM
    var hall = DEFAULT_HALL
    var wc = DEFAULT_WC
    private var sexWhatever = false
    /**
     * Grid rows: the picture entries followed by exactly two add-slot entries. submit depends on
     * those two entries being last.
     */
    private var datas = ArrayList<HouseSelectInfo>()
    lateinit var adapter: HouseAdapter
    /**
     * Room entries sent on submit. submitService filters them by the current house type.
     */
    var houses = ArrayList<MateRoomInfo>()
    /**
     * One editable room per slot. Their ids, A to D, tie them back to their slots when a listing
     * is loaded.
     */
    var roomA = MateRoomInfo()
    var roomB = MateRoomInfo()
    var roomC = MateRoomInfo()
    var roomD = MateRoomInfo()

    /**
     * Only RESULT_OK results are handled. Request code 666 is treated exactly like a PhotoPicker
     * result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_PUBLIC_HAVE_TO_MAP) {
                // data is dereferenced with !!, so this result must carry an intent.
                address = data!!.getStringExtra("address")
                tv_village.setText(address)
                setVillageHint()
                lat = data.getDoubleExtra("lat", 0.toDouble())
                lon = data.getDoubleExtra("lon", 0.toDouble())
                district = data.getStringExtra("district")
                // A missing or empty region is stored as a single space.
                region = if (data.getStringExtra("region") == null || data.getStringExtra("region").length == 0) " " else data.getStringExtra("region")
            } else if (requestCode == PhotoPicker.REQUEST_CODE) {
                // A null intent or a missing extra still empties the target list, because clear
                // runs before the null check.
                val photos = if (data != null) data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS) else null
                if (type_cur == 0) {
                    pic0.clear()
                    if (photos != null) {
                        pic0.addAll(photos)
                    }
                } else if (type_cur == 1) {
                    pic1.clear()
                    if (photos != null) {
                        pic1.addAll(photos)
                    }
                }
                freshAdapter()
            } else if (requestCode == 666) {
                val photos = if (data != null) data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS) else null
                if (type_cur == 0) {
                    pic0.clear()
                    if (photos != null) {
                        pic0.addAll(photos)
                    }
                } else if (type_cur == 1) {
                    pic1.clear()
                    if (photos != null) {
                        pic1.addAll(photos)
                    }
                }
                freshAdapter()
            } else if (requestCode == 998) {
                // Missing or empty content puts the input_details_description string into the
                // field instead.
                et_description.setText(if (data != null && data.getStringExtra("content") != null && data.getStringExtra("content").length != 0) data.getStringExtra("content") else getString(R.string.input_details_description))
            }
        }
    }

    /**
     * Fades in the second title and toggles the shadow as the form scrolls. Example at density 2:
     * startY is 12px, endY 64px and step 52px, so scrollY 38 gives alpha (38 − 12) / 52 = 0.5. At
     * scrollY 0 the shadow hides and alpha resets to 0. Between 0 and startY, or past endY, only
     * the shadow is shown and alpha keeps its last value.
     */
    private fun initShadow() {

        scroll.setOnScrollChangeListener(View.OnScrollChangeListener({ v, x, y, oldX, oldY ->
            if (scroll.getScrollY() == 0) {
                shadow.setVisibility(View.GONE)
                tv_title2.setAlpha(0f)
            } else if (startY <= scroll.getScrollY() && scroll.getScrollY() <= endY) {
                val cur = scroll.getScrollY() - startY
                tv_title2.setAlpha(cur / step.toFloat())
                shadow.setVisibility(View.VISIBLE)
            } else {
                shadow.setVisibility(View.VISIBLE)
            }
        }))
    }

    /**
     * Writes the label from the three counts and shows room − 1 of slots A to D; for example, 3
     * rooms shows slots A and B. A count outside 1 to 5 updates the label but leaves slot
     * visibility unchanged.
     */
    fun initHouseType() {
        tv_house_type.setText(getCount(room) + getString(R.string.room) + getCount(hall) + getString(R.string.hall) + getCount(wc) + getString(R.string.wc))
        when (room) {
            1 -> {
                layout_room_a.setVisibility(View.GONE)
                layout_room_b.setVisibility(View.GONE)
                layout_room_c.setVisibility(View.GONE)
                layout_room_d.setVisibility(View.GONE)
            }

            2 -> {
                layout_room_a.setVisibility(View.VISIBLE)
                layout_room_b.setVisibility(View.GONE)
                layout_room_c.setVisibility(View.GONE)
                layout_room_d.setVisibility(View.GONE)
            }

            3 -> {
                layout_room_a.setVisibility(View.VISIBLE)
                layout_room_b.setVisibility(View.VISIBLE)
                layout_room_c.setVisibility(View.GONE)
                layout_room_d.setVisibility(View.GONE)
            }

            4 -> {
                layout_room_a.setVisibility(View.VISIBLE)
                layout_room_b.setVisibility(View.VISIBLE)
                layout_room_c.setVisibility(View.VISIBLE)
                layout_room_d.setVisibility(View.GONE)
            }

            5 -> {
                layout_room_a.setVisibility(View.VISIBLE)
                layout_room_b.setVisibility(View.VISIBLE)
                layout_room_c.setVisibility(View.VISIBLE)
                layout_room_d.setVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * Values outside 1 to 5 fall back to the "five" string, so both 0 and 6 read as five.
     */
    private fun getCount(count: Int): String {
        when (count) {
            1 -> return getString(R.string.one)

            2 -> return getString(R.string.two)

            3 -> return getString(R.string.three)

            4 -> return getString(R.string.four)

            5 -> return getString(R.string.five)

        }
        return getString(R.string.five)
    }

    /**
     * URLs or local paths for the two picture groups. freshAdapter rebuilds datas from these
     * lists.
     */
    private val pic0 = ArrayList<String>()
    private val pic1 = ArrayList<String>()

    /**
     * Appends the two add-slot rows with states -1 and -2, empty URLs, and dragging and dropping
     * disabled. It must run after the pictures are added so that these rows stay last.
     */
    private fun addTwoEmpty() {
        val infoA = HouseSelectInfo()
        infoA.setUrl("")
        infoA.setType(getString(R.string.renting_house))
        infoA.setState(-1)
        infoA.setDragEnable(false)
        infoA.setDropEnable(false)
        datas.add(infoA)
        val infoB = HouseSelectInfo()
        infoB.setUrl("")
        infoB.setType(getString(R.string.public_area))
        infoB.setState(-2)
        infoB.setDragEnable(false)
        infoB.setDropEnable(false)
        datas.add(infoB)
    }

    /**
     * Rebuilds datas from scratch: pic0 first with state 1, then pic1 with state 2, so the grid is
     * grouped by list.
     */
    fun freshAdapter() {
        datas.clear()
        for (url in pic0) {
            val info = HouseSelectInfo()
            info.setUrl(url)
            info.setType(getString(R.string.renting_house))
            info.setState(1)
            info.setDragEnable(PICTURE_DRAG)
            info.setDropEnable(PICTURE_DRAG)
            datas.add(info)
        }
        for (url in pic1) {
            val info = HouseSelectInfo()
            info.setUrl(url)
            info.setType(getString(R.string.public_area))
            info.setState(2)
            info.setDragEnable(PICTURE_DRAG)
            info.setDropEnable(PICTURE_DRAG)
            datas.add(info)
        }
        addTwoEmpty()
        adapter.notifyDataSetChanged()
    }


    /**
     * Index into datas of the next picture to process, also sent as that picture's sequence
     * number. It is kept across calls and reset only after a failed submission or a failed upload.
     */
    private var total = 0

    // Handles one picture per call: remote ones are taken as they are, local ones are uploaded first.
    // The last two entries of datas are the empty add-slots and are never sent.
    private fun submit() {
        // These checks run again at every picture step, because submit calls itself.
        if (datas.size <= 2) {
            ToastUtils.show(getString(R.string.no_picture_tips))
            return
        }
        if (tv_village.getText() == null || tv_village.getText().trim().length == 0) {
            ToastUtils.show(getString(R.string.no_village_tips))
            return
        }
        if (tv_house_type.getText() == null || tv_house_type.getText().trim().length == 0) {
            ToastUtils.show(getString(R.string.no_house_type_tips))
            return
        }
        if (et_price.getText() == null || et_price.getText().trim().length == 0) {
            ToastUtils.show(getString(R.string.no_price_tips))
            return
        }
        // A local path stops the loop here until getToken resumes it. Example: 3 pictures make
        // datas 5 entries long, so once total reaches 3 = 5 − 2, submitService runs.
        if (total < datas.size) {
            if (datas.get(total).url.contains("http")) {
                val picture = UploadImageInfo()
                picture.sequence = total.toString() + ""
                picture.url = datas.get(total).url
                picture.label = datas.get(total).type
                // Labels containing the marker text become type "0" and all others "1", the same
                // split that getPublicHouseDatas uses for pic0 and pic1.
                picture.type = if (datas.get(total).type.contains("待租")) "0" else "1"
                datas_up.add(picture)
                total++
                if (total == datas.size - 2) {
                    submitService()
                } else {
                    submit()
                }

            } else {
                presenter.getToken(getToken()!!, RequestUtil.getPhotoToken("rentals"))
            }
        }
    }


    /**
     * Processed pictures in submission order. submitService serializes them to JSON.
     */
    private val datas_up = ArrayList<UploadImageInfo>()

    /**
     * Assembles the form for the presenter. Sex is read back from the tv_sex text: text containing
     * the man string gives "0", the woman string gives "1", and anything else gives "-1".
     */
    private fun submitService() {
        val reason = if (et_description.getText() != null && et_description.getText().trim().length != 0) et_description.getText().trim().toString() else " "
        val sex = if (tv_sex != null && tv_sex.getText().trim().length != 0) {
            if (tv_sex.getText().trim().contains(getString(R.string.man))) "0" else if (tv_sex.getText().trim().contains(getString(R.string.woman))) "1" else "-1"
        } else "-1"
        if (district.isEmpty()) {
            district = " "
        }
        if (region.isEmpty()) {
            region = " "
        }
        // The TypeToken gives Gson the full generic list type.
        val pictures = GsonUtils.toJson(datas_up, object : TypeToken<java.util.ArrayList<UploadImageInfo>>() {
        }.type)

        // Only the rooms whose slots the house type shows (room - 1 of A to D) are sent.
        presenter.getSubPublicHave(getToken()!!,
                RequestUtil.getPublicHave(reason,
                        pictures,
                        sex,
                        et_price.getText().trim().toString(),
                        PreferencesUtils.getString(getActivity(), Constant.CITY_SELECT, getString(R.string.city_guangzhou))!!,
                        district,
                        region,
                        tv_village.getText().trim().toString(),
                        room.toString(),
                        hall.toString(),
                        wc.toString(),
                        if (room_chose.isLeft) "0" else "1", lat.toString(),
                        lon.toString(), Gson().toJson(houses.filter { listOf(roomA, roomB, roomC, roomD).indexOf(it) < room - 1 })))
    }


    /**
     * Uploads the picture at datas[total] with the returned key and token; a null or empty key
     * ends the chain with no message. The callback builds the URL from Constant.qiNiu_Rentals and
     * the key, drops one trailing slash, and records the picture in datas_up. It then continues
     * with submit, or finishes with submitService, just like the remote path. Any exception in
     * this step resets total and datas_up.
     */
    override fun getToken(qiniuTokenInfo: BaseModel<QiniuTokenInfo>) {
        val info = getDatas(qiniuTokenInfo)
        if (info.key != null && info.key.length != 0) {
            QiNiuUtils.getIntance().init().upLoad(datas.get(total).url, info.key, info.token,
                    object : QiNiuUtils.onQiniuBack {
                        override fun onBack(key: String?, info: ResponseInfo?, res: JSONObject?) {
                            try {
                                var picture = UploadImageInfo();
                                picture.sequence = total.toString() + ""
                                val watermark = ""
                                picture.url = Constant.qiNiu_Rentals + key + watermark
                                if (picture.url.endsWith("/")) {
                                    picture.url = picture.url.substring(0, picture.url.length - 1);
                                }
                                picture.label = datas.get(total).type
                                picture.type = if (datas.get(total).type.contains("待租")) "0" else "1"
                                datas_up.add(picture)
                                total++
                                if (total == datas.size - 2) {
                                    submitService()
                                } else {
                                    submit()
                                }
                            } catch (e: Exception) {
                                total = 0
                                datas_up.clear()
                                ToastUtils.show("上传失败，请重新提交")
                            }
                        }
                    })
        }
    }


    /**
     * Page analytics are keyed by the PUBLIC flag, and onPause checks the same flag to end the
     * matching page.
     */
    override fun onResume() {
        super.onResume()
        if (PreferencesUtils.getBoolean(this, Constant.PUBLIC)) {
            StatService.onPageStart(getActivity(), PAGE_EDIT_HAVE)
        } else {
            StatService.onPageStart(getActivity(), PAGE_PUBLIC_HAVE)
        }

    }

    override fun onPause() {
        super.onPause()
        if (PreferencesUtils.getBoolean(this, Constant.PUBLIC)) {
            StatService.onPageEnd(getActivity(), PAGE_EDIT_HAVE)
        } else {
            StatService.onPageEnd(getActivity(), PAGE_PUBLIC_HAVE)
        }
    }

    /**
     * Sets the circle icon to match the toggled state.
     */
    private fun setSelect(image: ImageView, isSelect: Boolean) {
        if (isSelect) {
            image.setImageResource(R.mipmap.icon_circle_select)
        } else {
            image.setImageResource(R.mipmap.icon_circle_normal)
        }
    }

    /**
     * Hides the hint once the community field has text.
     */
    private fun setVillageHint() {
        if (tv_village.getText() != null && tv_village.getText().length > 0) {
            village_hint.setVisibility(View.GONE)
        } else {
            village_hint.setVisibility(View.VISIBLE)
        }
    }
}
