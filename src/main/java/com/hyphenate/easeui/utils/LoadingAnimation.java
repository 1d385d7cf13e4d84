/*
 * Shows a modal loading dialog whose image runs a frame animation. The constructor inflates the
 * layout once and keeps the dialog and image view. createAnimation and dismissAnimation then start
 * and stop the same drawable and dialog, so they must be called on that one instance.
 */
package com.hyphenate.easeui.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.hyphenate.easeui.R;

public class LoadingAnimation {
  private Activity mActivity;
  private Dialog loadingDialog;
  private ImageView imageView;
  private AnimationDrawable animationDrawable;

  /**
   * The context must be an Activity. Any other Context throws ClassCastException here.
   */
  public LoadingAnimation(Context context) {
    mActivity = (Activity) context;
    loadingDialog = new Dialog(context, R.style.MyDialogStyle);
    // 获取dialog布局
    View view = View.inflate(context, R.layout.animation_layout, null);
    // 从layout中获取imageView
    imageView = (ImageView) view.findViewById(R.id.animationIV);
    // 设置dialog内容
    loadingDialog.setContentView(view);
  }

  /**
   * Repeat calls while the dialog is showing do nothing. The animation starts even when the
   * Activity is finishing; only show() is skipped.
   */
  @SuppressLint("NewApi")
  public void createAnimation() {
    // 如果dialog没显示，则显示
    if (!loadingDialog.isShowing()) {
      // 从imageView中获取drawable并强转为AnimationDrawable
      animationDrawable = (AnimationDrawable) imageView.getDrawable();
      // 如果动画没开始播放，则播放动画
      if (!animationDrawable.isRunning()) {
        animationDrawable.start();
      }
      // 显示动画
      if (!mActivity.isFinishing()) {
        loadingDialog.show();
      }
    }
  }

  /**
   * Re-reads the drawable instead of relying on the cached field, so this works even if
   * createAnimation never ran.
   */
  public void dismissAnimation() {
    // 如果弹框不存在，则直接return
    if (loadingDialog == null) {
      return;
    }
    // 获取动画
    animationDrawable = (AnimationDrawable) imageView.getDrawable();
    // 如果动画正在播放，则停止动画
    if (animationDrawable.isRunning()) {
      animationDrawable.stop();
    }
    // 关闭动画
    loadingDialog.dismiss();
  }
}
