package com.pelvetor;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
