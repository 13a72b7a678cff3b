/*
 * Holds one constant: the ad code id for the exit ad.
 */
package ads;

public final class AdIds {
    public static final String exitAdId = "YOUR_AD_CODE_ID";
}
