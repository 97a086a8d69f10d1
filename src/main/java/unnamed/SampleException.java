package unnamed;

import java.io.IOException;

public class SampleException extends IOException {
}
