package unnamed;

import java.io.IOException;

public class LoaderIoException extends IOException {
}
