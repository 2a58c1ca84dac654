// Stand-in for the host admin's filter of a data-driven enumeration.
package org.dalnovan.common.presentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface OptionFilterParam {

    String param();

    String value();

    OptionFilterParamType paramType();
}
