package unnamed;

/** A task posted to a view, such as a scrollbar's hide. */
public interface c6 extends Runnable {
}
