/*
 * Holds the user-agent and signature key strings that the network code shares.
 */
package photo.appzone.storysave;

public class ApiConstants {
    public static String userAgent="Instagram 10.8.0 Android (18/4.3; 320dpi; 720x1280; Xiaomi; HM 1SW; armani; qcom; en_US)";
    public static String signatureKey="YOUR_SIGNATURE_KEY";
}
