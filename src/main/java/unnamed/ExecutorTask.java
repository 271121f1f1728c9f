package unnamed;

/** Executor lambdas, told apart by kind. */
public final class ExecutorTask {
    public final byte kind;

    public ExecutorTask(byte kind) {
        this.kind = kind;
    }
}
