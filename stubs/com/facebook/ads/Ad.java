package com.facebook.ads;

/** Stand-in for Facebook Audience Network's ad type: no ad network can be reached here. */
public interface Ad {
}
