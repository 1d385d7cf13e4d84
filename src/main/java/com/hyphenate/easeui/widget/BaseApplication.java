/*
 * Application subclass that publishes itself through a static field in onCreate and keeps the
 * shared activity manager. Static access works only after onCreate has run.
 */
package com.hyphenate.easeui.widget;

import com.hyphenate.easeui.ui.ActManager;

import org.litepal.LitePalApplication;

public class BaseApplication extends LitePalApplication {

  protected static BaseApplication instance;
  private ActManager actManager;

  /**
   * Returns null after setActManagerNull. It throws before onCreate, because the instance is still
   * null then.
   */
  public static ActManager getActManager() {
    return getInstance().actManager;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
    actManager = ActManager.getAppManager();
  }

  public static BaseApplication getInstance() {
    return instance;
  }

  public void setActManagerNull() {
    actManager = null;
  }

  // 获取必要信息
  public void getMateInfoNeed() {

  }
}
