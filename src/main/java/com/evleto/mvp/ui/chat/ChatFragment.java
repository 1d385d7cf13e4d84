/*
 * Runs a single-chat screen on top of the EaseUI chat fragment and adds to it the title, the
 * peer's profile lookup, call menu items, context-menu actions and report or blacklist requests.
 * setUpView registers this fragment as the chat helper and the title-bar listener, starts the
 * asynchronous roommate lookup and picks a title, and only then lets the base fragment finish its
 * setup. The roommate lookup stores the peer's record app-wide, and the popup's profile item reads
 * it back later. The url field ties a blacklist request to this class's own onSuccess and onFail,
 * which act only on a response whose URL matches it. A nested row provider sends voice-call and
 * video-call text messages to a dedicated chat row.
 */
package com.evleto.mvp.ui.chat;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.Request;
import com.baidu.mobstat.StatService;
import com.evleto.mvp.MyApplication;
import com.evleto.mvp.R;
import com.evleto.mvp.api.BaiduKt;
import com.evleto.mvp.model.BaseEmpty;
import com.evleto.mvp.model.BaseModel;
import com.evleto.mvp.model.EmptyInfo;
import com.evleto.mvp.model.MatesInfo;
import com.evleto.mvp.ui.chat.dao.DemoDBManager;
import com.evleto.mvp.ui.chat.dao.UserDao;
import com.evleto.mvp.ui.chat.utils.ApiClient;
import com.evleto.mvp.ui.dialog.CommonDialogNoTitle;
import com.evleto.mvp.ui.dialog.ReportDialog;
import com.evleto.mvp.ui.roommate_detail.RoommateDetailActivity;
import com.evleto.mvp.utils.RequestUtil;
import com.evleto.mvp.utils.ToastUtils;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.db.KKUser;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.utils.PreferencesUtils;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.DensityUtil;
import com.hyphenate.util.PathUtil;
import com.mimetro.httpreques.basemodel.GsonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import net.NetApi;
import net.NetError;
import net.evnovia.BaseNetApi;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Serves as its own chat helper, title-bar click listener, popup-menu listener (IOnClick) and
 * network callback; titleBar, messageList, inputMenu, conversation, chatType and toChatUsername
 * are not declared here and are inherited from the base fragment.
 */
public class ChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentHelper,
        View.OnClickListener, IOnClick, BaseNetApi.OnNetCallback<String> {

    private final int SHARE_VEDIO = 1;

    /**
     * REQUEST_CODE_SELECT_FILE is the only code this class starts an activity with.
     * onActivityResult also reacts to the video, group-detail, at-user and context-menu codes.
     */
    private static final int REQUEST_CODE_SELECT_FILE = 12;
    private static final int REQUEST_CODE_SELECT_VIDEO = 11;
    private static final int REQUEST_CODE_SEND_RED_PACKET = 16;
    private static final int REQUEST_CODE_SELECT_AT_USER = 15;
    private static final int REQUEST_CODE_CONTEXT_MENU = 14;
    private static final int REQUEST_CODE_GROUP_DETAIL = 13;
    private static final int REQUEST_CODE_SINGLE_DETAIL = 17;
    private static final int REQUEST_CODE_COLLET = 9;
    /**
     * Row type ids returned by CustomChatRowProvider.getCustomChatRowType, which returns 0 for
     * every other message, so these ids start at 1.
     */
    private static final int MESSAGE_TYPE_SENT_VOICE_CALL = 1;
    private static final int MESSAGE_TYPE_RECV_VOICE_CALL = 2;
    private static final int MESSAGE_TYPE_SENT_VIDEO_CALL = 3;
    private static final int MESSAGE_TYPE_RECV_VIDEO_CALL = 4;
    /**
     * Extend-menu item ids that onExtendMenuItemClick switches on; ITEM_VOICE_CALL and
     * ITEM_VIDEO_CALL are the ones registerExtendMenuItem adds here.
     */
    private static final int ITEM_VIDEO = 11;
    private static final int ITEM_FILE = 12;
    private static final int ITEM_COLLET = 9;
    private static final int ITEM_VOICE_CALL = 13;
    private static final int ITEM_VIDEO_CALL = 14;
    private static final int ITEM_RED_PACKET = 16;

    /**
     * Created lazily by getAddBlackListPopupWindow and then reused for every click on the title
     * bar's right side.
     */
    private ChatPopupWindow popupWindow;
    /**
     * URL of the last report or blacklist request built here; onSuccess and onFail compare the
     * callback's url with it, so they handle only a response to that exact URL.
     */
    private String url;
    /**
     * First entry of a successful roommate lookup; written only in getRoommateInfo's success path.
     */
    private MatesInfo info;
    private List<String> results;
    /**
     * Full GET URL, query string included, built by getRoommateInfo.
     */
    private String url_roommate;
    /**
     * Local path of the video last tapped; downloadVideo derives a path when this is empty, and
     * the download's error callback deletes the file at whatever path this holds at that moment.
     */
    private String localFilePath;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Writes "3" under the preference key mate_need_type each time this fragment's view is
        // destroyed.
        PreferencesUtils.putString(getActivity(),"mate_need_type","3");
    }

    @Override
    protected void setUpView() {

        // Lets the base fragment call back into the hook methods below, such as
        // onSetMessageAttributes, onAvatarClick, onMessageBubbleClick and onExtendMenuItemClick.
        setChatFragmentListener(this);

        titleBar.setLeftLayoutClickListener(this);
        titleBar.setRightLayoutClickListener(this);
        titleBar.getTitleView().setTextColor(ContextCompat.getColor(getActivity(),R.color.white));

        // The report link in the message list opens the same report dialog as the popup's third
        // item.
        messageList.setOnReportClickListener(new EaseChatMessageList.OnReportClickListener() {
            @Override
            public void onClick() {
                showReport();
            }
        });

        // Asynchronous: the title lines below read the app-wide mate info as it stands at this
        // moment, not the result of this request.
        getRoommateInfo();

        //更改标题
        try {
            // Title order: the cached user's nickname, else its remark; the agree text is swapped
            // for the mate's nickname; an uncached user is looked up in the local contact table
            // and cached; otherwise ApiClient asks the server by the chat id.
            if (chatType == EaseConstant.CHATTYPE_SINGLE) {//单聊
                {

                    // Sets a first title from the app-wide mate info; any exception here, such as
                    // no mate info stored yet, is swallowed so the contact lookups below still
                    // run.
                    try {
                        titleBar.setTitle(MyApplication.app.getMateInfo().getNickname());
                    } catch (Exception ex) {
                    }
                }

                //是否存在此用户
                EaseUser user = EaseUserUtils.getUser(toChatUsername);

                if (user != null) {//存在
                    //使用昵称
                    String nickname = user.getNickname();
                    String showname;
                    if (!TextUtils.isEmpty(nickname)) {
                        showname = nickname;
                    } else {
                        showname = user.getRemark();
                    }//使用备注
                    // A nickname or remark equal to the agree text in either language is replaced
                    // by the mate's nickname; if that read throws, the agree text stays as the
                    // title.
                    if ("同意".equals(showname) || "Agree".equals(showname)) {
                        try {
                            showname = MyApplication.app.getMateInfo().getNickname();
                        } catch (Exception ec) {
                        }
                    }
                    titleBar.setTitle(showname);
                } else {//不存在

                    // Fallback to the locally stored contact list when the in-memory user cache
                    // has no entry for this chat id.
                    UserDao dao = new UserDao(MyApplication.app);
                    Map<String, EaseUser> contactList = dao.getContactList();
                    EaseUser easeuser = contactList.get(toChatUsername);

                    if (easeuser != null) {//从环信联系人列表中更新此用户
                        // Caches the contact so later getUser calls for this id take the first
                        // branch above.
                        EaseUserUtils.setUser(easeuser.getUsername(), easeuser);
                        //使用昵称
                        String nickname = easeuser.getNickname();
                        String showname;
                        if (!TextUtils.isEmpty(nickname)) {
                            showname = nickname;

                        } else {
                            showname = easeuser.getRemark();
                        }
                        if ("同意".equals(showname) || "Agree".equals(showname)) {
                            try {
                                showname = MyApplication.app.getMateInfo().getNickname();
                            } catch (Exception ec) {

                            }
                        }
                        titleBar.setTitle(showname);
                    } else {
                        //根据环信ID,获取对方的信息

                        ApiClient.get_hx_user(MyApplication.app, toChatUsername,titleBar.getLeftTV(),null);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception that escapes the branches above counts as a missing user: a toast is
            // shown and the host activity is finished.
            ToastUtils.INSTANCE.show("该用户不存在");
            getActivity().finish();
        }
        super.setUpView();
    }


    /**
     * Asks the server for the peer's roommate record by chat id. The token header is added only
     * when the stored token is non-empty.
     */
    private void getRoommateInfo() {
        TreeMap<String, String> postPairs = new TreeMap<>();
        TreeMap<String, String> header = new TreeMap<>();
        String token = PreferencesUtils.getString(MyApplication.app,"token");
        if (token!=null&&token.length()!=0){
            header.put("token",token);
        }
        postPairs.put("easemob_id",toChatUsername);

        // The map returned by getMap1 replaces postPairs, so its entries, in TreeMap key order,
        // make up the query string.
        postPairs = RequestUtil.INSTANCE.getMap1(postPairs);

        // Uses the configured server base when it is set and a fixed base otherwise, then appends
        // the endpoint path.
        url_roommate = (com.evleto.mvp.data.ModelKt.getSERVER() != null ? com.evleto.mvp.data.ModelKt.getSERVER() : "https://api.example/") + "v1/users/shares/easemob";
        // Each entry is appended as key=value followed by &; with a single entry easemob_id=abc
        // the URL ends in ?easemob_id=abc&.
        StringBuilder printUrl = new StringBuilder(url_roommate);
        printUrl.append("?");
        Set<Map.Entry<String,String>> entrySet = postPairs.entrySet();
        for (Map.Entry<String,String> entry:entrySet){
            String key = entry.getKey();
            String value = entry.getValue();
            printUrl.append(key);
            printUrl.append("=");
            printUrl.append(value);
            printUrl.append("&");
        }
        // Drops the last character: the trailing & when there are entries, or the ? itself when
        // the map is empty, leaving the bare endpoint.
        printUrl.deleteCharAt(printUrl.length()-1);
        url_roommate = printUrl.toString();
        // The parameters already sit in the URL, so the GET is sent with headers only.
        NetApi.getInstance().requestNoParam(getActivity(), url_roommate, Request.Method.GET, header, new BaseNetApi.OnNetCallback<String>() {
            @Override
            public void onSuccess(String url, String result) {
                BaseModel<List<MatesInfo>> model;
                try {
                    // The response is expected as BaseModel wrapping a list of MatesInfo, where
                    // result 0 means success and any other value carries a message that is shown
                    // as a toast.
                    model = GsonUtils.parseJSON(result, new TypeToken<BaseModel<List<MatesInfo>>>(){}.getType());
                    if (model!=null){
                        if (model.getResult()==0) {
                            // Only the first entry of data is used. It is stored app-wide, which
                            // sets the title and the detail screen, and in info. info is set
                            // only on this success path.
                            MyApplication.app.setMateInfo(model.getData().get(0));
                            info = model.getData().get(0);
                        }else {
                            ToastUtils.INSTANCE.show(model.getMsg());
                        }
                    }else { ToastUtils.INSTANCE.show(model.getMsg());}
                }catch (Exception e){
                    // Parse errors, and an empty data list that fails at get(0), end here and are
                    // only printed.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String url, NetError error) {
                // A failed lookup is only logged, so info and the app-wide mate info keep their
                // earlier values.
                Log.e("error",error.toString());
            }
        });
    }


    @Override
    protected void registerExtendMenuItem() {
        // Base items are registered first. Single chats then get voice call, video call and a
        // location item with the literal id 3, which matches no case in onExtendMenuItemClick.
        super.registerExtendMenuItem();
        // 添加语音通话、视频通话 item
        if (chatType == EaseConstant.CHATTYPE_SINGLE) {
            inputMenu.registerExtendMenuItem(R.string.attach_voice_call, R.mipmap.btn_chat_phone, ITEM_VOICE_CALL, extendMenuItemClickListener);
            inputMenu.registerExtendMenuItem(R.string.attach_video_call, R.mipmap.btn_chat_camcorder, ITEM_VIDEO_CALL, extendMenuItemClickListener);
            inputMenu.registerExtendMenuItem(R.string.attach_location, R.mipmap.btn_chat_location, 3, extendMenuItemClickListener);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Two separate checks follow: context-menu result codes regardless of RESULT_OK, then
        // request codes under RESULT_OK. The context-menu code 14 is not a case in the second
        // switch.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CONTEXT_MENU) {
            switch (resultCode) {
                // Copy: an emoji message is rebuilt from msg_data, an array of [text, flag] pairs
                // in which flag "1" wraps the text in brackets, so [["smile","1"],["hi","0"]]
                // copies as "[smile]hi".
                case 1: // 复制
                    try {
                        //表情消息按表情文字复制
                        String txtMsgType = contextMenuMessage.getStringAttribute("txt_msgType");
                        JSONArray msg_Data = contextMenuMessage.getJSONArrayAttribute("msg_data");
                        if (txtMsgType.equals("emojitype")) {
                            StringBuilder message = new StringBuilder();
                            try {
                                for (int i = 0; i < msg_Data.length(); i++) {
                                    JSONArray childArray = msg_Data.getJSONArray(i);
                                    if (childArray.get(1).equals("1")) {
                                        message.append("[" + childArray.get(0) + "]");
                                    } else {
                                        message.append(childArray.get(0));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // A JSONException partway through leaves the text built so far, and
                            // that text is still copied; the break skips the plain-text copy
                            // below.
                            clipboard.setPrimaryClip(ClipData.newPlainText(null, message.toString()));
                            ToastUtils.INSTANCE.show("消息内容已复制到剪贴板");
                            break;
                        }
                    } catch (HyphenateException e) {
                        // A missing txt_msgType or msg_data attribute throws here, and control
                        // falls through to copying the plain text body.
                        e.printStackTrace();
                    }
                    // Plain path: the message body is cast to a text body and its message string
                    // is copied.
                    clipboard.setPrimaryClip(ClipData.newPlainText(null, ((EMTextMessageBody) contextMenuMessage.getBody()).getMessage()));
                    ToastUtils.INSTANCE.show("消息内容已复制到剪贴板");
                    break;
                case 2: // 删除
                    // Delete removes the message only from the local conversation and then redraws
                    // the list.
                    conversation.removeMessage(contextMenuMessage.getMsgId());
                    messageList.refresh();
                    break;
                case 4: // 撤回
                    // Withdraw is refused once 120000 ms have passed since sending: a message sent
                    // 119 s ago can be withdrawn, one sent 120 s ago cannot.
                    long msgTime = contextMenuMessage.getMsgTime();
                    if (120000L <= (System.currentTimeMillis() - msgTime)) {
                        ToastUtils.INSTANCE.show("发送的时间超过2分钟，不能撤回");
                        break;
                    }
                    // 创建一条透传cmd消息
                    EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
                    // 如果是群聊，设置chattype,默认是单聊
                    if (chatType == EaseConstant.CHATTYPE_GROUP)
                        cmdMsg.setChatType(EMMessage.ChatType.GroupChat);
                    //透传消息的字段
                    EMCmdMessageBody cmdBody = new EMCmdMessageBody("Withdraw");
                    // The peer receives a CMD message whose action is Withdraw, with the original
                    // message id and the chat type as attributes to locate it.
                    cmdMsg.setTo(toChatUsername);
                    cmdMsg.addBody(cmdBody);
                    cmdMsg.setAttribute("messageID", contextMenuMessage.getMsgId());
                    cmdMsg.setAttribute("chatType", chatType);
                    // 发送透传消息
                    EMClient.getInstance().chatManager().sendMessage(cmdMsg);
                    // 本地将原消息替换为撤回提示
                    EMMessage message = EMMessage.createTxtSendMessage("你撤回了一条消息", toChatUsername);
                    // The replacement text message reuses the original id, time and chat type, so
                    // updateMessage addresses the original entry; em_is_withdraw marks it as a
                    // withdrawal notice.
                    message.setMsgTime(contextMenuMessage.getMsgTime());
                    message.setMsgId(contextMenuMessage.getMsgId());
                    message.setChatType(contextMenuMessage.getChatType());
                    message.setStatus(EMMessage.Status.SUCCESS);
                    message.setAttribute("em_is_withdraw", true);
                    conversation.insertMessage(message);
                    conversation.updateMessage(message);
                    messageList.refresh();
                    break;
                default:
                    break;
            }
        }
        // Handled results: a recorded video, a picked file, leaving after group details, and an
        // @-mention pick.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_VIDEO: { //发送视频
                    if (data != null) {

                        // The video result carries the duration in dur and the file in path. A
                        // MINI_KIND thumbnail is written as JPEG at quality 100 to the image
                        // directory under "thvideo" plus the current millis, then both paths are
                        // sent.
                        int duration = data.getIntExtra("dur", 0);
                        String videoPath = data.getStringExtra("path");
                        File file = new File(PathUtil.getInstance().getImagePath(), "thvideo" + System.currentTimeMillis());
                        try {
                            FileOutputStream fos = new FileOutputStream(file);
                            Bitmap ThumbBitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
                            ThumbBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.close();
                            sendVideoMessage(videoPath, file.getAbsolutePath(), duration);
                        } catch (Exception e) {
                            // If no thumbnail can be made, compress throws on the null bitmap, the
                            // exception lands here and no video message is sent.
                            e.printStackTrace();
                        }

                    }
                    break;
                }
                case REQUEST_CODE_SELECT_FILE: //发送选中的文件
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            // The Uri comes from the picker started in selectFileFromLocal.
                            sendFileByUri(uri);
                        }
                    }
                    break;

                case REQUEST_CODE_GROUP_DETAIL: //群聊信息
                    // Returning from group details finishes the host activity.
                    getActivity().finish();
                    break;
                case REQUEST_CODE_SELECT_AT_USER:
                    if (data != null) {
                        String username = data.getStringExtra("username");
                        // The chosen username is inserted as an @-mention with the false flag.
                        inputAtUsername(username, false);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onSetMessageAttributes(EMMessage message) {
        // 设置消息扩展属性
        message.setAttribute("user_id", PreferencesUtils.getString(MyApplication.app,"user_id"));
        message.setAttribute("head_icon", PreferencesUtils.getString(MyApplication.app,"head_icon"));
        message.setAttribute("mobile", PreferencesUtils.getString(MyApplication.app,"phone"));
        message.setAttribute("nickname", PreferencesUtils.getString(MyApplication.app,"nickname"));
        message.setAttribute("name", PreferencesUtils.getString(MyApplication.app,"name"));
        message.setAttribute("sign", PreferencesUtils.getString(MyApplication.app,"sign"));
        message.setAttribute("area", PreferencesUtils.getString(MyApplication.app,"area"));
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        // A new provider is returned on each call; it holds no state.
        return new CustomChatRowProvider();
    }

    @Override
    public void onEnterToChatDetails() {
        if (chatType == EaseConstant.CHATTYPE_SINGLE) { // 单聊

        }
    }

    @Override
    public void onAvatarClick(String username) {
        //头像单击事件
        KKUser kkUser = null;
        if (EaseUserUtils.getUser(username) != null) {
            EaseUser user = EaseUserUtils.getUser(username);
            kkUser = UserDao.easeUserToKKUser(user);
        } else if (DemoDBManager.getInstance().getContact(username) != null) {
            EaseUser easeUser = DemoDBManager.getInstance().getContact(username);
            kkUser = UserDao.easeUserToKKUser(easeUser);
        }
    }

    @Override
    public void onAvatarLongClick(String username) {
        // A long press on an avatar inserts that user as an @-mention in the input.
        inputAtUsername(username);
    }

    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        boolean result = false;
        if (EMMessage.Type.VIDEO == message.getType()) {
            result = true;
            EMVideoMessageBody videoBody = (EMVideoMessageBody) message.getBody();
            // The local URL from the body replaces localFilePath, so downloadVideo derives a path
            // only when this value is null or empty.
            localFilePath = videoBody.getLocalUrl();
            String remotePath = videoBody.getRemoteUrl();
            String secret = videoBody.getSecret();
            if (localFilePath != null && new File(localFilePath).exists()) {
                showVideo(videoBody.getThumbnailUrl(), localFilePath);
            } else {
                // A remote URL is skipped both when empty and when it is the literal text "null".
                // The secret, when present, goes in the share-secret header of the download.
                if (!TextUtils.isEmpty(remotePath) && !remotePath.equals("null")) {
                    Map<String, String> maps = new HashMap<String, String>();
                    if (!TextUtils.isEmpty(secret)) {
                        maps.put("share-secret", secret);
                    }
                    String thumbnailUrl = videoBody.getThumbnailUrl();
                    downloadVideo(remotePath, maps, thumbnailUrl, 0, null);
                }
            }
            if (message != null) {
                // Marks the message read for a received, not yet acknowledged single-chat message;
                // a failure to send the ack is only printed.
                if (message.direct() == EMMessage.Direct.RECEIVE && !message.isAcked() && message.getChatType() == EMMessage.ChatType.Chat) {
                    try {
                        EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    private void showVideo(String thumbnailUrl, String url) {
    }

    public String getLocalFilePath(String remoteUrl) {
        // The local path is the video directory plus the URL's last path segment plus .mp4:
        // "a/b/abc123" gives <videoDir>/abc123.mp4, and a URL without a slash is used whole.
        String localPath;
        if (remoteUrl.contains("/")) {
            localPath = PathUtil.getInstance().getVideoPath().getAbsolutePath() + "/" + remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1) + ".mp4";
        } else {
            localPath = PathUtil.getInstance().getVideoPath().getAbsolutePath() + "/" + remoteUrl + ".mp4";
        }
        return localPath;
    }

    /**
     * download file
     */
    private void downloadVideo(String remoteUrl, final Map<String, String> header, final String thumbnailUrl, final int i, String localThumb) {

        // A derived path is used only when no path is set yet; an existing file at that path is
        // shown without downloading.
        if (TextUtils.isEmpty(localFilePath))
            localFilePath = getLocalFilePath(remoteUrl);
        final File file = new File(localFilePath);
        //如果过文件不存在，那么就从服务器拉取，前提是服务器要有这个文件
        if (file.exists()) {
            showVideo(thumbnailUrl, localFilePath);
        } else {
            final Activity activity = getActivity();
            EMCallBack callback = new EMCallBack() {
                @Override
                public void onSuccess() {
                    // The download callback is not on the UI thread, so UI work is posted through
                    // the activity the download started from.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (i == 1) {
                            }
                        }
                    });

                }

                @Override
                public void onError(int error, String msg) {
                    // 下载失败时删除不完整的文件
                    File file = new File(localFilePath);
                    if (file.exists()) {
                        file.delete();
                    }
                }

                @Override
                public void onProgress(int progress, String status) {
                }
            };
            // The download runs in the chat SDK with the given header map and reports back through
            // the callback above.
            EMClient.getInstance().chatManager().downloadFile(remoteUrl, localFilePath, header, callback);
        }
    }

    protected void selectFileFromLocal() {
        // Before KitKat this opens a generic picker for openable content of any type. From KitKat
        // on it opens a picker over external images. The choice comes back under
        // REQUEST_CODE_SELECT_FILE.
        Intent intent = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);

        } else {
            intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, REQUEST_CODE_SELECT_FILE);
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
        // Each incoming message's body is cast to a CMD body. A Withdraw action refreshes the list
        // and selects its last item, so a withdrawal notice shows; the base fragment then gets the
        // whole list.
        for (EMMessage msg : messages) {
            //获取消息body
            EMCmdMessageBody cmdMsgBody = (EMCmdMessageBody) msg.getBody();
            String action = cmdMsgBody.action();
            if (action.equals("Withdraw")) {
                messageList.refreshSelectLast();
            }
        }
        super.onCmdMessageReceived(messages);
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message) {

    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {

        // Records a statistics event for every extend-menu click, before the item is dispatched.
        StatService.onEvent(getActivity(),BaiduKt.getCLICK_CHAT_MORE_ID(),BaiduKt.getCLICK_CHAT_MORE_LABEL());

        switch (itemId) {
            case ITEM_FILE: //文件
                //权限检查
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    pkm = getActivity().getPackageManager();
                    int result = pkm.checkPermission("android.permission.READ_EXTERNAL_STORAGE", getActivity().getPackageName());
                    if (result != PackageManager.PERMISSION_GRANTED) {

                        ActivityCompat.requestPermissions(getActivity(), new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1000);
                    } else {
                        selectFileFromLocal();
                    }
                } else {
                    selectFileFromLocal();
                }
                break;
            case ITEM_VOICE_CALL:
                startVoiceCall();
                break;
            case ITEM_VIDEO_CALL:
                startVideoCall();
                break;
            default:

                break;
        }
        // False is returned for every item, including the ones handled above.
        return false;
    }

    /**
     * make a voice call
     */
    protected void startVoiceCall() {
        // A call starts only while the chat client is connected. The call screen gets the peer id
        // and isComingCall=false, and the extend menu is hidden.
        if (!EMClient.getInstance().isConnected())
            ToastUtils.INSTANCE.show(getString(R.string.not_connect_to_server));
        else {
            startActivity(new Intent(getActivity(), VoiceCallActivity.class).putExtra("username", toChatUsername).putExtra("isComingCall", false));
            inputMenu.hideExtendMenuContainer();
        }
    }

    /**
     * make a video call
     */
    protected void startVideoCall() {
        // Same connection check and extras as startVoiceCall, but it opens the video-call screen.
        if (!EMClient.getInstance().isConnected())
            ToastUtils.INSTANCE.show(getString(R.string.not_connect_to_server));
        else {
            startActivity(new Intent(getActivity(), VideoCallActivity.class).putExtra("username", toChatUsername).putExtra("isComingCall", false));
            inputMenu.hideExtendMenuContainer();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {

        // Left side goes back. Right side shows the popup anchored below the button, shifted 120
        // dp to the left, converted to pixels for this display.
        switch (v.getId()) {
            case R.id.left_layout:
                onBackPressed();
                break;
            case R.id.right_layout:

                getAddBlackListPopupWindow();
                popupWindow.showAsDropDown(v, -DensityUtil.dip2px(getActivity(), 120), 0);
                break;

        }
    }

    private void getAddBlackListPopupWindow() {
        // Builds the popup once and routes its item clicks to onViewClick.
        if (popupWindow == null) {
            popupWindow = new ChatPopupWindow(getActivity());
            popupWindow.setOperationListener(this);
        }
    }

    @Override
    public void onViewClick(View v) {

        // The popup is dismissed before any item acts, so a dialog or screen opened below does not
        // sit under it.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        switch (v.getId()) {
            case R.id.font1:
                //查看对方个人信息

                if (MyApplication.app.getMateInfo()==null){
                    ToastUtils.INSTANCE.show("该用户信息暂时不能查看");
                }else {
                    Intent intent = new Intent(getActivity(), RoommateDetailActivity.class);
                    intent.putExtra("userId",toChatUsername);
                    intent.putExtra("mate",MyApplication.app.getMateInfo());
                    startActivity(intent);
                }

                break;
            case R.id.font2:
                //加入黑名单
                CommonDialogNoTitle dialog = new CommonDialogNoTitle(getActivity(),R.style.DialogTheme,"确定要将该用户加入黑名单？",new CommonDialogNoTitle.OnClickBackListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the dialog's OK button triggers the blacklist request; any other
                        // button just closes the dialog.
                        if (view.getId()== com.namezhu.R.id.common_dialog_ok){
                            add2BlackList();
                        }
                    }
                });

                dialog.show();
                break;
            case R.id.font3:
                //举报
               showReport();
                break;
        }
    }

    /**
     * Report choice 1 sends the advertising reason, any other value the harassment reason. The
     * user's stored phone and the reason go through getMap1 and are posted with the token header.
     */
    private void showReport() {
        ReportDialog report = new ReportDialog(getActivity(),R.style.DialogTheme);
        report.setCanceledOnTouchOutside(true);
        report.show();
        report.setOnClickListener(new ReportDialog.OnClickListener() {
            @Override
            public void onClick(int type) {
                TreeMap<String, String> postPairs = new TreeMap<>();
                postPairs.put("cellphone", PreferencesUtils.getString(getActivity(),"phone"));
                if (type == 1){
                    postPairs.put("reason","发送广告");
                }else {
                    postPairs.put("reason","发送不正当内容对我造成骚扰");
                }

                TreeMap<String, String> header = new TreeMap<>();
                String token = PreferencesUtils.getString(getActivity(),"token");
                header.put("token",token);

                // Sets the shared url field, although this request uses its own callback; only
                // add2BlackList's response reaches this class's onSuccess and onFail.
                url = (com.evleto.mvp.data.ModelKt.getSERVER() != null ? com.evleto.mvp.data.ModelKt.getSERVER() : "https://api.example/") + "v1/users/report";
                NetApi.getInstance().request(getActivity(), url, Request.Method.POST, header, RequestUtil.INSTANCE.getMap1(postPairs),
                        new BaseNetApi.OnNetCallback<String>() {
                            @Override
                            public void onSuccess(String url, String result) {
                                BaseModel<EmptyInfo> model = null;

                                try {
                                    model = GsonUtils.parseJSON(result, new TypeToken<BaseModel<EmptyInfo>>() {
                                    }.getType());
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                }
                                if (model != null) {
                                    // Result 0 shows a success toast and leaves the chat via
                                    // onBackPressed; any other result shows the server message.
                                    if (model.getResult() == 0) {
                                        ToastUtils.INSTANCE.show("举报成功！");
                                        onBackPressed();
                                    } else {
                                        ToastUtils.INSTANCE.show(model.getMsg());
                                    }
                                }
                            }

                            @Override
                            public void onFail(String url, NetError error) {

                            }
                        });
            }
        });
    }



    /**
     * Posts the chat id to the blacklist endpoint with the token header, when present, and takes
     * the response in onSuccess or onFail of this class.
     */
    private void add2BlackList() {

        TreeMap<String, String> postPairs = new TreeMap<>();
        postPairs.put("easemob_id", toChatUsername);
        postPairs = RequestUtil.INSTANCE.getMap1(postPairs);
        TreeMap<String, String> header = new TreeMap<>();
        String token = PreferencesUtils.getString(MyApplication.app,"token");
        if (token!=null && token.length()!=0){
            header.put("token",token);
        }

        url = (com.evleto.mvp.data.ModelKt.getSERVER() != null ? com.evleto.mvp.data.ModelKt.getSERVER() : "https://api.example/") + "v1/users/blacklist";

        NetApi.getInstance().request(getActivity(), url, Request.Method.POST,header,postPairs,this);

    }


    @Override
    public void onSuccess(String url, String result) {
        // Acts only when the callback URL equals the last stored url. Result 0 shows a toast and
        // finishes the activity; unparseable JSON leaves model null, and nothing is shown.
        if (TextUtils.equals(url, this.url)) {
        BaseModel<BaseEmpty> model = null;

        try {
            model = GsonUtils.parseJSON(result, new TypeToken<BaseModel<BaseEmpty>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (model != null) {
            if (model.getResult() == 0) {
                ToastUtils.INSTANCE.show("已将对方拉至黑名单");
                getActivity().finish();
            } else {
                ToastUtils.INSTANCE.show(model.getMsg());
            }
        }
    }
    }

    @Override
    public void onFail(String url, NetError error) {
        if (error.errorCode==0){
        }
        // A failure toast is shown only for the matching url.
        if (TextUtils.equals(url,this.url)){
            ToastUtils.INSTANCE.show("加入黑名单失败");
        }
    }


    /**
     * Plugs call-record rows into the message adapter; text messages flagged is_voice_call or
     * is_video_call get their own row types.
     */
    private final class CustomChatRowProvider implements EaseCustomChatRowProvider {


        @Override
        public int getCustomChatRowTypeCount() {
            //音视频通话发送、接收共4种类型，都属于同一种Provider
            return 8;
        }

        @Override
        public int getCustomChatRowType(EMMessage message) {
            // The voice flag is checked before the video flag, and direction picks received or
            // sent: a received text with is_video_call true maps to 4, a sent one to 3.
            if (message.getType() == EMMessage.Type.TXT) {
                if (message.getBooleanAttribute("is_voice_call", false)) {
                    return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_VOICE_CALL : MESSAGE_TYPE_SENT_VOICE_CALL;
                } else if (message.getBooleanAttribute("is_video_call", false)) {
                    return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_VIDEO_CALL : MESSAGE_TYPE_SENT_VIDEO_CALL;
                }
            }
            return 0;
        }

        @Override
        public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
            if (message.getType() == EMMessage.Type.TXT)  {
                //语音通话或者视频通话消息
                if (message.getBooleanAttribute("is_voice_call", false) ||
                        message.getBooleanAttribute("is_video_call", false)) {
                    // Voice and video call messages both use ChatRowVoiceCall; null for anything
                    // else leaves the row choice to the base adapter.
                    return new ChatRowVoiceCall(getActivity(), message, position, adapter);
                }
            }
            return null;
        }

    }
}
