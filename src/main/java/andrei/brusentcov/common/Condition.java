/*
 * A question with no arguments that answers true or false, small enough to pass as a lambda.
 */
package andrei.brusentcov.common;

public interface Condition {
	boolean is();
}
