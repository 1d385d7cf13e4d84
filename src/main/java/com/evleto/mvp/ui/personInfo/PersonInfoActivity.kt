/*
 * Provides the profile-editing screen: saved preferences fill the fields, picker popups and a tag
 * flow layout change them, and a save button validates and submits them. Server work goes through
 * the injected presenter, which answers through the PersonInfoDatas callbacks `getLabels`,
 * `getPhotoToken` and `getUpdateInfo`. A new head icon follows a fixed chain: permission, then
 * photo picker with crop, then `onActivityResult`, then a token request, then an upload in
 * `getPhotoToken`, and only a successful upload writes the icon key to preferences. Saving
 * requires that stored icon, and a successful update writes every field back to preferences and
 * finishes with RESULT_OK.
 */
package com.evleto.mvp.ui.personInfo

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.InputFilter
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.baidu.mobstat.StatService
import com.evleto.mvp.AppComponent
import com.evleto.mvp.BaseActivity
import com.evleto.mvp.R
import com.evleto.mvp.api.NICKNAME_LENGTH
import com.evleto.mvp.api.PAGE_USERINFO
import com.evleto.mvp.api.PERSONINFO_PERMISSION
import com.evleto.mvp.api.SHADOW_XOFF
import com.evleto.mvp.model.BaseModel
import com.evleto.mvp.model.EmptyInfo
import com.evleto.mvp.model.QiniuTokenInfo
import com.evleto.mvp.ui.popup.AgePop
import com.evleto.mvp.ui.popup.ConsPop
import com.evleto.mvp.ui.popup.JobPop
import com.evleto.mvp.ui.popup.ProvincePop
import com.evleto.mvp.ui.popup.SexPop
import com.evleto.mvp.ui.publichouse.PublicHouseMoreActivity
import com.evleto.mvp.utils.Constant
import com.evleto.mvp.utils.DataFormatUtils
import com.evleto.mvp.utils.DensityUtil
import com.evleto.mvp.utils.PreferencesUtils
import com.evleto.mvp.utils.QiNiuUtils
import com.evleto.mvp.utils.RequestUtil
import com.evleto.mvp.utils.ToastUtils
import com.github.dfqin.grantor.PermissionListener
import com.github.dfqin.grantor.PermissionsUtil
import com.qiniu.android.http.ResponseInfo
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import java.io.File

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_person_info.*

import me.iwf.photopicker.PhotoPicker

import org.json.JSONObject

import android.support.v4.content.ContextCompat

class PersonInfoActivity : BaseActivity(), PersonInfoDatas {
    /**
     * Lateinit and filled by `setUpComponent`, so any presenter call made before injection throws.
     */
    @Inject lateinit var presenter: PersonInfoPresenter
    /**
     * Local path of the cropped photo, set in `onActivityResult` just before the token request;
     * `getPhotoToken` reads it, so it must not be reached before a crop result.
     */
    lateinit var url_icon:String
    /**
     * Label TextViews collected by the adapter's `getView`, in adapter order; `initClickLabels`
     * maps a selected position to its text through this list.
     */
    var views = ArrayList<TextView>()

    /**
     * Comma-joined selected labels; starts from preferences, is rebuilt on each tag selection, is
     * sent on save and is stored only after the server accepts the update.
     */
    var labelUp: String = ""

    /**
     * Handles the upload-token reply; if the token or its key is null, the upload is skipped and
     * the fail toast is shown.
     */
    override fun getPhotoToken(qiniuTokenInfo: BaseModel<QiniuTokenInfo>) {
        val token=getDatas(qiniuTokenInfo)
        if (token != null && token.key != null) {
            val qiNiuUtils=QiNiuUtils.getIntance().init()
            qiNiuUtils.upLoad(url_icon, token.key, token.token, object : QiNiuUtils.onQiniuBack {
                override fun onBack(key: String?, info: ResponseInfo?, jsonObject: JSONObject?) {
                    if (info!!.isOK) {
                        // Only a successful upload stores the remote icon, as the user prefix plus
                        // the returned key, which `subInformation` later requires before saving.
                        PreferencesUtils.putString(activity, Constant.HEAD_ICON,Constant.qiNiu_User + key)
                        ToastUtils.show(activity.getString(R.string.head_icon_update_success))
                    }else {
                        // A failed upload calls back on the upload's own thread.
                        runOnUiThread {
                            ToastUtils.show(activity.getString(R.string.head_icon_update_fail))
                            // Puts the last stored icon back on screen, replacing the picked image
                            // shown in `onActivityResult`.
                            setImage(PreferencesUtils.getString(activity, Constant.HEAD_ICON), iv_head, R.mipmap.icon_person)
                        }
                    }
                }
            })
        } else {
            ToastUtils.show(activity.getString(R.string.head_icon_update_fail))
        }
    }

    /**
     * Success is judged only by the message containing "ok" or "OK"; any other message, including
     * null, is shown as a toast and the screen stays open.
     */
    override fun getUpdateInfo(emptyInfo: BaseModel<EmptyInfo>) {
        if (emptyInfo.msg!=null&&(emptyInfo.msg.contains("ok")||emptyInfo.msg.contains("OK"))) {
            PreferencesUtils.putString(activity, Constant.NICKNAME, nickname.text.toString())
            // Screen texts are turned back into stored codes through DataFormatUtils, the reverse
            // of what `initDatas` did when filling the views.
            PreferencesUtils.putInt(activity, Constant.SEX, DataFormatUtils.getSexUp(activity, tv_sex.text.toString()))
            PreferencesUtils.putString(activity, Constant.CONSTELLATION, DataFormatUtils.getConstellationInt(activity, tv_constellation.text.toString()).toString())
            PreferencesUtils.putInt(activity, Constant.AGE, DataFormatUtils.getAgeInt(tv_age.text.toString()))
            PreferencesUtils.putString(activity, Constant.JOB, et_job.text.toString())
            PreferencesUtils.putString(activity, Constant.ADDITION, introduce.text.toString())
            PreferencesUtils.putString(activity, Constant.HOMETOWN, tv_home.text.toString())
            PreferencesUtils.putString(activity, Constant.LABELS, labelUp)

            // Tells the caller that the profile changed before closing.
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            ToastUtils.show("" + emptyInfo.msg)
        }

    }


    /**
     * Builds the tag flow once the presenter returns labels; a null or empty list leaves the
     * layout untouched.
     */
    override fun getLabels(labels: BaseModel<ArrayList<String>>) {
        val mDatas = getDatas(labels)
        val lists = ArrayList<String>()
        if (mDatas != null&&mDatas.size!=0) {
            val mInflater = LayoutInflater.from(this)
            val tagAdapter = object : TagAdapter<String>(mDatas) {
                override fun getView(parent: FlowLayout, position: Int, s: String): View {
                    val tv = mInflater.inflate(R.layout.tv9,layout_labels, false) as TextView
                    tv.text = s.trim()
                    // Tag text is displayed trimmed, while the saved-label matching below compares
                    // the untrimmed tag.
                    tv.paint.isFakeBoldText=true
                    views.add(tv)
                    return tv
                }

                // A selected tag gets the filled green shape and white text; `unSelected` returns
                // it to the green border with the FF03A1B0 text color.
                override fun onSelected(position: Int, view: View?) {
                    super.onSelected(position, view)
                    val tv=view as TextView?
                    val drawableId=R.drawable.shape_round_green_solid
                    val txtColorId=ContextCompat.getColor(this@PersonInfoActivity,R.color.white)
                    tv!!.setBackgroundResource(drawableId)
                    tv.setTextColor(txtColorId)
                }

                override fun unSelected(position: Int, view: View?) {
                    super.unSelected(position, view)
                    val tv=view as TextView?
                    val drawableId=R.drawable.shape_round_green_border
                    val txtColorId=ContextCompat.getColor(this@PersonInfoActivity,R.color.FF03A1B0)
                    tv!!.setBackgroundResource(drawableId)
                    tv.setTextColor(txtColorId)
                }
            }
            layout_labels.setAdapter(tagAdapter)
            tagAdapter.notifyDataChanged()

            // pre-select the tags that match the saved comma-separated labels
            val sets=HashSet<Int>()
            // Saved labels use the same comma format that `initClickLabels` writes.
            val labs = PreferencesUtils.getString(this,Constant.LABELS,"")!!
            if (labs.contains(",")){
                // Splitting drops only trailing empty parts; for example "a, b," becomes "a" and "
                // b", and after trimming both match tags "a" and "b".
                val labelArray = labs.trim().split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                for (i in mDatas.indices){
                    val tag = mDatas[i]
                    for (j in labelArray.indices) {
                        val savedLabel = labelArray[j]
                        if (tag == savedLabel.trim()){
                            sets.add(i)
                        }
                    }
                }
            }else if (labs.length!=0){
                for (i in mDatas.indices) {
                    val tag = mDatas[i]
                    if (tag == labs.trim()) {
                        sets.add(i)
                    }
                }
            }
            // The selection set is applied, and the adapter is refreshed again so the preselected
            // tags are drawn with the selected style.
            tagAdapter.setSelectedList(sets)
            tagAdapter.notifyDataChanged()
        }
    }

    override fun initViews() {
        // Seeds `labelUp` from preferences so that saving without touching the tags resends the
        // stored labels.
        labelUp=PreferencesUtils.getString(activity,Constant.LABELS)!!

        setStatusColor(getDrawable(R.drawable.white_bg))

        // Caps the nickname by weighted length, where a non-ASCII character counts as two.
        nickname.setInputLengh(getString(R.string.input_nickname_long), NICKNAME_LENGTH)

        // With a stored icon the stored image is shown and the prompt switches to the change-icon
        // text; otherwise the layout's defaults stay.
        if (PreferencesUtils.getString(this, Constant.HEAD_ICON)!!.length > 0) {
            setImage(PreferencesUtils.getString(this, Constant.HEAD_ICON), iv_head, R.mipmap.icon_person)
            tv_icon.text=activity.getString(R.string.change_head_icon)
        }
        initDatas()

        // Asynchronous; the reply arrives in `getLabels`.
        presenter.getLabels(getToken()!!,RequestUtil.getLabels())

        initClickViews()

        subInformation()
    }

    /**
     * Copies stored values into the fields; -1 is the default for sex and age, passed on to
     * DataFormatUtils.
     */
    private fun initDatas() {

        nickname.setText(PreferencesUtils.getString(this, Constant.NICKNAME)!!)
        tv_sex.text = DataFormatUtils.getSex(this, PreferencesUtils.getInt(this, Constant.SEX, -1))
        tv_age.text=DataFormatUtils.getAge(this,PreferencesUtils.getInt(this,Constant.AGE,-1))
        tv_constellation.text=DataFormatUtils.getConstellation(this, PreferencesUtils.getString(this,Constant.CONSTELLATION)!!)
        tv_home.text=PreferencesUtils.getString(this,Constant.HOMETOWN)
        et_job.text=PreferencesUtils.getString(this,Constant.JOB)
        introduce.text=PreferencesUtils.getString(this,Constant.ADDITION)
        // Once a nickname exists the nickname can't take focus, and the sex, age, constellation,
        // hometown, job and introduction fields get no click listeners, so only the icon and
        // labels remain editable.
        if (nickname.text.length>0){
            nickname.isFocusable=false
        }else{
            initClickSex()
            initClickAge()
            initClickConstellation()
            initClickHome()
            initClickJob()
            introduce.setOnClickListener {
                val intent=Intent()
                intent.setClass(this,PublicHouseMoreActivity::class.java)
                intent.putExtra("title","更多自我描述")
                // Request code 998 ties this launch to the branch in `onActivityResult` that fills
                // the introduction.
                startActivityForResult(intent,998)
            }
        }
    }

    private fun initClickViews() {
        initClickHeaderIcon()
        initClickLabels()
        btn_back.setOnClickListener {
            onBackPressed()
        }
        initShadow()
    }

    /**
     * Handles both the cropped photo from PhotoPicker and the text returned from the introduction
     * editor.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode==Activity.RESULT_OK&&requestCode==PhotoPicker.CROP_CODE){//相机/相册
            val file=data!!.getStringExtra("CAMEAR_PATH")
            val uri=Uri.fromFile(File(file))
            setImage(uri, iv_head, R.mipmap.icon_person)
            tv_icon.text=activity.getString(R.string.change_head_icon)
            // The file path must be stored before the token request, because the token reply
            // immediately uploads `url_icon`.
            url_icon=DataFormatUtils.getFilePath(activity,Uri.fromFile(File(data!!.getStringExtra("CAMEAR_PATH"))))!!
            presenter.getToken(getToken()!!,RequestUtil.getPhotoToken("users"))
        }
        if (resultCode==Activity.RESULT_OK&&requestCode==998){
            // Missing or empty content puts the input_introduce_tips string into the introduction
            // field.
            introduce.text=if (data!=null&&data.getStringExtra("content")!=null&&data.getStringExtra("content").length!=0) {
                data.getStringExtra("content")
            }else{
                getString(R.string.input_introduce_tips)
            }
        }
    }

    override fun attachLayoutId(): Int {
        return R.layout.activity_person_info
    }

    /**
     * Builds the Dagger component with this activity in PersonInfoModule and injects `presenter`.
     */
    override fun setUpComponent(appComponent: AppComponent) {
        DaggerPersonInfoComponent.builder()
                .appComponent(appComponent)
                .personInfoModule(PersonInfoModule(this))
                .build().inject(this)
    }

    // limits input length, counting non-ASCII characters as two
    private fun EditText.setInputLengh(tips: String, maxLength: Int) {
        // The filter's return value replaces the typed `source` span; the weight of every
        // character in `dest` is counted first.
        this.filters = arrayOf(object : InputFilter {
            internal val maxLen = maxLength
            override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence {
                var dindex: Int
                var sindex: Int
                sindex = 0
                dindex = 0
                var nbChars = 0
                while (nbChars <= maxLen && dindex < dest.length) {
                    // Characters below 128 weigh 1 and all others weigh 2; the loop stops as soon
                    // as the total passes `maxLen`.
                    nbChars += if (dest[dindex++].toInt() < 128) 1 else 2
                }

                if (nbChars > maxLen) {
                    Toast.makeText(applicationContext, tips, Toast.LENGTH_SHORT).show()
                    // When the existing text is already over the limit, this returns `dest` cut
                    // before the character that crossed it; for example "abcde" with a limit of 4
                    // gives "abcd".
                    return dest.subSequence(0, dindex - 1)
                }

                while (nbChars <= maxLen && sindex < source.length) {
                    // Adds weights from `source` onto the total from `dest`; `sindex` ends one
                    // past the character that crossed the limit.
                    nbChars += if (source[sindex++].toInt() < 128) 1 else 2
                }

                if (nbChars > maxLen) {
                    // Steps back past the character that broke the limit. For example, with a
                    // limit of 4, "ab" in `dest` and "中文" typed: the total goes 2, 4, 6, so
                    // `sindex` goes from 2 to 1 and only "中" is kept.
                    sindex--
                    Toast.makeText(applicationContext, tips, Toast.LENGTH_SHORT).show()
                }

                return source.subSequence(0, sindex)
            }
        })
    }

    /**
     * Each save click checks the fields in a fixed order: nickname, stored icon, sex, age,
     * constellation, hometown, job, then introduction. The first failing check shows its own toast
     * and nothing is sent.
     */
    fun subInformation(){
        btn_save.setOnClickListener {
            if (nickname.text.trim().isEmpty()){
                ToastUtils.show(activity.getString(R.string.nickname_empty_tips))
            }else{
                val headIcon=PreferencesUtils.getString(activity,Constant.HEAD_ICON,"")!!
                if (headIcon.length==0){
                    ToastUtils.show(activity.getString(R.string.head_icon_empty_tips))
                }else{
                    // Picker fields count as unset while they still show the unfill string.
                    if (tv_sex.text.trim()==activity.getString(R.string.unfill)){
                        ToastUtils.show(activity.getString(R.string.sex_empty_tips))
                    }else{
                        if (tv_age.text.trim()==activity.getString(R.string.unfill)){
                            ToastUtils.show(activity.getString(R.string.age_empty_tips))
                        }else{
                            if (tv_constellation.text.trim()==activity.getString(R.string.unfill)){
                                ToastUtils.show(activity.getString(R.string.constellation_empty_tips))
                            }else{
                                if (tv_home.text.trim()==activity.getString(R.string.unfill)){
                                    ToastUtils.show(activity.getString(R.string.home_empty_tips))
                                }else{
                                    if (et_job.text.trim().isEmpty()){
                                        ToastUtils.show(activity.getString(R.string.job_empty_tips))
                                    }else{
                                        if (introduce.text.trim().isEmpty()){
                                            ToastUtils.show(activity.getString(R.string.addition_empty_tips))
                                        }else{
                                            // The reply comes back in `getUpdateInfo`, which saves
                                            // the same values that are sent here.
                                            presenter.getUpdateInfo(getToken()!!,RequestUtil.getUpdateInfo(
                                                nickname.text.toString(),
                                                et_job.text.toString(),
                                                labelUp,
                                                PreferencesUtils.getString(activity,Constant.HEAD_ICON)!!,
                                                DataFormatUtils.getSexUp(activity,tv_sex.text.toString()).toString(),
                                                DataFormatUtils.getAgeInt(tv_age.text.toString()).toString(),
                                                DataFormatUtils.getConstellationInt(activity,tv_constellation.text.toString()).toString(),
                                                tv_home.text.toString(),
                                                introduce.text.toString())
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    fun initShadow(){
        // The shadow is hidden only while the scroll view is at the very top.
        scroll.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (scroll.scrollY==0){
                shadow.visibility=View.GONE
            }else{
                shadow.visibility=View.VISIBLE
            }
        }
    }

    fun initClickHeaderIcon(){
        head_icon.setOnClickListener {
            // The picker opens only after the permission is granted; a refusal shows a toast and
            // leaves the icon unchanged.
            PermissionsUtil.requestPermission(application,object:PermissionListener{
                override fun permissionGranted(permissions: Array<out String>) {
                    // Picks one photo with a 1:1 crop; the result comes back through
                    // `onActivityResult` with CROP_CODE.
                    PhotoPicker.builder()
                            .setPhotoCount(1)
                            .setPreviewEnabled(false)
                            .setCrop(true)
                            .setGridColumnCount(4)
                            .setCropXY(1,1)
                            .setCropColors(R.color.colorPrimary, R.color.colorPrimary)
                            .start(this@PersonInfoActivity)
                }
                override fun permissionDenied(permissions: Array<out String>) {
                    ToastUtils.show(getString(R.string.no_camera_store_permission))
                }
            },PERSONINFO_PERMISSION,false,null)
        }
    }

    fun initClickLabels(){
        layout_labels.setOnSelectListener(object : TagFlowLayout.OnSelectListener{
            // Rebuilds `labelUp` from scratch on every change: for example, positions 0 and 2 of
            // A, B, C give "A,C", and no selection gives an empty string.
            override fun onSelected(selectPosSet: MutableSet<Int>?) {
                labelUp=""
                val sb=StringBuilder()
                val iterator = selectPosSet!!.iterator()
                while (iterator.hasNext()){
                    sb.append(views[iterator.next()].text.toString()).append(",")
                }
                if (sb.length>0) {
                    // Drops the trailing comma added after the last label.
                    sb.deleteCharAt(sb.length-1)
                }
                labelUp= sb.toString()
            }

        })
    }

    fun initClickSex(){
        layout_sex.setOnClickListener {
            // Each click builds a new popup sized to the row's width and shifted up and left by
            // SHADOW_XOFF dp; the choice goes straight into the row's text.
            val sexPop=SexPop(activity)
            sexPop.setSize(layout_sex.width,0)
            sexPop.showAsDropDown(layout_sex, -DensityUtil.dip2px(activity,SHADOW_XOFF), -DensityUtil.dip2px(activity, SHADOW_XOFF))
            sexPop.setOnSexSelectListener(object :SexPop.onSexSelectListener{
                override fun onSelect(sex: String) {
                    tv_sex.text=sex
                }
            })
        }
    }
    fun initClickAge(){
        layout_age.setOnClickListener {
            val agePop=AgePop(activity)
            agePop.setSize(layout_age.width,0)
            agePop.showAsDropDown(layout_age, -DensityUtil.dip2px(activity,SHADOW_XOFF), -DensityUtil.dip2px(activity, SHADOW_XOFF))
            agePop.setOnAgeSelectListener(object :AgePop.onAgeSelectListener{
                override fun onSelect(age: String) {
                    tv_age.text=age
                }
            })
        }
    }
    fun initClickConstellation(){
        layout_constellation.setOnClickListener {
            val consPop=ConsPop(activity)
            consPop.showAsDropDown(layout_constellation, -DensityUtil.dip2px(activity,SHADOW_XOFF), -DensityUtil.dip2px(activity, SHADOW_XOFF))
            consPop.setOnConsSelectListener(object :ConsPop.onConsSelectListener{
                override fun onSelect(constellation: String) {
                    tv_constellation.text=constellation
                }
            })
        }
    }
    fun initClickHome(){
        layout_home.setOnClickListener {
            val provincePop=ProvincePop(activity)
            // The hometown and job popups span the screen width, so their x offset is a fixed 16
            // dp instead of SHADOW_XOFF.
            provincePop.setSize(DensityUtil.getScreenWid(activity),0)
            provincePop.showAsDropDown(layout_home, -DensityUtil.dip2px(activity,16f), -DensityUtil.dip2px(activity, SHADOW_XOFF))
            provincePop.setOnProvinceSelectListener(object :ProvincePop.onProvinceSelectListener{
                override fun onSelect(province: String) {
                    tv_home.text=province
                }
            })
        }
    }
    fun initClickJob(){
        layout_job.setOnClickListener {
            val jobPop=JobPop(activity)
            jobPop.setSize(DensityUtil.getScreenWid(activity),0)
            jobPop.showAsDropDown(layout_job, -DensityUtil.dip2px(activity,16f), -DensityUtil.dip2px(activity, SHADOW_XOFF))
            jobPop.setOnJobSelectListener(object :JobPop.onJobSelectListener{
                override fun onSelect(job: String) {
                    et_job.text=job
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // Starts Baidu page timing for this screen; `onPause` ends it, so the two calls stay
        // paired across the activity's lifecycle.
        StatService.onPageStart(activity, PAGE_USERINFO)
    }
    override fun onPause() {
        super.onPause()
        StatService.onPageEnd(activity, PAGE_USERINFO)
    }

}
