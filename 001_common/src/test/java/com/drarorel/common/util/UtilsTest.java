/*
 * Tests the common helpers, one group per test: MD5 digests, argument assertions, paging limits,
 * array and collection conversions, calendar-day comparison, exception unwrapping and trace
 * parsing, locale resolution and stream reading. Most tests pair the expected result with the
 * IllegalArgumentException the helper raises on null, blank or empty input, so a change to a
 * helper's input checks shows up here.
 */
package com.drarorel.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class UtilsTest {

    /**
     * The lower-case hex digest that every form of the call below must give for abc.
     */
    private static final String MD5_OF_ABC = "900150983cd24fb0d6963f7d28e17f72";

    @Test
    void md5DigestIsLowerCaseHexWithTheSaltAppended() throws IOException {
        assertEquals(MD5_OF_ABC, MD5Utils.digest("abc"));
        // ab with the salt c gives the digest of abc, which shows the salt is appended to the text
        // before hashing.
        assertEquals(MD5_OF_ABC, MD5Utils.digest("ab", "c"));
        assertEquals(MD5_OF_ABC, MD5Utils.digest(new ByteArrayInputStream("abc".getBytes(StandardCharsets.UTF_8))));
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5Utils.digest("123456"));
        // Empty text, an empty byte array with a null salt and an empty stream are all refused.
        assertThrows(IllegalArgumentException.class, () -> MD5Utils.digest(""));
        assertThrows(IllegalArgumentException.class, () -> MD5Utils.digest(new byte[0], null));
        assertThrows(IllegalArgumentException.class, () -> MD5Utils.digest(new ByteArrayInputStream(new byte[0])));
    }

    @Test
    void assertThrowsWithTheGivenMessage() {
        // Text holding only a space and a tab counts as blank, and the given text becomes the
        // exception message.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> Assert.notBlank(" \t", "属性不存在"));
        assertEquals("属性不存在", e.getMessage());
        Assert.notBlank(" a ", "m");
        assertThrows(IllegalArgumentException.class, () -> Assert.hasText(null, "m"));
        assertThrows(IllegalArgumentException.class, () -> Assert.notNull(null, "m"));
        // The three-argument form throws when one of its values is null.
        assertThrows(IllegalArgumentException.class, () -> Assert.notNull("m", "a", null));
        assertThrows(IllegalArgumentException.class, () -> Assert.notEmpty(Collections.emptyList(), "m"));
        // An empty primitive array and a null object array are both refused.
        assertThrows(IllegalArgumentException.class, () -> Assert.assertNotEmpty(new int[0], "m"));
        assertThrows(IllegalArgumentException.class, () -> Assert.assertNotEmpty((Object[]) null, "m"));
        assertThrows(IllegalArgumentException.class, () -> Assert.isTrue(false, "m"));
        assertThrows(IllegalArgumentException.class, () -> Assert.failed("m"));
        // Null entries are skipped and a value of exactly the limit passes; one character over
        // gives a message built from the fixed text and the limit, 3 here.
        Assert.maxLength(3, null, "abc", null);
        assertEquals("长度超过3", assertThrows(IllegalArgumentException.class,
                () -> Assert.maxLength(3, null, "abcd")).getMessage());
        // A valid object passes even with a null message; invalid text with an empty message falls
        // back to a fixed default message.
        Assert.validJsonString("{\"a\":1}", null);
        assertEquals("非标准的JSON数组或对象", assertThrows(IllegalArgumentException.class,
                () -> Assert.validJsonString("{bad", "")).getMessage());
    }

    @Test
    void paramsAssertKeepsPagesAndBatchesInBounds() {
        // Page 0 with size 100 passes, while a negative page, a negative size or size 101 fail, so
        // 100 is the largest size accepted.
        ParamsAssert.assertPagingParam(0, 100);
        assertThrows(IllegalArgumentException.class, () -> ParamsAssert.assertPagingParam(-1, 10));
        assertThrows(IllegalArgumentException.class, () -> ParamsAssert.assertPagingParam(0, -1));
        assertThrows(IllegalArgumentException.class, () -> ParamsAssert.assertPagingParam(0, 101));
        // A null list passes, while an array or a list of 101 elements is refused, the same bound
        // as the page size.
        ParamsAssert.assertLimit((List<?>) null);
        assertThrows(IllegalArgumentException.class, () -> ParamsAssert.assertLimit(new int[101]));
        assertThrows(IllegalArgumentException.class, () -> ParamsAssert.assertLimit(Arrays.asList(new Object[101])));
        assertThrows(IllegalArgumentException.class, () -> ParamsAssert.gtZero(0, "m"));
    }

    @Test
    void arrayUtilsJoinSplitAndConvert() {
        // join handles int and String arrays and separators longer than one character; a null
        // array gives empty text.
        assertEquals("1,2,3", ArrayUtils.join(new int[] {1, 2, 3}, ","));
        assertEquals("a--b", ArrayUtils.join(new String[] {"a", "b"}, "--"));
        assertEquals("", ArrayUtils.join((String[]) null, ","));
        assertArrayEquals(new int[] {1, 22}, ArrayUtils.splitAndConvert2Int("1,22", ","));
        // The pipe splits just like the comma, so the separator is not taken as a regular
        // expression.
        assertArrayEquals(new int[] {1, 22}, ArrayUtils.splitAndConvert2Int("1|22", "|"));
        // Blank text gives null, and an element that is not a number is refused with
        // IllegalArgumentException rather than NumberFormatException.
        assertNull(ArrayUtils.splitAndConvert2Int(" ", ","));
        assertThrows(IllegalArgumentException.class, () -> ArrayUtils.splitAndConvert2Int("1,x", ","));
        // Duplicates collapse, so three ints give a two-element set.
        assertEquals(Set.of(1, 2), ArrayUtils.asSet(new int[] {1, 2, 2}));
        assertTrue(ArrayUtils.asSet((String[]) null).isEmpty());
        assertTrue(ArrayUtils.isNotEmpty(new String[] {"a"}));
    }

    @Test
    void collectionUtilsMergeMapAndPick() {
        // merge keeps order and treats a null first list as empty; fetchOne gives the first
        // element, or null for a null list.
        assertEquals(List.of(1, 2, 3), CollectionUtils.merge(List.of(1), List.of(2, 3)));
        assertTrue(CollectionUtils.merge(null, Collections.<Integer>emptyList()).isEmpty());
        assertNull(CollectionUtils.fetchOne(null));
        assertEquals("a", CollectionUtils.fetchOne(List.of("a", "b")));
        // The map is keyed by whatever getKey returns, here the string length, so bb sits under
        // key 2.
        Map<Integer, String> byLength = CollectionUtils.toMap(List.of("a", "bb"), new CollectionUtils.Convert<String>() {
            @SuppressWarnings("unchecked")
            public <E> E getKey(String item) {
                return (E) Integer.valueOf(item.length());
            }
        });
        assertEquals("bb", byLength.get(2));
        // Repeated arguments collapse into one set entry.
        assertEquals(Set.of("x", "y"), CollectionUtils.toSet("x", "y", "x"));
        assertArrayEquals(new String[] {"a"}, CollectionUtils.toArray(List.of("a"), new String[0]));
        assertThrows(IllegalArgumentException.class, () -> CollectionUtils.toArray(null, new String[0]));
    }

    @Test
    void compareDateLooksAtYearThenMonthThenDay() throws Exception {
        // The times fall on different hours of one day to show hours are ignored; the result
        // counts days from the first date to the second, so two days later gives 2, a day earlier
        // gives -1, and the next day across a year end gives 1.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        assertEquals(0, DateUtil.compareDate(f.parse("2026-12-01 08:00"), f.parse("2026-12-01 23:00")));
        assertEquals(2, DateUtil.compareDate(f.parse("2026-12-01 08:00"), f.parse("2026-12-03 01:00")));
        assertEquals(-1, DateUtil.compareDate(f.parse("2026-12-01 08:00"), f.parse("2026-11-30 08:00")));
        assertEquals(1, DateUtil.compareDate(f.parse("2025-12-31 08:00"), f.parse("2026-01-01 08:00")));
        assertThrows(IllegalArgumentException.class, () -> DateUtil.compareDate(null, f.parse("2026-12-01 08:00")));
    }

    @Test
    void exceptionsAreUnwrappedAndParsedFromTraces() {
        IllegalStateException root = new IllegalStateException("root");
        // The innermost cause is found through two wrapping layers; a null throwable is refused.
        assertEquals(root, ExceptionParser.getFirstCause(new RuntimeException(new RuntimeException(root))));
        assertThrows(IllegalArgumentException.class, () -> ExceptionParser.getFirstCause(null));

        // The class named before the colon is instantiated with the rest as message, compared
        // after trimming; a bare class name still gives an instance, while an unknown class or
        // blank text gives null instead of throwing.
        Throwable t = new StackTraceParser("java.lang.IllegalStateException: boom\n\tat a.B.c(B.java:1)").tryParser();
        assertTrue(t instanceof IllegalStateException);
        assertEquals("boom", t.getMessage().trim());
        assertTrue(new StackTraceParser("java.lang.RuntimeException").tryParser() instanceof RuntimeException);
        assertNull(new StackTraceParser("no.such.Exception: x").tryParser());
        assertNull(new StackTraceParser(" ").tryParser());
    }

    @Test
    void localeIsResolvedFromLanguageAndCountry() {
        // Text split at the underscore gives language and country; one part gives language only,
        // and empty text gives null.
        assertEquals(new Locale("zh", "CN"), LocaleUtil.simpleResolver("zh_CN"));
        assertEquals(new Locale("en"), LocaleUtil.simpleResolver("en"));
        assertNull(LocaleUtil.simpleResolver(""));
    }

    @Test
    void streamIsReadInTheGivenCharsetAndClosed() throws IOException {
        // The flag set by the overridden close shows the helper closes the stream it has read.
        boolean[] closed = {false};
        ByteArrayInputStream in = new ByteArrayInputStream("请按时服药".getBytes(StandardCharsets.UTF_8)) {
            @Override
            public void close() {
                closed[0] = true;
            }
        };
        assertEquals("请按时服药", StreamUtils.readStringFromInputStream(in, StandardCharsets.UTF_8));
        assertTrue(closed[0]);
        // a network stream whose bytes have not arrived yet reports available() == 0
        assertEquals("请按时服药", StreamUtils.readStringFromInputStream(new ByteArrayInputStream("请按时服药".getBytes(StandardCharsets.UTF_8)) {
            // Reporting zero available bytes checks that the helper reads to end of stream and
            // does not size its read from available().
            @Override
            public synchronized int available() {
                return 0;
            }
        }, StandardCharsets.UTF_8));
        // An empty stream is refused, and so is a null charset even when there is a byte to read.
        assertThrows(IllegalArgumentException.class,
                () -> StreamUtils.readStringFromInputStream(new ByteArrayInputStream(new byte[0])));
        assertThrows(IllegalArgumentException.class,
                () -> StreamUtils.readStringFromInputStream(new ByteArrayInputStream(new byte[1]), null));
    }
}
