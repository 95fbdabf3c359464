package tv.huan.health;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
