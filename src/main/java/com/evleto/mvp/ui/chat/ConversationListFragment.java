/*
 * Lists chat conversations that hold at least one message, newest first, and opens ChatActivity
 * for the tapped one. setUserList copies the chat manager's conversations into a sorted list
 * stored on MyApplication.app. The adapter reads that shared list on every call, so a refresh
 * means replacing the list and notifying the adapter. Refreshes happen on view creation, on
 * resume, when the fragment is shown again and, while resumed, whenever a message or command
 * message arrives. Row names and avatars come from the contact cache, then the local database,
 * then attributes on received messages.
 */
package com.evleto.mvp.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evleto.mvp.MyApplication;
import com.evleto.mvp.R;
import com.evleto.mvp.ui.chat.dao.DemoDBManager;
import com.evleto.mvp.ui.chat.utils.ApiClient;
import com.evleto.mvp.utils.Constant;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class ConversationListFragment extends Fragment implements EMMessageListener {
    /**
     * Conversation ids already passed to ApiClient.get_hx_user, so each unknown user is looked up
     * at most once during this fragment's lifetime, however often its row is rebound.
     */
    private final Set<String> requested = new HashSet<>();
    /**
     * Stays null until onCreateView; setUserList checks it so the method can run before a view
     * exists.
     */
    private BaseAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_conversation_list, container, false);
        ListView listView = view.findViewById(R.id.list);
        listView.setEmptyView(view.findViewById(R.id.empty));
        // Keeps no data of its own: count, items and rows all come from list(), so it shows
        // whatever setUserList last stored.
        adapter = new BaseAdapter() {
            public int getCount() {
                return list().size();
            }

            public Object getItem(int position) {
                return list().get(position);
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses convertView when one is given; bind sets the name, message, time, badge
                // and avatar each time, so the recycled row's old content is overwritten.
                View row = convertView != null ? convertView : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conversation, parent, false);
                bind(row, list().get(position));
                return row;
            }
        };
        listView.setAdapter(adapter);
        // Passes the tapped conversation's id as the user-id extra, which ChatActivity forwards to
        // its ChatFragment.
        listView.setOnItemClickListener((parent, v, position, id) -> startActivity(new Intent(getActivity(), ChatActivity.class)
                .putExtra(Constant.INSTANCE.getEXTRA_USER_ID(), list().get(position).conversationId())));
        setUserList();
        return view;
    }

    /**
     * One accessor, so the adapter, the click listener and setUserList all work on the same list
     * held on MyApplication.app.
     */
    private static List<EMConversation> list() {
        return MyApplication.app.getUserList();
    }

    private void bind(View row, EMConversation conversation) {
        String id = conversation.conversationId(), name = null, avatar = null;
        EaseUser user = EaseUserUtils.getUser(id);
        // Falls back to the local contact table when the in-memory lookup has nothing for this id.
        if (user == null) user = DemoDBManager.getInstance().getContact(id);
        if (user != null) {
            // An empty nickname falls back to the remark, which may itself be null.
            name = TextUtils.isEmpty(user.getNickname()) ? user.getRemark() : user.getNickname();
            avatar = user.getAvatar();
        }
        List<EMMessage> messages = conversation.getAllMessages();
        // Walks messages from newest to oldest, stopping once both name and avatar are non-null,
        // and reads only received messages. For example, a contact with an empty nickname and a
        // null remark leaves name null, so the newest received message's nickname attribute is
        // used.
        for (int i = messages.size() - 1; i >= 0 && (name == null || avatar == null); i--) {
            if (messages.get(i).direct() != EMMessage.Direct.RECEIVE) continue;
            if (TextUtils.isEmpty(name)) name = messages.get(i).getStringAttribute("nickname", null);
            if (TextUtils.isEmpty(avatar)) avatar = messages.get(i).getStringAttribute("head_icon", null);
        }
        // Never null here, because setUserList keeps only conversations that have a last message.
        // The time shows as HH:mm for today's messages and MM-dd otherwise.
        EMMessage last = conversation.getLastMessage();
        int unread = conversation.getUnreadMsgCount();
        ((TextView) row.findViewById(R.id.name)).setText(TextUtils.isEmpty(name) ? id : name);
        ((TextView) row.findViewById(R.id.message)).setText(EaseChatMessageList.textOf(last));
        ((TextView) row.findViewById(R.id.time)).setText(new SimpleDateFormat(DateUtils.isToday(last.getMsgTime()) ? "HH:mm" : "MM-dd", Locale.getDefault()).format(new Date(last.getMsgTime())));
        TextView unreadView = row.findViewById(R.id.unread_msg_number);
        // Counts above 99 show as 99+, so 150 unread displays 99+; the badge is hidden at zero.
        unreadView.setText(unread > 99 ? "99+" : String.valueOf(unread));
        unreadView.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        ImageView avatarView = row.findViewById(R.id.avatar);
        // icon_mine is shown when no avatar URL is known, and Picasso also uses it while loading
        // and on error.
        if (TextUtils.isEmpty(avatar)) avatarView.setImageResource(R.mipmap.icon_mine);
        else Picasso.with(row.getContext()).load(avatar).placeholder(R.mipmap.icon_mine).error(R.mipmap.icon_mine).into(avatarView);
        // Users are fetched only if they are in neither the cache nor the database, and
        // requested.add returns false for an id already asked for. The name and avatar views are
        // passed along with the id.
        if (user == null && requested.add(id)) ApiClient.get_hx_user(getActivity(), id, row.findViewById(R.id.name), avatarView);
    }

    public void setReLoad() {
        // Only reloads the chat manager's conversations; the displayed list changes at the next
        // setUserList.
        EMClient.getInstance().chatManager().loadAllConversations();
    }

    public void setUserList() {
        Map<String, EMConversation> all = EMClient.getInstance().chatManager().getAllConversations();
        List<EMConversation> list = new ArrayList<>();
        // Copies the SDK's map while holding its lock, so the copy cannot interleave with other
        // code that synchronizes on the same map.
        synchronized (all) {
            // Drops empty conversations, which keeps getLastMessage non-null in the sort below and
            // in bind.
            for (EMConversation c : all.values()) if (c.getLastMessage() != null) list.add(c);
        }
        // Compares b to a so later times come first; with last-message times 200 and 100, the 200
        // conversation is listed first.
        Collections.sort(list, (a, b) -> Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime()));
        MyApplication.app.setUserList(list);
        // Skipped before onCreateView has built the adapter; the list is still stored for later.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is active only between onResume and onPause; messages that arrive while
        // paused appear through the setUserList call that follows.
        EMClient.getInstance().chatManager().addMessageListener(this);
        setUserList();
    }

    @Override
    public void onPause() {
        super.onPause();
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) setUserList();
    }

    private void refreshOnUi() {
        FragmentActivity activity = getActivity();
        // The refresh notifies the adapter, so it is posted to the UI thread; it is dropped when
        // the fragment has no activity.
        if (activity != null) activity.runOnUiThread(this::setUserList);
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        refreshOnUi();
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
        refreshOnUi();
    }

    /**
     * Read, delivery and change events leave the list as it is.
     */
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
