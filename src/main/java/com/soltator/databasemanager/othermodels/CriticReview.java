/*
 * Holds one critic review: its ids, the score as text, a numeric normalized score, a pull quote
 * and a tasting note.
 */
package com.soltator.databasemanager.othermodels;

import java.io.Serializable;

public class CriticReview implements Serializable {

    public long wine_critic_review_id;
    public long wine_critic_id;
    public String score;
    public long score_normalized;
    public String pull_quote;
    public String tasting_note;

}
