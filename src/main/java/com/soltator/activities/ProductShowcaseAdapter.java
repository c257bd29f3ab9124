/*
 * Supplies the showcase pager with five fragments built once in the constructor: four
 * image-and-text slides, then a final account slide chosen by hideSkip. The constructor stores the
 * given listener in a static field, so every instance shares it and the most recently built
 * adapter's listener replaces earlier ones. The slide buttons use shared listener instances from
 * app.listeners. Drawables come from the views module R class, while strings and layouts are
 * qualified with the app's R.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.soltator.activities.fragments.ContinueAccountSlide;
import com.soltator.views.R;

import app.listeners.CreateAccountSlideClickListener;
import app.listeners.CreateAccountSlideClickListener2;
import app.listeners.ShowcaseNextClickListener;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class ProductShowcaseAdapter extends FragmentStatePagerAdapter {

  public static SlideActionListener listener;

  public ProductShowcaseAdapter(
      FragmentManager fragmentManager, boolean hideSkip, SlideActionListener actionListener) {
    // 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible slide reaches the resumed
    // state.
    super(fragmentManager, 1);
    slides = new ArrayList<Fragment>(5);
    listener = actionListener;

    slides.add(PresentSlide.newInstance(R.drawable.wine_shelf_ratings, soltator.web.app.R.string.get_honest_wine_ratings, 1));

    slides.add(PresentSlide.newInstance(R.drawable.wine_shelf_buying_from_phone, soltator.web.app.R.string.shop_the_worlds_largest, 2));

    slides.add(PresentSlide.newInstance(R.drawable.wine_shelf_supermarket_scan, soltator.web.app.R.string.scan_any_bottle, 3));


    slides.add(PresentSlide.newInstance(R.drawable.wine_shelf_list_scan, soltator.web.app.R.string.scan_a_restaurant_wine_list, 4));


    // hideSkip false appends ContinueAccountSlide; true appends CreateAccountSlide.
    if (!hideSkip) {
      slides.add(new ContinueAccountSlide());
    } else {
      slides.add(new CreateAccountSlide());
    }
  }

  /**
   * Returns the prebuilt fragment, so position must lie between 0 and 4.
   */
  @Override public Fragment getItem(int position) {
    return slides.get(position);
  }

  @Override public int getCount() {
    return slides.size();
  }

  public static class CreateAccountSlide extends Fragment {
    public static final int DEFAULT_PAGE = 0;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public CreateAccountSlide() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      ViewGroup rootView = (ViewGroup) inflater.inflate(soltator.web.app.R.layout.productshowcase_create_item, container, false);

      Button createFreeAccount = (Button) rootView.findViewById(soltator.web.app.R.id.create_free_account);
      TextView skipButton = (TextView) rootView.findViewById(soltator.web.app.R.id.continue_without_account);

      // Both buttons share singleton listeners rather than capturing this fragment.
      createFreeAccount.setOnClickListener(CreateAccountSlideClickListener2.INSTANCE);
      skipButton.setOnClickListener(CreateAccountSlideClickListener.instance);

      return rootView;
    }
  }

  public interface SlideActionListener {
    public void openEmailSignUp();

    public void onAuthSucceeded();

    public void next();

    public void onAuthCancelled();

    public void openCreateAccount();

    public void skipRegistration();
  }

  public static class PresentSlide extends Fragment {
    public static final int DEFAULT_PAGE = 0;

    public PresentSlide() {
    }

    /**
     * Values go into the arguments Bundle, which the fragment keeps across recreation;
     * onCreateView reads image and text back from it.
     */
    public static PresentSlide newInstance(int image, int description, int pageNumber) {
      PresentSlide slide = new PresentSlide();
      Bundle args = new Bundle();
      args.putInt("image", image);
      args.putInt("text", description);
      args.putInt("page_number", pageNumber);
      slide.setArguments(args);


      return slide;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      ViewGroup rootView = (ViewGroup) inflater.inflate(soltator.web.app.R.layout.productshowcase_view_item, container, false);

      TextView textView = (TextView) rootView.findViewById(soltator.web.app.R.id.description);
      ImageView imageView = (ImageView) rootView.findViewById(soltator.web.app.R.id.image);

      // Both values are resource ids, so setText takes the string-resource overload.
      textView.setText(getArguments().getInt("text"));
      imageView.setImageResource(getArguments().getInt("image"));

      View nextButton = rootView.findViewById(soltator.web.app.R.id.next);
      nextButton.setOnClickListener(ShowcaseNextClickListener.INSTANCE);

      return rootView;
    }
  }

  /**
   * Filled in the constructor with capacity 5, matching the five slides; getCount reports its
   * size.
   */
  public List<Fragment> slides;
}
