/*
 * Screen where the user picks personal tags from two grids and saves them. The tag lists come from
 * a JSON string in preferences, and the current selection comes from the "label" intent extra;
 * each selected tag goes into one of two chosen lists, which the grid click handlers toggle.
 * Saving joins both lists and sends them through CharacterTagsPresenter. On an OK reply, showTags
 * stores the joined string and closes the screen with RESULT_OK.
 */
package com.evleto.mvp.ui.character

import android.app.Activity
import android.support.v7.widget.GridLayoutManager
import android.text.TextUtils

import com.evleto.mvp.AppComponent
import com.evleto.mvp.BaseActivity
import com.evleto.mvp.R
import com.evleto.mvp.model.BaseEmpty
import com.evleto.mvp.model.PersonalLabelInfo
import com.evleto.mvp.utils.Constant
import com.evleto.mvp.utils.PreferencesUtils
import com.evleto.mvp.utils.RequestUtil
import com.google.gson.Gson

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_character_tags.*

import org.json.JSONArray

class CharacterTagsActivity: BaseActivity(),CharacterTagsDatas {
    lateinit var natureTagAdapter: NatureAdapter
    lateinit var interestTagAdapter: NatureAdapter
    @Inject
    lateinit var mPresenter: CharacterTagsPresenter
    /**
     * Full tag lists shown in each grid; grid positions index into these.
     */
    val natureTags = ArrayList<String>()
    val interestTags = ArrayList<String>()
    /**
     * Selections for each grid, kept in the order they were added and joined in that order on
     * save.
     */
    val choseNatureTags = ArrayList<String>()
    val choseinterestTags = ArrayList<String>()
    /**
     * Joined selection built on save, kept in a field so showTags can store it once the reply
     * arrives.
     */
    var labels: String? = null

    override fun initViews() {
        val labelJson = PreferencesUtils.getString(this,Constant.SP_PERSONAL_LABEL_KEY)
        val info = Gson().fromJson<PersonalLabelInfo>(labelJson, PersonalLabelInfo::class.java)
        //已选的标签
        val label = this.intent.getStringExtra("label")
        if (null != label && !TextUtils.equals("",label)) {
            // The extra is read as the body of a JSON array, so "\"a\",\"b\"" becomes two entries;
            // each entry is cast to String.
            val labelArray = JSONArray("["+label+"]")
            for (i in 0 until labelArray.length()) {
                // One list carries both groups: each preselected label goes to the grid that holds it.
                if (info.性格.contains(labelArray[i] as String)) choseNatureTags.add(labelArray[i] as String)
                else choseinterestTags.add(labelArray[i] as String)
            }
        }
        //性格标签
        this.natureTags.clear()
        this.natureTags.addAll(info.性格)
        this.natureTagAdapter = NatureAdapter(this, this.natureTags)
        val natureLayoutManager = GridLayoutManager(this, 5)
        rv_xingge.layoutManager = natureLayoutManager
        rv_xingge.adapter = natureTagAdapter
        natureTagAdapter.setChooseItem(choseNatureTags)
        // Toggles by tag value, not by position: clicking "x" once adds it, and clicking it again
        // removes it.
        natureTagAdapter.setOnItemClickListener { position ->
            if (choseNatureTags.contains(natureTags[position])) {
                choseNatureTags.remove(natureTags[position])
            } else {
                choseNatureTags.add(natureTags[position])
            }
        }
        //兴趣标签
        this.interestTags.clear()
        this.interestTags.addAll(info.兴趣)
        val xingquLayoutManager = GridLayoutManager(this, 5)
        rv_xingqu.layoutManager = xingquLayoutManager
        interestTagAdapter = NatureAdapter(this, this.interestTags)
        rv_xingqu.adapter = interestTagAdapter
        interestTagAdapter.setChooseItem(choseinterestTags)
        interestTagAdapter.setOnItemClickListener { position ->
            if (choseinterestTags.contains(interestTags[position])) {
                choseinterestTags.remove(interestTags[position])
            } else {
                choseinterestTags.add(interestTags[position])
            }
        }
        btn_character_save.setOnClickListener {
            val natureLabels=choseNatureTags.joinToString(",")
            val interestLabels=choseinterestTags.joinToString(",")
            // Example: nature [a, b] and interest [c] give "a,b,c"; with no nature tags the result
            // is "c".
            labels=listOf(natureLabels,interestLabels).filter { it.isNotEmpty() }.joinToString(",")
            val token = getToken()
            // labels is non-null here because it was just assigned.
            mPresenter.putCharacterTags(token!!, RequestUtil.putCharacterTags(labels!!))
        }
    }

    /**
     * A null reply, or any reply whose msg lacks "OK", leaves the screen open and stores nothing.
     */
    override fun showTags(it: BaseEmpty?) {
        if (null!=it && null!=it.msg && it.msg.contains("OK")){
           // labels is stored before RESULT_OK, so the caller can read LABELS as soon as it gets the
           // result.
           PreferencesUtils.putString(this.activity,Constant.LABELS, this.labels)
            this.setResult(Activity.RESULT_OK)
            this.finish()
        }
    }

    /**
     * Injection supplies mPresenter, built by CharacterTagsModule with this activity as its datas,
     * so mPresenter is unset until this runs.
     */
    override fun setUpComponent(appComponent: AppComponent) {
        DaggerCharacterTagsComponent.builder().appComponent(appComponent)
                .characterTagsModule(CharacterTagsModule(this))
                .build().inject(this )
    }

    override fun attachLayoutId(): Int {
        return R.layout.activity_character_tags
    }
}
