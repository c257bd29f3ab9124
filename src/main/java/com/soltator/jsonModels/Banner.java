/*
 * Adds id, cards, question, answer and payload to BannerBase. The copy constructor takes only
 * action, type and type_id from the base, and the added fields stay null.
 */
package com.soltator.jsonModels;

import java.util.List;

/**
 * A banner as the app shows and posts it back: the common fields of BannerBase with the cards, survey answer and payload.
 */
public class Banner extends BannerBase {

    public Long id;
    public List<Card> cards;
    public String question;
    public String answer;
    public BannerPayload payload;

    public Banner() {
    }

    public Banner(BannerBase base) {
        this.action = base.action;
        this.type = base.type;
        this.type_id = base.type_id;
    }

    public void setCards(List<Card> cards) {
        this.cards = cards;
    }
}
