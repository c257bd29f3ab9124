/*
 * Sends the backend delete for one user vintage id through the REST API; a null id makes the run
 * do nothing.
 */
package app.jobs;

public class DeleteUserVintageJob2 extends AbstractQueueJob {
  public static final String TAG = DeleteUserVintageJob2.class.getSimpleName();

  public final Long userVintageId;

  public DeleteUserVintageJob2(Long userVintageId) {
    super("queue1", 11);
    this.userVintageId = userVintageId;
  }

  @Override public void onRun() throws Throwable {
    if (userVintageId != null)
      getRestApi().deleteUserVintage(userVintageId).execute();
  }
}
