/*
 * Immutable knowledge settings copied once from a builder: namespace name, storage and two locale
 * tags. The builder defaults the locale to the device's when that is supported, otherwise to the
 * US tag, and setLocale accepts only supported locales.
 */
package app.knowledge.api;

import app.locale.LocaleUtils;
import sdk.client.app.knowledge.api.support.KnowledgeStorage;
import app.util.AppUtils;

import java.util.Locale;

public class KnowledgeConfig {
    public final String name ;
    public final KnowledgeStorage storage ;
    public final String defaultLocale ;
    public final String locale ;

    public KnowledgeConfig(KnowledgeConfigBuilder builder){
        name = builder.name ;
        storage = builder.storage ;
        defaultLocale = builder.defaultLocale ;
        locale = builder.locale ;
    }

    public static class KnowledgeConfigBuilder{

        public final String name ;
        public KnowledgeStorage storage ;
        /**
         * Field initializers run before the constructor body, so the constructor's fallback branch
         * already sees this US tag.
         */
        public String defaultLocale = LocaleUtils.toSupportedTag(Locale.US);
        public String locale ;

        public KnowledgeConfigBuilder(String name){
            this.name = name ;
            if (LocaleUtils.isSupported(Locale.getDefault())) {
                locale = LocaleUtils.toSupportedTag(Locale.getDefault());
            }else {
                locale = defaultLocale ;
            }
        }

        public KnowledgeConfigBuilder setLocale(Locale locale){
            // An unsupported locale throws IllegalArgumentException with the locale in the message
            // and leaves the current locale unchanged.
            if (!LocaleUtils.isSupported(locale)){
                StringBuilder builder =
                        AppUtils.newBuilderWith("Unsupported Language Type:").append(locale.toString());
                throw new IllegalArgumentException(builder.toString());
            }
            this.locale = LocaleUtils.toSupportedTag(locale);
            return this ;
        }
    }
}
