/*
 * Event type with no fields of its own. Its constructor reads the prompt held in
 * FetchNetPromoterPromptJob's static field.
 */
package app.jobs.events;

import com.soltator.jsonModels.NetPromoterPrompt;

import app.jobs.FetchNetPromoterPromptJob;

public class NetPromoterPromptHolder {

    public NetPromoterPromptHolder() {
        NetPromoterPrompt netPromoterPrompt = FetchNetPromoterPromptJob.netPromoterPrompt;
    }
}
