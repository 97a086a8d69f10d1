package unnamed;

import java.io.IOException;

public class UnsupportedContentException extends IOException {
}
