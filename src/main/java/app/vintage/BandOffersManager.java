/*
 * Drives an email-subscription band shown as a RecyclerView row. createViewHolder inflates the
 * layout, and bindListeners prefills the email field and hands it and its sibling views to the
 * editor-action and click listener classes, together with this manager. A submit ends in
 * subscribeWithEmail, which validates the address, queues a subscription job, plays the envelope
 * animation, swaps the form for the confirmation and logs an event tagged with bandType.
 * hasEmailNotificationOff is a separate, blocking settings check. The email field is read while
 * binding, so it must be set before bindListeners runs to take effect.
 */
package app.vintage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.Analytics;
import app.api.ApiClient;
import app.jobs.SubscribeDealsEmailJob;
import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.jsonModels.Notification;
import com.soltator.views.AnimationUtils;
import com.soltator.views.R;

import java.io.Serializable;
import java.util.List;

import retrofit2.Response;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
public class BandOffersManager {

  /**
   * The label the button switches to after a valid submit; when null, as with the one-argument
   * constructor, the button is hidden instead.
   */
  public final String buttonText;
  public final BandOffersListener listener;
  public final String bandType;
  public boolean isSubscribed;
  public String email;
  /**
   * Only used to hide the soft keyboard after subscribing; when null, that step is skipped.
   */
  public final AppCompatActivity activity;

  public BandOffersManager(final String bandType) {
    this.buttonText = null;
    this.listener = null;
    this.bandType = bandType;
    this.activity = null;
  }

  public BandOffersManager(final String bandType, String buttonText,
                           BandOffersListener listener, AppCompatActivity activity) {
    this.buttonText = buttonText;
    this.listener = listener;
    this.bandType = bandType;
    this.activity = activity;
  }

  //region View Holder
  public static class SubscribeViewHolder extends RecyclerView.ViewHolder {
    public final EditText a;
    public final Button b;
    public final View e;
    public final ImageView c;
    public final ImageView d;
    public final TextView f;

    /**
     * Looks each child up by id once, so binding does not search the view tree again; the two
     * envelope views found here are not kept.
     */
    public SubscribeViewHolder(View view) {
      super(view);

      a = view.findViewById(R.id.user_email);
      b = view.findViewById(R.id.subscribe_button);
      e = view.findViewById(R.id.email_error);
      c = view.findViewById(R.id.offer_icon);
      d = view.findViewById(R.id.ding);
      ImageView envelopeFront = view.findViewById(R.id.envelope_front);
      ImageView envelopeBack = view.findViewById(R.id.envelope_back);
      f = view.findViewById(R.id.confirmation);
    }
  }


  public interface BandOffersListener {

  }
  //endregion

  public void animateEnvelope(View envelopeFront, final View envelopeBack) {
    // The vertical path over the 6000 ms run lifts to -50 px at 41% (about 2460 ms), drops to +50
    // px at 92% (about 5520 ms) and settles at 0. A keyframe's interpolator shapes the stretch
    // leading into it, so the lift overshoots, the drop bounces and the settle accelerates.
    final Keyframe envelopeKfOrigin = Keyframe.ofFloat(0f, 0f);
    final Keyframe envelopeKfUp = Keyframe.ofFloat(0.41f, -50f);
    envelopeKfUp.setInterpolator(new AnticipateOvershootInterpolator());
    final Keyframe envelopeKfDropped = Keyframe.ofFloat(0.92f, 50f);
    envelopeKfDropped.setInterpolator(new BounceInterpolator());
    final Keyframe envelopeKfEnd = Keyframe.ofFloat(1f, 0f);
    envelopeKfEnd.setInterpolator(new FastOutLinearInInterpolator());
    final PropertyValuesHolder envelopeDrop = PropertyValuesHolder.ofKeyframe("translationY", envelopeKfOrigin, envelopeKfUp, envelopeKfDropped, envelopeKfEnd);

    // These are percent points for the rocking: 0.25 of 6000 ms is 1500 ms at +45 degrees, then
    // 3000 ms at -45, 4500 ms at +45, and 0 again at the end.
    final int animStage1 = 25;
    final int animStage2 = 50;
    final int animStage3 = 75;

    final PropertyValuesHolder envelopeRotationVals = PropertyValuesHolder.ofKeyframe("rotation",
        Keyframe.ofFloat(0.0f, 0.0f),
        Keyframe.ofFloat((float) animStage1 / 100, 45f), Keyframe.ofFloat((float) animStage2 / 100, -45f),
        Keyframe.ofFloat((float) animStage3 / 100, 45f), Keyframe.ofFloat(1f, 0f));

    final ObjectAnimator envelopeAnimation = ObjectAnimator.ofPropertyValuesHolder(envelopeFront, envelopeDrop, envelopeRotationVals);

    envelopeAnimation.setDuration(6000);
    envelopeAnimation.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // The back view is hidden only while the front one moves, and it returns when the
        // animation ends.
        AnimationUtils.hideView(envelopeBack);
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        AnimationUtils.showView(envelopeBack);
      }
    });
    envelopeAnimation.start();
  }

  /**
   * Runs the request synchronously, so the calling thread blocks until it answers. Returns true
   * only when the first type-8 setting has email delivery off, and then logs the band as shown if
   * a position is given; a failed response, no such setting, a null body or any exception gives
   * false.
   */
  public boolean hasEmailNotificationOff(Integer position) {
    try {
      Response<List<Notification>> response = ApiClient.getInstance().getApi().getUserNotificationsSettings(CoreApplication.getCurrentUserId()).execute();
      if (response.isSuccessful()) {
        // Only the first setting of type 8 is checked
        for (Notification notification : response.body()) {
          if (notification.getTypeId() == 8) {
            if (!notification.isDeliverEmail()) {
              if (position != null) {
                trackBandShown(position);
              }
              return true;
            }
            break;
          }
        }
      }
    } catch (Exception e) {
    }
    return false;
  }

  public SubscribeViewHolder createViewHolder(ViewGroup parent) {
    // Inflates without attaching, because RecyclerView adds the row itself; the offer_icon and
    // ding views are passed on as the envelope front and back.
    SubscribeViewHolder holder = new SubscribeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.band_offers_subscribe, parent, false));
    bindListeners(holder.a, holder.e, holder.b, holder.f, holder.c, holder.d);
    return holder;
  }

  /**
   * The keyboard action and the button click each get a listener object built from this manager
   * and the same six views.
   */
  public void bindListeners(final EditText emailField, final View emailError, final Button subscribeButton, final View confirmation, final View envelopeFront, final View envelopeBack) {


    emailField.setOnEditorActionListener(new SearchEditorActionListener(this, emailField, emailError, subscribeButton, confirmation, envelopeFront, envelopeBack));

    emailField.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Any edit hides a showing error, so the message stays up only until the user starts
        // correcting the address.
        if (emailError.getVisibility() == View.VISIBLE) {
          AnimationUtils.hideView(emailError);
        }
      }
    });

    // A non-empty stored email wins; null or an empty string falls back to the account email.
    String emailText = !TextUtils.isEmpty(email) ? email : ApiClient.getUserEmail();
    emailField.setText(emailText);
    emailField.setSelection(emailField.getText().length());

    subscribeButton.setOnClickListener(new SearchClickListener(this, emailField, emailError, subscribeButton, confirmation, envelopeFront, envelopeBack));
  }

  public final void subscribeWithEmail(String emailString, View emailError, Button subscribeButton, View emailField, View confirmation, View envelopeFront, View envelopeBack) {
    // Uses the platform email pattern; on a mismatch only the error view is shown, and nothing is
    // queued or logged.
    if (Patterns.EMAIL_ADDRESS.matcher(emailString).matches()) {
      MainApplication.sessionManager.addJob(new SubscribeDealsEmailJob(emailString.toString()));
      animateEnvelope(envelopeFront, envelopeBack);
      AnimationUtils.hideView(emailError, emailField);
      // With buttonText set, the button stays with a new label, and its click is rebound so later
      // taps go to that listener instead of the submit one.
      if (buttonText != null) {
        AnimationUtils.changeText(subscribeButton, buttonText);
        subscribeButton.setOnClickListener(new DealsSubscribeClickListener(this));
      } else {
        AnimationUtils.hideView(subscribeButton);
      }
      AnimationUtils.showView(confirmation);
      Analytics.Event event = Analytics.Event.MARKET_ACTION_BAND;
      Serializable[] properties = {"Band type", bandType};
      CoreApplication.instance.logEventWithPayload(event, properties);

      // Hide the virtual Keyboard (if it's open)
      if (activity != null) {
        // Any failure here, such as the activity having no focused view, is swallowed, so the
        // completed subscription stands.
        try {
          InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
          imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
      }
    } else {
      AnimationUtils.showView(emailError);
    }
  }

  /**
   * Logs the show event with the band type and its list position; hasEmailNotificationOff also
   * calls it.
   */
  public void trackBandShown(int position) {
    Analytics.Event event = Analytics.Event.MARKET_SHOW_BAND;
    Serializable[] properties = {"Band type", bandType, "Position of the band", position};
    CoreApplication.instance.logEventWithPayload(event, properties);
  }
}
