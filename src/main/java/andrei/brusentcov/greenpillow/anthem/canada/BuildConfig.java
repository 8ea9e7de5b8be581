package andrei.brusentcov.greenpillow.anthem.canada;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
    public final static boolean DEBUG = true;
}
