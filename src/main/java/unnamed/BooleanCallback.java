/*
 * Receives a single boolean outcome from an operation.
 */
package unnamed;

public interface BooleanCallback {
    void onResult(boolean success);
}
