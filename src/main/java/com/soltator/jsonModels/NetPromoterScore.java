/*
 * Gson model holding a question, a list of answers and the last score.
 */
package com.soltator.jsonModels;

import java.util.List;

public class NetPromoterScore {
    public NetPromoterScoreBasic last_score;
    public List<String> answers;
    public String question;
}
