/*
 * Thin contact facade that delegates reads and saves to the DemoDBManager singleton. It converts
 * between EaseUser and KKUser by copying six fields: username as name, user id, nickname, avatar
 * as head image, remark and mobile.
 */
package com.evleto.mvp.ui.chat.dao;

import android.content.Context;

import com.hyphenate.easeui.db.KKUser;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.Map;

public class UserDao {
    /**
     * Table that DemoDBManager queries and writes for contacts.
     */
    public static final String TABLE_NAME = "uers";

    /**
     * The context is accepted but not kept.
     */
    public UserDao(Context context) {
    }

    public Map<String, EaseUser> getContactList() {
        return DemoDBManager.getInstance().getContactList();
    }

    public void saveContact(EaseUser user) {
        DemoDBManager.getInstance().saveContact(user);
    }

    public static KKUser easeUserToKKUser(EaseUser user) {
        KKUser kkUser = new KKUser();
        kkUser.setName(user.getUsername());
        kkUser.setUserId(user.getUserId());
        kkUser.setNickname(user.getNickname());
        kkUser.setHeadImg(user.getAvatar());
        kkUser.setRemark(user.getRemark());
        kkUser.setMobile(user.getMobile());
        return kkUser;
    }

    /**
     * The KKUser name becomes the EaseUser's username through the constructor.
     */
    public static EaseUser kkUserToEaseUser(KKUser kkUser) {
        EaseUser user = new EaseUser(kkUser.getName());
        user.setUserId(kkUser.getUserId());
        user.setNickname(kkUser.getNickname());
        user.setAvatar(kkUser.getHeadImg());
        user.setRemark(kkUser.getRemark());
        user.setMobile(kkUser.getMobile());
        return user;
    }
}
