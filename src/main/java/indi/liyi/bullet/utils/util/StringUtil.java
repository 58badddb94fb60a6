/*
 * Static helpers that slice text by a start index and a length, treating null or empty input as a
 * special case. Each method first calls isEmpty: cut then returns null, while remove and replace
 * return the input unchanged. Remove and replace share the same bounds checks, then rebuild the
 * result from the text before start and after the removed span.
 */
package indi.liyi.bullet.utils.util;

import android.support.annotation.IntRange;

public class StringUtil
{
    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    public static String cut(String str, @IntRange(from = 0) int start) {
        if (isEmpty(str)) {
            return null;
        }
        return str.substring(start);
    }

    /**
     * A zero length returns null, not an empty string; a start plus length past the end makes
     * substring throw.
     */
    public static String cut(String str, @IntRange(from = 0) int start, @IntRange(from = 0) int length) {
        if (isEmpty(str) || length == 0) {
            return null;
        }
        return str.substring(start, start + length);
    }

    public static String remove(String str, @IntRange(from = 0) int start, @IntRange(from = 0) int length) {
        if (isEmpty(str) || length == 0) {
            return str;
        }
        int num = str.length();
        // Because length is positive here, start must fall inside the string. For example,
        // remove("abcde", 1, 2) gives end 3, forward "a" and after "de", so the result is "ade".
        if (num <= start) {
            throw new StringIndexOutOfBoundsException(start);//抛出角标越界异常
        }
        int end = start + length;
        if (num < end) {
            throw new StringIndexOutOfBoundsException(end);//抛出角标越界异常
        }
        String forward = (start == 0 ? "" : str.substring(0, start));
        String after = (end == num ? "" : str.substring(end, str.length()));
        return forward + after;
    }

    public static String replace(String str, @IntRange(from = 0) int start, @IntRange(from = 0) int length, CharSequence replacement) {
        if (isEmpty(str) || length == 0) {
            return str;
        }
        // The null check comes after the early return, so replace(null, 0, 0, null) returns null
        // without throwing.
        if (replacement == null) {
            throw new NullPointerException("replacement == null");
        }
        int num = str.length();
        if (num <= start) {
            throw new StringIndexOutOfBoundsException(start);//抛出角标越界异常
        }
        int end = start + length;
        if (num < end) {
            throw new StringIndexOutOfBoundsException(end);//抛出角标越界异常
        }
        String forward = (start == 0 ? "" : str.substring(0, start));
        String after = (end == num ? "" : str.substring(end, str.length()));
        return forward + (replacement.toString()) + after;
    }

}
