/*
 * Each run does one UI step chosen by kind on the owner given at construction, so the owner must
 * be the type that kind expects.
 */
package unnamed;

import java.util.Date;

/** UI-thread steps: 2 and 3 restore the category arrows after a press, 4 shows the clock time. */
public final class UiTickTask implements Runnable {
    public final Object owner;
    public final byte kind;

    public UiTickTask(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kinds 2 and 3 need a CategoryArrowListener; every other kind falls to the clock branch
        // and needs a ClockTickThread, or the cast throws.
        switch (kind) {
            case 2: {
                CategoryArrowListener listener = (CategoryArrowListener) owner;
                listener.activity.categoria_arrow_left.setBackground(listener.activity.arrow_left_image);
                return;
            }
            case 3: {
                CategoryArrowListener listener = (CategoryArrowListener) owner;
                listener.activity.categoria_arrow_right.setBackground(listener.activity.arrow_right_image);
                return;
            }
            default: {
                ClockTickThread thread = (ClockTickThread) owner;
                String time = thread.dateFormat.format(new Date());
                // The activity's clock text is used when an activity is set; clockView is used
                // only when there is none.
                if (thread.activity != null) {
                    thread.activity.clockText.setText(time);
                } else {
                    thread.clockView.setText(time);
                }
            }
        }
    }
}
