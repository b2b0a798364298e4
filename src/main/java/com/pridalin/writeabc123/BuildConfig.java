package com.pridalin.writeabc123;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
