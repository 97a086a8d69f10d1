package unnamed;

import java.io.IOException;

public class SampleWriteException extends IOException {
}
