/*
 * Keeps the AppDependency handed in through a Builder. The builder's reporter and context, and the
 * config argument, are accepted but not stored.
 */
package app.cache.cases;

import android.content.Context;

import app.checkout.util.ErrorReporter;
import app.database2.AppDependency;

public class ComponentModule implements ComponentSpec {

    public final AppDependency dependency;

    public ComponentModule(Builder builder, ComponentConfig config) {
        this.dependency = builder.appDependency;
    }

    public static class Builder {
        public AppDependency appDependency;
        public ErrorReporter reporter;
        public Context context;
    }
}
