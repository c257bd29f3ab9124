/*
 * Hosts the knowledge screens and sends Back to a controller's navigator when one is held,
 * finishing that controller once the navigation stack is empty; otherwise Back keeps its default
 * behaviour. The controller is held only weakly, and the reference is cleared on destroy.
 */
package com.salesforce.android.knowledge.ui.internal.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import soltator.web.app.R;

import sdk.android.service.knowledge.ui.internal.controller.ArticleController;

import java.lang.ref.WeakReference;

public class KnowledgeActivity extends AppCompatActivity {
    public static final int NO_VALUE = 0;

    /**
     * Starts empty; KnowledgeFragment reads it in onAttach to find the current scene.
     */
    public WeakReference<ArticleController> presenterRef = new WeakReference<>(null);

    @Override
    public void onBackPressed() {
        if (presenterRef.get() != null) {
            ArticleController controller = presenterRef.get();
            controller.navigator.goBack();
            // Checked after goBack, so popping the last scene finishes the controller.
            if (controller.navigator.stack.isEmpty()) {
                controller.finish();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.knowledge_activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        presenterRef.clear();
    }
}
