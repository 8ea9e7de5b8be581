/*
 * The index starts at -1 so the first Roll updates with item 0; with three items, successive Rolls
 * give 0, 1, 2, 0. An empty array makes Roll throw ArithmeticException.
 */
package andrei.brusentcov.common;

/**
 * Cycles through its items; each Roll hands the next one to Update, starting with the first.
 */
public abstract class DataWeel<T> {
	private final T[] data;
	private int index = -1;

	public DataWeel(T[] data) {
		this.data = data;
	}

	public void Roll() {
		index = (index + 1) % data.length;
		Update(data[index]);
	}

	protected abstract void Update(T dataItem);
}
