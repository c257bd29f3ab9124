package com.soltator.settings;

import android.os.Bundle;

import com.soltator.activities.BaseActivity;

import app.support.ChatActionHandler;
import app.support.ChatBrand;
import app.support.ChatConfigurator;
import app.support.ChatScope;
import app.support.SupportUtils;

/**
 * Trampoline activity. It opens the support chat and then finishes right away, so it never stays
 * on the back stack.
 */
public class StartFAQActivity extends BaseActivity {
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
      
        // The help center of the brand and scope the caller asks for (CheckoutUtils.openHelpCenter);
        // the settings and help links ask for none.
        ChatBrand brand = (ChatBrand) getIntent().getSerializableExtra("chat_brand");
        ChatScope scope = (ChatScope) getIntent().getSerializableExtra("chat_scope");
        SupportUtils.openSupport(new ChatConfigurator(brand != null ? brand : ChatBrand.DEFAULT, scope != null ? scope : ChatScope.DEFAULT, this,
                new ChatActionHandler(this)));
    
        supportFinishAfterTransition();
    }
}
