package app.listeners;

import com.soltator.activities.RecommendedFeaturedUsersActivity;

import k.t.a_2;

public final class RecommendedUsersPagedObserver implements k.o.d0 {
	public RecommendedUsersPagedObserver(RecommendedFeaturedUsersActivity activity) {
		this.activity = activity;
	}

	/**
	 * Sets the new paged list on the adapter's differ; the version count lets stale background
	 * diffs be discarded.
	 */
	@Override
	public final void onChanged(Object list) {
		RecommendedFeaturedUsersActivity activity = this.activity;
		a_2 differ = activity.featuredAdapter.a;
		if (list != null) {
			// The first non-null list fixes contiguity; a later list of the other kind throws.
			if (differ.e == null && differ.f == null) {
				differ.d = ((k.t.i_2) list).g();
			} else if (((k.t.i_2) list).g() != differ.d) {
				throw new IllegalArgumentException("AsyncPagedListDiffer cannot handle both contiguous and non-contiguous lists.");
			}
		}
		final int versionCount = ++differ.g;
		if (list != differ.e) {
			k.t.i_2 previousList = differ.f != null ? differ.f : differ.e;
			// Null clears the current list and reports every item removed.
			if (list == null) {
				int itemCount = differ.a();
				if (differ.e != null) {
					differ.e.p(differ.h);
					differ.e = null;
				} else if (differ.f != null) {
					differ.f = null;
				}

				differ.a.c(0, itemCount);
				differ.b(previousList, null, null);
			} else if (differ.e == null && differ.f == null) {
				differ.e = (k.t.i_2) list;
				((k.t.i_2) list).b(null, differ.h);
				differ.a.b(0, ((k.t.i_2) list).size());
				differ.b(null, differ.e, null);
			} else {
				// Otherwise the current list becomes an immutable snapshot so the background diff
				// sees stable data.
				if (differ.e != null) {
					differ.e.p(differ.h);
					if (!differ.e.j()) {
						differ.f = new k.t.o_2<>(differ.e);
					} else {
						differ.f = differ.e;
					}

					differ.e = null;
				}

				if (differ.f == null || differ.e != null) {
					throw new IllegalStateException("must be in snapshot state to diff");
				}

				Object newList;
				if (((k.t.i_2) list).j()) {
					newList = list;
				} else {
					newList = new k.t.o_2<>((k.t.i_2) list);
				}

				differ.b.a.execute(new k.t.b(differ, differ.f, (k.t.i_2) newList, versionCount, (k.t.i_2) list, null));
			}

		}
	}

	public final RecommendedFeaturedUsersActivity activity;
}
