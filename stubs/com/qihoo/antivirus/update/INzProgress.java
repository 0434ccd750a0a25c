// Stand-in for the QH antivirus update unpacker's callback (not served).
package com.qihoo.antivirus.update;

public interface INzProgress {
    int onBegin(String path, int updated, int added, int deleted);

    int onEnd(String path, int result);

    int onProgress(int progress);
}
