/*
 * A checked exception that carries no message or cause and marks input that could not be parsed.
 */
package andrei.brusentcov.common;

public class ParsingException extends Exception {
	private static final long serialVersionUID = 1L;
}
