/*
 * Owns the SQLite schema for the chat feature's per-user database. One helper is cached statically
 * and its file is named after the current username. onCreate builds every table at the latest
 * layout, and onUpgrade moves older files forward through cumulative version checks. closeDB
 * closes the database and drops the cached helper, so the next getInstance opens the file for
 * whichever user is current then.
 */
package com.evleto.mvp.ui.chat.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbOpenHelper extends SQLiteOpenHelper {

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing files with their stored
     * version; new files go straight to onCreate.
     */
    private static final int DATABASE_VERSION = 14;

    /**
     * Final layout of the contact table; older files reach it through the ALTER steps in
     * onUpgrade.
     */
    private static final String USERNAME_TABLE_CREATE = "CREATE TABLE uers (nick TEXT, avatar TEXT, userId INTEGER, area TEXT, mobile TEXT, letter TEXT, sign TEXT, type INTEGER, remark TEXT, photoArr TEXT, cityPhotoArr TEXT, friendsStatus INTEGER, iscitycircle INTEGER, can_see_his_circle INTEGER, can_see_my_circle INTEGER, isBlackFriend INTEGER, nickname_in_group TEXT, username TEXT PRIMARY KEY);";

    private static final String INIVTE_MESSAGE_TABLE_CREATE = "CREATE TABLE new_friends_msgs (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, groupid TEXT, groupname TEXT, reason TEXT, status INTEGER, isInviteFromMe INTEGER, unreadMsgCount INTEGER, time TEXT, groupinviter TEXT); ";

    private static final String CREATE_PREF_TABLE = "CREATE TABLE pref (disabled_groups TEXT, disabled_ids TEXT);";

    private static final String ROBOT_TABLE_CREATE = "CREATE TABLE robots (username TEXT PRIMARY KEY, nick TEXT, avatar TEXT);";

    //群组
    private static final String GROUPNAME_TABLE_CREATE = "CREATE TABLE groups (hx_group_id TEXT PRIMARY KEY, group_id TEXT, group_head_image TEXT, qr_code TEXT, group_nickname TEXT, group_announcement TEXT);";

    //关注
    private static final String ATTENTION_TABLE_CREATE = "CREATE TABLE attention (nick TEXT, avatar TEXT, userId INTEGER,iscitycircle INTEGER,area TEXT,mobile TEXT,letter TEXT,sign TEXT,type INTEGER,remark TEXT,photoArr TEXT,cityPhotoArr TEXT,friendsStatus INTEGER,shield_xx_mark INTEGER,username TEXT PRIMARY KEY);";

    //粉丝
    private static final String FANS_TABLE_CREATE = "CREATE TABLE fans (nick TEXT, avatar TEXT, userId INTEGER,iscitycircle INTEGER,area TEXT,mobile TEXT,letter TEXT,sign TEXT,type INTEGER,remark TEXT,photoArr TEXT,cityPhotoArr TEXT,friendsStatus INTEGER,shield_xx_mark INTEGER,username TEXT PRIMARY KEY);";

    /**
     * The name comes from EmojiListDao.TABLE_NAME, read when this class is initialised.
     */
    private static final String EMOJI_TABLE_CREATE = "CREATE TABLE "
            + EmojiListDao.TABLE_NAME
            + " (emoji_img TEXT PRIMARY KEY, emoji_id TEXT, emoji_content TEXT);";

    /**
     * Tied to the username that was current when the helper was built.
     */
    private static DbOpenHelper instance;

    private DbOpenHelper(Context context) {
        super(context, getUserDatabaseName(), null, DATABASE_VERSION);
    }

    /**
     * Uses the application context; the first caller's user fixes the file name until closeDB.
     */
    public static DbOpenHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DbOpenHelper(context.getApplicationContext());
        }

        return instance;
    }

    /**
     * 根据当前用户名来获取不同的数据库名
     */
    private static String getUserDatabaseName() {
        // Each user gets a separate file, e.g. user "u1" maps to "u1_demo.db".
        return DemoHelper.getInstance().getCurrentUsernName() + "_demo.db";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(USERNAME_TABLE_CREATE);
        db.execSQL(INIVTE_MESSAGE_TABLE_CREATE);
        db.execSQL(CREATE_PREF_TABLE);
        db.execSQL(ROBOT_TABLE_CREATE);
        db.execSQL(GROUPNAME_TABLE_CREATE);
        db.execSQL(ATTENTION_TABLE_CREATE);
        db.execSQL(FANS_TABLE_CREATE);
        //聊天表情
        db.execSQL(EMOJI_TABLE_CREATE);
    }

    /**
     * Independent if-blocks, so every step above the stored version runs in order: a file at
     * version 9 runs the <10, <13 and <14 steps. No block checks below 8, 11 or 12.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //这里加数据库版本，说明改变版本才会执行

        //版本2、添加avatar字段
        if (oldVersion < 2) {
            // ADD COLUMN appends a nullable column, so existing rows read null for it.
            String sql = "ALTER TABLE uers ADD COLUMN avatar TEXT ;";
            db.execSQL(sql);
        }

        //版本3、添加群组增亮状态字段
        if (oldVersion < 3) {
            // Tables added in later versions reuse the constants from onCreate, so they get their
            // current columns.
            db.execSQL(CREATE_PREF_TABLE);
        }

        //版本4、添加robot 表
        if (oldVersion < 4) {
            db.execSQL(ROBOT_TABLE_CREATE);
        }

        //版本5、添加未读消息数
        if (oldVersion < 5) {
            String sql = "ALTER TABLE new_friends_msgs ADD COLUMN unreadMsgCount INTEGER ;";
            db.execSQL(sql);
        }

        //版本6add inviteMessage column GroupInviter
        if (oldVersion < 6) {
            String sql1 = "ALTER TABLE new_friends_msgs ADD COLUMN groupinviter TEXT;";
            db.execSQL(sql1);
        }

        //添加个人名号的信息
        if (oldVersion < 7) {
            // Each ADD COLUMN fails if the column already exists, so these steps depend on the
            // stored version being accurate.
            String sql1 = "ALTER TABLE uers ADD COLUMN userId TEXT ;";
            db.execSQL(sql1);
            String sql2 = "ALTER TABLE uers ADD COLUMN area TEXT;";
            db.execSQL(sql2);
            String sql3 = "ALTER TABLE uers ADD COLUMN mobile TEXT;";
            db.execSQL(sql3);
            String sql4 = "ALTER TABLE uers ADD COLUMN letter TEXT;";
            db.execSQL(sql4);
            String sql5 = "ALTER TABLE uers ADD COLUMN sign TEXT;";
            db.execSQL(sql5);
            String sql6 = "ALTER TABLE uers ADD COLUMN type INTEGER;";
            db.execSQL(sql6);
            String sql7 = "ALTER TABLE uers ADD COLUMN remark TEXT;";
            db.execSQL(sql7);
            String sql8 = "ALTER TABLE uers ADD COLUMN photoArr TEXT;";
            db.execSQL(sql8);
            String sql9 = "ALTER TABLE uers ADD COLUMN friendsStatus INTEGER;";
            db.execSQL(sql9);
        }

        //版本9、添加群组
        if (oldVersion < 9) {
            db.execSQL(GROUPNAME_TABLE_CREATE);
        }

        //版本10
        if (oldVersion < 10) {
            String sql1 = "ALTER TABLE uers ADD COLUMN cityPhotoArr TEXT;";
            db.execSQL(sql1);
            String sql2 = "ALTER TABLE uers ADD COLUMN iscitycircle INTEGER;";
            db.execSQL(sql2);
            db.execSQL(ATTENTION_TABLE_CREATE);
            db.execSQL(FANS_TABLE_CREATE);
        }

        //版本13添加表情表
        if (oldVersion < 13) {
            db.execSQL(EMOJI_TABLE_CREATE);
        }

        //版本14、添加朋友圈权限、黑名单和群昵称字段
        if (oldVersion < 14) {
            // The variable is reused, but each statement runs before being replaced.
            String sqlNew = "ALTER TABLE uers ADD COLUMN can_see_his_circle INTEGER;";
            db.execSQL(sqlNew);
            sqlNew = "ALTER TABLE uers ADD COLUMN can_see_my_circle INTEGER;";
            db.execSQL(sqlNew);
            sqlNew = "ALTER TABLE uers ADD COLUMN isBlackFriend INTEGER;";
            db.execSQL(sqlNew);
            sqlNew = "ALTER TABLE uers ADD COLUMN nickname_in_group TEXT;";
            db.execSQL(sqlNew);
        }

    }

    /**
     * Opens the database if needed just to close it; errors are printed and the cached helper is
     * cleared either way.
     */
    public void closeDB() {
        if (instance != null) {
            try {
                SQLiteDatabase db = instance.getWritableDatabase();
                db.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            instance = null;
        }
    }

}
