// Stands in for the commons library: marks a field that the base fragment saves and restores.
package com.nd.hy.android.commons.data;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Restore {
}
