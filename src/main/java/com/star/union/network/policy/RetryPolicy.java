/*
 * Produces a retry interval that grows by a fixed step per call and stays capped at max.
 */
package com.star.union.network.policy;

public class RetryPolicy {

    private int step;//间隔
    private int max;//结束的步数
    private int current;

    /**
     *
     * @param step 每步增长的数量
     * @param max 到达的最大数,然后不增长了
     */
    public RetryPolicy(int step, int max) {
        this.current = 0;
        this.step = step;
        this.max = max;
    }

    /**
     * Step is added before returning, so with step 2 and max 5 the calls return 2, 4, 5, 5.
     */
    public synchronized int getInterval() {
        if (current < max) {
            current += step;
        }
        if (current >= max) {
            current = max;
        }
        return current;
    }
}
