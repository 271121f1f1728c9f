/*
 * Plain mutable holder for two query runners, an initializer, read and write senders, and a
 * callback.
 */
package unnamed;

public final class DatabaseBundle {
    public QueryRunner queryRunner;
    public QueryRunner transactionRunner;
    public ValueProvider initializer;
    public RequestSender readExecutor;
    public RequestSender writeExecutor;
    public Callback callback;
}
