/*
 * When run, it tells the section adapter that its data changed, so the vintage details sections
 * redraw.
 */
package app.listeners;


import app.vintage.details.BaseSectionAdapter;

public final class VintageDetailsRunnable implements Runnable
{
    public final BaseSectionAdapter task;

    public VintageDetailsRunnable(BaseSectionAdapter task)
    {
        this.task = task;
    }

    @Override
    public final void run()
    {

        try
        {
            task.notifySectionDataChanged();
        }
        catch(Exception e)
        {
            // failures while refreshing are ignored
        }
    }
}
