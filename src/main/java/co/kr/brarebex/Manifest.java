/*
 * Holds the custom C2D_MESSAGE permission name as a compile-time constant.
 */
package co.kr.brarebex;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE="co.kr.brarebex.permission.C2D_MESSAGE";
    }
}
