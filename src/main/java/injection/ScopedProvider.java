/*
 * Marks the providers that DoubleCheck.of accepts and adds no members.
 */
package injection;

public interface ScopedProvider extends D3.a_2 {
}
