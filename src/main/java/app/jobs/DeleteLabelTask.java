/*
 * Background job that deletes a label through the REST API. It sends the id as a string when one
 * is present, otherwise the name; with neither an id nor a non-empty name it makes no request.
 */
package app.jobs;

import android.text.TextUtils;

public class DeleteLabelTask extends AbstractQueueJob {

    public static final String TAG = DeleteLabelTask.class.getSimpleName();
	public final String labelName;
	public final Long labelId;

    public DeleteLabelTask(final Long labelId, final String labelName) {
        super("queue1", 11);
        this.labelId = labelId;
		this.labelName = labelName;
    }

    @Override
    public void onRun() throws Throwable {

		// The id takes precedence over the name
		if (labelId != null) {
			// String.valueOf turns an id of 42 into "42", so the id reaches the same deleteLabel
			// string parameter that the name uses.
			getRestApi().deleteLabel(String.valueOf(labelId)).execute();
		} else if (!TextUtils.isEmpty(labelName)) {
			getRestApi().deleteLabel(labelName).execute();
		}

    }

}
