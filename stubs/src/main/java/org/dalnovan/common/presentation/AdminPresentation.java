// Stand-in for the host admin's field presentation annotation.
package org.dalnovan.common.presentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.dalnovan.common.presentation.client.SupportedFieldType;
import org.dalnovan.common.presentation.client.VisibilityEnum;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface AdminPresentation {

    String friendlyName() default "";

    int order() default 99999;

    String group() default "";

    int groupOrder() default 99999;

    VisibilityEnum visibility() default VisibilityEnum.VISIBLE_ALL;

    boolean prominent() default false;

    boolean readOnly() default false;

    SupportedFieldType fieldType() default SupportedFieldType.UNKNOWN;

    String broadleafEnumeration() default "";

    boolean excluded() default false;
}
