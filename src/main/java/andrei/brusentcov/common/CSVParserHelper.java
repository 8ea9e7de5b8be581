/*
 * Splits a string into rows of fields, one row for each GetNextRow call, through a cursor kept
 * between calls. IsParsed tells when the cursor has passed the end. Separators are single
 * characters with no quoting or escaping, and CheckHeaders compares a parsed header row with the
 * expected names.
 */
package andrei.brusentcov.common;

import java.util.ArrayList;

/**
 * Reads rows of fields: fields are split by fieldSeparator, rows by rowSeparator.
 */
public class CSVParserHelper {
	private final char fieldSeparator;
	private final char rowSeparator;
	private final String input;
	/**
	 * Index of the next unread character, shared by GetNextRow and IsParsed.
	 */
	private int position = 0;

	public CSVParserHelper(char fieldSeparator, char rowSeparator, String input) {
		this.fieldSeparator = fieldSeparator;
		this.rowSeparator = rowSeparator;
		this.input = input;
	}

	/**
	 * Always returns at least one field. For example, "a,b\n" gives [a, b] and leaves the cursor
	 * at the end, a trailing field separator adds an empty last field, and a call made after the
	 * input is parsed gives [""].
	 */
	public String[] GetNextRow() {
		ArrayList<String> fields = new ArrayList<String>();
		StringBuilder field = new StringBuilder();
		while (position < input.length()) {
			char c = input.charAt(position++);
			if (c == rowSeparator)
				break;
			if (c == fieldSeparator) {
				fields.add(field.toString());
				field.setLength(0);
			} else
				field.append(c);
		}
		fields.add(field.toString());
		return fields.toArray(new String[0]);
	}

	public boolean IsParsed() {
		return position >= input.length();
	}

	/**
	 * Only the first expected.length headers are compared, in order, so extra trailing headers are
	 * accepted.
	 */
	public static boolean CheckHeaders(String[] expected, String[] headers) {
		if (headers.length < expected.length)
			return false;
		for (int i = 0; i < expected.length; i++) {
			if (!expected[i].equals(headers[i]))
				return false;
		}
		return true;
	}
}
