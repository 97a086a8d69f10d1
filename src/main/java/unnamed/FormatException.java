package unnamed;

import java.io.IOException;

public class FormatException extends IOException {
}
