/*
 * Process-wide singleton that reads and writes contacts and emoji entries in the SQLite database
 * supplied by DbOpenHelper. Every public method is synchronized on the instance and gets its
 * database through db(). db() closes the helper's database whenever the signed-in chat user
 * differs from the one seen on the previous call. Contacts and emoji are written with
 * insert-or-replace, and contact rows are mapped back to EaseUser by column name.
 */
package com.evleto.mvp.ui.chat.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.evleto.mvp.ui.chat.utils.DbOpenHelper;
import com.evleto.mvp.ui.chat.utils.DemoHelper;
import com.evleto.mvp.ui.chat.utils.EmojiListDao;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DemoDBManager {
    private static final DemoDBManager INSTANCE = new DemoDBManager();
    private DbOpenHelper helper;
    /**
     * Chat user name seen on the previous db() call, compared against the current one to detect an
     * account change.
     */
    private String user;

    public static DemoDBManager getInstance() {
        return INSTANCE;
    }

    private SQLiteDatabase db() {
        String current = DemoHelper.getInstance().getCurrentUsernName();
        // On the first call helper is null, so nothing is closed. After that, any change of user
        // closes the old database before the helper is fetched again; TextUtils.equals treats two
        // nulls as equal.
        if (helper != null && !TextUtils.equals(current, user)) helper.closeDB();
        user = current;
        // DemoHelper.init must have run so that a context is available here.
        helper = DbOpenHelper.getInstance(DemoHelper.getInstance().getContext());
        return helper.getWritableDatabase();
    }

    private static EaseUser read(Cursor c) {
        // Looks up each of the six columns by name, so the query must return all of them, as
        // SELECT * does.
        EaseUser u = new EaseUser(c.getString(c.getColumnIndex("username")));
        u.setNickname(c.getString(c.getColumnIndex("nick")));
        u.setAvatar(c.getString(c.getColumnIndex("avatar")));
        u.setUserId(c.getString(c.getColumnIndex("userId")));
        u.setMobile(c.getString(c.getColumnIndex("mobile")));
        u.setRemark(c.getString(c.getColumnIndex("remark")));
        return u;
    }

    public synchronized Map<String, EaseUser> getContactList() {
        Map<String, EaseUser> users = new HashMap<>();
        try (Cursor c = db().rawQuery("SELECT * FROM " + UserDao.TABLE_NAME, null)) {
            while (c.moveToNext()) {
                EaseUser u = read(c);
                // Keyed by username, so when two rows share a username the one read last wins.
                users.put(u.getUsername(), u);
            }
        }
        return users;
    }

    public synchronized EaseUser getContact(String username) {
        if (username == null) return null;
        try (Cursor c = db().rawQuery("SELECT * FROM " + UserDao.TABLE_NAME + " WHERE username = ?", new String[]{username})) {
            // Gives the first matching row, or null when none matches; a null username returns
            // null before any query.
            return c.moveToFirst() ? read(c) : null;
        }
    }

    public synchronized void saveContact(EaseUser user) {
        ContentValues v = new ContentValues();
        v.put("username", user.getUsername());
        v.put("nick", user.getNickname());
        v.put("avatar", user.getAvatar());
        v.put("userId", user.getUserId());
        v.put("mobile", user.getMobile());
        v.put("remark", user.getRemark());
        // replace performs an INSERT OR REPLACE, so a row that conflicts on a unique key is
        // overwritten instead of causing an error.
        db().replace(UserDao.TABLE_NAME, null, v);
    }

    public synchronized void saveEmoji(String emojiId, String emojiContent, String emojiImg) {
        ContentValues v = new ContentValues();
        v.put(EmojiListDao.COLUMN_NAME_ID, emojiId);
        v.put(EmojiListDao.COLUMN_NAME_CONTENT, emojiContent);
        v.put(EmojiListDao.COLUMN_NAME_IMG, emojiImg);
        db().replace(EmojiListDao.TABLE_NAME, null, v);
    }

    public synchronized List<String> getEmojiList() {
        List<String> list = new ArrayList<>();
        // Returns only the image column, in the order SQLite yields the rows.
        try (Cursor c = db().rawQuery("SELECT " + EmojiListDao.COLUMN_NAME_IMG + " FROM " + EmojiListDao.TABLE_NAME, null)) {
            while (c.moveToNext()) list.add(c.getString(0));
        }
        return list;
    }

    public synchronized void deleteEmoji(String url) {
        // Removes every emoji row whose image column equals url, the same values getEmojiList
        // returns.
        db().delete(EmojiListDao.TABLE_NAME, EmojiListDao.COLUMN_NAME_IMG + " = ?", new String[]{url});
    }
}
