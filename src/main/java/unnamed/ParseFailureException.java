package unnamed;

import java.io.IOException;

public class ParseFailureException extends IOException {
}
