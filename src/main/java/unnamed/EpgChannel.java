package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

/** A guide channel: its name, its HLS stream and the date and time it was loaded ("date time"). */
public final class EpgChannel {
    public String name;
    public final String stream;
    public final String info;

    public EpgChannel(String name, String stream) {
        this.name = name;
        this.stream = stream;
        // Uses the default locale and time zone, taken when the channel is built.
        this.info = new SimpleDateFormat("dd/MM/yyyy h:mm a").format(new Date());
    }
}
