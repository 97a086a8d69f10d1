package unnamed;

import java.io.IOException;

public class LoaderException extends IOException {
}
