package com.evleto.mvp.profile;

import android.content.Context;
import android.widget.ImageView;

import com.evleto.mvp.AppTest;
import com.evleto.mvp.data.source.DataManager;
import com.evleto.mvp.ui.main2.MainActivityNew;
import com.evleto.mvp.utils.Constant;
import com.evleto.mvp.utils.PreferencesUtils;

import org.robolectric.Robolectric;

// Shared steps of the profile screen tests: the main screen's start-up sync, prefs, the server seen through the app's DataManager.
abstract class ProfileTest extends AppTest {

    static String pref(String key) { return PreferencesUtils.getString(app(), key); }

    static String token() { return pref(Constant.INSTANCE.getTOKEN()); }

    static DataManager server() { return app().getAppComponent().dataManager(); }

    // The main screen stores the user info and the personal labels from the server when it starts.
    static void sync() {
        Robolectric.buildActivity(MainActivityNew.class).setup();
        idle();
    }

    static boolean shows(ImageView iv, int res) {
        Context c = iv.getContext();
        return iv.getDrawable() != null && iv.getDrawable().getConstantState() == c.getDrawable(res).getConstantState();
    }
}
