// Stand-in for the StartApp ad SDK, which is not served here: only what this app calls.
package com.startapp.android.publish.adsCommon;

/**
 * An ad that a listener is told about.
 */
public class Ad {
}
