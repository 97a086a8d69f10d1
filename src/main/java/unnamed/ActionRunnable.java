/*
 * Runs one of two actions on the controller of the host's owner: kind 0 activates it and any other
 * kind deactivates it. The owner must be a ControllerOwner, or the cast fails when run executes.
 */
package unnamed;

public final class ActionRunnable implements Runnable {
    public final byte kind;
    public final ComponentHost target;

    public ActionRunnable(ComponentHost target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        ComponentHost target = this.target;
        switch (kind) {
            case 0:
                ((ControllerOwner) target.owner).controller.activate();
                return;
            default:
                ((ControllerOwner) target.owner).controller.deactivate();
                return;
        }
    }
}
