/*
 * Holds one custom permission name as a string constant for code to reference.
 */
package com.ms.msxj;

public final class Manifest {
    public static final class permission {
        public static final String zalbezo = "getui.permission.GetuiService.com.xcqy.zalbezo";
    }
}
