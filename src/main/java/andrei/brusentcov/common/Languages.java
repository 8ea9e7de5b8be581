/*
 * Lists map row positions back through the ordinal, so reordering the constants changes what each
 * row selects.
 */
package andrei.brusentcov.common;

/**
 * Languages of the app. The order is the order of the on-screen language list, and
 * toString().toLowerCase() is the locale code.
 */
public enum Languages {
	En, Fr, Ru, Zh, Bn, De, Es, Hi, Ja
}
