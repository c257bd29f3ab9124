package com.soltator.fragments;

import androidx.fragment.app.Fragment;

/**
 * Base of the fragments that show search results under the search screen's field.
 */
public abstract class BaseSearchFragment extends Fragment {
}
