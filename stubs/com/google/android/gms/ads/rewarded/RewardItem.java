// Stub: reward item of the Google Mobile Ads stand-in (no ad network here); the code reads no members.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
}
