package app.enummap;

/**
 * Where PosPaymentController reports to its UI: status lines, messages, errors and results (both
 * as JSON), and the end of the progress display.
 */
public interface DataBlock {
    void showStatus(String status);

    void showMessage(String message);

    void sendError(String errorJson);

    void sendResult(String resultJson);

    void hideProgress();
}
