/*
 * Robolectric checks of DataFormatUtils' code-to-text conversions, price range and star helpers,
 * and PinyinUtil's city spelling. They use fixed inputs and exact expected strings.
 */
package com.evleto.mvp.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// The profile codes and texts, price ranges, match stars and city letters the screens and requests share.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataFormatUtilsTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void ageSexAndConstellationCodesRoundTrip() {
        assertEquals("80后", DataFormatUtils.getAge(ctx, 80));
        assertEquals("00后", DataFormatUtils.getAge(ctx, DataFormatUtils.getAgeInt("00后")));
        assertEquals(95, DataFormatUtils.getAgeInt("95后"));
        // Code -1 and, for constellations, an empty string all give 未填写. The text maps back to -1.
        assertEquals("未填写", DataFormatUtils.getAge(ctx, -1));
        assertEquals(-1, DataFormatUtils.getAgeInt("未填写"));
        assertEquals("女", DataFormatUtils.getSex(ctx, 1));
        // Sex code 2 reads as 不限.
        assertEquals("不限", DataFormatUtils.getSex(ctx, 2));
        assertEquals(0, DataFormatUtils.getSexUp(ctx, "男"));
        assertEquals("未填写", DataFormatUtils.getSex(ctx, -1));
        assertEquals("白羊座", DataFormatUtils.getConstellation(ctx, "1"));
        assertEquals("双鱼座", DataFormatUtils.getConstellation(ctx, "12"));
        assertEquals(7, DataFormatUtils.getConstellationInt(ctx, "天秤座"));
        assertEquals("未填写", DataFormatUtils.getConstellation(ctx, ""));
    }

    @Test
    public void pricesAndStars() {
        // With 8100 as the upper bound, a lower bound of 0 gives 不限 and 3000 gives an open-ended
        // 以上 text.
        assertEquals("不限", DataFormatUtils.formatPrice(ctx, "0", "8100"));
        assertEquals("1000-3000元/月", DataFormatUtils.formatPrice(ctx, "1000", "3000"));
        assertEquals("3000元/月以上", DataFormatUtils.formatPrice(ctx, "3000", "8100"));
        // The asserted stars run from 0 to 5 in whole or half steps.
        assertEquals(5f, DataFormatUtils.getStarRange(100), 0f);
        assertEquals(3.5f, DataFormatUtils.getStarRange(68), 0f);
        assertEquals(0f, DataFormatUtils.getStarRange(0), 0f);
    }

    @Test
    public void cityLetters() {
        // The expected spellings are lower-case letters with no tones or spaces.
        assertEquals("guangzhou", PinyinUtil.getPingYin("广州"));
        assertEquals("chongqing", PinyinUtil.getPingYin("重庆"));
        assertEquals("xiamen", PinyinUtil.getPingYin("厦门"));
        assertEquals("zhangsha", PinyinUtil.getPingYin("长沙"));
    }
}
