/*
 * Tests small helpers under Robolectric: date parsing and formatting with a fallback to the
 * current time, rounding and price formatting, the phone-number text watcher, the stored media MD5
 * set, and the share content provider. Each test calls the helper directly and checks only results
 * a caller can see.
 */
package com.zalsafen.babyfamily.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.EditText;

import com.lib.utils.arith.ArithUtil;
import com.luck.picture.lib.tools.BabyMediaMD5Manager;
import com.zalsafen.babyfamily.db.ContentProviderShare;

import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules held by first-commit classes that stand on their own. */
@RunWith(RobolectricTestRunner.class)
public class FirstCommitRulesTest {

    @Test
    public void dates_roundTripAndFallBackToNowOnBadInput() {
        Date date = SimpleDateFormatUtil.parseDate("yyyy-MM-dd", "2020-02-29");
        // A leap day is used on purpose: if parsing failed and fell back to now, formatting would
        // give a different string and this check would fail.
        assertEquals("20200229", SimpleDateFormatUtil.formatDate("yyyyMMdd", date));
        // The time is read before the call, so a fallback of "now" can be bounded from below; the
        // one-second margin allows for clock granularity.
        long before = System.currentTimeMillis();
        Date fallback = SimpleDateFormatUtil.parseDate("not a date");
        assertTrue(fallback.getTime() >= before - 1000);
    }

    @Test
    public void numbers_roundHalfUpAndFormatPrices() throws Exception {
        // 2 / 3 = 0.666…, which rounds half up at two places to 0.67; a delta of 0 requires
        // exactly that double.
        assertEquals(0.67, ArithUtil.div(2, 3, 2), 0);
        try {
            // A negative scale must throw the checked IllegalAccessException rather than return a
            // value, which is why the test declares throws Exception.
            ArithUtil.div(1, 3, -1);
            fail("a negative scale is refused");
        } catch (IllegalAccessException expected) {
        }
        assertEquals("5.00", FormatUtils.formatDecimal("5"));
        // An empty string and non-numeric text are handled differently: "" gives "0.00" with two
        // decimals, while "x" gives a bare "0".
        assertEquals("0.00", FormatUtils.formatDecimal(""));
        assertEquals("0", FormatUtils.formatDecimal("x"));
        assertEquals(0, FormatUtils.formatDecimalDouble("x"), 0);
        // 3.5 is padded to two decimals, giving "3.50".
        assertEquals("3.50", PriceUtils.formarPrice(3.5));
    }

    @Test
    public void phoneNumber_groupedThreeFourFour_deleteKeepsTyping() {
        EditText edit = new EditText(RuntimeEnvironment.getApplication());
        edit.addTextChangedListener(new PhoneNumberTextWatcher(edit));
        // Eleven digits are grouped 3-4-4 with single spaces: 138, 1234, 5678.
        edit.setText("13812345678");
        assertEquals("138 1234 5678", edit.getText().toString());

        // The delete key goes down before the shorter text is set, so the watcher sees a deletion
        // and must keep "138 1234 567" as typed instead of regrouping it.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        edit.setText("138 1234 567");
        assertEquals("138 1234 567", edit.getText().toString());
    }

    @Test
    public void md5Set_replacedLowercasedWithoutEmpties() {
        // The empty string and the null are dropped, and "ABC" would be stored in lower case.
        BabyMediaMD5Manager.saveMd5(Arrays.asList("ABC", "", null));
        BabyMediaMD5Manager.saveMd5(Arrays.asList("DEF"));
        // A size of 1 after the second call shows that saveMd5 replaces the stored set instead of
        // adding to it, so "abc" is gone and only "def" remains.
        assertEquals(1, BabyMediaMD5Manager.getMd5().size());
        assertTrue(BabyMediaMD5Manager.getMd5().contains("def"));
    }

    @Test
    public void shareProvider_keepsOnlyTheNewestRecord() {
        // The provider is registered under the same authority that the unknown-path URI below
        // uses.
        Robolectric.setupContentProvider(ContentProviderShare.class, "com.zalsafen.cashnews.share.db");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = Uri.parse(ContentProviderShare.shareUri);
        ContentValues first = new ContentValues();
        first.put("shareappid", "com.zalsafen.babyfamily,wx1");
        resolver.insert(uri, first);
        ContentValues second = new ContentValues();
        second.put("shareappid", "com.zalsafen.babyfamily,wx2");
        // The URI returned for the second insert is queried on its own further down.
        Uri row = resolver.insert(uri, second);

        try (Cursor all = resolver.query(uri, null, null, null, null)) {
            // After two inserts the table holds one row, and it has the second value, so an insert
            // replaces the earlier record.
            assertEquals(1, all.getCount());
            assertTrue(all.moveToFirst());
            assertEquals("com.zalsafen.babyfamily,wx2", all.getString(all.getColumnIndex("shareappid")));
        }
        try (Cursor one = resolver.query(row, null, null, null, null)) {
            // The row URI from insert resolves to exactly that one record.
            assertEquals(1, one.getCount());
        }
        try {
            // A path the provider does not match must throw IllegalArgumentException with a
            // message, not return null.
            resolver.query(Uri.parse("content://com.zalsafen.cashnews.share.db/other"), null, null, null, null);
            fail("an unknown path is refused");
        } catch (IllegalArgumentException expected) {
            assertFalse(expected.getMessage().isEmpty());
        }
    }
}
