package unnamed;

/** Runs the close action of a holder when its task completes. */
public final class CompletionHandler {
    public final CloseAction closeAction;
    public final VobsubSubtitleHolder holder;

    public CompletionHandler(CloseAction closeAction, VobsubSubtitleHolder holder) {
        this.closeAction = closeAction;
        // The handler keeps the action and the holder it belongs to.
        this.holder = holder;
    }
}
