package unnamed;

/** The task executor base that ExecutorManager extends. */
public abstract class ManagerBase {
}
