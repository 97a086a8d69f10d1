package unnamed;

import java.io.IOException;

public class AudioInitException extends IOException {
}
