/*
 * Holds one permission name string, C2D_MESSAGE, as a constant in a nested static class.
 */
package torvatix.signaturemaker;

/**
 * Wrapper class for AndroidManifest.xml
 * 
 */
public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.torvatix.signaturemaker.permission.C2D_MESSAGE";
    }
}
