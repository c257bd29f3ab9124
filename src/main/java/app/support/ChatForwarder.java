package app.support;

/**
 * Passes the ready chat form builder on to the config listener.
 */
public final class ChatForwarder
        implements d.a.a.f.a.g.b.a_2.d_2 {
    public final SupportUtils.ConfigCallback listener;

    public ChatForwarder(SupportUtils.ConfigCallback standard) {
        this.listener = standard;
    }

    @Override
    public final void d(
            d.a.a.f.a.g.b.a_2 source,
            Object chatFormBuilder) {
        this.listener.onConfig((d.a.a.e.b.g) chatFormBuilder);
    }
}
