// Stand-in for the vendor cloud-config library's field annotation (not served): the index of an
// entity's field in the cloud's config rows.
package com.heytap.nearx.cloudconfig.anotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldIndex {
    int index();
}
