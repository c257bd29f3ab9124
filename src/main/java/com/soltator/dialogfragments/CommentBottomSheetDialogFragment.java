/*
 * Shows a bottom sheet that offers to cancel or delete one activity comment. The comment id and
 * activity id are read from the fragment arguments in onCreate. Delete logs an analytics event,
 * queues a DeleteActivityCommentJob on the session manager, and then removes the sheet through the
 * host activity's fragment manager. Cancel only removes the sheet. onStart sizes the dialog window
 * so its height wraps the sheet content.
 */
package com.soltator.dialogfragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.soltator.CoreApplication;
import com.soltator.MainApplication;

import app.analytics.Analytics;
import app.jobs.DeleteActivityCommentJob;

import java.io.Serializable;

import soltator.web.app.R;

public class CommentBottomSheetDialogFragment extends BottomSheetDialogFragment {

    public static final int noneCode;
    public long activityId;
    public long commentId;

    static {
        noneCode = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be set before the fragment is created, or getArguments() returns null
        // and this throws. A missing key reads as 0 through Bundle.getLong.
        commentId = getArguments().getLong("comment_id");
        activityId = getArguments().getLong("activity_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.comment_bottom_sheet, container, false);
        View cancelParent = view.findViewById(R.id.cancel);
        View deleteParent = view.findViewById(R.id.delete);

        cancelParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Fragment fragment = CommentBottomSheetDialogFragment.this;
                // Removes this fragment in a new transaction on the activity's fragment manager,
                // which closes the sheet. This needs the fragment to still be attached so that
                // getActivity() is non-null.
                fragment.getActivity().getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            }
        });
        deleteParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CoreApplication.instance.logEventWithPayload(Analytics.Event.ACTIVITY_BUTTON_DELETE_COMMENT, new Serializable[0]);
                // The job gets the ids captured in onCreate, so a sheet opened for comment 42 on
                // activity 7 deletes exactly that pair.
                MainApplication.sessionManager.addJob(new DeleteActivityCommentJob(commentId, activityId));
                Fragment fragment = CommentBottomSheetDialogFragment.this;
                fragment.getActivity().getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // -2 is the value of ViewGroup.LayoutParams.WRAP_CONTENT, so the window grows only as tall
        // as the inflated layout.
        int height = -2;

        // This is done in onStart rather than onCreateView because the dialog and its window exist
        // by this point.
        WindowManager.LayoutParams layoutParams = this.getDialog().getWindow().getAttributes();
        layoutParams.height = height;
        this.getDialog().getWindow().setAttributes(layoutParams);

    }
}
