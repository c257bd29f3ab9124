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
      
        SupportUtils.openSupport(new ChatConfigurator(ChatBrand.DEFAULT, ChatScope.DEFAULT, this,
                new ChatActionHandler(this)));
    
        supportFinishAfterTransition();
    }
}
