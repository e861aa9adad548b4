/*
 * Holds up to three classes as a value-style key whose equality and hash cover all three. The
 * third class may be null, while the first two must be set before equals or hashCode runs.
 */
package com.elvator.chat.sdk;

import androidx.annotation.NonNull;

public class MultiClassKey {
    private Class<?> first;
    private Class<?> second;
    private Class<?> third;

    public MultiClassKey() {
    }

    public MultiClassKey(@NonNull Class<?> first, @NonNull Class<?> second, Class<?> third) {
        set(first, second, third);
    }

    /**
     * Mutates the key in place, so changing it while it is stored in a hash-based collection would
     * leave it under a stale hash.
     */
    public void set(@NonNull Class<?> first, @NonNull Class<?> second, Class<?> third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MultiClassKey that = (MultiClassKey) o;

        if (!first.equals(that.first))
            return false;
        if (!second.equals(that.second))
            return false;
        return EqualityUtil.nullSafeEquals(third, that.third);
    }

    @Override
    public int hashCode() {
        int result = first.hashCode();
        result = 31 * result + second.hashCode();
        // A null third class contributes 0, matching the null-safe comparison in equals.
        result = 31 * result + (third != null ? third.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MultiClassKey{"
                + "first=" + first
                + ", second=" + second
                + '}';
    }
}
