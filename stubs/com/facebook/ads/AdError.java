package com.facebook.ads;

/** Stand-in for Audience Network's load error: the stand-in ads never fail, so none is made. */
public class AdError {
}
