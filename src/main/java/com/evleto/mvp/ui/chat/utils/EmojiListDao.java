/*
 * Thin facade over DemoDBManager for stored emojis, and the holder of that table's name and column
 * names.
 */
package com.evleto.mvp.ui.chat.utils;

import com.evleto.mvp.ui.chat.dao.DemoDBManager;

import java.util.List;

public class EmojiListDao {
    /**
     * Read by DbOpenHelper when it builds its create statement.
     */
    public static String TABLE_NAME = "emoji_list";
    public static final String COLUMN_NAME_ID = "emoji_id";
    public static final String COLUMN_NAME_IMG = "emoji_img";
    public static final String COLUMN_NAME_CONTENT = "emoji_content";

    /**
     * Arguments pass through in the same order: id, content, image.
     */
    public void saveEmojiList(String emoji_id,String emoji_content, String emoji_img) {
        DemoDBManager.getInstance().saveEmoji(emoji_id,emoji_content,emoji_img);
    }

    public List<String> getEmojiList() {
        return DemoDBManager.getInstance().getEmojiList();
    }

    public void deleteEmoji(String url) {
        DemoDBManager.getInstance().deleteEmoji(url);
    }

}
