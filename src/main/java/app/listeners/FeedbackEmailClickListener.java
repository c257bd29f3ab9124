/*
 * Starts an email to the feedback address when a clickable text span is tapped. It builds a send
 * intent with the recipient and subject taken from string resources, then wraps it in a system
 * chooser whose title also comes from a resource.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.soltator.activities.InfoActivity;
import com.soltator.views.ClickSpan;

import soltator.web.app.R;

public final class FeedbackEmailClickListener implements ClickSpan.OnClickListener
{
    public final InfoActivity activity;

    public FeedbackEmailClickListener(InfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it)
    {
        Activity $this$sendEmail = activity;

        String email = $this$sendEmail.getString(R.string.feedback_email_address);
        String textToShare = $this$sendEmail.getString(R.string.feedback_email_subject);
        String title = $this$sendEmail.getString(R.string.email_pattern_nine);

        Intent sendIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        // The message/rfc822 type limits the apps offered to those that handle email.
        sendIntent.setType("message/rfc822");
        // EXTRA_EMAIL expects an array of recipients, so the single address is wrapped in a
        // one-element array.
        sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {email});
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, textToShare);
        Intent chooserIntent = Intent.createChooser(sendIntent, String.format(title));
        // setFlags replaces every flag on the chooser intent with NEW_TASK alone.
        chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        $this$sendEmail.startActivity(chooserIntent);
    }
}
