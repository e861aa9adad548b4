/*
 * A bean with public fields and getters only; any field missing from the server's JSON stays null.
 */
package com.star.union.network.entity.response;

/**
 * The questionnaire the server hands out: its page link, id and title.
 */
public class QuestionResponse {
    public String link;
    public String uuid;
    public String title;

    public String getLink() {
        return link;
    }

    public String getUuid() {
        return uuid;
    }

    public String getTitle() {
        return title;
    }
}
