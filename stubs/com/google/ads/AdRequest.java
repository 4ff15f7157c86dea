// Stand-in for the old AdMob SDK's ad request: there is no ad server here, so it carries nothing.
package com.google.ads;

public class AdRequest {
}
