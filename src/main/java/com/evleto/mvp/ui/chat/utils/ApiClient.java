/*
 * Looks up a chat user's profile by easemob_id over HTTP and applies the reply to the UI and to
 * local storage. get_hx_user builds a GET URL from sorted query pairs and an optional token
 * header, sends it through NetApi, and on a matching success reply fills a KKUser, shows its name
 * and avatar, and saves it as a contact. The lazily created singleton below is not used by
 * get_hx_user.
 */
package com.evleto.mvp.ui.chat.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.evleto.mvp.MyApplication;
import com.evleto.mvp.R;
import com.evleto.mvp.model.BaseModel;
import com.evleto.mvp.model.UserInfo;
import com.evleto.mvp.ui.chat.dao.UserDao;
import com.evleto.mvp.utils.RequestUtil;
import com.evleto.mvp.utils.ToastUtils;
import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.easeui.db.KKUser;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.utils.PreferencesUtils;
import com.mimetro.httpreques.basemodel.GsonUtils;

import java.util.Map;
import java.util.TreeMap;

import net.NetApi;
import net.NetError;
import net.evnovia.BaseNetApi;

public class ApiClient {

    private static ApiClient instance = null;

    /**
     * Returns as soon as the request is queued; all view and storage updates happen later in the
     * callback.
     */
    public static void get_hx_user(final Context context, final String username, final TextView tv_name, final ImageView img_avatar) {
        TreeMap<String, String> pairs = new TreeMap<>();
        TreeMap<String, String> header = new TreeMap<>();
        pairs.put("easemob_id", username);
        pairs.put("extensions", "base");
        // The token header is sent only when a non-empty token is stored.
        String token_str = PreferencesUtils.getString(MyApplication.instance, "token");
        if(null != token_str && 0 != token_str.length()) {
            header.put("token", token_str);
        }
        // RequestUtil rewrites the pairs before the URL is built, and the result is a TreeMap, so
        // the query keys come out in ascending order.
        pairs = RequestUtil.INSTANCE.getMap1(pairs);

        // The path is appended directly to the base, so the base must end with a slash.
        StringBuilder urlBuilder = new StringBuilder((com.evleto.mvp.data.ModelKt.getSERVER() != null ? com.evleto.mvp.data.ModelKt.getSERVER() : "https://api.example/") + "v1/users/share/other");
        urlBuilder.append("?");
        for(Map.Entry<String, String> entry : pairs.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            urlBuilder.append(key).append("=").append(value).append("&");
        }
        // Drops the trailing separator: "?a=1&b=2&" becomes "?a=1&b=2", and with no pairs the lone
        // "?" is removed.
        urlBuilder.deleteCharAt(urlBuilder.length() - 1);
        String requestUrl = urlBuilder.toString();
        NetApi.getInstance().requestNoParam(context, requestUrl, Request.Method.GET, header,new BaseNetApi.OnNetCallback<String>() {

            @Override
            public void onSuccess(String url, String result) {
                // Only a reply for exactly this URL is processed.
                if(TextUtils.equals(url, requestUrl)) {
                        BaseModel<UserInfo> model = null;
                        try {
                            // A malformed body leaves model null, and the check below then drops
                            // the reply silently.
                            model = GsonUtils.parseJSONArray(result,new TypeToken<BaseModel<UserInfo>>(){}.getType());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        // Result code 0 marks success; any other code is ignored without feedback.
                        if(null != model && 0 == model.getResult()) {
                            UserInfo cInfo = model.getData();
                            if(null != cInfo) {
                                KKUser kkUser = new KKUser();
                                // Name and mobile both take the lookup id, and remark copies the
                                // nickname.
                                kkUser.setName(username);
                                kkUser.setUserId(cInfo.get_id());
                                kkUser.setNickname(cInfo.getNickname());
                                kkUser.setHeadImg(cInfo.getPicture());
                                kkUser.setRemark(cInfo.getNickname());
                                kkUser.setMobile(username);
                                if(null != tv_name) {
                                    // Display order is nickname, then the lookup id, then remark.
                                    if (null != kkUser.getNickname() && 0 != kkUser.getNickname().length()) {
                                        tv_name.setText(kkUser.getNickname());
                                        // When the looked-up user matches the stored phone, their
                                        // nickname and avatar are cached, but only on this branch
                                        // with a non-null tv_name.
                                        if (TextUtils.equals(username, PreferencesUtils.getString(MyApplication.instance, "phone"))) {
                                            PreferencesUtils.putString(MyApplication.instance, "nickname", kkUser.getNickname());
                                            PreferencesUtils.putString(MyApplication.instance, "head_icon", kkUser.getHeadImg());
                                        }
                                    } else if (null != kkUser.getName() && 0 != kkUser.getName().length()) {
                                        tv_name.setText(kkUser.getName());
                                    } else if (null != kkUser.getRemark() && 0 != kkUser.getRemark().length()) {
                                        tv_name.setText(kkUser.getRemark());
                                    }
                                }
                                // Any Glide exception is swallowed so the contact is still saved
                                // below.
                                try {
                                    if(null != img_avatar) {
                                        Glide.with(context)
                                                .load(kkUser.getHeadImg())
                                                .error(R.mipmap.icon_mine)
                                                .into(img_avatar);
                                    }
                                    else {
                                        Glide.with(context)
                                                .load(R.mipmap.icon_mine)
                                                .into(img_avatar);
                                    }
                                }
                                catch (Exception e){

                                }
                                // Persists the contact, then registers it in EaseUserUtils under
                                // the same username.
                                EaseUser easeUser = UserDao.kkUserToEaseUser(kkUser);
                                UserDao userDao = new UserDao(context);
                                userDao.saveContact(easeUser);
                                EaseUserUtils.setUser(username, easeUser);
                            }
                            else {
                                // Reached when the call succeeded but carried no data; the server
                                // message is shown instead.
                                ToastUtils.INSTANCE.showBottom(model.getMsg(), 80f);
                            }
                        }
                    }
            }

            @Override
            public void onFail(String url, NetError error) {

            }
        });
    }

    private ApiClient() {

    }

    /**
     * Double-checked creation: the lock is taken only while no instance exists.
     */
    public static ApiClient getInstance() {
        if(null == instance) {
            synchronized (ApiClient.class) {
                if(null == instance) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }
}
