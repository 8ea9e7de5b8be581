/*
 * Implemented by objects that release what they hold when Dispose is called.
 */
package andrei.brusentcov.common;

public interface IDisposable {
	void Dispose();
}
