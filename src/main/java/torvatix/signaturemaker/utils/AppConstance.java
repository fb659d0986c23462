/*
 * Holds shared string constants; SP_SHARED_NETWORK is not final and can be reassigned at runtime.
 */
package torvatix.signaturemaker.utils;

public class AppConstance {
    public static final String COMPANY_NAME = "examplesoft";
    public static final String DIRECTORY_NAME = ".SignatureMaker";
    public static String SP_SHARED_NETWORK = "shared_network";
}
