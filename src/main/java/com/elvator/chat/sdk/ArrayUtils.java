/*
 * Static helpers for searching sorted primitive arrays and sizing arrays that may grow. Callers
 * pass the used length separately, so an array can have spare capacity at its end.
 */
package com.elvator.chat.sdk;

class ArrayUtils {
    static final int[] EMPTY_INTS = new int[0];
    static final long[] EMPTY_LONGS = new long[0];
    static final Object[] EMPTY_OBJECTS = new Object[0];

    /**
     * Searches only the first size elements, which must be sorted ascending. A miss returns the
     * bitwise complement of the insertion point: for {1,3,5} and 4, low ends at 2 and the result
     * is -3.
     */
    static int binarySearchInts(int[] array, int size, int value) {
        int low = 0;
        int high = size - 1;

        while (low <= high) {
            // The unsigned shift keeps the midpoint correct even when low + high overflows int.
            final int mid = (low + high) >>> 1;
            final int midVal = array[mid];

            if (midVal < value) {
                low = mid + 1;
            } else if (midVal > value) {
                high = mid - 1;
            } else {
                return mid;  // value found
            }
        }
        return ~low;  // value not present
    }

    static int binarySearchLongs(long[] array, int size, long value) {
        int lo = 0;
        int hi = size - 1;

        while (lo <= hi) {
            final int mid = (lo + hi) >>> 1;
            final long midVal = array[mid];

            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal > value) {
                hi = mid - 1;
            } else {
                return mid;  // value found
            }
        }
        return ~lo;  // value not present
    }

    public static boolean objectEquals(Object a, Object b) {
        return (a == b) || (a != null && a.equals(b));
    }


    /**
     * Returns the smallest value of the form 2^i - 12 (i from 4) that holds need: 20 gives 20 and
     * 100 gives 116. A need beyond every candidate is returned unchanged.
     */
    public static int idealByteArraySize(int need) {
        for (int i = 4; i < 32; i++) {
            if (need <= (1 << i) - 12) {
                return (1 << i) - 12;
            }
        }

        return need;
    }

    /**
     * Goes through bytes at 4 per int: 6 ints become 24 bytes, rounded to 52, which gives 13.
     */
    public static int idealIntArraySize(int need) {
        return idealByteArraySize(need * 4) / 4;
    }

    public static int idealLongArraySize(int need) {
        return idealByteArraySize(need * 8) / 8;
    }
}
