package unnamed;

/** The error sink FallbackExecutor hands rejected tasks' exceptions to. */
public interface ErrorHandler extends ErrorSink {
}
