package listeners;

/**
 * Told when the user backs out of a screen or of its progress dialog.
 */
public interface BackActionListener {
    void onBackAction();
}
