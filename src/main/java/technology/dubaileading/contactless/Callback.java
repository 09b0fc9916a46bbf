package technology.dubaileading.contactless;

/**
 * Told the result of a background request; it may be called off the UI thread.
 */
public interface Callback {
    void run(Object result);
}
