/*
 * Opens the wine edit screen in add mode when clicked, then finishes the current activity.
 */
package app.ixvidor.adapter;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.soltator.ralvatix.activities.EditWineActivity;

public class EditWineLauncher implements View.OnClickListener{
	public final FragmentActivity activity;
	public EditWineLauncher(final WineryViewHolder wineryViewHolder,FragmentActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v){
		Intent intent = new Intent(activity, EditWineActivity.class);
		intent.putExtra("arg_add_wine", true);
		activity.startActivity(intent);
		// Finishes the current activity once any exit transition has run, after the edit screen is
		// started.
		activity.supportFinishAfterTransition();
	}

}
