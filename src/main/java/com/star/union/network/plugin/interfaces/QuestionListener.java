/*
 * Listener that receives a single question string through onQue.
 */
package com.star.union.network.plugin.interfaces;

public interface QuestionListener {
    void onQue(String que);
}
