/*
 * Shows toast messages in a custom layout through one shared Toast built on the application
 * context. makeText fetches or creates the single instance, inflates a fresh view holding the text
 * and sets it and the duration on that Toast. It returns the instance so show or setGravity can be
 * chained. Because the Toast is reused, each call replaces the previous message's view.
 * setInstanceNull drops the instance, so the next call builds a new one.
 */
package com.hyphenate.easeui.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.widget.BaseApplication;

/**
 * 封装Toast，使用eplay_toast自定义布局
 */
public class MyToast {

    private static MyToast mInstance;
    /**
     * mToast 用于显示Toast提示
     */
    private Toast mToast;
    /**
     * 获取布局文件
     */
    private LayoutInflater inflater;


    /**
     * 获取toast单例
     *
     * @return toast实例
     */
    public static MyToast getInstance() {
        if (mInstance == null) {
            mInstance = new MyToast(BaseApplication.getInstance());
        }
        return mInstance;
    }

    /**
     * 构造toast
     */
    private MyToast(Context context) {
        if (mToast == null) {
            mToast = new Toast(context);
            inflater = LayoutInflater.from(context);
        }
    }

    /**
     * 设置要显示信息
     *
     * @param text     要显示的信息
     * @param duration 显示的时长
     */
    private MyToast setText(CharSequence text, int duration) {
        // 载入自定义布局
        View v = inflater.inflate(R.layout.eplay_toast, null);
        // 获取显示文字Id
        TextView textView = (TextView) v.findViewById(R.id.textView1);
        // 设置消息文本
        textView.setText(text);
        // 设置消息时长
        mToast.setDuration(duration);
        // 设置布局
        mToast.setView(v);

        return this;
    }

    /**
     * 提供给外界可调用的toast方法
     *
     * @param text     要显示的文本
     * @param duration 显示的时长
     * @return MyToast实例
     */
    public static MyToast makeText(CharSequence text, int duration) {

        return getInstance().setText(text, duration);
    }


    /**
     * 显示MyToast
     */
    public void show() {
        mToast.show();
    }

    /**
     * 设置显示位置
     *
     * @param gravity 对齐的方式
     * @param xOffset 相对偏移位置
     * @param yOffset 相对偏移位置
     *
     * @return MyToast对象
     */
    public MyToast setGravity(int gravity, int xOffset, int yOffset) {
        // 设置MyToast显示的位置
        mToast.setGravity(gravity, xOffset, yOffset);
        return this;
    }

    /**
     * A MyToast reference kept from an earlier call still points at the old object, whose Toast is
     * now null, so it should not be reused; only getInstance or makeText hand out the new one.
     */
    public static void setInstanceNull() {
        if (mInstance != null) {
            mInstance.inflater = null;
            mInstance.mToast = null;
            mInstance = null;
        }
    }

    public Toast getToast() {
        return mToast;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }
}
