/*
 * A scene transition for two floating buttons, chat and case. It applies to every scene, inflates
 * salesforce_fab, and scales both buttons to 1 on enter and to 0 on exit. setViewVisible wires
 * their click listeners. In debug builds it also starts the chat form flow, which shows the chat
 * button when a configuration arrives and hides it on a case order.
 */
package app.support;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltator.CoreApplication;
import soltator.web.app.R;

import app.chat.ChatConfiguration;
import app.ui.scene.SceneTransition;
import app.ui.scene.Scene;

public class SalesforceFabBinder implements SceneTransition {
    @Override
    public boolean supportsScene(Scene scene) {
        return true;
    }

    @Override
    public Animator createEnterAnimator(View fab) {
        return createScaleAnimator(fab, 1.0F);
    }

    @Override
    public View createView(ViewGroup container, Context context) {
        return LayoutInflater.from(context).inflate(R.layout.salesforce_fab, container, false);
    }

    @Override
    public void setViewVisible(final View scene, boolean show) {
        // The show flag is never read. The two buttons are looked up under the given view, which
        // must contain both ids.
        final View chatView = scene.findViewById(R.id.salesforce_chat);
        final View caseView = scene.findViewById(R.id.salesforce_case);
        // The click listeners are replaced on each call, so repeated calls do not stack them.
        chatView.setOnClickListener(new ChatClickListener(chatView));
        caseView.setOnClickListener(new CaseClickListener(caseView));
        if (CoreApplication.instance.isDebugBuild()) {
            // The view's context is cast to Activity, so the view must be inflated from an
            // Activity context, or a ClassCastException is thrown.
            SupportUtils.openChatForm(null, (Activity) scene.getContext(), new SupportUtils.ChatCallback() {
                @Override
                public void onChatConfig(ChatConfiguration config, Activity activity) {
                    chatView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onCaseOrder(String message, Activity activity) {
                    chatView.setVisibility(View.GONE);
                }
            });
        }
    }
    @Override
    public Animator createExitAnimator(View fab) {
        return createScaleAnimator(fab, Float.valueOf(0.0F));
    }

    public final Animator createScaleAnimator(View container, Float scale) {
        View chatFab = container.findViewById(R.id.salesforce_chat);
        View caseFab = container.findViewById(R.id.salesforce_case);
        AnimatorSet animatorSet = new AnimatorSet();
        // Four animators run together on both axes of both buttons. No duration is set, so the
        // platform default applies.
        animatorSet.playTogether(ObjectAnimator.ofFloat(chatFab, View.SCALE_X, scale), ObjectAnimator.ofFloat(chatFab, View.SCALE_Y, scale), ObjectAnimator.ofFloat(caseFab, View.SCALE_X, scale), ObjectAnimator.ofFloat(caseFab, View.SCALE_Y, scale));
        return animatorSet;
    }
}
