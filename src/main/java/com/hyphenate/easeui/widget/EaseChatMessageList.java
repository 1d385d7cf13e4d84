/*
 * Shows a conversation's messages in a ListView under a report label. init binds the conversation
 * and an optional custom row provider. refresh and refreshSelectLast post a reload that replaces
 * the list with all of the conversation's messages and notifies the adapter. Rows come from the
 * provider when it supplies one and otherwise from the text-only TextRow, and row clicks go to the
 * listener set with setItemClickListener.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMNormalFileMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.ArrayList;
import java.util.List;

public class EaseChatMessageList extends LinearLayout {
    public interface OnReportClickListener {
        void onClick();
    }

    public interface MessageListItemClickListener {
        boolean onBubbleClick(EMMessage message);

        void onBubbleLongClick(EMMessage message);

        void onUserAvatarClick(String username);

        void onUserAvatarLongClick(String username);
    }

    /**
     * textOf picks an entry by the message type's ordinal, so the order of this array must follow
     * the order of that enum. Index 5 is also put in front of file names.
     */
    private static final String[] LABELS = {"", "[图片]", "[视频]", "[位置]", "[语音]", "[文件]", ""};
    protected final ListView listView;
    protected final TextView reportView;
    private EMConversation conversation;
    private EaseCustomChatRowProvider provider;
    private MessageListItemClickListener itemClickListener;
    /**
     * Replaced as a whole by load and never null; it stays empty until the first posted reload
     * runs.
     */
    private List<EMMessage> messages = new ArrayList<>();

    private final BaseAdapter adapter = new BaseAdapter() {
        public int getCount() {
            return messages.size();
        }

        public Object getItem(int position) {
            return messages.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public int getViewTypeCount() {
            // View types 0 and 1 are the built-in sent and received rows; the provider's custom
            // types come after them.
            return 2 + (provider == null ? 0 : provider.getCustomChatRowTypeCount());
        }

        public int getItemViewType(int position) {
            EMMessage m = messages.get(position);
            int custom = provider == null ? 0 : provider.getCustomChatRowType(m);
            // A positive custom type is moved up by one to make room for types 0 and 1; for
            // example, custom type 1 becomes view type 2. This keeps every type below
            // getViewTypeCount, as long as the provider's types run from 1 to its count.
            return custom > 0 ? custom + 1 : m.direct() == EMMessage.Direct.SEND ? 0 : 1;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage m = messages.get(position);
            EaseChatRow row = (EaseChatRow) convertView;
            // Reuses the recycled row when one is given. Otherwise it asks the provider for a row,
            // and falls back to a TextRow when the provider has none or returns null.
            if (row == null && provider != null) row = provider.getCustomChatRow(m, position, this);
            if (row == null) row = new TextRow(getContext(), m, position, this);
            // Rebinds on every call, including for reused rows, so the row always shows the
            // message at this position.
            row.setUpView(m, position, itemClickListener);
            return row;
        }
    };

    public EaseChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        reportView = new TextView(context);
        reportView.setText("举报");
        reportView.setGravity(Gravity.END);
        reportView.setPadding(0, 8, 24, 8);
        addView(reportView);
        listView = new ListView(context);
        listView.setDivider(null);
        // The list scrolls itself to new rows only while the user is already at the bottom.
        listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Must run before any refresh; until then conversation is null and loads give an empty list.
     */
    public void init(String toChatUsername, int chatType, EaseCustomChatRowProvider provider) {
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                chatType == EaseConstant.CHATTYPE_GROUP ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat, true);
        this.provider = provider;
        listView.setAdapter(adapter);
        refreshSelectLast();
    }

    public void setItemClickListener(MessageListItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnReportClickListener(final OnReportClickListener listener) {
        // The listener is called without a null check, so it must not be null.
        reportView.setOnClickListener(v -> listener.onClick());
    }

    public ListView getListView() {
        return listView;
    }

    public void refresh() {
        // Posting delays the reload until the view's queued work runs, so it happens on the UI
        // thread.
        post(this::load);
    }

    public void refreshSelectLast() {
        post(() -> {
            load();
            if (!messages.isEmpty()) listView.setSelection(messages.size() - 1);
        });
    }

    private void load() {
        // With no conversation the list is simply empty.
        messages = conversation == null ? new ArrayList<EMMessage>() : conversation.getAllMessages();
        adapter.notifyDataSetChanged();
    }

    public static String textOf(EMMessage m) {
        if (m.getBody() instanceof EMTextMessageBody) return ((EMTextMessageBody) m.getBody()).getMessage();
        // File bodies show the label at index 5 followed by the file name; other non-text bodies
        // show only the label for their type.
        if (m.getBody() instanceof EMNormalFileMessageBody) return LABELS[5] + ((EMNormalFileMessageBody) m.getBody()).getFileName();
        return LABELS[m.getType().ordinal()];
    }

    /**
     * Fallback row that shows textOf of its message inside the bubble.
     */
    private static class TextRow extends EaseChatRow {
        private TextView contentView;

        TextRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
            super(context, message, position, adapter);
        }

        protected void onInflateView(ViewGroup bubble) {
            contentView = new TextView(getContext());
            bubble.addView(contentView);
        }

        protected void onSetUpView() {
            contentView.setText(textOf(message));
        }
    }
}
