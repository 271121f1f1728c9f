package unnamed;

/** R8-merged executor lambdas, told apart by kind. */
public final class ExecutorTask {
    public final byte kind;

    public ExecutorTask(byte kind) {
        this.kind = kind;
    }
}
