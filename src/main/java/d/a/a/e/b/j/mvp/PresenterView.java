/*
 * Presenter lifecycle contract: view attach and detach, plus shown and hidden.
 */
package d.a.a.e.b.j.mvp;

public interface PresenterView<T>
{
	void attachView(T view);
	void detachView(T view);
	void onShown();
	void onHidden();
}
