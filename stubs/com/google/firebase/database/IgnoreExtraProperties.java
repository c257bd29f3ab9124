// Stand-in for Firebase Realtime Database's IgnoreExtraProperties annotation (the Firebase SDK
// is not served by a registry): keys a class does not name are skipped when it is read.
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {
}
