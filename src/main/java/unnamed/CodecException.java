package unnamed;

import java.io.IOException;

public class CodecException extends IOException {
}
