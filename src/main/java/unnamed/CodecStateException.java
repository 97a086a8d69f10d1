package unnamed;

import java.io.IOException;

public class CodecStateException extends IOException {
}
