package unnamed;

import java.io.IOException;

public class FormatReadException extends IOException {
}
