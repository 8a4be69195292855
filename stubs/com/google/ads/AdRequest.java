/*
 * Stand-in for the ad service's request class (stubs/): it carries nothing and fetches no ads.
 */
package com.google.ads;

public class AdRequest {
	public AdRequest() {
	}
}
