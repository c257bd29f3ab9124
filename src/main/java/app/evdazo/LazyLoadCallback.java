/*
 * Each time a load succeeds, starts the next lazy-loading task of a list fragment on a new
 * background thread. The fragment's loadingIndex is a cursor into its adapter items, and the
 * fragment itself is passed to loadData.
 */
package app.evdazo;

import android.util.Log;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.soltator.CoreApplication;
import com.soltator.elbevik.LazyLoadingListFragment;

import app.loader.LoadCallback;
import app.loading.LazyLoadTask;

import java.io.IOException;
import java.util.List;

public class LazyLoadCallback implements LoadCallback {
	public final LazyLoadingListFragment fragment;

	public LazyLoadCallback(LazyLoadingListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onError() {

	}

	@Override
	public void onSuccess() {
		Thread t = new Thread(new Runnable() {
			@Override
			synchronized public void run() {
				final int loadingIndex = fragment.loadingIndex;
				List items = fragment.adapter.items;
				if (loadingIndex >= items.size()) {
					Log.w(LazyLoadingListFragment.TAG, "How did that happen ?");
					return;
				}
				// The post-increment takes the task at the cursor and then advances it: with index
				// 2, item 2 loads and the next success starts at 3.
				fragment.dataSource = (LazyLoadTask) items.get(fragment.loadingIndex++);
				fragment.startTimeMillis = System.currentTimeMillis();
				try {
					fragment.dataSource.getClass().getSimpleName();

					// Log event for analytics
					CoreApplication.instance.logPairEvent("binder", fragment.dataSource.getClass().getSimpleName());

					// The trace is named after the task class, so FooTask gives load_data_FooTask;
					// it stops only if loadData returns normally.
					Trace trace = FirebasePerformance.getInstance()
							.newTrace("load_data_" + fragment.dataSource.getClass().getSimpleName());

					trace.start();
					fragment.dataSource.loadData(fragment);
					trace.stop();
				} catch (IOException e) {
					Log.e(LazyLoadingListFragment.TAG, "IOException: " + e);
					fragment.onError();
				}
			}
		});
		t.start();
	}
}
