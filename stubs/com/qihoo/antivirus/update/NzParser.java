// Stand-in for the QH antivirus update unpacker (not served): a native parser of the vendor's
// archive format, which is not here, so it cannot be created.
package com.qihoo.antivirus.update;

import java.io.InputStream;

public class NzParser {
    public static final int ERROR_NO_PARSER = -1;

    public boolean CreateEx(String tempDir, int bufferSize) {
        return false;
    }

    public int Extract(InputStream input, INzProgress progress) {
        return ERROR_NO_PARSER;
    }

    public void Destroy() {
    }
}
