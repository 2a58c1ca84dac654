// Stand-in for the host admin's data-driven enumeration annotation.
package org.dalnovan.common.presentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface AdminPresentationDataDrivenEnumeration {

    boolean optionCanEditValues() default false;

    OptionFilterParam[] optionFilterParams() default {};
}
