/*
 * Calls the app's DataManager directly, blocking on each Observable with blockingFirst, and checks
 * result codes and payloads from the replacement server. Tokens come from AppTest.login, which
 * also writes them to prefs. The helpers build signed params with RequestUtil and share no other
 * state. A result of 0 counts as success, and anything else as refusal.
 */
package com.evleto.mvp.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evleto.mvp.AppTest;
import com.evleto.mvp.api.ClodeInterface;
import com.evleto.mvp.api.ConstantSettingsKt;
import com.evleto.mvp.data.source.DataManager;
import com.evleto.mvp.model.BaseModel;
import com.evleto.mvp.model.LoginInfo;
import com.evleto.mvp.model.MatesInfo;
import com.evleto.mvp.model.UserInfo;
import com.evleto.mvp.utils.Constant;
import com.evleto.mvp.utils.PreferencesUtils;
import com.evleto.mvp.utils.RequestUtil;
import com.evleto.stubserver.StubServer;

import java.util.List;

import org.junit.Test;

// The app's DataManager (as Dagger builds it) against the replacement server, with params signed as the presenters sign them.
public class DataManagerTest extends AppTest {

    private static final RequestUtil REQ = RequestUtil.INSTANCE;

    private static DataManager dm() { return app().getAppComponent().dataManager(); }

    private static BaseModel<UserInfo> userInfo(String token) {
        // User info is a GET whose URL RequestUtil builds from the endpoint and the 'all' params.
        return dm().getUserInfo(token, REQ.getGetUrl(ClodeInterface.INSTANCE.getUserInfo(), REQ.getUserInfo("all"))).blockingFirst();
    }

    private static List<MatesInfo> shares(String token) {
        // First page of shared roommates, sized by REQUEST_ROOMMATE_COUNT; only that page is
        // searched.
        return dm().getRoommates(token, REQ.getRoommateDatas(app(), 1, ConstantSettingsKt.getREQUEST_ROOMMATE_COUNT())).blockingFirst().getData();
    }

    private static MatesInfo find(List<MatesInfo> list, String easemobId) {
        // Linear search by easemob id; null when absent, which lets tests assert that a user is
        // not listed.
        for (MatesInfo m : list) if (easemobId.equals(m.getEasemob_id())) return m;
        return null;
    }

    @Test
    public void logsInWithTheSentCodeThenTokenCallsWork() {
        String phone = "13900000001";
        dm().getCode("", REQ.getCode(phone)).blockingFirst();
        // Putting 'x' in front of the sent code guarantees a wrong one; the refusal still carries
        // a data object, only without an easemob id.
        BaseModel<LoginInfo> wrong = dm().getLoginAdm(REQ.getLogin(phone, "x" + StubServer.lastCode(phone))).blockingFirst();
        assertNotEquals(0, wrong.getResult());
        assertNull(wrong.getData().getEasemob_id());

        // login requests a new code and uses it, so the earlier wrong attempt has no effect here.
        LoginInfo info = login(phone);
        assertTrue(!info.getToken().isEmpty() && !info.getEasemob_id().isEmpty());
        BaseModel<UserInfo> me = userInfo(info.getToken());
        assertEquals(0, me.getResult());
        assertTrue(me.getData().get_id().length() > 0);
    }

    @Test
    public void refusesMissingOrUnknownToken() {
        login("13900000002");
        // An empty token and an unknown one must both be refused with no data.
        for (String token : new String[] {"", "not-a-token"}) {
            BaseModel<UserInfo> r = userInfo(token);
            assertNotEquals(0, r.getResult());
            assertNull(r.getData());
        }
    }

    @Test
    public void followedUserIsInTheFollowList() {
        String token = login("13900000003").getToken();
        MatesInfo other = shares(token).get(0);
        // A new user starts with an empty follow list, so the single entry afterwards can only
        // come from this like.
        assertTrue(dm().getFollowList(token, REQ.getFollowList(1)).blockingFirst().getData().isEmpty());

        assertEquals(0, dm().getLike(token, REQ.getRoommateLike(other.getUser_id())).blockingFirst().getResult());
        List<MatesInfo> follows = dm().getFollowList(token, REQ.getFollowList(1)).blockingFirst().getData();
        assertEquals(1, follows.size());
        assertEquals(other.getUser_id(), follows.get(0).getUser_id());
        // Following 1 marks the entry as followed by the caller.
        assertEquals(1, follows.get(0).getFollowing());
    }

    @Test
    public void publishedNeedShowsInAnotherUsersShares() {
        String phone = "13900000004";
        String seeker = login(phone).getEasemob_id();
        String viewer = login("13900000005").getToken();
        // Before publishing, the seeker must not appear in what the viewer sees.
        assertNull(find(shares(viewer), seeker));

        // Logs the seeker in again to get a token for it, since the viewer's login ran in between.
        String token = login(phone).getToken();
        assertEquals("OK", dm().getPublicNo(token, REQ.getSubmitPublicNo("天河体育中心", 113.32, 23.13, "1500", "3000", 1,
                app().getString(com.evleto.mvp.R.string.city_guangzhou))).blockingFirst().getMsg());
        // The need is sent with getPublicNo, which carries place, coordinates and price range, and
        // then with postPublishHouse(0); both must succeed before another user can see it.
        assertEquals(0, dm().postPublishHouse(token, REQ.postPublishHouse(0)).blockingFirst().getResult());

        login("13900000005");
        // The viewer token from before is reused, and the published address and price range must
        // match what was sent.
        MatesInfo seen = find(shares(viewer), seeker);
        assertNotNull(seen);
        assertEquals("天河体育中心", seen.getAddress());
        assertEquals("1500", seen.getLow_price());
        assertEquals("3000", seen.getHigh_price());
    }
}
