// Stand-in for the AdMob banner SDK's AdRequest, which no registry here serves.
package com.google.ads;

/**
 * Empty here, while the SDK's AdRequest carries settings such as test devices.
 */
public class AdRequest {
}
