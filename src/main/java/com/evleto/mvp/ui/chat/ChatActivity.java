/*
 * Hosts a ChatFragment in R.id.container, gives it the launching Intent's extras as arguments, and
 * routes the back key to that fragment.
 */
package com.evleto.mvp.ui.chat;

import com.evleto.mvp.AppComponent;
import com.evleto.mvp.BaseActivity;
import com.evleto.mvp.R;

public class ChatActivity extends BaseActivity {
    private ChatFragment chatFragment;

    @Override
    public int attachLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    public void setUpComponent(AppComponent appComponent) {
    }

    @Override
    public void initViews() {
        chatFragment = new ChatFragment();
        chatFragment.setArguments(getIntent().getExtras());
        addFragment(R.id.container, chatFragment);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so leaving this screen is left to the fragment.
        chatFragment.onBackPressed();
    }
}
