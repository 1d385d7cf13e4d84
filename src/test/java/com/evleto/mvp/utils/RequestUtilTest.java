/*
 * Robolectric test that rebuilds RequestUtil's check value with its own MD5 and compares it,
 * before and after a token is stored.
 */
package com.evleto.mvp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evleto.mvp.MyApplication;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Request signing: check = md5 of the values in key order, then the token when logged in, then the access key.
@RunWith(RobolectricTestRunner.class)
public class RequestUtilTest {

    /**
     * BigInteger with signum 1 stays non-negative, and %032x pads with leading zeros. A digest
     * starting with zero bytes still gives 32 hex characters.
     */
    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }

    /**
     * A TreeMap sorts the keys, so city comes before phone. getMap1 adds timestamp, which sorts
     * after both, giving guangzhou|13800000000|ts.
     */
    private static TreeMap<String, String> params() {
        TreeMap<String, String> p = new TreeMap<>();
        p.put("phone", "13800000000");
        p.put("city", "guangzhou");
        return p;
    }

    @Test
    public void signsSortedValuesTokenAndAccessKey() throws Exception {
        MyApplication app = MyApplication.Companion.getApplication();
        TreeMap<String, String> anonymous = RequestUtil.INSTANCE.getMap1(params());
        String ts = anonymous.get("timestamp");
        // The timestamp is an integer part, three decimals, then four fixed zeros.
        assertTrue(ts.matches("\\d+\\.\\d{3}0000"));
        assertEquals(md5("guangzhou|13800000000|" + ts + "|" + Constant.INSTANCE.getAccessKey()), anonymous.get("check"));

        // With a token stored, getMap1 puts it between the values and the access key.
        // getMapNoToken still leaves it out.
        PreferencesUtils.putString(app, Constant.INSTANCE.getTOKEN(), "tok");
        TreeMap<String, String> signed = RequestUtil.INSTANCE.getMap1(params());
        String ts2 = signed.get("timestamp");
        assertEquals(md5("guangzhou|13800000000|" + ts2 + "|tok|" + Constant.INSTANCE.getAccessKey()), signed.get("check"));
        TreeMap<String, String> noToken = RequestUtil.INSTANCE.getMapNoToken(params());
        assertEquals(md5("guangzhou|13800000000|" + noToken.get("timestamp") + "|" + Constant.INSTANCE.getAccessKey()), noToken.get("check"));
    }
}
