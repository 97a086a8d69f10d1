package unnamed;

import java.io.IOException;

public class AudioConfigException extends IOException {
}
