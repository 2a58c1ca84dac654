// Stand-in for the host admin's override of one (possibly dotted) field's presentation.
package org.dalnovan.common.presentation.override;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.dalnovan.common.presentation.AdminPresentation;

@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface AdminPresentationOverride {

    String name();

    AdminPresentation value();
}
