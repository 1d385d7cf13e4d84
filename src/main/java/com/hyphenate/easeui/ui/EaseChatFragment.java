/*
 * Shows one conversation with a single peer or a group. It reads the chat type and peer id from
 * the fragment arguments, finds the title bar, input menu and message list, and sends messages
 * through the EMClient chat manager. Incoming messages for this peer trigger a list reload. Setup
 * runs in a fixed order: onCreateView inflates the layout, then onActivityCreated reads the
 * arguments, runs initView and then setUpView, because setUpView needs the views and ids set
 * before it. The optional helper lets the host customise behaviour and is checked for null at
 * every use.
 */
package com.hyphenate.easeui.ui;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.io.File;
import java.util.List;

public class EaseChatFragment extends Fragment implements EMMessageListener {
    /**
     * Callbacks the host supplies through setChatFragmentListener; the fragment works without one,
     * because every call is guarded by a null check.
     */
    public interface EaseChatFragmentHelper {
        void onSetMessageAttributes(EMMessage message);

        void onEnterToChatDetails();

        void onAvatarClick(String username);

        void onAvatarLongClick(String username);

        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }

    /**
     * Request code that showContextMenu passes to onActivityResult, with the chosen item's code as
     * the result code and null data.
     */
    private static final int CONTEXT_MENU = 14;
    protected int chatType;
    protected String toChatUsername;
    protected EaseTitleBar titleBar;
    protected EaseChatMessageList messageList;
    protected EaseChatInputMenu inputMenu;
    protected EMConversation conversation;
    /**
     * Set to the long-pressed message before the menu opens, so that code handling the menu result
     * can tell which message it was for.
     */
    protected EMMessage contextMenuMessage;
    protected ClipboardManager clipboard;
    protected PackageManager pkm;
    protected EaseChatInputMenu.EaseChatExtendMenuItemClickListener extendMenuItemClickListener;
    private EaseChatFragmentHelper chatFragmentHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_fragment_chat, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Missing arguments are treated as an empty bundle, so the chat type falls back to single
        // chat and the peer id is null.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        chatType = args.getInt(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE);
        toChatUsername = args.getString(EaseConstant.EXTRA_USER_ID);
        initView();
        setUpView();
    }

    protected void initView() {
        View view = getView();
        titleBar = view.findViewById(R.id.title_bar);
        messageList = view.findViewById(R.id.message_list);
        inputMenu = view.findViewById(R.id.input_menu);
        clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The title shows the raw peer id; any friendlier title has to be set later on titleBar.
        titleBar.setTitle(toChatUsername);
        titleBar.setLeftLayoutClickListener(v -> onBackPressed());
        // Forwards extend-menu clicks to the helper and ignores its boolean result. It is built
        // before registerExtendMenuItem runs, so an override of that hook can pass it to
        // inputMenu.registerExtendMenuItem.
        extendMenuItemClickListener = (itemId, v) -> {
            if (chatFragmentHelper != null) chatFragmentHelper.onExtendMenuItemClick(itemId, v);
        };
        registerExtendMenuItem();
        inputMenu.setChatInputMenuListener(this::sendTextMessage);
    }

    protected void setUpView() {
        // The final true asks the SDK to create the conversation if none exists yet; messages are
        // marked read as soon as the chat opens.
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                chatType == EaseConstant.CHATTYPE_GROUP ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat, true);
        if (conversation != null) conversation.markAllMessagesAsRead();
        // The custom row provider is read from the helper only here, so setChatFragmentListener
        // must be called before onActivityCreated for custom rows to take effect.
        messageList.init(toChatUsername, chatType, chatFragmentHelper == null ? null : chatFragmentHelper.onSetCustomChatRowProvider());
        messageList.setItemClickListener(new EaseChatMessageList.MessageListItemClickListener() {
            public boolean onBubbleClick(EMMessage message) {
                // With no helper the click is reported as not handled (false).
                return chatFragmentHelper != null && chatFragmentHelper.onMessageBubbleClick(message);
            }

            public void onBubbleLongClick(EMMessage message) {
                contextMenuMessage = message;
                if (chatFragmentHelper != null) chatFragmentHelper.onMessageBubbleLongClick(message);
                showContextMenu(message);
            }

            public void onUserAvatarClick(String username) {
                if (chatFragmentHelper != null) chatFragmentHelper.onAvatarClick(username);
            }

            public void onUserAvatarLongClick(String username) {
                if (chatFragmentHelper != null) chatFragmentHelper.onAvatarLongClick(username);
            }
        });
    }

    /**
     * Builds the long-press menu from item codes: 1 appears only for text messages, 2 always
     * appears, and 4 appears only for messages this user sent that are not marked withdrawn. The
     * labels are looked up in names by code. For example, your own image gives codes {2, 4};
     * tapping the second entry sends which = 1, codes[1] = 4, so onActivityResult receives
     * CONTEXT_MENU with result code 4.
     */
    private void showContextMenu(EMMessage message) {
        boolean mine = message.direct() == EMMessage.Direct.SEND && !message.getBooleanAttribute(EaseConstant.MESSAGE_ATTR_IS_WITHDRAW, false);
        final int[] codes = message.getType() == EMMessage.Type.TXT ? (mine ? new int[]{1, 2, 4} : new int[]{1, 2}) : (mine ? new int[]{2, 4} : new int[]{2});
        String[] names = {"", "复制", "删除", "", "撤回"}, items = new String[codes.length];
        for (int i = 0; i < codes.length; i++) items[i] = names[codes[i]];
        new AlertDialog.Builder(getActivity()).setItems(items, (d, which) -> onActivityResult(CONTEXT_MENU, codes[which], null)).show();
    }

    /**
     * Empty hook that subclasses override to add extend-menu items; it is called during initView,
     * after extendMenuItemClickListener exists.
     */
    protected void registerExtendMenuItem() {
    }

    public void setChatFragmentListener(EaseChatFragmentHelper helper) {
        chatFragmentHelper = helper;
    }

    protected void sendTextMessage(String content) {
        sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
    }

    protected void sendVideoMessage(String videoPath, String thumbPath, int videoLength) {
        sendMessage(EMMessage.createVideoSendMessage(videoPath, thumbPath, videoLength, toChatUsername));
    }

    /**
     * For file-scheme URIs the path is used directly. For any other scheme the path comes from the
     * MediaStore DATA column of the first row. No row, a query failure, or a path with no file
     * behind it all end in a toast and nothing is sent.
     */
    protected void sendFileByUri(Uri uri) {
        String path = uri.getPath();
        if (!"file".equalsIgnoreCase(uri.getScheme())) {
            try (Cursor c = getActivity().getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                path = c != null && c.moveToFirst() ? c.getString(0) : null;
            } catch (Exception e) {
                path = null;
            }
        }
        if (path == null || !new File(path).exists()) {
            Toast.makeText(getActivity(), "文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        sendMessage(EMMessage.createFileSendMessage(path, toChatUsername));
    }

    /**
     * The helper adds its attributes before the send, so they go out with the message. Group chats
     * are marked as GroupChat before the send, and the list then reloads and scrolls to the newest
     * message.
     */
    protected void sendMessage(EMMessage message) {
        if (chatFragmentHelper != null) chatFragmentHelper.onSetMessageAttributes(message);
        if (chatType == EaseConstant.CHATTYPE_GROUP) message.setChatType(EMMessage.ChatType.GroupChat);
        EMClient.getInstance().chatManager().sendMessage(message);
        messageList.refreshSelectLast();
    }

    protected void inputAtUsername(String username, boolean autoAddAtSymbol) {
        if (chatType != EaseConstant.CHATTYPE_GROUP || username == null) return;
        EaseUser user = EaseUserUtils.getUser(username);
        String name = user != null && !TextUtils.isEmpty(user.getNickname()) ? user.getNickname() : username;
        inputMenu.insertText((autoAddAtSymbol ? "@" : "") + name + " ");
    }

    protected void inputAtUsername(String username) {
        inputAtUsername(username, true);
    }

    /**
     * The first back press only closes an open extend menu; the activity finishes only when the
     * input menu reports that it had nothing to close.
     */
    public void onBackPressed() {
        if (inputMenu.onBackPressed() && getActivity() != null) getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered only between onResume and onPause, so messages that arrive
        // while paused are not handled here; resuming marks them read and reloads the list to show
        // them.
        EMClient.getInstance().chatManager().addMessageListener(this);
        if (conversation != null) conversation.markAllMessagesAsRead();
        messageList.refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        for (EMMessage m : messages) {
            // In single chat the peer is the sender; otherwise the conversation id is the
            // message's recipient, such as the group id. Messages for other conversations are
            // skipped.
            String peer = m.getChatType() == EMMessage.ChatType.Chat ? m.getFrom() : m.getTo();
            if (!TextUtils.equals(peer, toChatUsername)) continue;
            if (conversation != null) conversation.getMessage(m.getMsgId(), true);
            // Runs once for each matching message; each call posts its own reload and scroll to
            // the last row.
            messageList.refreshSelectLast();
        }
    }

    /**
     * The remaining listener callbacks are intentionally left empty.
     */
    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageRead(List<EMMessage> messages) {
    }

    @Override
    public void onMessageDelivered(List<EMMessage> messages) {
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
    }
}
