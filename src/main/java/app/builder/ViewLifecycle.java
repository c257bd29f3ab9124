/*
 * Callbacks a built component receives for view creation, state saving, destruction and back
 * presses.
 */
package app.builder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public interface ViewLifecycle
{
	void onCreateView(LayoutInflater inflater, ViewGroup container);

	void onCreate(Bundle savedInstanceState);

	void onSaveState(Bundle outState);

	void onDestroy();

	boolean onBackPressed();
}
