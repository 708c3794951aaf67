// Stands in for the commons library's event bus: marks a method that receives the named event.
package com.nd.hy.android.commons.bus.ann;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ReceiveEvents {
    String name();
}
