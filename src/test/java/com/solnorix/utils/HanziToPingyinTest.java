/*
 * Checks the pinyin conversion: Han characters become toneless pinyin run together, Latin letters
 * and digits are kept, and null gives an empty string.
 */
package com.solnorix.utils;

import static org.junit.Assert.assertEquals;

import com.solnorix.utils.thirdparty.HanziToPingyin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Function names become pinyin statistics labels; other characters are kept. */
@RunWith(RobolectricTestRunner.class)
public class HanziToPingyinTest {

    @Test
    public void spellsHanInPinyinAndKeepsTheRest() {
        assertEquals("cheliangguanli", HanziToPingyin.getPinYin("车辆管理"));
        assertEquals("ETCbanli2", HanziToPingyin.getPinYin("ETC办理2"));
        assertEquals("", HanziToPingyin.getPinYin(null));
    }
}
