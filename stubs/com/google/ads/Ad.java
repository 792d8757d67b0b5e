// Stand-in for the legacy ad service SDK, which cannot be had here: only the members GameFrame uses.
package com.google.ads;

/** An ad: what the listener's callbacks name. */
public interface Ad {
}
