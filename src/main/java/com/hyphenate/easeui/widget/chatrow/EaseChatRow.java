/*
 * Abstract base for one message row. The constructor inflates the row layout once and fixes the
 * side, avatar view and bubble colour from the message's direction. setUpView rebinds the message,
 * position, timestamp, avatar and click listeners each time the adapter shows the row. Subclasses
 * fill the bubble in onInflateView, which runs once, and refresh its content in onSetUpView, which
 * runs on every bind.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class EaseChatRow extends LinearLayout {
    protected EMMessage message;
    protected int position;
    protected BaseAdapter adapter;
    protected TextView timeStampView;
    protected ImageView userAvatarView;
    protected ViewGroup bubbleLayout;
    protected EaseChatMessageList.MessageListItemClickListener itemClickListener;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        LayoutInflater.from(context).inflate(R.layout.ease_row_chat, this);
        // The side, avatar and bubble colour are set only here, from the constructor's message;
        // setUpView does not change them.
        boolean send = message.direct() == EMMessage.Direct.SEND;
        timeStampView = findViewById(R.id.timestamp);
        userAvatarView = findViewById(send ? R.id.iv_userhead_right : R.id.iv_userhead_left);
        // The avatar view on the other side is hidden, so only the avatar on the chosen side
        // shows.
        findViewById(send ? R.id.iv_userhead_left : R.id.iv_userhead_right).setVisibility(GONE);
        ((LinearLayout) findViewById(R.id.row_content)).setGravity(send ? Gravity.END : Gravity.START);
        bubbleLayout = findViewById(R.id.bubble);
        bubbleLayout.setBackgroundResource(send ? R.color.FFE7F3F4 : R.color.white);
        // Runs inside this constructor, before a subclass's field initialisers run, so fields
        // assigned in onInflateView must not have initialisers or they would be reset afterwards.
        onInflateView(bubbleLayout);
    }

    public void setUpView(EMMessage message, int position, EaseChatMessageList.MessageListItemClickListener listener) {
        this.message = message;
        this.position = position;
        itemClickListener = listener;
        // The timestamp shows on the first row and whenever the gap to the previous message is
        // more than 300000 ms. For example, 10:00:00 followed by 10:05:01 is a 301000 ms gap, so
        // it shows; an exact five-minute gap hides it.
        EMMessage prev = position > 0 ? (EMMessage) adapter.getItem(position - 1) : null;
        timeStampView.setVisibility(prev == null || message.getMsgTime() - prev.getMsgTime() > 5 * 60 * 1000 ? VISIBLE : GONE);
        timeStampView.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(message.getMsgTime())));
        // The avatar URL comes from the message's head_icon attribute. A missing or empty value
        // shows the default icon; otherwise Picasso loads the URL with that same icon as
        // placeholder and on error.
        String avatar = message.getStringAttribute("head_icon", null);
        if (TextUtils.isEmpty(avatar)) userAvatarView.setImageResource(R.mipmap.icon_mine);
        else Picasso.with(getContext()).load(avatar).placeholder(R.mipmap.icon_mine).error(R.mipmap.icon_mine).into(userAvatarView);
        // The listeners read this.message when clicked, so after a row is rebound they act on the
        // new message. Long clicks return true so a plain click does not also fire.
        bubbleLayout.setOnClickListener(v -> {
            if (itemClickListener != null) itemClickListener.onBubbleClick(this.message);
        });
        bubbleLayout.setOnLongClickListener(v -> {
            if (itemClickListener != null) itemClickListener.onBubbleLongClick(this.message);
            return true;
        });
        userAvatarView.setOnClickListener(v -> {
            // Avatar clicks pass the sender's id, not the row position.
            if (itemClickListener != null) itemClickListener.onUserAvatarClick(this.message.getFrom());
        });
        userAvatarView.setOnLongClickListener(v -> {
            if (itemClickListener != null) itemClickListener.onUserAvatarLongClick(this.message.getFrom());
            return true;
        });
        // Called last, after message, position and listeners are set, so subclasses see the
        // current values.
        onSetUpView();
    }

    protected abstract void onInflateView(ViewGroup bubble);

    protected abstract void onSetUpView();
}
