package unnamed;

public class ControllerOwner {
    /**
     * Null until assigned; nothing here sets it.
     */
    public Controller controller;

    /** Something the owner switches on and off. */
    public interface Controller {
        void activate();

        void deactivate();
    }
}
