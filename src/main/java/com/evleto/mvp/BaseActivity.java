// Base of the app's activities: layout, Dagger set-up, loading dialogs, launching, fragments, token and user info.
package com.evleto.mvp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.evleto.mvp.api.ConstantSettingsKt;
import com.evleto.mvp.model.BaseModel;
import com.evleto.mvp.model.UserInfo;
import com.evleto.mvp.ui.chat.dao.DemoDBManager;
import com.evleto.mvp.ui.chat.utils.NetUtils;
import com.evleto.mvp.ui.dialog.LoadingDialog;
import com.evleto.mvp.ui.dialog.LoadingErrorDialog;
import com.evleto.mvp.utils.Constant;
import com.evleto.mvp.utils.PreferencesUtils;
import com.evleto.mvp.utils.ToastUtils;
import com.hyphenate.easeui.domain.EaseUser;
import com.squareup.picasso.Picasso;
import com.yanzhenjie.sofia.Sofia;

import java.util.List;

/**
 * Subclasses provide a layout id, receive the app component and set up their views. The activity
 * also keeps one loading dialog and one error dialog, created the first time they are needed, plus
 * a UserInfo held in memory.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * The loading dialog is created by startLoading on first use and reused after that.
     * stopLoading and showLoadingError only dismiss it if it exists.
     */
    private LoadingDialog progressDialog;
    /**
     * The error dialog is created by showLoadingError on first use. Its own timer dismisses it.
     */
    private LoadingErrorDialog progressDialogError;
    /**
     * Held only in memory. setUserInfo also copies its contents to preferences, while
     * setUserInfoData does not.
     */
    private UserInfo userInfo;

    public abstract int attachLayoutId();

    public abstract void setUpComponent(AppComponent appComponent);

    public abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters. The layout is set before injection, and both happen before initViews,
        // so initViews can use found views and injected fields together.
        setContentView(attachLayoutId());
        setUpComponent(MyApplication.Companion.getApp().getAppComponent());
        initViews();
    }

    /**
     * Returns this activity typed as BaseActivity, so anonymous and inner classes can reach it
     * without a qualified this.
     */
    public BaseActivity getActivity() {
        return this;
    }

    public String getToken() {
        return PreferencesUtils.getString(this, Constant.INSTANCE.getTOKEN());
    }

    /**
     * Treats a null token, an empty token and a token of only spaces as no token. For example, " "
     * trims to "" and gives false.
     */
    public boolean isToken() {
        String token = getToken();
        return !TextUtils.isEmpty(token == null ? null : token.trim());
    }

    /**
     * Any result other than 0 shows msg as a short toast, but data is returned in every case. For
     * example, result 1 with msg "x" shows "x" and still returns getData(), so callers must expect
     * unusable data.
     */
    public <T> T getDatas(BaseModel<T> model) {
        if (model.getResult() != 0) {
            Toast.makeText(this, model.getMsg(), Toast.LENGTH_SHORT).show();
        }
        return model.getData();
    }

    /**
     * Sets dark status-bar text and paints the status bar with the given drawable.
     */
    public void setStatusColor(Drawable drawable) {
        Sofia.with(this).statusBarDarkFont().statusBarBackground(drawable);
    }

    /**
     * A null or empty URL sets defImg directly and skips Picasso. Otherwise defImg shows while
     * loading and stays if the load fails.
     */
    public void setImage(String url, ImageView img, int defImg) {
        if (url == null || url.isEmpty()) {
            img.setImageResource(defImg);
        } else {
            Picasso.with(this).load(url).placeholder(defImg).error(defImg).into(img);
        }
    }

    /**
     * Has no null check, so every uri goes through Picasso, with defImg as placeholder and error
     * image.
     */
    public void setImage(Uri uri, ImageView img, int defImg) {
        Picasso.with(this).load(uri).placeholder(defImg).error(defImg).into(img);
    }

    /**
     * Only the runtime class of the passed activity is used to build the Intent. The instance
     * itself is never started or reused.
     */
    public void launchActivity(Activity activity) {
        startActivity(new Intent(this, activity.getClass()));
    }

    /**
     * With isFinish true, this activity finishes right after the new one is started.
     */
    public void launchActivity(Activity activity, boolean isFinish) {
        launchActivity(activity);
        if (isFinish) {
            finish();
        }
    }

    /**
     * Builds the Intent from the passed object's class, like launchActivity. The result returns to
     * onActivityResult with requestCode.
     */
    public void launchActivityForResult(Activity activity, int requestCode) {
        startActivityForResult(new Intent(this, activity.getClass()), requestCode);
    }

    /**
     * Repeated calls show the same dialog again rather than stacking new ones.
     */
    public void startLoading() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this, R.style.DialogTheme);
        }
        progressDialog.show();
    }

    /**
     * The network-error toast shows whenever no network is available, even if no loading dialog
     * was ever shown.
     */
    public void stopLoading() {
        if (!NetUtils.isNetworkAvailable(this)) {
            ToastUtils.INSTANCE.showNetError();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Shows the error dialog in place of the loading dialog. A CountDownTimer running
     * NET_TIME_OUT_SHOW in LOGIN_COUNT_STEP steps then dismisses it; onTick does nothing, so the
     * timer only serves as a delay. Each call starts its own timer.
     */
    public void showLoadingError() {
        if (progressDialogError == null) {
            progressDialogError = new LoadingErrorDialog(this, R.style.DialogTheme);
        }
        progressDialogError.show();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        new CountDownTimer(ConstantSettingsKt.getNET_TIME_OUT_SHOW(), ConstantSettingsKt.getLOGIN_COUNT_STEP()) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (progressDialogError != null) {
                    progressDialogError.dismiss();
                }
            }
        }.start();
    }

    /**
     * Adds the fragment into container id and commits at once. The commit runs asynchronously
     * under the fragment manager's rules.
     */
    public void addFragment(int id, Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(id, fragment);
        transaction.commit();
    }

    /**
     * Makes an already added fragment visible in its own committed transaction.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.show(fragment);
        transaction.commit();
    }

    /**
     * Commits a separate hide transaction for each fragment in turn. An empty array does nothing.
     */
    public void hideFragment(Fragment[] fragments) {
        for (Fragment fragment : fragments) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(fragment);
            transaction.commit();
        }
    }

    // 聊天联系人：本地库中的好友（备注、未读）
    public EaseUser getFriend(String username) {
        // Returns whatever the local contact store holds for username. getUser treats a null
        // result as not a friend.
        return DemoDBManager.getInstance().getContact(username);
    }

    /**
     * Never returns null: an unknown username yields a new EaseUser built from the name alone.
     */
    public EaseUser getUser(String username) {
        EaseUser user = getFriend(username);
        return user != null ? user : new EaseUser(username);
    }

    /**
     * Returns the same field as getUserInfoData.
     */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * A non-null value is also written to preferences through setInfoData. A null value clears
     * only the in-memory field and leaves the stored preferences as they were.
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        if (userInfo != null) {
            setInfoData();
        }
    }

    public UserInfo getUserInfoData() {
        return userInfo;
    }

    /**
     * Replaces the in-memory user only, with no write to preferences.
     */
    public void setUserInfoData(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Requires userInfo to be non-null, since the first getter call dereferences it. Null strings
     * are stored as "", while sex and age are stored as they are, including UserInfo's starting
     * value of -1.
     */
    public void setInfoData() {
        UserInfo info = userInfo;
        Constant c = Constant.INSTANCE;
        PreferencesUtils.putString(this, c.getNICKNAME(), text(info.getNickname()));
        PreferencesUtils.putString(this, c.getHEAD_ICON(), text(info.getPicture()));
        PreferencesUtils.putInt(this, c.getSEX(), info.getSex());
        PreferencesUtils.putInt(this, c.getAGE(), info.getAge());
        PreferencesUtils.putString(this, c.getCONSTELLATION(), text(info.getConstellation()));
        PreferencesUtils.putString(this, c.getHOMETOWN(), text(info.getHometown()));
        PreferencesUtils.putString(this, c.getJOB(), text(info.getOccupation()));
        PreferencesUtils.putString(this, c.getADDITION(), text(info.getAddition()));
        // A List label is stored joined with commas, so ["a","b"] becomes "a,b". Any other value
        // is stored through toString, and null becomes "".
        Object label = info.getLabel();
        PreferencesUtils.putString(this, c.getLABELS(),
                label instanceof List ? TextUtils.join(",", (List<?>) label) : text(label));
    }

    /**
     * Maps null to "" and anything else to its toString result.
     */
    private static String text(Object value) {
        return value == null ? "" : value.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any loading dialog that is still open when the activity is destroyed. This can
        // also raise the no-network toast at that point.
        stopLoading();
    }
}
