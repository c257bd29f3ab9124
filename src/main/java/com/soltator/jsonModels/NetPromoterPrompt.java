package com.soltator.jsonModels;

import java.util.Date;

/**
 * Prompt schedule for the NPS survey.
 */
public class NetPromoterPrompt {
    /**
     * The next time the user
     * should be asked for a NPS.
     */
    public Date ask_again_at;

    /**
     * Whether or not the user can rate the item.
     */
    public boolean can_rate;
}
