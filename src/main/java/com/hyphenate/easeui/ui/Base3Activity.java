/*
 * Base for activities that share a title-less window with a white, light-mode status bar, an
 * optional loading animation and page tracking. onResume and onPause report TAG to MobclickAgent
 * and the activity to JPushInterface, so each subclass should set its own TAG to tell pages apart.
 * The loading animation is created on first use by showProgressDialog.
 */
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import cn.jpush.android.api.JPushInterface;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.utils.LoadingAnimation;
import com.hyphenate.easeui.utils.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;

public abstract class Base3Activity extends Activity {
    protected String TAG = "Base3Activity";
    protected Activity activity;
    protected LoadingAnimation an;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before any content is set, so subclasses should call
        // setContentView only after super.onCreate returns.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity = this;
        StatusBarUtil.setStatusBarColor(activity, android.R.color.white);
        StatusBarUtil.StatusBarLightMode(activity);
    }

    /**
     * 显示进度框
     */
    protected void showProgressDialog() {
        if (an == null) {
            an = new LoadingAnimation(activity);
        }
        an.createAnimation();
    }

    /**
     * 关闭进度框
     */
    protected void disappearProgressDialog() {
        if (an != null) {
            an.dismissAnimation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the animation first keeps it from outliving the activity it was built with.
        // Clearing an afterwards means a later showProgressDialog builds a fresh one.
        disappearProgressDialog();
        if (an != null) {
            an = null;
        }
        finish();
        activity = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(activity);//开始统计时长
        //极光统计
        JPushInterface.onResume(activity);
    }

    @Override
    protected void onPause() {
        //极光统计
        JPushInterface.onPause(activity);
        //友盟
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(activity);
        super.onPause();
    }

    public void back(View v) {
        // back and onBackPressed apply the same enter and exit animation before finishing, so a
        // back view and the back button leave the same way. back takes a View so that a layout's
        // onClick can bind to it.
        overridePendingTransition(R.anim.activity_in, R.anim.activity_in);
        finish();
    }

    @Override
    public void onBackPressed() {
        overridePendingTransition(R.anim.activity_in, R.anim.activity_in);
        finish();
    }
}
